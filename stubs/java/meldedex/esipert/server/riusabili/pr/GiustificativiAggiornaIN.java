/**
 * Stand-in for the input of the eSipert absence-request management service: the operation
 * (I insert, D delete), the user's level and the request. Language, operational block and user
 * are taken and not used here.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.Autenticazione;

public class GiustificativiAggiornaIN {

	private String tipo_operazione;
	private String livello_utente;
	private String lingua;
	private boolean blocco_Operativo;
	private Autenticazione autenticazione;
	private GiustificativiDatiAggiorna giustificativoAggiorna;

	public String getTipo_operazione() {
		return tipo_operazione;
	}

	public void setTipo_operazione(String tipo_operazione) {
		this.tipo_operazione = tipo_operazione;
	}

	public String getLivello_utente() {
		return livello_utente;
	}

	public void setLivello_utente(String livello_utente) {
		this.livello_utente = livello_utente;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public void setBlocco_Operativo(boolean blocco_Operativo) {
		this.blocco_Operativo = blocco_Operativo;
	}

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public GiustificativiDatiAggiorna getGiustificativoAggiorna() {
		return giustificativoAggiorna;
	}

	public void setGiustificativoAggiorna(GiustificativiDatiAggiorna giustificativoAggiorna) {
		this.giustificativoAggiorna = giustificativoAggiorna;
	}
}
