/**
 * Stand-in for the key of one trip given to the travel authorization service: its protocol, the
 * authorizer's note and the state the caller sends with it.
 */
package meldedex.esipert.server.riusabili.tr;

public class WebServiceAutorizzazioneKey {

	private String sProtocollo;
	private String sNote;
	private String stato;

	public String getSProtocollo() {
		return sProtocollo;
	}

	public void setSProtocollo(String sProtocollo) {
		this.sProtocollo = sProtocollo;
	}

	public String getSNote() {
		return sNote;
	}

	public void setSNote(String sNote) {
		this.sNote = sNote;
	}

	public void setStato(String stato) {
		this.stato = stato;
	}
}
