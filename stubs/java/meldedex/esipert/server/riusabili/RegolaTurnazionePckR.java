/**
 * Stand-in for the eSipert shift rule service: the schedule code of each day of a month from the
 * employee's shift rule. Table RPREGT gives the rule in force from a date (CLDECORR), table RPREGD
 * its cycle of days (NRGIORNO 1..n, each with a schedule code); the cycle starts again every n days
 * from CLDECORR. A day row holds, by position: 0 company, 1 date (yyyymmdd), 2 employee, 3 rule,
 * 4 schedule code, 5 rule start, 6 day in the cycle, 7 cycle length; the rows in areaOut hold the
 * positions asked, in the order asked (other positions are blank). Days before any rule have no
 * row.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RegolaTurnazionePckR extends ESipertRiusabilePckR {

	public ESipertAreaOutputDB areaOut = new ESipertAreaOutputDB();

	private int[] colonneDaRestituire;

	public RegolaTurnazionePckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public void setColonneDaRestituire(int[] colonne) {
		colonneDaRestituire = colonne;
	}

	/** The days of month mm of year yyyy; the rule flag and the last argument are not used here. */
	public AbstractList regolaTurnazione(String sCdaziend, String sCddipend, String sAnno, String sMese, String sFlagRegola, String sAltro) {
		AbstractList regole = leggi("SELECT CDREGOLA, CLDECORR FROM RPREGT WHERE CDAZIEND = ? AND CDDIPEND = ? ORDER BY CLDECORR DESC",
				sCdaziend, sCddipend);
		Hashtable htCicli = new Hashtable();
		AbstractList righe = new ArrayList();
		GestioneDate gd = new GestioneDate(sAnno + FormattaVarie.formattaNumeriInStringa(sMese, 2) + "01");
		String sMeseOut = gd.toTesto().substring(0, 6);
		for (; gd.toTesto().startsWith(sMeseOut); gd.sommaGiorni(1)) {
			String sGiorno = gd.toTesto();
			for (int r = 0; r < regole.size(); r++) {
				List regola = (List) regole.get(r);
				String sDecorr = (String) regola.get(1);
				if (sDecorr.compareTo(sGiorno) > 0)
					continue;
				String sRegola = (String) regola.get(0);
				if (!htCicli.containsKey(sRegola))
					htCicli.put(sRegola, leggi("SELECT CDORARIO FROM RPREGD WHERE CDREGOLA = ? ORDER BY NRGIORNO", sRegola));
				AbstractList ciclo = (AbstractList) htCicli.get(sRegola);
				if (ciclo.isEmpty())
					break;
				int iPos = gd.differenzaInGiorni(sDecorr) % ciclo.size();
				String[] s_Giorno = {sCdaziend, sGiorno, sCddipend, sRegola, (String) ((List) ciclo.get(iPos)).get(0), sDecorr,
						"" + (iPos + 1), "" + ciclo.size()};
				ArrayList riga = new ArrayList();
				for (int c = 0; c < colonneDaRestituire.length; c++)
					riga.add(colonneDaRestituire[c] < s_Giorno.length ? s_Giorno[colonneDaRestituire[c]] : "");
				righe.add(riga);
				break;
			}
		}
		areaOut.righe = righe;
		areaOut.selectCount = righe.size();
		return righe;
	}
}
