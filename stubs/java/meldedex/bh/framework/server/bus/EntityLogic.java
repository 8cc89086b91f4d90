/**
 * Stand-in for the BH framework's business logic of any entity: it writes the envelope row that a
 * context identifies to the entity's table. A database error becomes a BHError on the bus, with
 * the database's message as its text. Inserts and updates stamp today's date (yyyymmdd) in CLDATUPD
 * where the table has that column.
 */
package meldedex.bh.framework.server.bus;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.jbu.JavaBusinessLogic;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EntityLogic extends JavaBusinessLogic {

	private final Bus bus;
	private final String entita;

	EntityLogic(Bus bus, String entita) {
		super(null);
		this.bus = bus;
		this.entita = entita;
	}

	public void insert(Context ctx) {
		List<String> colonne = new ArrayList<>();
		List<Object> valori = new ArrayList<>();
		campi(ctx, colonne, valori);
		timbra(colonne, valori);
		esegui("INSERT INTO " + tabella() + " (" + String.join(", ", colonne) + ") VALUES ("
				+ "?, ".repeat(colonne.size()).replaceAll(", $", "") + ")", valori);
	}

	/** Updates the table row with the key fields of the envelope row, or inserts it. */
	public void save(Context ctx) {
		List<String> colonne = new ArrayList<>();
		List<Object> valori = new ArrayList<>();
		campi(ctx, colonne, valori);
		timbra(colonne, valori);
		List<String> chiave = bus.mtengine().chiavePrimaria(tabella());
		List<String> set = new ArrayList<>();
		List<String> where = new ArrayList<>();
		List<Object> valoriSet = new ArrayList<>();
		List<Object> valoriWhere = new ArrayList<>();
		for (int i = 0; i < colonne.size(); i++) {
			(chiave.contains(colonne.get(i)) ? where : set).add(colonne.get(i) + " = ?");
			(chiave.contains(colonne.get(i)) ? valoriWhere : valoriSet).add(valori.get(i));
		}
		valoriSet.addAll(valoriWhere);
		if (set.isEmpty() || where.isEmpty() || esegui("UPDATE " + tabella() + " SET " + String.join(", ", set)
				+ " WHERE " + String.join(" AND ", where), valoriSet) == 0)
			insert(ctx);
	}

	/** Deletes the table row with the key fields of the envelope row. */
	public void delete(Context ctx) {
		List<String> colonne = new ArrayList<>();
		List<Object> valori = new ArrayList<>();
		campi(ctx, colonne, valori);
		List<String> chiave = bus.mtengine().chiavePrimaria(tabella());
		List<String> where = new ArrayList<>();
		List<Object> valoriWhere = new ArrayList<>();
		for (int i = 0; i < colonne.size(); i++) {
			if (chiave.isEmpty() || chiave.contains(colonne.get(i))) {
				where.add(colonne.get(i) + " = ?");
				valoriWhere.add(valori.get(i));
			}
		}
		esegui("DELETE FROM " + tabella() + " WHERE " + String.join(" AND ", where), valoriWhere);
	}

	private String tabella() {
		return bus.mtengine().tabella(entita);
	}

	/** The fields of the envelope row of ctx that are columns of the table. */
	private void campi(Context ctx, List<String> colonne, List<Object> valori) {
		EntityDATACommand edc = bus.envelope().mtgets(new MtName(entita + ".X"), ctx);
		if (edc.getNumRows() == 0)
			return;
		EntityDATArow riga = edc.getRow(edc.getNumRows() - 1);
		for (Map.Entry<String, Object> e : riga.getValues().entrySet()) {
			String colonna = new MtName(e.getKey()).getColumn();
			if (bus.mtengine().colonne(tabella()).containsKey(colonna)) {
				colonne.add(colonna);
				valori.add(e.getValue() == null ? null : e.getValue().toString());
			}
		}
	}

	/** Sets CLDATUPD of a row to write to today's date, where the table has that column. */
	private void timbra(List<String> colonne, List<Object> valori) {
		if (colonne.isEmpty() || !bus.mtengine().colonne(tabella()).containsKey("CLDATUPD"))
			return;
		String oggi = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		int i = colonne.indexOf("CLDATUPD");
		if (i < 0) {
			colonne.add("CLDATUPD");
			valori.add(oggi);
		} else
			valori.set(i, oggi);
	}

	private int esegui(String sql, List<Object> valori) {
		try (PreparedStatement ps = bus.mtengine().prepara(sql, valori)) {
			return ps.executeUpdate();
		} catch (SQLException e) {
			BHError bherror = new BHError(e.getErrorCode());
			bherror.addRowTextDebug(sql);
			bus.errorSet(bherror);
			bherror.setTesto(e.getMessage());
			return 0;
		}
	}
}
