package meldedex.bh.framework.db;

/**
 * Stand-in for the BH framework's name of a key column: an MtName.
 */
public class MtKeyName extends MtName {

	public MtKeyName(String name) {
		super(name);
	}
}
