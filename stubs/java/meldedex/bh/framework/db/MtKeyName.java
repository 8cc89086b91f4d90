/**
 * Stand-in for the BH framework's name of a key column: an MtName.
 */
package meldedex.bh.framework.db;

public class MtKeyName extends MtName {

	public MtKeyName(String name) {
		super(name);
	}
}
