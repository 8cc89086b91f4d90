/**
 * Stand-in for the BH framework's column names of BHQUER, the registered queries.
 */
package meldedex.bh.framework.db;

public class BHQUER extends AbstractDB {

	public static MtKeyName K01_CDQUERYX = new MtKeyName("BHQUER.CDQUERYX");

	public static MtName ANDENTITA = new MtName("BHQUER.ANDENTITA");

	public static MtName ANDESCRI = new MtName("BHQUER.ANDESCRI");

	public static MtName ANQUERYX = new MtName("BHQUER.ANQUERYX");
}
