/**
 * Stand-in for the eSipert causali list service: the causali of table RPCAUA that the user's level
 * may request (CDLIVRIC not above it), all or the one code asked, in code order. None found gives
 * a null list.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.utility.FormattaVarie;

import java.util.AbstractList;
import java.util.ArrayList;

public class WebServiceListaCausaliPckR extends ESipertRiusabilePckR {

	public WebServiceListaCausaliPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object listaCausali(ListaCausaliIN in) {
		String sql = "SELECT CDCAUSAL, ADCAUSAL, FLCAUS01, FLCAUS09 FROM RPCAUA WHERE CAST(CDLIVRIC AS INT) <= ?";
		ArrayList valori = new ArrayList();
		valori.add(Integer.valueOf(FormattaVarie.to_Int(in.getLivello_utente() == null ? "" : in.getLivello_utente())));
		if (in.getCodice_causale() != null && !in.getCodice_causale().trim().equals("")) {
			sql += " AND CDCAUSAL = ?";
			valori.add(in.getCodice_causale().trim());
		}
		AbstractList righe = leggi(sql + " ORDER BY CDCAUSAL", valori.toArray());
		ListaCausaliOUT out = new ListaCausaliOUT();
		out.setCdErrore("OK");
		if (righe.size() > 0) {
			CausaliWrk[] lista = new CausaliWrk[righe.size()];
			for (int i = 0; i < righe.size(); i++) {
				ArrayList r = (ArrayList) righe.get(i);
				lista[i] = new CausaliWrk((String) r.get(0), (String) r.get(1), (String) r.get(2), (String) r.get(3));
			}
			out.setListaCausali(lista);
		}
		return out;
	}
}
