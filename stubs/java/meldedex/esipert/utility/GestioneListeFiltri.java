/**
 * Stand-in for the eSipert list helper: a list is a list of rows, a row a list of cells.
 */
package meldedex.esipert.utility;

import java.util.AbstractList;
import java.util.List;

public class GestioneListeFiltri {

	public GestioneListeFiltri(GestioneListeArea area) {
	}

	/** Cell col of row riga as text, "" when there is no such cell. */
	public String getCella(AbstractList righe, int riga, int col) {
		if (righe == null || riga < 0 || riga >= righe.size())
			return "";
		List r = (List) righe.get(riga);
		if (col < 0 || col >= r.size() || r.get(col) == null)
			return "";
		return r.get(col).toString();
	}
}
