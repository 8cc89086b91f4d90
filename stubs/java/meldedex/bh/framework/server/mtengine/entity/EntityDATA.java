/**
 * Stand-in for the BH framework's description of the data read: the index of its description
 * column.
 */
package meldedex.bh.framework.server.mtengine.entity;

public class EntityDATA {

	private final int colDescription;

	public EntityDATA(int colDescription) {
		this.colDescription = colDescription;
	}

	public int getColDescription() {
		return colDescription;
	}
}
