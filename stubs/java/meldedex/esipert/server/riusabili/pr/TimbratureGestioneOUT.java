/**
 * Stand-in for the output of the eSipert clocking service: "OK" or the code of a failure, and the
 * errors found in the clockings sent.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.comuni.ErroriGenerati;

public class TimbratureGestioneOUT {

	private String cdErrore;
	private ErroriGenerati[] erroriGenerati;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public ErroriGenerati[] getErroriGenerati() {
		return erroriGenerati;
	}

	public void setErroriGenerati(ErroriGenerati[] erroriGenerati) {
		this.erroriGenerati = erroriGenerati;
	}
}
