/**
 * Stand-in for the output of the eSipert absence-request list service: an error code ("OK", or
 * 885 when nothing was found) and the requests.
 */
package meldedex.esipert.server.riusabili.pr;

public class GiustificativiElencoOUT {

	private String cdErrore;
	private GiustificativiLista[] giustificativiLista;

	public String getCdErrore() {
		return cdErrore;
	}

	public void setCdErrore(String cdErrore) {
		this.cdErrore = cdErrore;
	}

	public GiustificativiLista[] getGiustificativiLista() {
		return giustificativiLista;
	}

	public void setGiustificativiLista(GiustificativiLista[] giustificativiLista) {
		this.giustificativiLista = giustificativiLista;
	}
}
