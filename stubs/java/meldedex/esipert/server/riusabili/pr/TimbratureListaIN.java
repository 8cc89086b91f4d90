/**
 * Stand-in for the input of the eSipert clocking list: the employee, the dates (yyyymmdd, both
 * included) and whether cancelled clockings are listed too (S).
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

public class TimbratureListaIN {

	private AnagraficaDipendenteKey anagDipKey;
	private String dataDa;
	private String dataA;
	private String includiAnnullate;

	public AnagraficaDipendenteKey getAnagDipKey() {
		return anagDipKey;
	}

	public void setAnagDipKey(AnagraficaDipendenteKey anagDipKey) {
		this.anagDipKey = anagDipKey;
	}

	public String getDataDa() {
		return dataDa;
	}

	public void setDataDa(String dataDa) {
		this.dataDa = dataDa;
	}

	public String getDataA() {
		return dataA;
	}

	public void setDataA(String dataA) {
		this.dataA = dataA;
	}

	public String getIncludiAnnullate() {
		return includiAnnullate;
	}

	public void setIncludiAnnullate(String includiAnnullate) {
		this.includiAnnullate = includiAnnullate;
	}
}
