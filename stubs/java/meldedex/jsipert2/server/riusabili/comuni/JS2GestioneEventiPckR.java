/**
 * Stand-in for the JS2 events service: the events (table JS2EVE) recorded on one item of the given
 * subjects (e.g. an absence request of RPGINI: company, employee, causale, start date and time),
 * oldest first, with the columns asked, in the order asked. The constants are the column positions.
 */
package meldedex.jsipert2.server.riusabili.comuni;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;

import java.util.ArrayList;

public class JS2GestioneEventiPckR extends ESipertRiusabilePckR {

	private static final String[] COLONNE = {"CLDATEVE", "MTORAEVE", "CDTIPEVE", "ANTIPEVE", "CDLIVAUT", "UTCODE", "ANUTCODE"};

	public static final int DATA_EVENTO = 0;
	public static final int ORA_EVENTO = 1;
	public static final int TIPO_EVENTO = 2;
	public static final int TIPO_EVENTO_DESCR = 3;
	public static final int LIVELLO_AUTOR = 4;
	public static final int UTCODE = 5;
	public static final int UTCODE_DESCR = 6;

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	private int[] colonneDaRestituire;

	public JS2GestioneEventiPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public void setColonneDaRestituire(int[] colonne) {
		colonneDaRestituire = colonne;
	}

	/** Arguments that no caller gives (null) are not used here. */
	public void estraiEventi(String[] s_a_cdargome, String a2, String a3, String sCdaziend, String sCddipend, String sCdcausal,
			String a7, String a8, String a9, String a10, String sClinival, String sMtoraini, String a13, String a14, String a15) {
		StringBuilder sql = new StringBuilder("SELECT ");
		for (int i = 0; i < colonneDaRestituire.length; i++)
			sql.append(i == 0 ? "" : ", ").append(COLONNE[colonneDaRestituire[i]]);
		sql.append(" FROM JS2EVE WHERE CDAZIEND = ? AND CDDIPEND = ? AND CDCAUSAL = ? AND CLINIVAL = ? AND MTORAINI = ? AND CDARGOME IN (");
		ArrayList valori = new ArrayList();
		valori.add(sCdaziend);
		valori.add(sCddipend);
		valori.add(sCdcausal);
		valori.add(sClinival);
		valori.add(sMtoraini);
		for (int i = 0; i < s_a_cdargome.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			valori.add(s_a_cdargome[i]);
		}
		areaOut.righe = leggi(sql.append(") ORDER BY CLDATEVE, MTORAEVE").toString(), valori.toArray());
	}
}
