/**
 * Stand-in for the eSipert key of an employee: company and employee code.
 */
package meldedex.esipert.server.ws.wrk.comuni;

public class AnagraficaDipendenteKey {

	private String azienda;
	private String dipendente;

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
}
