/*
 * Serves mobile requests about an employee's absence justifications: it lists the causal codes the
 * employee may use, lists the employee's requests, reads one request, and inserts, updates or
 * deletes a request. query is the only entry point that does work. It reads the request parameters
 * from the context, checks company and employee, loads the enabled causals through another
 * business logic, and then dispatches on the $MOBILE_FUNCTION value. Data passes through many
 * shared instance fields. It goes from the context or the incoming B8GIU$ envelope rows into the
 * *_WSGIU fields, then to the web service packages, then back out as B8GIU$ envelope rows. Each
 * outcome is reported twice: as a bus warning or error, and as the B8MAUT.CDERRORE/ANERRORE
 * envelope pair. The bProsegui flag stops the chain after any failure.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.b8.server.riusabili.DeterminaDurataGiustPckR;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.ModulesInfo;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.JavaBusinessLogic;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.pr.GiustificativiAggiornaIN;
import meldedex.esipert.server.riusabili.pr.GiustificativiAggiornaOUT;
import meldedex.esipert.server.riusabili.pr.GiustificativiDatiAggiorna;
import meldedex.esipert.server.riusabili.pr.GiustificativiElencoIN;
import meldedex.esipert.server.riusabili.pr.GiustificativiElencoOUT;
import meldedex.esipert.server.riusabili.pr.GiustificativiLista;
import meldedex.esipert.server.riusabili.pr.GiustificativoDati;
import meldedex.esipert.server.riusabili.pr.WebServiceGiustificativiElencoPckR;
import meldedex.esipert.server.riusabili.pr.WebServiceGiustificativiGestionePckR;
import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.utility.FormattaOraMinuti;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;
import meldedex.esipert.utility.GestioneListeArea;
import meldedex.esipert.utility.GestioneListeFiltri;
import meldedex.jsipert2.server.riusabili.comuni.JS2GestioneEventiPckR;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/* <classTitle> EstrGiustificativi */
/**
 * Gestione delle richieste Mobile sui giustificativi del dipendente
 */

public class EstrGiustificativiJBX extends GenericJBX {
        
    /**
     * Reads cells by row and column from the event rows returned by the event package in
     * ricercaInformazioniAggiuntive.
     */
    private GestioneListeFiltri     glf         = new GestioneListeFiltri (new GestioneListeArea());
    /**
     * Formats time values, both the event time and the HHMM strings built by
     * getValueGiustificativo.
     */
    private FormattaOraMinuti       fom         = new FormattaOraMinuti   ();
    
    /**
     * These two arrays are parallel and shared by every warning and error call. Entry n holds a
     * message parameter value and the number of the #n# placeholder it replaces, so i_ParamPos
     * must be at least as long as s_ParamVal.
     */
    private String[]				s_ParamVal;
    private int[]					i_ParamPos;
	/**
	 * Holds the last debug text set by any step. The success warning issued by query passes this
	 * field, so it carries whatever text an earlier step left in it.
	 */
	private String                  sTextDebug;
	/**
	 * Reset to true at the start of each query and set to false by any step that reports a
	 * blocking problem. query checks it after each step.
	 */
	private boolean                 bProsegui;

	/**
	 * Result of the keyed RPGINI read made by leggiGiustificativo and
	 * estrazioneDettaglioGiustificativo. rowRPGINI is its current row, which is copied into the
	 * *_RPGINI fields.
	 */
	EntityDATACommand  edcRPGINI;
	EntityDATArow      rowRPGINI;

	EntityDATACommand  edcRPMOTI;
	EntityDATArow      rowRPMOTI;
	
	/**
	 * Rows of the incoming B8GIU$ envelope that carry the data sent by the mobile. Only the
	 * current element is used.
	 */
	EntityDATACommand  edcB8GIU$;
	EntityDATArow      rowB8GIU$;

	/**
	 * Maps each enabled causal code to a list: element 0 is the description, and element 1 is a
	 * list whose first entry holds ten characteristic strings. The list, detail and insert paths
	 * test membership here. The map is empty when the causal business logic cannot be found.
	 */
	protected Hashtable htCausAbilitate;
	/**
	 * Holds the data list of the causal being written by popolaEnvelopeOutput.
	 * estrazioneElencoCausali uses a local variable of the same name instead.
	 */
	protected AbstractList ablDatiCausali;

	//  Dati Utente
    protected String sAzienda;
    /**
     * Company and employee come trimmed from the CDAZIEND and CDDIPEND context elements. They are
     * zero-padded only when compared with, or written into, a key.
     */
    protected String sDipendente;
    /**
     * The user's authorisation level for the function code sCodFunzScudo, held as a string. It
     * defaults to "0" when missing. It is passed to the web services and compared as a string in
     * getStatoGiustificativo.
     */
    protected String sLivelloUser;
    protected int iLivelloUser;
    protected String sUser;
    protected String sTipoLogin;
    protected String sAziendaLogin;
    protected String sDipendenteLogin;
    protected String sUtcode;
    protected String sDipCode;

    /**
     * Four-character function code taken from the SYS-ES-502 parameter, with any "BH." removed. It
     * selects which security function level applies to the user.
     */
    protected String sCodFunzScudo;
    /**
     * First two characters of the function code. They are written into the web service request as
     * sCodModScudo before each web service call.
     */
    protected String sCurrApp;
    /**
     * One-character language code passed to the update web service.
     */
    protected String sCdLingua;
    
	//  Dati Richiesta
    protected String sTipoRichiesta;
    /**
     * Request key, 27 characters when complete: company (4), employee (8), start date (8), causal
     * padded with spaces (3), start time (4). Read, update and delete split this key; list output
     * rows carry it as IDGIUSTI.
     */
    protected String sIdrichiesta;
    /**
     * Maximum number of list rows to return, as sent by the mobile. Empty, zero or negative means
     * no limit.
     */
    protected String sMaxNumGiustif;
    /**
     * Date range sent unchanged to the list web service. The list request sets only the start
     * date; read and update set both dates from the record concerned.
     */
    protected String sDataIni = "";
    protected String sDataEnd = "";
    /**
     * Today's date as text. It is stamped into every output row as CLRICHIE.
     */
    protected String sDataRichiesta = "";
    
    //  Stati Giustificativi Workflow
    private String GIUSTIF_AUTORIZZATO = "A";
    private String GIUSTIF_IN_AUTORIZ  = "B";
    private String GIUSTIF_DA_AUTORIZ  = "G";
    private String GIUSTIF_RIFIUTATO   = "R";
    private String GIUSTIF_AUTOMATICO  = "I";
    
    //  Stati Giustificativi Mobile
    private String STATO_AUTORIZZATA   = "A";
    private String STATO_RIFIUTATA     = "R";
    private String STATO_PENDENTE      = "P";
    
    //  Variabili per RPMOTI
    private String sAnnotexx_RPMOTI; 

    //  Variabili per RPGINI
    private String sCdaziend_RPGINI;
    /**
     * Copy of the stored RPGINI record, filled only by impostaCampi("RPGINI", row). Start, end and
     * duration are normalised to four characters.
     */
    private String sCddipend_RPGINI;
    private String sClinival_RPGINI;
    private String sCdcausal_RPGINI;
    private String sMtoraini_RPGINI;
    private String sClfinval_RPGINI;
    private String sMtorafin_RPGINI;
    private String sMtoredur_RPGINI;
    private String sFlmatpom_RPGINI;
    private String sNrversio_RPGINI;
    
    //  Variabili per WS GIUSTIFICATIVI 
    private String sCdaziend_WSGIU   = "";
    private String sCddipend_WSGIU   = "";
    private String sClinival_WSGIU   = "";
    private String sAnnotexx_WSGIU   = "";
    private String sClfinval_WSGIU   = "";
    private String sCdcausal_WSGIU   = "";
    private String sMtoraini_WSGIU   = "";
    private String sMtorafin_WSGIU   = "";
    private String sMtoredur_WSGIU   = "";
    private String sFlmatpom_WSGIU   = "";
    private String sFlforzat_WSGIU   = "";
    private String sLivautor_WSGIU   = "";
    private String sFlproven_WSGIU   = "";
    private String sDsCausal_WSGIU   = "";
    private String sFlgautor_WSGIU   = "";
    private String sFlgrespi_WSGIU   = "";
    private String sAnnotrif_WSGIU   = "";
    private String sValgiust_WSGIU   = "";
    private String sStato_WSGIU      = "";
    private String sDsStato_WSGIU    = "";
    /**
     * The *old fields are seeded from each web service row and are read only by the "U" operation
     * of impostaDatiWSPerOperazione.
     */
    private String sCliniold_WSGIU   = "";
    private String sCausold_WSGIU    = "";
    private String sMtiniold_WSGIU   = "";
    private String sClfinold_WSGIU   = "";
    private String sCdmotold_WSGIU   = "";
    private String sVersiold_WSGIU   = "";
    
    //  Variabili per ID GIUSTIFICATIVO
    private String sCdaziend_ID      = "";
    private String sCddipend_ID      = "";
    private String sClinival_ID      = "";
    private String sCdcausal_ID      = "";
    private String sMtoraini_ID      = "";
    
    //  Variabili per CAUSALI GIUSTIFICATIVI 
    private String sDsCausal         = "";
    private String sTipoComunic      = "";
    private String sFlDaScart        = "";
    private String sQtaMinima        = "";
    private String sIncrMinimo       = "";
    private String sQtaDefault       = "";
    private String sUMRichiesta      = "";
    private String sSceDefault       = "";
    private String sOraIniDef        = "";
    private String sOraFinDef        = "";
    private String sTipoInserim      = "";
    
    //  Variabili per Informazioni Aggiuntive
    private String sDataEv           = "";
    private String sOraEv            = "";
    private String sCdTipoEv         = "";
    private String sDsTipoEv         = "";
    private String sLivelloEv        = "";
    private String sUtenteEv         = "";

    //  Varie
	private String sMessaggio = "";

	/**
	 * Duration package, loaded on first use and reused for every later list row.
	 */
	private DeterminaDurataGiustPckR pckrDetDurata;
    private String sPckR_Durata;
	/**
	 * Computed duration, written by determinaDurataCopertura. The unit is "d" for days or "h" for
	 * hours in HH.MM form.
	 */
	private double dDurataGiustif;
	private String sUMDurataGiustif;
	
    /**
     * Left empty: every mobile operation, including inserts and deletes, is handled through query.
     */
    public void add( Context cx ){
        
    }
    
    public void retrieve( Context cx ){
        
    }
    
    public void init(Context cx) {
      // None for the moment
    }    

    public void save( Context cx ){
        
    }

    //  Legge Valore Variabile di Contesto
    protected String leggiDalContesto(Context cx, String sNomeCX, boolean bTrim) {
        // A missing context element gives the empty string. Trimming is optional so that callers
        // can keep significant spaces.
        String sCampoCX = "";
        ContextElement cxCampo = cx.getValue(new MtName(sNomeCX));
        if (cxCampo != null) sCampoCX = cxCampo.getValueString();
        if (bTrim) { return sCampoCX.trim(); } else { return sCampoCX; }
    }

    //  Gestisce Segnalazione di Warning
    protected void segnalaWarning(int iNumMsg, String[] s_ParamVal, int[] i_ParamPos, String sTextDebug){
    	// Each value is attached at its placeholder position, then the warning is handed to the
    	// bus. Passing a null value array sends a warning with no parameters.
    	BHWarning bhWarning = new BHWarning(iNumMsg);
    	if (s_ParamVal != null) {
	    	for (int iEle = 0; iEle < s_ParamVal.length; iEle++) {		
				bhWarning.addParameter(s_ParamVal[iEle], i_ParamPos[iEle]);
			}
    	}
    	if (sTextDebug != null && !sTextDebug.equals("")) bhWarning.addRowTextDebug(sTextDebug);
    	DO().bus().warningSet(bhWarning);
    }

