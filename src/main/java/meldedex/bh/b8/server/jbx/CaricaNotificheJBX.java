/*
 * Rebuilds the PEMNOT notification rows that the mobile desk reads: news and holiday status for
 * every employee, absence requests awaiting approval, and trip bookings and trip expense reports
 * awaiting approval. query is the entry point: it runs query_Time and then, unless a SYS-ES-502
 * switch turns them off, the booking pass and the expense-report pass. Each pass lists users
 * through a registered query, deletes that user's rows of the matching type with an ad-hoc DELETE,
 * and fetches fresh data from tables or service components. It then builds title and text and
 * writes each row through scriviPEMNOT, which commits per row. Many instance fields act as shared
 * scratch state: values set in a loop for the current user are what the called extraction and
 * write methods read.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.bt.server.riusabili.tr.TrasfertaKey;
import meldedex.bh.bt.server.riusabili.tr.TrasfertaPannelloPerAutorizzatorePrenotIN;
import meldedex.bh.bt.server.riusabili.tr.TrasfertaPannelloPerAutorizzatorePrenotOUT;
import meldedex.bh.bt.server.riusabili.tr.TrasfertaPannelloPerAutorizzatoreRendIN;
import meldedex.bh.bt.server.riusabili.tr.TrasfertaPannelloPerAutorizzatoreRendOUT;
import meldedex.bh.bt.server.riusabili.tr.TrasfertaPannelloPerAutorizzatoreRendWrk;
import meldedex.bh.bt.server.riusabili.tr.TrasferteElencoPerAutorizzatoreIN;
import meldedex.bh.bt.server.riusabili.tr.TrasferteElencoPerAutorizzatoreOUT;
import meldedex.bh.bt.server.riusabili.tr.WebServiceTrasfertaPannelloAutorizzatorePrenotPckR;
import meldedex.bh.bt.server.riusabili.tr.WebServiceTrasfertaPannelloAutorizzatoreRendPckR;
import meldedex.bh.bt.server.riusabili.tr.WebServiceTrasferteElencoPckR;
import meldedex.bh.db.PECEMF;
import meldedex.bh.db.PEMNOT;
import meldedex.bh.framework.db.BHQUER;
import meldedex.bh.framework.db.MtKeyName;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.context.ContextSortElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.JavaBusinessLogic;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.bh.js.db.JSDUAI2;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.pr.GiustificativiDaAutIN;
import meldedex.esipert.server.riusabili.pr.GiustificativiDaAutOUT;
import meldedex.esipert.server.riusabili.pr.GiustificativiListaAut;
import meldedex.esipert.server.riusabili.pr.WebServiceGiustifDaAutorizListaPckR;
import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.utility.FormattaNumero;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

import java.util.ArrayList;

/**
 * <P>Classe di logica di business che carica nella tabella PEMNOT le notifiche
 * per la scrivania mobile: news, situazione ferie, giustificativi e trasferte
 * da autorizzare.</P>
 */
public class CaricaNotificheJBX extends GenericJBX {

	//Identificativo utente, viene impostato a partire dal login
	protected String sAzienda, sDipendente, sLivelloUser, sUser;
	/**
	 * Numeric security level, assigned only in the absence-request authorizer loop of query_Time;
	 * news and holiday rows written earlier in the same run store whatever value it holds at that
	 * moment.
	 */
	protected int iLivelloUser;
	protected String sTipoLogin, sAziendaLogin, sDipendenteLogin;
	protected String sUtCode;
	protected String sDipCode;
	protected String sCodFunzScudo;
	protected String sLingua1Char;
	protected String sLingua2Char;
	protected String sPeriododiPaga;
	protected String sTipoRichiesta;
	/**
	 * Scratch values for the notification being built; each extraction method sets them right
	 * before calling scriviPEMNOT, so they carry no meaning between calls.
	 */
	protected String sTipoNotifica, sDataInizio,sDataFine, sTitolo, sMessaggio;
	
	private ContextFilter cFilter;
	private String sTipoTabella;
	private String sNomeCampo;
	/**
	 * Read with toTesto as the start date of every absence-approval row; its first six characters
	 * are taken as year and month when the extraction window is built.
	 */
	private GestioneDate gd = new GestioneDate();
	/**
	 * Start of the absence-request extraction window, rebuilt on every call of
	 * estrazioneGiustdaAutorizzare.
	 */
	private GestioneDate gdEstr = new GestioneDate();
	/**
	 * Counter appended to every notification id; it grows across the whole run and nothing in this
	 * class resets it, so ids built from the same type and start date still differ.
	 */
	private int iSequenza=0;
	private String sIdNotifica ="";
	private String sTipoVisualiz ="";
	private GiustificativiListaAut[] aLista;
	
	//Informazioni sul campo
	private String sMtValIstituto="";
	private String sValIstituto="";
	private String sMtDescrIstituto="";
	private String sDescrIstituto="";
	private String sMtDescrCampo="";
	private String sDescrCampo="";
	//Per le descrizioni delle festività
	private ArrayList ablDescrFer = new ArrayList();
	
	/**
	 * Result sets of the various reads; each loop resets its command with setPosition(-1) before
	 * iterating, which lets edcBHSCAD be walked again for every employee.
	 */
	private EntityDATACommand
		edcUTENTI,edcAUTORIZZ, edcPEMNOT,edcBHSCAD, edcPECEMF, edcPEMOD,
		edcJSDUAI2;
		
	/**
	 * Row currently being read from the matching result set while a loop runs.
	 */
	private EntityDATArow 
		rowUTENTI,rowAUTORIZZ, rowPEMNOT, rowBHSCAD, rowPECEMF ,rowJSDUAI2, rowPEMOD;
	private EntityDATACommand edcJSDUAI;
	private EntityDATArow rowJSDUAI;
	/**
	 * Value of the SYS-ES-502 JSDUAI2 parameter: "SI" selects the JSDUAI2-based queries and
	 * employee list, any other value, empty included, the JSDUAI-based ones. Each pass reloads it
	 * before use.
	 */
	private String sFlag502;
	/**
	 * Application code used to filter JSDUAI2 rows; impostaCdApplicRif sets it once before the
	 * absence-authorizer loop, so caricaDipDaJSDUAI2 depends on that order.
	 */
	private String sCdApplicRif502_AUTORIZZ;

	//classe di formattazione numeri (usata esclusivamente per TR)
	private FormattaNumero frmtNumero = new FormattaNumero(null);

	/**
	 * Only query and the methods it calls do work; these framework entry points have empty bodies,
	 * so calling them changes nothing.
	 */
	public void add(Context context) {}
	public void retrieve(Context context) {}

	/**
	* <P>Metodo di init.</P>
	*/
	public void init(Context context) {}
	public void insert(Context context) {}
	public void update(Context context) {}
	public void delete(Context context) {}
	public void save(Context context) {}
	
	/**
	* <P>Imposta i dati del dipendente.</P>
	 */
	protected void setDatiDipendente(Context context) {
	// informazioni basate sulla chiamata al servizio
		sCodFunzScudo = DO().envelope().getService();
		sCodFunzScudo = FormattaVarie.replaceString(sCodFunzScudo, "BH.", "").trim();

	//informazioni basate sul contesto di sessione
		sLingua2Char = context.getContextLang2Ch().getValueString();
		// Both language codes come from the session context, not from the row being processed, so
		// they are the same for every user in a run.
		sLingua1Char = context.getContextLang1Ch().getValueString();
			// The one-character language code is added to the shared context under
			// B8EB.DIP_AUT.LINGUA_CODE, so every later query and save given this context has it.
			context.addContext(
				new ContextElement(
				new MtName("B8EB.DIP_AUT.LINGUA_CODE"),
				sLingua1Char));
	}
	
	/**
	 * <P>Legge le notifiche da inviare.</P>
	 */
	public void query(Context context) {
		//Gestione mobile notizie
		query_Time(context);
		//Gestione mobile TR
		//Se il parametro è uguale a Y il modulo di gestione è disattivo altrimenti è attivo
		String sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502("B8  ","0000", "MOBILE_DISATTIVA_MODULO_TRAVEL");
		if (sValoreParametro ==null || !sValoreParametro.trim().equals("Y")){
			query_TrPrenotazioni(context);
			query_TrRendiconti(context);
		}
	}

