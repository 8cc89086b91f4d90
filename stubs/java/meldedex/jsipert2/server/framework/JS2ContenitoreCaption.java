/**
 * Stand-in for the JS2 container of captions: texts by code, filled by the subclass.
 */
package meldedex.jsipert2.server.framework;

import java.util.Hashtable;

public class JS2ContenitoreCaption {

	protected Hashtable c = new Hashtable();

	public Object getCaption(int code) {
		return c.get(Integer.valueOf(code));
	}
}
