/**
 * Stand-in for the eSipert general tables service: the rows of one general table (table SIGETAT),
 * by company, application and table code, in key order. Without column ranges a row is
 * [key, description, data]; with ranges ("32-34" or "1-3;19-21", 1-based, inclusive) a row holds
 * one cell per range, cut from the data.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.AbstractList;
import java.util.ArrayList;

public class SIGETATPckR extends ESipertRiusabilePckR {

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	public SIGETATPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	/** sKeyDa and sKeyA bound the keys when given; sParam4 is not given by any caller. */
	public AbstractList sigetat(String sCdsociet, String sCdapplic, String sCdtabell, String sParam4, String sKeyDa, String sKeyA, String sColonne) {
		String sql = "SELECT CDKEYUTE, ANDESCRI, ANDATIXX FROM SIGETAT WHERE CDSOCIET = ? AND CDAPPLIC = ? AND CDTABELL = ?";
		ArrayList valori = new ArrayList();
		valori.add(sCdsociet);
		valori.add(sCdapplic);
		valori.add(sCdtabell);
		if (sKeyDa != null) {
			sql += " AND CDKEYUTE >= ?";
			valori.add(sKeyDa);
		}
		if (sKeyA != null) {
			sql += " AND CDKEYUTE <= ?";
			valori.add(sKeyA);
		}
		AbstractList righe = leggi(sql + " ORDER BY CDKEYUTE", valori.toArray());
		if (sColonne != null && !sColonne.trim().equals("")) {
			String[] s_Range = sColonne.split(";");
			for (int i = 0; i < righe.size(); i++) {
				String sDati = (String) ((ArrayList) righe.get(i)).get(2);
				ArrayList riga = new ArrayList();
				for (String sRange : s_Range) {
					String[] s_DaA = sRange.trim().split("-");
					int iDa = Integer.parseInt(s_DaA[0].trim());
					int iA = Integer.parseInt(s_DaA[s_DaA.length - 1].trim());
					riga.add(sDati.length() < iDa ? "" : sDati.substring(iDa - 1, Math.min(iA, sDati.length())));
				}
				righe.set(i, riga);
			}
		}
		areaOut.righe = righe;
		areaOut.selectCount = righe.size();
		return righe;
	}
}
