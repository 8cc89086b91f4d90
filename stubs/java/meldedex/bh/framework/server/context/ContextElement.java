/**
 * Stand-in for the BH framework's context element: a named value.
 */
package meldedex.bh.framework.server.context;

import meldedex.bh.framework.db.MtName;

public class ContextElement {

	private final MtName name;
	private final Object value;

	public ContextElement(MtName name, Object value) {
		this.name = name;
		this.value = value;
	}

	public MtName getName() {
		return name;
	}

	public Object getValue() {
		return value;
	}

	/** The value as text, "" when there is none. */
	public String getValueString() {
		return value == null ? "" : value.toString();
	}
}
