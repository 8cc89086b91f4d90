/**
 * Stand-in for the eSipert output area of a service: the rows it read, each a list of cells.
 */
package meldedex.esipert.server.framework;

import meldedex.esipert.utility.GestioneListeFiltri;

import java.util.AbstractList;
import java.util.ArrayList;

public class ESipertAreaOutputDB {

	public AbstractList righe = new ArrayList();

	/** Number of rows read. */
	public int selectCount;

	/** Cell col of row riga as text, "" when there is no such cell. */
	public String getStrRispostaAt(int riga, int col) {
		return new GestioneListeFiltri(null).getCella(righe, riga, col);
	}
}
