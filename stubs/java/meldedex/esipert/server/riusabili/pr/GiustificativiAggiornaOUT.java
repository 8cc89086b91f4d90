/**
 * Stand-in for the output of the eSipert absence-request management service: "OK", or the code
 * of the message that says why the request was refused.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiAggiornaOUT {

	private String cdErrore;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}
}
