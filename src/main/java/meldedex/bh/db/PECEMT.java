package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

/**
 * Column names for entity PECEMT, the TFR amounts.
 * Each string is the table name, a dot, then the column.
 */
public class PECEMT extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PECEMT.CDAZIEND");

	public static MtKeyName K02_CDDIPEND = new MtKeyName("PECEMT.CDDIPEND");

	public static MtName IMTFRANC = new MtName("PECEMT.IMTFRANC");

	public static MtName IMTFRANP = new MtName("PECEMT.IMTFRANP");

	public static MtName IMTFRANT = new MtName("PECEMT.IMTFRANT");

	public static MtName IMTFRDLQ = new MtName("PECEMT.IMTFRDLQ");

	public static MtName IMTFRRIV = new MtName("PECEMT.IMTFRRIV");

	public static AbstractDB _MTREF = new PECEMT();

}
