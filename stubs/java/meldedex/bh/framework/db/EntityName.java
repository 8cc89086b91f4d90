/**
 * Stand-in for the BH framework's entity name; built from a name, or from column names (the entity
 * of the first).
 */
package meldedex.bh.framework.db;

public class EntityName {

	private final String name;

	public EntityName(String name) {
		this.name = name;
	}

	public EntityName(MtName[] mtNames) {
		this(mtNames[0].getEntity());
	}

	public String getName() {
		return name;
	}
}
