/**
 * Stand-in for the BH framework's metadata of a column that exists: its name and SQL type, and
 * whether it is the start (I) or end (F) of validity of an entity kept with Cezanne history.
 */
package meldedex.bh.framework.server.mtengine.mt;

import meldedex.bh.framework.db.MtName;

public class MetadataPROPERTY {

	private final MtName name;
	private final String sqlType;
	private final String dataCezanne;

	public MetadataPROPERTY(MtName name, String sqlType, String dataCezanne) {
		this.name = name;
		this.sqlType = sqlType;
		this.dataCezanne = dataCezanne;
	}

	public boolean isCezanne_DateStart() {
		return "I".equals(dataCezanne);
	}

	public boolean isCezanne_DateEnd() {
		return "F".equals(dataCezanne);
	}

	public MtName getName() {
		return name;
	}

	public String getSqlType() {
		return sqlType;
	}
}
