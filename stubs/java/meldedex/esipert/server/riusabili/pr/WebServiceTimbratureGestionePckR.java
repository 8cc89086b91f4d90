/**
 * Stand-in for the eSipert clocking service: stores the clockings sent (operation I) in table
 * PRTIMB. A clocking with a date that is not yyyymmdd, a time that is not HHMM, or the same time as
 * one already stored for that employee and day is refused: then nothing is stored and each refusal
 * is in the error list. Any other operation, or a database error, gives cdErrore 202033.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.ws.wrk.comuni.ErroriGenerati;
import meldedex.esipert.utility.GestioneDate;

import java.util.ArrayList;

public class WebServiceTimbratureGestionePckR extends ESipertRiusabilePckR {

	public WebServiceTimbratureGestionePckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object gestioneTimbrature(TimbratureGestioneIN areaIN) {
		TimbratureGestioneOUT areaOut = new TimbratureGestioneOUT();
		if (!"I".equals(areaIN.getTipoOperazione()) || areaIN.getTimbratureAggiorna() == null) {
			areaOut.setCdErrore("202033");
			return areaOut;
		}
		ArrayList<ErroriGenerati> errori = new ArrayList<>();
		for (TimbratureAggiorna t : areaIN.getTimbratureAggiorna()) {
			String sErrore = null;
			if (!new GestioneDate(t.getData()).isDataOk())
				sErrore = "202030";
			else if (oraHHMM(t.getOra()) < 0)
				sErrore = "202031";
			else if (leggi("SELECT 1 FROM PRTIMB WHERE CDAZIEND = ? AND CDDIPEND = ? AND CLTIMBRA = ? AND MTTIMBRA = ?",
					t.getAzienda(), t.getDipendente(), t.getData(), oraHHMM(t.getOra())).size() > 0)
				sErrore = "202032";
			if (sErrore != null) {
				ErroriGenerati e = new ErroriGenerati();
				e.setCodiceErrore(sErrore);
				errori.add(e);
			}
		}
		areaOut.setErroriGenerati(errori.toArray(new ErroriGenerati[0]));
		areaOut.setCdErrore("OK");
		if (!errori.isEmpty())
			return areaOut;
		for (TimbratureAggiorna t : areaIN.getTimbratureAggiorna()) {
			if (esegui("INSERT INTO PRTIMB (CDAZIEND, CDDIPEND, CLTIMBRA, MTTIMBRA, CDVERSOT, TPTIMBRA, CDLIDUSR, CDFUNZIO, FLMANUAL, CDCOMMES) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
					t.getAzienda(), t.getDipendente(), t.getData(), oraHHMM(t.getOra()), t.getVerso(), t.getTipo_timbratura(),
					t.getCdlidusr(), t.getCdfunzio(), t.getFlmanual(), t.getCommessa()) < 0) {
				areaOut.setCdErrore("202033");
				return areaOut;
			}
		}
		return areaOut;
	}

	/** The time HHMM (1 to 4 digits) as a number, -1 when it is not a time of the day. */
	private int oraHHMM(String sOra) {
		if (sOra == null || !sOra.trim().matches("[0-9]{1,4}"))
			return -1;
		int iOra = Integer.parseInt(sOra.trim());
		return iOra / 100 < 24 && iOra % 100 < 60 ? iOra : -1;
	}
}
