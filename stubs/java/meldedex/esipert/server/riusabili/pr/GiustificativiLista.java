/**
 * Stand-in for one row of the eSipert absence-request list: a request of table RPGINI with its
 * causale's description. The flags authorized and rejected are "1" for yes, "0" for no.
 */
package meldedex.esipert.server.riusabili.pr;

import java.util.List;

public class GiustificativiLista {

	private String azienda;
	private String dipendente;
	private String data_dal;
	private String data_al;
	private String testo_motivazione;
	private String codice_causale;
	private String descrizione_causale;
	private String ora_inizio;
	private String ora_fine;
	private String durata;
	private String flag_MPT;
	private String livello_aut_giustificativo;
	private String codice_provenienza;
	private String numero_versione;
	private String giustificativo_autorizzato;
	private String giustificativo_respinto;
	private String note_autorizzatore;

	/** The cells in the order of the fields above. */
	public GiustificativiLista(List riga) {
		azienda = (String) riga.get(0);
		dipendente = (String) riga.get(1);
		data_dal = (String) riga.get(2);
		data_al = (String) riga.get(3);
		testo_motivazione = (String) riga.get(4);
		codice_causale = (String) riga.get(5);
		descrizione_causale = (String) riga.get(6);
		ora_inizio = (String) riga.get(7);
		ora_fine = (String) riga.get(8);
		durata = (String) riga.get(9);
		flag_MPT = (String) riga.get(10);
		livello_aut_giustificativo = (String) riga.get(11);
		codice_provenienza = (String) riga.get(12);
		numero_versione = (String) riga.get(13);
		giustificativo_autorizzato = (String) riga.get(14);
		giustificativo_respinto = (String) riga.get(15);
		note_autorizzatore = (String) riga.get(16);
	}

	public String getAzienda() {
		return azienda;
	}

	public String getDipendente() {
		return dipendente;
	}

	public String getData_dal() {
		return data_dal;
	}

	public String getData_al() {
		return data_al;
	}

	public String getTesto_motivazione() {
		return testo_motivazione;
	}

	public String getCodice_causale() {
		return codice_causale;
	}

	public String getDescrizione_causale() {
		return descrizione_causale;
	}

	public String getOra_inizio() {
		return ora_inizio;
	}

	public String getOra_fine() {
		return ora_fine;
	}

	public String getDurata() {
		return durata;
	}

	public String getFlag_MPT() {
		return flag_MPT;
	}

	/** RPGINI holds no forcing flag: always null here. */
	public String getFlag_forzatura() {
		return null;
	}

	public String getLivello_aut_giustificativo() {
		return livello_aut_giustificativo;
	}

	public String getCodice_provenienza() {
		return codice_provenienza;
	}

	public String getNumero_versione() {
		return numero_versione;
	}

	public String getGiustificativo_autorizzato() {
		return giustificativo_autorizzato;
	}

	public String getGiustificativo_respinto() {
		return giustificativo_respinto;
	}

	public String getNote_autorizzatore() {
		return note_autorizzatore;
	}
}
