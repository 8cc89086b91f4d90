/**
 * Stand-in for one clocking as the eSipert clocking list gives it, with the description of its
 * origin flag (flmanual).
 */
package meldedex.esipert.server.riusabili.pr;

public class TimbratureDatiDecod {

	private String data;
	private String ora;
	private String verso;
	private String tipo_timbratura;
	private String cdlidusr;
	private String codice_commessa;
	private String cdfunzio;
	private String flmanual;
	private String descrizione_flmanual;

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

	public String getVerso() {
		return verso;
	}

	public void setVerso(String verso) {
		this.verso = verso;
	}

	public String getTipo_timbratura() {
		return tipo_timbratura;
	}

	public void setTipo_timbratura(String tipo_timbratura) {
		this.tipo_timbratura = tipo_timbratura;
	}

	public String getCdlidusr() {
		return cdlidusr;
	}

	public void setCdlidusr(String cdlidusr) {
		this.cdlidusr = cdlidusr;
	}

	public String getCodice_commessa() {
		return codice_commessa;
	}

	public void setCodice_commessa(String codice_commessa) {
		this.codice_commessa = codice_commessa;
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

	public String getDescrizione_flmanual() {
		return descrizione_flmanual;
	}

	public void setDescrizione_flmanual(String descrizione_flmanual) {
		this.descrizione_flmanual = descrizione_flmanual;
	}
}
