/**
 * Stand-in for the input area of the list of absence requests to authorize: the employees, the
 * date range of the requests, the calling user and his level.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

public class GiustificativiDaAutIN {

	private AnagraficaDipendenteKey[] anagDipKey;
	private String lingua;
	private String data_da;
	private String data_a;
	private Autenticazione autenticazione;
	private String livelloUser;
	private String tipoVisualizzazione;
	private String codiceApplicazione;

	public AnagraficaDipendenteKey[] getAnagDipKey() {
		return anagDipKey;
	}

	public void setAnagDipKey(AnagraficaDipendenteKey[] anagDipKey) {
		this.anagDipKey = anagDipKey;
	}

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

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public void setLivelloUser(String livelloUser) {
		this.livelloUser = livelloUser;
	}

	public void setTipoVisualizzazione(String tipoVisualizzazione) {
		this.tipoVisualizzazione = tipoVisualizzazione;
	}

	public void setCodiceApplicazione(String codiceApplicazione) {
		this.codiceApplicazione = codiceApplicazione;
	}
}
