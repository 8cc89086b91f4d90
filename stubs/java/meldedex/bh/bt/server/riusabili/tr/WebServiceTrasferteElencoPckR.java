/**
 * Stand-in for the travel service that lists the trips waiting for an authorizer: the BTTRAS
 * trips of the kind asked (P trip request, R expense report), neither authorized nor refused,
 * starting in the date range, of the employees that the user authorizes in the travel
 * application (JSDUAI2, application BT). None found gives code "6246".
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;

import java.util.AbstractList;
import java.util.ArrayList;

public class WebServiceTrasferteElencoPckR extends ESipertRiusabilePckR {

	public WebServiceTrasferteElencoPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object getElencoTrasfertePerAutorizzatore(TrasferteElencoPerAutorizzatoreIN areaIN) {
		TrasferteElencoPerAutorizzatoreOUT areaOUT = new TrasferteElencoPerAutorizzatoreOUT();
		AbstractList righe = leggi("SELECT T.CDPROTOC FROM BTTRAS T, JSDUAI2 J"
				+ " WHERE J.UT_CODE = ? AND J.APPL_COD = 'BT'"
				+ " AND LPAD(T.CDAZIEND, 4, '0') = LPAD(J.CDAZIEND, 4, '0') AND LPAD(T.CDDIPEND, 8, '0') = LPAD(J.CDDIPEND, 8, '0')"
				+ " AND T.CDTIPTRA = ? AND T.STATO NOT IN ('A', 'D') AND T.DATA_DA BETWEEN ? AND ?"
				+ " ORDER BY T.DATA_DA, T.CDPROTOC",
				areaIN.getUtCode(), areaIN.getFunzioneAutorizzazione(), areaIN.getData_da(), areaIN.getData_a());
		ArrayList chiavi = new ArrayList();
		for (int r = 0; r < righe.size(); r++) {
			TrasfertaKey tk = new TrasfertaKey();
			tk.setProtocollo((String) ((ArrayList) righe.get(r)).get(0));
			chiavi.add(tk);
		}
		if (utente.errore != 0)
			areaOUT.setCdErrore(String.valueOf(utente.errore));
		else
			areaOUT.setCdErrore(chiavi.isEmpty() ? "6246" : "OK");
		areaOUT.setTrasfertaKey((TrasfertaKey[]) chiavi.toArray(new TrasfertaKey[0]));
		return areaOUT;
	}
}
