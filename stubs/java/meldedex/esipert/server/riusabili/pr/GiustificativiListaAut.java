/**
 * Stand-in for one absence request of the list to authorize: its state ("0" not yet authorized),
 * the employee, the causal, the dates, the hours, the duration (hhmm), the half-day flag (M, P, T,
 * blank) and the employee's note.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiListaAut {

	private String giustificativo_autorizzato;
	private String azienda;
	private String dipendente;
	private String cognome_dipendente;
	private String nome_dipendente;
	private String codice_causale;
	private String descrizione_causale;
	private String data_dal;
	private String data_al;
	private String ora_inizio;
	private String ora_fine;
	private String durata;
	private String flag_MPT;
	private String note_dipendente;

	public String getGiustificativo_autorizzato() {
		return giustificativo_autorizzato;
	}

	public void setGiustificativo_autorizzato(String giustificativo_autorizzato) {
		this.giustificativo_autorizzato = giustificativo_autorizzato;
	}

	public String getAzienda() {
		return azienda;
	}

	public void setAzienda(String azienda) {
		this.azienda = azienda;
	}

	public String getDipendente() {
		return dipendente;
	}

	public void setDipendente(String dipendente) {
		this.dipendente = dipendente;
	}

	public String getCognome_dipendente() {
		return cognome_dipendente;
	}

	public void setCognome_dipendente(String cognome_dipendente) {
		this.cognome_dipendente = cognome_dipendente;
	}

	public String getNome_dipendente() {
		return nome_dipendente;
	}

	public void setNome_dipendente(String nome_dipendente) {
		this.nome_dipendente = nome_dipendente;
	}

	public String getCodice_causale() {
		return codice_causale;
	}

	public void setCodice_causale(String codice_causale) {
		this.codice_causale = codice_causale;
	}

	public String getDescrizione_causale() {
		return descrizione_causale;
	}

	public void setDescrizione_causale(String descrizione_causale) {
		this.descrizione_causale = descrizione_causale;
	}

	public String getData_dal() {
		return data_dal;
	}

	public void setData_dal(String data_dal) {
		this.data_dal = data_dal;
	}

	public String getData_al() {
		return data_al;
	}

	public void setData_al(String data_al) {
		this.data_al = data_al;
	}

	public String getOra_inizio() {
		return ora_inizio;
	}

	public void setOra_inizio(String ora_inizio) {
		this.ora_inizio = ora_inizio;
	}

	public String getOra_fine() {
		return ora_fine;
	}

	public void setOra_fine(String ora_fine) {
		this.ora_fine = ora_fine;
	}

	public String getDurata() {
		return durata;
	}

	public void setDurata(String durata) {
		this.durata = durata;
	}

	public String getFlag_MPT() {
		return flag_MPT;
	}

	public void setFlag_MPT(String flag_MPT) {
		this.flag_MPT = flag_MPT;
	}

	public String getNote_dipendente() {
		return note_dipendente;
	}

	public void setNote_dipendente(String note_dipendente) {
		this.note_dipendente = note_dipendente;
	}
}