    //  Gestisce Segnalazione di Errore
    protected void segnalaErrore(int iNumMsg, String[] s_ParamVal, int[] i_ParamPos, String sTextDebug){
    	// Same procedure as segnalaWarning, but a BHError is raised through errorSet. The update
    	// web service and the post-update re-list use it for their failures.
    	BHError bhError = new BHError(iNumMsg);
    	if (s_ParamVal != null) {
	    	for (int iEle = 0; iEle < s_ParamVal.length; iEle++) {		
				bhError.addParameter(s_ParamVal[iEle], i_ParamPos[iEle]);
			}
    	}
    	if (sTextDebug != null && !sTextDebug.equals("")) bhError.addRowTextDebug(sTextDebug);
    	DO().bus().errorSet(bhError);
    }

    //  Imposta Variabili di Lavoro
    private void impostaCampi(String sID_Entity, EntityDATArow rowEntity) {
		// Only the "RPGINI" identifier fills any fields. Any other identifier, such as the
		// "B8GIU$" passed in the update-preparation branch, returns without changing anything.
		if (sID_Entity.equals("RPGINI")) { 
	        sCdaziend_RPGINI = (String)rowEntity.get(new MtName("RPGINI.CDAZIEND"));
	        sCddipend_RPGINI = (String)rowEntity.get(new MtName("RPGINI.CDDIPEND"));
	        sClinival_RPGINI = (String)rowEntity.get(new MtName("RPGINI.CLINIVAL"));
	        sClfinval_RPGINI = (String)rowEntity.get(new MtName("RPGINI.CLFINVAL"));
	        sCdcausal_RPGINI = (String)rowEntity.get(new MtName("RPGINI.CDCAUSAL"));
	        sMtoraini_RPGINI = (String)rowEntity.get(new MtName("RPGINI.MTORAINI"));
	        sMtorafin_RPGINI = (String)rowEntity.get(new MtName("RPGINI.MTORAFIN"));
	        sMtoredur_RPGINI = (String)rowEntity.get(new MtName("RPGINI.MTOREDUR"));
	        sFlmatpom_RPGINI = (String)rowEntity.get(new MtName("RPGINI.FLMATPOM"));
	        sNrversio_RPGINI = (String)rowEntity.get(new MtName("RPGINI.NRVERSIO"));
	        
			// Times are padded with '0' to four characters so they compare and concatenate as
			// HHMM, the same width as the start-time part of the key.
			sMtoraini_RPGINI = FormattaVarie.pad(1, sMtoraini_RPGINI, '0', 4);
			sMtorafin_RPGINI = FormattaVarie.pad(1, sMtorafin_RPGINI, '0', 4);
			sMtoredur_RPGINI = FormattaVarie.pad(1, sMtoredur_RPGINI, '0', 4);
	        return;
		}
    }

    //  Imposta Variabili di Lavoro
    private void impostaCampi(GiustificativiLista[] giustifLista, int iR) {
    	// Copies row iR of the web service list into the *_WSGIU fields. It also seeds the *old
    	// fields with the same row's key values and sets the motive code to a single space, which
    	// a later "D" or "U" operation sends as the old motive.
    	sCdaziend_WSGIU	 = giustifLista[iR].getAzienda ();
    	sCddipend_WSGIU	 = giustifLista[iR].getDipendente ();
    	sClinival_WSGIU	 = giustifLista[iR].getData_dal ();
    	sClfinval_WSGIU	 = giustifLista[iR].getData_al ();
    	sAnnotexx_WSGIU	 = giustifLista[iR].getTesto_motivazione ();
    	sCdcausal_WSGIU	 = giustifLista[iR].getCodice_causale ();
    	sMtoraini_WSGIU	 = giustifLista[iR].getOra_inizio ();
    	sMtorafin_WSGIU	 = giustifLista[iR].getOra_fine ();
    	sMtoredur_WSGIU	 = giustifLista[iR].getDurata ();
    	sFlmatpom_WSGIU	 = giustifLista[iR].getFlag_MPT ();
    	sFlforzat_WSGIU	 = giustifLista[iR].getFlag_forzatura ();
    	sLivautor_WSGIU  = giustifLista[iR].getLivello_aut_giustificativo ();
    	sFlproven_WSGIU	 = giustifLista[iR].getCodice_provenienza ();
    	sCliniold_WSGIU	 = giustifLista[iR].getData_dal ();
    	sCausold_WSGIU   = giustifLista[iR].getCodice_causale ();
    	sMtiniold_WSGIU	 = giustifLista[iR].getOra_inizio ();
    	sClfinold_WSGIU	 = giustifLista[iR].getData_al ();
    	sCdmotold_WSGIU	 = " ";
    	sVersiold_WSGIU	 = giustifLista[iR].getNumero_versione ();
    	sFlgautor_WSGIU	 = giustifLista[iR].getGiustificativo_autorizzato ();
    	sFlgrespi_WSGIU	 = giustifLista[iR].getGiustificativo_respinto ();
    	sAnnotrif_WSGIU	 = giustifLista[iR].getNote_autorizzatore ();
    	sDsCausal_WSGIU	 = giustifLista[iR].getDescrizione_causale ();

		// Normalised to four characters, so a later comparison with the key's four-character start
		// time lines up.
		sMtoraini_WSGIU = FormattaVarie.pad(1, sMtoraini_WSGIU, '0', 4);
		sMtorafin_WSGIU = FormattaVarie.pad(1, sMtorafin_WSGIU, '0', 4);
		sMtoredur_WSGIU = FormattaVarie.pad(1, sMtoredur_WSGIU, '0', 4);
    }

    //	Imposta Segnalazione da Restituire al Mobile
    protected void impostaEnvelopeSegnalazione(Context cx, int iNrMsg, String[] s_ParamVal, int[] i_ParamPos) {
    	
        // Removes any earlier description so that the envelope carries a single outcome for the
        // request.
        DO().envelope().removeEntityDATA(new MtName("B8MAUT.ANERRORE"));

        // The message text is the bus state description for the number. Each #n# placeholder is
        // replaced by its value; for example, a description containing "#1#" with value "PRT" at
        // position 1 becomes the same text with PRT in place of #1#.
        String sNrMsgErrore = "" + iNrMsg;
        String sDsMsgErrore = DO().bus().getStateDescription (iNrMsg);
    	if (s_ParamVal != null) {
	    	for (int iEle = 0; iEle < s_ParamVal.length; iEle++) {		
				sDsMsgErrore = FormattaVarie.sostituisci(sDsMsgErrore, "#" + i_ParamPos[iEle] + "#", s_ParamVal[iEle]);				
			}
    	}
    	
        //  Casi Particolari Messaggio
        if (iNrMsg == 500010) {
        	// 500010 is the success number used by every branch of query. The mobile receives the
        	// literal "OK" in CDERRORE for it, and the number otherwise.
        	sNrMsgErrore = "OK";
        }
        
        // The code is also placed in the context before it is written to the envelope.
        cx.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE"), sNrMsgErrore));
        DO().envelope().mtset(new MtName("B8MAUT.CDERRORE") , cx, sNrMsgErrore);
        DO().envelope().mtset(new MtName("B8MAUT.ANERRORE") , cx, sDsMsgErrore);
    }

    
    /*************************************************************************************************************/
    /*  
    /*  [[[[[[[[[[[[    LOGICA DI GESTIONE PRINCIPALE RICHIESTA.     
    /*
    /*	Per la gestione del ciclo della richiesta del Mobile
    /*
    /*		NB: Il sistema prevede sempre 1 REQUEST (Input), 1 Response (Output con esito) e una Parte Payload,
    /*			 che potrà avere dati o essere vuota
	/*																							[inizioLogica]	*/
    //  ------------------------------------------------------------------------------------------------------
    public void query(Context cx)
    {
    	// Dispatcher. Steps run strictly in this order: parameters (function code and key),
    	// employee and user level (which need the function code), enabled causals (which need the
    	// level), and then the operation for the requested function.
    	System.out.println("EstrGiustificativiJBX.query");

    	// Reset on every call, so a failure from an earlier request does not block this one.
    	bProsegui = true;

    	//	Imposta Parametri Richiesta
    	impostaParametriRichiesta(cx);
    	if (!bProsegui) return;

    	//	Ricerca Dati Dipendente
    	setDatiDipendente(cx);
    	if (!bProsegui) return;

    	//  Determina Causali Abilitate al Dipendente
        htCausAbilitate = determinaCausaliAbilitate (cx);      
        // Causal retrieval reports problems through the bus, not through bProsegui, so the bus
        // error count is checked here instead.
        if (DO().bus().error() != 0) return;

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("elencaTipiAssenza")) { 
        	//	Estrazioni Elenco Causali Abilitate
        	estrazioneElencoCausali(cx);
    		// The success message is sent only when the extraction did not clear bProsegui. A
    		// failing step has already written its own message.
    		if (bProsegui) {
		    	//	Segnala Esecuzione Corretta
    			segnalaWarning              (500010, null, null, sTextDebug);
		        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
    		}
        	return;
        }

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("elencaRichieste")) { 
        	//	Estrazioni Lista Richieste Giustificativi
        	estrazioneListaGiustificativiDipendente(cx);
    		if (bProsegui) {
		    	//	Segnala Esecuzione Corretta
    			segnalaWarning              (500010, null, null, sTextDebug);
		        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
    		}
        	return;
        }

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("nuovaRichiestaAssenza")) { 
        	//	Impostazione Dati Richiesta
        	impostaDatiRichiesta(cx, "I");
    		if (!bProsegui) return; 
    		
        	//	Operazione Su WebService
        	eseguiWebServiceGiustificativiGestione(cx, "I");
    		if (bProsegui) {
		    	//	Segnala Esecuzione Corretta
    			segnalaWarning              (500010, null, null, sTextDebug);
		        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
    		}
        	return;
        }

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("aggiornaRichiestaAssenza")) { 
        	//	Impostazione Dati Nuova Richiesta
        	impostaDatiRichiesta(cx, "I");
    		if (!bProsegui) return; 

        	//	Impostazione Dati Cancellazione Vecchia Richiesta
        	impostaDatiRichiesta(cx, "D");
    		if (!bProsegui) return; 

        	//	Operazione Su WebService
        	eseguiWebServiceGiustificativiGestione(cx, "D");
    		if (!bProsegui) return; 

        	//	Impostazione Dati Per Impostazione Richiesta
        	impostaDatiRichiesta(cx, "I");
    		if (!bProsegui) return; 

        	//	Operazione Su WebService
        	eseguiWebServiceGiustificativiGestione(cx, "I");
    		if (!bProsegui) return; 

    		//	Estrazione Dettaglio Richiesta Aggiornata
    		sIdrichiesta = sCdaziend_ID + sCddipend_ID + sClinival_ID + FormattaVarie.pad(2, sCdcausal_ID, ' ', 3) + FormattaVarie.pad(1, sMtoraini_ID, '0', 4);
    		estrazioneDettaglioGiustificativo(cx);
        	
    		//	Segnala Esecuzione Corretta
			segnalaWarning              (500010, null, null, sTextDebug);
	        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
        		
        	return;
        }

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("eliminaRichiestaAssenza")) { 
        	//	Impostazione Dati Cancellazione
        	impostaDatiRichiesta(cx, "D");
    		if (!bProsegui) return; 

        	//	Operazione Su WebService
        	eseguiWebServiceGiustificativiGestione(cx, "D");
    		if (bProsegui) {
		    	//	Segnala Esecuzione Corretta
    			segnalaWarning              (500010, null, null, sTextDebug);
		        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
    		}
        	return;
        }

