package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;

/**
 * Column names for entity PECEMO, the payslip items.
 * Each string is the table name, a dot, then the column.
 */
public class PECEMO extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PECEMO.CDAZIEND");

	public static MtKeyName K02_CDDIPEND = new MtKeyName("PECEMO.CDDIPEND");

	public static MtKeyName K03_CLPERRIF = new MtKeyName("PECEMO.CLPERRIF");

	public static AbstractDB _MTREF = new PECEMO();

}