	/**
	 * Runs in a fixed order: contact directory, then news and holiday rows per employee, then
	 * absence-request rows per authorizer, then removal of rows two or more days old. An early
	 * return skips every later step of this method.
	 */
	public void query_Time(Context context) {
		
		BHWarning w = new BHWarning (500004);
		w.addRowTextDebug("INFO: CaricaNotificheJBX v 1.14  - 02/04/2015");
		System.out.println("CaricaNotificheJBX v 1.14  - 02/04/2015");
		DO().log().info("CaricaNotificheJBX - Caricamento Rubrica - Inizio");
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio caricamento Rubrica");

		//Richiama comando JBX per la lettura delle rubriche
		JavaBusinessLogic jbl1 = DO().bus().jbx("meldedex.bh.b8.server.jbx.CaricaRubricaJBX");
		// If the directory component cannot be obtained, the method ends here, so no news,
		// approval rows or cleanup happen in this run.
		if (jbl1 == null)
			return;
		jbl1.invokeMethod("estrazioneDatiContatto", new Object[]{context});
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine caricamento Rubrica");
	
		DO().log().info("CaricaNotificheJBX - Caricamento Rubrica - Fine");

		DO().log().info("CaricaNotificheJBX - Caricamento News - Inizio");
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio Caricamento News");

		//Lettura notifiche NEWS
		String sChiaveQueryNews = "BHSCAD";
		// Reads the news once for all employees: type WELCOME_ROW, device SS2, the MOBILE_NEWS=Y
		// marker inside ANPARAME, and a validity window against today as YYYYMMDD where 0 in
		// CLDATADA or CLDATAAX means no lower or upper bound.
		String sTestoQueryNews = "SELECT ANDESBRE, ANDESCRI, CLDATADA, CLDATAAX" +
				" FROM BHSCAD_R" +
				" WHERE TRIM(CDTIPOMS) = 'WELCOME_ROW'" +
				" AND TRIM(CDDEVICE) = 'SS2'" +
				" AND ANPARAME LIKE '%$MOBILE_NEWS=Y%'" +
				" AND (CLDATADA <= TO_CHAR(SYSDATE,'YYYYMMDD') OR CLDATADA = 0)" +
				" AND (CLDATAAX >= TO_CHAR(SYSDATE,'YYYYMMDD') OR CLDATAAX = 0)";
		String sEntitaQueryNews = "BHSCAD";
		String sDescrQueryNews = "selezione news";
		
		// Ad-hoc SQL runs by registering it as a BHQUER entry: the key goes into the context,
		// entity, description and text are set, copy2cache is called, and executeQuery then runs
		// it by that key. Every DELETE below follows the same four steps.
		context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQueryNews));
		DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQueryNews);
		DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQueryNews);
		DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQueryNews);
		DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
	    // The news result set is kept in a field and reread for each employee inside
	    // estrazioneMessaggi.
	    edcBHSCAD = DO().bus().mtengine().executeQuery(context, sChiaveQueryNews);
		DO().bus().createContext();
	    	
		/*
		 * ###################################################################
		 * ###################################################################
		 * ## Estrazione profili per le news
		 * ###################################################################
		 * ###################################################################
		 */
		String sNomeQuery="";
		
		//Lettura profili per news tramite la query registrata
		sNomeQuery = "B8EB.DIP_ALL";
			
		// B8EB.DIP_ALL is a registered query; its columns are read below by prefixing the query
		// name, e.g. B8EB.DIP_ALL.UT_CODE.
		edcUTENTI = DO().bus().mtengine().executeQuery(context, sNomeQuery);
		// With no employees the method raises warning 500004 and returns, so the approval pass and
		// the stale-row cleanup do not run either.
		if (edcUTENTI ==null || edcUTENTI.getNumRows() < 1) {
			BHWarning w3 = new BHWarning (500004);
			w3.addRowTextDebug("Nessun dipendente trovato");
			DO().bus().warningSet(w3);
			return;
		}
		// True whenever execution reaches it, given the guard above; the rest of query_Time,
		// cleanup included, sits inside this block.
		if (edcUTENTI !=null && edcUTENTI.getNumRows()>=1){
			//Ciclo
			edcUTENTI.setPosition(-1);
			//Ciclo lettura profilo utente
			while (edcUTENTI.hasNext()) {
				// Each row fills the shared sUtCode, sDipCode, sAzienda and sDipendente fields
				// that estrazioneMessaggi reads.
				rowUTENTI = edcUTENTI.nextElement();
				sUtCode = rowUTENTI.get(new MtName(sNomeQuery+".UT_CODE"))
						.toString().trim();
				sDipCode = rowUTENTI.get(new MtName(sNomeQuery+".DIP_CODE"))
						.toString().trim();
				sAzienda = rowUTENTI.get(new MtName(sNomeQuery+".CDAZIEND"))
						.toString().trim();
				sDipendente = rowUTENTI.get(new MtName(sNomeQuery+".CDDIPEND"))
						.toString().trim();
			/*
			 * ###################################################################
			 * ###################################################################
			 * ## Pulizia notifiche
			 * ###################################################################
			 * ###################################################################
			 */
			//Eliminiamo le notifiche sullo scrivani già presenti 
				//(tolgo tutti i messaggi normali e di sit.ferie già gestiti)
			String sChiaveQueryNF = "QueryDeletePEMNOT_NF";
			// Single quotes in the user code are doubled before being placed in the SQL literal,
			// e.g. O'X becomes O''X. Only types N and F are removed, so approval and trip rows of
			// the same user survive this step.
			String sTestoQueryNF = "DELETE FROM PEMNOT_W WHERE UTCODE = '" + sUtCode.replace("'", "''") + "' AND CDTIPNOT IN ('N','F')";
			String sEntitaQueryNF = "PEMNOT";
			String sDescrQueryNF = "Descrizione QueryDeletePEMNOT_NF";
			context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQueryNF));
			DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQueryNF);
			DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQueryNF);
			DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQueryNF);
			DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
			DO().bus().mtengine().executeQuery(context, sChiaveQueryNF);
			// The deletion is committed before the new N and F rows for this user are written.
			DO().bus().commit();
			//Assegno il context del dipendente agli attributi d'istanza
			setDatiDipendente(context);
				// Writes this user's news and holiday rows from the fields just set.
				estrazioneMessaggi(context,sUtCode);
			} //Ciclo profilo utente
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine Caricamento news");

				DO().log().info("CaricaNotificheJBX - Caricamento News - Fine");

		/*
		 * ###################################################################
		 * ###################################################################
		 * ## Estrazione profili per autorizzazioni
		 * ###################################################################
		 * ###################################################################
		 */
				DO().log().info("CaricaNotificheJBX - Caricamento giustificativi - Inizio");
				System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio Caricamento giustificativi");
		
		// Chooses the registered authorizer query: "SI" runs B8EB.DIP_AUT, anything else
		// B8EB.DIP_AUT_JSDUAI. The same flag later chooses the employee list in
		// estrazioneGiustdaAutorizzare.
		sFlag502 = getParametro502(context, "JX","  ", "JSDUAI2");
		System.out.println("DEBUG -> Parametro SYS-ES-502 JX  0000JSDUAI2 = " +sFlag502);
		
		if (sFlag502.equals("SI")){
			sNomeQuery = "B8EB.DIP_AUT";
 			}
		else{
			sNomeQuery = "B8EB.DIP_AUT_JSDUAI";
	    }	
		edcAUTORIZZ = DO().bus().mtengine().executeQuery(context, sNomeQuery);
		// With no authorizers only warning 500005 is set; unlike the employee case the method goes
		// on to the stale-row cleanup.
		if (edcAUTORIZZ ==null || edcAUTORIZZ.getNumRows() < 1) {
			BHWarning w2 = new BHWarning (500005);
			w2.addRowTextDebug("Nessun autorizzatore trovato");
			DO().bus().warningSet(w2);
		}
		if (edcAUTORIZZ !=null && edcAUTORIZZ.getNumRows()>0){
			// Read once before the loop because caricaDipDaJSDUAI2 filters by it for every
			// authorizer.
			sCdApplicRif502_AUTORIZZ = impostaCdApplicRif();
			System.out.println("DEBUG -> Parametro SYS-ES-502 B8  0000MOBILE_APPL_AUTORGIUSTIF = " +sCdApplicRif502_AUTORIZZ);
			//Ciclo
			edcAUTORIZZ.setPosition(-1);
			
			//Ciclo lettura profilo utente
			while (edcAUTORIZZ.hasNext()) {
				rowAUTORIZZ = edcAUTORIZZ.nextElement();
				sUtCode = rowAUTORIZZ.get(new MtName(sNomeQuery+".UT_CODE"))
						.toString().trim();
				sLivelloUser = rowAUTORIZZ.get(new MtName(sNomeQuery+".LIV_SIC"))
						.toString().trim();
				// LIV_SIC as a number goes into iLivelloUser, which scriviPEMNOT stores in
				// CDLIVUTE for every row written from here on.
				iLivelloUser = FormattaVarie.to_Int(sLivelloUser);
				sAzienda = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDAZIEND"))
						.toString().trim();
				sDipendente = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDDIPEND"))
						.toString().trim();
				//Tolgo gli zeri iniziali dal codice dipendente
				int iDip = FormattaVarie.to_Int(sDipendente);
				sDipendente = FormattaVarie.to_String(iDip);
				/*
				 * ###################################################################
				 * ###################################################################
				 * ## Pulizia notifiche
				 * ###################################################################
				 * ###################################################################
				 */
				//Eliminiamo le notifiche di autorizzazione già presenti QueryDeletePEMNOT_A
				String sChiaveQuery = "QueryDeletePEMNOT_A";
				// Only this authorizer's type A rows are deleted; the news and holiday rows
				// written just before stay.
				String sTestoQuery = "DELETE FROM PEMNOT_W WHERE UTCODE = '" + sUtCode.replace("'", "''") + "' AND CDTIPNOT ='A'";
				String sEntitaQuery = "PEMNOT";
				String sDescrQuery = "Descrizione QueryDeletePEMNOT_A";
				context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery));
				DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQuery);
				DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQuery);
				DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQuery);
				DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
				DO().bus().mtengine().executeQuery(context, sChiaveQuery);
				DO().bus().commit();
				//Assegno il context del dipendente agli attributi d'istanza
				setDatiDipendente(context);
				// The authorizer's own company and employee are passed so that requests the
				// authorizer made personally are not written.
				estrazioneGiustdaAutorizzare(context,sUtCode,sLivelloUser,sAzienda,sDipendente);
			} //Ciclo profilo utente
		}
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine caricamento giustificativi");
		DO().log().info("CaricaNotificheJBX - Caricamento giustificativi - Fine");
		

   /*
	 * ###################################################################
	 * ###################################################################
	 * ## Pulizia notifiche piu vecchie di 2 gg
	 * ###################################################################
	 * ###################################################################
	 */
	//Eliminiamo le notifiche vecchie di 2gg
		DO().log().info("CaricaNotificheJBX - Cancellazione record obsoleti da PEMNOT - Inizio");
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio Cancellazione record obsoleti da PEMNOT");

	// This local date hides the field gd; moving it back two days and reading it as YYYYMMDD gives
	// the cutoff, compared numerically with CLDATUPD.
	GestioneDate gd = new GestioneDate();
		gd.sommaGiorni(-2);
	String sDataCanc = gd.toTesto();
	int iDataCanc = FormattaVarie.to_Int(sDataCanc);
		
	String sChiaveQueryPul = "QueryDeletePEMNOT_OBS";
	// Removes rows of every user and every type whose CLDATUPD is on or before the cutoff, not
	// only those rewritten in this run.
	String sTestoQueryPul = "DELETE FROM PEMNOT_W WHERE CLDATUPD <= " +iDataCanc;
	String sEntitaQueryPul = "PEMNOT";
	String sDescrQueryPul = "Descrizione QueryDeletePEMNOT_OBS";
	context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQueryPul));
		DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQueryPul);
		DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQueryPul);
		DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQueryPul);
		DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
		DO().bus().mtengine().executeQuery(context, sChiaveQueryPul);
		DO().bus().commit();
	System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine cancellazione record obsoleti");
	DO().log().info("CaricaNotificheJBX - Cancellazione record obsoleti da PEMNOT - Fine");
		}
}

	/**
	 * <P>
	 * Legge il parametro SYS-ES-502 JSDUAI2 dell'applicazione JX.
	 * </P>
	 */
  private String getParametro502(final Context cxtWork, String sCdapplic, String sCdfunz, String sNomePar) {
	  
	  String sValoreParametro = "";
	  // The lookup is made with the literal keys JX, 0000 and JSDUAI2, so every caller gets the
	  // same value; null becomes empty and the result is trimmed, so callers can compare with "SI"
	  // directly.
	  sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502("JX  ","0000", "JSDUAI2");
	  if (sValoreParametro == null) sValoreParametro= "";
	  return sValoreParametro.trim();

  }

	/**
	 * Writes one N row per news item and at most one F row for holiday status for the given user;
	 * company and employee come from the shared sAzienda and sDipendente fields set by the caller.
	 */
	protected void estrazioneMessaggi(Context context, String sUtCode){
	//Caricamento messaggi
	if (edcBHSCAD ==null || edcBHSCAD.getNumRows() < 1) {
		BHWarning w2 = new BHWarning (500006);
		w2.addRowTextDebug("Nessuna news trovata");
		DO().bus().warningSet(w2);
	}
	if (edcBHSCAD !=null && edcBHSCAD.getNumRows()>0){
		//Ciclo
		edcBHSCAD.setPosition(-1);
		//Ciclo lettura messaggio
		while (edcBHSCAD.hasNext()) {
			rowBHSCAD = edcBHSCAD.nextElement();
			sTipoNotifica = "N";
			sTitolo = (String)rowBHSCAD.get(new MtName("BHSCAD.ANDESBRE"));
			sMessaggio = (String)rowBHSCAD.get(new MtName("BHSCAD.ANDESCRI"));
			// CLDATADA and CLDATAAX become the row's start and end; 0 here means the news had an
			// open bound.
			sDataInizio = (String)rowBHSCAD.get(new MtName("BHSCAD.CLDATADA"));
			sDataFine = (String)rowBHSCAD.get(new MtName("BHSCAD.CLDATAAX"));
			// The news id is N, the news start date and the running counter, so two news items
			// with the same start date still get distinct keys.
			scriviPEMNOT(sUtCode,iLivelloUser,sTipoNotifica,sDataInizio,sTitolo,sMessaggio,sAzienda,sDipendente,sDataFine,"","","","","","","",context);
		}	//Ciclo lettura notizie
	}
	// -----------------------------------------------------------
	// Situazione ferie 
	// -----------------------------------------------------------
	context.addContext(new ContextElement(PECEMF.K01_CDAZIEND, sAzienda));
	context.addContext(new ContextElement(PECEMF.K02_CDDIPEND, sDipendente));
	//Ordinamento decrescente sul periodo: si legge il periodo più recente
	ContextSortElement cxSE = new ContextSortElement(new MtName("PECEMF.CLPERRIF"), false);
	context.addSort(cxSE);
	edcPECEMF = DO().bus().mtengine().mtgetsNO_ENV(PECEMF._MTREF, context);
	if (edcPECEMF ==null || edcPECEMF.getNumRows() < 1) {
		BHWarning w2 = new BHWarning (500007);
		w2.addRowTextDebug("Nessun record con la Situazione Ferie");
		DO().bus().warningSet(w2);
	}
	if (edcPECEMF !=null && edcPECEMF.getNumRows()>0){
		edcPECEMF.getNumRows();
		// Only one row is used: the current element, which with the descending sort is the latest
		// period.
		rowPECEMF = edcPECEMF.currentElement();
			sTipoNotifica = "F";
			sTitolo = "Situazione Ferie";
			sMessaggio = "Situazione Ferie";
			sDataInizio = (String)rowPECEMF.get(new MtName("PECEMF.CLPERRIF"));
			// The notification runs from the first of the CLPERRIF period to the last day of the
			// following month.
			sDataInizio = sDataInizio + "01";	
			GestioneDate gdx = new GestioneDate(sDataInizio);
			gdx.sommaMesi(1);
			gdx.setUltimoDelMese();
			sDataFine = gdx.toTesto();
			scriviPEMNOT(sUtCode,iLivelloUser,sTipoNotifica,sDataInizio,sTitolo,sMessaggio,sAzienda,sDipendente,sDataFine,"","","","","","","",context);
	}

}

