/*
 * Tests the absence-request job EstrGiustificativiJBX through Start as user mrossi; each call runs
 * on a fresh H2 database seeded from giustificativi.sql. job builds the usual call for employee
 * 0001/00000100 and a $MOBILE_FUNCTION: options go before the job name and extra elements after
 * it. Tests use call directly when the company must differ. Requests come back as B8GIU$ columns
 * and the outcome code as B8MAUT.CDERRORE. rpgini reads the stored RPGINI rows back as short keys,
 * so a test can check what a call wrote or left unchanged.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.codes;
import static meldedex.bh.b8.server.jbx.JobResults.column;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Absence-request jobs through the start, on src/test/resources/giustificativi.sql: employee
 * 0001/00000100 at level 0, December 2026 (the 8th a holiday, weekends rest days, the 9th a rest
 * day by the daily schedule).
 */
class EstrGiustificativiJBXTest {

	/**
	 * Bumped per call so each call starts from freshly seeded data.
	 */
	private static int db;
	/**
	 * URL of the latest call; rpgini queries it, so rpgini must run after the call it checks.
	 */
	private String url;

	DocommandJBX call(String... args) throws Exception {
		url = "jdbc:h2:mem:giustificativi" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		System.setProperty("bh.db.url", url);
		// Every call runs as mrossi, and the caller's arguments come after the user option.
		List<String> a = new ArrayList<>(List.of("--sql", "src/test/resources/giustificativi.sql", "--user", "mrossi"));
		a.addAll(List.of(args));
		return Start.run(a.toArray(new String[0]));
	}

	DocommandJBX job(String function, String... elements) throws Exception {
		return job(List.of(), function, elements);
	}

	/**
	 * Options such as --level or --row must come before the job name, so they are copied into the
	 * list first.
	 */
	DocommandJBX job(List<String> options, String function, String... elements) throws Exception {
		List<String> a = new ArrayList<>(options);
		a.addAll(List.of("EstrGiustificativiJBX", "CDAZIEND=0001", "CDDIPEND=00000100", "$MOBILE_FUNCTION=" + function));
		a.addAll(List.of(elements));
		return call(a.toArray(new String[0]));
	}

	/**
	 * Each key is the start date, causale, start time, a dash, end time and CDPROVEN, sorted. For
	 * example, a permit on 20261214 from 0900 to 1100 with origin F gives 20261214PER0900-1100F.
	 */
	List<String> rpgini(String dipendente) throws Exception {
		List<String> keys = new ArrayList<>();
		try (Connection c = DriverManager.getConnection(url); ResultSet rs = c.createStatement().executeQuery(
				"SELECT CLINIVAL || CDCAUSAL || MTORAINI || '-' || MTORAFIN || CDPROVEN FROM RPGINI WHERE CDDIPEND = '" + dipendente + "' ORDER BY 1")) {
			while (rs.next())
				keys.add(rs.getString(1));
		}
		return keys;
	}

