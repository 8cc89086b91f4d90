/**
 * Stand-in for the eSipert absence-request update block: the request, its motivation and, for
 * a change, the old key values. Only the request and its motivation text are used here.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiDatiAggiorna {

	private GiustificativoDati giustificativoDati;
	private String codice_motivazione;
	private String testo_motivazione;
	private String codice_causale_old;
	private String data_dal_old;
	private String data_al_old;
	private String ora_inizio_old;
	private String ora_fine_old;
	private String codice_motivazione_old;
	private String testo_motivazione_old;
	private String numero_versione_old;

	public GiustificativoDati getGiustificativoDati() {
		return giustificativoDati;
	}

	public void setGiustificativoDati(GiustificativoDati giustificativoDati) {
		this.giustificativoDati = giustificativoDati;
	}

	public void setCodice_motivazione(String codice_motivazione) {
		this.codice_motivazione = codice_motivazione;
	}

	public String getTesto_motivazione() {
		return testo_motivazione;
	}

	public void setTesto_motivazione(String testo_motivazione) {
		this.testo_motivazione = testo_motivazione;
	}

	public void setCodice_causale_old(String codice_causale_old) {
		this.codice_causale_old = codice_causale_old;
	}

	public void setData_dal_old(String data_dal_old) {
		this.data_dal_old = data_dal_old;
	}

	public void setData_al_old(String data_al_old) {
		this.data_al_old = data_al_old;
	}

	public void setOra_inizio_old(String ora_inizio_old) {
		this.ora_inizio_old = ora_inizio_old;
	}

	public void setOra_fine_old(String ora_fine_old) {
		this.ora_fine_old = ora_fine_old;
	}

	public void setCodice_motivazione_old(String codice_motivazione_old) {
		this.codice_motivazione_old = codice_motivazione_old;
	}

	public void setTesto_motivazione_old(String testo_motivazione_old) {
		this.testo_motivazione_old = testo_motivazione_old;
	}

	public void setNumero_versione_old(String numero_versione_old) {
		this.numero_versione_old = numero_versione_old;
	}
}
