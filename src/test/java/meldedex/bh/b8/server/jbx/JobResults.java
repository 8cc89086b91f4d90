package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * What the job tests read back: envelope columns, warning and error codes, and table rows.
 */
class JobResults {

	/** The values of one envelope column, one per row of its entity ("null" when not set). */
	static List<String> column(DocommandJBX d, String name) {
		EntityDATACommand edc = d.envelope().mtgets(new MtName(name), null);
		List<String> values = new ArrayList<>();
		for (int i = 0; i < edc.getNumRows(); i++)
			values.add(String.valueOf(edc.getRow(i).get(new MtName(name))));
		return values;
	}

	static List<Integer> codes(List<? extends BHError> list) {
		return list.stream().map(BHError::getCodiceErrore).collect(Collectors.toList());
	}

	/** The rows of a query, each its columns joined by "|" (null as ""). */
	static List<String> rows(String url, String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url); ResultSet rs = c.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					sb.append(i > 1 ? "|" : "").append(rs.getString(i) == null ? "" : rs.getString(i));
				rows.add(sb.toString());
			}
		}
		return rows;
	}
}
