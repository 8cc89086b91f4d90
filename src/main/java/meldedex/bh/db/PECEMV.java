package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

/**
 * Column names for entity PECEMV, the payslip net amounts, competences and deductions.
 * Each string is the table name, a dot, then the column.
 */
public class PECEMV extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PECEMV.CDAZIEND");

	public static MtKeyName K02_CDDIPEND = new MtKeyName("PECEMV.CDDIPEND");

	public static MtKeyName K03_CLPERRIF = new MtKeyName("PECEMV.CLPERRIF");

	public static MtName CLDATPAG = new MtName("PECEMV.CLDATPAG");

	public static MtName IMNETMES = new MtName("PECEMV.IMNETMES");

	public static AbstractDB _MTREF = new PECEMV();

}
