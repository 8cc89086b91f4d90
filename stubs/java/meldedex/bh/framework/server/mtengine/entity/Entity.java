package meldedex.bh.framework.server.mtengine.entity;

import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;

/**
 * Stand-in for the BH framework's description of an entity that exists: its name and columns.
 */
public class Entity {

	private final EntityName entityName;
	private final MtName[] mtNames;

	public Entity(EntityName entityName, MtName[] mtNames) {
		this.entityName = entityName;
		this.mtNames = mtNames;
	}

	public EntityName getEntityName() {
		return entityName;
	}

	public MtName[] getMtNames() {
		return mtNames;
	}
}
