/**
 * Stand-in for one request given to the eSipert absence-request authorization service: the
 * employee, the causal, the start date and time that identify it, and the note.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

public class GiustificativiAutorizzaDati {

	private AnagraficaDipendenteKey anagDipKey;
	private String codice_causale;
	private String data_dal;
	private String ora_inizio;
	private String nota_rifiuto;

	public AnagraficaDipendenteKey getAnagDipKey() {
		return anagDipKey;
	}

	public void setAnagDipKey(AnagraficaDipendenteKey anagDipKey) {
		this.anagDipKey = anagDipKey;
	}

	public String getCodice_causale() {
		return codice_causale;
	}

	public void setCodice_causale(String codice_causale) {
		this.codice_causale = codice_causale;
	}

	public String getData_dal() {
		return data_dal;
	}

	public void setData_dal(String data_dal) {
		this.data_dal = data_dal;
	}

	public String getOra_inizio() {
		return ora_inizio;
	}

	public void setOra_inizio(String ora_inizio) {
		this.ora_inizio = ora_inizio;
	}

	public String getNota_rifiuto() {
		return nota_rifiuto;
	}

	public void setNota_rifiuto(String nota_rifiuto) {
		this.nota_rifiuto = nota_rifiuto;
	}
}
