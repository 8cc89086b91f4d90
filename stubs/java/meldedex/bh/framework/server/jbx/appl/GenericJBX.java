/**
 * Stand-in for the BH framework's base of a JBX class: the call's DO() object and the lifecycle
 * methods that the host calls, empty unless the class overrides them.
 */
package meldedex.bh.framework.server.jbx.appl;

import meldedex.bh.framework.server.bus.Log;
import meldedex.bh.framework.server.context.Context;

public abstract class GenericJBX {

	private DocommandJBX docommand;

	public DocommandJBX DO() {
		return docommand;
	}

	public void setDocommandJBX(DocommandJBX docommand) {
		this.docommand = docommand;
	}

	public Log log() {
		return docommand.log();
	}

	public void add(Context context) {
	}

	public void retrieve(Context context) {
	}

	public void init(Context context) {
	}

	public void insert(Context context) {
	}

	public void update(Context context) {
	}

	public void delete(Context context) {
	}

	public void save(Context context) {
	}

	public void query(Context context) {
	}
}
