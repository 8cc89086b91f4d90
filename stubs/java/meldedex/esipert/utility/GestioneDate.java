/**
 * Stand-in for the eSipert date helper: one date (today, or the yyyymmdd text given) and the time
 * it was made.
 */
package meldedex.esipert.utility;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.ResolverStyle;
import java.time.temporal.ChronoUnit;

public class GestioneDate {

	private static final DateTimeFormatter YYYYMMDD = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);

	private LocalDate data;
	private final LocalTime ora = LocalTime.now();

	public GestioneDate() {
		data = LocalDate.now();
	}

	public GestioneDate(String yyyymmdd) {
		try {
			data = LocalDate.parse(yyyymmdd == null ? "" : yyyymmdd.trim(), YYYYMMDD);
		} catch (RuntimeException e) {
			data = null;
		}
	}

	public boolean isDataOk() {
		return data != null;
	}

	/** The date as yyyymmdd, "" when it is not a valid date. */
	public String toTesto() {
		return data == null ? "" : data.format(YYYYMMDD);
	}

	/** The time as HHmmss. */
	public String oraToTesto() {
		return ora.format(DateTimeFormatter.ofPattern("HHmmss"));
	}

	public void sommaGiorni(int n) {
		if (data != null)
			data = data.plusDays(n);
	}

	public void sommaMesi(int n) {
		if (data != null)
			data = data.plusMonths(n);
	}

	public void setUltimoDelMese() {
		if (data != null)
			data = data.withDayOfMonth(data.lengthOfMonth());
	}

	/** Days from the date given to this one (this minus other). */
	public int differenzaInGiorni(String altra) {
		GestioneDate g = new GestioneDate(altra);
		if (data == null || g.data == null)
			return 0;
		return (int) ChronoUnit.DAYS.between(g.data, data);
	}
}