	@Test
	void elencaTipiAssenzaGivesTheRequestableCausaliWithTheirCharacteristics() throws Exception {
		DocommandJBX d = job("elencaTipiAssenza");
		// Sorted, because the test does not rely on the order the job returns.
		assertEquals(List.of("FER", "MAL", "MIS", "PER", "PFE", "SCI"), column(d, "B8GIU$.CDCAUSAL").stream().sorted().toList());
		int per = column(d, "B8GIU$.CDCAUSAL").indexOf("PER");
		// A type's id is the company, the employee and the causale: 0001 + 00000100 + PER.
		assertEquals("000100000100PER", column(d, "B8GIU$.IDGIUSTI").get(per));
		// PER has a minimum of 30.0 in unit m and insertion type OG.
		assertEquals(List.of("30.0", "m", "OG"), List.of(column(d, "B8GIU$.QTMINIMA").get(per), column(d, "B8GIU$.UMRICHIE").get(per), column(d, "B8GIU$.TIPOINSE").get(per)));
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void enabledCausaliFollowTheExclusionsThePlanTheStatisticalParameterAndTheLevel() throws Exception {
		// company 0002: MC1's 0000 row excludes SCI and nothing excludes DON; statistical causali on
		DocommandJBX d = call("EstrGiustificativiJBX", "CDAZIEND=0002", "CDDIPEND=00000100", "$MOBILE_FUNCTION=elencaTipiAssenza");
		// For company 0002, DON and FOR join the list and SCI leaves it.
		assertEquals(List.of("DON", "FER", "FOR", "MAL", "MIS", "PER", "PFE"), column(d, "B8GIU$.CDCAUSAL").stream().sorted().toList());
		// level 5 may also request CON
		d = job(List.of("--level", "BMGI=5"), "elencaTipiAssenza");
		// With level BMGI=5, CON is added to company 0001's usual list.
		assertEquals(List.of("CON", "FER", "MAL", "MIS", "PER", "PFE", "SCI"), column(d, "B8GIU$.CDCAUSAL").stream().sorted().toList());
	}

	@Test
	void elencaRichiesteListsTheEmployeesEnabledRequestsWithStateAndDuration() throws Exception {
		DocommandJBX d = job("elencaRichieste");
		// A request id is the company, employee, start date, causale and start time. For example,
		// 0001 + 00000100 + 20261214 + PER + 1400 gives 00010000010020261214PER1400. Full-day
		// requests use 0000.
		assertEquals(List.of("00010000010020261204FER0000", "00010000010020261214PER1400", "00010000010020261215MAL0000",
				"00010000010020261216MIS0000", "00010000010020261221SCI0000"), column(d, "B8GIU$.IDGIUSTI"));
		// authorized, to authorize at the user's level, rejected, automatic, above the user's level
		assertEquals(List.of("A", "P", "R", "A", ""), column(d, "B8GIU$.CDSTATOX"));
		// FER 4-10 Dec: 4, 7, 10 worked (5-6 weekend, 8 holiday, 9 rest by the daily schedule);
		// PER 14:00-16:30; MIS 3 hours a day on 2 days; SCI a morning
		assertEquals(List.of("3.0", "2.3", "1.0", "6.0", "0.5"), column(d, "B8GIU$.QTARICHI"));
		// Days are counted as d and hours as h. Hours are written as hours.minutes: 14:00 to 16:30
		// gives 2.3, just as 6.0 is 3 hours on each of 2 days.
		assertEquals(List.of("d", "h", "d", "h", "d"), column(d, "B8GIU$.UMRICHIE"));
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void elencaRichiesteCapSkipsRowsPastTheMaximumButNotThoseToAuthorize() throws Exception {
		// With a cap of one, FER is kept as the first row, and PER also comes back despite the
		// cap. PER is the request in state P, waiting at the user's level, while the later rows
		// are dropped.
		DocommandJBX d = job("elencaRichieste", "$MOBILE_maxAssenze=1", "$MOBILE_dataInizio=20261205");
		assertEquals(List.of("FER", "PER"), column(d, "B8GIU$.CDCAUSAL"));
	}

	@Test
	void nuovaRichiestaAssenzaStoresTheRequestAndListsOnlyIt() throws Exception {
		// --row gives the new B8GIU$ row as NAME=value pairs separated by semicolons; QTARICHI is
		// left empty.
		DocommandJBX d = job(List.of("--row", "B8GIU$:CDCAUSAL=PER;CLINIVAL=20261214;CLFINVAL=20261214;MTORAINI=0900;MTORAFIN=1100;QTARICHI=;ANNOTEXX=Dentista"), "nuovaRichiestaAssenza");
		// The new request's id takes its start time, 0900.
		assertEquals(List.of("00010000010020261214PER0900"), column(d, "B8GIU$.IDGIUSTI"));
		assertEquals(List.of("P"), column(d, "B8GIU$.CDSTATOX"));
		assertEquals(List.of("Dentista"), column(d, "B8GIU$.ANNOTEXX"));
		// The stored row carries CDPROVEN F.
		assertTrue(rpgini("00000100").contains("20261214PER0900-1100F"), rpgini("00000100").toString());
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void aggiornaRichiestaAssenzaReplacesTheStoredRequest() throws Exception {
		// The request id names the row to replace. The new id follows the new start time, 1500,
		// and no key starting with the old 1400 remains.
		DocommandJBX d = job(List.of("--row", "B8GIU$:CDCAUSAL=PER;CLINIVAL=20261214;CLFINVAL=20261214;MTORAINI=1500;MTORAFIN=1700;ANNOTEXX=Spostato"),
				"aggiornaRichiestaAssenza", "$MOBILE_IDRichiesta=00010000010020261214PER1400");
		assertEquals(List.of("00010000010020261214PER1500"), column(d, "B8GIU$.IDGIUSTI"));
		List<String> stored = rpgini("00000100");
		assertTrue(stored.contains("20261214PER1500-1700F") && stored.stream().noneMatch(k -> k.startsWith("20261214PER1400")), stored.toString());
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void eliminaRichiestaAssenzaDeletesIt() throws Exception {
		// No RPGINI key for that day and causale remains.
		DocommandJBX d = job("eliminaRichiestaAssenza", "$MOBILE_IDRichiesta=00010000010020261214PER1400");
		assertTrue(rpgini("00000100").stream().noneMatch(k -> k.startsWith("20261214PER")));
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void leggiRichiestaAssenzaGivesOneRequestWithItsWorkingDays() throws Exception {
		// Read by id, the holiday request gets the same 3 working days and state A as in the list.
		DocommandJBX d = job("leggiRichiestaAssenza", "$MOBILE_IDRichiesta=00010000010020261204FER0000");
		assertEquals(List.of("00010000010020261204FER0000"), column(d, "B8GIU$.IDGIUSTI"));
		assertEquals(List.of("3.0"), column(d, "B8GIU$.QTARICHI"));
		assertEquals(List.of("A"), column(d, "B8GIU$.CDSTATOX"));
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void refusedRequestsGiveTheirCodeAndChangeNothing() throws Exception {
		// DON is not among company 0001's requestable types, so the code is 500011 and nothing is
		// stored on that day.
		DocommandJBX d = job(List.of("--row", "B8GIU$:CDCAUSAL=DON;CLINIVAL=20261222;CLFINVAL=20261222;MTORAINI=0000;MTORAFIN=0000;PERINSER=T"), "nuovaRichiestaAssenza");
		assertEquals(List.of("500011"), column(d, "B8MAUT.CDERRORE"));
		assertTrue(rpgini("00000100").stream().noneMatch(k -> k.startsWith("20261222")));

		// Without a --row the request has no data, and the code is 500012.
		d = job("nuovaRichiestaAssenza");
		assertEquals(List.of("500012"), column(d, "B8MAUT.CDERRORE"));

		// the request exists, but is another employee's
		d = job("leggiRichiestaAssenza", "$MOBILE_IDRichiesta=00010000020020261214FER0000");
		// The id holds employee 00000200, so reading it gives 500013 and no row.
		assertEquals(List.of("500013"), column(d, "B8MAUT.CDERRORE"));
		assertEquals(List.of(), column(d, "B8GIU$.IDGIUSTI"));

		// the service refuses to delete an authorized request
		d = job("eliminaRichiestaAssenza", "$MOBILE_IDRichiesta=00010000010020261204FER0000");
		// The service's refusal arrives as bus error 500000, and its text, which mentions
		// "autorizzato", is copied to ANERRORE. The stored row stays.
		assertEquals(List.of(500000), codes(d.bus().getErrors()));
		assertTrue(column(d, "B8MAUT.ANERRORE").get(0).contains("autorizzato"), column(d, "B8MAUT.ANERRORE").toString());
		assertTrue(rpgini("00000100").contains("20261204FER0000-0000F"));

		// the service refuses the changed period: the call is rolled back, the stored request kept
		d = job(List.of("--row", "B8GIU$:CDCAUSAL=PER;CLINIVAL=20261214;CLFINVAL=20261213;MTORAINI=1500;MTORAFIN=1700"),
				"aggiornaRichiestaAssenza", "$MOBILE_IDRichiesta=00010000010020261214PER1400");
		// The end date is before the start date. The refusal leaves the 1400 request in place, so
		// the replace is not half done.
		assertEquals(List.of(500000), codes(d.bus().getErrors()));
		assertTrue(rpgini("00000100").stream().anyMatch(k -> k.startsWith("20261214PER1400")), rpgini("00000100").toString());

		// An unknown function gives warning 500003, and the same code is also written as text in
		// CDERRORE.
		d = job("annullaTutto");
		assertEquals(List.of(500003), codes(d.bus().getWarnings()));
		assertEquals(List.of("500003"), column(d, "B8MAUT.CDERRORE"));
	}
}
