/**
 * Stand-in for the BH framework's description of an entity that exists: its name and columns, and
 * whether it keeps history with validity dates (Cezanne).
 */
package meldedex.bh.framework.server.mtengine.entity;

import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;

public class Entity {

	private final EntityName entityName;
	private final MtName[] mtNames;
	private final boolean storicoCezanne;

	public Entity(EntityName entityName, MtName[] mtNames, boolean storicoCezanne) {
		this.entityName = entityName;
		this.mtNames = mtNames;
		this.storicoCezanne = storicoCezanne;
	}

	public boolean isEntityAttachedToHISTORY_CEZANNE() {
		return storicoCezanne;
	}

	public EntityName getEntityName() {
		return entityName;
	}

	public MtName[] getMtNames() {
		return mtNames;
	}
}
