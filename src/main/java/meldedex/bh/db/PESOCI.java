package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

/**
 * Column names for entity PESOCI, the company settings. Each string is the table name, a dot, then
 * the column.
 */
public class PESOCI extends AbstractDB {

	public static MtKeyName K01_CDAZIEND = new MtKeyName("PESOCI.CDAZIEND");

	public static MtName FLPRESEN = new MtName("PESOCI.FLPRESEN");

	public static MtName FLVERTIM = new MtName("PESOCI.FLVERTIM");

	public static AbstractDB _MTREF = new PESOCI();

	public static EntityName ENTITY_NAME = new EntityName("PESOCI");

	public static MtKeyName[] _MTREF_KEY_UNIQUE = { K01_CDAZIEND };

}
