/*
 * Tests EstrNotificheJBX through Start as user MROSSI with level BTAT=1. call starts a fresh
 * in-memory H2 database from notifiche.sql and splits its arguments at "--". Start options such as
 * extra --sql files or --lang go before it, and job elements go after it. again runs further calls
 * on the same database by reusing the url field. Both add CDAZIEND=0001 and CDDIPEND=00000001
 * unless the elements name them. Results are read by column through JobResults, as keyed rows
 * through rows, and straight from the database through JobResults.rows.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static meldedex.bh.b8.server.jbx.JobResults.codes;
import static meldedex.bh.b8.server.jbx.JobResults.column;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Notification jobs through the start, on src/test/resources/notifiche.sql: user MROSSI, employee
 * 0001/00000001, authorizes the requests of 00000002 and 00000003.
 */
class EstrNotificheJBXTest {

	/**
	 * Bumped per call so each test's first call starts from freshly seeded data.
	 */
	private static int db;
	/**
	 * Set only by call; again reads it, so again must follow a call in the same test.
	 */
	private String url;

	/** A call on a fresh database with the test data (and the extra SQL files named before "--"). */
	DocommandJBX call(String... args) throws Exception {
		url = "jdbc:h2:mem:estrnotifiche" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		List<String> a = new ArrayList<>(List.of("--sql", "src/test/resources/notifiche.sql"));
		// Every call needs a "--". Without one, indexOf returns -1 and subList(0, -1) throws
		// IndexOutOfBoundsException. The extra --sql options are added after notifiche.sql.
		int i = List.of(args).indexOf("--");
		a.addAll(List.of(args).subList(0, i));
		return again(a, List.of(args).subList(i + 1, args.length));
	}

	/** Another call on the same database. */
	DocommandJBX again(String... elements) throws Exception {
		// A later call with job elements only and no start options.
		return again(new ArrayList<>(), List.of(elements));
	}

	private DocommandJBX again(List<String> options, List<String> elements) throws Exception {
		// Set on every run, because call itself only stores the URL.
		System.setProperty("bh.db.url", url);
		List<String> a = new ArrayList<>(options);
		// The caller's options come first, then the fixed user, level, job name and $UTCODE.
		a.addAll(List.of("--user", "mrossi", "--level", "BTAT=1", "EstrNotificheJBX", "$UTCODE=MROSSI"));
		// A default is added only when the caller gave no value of its own, so CDDIPEND=00000002
		// replaces 00000001. The defaults come before the caller's elements.
		if (elements.stream().noneMatch(e -> e.startsWith("CDAZIEND=")))
			a.add("CDAZIEND=0001");
		if (elements.stream().noneMatch(e -> e.startsWith("CDDIPEND=")))
			a.add("CDDIPEND=00000001");
		a.addAll(elements);
		return Start.run(a.toArray(new String[0]));
	}

	/** The fields (by column) of each row of the entity, by the value of its column key. */
	static Map<String, Map<String, Object>> rows(DocommandJBX d, String entity, String key) {
		// Row values are keyed by qualified names. substring(entity.length() + 1) drops the entity
		// and the dot, so "B8MBDT.VALORE06" becomes "VALORE06". Rows are keyed by String.valueOf
		// of their key value: two rows with the same key keep the later one, and a row without the
		// key lands under "null".
		EntityDATACommand edc = d.envelope().mtgets(new MtName(entity + "." + key), null);
		Map<String, Map<String, Object>> rows = new HashMap<>();
		for (int i = 0; i < edc.getNumRows(); i++) {
			Map<String, Object> r = new HashMap<>();
			edc.getRow(i).getValues().forEach((k, v) -> r.put(k.substring(entity.length() + 1), v));
			rows.put(String.valueOf(r.get(key)), r);
		}
		return rows;
	}

