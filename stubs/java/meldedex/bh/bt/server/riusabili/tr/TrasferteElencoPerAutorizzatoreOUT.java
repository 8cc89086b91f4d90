/**
 * Stand-in for the output area of the list of trips waiting for an authorizer: the result code
 * ("OK", "6246" when there is none) and the keys of the trips.
 */
package meldedex.bh.bt.server.riusabili.tr;

public class TrasferteElencoPerAutorizzatoreOUT {

	private String cdErrore;
	private TrasfertaKey[] trasfertaKey;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public TrasfertaKey[] getTrasfertaKey() {
		return trasfertaKey;
	}

	public void setTrasfertaKey(TrasfertaKey[] trasfertaKey) {
		this.trasfertaKey = trasfertaKey;
	}
}
