/**
 * Stand-in for the eSipert session: it hands the services the database connection of the call.
 */
package meldedex.esipert.server.framework;

import java.sql.Connection;

public class SessioneESipert {

	private final Connection connection;

	public SessioneESipert(Connection connection) {
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}
}
