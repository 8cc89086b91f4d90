/**
 * Stand-in for the input of the eSipert absence-request list service: the employees and the
 * period (yyyymmdd, "" for open). The user, level and discard flag are taken and not used here.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

public class GiustificativiElencoIN {

	private AnagraficaDipendenteKey[] anagDipKey;
	private String data_inizio;
	private String data_fine;
	private Autenticazione autenticazione;
	private String livelloUser;
	private String flscarto;

	public AnagraficaDipendenteKey[] getAnagDipKey() {
		return anagDipKey;
	}

	public void setAnagDipKey(AnagraficaDipendenteKey[] anagDipKey) {
		this.anagDipKey = anagDipKey;
	}

	public String getData_inizio() {
		return data_inizio;
	}

	public void setData_inizio(String data_inizio) {
		this.data_inizio = data_inizio;
	}

	public String getData_fine() {
		return data_fine;
	}

	public void setData_fine(String data_fine) {
		this.data_fine = data_fine;
	}

	public void setAutenticazione(Autenticazione autenticazione) {
		this.autenticazione = autenticazione;
	}

	public void setLivelloUser(String livelloUser) {
		this.livelloUser = livelloUser;
	}

	public void setFlscarto(String flscarto) {
		this.flscarto = flscarto;
	}
}