/**
 * Writes type A rows for the absence requests the current authorizer can approve: it builds the
 * employee list, calls the approval-list service component for a window starting two months back,
 * and turns each unapproved item into a title and message.
 */
protected void estrazioneGiustdaAutorizzare(Context context, String sUtcode,String sLivelloUser, String sAzienda, String sDipendente){
//Caricamento giustificativi da autorizzare
		sTipoNotifica = "A";
		// Display type D is passed to the service; the trip passes send the same value.
		sTipoVisualiz = "D";
		// Every A row of one call gets the same start date, taken from gd.
		sDataInizio = gd.toTesto();
		String sPckR="";
		ESipertRiusabilePckR pckr;
		Object o=null;	

		//Imposto l'area IN per il servizio dei giustificativi da autorizzare
		GiustificativiDaAutIN areaIN = new GiustificativiDaAutIN();
		AnagraficaDipendenteKey[] adk;
		// The employee list comes from JSDUAI2 filtered by user and application code when the flag
		// is "SI", otherwise from JSDUAI filtered by user only.
		if (sFlag502.equals("SI")){
		  adk = caricaDipDaJSDUAI2();
		}
		else{
		  adk = caricaDipDaJSDUAI();
		}
		// If the authorizer has no employees the method ends without calling the service or
		// writing rows.
		if (adk != null){
		areaIN.setAnagDipKey(adk);
		areaIN.setLingua(sLingua2Char);
		//Data inizio estrazione: primo del mese, due mesi prima
			gdEstr = new GestioneDate(sDataInizio.substring(0, 6) + "01");
			gdEstr.sommaMesi(-2);
		String sData_da = gdEstr.toTesto();
		String sData_a = "20991231";
		areaIN.setData_da(sData_da);
		areaIN.setData_a(sData_a);
		Autenticazione aut = new Autenticazione();
		aut.setUser(sUtCode);
		areaIN.setAutenticazione(aut);
		//Devo passarle il livello di sicurezza dell'utente
		areaIN.setLivelloUser(sLivelloUser);
		areaIN.setTipoVisualizzazione(sTipoVisualiz);
		areaIN.setCodiceApplicazione("");
		
		sPckR = WebServiceGiustifDaAutorizListaPckR.class.getName();
		// The component is looked up by class name; if none is found o stays null and the branch
		// below raises error 221002.
		pckr = DO().bus().pckr(sPckR);
		
		//Eseguo la chiamata del pckR
		if (pckr!=null){
			WebServiceGiustifDaAutorizListaPckR pckrtime = (WebServiceGiustifDaAutorizListaPckR) pckr;
			o = pckrtime.giustificativiDaAutorizzare(areaIN);
		}
		if (o == null) {
			BHError err = new BHError(221002);
			err.addRowTextDebug("Area OUT servizio = null");
			DO().bus().errorSet(err);
			return;
		}
		
		//Carico il risultato del servizio nell'area OUT
		GiustificativiDaAutOUT areaOut = (GiustificativiDaAutOUT) o;
		// A null or "OK" code means success. "885" becomes warning 221240; any other code becomes
		// an error numbered by that code. In both cases processing goes on to read the list, which
		// is skipped only if null.
		if ((areaOut.getCdErrore() != null) && (!areaOut.getCdErrore().equals("OK"))){
			String sError = areaOut.getCdErrore();
			
				//emette un warning nel caso in cui asOut.getCdErrore() equivale al codice di warning 885
				//nessun giustificativo trovato
				if(sError.equals("885")){
					BHWarning w2 = new BHWarning(221240);
					w2.addRowTextDebug("Warning servizio =" + areaOut.getCdErrore());
					DO().bus().warningSet(w2);
				} else {
					//in tutti gli altri casi emetto un errore
					BHError err = new BHError(FormattaVarie.to_Int(areaOut.getCdErrore()));
					err.addRowTextDebug("Errore servizio =" + areaOut.getCdErrore());
					DO().bus().errorSet(err);
				}
			}
			
		//Leggo l'elenco dei giustificativi da autorizzare
	GiustificativiListaAut[] aLista = areaOut.getGiustificativiListaAut();
	if (aLista != null) {
		for ( int r = 0; r < aLista.length; r++) {
			String sGiustAutorizzato =aLista[r].getGiustificativo_autorizzato();
			// Only requests whose authorized flag is exactly "0" produce a notification.
			if(sGiustAutorizzato.equals("0")){
				String  sAziendaRich = aLista[r].getAzienda();
				String  sDipendenteRich = aLista[r].getDipendente();
				String sCognome= aLista[r].getCognome_dipendente();
				String sNome= aLista[r].getNome_dipendente();
				String sCausale = aLista[r].getCodice_causale();
				String sDescrCausale = aLista[r].getDescrizione_causale();
				String sDataDal=aLista[r].getData_dal();
				String sDataAl=aLista[r].getData_al();
				String sOraInizio=aLista[r].getOra_inizio();
				String sOraFine=aLista[r].getOra_fine();
				String sDurata=aLista[r].getDurata();
				String sFlagMPT=aLista[r].getFlag_MPT();
				String sNoteDip=aLista[r].getNote_dipendente();
				// Null notes become empty, so the note checks below simply leave out the "(per
				// ...)" suffix.
				if(sNoteDip==null){sNoteDip="";}
				String sTipoDurata="";

				String sDalMessaggio="";
				// Dates arrive as YYYYMMDD; with eight or more characters they are shown as
				// DD/MM/YYYY, otherwise as received.
				if (sDataDal.length() >= 8)
					sDalMessaggio=sDataDal.substring(6,8)+"/"+sDataDal.substring(4,6)+"/"+sDataDal.substring(0,4);
				else 
					sDalMessaggio=sDataDal;
				
				String sAlMessaggio="";
				if (sDataAl.length() >= 8)
					sAlMessaggio=sDataAl.substring(6,8)+"/"+sDataAl.substring(4,6)+"/"+sDataAl.substring(0,4);
				else
					sAlMessaggio=sDataAl;
				
				int iOraDa=FormattaVarie.to_Int(sOraInizio);
				int iOraA=FormattaVarie.to_Int(sOraFine);
				int iDurata =FormattaVarie.to_Int(sDurata);
				GestioneDate gdEnd = new GestioneDate(sDataAl);
				int iNrGg=0;
				// One plus the day difference from differenzaInGiorni. The branches below treat 1
				// as a single-day request and more than 1 as a multi-day one; with any other value
				// the message keeps only the employee name.
				iNrGg=gdEnd.differenzaInGiorni(sDataDal)+1;
				String sNrGG="";
				// Title and message openings are the same in every case; the branches only append
				// the action text.
				sTitolo = "Richiesta "+sDescrCausale+" "+sCognome+" "+sNome;
				sMessaggio = "Il collaboratore "+sCognome+" "+sNome;
				
				if (iNrGg>1){ //giustificativo in gg
					sNrGG=iNrGg+"";
					// E.g. a span of 3 yields "ha richiesto 3gg di <causale> dal DD/MM/YYYY al
					// DD/MM/YYYY", plus the notes when present.
					sMessaggio+= " ha richiesto "+ sNrGG +"gg di "+sDescrCausale+" dal "+sDalMessaggio+" al "+sAlMessaggio;
					if (!sNoteDip.equals(""))
						sMessaggio+= " (per "+sNoteDip+")";
				}
				if (iNrGg==1){ //giust in h
					// A positive duration takes precedence over both the half-day flag and the
					// time range.
					if (iDurata>0){ //giustificativo in h
						// The duration is padded with '0' to four characters before being split
						// into hh:mm, so 0130 shows as 01:30.
						if (sDurata.length()<4) 
							sDurata=FormattaVarie.pad(1,sDurata,'0',4);
						String sDurataMessaggio=sDurata.substring(0,2)+":"+sDurata.substring(2,4); //durata in hh:mm
						sMessaggio+= " ha richiesto "+ sDurataMessaggio +" ore di "+sDescrCausale+" il "+sDalMessaggio;
						if (!sNoteDip.equals(""))
							sMessaggio+= " (per "+sNoteDip+")";	 
					} else 
						if (!sFlagMPT.equals(" ")){ //per f_mpt popolato
							if(sFlagMPT.equals("M"))
								sMessaggio+= " ha richiesto il mattino di "+sDescrCausale +" il "+sDalMessaggio;
							if(sFlagMPT.equals("P")) 
								sMessaggio+= " ha richiesto il pomeriggio di "+sDescrCausale +" il "+sDalMessaggio;
							if(sFlagMPT.equals("T")) 
								sMessaggio+= " ha richiesto 1 gg di "+sDescrCausale+" il "+sDalMessaggio;
							if (!sNoteDip.equals(""))
								sMessaggio+= " (per "+sNoteDip+")";
						} else //per f_mpt non popolato e giustif in h
							if (iOraDa>0||iOraA>0){
								if (sOraInizio.length()<4) 
									sOraInizio=FormattaVarie.pad(1,sOraInizio,'0',4);
								if (sOraFine.length()<4) 
									sOraFine=FormattaVarie.pad(1,sOraFine,'0',4);
									String sOraIniMessaggio=sOraInizio.substring(0,2)+":"+sOraInizio.substring(2,4);
									String sOraFinMessaggio=sOraFine.substring(0,2)+":"+sOraFine.substring(2,4);
									sMessaggio+= " ha richiesto "+sDescrCausale+" dalle "+sOraIniMessaggio+
										" alle "+sOraFinMessaggio+" del "+sDalMessaggio;
									if (!sNoteDip.equals(""))
										sMessaggio+= " (per "+sNoteDip+")";
				}	
			}
			
			// Controllo se autorizzo a richiedere per me stesso
			String sAziRichForm = FormattaVarie.pad(1,sAziendaRich,'0',4);
			String sDipRichForm = FormattaVarie.pad(1,sDipendenteRich,'0',8);
			String sAziendaForm = FormattaVarie.pad(1,sAzienda,'0',4);
			String sDipendForm = FormattaVarie.pad(1,sDipendente,'0',8);
			// se l'utente corrente è l'autorizzatore di se stesso non scrivo il messaggio
			if (!sAziendaForm.equals(sAziRichForm) || !sDipendForm.equals(sDipRichForm)){
				// The row stores the requester's company and employee, the request start date also
				// as CLFINVAL, the duration as NRDURATA, the half-day flag as CDDURATA, dates,
				// hours and absence code.
				scriviPEMNOT(sUtCode,iLivelloUser,sTipoNotifica,sDataInizio,sTitolo,sMessaggio,sAziendaRich,sDipendenteRich,sDataDal,sDurata,sFlagMPT,sDataDal,sDataAl,sOraInizio,sOraFine,sCausale,context);
					}
			}
		}
	} //if (aLista != null)
		}
}

