/**
 * Stand-in for the BH framework's filter of one entity: conditions joined with AND.
 */
package meldedex.bh.framework.server.context;

import meldedex.bh.framework.db.EntityName;

import java.util.ArrayList;
import java.util.List;

public class ContextFilter {

	private final EntityName entityName;
	private final List<ContextFilterElement> elements = new ArrayList<>();

	public ContextFilter(EntityName entityName, ContextFilterElement element) {
		this.entityName = entityName;
		elements.add(element);
	}

	public ContextFilter(EntityName entityName, String text) {
		this(entityName, new ContextFilterElement(text));
	}

	public void AND(ContextFilterElement element) {
		elements.add(element);
	}

	public EntityName getEntityName() {
		return entityName;
	}

	public List<ContextFilterElement> getElements() {
		return elements;
	}
}
