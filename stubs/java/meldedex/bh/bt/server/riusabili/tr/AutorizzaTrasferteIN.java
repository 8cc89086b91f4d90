/**
 * Stand-in for the input of the travel authorization service: what is authorized (P trip
 * request, C expense report), the operation (A approve, N refuse), who decides and the trips.
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.riusabili.tr.WebServiceAutorizzazioneKey;
import meldedex.esipert.server.ws.wrk.Autenticazione;

public class AutorizzaTrasferteIN {

	private String tipoAutorizzazione;
	private String tipoOperazione;
	private String livelloAutPreventiva;
	private String livelloAutConsuntiva;
	private String tipoLogin;
	private String aziendaLogin;
	private String dipendenteLogin;
	private Autenticazione autenticazione;
	private String utCode;
	private String lingua;
	private WebServiceAutorizzazioneKey[] autTrasfertaKey;

	public String getTipoAutorizzazione() {
		return tipoAutorizzazione;
	}

	public void setTipoAutorizzazione(String tipoAutorizzazione) {
		this.tipoAutorizzazione = tipoAutorizzazione;
	}

	public String getTipoOperazione() {
		return tipoOperazione;
	}

	public void setTipoOperazione(String tipoOperazione) {
		this.tipoOperazione = tipoOperazione;
	}

	public void setLivelloAutPreventiva(String livelloAutPreventiva) {
		this.livelloAutPreventiva = livelloAutPreventiva;
	}

	public void setLivelloAutConsuntiva(String livelloAutConsuntiva) {
		this.livelloAutConsuntiva = livelloAutConsuntiva;
	}

	public void setTipoLogin(String tipoLogin) {
		this.tipoLogin = tipoLogin;
	}

	public void setAziendaLogin(String aziendaLogin) {
		this.aziendaLogin = aziendaLogin;
	}

	public void setDipendenteLogin(String dipendenteLogin) {
		this.dipendenteLogin = dipendenteLogin;
	}

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public String getUtCode() {
		return utCode;
	}

	public void setUtCode(String utCode) {
		this.utCode = utCode;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public WebServiceAutorizzazioneKey[] getAutTrasfertaKey() {
		return autTrasfertaKey;
	}

	public void setAutTrasfertaKey(WebServiceAutorizzazioneKey[] autTrasfertaKey) {
		this.autTrasfertaKey = autTrasfertaKey;
	}
}
