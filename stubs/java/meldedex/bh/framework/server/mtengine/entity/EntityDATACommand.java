/**
 * Stand-in for the BH framework's rows of a read, with a cursor. Right after a read the cursor is
 * on the first row; setPosition(-1) rewinds it before the first row.
 */
package meldedex.bh.framework.server.mtengine.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityDATACommand {

	private final List<EntityDATArow> rows;
	private final EntityDATA entityDATA;
	private int position;
	/** A query that found nothing: its number of rows is -1. */
	public boolean nessunaRiga;

	public EntityDATACommand(List<EntityDATArow> rows, EntityDATA entityDATA) {
		this.rows = new ArrayList<>(rows);
		this.entityDATA = entityDATA;
	}

	public int getNumRows() {
		return nessunaRiga && rows.isEmpty() ? -1 : rows.size();
	}

	public EntityDATArow getRow(int i) {
		return rows.get(i);
	}

	public EntityDATArow currentElement() {
		return position >= 0 && position < rows.size() ? rows.get(position) : null;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean hasNext() {
		return position + 1 < rows.size();
	}

	public EntityDATArow nextElement() {
		return rows.get(++position);
	}

	public EntityDATA getEntityDATA() {
		return entityDATA;
	}

	/** Sorts the rows in place; empty values come first. */
	public void getValuesBySort(EntityDATAOrderBy orderBy) {
		rows.sort((a, b) -> {
			for (int i = 0; i < orderBy.columns.size(); i++) {
				String va = String.valueOf(a.get(orderBy.columns.get(i)));
				String vb = String.valueOf(b.get(orderBy.columns.get(i)));
				int c = va.compareTo(vb);
				if (c != 0)
					return orderBy.ascending.get(i) ? c : -c;
			}
			return 0;
		});
		position = 0;
	}
}
