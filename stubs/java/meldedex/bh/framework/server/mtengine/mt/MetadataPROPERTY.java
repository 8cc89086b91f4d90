package meldedex.bh.framework.server.mtengine.mt;

import meldedex.bh.framework.db.MtName;

/**
 * Stand-in for the BH framework's metadata of a column that exists: its name and SQL type.
 */
public class MetadataPROPERTY {

	private final MtName name;
	private final String sqlType;

	public MetadataPROPERTY(MtName name, String sqlType) {
		this.name = name;
		this.sqlType = sqlType;
	}

	public MtName getName() {
		return name;
	}

	public String getSqlType() {
		return sqlType;
	}
}
