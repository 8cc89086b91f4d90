/**
 * Stand-in for the eSipert server's user of a call: the requested security module and the error
 * code that its services set (0 when none).
 */
package meldedex.esipert.server.framework;

public class WebSipertServerUtente {

	public Richiesta richiesta = new Richiesta();

	public int errore;

	public static class Richiesta {
		public String sCodModScudo = "";
	}
}
