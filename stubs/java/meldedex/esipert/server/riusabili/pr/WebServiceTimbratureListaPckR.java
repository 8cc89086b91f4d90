/**
 * Stand-in for the eSipert clocking list: the clockings of an employee from table PRTIMB between
 * two dates (both included), by date and time, with the description of their origin flag (table
 * PRTIMF). Cancelled clockings (flag A) are listed only when asked for (S). Dates that are not
 * yyyymmdd, or a start after the end, give cdErrore 202034.
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.utility.GestioneDate;

import java.util.AbstractList;

public class WebServiceTimbratureListaPckR extends ESipertRiusabilePckR {

	public WebServiceTimbratureListaPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object timbratureLista(TimbratureListaIN areaIN) {
		TimbratureListaOUT areaOut = new TimbratureListaOUT();
		GestioneDate gDa = new GestioneDate(areaIN.getDataDa());
		GestioneDate gA = new GestioneDate(areaIN.getDataA());
		if (!gDa.isDataOk() || !gA.isDataOk() || gA.differenzaInGiorni(areaIN.getDataDa()) < 0) {
			areaOut.setCdErrore("202034");
			return areaOut;
		}
		AbstractList righe = leggi("SELECT T.CLTIMBRA, T.MTTIMBRA, T.CDVERSOT, T.TPTIMBRA, T.CDLIDUSR, T.CDCOMMES, T.CDFUNZIO, T.FLMANUAL, F.DSFLMANU"
				+ " FROM PRTIMB T LEFT JOIN PRTIMF F ON F.FLMANUAL = T.FLMANUAL"
				+ " WHERE T.CDAZIEND = ? AND T.CDDIPEND = ? AND T.CLTIMBRA BETWEEN ? AND ? AND (? = 'S' OR COALESCE(T.FLMANUAL, ' ') <> 'A')"
				+ " ORDER BY T.CLTIMBRA, T.MTTIMBRA",
				areaIN.getAnagDipKey().getAzienda(), areaIN.getAnagDipKey().getDipendente(), gDa.toTesto(), gA.toTesto(),
				areaIN.getIncludiAnnullate());
		TimbratureDatiDecod[] timbDatiDecod = new TimbratureDatiDecod[righe.size()];
		for (int i = 0; i < righe.size(); i++) {
			TimbratureDatiDecod t = new TimbratureDatiDecod();
			t.setData(gl.getCella(righe, i, 0));
			t.setOra(gl.getCella(righe, i, 1));
			t.setVerso(gl.getCella(righe, i, 2));
			t.setTipo_timbratura(gl.getCella(righe, i, 3));
			t.setCdlidusr(gl.getCella(righe, i, 4));
			t.setCodice_commessa(gl.getCella(righe, i, 5));
			t.setCdfunzio(gl.getCella(righe, i, 6));
			t.setFlmanual(gl.getCella(righe, i, 7));
			t.setDescrizione_flmanual(gl.getCella(righe, i, 8));
			timbDatiDecod[i] = t;
		}
		areaOut.setTimbDatiDecod(timbDatiDecod);
		areaOut.setCdErrore("OK");
		return areaOut;
	}
}
