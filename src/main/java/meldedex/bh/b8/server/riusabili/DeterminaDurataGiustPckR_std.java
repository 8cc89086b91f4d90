package meldedex.bh.b8.server.riusabili;

import meldedex.esipert.server.framework.ESipertAreaOutputDB;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.DeterminaFestiviPckR;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.RPORAIPckR;
import meldedex.esipert.server.riusabili.RaggruppamentiPckR;
import meldedex.esipert.server.riusabili.RegolaTurnazionePckR;
import meldedex.esipert.server.riusabili.pr.RPORDINewPckR;
import meldedex.esipert.server.riusabili.prPar.RPPOR2PckR;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Counts the working days of a justification period for one employee. Monthly schedule and holiday
 * data are cached between calls for the same company and employee.
 */
public class DeterminaDurataGiustPckR_std extends ESipertRiusabilePckR {

	protected DeterminaFestiviPckR pckrDeterminaFestivi;

	protected GestioneDate gdIni;
	protected GestioneDate gdEnd;
	protected GestioneDate gdPerFest;
	protected Hashtable ht_FestPeriodo;
	
	protected RaggruppamentiPckR raggrPckR;
	protected RPORDINewPckR rpordi;
	protected RegolaTurnazionePckR turnMese;
	protected RPORAIPckR rporaiPckr;
	protected RPPOR2PckR rppor2Pckr;

	// Variabili di appoggio
	// ---------------------
	private String sCodiceOrario_GIU = "";
	private String sANNOMESE_GIU = "";
	private String sCdaziend_GIU = "";
	private String sCddipend_GIU = "";
	private String sClinival_GIU = "";
	private String sClfinval_GIU = "";
	private String sCdcausal_GIU = "";
	private String sMtoraini_GIU = "";
	private String sMtorafin_GIU = "";
	private String sFlmatpom_GIU = "";
	private String sMtoredur_GIU = "";
	private String sUMOrigin_GIU = "";
	
	private String sCdaziend_PREC = "";
	private String sCddipend_PREC = "";
	private String sANNOMESE_PREC = "";
	
