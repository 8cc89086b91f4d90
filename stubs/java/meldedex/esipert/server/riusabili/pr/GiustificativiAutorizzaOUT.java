/**
 * Stand-in for the output of the eSipert absence-request authorization service: "OK", or the
 * code of the message that says why a request was not recorded.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiAutorizzaOUT {

	private String cdErrore;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}
}
