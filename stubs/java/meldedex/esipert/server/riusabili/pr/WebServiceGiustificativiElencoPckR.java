/**
 * Stand-in for the eSipert absence-request list service: the requests of table RPGINI of the
 * employees given that overlap the period (a blank date leaves that side open), by start date and
 * time. Nothing found gives code 885 and no list.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.utility.FormattaVarie;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class WebServiceGiustificativiElencoPckR extends ESipertRiusabilePckR {

	public WebServiceGiustificativiElencoPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object giustificativiElenco(GiustificativiElencoIN in) {
		String sql = "SELECT G.CDAZIEND, G.CDDIPEND, G.CLINIVAL, G.CLFINVAL, G.ANNOTEXX, G.CDCAUSAL, C.ADCAUSAL,"
				+ " G.MTORAINI, G.MTORAFIN, G.MTOREDUR, G.FLMATPOM, G.CDLIVAUT, G.CDPROVEN, G.NRVERSIO,"
				+ " CASE WHEN G.FLAUTORI = 'Y' THEN '1' ELSE '0' END, CASE WHEN G.FLRESPIN = 'Y' THEN '1' ELSE '0' END,"
				+ " G.ANNOTAUT FROM RPGINI G LEFT JOIN RPCAUA C ON C.CDCAUSAL = G.CDCAUSAL"
				+ " WHERE G.CDAZIEND = ? AND G.CDDIPEND = ?";
		String sDal = in.getData_inizio() == null ? "" : in.getData_inizio().trim();
		String sAl = in.getData_fine() == null ? "" : in.getData_fine().trim();
		if (!sDal.equals(""))
			sql += " AND COALESCE(G.CLFINVAL, G.CLINIVAL) >= ?";
		if (!sAl.equals(""))
			sql += " AND G.CLINIVAL <= ?";
		sql += " ORDER BY G.CLINIVAL, G.MTORAINI";

		List lista = new ArrayList();
		AnagraficaDipendenteKey[] chiavi = in.getAnagDipKey();
		for (int k = 0; chiavi != null && k < chiavi.length; k++) {
			ArrayList valori = new ArrayList();
			valori.add(FormattaVarie.formattaNumeriInStringa(chiavi[k].getAzienda(), 4));
			valori.add(FormattaVarie.formattaNumeriInStringa(chiavi[k].getDipendente(), 8));
			if (!sDal.equals(""))
				valori.add(sDal);
			if (!sAl.equals(""))
				valori.add(sAl);
			AbstractList righe = leggi(sql, valori.toArray());
			for (int i = 0; i < righe.size(); i++)
				lista.add(new GiustificativiLista((List) righe.get(i)));
		}

		GiustificativiElencoOUT out = new GiustificativiElencoOUT();
		if (lista.isEmpty()) {
			out.setCdErrore("885");
			return out;
		}
		out.setCdErrore("OK");
		out.setGiustificativiLista((GiustificativiLista[]) lista.toArray(new GiustificativiLista[0]));
		return out;
	}
}
