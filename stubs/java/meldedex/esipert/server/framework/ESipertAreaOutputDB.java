package meldedex.esipert.server.framework;

import java.util.AbstractList;
import java.util.ArrayList;

/**
 * Stand-in for the eSipert output area of a service: the rows it read, each a list of cells.
 */
public class ESipertAreaOutputDB {

	public AbstractList righe = new ArrayList();
}
