/**
 * Stand-in for the eSipert text and number helpers: padding, lenient conversions, replacements.
 */
package meldedex.esipert.utility;

public class FormattaVarie {

	/** Mode 1 pads on the left, any other mode on the right, with c up to len characters. */
	public static String pad(int mode, String s, char c, int len) {
		StringBuilder sb = new StringBuilder(s == null ? "" : s);
		while (sb.length() < len) {
			if (mode == 1)
				sb.insert(0, c);
			else
				sb.append(c);
		}
		return sb.toString();
	}

	public static String allungaStringaConSpazi(String s, int len) {
		return pad(2, s, ' ', len);
	}

	public static String formattaNumeriInStringa(String s, int len) {
		return pad(1, s == null ? "" : s.trim(), '0', len);
	}

	public static String formattaNumeriInStringa(int n, int len) {
		return formattaNumeriInStringa(String.valueOf(n), len);
	}

	/** A null text counts as empty. */
	public static String replaceString(String s, String from, String to) {
		return s == null ? "" : s.replace(from, to);
	}

	public static String sostituisci(String s, String from, String to) {
		return replaceString(s, from, to == null ? "" : to);
	}

	/** The number in s, 0 when s is empty or not a number; a comma counts as the decimal point. */
	public static double to_Double(String s) {
		try {
			return Double.parseDouble(s.trim().replace(',', '.'));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	public static int to_Int(String s) {
		return to_Int(to_Double(s));
	}

	public static int to_Int(double d) {
		return (int) d;
	}

	public static String to_String(int i) {
		return String.valueOf(i);
	}
}
