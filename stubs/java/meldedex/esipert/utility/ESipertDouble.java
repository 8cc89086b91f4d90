/**
 * Stand-in for the eSipert number helper: rounding of a double to a number of decimals.
 */
package meldedex.esipert.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class ESipertDouble {

	/** n rounded half up to decimali decimals: 9.456 with 2 gives 9.46. */
	public static double numeroArrotondato(double n, int decimali) {
		return BigDecimal.valueOf(n).setScale(decimali, RoundingMode.HALF_UP).doubleValue();
	}
}