/**
 * Writes one PEMNOT row and commits it. The key is id, user, start date and type; the id joins
 * type, start date and counter, so type A, start S and the seventh write give A, S and 7
 * concatenated. FLREADXX starts at N.
 */
public void scriviPEMNOT (String sUtCode, int iLivUser,String sTipoNotifica, String sDataInizio, String sTitolo, String sMessaggio, String sCdAziend, String sCdDipend,String sDataFine,String sDurataOre,String sDurataT,String sDataDa,String sDataAl, String sOraInizio,String sOraFine,String sCausale, Context context){

	
	iSequenza++;
	String sSequenza=iSequenza+"";
	sIdNotifica = sTipoNotifica+sDataInizio+sSequenza;
	context.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI,sIdNotifica));
	context.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
	context.addContext(new ContextElement(PEMNOT.K03_CLINIVAL, sDataInizio));
	context.addContext(new ContextElement(PEMNOT.K04_CDTIPNOT, sTipoNotifica));
	DO().envelope().mtset(PEMNOT.CDLIVUTE, context, iLivUser+"");
	DO().envelope().mtset(PEMNOT.CDCAUSAL, context, sCausale);
	DO().envelope().mtset(PEMNOT.CDAZIEND, context, sCdAziend);
	DO().envelope().mtset(PEMNOT.CDDIPEND, context, sCdDipend);
	DO().envelope().mtset(PEMNOT.CLFINVAL, context, sDataFine);
	DO().envelope().mtset(PEMNOT.NRDURATA, context, sDurataOre);
	DO().envelope().mtset(PEMNOT.CDDURATA, context, sDurataT);
	DO().envelope().mtset(PEMNOT.CLDATADA, context, sDataDa);
	DO().envelope().mtset(PEMNOT.CLDATAAL, context, sDataAl);
	DO().envelope().mtset(PEMNOT.MTORADAX, context, sOraInizio);
	DO().envelope().mtset(PEMNOT.MTORAAXX, context, sOraFine);
	DO().envelope().mtset(PEMNOT.CDTIPNOT, context, sTipoNotifica);
	DO().envelope().mtset(PEMNOT.ANTITOLO, context, sTitolo);
	DO().envelope().mtset(PEMNOT.ANMESSAG, context, sMessaggio);
	DO().envelope().mtset(PEMNOT.FLREADXX, context, "N");
	
	//Save PEMNOT
	DO().bus().jbuAnyEntity(PEMNOT.CDLIVUTE).save(context);
	//Rimuovo la entityData dal context
	DO().envelope().removeEntityDATA(PEMNOT._MTREF);
	//Rimuovo la entityData dalla cache
	DO().bus().mtengine().removeEntityDATA(PEMNOT._MTREF.getMtRef());
	// Each row is committed on its own, after its entity data has been removed from the envelope
	// and from the engine cache, so the next call starts without this row's cached data.
	DO().bus().commit();
	
}

/**
 * Same steps as the overload above plus ANNOTAUT and CDPROTOC; the trip passes call it with an
 * empty note and the trip protocol.
 */
