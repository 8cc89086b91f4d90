/**
 * Stand-in for the output of the eSipert clocking list: "OK" or the code of a failure, and the
 * clockings found.
 */
package meldedex.esipert.server.riusabili.pr;

public class TimbratureListaOUT {

	private String cdErrore;
	private TimbratureDatiDecod[] timbDatiDecod;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public TimbratureDatiDecod[] getTimbDatiDecod() {
		return timbDatiDecod;
	}

	public void setTimbDatiDecod(TimbratureDatiDecod[] timbDatiDecod) {
		this.timbDatiDecod = timbDatiDecod;
	}
}
