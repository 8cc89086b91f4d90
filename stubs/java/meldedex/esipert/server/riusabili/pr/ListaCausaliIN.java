/**
 * Stand-in for the input of the eSipert causali list service. The causale code and the user level
 * select the rows; the other inputs are taken and not used here.
 */
package meldedex.esipert.server.riusabili.pr;

public class ListaCausaliIN {

	private boolean altri_dati;
	private String azienda;
	private String dipendente;
	private String codice_causale;
	private String data_decorrenza;
	private String descrizione_causale;
	private String filtrowc3;
	private String flscarto;
	private String lingua;
	private String livello_utente;
	private int tipo_operazione;

	public void setAltri_dati(boolean altri_dati) {
		this.altri_dati = altri_dati;
	}

	public void setAzienda(String azienda) {
		this.azienda = azienda;
	}

	public void setDipendente(String dipendente) {
		this.dipendente = dipendente;
	}

	public String getCodice_causale() {
		return codice_causale;
	}

	public void setCodice_causale(String codice_causale) {
		this.codice_causale = codice_causale;
	}

	public void setData_decorrenza(String data_decorrenza) {
		this.data_decorrenza = data_decorrenza;
	}

	public void setDescrizione_causale(String descrizione_causale) {
		this.descrizione_causale = descrizione_causale;
	}

	public void setFiltrowc3(String filtrowc3) {
		this.filtrowc3 = filtrowc3;
	}

	public void setFlscarto(String flscarto) {
		this.flscarto = flscarto;
	}

	public void setLingua(String lingua) {
		this.lingua = lingua;
	}

	public String getLivello_utente() {
		return livello_utente;
	}

	public void setLivello_utente(String livello_utente) {
		this.livello_utente = livello_utente;
	}

	public void setTipo_operazione(int tipo_operazione) {
		this.tipo_operazione = tipo_operazione;
	}
}
