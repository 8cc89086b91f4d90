/**
 * Stand-in for the output of the eSipert causali list service: an error code ("OK" when none)
 * and the causali found (null when none).
 */
package meldedex.esipert.server.riusabili.pr;

public class ListaCausaliOUT {

	private String cdErrore;
	private CausaliWrk[] listaCausali;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public CausaliWrk[] getListaCausali() {
		return listaCausali;
	}

	public void setListaCausali(CausaliWrk[] listaCausali) {
		this.listaCausali = listaCausali;
	}
}
