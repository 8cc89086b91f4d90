package meldedex.bh.db;

import meldedex.bh.framework.db.AbstractDB;

/**
 * Entity PESOCI, the company settings.
 */
public class PESOCI extends AbstractDB {

	public static AbstractDB _MTREF = new PESOCI();

}