	@Test
	void notificationsAreTheUsersUnreadOnesNewestFirstWithTheirApplication() throws Exception {
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getNotifications");
		// The six unread notifications come newest first, as the test name says. The P and R ones
		// come from TRAVEL, yet every request type comes back as A; F and N keep their own types.
		assertEquals(List.of("P2025031000004", "A2025030700007", "A2025030500003", "R2025022000005", "F2025020100002", "N2025010100001"),
				column(d, "B8MNOT.IDNOTIFI"));
		assertEquals(List.of("TRAVEL", "TIME", "TIME", "TRAVEL", "TIME", "UAP"), column(d, "B8MNOT.ANAPPLIC"));
		assertEquals(List.of("A", "A", "A", "A", "F", "N"), column(d, "B8MNOT.CDTIPNOT"));
	}

	@Test
	void balancesFromRpasgiInDaysAndHoursAtTheReferenceDate() throws Exception {
		// With employee 00000001 the balances come from RPASGI, dated at the reference date asked
		// for.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getSaldoIstituti", "$MOBILE_DataRiferimento=20250315");
		assertEquals(List.of("RPASGI"), column(d, "B8MBTS.ID"));
		assertEquals(List.of("20250315"), column(d, "B8MBTS.CLAGGIOR"));
		Map<String, Map<String, Object>> ist = rows(d, "B8MBDT", "IDISTIT");
		assertEquals(2, ist.size());
		Map<String, Object> fer = ist.get("ISTI01");
		// 26 + 1 + 4.5 - 2 - (10 + 0.5), from the row valid on 20250101 (not the later one)
		assertEquals("19.0", fer.get("VALORE06"));
		assertEquals("Ferie", fer.get("DSISTIT"));
		assertEquals("20250101", fer.get("CLVALID"));
		assertEquals("Giorni", fer.get("UMCONT"));
		assertEquals("Avanzo anno prec.", fer.get("DESVAL01"));
		assertEquals("Godute", fer.get("DESVAL04"));
		// The value for VALORE03 is not set to null; the key is absent from the row's map.
		assertFalse(fer.containsKey("VALORE03"));
		Map<String, Object> per = ist.get("ISTI02");
		// 8h30 + 1h45 - 2h50 in hours and minutes
		assertEquals("7.25", per.get("VALORE06"));
		assertEquals("Ore", per.get("UMCONT"));
	}

	@Test
	void balanceSourcesFallBackInTurnAndNoneGivesTheWarning() throws Exception {
		DocommandJBX d = call("--", "CDDIPEND=00000002", "$MOBILE_FUNCTION=getSaldoIstituti", "$MOBILE_DataRiferimento=20250315");
		// Employee 00000002 falls back to RPSTFI. That source's validity date is its own, not the
		// reference date.
		assertEquals(List.of("RPSTFI"), column(d, "B8MBTS.ID"));
		Map<String, Object> fer = rows(d, "B8MBDT", "IDISTIT").get("ISTI01");
		assertEquals(List.of("3.0", "26.0", "5.0", "24.0", "20250228"),
				List.of(fer.get("VALORE01"), fer.get("VALORE02"), fer.get("VALORE04"), fer.get("VALORE06"), fer.get("CLVALID")));

		d = call("--", "CDDIPEND=00000003", "$MOBILE_FUNCTION=getSaldoIstituti", "$MOBILE_DataRiferimento=20250315");
		// Employee 00000003 falls back to PECEMF. The update date comes from that source, not from
		// the reference date.
		assertEquals(List.of("PECEMF"), column(d, "B8MBTS.ID"));
		assertEquals(List.of("20250227"), column(d, "B8MBTS.CLAGGIOR"));
		assertEquals(List.of("3.33"), column(d, "B8MBDT.VALORE06"));

		d = call("--", "CDDIPEND=00000004", "$MOBILE_FUNCTION=getSaldoIstituti");
		// With no source for 00000004, the job warns 999999 and writes no B8MBDT rows.
		assertEquals(List.of(999999), codes(d.bus().getWarnings()));
		assertEquals(List.of(), column(d, "B8MBDT.ID"));
	}

