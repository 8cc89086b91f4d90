/**
 * Stand-in for the BH framework's base of the column-name classes: each subclass stands for the
 * entity named like the class.
 */
package meldedex.bh.framework.db;

public abstract class AbstractDB {

	public MtName getMtRef() {
		return new MtName(getClass().getSimpleName());
	}
}
