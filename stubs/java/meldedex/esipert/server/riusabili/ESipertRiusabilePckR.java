/**
 * Stand-in for the base of the eSipert reusable services: the caller's user and session, and the
 * database access that the stand-in services share. A database error sets utente.errore.
 */
package meldedex.esipert.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.utility.GestioneListeArea;
import meldedex.esipert.utility.GestioneListeFiltri;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractList;
import java.util.ArrayList;

public class ESipertRiusabilePckR {

	protected String io;
	protected WebSipertServerUtente utente;
	protected SessioneESipert sessione;
	protected ESipertAreaOutputDB areaOutputChiamante;
	protected GestioneListeFiltri gl = new GestioneListeFiltri(new GestioneListeArea());

	public ESipertRiusabilePckR(WebSipertServerUtente u, SessioneESipert sessione) {
		this(u, sessione, null);
	}

	public ESipertRiusabilePckR(WebSipertServerUtente u, SessioneESipert sessione, ESipertAreaOutputDB areaOutputChiamante) {
		this.utente = u;
		this.sessione = sessione;
		this.areaOutputChiamante = areaOutputChiamante;
		io = getClass().getSimpleName();
	}

	public WebSipertServerUtente getWebSipertServerUtente() {
		return utente;
	}

	/** Rows of a query, each an ArrayList of its cells as text ("" for null), values as parameters. */
	protected AbstractList leggi(String sql, Object... valori) {
		AbstractList righe = new ArrayList();
		try (PreparedStatement ps = prepara(sql, valori); ResultSet rs = ps.executeQuery()) {
			int n = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				ArrayList riga = new ArrayList();
				for (int i = 1; i <= n; i++)
					riga.add(rs.getString(i) == null ? "" : rs.getString(i));
				righe.add(riga);
			}
		} catch (SQLException e) {
			utente.errore = e.getErrorCode() == 0 ? -1 : e.getErrorCode();
		}
		return righe;
	}

	/** Runs an INSERT, UPDATE or DELETE; gives the rows touched, or -1 on a database error. */
	protected int esegui(String sql, Object... valori) {
		try (PreparedStatement ps = prepara(sql, valori)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			utente.errore = e.getErrorCode() == 0 ? -1 : e.getErrorCode();
			return -1;
		}
	}

	private PreparedStatement prepara(String sql, Object... valori) throws SQLException {
		PreparedStatement ps = sessione.getConnection().prepareStatement(sql);
		for (int i = 0; i < valori.length; i++)
			ps.setObject(i + 1, valori[i]);
		return ps;
	}
}
