/**
 * Stand-in for the eSipert time helper: times held as HHMM numbers or text, shown as HH:MM.
 */
package meldedex.esipert.utility;

public class FormattaOraMinuti {

	/** 830 gives "08:30". */
	public String numberToHHMM(int hhmm) {
		return componiOraDaStringa(String.valueOf(hhmm));
	}

	/** "830" or "0830" gives "08:30". */
	public String componiOraDaStringa(String hhmm) {
		String s = FormattaVarie.pad(1, hhmm == null ? "" : hhmm.trim(), '0', 4);
		return s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
	}
}
