/*
 * Thin subclass of DeterminaDurataGiustPckR_std whose constructors pass the user, session and,
 * optionally, the caller's output area straight to the parent.
 */
package meldedex.bh.b8.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;

public class DeterminaDurataGiustPckR extends DeterminaDurataGiustPckR_std {

public DeterminaDurataGiustPckR(WebSipertServerUtente u, SessioneESipert sessione, ESipertAreaOutputDB areaOutputChiamante) {
	super(u,sessione,areaOutputChiamante);
	// Runs after the parent constructor, so it replaces the io label the parent set; the
	// two-argument constructor keeps the parent's label.
	io = "DeterminaDurataGiustePckR";
}



public DeterminaDurataGiustPckR(WebSipertServerUtente u, SessioneESipert sessione) {
	super(u,sessione);
}
}
