/**
 * Stand-in for the eSipert holiday service: the holidays of a month from table RPFEST, those of
 * the company and those of all companies (CDAZIEND 0000), as day numbers.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.util.AbstractList;
import java.util.List;

public class DeterminaFestiviPckR extends ESipertRiusabilePckR {

	public DeterminaFestiviPckR(WebSipertServerUtente u, SessioneESipert sessione, ESipertAreaOutputDB areaOutputChiamante) {
		super(u, sessione, areaOutputChiamante);
	}

	/** Day numbers ("1".."31") of the holidays of month yyyymm; the employee and kind asked are not used here. */
	public String[] giorniFestivi(String sCdaziend, String sCddipend, String sAnnoMese, String sTipo) {
		AbstractList righe = leggi("SELECT DISTINCT SUBSTR(CLDATAXX, 7, 2) FROM RPFEST WHERE CDAZIEND IN (?, '0000') AND SUBSTR(CLDATAXX, 1, 6) = ?",
				sCdaziend, sAnnoMese);
		String[] s_GG = new String[righe.size()];
		for (int i = 0; i < righe.size(); i++)
			s_GG[i] = String.valueOf(Integer.parseInt((String) ((List) righe.get(i)).get(0)));
		return s_GG;
	}
}
