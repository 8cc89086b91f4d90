package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;

/**
 * Column names for entity PECEMA, the payslip header of an employee per pay period. Each string is
 * the table name, a dot, then the column.
 */
public class PECEMA extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PECEMA.CDAZIEND");

	public static MtKeyName K02_CDDIPEND = new MtKeyName("PECEMA.CDDIPEND");

	public static MtKeyName K03_CLPERRIF = new MtKeyName("PECEMA.CLPERRIF");

}
