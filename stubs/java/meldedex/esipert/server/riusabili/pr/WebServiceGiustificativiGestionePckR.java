/**
 * Stand-in for the eSipert absence-request management service over table RPGINI. "I" stores a new
 * request (company and employee zero-padded, times and duration as 4-digit HHMM), as coming from
 * the employee (CDPROVEN F) at the user's level and not yet authorized; "D" deletes one. What the
 * data can't take is refused with a message code: 230101 unknown causale, 230102 wrong period,
 * 230103 request already there, 230104 no such request, 230105 request already authorized,
 * 230106 unknown operation.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

import java.util.AbstractList;
import java.util.List;

public class WebServiceGiustificativiGestionePckR extends ESipertRiusabilePckR {

	public WebServiceGiustificativiGestionePckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object giustificativoAggiorna(GiustificativiAggiornaIN in) {
		GiustificativiAggiornaOUT out = new GiustificativiAggiornaOUT();
		GiustificativoDati dati = in.getGiustificativoAggiorna().getGiustificativoDati();
		String sAzienda = FormattaVarie.formattaNumeriInStringa(dati.getAzienda(), 4);
		String sDipendente = FormattaVarie.formattaNumeriInStringa(dati.getDipendente(), 8);
		String sDal = testo(dati.getData_dal());
		String sCausale = testo(dati.getCodice_causale());
		String sOraIni = FormattaVarie.formattaNumeriInStringa(dati.getOra_inizio(), 4);
		AbstractList righe = leggi("SELECT FLAUTORI FROM RPGINI WHERE CDAZIEND = ? AND CDDIPEND = ? AND CLINIVAL = ? AND CDCAUSAL = ? AND MTORAINI = ?",
				sAzienda, sDipendente, sDal, sCausale, sOraIni);

		if ("D".equals(in.getTipo_operazione())) {
			if (righe.isEmpty())
				out.setCdErrore("230104");
			else if ("Y".equals(((List) righe.get(0)).get(0)))
				out.setCdErrore("230105");
			else if (esegui("DELETE FROM RPGINI WHERE CDAZIEND = ? AND CDDIPEND = ? AND CLINIVAL = ? AND CDCAUSAL = ? AND MTORAINI = ?",
					sAzienda, sDipendente, sDal, sCausale, sOraIni) < 0)
				out.setCdErrore("" + utente.errore);
			else
				out.setCdErrore("OK");
			return out;
		}
		if (!"I".equals(in.getTipo_operazione())) {
			out.setCdErrore("230106");
			return out;
		}

		String sAl = testo(dati.getData_al());
		if (leggi("SELECT CDCAUSAL FROM RPCAUA WHERE CDCAUSAL = ?", sCausale).isEmpty())
			out.setCdErrore("230101");
		else if (!new GestioneDate(sDal).isDataOk() || !new GestioneDate(sAl).isDataOk() || sAl.compareTo(sDal) < 0)
			out.setCdErrore("230102");
		else if (!righe.isEmpty())
			out.setCdErrore("230103");
		else if (esegui("INSERT INTO RPGINI (CDAZIEND, CDDIPEND, CLINIVAL, CDCAUSAL, MTORAINI, CLFINVAL, MTORAFIN, MTOREDUR,"
				+ " FLMATPOM, NRVERSIO, QTARICHI, PERINSER, ANNOTEXX, FLAUTORI, FLRESPIN, CDPROVEN, CDLIVAUT)"
				+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, '1', ?, ?, ?, 'N', 'N', 'F', ?)",
				sAzienda, sDipendente, sDal, sCausale, sOraIni, sAl,
				FormattaVarie.formattaNumeriInStringa(dati.getOra_fine(), 4),
				FormattaVarie.formattaNumeriInStringa(dati.getDurata(), 4),
				testo(dati.getFlag_MPT()), testo(dati.getDurata()), testo(dati.getFlag_MPT()),
				in.getGiustificativoAggiorna().getTesto_motivazione(), in.getLivello_utente()) < 0)
			out.setCdErrore("" + utente.errore);
		else
			out.setCdErrore("OK");
		return out;
	}

	private static String testo(String s) {
		return s == null ? "" : s.trim();
	}
}
