/**
 * Stand-in for the eSipert web-service error entry: the code of one error that a service found in
 * its input (a message code of the messages table).
 */
package meldedex.esipert.server.ws.wrk.comuni;

public class ErroriGenerati {

	private String codiceErrore;

	public String getCodiceErrore() {
		return codiceErrore;
	}

	public void setCodiceErrore(String codiceErrore) {
		this.codiceErrore = codiceErrore;
	}
}
