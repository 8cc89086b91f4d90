/**
 * Stand-in for the travel service that gives an authorizer the detail of the expense reports whose
 * keys he is given (see PannelloTrasferte).
 */
package meldedex.bh.bt.server.riusabili.tr;

import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

public class WebServiceTrasfertaPannelloAutorizzatoreRendPckR extends PannelloTrasferte {

	public WebServiceTrasfertaPannelloAutorizzatoreRendPckR(WebSipertServerUtente u, SessioneESipert sessione) {
		super(u, sessione);
	}

	public Object getPannelloTrasfertePerAutorizzatoreRend(TrasfertaPannelloPerAutorizzatoreRendIN areaIN) {
		TrasfertaPannelloPerAutorizzatoreRendOUT areaOUT = new TrasfertaPannelloPerAutorizzatoreRendOUT();
		areaOUT.setTrasfPannelloWrk(leggiPannello(areaIN.getTrasfertaKey()));
		areaOUT.setCdErrore(esito());
		return areaOUT;
	}
}
