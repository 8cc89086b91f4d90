/**
 * Stand-in for the BH framework's sort element: a column, ascending or not.
 */
package meldedex.bh.framework.server.context;

import meldedex.bh.framework.db.MtName;

public class ContextSortElement {

	private final MtName name;
	private final boolean ascending;

	public ContextSortElement(MtName name, boolean ascending) {
		this.name = name;
		this.ascending = ascending;
	}

	public MtName getName() {
		return name;
	}

	public boolean isAscending() {
		return ascending;
	}
}
