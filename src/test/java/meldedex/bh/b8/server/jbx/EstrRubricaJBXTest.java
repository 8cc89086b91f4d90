/*
 * Drives the staff-directory job through Start.run, each call on a new in-memory H2 database in
 * Oracle mode filled from the given scripts, and reads the answer back with JobResults.column and
 * codes. call builds the command line in a fixed order: one --sql per script, then the BH.B8MR
 * service, the job name and CDAZIEND=0012, then the caller's elements. contacts adds the
 * getContacts function and its filter. The company-0020 case passes a second CDAZIEND after the
 * default one and expects 0020's results.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.codes;
import static meldedex.bh.b8.server.jbx.JobResults.column;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Staff directory through the start: new mode on src/test/resources/rubrica/rubrica.sql (user of
 * company 0012, which also sees 0015, others see 0012; flow B8.EXTRACT filters companies and
 * leavers), old mode (BHFLOW flows) on rubrica/flussi.sql.
 */
class EstrRubricaJBXTest {

	/**
	 * Numbers the databases so that each call opens a fresh one; with DB_CLOSE_DELAY=-1 a named
	 * in-memory H2 database outlives its connections, so a reused name would still hold the rows
	 * of an earlier call.
	 */
	private static int db;

	static DocommandJBX call(List<String> sql, String... elements) throws Exception {
		// Pre-increment gives rubrica1, rubrica2 and so on; MODE=Oracle lets H2 accept the Oracle
		// syntax of the scripts and the job's queries.
		System.setProperty("bh.db.url", "jdbc:h2:mem:rubrica" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
		List<String> args = new ArrayList<>();
		for (String s : sql)
			args.addAll(List.of("--sql", "src/test/resources/rubrica/" + s));
		args.addAll(List.of("--service", "BH.B8MR", "EstrRubricaJBX", "CDAZIEND=0012"));
		// The caller's elements go last, after the default company, which is how a test gives
		// CDAZIEND=0020.
		args.addAll(List.of(elements));
		return Start.run(args.toArray(new String[0]));
	}

	static DocommandJBX contacts(String filter, String... sql) throws Exception {
		return call(List.of(sql), "$MOBILE_FUNCTION=getContacts", "$MOBILE_filter=" + filter);
	}

	@Test
	void contactsAreTheMatchingPeopleBySurnameAndName() throws Exception {
		DocommandJBX d = contacts("mario", "rubrica.sql");
		// Both people match "mario", one by surname and one by name, and the lowercase filter
		// still matches. They are listed by surname then name: "Mario" sorts before "Rossi", so
		// 0012000102 comes first.
		assertEquals(List.of("0012000102", "0012000101"), column(d, "B8MDPL.IDDIPEND"));
		assertEquals(List.of("Mario", "Rossi"), column(d, "B8MDPL.ANCOGNOM"));
		assertEquals(List.of("Luca", "Mario"), column(d, "B8MDPL.ANNOMEXX"));
		// A non-empty result raises no warning; compare 500008 when nothing matches.
		assertEquals(List.of(), codes(d.bus().getWarnings()));
	}

	@Test
	void surnameCommaNameMatchesInEitherOrder() throws Exception {
		// Surname and name split on the comma both have to match, whichever side each one is on.
		assertEquals(List.of("0012000101"), column(contacts("Rossi,Mario", "rubrica.sql"), "B8MDPL.IDDIPEND"));
		assertEquals(List.of("0012000101"), column(contacts("Mario,Rossi", "rubrica.sql"), "B8MDPL.IDDIPEND"));
	}

	@Test
	void companiesAndLeaversAreFilteredOnlyWhenTheFlowSaysSo() throws Exception {
		// on: the own company and 0015 of MOBILE_AZIENDE_RUBRICA, still employed
		assertEquals(List.of("0012000101", "0015000201"), column(contacts("ross", "rubrica.sql"), "B8MDPL.IDDIPEND"));
		// a company without its own list takes the one of 0000
		assertEquals(List.of("0020000301", "0012000101"), column(call(List.of("rubrica.sql"), "CDAZIEND=0020",
				"$MOBILE_FUNCTION=getContacts", "$MOBILE_filter=ross"), "B8MDPL.IDDIPEND"));
		// off: every company, leavers too
		assertEquals(List.of("0020000301", "0012000103", "0012000101", "0015000201"),
				column(contacts("ross", "rubrica.sql", "filtri-no.sql"), "B8MDPL.IDDIPEND"));
	}

	@Test
	void contactCardHasNameJobMailAddressPhonesAndManager() throws Exception {
		// getContact takes the employee id from $MOBILE_contactId and fills one card across
		// several entities: person, mail, address, phones and manager.
		DocommandJBX d = call(List.of("rubrica.sql"), "$MOBILE_FUNCTION=getContact", "$MOBILE_contactId=0012000101");
		assertEquals(List.of("Rossi"), column(d, "B8MDPN.ANCOGNOM"));
		assertEquals(List.of("Mario"), column(d, "B8MDPN.ANNOMEXX"));
		assertEquals(List.of("Vendite"), column(d, "B8MDPN.ANDIPART"));
		assertEquals(List.of("Agente"), column(d, "B8MDPN.ANJOBDES"));
		assertEquals(List.of("mario.rossi@ditta.it"), column(d, "B8MEME.ANEMAILX"));
		assertEquals(List.of("Via Po 3"), column(d, "B8MIND.ANINDIR1"));
		assertEquals(List.of("Torino"), column(d, "B8MIND.ANCOMUNE"));
		// One B8MTEL row per phone, its label and number at the same index.
		assertEquals(List.of("Ufficio", "Cellulare"), column(d, "B8MTEL.CDETICHE"));
		assertEquals(List.of("011 111", "333 222"), column(d, "B8MTEL.ANTELEFO"));
		assertEquals(List.of("0012000105"), column(d, "B8MMNG.IDDIPEND"));
		assertEquals(List.of("Bianchi"), column(d, "B8MMNG.ANCOGNOM"));
		assertEquals(List.of("Anna"), column(d, "B8MMNG.ANNOMEXX"));
	}

	@Test
	void noMatchUnknownContactOrUnknownRequestGivesItsWarning() throws Exception {
		// The codes are 500008 for a filter with no match, 500009 for an unknown contact id and
		// 500003 for an unknown function name.
		assertEquals(List.of(500008), codes(contacts("zzz", "rubrica.sql").bus().getWarnings()));
		DocommandJBX d = call(List.of("rubrica.sql"), "$MOBILE_FUNCTION=getContact", "$MOBILE_contactId=0012000999");
		assertEquals(List.of(500009), codes(d.bus().getWarnings()));
		// An unknown contact leaves the card empty rather than partly filled.
		assertEquals(List.of(), column(d, "B8MDPN.ANCOGNOM"));
		assertEquals(List.of(500003), codes(call(List.of("rubrica.sql"), "$MOBILE_FUNCTION=getContatti").bus().getWarnings()));
	}

	@Test
	void olderInstallationListsThroughTheFlow() throws Exception {
		// own company only, the flow's filter leaves out 000103, names as capitalised words
		DocommandJBX d = call(List.of("flussi.sql"), "$MOBILE_FUNCTION=getContacts", "$MOBILE_filter=mar",
				"$MOBILE_BHFLOW_Contacts=B8.CONTACTS");
		// The flow path gives the same list, order and capitalisation as the direct one on
		// rubrica.sql.
		assertEquals(List.of("0012000102", "0012000101"), column(d, "B8MDPL.IDDIPEND"));
		assertEquals(List.of("Mario", "Rossi"), column(d, "B8MDPL.ANCOGNOM"));
		assertEquals(List.of("Luca", "Mario"), column(d, "B8MDPL.ANNOMEXX"));
	}

	@Test
	void olderInstallationBuildsTheCardThroughTheFlow() throws Exception {
		// $MOBILE_BHFLOW_Contact names the flow that builds the card, in place of the direct
		// reads.
		DocommandJBX d = call(List.of("flussi.sql"), "$MOBILE_FUNCTION=getContact", "$MOBILE_contactId=0012000101",
				"$MOBILE_BHFLOW_Contact=B8.CONTACT");
		assertEquals(List.of("Rossi"), column(d, "B8MDPN.ANCOGNOM"));
		assertEquals(List.of("Mario"), column(d, "B8MDPN.ANNOMEXX"));
		// the address valid today, under the fixed label
		assertEquals(List.of("Sede"), column(d, "B8MIND.CDETICHE"));
		assertEquals(List.of("Via Po 3"), column(d, "B8MIND.ANINDIR1"));
		assertEquals(List.of("Ufficio", "Cellulare"), column(d, "B8MTEL.CDETICHE"));
		assertEquals(List.of("011 111", "333 222"), column(d, "B8MTEL.ANTELEFO"));
		// a second list reads only its own names
		assertEquals(List.of("Lavoro"), column(d, "B8MEME.CDETICHE"));
		assertEquals(List.of("mario.rossi@ditta.it"), column(d, "B8MEME.ANEMAILX"));
	}
}
