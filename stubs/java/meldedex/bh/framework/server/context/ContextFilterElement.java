/**
 * Stand-in for the BH framework's filter condition: SQL text in which [E.C] stands for column C,
 * with the values of the (column, operator, value) and IN-list forms kept as parameters.
 */
package meldedex.bh.framework.server.context;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.mtengine.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class ContextFilterElement {

	private final String text;
	private final List<Object> values = new ArrayList<>();

	public ContextFilterElement(String text) {
		this.text = text;
	}

	public ContextFilterElement(MtName name, String operator, Object value) {
		this.text = "[" + name + "] " + operator + " ?";
		values.add(value);
	}

	public ContextFilterElement(MtName name, Object[] values) {
		StringBuilder sb = new StringBuilder("[" + name + "] IN (");
		for (int i = 0; i < values.length; i++) {
			sb.append(i == 0 ? "?" : ", ?");
			this.values.add(values[i]);
		}
		this.text = sb.append(")").toString();
	}

	/** IN-list of the comma-separated values of lista, each kept as written (padding included). */
	public ContextFilterElement(Entity entity, MtName name, String lista) {
		this(name, lista.split(",", -1));
	}

	public String getText() {
		return text;
	}

	public List<Object> getValues() {
		return values;
	}
}
