/**
 * Stand-in for the eSipert daily schedules service: the schedules of table RPORAI of a grouping
 * (IDORARIO) in a code range, each in the version in force on a date (the latest CLDECORR not
 * after it), with the record positions asked, in the order asked. Positions of the record that no
 * caller names are not in the table and come back blank.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.AbstractList;

public class RPORAIPckR extends ESipertRiusabilePckR {

	private static final String[] COLONNE = {
		"IDORARIO", "CDORARIO", "ANSELEZ1", "ANSELEZ2", "CLDECORR", null, "ADORARIO", "FLORARIO",
		null, "MTENTRAT", "MTARRENT", null, "MTUSCITA", null, null, null,
		null, "MTTEOPRE", "MTTEOASS", "MTINTINI", null, null, "MTINTFIN"};

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	private int[] colonneDaRestituire;

	public RPORAIPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public void setColonneDaRestituire(int[] colonne) {
		colonneDaRestituire = colonne;
	}

	/** Schedules sCodDa..sCodA of grouping sIdOrario in force on yyyymmdd; the company and the other arguments are not used here. */
	public AbstractList listacodRPORAI(String sCdaziend, String sIdOrario, String sCodDa, String sCodA, String sArg5, String sArg6, String sArg7, String sData) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < colonneDaRestituire.length; i++) {
			String sColonna = colonneDaRestituire[i] < COLONNE.length ? COLONNE[colonneDaRestituire[i]] : null;
			sql.append(i == 0 ? "" : ", ").append(sColonna == null ? "''" : "R." + sColonna);
		}
		sql.append(" FROM RPORAI R WHERE R.IDORARIO = ? AND R.CDORARIO BETWEEN ? AND ? AND R.CLDECORR = (SELECT MAX(V.CLDECORR)"
				+ " FROM RPORAI V WHERE V.IDORARIO = R.IDORARIO AND V.CDORARIO = R.CDORARIO AND V.CLDECORR <= ?) ORDER BY R.CDORARIO");
		areaOut.righe = leggi(sql.toString(), sIdOrario, sCodDa, sCodA, sData);
		areaOut.selectCount = areaOut.righe.size();
		return areaOut.righe;
	}
}
