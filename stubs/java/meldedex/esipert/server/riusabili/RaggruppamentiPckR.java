/**
 * Stand-in for the eSipert groupings service: the grouping id that a company uses for a table
 * (table RPRAGG), e.g. the ID ORARIO of its schedules in RPORAI.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.AbstractList;
import java.util.List;

public class RaggruppamentiPckR extends ESipertRiusabilePckR {

	/** The schedules table. */
	public static final String RPORAI = "RPORAI";

	public RaggruppamentiPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	/** The company's grouping for the table, "" when it has none. */
	public String getRaggruppamento(String sTabella, String sCdaziend) {
		AbstractList righe = leggi("SELECT IDRAGGRU FROM RPRAGG WHERE CDTABELL = ? AND CDAZIEND = ?", sTabella, sCdaziend);
		return righe.isEmpty() ? "" : (String) ((List) righe.get(0)).get(0);
	}
}
