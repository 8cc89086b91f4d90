/**
 * Stand-in for the output area of the authorizer's panel of expense reports: the result code and one
 * detail row per trip.
 */
package meldedex.bh.bt.server.riusabili.tr;

public class TrasfertaPannelloPerAutorizzatoreRendOUT {

	private String cdErrore;
	private TrasfertaPannelloPerAutorizzatoreRendWrk[] trasfPannelloWrk;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public TrasfertaPannelloPerAutorizzatoreRendWrk[] getTrasfPannelloWrk() {
		return trasfPannelloWrk;
	}

	public void setTrasfPannelloWrk(TrasfertaPannelloPerAutorizzatoreRendWrk[] trasfPannelloWrk) {
		this.trasfPannelloWrk = trasfPannelloWrk;
	}
}
