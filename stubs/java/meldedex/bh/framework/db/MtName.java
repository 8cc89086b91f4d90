/**
 * Stand-in for the BH framework's metadata name: "ENTITY.COLUMN", split at the last dot, or a bare
 * "COLUMN" with no entity. The text is kept as given.
 */
package meldedex.bh.framework.db;

public class MtName {

	private final String name;

	public MtName(String name) {
		this.name = name;
	}

	/** The entity part, or null for a bare name. */
	public String getEntity() {
		int i = name.lastIndexOf('.');
		return i < 0 ? null : name.substring(0, i);
	}

	public String getColumn() {
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof MtName && ((MtName) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
