/**
 * Stand-in for the eSipert absence-request data: employee, period, causale, times (HHMM),
 * duration (HHMM) and the M/P/T flag.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativoDati {

	private String azienda;
	private String dipendente;
	private String data_dal;
	private String data_al;
	private String durata;
	private String codice_causale;
	private String flag_MPT;
	private String ora_inizio;
	private String ora_fine;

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

	public String getDurata() {
		return durata;
	}

	public void setDurata(String durata) {
		this.durata = durata;
	}

	public String getCodice_causale() {
		return codice_causale;
	}

	public void setCodice_causale(String codice_causale) {
		this.codice_causale = codice_causale;
	}

	public String getFlag_MPT() {
		return flag_MPT;
	}

	public void setFlag_MPT(String flag_MPT) {
		this.flag_MPT = flag_MPT;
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
}
