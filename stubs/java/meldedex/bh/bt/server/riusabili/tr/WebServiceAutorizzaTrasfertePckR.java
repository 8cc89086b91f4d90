/**
 * Stand-in for the travel authorization service: authorizes (A) or refuses (N) the trip requests
 * (P) or expense reports (C) given by protocol, on the trips table BTTRAS: a trip waiting for
 * authorization (STATO I) gets STATO A or D, the authorizer in UTCODAUT and the note in ANNOTAUT.
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.tr.WebServiceAutorizzazioneKey;

import java.util.AbstractList;

public class WebServiceAutorizzaTrasfertePckR extends ESipertRiusabilePckR {

	/** No trip with that protocol. */
	public static final String ERR_NON_TROVATA = "7101";
	/** The trip is not of the kind being authorized (a trip request given as expense report, or the reverse). */
	public static final String ERR_TIPO = "7102";
	/** The trip is not waiting for authorization. */
	public static final String ERR_STATO = "7103";

	public WebServiceAutorizzaTrasfertePckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	/**
	 * Records the decision on every trip given; the first one that can't take it stops the work
	 * and its code is returned ("OK" when all were recorded). The state sent with each key is not
	 * used: the new state comes from the operation.
	 */
	public Object autorizzaTrasferte(AutorizzaTrasferteIN in) {
		AutorizzaTrasferteOUT out = new AutorizzaTrasferteOUT();
		String tipo = "C".equals(in.getTipoAutorizzazione()) ? "R" : "P";
		String stato = "A".equals(in.getTipoOperazione()) ? "A" : "D";
		WebServiceAutorizzazioneKey[] chiavi = in.getAutTrasfertaKey();
		for (int i = 0; chiavi != null && i < chiavi.length; i++) {
			AbstractList righe = leggi("SELECT CDTIPTRA, STATO FROM BTTRAS WHERE CDPROTOC = ?", chiavi[i].getSProtocollo());
			if (righe.isEmpty()) {
				out.setCdErrore(ERR_NON_TROVATA);
				return out;
			}
			AbstractList riga = (AbstractList) righe.get(0);
			if (!tipo.equals(riga.get(0))) {
				out.setCdErrore(ERR_TIPO);
				return out;
			}
			if (!"I".equals(riga.get(1))) {
				out.setCdErrore(ERR_STATO);
				return out;
			}
			if (esegui("UPDATE BTTRAS SET STATO = ?, UTCODAUT = ?, ANNOTAUT = ? WHERE CDPROTOC = ?", stato, in.getUtCode(),
					chiavi[i].getSNote(), chiavi[i].getSProtocollo()) < 0) {
				out.setCdErrore(String.valueOf(utente.errore));
				return out;
			}
		}
		out.setCdErrore("OK");
		return out;
	}
}
