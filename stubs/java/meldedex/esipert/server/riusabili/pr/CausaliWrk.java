/**
 * Stand-in for the eSipert causali service's row: one causale (code, description, type flag
 * FLCAUS01, characteristic flag FLCAUS09).
 */
package meldedex.esipert.server.riusabili.pr;

public class CausaliWrk {

	private String cdCausal;
	private String adCausal;
	private String flCaus01;
	private String flCaus09;

	public CausaliWrk(String cdCausal, String adCausal, String flCaus01, String flCaus09) {
		this.cdCausal = cdCausal;
		this.adCausal = adCausal;
		this.flCaus01 = flCaus01;
		this.flCaus09 = flCaus09;
	}

	public String getCdCausal() {
		return cdCausal;
	}

	public String getAdCausal() {
		return adCausal;
	}

	public String getFlCaus01() {
		return flCaus01;
	}

	public String getFlCaus09() {
		return flCaus09;
	}
}
