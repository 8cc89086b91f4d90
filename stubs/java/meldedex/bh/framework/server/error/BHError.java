/**
 * Stand-in for the BH framework's error of a call: a message code, its #n# parameters and debug
 * text. The bus gives it the message text when it is raised.
 */
package meldedex.bh.framework.server.error;

import meldedex.bh.framework.db.MtName;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class BHError {

	private final int codiceErrore;
	private final TreeMap<Integer, String> parametri = new TreeMap<>();
	private final List<String> righeDebug = new ArrayList<>();
	private String testo;
	private MtName metacampoRif;

	public BHError(int codiceErrore) {
		this.codiceErrore = codiceErrore;
	}

	public void addParameter(String valore, int posizione) {
		parametri.put(posizione, valore);
	}

	public void addRowTextDebug(String riga) {
		righeDebug.add(riga);
	}

	/** The field that the message refers to. */
	public void setMetacampoRif(MtName metacampoRif) {
		this.metacampoRif = metacampoRif;
	}

	public int getCodiceErrore() {
		return codiceErrore;
	}

	public List<String> getRigheDebug() {
		return righeDebug;
	}

	public void setTesto(String testo) {
		this.testo = testo;
	}

	/** The message text with each #n# replaced by parameter n. */
	public String getDescrizioneErrore() {
		String s = testo == null ? "" : testo;
		for (var p : parametri.entrySet())
			s = s.replace("#" + p.getKey() + "#", p.getValue() == null ? "" : p.getValue());
		return s;
	}
}