public void scriviPEMNOT (String sUtCode, int iLivUser,String sTipoNotifica, String sDataInizio, String sTitolo, String sMessaggio, String sCdAziend, String sCdDipend,String sDataFine,String sDurataOre,String sDurataT,String sDataDa,String sDataAl, String sOraInizio,String sOraFine,String sCausale,String sAnnotaut, String sCdProtoc,Context context){

	
	iSequenza++;
	String sSequenza=iSequenza+"";
	sIdNotifica = sTipoNotifica+sDataInizio+sSequenza;
	context.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI,sIdNotifica));
	context.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
	context.addContext(new ContextElement(PEMNOT.K03_CLINIVAL, sDataInizio));
	context.addContext(new ContextElement(PEMNOT.K04_CDTIPNOT, sTipoNotifica));
	DO().envelope().mtset(PEMNOT.CDLIVUTE, context, iLivUser+"");
	DO().envelope().mtset(PEMNOT.CDCAUSAL, context, sCausale);
	DO().envelope().mtset(PEMNOT.CDAZIEND, context, sCdAziend);
	DO().envelope().mtset(PEMNOT.CDDIPEND, context, sCdDipend);
	DO().envelope().mtset(PEMNOT.CLFINVAL, context, sDataFine);
	DO().envelope().mtset(PEMNOT.NRDURATA, context, sDurataOre);
	DO().envelope().mtset(PEMNOT.CDDURATA, context, sDurataT);
	DO().envelope().mtset(PEMNOT.CLDATADA, context, sDataDa);
	DO().envelope().mtset(PEMNOT.CLDATAAL, context, sDataAl);
	DO().envelope().mtset(PEMNOT.MTORADAX, context, sOraInizio);
	DO().envelope().mtset(PEMNOT.MTORAAXX, context, sOraFine);
	DO().envelope().mtset(PEMNOT.CDTIPNOT, context, sTipoNotifica);
	DO().envelope().mtset(PEMNOT.ANTITOLO, context, sTitolo);
	DO().envelope().mtset(PEMNOT.ANMESSAG, context, sMessaggio);
	DO().envelope().mtset(PEMNOT.FLREADXX, context, "N");
	// The two extra fields; the id still comes from the shared counter, so ids stay distinct
	// across both overloads.
	DO().envelope().mtset(PEMNOT.ANNOTAUT, context, sAnnotaut);
	DO().envelope().mtset(PEMNOT.CDPROTOC, context, sCdProtoc);
	//Save PEMNOT
	DO().bus().jbuAnyEntity(PEMNOT.CDLIVUTE).save(context);
	//Rimuovo la entityData dal context
	DO().envelope().removeEntityDATA(PEMNOT._MTREF);
	//Rimuovo la entityData dalla cache
	DO().bus().mtengine().removeEntityDATA(PEMNOT._MTREF.getMtRef());
	DO().bus().commit();
	
}

/**
 * Returns the employees the current user may approve, read from JSDUAI2 for sUtCode and the
 * application code sCdApplicRif502_AUTORIZZ and sorted by surname; returns null when none are
 * found.
 */
public AnagraficaDipendenteKey[] caricaDipDaJSDUAI2() {
	
	// Legge elenco dipendenti direttamente sulla JSDUAI2 filtrando per l'UT_CODE dell'utente
	//  e per il codice applicazione di riferimento
	
	Context cxtSelect = DO().bus().createContext();
	// restringo la selezione ai soli dipendenti autorizzabili da questo utente	

	ContextSortElement cxSE = new ContextSortElement(new MtName("JSDUAI2.ANCOGNOM"), true);
	cxtSelect.addSort(cxSE);

	cxtSelect.addContext(new ContextElement(new MtKeyName("JSDUAI2.UT_CODE"), sUtCode));
	// Both filters are key elements, so impostaCdApplicRif must already have run; query_Time calls
	// it before its authorizer loop.
	cxtSelect.addContext(new ContextElement(new MtKeyName("JSDUAI2.APPL_COD"), sCdApplicRif502_AUTORIZZ));
	
	edcJSDUAI2 = DO().bus().mtengine().mtgetsNO_ENV( JSDUAI2._MTREF, cxtSelect);
	if (edcJSDUAI2 ==null || edcJSDUAI2.getNumRows() < 1) {
		return null;
	}
	if (edcJSDUAI2 !=null && edcJSDUAI2.getNumRows()>=1){
		//Creo un array di anagrafiche
		AnagraficaDipendenteKey[] adk = null;
		// The array is sized to the row count and filled in read order, so no slot stays null.
		adk = new AnagraficaDipendenteKey[edcJSDUAI2.getNumRows()];
		int r = 0;
		//Ciclo
		edcJSDUAI2.setPosition(-1);
		//Ciclo lettura dipendenti
		while (edcJSDUAI2.hasNext()) {
			rowJSDUAI2 = edcJSDUAI2.nextElement();
			AnagraficaDipendenteKey adkS = new AnagraficaDipendenteKey();
			String sAziJSDUAI2 = (String)rowJSDUAI2.get(JSDUAI2.K03_CDAZIEND);
			String sDipJSDUAI2 = (String)rowJSDUAI2.get(JSDUAI2.K04_CDDIPEND);
				adkS.setAzienda(sAziJSDUAI2);
				adkS.setDipendente(sDipJSDUAI2);
				adk[r] = adkS;
			r++;
		} //Ciclo lettura dipendenti
		return adk;
	}
	return null;
}

/**
 * Same as caricaDipDaJSDUAI2, but reads JSDUAI and filters only by user code.
 */
public AnagraficaDipendenteKey[] caricaDipDaJSDUAI() {
	
	// Legge elenco dipendenti direttamente sulla JSDUAI filtrando per l'UT_CODE dell'utente,
	//  ordinati per cognome
	
	Context cxtSelect = DO().bus().createContext();
	// restringo la selezione ai soli dipendenti autorizzabili da questo utente	

	ContextSortElement cxSE = new ContextSortElement(new MtName("JSDUAI.ANCOGNOM"), true);
	cxtSelect.addSort(cxSE);
	
	cxtSelect.addContext(new ContextElement(new MtKeyName("JSDUAI.UT_CODE"), sUtCode));
	edcJSDUAI = DO().bus().mtengine().mtgetsNO_ENV( new MtName("JSDUAI.ANCOGNOM"), cxtSelect);
	if (edcJSDUAI ==null || edcJSDUAI.getNumRows() < 1) {
		return null;
	}
	if (edcJSDUAI !=null && edcJSDUAI.getNumRows()>=1){
		//Creo un array di anagrafiche
		AnagraficaDipendenteKey[] adk = null;
		adk = new AnagraficaDipendenteKey[edcJSDUAI.getNumRows()];
		int r = 0;
		//Ciclo
		edcJSDUAI.setPosition(-1);
		//Ciclo lettura dipendenti
		while (edcJSDUAI.hasNext()) {
			rowJSDUAI = edcJSDUAI.nextElement();
			AnagraficaDipendenteKey adkS = new AnagraficaDipendenteKey();
			// Company and employee are read through column names built from strings, not key
			// constants.
			String sAziJSDUAI = (String)rowJSDUAI.get(new MtName("JSDUAI.CDAZIEND"));
			String sDipJSDUAI = (String)rowJSDUAI.get(new MtName("JSDUAI.CDDIPEND"));
				adkS.setAzienda(sAziJSDUAI);
				adkS.setDipendente(sDipJSDUAI);
				adk[r] = adkS;
			r++;
		} //Ciclo lettura dipendenti
		return adk;
	}
	return null;
}


  /**
  * <P>
  * Cancella dalla PEMNOT le notifiche dell'utente del tipo indicato.
  * </P>
  */
protected void cancellaPEMNOT(Context cxtDelete, String sUtCode, String sTipo) {
	// Any id and start-date keys left in the context are dropped, so the read below returns all
	// rows of this user and type rather than one row.
	cxtDelete.removeContext(PEMNOT.K01_IDNOTIFI);
	cxtDelete.removeContext(PEMNOT.K03_CLINIVAL);
	cxtDelete.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
	cxtDelete.addContext(new ContextElement(PEMNOT.K04_CDTIPNOT, sTipo));
	edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF, cxtDelete);
	if (edcPEMNOT ==null || edcPEMNOT.getNumRows() < 1) {
		return;
	}
	if (edcPEMNOT !=null && edcPEMNOT.getNumRows()>=1){
			//Ciclo
		edcPEMNOT.setPosition(-1);
			//Ciclo lettura notifiche
		while (edcPEMNOT.hasNext()) {
			rowPEMNOT = edcPEMNOT.nextElement();
				//Imposto le chiavi della notifica da eliminare
			cxtDelete.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI, rowPEMNOT.get(new MtName("PEMNOT.IDNOTIFI"))));
			cxtDelete.addContext(new ContextElement(PEMNOT.K02_UTCODE, rowPEMNOT.get(new MtName("PEMNOT.UTCODE"))));
			cxtDelete.addContext(new ContextElement(PEMNOT.K03_CLINIVAL, rowPEMNOT.get(new MtName("PEMNOT.CLINIVAL"))));
			cxtDelete.addContext(new ContextElement(PEMNOT.K04_CDTIPNOT, rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT"))));
			//Marca la notifica con FLREADXX = X e la elimina
			DO().envelope().mtset(PEMNOT.FLREADXX, cxtDelete, "X");
			DO().envelope().mtdel(PEMNOT.ANTITOLO, cxtDelete);
			JavaBusinessLogic jbuDELP = DO().bus().jbuAnyEntity(PEMNOT.ANTITOLO);
			jbuDELP.delete(cxtDelete);
		}
	}
}

	/**
	* <P>Restituisce il generico ContextElement indicato dopo averlo convertito
	* in stringa.</P>
	 */
	protected String leggiDalContesto(final Context context,
			final String sNomeCX, final boolean bNoTrim) {
		// Returns empty when the element is absent; with bNoTrim true surrounding spaces are kept.
		String sCampoCX = "";
		ContextElement cxCampo = context.getValue(new MtName(sNomeCX));
		if (cxCampo != null){
			sCampoCX = cxCampo.getValueString();
		}
		if (bNoTrim) return sCampoCX;
		return sCampoCX.trim();
	}

/**
 * Restituisce true se il valore contiene almeno un carattere e nessuna lettera.
 * @param valore
 * @return
 */
