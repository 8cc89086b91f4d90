/**
 * Stand-in for the output area of the list of absence requests to authorize: the result code
 * ("OK", or the message code) and the requests found.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiDaAutOUT {

	private String cdErrore;
	private GiustificativiListaAut[] giustificativiListaAut;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public GiustificativiListaAut[] getGiustificativiListaAut() {
		return giustificativiListaAut;
	}

	public void setGiustificativiListaAut(GiustificativiListaAut[] giustificativiListaAut) {
		this.giustificativiListaAut = giustificativiListaAut;
	}
}
