package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;

/**
 * Column names for entity PECEMF, the holiday and leave status of an employee per pay period. Each
 * string is the table name, a dot, then the column.
 */
public class PECEMF extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PECEMF.CDAZIEND");

	public static MtKeyName K02_CDDIPEND = new MtKeyName("PECEMF.CDDIPEND");

	public static MtKeyName K03_CLPERRIF = new MtKeyName("PECEMF.CLPERRIF");

	public static AbstractDB _MTREF = new PECEMF();

}