protected static boolean isAlfanum(String valore) {
	int i; 
	boolean errat = false;
	boolean bLettera = false;
	boolean bAltro = false;
	// Examples: "123" and "1-2" give true, "12A" gives false, and "" gives false because no
	// character is seen. A null value throws NullPointerException from toCharArray.
	char comodo[] = valore.toCharArray();
	for (i=0; i<valore.length(); i++){
		char prova = comodo[i];
		if (Character.isLetter(prova))
			bLettera = true;
		else
			bAltro = true;
	}
	if (bAltro&&!bLettera) errat=true;
	return errat;

	}
	/**
	 * Imposta il codice applicazione di riferimento per l'estrazione dei dipendenti
	 *  da autorizzare. Viene ricercato il parametro 502 di Scudo, se non passato sarà valorizzato con BT
	 * 
	 * @return sCdApplicazione restituisce il codice applicazione di riferimento
	 */
	
	protected String impostaCdApplicRif() {
		// Default "BT", replaced by the B8 parameter MOBILE_APPL_AUTORGIUSTIF when that is
		// non-blank; the result is trimmed, e.g. " JX " gives "JX".
		String sCdApplicazione = "BT";
		
		String sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502("B8  ", "0000", "MOBILE_APPL_AUTORGIUSTIF");
		if (sValoreParametro != null && !sValoreParametro.trim().equals("")){
			sCdApplicazione = sValoreParametro;
		}

		return sCdApplicazione.trim();
	}

	/**
	 * <P>Carica le notifiche delle trasferte a preventivo da autorizzare.</P>
	 */
	public void query_TrPrenotazioni(Context context) {
		// For each booking authorizer, replaces that user's P rows with rows rebuilt from the trip
		// services. Unlike query_Time, an empty authorizer list ends the method at once with
		// warning 500005.
		String sNomeQuery="";
		String sTipo="";
		DO().log().info("CaricaNotificheJBX - Caricamento trasferte a preventivo - Inizio");
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio Caricamento trasferte a preventivo");
		sFlag502 = getParametro502(context, "JX","  ", "JSDUAI2");
		System.out.println("DEBUG -> Parametro SYS-ES-502 JX  0000JSDUAI2 = " +sFlag502);
		// "SI" selects B8EB.DIP_AUT_TRP, otherwise B8EB.DIP_AUT_TRP_JS; the loop reads UT_CODE,
		// LIV_SIC, CDAZIEND, CDDIPEND and TIPO from either one.
		if (sFlag502.equals("SI")){
			sNomeQuery = "B8EB.DIP_AUT_TRP";
		}
		else{
			sNomeQuery = "B8EB.DIP_AUT_TRP_JS";
		}
		edcAUTORIZZ = DO().bus().mtengine().executeQuery(context, sNomeQuery);
		if (edcAUTORIZZ ==null || edcAUTORIZZ.getNumRows() < 1) {
			BHWarning w2 = new BHWarning (500005);
			w2.addRowTextDebug("Nessun autorizzatore TR trovato");
			DO().bus().warningSet(w2);
			return;
		}
		//Ciclo
		edcAUTORIZZ.setPosition(-1);
		//Ciclo lettura profilo utente
		while (edcAUTORIZZ.hasNext()) {
			rowAUTORIZZ = edcAUTORIZZ.nextElement();
			sUtCode = rowAUTORIZZ.get(new MtName(sNomeQuery+".UT_CODE"))
					.toString().trim();
			sLivelloUser = rowAUTORIZZ.get(new MtName(sNomeQuery+".LIV_SIC"))
					.toString().trim();
			sAzienda = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDAZIEND"))
					.toString().trim();
			sDipendente = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDDIPEND"))
					.toString().trim();
			// TIPO is passed on to the list service as the login type.
			sTipo = rowAUTORIZZ.get(new MtName(sNomeQuery+".TIPO"))
					.toString().trim();
			//Tolgo gli zeri iniziali dal codice dipendente
			int iDip = FormattaVarie.to_Int(sDipendente);
			sDipendente = FormattaVarie.to_String(iDip);
			//Eliminiamo le notifiche di trasferta a preventivo già presenti
			String sChiaveQuery = "QueryDeletePEMNOT_P";
			// Only this user's P rows are deleted and committed before the new ones are written.
			String sTestoQuery = "DELETE FROM PEMNOT_W WHERE UTCODE = '" + sUtCode.replace("'", "''") + "' AND CDTIPNOT ='P'";
			String sEntitaQuery = "PEMNOT";
			String sDescrQuery = "Descrizione QueryDeletePEMNOT_P";
			context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery));
			DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQuery);
			DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQuery);
			DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQuery);
			DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
			DO().bus().mtengine().executeQuery(context, sChiaveQuery);
			DO().bus().commit();
			//Assegno il context del dipendente agli attributi d'istanza
			setDatiDipendente(context);
			estrazionePrenotazioniDaAutorizzare(context,sUtCode,sLivelloUser,sAzienda,sDipendente,sTipo);
		} //Ciclo profilo utente
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine caricamento trasferte a preventivo");
		DO().log().info("CaricaNotificheJBX - Caricamento trasferte a preventivo - Fine");
	}

	/**
	 * Two service calls: the first lists the trip keys this authorizer must handle, the second
	 * fetches the detail panel for those keys, and one P row is written per panel entry.
	 */
	protected void estrazionePrenotazioniDaAutorizzare(Context context, String sUtcode, String sLivelloUser, String sAziendaAut, String sDipendenteAut, String sTipoAut){
		sTipoNotifica = "P";
		String sPckR="";
		ESipertRiusabilePckR pckr;
		Object o=null;

		//Area IN per l'elenco delle trasferte da autorizzare
		TrasferteElencoPerAutorizzatoreIN areaIN = new TrasferteElencoPerAutorizzatoreIN();
		areaIN.setLingua(sLingua2Char);
		// The list is not narrowed here: the date range is 0 to 20991231 and the only employee key
		// holds 0 for both company and employee. The authorizer is described by user code, level,
		// login type, company and employee.
		String sData_da = "0";
		String sData_a = "20991231";
		areaIN.setData_da(sData_da);
		areaIN.setData_a(sData_a);
		AnagraficaDipendenteKey adkS = new AnagraficaDipendenteKey();
		adkS.setAzienda("0");
		adkS.setDipendente("0");
		AnagraficaDipendenteKey[] adk = new AnagraficaDipendenteKey[1];
		adk[0] = adkS;
		areaIN.setAnagDipKey(adk);
		Autenticazione aut = new Autenticazione();
		aut.setUser(sUtCode);
		areaIN.setAutenticazione(aut);
		areaIN.setUtCode(sUtCode);
		areaIN.setLivelloUser(sLivelloUser);
		areaIN.setTipoElenco("COMPLETO");
		// P is the authorization function sent; the expense-report pass sends R with otherwise
		// identical input.
		areaIN.setFunzioneAutorizzazione("P");
		areaIN.setTipoVisualizzazione("D");
		areaIN.setTipoLogin(sTipoAut);
		areaIN.setAziendaLogin(sAziendaAut);
		areaIN.setDipendenteLogin(sDipendenteAut);

		sPckR = WebServiceTrasferteElencoPckR.class.getName();
		pckr = DO().bus().pckr(sPckR);
		if (pckr!=null){
			WebServiceTrasferteElencoPckR pckrtime = (WebServiceTrasferteElencoPckR) pckr;
			o = pckrtime.getElencoTrasfertePerAutorizzatore(areaIN);
		}
		if (o == null) {
			BHError err = new BHError(221002);
			err.addRowTextDebug("Area OUT servizio = null");
			DO().bus().errorSet(err);
			return;
		}
		TrasferteElencoPerAutorizzatoreOUT areaOut = (TrasferteElencoPerAutorizzatoreOUT) o;
		// "6246" becomes error 0 without debug text; any other non-OK code becomes an error with
		// that number. Both return, so no rows are written for this authorizer and the caller's
		// loop goes on to the next one.
		if ((areaOut.getCdErrore() != null) && (!areaOut.getCdErrore().equals("OK"))){
			String sError = areaOut.getCdErrore();
			if (sError.equals("6246")){
				BHError err = new BHError(0);
				DO().bus().errorSet(err);
			} else {
				BHError err = new BHError(FormattaVarie.to_Int(areaOut.getCdErrore()));
				err.addRowTextDebug("Errore servizio =" + areaOut.getCdErrore());
				DO().bus().errorSet(err);
			}
			return;
		}
		TrasfertaKey[] aLista = areaOut.getTrasfertaKey();
		// With no trips the panel service is not called and nothing is written.
		if (aLista != null && aLista.length > 0) {
			//Dettaglio delle trasferte trovate
			TrasfertaPannelloPerAutorizzatorePrenotIN areaINPan = new TrasfertaPannelloPerAutorizzatorePrenotIN();
			areaINPan.setTrasfertaKey(aLista);
			areaINPan.setAutenticazione(aut);
			areaINPan.setLingua(sLingua2Char);
			// o is reset so that a missing panel component leads to the null-output error instead
			// of the list result being reused.
			o = null;
			sPckR = WebServiceTrasfertaPannelloAutorizzatorePrenotPckR.class.getName();
			pckr = DO().bus().pckr(sPckR);
			if (pckr!=null){
				WebServiceTrasfertaPannelloAutorizzatorePrenotPckR pckrtime = (WebServiceTrasfertaPannelloAutorizzatorePrenotPckR) pckr;
				o = pckrtime.getPannelloTrasfertePerAutorizzatorePrenot(areaINPan);
			}
			if (o == null) {
				BHError err = new BHError(221002);
				err.addRowTextDebug("Area OUT servizio = null");
				DO().bus().errorSet(err);
				return;
			}
			TrasfertaPannelloPerAutorizzatorePrenotOUT areaOutPan = (TrasfertaPannelloPerAutorizzatorePrenotOUT) o;
			if ((areaOutPan.getCdErrore() != null) && (!areaOutPan.getCdErrore().equals("OK"))){
				BHError err = new BHError(FormattaVarie.to_Int(areaOutPan.getCdErrore()));
				err.addRowTextDebug("Errore servizio =" + areaOutPan.getCdErrore());
				DO().bus().errorSet(err);
				return;
			}
			TrasfertaPannelloPerAutorizzatoreRendWrk[] aListaPan = areaOutPan.getTrasfPannelloWrk();
			for (int r = 0; r < aListaPan.length; r++) {
				// Placeholders are filled with replaceFirst; the parentheses only group the regex,
				// so the literal token, e.g. #cognome, is matched and its first occurrence
				// replaced.
				String sTitolo = "Richiesta trasferta del dipendente #cognome #nome";
				sTitolo = sTitolo.replaceFirst("(#daY)", aListaPan[r].getData_da().substring(0, 4));
				sTitolo = sTitolo.replaceFirst("(#daM)", aListaPan[r].getData_da().substring(4, 6));
				// Trip dates are split as characters 0-4 year, 4-6 month and from 6 the day.
				sTitolo = sTitolo.replaceFirst("(#daD)", aListaPan[r].getData_da().substring(6));
				sTitolo = sTitolo.replaceFirst("(#aY)", aListaPan[r].getData_a().substring(0, 4));
				sTitolo = sTitolo.replaceFirst("(#aM)", aListaPan[r].getData_a().substring(4, 6));
				sTitolo = sTitolo.replaceFirst("(#aD)", aListaPan[r].getData_a().substring(6));
				sTitolo = sTitolo.replaceFirst("(#cognome)", aListaPan[r].getCognome_dipendente());
				sTitolo = sTitolo.replaceFirst("(#nome)", aListaPan[r].getNome_dipendente());
				String sMessaggio = "Il collaboratore #nome #cognome ha richiesto una trasferta da #loc_partenza a #loc_arrivo dal #daD/#daM/#daY al #aD/#aM/#aY";
				// A departure code starting with 9999 switches to a template without an arrival
				// place; the decoded departure text then fills the slot after "una".
				if (aListaPan[r].getLoc_partenza().startsWith("9999")) {
					sMessaggio = "Il collaboratore #nome #cognome ha richiesto una #loc_partenza dal #daD/#daM/#daY al #aD/#aM/#aY";
				}
				sMessaggio = sMessaggio.replaceFirst("(#cognome)", aListaPan[r].getCognome_dipendente());
				sMessaggio = sMessaggio.replaceFirst("(#nome)", aListaPan[r].getNome_dipendente());
				sMessaggio = sMessaggio.replaceFirst("(#loc_partenza)", aListaPan[r].getLoc_partenza_decodifica());
				sMessaggio = sMessaggio.replaceFirst("(#loc_arrivo)", aListaPan[r].getLoc_destinazione_decodifica());
				sMessaggio = sMessaggio.replaceFirst("(#daY)", aListaPan[r].getData_da().substring(0, 4));
				sMessaggio = sMessaggio.replaceFirst("(#daM)", aListaPan[r].getData_da().substring(4, 6));
				sMessaggio = sMessaggio.replaceFirst("(#daD)", aListaPan[r].getData_da().substring(6));
				sMessaggio = sMessaggio.replaceFirst("(#aY)", aListaPan[r].getData_a().substring(0, 4));
				sMessaggio = sMessaggio.replaceFirst("(#aM)", aListaPan[r].getData_a().substring(4, 6));
				sMessaggio = sMessaggio.replaceFirst("(#aD)", aListaPan[r].getData_a().substring(6));
				String sDettaglio = " (biglietti: #biglietti, hotel  #hotel, auto #auto, anticipi #anticipi)";
				// Missing counts print as 0, e.g. a null hotel value gives "hotel  0".
				sDettaglio = replaceToken(sDettaglio, "(#biglietti)", aListaPan[r].getBiglietti(), "0");
				sDettaglio = replaceToken(sDettaglio, "(#hotel)", aListaPan[r].getHotel(), "0");
				sDettaglio = replaceToken(sDettaglio, "(#auto)", aListaPan[r].getAuto(), "0");
				sDettaglio = replaceToken(sDettaglio, "(#anticipi)", aListaPan[r].getAnticipi(), "0");
				// This local variable hides the field; Integer.parseInt throws
				// NumberFormatException if LIV_SIC is not a plain integer.
				int iLivelloUser = Integer.parseInt(sLivelloUser);
				sMessaggio = sMessaggio + sDettaglio;
				//Troncamento alla lunghezza dei campi di PEMNOT
				if (sTitolo != null && sTitolo.length() > 60) {
					sTitolo = sTitolo.substring(0, 60);
				}
				if (sMessaggio != null && sMessaggio.length() > 255) {
					sMessaggio = sMessaggio.substring(0, 255);
				}
				// The row starts on the trip's start date and ends on its end date; company and
				// employee are the traveller's, and the trip protocol goes into CDPROTOC.
				scriviPEMNOT(sUtCode,iLivelloUser,sTipoNotifica,aListaPan[r].getData_da(),sTitolo,sMessaggio,
						aListaPan[r].getAzienda(),aListaPan[r].getDipendente(),aListaPan[r].getData_a(),"","",
						aListaPan[r].getData_da(),aListaPan[r].getData_a(),aListaPan[r].getOra_da(),
						aListaPan[r].getOra_a(),"","",aListaPan[r].getProtocollo(),context);
			}
		}
	}

	/**
	 * <P>Carica le notifiche dei rendiconti di trasferta da autorizzare.</P>
	 */
	public void query_TrRendiconti(Context context) {
		// Same flow as query_TrPrenotazioni for expense reports: it runs B8EB.DIP_AUT_TRR or
		// B8EB.DIP_AUT_TRR_JS and replaces each user's R rows.
		String sNomeQuery="";
		String sTipo="";
		DO().log().info("CaricaNotificheJBX - Caricamento trasferte rendiconto - Inizio");
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Inizio Caricamento trasferte rendiconto");
		sFlag502 = getParametro502(context, "JX","  ", "JSDUAI2");
		System.out.println("DEBUG -> Parametro SYS-ES-502 JX  0000JSDUAI2 = " +sFlag502);
		if (sFlag502.equals("SI")){
			sNomeQuery = "B8EB.DIP_AUT_TRR";
		}
		else{
			sNomeQuery = "B8EB.DIP_AUT_TRR_JS";
		}
		edcAUTORIZZ = DO().bus().mtengine().executeQuery(context, sNomeQuery);
		if (edcAUTORIZZ ==null || edcAUTORIZZ.getNumRows() < 1) {
			BHWarning w2 = new BHWarning (500005);
			w2.addRowTextDebug("Nessun autorizzatore TR trovato");
			DO().bus().warningSet(w2);
			return;
		}
		//Ciclo
		edcAUTORIZZ.setPosition(-1);
		//Ciclo lettura profilo utente
		while (edcAUTORIZZ.hasNext()) {
			rowAUTORIZZ = edcAUTORIZZ.nextElement();
			sUtCode = rowAUTORIZZ.get(new MtName(sNomeQuery+".UT_CODE"))
					.toString().trim();
			sLivelloUser = rowAUTORIZZ.get(new MtName(sNomeQuery+".LIV_SIC"))
					.toString().trim();
			sAzienda = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDAZIEND"))
					.toString().trim();
			sDipendente = rowAUTORIZZ.get(new MtName(sNomeQuery+".CDDIPEND"))
					.toString().trim();
			sTipo = rowAUTORIZZ.get(new MtName(sNomeQuery+".TIPO"))
					.toString().trim();
			//Tolgo gli zeri iniziali dal codice dipendente
			int iDip = FormattaVarie.to_Int(sDipendente);
			sDipendente = FormattaVarie.to_String(iDip);
			//Eliminiamo le notifiche di rendiconto già presenti
			String sChiaveQuery = "QueryDeletePEMNOT_R";
			// Only R rows are deleted, so the P rows from the preceding pass stay.
			String sTestoQuery = "DELETE FROM PEMNOT_W WHERE UTCODE = '" + sUtCode.replace("'", "''") + "' AND CDTIPNOT ='R'";
			String sEntitaQuery = "PEMNOT";
			String sDescrQuery = "Descrizione QueryDeletePEMNOT_R";
			context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery));
			DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQuery);
			DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQuery);
			DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQuery);
			DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
			DO().bus().mtengine().executeQuery(context, sChiaveQuery);
			DO().bus().commit();
			//Assegno il context del dipendente agli attributi d'istanza
			setDatiDipendente(context);
			estrazioneRendicontiDaAutorizzare(context,sUtCode,sLivelloUser,sAzienda,sDipendente,sTipo);
		} //Ciclo profilo utente
		System.out.println("DEBUG ->"+System.currentTimeMillis()+" Fine caricamento trasferte rendiconto");
		DO().log().info("CaricaNotificheJBX - Caricamento trasferte rendiconto - Fine");
	}

	/**
	 * Mirrors estrazionePrenotazioniDaAutorizzare, but sends function R, reads the expense-report
	 * panel and skips reports in state II.
	 */
	protected void estrazioneRendicontiDaAutorizzare(Context context, String sUtcode, String sLivelloUser, String sAziendaAut, String sDipendenteAut, String sTipoAut){
		sTipoNotifica = "R";
		String sPckR="";
		ESipertRiusabilePckR pckr;
		Object o=null;

		//Area IN per l'elenco delle trasferte da autorizzare
		TrasferteElencoPerAutorizzatoreIN areaIN = new TrasferteElencoPerAutorizzatoreIN();
		areaIN.setLingua(sLingua2Char);
		String sData_da = "0";
		String sData_a = "20991231";
		areaIN.setData_da(sData_da);
		areaIN.setData_a(sData_a);
		AnagraficaDipendenteKey adkS = new AnagraficaDipendenteKey();
		adkS.setAzienda("0");
		adkS.setDipendente("0");
		AnagraficaDipendenteKey[] adk = new AnagraficaDipendenteKey[1];
		adk[0] = adkS;
		areaIN.setAnagDipKey(adk);
		Autenticazione aut = new Autenticazione();
		aut.setUser(sUtCode);
		areaIN.setAutenticazione(aut);
		areaIN.setUtCode(sUtCode);
		areaIN.setLivelloUser(sLivelloUser);
		areaIN.setTipoElenco("COMPLETO");
		areaIN.setFunzioneAutorizzazione("R");
		areaIN.setTipoVisualizzazione("D");
		areaIN.setTipoLogin(sTipoAut);
		areaIN.setAziendaLogin(sAziendaAut);
		areaIN.setDipendenteLogin(sDipendenteAut);

		sPckR = WebServiceTrasferteElencoPckR.class.getName();
		pckr = DO().bus().pckr(sPckR);
		if (pckr!=null){
			WebServiceTrasferteElencoPckR pckrtime = (WebServiceTrasferteElencoPckR) pckr;
			o = pckrtime.getElencoTrasfertePerAutorizzatore(areaIN);
		}
		if (o == null) {
			BHError err = new BHError(221002);
			err.addRowTextDebug("Area OUT servizio = null");
			DO().bus().errorSet(err);
			return;
		}
		TrasferteElencoPerAutorizzatoreOUT areaOut = (TrasferteElencoPerAutorizzatoreOUT) o;
		if ((areaOut.getCdErrore() != null) && (!areaOut.getCdErrore().equals("OK"))){
			String sError = areaOut.getCdErrore();
			if (sError.equals("6246")){
				BHError err = new BHError(0);
				DO().bus().errorSet(err);
			} else {
				BHError err = new BHError(FormattaVarie.to_Int(areaOut.getCdErrore()));
				err.addRowTextDebug("Errore servizio =" + areaOut.getCdErrore());
				DO().bus().errorSet(err);
			}
			return;
		}
		TrasfertaKey[] aLista = areaOut.getTrasfertaKey();
		if (aLista != null && aLista.length > 0) {
			//Dettaglio dei rendiconti trovati
			TrasfertaPannelloPerAutorizzatoreRendIN areaINPan = new TrasfertaPannelloPerAutorizzatoreRendIN();
			areaINPan.setTrasfertaKey(aLista);
			areaINPan.setAutenticazione(aut);
			areaINPan.setLingua(sLingua2Char);
			o = null;
			sPckR = WebServiceTrasfertaPannelloAutorizzatoreRendPckR.class.getName();
			pckr = DO().bus().pckr(sPckR);
			if (pckr!=null){
				WebServiceTrasfertaPannelloAutorizzatoreRendPckR pckrtime = (WebServiceTrasfertaPannelloAutorizzatoreRendPckR) pckr;
				o = pckrtime.getPannelloTrasfertePerAutorizzatoreRend(areaINPan);
			}
			if (o == null) {
				BHError err = new BHError(221002);
				err.addRowTextDebug("Area OUT servizio = null");
				DO().bus().errorSet(err);
				return;
			}
			TrasfertaPannelloPerAutorizzatoreRendOUT areaOutPan = (TrasfertaPannelloPerAutorizzatoreRendOUT) o;
			if ((areaOutPan.getCdErrore() != null) && (!areaOutPan.getCdErrore().equals("OK"))){
				BHError err = new BHError(FormattaVarie.to_Int(areaOutPan.getCdErrore()));
				err.addRowTextDebug("Errore servizio =" + areaOutPan.getCdErrore());
				DO().bus().errorSet(err);
				return;
			}
			TrasfertaPannelloPerAutorizzatoreRendWrk[] aListaPan = areaOutPan.getTrasfPannelloWrk();
			for (int r = 0; r < aListaPan.length; r++) {
				//Escludo i rendiconti in stato II
				if (aListaPan[r].getStato() == null || !aListaPan[r].getStato().equals("II")) {
					String sTitolo = "Richiesta aut. rend. del dipendente #cognome #nome";
					sTitolo = sTitolo.replaceFirst("(#daY)", aListaPan[r].getData_da().substring(0, 4));
					sTitolo = sTitolo.replaceFirst("(#daM)", aListaPan[r].getData_da().substring(4, 6));
					sTitolo = sTitolo.replaceFirst("(#daD)", aListaPan[r].getData_da().substring(6));
					sTitolo = sTitolo.replaceFirst("(#aY)", aListaPan[r].getData_a().substring(0, 4));
					sTitolo = sTitolo.replaceFirst("(#aM)", aListaPan[r].getData_a().substring(4, 6));
					sTitolo = sTitolo.replaceFirst("(#aD)", aListaPan[r].getData_a().substring(6));
					sTitolo = sTitolo.replaceFirst("(#cognome)", aListaPan[r].getCognome_dipendente());
					sTitolo = sTitolo.replaceFirst("(#nome)", aListaPan[r].getNome_dipendente());
					String sMessaggio = "Il collaboratore #nome #cognome ha richiesto l'autorizzazione del rendiconto per la trasferta da #loc_partenza a #loc_arrivo dal #daD/#daM/#daY al #aD/#aM/#aY";
					if (aListaPan[r].getLoc_partenza().startsWith("9999")) {
						sMessaggio = "Il collaboratore #nome #cognome ha richiesto l'autorizzazione del rendiconto per la #loc_partenza dal #daD/#daM/#daY al #aD/#aM/#aY";
					}
					sMessaggio = sMessaggio.replaceFirst("(#cognome)", aListaPan[r].getCognome_dipendente());
					sMessaggio = sMessaggio.replaceFirst("(#nome)", aListaPan[r].getNome_dipendente());
					sMessaggio = sMessaggio.replaceFirst("(#loc_partenza)", aListaPan[r].getLoc_partenza_decodifica());
					sMessaggio = sMessaggio.replaceFirst("(#loc_arrivo)", aListaPan[r].getLoc_destinazione_decodifica());
					sMessaggio = sMessaggio.replaceFirst("(#daY)", aListaPan[r].getData_da().substring(0, 4));
					sMessaggio = sMessaggio.replaceFirst("(#daM)", aListaPan[r].getData_da().substring(4, 6));
					sMessaggio = sMessaggio.replaceFirst("(#daD)", aListaPan[r].getData_da().substring(6));
					sMessaggio = sMessaggio.replaceFirst("(#aY)", aListaPan[r].getData_a().substring(0, 4));
					sMessaggio = sMessaggio.replaceFirst("(#aM)", aListaPan[r].getData_a().substring(4, 6));
					sMessaggio = sMessaggio.replaceFirst("(#aD)", aListaPan[r].getData_a().substring(6));
					// The total is rounded to two decimals through replaceTokenNum; a null
					// currency becomes a single space and any other null value 0.
					String sDettaglio = " (totale: #valuta #spese, km #km, fuori policy #fpolicy, supero massimali #smassimali, errori #errori)";
					sDettaglio = replaceToken(sDettaglio, "(#valuta)", aListaPan[r].getValuta_nazionale(), " ");
					sDettaglio = replaceTokenNum(sDettaglio, "(#spese)", aListaPan[r].getTotale_spese(), "0");
					sDettaglio = replaceToken(sDettaglio, "(#km)", aListaPan[r].getTotale_km(), "0");
					sDettaglio = replaceTokenNum(sDettaglio, "(#diarie)", aListaPan[r].getTotale_diarie(), "0");
					sDettaglio = replaceToken(sDettaglio, "(#fpolicy)", aListaPan[r].getFuori_policy(), "0");
					sDettaglio = replaceToken(sDettaglio, "(#smassimali)", aListaPan[r].getSupero_massimale(), "0");
					sDettaglio = replaceToken(sDettaglio, "(#errori)", aListaPan[r].getErrori(), "0");
					// Parsed again per report; a non-numeric LIV_SIC makes Integer.parseInt throw
					// NumberFormatException here as well.
					int iLivelloUser = Integer.parseInt(sLivelloUser);
					sMessaggio = sMessaggio + sDettaglio;
					//Troncamento alla lunghezza dei campi di PEMNOT
					if (sTitolo != null && sTitolo.length() > 60) {
						sTitolo = sTitolo.substring(0, 60);
					}
					if (sMessaggio != null && sMessaggio.length() > 255) {
						sMessaggio = sMessaggio.substring(0, 255);
					}
					// Arguments match the booking pass, so CLINIVAL and CLFINVAL carry the trip
					// dates and CDPROTOC the protocol.
					scriviPEMNOT(sUtCode,iLivelloUser,sTipoNotifica,aListaPan[r].getData_da(),sTitolo,sMessaggio,
							aListaPan[r].getAzienda(),aListaPan[r].getDipendente(),aListaPan[r].getData_a(),"","",
							aListaPan[r].getData_da(),aListaPan[r].getData_a(),aListaPan[r].getOra_da(),
							aListaPan[r].getOra_a(),"","",aListaPan[r].getProtocollo(),context);
				}
			}
		}
	}

	/**
	 * Sostituisce la prima occorrenza del token; se il valore è null usa sIfNull.
	 */
	private String replaceToken(String sInput, String sToReplace, String sReplaceWith, String sIfNull) {
		// A null value falls back to sIfNull; either way only the first match of the regex
		// sToReplace changes, and a template without the token comes back unchanged.
		if (sReplaceWith == null) {
			sInput = sInput.replaceFirst(sToReplace, sIfNull);
		} else {
			sInput = sInput.replaceFirst(sToReplace, sReplaceWith);
		}
		return sInput;
	}

	/**
	 * Come replaceToken, ma arrotonda il valore numerico a 2 decimali.
	 */
	private String replaceTokenNum(String sInput, String sToReplace, String sReplaceWith, String sIfNull) {
		// A null value is inserted as sIfNull directly and never passes through the number
		// formatter.
		if (sReplaceWith == null) {
			sInput = sInput.replaceFirst(sToReplace, sIfNull);
			return sInput;
		}
		// Non-null values go through the shared frmtNumero instance with '.' as separator and 2
		// decimals before replacement.
		sReplaceWith = frmtNumero.arrotondaNumero(sReplaceWith, '.', 2, 0, true);
		sInput = sInput.replaceFirst(sToReplace, sReplaceWith);
		return sInput;
	}

	/**
	 * Nested type with only a no-argument constructor that calls AbstractDoc's constructor.
	 */
	public static class Documentation extends AbstractDoc {
		public Documentation() {
			super();

		}
	}

}
