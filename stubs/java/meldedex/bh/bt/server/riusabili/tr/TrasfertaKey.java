package meldedex.bh.bt.server.riusabili.tr;

/**
 * Stand-in for the travel module's key of a trip: its protocol.
 */
public class TrasfertaKey {

	private String protocollo;

	public String getProtocollo() {
		return protocollo;
	}

	public void setProtocollo(String protocollo) {
		this.protocollo = protocollo;
	}
}
