/*
 * Tests the payslip, CU and TFR jobs through Start; each call gets a new in-memory H2 database
 * seeded with cedolino.sql and runs as service BH.B8MC. call puts the job name after the fixed
 * options and the job's elements after the name: NAME=value keys and $MOBILE_ parameters. Results
 * come from the returned DocommandJBX: entity columns through JobResults.column, beans from its
 * context under the job's APPBEAN_ names, and warnings and errors from its bus. One test also
 * queries the database directly through the URL kept in the field.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.host.Start;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static meldedex.bh.b8.server.jbx.JobResults.codes;
import static meldedex.bh.b8.server.jbx.JobResults.column;
import static meldedex.bh.b8.server.jbx.JobResults.rows;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Payslip, CU and TFR jobs through the start, on src/test/resources/cedolino.sql (today is after
 * the 2026-11 payment and before the 2026-12 one).
 */
class EstrCedolinoJBXTest {

	/**
	 * Bumped per call so every call starts from a freshly seeded database.
	 */
	private static int db;
	/**
	 * URL of the latest call; the access-event test queries it directly after call returns.
	 */
	private String url;

	DocommandJBX call(String jbx, String... elements) throws Exception {
		url = "jdbc:h2:mem:cedolino" + (++db) + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
		System.setProperty("bh.db.url", url);
		List<String> args = new ArrayList<>(List.of("--sql", "src/test/resources/cedolino.sql", "--service", "BH.B8MC", jbx));
		args.addAll(List.of(elements));
		return Start.run(args.toArray(new String[0]));
	}

	@Test
	void payslipListIsPastPayslipsNewestFirstWithTheirDocument() throws Exception {
		// Two periods, newest first, numbered 1 and 2 in that order. Only 202611 has a document
		// path; the other column value reads as the string "null".
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=SommarioCedolino");
		assertEquals(List.of("202611", "202610"), column(d, "B8MNET.CLPERRIF"));
		assertEquals(List.of("1", "2"), column(d, "B8MNET.ID"));
		List<String> paths = column(d, "B8MNET.ANCEDOPA");
		assertTrue(paths.get(0).endsWith("cedolino202611.pdf"), paths.get(0));
		assertEquals("null", paths.get(1));
	}

	@Test
	void payslipListStopsAtTheMaximum() throws Exception {
		// A maximum of 1 keeps only the newest period.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=SommarioCedolino", "$MOBILE_maxNumCedolini=1");
		assertEquals(List.of("202611"), column(d, "B8MNET.CLPERRIF"));
	}

	@Test
	void payslipDetailSkipsZeroAmountsAndKeepsTheRunningIds() throws Exception {
		// The ids 1, 14, 15, 16 and 30 are not consecutive: rows with zero amounts are dropped,
		// but each kept row keeps its place number. NROREPAG is a single blank on every kept row.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_idCedolino=202611");
		assertEquals(List.of("1", "14", "15", "16", "30"), column(d, "B8MCOM.ID"));
		assertEquals(List.of("Paga base", "Totale elementi", "Competenza 1", "Competenza 2", "Totale competenze"), column(d, "B8MCOM.ANDESCRI"));
		assertEquals(List.of(" ", " ", " ", " ", " "), column(d, "B8MCOM.NROREPAG"));
		// The B8MTRA ids carry on past the last B8MCOM id, 30. The net amount is zero-padded to
		// ten characters with two decimals, as in 0001450.00.
		assertEquals(List.of("31", "46"), column(d, "B8MTRA.ID"));
		assertEquals(List.of("0001450.00"), column(d, "B8MNET.NRIMPORT"));
	}

	@Test
	void cuListKeepsOnlyDocumentsWhoseFileExists() throws Exception {
		// Up to five CUs may be asked for, yet only one comes back.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_CU=SommarioCU", "$MOBILE_maxNumCU=5");
		// The bean is read from the job context under the name in APPBEAN_SommarioCU and cast to
		// an array.
		AppBeanSommarioCU[] cu = (AppBeanSommarioCU[]) d.getContext().getValue(new MtName(EstrCedolinoJBX.APPBEAN_SommarioCU)).getValue();
		assertEquals(1, cu.length);
		assertEquals(2025, cu[0].getAnnoValidita());
		assertEquals("0001", cu[0].getCdaziend());
		assertEquals("00000123", cu[0].getCddipend());
		assertEquals("Alfa S.p.A.", cu[0].getNameAzienda());
	}