	private Hashtable ht_ANNOMESE;
	private Hashtable ht_datiTURNAZ;
	private Hashtable ht_datiRPORDI;
	private Hashtable ht_RaggrOrari;
	private String sCdOrario_RPORAI;
	private String sCldecorr_RPORAI;
	private String sAdOrario_RPORAI;
	private String sMtArrEnt_RPORAI;
	private String sMtEntrat_RPORAI;
	private String sMtUscita_RPORAI;
	private String sMtIntIni_RPORAI;
	private String sMtIntFin_RPORAI;
	private String sIdOrario_RPORAI;
	private String sAnSelez1_RPORAI;
	private String sAnSelez2_RPORAI;
	private String sFlOrario_RPORAI;
	private String sMtTeoPre_RPORAI;
	private String sMtTeoAss_RPORAI;
	
public DeterminaDurataGiustPckR_std(WebSipertServerUtente u, SessioneESipert sessione, ESipertAreaOutputDB areaOutputChiamante) {
	
	super(u,sessione, areaOutputChiamante);
	io = "DeterminaDurataGiustPckR_std";
}

public DeterminaDurataGiustPckR_std(WebSipertServerUtente u, SessioneESipert sessione) {
	
	super(u,sessione, null);
	io = "DeterminaDurataGiustPckR_std";
}
/**
 * @param cdaziend java.lang.String
 * @param cddipend java.lang.String
 * @param periodoDal java.lang.String
 * @param periodoAl java.lang.String
 * @return int
 */
public int determinaGGEffettiviGiust(String cdaziend, String cddipend, String periodoDal, String periodoAl) {

	int iTotGGEffettivi = 0;
	sCdaziend_GIU = cdaziend;
	sCddipend_GIU = cddipend;
	sClinival_GIU = periodoDal;
	sClfinval_GIU = periodoAl;
	// The padded company code is compared with the previous call and used as the key for the
	// schedule grouping.
	sCdaziend_GIU = FormattaVarie.formattaNumeriInStringa(cdaziend, 4); 
	
	// An empty or non-positive end date turns the period into a single day.
	if (periodoAl.equals("") || FormattaVarie.to_Int(periodoAl) <= 0)
	{
		periodoAl = periodoDal;
		sClfinval_GIU = periodoAl;
	}
	
	// Se è cambiata azienda o dipendente, pulisco le aree interne e recupero i dati di azienda
	if (!sCdaziend_GIU.equals(sCdaziend_PREC) || !sCddipend_GIU.equals(sCddipend_PREC))
	{
		pulisciAree();
		
		sCdaziend_PREC = sCdaziend_GIU;
		sCddipend_PREC = sCddipend_GIU;
	}
	
	// Recupero festività nel periodo
	determinaFestivitaPeriodo();
	
	gdIni = new GestioneDate(sClinival_GIU);
	gdEnd = new GestioneDate(sClfinval_GIU);
	double dValCopertura = 0;
	
	// CICLO I GIORNI DELL'INTERVALLO DATO E HO L'ORARIO DELLA GIORNATA DA RPORAI X VEDERE SE FESTIVO O X ESCLUDERLO DAI CALCOLI
	while(gdIni.toTesto().compareTo(gdEnd.toTesto()) <= 0){
		dValCopertura = 0;
		String sAnnoMeseGiorno_GIU = gdIni.toTesto();
		boolean bIsCoperturaOK = determinaCoperturaGiorno(sAnnoMeseGiorno_GIU);
		// Se è un giorno con orario valorizzato...
		if (bIsCoperturaOK)
		{
			// allora verifico che non sia da escludere
			if (!isGGdaEscludere(sFlOrario_RPORAI, sAnnoMeseGiorno_GIU))
			{
				iTotGGEffettivi++;
			}
		}
		gdIni.sommaGiorni(1);
	}
	
	return iTotGGEffettivi;
	
}

/**
 * Loads holidays for every month from the start month to the end month inclusive, once per month
 * per employee. Example: 20240115 to 20240302 loads 202401, 202402 and 202403. This guarantees
 * that isGiornoFestivo finds every month the day loop visits.
 */
private void determinaFestivitaPeriodo()
{
	gdPerFest = new GestioneDate(sClinival_GIU);
	while(true)
	{
		String sAnnoMese = gdPerFest.toTesto().substring(0,6);
		if (sAnnoMese.compareTo(sClfinval_GIU.substring(0,6)) > 0)
		{
			break;
		}
		if (!ht_FestPeriodo.containsKey(sAnnoMese))
		{
			String[] s_GGFest = pckrDeterminaFestivi.giorniFestivi(sCdaziend_GIU, sCddipend_GIU, sAnnoMese, "EP");
			ht_FestPeriodo.put(sAnnoMese, s_GGFest);
		}
		gdPerFest.sommaMesi(1);
	}
}
/**
 * @return boolean
 */
private boolean isGGdaEscludere(String sFlOrario_RPORAI, String sAnnoMeseGiorno_GIU) 
{
		
	// Gli orari con flag diverso da L, H, G sono esclusi
	if (!sFlOrario_RPORAI.equals("L") && !sFlOrario_RPORAI.equals("H") && !sFlOrario_RPORAI.equals("G"))
	{
		return true;
	}
	// Verifico se il giorno nel mese è festivo
	if (isGiornoFestivo(sAnnoMeseGiorno_GIU))
	{
		return true;
	}
	
	return false;
	
}
/**
 * @return boolean
 */
private boolean isGiornoFestivo(String sAnnoMeseGiorno_GIU)
{
	String sKeyHt = sAnnoMeseGiorno_GIU.substring(0,6);
	String sGG = sAnnoMeseGiorno_GIU.substring(6,8);
	String sGiorno = "";
	String[] s_GGFest = (String[]) ht_FestPeriodo.get(sKeyHt);
	for (int i = 0; i < s_GGFest.length; i++)
	{
		sGiorno = s_GGFest[i];
		// A null entry ends the list of holiday days.
		if (sGiorno == null)
		{
			break;
		}
		// Each day is padded with '0' to two characters before it is compared with the DD part of
		// the date.
		sGiorno = FormattaVarie.pad(1, sGiorno, '0', 2);
		if (sGiorno.equals(sGG))
		{
			return true;
		}
	}
	return false;
}
/**
 * @return boolean
 */
private boolean determinaCoperturaGiorno(String sAnnoMeseGiorno_GIU)
{
	sCodiceOrario_GIU = "";
	sANNOMESE_GIU = sAnnoMeseGiorno_GIU.substring(0,6);
	// Month data is loaded once per month. The key set is cleared together with the other caches
	// when the employee changes.
	if (!ht_ANNOMESE.containsKey(sANNOMESE_GIU))
	{
		// Estraggo CodOra da RPORDI x l'intero mese
		getDatiDaRPORDI();
		// Estraggo CodOra da RegolaTurnazione x l'intero mese
		getDatiDaRegolaTurnazione();
		
		ht_ANNOMESE.put(sANNOMESE_GIU, sANNOMESE_GIU);
	}
	// A code in the daily record takes precedence over the shift rule.
	sCodiceOrario_GIU = (String) ht_datiRPORDI.get(sAnnoMeseGiorno_GIU);
	if (sCodiceOrario_GIU == null || sCodiceOrario_GIU.trim().equals(""))
	{
		// Se non è registrato un orario giornaliero, allora recupero quello da RegolaTurnaz
		sCodiceOrario_GIU = (String) ht_datiTURNAZ.get(sAnnoMeseGiorno_GIU);
		if (sCodiceOrario_GIU == null || sCodiceOrario_GIU.trim().equals(""))
		{
			return false;
		}
	}
	
	// Recupero ID Orario dell'azienda
	String sIDORARIO = (String) ht_RaggrOrari.get(sCdaziend_GIU);
	
	// Leggo l'orario giornaliero
	AbstractList abl_DatiOrario = getDatiOrario(sIDORARIO, sCodiceOrario_GIU, sAnnoMeseGiorno_GIU); // Viene letto solo il primo orario del giorno
	// Se l'orario non è stato trovato...
	if (abl_DatiOrario == null || abl_DatiOrario.size() == 0)
	{
		return false;
	}
	else
	{
		// Cell positions follow the column order set on rporaiPckr in pulisciAree; reordering that
		// array shifts every field below.
		sCdOrario_RPORAI = gl.getCella(abl_DatiOrario, 0, 0);
		sCldecorr_RPORAI = gl.getCella(abl_DatiOrario, 0, 1);
		sAdOrario_RPORAI = gl.getCella(abl_DatiOrario, 0, 2);
		sMtArrEnt_RPORAI = gl.getCella(abl_DatiOrario, 0, 3);
		sMtEntrat_RPORAI = gl.getCella(abl_DatiOrario, 0, 4);
		sMtUscita_RPORAI = gl.getCella(abl_DatiOrario, 0, 5);
		sMtIntIni_RPORAI = gl.getCella(abl_DatiOrario, 0, 6);
		sMtIntFin_RPORAI = gl.getCella(abl_DatiOrario, 0, 7);
		sIdOrario_RPORAI = gl.getCella(abl_DatiOrario, 0, 8);
		sAnSelez1_RPORAI = gl.getCella(abl_DatiOrario, 0, 9);
		sAnSelez2_RPORAI = gl.getCella(abl_DatiOrario, 0, 10);
		sFlOrario_RPORAI = gl.getCella(abl_DatiOrario, 0, 11);
		sMtTeoPre_RPORAI = gl.getCella(abl_DatiOrario, 0, 12);
		sMtTeoAss_RPORAI = gl.getCella(abl_DatiOrario, 0, 13);
		return true;
	}
}

private void getDatiDaRPORDI() 
{
	String sCdOrarioGiorno = "";
	// Considero l'intero mese
	AbstractList absListaRpordiMese = new ArrayList();
	absListaRpordiMese = rpordi.estraiRPORDI(sCdaziend_GIU, sCddipend_GIU, sANNOMESE_GIU);
	// Estraggo i 31 dati
	if (utente.errore == 0 && absListaRpordiMese.size() > 0)
	{
		// effettuo un ciclo x i singoli giorni del mese
		for (int iPosGG = 0; iPosGG < 31; iPosGG++)
		{
			// Considero il giorno nel mese
			String sGiorno = FormattaVarie.formattaNumeriInStringa(iPosGG+1, 2);
			// Leggo il codice orario del giorno
			sCdOrarioGiorno = gl.getCella(absListaRpordiMese, 0, iPosGG);
			// Inizializzo hashtable con CodOrario del singolo giorno
			ht_datiRPORDI.put(new StringBuffer(sANNOMESE_GIU).append(sGiorno).toString(), sCdOrarioGiorno);
		}
	}
}

private void getDatiDaRegolaTurnazione() 
{
	String sFlagregola = "";
	
	// Regola Turnazione
	turnMese.regolaTurnazione(sCdaziend_GIU, sCddipend_GIU, sANNOMESE_GIU.substring(0,4), sANNOMESE_GIU.substring(4,6), sFlagregola, "");		
	// Estraggo i dati dall'area out aggiornata
	for (int i = 0; i < turnMese.areaOut.selectCount; i++) 
	{
		// Column 0 holds the date as YYYYMMDD and column 1 holds the schedule code.
		String sCodOrario = turnMese.areaOut.getStrRispostaAt(i, 1).trim();
		String sAnnoT = turnMese.areaOut.getStrRispostaAt(i, 0).substring(0,4);
		String sMeseT = turnMese.areaOut.getStrRispostaAt(i, 0).substring(4,6);
		String sGiornoT = turnMese.areaOut.getStrRispostaAt(i, 0).substring(6);
		ht_datiTURNAZ.put(new StringBuffer(sAnnoT).append(sMeseT).append(sGiornoT).toString(), sCodOrario);
	}
}

/**
 * Resets the per-employee caches. The helper objects and the company grouping table are created
 * once and kept across employees.
 */
private void pulisciAree() 
{
	ht_ANNOMESE = new Hashtable();
	ht_datiRPORDI = new Hashtable();
	ht_datiTURNAZ = new Hashtable();
	ht_FestPeriodo = new Hashtable();
	
	// Definizione pckr x determinare festività
	if (pckrDeterminaFestivi == null)
	{
		pckrDeterminaFestivi = new DeterminaFestiviPckR(utente, sessione, null);
	}
	
	// Recupero colonne da restituire da RPORDI
	if (rpordi == null)
	{		
		rpordi = new RPORDINewPckR(utente, sessione);
		rpordi.setColonneDaRestituire(impostaColonneLista(rpordi));
	}
	
	// Recuper dati da RegolaTurnazione
	if (turnMese == null)
	{
		turnMese = new RegolaTurnazionePckR(utente, sessione);
		// getDatiDaRegolaTurnazione reads response positions 0 and 1 as the date and the schedule
		// code, so the first two entries must keep their order.
		turnMese.setColonneDaRestituire(new int[]{1, 4, 7, 6, 8});
	}
	
	// Recupero dati da RPORAI
	if (rporaiPckr == null)
	{
		rporaiPckr = new RPORAIPckR(utente, sessione);
		// Each position in this array is the cell index that determinaCoperturaGiorno reads.
		int[] rporaiColDaRestituire = {1, 4, 6, 10, 9, 12, 19, 22, 0, 2, 3, 7, 17, 18};
		rporaiPckr.setColonneDaRestituire(rporaiColDaRestituire);
	}
	
	if (ht_RaggrOrari == null)
	{
		ht_RaggrOrari = new Hashtable();
		raggrPckR = new RaggruppamentiPckR(utente, sessione);
	}
	// The grouping is looked up once per company and kept for the life of the instance.
	if (!ht_RaggrOrari.containsKey(sCdaziend_GIU))
	{
		String sCdKey = FormattaVarie.formattaNumeriInStringa(sCdaziend_GIU, 4);
		String sRaggrOrario = raggrPckR.getRaggruppamento(RaggruppamentiPckR.RPORAI, sCdaziend_GIU);
		ht_RaggrOrari.put(sCdKey, sRaggrOrario);
	}
}
/**
 * @return int[]
 */
private int[] impostaColonneLista(RPORDINewPckR rpordi)
{
	// impostare i giorni o le colonne da restituire
	int[] i_colonneDaRestituire = {rpordi.CDORAR01, rpordi.CDORAR02, rpordi.CDORAR03, rpordi.CDORAR04,
									rpordi.CDORAR05, rpordi.CDORAR06, rpordi.CDORAR07, rpordi.CDORAR08,
									rpordi.CDORAR09, rpordi.CDORAR10, rpordi.CDORAR11, rpordi.CDORAR12,
									rpordi.CDORAR13, rpordi.CDORAR14, rpordi.CDORAR15, rpordi.CDORAR16,
									rpordi.CDORAR17, rpordi.CDORAR18, rpordi.CDORAR19, rpordi.CDORAR20,
									rpordi.CDORAR21, rpordi.CDORAR22, rpordi.CDORAR23, rpordi.CDORAR24,
									rpordi.CDORAR25, rpordi.CDORAR26, rpordi.CDORAR27, rpordi.CDORAR28,
									rpordi.CDORAR29, rpordi.CDORAR30, rpordi.CDORAR31, rpordi.NRVERSIO};
	return i_colonneDaRestituire;
}
/**
 * @return java.util.AbstractList
 * @param sIDORARIO java.lang.String
 * @param sCodiceOrario java.lang.String
 * @param sAnnoMeseGiorno java.lang.String
 */
public AbstractList getDatiOrario(String sIDORARIO, String sCodiceOrario, String sAnnoMeseGiorno) 
{
	AbstractList abl_RPORAI = new ArrayList();
	rporaiPckr.listacodRPORAI(sCdaziend_GIU, sIDORARIO, sCodiceOrario, sCodiceOrario, null, null, null, sAnnoMeseGiorno);
	abl_RPORAI = rporaiPckr.areaOut.righe;
	if (abl_RPORAI != null && abl_RPORAI.size() != 0)
	{
		return abl_RPORAI;
	}
	else
	{
		return null;
	}
}
}
