/**
 * Stand-in helper shared by the two authorizer's trip panels: one detail row per trip key, from
 * BTTRAS, the employee's name (PEANGI_R) and the places' descriptions (BTLOCA; the code itself
 * when it has none). A key not found gives no row.
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;

import java.util.AbstractList;
import java.util.ArrayList;

class PannelloTrasferte extends ESipertRiusabilePckR {

	PannelloTrasferte(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	TrasfertaPannelloPerAutorizzatoreRendWrk[] leggiPannello(TrasfertaKey[] chiavi) {
		ArrayList lista = new ArrayList();
		for (int k = 0; chiavi != null && k < chiavi.length; k++) {
			AbstractList righe = leggi("SELECT T.CDPROTOC, T.CDAZIEND, T.CDDIPEND, G.ANCOGNOM, G.ANNOMEXX, T.DATA_DA, T.DATA_A,"
					+ " T.ORA_DA, T.ORA_A, T.LOC_PARTENZA, COALESCE(P.ANDESCRI, T.LOC_PARTENZA), COALESCE(D.ANDESCRI, T.LOC_DESTINAZIONE),"
					+ " T.BIGLIETTI, T.HOTEL, T.AUTO, T.ANTICIPI, T.VALUTA, T.TOTALE_SPESE, T.TOTALE_KM, T.TOTALE_DIARIE,"
					+ " T.FUORI_POLICY, T.SUPERO_MASSIMALE, T.ERRORI, T.STATO"
					+ " FROM BTTRAS T"
					+ " LEFT JOIN PEANGI_R G ON LPAD(G.CDAZIEND, 4, '0') = LPAD(T.CDAZIEND, 4, '0')"
					+ " AND LPAD(G.CDDIPEND, 8, '0') = LPAD(T.CDDIPEND, 8, '0') AND G.CDIDEANA = 0"
					+ " LEFT JOIN BTLOCA P ON P.CDLOCALI = T.LOC_PARTENZA"
					+ " LEFT JOIN BTLOCA D ON D.CDLOCALI = T.LOC_DESTINAZIONE"
					+ " WHERE T.CDPROTOC = ?", chiavi[k].getProtocollo());
			for (int r = 0; r < righe.size(); r++) {
				ArrayList riga = (ArrayList) righe.get(r);
				TrasfertaPannelloPerAutorizzatoreRendWrk w = new TrasfertaPannelloPerAutorizzatoreRendWrk();
				int c = 0;
				w.setProtocollo((String) riga.get(c++));
				w.setAzienda((String) riga.get(c++));
				w.setDipendente((String) riga.get(c++));
				w.setCognome_dipendente((String) riga.get(c++));
				w.setNome_dipendente((String) riga.get(c++));
				w.setData_da((String) riga.get(c++));
				w.setData_a((String) riga.get(c++));
				w.setOra_da((String) riga.get(c++));
				w.setOra_a((String) riga.get(c++));
				w.setLoc_partenza((String) riga.get(c++));
				w.setLoc_partenza_decodifica((String) riga.get(c++));
				w.setLoc_destinazione_decodifica((String) riga.get(c++));
				w.setBiglietti((String) riga.get(c++));
				w.setHotel((String) riga.get(c++));
				w.setAuto((String) riga.get(c++));
				w.setAnticipi((String) riga.get(c++));
				w.setValuta_nazionale((String) riga.get(c++));
				w.setTotale_spese((String) riga.get(c++));
				w.setTotale_km((String) riga.get(c++));
				w.setTotale_diarie((String) riga.get(c++));
				w.setFuori_policy((String) riga.get(c++));
				w.setSupero_massimale((String) riga.get(c++));
				w.setErrori((String) riga.get(c++));
				w.setStato((String) riga.get(c++));
				lista.add(w);
			}
		}
		return (TrasfertaPannelloPerAutorizzatoreRendWrk[]) lista.toArray(new TrasfertaPannelloPerAutorizzatoreRendWrk[0]);
	}

	/** "OK", or the database error of the reads. */
	String esito() {
		return utente.errore != 0 ? String.valueOf(utente.errore) : "OK";
	}
}
