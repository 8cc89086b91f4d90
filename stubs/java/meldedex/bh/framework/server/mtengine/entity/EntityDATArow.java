/**
 * Stand-in for the BH framework's row of an entity: values by full column name "E.C", in column
 * order.
 */
package meldedex.bh.framework.server.mtengine.entity;

import meldedex.bh.framework.db.MtName;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class EntityDATArow {

	private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

	public Object get(MtName name) {
		return values.get(name.toString());
	}

	public Object get(int column) {
		return new ArrayList<>(values.values()).get(column);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public LinkedHashMap<String, Object> getValues() {
		return values;
	}
}
