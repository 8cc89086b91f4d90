/*
 * Declares the PEMNOT entity's columns as shared static constants, each holding the column name
 * prefixed with "PEMNOT.". The MtKeyName constants are gathered into _MTREF_KEY_UNIQUE, while
 * _MTREF and ENTITY_NAME supply a shared instance of the class and the entity's name.
 */
package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;

public class PEMNOT extends AbstractDB {

	/**
	 * The key names are numbered K01 to K04, and _MTREF_KEY_UNIQUE lists them in that order.
	 */
	public static MtKeyName K01_IDNOTIFI = new MtKeyName("PEMNOT.IDNOTIFI");

	public static MtKeyName K02_UTCODE = new MtKeyName("PEMNOT.UTCODE");

	public static MtKeyName K03_CLINIVAL = new MtKeyName("PEMNOT.CLINIVAL");

	public static MtKeyName K04_CDTIPNOT = new MtKeyName("PEMNOT.CDTIPNOT");

	public static MtName CDLIVUTE = new MtName("PEMNOT.CDLIVUTE");

	public static MtName CDCAUSAL = new MtName("PEMNOT.CDCAUSAL");

	public static MtName CDAZIEND = new MtName("PEMNOT.CDAZIEND");

	public static MtName CDDIPEND = new MtName("PEMNOT.CDDIPEND");

	public static MtName CLFINVAL = new MtName("PEMNOT.CLFINVAL");

	public static MtName NRDURATA = new MtName("PEMNOT.NRDURATA");

	public static MtName CDDURATA = new MtName("PEMNOT.CDDURATA");

	public static MtName CLDATADA = new MtName("PEMNOT.CLDATADA");

	public static MtName CLDATAAL = new MtName("PEMNOT.CLDATAAL");

	public static MtName MTORADAX = new MtName("PEMNOT.MTORADAX");

	public static MtName MTORAAXX = new MtName("PEMNOT.MTORAAXX");

	/**
	 * This holds the same string as K04_CDTIPNOT, so the column can be reached both as a key name
	 * and as a plain field name.
	 */
	public static MtName CDTIPNOT = new MtName("PEMNOT.CDTIPNOT");

	public static MtName ANMESSAG = new MtName("PEMNOT.ANMESSAG");

	public static MtName ANTITOLO = new MtName("PEMNOT.ANTITOLO");

	public static MtName FLREADXX = new MtName("PEMNOT.FLREADXX");

	public static MtName CLTIMUPD = new MtName("PEMNOT.CLTIMUPD");

	public static MtName CLDATUPD = new MtName("PEMNOT.CLDATUPD");

	public static MtName ANNOTAUT = new MtName("PEMNOT.ANNOTAUT");

	public static MtName CDPROTOC = new MtName("PEMNOT.CDPROTOC");

	/**
	 * Static fields initialize from top to bottom. When this instance is built, every name
	 * constant above is set, but ENTITY_NAME and _MTREF_KEY_UNIQUE are still null.
	 */
	public static AbstractDB _MTREF = new PEMNOT();

	public static EntityName ENTITY_NAME = new EntityName("PEMNOT");

	public static MtKeyName[] _MTREF_KEY_UNIQUE = { K01_IDNOTIFI, K02_UTCODE, K03_CLINIVAL, K04_CDTIPNOT };

}
