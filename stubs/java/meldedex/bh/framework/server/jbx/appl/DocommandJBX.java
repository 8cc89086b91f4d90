/**
 * Stand-in for the BH framework's object of one call that a JBX reaches with DO(): its bus,
 * envelope and log, and the language and context the host gave it.
 */
package meldedex.bh.framework.server.jbx.appl;

import meldedex.bh.framework.server.bus.Bus;
import meldedex.bh.framework.server.bus.Log;
import meldedex.bh.framework.server.bus.SecurityInfo;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.envelope.Envelope;

import java.sql.Connection;

public class DocommandJBX {

	private final Envelope envelope;
	private final Log log = new Log();
	private final Bus bus;
	private final String lang1;
	private final String lang2;
	private Context context;

	public DocommandJBX(Connection con, String service, SecurityInfo securityInfo, String lang1, String lang2) {
		this.envelope = new Envelope(service);
		this.lang1 = lang1;
		this.lang2 = lang2;
		this.bus = new Bus(this, con, securityInfo);
	}

	public Bus bus() {
		return bus;
	}

	public Envelope envelope() {
		return envelope;
	}

	public Log log() {
		return log;
	}

	public Context newContext() {
		return new Context(lang1, lang2);
	}

	/** The context of the call, as the JBX left it. */
	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