	@Test
	void withThePresenceModuleOffOnlyPecemfIsRead() throws Exception {
		// The extra script switches the presence module off, so 00000001 now gets the same 999999
		// warning.
		DocommandJBX d = call("--sql", "src/test/resources/notifiche_time_off.sql", "--", "$MOBILE_FUNCTION=getSaldoIstituti");
		assertEquals(List.of(999999), codes(d.bus().getWarnings()));

		// --lang UK gives the English labels. The trailing space in "Used " is part of the
		// expected value.
		d = call("--lang", "UK", "--", "CDAZIEND=0002", "CDDIPEND=00000009", "$MOBILE_FUNCTION=getSaldoIstituti");
		Map<String, Map<String, Object>> ist = rows(d, "B8MBDT", "IDISTIT");
		assertEquals("2.33", ist.get("ISTI01").get("VALORE06"));
		assertEquals("Carried over", ist.get("ISTI01").get("DESVAL01"));
		assertEquals("Used ", ist.get("ISTI01").get("DESVAL04"));
		assertEquals("ROL", ist.get("ISTI02").get("DSISTIT"));
	}

	@Test
	void timeConfigurationComesFromPesociAndTheParameter() throws Exception {
		// The configuration row has id TIMECONFIG, with ANAPPLIC and INFO01 both Y.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getTimeSipertConfiguration");
		assertEquals(List.of("TIMECONFIG"), column(d, "B8MBTS.ID"));
		assertEquals(List.of("Y"), column(d, "B8MBTS.ANAPPLIC"));
		assertEquals(List.of("Y"), column(d, "B8MBTS.INFO01"));

		d = call("--sql", "src/test/resources/notifiche_time_off.sql", "--", "$MOBILE_FUNCTION=getTimeSipertConfiguration");
		// With the module off, ANAPPLIC turns to N.
		assertEquals(List.of("N"), column(d, "B8MBTS.ANAPPLIC"));
	}

	@Test
	void holidayDetailOfThePeriodInTheNotification() throws Exception {
		// Six detail rows for 00000003's holidays. Da godere 3.33 matches Residuo AP 2 plus
		// Maturate 4.33 minus Godute 3, and it is the PECEMF value seen in the fallback test.
		DocommandJBX d = call("--", "CDDIPEND=00000003", "$MOBILE_FUNCTION=getDetails", "$MOBILE_TipoNotifica=F", "$MOBILE_IDRichiesta=F2025020100002");
		assertEquals(List.of("20250201"), column(d, "B8MFER.CLAGGIOR"));
		assertEquals(List.of("1", "2", "3", "4", "5", "6"), column(d, "B8MFED.ID"));
		assertEquals(List.of("2", "26", "4.33", "3", "2", "3.33"), column(d, "B8MFED.NRISTI01"));
		assertEquals(List.of("Residuo AP", "Spettanti", "Maturate", "Godute", "Residue", "Da godere"), column(d, "B8MFED.ANDESCRI"));
	}

	@Test
	void holidayDetailTakesNoElementOfAnotherCompany() throws Exception {
		// company 0009 also defines ISTI01 (as PER): company 0001 keeps its own FER
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getDetails", "$MOBILE_TipoNotifica=F", "$MOBILE_IDRichiesta=F2025020100002");
		// Each label joins the element's description with its unit in brackets.
		assertEquals("Ferie (Giorni)", column(d, "B8MFED.ANISTI01").get(0));
		assertEquals("Permessi (Ore)", column(d, "B8MFED.ANISTI02").get(0));
	}

	@Test
	void requestDetailOfANotification() throws Exception {
		// The detail carries the request's message and its end date.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getDetails", "$MOBILE_TipoNotifica=A", "$MOBILE_IDRichiesta=A2025030500003");
		assertEquals(List.of("A2025030500003"), column(d, "B8MGAU.IDNOTIFI"));
		assertEquals(List.of("2 gg di Ferie dal 10/03 al 11/03"), column(d, "B8MGAU.ANMESSAG"));
		assertEquals(List.of("20250310"), column(d, "B8MGAU.CLFINVAL"));
	}

	@Test
	void approvedAbsenceIsRecordedAndItsNotificationRead() throws Exception {
		// Approval records Y and N in FLAUTORI and FLRESPIN, the approver MROSSI and the comment.
		// The follow-up call on the same database no longer lists the notification.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=A2025030500003", "$MOBILE_commentText=Buone ferie");
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
		assertEquals(List.of("Y|N|MROSSI|Buone ferie"),
				JobResults.rows(url, "SELECT FLAUTORI, FLRESPIN, UTCODAUT, ANNOTAUT FROM RPGINI WHERE CDCAUSAL = 'FER'"));
		d = again("$MOBILE_FUNCTION=getNotifications");
		assertFalse(column(d, "B8MNOT.IDNOTIFI").contains("A2025030500003"));
	}

