/*
 * Tests the notification load job by running it through Start on a new in-memory H2 database in
 * Oracle mode, seeded with the directory and notification scripts, then reading the written tables
 * back with plain SQL through JobResults.rows. load is the only way in: each call picks a new
 * database name, points the bh.db.url property at it, and can add extra SQL after the two seed
 * scripts, so a test can change a parameter before the job runs. The job result stays in the field
 * d for the warning check. day and shown build expected dates relative to today in the two formats
 * the rows and the messages use.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.rows;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The notifications load through the start, on src/test/resources/caricarubrica.sql and
 * caricanotifiche.sql (dates relative to today).
 */
class CaricaNotificheJBXTest {

	/**
	 * Shared by all tests of the class and bumped before each load, so every load gets its own
	 * database; DB_CLOSE_DELAY=-1 keeps that in-memory database open after the job ends, so the
	 * assertions can still query it.
	 */
	private static int db;
	/**
	 * Result of the latest load only; each load overwrites it, so the warnings seen are those of
	 * the last job run.
	 */
	private DocommandJBX d;

	/**
	 * Each extra SQL string is written to a temporary file and passed like the seed scripts, as a
	 * --sql path placed after them. For example, load("UPDATE ES502 ...") gives the arguments
	 * --sql caricarubrica.sql --sql caricanotifiche.sql --sql <temp file> CaricaNotificheJBX. The
	 * returned URL is what the queries below use.
	 */
	String load(String... moreSql) throws Exception {
		String url = "jdbc:h2:mem:notifiche" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		// Set before Start.run, so the job and the later queries on the returned URL work on the
		// same database.
		System.setProperty("bh.db.url", url);
		List<String> args = new ArrayList<>(List.of("--sql", "src/test/resources/caricarubrica.sql", "--sql", "src/test/resources/caricanotifiche.sql"));
		for (String sql : moreSql) {
			Path f = Files.createTempFile("carica", ".sql");
			Files.writeString(f, sql);
			args.addAll(List.of("--sql", f.toString()));
		}
		// The job name goes last, after all the --sql options.
		args.add("CaricaNotificheJBX");
		d = Start.run(args.toArray(new String[0]));
		return url;
	}

	/**
	 * Today plus n days as eight digits yyyyMMdd (BASIC_ISO_DATE), the form the date columns such
	 * as CLINIVAL and CLDATADA hold.
	 */
	static String day(int n) {
		return LocalDate.now().plusDays(n).format(DateTimeFormatter.BASIC_ISO_DATE);
	}

