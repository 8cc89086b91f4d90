/**
 * Stand-in for the output of the travel authorization service: "OK", or the code of the message
 * that says why a trip was not authorized or refused.
 */
package meldedex.bh.bt.server.riusabili.tr;

public class AutorizzaTrasferteOUT {

	private String cdErrore;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}
}
