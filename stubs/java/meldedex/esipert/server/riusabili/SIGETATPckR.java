package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the eSipert general-table service: reads the rows of a general table (table
 * SITABG, by application and table code, e.g. "PR"/"991") whose key falls in the range given, and
 * returns for each row the cells cut from its record by the column ranges given.
 */
public class SIGETATPckR extends ESipertRiusabilePckR {

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	public SIGETATPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	/**
	 * Rows of table applic/tabella with CDCHIAVE between chiaveDa and chiaveA (a null bound leaves
	 * that side open), in key order. posizioni lists the cells as column ranges of the record,
	 * 1-based and inclusive, separated by commas: "32-32" gives one cell, the 32nd character;
	 * "1-5,10-12" gives two. The version and the argument the callers pass as null are not used.
	 */
	public void sigetat(String versione, String applic, String tabella, String arg4, String chiaveDa, String chiaveA,
			String posizioni) {
		StringBuilder sql = new StringBuilder("SELECT ANRECORD FROM SITABG WHERE CDAPPLIC = ? AND CDTABELL = ?");
		List valori = new ArrayList();
		valori.add(applic);
		valori.add(tabella);
		if (chiaveDa != null) {
			sql.append(" AND CDCHIAVE >= ?");
			valori.add(chiaveDa);
		}
		if (chiaveA != null) {
			sql.append(" AND CDCHIAVE <= ?");
			valori.add(chiaveA);
		}
		sql.append(" ORDER BY CDCHIAVE");
		AbstractList record = leggi(sql.toString(), valori.toArray());
		String[] intervalli = posizioni.split(",");
		AbstractList righe = new ArrayList();
		for (int r = 0; r < record.size(); r++) {
			String testo = (String) ((List) record.get(r)).get(0);
			ArrayList celle = new ArrayList();
			for (int i = 0; i < intervalli.length; i++) {
				String[] da_a = intervalli[i].trim().split("-");
				int da = Integer.parseInt(da_a[0].trim());
				int a = Integer.parseInt(da_a[da_a.length - 1].trim());
				celle.add(da > testo.length() ? "" : testo.substring(da - 1, Math.min(a, testo.length())));
			}
			righe.add(celle);
		}
		areaOut.righe = righe;
		areaOut.selectCount = righe.size();
	}
}
