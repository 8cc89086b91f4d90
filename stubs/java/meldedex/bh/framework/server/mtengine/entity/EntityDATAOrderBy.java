/**
 * Stand-in for the BH framework's in-memory sort order: columns, each ascending or descending.
 */
package meldedex.bh.framework.server.mtengine.entity;

import meldedex.bh.framework.db.MtName;

import java.util.ArrayList;
import java.util.List;

public class EntityDATAOrderBy {

	final List<MtName> columns = new ArrayList<>();
	final List<Boolean> ascending = new ArrayList<>();

	public void ASC(MtName name) {
		columns.add(name);
		ascending.add(true);
	}

	public void DESC(MtName name) {
		columns.add(name);
		ascending.add(false);
	}
}
