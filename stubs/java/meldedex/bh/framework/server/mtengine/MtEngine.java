/**
 * Stand-in for the BH framework's metadata engine over the H2 database of the call. Entity E is
 * table E, else E_W, else E_R. Values are handed out as text ("" for SQL NULL). A context element
 * E.C narrows a read of E on column C; a bare C does so only where C is in E's primary key.
 */
package meldedex.bh.framework.server.mtengine;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.BHQUER;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.context.ContextFilterElement;
import meldedex.bh.framework.server.context.ContextSortElement;
import meldedex.bh.framework.server.envelope.Envelope;
import meldedex.bh.framework.server.mtengine.entity.Entity;
import meldedex.bh.framework.server.mtengine.entity.EntityDATA;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.bh.framework.server.mtengine.mt.MetadataPROPERTY;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MtEngine {

	private static final Pattern COLONNA = Pattern.compile("\\[\\s*([^\\]]*?)\\s*\\]");

	private final Connection con;
	private final Envelope envelope;
	private final Map<String, String[]> queryCache = new HashMap<>();

	public MtEngine(Connection con, Envelope envelope) {
		this.con = con;
		this.envelope = envelope;
	}

	public EntityDATACommand mtgetsNO_ENV(MtName name, Context ctx) {
		return leggi(entita(name), ctx);
	}

	public EntityDATACommand mtgetsNO_ENV(AbstractDB db, Context ctx) {
		return leggi(db.getMtRef().toString(), ctx);
	}

	/** Reads like mtgetsNO_ENV and loads the rows into the envelope as the entity's rows. */
	public EntityDATACommand mtgets(MtName name, Context ctx) {
		String entita = entita(name);
		EntityDATACommand edc = leggi(entita, ctx);
		if (edc != null) {
			List<EntityDATArow> righe = new ArrayList<>();
			for (int i = 0; i < edc.getNumRows(); i++)
				righe.add(edc.getRow(i));
			envelope.setRighe(entita, righe);
		}
		return edc;
	}

	public EntityDATACommand mtgets(MtName[] names, Context ctx) {
		return mtgets(names[0], ctx);
	}

	/** The column of the first row read, or null when there is none. */
	public Object mtget(MtName name, Context ctx) {
		EntityDATACommand edc = mtgetsNO_ENV(name, ctx);
		return edc == null || edc.getNumRows() == 0 ? null : edc.getRow(0).get(name);
	}

	public Entity exist(MtName name) {
		String entita = entita(name);
		String tabella = tabella(entita);
		if (tabella == null || (name.getEntity() != null && !colonne(tabella).containsKey(name.getColumn())))
			return null;
		List<MtName> nomi = new ArrayList<>();
		for (String c : colonne(tabella).keySet())
			nomi.add(new MtName(entita + "." + c));
		boolean storico = !esegui("SELECT 1 FROM BHCEZA WHERE ANENTITA = ?", List.of(entita)).isEmpty();
		return new Entity(new EntityName(entita), nomi.toArray(new MtName[0]), storico);
	}

	public MetadataPROPERTY propertyMT(MtName name) {
		String tabella = tabella(name.getEntity());
		if (tabella == null || !colonne(tabella).containsKey(name.getColumn()))
			return null;
		List<List<Object>> data = esegui("SELECT CDTIPDAT FROM BHCEZA WHERE ANENTITA = ? AND ANCOLONN = ?",
				List.of(name.getEntity(), name.getColumn()));
		return new MetadataPROPERTY(name, colonne(tabella).get(name.getColumn()), data.isEmpty() ? null : (String) data.get(0).get(0));
	}

	public void removeEntityDATA(MtName name) {
		envelope.removeEntityDATA(name);
	}

	/** Puts the query texts of the envelope's BHQUER rows in the query cache, by key. */
	public void copy2cache(MtName name) {
		EntityDATACommand edc = envelope.mtgets(name, null);
		for (int i = 0; i < edc.getNumRows(); i++) {
			EntityDATArow r = edc.getRow(i);
			queryCache.put(String.valueOf(r.get(BHQUER.K01_CDQUERYX)),
					new String[] { (String) r.get(BHQUER.ANQUERYX), (String) r.get(BHQUER.ANDENTITA) });
		}
	}

	/**
	 * Runs the query registered under the key: the cached text, else the BHQUER row. :NAME is bound
	 * to context element key.NAME; result columns are named ENTITY.COLUMN, where ENTITY is the
	 * query's ANDENTITA, or the key. A SELECT that finds nothing gives -1 rows (what the directory
	 * checks); a statement other than a SELECT is executed and gives no rows.
	 */
	public EntityDATACommand executeQuery(Context ctx, String key) {
		String[] query = queryCache.get(key);
		if (query == null) {
			List<List<Object>> righe = esegui("SELECT ANQUERYX, ANDENTITA FROM BHQUER WHERE CDQUERYX = ?", List.of(key));
			if (righe.isEmpty())
				return null;
			query = new String[] { (String) righe.get(0).get(0), (String) righe.get(0).get(1) };
		}
		String etichetta = query[1] == null || query[1].trim().isEmpty() ? key : query[1].trim();
		List<Object> valori = new ArrayList<>();
		String sql = parametri(query[0], key, ctx, valori);
		try (PreparedStatement ps = prepara(sql, valori)) {
			if (!ps.execute())
				return new EntityDATACommand(List.of(), null);
			try (ResultSet rs = ps.getResultSet()) {
				EntityDATACommand edc = new EntityDATACommand(righe(rs, etichetta), null);
				edc.nessunaRiga = true;
				return edc;
			}
		} catch (SQLException e) {
			throw new IllegalStateException("query " + key + ": " + e.getMessage(), e);
		}
	}

	/** The physical table of the entity (E, E_W or E_R), or null when none exists. */
	public String tabella(String entita) {
		if (entita == null)
			return null;
		for (String t : new String[] { entita, entita + "_W", entita + "_R" })
			if (!colonne(t).isEmpty())
				return t;
		return null;
	}

	/** Column names and SQL types of a table, in order; empty when the table does not exist. */
	public LinkedHashMap<String, String> colonne(String tabella) {
		LinkedHashMap<String, String> colonne = new LinkedHashMap<>();
		try (ResultSet rs = con.getMetaData().getColumns(null, null, tabella, null)) {
			while (rs.next())
				colonne.put(rs.getString("COLUMN_NAME"), rs.getString("TYPE_NAME"));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return colonne;
	}

	public List<String> chiavePrimaria(String tabella) {
		List<String> chiave = new ArrayList<>();
		try (ResultSet rs = con.getMetaData().getPrimaryKeys(null, null, tabella)) {
			while (rs.next())
				chiave.add(rs.getString("COLUMN_NAME"));
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return chiave;
	}

	/**
	 * The entity of a name; for a bare name, the entity whose one-column primary key it is, a master
	 * table (E_R, such as the company table for CDAZIEND) before the others, in name order.
	 */
	private String entita(MtName name) {
		if (name.getEntity() != null)
			return name.getEntity();
		String trovata = null;
		try (ResultSet rs = con.getMetaData().getTables(null, "PUBLIC", null, new String[] { "TABLE" })) {
			while (rs.next()) {
				String t = rs.getString("TABLE_NAME");
				if (chiavePrimaria(t).equals(List.of(name.getColumn()))) {
					if (t.endsWith("_R"))
						return t.substring(0, t.length() - 2);
					trovata = trovata == null ? t.replaceAll("_W$", "") : trovata;
				}
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		return trovata;
	}

	private EntityDATACommand leggi(String entita, Context ctx) {
		String tabella = tabella(entita);
		if (tabella == null)
			return null;
		LinkedHashMap<String, String> colonne = colonne(tabella);
		List<String> chiaveTabella = chiavePrimaria(tabella);
		Map<String, Object> uguali = new LinkedHashMap<>();
		for (ContextElement e : ctx.getElements()) {
			MtName n = e.getName();
			if (colonne.containsKey(n.getColumn()) && (entita.equals(n.getEntity())
					|| (n.getEntity() == null && chiaveTabella.contains(n.getColumn())
							&& ctx.getValue(new MtName(entita + "." + n.getColumn())) == null)))
				uguali.put(n.getColumn(), valore(e.getValue()));
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM " + tabella);
		List<Object> valori = new ArrayList<>();
		String unione = " WHERE ";
		for (Map.Entry<String, Object> u : uguali.entrySet()) {
			sql.append(unione).append(u.getKey()).append(" = ?");
			valori.add(u.getValue());
			unione = " AND ";
		}
		ContextFilter filtro = ctx.getFilter(new EntityName(entita));
		if (filtro != null) {
			for (ContextFilterElement f : filtro.getElements()) {
				Matcher m = COLONNA.matcher(f.getText());
				StringBuilder testo = new StringBuilder();
				while (m.find())
					m.appendReplacement(testo, Matcher.quoteReplacement(new MtName(m.group(1)).getColumn()));
				m.appendTail(testo);
				sql.append(unione).append("(").append(testo).append(")");
				valori.addAll(f.getValues());
				unione = " AND ";
			}
		}
		String ordine = " ORDER BY ";
		for (ContextSortElement s : ctx.getSorts(entita)) {
			sql.append(ordine).append(s.getName().getColumn()).append(s.isAscending() ? " ASC" : " DESC");
			ordine = ", ";
		}
		int descrizione = 0;
		List<String> chiave = chiavePrimaria(tabella);
		for (String c : colonne.keySet()) {
			if (!chiave.contains(c))
				break;
			descrizione++;
		}
		try (PreparedStatement ps = prepara(sql.toString(), valori); ResultSet rs = ps.executeQuery()) {
			return new EntityDATACommand(righe(rs, entita), new EntityDATA(descrizione));
		} catch (SQLException e) {
			throw new IllegalStateException(sql + ": " + e.getMessage(), e);
		}
	}

	private static Object valore(Object o) {
		return o instanceof String || o instanceof Number ? o : o == null ? null : o.toString();
	}

	private List<EntityDATArow> righe(ResultSet rs, String entita) throws SQLException {
		List<EntityDATArow> righe = new ArrayList<>();
		ResultSetMetaData md = rs.getMetaData();
		while (rs.next()) {
			EntityDATArow r = new EntityDATArow();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				Object o = rs.getObject(i);
				r.put(entita + "." + md.getColumnLabel(i),
						o == null ? "" : o instanceof BigDecimal ? ((BigDecimal) o).toPlainString() : o.toString());
			}
			righe.add(r);
		}
		return righe;
	}

	/** Replaces each :NAME outside quotes with a parameter bound to context element key.NAME. */
	private static String parametri(String testo, String key, Context ctx, List<Object> valori) {
		StringBuilder sql = new StringBuilder();
		boolean virgolette = false;
		for (int i = 0; i < testo.length(); i++) {
			char c = testo.charAt(i);
			if (c == '\'')
				virgolette = !virgolette;
			if (c == ':' && !virgolette && i + 1 < testo.length() && Character.isLetter(testo.charAt(i + 1))) {
				int j = i + 1;
				while (j < testo.length() && (Character.isLetterOrDigit(testo.charAt(j)) || testo.charAt(j) == '_'))
					j++;
				ContextElement e = ctx.getValue(new MtName(key + "." + testo.substring(i + 1, j)));
				valori.add(e == null ? null : valore(e.getValue()));
				sql.append('?');
				i = j - 1;
			} else
				sql.append(c);
		}
		return sql.toString();
	}

	public List<List<Object>> esegui(String sql, List<Object> valori) {
		try (PreparedStatement ps = prepara(sql, valori); ResultSet rs = ps.executeQuery()) {
			List<List<Object>> righe = new ArrayList<>();
			while (rs.next()) {
				List<Object> r = new ArrayList<>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					r.add(rs.getObject(i));
				righe.add(r);
			}
			return righe;
		} catch (SQLException e) {
			throw new IllegalStateException(sql + ": " + e.getMessage(), e);
		}
	}

	public PreparedStatement prepara(String sql, List<Object> valori) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < valori.size(); i++)
			ps.setObject(i + 1, valori.get(i));
		return ps;
	}
}
