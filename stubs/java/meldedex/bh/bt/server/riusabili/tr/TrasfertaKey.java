/**
 * Stand-in for the travel module's key of a trip: its protocol.
 */
package meldedex.bh.bt.server.riusabili.tr;

public class TrasfertaKey {

	private String protocollo;

	public String getProtocollo() {
		return protocollo;
	}

	public void setProtocollo(String protocollo) {
		this.protocollo = protocollo;
	}
}
