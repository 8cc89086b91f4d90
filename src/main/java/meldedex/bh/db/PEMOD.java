package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

/**
 * Column names for entity PEMOD, the descriptions of the payslip, TFR and balance elements.
 * Each string is the table name, a dot, then the column.
 */
public class PEMOD extends AbstractDB {

	public static MtKeyName K04_CDTABLEX = new MtKeyName("PEMOD.CDTABLEX");

	public static MtName ANDESCRI = new MtName("PEMOD.ANDESCRI");

	public static AbstractDB _MTREF = new PEMOD();

}