	@Test
	void oneCuIsFoundByYearOnly() throws Exception {
		// The CU is chosen by year alone. For 2025 this gives document D2; for 2024 the bean value
		// is null.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_CU=CU", "$MOBILE_idCU=2025");
		AppBeanCU cu = (AppBeanCU) d.getContext().getValue(new MtName(EstrCedolinoJBX.APPBEAN_CU)).getValue();
		assertEquals("D2", cu.getId());
		assertEquals("00000123", cu.getCddipend());
		d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_CU=CU", "$MOBILE_idCU=2024");
		assertNull(d.getContext().getValue(new MtName(EstrCedolinoJBX.APPBEAN_CU)).getValue());
	}

	@Test
	void viewingAPayslipRecordsAnAccessEventOrSaysWhyNot() throws Exception {
		// Viewing 202611 writes one GDEVEI row (D1, CE08, ACC) with no error. Viewing 202610, the
		// period shown without a document in the first test, sets the error flag.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_CU=ViewCedolino", "$MOBILE_idCedolino=202611");
		AppBeanDownloadCedolino bean = (AppBeanDownloadCedolino) d.getContext().getValue(new MtName(EstrCedolinoJBX.APPBEAN_DownloadCedolino)).getValue();
		assertFalse(bean.getError());
		assertEquals(List.of("D1|CE08|ACC"), rows(url, "SELECT IDDOCUME, CDDOCUME, CDEVENTO FROM GDEVEI"));
		d = call("EstrCedolinoJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino", "$MOBILE_CU=ViewCedolino", "$MOBILE_idCedolino=202610");
		bean = (AppBeanDownloadCedolino) d.getContext().getValue(new MtName(EstrCedolinoJBX.APPBEAN_DownloadCedolino)).getValue();
		assertTrue(bean.getError());
	}

	@Test
	void tfrGivesAmountsWithLabelsOnlyWhenNotZero() throws Exception {
		// Only the current-year and revaluation amounts get labels. ANDESANT reads "null", so no
		// label is given for that amount.
		DocommandJBX d = call("EstrTFRJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=TFR");
		assertEquals(List.of("TFR anno corrente"), column(d, "B8MTFR.ANDESANC"));
		assertEquals(List.of("0009000.00"), column(d, "B8MTFR.NRIMPANP"));
		assertEquals(List.of("null"), column(d, "B8MTFR.ANDESANT"));
		assertEquals(List.of("Rivalutazione TFR"), column(d, "B8MTFR.ANDESRIV"));
	}

	@Test
	void unknownRequestAndMissingEmployeeAreWarned() throws Exception {
		// Without CDDIPEND and with the unknown function Buste, the job warns 500002 and then
		// 500003. The second warning carries the text checked below.
		DocommandJBX d = call("EstrCedolinoJBX", "CDAZIEND=0001", "$MOBILE_FUNCTION=Buste");
		assertEquals(List.of(500002, 500003), codes(d.bus().getWarnings()));
		assertEquals("Tipo Richiesta Sconosciuto", d.bus().getWarnings().get(1).getDescrizioneErrore());
		// The TFR job asked for the Cedolino function gives only warning 500003.
		d = call("EstrTFRJBX", "CDAZIEND=0001", "CDDIPEND=00000123", "$MOBILE_FUNCTION=Cedolino");
		assertEquals(List.of(500003), codes(d.bus().getWarnings()));
		// without a company the TFR goes on like the payslips and finds nothing
		d = call("EstrTFRJBX", "CDDIPEND=00000123", "$MOBILE_FUNCTION=TFR");
		// Warnings 500001 and 500004, with nothing on the error list.
		assertEquals(List.of(500001, 500004), codes(d.bus().getWarnings()));
		assertEquals(List.of(), codes(d.bus().getErrors()));
	}
}
