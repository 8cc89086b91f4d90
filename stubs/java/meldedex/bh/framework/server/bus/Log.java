/**
 * Stand-in for the BH framework's log of a call: lines go to standard error.
 */
package meldedex.bh.framework.server.bus;

public class Log {

	public void info(String s) {
		System.err.println("[info] " + s);
	}

	public void debug(String s) {
		System.err.println("[debug] " + s);
	}

	public void error(String s) {
		System.err.println("[error] " + s);
	}

	public void error(String s, Throwable t) {
		System.err.println("[error] " + s + " " + t);
	}
}
