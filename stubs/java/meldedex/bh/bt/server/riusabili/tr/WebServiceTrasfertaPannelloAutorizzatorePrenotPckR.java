/**
 * Stand-in for the travel service that gives an authorizer the detail of the trip requests whose
 * keys he is given (see PannelloTrasferte).
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

public class WebServiceTrasfertaPannelloAutorizzatorePrenotPckR extends PannelloTrasferte {

	public WebServiceTrasfertaPannelloAutorizzatorePrenotPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object getPannelloTrasfertePerAutorizzatorePrenot(TrasfertaPannelloPerAutorizzatorePrenotIN areaIN) {
		TrasfertaPannelloPerAutorizzatorePrenotOUT areaOUT = new TrasfertaPannelloPerAutorizzatorePrenotOUT();
		areaOUT.setTrasfPannelloWrk(leggiPannello(areaIN.getTrasfertaKey()));
		areaOUT.setCdErrore(esito());
		return areaOUT;
	}
}
