/**
 * Stand-in for the BH framework's envelope of a call: the rows of its entities (outputs, inputs
 * and rows read with mtgets). A row of entity E is identified by the context elements named E.*,
 * which are fields of the row as well.
 */
package meldedex.bh.framework.server.envelope;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Envelope {

	private final String service;
	private final LinkedHashMap<String, List<EntityDATArow>> dati = new LinkedHashMap<>();

	public Envelope(String service) {
		this.service = service;
	}

	public String getService() {
		return service;
	}

	/** Sets the field of the row that ctx identifies, adding the row when there is none. */
	public void mtset(MtName name, Context ctx, Object value) {
		String entita = name.getEntity();
		List<ContextElement> chiave = chiave(entita, ctx);
		EntityDATArow riga = null;
		for (EntityDATArow r : righe(entita))
			if (corrisponde(r, chiave))
				riga = r;
		if (riga == null) {
			riga = new EntityDATArow();
			for (ContextElement e : chiave)
				riga.put(e.getName().toString(), e.getValue());
			righe(entita).add(riga);
		}
		riga.put(name.toString(), value);
	}

	/** The rows of the entity that ctx identifies, all of them when ctx is null. */
	public EntityDATACommand mtgets(MtName name, Context ctx) {
		List<ContextElement> chiave = chiave(name.getEntity(), ctx);
		List<EntityDATArow> trovate = new ArrayList<>();
		for (EntityDATArow r : righe(name.getEntity()))
			if (corrisponde(r, chiave))
				trovate.add(r);
		return new EntityDATACommand(trovate, null);
	}

	public void mtdel(MtName name, Context ctx) {
		List<ContextElement> chiave = chiave(name.getEntity(), ctx);
		righe(name.getEntity()).removeIf(r -> corrisponde(r, chiave));
	}

	public void removeEntityDATA(MtName name) {
		dati.remove(name.getEntity());
	}

	public void removeEntityDATA(AbstractDB db) {
		dati.remove(db.getMtRef().toString());
	}

	/** Replaces the entity's rows. */
	public void setRighe(String entita, List<EntityDATArow> nuove) {
		dati.put(entita, new ArrayList<>(nuove));
	}

	public void addRiga(String entita, EntityDATArow riga) {
		righe(entita).add(riga);
	}

	public Map<String, List<EntityDATArow>> getDati() {
		return dati;
	}

	private List<EntityDATArow> righe(String entita) {
		return dati.computeIfAbsent(entita, k -> new ArrayList<>());
	}

	private static List<ContextElement> chiave(String entita, Context ctx) {
		List<ContextElement> chiave = new ArrayList<>();
		if (ctx != null)
			for (ContextElement e : ctx.getElements())
				if (entita != null && entita.equals(e.getName().getEntity()))
					chiave.add(e);
		return chiave;
	}

	private static boolean corrisponde(EntityDATArow r, List<ContextElement> chiave) {
		for (ContextElement e : chiave)
			if (!String.valueOf(e.getValue()).equals(String.valueOf(r.get(e.getName()))))
				return false;
		return true;
	}
}
