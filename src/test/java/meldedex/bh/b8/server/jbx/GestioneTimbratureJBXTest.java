/*
 * Drives the clocking job through Start.run as a fixed user with level BMTI=5, and reads back the
 * B8MTD$ value rows and the B8ERR$ result code. The boolean call either opens a new numbered
 * in-memory database and loads timbrature.sql, or runs on the last one with no script, so an
 * insert followed by a list sees its own row. Options such as --row go before the job name and
 * elements after it. The varargs call adds company 0001 and employee 00000123 and always uses a
 * fresh database.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import org.junit.jupiter.api.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.codes;
import static meldedex.bh.b8.server.jbx.JobResults.column;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Sites and clockings through the start, on src/test/resources/timbrature.sql (employee
 * 0001/00000123, clockings of January 2026).
 */
class GestioneTimbratureJBXTest {

	/**
	 * Makes each fresh database name unique; with DB_CLOSE_DELAY=-1 an old one keeps its rows.
	 */
	private static int db;

	/** A call on a new database with the test data, or (data false) on the last one. */
	DocommandJBX call(boolean data, List<String> options, String... elements) throws Exception {
		// When data is false the URL property is left as it was, so the call reaches the previous
		// database. No --sql is passed, so the script is not run a second time over rows already
		// loaded.
		if (data)
			System.setProperty("bh.db.url", "jdbc:h2:mem:timbrature" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		List<String> args = new ArrayList<>(data ? List.of("--sql", "src/test/resources/timbrature.sql") : List.of());
		args.addAll(List.of("--user", "mrossi", "--level", "BMTI=5"));
		// Options must come before the job name, which ends the option part of the command line.
		args.addAll(options);
		args.add("GestioneTimbratureJBX");
		args.addAll(List.of(elements));
		return Start.run(args.toArray(new String[0]));
	}

	DocommandJBX call(String... elements) throws Exception {
		// Defaults come first and the caller's elements follow them.
		List<String> args = new ArrayList<>(List.of("CDAZIEND=0001", "CDDIPEND=00000123"));
		args.addAll(List.of(elements));
		return call(true, List.of(), args.toArray(new String[0]));
	}

	@Test
	void sitesAreTheCompanysWithNameAndPosition() throws Exception {
		DocommandJBX d = call("$MOBILE_FUNCTION=getListaSedi");
		// Sites come in code order; VALORE01 is the code, VALORE02 the name and VALORE03/04 the
		// latitude and longitude.
		assertEquals(List.of("01", "02"), column(d, "B8MTD$.VALORE01"));
		assertEquals(List.of("Via Roma", "?????"), column(d, "B8MTD$.VALORE02"));
		assertEquals(List.of("45.4642", "41.9028"), column(d, "B8MTD$.VALORE03"));
		assertEquals(List.of("9.1900", "12.4964"), column(d, "B8MTD$.VALORE04"));
		assertEquals(List.of("150", "300"), column(d, "B8MTD$.VALORE05"));
		assertEquals(List.of("OK"), column(d, "B8ERR$.CDERRORE"));
	}

	@Test
	void clockingSentIsStoredAndListedForTodayWhenNoDatesAreGiven() throws Exception {
		// BASIC_ISO_DATE gives yyyyMMdd, for example 20260112, the form CLTIMBRA and VALORE01 use.
		String oggi = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		// The --row element fills one B8MTT$ row; MTTIMBRA=830 is sent without a leading zero.
		DocommandJBX d = call(true, List.of("--row", "B8MTT$:IDRICHIE=;IDLATITU=45.46;IDLONGIT=9.19;CLTIMBRA=" + oggi + ";MTTIMBRA=830;CDVERSOT=E;FLPRODUZ="),
				"CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=insertTimbratura");
		assertEquals(List.of("OK"), column(d, "B8ERR$.CDERRORE"));
		// Empty dataIni and dataEnd make the list cover today only, so it finds just the row
		// inserted above.
		d = call(false, List.of(), "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=getListaTimbrature", "$MOBILE_dataIni=", "$MOBILE_dataEnd=");
		assertEquals(List.of(oggi), column(d, "B8MTD$.VALORE01"));
		// The time comes back padded to four digits: 830 becomes "0830".
		assertEquals(List.of("0830"), column(d, "B8MTD$.VALORE02"));
		assertEquals(List.of("E"), column(d, "B8MTD$.VALORE03"));
		assertEquals(List.of("0"), column(d, "B8MTD$.VALORE04"));
		// VALORE05 is the user given with --user.
		assertEquals(List.of("mrossi"), column(d, "B8MTD$.VALORE05"));
		assertEquals(List.of("I"), column(d, "B8MTD$.VALORE09"));
	}

	@Test
	void listIsTheEmployeesClockingsInTheRangeByDateAndTime() throws Exception {
		DocommandJBX d = call("$MOBILE_FUNCTION=getListaTimbrature", "$MOBILE_dataIni=20260101", "$MOBILE_dataEnd=20260131");
		// Sorted by date, then time: both rows of 20260112 (0745 and 1730) come before 0800 of
		// 20260113.
		assertEquals(List.of("20260112", "20260112", "20260113"), column(d, "B8MTD$.VALORE01"));
		assertEquals(List.of("0745", "1730", "0800"), column(d, "B8MTD$.VALORE02"));
		assertEquals(List.of("C01", "", ""), column(d, "B8MTD$.VALORE06"));
		assertEquals(List.of("", "", "AUT"), column(d, "B8MTD$.VALORE07"));
		// A cancelled clocking is still listed, with its status text.
		assertEquals(List.of("Inserita da app", "Inserita da app", "Annullata"), column(d, "B8MTD$.VALORE08"));
		assertEquals(List.of("OK"), column(d, "B8ERR$.CDERRORE"));
	}

	@Test
	void insertReportsAMissingRowAndWhatTheServiceRefuses() throws Exception {
		// With no --row the job raises warning 500020 and copies that code into B8ERR$ in place of
		// OK.
		DocommandJBX d = call("$MOBILE_FUNCTION=insertTimbratura");
		assertEquals(List.of(500020), codes(d.bus().getWarnings()));
		assertEquals(List.of("500020"), column(d, "B8ERR$.CDERRORE"));

		// This row repeats the 20260112 0745 clocking already in the data. The service refuses it,
		// and the error 500000 carries its message at the end of ANERRORE.
		d = call(true, List.of("--row", "B8MTT$:IDRICHIE=;CLTIMBRA=20260112;MTTIMBRA=0745;CDVERSOT=U;FLPRODUZ=0"),
				"CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=insertTimbratura");
		assertEquals(List.of(500000), codes(d.bus().getErrors()));
		assertEquals(List.of("500000"), column(d, "B8ERR$.CDERRORE"));
		assertTrue(column(d, "B8ERR$.ANERRORE").get(0).endsWith("Timbratura già presente"));
	}

	@Test
	void listFailureAndBadRequestsDoNotEndWithOK() throws Exception {
		// A start date after the end date fails with error 202034 and writes no B8ERR$ row at all.
		DocommandJBX d = call("$MOBILE_FUNCTION=getListaTimbrature", "$MOBILE_dataIni=20260131", "$MOBILE_dataEnd=20260101");
		assertEquals(List.of(202034), codes(d.bus().getErrors()));
		assertEquals(List.of(), column(d, "B8ERR$.CDERRORE"));

		// Without CDDIPEND the job warns 500002 and lists no sites.
		d = call(true, List.of(), "CDAZIEND=0001", "$MOBILE_FUNCTION=getListaSedi");
		assertEquals(List.of(500002), codes(d.bus().getWarnings()));
		assertEquals(List.of(), column(d, "B8MTD$.VALORE01"));

		// An unknown function name ends with 500003 in B8ERR$.
		d = call("$MOBILE_FUNCTION=getSedi");
		assertEquals(List.of("500003"), column(d, "B8ERR$.CDERRORE"));
	}
}
