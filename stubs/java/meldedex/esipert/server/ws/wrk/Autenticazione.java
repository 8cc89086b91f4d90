/**
 * Stand-in for the eSipert web-service authentication block: the calling user.
 */
package meldedex.esipert.server.ws.wrk;

public class Autenticazione {

	private String user;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}
}
