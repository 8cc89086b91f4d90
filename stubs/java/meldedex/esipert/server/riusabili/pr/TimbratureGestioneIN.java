/**
 * Stand-in for the input of the eSipert clocking service: the user, the operation (I insert) and
 * the clockings.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.Autenticazione;

public class TimbratureGestioneIN {

	private Autenticazione autenticazione;
	private String tipoOperazione;
	private TimbratureAggiorna[] timbratureAggiorna;

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public String getTipoOperazione() {
		return tipoOperazione;
	}

	public void setTipoOperazione(String tipoOperazione) {
		this.tipoOperazione = tipoOperazione;
	}

	public TimbratureAggiorna[] getTimbratureAggiorna() {
		return timbratureAggiorna;
	}

	public void setTimbratureAggiorna(TimbratureAggiorna[] timbratureAggiorna) {
		this.timbratureAggiorna = timbratureAggiorna;
	}
}
