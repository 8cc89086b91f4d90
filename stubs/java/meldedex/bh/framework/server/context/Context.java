/**
 * Stand-in for the BH framework's context of a call: named elements, one filter and a list of sorts
 * per entity, and the language of the call.
 */
package meldedex.bh.framework.server.context;

import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Context implements Cloneable {

	private LinkedHashMap<MtName, ContextElement> elements = new LinkedHashMap<>();
	private LinkedHashMap<String, ContextFilter> filters = new LinkedHashMap<>();
	private LinkedHashMap<String, List<ContextSortElement>> sorts = new LinkedHashMap<>();
	private String lang1 = "I";
	private String lang2 = "IT";

	public Context() {
	}

	public Context(String lang1, String lang2) {
		this.lang1 = lang1;
		this.lang2 = lang2;
	}

	/** Adds the element, replacing one of the same name. */
	public void addContext(ContextElement element) {
		elements.put(element.getName(), element);
	}

	public ContextElement getValue(MtName name) {
		return elements.get(name);
	}

	public void removeContext(MtName name) {
		elements.remove(name);
	}

	public List<ContextElement> getElements() {
		return new ArrayList<>(elements.values());
	}

	/** Sets the entity's filter, replacing the one it had. */
	public void addFilter(ContextFilter filter) {
		filters.put(filter.getEntityName().getName(), filter);
	}

	public ContextFilter getFilter(EntityName entityName) {
		return filters.get(entityName.getName());
	}

	public void removeFilter(EntityName entityName) {
		filters.remove(entityName.getName());
	}

	/** Removes the filter of that filter's entity. */
	public void removeFilter(ContextFilter filter) {
		removeFilter(filter.getEntityName());
	}

	/** Appends the sort to its entity's list, unless that column is there already. */
	public void addSort(ContextSortElement sort) {
		List<ContextSortElement> list = sorts.computeIfAbsent(sort.getName().getEntity(), k -> new ArrayList<>());
		for (ContextSortElement s : list)
			if (s.getName().equals(sort.getName()))
				return;
		list.add(sort);
	}

	/** Replaces the entity's list of sorts. */
	public void addSort(EntityName entityName, ContextSortElement[] sortElements) {
		sorts.put(entityName.getName(), new ArrayList<>(List.of(sortElements)));
	}

	public List<ContextSortElement> getSorts(String entity) {
		return sorts.getOrDefault(entity, List.of());
	}

	public ContextElement getContextLang1Ch() {
		return new ContextElement(new MtName("$LANG1"), lang1);
	}

	public ContextElement getContextLang2Ch() {
		return new ContextElement(new MtName("$LANG2"), lang2);
	}

	@Override
	public Object clone() {
		try {
			Context c = (Context) super.clone();
			c.elements = new LinkedHashMap<>(elements);
			c.filters = new LinkedHashMap<>(filters);
			c.sorts = new LinkedHashMap<>();
			for (Map.Entry<String, List<ContextSortElement>> e : sorts.entrySet())
				c.sorts.put(e.getKey(), new ArrayList<>(e.getValue()));
			return c;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}
}
