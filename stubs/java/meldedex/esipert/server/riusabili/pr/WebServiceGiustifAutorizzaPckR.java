/**
 * Stand-in for the eSipert absence-request authorization service: approves (Y) or rejects (R)
 * the requests given, recording the decision on their RPGINI row (FLAUTORI or FLRESPIN, who
 * decided in UTCODAUT, the note in ANNOTAUT).
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;

import java.util.AbstractList;

public class WebServiceGiustifAutorizzaPckR extends ESipertRiusabilePckR {

	/** The request is not in RPGINI. */
	public static final String ERR_NON_TROVATO = "7001";
	/** The request has already been approved or rejected. */
	public static final String ERR_GIA_DECISO = "7002";

	public WebServiceGiustifAutorizzaPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	/**
	 * Records the decision (Y approves, anything else rejects) on every request given; the first
	 * one that can't take it stops the work and its code is returned ("OK" when all were recorded).
	 */
	public Object giustificativiAutorizza(GiustificativiAutorizzaIN in) {
		GiustificativiAutorizzaOUT out = new GiustificativiAutorizzaOUT();
		String sUtente = in.getAutenticazione() == null ? "" : in.getAutenticazione().getUser();
		GiustificativiAutorizzaDati[] dati = in.getGiustAutDati();
		for (int i = 0; dati != null && i < dati.length; i++) {
			AnagraficaDipendenteKey k = dati[i].getAnagDipKey();
			Object[] chiave = { k.getAzienda(), k.getDipendente(), dati[i].getData_dal(), dati[i].getCodice_causale(),
					dati[i].getOra_inizio() };
			String where = " WHERE CDAZIEND = ? AND CDDIPEND = ? AND CLINIVAL = ? AND CDCAUSAL = ? AND MTORAINI = ?";
			AbstractList righe = leggi("SELECT FLAUTORI, FLRESPIN FROM RPGINI" + where, chiave);
			if (righe.isEmpty()) {
				out.setCdErrore(ERR_NON_TROVATO);
				return out;
			}
			AbstractList riga = (AbstractList) righe.get(0);
			if ("Y".equals(riga.get(0)) || "Y".equals(riga.get(1))) {
				out.setCdErrore(ERR_GIA_DECISO);
				return out;
			}
			String colonna = "Y".equals(in.getTipo_operazione()) ? "FLAUTORI" : "FLRESPIN";
			if (esegui("UPDATE RPGINI SET " + colonna + " = 'Y', UTCODAUT = ?, ANNOTAUT = ?" + where, sUtente,
					dati[i].getNota_rifiuto(), chiave[0], chiave[1], chiave[2], chiave[3], chiave[4]) < 0) {
				out.setCdErrore(String.valueOf(utente.errore));
				return out;
			}
		}
		out.setCdErrore("OK");
		return out;
	}
}
