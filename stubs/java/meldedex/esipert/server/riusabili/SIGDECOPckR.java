/**
 * Stand-in for the eSipert decode-table service: reads the rows of a decode table (table SIDECO,
 * by application and table code) whose four codes fall in the ranges given, in the language set,
 * and returns the columns asked for, in the order asked for, in areaOut.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.ArrayList;
import java.util.List;

public class SIGDECOPckR extends ESipertRiusabilePckR {

	/** Columns that can be asked for, as indexes of COLONNE. */
	public static final int CDCODICE = 0;
	public static final int CDCODIC2 = 1;
	public static final int CDCODIC3 = 2;
	public static final int ANDESCRI = 3;

	private static final String[] COLONNE = { "CDCODICE", "CDCODIC2", "CDCODIC3", "ANDESCRI" };

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	private int[] colonne = { CDCODICE, CDCODIC2, CDCODIC3, ANDESCRI };
	private int ordinamento = CDCODICE;
	private String linguaDeco;

	public SIGDECOPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public void setColonneDaRestituire(int[] colonne) {
		this.colonne = colonne;
	}

	public void setOrdinamento(int colonna) {
		this.ordinamento = colonna;
	}

	public void setLinguaDeco(String lingua) {
		this.linguaDeco = lingua;
	}

	/**
	 * Rows of decode table applic/tabella with CDCODICE, CDCODIC2, CDCODIC3 and CDCODIC4 between
	 * the bounds given (a null bound leaves that side open). The version and the two arguments
	 * the callers pass as null are not used.
	 */
	public void sigdeco(String versione, String applic, String tabella, String arg4, String codiceDa, String codiceA,
			String codic2Da, String codic2A, String codic3Da, String codic3A, String codic4Da, String codic4A,
			String arg13) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < colonne.length; i++)
			sql.append(i == 0 ? "" : ", ").append(COLONNE[colonne[i]]);
		sql.append(" FROM SIDECO WHERE CDAPPLIC = ? AND CDTABELL = ?");
		List valori = new ArrayList();
		valori.add(applic);
		valori.add(tabella);
		if (linguaDeco != null) {
			sql.append(" AND CDLINGUA = ?");
			valori.add(linguaDeco);
		}
		String[] nomi = { "CDCODICE", "CDCODIC2", "CDCODIC3", "CDCODIC4" };
		String[] limiti = { codiceDa, codiceA, codic2Da, codic2A, codic3Da, codic3A, codic4Da, codic4A };
		for (int i = 0; i < limiti.length; i++) {
			if (limiti[i] == null)
				continue;
			sql.append(" AND ").append(nomi[i / 2]).append(i % 2 == 0 ? " >= ?" : " <= ?");
			valori.add(limiti[i]);
		}
		sql.append(" ORDER BY ").append(COLONNE[ordinamento]);
		areaOut.righe = leggi(sql.toString(), valori.toArray());
		areaOut.selectCount = areaOut.righe.size();
	}
}
