/**
 * Stand-in for the eSipert clocking to store: company, employee, date (yyyymmdd), time (HHMM),
 * direction, kind, who sent it and from where.
 */
package meldedex.esipert.server.riusabili.pr;

public class TimbratureAggiorna {

	private String azienda;
	private String dipendente;
	private String data;
	private String ora;
	private String ora_old;
	private String cdlidusr;
	private String cdfunzio;
	private String flmanual;
	private String tipo_timbratura;
	private String verso;
	private String tipo_funzione;
	private String commessa;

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

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getOra() {
		return ora;
	}

	public void setOra(String ora) {
		this.ora = ora;
	}

	public void setOra_old(String ora_old) {
		this.ora_old = ora_old;
	}

	public String getCdlidusr() {
		return cdlidusr;
	}

	public void setCdlidusr(String cdlidusr) {
		this.cdlidusr = cdlidusr;
	}

	public String getCdfunzio() {
		return cdfunzio;
	}

	public void setCdfunzio(String cdfunzio) {
		this.cdfunzio = cdfunzio;
	}

	public String getFlmanual() {
		return flmanual;
	}

	public void setFlmanual(String flmanual) {
		this.flmanual = flmanual;
	}

	public String getTipo_timbratura() {
		return tipo_timbratura;
	}

	public void setTipo_timbratura(String tipo_timbratura) {
		this.tipo_timbratura = tipo_timbratura;
	}

	public String getVerso() {
		return verso;
	}

	public void setVerso(String verso) {
		this.verso = verso;
	}

	public void setTipo_funzione(String tipo_funzione) {
		this.tipo_funzione = tipo_funzione;
	}

	public String getCommessa() {
		return commessa;
	}

	public void setCommessa(String commessa) {
		this.commessa = commessa;
	}
}