//		=======================================================
//		==                 TIPI DI RICHIESTA                 ==
//		=======================================================
        if (sTipoRichiesta.equals("leggiRichiestaAssenza")) { 
        	//	Estrazioni Dettaglio Richiesta	      
            estrazioneDettaglioGiustificativo(cx);
    		if (bProsegui) {
		    	//	Segnala Esecuzione Corretta
    			segnalaWarning              (500010, null, null, sTextDebug);
		        impostaEnvelopeSegnalazione (cx, 500010, null, null);			
    		}
        	return;
        }

		// Any $MOBILE_FUNCTION value not matched above ends here with message 500003.
		sTextDebug = "Tipo Richiesta Sconosciuto";
		segnalaWarning              (500003, null, null, sTextDebug);
        impostaEnvelopeSegnalazione (cx, 500003, null, null);			
    }
// -----------------------------------------------------------------------------------------------------------
/*  ]]]]]]]]]]]]    FINE LOGICA DI GESTIONE PRINCIPALE RICHIESTA.     							[fineLogica ]	*/
/*                                                                                                           */
//  -----------------------------------------------------------------------------------------------------------


    //	Esegue Impostazioni Dati Richiesta 
    protected void impostaParametriRichiesta(Context cx) {    	
    	
    	// Clears the per-request values, because the same instance keeps them between calls.
    	sDataIni = "";
		sDataEnd = "";
		sIdrichiesta = "";

	    GestioneDate gdRichie = new GestioneDate();
	    sDataRichiesta = gdRichie.toTesto();
    	
    	// The parameter is looked up under application "B8" and function "  " (two spaces). Its
    	// value packs two four-character function codes: the first is used for request operations
    	// and the second for the list.
    	String sCdFunzGiustif502 = getParametro502(cx, "B8","  ", "MOBILE_FUNZ_SCUDO_GIUSTIF");
    	
		System.out.println("DEBUG -> Parametro SYS-ES-502 B8  0000MOBILE_FUNZ_SCUDO_GIUSTIF = " + sCdFunzGiustif502);
    	
    	String sCdFunz_RichGius = "";
    	String sCdFunz_ElenRich = "";
		// Padding to eight characters keeps the two substring calls from throwing. For example,
		// "ABCD" alone gives "ABCD" for requests and four spaces for the list, and the blank list
		// code then falls back to "BMGI".
		sCdFunzGiustif502 = FormattaVarie.allungaStringaConSpazi(sCdFunzGiustif502,8);
		sCdFunz_RichGius  = sCdFunzGiustif502.substring(0,4);
	    // Any part whose trimmed length is under four, including a blank one, is replaced by the
	    // default "BMGI".
	    if (sCdFunz_RichGius.trim().length () < 4) sCdFunz_RichGius  = "BMGI";
		sCdFunz_ElenRich  = sCdFunzGiustif502.substring(4,8);
	    if (sCdFunz_ElenRich.trim().length () < 4) sCdFunz_ElenRich  = "BMGI";
	    
        sTipoRichiesta = leggiDalContesto (cx, "$MOBILE_FUNCTION"   , true);
		sIdrichiesta   = leggiDalContesto (cx, "$MOBILE_IDRichiesta", true);

		if (sTipoRichiesta.equals("elencaRichieste")) { 
			sCurrApp				    = sCdFunz_ElenRich.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_ElenRich;
	        sMaxNumGiustif 				= leggiDalContesto (cx, "$MOBILE_maxAssenze", true);
	        sDataIni 					= leggiDalContesto (cx, "$MOBILE_dataInizio", true);
	        sDataEnd 					= "";
	        
	        // A start date that to_Int turns into zero or less is dropped. A date that
	        // GestioneDate rejects is also cleared, so the web service receives either a valid
	        // date or an empty one.
	        if (FormattaVarie.to_Int(sDataIni.trim()) <= 0) {
	        	sDataIni = "";
	        }
	        else {
	        	if (!sDataIni.equals("")) {
	    	        GestioneDate gd = new GestioneDate(sDataIni);
	    	        //  Se errore, per evitare errore devo mandare una data corretta
	    	        if (!gd.isDataOk()) sDataIni = "";
	        	}
	        }
		}
		
		// Every function other than the list uses the request function code. For an unknown
		// function, sCurrApp and sCodFunzScudo keep their earlier values.
		if (sTipoRichiesta.equals("elencaTipiAssenza")) { 
			sCurrApp				    = sCdFunz_RichGius.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_RichGius;
		}

		if (sTipoRichiesta.equals("leggiRichiestaAssenza")) { 
			sCurrApp				    = sCdFunz_RichGius.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_RichGius;
		}

		if (sTipoRichiesta.equals("nuovaRichiestaAssenza")) { 
			sCurrApp				    = sCdFunz_RichGius.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_RichGius;
		}

		if (sTipoRichiesta.equals("aggiornaRichiestaAssenza")) { 
			sCurrApp				    = sCdFunz_RichGius.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_RichGius;
		}
		
		if (sTipoRichiesta.equals("eliminaRichiestaAssenza")) { 
			sCurrApp				    = sCdFunz_RichGius.substring(0, 2);
			sCodFunzScudo			    = sCdFunz_RichGius;
		}
    }

    //	Legge Valore Parametro SYS502  
    private String getParametro502(final Context cx, final String sCdapplic, final String sCdfunz, String sNomePar) {
    	String sValoreParametro = "";
    	// The application and function are concatenated into a single key, for example "B8" plus
    	// two spaces. The result is trimmed before it is returned.
    	sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic + sCdfunz, "0000", sNomePar );
    	return sValoreParametro.trim();
    }
    
    
    
    //	Estrae Dati Dipendente
    protected void setDatiDipendente(Context cx) {
    	System.out.println("EstrGiustificativiJBX.setDatiDipendente");
    	
        // Any "BH." in the function code is removed before it is used to look up the user's
        // function level.
        sCodFunzScudo 	= FormattaVarie.replaceString(sCodFunzScudo, "BH.","").trim();
        sUser			= DO().bus().getSecurityInfo().getUserLogin ();
        sTipoLogin		= DO().bus().getSecurityInfo().getUserType  ();
        sLivelloUser 	= DO().bus().getSecurityInfo().getFunctionLevel(sCodFunzScudo);
        // A missing level counts as "0". The numeric copy is derived from the same string.
        if (sLivelloUser == null || sLivelloUser.equals("")) sLivelloUser = "0";
        iLivelloUser 	= FormattaVarie.to_Int(sLivelloUser);
        sCdLingua 		= cx.getContextLang1Ch ().getValueString();
        
        //	Azienda Utente
        sAzienda        = leggiDalContesto (cx, "CDAZIEND"   , true);
        // Both checks always run, so a request missing both values raises warnings 500001 and
        // 500002 together. These failures write only bus warnings, not the B8MAUT envelope
        // outcome.
        if (sAzienda == null || sAzienda.equals("")) {
        	sTextDebug = "Parametro Azienda mancante";
    		segnalaWarning(500001, null, null, sTextDebug);
    		bProsegui = false;
        }

        //	Dipendente Utente
        sDipendente     = leggiDalContesto (cx, "CDDIPEND"   , true);
        if (sDipendente == null || sDipendente.equals("")) {
        	sTextDebug = "Parametro Dipendente mancante";
    		segnalaWarning(500002, null, null, sTextDebug);
    		bProsegui = false;
        }
    }


    //	Estraggo l'elenco delle Causali Abilitate
    private Hashtable determinaCausaliAbilitate (Context cx) {
    	
    	System.out.println("EstrGiustificativiJBX.determinaCausaliAbilitate");
    	
    	Hashtable htCaus = new Hashtable();
        
        // The user level is placed in the context for the causal business logic to read.
        cx.addContext(new ContextElement(new MtName("$LIVELLO_USER"), sLivelloUser));
        
        // The causal logic is loaded by class name. When it cannot be found, an empty map is
        // returned, so every later membership test fails.
        JavaBusinessLogic jblEstrListaCausali = DO().bus().jbx("meldedex.bh.b8.server.jbx.EstrListaCausaliJBX");
        if(jblEstrListaCausali == null) return htCaus;

        // estraiCausaliAbilitate must run before getCausAbilitate. If it raises a bus error, the
        // empty map is returned and query stops at its error check.
        jblEstrListaCausali.invokeMethod("estraiCausaliAbilitate", new Object[]{cx});
        if (DO().bus().error() != 0) return htCaus;
        	
        htCaus = (Hashtable)jblEstrListaCausali.invokeMethod("getCausAbilitate", new Object[]{});

        return htCaus;
    }


    
    //  Estrae l'Elenco delle Causali Abilitate
    protected void estrazioneElencoCausali(Context cx) {
    	
    	System.out.println("EstrGiustificativiJBX.estrazioneElencoCausali");
    	
    	AbstractList ablDatiCausali = new ArrayList();
    	String sIdListaCau;
    	
    	// Clears earlier output rows before the causals are written.
    	DO().envelope().removeEntityDATA(new MtName("B8GIU$.IDGIUSTI"));
    	
    	// A single list context is reused. Before each causal's fields are written, it receives
    	// that causal's IDGIUSTI.
    	Context cxtLista = DO().bus().createContext();
    	
    	
    	//	Scorre le Causali Abilitate per Impostare l'Envelope
		Enumeration enumKey = htCausAbilitate.keys ();
		while (enumKey.hasMoreElements()) {
			String sCdcausal = (String)enumKey.nextElement ();
			
			ablDatiCausali		= (AbstractList)htCausAbilitate.get (sCdcausal);
			impostaCaratteristicheCausale(sCdcausal, ablDatiCausali);
	    	
			// This id is only company (4, zero-padded), employee (8, zero-padded) and causal. It
			// is shorter than the 27-character request key and cannot be split by the read path.
			sIdListaCau = FormattaVarie.pad(1, sAzienda, '0', 4) + FormattaVarie.pad(1, sDipendente, '0', 8) + sCdcausal;
			 
			cxtLista.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"), sIdListaCau));
			
	        DO().envelope().mtset(new MtName("B8GIU$.CDCAUSAL") , cxtLista, sCdcausal);
	        DO().envelope().mtset(new MtName("B8GIU$.ANDESCAU") , cxtLista, sDsCausal);
	        DO().envelope().mtset(new MtName("B8GIU$.QTMINIMA") , cxtLista, sQtaMinima);
	        DO().envelope().mtset(new MtName("B8GIU$.INCRMINI") , cxtLista, sIncrMinimo);
	        DO().envelope().mtset(new MtName("B8GIU$.QTADEFAU") , cxtLista, sQtaDefault);
	        DO().envelope().mtset(new MtName("B8GIU$.UMRICHIE") , cxtLista, sUMRichiesta);
	        DO().envelope().mtset(new MtName("B8GIU$.SCEDEFAU") , cxtLista, sSceDefault);
	        DO().envelope().mtset(new MtName("B8GIU$.ORAINIDF") , cxtLista, sOraIniDef);
	        DO().envelope().mtset(new MtName("B8GIU$.ORAFINDF") , cxtLista, sOraFinDef);
	        DO().envelope().mtset(new MtName("B8GIU$.TIPOINSE") , cxtLista, sTipoInserim);
	        DO().envelope().mtset(new MtName("B8GIU$.TPCOMUNI") , cxtLista, sTipoComunic);
	        
	        System.out.println("Lista Causali Abilitate ");
	        System.out.println("  - Id Causale           = " + sIdListaCau);
	        System.out.println("  - Causale /Descrizione = " + sCdcausal + " " + sDsCausal);
	        System.out.println("  - Tipo Comunicabilit\ufffd  = " + sTipoComunic);
	        System.out.println("  - Qta Minima           = " + sQtaMinima);
	        System.out.println("  - Incremento Minimo    = " + sIncrMinimo);
	        System.out.println("  - Qta di Default       = " + sQtaDefault);
	        System.out.println("  - U.M. Richiesta       = " + sUMRichiesta);
	        System.out.println("  - Scelta di Default    = " + sSceDefault);
	        System.out.println("  - Ora Inizio Default   = " + sOraIniDef);
	        System.out.println("  - Ora Fine   Default   = " + sOraFinDef);
	        System.out.println("  - Tipo Di Inserimento  = " + sTipoInserim);

	        
		}
		
    }


    //	Estraggo Giustificativi di 1 Dipendente
    protected void estrazioneListaGiustificativiDipendente(Context cx) {
    	
    	System.out.println("EstrGiustificativiJBX.estrazioneListaGiustificativiDipendente");
    	
        // Clears earlier output rows before the list is written.
        DO().envelope().removeEntityDATA(new MtName("B8GIU$.CDCAUSAL"));
        
        //	Eseguo Lista Giustificativi via WebService
    	Object areaOut = eseguiWebServiceGiustificativiElenco(cx);
        if (DO().bus().error() != 0) return;
    	// A null result means the list service was missing or failed, and that failure has already
    	// been written to the envelope. Warning 500014 is added on the bus only, so the envelope
    	// keeps the service's message.
    	if (areaOut == null){
    		//	Segnala Impossibilità a Procedere - Errore su WebService
    		sTextDebug = "Nessun giustificativo estratto.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500014, s_ParamVal, i_ParamPos, sTextDebug);
    		bProsegui = false;
    		return;
    	}
    	
    	//	Imposta Massimo Numero di Giustificativi da Restituire
    	int iNrMaxGiustif = -1;
    	if (!sMaxNumGiustif.equals("")) iNrMaxGiustif = FormattaVarie.to_Int(sMaxNumGiustif);
    	
    	int iNrGiustConsid;
    	
        GiustificativiElencoOUT listaGiust = (GiustificativiElencoOUT)areaOut;
        GiustificativiLista[] giustificativiLista = listaGiust.getGiustificativiLista ();
        
        //	Se Non Trovato Alcun Giustificativo Significa Errore
    	if (giustificativiLista == null || giustificativiLista.length == 0) {
    		sTextDebug = "Nessun giustificativo estratto.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500014, s_ParamVal, i_ParamPos, sTextDebug);
    		bProsegui = false;
    		return;
    	}
    	
        //	Analizzo la lista Giustifativi Trovati
    	iNrGiustConsid = 0;
    	for (int iR = 0; iR < giustificativiLista.length; iR++) {

			//  Prendo la causale del giustificativo appena letto
    		String sCdcausal = giustificativiLista[iR].getCodice_causale ();
    		
    		//	Controllo se il tipo di causale figura abilitata 
    		if (htCausAbilitate.containsKey(sCdcausal) ) {
    			
    			impostaCampi(giustificativiLista, iR);
    			sStato_WSGIU = getStatoGiustificativo(cx, sFlgautor_WSGIU, sFlproven_WSGIU, sFlgrespi_WSGIU, sLivautor_WSGIU, sLivelloUser);
    			
    			iNrGiustConsid++;
    			
            	if (sStato_WSGIU.equals(GIUSTIF_DA_AUTORIZ) || iNrMaxGiustif <= 0 || iNrGiustConsid <= iNrMaxGiustif) { 
    				sStato_WSGIU = impostaStatoXMobile(sStato_WSGIU);
    				popolaEnvelopeOutput(cx);
    			}
    		}
        }
    	
    	
    }

    
    /**
     * Maps each workflow state to a mobile caption (numbers 101 to 105). An unknown or empty state
     * gives "".
     */
    private String impostaDsStato(Context cx, String stato) {
    	if (stato.equals(GIUSTIF_AUTORIZZATO))	return DO().bus().getCaption(ModulesInfo.MOBILE, 101, cx);    	
    	if (stato.equals(GIUSTIF_IN_AUTORIZ))	return DO().bus().getCaption(ModulesInfo.MOBILE, 102, cx);
    	if (stato.equals(GIUSTIF_DA_AUTORIZ))	return DO().bus().getCaption(ModulesInfo.MOBILE, 103, cx);
    	if (stato.equals(GIUSTIF_RIFIUTATO))	return DO().bus().getCaption(ModulesInfo.MOBILE, 104, cx);
    	if (stato.equals(GIUSTIF_AUTOMATICO))	return DO().bus().getCaption(ModulesInfo.MOBILE, 105, cx);
    	return "";
    }

    
    /**
     * Both pending workflow states ("B" and "G") become "P". Automatic authorisation ("I") is
     * shown as authorised ("A"). An empty state stays "".
     */
    private String impostaStatoXMobile(String stato) {
    	if (stato.equals(GIUSTIF_AUTORIZZATO)) return STATO_AUTORIZZATA;
    	if (stato.equals(GIUSTIF_IN_AUTORIZ))  return STATO_PENDENTE;
    	if (stato.equals(GIUSTIF_DA_AUTORIZ))  return STATO_PENDENTE;
    	if (stato.equals(GIUSTIF_RIFIUTATO))   return STATO_RIFIUTATA;
    	if (stato.equals(GIUSTIF_AUTOMATICO))  return STATO_AUTORIZZATA;
    	return "";
    }

    

    //	Imposta i Dati della Richiesta in base al Tipo Operazione
    protected void impostaDatiRichiesta(Context cx, String sTipoOperazione) {
    	
    	System.out.println("EstrGiustificativiJBX.impostaDatiRichiesta");
    	
    	// Insert preparation takes company and employee from the context, not from a key, because
    	// a new request has no key yet.
    	if (sTipoOperazione.equals("I")) {

	    	sCdaziend_WSGIU	= leggiDalContesto (cx, "CDAZIEND", true);
	    	sCddipend_WSGIU	= leggiDalContesto (cx, "CDDIPEND", true);
	    	
	    	// The request id is placed in the context before the incoming B8GIU$ rows are read.
	    	cx.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"),  sIdrichiesta));
	        
	    	//  Leggo i dati ricevuti in aggiornamento
	    	edcB8GIU$ = DO().envelope().mtgets(new MtName("B8GIU$.CDCAUSAL"), null);
	        //  Se la lista è vuota
	    	if (edcB8GIU$ == null || edcB8GIU$.getNumRows() == 0){
	    		//	Segnala Impossibilità a Procedere - Nessun Dato Ricevuto
	    		sTextDebug = "Nessun dato ricevuto in aggiornamento.";
	    		s_ParamVal = new String[] {sIdrichiesta};
	    		i_ParamPos = new int[] {1};
	    		segnalaWarning(500012, s_ParamVal, i_ParamPos, sTextDebug);
	            impostaEnvelopeSegnalazione (cx, 500012, s_ParamVal, i_ParamPos);			
	    		bProsegui = false;
	    		return;
	    	}

	    	// Only the current row is read, so one request carries one justification.
	    	rowB8GIU$  		 = edcB8GIU$.currentElement();

	    	sClinival_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CLINIVAL"));
	    	sClfinval_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CLFINVAL"));
	    	sAnnotexx_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.ANNOTEXX"));
	    	sCdcausal_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CDCAUSAL"));
	    	sMtoraini_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.MTORAINI"));
	    	sMtorafin_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.MTORAFIN"));
	    	// The mobile's requested quantity (QTARICHI) becomes the duration, and its period
	    	// (PERINSER) becomes the morning, afternoon or whole-day flag.
	    	sMtoredur_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.QTARICHI"));
	    	sFlmatpom_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.PERINSER"));

	    	//  Converte la quantità richiesta in valore intero
			double dMtoredur_WSGIU = 0;
			if (sMtoredur_WSGIU != null && !sMtoredur_WSGIU.trim().equals("")) {
				dMtoredur_WSGIU = dMtoredur_WSGIU + FormattaVarie.to_Double(sMtoredur_WSGIU);
				if (dMtoredur_WSGIU > 0) {
					int iMtoredur_WSGIU = FormattaVarie.to_Int(FormattaVarie.to_Double(sMtoredur_WSGIU));
					sMtoredur_WSGIU = "" + iMtoredur_WSGIU;
		    	}
	    	}
	    	
	    	//	Imposta ID Giustificativo
			sCdaziend_ID = FormattaVarie.pad(1, sCdaziend_WSGIU, '0', 4);
			sCddipend_ID = FormattaVarie.pad(1, sCddipend_WSGIU, '0', 8);
			sClinival_ID = sClinival_WSGIU;
			sCdcausal_ID = sCdcausal_WSGIU;
			sMtoraini_ID = sMtoraini_WSGIU; 

			//  Verifica se la causale è una che può essere richiesta dal 
			//  Dipendente per inserimento nuovo giustificativo
    		if (!htCausAbilitate.containsKey(sCdcausal_WSGIU)) { 
				sTextDebug = "Non \ufffd possibile richiedere l'inserimento di questo Giustificativo (#1#).";
	    		s_ParamVal = new String[] {sCdcausal_WSGIU};
	    		i_ParamPos = new int[] {1};
	    		segnalaWarning(500011, s_ParamVal, i_ParamPos, sTextDebug);
	            impostaEnvelopeSegnalazione (cx, 500011, s_ParamVal, i_ParamPos);			
				bProsegui = false;
				return;
			}
    		return;
    	}

    	//	Scomposizione Chiave in Dati Giustificativo
		sIdrichiesta = FormattaVarie.allungaStringaConSpazi(sIdrichiesta,27);
		sCdaziend_ID = sIdrichiesta.substring(0,4);
		sCddipend_ID = sIdrichiesta.substring(4,12);
		sClinival_ID = sIdrichiesta.substring(12,20);
		sCdcausal_ID = sIdrichiesta.substring(20,23);
		sMtoraini_ID = sIdrichiesta.substring(23,27);

		// RPGINI data is removed from both the engine and the envelope before the keyed read.
		DO().bus().mtengine().removeEntityDATA(new MtName("RPGINI.CDAZIEND"));
		DO().envelope().removeEntityDATA(new MtName("RPGINI.CDAZIEND"));

    	//	Leggo il giustificativo originale
    	leggiGiustificativo(cx);
		if (!bProsegui) return; 

    	// Company and employee are taken from the stored record rather than from the request.
    	sCdaziend_WSGIU	= sCdaziend_RPGINI;
    	sCddipend_WSGIU	= sCddipend_RPGINI;

    	// For a delete, every field sent to the service comes from the stored record.
    	if (sTipoOperazione.equals("D")) {
	    	sClinival_WSGIU	= sClinival_RPGINI;
	    	sCdcausal_WSGIU	= sCdcausal_RPGINI;
	    	sMtoraini_WSGIU	= sMtoraini_RPGINI;
	    	sClfinval_WSGIU	= sClfinval_RPGINI;
	    	sMtorafin_WSGIU	= sMtorafin_RPGINI;
	    	sMtoredur_WSGIU	= sMtoredur_RPGINI;
	    	sFlmatpom_WSGIU	= sFlmatpom_RPGINI;
    	}
    	
    	// The "U" branch keeps the stored key and version as the *old values read by the "U" case
    	// of impostaDatiWSPerOperazione, and then loads the new values from the incoming envelope.
    	if (sTipoOperazione.equals("U")) {
    		
    		//  Imposta i valori correnti
	    	sCliniold_WSGIU	 = sClinival_RPGINI;
	    	sCausold_WSGIU   = sCdcausal_RPGINI;
	    	sMtiniold_WSGIU	 = sMtoraini_RPGINI;
	    	sClfinold_WSGIU	 = sClfinval_RPGINI;
	    	sVersiold_WSGIU	 = sNrversio_RPGINI;
        
	    	cx.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"),  sIdrichiesta));
	        
	    	//  Leggo i dati ricevuti in aggiornamento
	    	edcB8GIU$ = DO().envelope().mtgets(new MtName("B8GIU$.CDCAUSAL"), null);
	        //      Se la lista è vuota
	    	if (edcB8GIU$ == null || edcB8GIU$.getNumRows() == 0){
	    		//	Segnala Impossibilità a Procedere - Nessun Dato Ricevuto
	    		sTextDebug = "Nessun dato ricevuto in aggiornamento.";
	    		s_ParamVal = new String[] {sIdrichiesta};
	    		i_ParamPos = new int[] {1};
	    		segnalaWarning(500012, s_ParamVal, i_ParamPos, sTextDebug);
	    		bProsegui = false;
	    		return;
	    	}

	    	rowB8GIU$  		 = edcB8GIU$.currentElement();
	    	impostaCampi("B8GIU$", rowB8GIU$);

	    	sClinival_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CLINIVAL"));
	    	sClfinval_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CLFINVAL"));
	    	sAnnotexx_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.ANNOTEXX"));
	    	sCdcausal_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.CDCAUSAL"));
	    	sMtoraini_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.MTORAINI"));
	    	sMtorafin_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.MTORAFIN"));
	    	sMtoredur_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.QTARICHI"));
	    	sFlmatpom_WSGIU	 = (String)rowB8GIU$.get(new MtName("B8GIU$.PERINSER"));

	    	//  Converte la quantità richiesta in valore intero
			double dMtoredur_WSGIU = 0;
			if (sMtoredur_WSGIU != null && !sMtoredur_WSGIU.trim().equals("")) {
				dMtoredur_WSGIU = dMtoredur_WSGIU + FormattaVarie.to_Double(sMtoredur_WSGIU);
				if (dMtoredur_WSGIU > 0) {
					int iMtoredur_WSGIU = FormattaVarie.to_Int(FormattaVarie.to_Double(sMtoredur_WSGIU));
					sMtoredur_WSGIU = "" + iMtoredur_WSGIU;
		    	}
	    	}
		}
    }


    //	Gestione Operazioni Su WebService
    private void eseguiWebServiceGiustificativiGestione(Context cx, String sTipoOperaz) {
    	
        GiustificativiAggiornaIN giustAggIN = new GiustificativiAggiornaIN();
        // The same input object is filled in and returned by impostaDatiWSPerOperazione.
        giustAggIN = impostaDatiWSPerOperazione(cx, giustAggIN, sTipoOperaz);

        Object o = null;
        String sPckR = WebServiceGiustificativiGestionePckR.class.getName();
    	// The update package is looked up by class name. If it is missing, the response stays null
    	// and error 500000 is raised below.
    	ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
        if (pckr != null) { 
        	WebSipertServerUtente u = pckr.getWebSipertServerUtente();
    		// The module code is set on the package's request before the call.
    		u.richiesta.sCodModScudo = sCurrApp;
            
        	WebServiceGiustificativiGestionePckR pckrgiustif = (WebServiceGiustificativiGestionePckR)pckr;
        	o = pckrgiustif.giustificativoAggiorna(giustAggIN);
        }
        
        //	Controlla rispota ricevuta
        if (o == null) {
        	sTextDebug = "Il Servizio WebServiceGiustificativiGestionePckR non \ufffd disponibile";
    		s_ParamVal = new String[] {sTextDebug};
    		i_ParamPos = new int[] {1};
    		segnalaErrore(500000, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500000, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
        }
        
    	GiustificativiAggiornaOUT areaOut = (GiustificativiAggiornaOUT)o;
    	// Any error code other than null or "OK" is converted to a number, and that number's state
    	// description is passed as the parameter of error 500000.
    	if (areaOut.getCdErrore() != null && !areaOut.getCdErrore().equals("OK")) {
    		
			int iErrore = FormattaVarie.to_Int(areaOut.getCdErrore());
			sTextDebug  = DO().bus().getStateDescription(iErrore);
    		s_ParamVal = new String[] {sTextDebug};
    		i_ParamPos = new int[] {1};
    		segnalaErrore(500000, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500000, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
    	}

    	//  Caso Operiazione di Aggiornamento
    	if (!sTipoOperaz.equals("D")) {
    		
	        DO().envelope().removeEntityDATA(new MtName("B8GIU$.CDCAUSAL"));
	        
		    sDataIni = sClinival_WSGIU;
		    sDataEnd = sClfinval_WSGIU;
		    
	        //  Effettua nuovamente la Lista Giustificativi via WebService
	    	Object areaOutGE = eseguiWebServiceGiustificativiElenco(cx);
	        if (DO().bus().error() != 0) return;
	    	if (areaOutGE == null){
	    		//	Segnala Impossibilità a Procedere - Errore su WebService
	    		sTextDebug = "Nessun giustificativo estratto.";
	    		s_ParamVal = new String[] {sIdrichiesta};
	    		i_ParamPos = new int[] {1};
	    		segnalaErrore(500014, s_ParamVal, i_ParamPos, sTextDebug);
	            impostaEnvelopeSegnalazione (cx, 500014, s_ParamVal, i_ParamPos);			
	    		bProsegui = false;
	    		return;
	    	}
	    	
	        GiustificativiElencoOUT listaGiust = (GiustificativiElencoOUT)areaOutGE;
	        GiustificativiLista[] giustificativiLista = listaGiust.getGiustificativiLista ();

	        //	Se Non Trovato Alcun Giustificativo Significa Errore
	    	if (giustificativiLista == null || giustificativiLista.length == 0) {
	    		sTextDebug = "Nessun giustificativo estratto.";
	    		s_ParamVal = new String[] {sIdrichiesta};
	    		i_ParamPos = new int[] {1};
	    		segnalaErrore(500014, s_ParamVal, i_ParamPos, sTextDebug);
	            impostaEnvelopeSegnalazione (cx, 500014, s_ParamVal, i_ParamPos);			
	    		bProsegui = false;
	    		return;
	    	}
	    	
	        //	Analizzo la lista Giustifativi Trovati
	    	for (int iR = 0; iR < giustificativiLista.length; iR++) {

				//  Prendo la causale del giustificativo appena letto
	    		String sCdcausal = giustificativiLista[iR].getCodice_causale ();
	    			    		
	    		//	Controllo se Stesso Tipo Causale
	    		//		e stessa ora inizio
	    		if (sCdcausal.equals (sCdcausal_ID)) {
	    			
	    			impostaCampi(giustificativiLista, iR);
	    			
	    			if (sMtoraini_WSGIU.equals(sMtoraini_ID)) {
						sStato_WSGIU = getStatoGiustificativo(cx, sFlgautor_WSGIU, sFlproven_WSGIU, sFlgrespi_WSGIU, sLivautor_WSGIU, sLivelloUser);
        				sStato_WSGIU = impostaStatoXMobile(sStato_WSGIU);
	    				popolaEnvelopeOutput(cx);
	    			}
	    		}
	        }
    	}
    }
    

    //	Estrae il Dettaglio di un Giustificativo
    protected void estrazioneDettaglioGiustificativo(Context cx) {
    	
    	System.out.println("EstrGiustificativiJBX.estrazioneDettaglioGiustificativo");
    	
    	//	Scomposizione Chiave in Dati Giustificativo
		sIdrichiesta = FormattaVarie.allungaStringaConSpazi(sIdrichiesta,27);
		sCdaziend_ID = sIdrichiesta.substring(0,4);
		sCddipend_ID = sIdrichiesta.substring(4,12);
		sClinival_ID = sIdrichiesta.substring(12,20);
		sCdcausal_ID = sIdrichiesta.substring(20,23);
		sMtoraini_ID = sIdrichiesta.substring(23,27);
		
		// A key naming another company or employee is reported with the same "not found" message,
		// 500013, as a missing record.
		if (!giustificativoDelDipendente()) {
    		sTextDebug = "Il Giustificativo richiesto \ufffd inesistente.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500013, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500013, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
		}

		//  Lettura RPGINI
		cx.addContext(new ContextElement(new MtName("RPGINI.CDAZIEND"),  sCdaziend_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CDDIPEND"),  sCddipend_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CDCAUSAL"),  sCdcausal_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CLINIVAL"),  sClinival_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.MTORAINI"),  sMtoraini_ID));
  
    	edcRPGINI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPGINI.CDCAUSAL"), cx);
        //      Se la lista è vuota
    	if (edcRPGINI == null || edcRPGINI.getNumRows() == 0){
    		//	Segnala Impossibilità a Procedere - Errore in Lettura
    		sTextDebug = "Il Giustificativo richiesto \ufffd inesistente.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500013, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500013, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
    	}

    	rowRPGINI  = edcRPGINI.currentElement();
        impostaCampi("RPGINI", rowRPGINI);
        
        //	Esegui WS con solo i dati del singolo giustificativo trovato in RPGINI
        sDataIni = sClinival_RPGINI;
        sDataEnd = sClfinval_RPGINI;
	    
        //  Effettua Lista Giustificativi via WebService
    	Object areaOut = eseguiWebServiceGiustificativiElenco(cx);
        if (DO().bus().error() != 0) return;
    	if (areaOut == null){
    		//	Segnala Impossibilità a Procedere - Errore su WebService
    		sTextDebug = "Nessun giustificativo estratto.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500014, s_ParamVal, i_ParamPos, sTextDebug);
    		bProsegui = false;
    		return;
    	}
    	
        GiustificativiElencoOUT listaGiust = (GiustificativiElencoOUT)areaOut;
        GiustificativiLista[] giustificativiLista = listaGiust.getGiustificativiLista ();
        
        //	Se Non Trovato Alcun Giustificativo Significa Errore
    	if (giustificativiLista == null || giustificativiLista.length == 0) {
    		sTextDebug = "Nessun giustificativo estratto.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500014, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500014, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
    	}
    	
        //	Analizzo la lista Giustifativi Trovati
    	for (int iR = 0; iR < giustificativiLista.length; iR++) {
    		sMessaggio = "";
			//  Prendo la causale del giustificativo appena letto
    		String sCdcausal = giustificativiLista[iR].getCodice_causale ();
    			    		
    		//	Controllo se Stesso Tipo Causale
    		//		e stessa ora inizio
    		if (sCdcausal.equals (sCdcausal_ID) && htCausAbilitate.containsKey(sCdcausal)) {
    			
    			impostaCampi(giustificativiLista, iR);
    			
    			if (sMtoraini_WSGIU.equals(sMtoraini_ID)) {
					sStato_WSGIU = getStatoGiustificativo(cx, sFlgautor_WSGIU, sFlproven_WSGIU, sFlgrespi_WSGIU, sLivautor_WSGIU, sLivelloUser);
    				sStato_WSGIU = impostaStatoXMobile(sStato_WSGIU);
    				popolaEnvelopeOutput(cx);
    			}
    		}
        }
    	
    }

    
    //	Estrae un Giustificativo
    protected void leggiGiustificativo(Context cx) {

    	// Shared by the delete and update preparation: it checks ownership, reads the stored
    	// record by key, and copies it into the *_RPGINI fields. Each failure sends 500013 and
    	// clears bProsegui.
    	if (!giustificativoDelDipendente()) {
    		sTextDebug = "Il Giustificativo richiesto \ufffd inesistente.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500013, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500013, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
    	}
    	
    	//  Lettura RPGINI
		cx.addContext(new ContextElement(new MtName("RPGINI.CDAZIEND"),  sCdaziend_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CDDIPEND"),  sCddipend_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CDCAUSAL"),  sCdcausal_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.CLINIVAL"),  sClinival_ID));
		cx.addContext(new ContextElement(new MtName("RPGINI.MTORAINI"),  sMtoraini_ID));
    	
    	edcRPGINI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPGINI.CDCAUSAL"), cx);
        //      Se la lista è vuota
    	if (edcRPGINI == null || edcRPGINI.getNumRows() == 0){
    		//	Segnala Impossibilità a Procedere - Errore in Lettura
    		sTextDebug = "Il Giustificativo richiesto \ufffd inesistente.";
    		s_ParamVal = new String[] {sIdrichiesta};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500013, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500013, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return;
    	}

    	rowRPGINI  = edcRPGINI.currentElement();
        impostaCampi("RPGINI", rowRPGINI);
    }


    //	Verifica che Azienda e Dipendente della Chiave siano quelli della Richiesta
    private boolean giustificativoDelDipendente() {
    	// Compares the request's company and employee, zero-padded to 4 and 8 characters, with the
    	// first 12 characters of the key.
    	return FormattaVarie.pad(1, sAzienda, '0', 4).equals(sCdaziend_ID)
    			&& FormattaVarie.pad(1, sDipendente, '0', 8).equals(sCddipend_ID);
    }


    //	Ricerca Descrizione Causale 
    private String ricercaDescrizioneCaus(Context cx, String sCausale) {

    	// Looks up the causal's description through RPCAUA with the causal in the context. A
    	// missing or blank description becomes "?".
    	String sDescrCausale = "";
    	
 		//  Ricerca DESCRIZIONE CAUSALE  
 		cx.addContext(new ContextElement(new MtName("RPCAUA.CDCAUSAL"),  sCausale));
        sDescrCausale = (String)DO().bus().mtengine().mtget(new MtName("RPCAUA.ADCAUSAL"), cx );
        if (sDescrCausale == null || sDescrCausale.trim().equals("")) {
        	// Se non l'ho trovata imposto "?"
        	sDescrCausale = "?";
        }

        return sDescrCausale;
    }


    //	Servizio WebService Elenco Giustificativi Estratti
    private GiustificativiElencoOUT eseguiWebServiceGiustificativiElenco(Context cx) {

    	System.out.println("EstrGiustificativiJBX.eseguiWebServiceGiustificativiElenco");
    	
		// The input names a single employee, the current date range, the user and level, and sets
		// Flscarto to "S".
		GiustificativiElencoIN areaIN = new GiustificativiElencoIN();    	

		AnagraficaDipendenteKey adk = new AnagraficaDipendenteKey();
        adk.setAzienda   (sAzienda);
        adk.setDipendente(sDipendente);
        
        Autenticazione aut = new Autenticazione();
        aut.setUser(sUser);

		areaIN.setAnagDipKey(new AnagraficaDipendenteKey[]{adk});
		areaIN.setData_inizio(sDataIni);
		areaIN.setData_fine(sDataEnd);
		areaIN.setAutenticazione(aut);
		areaIN.setLivelloUser(sLivelloUser);
		areaIN.setFlscarto("S");
		
        Object o = null;
        String sPckR = WebServiceGiustificativiElencoPckR.class.getName();
    	// The list package is looked up by class name. If it is missing, the response stays null
    	// and the request is reported as failed.
    	ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
        if (pckr != null) { 
        	WebSipertServerUtente u = pckr.getWebSipertServerUtente();
    		u.richiesta.sCodModScudo = sCurrApp;
            
    		WebServiceGiustificativiElencoPckR pckrGiust = (WebServiceGiustificativiElencoPckR)pckr;
        	o = pckrGiust.giustificativiElenco(areaIN);
        }
        
        
        //	Controlla rispota ricevuta
        if (o == null) {
        	sTextDebug = "Il Servizio WebServiceGiustificativiElencoPckR non \ufffd disponibile";
    		s_ParamVal = new String[] {sTextDebug};
    		i_ParamPos = new int[] {1};
    		segnalaWarning(500000, s_ParamVal, i_ParamPos, sTextDebug);
            impostaEnvelopeSegnalazione (cx, 500000, s_ParamVal, i_ParamPos);			
    		bProsegui = false;
    		return null;
        }
        
    	GiustificativiElencoOUT areaOut = (GiustificativiElencoOUT)o;
    	if (areaOut.getCdErrore() != null && !areaOut.getCdErrore().equals("OK")) {
        	String sError = areaOut.getCdErrore();
//  ------------------------------------------------------------------------------------------------------
        	//	Apposta se Trova Errore Procede ugualmente 
    		if (sError.equals("885") || sError.equals("230108")) {
    			//	Procede
    		}
    		else {
    			sTextDebug = "Errore in estrazione lista giustificativi. Richiesta non eseguibile. Errore " + sError;
        		s_ParamVal = new String[] {sError };
        		i_ParamPos = new int[] {1};
        		segnalaWarning(500015, s_ParamVal, i_ParamPos, sTextDebug);
                impostaEnvelopeSegnalazione (cx, 500015, s_ParamVal, i_ParamPos);			
        		bProsegui = false;
        		return null;
    		}
//  ------------------------------------------------------------------------------------------------------
    	}
    	
    	return areaOut;
    }

    
    //	Ricerca Informazioni Aggiuntive
    private void ricercaInformazioniAggiuntive(Context cx) {

    	// Resets the event fields, so they stay empty when no matching event exists.
    	sDataEv  = "";
		sOraEv   = "";
		sCdTipoEv = "";
		sDsTipoEv = ""; 
		sLivelloEv = "";
		sUtenteEv = ""; 
		
        ESipertRiusabilePckR pckr = DO().bus().pckr(  JS2GestioneEventiPckR.class.getName());
        
        // Events are searched under the RPGINI and RPGIRI topics for this employee, causal, start
        // date and start time. Only the four listed event types are accepted.
        String[] s_a_cdargome = { "RPGINI", "RPGIRI" };
		Vector v_tpevento = new Vector ();
	    v_tpevento.add ("PRGAUT");
	    v_tpevento.add ("PRGDEA");
	    v_tpevento.add ("PRGIRI");
	    v_tpevento.add ("PRGINA");

	    if (pckr != null) {
	    	
	    	JS2GestioneEventiPckR pckrGestEventi = (JS2GestioneEventiPckR)pckr;
	    	
	    	//	Forzo le colonne da estrarre oltre a quelle standard
	    	int[] colonneDaRestituire = {pckrGestEventi.DATA_EVENTO, pckrGestEventi.ORA_EVENTO, pckrGestEventi.TIPO_EVENTO, pckrGestEventi.TIPO_EVENTO_DESCR, pckrGestEventi.LIVELLO_AUTOR, pckrGestEventi.UTCODE, pckrGestEventi.UTCODE_DESCR};
			pckrGestEventi.setColonneDaRestituire(colonneDaRestituire);

			pckrGestEventi.estraiEventi(
					s_a_cdargome, null, null,
					sAzienda, sDipendente, sCdcausal_WSGIU, null, null, null, null, sClinival_WSGIU, sMtoraini_WSGIU, null, null, null  	  
					);
			
			//	Cerca l'ultimo evento di un tipo previsto
			AbstractList absListaEventi = pckrGestEventi.areaOut.righe;
			// Scans backwards, so the latest row of an accepted type is kept and the method
			// returns at the first hit.
			for (int i = absListaEventi.size() - 1; i >= 0; i--) { 
				if (v_tpevento.indexOf( glf.getCella(absListaEventi,i,2)) == -1 ) continue;
				
					sDataEv   = glf.getCella(absListaEventi, i, 0);
					sOraEv    = glf.getCella(absListaEventi, i, 1);
					sCdTipoEv = glf.getCella(absListaEventi, i, 2);
					// The last two characters of the time are cut before it is formatted, so a
					// six-character value keeps its first four.
					if (sOraEv.length() > 2) {
						sOraEv = sOraEv.substring(0, sOraEv.length()-2);
						sOraEv = fom.componiOraDaStringa(sOraEv);
					}
					
					sDsTipoEv = glf.getCella(absListaEventi, i, 3); 
					sLivelloEv = (glf.getCella(absListaEventi, i, 4 )).trim();
					sUtenteEv = glf.getCella(absListaEventi, i, 6); 
					return;
			}
	    }
			    
    }

    
    //	Impostazione Messaggi
    private String impostaMessaggio(Context cx) {

    	// Builds a mobile caption that describes the justification. Dates must be yyyymmdd and
    	// times HHMM with at least four characters, otherwise substring throws.
    	String sMsg_impostato = "";

    	GestioneDate gdIni = new GestioneDate(sClinival_WSGIU);
	    GestioneDate gdEnd = new GestioneDate(sClfinval_WSGIU);

	    // Dates are rearranged from yyyymmdd to dd/mm/yyyy, and times from HHMM to HH:MM.
	    String sDtIniForm  = sClinival_WSGIU.substring(6,8) + "/" + sClinival_WSGIU.substring(4,6) + "/" + sClinival_WSGIU.substring(0,4); 
	    String sDtEndForm  = sClfinval_WSGIU.substring(6,8) + "/" + sClfinval_WSGIU.substring(4,6) + "/" + sClfinval_WSGIU.substring(0,4);

	    String sOraIniForm = sMtoraini_WSGIU.substring(0,2) + ":" + sMtoraini_WSGIU.substring(2,4);
	    String sOraEndForm = sMtorafin_WSGIU.substring(0,2) + ":" + sMtorafin_WSGIU.substring(2,4);
	    String sDurataForm = sMtoredur_WSGIU.substring(0,2) + ":" + sMtoredur_WSGIU.substring(2,4);
	    
	    int iOraDa     = FormattaVarie.to_Int(sMtoraini_WSGIU);
	    int iOraA      = FormattaVarie.to_Int(sMtorafin_WSGIU);
	    int iDurata    = FormattaVarie.to_Int(sMtoredur_WSGIU);

	    // The number of days includes both ends: a single-day record gives 1 and a three-day span
	    // gives 3.
	    int iNrGiorni = gdEnd.differenzaInGiorni(sClinival_WSGIU) + 1;
	    
    	//  Preparo Variabili per Costruisci Messaggi
    	
    	if (iNrGiorni > 1) {
	        s_ParamVal = new String[] {sDsCausal_WSGIU, "" + iNrGiorni, sDtIniForm, sDtEndForm};
	        i_ParamPos = new int[] { 1, 2, 3, 4};
	        sMsg_impostato = this.costruisciMessaggio(cx, 126, s_ParamVal, i_ParamPos);
	        return sMsg_impostato;
    	}
    	else if (iNrGiorni == 1) {
	    	if (iOraDa > 0 && iOraA > 0) {
		        s_ParamVal = new String[] {sDsCausal_WSGIU, sOraIniForm, sOraEndForm, sDtIniForm};
		        i_ParamPos = new int[] { 1, 2, 3, 4};
		        sMsg_impostato = this.costruisciMessaggio(cx, 121, s_ParamVal, i_ParamPos);
		        return sMsg_impostato;
	    	}
	    	else if (iDurata > 0) {
		        s_ParamVal = new String[] {sDsCausal_WSGIU, sDurataForm, sDtIniForm};
		        i_ParamPos = new int[] { 1, 2, 3};
		        sMsg_impostato = this.costruisciMessaggio(cx, 122, s_ParamVal, i_ParamPos);
		        return sMsg_impostato;
	    	}
	    	else {
	    		if (!sFlmatpom_WSGIU.equals(" ")) {
			    	if (sFlmatpom_WSGIU.equals("M")) {
				        s_ParamVal = new String[] {sDsCausal_WSGIU, sDtIniForm};
				        i_ParamPos = new int[] { 1, 2};
				        sMsg_impostato = this.costruisciMessaggio(cx, 123, s_ParamVal, i_ParamPos);
				        return sMsg_impostato;
			    	}
			    	else if (sFlmatpom_WSGIU.equals("P")) {
				        s_ParamVal = new String[] {sDsCausal_WSGIU, sDtIniForm};
				        i_ParamPos = new int[] { 1, 2};
				        sMsg_impostato = this.costruisciMessaggio(cx, 124, s_ParamVal, i_ParamPos);
				        return sMsg_impostato;
			    	}
			    	else if (sFlmatpom_WSGIU.equals("T")) {
				        s_ParamVal = new String[] {sDsCausal_WSGIU, sDtIniForm};
				        i_ParamPos = new int[] { 1, 2};
				        sMsg_impostato = this.costruisciMessaggio(cx, 125, s_ParamVal, i_ParamPos);
				        return sMsg_impostato;
			    	}
	    		}
	    	}
    	}

    	return sMsg_impostato;
    }
        

    //  Costruisce Singolo Messaggio 
    protected String costruisciMessaggio(Context cx, int iNumCaption, String[] s_ParamVal, int[] i_IdParam) {
        
    	// Reads a MOBILE caption and replaces each #n# placeholder with its value. i_IdParam must
    	// be at least as long as s_ParamVal.
    	String sTxtCaption = DO().bus().getCaption(ModulesInfo.MOBILE, iNumCaption, cx);
    	if (s_ParamVal != null) {
	    	for (int iEle = 0; iEle < s_ParamVal.length; iEle++) {		
				sTxtCaption = FormattaVarie.sostituisci(sTxtCaption, "#" + i_IdParam[iEle] + "#", s_ParamVal[iEle]);				
			}
    	}
        return sTxtCaption;
    }

    
    //  Popola Envelope Con i Dati del Giustificativo Corrente
    private void popolaEnvelopeOutput(Context cx) {

    	System.out.println("EstrGiustificativiJBX.popolaEnvelopeOutput");
    	
		// The causale must be a key of htCausAbilitate, otherwise the list is null and reading it
		// throws. The list and detail paths check containsKey before calling here.
		ablDatiCausali = (AbstractList)htCausAbilitate.get (sCdcausal_WSGIU);
		impostaCaratteristicheCausale(sCdcausal_WSGIU, ablDatiCausali);			
    	
		//  Determino durata (solo per elenco e lettura dei Giustificativi) 
		if (sTipoRichiesta.equals("elencaRichieste") || sTipoRichiesta.equals("leggiRichiestaAssenza")) {
			determinaDurataGiustif(cx);
			// The double is written as text, for example 7.3 becomes "7.3". For hours that value
			// means 7 hours 30 minutes (HH.MM).
			sMtoredur_WSGIU = "" + dDurataGiustif;
			sUMRichiesta    = sUMDurataGiustif;
		}
		
    	Context cxtLista = DO().bus().createContext();
        
		String  sIdGiusti;
		
		// Builds the 27-character key described at sIdrichiesta, which read, update and delete can
		// split again.
		sIdGiusti = FormattaVarie.pad(1, sCdaziend_WSGIU, '0', 4) + FormattaVarie.pad(1, sCddipend_WSGIU, '0', 8) + sClinival_WSGIU + FormattaVarie.pad(2, sCdcausal_WSGIU, ' ', 3) + FormattaVarie.pad(1, sMtoraini_WSGIU, '0', 4);
		
		// Each row gets its own list context keyed by IDGIUSTI.
		cxtLista.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"),  sIdGiusti));
		
        DO().envelope().mtset(new MtName("B8GIU$.CDCAUSAL") ,  cxtLista, sCdcausal_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.ANDESCAU") ,  cxtLista, sDsCausal);
        DO().envelope().mtset(new MtName("B8GIU$.QTARICHI") ,  cxtLista, sMtoredur_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.ANNOTEXX") ,  cxtLista, sAnnotexx_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.CLRICHIE") ,  cxtLista, sDataRichiesta);
        DO().envelope().mtset(new MtName("B8GIU$.CLINIVAL") ,  cxtLista, sClinival_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.MTORAINI") ,  cxtLista, sMtoraini_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.CLFINVAL") ,  cxtLista, sClfinval_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.MTORAFIN") ,  cxtLista, sMtorafin_WSGIU);
        DO().envelope().mtset(new MtName("B8GIU$.PERINSER") ,  cxtLista, sFlmatpom_WSGIU);

        // The state written here is the mobile state set by the caller just before this call.
        DO().envelope().mtset(new MtName("B8GIU$.CDSTATOX") ,  cxtLista, sStato_WSGIU);

        
        //  Appendo le Caratteristiche del Causale    	
        DO().envelope().mtset(new MtName("B8GIU$.QTMINIMA"),  cxtLista, sQtaMinima);
        DO().envelope().mtset(new MtName("B8GIU$.INCRMINI"),  cxtLista, sIncrMinimo);
        DO().envelope().mtset(new MtName("B8GIU$.QTADEFAU"),  cxtLista, sQtaDefault);
        DO().envelope().mtset(new MtName("B8GIU$.UMRICHIE"),  cxtLista, sUMRichiesta);
        DO().envelope().mtset(new MtName("B8GIU$.SCEDEFAU"),  cxtLista, sSceDefault);
        DO().envelope().mtset(new MtName("B8GIU$.ORAINIDF"),  cxtLista, sOraIniDef);
        DO().envelope().mtset(new MtName("B8GIU$.ORAFINDF"),  cxtLista, sOraFinDef);
        DO().envelope().mtset(new MtName("B8GIU$.TIPOINSE"),  cxtLista, sTipoInserim);

        
        System.out.println("Tipo Richiesta  = " + sTipoRichiesta);
        System.out.println("Id Assenza      = " + sIdGiusti);
        System.out.println("Tipo Comunicabilit\ufffd Causale = " + sTipoComunic);
        System.out.println("   - Codice Assenza         = " + sCdcausal_WSGIU);
        System.out.println("   - Etichetta Assenza      = " + sDsCausal);
        System.out.println("   - Quantit\ufffd Richiesta     = " + sMtoredur_WSGIU);
        System.out.println("   - Periodo Inserimento    = " + sFlmatpom_WSGIU);
        System.out.println("   - Commento Richiedente   = " + sAnnotexx_WSGIU);
        System.out.println("   - Data Inserimento       = " + sDataRichiesta);
        System.out.println("   - Data/Ora Inizio        = " + sClinival_WSGIU + sMtoraini_WSGIU);
        System.out.println("   - Data/Ora Fine          = " + sClfinval_WSGIU + sMtorafin_WSGIU);
        System.out.println("   - Stato                  = " + sStato_WSGIU + " " + sDsStato_WSGIU);
        System.out.println("   - Tipo Comunicabilit\ufffd    = " + sTipoComunic);
        System.out.println("   - Qta Minima             = " + sQtaMinima);
        System.out.println("   - Incremento Minimo      = " + sIncrMinimo);
        System.out.println("   - Qta di Default         = " + sQtaDefault);
        System.out.println("   - U.M. Richiesta         = " + sUMRichiesta);
        System.out.println("   - Scelta di Default      = " + sSceDefault);
        System.out.println("   - Ora Inizio Default     = " + sOraIniDef);
        System.out.println("   - Ora Fine   Default     = " + sOraFinDef);
        System.out.println("   - Tipo Di Inserimento    = " + sTipoInserim);
        
    }

    
//________________________________________________________________________
    
    protected String getValueGiustificativo() {
    	// Precedence: the period flag, then a positive duration as HH:MM, then start–end as two
    	// HH:MM values.
    	if (sFlmatpom_WSGIU != null && !sFlmatpom_WSGIU.trim().equals("")) {
    		return sFlmatpom_WSGIU;
    	}
    	else if (FormattaVarie.to_Int(sMtoredur_WSGIU) > 0) {
    		return fom.numberToHHMM(FormattaVarie.to_Int(sMtoredur_WSGIU));
    	}
    	else {
    		return (fom.numberToHHMM(FormattaVarie.to_Int(sMtoraini_WSGIU)) + "-" + fom.numberToHHMM(FormattaVarie.to_Int(sMtorafin_WSGIU)));  
    	}
    }
    

//______________________________________________________________________________
    
    public String getStatoGiustificativo(Context cx, String FlGiustAutorizz, String Flprovenienza, String FlRespinto, String LivAutorGiust, String LivAutorUser) {

//			FlGiustAutorizz = '1'  Autorizzato
//			FlRespinto      = '1'  Respinto

    	if (FlGiustAutorizz == null || Flprovenienza == null || FlRespinto == null || LivAutorGiust == null || LivAutorUser == null) return "";
    	
        // Provenance "F" gives "B" when the user's level is above the justification's and "G" when
        // they are equal. A lower level falls through to the "I" test, which fails, so the result
        // is "".
        if (FlGiustAutorizz.equals( "1" )) return GIUSTIF_AUTORIZZATO;   // Autorizzato
        if ( FlRespinto.trim().equals ("1") ) return GIUSTIF_RIFIUTATO;   // Rifiutato
        if ( Flprovenienza.trim().equals("F") ){
              // livello utente superiore a quello del giustificativo
              if (LivAutorUser.compareTo(LivAutorGiust) >  0) return GIUSTIF_IN_AUTORIZ;   // In autorizzazione
              if (LivAutorUser.compareTo(LivAutorGiust) == 0) return GIUSTIF_DA_AUTORIZ;   // Da Autorizzare  
        }

        // provenienza 'I' con livello utente sufficiente
        if ( Flprovenienza.trim().equals("I") && LivAutorUser.compareTo(LivAutorGiust) >= 0  ) 
              return GIUSTIF_AUTOMATICO;  // Autorizzato automatico
        return "";
    }
    
    
//______________________________________________________________________________
    
    private GiustificativiAggiornaIN impostaDatiWSPerOperazione(Context cx, GiustificativiAggiornaIN giustAggIN, String sTipoOperaz) {

    	System.out.println("impostaDatiWSPerOperazione");
        
        // Every operation sends the same core data taken from the *_WSGIU fields.
        Autenticazione aut = new Autenticazione();
        aut.setUser(sUser);
        
        GiustificativoDati datiGiust = new GiustificativoDati();
        datiGiust.setAzienda		   (sCdaziend_WSGIU);
        datiGiust.setDipendente		   (sCddipend_WSGIU);
        datiGiust.setData_dal		   (sClinival_WSGIU);
        datiGiust.setData_al		   (sClfinval_WSGIU);
        datiGiust.setDurata			   (sMtoredur_WSGIU);
        datiGiust.setCodice_causale	   (sCdcausal_WSGIU);
        datiGiust.setFlag_MPT		   (sFlmatpom_WSGIU);
        datiGiust.setOra_inizio		   (sMtoraini_WSGIU);
        datiGiust.setOra_fine		   (sMtorafin_WSGIU);
        
        GiustificativiDatiAggiorna datiAggiorna = new GiustificativiDatiAggiorna();
        datiAggiorna.setGiustificativoDati(datiGiust);
        
        // A delete adds the motive code: a single space after impostaCampi, or its initial "". An
        // insert adds the requester's text. "U" adds the old key values and the old version.
        if (sTipoOperaz.equals("D")) {
        	datiAggiorna.setCodice_motivazione (sCdmotold_WSGIU);
        }
        if (sTipoOperaz.equals("I")) {
        	datiAggiorna.setTesto_motivazione  (sAnnotexx_WSGIU);
        }
        if (sTipoOperaz.equals("U")) {
        	datiAggiorna.setCodice_causale_old			(sCausold_WSGIU);
        	datiAggiorna.setData_dal_old				(sCliniold_WSGIU);
        	datiAggiorna.setData_al_old					(sClfinold_WSGIU);
        	datiAggiorna.setOra_inizio_old				(sMtiniold_WSGIU);
        	datiAggiorna.setOra_fine_old				(sClfinold_WSGIU);
        	datiAggiorna.setCodice_motivazione			(sCdmotold_WSGIU);
        	datiAggiorna.setTesto_motivazione			(sAnnotexx_WSGIU);
        	datiAggiorna.setCodice_motivazione_old		(sCdmotold_WSGIU);
        	datiAggiorna.setTesto_motivazione_old		("");
        	datiAggiorna.setNumero_versione_old			(sVersiold_WSGIU);
        }

        // The input object's operation type, language and blocking flag are always set here,
        // whichever operation is requested.
        giustAggIN.setTipo_operazione(sTipoOperaz);
        giustAggIN.setLivello_utente(sLivelloUser);
        giustAggIN.setLingua(sCdLingua);
        giustAggIN.setBlocco_Operativo(true);
        giustAggIN.setAutenticazione(aut);
        giustAggIN.setGiustificativoAggiorna(datiAggiorna);
        
        return giustAggIN;
    }
    
    //	Imposta le variabili Relative alle caratteristiche del Causale Giustificativo
    private void impostaCaratteristicheCausale (String cdcausale, AbstractList ablDatiCausali) {

    	// These initial lists are replaced immediately. A list without the expected shape throws
    	// on the get calls.
    	AbstractList ablCarattCausali = new ArrayList();
    	AbstractList ablElem = new ArrayList();
    	
		//  Prima riga: descrizione causale 
		sDsCausal = (String)ablDatiCausali.get (0);
		
		//  Seconda riga: Caratteristiche Causale 
		ablCarattCausali = (AbstractList)ablDatiCausali.get(1);
		// The ten characteristic strings are read by position from the first entry of element 1.
		ablElem = (AbstractList)ablCarattCausali.get(0);
		sTipoComunic  = (String)ablElem.get(0);	// Tipo di comunicabilità del causale 
		sFlDaScart	  = (String)ablElem.get(1);	// Flag Da Scartare 
		sQtaMinima	  = (String)ablElem.get(2);	// Quantità Minima 
		sIncrMinimo	  = (String)ablElem.get(3);	// Incremento Minimo 
		sQtaDefault	  = (String)ablElem.get(4);	// Quantità di Default 
		sUMRichiesta  = (String)ablElem.get(5);	// Unità di Misura Richiesta 
		sSceDefault	  = (String)ablElem.get(6);	// Scelta di Default 
		sOraIniDef	  = (String)ablElem.get(7);	// Ora Iniziale di Default
		sOraFinDef	  = (String)ablElem.get(8);	// Ora Finale di Default
		sTipoInserim  = (String)ablElem.get(9);	// Tipo di Inserimento  	
    }
    
    /**
     * Loads fixed sample values into the context and the envelope for the function name that is
     * set. Because that name is set to "leggiRichiestaAssenza" first, only that branch's key is
     * applied as written.
     */
    private void impostaDatiDEBUG(Context cx) {
    	
    	// _____________ DEBUG _________INIZIO____________________
    	
        cx.addContext(new ContextElement(new MtName("$MOBILE_FUNCTION"), "leggiRichiestaAssenza"));
        sTipoRichiesta = leggiDalContesto (cx, "$MOBILE_FUNCTION", true);

        if (sTipoRichiesta.equals("elencaRichieste")) {
            cx.addContext(new ContextElement(new MtName("$MOBILE_maxAssenze"), "150"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_dataInizio"), "20130225"));
        }	
        
        if (sTipoRichiesta.equals("nuovaRichiestaAssenza")) {
            cx.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"), "004100000108"));
            
            DO().envelope().mtset(new MtName("B8GIU$.CLINIVAL") , cx, "20130226");
            DO().envelope().mtset(new MtName("B8GIU$.CLFINVAL") , cx, "20130226");
            DO().envelope().mtset(new MtName("B8GIU$.ANNOTEXX") , cx, "Prova Inserimento Permessi Mobile 20130226");
            DO().envelope().mtset(new MtName("B8GIU$.CDCAUSAL") , cx, "PRT");
            DO().envelope().mtset(new MtName("B8GIU$.MTORAINI") , cx, "0000");
            DO().envelope().mtset(new MtName("B8GIU$.MTORAFIN") , cx, "0000");
            DO().envelope().mtset(new MtName("B8GIU$.QTARICHI") , cx, "230.0");
            DO().envelope().mtset(new MtName("B8GIU$.PERINSER") , cx, "");

            cx.addContext(new ContextElement(new MtName("$MOBILE_IDRichiesta"), "00410000108"));
            
            cx.addContext(new ContextElement(new MtName("$MOBILE_clinival"), "20130220"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_clfinval"), "20130220"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_annotexx"), "Prova Inserimento Permessi Mobile 20130220"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_cdcausal"), "PRT"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtoraini"), "0900"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtorafin"), "1700"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtoredur"), "0000"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_flmatpom"), ""));
        }	

        if (sTipoRichiesta.equals("aggiornaRichiestaAssenza")) {
            cx.addContext(new ContextElement(new MtName("B8GIU$.IDGIUSTI"), "00410000010820130226PRT0000"));

            DO().envelope().mtset(new MtName("B8GIU$.CLINIVAL") , cx, "20130227");
            DO().envelope().mtset(new MtName("B8GIU$.CLFINVAL") , cx, "20130227");
            DO().envelope().mtset(new MtName("B8GIU$.ANNOTEXX") , cx, "Prova Variazione Giustifiativo Mobile");
            DO().envelope().mtset(new MtName("B8GIU$.CDCAUSAL") , cx, "PRT");
            DO().envelope().mtset(new MtName("B8GIU$.MTORAINI") , cx, "0000");
            DO().envelope().mtset(new MtName("B8GIU$.MTORAFIN") , cx, "0000");
            DO().envelope().mtset(new MtName("B8GIU$.QTARICHI") , cx, "300.0");
            DO().envelope().mtset(new MtName("B8GIU$.PERINSER") , cx, "");

            cx.addContext(new ContextElement(new MtName("$MOBILE_IDRichiesta"), "00410000010820130226PRT0000"));
            
            cx.addContext(new ContextElement(new MtName("$MOBILE_clinival"), "20130226"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_clfinval"), "20130226"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_annotexx"), "Prova Variazione Giustifiativo Mobile"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_cdcausal"), "PRT"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtoraini"), "0000"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtorafin"), "0000"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_mtoredur"), "400.0"));
            cx.addContext(new ContextElement(new MtName("$MOBILE_flmatpom"), ""));
        }	

        if (sTipoRichiesta.equals("eliminaRichiestaAssenza")) {
            cx.addContext(new ContextElement(new MtName("$MOBILE_IDRichiesta"), "00410000010820130226PRT0900"));
        }	

        if (sTipoRichiesta.equals("leggiRichiestaAssenza")) {
            cx.addContext(new ContextElement(new MtName("$MOBILE_IDRichiesta"), "00410000010820130227PRT0000"));
        }	

        //  _____________ DEBUG _________FINE____________________
    }

    
    
    /**
     * Computes the duration of the current list or read row from the *_WSGIU fields. The result is
     * stored in dDurataGiustif and sUMDurataGiustif.
     */
    private void determinaDurataGiustif(Context cx) {
    	
    	// The duration package is loaded only once and reused for every row of a list.
    	int iDurataGiustif = 0;
    	
        //  Se non ho caricato il pckr lo devo caricare
    	if (pckrDetDurata == null) {

    		sPckR_Durata = DeterminaDurataGiustPckR.class.getName();
	    	ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR_Durata);
	    	pckrDetDurata = null;
	    	if (pckr != null) { 
	    		pckrDetDurata = (DeterminaDurataGiustPckR)pckr;
	    	}
    	}

    	//	Ricerca i Giorni Effettivi di Competenza
    	if (sClinival_WSGIU.equals(sClfinval_WSGIU)) 
    		iDurataGiustif = 1;
    	else
    		iDurataGiustif = pckrDetDurata.determinaGGEffettiviGiust(sCdaziend_WSGIU, sCddipend_WSGIU, sClinival_WSGIU, sClfinval_WSGIU);

        // Resets the result before the coverage type is chosen.
        dDurataGiustif  = 0;
        sUMDurataGiustif = "";
        
    	//	Determina Tipo di Copertura
    	String sTipoCopertura = determinaTipoCopertura(); 

    	//	Determina Durata Effettiva
    	determinaDurataCopertura(sTipoCopertura, iDurataGiustif);
	}


    private String determinaTipoCopertura() {

    	// Precedence: any period flag ("FLGMPT"), then a positive duration ("DURATA"), then
    	// start–end times ("DALLEALLE").
    	if (!sFlmatpom_WSGIU.trim().equals(""))
    		return "FLGMPT";
    	else if (!sMtoredur_WSGIU.trim().equals("") && FormattaVarie.to_Int(sMtoredur_WSGIU) > 0) 
    		return "DURATA";
    	else
    		return "DALLEALLE";
    }
    
    
    private void determinaDurataCopertura(String sTipoCopertura, int iDurataGiustif) {

        dDurataGiustif  = 0;
        sUMDurataGiustif = "";
        
    	double dValGG = 0;
    	int    iMinuti = 0;
    	
    	// The flag "T" counts as 1 day, "M" or "P" as half a day, and any other value as 0. For
    	// example, "M" over 3 effective days gives 1.5 d.
    	if (sTipoCopertura.equals("FLGMPT")) {
    		if (sFlmatpom_WSGIU.equals("T")) 
    			dValGG = 1;
    		if (sFlmatpom_WSGIU.equals("M")) 
    			dValGG = 0.5;
    		if (sFlmatpom_WSGIU.equals("P")) 
    			dValGG = 0.5;
    		
    		dDurataGiustif  = iDurataGiustif * dValGG;
    		sUMDurataGiustif	= "d";
    		
    		return;
    	}
    	// The per-day minutes are multiplied by the days, converted to HHMM, and divided by 100.
    	// For example, "0230" gives 150 minutes; over 2 days that is 300 minutes, "0500", so 5.0
    	// h. Over 1 day it is "0230", so 2.3, meaning 2 h 30.
    	if (sTipoCopertura.equals("DURATA")) {
    		iMinuti = getMinuti(sMtoredur_WSGIU) * iDurataGiustif;
    		String sTotCoperturaHM = getOreHHMM(iMinuti);
    		
    		dDurataGiustif  = dDurataGiustif + FormattaVarie.to_Double(sTotCoperturaHM);
    		dDurataGiustif	= dDurataGiustif / 100;
    		sUMDurataGiustif = "h";
    	}
    	// An end time earlier than the start is taken to cross midnight. For example, 2200 to 0600
    	// gives (1440 − 1320) + 360 = 480 minutes, so 8.0 h per day. Equal times give 0.
    	if (sTipoCopertura.equals("DALLEALLE")) {
    		
    		int iMinutiDalle = getMinuti(sMtoraini_WSGIU);
    		int iMinutiAlle  = getMinuti(sMtorafin_WSGIU);
    		
			if (iMinutiAlle < iMinutiDalle) {
				iMinuti = (1440 - iMinutiDalle) + iMinutiAlle;
			}
			else {
				iMinuti = iMinutiAlle - iMinutiDalle;						
			}
			
    		iMinuti = iMinuti * iDurataGiustif;
    		
    		String sTotCoperturaHM = getOreHHMM(iMinuti);

    		dDurataGiustif = dDurataGiustif + FormattaVarie.to_Double(sTotCoperturaHM);
    		dDurataGiustif = dDurataGiustif / 100; 
    		sUMDurataGiustif = "h";
    	}
    }

    
	
	//  Gestione Durata  
    protected int getMinuti(String sOra) {

    	// The string is first brought to four characters, then read as HHMM. For example, "0930"
    	// gives 9 × 60 + 30 = 570 minutes.
    	sOra = FormattaVarie.formattaNumeriInStringa(sOra, 4);
    	int iOre = FormattaVarie.to_Int(sOra.substring(0,2));
    	int iMin = FormattaVarie.to_Int(sOra.substring(2));
		iMin = iMin + (iOre * 60);
		return iMin;
    }

    protected String getOreHHMM(int iMinuti) {
    	// Converts minutes back to HHMM as a number, then pads it with '0'. For example, 570 gives
    	// 9 × 100 + 30 = 930, so "0930".
    	String sHHMM = "" + ((iMinuti / 60) * 100 + (iMinuti % 60));
		sHHMM = FormattaVarie.pad(1, sHHMM, '0', 4);
    	return sHHMM;
    }


	//	===========================================================
	//	==                Documentazione                         ==
	//	===========================================================
	static public class Documentation extends AbstractDoc{
		//	Documentazione a livello di classe
		//	==================================
		/*<classDoc NAME="EstrGiustificativiJBX">
		 *<descrizione>
		 *		<![CDATA[
		 *	Classe JavaBusinessLogic per estrare l'elenco dei giustificativi ed il dettaglio di un Giustificativo.
		 *]]>    	
		 *</descrizione>
		 *</classDoc>
		 */
	}
}
