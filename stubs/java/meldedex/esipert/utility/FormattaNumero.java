/**
 * Stand-in for the eSipert number formatter: rounding of a number held as text.
 */
package meldedex.esipert.utility;

import meldedex.esipert.server.framework.WebSipertServerUtente;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FormattaNumero {

	private WebSipertServerUtente utente;

	public FormattaNumero(WebSipertServerUtente utente) {
		this.utente = utente;
	}

	/**
	 * The number rounded half up to iDecimali decimals, written with cSeparatore as the decimal
	 * separator; with bDecimaliFissi the decimals are always written, otherwise trailing zeros are
	 * dropped. The input takes '.' or ',' as its separator; text that is not a number counts as 0.
	 * iTipo 0 is the only rounding the callers ask for (half up).
	 */
	public String arrotondaNumero(String sNumero, char cSeparatore, int iDecimali, int iTipo, boolean bDecimaliFissi) {
		BigDecimal bd;
		try {
			bd = new BigDecimal(sNumero.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			bd = BigDecimal.ZERO;
		}
		bd = bd.setScale(iDecimali, RoundingMode.HALF_UP);
		if (!bDecimaliFissi)
			bd = bd.stripTrailingZeros();
		return bd.toPlainString().replace('.', cSeparatore);
	}
}
