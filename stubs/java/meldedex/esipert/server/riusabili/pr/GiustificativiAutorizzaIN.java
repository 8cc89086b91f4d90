/**
 * Stand-in for the input of the eSipert absence-request authorization service: who decides, at
 * which level and in which language, the operation (Y approve, R reject) and the requests.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.Autenticazione;

public class GiustificativiAutorizzaIN {

	private Autenticazione autenticazione;
	private String lingua;
	private String livelloUser;
	private String tipo_operazione;
	private GiustificativiAutorizzaDati[] giustAutDati;

	public Autenticazione getAutenticazione() {
		return autenticazione;
	}

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public void setLivelloUser(String livelloUser) {
		this.livelloUser = livelloUser;
	}

	public String getTipo_operazione() {
		return tipo_operazione;
	}

	public void setTipo_operazione(String tipo_operazione) {
		this.tipo_operazione = tipo_operazione;
	}

	public GiustificativiAutorizzaDati[] getGiustAutDati() {
		return giustAutDati;
	}

	public void setGiustAutDati(GiustificativiAutorizzaDati[] giustAutDati) {
		this.giustAutDati = giustAutDati;
	}
}
