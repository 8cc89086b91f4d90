/*
 * Tests the directory load by running CaricaRubricaJBX with the element estrazioneDatiContatto
 * through Start, on a new in-memory H2 database for each call, then reading PEMRUB_W back with
 * plain SQL. load passes its SQL files in the given order as --sql options, so a later file can
 * work on the data of an earlier one.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.host.Start;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.rows;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The directory load through the start, on src/test/resources/caricarubrica.sql.
 */
class CaricaRubricaJBXTest {

	/**
	 * Bumped before each load so each call gets its own database name.
	 */
	private static int db;

	/**
	 * The result of Start.run is dropped; only the database is checked, through the returned URL.
	 */
	static String load(String... sql) throws Exception {
		String url = "jdbc:h2:mem:rubrica" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		System.setProperty("bh.db.url", url);
		List<String> args = new ArrayList<>();
		for (String f : sql)
			args.addAll(List.of("--sql", f));
		args.addAll(List.of("CaricaRubricaJBX", "estrazioneDatiContatto"));
		Start.run(args.toArray(new String[0]));
		return url;
	}

	@Test
	void directoryIsRebuiltFromTheEmployeesOfTheCompaniesInUse() throws Exception {
		String url = load("src/test/resources/caricarubrica.sql");
		// IDDIPEND joins the company and employee codes: 0001 followed by 000123 gives 0001000123.
		assertEquals(List.of("0001000123", "0001000456", "0001000789"), rows(url, "SELECT IDDIPEND FROM PEMRUB_W ORDER BY IDDIPEND"));
		assertEquals(List.of("0001|000123|Mario|Rossi|Amministrazione|Impiegato|Via Roma 12|20100|Milano|mario.rossi@alfa.it|02 1234|333 1234"
				+ "|E-mail|Indirizzo|Telefono|Cellulare|0|SI|NO"),
				rows(url, "SELECT CDAZIEND, CDDIPEND, ANNOMEDP, ANCOGNDP, ANCCOSTO, ANMANSIO, ANINDIRI, ANCAPXXX, ANCITTAX, ANEMAILX, ANTELEF1, ANTELEF2,"
						+ " LBEMAILX, LBINDIRI, LBTELEF1, LBTELEF2, CLDATCES, FLESCCES, FLFILTAZ FROM PEMRUB_W WHERE IDDIPEND = '0001000123'"));
	}

	@Test
	void managerIsTheExplicitOneThenTheFirstThenTheSecondAndCodeZeroHasNoDescription() throws Exception {
		String url = load("src/test/resources/caricarubrica.sql");
		// Each row pairs an employee with a manager and copies the manager's surname and name. The
		// empty ANCCOSTO of 0001000456 and the empty ANMANSIO of 0001000789 are the descriptions
		// left blank for code zero.
		assertEquals(List.of("0001000123|0001000456|Bianchi|Luca|Amministrazione|Impiegato",
				"0001000456|0001000789|Verdi|Anna Maria||Impiegato",
				"0001000789|0001000123|Rossi|Mario|Amministrazione|"),
				rows(url, "SELECT IDDIPEND, IDMANAGE, ANCOGNMG, ANNOMEMG, ANCCOSTO, ANMANSIO FROM PEMRUB_W ORDER BY IDDIPEND"));
	}

	@Test
	void aFailedLoadKeepsTheDeleteAndTheEmployeesCommittedBeforeIt() throws Exception {
		// The second script makes the load fail, yet all three employees remain in PEMRUB_W.
		String url = load("src/test/resources/caricarubrica.sql", "src/test/resources/caricarubrica-senzasede.sql");
		assertEquals(List.of("0001000123", "0001000456", "0001000789"), rows(url, "SELECT IDDIPEND FROM PEMRUB_W ORDER BY IDDIPEND"));
	}
}
