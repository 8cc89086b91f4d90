/**
 * Stand-in for the eSipert service that lists the absence requests waiting for authorization:
 * the RPGINI requests of the given employees starting in the date range, neither authorized nor
 * rejected yet, with the employee's name (PEANGI_R) and the causal's description (RPCAUA). No
 * request found gives code "885".
 */
package meldedex.esipert.server.riusabili.pr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.utility.FormattaVarie;

import java.util.AbstractList;
import java.util.ArrayList;

public class WebServiceGiustifDaAutorizListaPckR extends ESipertRiusabilePckR {

	public WebServiceGiustifDaAutorizListaPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object giustificativiDaAutorizzare(GiustificativiDaAutIN areaIN) {
		GiustificativiDaAutOUT areaOUT = new GiustificativiDaAutOUT();
		ArrayList lista = new ArrayList();
		AnagraficaDipendenteKey[] adk = areaIN.getAnagDipKey();
		for (int k = 0; adk != null && k < adk.length; k++) {
			AbstractList righe = leggi("SELECT R.CDAZIEND, R.CDDIPEND, G.ANCOGNOM, G.ANNOMEXX, R.CDCAUSAL, C.ADCAUSAL,"
					+ " R.CLINIVAL, R.CLFINVAL, R.MTORAINI, R.MTORAFIN, R.MTOREDUR, R.FLMATPOM, R.ANNOTEXX"
					+ " FROM RPGINI R"
					+ " LEFT JOIN PEANGI_R G ON LPAD(G.CDAZIEND, 4, '0') = LPAD(R.CDAZIEND, 4, '0')"
					+ " AND LPAD(G.CDDIPEND, 8, '0') = LPAD(R.CDDIPEND, 8, '0') AND G.CDIDEANA = 0"
					+ " LEFT JOIN RPCAUA C ON C.CDCAUSAL = R.CDCAUSAL"
					+ " WHERE LPAD(R.CDAZIEND, 4, '0') = ? AND LPAD(R.CDDIPEND, 8, '0') = ?"
					+ " AND R.CLINIVAL BETWEEN ? AND ?"
					+ " AND COALESCE(R.FLAUTORI, 'N') <> 'Y' AND COALESCE(R.FLRESPIN, 'N') <> 'Y'"
					+ " ORDER BY R.CLINIVAL, R.MTORAINI",
					FormattaVarie.pad(1, adk[k].getAzienda().trim(), '0', 4),
					FormattaVarie.pad(1, adk[k].getDipendente().trim(), '0', 8),
					areaIN.getData_da(), areaIN.getData_a());
			for (int r = 0; r < righe.size(); r++) {
				ArrayList riga = (ArrayList) righe.get(r);
				GiustificativiListaAut g = new GiustificativiListaAut();
				g.setGiustificativo_autorizzato("0");
				g.setAzienda((String) riga.get(0));
				g.setDipendente((String) riga.get(1));
				g.setCognome_dipendente((String) riga.get(2));
				g.setNome_dipendente((String) riga.get(3));
				g.setCodice_causale((String) riga.get(4));
				g.setDescrizione_causale((String) riga.get(5));
				g.setData_dal((String) riga.get(6));
				// A request of one day may leave the end date empty.
				g.setData_al(((String) riga.get(7)).trim().equals("") ? (String) riga.get(6) : (String) riga.get(7));
				g.setOra_inizio((String) riga.get(8));
				g.setOra_fine((String) riga.get(9));
				g.setDurata((String) riga.get(10));
				// eSipert fields are fixed-width: an empty half-day flag is a blank.
				g.setFlag_MPT(FormattaVarie.allungaStringaConSpazi((String) riga.get(11), 1));
				g.setNote_dipendente((String) riga.get(12));
				lista.add(g);
			}
		}
		if (utente.errore != 0)
			areaOUT.setCdErrore(String.valueOf(utente.errore));
		else
			areaOUT.setCdErrore(lista.isEmpty() ? "885" : "OK");
		areaOUT.setGiustificativiListaAut((GiustificativiListaAut[]) lista.toArray(new GiustificativiListaAut[0]));
		return areaOUT;
	}
}
