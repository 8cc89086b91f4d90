/**
 * Stand-in for the input area of the list of trips waiting for an authorizer: the kind of
 * authorization (P trip request, R expense report), the date range, the authorizer (UT code,
 * level, login type and own employee) and the employees asked for.
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

public class TrasferteElencoPerAutorizzatoreIN {

	private String lingua;
	private String data_da;
	private String data_a;
	private AnagraficaDipendenteKey[] anagDipKey;
	private Autenticazione autenticazione;
	private String utCode;
	private String livelloUser;
	private String tipoElenco;
	private String funzioneAutorizzazione;
	private String tipoVisualizzazione;
	private String tipoLogin;
	private String aziendaLogin;
	private String dipendenteLogin;

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public String getData_da() {
		return data_da;
	}

	public void setData_da(String data_da) {
		this.data_da = data_da;
	}

	public String getData_a() {
		return data_a;
	}

	public void setData_a(String data_a) {
		this.data_a = data_a;
	}

	public void setAnagDipKey(AnagraficaDipendenteKey[] anagDipKey) {
		this.anagDipKey = anagDipKey;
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

	public void setLivelloUser(String livelloUser) {
		this.livelloUser = livelloUser;
	}

	public void setTipoElenco(String tipoElenco) {
		this.tipoElenco = tipoElenco;
	}

	public String getFunzioneAutorizzazione() {
		return funzioneAutorizzazione;
	}

	public void setFunzioneAutorizzazione(String funzioneAutorizzazione) {
		this.funzioneAutorizzazione = funzioneAutorizzazione;
	}

	public void setTipoVisualizzazione(String tipoVisualizzazione) {
		this.tipoVisualizzazione = tipoVisualizzazione;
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
}