	/**
	 * The same day as dd/MM/yyyy, the form written inside the message text.
	 */
	static String shown(int n) {
		return LocalDate.now().plusDays(n).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	@Test
	void loadWritesEveryUsersNotificationsAfterRefreshingTheDirectory() throws Exception {
		// Rows are sorted by user, type and start date, and EXUSER is left out here because the
		// last test checks it. LBIANCHI gets an F and an N row, and MROSSI gets three A rows dated
		// today, one N row, and the P and R rows with protocols T1 and T3. The N rows have 0 as
		// their start.
		String url = load();
		assertEquals(List.of("LBIANCHI|F|20261101|0001|000456|", "LBIANCHI|N|0|0001|000456|",
				"MROSSI|A|" + day(0) + "|0001|00000456|", "MROSSI|A|" + day(0) + "|0001|00000456|", "MROSSI|A|" + day(0) + "|0001|00000456|",
				"MROSSI|N|0|0001|000123|", "MROSSI|P|20270110|0001|00000456|T1", "MROSSI|R|20261103|0001|00000456|T3"),
				rows(url, "SELECT UTCODE, CDTIPNOT, CLINIVAL, CDAZIEND, CDDIPEND, CDPROTOC FROM PEMNOT_W WHERE UTCODE <> 'EXUSER'"
						+ " ORDER BY UTCODE, CDTIPNOT, CLDATADA"));
		// Only the F row carries an end of validity here. DISTINCT collapses the N rows of both
		// users into one title and message pair, so they share the same text.
		assertEquals(List.of("20261231"), rows(url, "SELECT CLFINVAL FROM PEMNOT_W WHERE CDTIPNOT = 'F'"));
		assertEquals(List.of("Benvenuti|La nuova app"), rows(url, "SELECT DISTINCT ANTITOLO, ANMESSAG FROM PEMNOT_W WHERE CDTIPNOT = 'N' AND UTCODE <> 'EXUSER'"));
		// The directory refresh leaves three employees in PEMRUB_W.
		assertEquals(List.of("3"), rows(url, "SELECT COUNT(*) FROM PEMRUB_W"));
		// The load must raise exactly one warning, with code 500007.
		assertEquals(List.of(500007), d.bus().getWarnings().stream().map(w -> w.getCodiceErrore()).toList());
	}

	@Test
	void aNotificationsAreTheWaitingRequestsOfOthersInTheWindowAtTheAuthorizersLevel() throws Exception {
		// One A row per waiting request, ordered by start date, all at level 5. The two-hour
		// permit has NRDURATA 0200. The full-day holiday over days 1 to 3 counts as 3gg, because
		// both ends are included, and it has 0 with a blank CDDURATA. The morning holiday has
		// CDDURATA M.
		String url = load();
		assertEquals(List.of(
				"PER|" + day(0) + "|" + day(0) + "|0200| |5|Richiesta Permesso BIANCHI LUCA|Il collaboratore BIANCHI LUCA ha richiesto 02:00 ore di Permesso il " + shown(0) + " (per visita)",
				"FER|" + day(1) + "|" + day(3) + "|0| |5|Richiesta Ferie BIANCHI LUCA|Il collaboratore BIANCHI LUCA ha richiesto 3gg di Ferie dal " + shown(1) + " al " + shown(3) + " (per mare)",
				"FER|" + day(5) + "|" + day(5) + "|0|M|5|Richiesta Ferie BIANCHI LUCA|Il collaboratore BIANCHI LUCA ha richiesto il mattino di Ferie il " + shown(5)),
				rows(url, "SELECT CDCAUSAL, CLDATADA, CLDATAAL, NRDURATA, CDDURATA, CDLIVUTE, ANTITOLO, ANMESSAG FROM PEMNOT_W WHERE CDTIPNOT = 'A' ORDER BY CLDATADA"));
	}

	@Test
	void travelNotificationsAreTheWaitingTripsUntilTheirEndDateUnlessTravelIsOff() throws Exception {
		String url = load();
		// Each trip notification keeps its trip's end date in CLFINVAL; P comes at level 3 and R
		// at level 4.
		assertEquals(List.of("P|20270110|20270112|3|Il collaboratore LUCA BIANCHI ha richiesto una trasferta da Milano a Roma dal 10/01/2027 al 12/01/2027"
				+ " (biglietti: Y, hotel  Y, auto N, anticipi 100)",
				"R|20261103|20261105|4|Il collaboratore LUCA BIANCHI ha richiesto l'autorizzazione del rendiconto per la trasferta da Milano a Roma"
				+ " dal 03/11/2026 al 05/11/2026 (totale: EUR 123.46, km 50, fuori policy 0, supero massimali 1, errori 0)"),
				rows(url, "SELECT CDTIPNOT, CLDATADA, CLFINVAL, CDLIVUTE, ANMESSAG FROM PEMNOT_W WHERE CDTIPNOT IN ('P', 'R') ORDER BY CDTIPNOT"));
		// A second database where the parameter is set to Y before the job: no P or R rows are
		// written.
		url = load("UPDATE ES502 SET VALORE = 'Y' WHERE CDPARAME = 'MOBILE_DISATTIVA_MODULO_TRAVEL';");
		assertEquals(List.of(), rows(url, "SELECT CDPROTOC FROM PEMNOT_W WHERE CDTIPNOT IN ('P', 'R')"));
		// without the parameter the module is on
		url = load("DELETE FROM ES502 WHERE CDPARAME = 'MOBILE_DISATTIVA_MODULO_TRAVEL';");
		// The rows come back with protocols T1 and T3.
		assertEquals(List.of("T1", "T3"), rows(url, "SELECT CDPROTOC FROM PEMNOT_W WHERE CDTIPNOT IN ('P', 'R') ORDER BY CDPROTOC"));
	}

	@Test
	void rowsAreStampedWhenWrittenAndRemovedTwoOrMoreDaysLater() throws Exception {
		String url = load();
		// Of EXUSER's rows only N3 is left after the load. Every other row carries today's date in
		// CLDATUPD, the day it was written.
		assertEquals(List.of("N3"), rows(url, "SELECT IDNOTIFI FROM PEMNOT_W WHERE UTCODE = 'EXUSER'"));
		assertEquals(List.of(day(0)), rows(url, "SELECT DISTINCT CLDATUPD FROM PEMNOT_W WHERE UTCODE <> 'EXUSER'"));
	}
}
