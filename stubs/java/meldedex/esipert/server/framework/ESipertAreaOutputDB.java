/**
 * Stand-in for the eSipert output area of a service: the rows it read, each a list of cells.
 */
package meldedex.esipert.server.framework;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ESipertAreaOutputDB {

	public AbstractList righe = new ArrayList();

	/** Number of rows read. */
	public int selectCount;

	/** Cell col of row riga as text, "" when there is no such cell. */
	public String getStrRispostaAt(int riga, int col) {
		if (riga < 0 || riga >= righe.size())
			return "";
		List r = (List) righe.get(riga);
		if (col < 0 || col >= r.size() || r.get(col) == null)
			return "";
		return r.get(col).toString();
	}
}
