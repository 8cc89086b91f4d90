package meldedex.bh.js.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.MtKeyName;

/**
 * Column names for entity JSDUAI2, the employees that each user may authorize, per application.
 * Each string is the table name, a dot, then the column.
 */
public class JSDUAI2 extends AbstractDB {

	public static MtKeyName K03_CDAZIEND = new MtKeyName("JSDUAI2.CDAZIEND");

	public static MtKeyName K04_CDDIPEND = new MtKeyName("JSDUAI2.CDDIPEND");

	public static AbstractDB _MTREF = new JSDUAI2();

}
