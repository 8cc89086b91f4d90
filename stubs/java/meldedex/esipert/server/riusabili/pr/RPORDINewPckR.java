/**
 * Stand-in for the eSipert daily schedule service: the month record of an employee in table RPORDI
 * (one schedule code per day, CDORAR01..CDORAR31), with the columns asked, in the order asked. The
 * constants are the column positions in the record.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;

import java.util.AbstractList;

public class RPORDINewPckR extends ESipertRiusabilePckR {

	private static final String[] COLONNE = {
		"CDAZIEND", "CDDIPEND", "CLANNMES", "CDORAR01", "CDORAR02", "CDORAR03", "CDORAR04", "CDORAR05",
		"CDORAR06", "CDORAR07", "CDORAR08", "CDORAR09", "CDORAR10", "CDORAR11", "CDORAR12", "CDORAR13",
		"CDORAR14", "CDORAR15", "CDORAR16", "CDORAR17", "CDORAR18", "CDORAR19", "CDORAR20", "CDORAR21",
		"CDORAR22", "CDORAR23", "CDORAR24", "CDORAR25", "CDORAR26", "CDORAR27", "CDORAR28", "CDORAR29",
		"CDORAR30", "CDORAR31", "NRVERSIO"};

	public static final int CDORAR01 = 3;
	public static final int CDORAR02 = 4;
	public static final int CDORAR03 = 5;
	public static final int CDORAR04 = 6;
	public static final int CDORAR05 = 7;
	public static final int CDORAR06 = 8;
	public static final int CDORAR07 = 9;
	public static final int CDORAR08 = 10;
	public static final int CDORAR09 = 11;
	public static final int CDORAR10 = 12;
	public static final int CDORAR11 = 13;
	public static final int CDORAR12 = 14;
	public static final int CDORAR13 = 15;
	public static final int CDORAR14 = 16;
	public static final int CDORAR15 = 17;
	public static final int CDORAR16 = 18;
	public static final int CDORAR17 = 19;
	public static final int CDORAR18 = 20;
	public static final int CDORAR19 = 21;
	public static final int CDORAR20 = 22;
	public static final int CDORAR21 = 23;
	public static final int CDORAR22 = 24;
	public static final int CDORAR23 = 25;
	public static final int CDORAR24 = 26;
	public static final int CDORAR25 = 27;
	public static final int CDORAR26 = 28;
	public static final int CDORAR27 = 29;
	public static final int CDORAR28 = 30;
	public static final int CDORAR29 = 31;
	public static final int CDORAR30 = 32;
	public static final int CDORAR31 = 33;
	public static final int NRVERSIO = 34;

	private int[] colonneDaRestituire;

	public RPORDINewPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public void setColonneDaRestituire(int[] colonne) {
		colonneDaRestituire = colonne;
	}

	/** The month record (yyyymm) of the employee: one row, or none. */
	public AbstractList estraiRPORDI(String sCdaziend, String sCddipend, String sAnnoMese) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < colonneDaRestituire.length; i++)
			sql.append(i == 0 ? "" : ", ").append(COLONNE[colonneDaRestituire[i]]);
		sql.append(" FROM RPORDI WHERE CDAZIEND = ? AND CDDIPEND = ? AND CLANNMES = ?");
		return leggi(sql.toString(), sCdaziend, sCddipend, sAnnoMese);
	}
}
