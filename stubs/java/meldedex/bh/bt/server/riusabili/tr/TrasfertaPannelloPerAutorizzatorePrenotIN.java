/**
 * Stand-in for the input area of the authorizer's panel of trip requests: the keys of the trips.
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.ws.wrk.Autenticazione;

public class TrasfertaPannelloPerAutorizzatorePrenotIN {

	private TrasfertaKey[] trasfertaKey;
	private Autenticazione autenticazione;
	private String lingua;

	public TrasfertaKey[] getTrasfertaKey() {
		return trasfertaKey;
	}

	public void setTrasfertaKey(TrasfertaKey[] trasfertaKey) {
		this.trasfertaKey = trasfertaKey;
	}

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}
}
