package meldedex.bh.js.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtKeyName;

/**
 * Column names for entity JSDUAI2, the employees that each user may authorize, per application.
 * Each string is the table name, a dot, then the column.
 */
public class JSDUAI2 extends AbstractDB {

	public static MtKeyName K01_UT_CODE = new MtKeyName("JSDUAI2.UT_CODE");

	public static MtKeyName K02_APPL_COD = new MtKeyName("JSDUAI2.APPL_COD");

	public static MtKeyName K03_CDAZIEND = new MtKeyName("JSDUAI2.CDAZIEND");

	public static MtKeyName K04_CDDIPEND = new MtKeyName("JSDUAI2.CDDIPEND");

	public static AbstractDB _MTREF = new JSDUAI2();

	public static EntityName ENTITY_NAME = new EntityName("JSDUAI2");

	public static MtKeyName[] _MTREF_KEY_UNIQUE = { K01_UT_CODE, K02_APPL_COD, K03_CDAZIEND, K04_CDDIPEND };

}