	@Test
	void rejectedAbsenceIsRecorded() throws Exception {
		// Rejection records the reverse flags, N and Y, with the same approver and comment fields.
		call("--", "$MOBILE_FUNCTION=rifiutaAssenza", "$MOBILE_IDRichiesta=A2025030500003", "$MOBILE_commentText=Periodo pieno");
		assertEquals(List.of("N|Y|MROSSI|Periodo pieno"),
				JobResults.rows(url, "SELECT FLAUTORI, FLRESPIN, UTCODAUT, ANNOTAUT FROM RPGINI WHERE CDCAUSAL = 'FER'"));
	}

	@Test
	void tripRequestRefusedAndExpenseReportApprovedThroughTheTravelService() throws Exception {
		// Trip requests go to BTTRAS instead of RPGINI: the refused one gets state D and the
		// approved one state A. Afterwards both leave the unread list, and the rest keep their
		// order.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=rifiutaAssenza", "$MOBILE_IDRichiesta=P2025031000004", "$MOBILE_commentText=No");
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
		d = again("$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=R2025022000005", "$MOBILE_commentText=Si");
		assertEquals(List.of("OK"), column(d, "B8MAUT.CDERRORE"));
		assertEquals(List.of("TR001|D|MROSSI|No", "TR002|A|MROSSI|Si"), JobResults.rows(url, "SELECT CDPROTOC, STATO, UTCODAUT, ANNOTAUT FROM BTTRAS ORDER BY 1"));
		d = again("$MOBILE_FUNCTION=getNotifications");
		assertEquals(List.of("A2025030700007", "A2025030500003", "F2025020100002", "N2025010100001"), column(d, "B8MNOT.IDNOTIFI"));
	}

	@Test
	void approvalRefusedByTheServiceGivesItsCodeAndTextAndLeavesTheNotification() throws Exception {
		// For a request already handled, the service's code 7002 and its text come back, and
		// FLREADXX stays N.
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=A2025030700007");
		assertEquals(List.of("7002"), column(d, "B8MAUT.CDERRORE"));
		assertEquals(List.of("Giustificativo già autorizzato o respinto"), column(d, "B8MAUT.ANERRORE"));
		assertEquals(List.of("N"), JobResults.rows(url, "SELECT FLREADXX FROM PEMNOT_W WHERE IDNOTIFI = 'A2025030700007'"));

		again("$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=R2025022000005");
		// The first approval of the expense report succeeds, and the repeat gets code 7103.
		d = again("$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=R2025022000005");
		assertEquals(List.of("7103"), column(d, "B8MAUT.CDERRORE"));
	}

	@Test
	void approvalByAUserWithNoAuthorizationFunctionIsKo() throws Exception {
		// no BTAT level and no MOBILE_FUNZ_SCUDO_AUTGIUS parameter
		System.setProperty("bh.db.url", "jdbc:h2:mem:estrnotifiche" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		DocommandJBX d = Start.run("--sql", "src/test/resources/notifiche.sql", "--user", "mrossi", "EstrNotificheJBX", "$UTCODE=MROSSI",
				"CDAZIEND=0001", "CDDIPEND=00000001", "$MOBILE_FUNCTION=approvaAssenza", "$MOBILE_IDRichiesta=A2025030500003");
		// The refusal is KO in CDERRORE only; no error reaches the bus.
		assertEquals(List.of("KO"), column(d, "B8MAUT.CDERRORE"));
		assertEquals(List.of(), d.bus().getErrors());
	}

	@Test
	void unknownRequestTypeIsAWarning() throws Exception {
		DocommandJBX d = call("--", "$MOBILE_FUNCTION=getSomething");
		// An unknown function gives warning 500003.
		assertEquals(List.of(500003), codes(d.bus().getWarnings()));
	}
}
