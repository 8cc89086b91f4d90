/*
 * Handles mobile requests for the personnel data. query first loads company, employee, user and
 * request fields from the context, then picks an action by request type: list unread
 * notifications, show one notification, show leave balances, report the time configuration, or
 * approve or reject an attendance or travel request. Balances are looked up in a fixed order,
 * RPASGI then RPSTFI then PECEMF, and written to the envelope as B8MBTS header and B8MBDT detail
 * rows. The steps share instance fields, so setDatiDipendente must run first and leggiPEMOA or
 * leggiPEMOA_NEW must fill the institute maps before any extractor runs. Approvals call reusable
 * services and, when they succeed, mark the PEMNOT notification as read.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.bt.server.riusabili.tr.AutorizzaTrasferteIN;
import meldedex.bh.bt.server.riusabili.tr.AutorizzaTrasferteOUT;
import meldedex.bh.bt.server.riusabili.tr.WebServiceAutorizzaTrasfertePckR;
import meldedex.bh.db.PECEMA;
import meldedex.bh.db.PECEMF;
import meldedex.bh.db.PEMNOT;
import meldedex.bh.db.PEMOD;
import meldedex.bh.db.PESOCI;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.ModulesInfo;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.context.ContextFilterElement;
import meldedex.bh.framework.server.context.ContextSortElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.Entity;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATAOrderBy;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.SIGDECOPckR;
import meldedex.esipert.server.riusabili.SIGETATPckR;
import meldedex.esipert.server.riusabili.pr.GiustificativiAutorizzaDati;
import meldedex.esipert.server.riusabili.pr.GiustificativiAutorizzaIN;
import meldedex.esipert.server.riusabili.pr.GiustificativiAutorizzaOUT;
import meldedex.esipert.server.riusabili.pr.GiustificativiListaAut;
import meldedex.esipert.server.riusabili.pr.WebServiceGiustifAutorizzaPckR;
import meldedex.esipert.server.riusabili.tr.WebServiceAutorizzazioneKey;
import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.utility.ESipertDouble;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * Keeps one request's data in instance fields that its methods read and overwrite as they go. An
 * instance is therefore meant for one request at a time, and most helpers depend on fields set by
 * the earlier steps that query calls.
 */
public class EstrNotificheJBX extends GenericJBX {

    // variabili di comodo
    protected String sAzienda;        // CDAZIEND    
    protected String sDipendente;   // CDDIPEND
    protected String sLivelloUser;     // livello user 
    /**
     * Numeric form of sLivelloUser, parsed with FormattaVarie.to_Int. It is set in
     * setDatiDipendente and set again in autorizzaPresenze once the fallback function level is
     * known.
     */
    protected int iLivelloUser;
    protected String sUser;           // USER
    protected String sTipoLogin;
    protected String sAziendaLogin;  // AZIENDA LOGIN
    protected String sDipendenteLogin;  // DIPENDENTE LOGIN    
    protected String sUtCode;        // UTENTE
    protected String sDipCode   ;    // DIPENDENTE
    protected String sCodFunzScudo;  // CDFUNZSC
    protected String sLingua2Char;    // LINGUA
    protected String sPeriododiPaga;
    /**
     * Holds $MOBILE_FUNCTION, which query compares with six request names. Because
     * leggiDalContesto never returns null, a missing value becomes "" and ends in the "unknown
     * request" warning instead of an exception.
     */
    protected String sTipoRichiesta; // getNotifications
    protected String sTipoNotifica;
    /**
     * Set only by the approve and reject branches, from PEMNOT.CDTIPNOT. "A" goes to the
     * attendance service and "P" or "R" to the travel service. "" means no notification was found,
     * and then neither service is called.
     */
    protected String sTipoAUTORIZZ;  // P,A,R 
    protected String sDataInizio;
    protected String sDataFine;
    protected String sTitolo;
    protected String sMessaggio;

    /**
     * Filter on PEMOD.CDTABLEX, built and added to the context only by leggiPEMOD_OLD.
     */
    private ContextFilter cFilter;   // filtro su PEMOD
    private String sTipoTabella;
    /**
     * Working holder for the PECEMF column name being read, such as "PECEMF.IMFERAP1" or
     * "PECEMF.ADISTI01" in the holiday loops.
     */
    private String sNomeCampo;       // nome del campo della tabella PECEMF
    private GestioneDate gd = new GestioneDate();      // oggetto che tratta le date 
    private int iSequenza = 0;
    private String sIdNotifica = "";  // id notifica
    private String sTipoVisualiz = ""; // tipo visualizzazione

    private GiustificativiListaAut[] aLista;

    private String sMtValIstituto = "";    
    private String sValIstituto = "";
    private String sMtDescrIstituto = "";
    private String sDescrIstituto = "";
    private String sMtDescrCampo = "";
    private String sDescrCampo = "";
    private String sNotaRifiuto = "";    
    private String sDataRiferimento = "";
    /**
     * Descriptions of the PEMOD elements whose code starts with "SPET", in the order they are
     * accepted. estrazioneDatiFerie uses index j (0 to 5) as the description of each amount type,
     * and impostaLabelcolonne maps indexes 0 to 8 onto column labels. Nothing in this class clears
     * the list, so leggiPEMOD and leggiPEMOD_NEW add to whatever is already there.
     */
    private ArrayList ablDescrFer = new ArrayList(); 


    private EntityDATACommand edcPEMNOT;      
    private EntityDATACommand edcBHSCAD;  
    private EntityDATACommand edcPECEMF;    
    private EntityDATACommand edcPECEMA;
    private EntityDATACommand edcPEMOD;   
    private EntityDATACommand edcJSDUAI2;     
    private EntityDATArow rowPEMNOT;           
    private EntityDATArow rowBHSCAD;      
    private EntityDATArow rowPECEMF;  
    private EntityDATArow rowPECEMA;  
    private EntityDATArow rowJSDUAI2;
    private EntityDATArow rowPEMOD;

    // variabili x ESTRAZIONE SALDO ISTITUTI
    private EntityDATACommand  edcPESOCI;
    private EntityDATArow rowPESOCI;   
    private EntityDATACommand  edcPEMOA;
    private EntityDATArow rowPEMOA;
    private EntityDATACommand  edcRPASGI;
    private EntityDATArow rowRPASGI;   
    private EntityDATACommand  edcRPSTFI;
    private EntityDATArow rowRPSTFI;
    /**
     * Presence flag from PESOCI, normalised to "Y" or "N". caricaDatiDaPESOCI resets it to "N"
     * before reading, so a missing PESOCI row or a parameter that disables the module sends the
     * balance requests to PECEMF only.
     */
    private String sFlpresen_PESOCI = "";
    /**
     * PESOCI.FLVERTIM normalised to "Y" or "N". It stays "" when no PESOCI row has been read, and
     * verificaConfigurazioneTime reports it as INFO01.
     */
    private String sFlvertim_PESOCI = "";

    private ArrayList ablDescrIst = new ArrayList();
    private String sDataValidita    = "";

    /**
     * Maps a PEMOA CDTIPELE to a 4-character value: the 3-character container code padded with
     * spaces, followed by a 1-character unit, where "O" is treated as hours. For example the value
     * "ABCO" gives container "ABC" and unit "O". leggiPEMOA and leggiPEMOA_NEW fill it.
     * determinaUMCont, costruisciFiltroRPASGI and both RPASGI envelope writers read it through
     * substring(0,3) and substring(3).
     */
    private Hashtable htCodiciIst;
    /**
     * Maps PEMOD element codes that start with "ISTI" to their descriptions. It is rebuilt on each
     * leggiPEMOD or leggiPEMOD_NEW call and looked up with keys such as "ISTI02" or a PEMOA
     * CDTIPELE.
     */
    private Hashtable htDescriIst;
    private String sMtName_ADISTI0;
    private String sMtName_IMFERAP;
    private String sMtName_IMFESPE;
    private String sMtName_IMFEGOD;
    private String sMtName_IMFERES;
    private String sMtName_IMFEMAT;
    private String sMtName_IMFEREM;
    /**
     * Key into htDescriIst for the institute currently being written. It is a field, so a value
     * set by one envelope writer stays there until the next one sets it again.
     */
    private String sKeyElem_PEMOA;

    private String sCdaziend_RPSTFI="";
    private String sCddipend_RPSTFI="";
    private String sCdlingua_RPSTFI="";
    private String sCdrigaxx_RPSTFI="";
    private String sDesrigax_RPSTFI="";
    private String sCdcell01_RPSTFI="";
    private String sCdcell02_RPSTFI="";
    private String sCdcell03_RPSTFI="";
    private String sCdcell04_RPSTFI="";
    private String sCdcell05_RPSTFI="";
    private String sCdcell06_RPSTFI="";
    private String sCdcell07_RPSTFI="";
    private String sCdcell08_RPSTFI="";
    private String sCdcell09_RPSTFI="";
    private String sCdcell10_RPSTFI="";
    private String sClultagg_RPSTFI="";
    private String sSpettanze_RPSTFI="";
    private String sResiduo_RPSTFI="";
    private String sGoduto_RPSTFI="";
    private String sSaldo_RPSTFI="";
    /**
     * Cell amounts from the RPSTFI row currently being processed, parsed from text. A null cell
     * has already been replaced by "0", so each value is at least 0 + the parsed number.
     */
    private double dSpettanz_RPSTFI=0;
    private double dResiduo_RPSTFI=0;
    private double dUsufruit_RPSTFI=0;
    private double dSaldo_RPSTFI=0;

    // VARIABILI X dati tabella PEMOA
    private String sCdaziend_PEMOA="";
    private String sCdtipele_PEMOA="";
    private String sCdstanda_PEMOA="";
    private String sIstituto_PEMOA="";
    private String sColresid_PEMOA="";
    private String sColspett_PEMOA="";
    private String sColfruit_PEMOA="";
    private String sColsaldo_PEMOA="";
    private String sRigistit_PEMOA="";
    // campi parametri inventari
    private String sFlparinv_PEMOA="";
    private String sColistit_PEMOA="";
    private String sAndescri_PEMOA="";
    private String sRigresap_PEMOA="";
    private String sRigspett_PEMOA="";
    private String sRigmatur_PEMOA="";
    private String sRigfruit_PEMOA="";
    private String sRigresid_PEMOA="";
    private String sRigsaldo_PEMOA="";
    private String sRigrtspe_PEMOA="";
    private String sRigrtfru_PEMOA="";
    private String sRigriduz_PEMOA="";
 
    // VARIABILI X dati tabella RPASGI
    private String sCdaziend_RPASGI="";
    private String sCddipend_RPASGI="";
    private String sCdcausal_RPASGI="";
    private String sClvalidi_RPASGI="";
    private String sSpettanz_RPASGI="";
    private String sRettific_RPASGI="";
    private String sUsufruit_RPASGI="";
    private String sRettusuf_RPASGI="";
    private String sRiduzion_RPASGI="";
    private String sResidapr_RPASGI="";
    private String sUseridxx_RPASGI="";
    private String sClmodifi_RPASGI="";
    private String sSaldo_CALCOLATO="";
    /**
     * RPASGI amounts parsed by impostaCampi from the text fields above. The envelope writers use
     * these doubles, while calcolaSaldo parses the text fields again as floats.
     */
    private double dSpettanz_RPASGI=0;
    private double dResidapr_RPASGI=0;
    private double dRettific_RPASGI=0;
    private double dUsufruit_RPASGI=0;
    private double dRettusuf_RPASGI=0;
    private double dRiduzion_RPASGI=0;

    private ESipertDouble arrot = new ESipertDouble();
    private SIGETATPckR sigetat;

    /**
     * Both parameter lists are reset by leggiPEMOA_NEW. abl_ParRPSTFI holds one 7-element list per
     * accepted PEMOA row in the classic layout, indexed as listed in leggiPEMOA_NEW and read by
     * ricercaParametriPEMOA.
     */
    private AbstractList abl_ParRPSTFI_INV;
    private AbstractList abl_ParRPSTFI;
    private AbstractList abl_Elem;                 // elemento generico array

    private EntityDATACommand edcB8MBTS;
    private EntityDATACommand edcB8MBDT;   
            
    private String sLabel_ResiduoAP="";
    private String sLabel_Spettanti="";
    private String sLabel_Maturate="";
    private String sLabel_Godute="";
    private String sLabel_Residuo="";
    private String sLabel_Saldo="";
    private String sLabel_RettSpet="";
    private String sLabel_RettGod="";
    private String sLabel_Riduz="";
    /**
     * Set to true by leggiPEMOA_NEW when any accepted PEMOA row has FLPARINV equal to "Y".
     * estrazSaldoIstituti then reads RPSTFI through estraiDaRPSTFI_INV instead of estraiDaRPSTFI.
     */
    private boolean bIsParamInv=false;

    // Variabili per caricamento array Ist/Valori
    private AbstractList ablValueIst;            
    /**
     * Position map for one institute in the inventory layout. The key is a value-slot index as
     * text (such as "6") and the value is the 2-digit RPSTFI row number that fills that slot.
     */
    private Hashtable htPos;
    /**
     * Maps trimmed CDTIPELE to that institute's htPos, so a single RPSTFI row number can be
     * matched against every institute.
     */
    private Hashtable htPosValoriIst;
    /**
     * Maps trimmed CDTIPELE to the institute's 22-slot list: 4 header slots followed by 9 value
     * and label pairs, filled in by aggiornaValoriIst.
     */
    private Hashtable htValoriIst;

    // Variabili X caricamento dati tabelle output
    private String sResiduoap_IST = ""; 
    private String sSpettanze_IST = ""; 
    private String sMaturato_IST = ""; 
    private String sFruito_IST   = ""; 
    private String sResiduo_IST = ""; 
    private String sSaldo_IST     ="";
    private String sRettspett_IST = ""; 
    private String sRettfruito_IST = "";
    private String sRiduzioni_IST  = "";

    private String sResiduoap_Label = ""; 
    private String sSpettanze_Label = ""; 
    private String sMaturato_Label = ""; 
    private String sFruito_Label = ""; 
    private String sResiduo_Label = ""; 
    private String sSaldo_Label = "";
    private String sRettspett_Label = ""; 
    private String sRettfruito_Label = "";
    private String sRiduzioni_Label = "";  
    private double dResiduoap_IST = 0; 
    private double dSpettanze_IST = 0; 
    private double dMaturato_IST = 0;  
    private double dFruito_IST   = 0; 
    private double dResiduo_IST = 0; 
    private double dSaldo_IST     = 0; 
    private double dRettspett_IST = 0; 
    private double dRettfruito_IST = 0;
    private double dRiduzioni_IST  = 0;

    // Variabili x stabilire le posizioni dei parametri nell'array Istituti
    private int iPosCdtipele  = 0;             // cdtipele / tipo elemento
    private int iPosIstituto  = 1;             // istituto
    private int iPosColistit  = 2;             // colonna  istituto utilizzata
    private int iPosAndescri  = 3;             // descrizione istituto 
    private int iPosValresap  = 4;             // riga residuo a.p.
    private int iPosLabresap  = 5;             //   label  "      "
    private int iPosValspett  = 6;             // riga spettanze
    private int iPosLabspett  = 7;
    private int iPosValmatur  = 8;             // riga maturate
    private int iPosLabmatur  = 9;
    private int iPosValfruit  = 10;             // riga fruite
    private int iPosLabfruit  = 11;
    private int iPosValresid  = 12;             // riga residuo
    private int iPosLabresid  = 13;
    private int iPosValsaldo  = 14;             // riga saldo   
    private int iPosLabsaldo  = 15;
    private int iPosValrtspe  = 16;             // riga rettifiche spettanze
    private int iPosLabrtspe  = 17;
    private int iPosValrtfru  = 18;             // riga rettifiche fruite
    private int iPosLabrtfru  = 19;
    private int iPosValriduz  = 20;             // riga riduzioni
    private int iPosLabriduz  = 21;

    /**
     * Only query does any work here. The add, retrieve, init, insert, update, delete and save
     * entry points are empty, so calling them leaves both the envelope and the data as they were.
     */
    public void add(Context context) {
    }    
    public void retrieve(Context context) {
    }  
    public void init(Context context) {
    }
    public void insert(Context context) {
    }
    public void update(Context context) {
    }    
    public void delete(Context context) {
    }
    public void save(Context context) {
    }

    /**
     * Legge dal contesto i dati del dipendente e della richiesta Mobile
     */
    protected void setDatiDipendente(Context cxt){

       //leggiamo dal Contesto la l'azienda, il dipendente e il livello user
       sAzienda = leggiDalContesto(cxt,"CDAZIEND",false);
       // A missing company only raises a warning; the method goes on, so later reads run with an
       // empty company.
       if (sAzienda == null || sAzienda.equals("")){
          BHWarning wrnAzz = new BHWarning(500001);
          wrnAzz.addRowTextDebug("Parametro Azienda mancante");
          DO().bus().warningSet(wrnAzz);
       }

       sDipendente = leggiDalContesto(cxt,"CDDIPEND",false);
       if (sDipendente == null || sDipendente.equals("")){
          BHWarning wrnDip = new BHWarning(500002);
          wrnDip.addRowTextDebug("Parametro Dipendente mancante");
          DO().bus().warningSet(wrnDip);
       }

       //legge il livello utente per la funz. BTAT (Trasferte)
       sCodFunzScudo = "BTAT"; 

       // The user login and type come from the security info. sUtCode comes from the context and
       // is the user key used for every PEMNOT lookup.
       sUser =  DO().bus().getSecurityInfo().getUserLogin();                                           
       sUtCode =  leggiDalContesto(cxt,"$UTCODE",false);   
       sTipoLogin = DO().bus().getSecurityInfo().getUserType();
       // The level is read for the BTAT function. autorizzaPresenze reads it again and may fall
       // back to a function code taken from a parameter.
       sLivelloUser = DO().bus().getSecurityInfo().getFunctionLevel(sCodFunzScudo); 
       iLivelloUser = FormattaVarie.to_Int(sLivelloUser);                                                                       
       // The 2-character language is passed to the services. The RPSTFI and PEMOD lookups use the
       // 1-character form read elsewhere.
       sLingua2Char = cxt.getContextLang2Ch().getValueString();   // da passare x caption, msg ecc. 
       // Every value read through leggiDalContesto is trimmed and "" when absent, so the equals
       // calls in query never meet null.
       sTipoRichiesta = leggiDalContesto(cxt,"$MOBILE_FUNCTION",false);   // getNotifications, getSaldoIstituti ecc.
       sIdNotifica    = leggiDalContesto(cxt,"$MOBILE_IDRichiesta",false);
       sTipoNotifica  = leggiDalContesto(cxt,"$MOBILE_TipoNotifica",false);
       sNotaRifiuto  = leggiDalContesto(cxt,"$MOBILE_commentText",false);    
       sDataRiferimento = leggiDalContesto(cxt,"$MOBILE_DataRiferimento",false);
       
       System.out.println("sUtCode          : "+ sUtCode);
       System.out.println("sTipoRichiesta   : "+ sTipoRichiesta);
       System.out.println("sIdNotifica      : "+ sIdNotifica);
       System.out.println("sTipoNotifica    : "+ sTipoNotifica);
       System.out.println("sDataRiferimento : "+ sDataRiferimento);

    }



    public void query(Context cxtCriteria) { 
       // smista la richiesta Mobile in base al tipo richiesta
       DO().bus().createContext();
       Context cxtMobile = DO().bus().createContext();
       
       // Removes CLINIVAL and CDTIPNOT from the incoming criteria, so the PEMNOT reads below are
       // keyed only by the IDNOTIFI and UTCODE elements the helpers add.
       cxtCriteria.removeContext(PEMNOT.K03_CLINIVAL);
       cxtCriteria.removeContext(PEMNOT.K04_CDTIPNOT);
       

       // Must run before the dispatch, because it sets sTipoRichiesta and every field the handlers
       // read.
       setDatiDipendente(cxtCriteria);
              
       if (sTipoRichiesta.equals("getNotifications")){
          // The notification list is built on the fresh context from createContext rather than on
          // the caller's criteria, so the per-row B8MNOT keys do not pile up in cxtCriteria.
          creaEnvelopeNotifiche(cxtMobile);   // envelope --> lista Notifiche (x record)
       }           
       else if (sTipoRichiesta.equals("getSaldoIstituti")){        
              estrazSaldoIstituti(cxtCriteria);
       }       
       else if (sTipoRichiesta.equals("getTimeSipertConfiguration")){        
              verificaConfigurazioneTime(cxtCriteria);
       }       
       else if (sTipoRichiesta.equals("getDetails")){
           // getDetails branches on $MOBILE_TipoNotifica. "F" gives the holiday table and "A", "P"
           // or "R" give the notification detail; any other type writes nothing and raises no
           // warning.
           if (sTipoNotifica.equals("F")) {
                estrazioneDatiFerie(cxtCriteria); // envelope --> lista Ferie    
            }    
           else if (sTipoNotifica.equals("A") 
                || sTipoNotifica.equals("P") 
                || sTipoNotifica.equals("R")) { 
                dettaglioRichAut(sIdNotifica,cxtCriteria );
          }           
       }
       else if (sTipoRichiesta.equals("approvaAssenza")){

           // The approval type is read from the stored notification, not from the request. When no
           // PEMNOT row matches the id and user, the type is "" and no service is called.
           sTipoAUTORIZZ = determinaTipoAutorizzazione(cxtCriteria, sIdNotifica);

           System.out.println("sTipoAUTORIZZ: "+ sTipoAUTORIZZ);
           if (sTipoAUTORIZZ.equals("A")) {
               autorizzaPresenze(cxtCriteria,"AUTORIZZA", sIdNotifica);
            }           
           // Only the approval of travel requests is wrapped. Any Exception or Error becomes error
           // 221278, with its text as debug, and query returns normally; the travel rejection
           // branch below has no such wrapper.
           if (sTipoAUTORIZZ.equals("P") || (sTipoAUTORIZZ.equals("R"))) {
               // Exceptions and Errors thrown while approving trasferte are caught and reported as
               // error 221278.
               try {
                   autorizzaTrasferte(cxtCriteria,"AUTORIZZA", sIdNotifica, sTipoAUTORIZZ); 
               }
               catch (Exception ex) {
                    System.out.println("AutorizzaTrasferte Exception: "+ ex.toString());
                    BHError err = new BHError(221278);
                    err.addRowTextDebug(ex.toString());
                    DO().bus().errorSet(err);
               } 
               catch (Error er) {
                    System.out.println("AutorizzaTrasferte Error: "+ er.toString());
                    BHError err = new BHError(221278);
                    err.addRowTextDebug(er.toString());
                    DO().bus().errorSet(err);
               } 
           }           
       }
       else if (sTipoRichiesta.equals("rifiutaAssenza")){

           sTipoAUTORIZZ = determinaTipoAutorizzazione(cxtCriteria, sIdNotifica);
           if (sTipoAUTORIZZ.equals("A")) {
               autorizzaPresenze(cxtCriteria,"RIFIUTA", sIdNotifica);
           }
           if (sTipoAUTORIZZ.equals("P") || sTipoAUTORIZZ.equals("R")) {
               autorizzaTrasferte(cxtCriteria,"RIFIUTA", sIdNotifica, sTipoAUTORIZZ); 
           }
       }       
       else {
          // Unknown request types end here with warning 500003 and nothing in the envelope.
          BHWarning wrnTipoRichiesta = new BHWarning(500003);
          wrnTipoRichiesta.addRowTextDebug("Tipo Richiesta Sconosciuto");
          DO().bus().warningSet(wrnTipoRichiesta);  
       }


    }



     // Determina il tipo di autorizzazione dalla notifica
     // A = ASSENZE/PRESENZE, P = PREVENTIVO, R = RENDICONTO
     public String determinaTipoAutorizzazione(Context cntxCriteria, String sIdNotifica) {

         // The key elements are added to the caller's context, so later helpers that receive the
         // same context still carry this IDNOTIFI and UTCODE.
         System.out.println("EstrNotificheJBX.determinaTipoAutorizzazione");

         String sTipoAutorizzazione = "";

         cntxCriteria.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI , sIdNotifica));
         cntxCriteria.addContext(new ContextElement(PEMNOT.K02_UTCODE , sUtCode));

         edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF,cntxCriteria);
         if ((edcPEMNOT != null) 
           && (edcPEMNOT.getNumRows() >= 1)) {

               // Only the current row is used. If several rows share the id and user, the type
               // comes from whichever row the command is positioned on.
               rowPEMNOT = edcPEMNOT.currentElement();
               sTipoAutorizzazione = (String)rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT"));

         }
         return sTipoAutorizzazione;
         
     }

     
     /**
      * Lists the user's unread notifications as B8MNOT rows, newest CLINIVAL first.
      */
     protected void creaEnvelopeNotifiche(Context cntxCriteria) {
         
         // Only the user key is set, so every notification for sUtCode is read. The false flag
         // gives the descending CLINIVAL order described above.
         cntxCriteria.addContext(new ContextElement(PEMNOT.K02_UTCODE , sUtCode));

         ContextSortElement cxSE = new ContextSortElement(new MtName("PEMNOT.CLINIVAL"), false);
         cntxCriteria.addSort(cxSE);
         
         edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF,cntxCriteria);

         if ((edcPEMNOT != null) 
           && (edcPEMNOT.getNumRows() >= 1)) {
     
               // Position -1 followed by hasNext and nextElement is the way every command in this
               // class is walked from its first row.
               edcPEMNOT.setPosition(-1);
               while (edcPEMNOT.hasNext()) {
                   rowPEMNOT = edcPEMNOT.nextElement();
                   // Changing the B8MNOT.IDNOTIFI key element before the mtset calls below makes
                   // each notification address its own B8MNOT row instead of overwriting the
                   // previous one.
                   cntxCriteria.addContext(new ContextElement(new MtName("B8MNOT.IDNOTIFI") , rowPEMNOT.get(new MtName("PEMNOT.IDNOTIFI"))));
 
                   String sPriorita = "0";
                   String sTipoApplicazione = "";
                   String sCDTIPNOT_B8MNOT = (String)rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT"));
                   
                   // Rows with FLREADXX other than "N" are skipped, so approved notifications (set
                   // to "Y" after a successful approval) drop out of the list. Type "N" maps to
                   // UAP, "A" and "F" to TIME, and "P" and "R" to TRAVEL reported as type "A". Any
                   // other type gets an empty application and keeps its own type code.
                   if (rowPEMNOT.get(new MtName("PEMNOT.FLREADXX")).toString().equals("N")) {
                      if (rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT")).toString().equals("N"))
                          sTipoApplicazione = "UAP";
                      else
                      if  (rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT")).toString().equals("A") 
                       || rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT")).toString().equals("F")) {
                           sTipoApplicazione = "TIME";
                      }
                      else 
                      if  (rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT")).toString().equals("P") 
                       || rowPEMNOT.get(new MtName("PEMNOT.CDTIPNOT")).toString().equals("R")) {
                           // trasferte e note spese esposte come tipo A
                           sCDTIPNOT_B8MNOT = "A";
                           sTipoApplicazione = "TRAVEL";
                      }

                      DO().envelope().mtset(new MtName("B8MNOT.CLINIVAL"), cntxCriteria, rowPEMNOT.get(new MtName("PEMNOT.CLINIVAL")));
                      DO().envelope().mtset(new MtName("B8MNOT.CLFINVAL"), cntxCriteria, rowPEMNOT.get(new MtName("PEMNOT.CLFINVAL")));
                      DO().envelope().mtset(new MtName("B8MNOT.ANAPPLIC"), cntxCriteria, sTipoApplicazione);  
                      // Priority is sent as the constant "0" in the list, while dettaglioRichAut
                      // copies PEMNOT.CDPRIORI.
                      DO().envelope().mtset(new MtName("B8MNOT.CDPRIORI"), cntxCriteria, sPriorita);                                            
                      DO().envelope().mtset(new MtName("B8MNOT.FLREADXX"), cntxCriteria, rowPEMNOT.get(new MtName("PEMNOT.FLREADXX")));                  
                      DO().envelope().mtset(new MtName("B8MNOT.ANTITOLO"), cntxCriteria, rowPEMNOT.get(new MtName("PEMNOT.ANTITOLO")));                       
                      DO().envelope().mtset(new MtName("B8MNOT.CDTIPNOT"), cntxCriteria, sCDTIPNOT_B8MNOT);
                   }
               }
             
               DO().bus().doTraceEnv();
          }  
            
     }     
     

    // dettaglio richieste
    protected void dettaglioRichAut(String sIdNotifica, Context cxt) {

        // Same key pair as in determinaTipoAutorizzazione; the elements go into the context passed
        // in from query.
        cxt.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI, sIdNotifica));
        cxt.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
      
        edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF,cxt);

        if ((edcPEMNOT != null) 
          && (edcPEMNOT.getNumRows() >= 1)) {

              rowPEMNOT = edcPEMNOT.currentElement();

              cxt.addContext(new ContextElement(new MtName("B8MGAU.IDNOTIFI"), rowPEMNOT.get(new MtName("PEMNOT.IDNOTIFI"))));                
              DO().envelope().mtset(new MtName("B8MGAU.CLINIVAL"), cxt, rowPEMNOT.get(new MtName("PEMNOT.CLINIVAL")));
              DO().envelope().mtset(new MtName("B8MGAU.CLFINVAL"), cxt, rowPEMNOT.get(new MtName("PEMNOT.CLFINVAL")));
              // The detail always reports application TIME and type "A", whatever CDTIPNOT the
              // notification holds. It is reached for "A", "P" and "R" notifications.
              DO().envelope().mtset(new MtName("B8MGAU.ANAPPLIC"), cxt, "TIME");  
              DO().envelope().mtset(new MtName("B8MGAU.CDPRIORI"), cxt, rowPEMNOT.get(new MtName("PEMNOT.CDPRIORI")));                                            
              DO().envelope().mtset(new MtName("B8MGAU.FLREADXX"), cxt, rowPEMNOT.get(new MtName("PEMNOT.FLREADXX")));          
              DO().envelope().mtset(new MtName("B8MGAU.ANMESSAG"), cxt, rowPEMNOT.get(new MtName("PEMNOT.ANMESSAG")));
              DO().envelope().mtset(new MtName("B8MGAU.CDTIPNOT"), cxt, "A");

              DO().bus().doTraceEnv();
         }

   }
     

   // autorizzazione presenze (o rifiuto)
   public boolean autorizzaPresenze(Context cxt,String sAutorizza, String sIdNotifica) {

         System.out.println("EstrNotificheJBX.autorizzaPresenze");
         
         // The BTAT level is read first. Only when it is null or blank is the function code taken
         // from parameter MOBILE_FUNZ_SCUDO_AUTGIUS and its level used.
         sCodFunzScudo = "BTAT"; 
         sLivelloUser = DO().bus().getSecurityInfo().getFunctionLevel(sCodFunzScudo);
    
         if (sLivelloUser == null || sLivelloUser.trim().equals("")){
            String sCdFunzAutor502 = getParametro502(cxt,"B8","  ","MOBILE_FUNZ_SCUDO_AUTGIUS");
            System.out.println("DEBUG -> Parametro SYS-ES-502 B8  0000MOBILE_FUNZ_SCUDO_AUTGIUS = "+sCdFunzAutor502);
            // The padding call comes before substring(0,4), which needs at least four characters.
            // A longer value is cut to its first four, so "ABCDEF" is checked as "ABCD".
            sCdFunzAutor502 = FormattaVarie.allungaStringaConSpazi(sCdFunzAutor502,4);
            String sCdFunz_AutGius = sCdFunzAutor502.substring(0,4);

            sLivelloUser = DO().bus().getSecurityInfo().getFunctionLevel(sCdFunz_AutGius);

            if (sLivelloUser == null || sLivelloUser.trim().equals("")){
               // With no usable level, the client gets B8MAUT CDERRORE "KO" with a fixed message
               // and false is returned before any service call.
               cxt.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE") , "KO"));
               DO().envelope().mtset(new MtName("B8MAUT.ANERRORE"), cxt, "Funzione di Autorizzazione non Attiva");
               return false;  
            }               
         }
         
         iLivelloUser = FormattaVarie.to_Int(sLivelloUser);
 
         GiustificativiAutorizzaIN areaIN = new GiustificativiAutorizzaIN();

         Autenticazione aut = new Autenticazione();
         aut.setUser(sUtCode);
         areaIN.setAutenticazione(aut);         
         areaIN.setLingua(sLingua2Char);  
         areaIN.setLivelloUser(sLivelloUser);
         // "AUTORIZZA" sends operation "Y" and "RIFIUTA" sends "R". Any other text leaves the
         // operation unset.
         if (sAutorizza.equals("AUTORIZZA"))
            areaIN.setTipo_operazione("Y");
         if (sAutorizza.equals("RIFIUTA"))
            areaIN.setTipo_operazione("R");

        cxt.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI, sIdNotifica));
        cxt.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
      
        edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF,cxt);

        if ((edcPEMNOT != null) 
          && (edcPEMNOT.getNumRows() >= 1)) {

                // The service gets exactly one entry, built from the notification's company,
                // employee, cause, start date and start time.
                int i = 1;                
                boolean bNota = false;
                boolean bNotaRifiuto = true;                

                // recupera il giustificativo della notifica
                GiustificativiAutorizzaDati[] giustAutDati = new GiustificativiAutorizzaDati[i];
                   rowPEMNOT = edcPEMNOT.currentElement();
                   giustAutDati[0] = new GiustificativiAutorizzaDati();
                   //istanziamo la key
                   AnagraficaDipendenteKey anagrDipKey = new AnagraficaDipendenteKey();
                   anagrDipKey.setAzienda(rowPEMNOT.get(PEMNOT.CDAZIEND).toString());
                   anagrDipKey.setDipendente(rowPEMNOT.get(PEMNOT.CDDIPEND).toString());
                   giustAutDati[0].setAnagDipKey(anagrDipKey);
                   giustAutDati[0].setCodice_causale(rowPEMNOT.get(PEMNOT.CDCAUSAL).toString());
                   giustAutDati[0].setData_dal(rowPEMNOT.get(PEMNOT.CLDATADA).toString());      
                   giustAutDati[0].setOra_inizio(rowPEMNOT.get(PEMNOT.MTORADAX).toString());    
                   // The comment text from $MOBILE_commentText is sent as the rejection note on
                   // both approval and rejection.
                   giustAutDati[0].setNota_rifiuto(sNotaRifiuto);
                   // CLINIVAL is kept so that the PEMNOT key can be rebuilt for the read-flag
                   // update after the service call.
                   String sClinival = (String)rowPEMNOT.get(new MtName("PEMNOT.CLINIVAL"));
                   
                    areaIN.setGiustAutDati(giustAutDati);

                    // chiama servizio
                    Object o = null;
 

                    // The class name selects the service. If the service is not found, o stays
                    // null and the error below is raised.
                    String sPckR = WebServiceGiustifAutorizzaPckR.class.getName();
                			// The service is looked up by its class name. When the lookup returns
                			// null, o stays null and error 221002 below ends the method with
                			// false.
                			ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
                			if(pckr != null)
                			{
                			    WebServiceGiustifAutorizzaPckR pckrtime = (WebServiceGiustifAutorizzaPckR)pckr;

                                o = pckrtime.giustificativiAutorizza(areaIN);
                			}

                    if (o == null) {                                            
                        BHError err = new BHError(221002);
                        err.addRowTextDebug("Area OUT servizio = null");
                        DO().bus().errorSet(err);
                        return false;
                    }
                    GiustificativiAutorizzaOUT areaOut = (GiustificativiAutorizzaOUT)o;


                    if (areaOut != null) {
                       // A code other than "OK" is looked up in ESMSGI with project "ES", and both
                       // the code and its description go to B8MAUT. A null code is treated as
                       // success.
                       if ((areaOut.getCdErrore() != null) 
                          && (!areaOut.getCdErrore().equals("OK"))) {
                          
                            cxt.addContext(new ContextElement(new MtName("ESMSGI.CDPROGET") , "ES"));
                            cxt.addContext(new ContextElement(new MtName("ESMSGI.CDERRORE") , areaOut.getCdErrore()));
      	     	         	String sDescrErrore = (String)DO().bus().mtengine().mtget(new MtName("ESMSGI.ANDESCRI"), cxt);

                            cxt.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE") , areaOut.getCdErrore()));
      	     	         	DO().envelope().mtset(new MtName("B8MAUT.ANERRORE"), cxt, sDescrErrore);

                            System.out.println("AutorizzaPresenze: B8MAUT.CDERRORE: " + areaOut.getCdErrore());
      	     	         	System.out.println("                   B8MAUT.ANERRORE: " + sDescrErrore);

                       }
                       else { 
                            // On success the client gets "OK" and the notification is rewritten
                            // with FLREADXX "Y" under key IDNOTIFI, UTCODE, CLINIVAL and CDTIPNOT
                            // "A", so creaEnvelopeNotifiche no longer lists it.
                            DO().envelope().mtset(new MtName("B8MAUT.CDERRORE"), cxt, "OK");                            
                      
                            // Aggiorna Flagread (invio corretto)
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.IDNOTIFI") , sIdNotifica));
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.UTCODE") , sUtCode));

                            cxt.addContext(new ContextElement(new MtName("PEMNOT.CLINIVAL"), sClinival));
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.CDTIPNOT"), "A"));  
                            DO().envelope().mtset(new MtName("PEMNOT.FLREADXX"), cxt, "Y");                                                       
                            
                            // The save is reached through jbuAnyEntity with PEMNOT.CDLIVUTE, using
                            // the key elements and flag just placed in the context and envelope.
                            DO().bus().jbuAnyEntity(PEMNOT.CDLIVUTE).save(cxt);                        


                            System.out.println("AutorizzaPresenze: B8MAUT.CDERRORE: " + "OK");
      	     	         	System.out.println("                   B8MAUT.ANERRORE: " + "Giustificativo Autorizzato");


                     }         
                  }
                  else {
                       cxt.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE"), "KO"));
                       DO().envelope().mtset(new MtName("B8MAUT.ANERRORE"), cxt, "Nessun giustificativo da autorizzare");
                            
                       System.out.println("AutorizzaPresenze: B8MAUT.CDERRORE: " + "KO");
                       System.out.println("                   B8MAUT.ANERRORE: " + "Nessun giustificativo da autorizzare");
                  }
            // true is returned both after a service result and when no notification matched at
            // all. false comes only from a missing authorisation level or a null service result.
            return true;


        }
        return true;            

    }

    /**
     * Application and function codes are concatenated, e.g. "B8" and "  " give "B8  ". The element
     * is always "0000" and the value comes back trimmed ("" when the parameter is missing).
     */
    private String getParametro502(Context cxt_502, String sCdapplic, String sCdfunz, String sNomePar){


       String sValoreParametro = "";
       // The application and function codes are joined into one argument, as described above,
       // before the parameter is read.
       sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic + sCdfunz,"0000",sNomePar);
       if (sValoreParametro == null) sValoreParametro = "";
       return (sValoreParametro.trim());
    }
  

    /**
     * Returns "" when the element is missing, so callers can compare the result without a null
     * check. bNoTrim set to true keeps leading and trailing spaces.
     */
    protected String leggiDalContesto(Context cta, String sNomeCX, boolean bNoTrim){

       String sCampoCX = "";
       ContextElement cxCampo = null;
       cxCampo = cta.getValue(new MtName(sNomeCX)); 
       if (cxCampo != null)  sCampoCX = cxCampo.getValueString();
       if (bNoTrim) return sCampoCX;
       else         return sCampoCX.trim();
   }




    /**
     * Builds the holiday table for a notification. The descriptions come from PEMOD, the presence
     * flag picks the data source, and each source row becomes a B8MFER header plus up to six
     * B8MFED rows, one per amount type.
     */
    protected void estrazioneDatiFerie(Context cxt) {


             sTipoTabella = "F";   
             leggiPEMOD(sTipoTabella, cxt);         

             // Verifica se l'utente può veder gli istituti presenza
             caricaDatiDaPESOCI(cxt);

             // Recupera la data di validità dall'id notifica
             sDataValidita   = sIdNotifica.substring(1,9);       // data x età contenitori

             sPeriododiPaga = sIdNotifica.substring(1,7);
    
             // With presence "N" only PECEMF is read. Otherwise RPASGI is tried first, then
             // RPSTFI, then PECEMF, each only when the previous one returned null or no rows.
             if (sFlpresen_PESOCI.equals("N")) {
                 edcPECEMF = estraiDatiDaPECEMF(cxt);
             }
             else {
                leggiPEMOA(cxt);
                // The RPASGI and RPSTFI extractors write synthetic PECEMF rows into the envelope
                // and return them, so the loop below treats them just like PECEMF rows read
                // directly.
                edcPECEMF = estraiDatiDaRPASGI(cxt);

            if ((edcPECEMF == null) 
                || (edcPECEMF.getNumRows() < 1)) {
                   edcPECEMF = estraiDatiDaRPSTFI(cxt);
                   if ((edcPECEMF == null) 
                      || (edcPECEMF.getNumRows() < 1)) {
                      edcPECEMF = estraiDatiDaPECEMF(cxt);
                   }
                }
             }
             if ((edcPECEMF != null) 
              && (edcPECEMF.getNumRows() >= 1)
             ) {

                 DO().envelope().mtset(new MtName("B8MFER.ID"), cxt, "1");
                 DO().envelope().mtset(new MtName("B8MFER.CLAGGIOR"), cxt, sDataValidita);
                 DO().envelope().mtset(new MtName("B8MFER.ANAPPLIC"), cxt, "TIME");             

                 edcPECEMF.setPosition(-1);
                 while (edcPECEMF.hasNext()) {
                     rowPECEMF = edcPECEMF.nextElement();
                     // Six amount types × three columns: for j from 0 to 5, B8MFED row j+1 gets
                     // NRISTI0n and ANISTI0n for columns 1 to 3. Empty or null values are not
                     // written.
                     String[] sArray = new String[]{"FERAP","FESPE","FEMAT", "FEGOD","FERES", "FEREM"};
                     List lList = Arrays.asList(sArray);
                     for(int j=0; j < lList.size(); j++) {
                         String sTipo = (String)lList.get(j);  
                         // Setting the B8MFED.ID key per amount type keeps the six rows apart.
                         // Because the key repeats for each PECEMF row, a later source row
                         // overwrites the earlier one's values.
                         cxt.addContext(new ContextElement(new MtName("B8MFED.ID"), String.valueOf(j+1)));                       
                         for(int i=1; i < 4; i++) {
                             String sNumCmp = FormattaVarie.to_String(i);
                             sNomeCampo      = "PECEMF.IM"+sTipo+sNumCmp;
                             sMtValIstituto  = "NRISTI0"+sNumCmp;                             
                             sValIstituto    = (String)rowPECEMF.get(new MtName(sNomeCampo));
                             if ((sValIstituto != null)
                              && (!sValIstituto.equals("")))
                                DO().envelope().mtset(new MtName("B8MFED."+sMtValIstituto), cxt, sValIstituto);
                                
                             sNomeCampo        = "PECEMF.ADISTI0"+sNumCmp;
                             sMtDescrIstituto  = "ANISTI0"+sNumCmp;
                             sDescrIstituto    = (String)rowPECEMF.get(new MtName(sNomeCampo));                           
                             if ((sDescrIstituto != null)
                              && (!sDescrIstituto.equals("")))
                                DO().envelope().mtset(new MtName("B8MFED."+sMtDescrIstituto), cxt, sDescrIstituto);
                              
                          }
                          sMtDescrCampo = "ANDESCRI";
                          // Uses the j-th PEMOD "SPET" description as the row label, so
                          // ablDescrFer needs at least six entries or get(j) fails.
                          sDescrCampo = (String)ablDescrFer.get(j);
                          DO().envelope().mtset(new MtName("B8MFED."+sMtDescrCampo), cxt, sDescrCampo);
                                                    
                       }  
                   }
                   
                   DO().bus().doTraceEnv("V20120515");                 
               }
               else {
                  // Nessun record in PECEMF per il dipendente
                  BHWarning wrnProgressivo = new BHWarning(500004);
                  wrnProgressivo.addRowTextDebug("Nessun record in tabella PECEMF");
                  DO().bus().warningSet(wrnProgressivo);
               }


       }


  /**
   * Carica le decodifiche x colonne PECEMF
   * @param sTipoTabella codice tabella 
   */
    protected void leggiPEMOD(String sTipoTabella, Context cxt) {
        String sCampoCorrente = "";
        String sCampoPrecedente = "";
        String sDescrizione = "";  
        String sAzienda_PEMOD =  ""; 
        // The requested company is padded to 4 characters with zeros, in the same way as each
        // PEMOD company below, so that "0000" and the requested company compare in the same form.
        String sAzienda_RICH =  FormattaVarie.pad(1, sAzienda, '0', 4);  // completa a 4 caratteri con zeri
        htDescriIst = new Hashtable();

        // Imposta il valore x cdtablex nel contesto
        cxt.addContext(new ContextElement(new MtName("PEMOD.CDTABLEX") , sTipoTabella));
         
        // Sorting by element ascending and company descending puts the rows of one element
        // together, with the company-specific rows before the "0000" rows whenever the company
        // code sorts after "0000".
        edcPEMOD = DO().bus().mtengine().mtgetsNO_ENV(new MtName("PEMOD.CDTIPELE"),cxt);       
        EntityDATAOrderBy orderBy = new EntityDATAOrderBy();
        orderBy.ASC(new MtName("PEMOD.CDTIPELE"));
        orderBy.DESC(new MtName("PEMOD.CDAZIEND"));
        orderBy.ASC(new MtName("PEMOD.CDTIPOLO"));
        edcPEMOD.getValuesBySort(orderBy);
            
        if ((edcPEMOD != null) 
          && (edcPEMOD.getNumRows() > 0)) {

                edcPEMOD.setPosition(-1);
                while (edcPEMOD.hasNext()) {

                   rowPEMOD =  edcPEMOD.nextElement();

                   sCampoCorrente = (String)rowPEMOD.get(new MtName("PEMOD.CDTIPELE"));
                   sAzienda_PEMOD =  (String)rowPEMOD.get(new MtName("PEMOD.CDAZIEND"));
                   sAzienda_PEMOD =  FormattaVarie.pad(1, sAzienda_PEMOD, '0', 4);  // completa a 4 caratteri con zeri

                   // se azienda non specificata o = azienda rich può procede
                   if (sAzienda_PEMOD.equals("0000") || sAzienda_PEMOD.equals(sAzienda_RICH)){       
                     // Only the first accepted row of each element is used; sCampoPrecedente is
                     // updated only for accepted rows, so rows of other companies never block a
                     // later general row.
                     if (!sCampoCorrente.equals(sCampoPrecedente)){
                       sDescrizione = rowPEMOD.get(new MtName("PEMOD.ANDESCRI")).toString().trim();
                       // CDTIPELE must be at least four characters for substring(0,4). "SPET" rows
                       // go to ablDescrFer in sort order and "ISTI" rows go to htDescriIst.
                       if (sCampoCorrente.substring(0,4).equals("SPET")){
                          ablDescrFer.add(sDescrizione);
                       }
                       if (sCampoCorrente.substring(0,4).equals("ISTI")){
                          htDescriIst.put(sCampoCorrente, sDescrizione);
                       }
                       sCampoPrecedente = sCampoCorrente;
                     }
                   }
               }
        }
       
    }

     /**
      * Variant of leggiPEMOD that gets the decodes from the SIGDECO service. Company-specific or
      * "C"-flagged rows override general ones whatever order they arrive in. If the service is not
      * found, no descriptions are loaded.
      */
     protected void leggiPEMOD_NEW(String sTipoTabella, Context cxt) {
        String sCampoCorrente = "";
        String sCampoPersonal = "";
        String sCampoPrecedente = "";
        String sDescrizione = "";
     
        String sAzienda_PEMOD =  "";
        String sAzienda_RICH =  FormattaVarie.pad(1, sAzienda, '0', 4);  // completa a 4 caratteri con zeri
        String sCdLingua = cxt.getContextLang1Ch().getValueString();

        htDescriIst = new Hashtable();
        
        // legge da servizio SIGDECO
        String sPckR = SIGDECOPckR.class.getName();
        ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
    	if(pckr != null)
    	{
    		SIGDECOPckR sigdeco = (SIGDECOPckR)pckr;
        	// The four result columns come back in this order: company, element code,
        	// personalisation flag and description, which are indexes 0 to 3 below.
        	int[] colonne = {sigdeco.CDCODICE,sigdeco.CDCODIC2,sigdeco.CDCODIC3,sigdeco.ANDESCRI};
        	sigdeco.setColonneDaRestituire(colonne);
        	sigdeco.setOrdinamento(sigdeco.CDCODIC2);
        	sigdeco.setLinguaDeco(sCdLingua);
        	// The call passes "0000" and the requested company, and the table type twice; the rows
        	// come back in areaOut.
        	sigdeco.sigdeco("000","PE","MOD",null,"0000",sAzienda_RICH,null,null, null, null, sTipoTabella, sTipoTabella,null);
        	
          if (sigdeco.areaOut.selectCount > 0) {
              for(int i=0; i < sigdeco.areaOut.selectCount; i++) {
            	  sAzienda_PEMOD = sigdeco.areaOut.getStrRispostaAt(i, 0).trim();
	              sCampoCorrente = sigdeco.areaOut.getStrRispostaAt(i, 1).trim();
	              sCampoPersonal =  sigdeco.areaOut.getStrRispostaAt(i, 2).trim();
	              sDescrizione = sigdeco.areaOut.getStrRispostaAt(i, 3).trim();

	              if (sAzienda_PEMOD.equals("0000") || sAzienda_PEMOD.equals(sAzienda_RICH)){       
	                  if (sCampoCorrente.substring(0,4).equals("SPET")){
		            	  // The digits after "SPET" give a 1-based position, so "SPET3" targets
		            	  // index 2. If the list is still too short, the description is appended
		            	  // at the next free index. Otherwise an existing entry is replaced only
		            	  // by a company-specific or "C" row.
		            	  int iPos = FormattaVarie.to_Int(sCampoCorrente.substring(4));
		            	  if (ablDescrFer.size() <= (iPos -1))
		            		  ablDescrFer.add(sDescrizione);
		            	  else if (sAzienda_PEMOD.equals(sAzienda_RICH) || sCampoPersonal.equals("C"))
		            		    ablDescrFer.set(iPos -1, sDescrizione);
		               }
	                  if (sCampoCorrente.substring(0,4).equals("ISTI")){
	                      // The first description for an ISTI code is kept. A later row replaces
	                      // it only when it belongs to the requested company or has flag "C".
	                      if (!htDescriIst.containsKey(sCampoCorrente))
	                    	  htDescriIst.put(sCampoCorrente,sDescrizione);
	                      else if (sAzienda_PEMOD.equals(sAzienda_RICH) || sCampoPersonal.equals("C")) 
                              htDescriIst.put(sCampoCorrente,sDescrizione);
                      }
	              }
              }
          }
      }
      
    }


    /**
      Funz. carica i dati PESOCI per un soggetto-dipendente abilitato all'uso di TIME
    */
     private void caricaDatiDaPESOCI(Context cxt){


         // Defaults to "N", so with no PESOCI row every balance request reads PECEMF only.
         sFlpresen_PESOCI = "N";
         edcPESOCI = DO().bus().mtengine().mtgetsNO_ENV(PESOCI._MTREF,cxt);
         if (edcPESOCI  != null 
          && edcPESOCI .getNumRows() > 0) {
             edcPESOCI .setPosition(-1);
             // Only the first PESOCI row matching the context is used.
             rowPESOCI = edcPESOCI .nextElement();
              // Flag presenza 
             sFlpresen_PESOCI = impostaCheck((String)rowPESOCI .get(new MtName("PESOCI.FLPRESEN")));
              // Flag visione tabelle istituti ferie
             sFlvertim_PESOCI = impostaCheck((String)rowPESOCI .get(new MtName("PESOCI.FLVERTIM")));
         }
         
         // La gestione Mobile non si utilizza quando è disattivata
         //       tramite parametro 502 B8  0000MOBILE_DISATTIVA_MODULO_TIME
         if (sFlpresen_PESOCI.equals("Y")) {
             String sDisattivaXMobile = "";
             // The parameter can disable the module only when presence is "Y". For example
             // FLPRESEN "S" becomes "Y", and a parameter value of "1" then resets it to "N".
             sDisattivaXMobile = DO().bus().js2().getJs2CommandBase().getParameterSYSES502("B8  ","0000","MOBILE_DISATTIVA_MODULO_TIME");
             if (sDisattivaXMobile != null) {
                 sDisattivaXMobile = impostaCheck(sDisattivaXMobile);
                 if (sDisattivaXMobile.equals("Y")) {
                     sFlpresen_PESOCI = "N";
                 }
             }
         }
     }


     // restituisce Y per i valori S, Y, 1 e N per tutti gli altri
     private String impostaCheck(String sValue){
     
         // The comparison is case-sensitive, so "s" or "yes" give "N". The value must not be null,
         // because equals is called on it.
         if (sValue.equals("S") 
          ||  sValue.equals("Y")
          ||  sValue.equals("1")){
             sValue = "Y";          
         } 
         else 
           sValue = "N"; 
           
         return sValue;            
     }
      
       private EntityDATACommand estraiDatiDaPECEMF(Context cxt){        
      
          // Recomputes the validity text from the notification id and reads PECEMF for the pay
          // period, company and employee set by estrazioneDatiFerie.
          sDataValidita   = sIdNotifica.substring(1,9);       // data x età contenitori
          cxt.addContext(new ContextElement(new MtName("PECEMF.CLPERRIF"), sPeriododiPaga));        
          cxt.addContext(new ContextElement(new MtName("PECEMF.CDAZIEND"), sAzienda));
          cxt.addContext(new ContextElement(new MtName("PECEMF.CDDIPEND"), sDipendente));
          
          EntityDATACommand edcEstraz = DO().bus().mtengine().mtgetsNO_ENV(new MtName("PECEMF.CLPERRIF"),cxt);

          return edcEstraz;
    
   }


   // metodo di ricerca x lettura dati da RPASGI (oltre che da PEMOA)
    private EntityDATACommand estraiDatiDaRPASGI(Context cntxCriteria){        
        
        // Removes any PECEMF data from the envelope and the engine first, so the mtgets at the end
        // returns only the rows built here.
        DO().envelope().removeEntityDATA(new MtName("PECEMF.CLPERRIF"));        
        DO().bus().mtengine().removeEntityDATA(new MtName("PECEMF.CLPERRIF"));
        
        EntityDATACommand edcEstr = null;
        String sCdcausal_prec="";
        
        GestioneDate gData = new GestioneDate();  
        // The validity is today's date text from GestioneDate, and the filter keeps RPASGI rows
        // whose CLVALIDI is less than or equal to today as a number.
        sDataValidita   = gData.toTesto();
        
        
        // With no configured containers there is nothing to filter on; null sends the caller on to
        // RPSTFI.
        if (htCodiciIst.size() == 0) 
            return null;
        
        // The clone keeps the RPASGI filter and keys out of the caller's context. Any RPASGI
        // filter already there is replaced rather than combined.
        Context cxtSelect = (Context)cntxCriteria.clone();         
        ContextFilter cFilterRPASGI = cxtSelect.getFilter(new EntityName("RPASGI"));
        if (cFilterRPASGI != null)
            cxtSelect.removeFilter(cFilterRPASGI);         
             
        cFilterRPASGI = costruisciFiltroRPASGI (htCodiciIst, gData.toTesto());
        cxtSelect.addFilter(cFilterRPASGI);
        cxtSelect.addContext(new ContextElement(new MtName("RPASGI.CDAZIEND"), sAzienda));
        cxtSelect.addContext(new ContextElement(new MtName("RPASGI.CDDIPEND"), sDipendente));
        DO().bus().mtengine().removeEntityDATA(new MtName("RPASGI.CDAZIEND"));
        edcRPASGI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPASGI.CDAZIEND"), cxtSelect);   
        if ((edcRPASGI  != null) 
          && (edcRPASGI .getNumRows() > 0)) {                         
               
             // Cause ascending and validity descending put the most recent row of each cause
             // first. Only that row is processed: with CLVALIDI values 300 and 200 for one cause,
             // only the 300 row counts.
             EntityDATAOrderBy orderBy = new EntityDATAOrderBy();            
             orderBy.ASC(new MtName("RPASGI.CDCAUSAL"));
             orderBy.DESC(new MtName("RPASGI.CLVALIDI"));

             edcRPASGI.getValuesBySort(orderBy);
                 
             edcRPASGI.setPosition(-1);               


             while (edcRPASGI.hasNext()) {
                 rowRPASGI = edcRPASGI.nextElement();                 
                 impostaCampi("RPASGI",rowRPASGI);

                 if (!sCdcausal_RPASGI.equals(sCdcausal_prec)) {
                        String sUMCont  = this.determinaUMCont(sCdcausal_RPASGI);                
                        sSaldo_CALCOLATO = this.calcolaSaldo(sCdcausal_RPASGI, sUMCont);
                       
                        // The caller's context, not the clone, is passed on, so the PECEMF key
                        // elements written there stay in cntxCriteria.
                        popolaEnvelopePECEMF_DA_RPASGI(cntxCriteria);
                        sCdcausal_prec = sCdcausal_RPASGI;
                     }   
                          
                
             }
             
         }
         // Returns every PECEMF row now in the envelope; the null argument applies no context
         // filter.
         edcEstr = DO().envelope().mtgets(new MtName("PECEMF.CLPERRIF"), null);
         return edcEstr;
        
    }
    /**
     * Writes one RPASGI cause into the PECEMF columns of the institute configured for it: residuo
     * a.p. goes to IMFERAP, spettanza to IMFEMAT, godute to IMFEGOD and the computed saldo to
     * IMFEREM, while IMFESPE and IMFERES are set to "0".
     */
    private void popolaEnvelopePECEMF_DA_RPASGI(Context cxtSelect){
    
        Enumeration en = htCodiciIst.keys();
        String sConte = sCdcausal_RPASGI;
        String sDecor = sClvalidi_RPASGI;
        String sSpet = "" + dSpettanz_RPASGI;
        String sRett = "" + dRettific_RPASGI; 
        String sResidui = "" + dResidapr_RPASGI;
        String sRid = "" + dRiduzion_RPASGI;
        String sGoduto = "" + dUsufruit_RPASGI;
        String sRettg = "" + dRettusuf_RPASGI; 
        String sSaldo = sSaldo_CALCOLATO;
        String sUMCont="";
        
        int i = 0;
        while (en.hasMoreElements()) {
            String sIdElem = (String)en.nextElement();
            // Finds the PEMOA element whose container prefix equals the current cause. Hashtable
            // enumeration has no fixed order, so if two elements share a container, either one may
            // be picked.
            String sIdCont = ((String)htCodiciIst.get(sIdElem)).substring(0,3);
            if (!sIdCont.equals(sConte)) {
                i++;
                continue;
            }
            // The column is the last character of the element key, so "ISTI02" writes the PECEMF
            // fields ending in 2 and takes its description from htDescriIst under "ISTI02".
            int iCol = FormattaVarie.to_Int(sIdElem.substring(sIdElem.length()-1));
            sMtName_ADISTI0  = "PECEMF.ADISTI0"+iCol;
            sMtName_IMFERAP = "PECEMF.IMFERAP"+iCol;
            sMtName_IMFESPE = "PECEMF.IMFESPE"+iCol;
            sMtName_IMFEGOD = "PECEMF.IMFEGOD"+iCol;
            sMtName_IMFERES = "PECEMF.IMFERES"+iCol;
            sMtName_IMFEMAT = "PECEMF.IMFEMAT"+iCol;
            sMtName_IMFEREM = "PECEMF.IMFEREM"+iCol;
            sKeyElem_PEMOA = "ISTI0"+iCol;
            // The unit character is swapped for a caption: "O" uses MOBILE caption 151 and
            // anything else caption 150. The caption is appended to the description in brackets.
            sUMCont = ((String)htCodiciIst.get(sIdElem)).substring(3);
            // descrizione dell'UM contenitore (ore / altro)
            if (sUMCont.equals("O")) 
                sUMCont = DO().bus().getCaption(ModulesInfo.MOBILE, 151, cxtSelect);
            else
                sUMCont = DO().bus().getCaption(ModulesInfo.MOBILE, 150, cxtSelect);
            break;
        }
        String sDsIstituto = (String)htDescriIst.get(sKeyElem_PEMOA);

        // DS Istituto + UM
        sDsIstituto = sDsIstituto + " (" + sUMCont +")";

        
        // chiave
        cxtSelect.addContext(new ContextElement(new MtName("PECEMF.CDAZIEND"), sAzienda));
        cxtSelect.addContext(new ContextElement(new MtName("PECEMF.CDDIPEND"), sDipendente));
        cxtSelect.addContext(new ContextElement(new MtName("PECEMF.CLPERRIF"), sPeriododiPaga));


        // CDCODFIS is written blank so the synthetic PECEMF row carries the field.
        DO().envelope().mtset(new MtName("PECEMF.CDCODFIS"), cxtSelect,"");
        
        DO().envelope().mtset(new MtName(sMtName_ADISTI0), cxtSelect, sDsIstituto);         
        
        DO().envelope().mtset(new MtName(sMtName_IMFERAP), cxtSelect, sResidui);
        DO().envelope().mtset(new MtName(sMtName_IMFESPE), cxtSelect, "0");
        DO().envelope().mtset(new MtName(sMtName_IMFEGOD), cxtSelect, sGoduto);
        DO().envelope().mtset(new MtName(sMtName_IMFERES), cxtSelect, "0");
        DO().envelope().mtset(new MtName(sMtName_IMFEMAT), cxtSelect, sSpet);
        DO().envelope().mtset(new MtName(sMtName_IMFEREM), cxtSelect,sSaldo);
    
    }
    
    
    /**
     * Returns the unit character of the first element found whose container equals sContenitore.
     * If none matches, it returns the unit of the last element enumerated, or "" when the map is
     * empty.
     */
    private String determinaUMCont(String sContenitore) {
        String sIdElem="";        
        String sIdCont = "";
        String sUMCont ="";
        Enumeration en = htCodiciIst.keys();
        int i = 0;
        while (en.hasMoreElements()) {
            sIdElem = (String)en.nextElement();
            sIdCont = ((String)htCodiciIst.get(sIdElem)).substring(0,3);
            sUMCont = ((String)htCodiciIst.get(sIdElem)).substring(3);
            if (sIdCont.equals(sContenitore))
                return sUMCont;
            i++;
        }
        
        return sUMCont;
    }
    
   
    /**
     * saldo = spettanza + rettifica spettanza + residuo a.p. − riduzione − (goduto + rettifica
     * goduto). For unit "O" the amounts are in hours.minutes and are converted to minutes first;
     * for example 8.30 + 1.45 − 2.15 gives 510 + 105 − 135 = 480 minutes, returned as "8.00".
     */
    private String calcolaSaldo(String sContenitore, String sUMContenitore) {
       float fSpettanza = 0;
       float fRettSpettanza = 0;
       float fResidui = 0;
       float fGoduto = 0;
       float fRettGoduto = 0;
       float fRiduzione = 0;
           
       // The text fields are parsed again as floats. impostaCampi has already parsed them as
       // doubles, so non-numeric text fails there first.
       fSpettanza = Float.parseFloat(sSpettanz_RPASGI.trim());
       fRettSpettanza = Float.parseFloat(sRettific_RPASGI.trim());
       fGoduto = Float.parseFloat(sUsufruit_RPASGI.trim());
       fRettGoduto = Float.parseFloat(sRettusuf_RPASGI.trim());
       fRiduzione = Float.parseFloat(sRiduzion_RPASGI.trim());
       fResidui = Float.parseFloat(sResidapr_RPASGI.trim());
       float fSaldo=0;

       if (sUMContenitore.equals("O")) {
           // For hours, a spettanza above 9999 skips the arithmetic and the saldo is fixed at 9999
           // minutes, which convertiInTempo returns as "166.39".
           if (fSpettanza <= 9999) {
   
           fSpettanza = convertiInMinuti(Float.toString(fSpettanza));
           fRettSpettanza = convertiInMinuti(Float.toString(fRettSpettanza));
           fGoduto = convertiInMinuti(Float.toString(fGoduto));
           fRettGoduto = convertiInMinuti(Float.toString(fRettGoduto));
           fRiduzione = convertiInMinuti(Float.toString(fRiduzione));
           fResidui = convertiInMinuti(Float.toString(fResidui));
       
           fSaldo = ((fSpettanza + fRettSpettanza + fResidui) - fRiduzione) - ((fGoduto + fRettGoduto));
           }
           else {
                fSaldo = 9999;
           }
       }
       else {
            fSaldo = ((fSpettanza + fRettSpettanza + fResidui) - fRiduzione) - ((fGoduto + fRettGoduto));
       }

       
       // Other units are rounded to two decimals. For hours this rounded text is replaced by the
       // h.mm form.
       String sSaldo =  "" + ESipertDouble.numeroArrotondato(Double.parseDouble(""+fSaldo),2);
       if (sUMContenitore.equals("O")) {
            sSaldo = convertiInTempo(fSaldo);

       }
        
       return sSaldo;       
        
    }
    
    
    /**
     * Returns the first result column, trimmed, from SIGETAT for the container, or "?" when the
     * service is missing or returns no rows. Callers leave "?" containers out of htCodiciIst.
     */
    protected String getUMContenitore(String cont){
            
		 String sUM_Cont = "?";

		 String sPckR = SIGETATPckR.class.getName();
		 ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
		 if(pckr != null) {
			 sigetat = (SIGETATPckR)pckr;
             String sPosizioni991 = "32-32";
             sigetat.sigetat("000", "PR", "991", null, cont, cont, sPosizioni991);
             if (sigetat.areaOut.selectCount > 0)
                 sUM_Cont = sigetat.areaOut.getStrRispostaAt(0, 0).trim();
         }
         return sUM_Cont;
     }

       
    /**
     * Joins the container codes with commas and drops the leading comma: values "AAAO" and "BBBG"
     * give "AAA,BBB", used as a list match on CDCAUSAL and combined with CLVALIDI ≤ the period as
     * a number. The map must not be empty, since substring(1) needs a leading comma; both callers
     * check its size first.
     */
    private ContextFilter costruisciFiltroRPASGI(Hashtable htCodiciIst, String sPeriodo){
        ContextFilterElement cfe;
        ContextFilter cFilter_local;
        
        String sFiltroIN ="";
        Enumeration en = htCodiciIst.keys();
        int i = 0;
        while (en.hasMoreElements()) {
            String sIdElem = (String)en.nextElement();
            
            String sIdCont = ((String)htCodiciIst.get(sIdElem)).substring(0,3);
            sFiltroIN = sFiltroIN + ","+sIdCont;            
            i++;
        }
        
        cfe = new ContextFilterElement(new MtName("RPASGI.CLVALIDI"), "<=", FormattaVarie.to_Int(sPeriodo));
        cFilter_local = new ContextFilter(new EntityName("RPASGI"), cfe);
        // The list element is built with the RPASGI entity returned by exist for CDCAUSAL.
        Entity rpasgi_E = DO().bus().mtengine().exist(new MtName("RPASGI.CDCAUSAL"));
        cfe = new ContextFilterElement(rpasgi_E, new MtName("RPASGI.CDCAUSAL"), sFiltroIN.substring(1));
        cFilter_local.AND(cfe);
        
        return cFilter_local;
    }
    
    

     /**
      * Builds synthetic PECEMF rows from the RPSTFI summary rows. A row is used only when its
      * CDRIGAXX matches a PEMOA parameter row, whose column numbers pick which CDCELL cells hold
      * the residuo, spettanza, goduto and saldo.
      */
     private EntityDATACommand estraiDatiDaRPSTFI(Context cxt){        

       DO().envelope().removeEntityDATA(new MtName("PECEMF.CLPERRIF"));        
       DO().bus().mtengine().removeEntityDATA(new MtName("PECEMF.CLPERRIF"));

       EntityDATACommand edcEstr = null;
       String sCdcausal_prec="";

       GestioneDate gData = new GestioneDate();  
       sDataValidita   = gData.toTesto();
                      
       // The early exit checks htCodiciIst, while the row matching below uses abl_ParRPSTFI;
       // leggiPEMOA fills both lists in the same loop.
       if (htCodiciIst.size() == 0)
           return null; 

       Context cxtSelect = (Context)cxt.clone(); 
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDAZIEND"), sAzienda));
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDDIPEND"), sDipendente));


       DO().bus().mtengine().removeEntityDATA(new MtName("RPSTFI.CDAZIEND"));

       edcRPSTFI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPSTFI.CDAZIEND"), cxtSelect);   
 

       if ((edcRPSTFI != null) 
        && (edcRPSTFI.getNumRows() > 0)) {

                boolean bFoundParam = false;  
                
                edcRPSTFI.setPosition(-1);
                while (edcRPSTFI.hasNext()) {
                   rowRPSTFI = edcRPSTFI.nextElement(); 

                   sCdrigaxx_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDRIGAXX"));

                 // ricercaParametriPEMOA also loads the column fields used in the four reads
                 // below, so the call must come before them.
                 if (!ricercaParametriPEMOA(sCdrigaxx_RPSTFI))
                    continue;                      

                // Column suffixes are 2 digits after padding, so a PEMOA column "3" reads
                // RPSTFI.CDCELL03. A null cell counts as "0".
                sSpettanze_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColspett_PEMOA));
                if (sSpettanze_RPSTFI == null)
                    sSpettanze_RPSTFI = "0";
                sResiduo_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColresid_PEMOA));
                if (sResiduo_RPSTFI == null)
                    sResiduo_RPSTFI = "0";
                sGoduto_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColfruit_PEMOA));
                if (sGoduto_RPSTFI == null)
                    sGoduto_RPSTFI = "0";
                sSaldo_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColsaldo_PEMOA));
                if (sSaldo_RPSTFI == null)
                    sSaldo_RPSTFI = "0";
                

                dSpettanz_RPSTFI = 0 + Double.parseDouble(sSpettanze_RPSTFI);
                dResiduo_RPSTFI = 0 + Double.parseDouble(sResiduo_RPSTFI);
                dUsufruit_RPSTFI = 0 + Double.parseDouble(sGoduto_RPSTFI);
                dSaldo_RPSTFI  = 0 + Double.parseDouble(sSaldo_RPSTFI);

                // The caller's context gets the PECEMF key elements, as in the RPASGI variant.
                popolaEnvelopePECEMF_DA_RPSTFI(cxt);

                }

           }     

           edcEstr = DO().envelope().mtgets(new MtName("PECEMF.CLPERRIF"), null);
           return edcEstr;
      

    }



     // ricerca parametri PEMOA x riga RPSTFI
     private boolean ricercaParametriPEMOA(String sCdrigaxx_RPSTFI) {

                // Linear scan of the classic parameter lists. Row numbers are compared as
                // integers, so "5" and "05" match. The first matching list sets the element,
                // institute and four column fields, and true is returned; with no match those
                // fields keep their previous values.
                int iEl = 0;        
                  
                while (iEl < abl_ParRPSTFI.size()) {
                     
                     abl_Elem = (ArrayList)abl_ParRPSTFI.get(iEl); 
                     sRigistit_PEMOA = (String)abl_Elem.get(6);
                     int iRigistit_PEMOA = FormattaVarie.to_Int(sRigistit_PEMOA);
                     int iCdrigaxx_RPSTFI = FormattaVarie.to_Int(sCdrigaxx_RPSTFI);                        
                     if (iRigistit_PEMOA != iCdrigaxx_RPSTFI) {
                        iEl++;
                        continue;
                     }

                     sCdtipele_PEMOA = (String)abl_Elem.get(0);
                     sIstituto_PEMOA = (String)abl_Elem.get(1);
                     sColresid_PEMOA = (String)abl_Elem.get(2);
                     sColspett_PEMOA = (String)abl_Elem.get(3);
                     sColfruit_PEMOA = (String)abl_Elem.get(4);
                     sColsaldo_PEMOA = (String)abl_Elem.get(5);
                     return true;
                }                     
                
                return false;

     }
    
     /**
      * Same column mapping as the RPASGI writer, but the saldo is the stored RPSTFI cell, not
      * computed, and no unit caption is added to the description.
      */
     private void popolaEnvelopePECEMF_DA_RPSTFI (Context cxtP){
    
        
        String sSpet = "" + dSpettanz_RPSTFI;
        String sResidui = "" + dResiduo_RPSTFI;
        String sGoduto = "" + dUsufruit_RPSTFI;
        String sSaldo = "" + dSaldo_RPSTFI;
        
            // The PECEMF column is the last character of the PEMOA element code loaded by
            // ricercaParametriPEMOA.
            int iCol = FormattaVarie.to_Int(sCdtipele_PEMOA.substring(sCdtipele_PEMOA.length()-1));
            sMtName_ADISTI0  = "PECEMF.ADISTI0"+iCol;
            sMtName_IMFERAP = "PECEMF.IMFERAP"+iCol;
            sMtName_IMFESPE = "PECEMF.IMFESPE"+iCol;
            sMtName_IMFEGOD = "PECEMF.IMFEGOD"+iCol;
            sMtName_IMFERES = "PECEMF.IMFERES"+iCol;
            sMtName_IMFEMAT = "PECEMF.IMFEMAT"+iCol;
            sMtName_IMFEREM = "PECEMF.IMFEREM"+iCol;
            sKeyElem_PEMOA = "ISTI0"+iCol;

        
        String sDsIstituto = (String)htDescriIst.get(sKeyElem_PEMOA);

        
        // chiave
        cxtP.addContext(new ContextElement(new MtName("PECEMF.CDAZIEND"), sAzienda));
        cxtP.addContext(new ContextElement(new MtName("PECEMF.CDDIPEND"), sDipendente));
        cxtP.addContext(new ContextElement(new MtName("PECEMF.CLPERRIF"), sPeriododiPaga));

        DO().envelope().mtset(new MtName("PECEMF.CDCODFIS"), cxtP,"");

        DO().envelope().mtset(new MtName(sMtName_ADISTI0), cxtP, sDsIstituto);                 


        DO().envelope().mtset(new MtName(sMtName_IMFERAP), cxtP, sResidui);
        DO().envelope().mtset(new MtName(sMtName_IMFESPE), cxtP, "0");
        DO().envelope().mtset(new MtName(sMtName_IMFEGOD), cxtP, sGoduto);
        DO().envelope().mtset(new MtName(sMtName_IMFERES), cxtP, "0");
        DO().envelope().mtset(new MtName(sMtName_IMFEMAT), cxtP, sSpet);
        DO().envelope().mtset(new MtName(sMtName_IMFEREM), cxtP,sSaldo);
       
    }
    
    

        
    /**
     * Copies one row of the named entity into the matching instance fields. Names other than
     * PEMOA, RPASGI and RPSTFI change nothing.
     */
    private void impostaCampi(String sID_Entity, EntityDATArow row){

        if (sID_Entity.equals("PEMOA")){
           sCdaziend_PEMOA = (String)row.get(new MtName("PEMOA.CDAZIEND"));     
           sCdtipele_PEMOA = (String)row.get(new MtName("PEMOA.CDTIPELE"));       
           sCdstanda_PEMOA = (String)row.get(new MtName("PEMOA.CDSTANDA"));                        
           sIstituto_PEMOA = (String)row.get(new MtName("PEMOA.ISTITUTO"));   
           sColresid_PEMOA = (String)row.get(new MtName("PEMOA.COLRESID"));   
           sColspett_PEMOA = (String)row.get(new MtName("PEMOA.COLSPETT"));   
           sColfruit_PEMOA = (String)row.get(new MtName("PEMOA.COLFRUIT"));   
           sColsaldo_PEMOA = (String)row.get(new MtName("PEMOA.COLSALDO"));
           sRigistit_PEMOA = (String)row.get(new MtName("PEMOA.RIGISTIT"));  
           // padding a 2 caratteri colonna
           sColresid_PEMOA = FormattaVarie.pad(1, sColresid_PEMOA, '0', 2);  
           sColspett_PEMOA = FormattaVarie.pad(1, sColspett_PEMOA, '0', 2); 
           sColfruit_PEMOA = FormattaVarie.pad(1, sColfruit_PEMOA, '0', 2); 
           sColsaldo_PEMOA = FormattaVarie.pad(1, sColsaldo_PEMOA, '0', 2); 
           sRigistit_PEMOA = FormattaVarie.pad(1, sRigistit_PEMOA, '0', 2);
           
           sFlparinv_PEMOA = "N";
           // i campi dei parametri inventari sono letti solo se presenti in PEMOA
           Entity entity = DO().bus().mtengine().exist(new MtName("PEMOA.FLPARINV"));
           if (entity != null) {
               sFlparinv_PEMOA = impostaCheck((String)row.get(new MtName("PEMOA.FLPARINV")));
                   sColistit_PEMOA = (String)row.get(new MtName("PEMOA.COLISTIT"));  
                   sAndescri_PEMOA = (String)row.get(new MtName("PEMOA.ANDESIST"));  
                   sRigresap_PEMOA = (String)row.get(new MtName("PEMOA.RIGRESAP"));                               
                   sRigspett_PEMOA = (String)row.get(new MtName("PEMOA.RIGSPETT"));
                   sRigmatur_PEMOA = (String)row.get(new MtName("PEMOA.RIGMATUR"));
                   sRigfruit_PEMOA = (String)row.get(new MtName("PEMOA.RIGFRUIT"));
                   sRigresid_PEMOA = (String)row.get(new MtName("PEMOA.RIGRESID"));
                   sRigsaldo_PEMOA = (String)row.get(new MtName("PEMOA.RIGSALDO"));
                   sRigrtspe_PEMOA = (String)row.get(new MtName("PEMOA.RIGRTSPE"));
                   sRigrtfru_PEMOA = (String)row.get(new MtName("PEMOA.RIGRTFRU"));
                   sRigriduz_PEMOA = (String)row.get(new MtName("PEMOA.RIGRIDUZ"));
                   
                   // padding a 2 caratteri colonna
                   sColistit_PEMOA = FormattaVarie.pad(1, sColistit_PEMOA, '0', 2);
                   sRigresap_PEMOA = FormattaVarie.pad(1, sRigresap_PEMOA, '0', 2);
                   sRigspett_PEMOA = FormattaVarie.pad(1, sRigspett_PEMOA, '0', 2);
                   sRigmatur_PEMOA = FormattaVarie.pad(1, sRigmatur_PEMOA, '0', 2);
                   sRigfruit_PEMOA = FormattaVarie.pad(1, sRigfruit_PEMOA, '0', 2);
                   sRigresid_PEMOA = FormattaVarie.pad(1, sRigresid_PEMOA, '0', 2);
                   sRigsaldo_PEMOA = FormattaVarie.pad(1, sRigsaldo_PEMOA, '0', 2);
                   sRigrtspe_PEMOA = FormattaVarie.pad(1, sRigrtspe_PEMOA, '0', 2);
                   sRigrtfru_PEMOA = FormattaVarie.pad(1, sRigrtfru_PEMOA, '0', 2);
                   sRigriduz_PEMOA = FormattaVarie.pad(1, sRigriduz_PEMOA, '0', 2);
           }
        }
        else
        if (sID_Entity.equals("RPASGI")){
           sCdaziend_RPASGI = (String)row.get(new MtName("RPASGI.CDAZIEND"));     
           sCddipend_RPASGI = (String)row.get(new MtName("RPASGI.CDDIPEND"));     
           sCdcausal_RPASGI = (String)row.get(new MtName("RPASGI.CDCAUSAL"));
           sClvalidi_RPASGI = (String)row.get(new MtName("RPASGI.CLVALIDI"));
           sSpettanz_RPASGI = (String)row.get(new MtName("RPASGI.SPETTANZ"));
           sRettific_RPASGI = (String)row.get(new MtName("RPASGI.RETTIFIC"));
           sUsufruit_RPASGI = (String)row.get(new MtName("RPASGI.USUFRUIT"));
           sRettusuf_RPASGI = (String)row.get(new MtName("RPASGI.RETTUSUF"));
           sRiduzion_RPASGI = (String)row.get(new MtName("RPASGI.RIDUZION"));
           sResidapr_RPASGI = (String)row.get(new MtName("RPASGI.RESIDAPR"));
           sUseridxx_RPASGI = (String)row.get(new MtName("RPASGI.USERIDXX"));
           sClmodifi_RPASGI = (String)row.get(new MtName("RPASGI.CLMODIFI"));

           // The amounts are parsed here, so an RPASGI amount that is null or not a number stops
           // processing of that row's cause.
           dSpettanz_RPASGI = 0 + Double.parseDouble(sSpettanz_RPASGI);
           dRettific_RPASGI = 0 + Double.parseDouble(sRettific_RPASGI);
           dUsufruit_RPASGI = 0 + Double.parseDouble(sUsufruit_RPASGI);
           dRettusuf_RPASGI = 0 + Double.parseDouble(sRettusuf_RPASGI);
           dRiduzion_RPASGI = 0 + Double.parseDouble(sRiduzion_RPASGI);
           dResidapr_RPASGI = 0 + Double.parseDouble(sResidapr_RPASGI);
        }
        else
        if (sID_Entity.equals("RPSTFI")){
           sCdrigaxx_RPSTFI = (String)row.get(new MtName("RPSTFI.CDRIGAXX"));
           sCdaziend_RPSTFI = (String)row.get(new MtName("RPSTFI.CDAZIEND"));
           sCddipend_RPSTFI = (String)row.get(new MtName("RPSTFI.CDDIPEND"));
           sCdlingua_RPSTFI = (String)row.get(new MtName("RPSTFI.CDLINGUA"));
           sCdrigaxx_RPSTFI = (String)row.get(new MtName("RPSTFI.CDRIGAXX"));          
           sDesrigax_RPSTFI = (String)row.get(new MtName("RPSTFI.DESRIGAX"));          
           sCdcell01_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL01"));          
           sCdcell02_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL02"));          
           sCdcell03_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL03"));          
           sCdcell04_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL04"));          
           sCdcell05_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL05"));          
           sCdcell06_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL06"));          
           sCdcell07_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL07"));          
           sCdcell08_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL08"));          
           sCdcell09_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL09"));          
           sCdcell10_RPSTFI = (String)row.get(new MtName("RPSTFI.CDCELL10"));          
           sClultagg_RPSTFI = (String)row.get(new MtName("RPSTFI.CLULTAGG"));          
        }

    }            
    
    
   /**
    * Rebuilds htCodiciIst and abl_ParRPSTFI from PEMOA. With the same sort and company rule as
    * leggiPEMOD, only the first accepted row per element is used. Each accepted row always adds a
    * parameter list, but it enters htCodiciIst only when its container has a known unit.
    */
   protected void leggiPEMOA(Context cxt) {
          
        htCodiciIst = new Hashtable();
        abl_ParRPSTFI = new ArrayList();

        String sCdtipele="";
        String sCdtipele_prec="";
        String sIstituto="";
        String sUMContenitore = "";               
        String sAzienda_RICH =  FormattaVarie.pad(1, sAzienda, '0', 4);  // completa a 4 caratteri con zeri       

        edcPEMOA = DO().bus().mtengine().mtgetsNO_ENV(new MtName("PEMOA.CDTIPELE"),cxt);       
        EntityDATAOrderBy orderBy = new EntityDATAOrderBy();
        orderBy.ASC(new MtName("PEMOA.CDTIPELE"));
        orderBy.DESC(new MtName("PEMOA.CDAZIEND"));
        orderBy.ASC(new MtName("PEMOA.CDSTANDA"));

        edcPEMOA.getValuesBySort(orderBy);

            
        if ((edcPEMOA != null) 
          && (edcPEMOA.getNumRows() > 0)) {

                edcPEMOA.setPosition(-1);
                while (edcPEMOA.hasNext()) {

                   rowPEMOA =  edcPEMOA.nextElement();
                   impostaCampi("PEMOA",rowPEMOA);
                   sCdaziend_PEMOA =  FormattaVarie.pad(1, sCdaziend_PEMOA, '0', 4);  // completa a 4 caratteri con zeri
                   
                   // se azienda non specificata o = azienda rich può procede
                   if ((sCdaziend_PEMOA.equals("0000") || sCdaziend_PEMOA.equals(sAzienda_RICH)) && (!sCdtipele_PEMOA.equals(sCdtipele_prec))){       

                        // Alimentazione parametri per aggiornamento saldi
                       abl_Elem = new ArrayList();
                       abl_Elem.add(sCdtipele_PEMOA); //  0
                       abl_Elem.add(sIstituto_PEMOA); //  1
                       abl_Elem.add(sColresid_PEMOA); //  2 - gli indici rappresentano le posizioni lette
                       abl_Elem.add(sColspett_PEMOA); //  3 - in ricercaParametriPEMOA
                       abl_Elem.add(sColfruit_PEMOA); //  4
                       abl_Elem.add(sColsaldo_PEMOA); //  5                    
                       abl_Elem.add(sRigistit_PEMOA); //  6
                       abl_ParRPSTFI.add(abl_Elem);                   
                    
                       // The institute code is padded to three characters with spaces, so the
                       // container part of each htCodiciIst value always has length 3 for
                       // substring(0,3).
                       sIstituto_PEMOA = FormattaVarie.allungaStringaConSpazi(sIstituto_PEMOA.trim(), 3); 
                       sUMContenitore = this.getUMContenitore(sIstituto_PEMOA);
                       if (!sUMContenitore.equals("?")) {
                            sUMContenitore = FormattaVarie.allungaStringaConSpazi(sUMContenitore, 1);
                            htCodiciIst.put( sCdtipele_PEMOA, sIstituto_PEMOA+sUMContenitore);
                       }
                       sCdtipele_prec = sCdtipele_PEMOA;
                   }
               }
        }

    }

    
     /**
      * Turns h.mm or h,mm text into minutes. Only the first two digits after the separator count,
      * and a "0" is appended so a single digit is read as tens: "8.3" is 8×60 + 30 = 510 and "8"
      * is 480. A "-" anywhere makes the result negative, so "-1.3" gives −90.
      */
     private float convertiInMinuti(String sTempo) {
           float fvalore = 0;
           float fMM     = 0;
           float fHH     = 0;
           boolean bNegativo = false;
        
           if (sTempo.indexOf("-") != -1) {
               bNegativo = true;
           }

           if (sTempo.indexOf(",") != -1) {
               fHH = Float.parseFloat(sTempo.substring(0, sTempo.indexOf(",")));

               String sMin = sTempo.substring((sTempo.indexOf(",") + 1));
               sMin = sMin + "0";
               fMM = Float.parseFloat(sMin.substring(0, 2));
           }
            else if (sTempo.indexOf(".") != -1) {
                fHH = Float.parseFloat(sTempo.substring(0, sTempo.indexOf(".")));
               
            
                    String sMin = sTempo.substring((sTempo.indexOf(".") + 1));
                    sMin = sMin + "0";
                    fMM = Float.parseFloat(sMin.substring(0, 2));
             }
            else {
               fHH = Float.parseFloat(sTempo);
            }
           
           // The absolute hours and minutes are added and the sign is applied afterwards, because
           // the hours part already carries the minus sign when it is parsed.
           String sValore = "" + (Math.abs((fHH * 60)) + Math.abs(fMM));
           fvalore = Float.parseFloat(sValore);
           if (bNegativo) 
               fvalore = fvalore * -1;
           return fvalore;            
        
    }
    

    /**
     * Turns minutes back into h.mm. The value is truncated to whole minutes, split by 60, and the
     * minutes are padded to two digits, so 125 gives "2.05" and −90 gives "-1.30".
     */
    private String convertiInTempo(float fMinuti) {
        String sValore = "";
        boolean bNegativo = false;
        int iHH        = 0;
        int iMM        = 0;
        
        sValore = "" + fMinuti;
        if (sValore.indexOf("-") != -1) {
            bNegativo = true;
            fMinuti = -fMinuti;
        }        
        

        // calcola ore e minuti
        iHH =  (int)fMinuti / 60;
        iMM  = ((int)fMinuti % 60);
        
        // ricompone 1 stringa
        
        String sMin = "" + iMM;
        if (sMin.length() == 1)
            sMin = "0" + sMin;
        sValore = iHH+"."+sMin;                

        if (bNegativo)
            sValore = "-" + sValore;
            
        return sValore;
    }
    



    
    /**
     * Serves getSaldoIstituti. It loads descriptions and labels, reads the presence flag, then
     * fills B8MBTS and B8MBDT from the first source that yields data. If none does, warning 999999
     * is raised and the method returns without sorting.
     */
    protected void estrazSaldoIstituti(Context cxt) {

           // determina tipo tabella caption descrizione istituti
           sTipoTabella = "F";
           leggiPEMOD_NEW(sTipoTabella, cxt);
           // Labels must be set before any extractor runs, because popolaDTPerBean copies them
           // into every DESVALnn field.
           impostaLabelcolonne(cxt,ablDescrFer);

           EntityDATAOrderBy orderBy = new EntityDATAOrderBy();
           orderBy.ASC(new MtName("B8MBDT.IDISTIT"));

           // Verifica se l'utente può veder gli istituti presenza
           caricaDatiDaPESOCI(cxt);

           // Without a reference date, today's date text is used. The pay period is the first six
           // characters, so the reference must be at least six characters long.
           if (sDataRiferimento.equals("")) {
               GestioneDate gData = new GestioneDate();  
               sDataRiferimento   = gData.toTesto();
           }
           sDataValidita   = sDataRiferimento;
           sPeriododiPaga = sDataRiferimento.substring(0,6);
           boolean bExtract=false;
           
           // Presence "N" reads PECEMF only. Otherwise RPASGI is tried first, then RPSTFI in the
           // inventory or classic layout depending on bIsParamInv, then PECEMF.
           if (sFlpresen_PESOCI.equals("N")) {
                 bExtract = estraiDaPECEMF(cxt);
                 
                 if (!bExtract) {
                    BHWarning wrnWarning = new BHWarning(999999);
                    wrnWarning.addRowTextDebug("Nessun Istituto presente per la richiesta ");
                    DO().bus().warningSet(wrnWarning);
                    return;
                 }
                 
                 // The header and detail rows are read back from the envelope, and the details are
                 // sorted by IDISTIT so the client receives institutes in code order.
                 edcB8MBTS = DO().envelope().mtgets(new MtName("B8MBTS.ID"), null);
                 edcB8MBDT = DO().envelope().mtgets(new MtName("B8MBDT.ID"), null);
                 edcB8MBDT.getValuesBySort(orderBy);
                 
                 DO().bus().doTraceEnv("V20140730");              
                 return;
           }
           leggiPEMOA_NEW(cxt);
           bExtract = estraiDaRPASGI(cxt);
           if (!bExtract) {
              if (bIsParamInv)
                  bExtract = estraiDaRPSTFI_INV(cxt);
              else
                  bExtract = estraiDaRPSTFI(cxt); 
              if (!bExtract) {
                    bExtract = estraiDaPECEMF(cxt);
              
                    if (!bExtract) {
                       BHWarning wrnWarning = new BHWarning(999999);
                       wrnWarning.addRowTextDebug("Nessun Istituto presente per la richiesta ");
                       DO().bus().warningSet(wrnWarning);
                       return;
                    }
              }
           }          
           edcB8MBTS = DO().envelope().mtgets(new MtName("B8MBTS.ID"), null);
           edcB8MBDT = DO().envelope().mtgets(new MtName("B8MBDT.ID"), null);
           edcB8MBDT.getValuesBySort(orderBy);
           
           DO().bus().doTraceEnv("V20141021");              

    }        
        
    /**
     * Sets the nine column labels to MOBILE captions 161 to 169, then replaces them in order with
     * the PEMOD "SPET" descriptions. With three descriptions only the first three labels change;
     * entries beyond the ninth are ignored.
     */
    private void impostaLabelcolonne(Context cxt, AbstractList ablDescrFer) {

        // caption predefinite per le descrizioni
        sLabel_ResiduoAP = DO().bus().getCaption(ModulesInfo.MOBILE, 161, cxt);
        sLabel_Spettanti = DO().bus().getCaption(ModulesInfo.MOBILE, 162, cxt);
        sLabel_Maturate  = DO().bus().getCaption(ModulesInfo.MOBILE, 163, cxt);
        sLabel_Godute    = DO().bus().getCaption(ModulesInfo.MOBILE, 164, cxt);
        sLabel_Residuo   = DO().bus().getCaption(ModulesInfo.MOBILE, 165, cxt);
        sLabel_Saldo     = DO().bus().getCaption(ModulesInfo.MOBILE, 166, cxt);
        sLabel_RettSpet  = DO().bus().getCaption(ModulesInfo.MOBILE, 167, cxt); 
        sLabel_RettGod   = DO().bus().getCaption(ModulesInfo.MOBILE, 168, cxt); 
        sLabel_Riduz     = DO().bus().getCaption(ModulesInfo.MOBILE, 169, cxt);
        

        if (ablDescrFer == null || ablDescrFer.size() == 0)
            return;
            
        for (int iPos=0; iPos < ablDescrFer.size(); iPos++) {
            switch (iPos) {
               case 0: sLabel_ResiduoAP = (String)ablDescrFer.get(iPos); break;
               case 1: sLabel_Spettanti = (String)ablDescrFer.get(iPos); break;
               case 2: sLabel_Maturate  = (String)ablDescrFer.get(iPos); break;
               case 3: sLabel_Godute    = (String)ablDescrFer.get(iPos); break;
               case 4: sLabel_Residuo   = (String)ablDescrFer.get(iPos); break;
               case 5: sLabel_Saldo     = (String)ablDescrFer.get(iPos); break;
               case 6: sLabel_RettSpet  = (String)ablDescrFer.get(iPos); break;
               case 7: sLabel_RettGod   = (String)ablDescrFer.get(iPos); break;
               case 8: sLabel_Riduz     = (String)ablDescrFer.get(iPos); break;
            }
        }
    
    }
     
    /**
     * Reads all PECEMF rows of the employee with the newest CLPERRIF first and uses the first one
     * whose period is at least six characters long and has a month part (characters 4 and 5) not
     * above 12; a period ending in "13" is skipped. Up to four institutes become B8MBDT rows.
     */
    private boolean estraiDaPECEMF(Context cxt) {

        String sNumCmp  = "";
        String sIdIstituto = "";
        String sDsIstituto = "";
        
        String sMtNamePECEMF_ADIST = "PECEMF.ADIST0";
        String sMtNamePECEMF_FERAP = "PECEMF.IMFERAP";
        String sMtNamePECEMF_FESPE = "PECEMF.IMFESPE";
        String sMtNamePECEMF_FEMAT = "PECEMF.IMFEMAT";
        String sMtNamePECEMF_FEGOD = "PECEMF.IMFEGOD";
        String sMtNamePECEMF_FERES = "PECEMF.IMFERES";
        String sMtNamePECEMF_FEREM = "PECEMF.IMFEREM";

        String sResiduoAP = "0";
        String sSpettanti = "0";
        String sMaturate  = "0";
        String sGodute    = "0";
        String sResiduo   = "0";
        String sSaldo     = "0";
        String sClperrif  = "";
        
        cxt.addContext(new ContextElement(PECEMF.K01_CDAZIEND, sAzienda));
        cxt.addContext(new ContextElement(PECEMF.K02_CDDIPEND, sDipendente));        
        ContextSortElement cxSE = new ContextSortElement(new MtName("PECEMF.CLPERRIF"), false);
        cxt.addSort(cxSE);
        edcPECEMF = DO().bus().mtengine().mtgetsNO_ENV(PECEMF._MTREF,cxt);
        if ((edcPECEMF == null) 
          || (edcPECEMF.getNumRows() < 1)) 
            return false;

        // cerca il primo periodo con mese valido
        boolean bFoundPECEMF = false;
        edcPECEMF.setPosition(-1);
        while (edcPECEMF.hasNext()) {
           rowPECEMF = edcPECEMF.nextElement();
           sClperrif = (String)rowPECEMF.get(new MtName("PECEMF.CLPERRIF"));
           if (sClperrif.length() < 6)
               continue;
           if (FormattaVarie.to_Int(sClperrif.substring(4,6)) > 12)
               continue;
           bFoundPECEMF = true;
           break;
        }

        if (!bFoundPECEMF)
            return false; 

        sClperrif = (String)rowPECEMF.get(new MtName("PECEMF.CLPERRIF"));
        // A valid calculation date from PECEMA replaces the validity text written in the header.
        String sDataCalcolo = this.ricercaDataCalcCedoPECEMA(cxt, sClperrif);
        if (!sDataCalcolo.trim().equals("")) {
            sDataValidita = sDataCalcolo;
        }

        popolaTSPerBean(cxt,"PECEMF");
        // Columns 1 to 4 are read, and columns with a blank description are skipped. Each kept
        // column becomes B8MBDT row "ISTI0n" with six values, while the adjustment values stay
        // null so their columns are not written.
        for(int i=1; i <= 4; i++) {
           sNumCmp = FormattaVarie.to_String(i);
           sMtNamePECEMF_ADIST  = "PECEMF.ADISTI0"+sNumCmp;
           sMtNamePECEMF_FERAP = "PECEMF.IMFERAP"+sNumCmp;
           sMtNamePECEMF_FESPE = "PECEMF.IMFESPE"+sNumCmp;
           sMtNamePECEMF_FEMAT = "PECEMF.IMFEMAT"+sNumCmp;
           sMtNamePECEMF_FEGOD = "PECEMF.IMFEGOD"+sNumCmp;
           sMtNamePECEMF_FERES = "PECEMF.IMFERES"+sNumCmp;
           sMtNamePECEMF_FEREM = "PECEMF.IMFEREM"+sNumCmp;
           
            
           sIdIstituto = "ISTI0"+sNumCmp;
           sDsIstituto  = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_ADIST));
           if ((sDsIstituto == null) || (sDsIstituto.trim().equals("")))
              continue;
           
           sResiduoAP = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FERAP));
           sSpettanti = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FESPE));
           sMaturate  = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FEMAT));
           sGodute    = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FEGOD));
           sResiduo   = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FERES));
           sSaldo     = (String)rowPECEMF.get(new MtName(sMtNamePECEMF_FEREM));
           sClperrif  = (String)rowPECEMF.get(new MtName("PECEMF.CLPERRIF"));
           
           // The pay period passed on is the one from the request, not the CLPERRIF of the PECEMF
           // row actually used.
           popolaDTPerBean(cxt,"PECEMF",sPeriododiPaga,sIdIstituto,sDsIstituto,sResiduoAP,sSpettanti,sMaturate,sGodute,sResiduo,sSaldo,null,null,null,null,sDataValidita);
           
        }
        return true;
    }

    /**
     * Returns "" unless the engine knows PECEMA.CDIDENTI and it yields a valid date. When a space
     * appears within its first eight characters after position 0, "20" is put before the first six
     * characters. The result is kept only if GestioneDate accepts it.
     */
    private String ricercaDataCalcCedoPECEMA(Context context, String sClperrif) {
        
        String sDataCalc="";

           Entity entity = DO().bus().mtengine().exist(new MtName("PECEMA.CDIDENTI"));
           boolean bExist_CDIDENTI = false;
           
           if (entity != null) {

                Context cxtSelect = (Context)context.clone();
                cxtSelect.addContext(new ContextElement(PECEMA.K01_CDAZIEND, sAzienda));
                cxtSelect.addContext(new ContextElement(PECEMA.K02_CDDIPEND, sDipendente));
                cxtSelect.addContext(new ContextElement(PECEMA.K03_CLPERRIF, sClperrif));
                String sCDIDENTI = (String)DO().bus().mtengine().mtget(new MtName("PECEMA.CDIDENTI"), cxtSelect);
                if (sCDIDENTI != null) {
                    if (sCDIDENTI.length() >= 8) {
                        String sDataPECEMA = sCDIDENTI.substring(0,8);
                        
                        // se non è una data
                        if (sDataPECEMA.indexOf(" ") > 0)
                           sDataPECEMA = "20"+sDataPECEMA.substring(0,6);
                        
                        GestioneDate gData = new GestioneDate(sDataPECEMA);
                        if (gData.isDataOk())
                           sDataCalc = sDataPECEMA;
                    }
                }
                
           }
            
        return sDataCalc;
    }    

/**
 * Like estraiDatiDaRPASGI, but the CLVALIDI filter uses sDataValidita, the reference date, and the
 * results go straight to B8MBDT under source "RPASGI". It returns true as soon as any RPASGI row
 * matches, even if no detail row gets written.
 */
private boolean estraiDaRPASGI(Context cntxCriteria) {        
        
        EntityDATACommand edcEstr = null;
        String sCdcausal_prec="";
        
        if (htCodiciIst.size() == 0) 
            return false;
        
        Context cxtSelect = (Context)cntxCriteria.clone();         
        ContextFilter cFilterRPASGI = cxtSelect.getFilter(new EntityName("RPASGI"));
        if (cFilterRPASGI != null)
            cxtSelect.removeFilter(cFilterRPASGI);         
             
        cFilterRPASGI = costruisciFiltroRPASGI (htCodiciIst, sDataValidita);
        cxtSelect.addFilter(cFilterRPASGI);
        cxtSelect.addContext(new ContextElement(new MtName("RPASGI.CDAZIEND"), sAzienda));
        cxtSelect.addContext(new ContextElement(new MtName("RPASGI.CDDIPEND"), sDipendente));
        DO().bus().mtengine().removeEntityDATA(new MtName("RPASGI.CDAZIEND"));
        edcRPASGI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPASGI.CDAZIEND"), cxtSelect);   
        if ((edcRPASGI  != null) 
          && (edcRPASGI .getNumRows() > 0)) {     
              
               // The header is written only once rows exist, so an empty result leaves no RPASGI
               // header for the fallback sources to share.
               popolaTSPerBean(cntxCriteria,"RPASGI");
               EntityDATAOrderBy orderBy = new EntityDATAOrderBy();            
               orderBy.ASC(new MtName("RPASGI.CDCAUSAL"));
               orderBy.DESC(new MtName("RPASGI.CLVALIDI"));

               edcRPASGI.getValuesBySort(orderBy);
                 
               edcRPASGI.setPosition(-1);               

               while (edcRPASGI.hasNext()) {
                 rowRPASGI = edcRPASGI.nextElement();                 
                 impostaCampi("RPASGI",rowRPASGI);

                 if (!sCdcausal_RPASGI.equals(sCdcausal_prec)) {
                        String sUMCont  = this.determinaUMCont(sCdcausal_RPASGI);                
                        sSaldo_CALCOLATO = this.calcolaSaldo(sCdcausal_RPASGI, sUMCont);                       
                        popolaEnvelope_DA_RPASGI(cntxCriteria);
                        sCdcausal_prec = sCdcausal_RPASGI;
                }
             }
             return true;             
         }
         return false;        
    }
    
    /**
     * Unlike the PECEMF writer, IDISTIT here is the PEMOA element code itself, and the description
     * is looked up under that code. The three adjustment amounts go to VALORE07 to 09, and the
     * validity is the row's CLVALIDI.
     */
    private void popolaEnvelope_DA_RPASGI(Context cxtSelect){
    
        Enumeration en = htCodiciIst.keys();
        String sIdElem="";
        String sIdCont ="";
        String sConte  = sCdcausal_RPASGI;
        String sDecor  = sClvalidi_RPASGI;
        String sRettSpet = "" + dRettific_RPASGI; 
        String sRiduz    = "" + dRiduzion_RPASGI;
        String sRettGoduto = "" + dRettusuf_RPASGI; 
        String sResiduoAP = "" + dResidapr_RPASGI;
        String sSpettanti = "" + dSpettanz_RPASGI;
        String sGodute = "" + dUsufruit_RPASGI;
        String sSaldo = sSaldo_CALCOLATO;
        String sUMCont="";
        
        int i = 0;
        while (en.hasMoreElements()) {
            sIdElem = (String)en.nextElement();        
            sIdCont = ((String)htCodiciIst.get(sIdElem)).substring(0,3);
            if (!sIdCont.equals(sConte)) {
                i++;
                continue;
            }
            sKeyElem_PEMOA = sIdElem;      
            sUMCont = ((String)htCodiciIst.get(sIdElem)).substring(3);
            if (sUMCont.equals("O")) 
                sUMCont = DO().bus().getCaption(ModulesInfo.MOBILE, 151, cxtSelect);
            else
                sUMCont = DO().bus().getCaption(ModulesInfo.MOBILE, 150, cxtSelect);
            break;
        }
        String sDsIstituto = (String)htDescriIst.get(sKeyElem_PEMOA);

        popolaDTPerBean(cxtSelect,"RPASGI",sPeriododiPaga, sIdElem, sDsIstituto,sResiduoAP,sSpettanti,null,sGodute,null,sSaldo,sRettSpet,sRettGoduto, sRiduz,sUMCont, sDecor);
    }

    /**
     * Classic RPSTFI layout. It needs classic parameter lists and filters RPSTFI also by the
     * 1-character language. Each matched row becomes B8MBDT row CDTIPELE with residuo, spettanza,
     * goduto and saldo; "???????" stands in for a missing description and CLULTAGG is the
     * validity.
     */
    private boolean estraiDaRPSTFI(Context cxt){        

       EntityDATACommand edcEstr = null;
       String sCdcausal_prec="";

       if ((abl_ParRPSTFI == null) || (abl_ParRPSTFI.size() == 0))
           return false;

       String sLingua = cxt.getContextLang1Ch().getValueString();
       Context cxtSelect = (Context)cxt.clone(); 
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDAZIEND"), sAzienda));
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDDIPEND"), sDipendente));
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDLINGUA"), sLingua));
       DO().bus().mtengine().removeEntityDATA(new MtName("RPSTFI.CDAZIEND"));
       edcRPSTFI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPSTFI.CDAZIEND"), cxtSelect);   

       if ((edcRPSTFI != null) 
        && (edcRPSTFI.getNumRows() > 0)) {

           popolaTSPerBean(cxt,"RPSTFI");
           edcRPSTFI.setPosition(-1);
           while (edcRPSTFI.hasNext()) {
              rowRPSTFI = edcRPSTFI.nextElement(); 
              sCdrigaxx_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDRIGAXX"));

              if (!ricercaParametriPEMOA(sCdrigaxx_RPSTFI))
                 continue;

              sSpettanze_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColspett_PEMOA));
              if (sSpettanze_RPSTFI == null)
                  sSpettanze_RPSTFI = "0";
              sResiduo_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColresid_PEMOA));
              if (sResiduo_RPSTFI == null)
                  sResiduo_RPSTFI = "0";
              sGoduto_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColfruit_PEMOA));
              if (sGoduto_RPSTFI == null)
                  sGoduto_RPSTFI = "0";
              sSaldo_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDCELL"+sColsaldo_PEMOA));
              if (sSaldo_RPSTFI == null)
                  sSaldo_RPSTFI = "0";
              sClultagg_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CLULTAGG"));

              dSpettanz_RPSTFI = 0 + Double.parseDouble(sSpettanze_RPSTFI);
              dResiduo_RPSTFI = 0 + Double.parseDouble(sResiduo_RPSTFI);
              dUsufruit_RPSTFI = 0 + Double.parseDouble(sGoduto_RPSTFI);
              dSaldo_RPSTFI  = 0 + Double.parseDouble(sSaldo_RPSTFI);

              sKeyElem_PEMOA = sCdtipele_PEMOA;
              String sDsIstituto = (String)htDescriIst.get(sKeyElem_PEMOA);
              if ((sDsIstituto == null) || (sDsIstituto.trim().equals("")))
                  sDsIstituto = "???????";

              // The RPSTFI residuo column fills VALORE01, the residuo a.p. slot, while VALORE03
              // and VALORE05 stay unwritten because null is passed for them.
              String sResiduoAP = "" + dResiduo_RPSTFI;
              String sSpettanti = "" + dSpettanz_RPSTFI;
              String sMaturate  = "0";
              String sGodute    = "" + dUsufruit_RPSTFI;
              String sResiduo   = "0";
              String sSaldo     = "" + dSaldo_RPSTFI;

              popolaDTPerBean(cxt,"RPSTFI",sPeriododiPaga, sKeyElem_PEMOA, sDsIstituto,sResiduoAP,sSpettanti,null,sGodute,null,sSaldo,null,null,null,null, sClultagg_RPSTFI);
           }
           return true;
       }
       return false;
    }

    /**
     * Inventory layout. Each RPSTFI row number, padded to two digits, is matched against every
     * institute's position map, and the matching slots are filled. Then every institute in
     * htValoriIst becomes one B8MBDT row, including institutes no row matched, whose null values
     * are simply not written.
     */
    private boolean estraiDaRPSTFI_INV(Context cxt){        

       String sKey = "";
       boolean bFoundRPSTFI = false;
       
       String sLingua = cxt.getContextLang1Ch().getValueString();
       Context cxtSelect = (Context)cxt.clone(); 
       
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDAZIEND"), sAzienda));
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDDIPEND"), sDipendente));
       cxtSelect.addContext(new ContextElement(new MtName("RPSTFI.CDLINGUA"), sLingua));
       DO().bus().mtengine().removeEntityDATA(new MtName("RPSTFI.CDAZIEND"));
       edcRPSTFI = DO().bus().mtengine().mtgetsNO_ENV(new MtName("RPSTFI.CDAZIEND"), cxtSelect);   
 
       if ((edcRPSTFI != null) 
        && (edcRPSTFI.getNumRows() > 0)) {

           String sIdelemento;
           String sDsIstituto = "";
           
           edcRPSTFI.setPosition(-1);
           while (edcRPSTFI.hasNext()) {
              rowRPSTFI = edcRPSTFI.nextElement(); 
              sCdrigaxx_RPSTFI = (String)rowRPSTFI.get(new MtName("RPSTFI.CDRIGAXX"));
              sCdrigaxx_RPSTFI = FormattaVarie.pad(1, sCdrigaxx_RPSTFI, '0', 2);
              // ricerca posizioni valori da estrarre
              Enumeration en = htPosValoriIst.keys();
              int i = 0;
              while (en.hasMoreElements()) {
                  sKey = (String)en.nextElement();
                  htPos = (Hashtable)htPosValoriIst.get(sKey);
                  if (htPos.containsValue(sCdrigaxx_RPSTFI)) {
                     ablValueIst = (AbstractList)htValoriIst.get(sKey);
                     ablValueIst = aggiornaValoriIst(ablValueIst, htPos, rowRPSTFI, sCdrigaxx_RPSTFI);
                     htValoriIst.put(sKey, ablValueIst);
                     bFoundRPSTFI = true;                     
                  }
                  i++;
              }
           }
           
           if (!bFoundRPSTFI)
               return false;             

           // The header is written only after at least one row has matched a position.
           popolaTSPerBean(cxt,"RPSTFI");           
           Enumeration enIst = htValoriIst.keys();
           int i = 0;
           while (enIst.hasMoreElements()) {
                  sKey = (String)enIst.nextElement();           
                  ablValueIst = (AbstractList)htValoriIst.get(sKey);
                  sIdelemento = (String)ablValueIst.get(iPosCdtipele);
                  sDsIstituto = "";
                  // The description is taken from the PEMOA ANDESIST slot, then from htDescriIst
                  // under the element code, and otherwise "???????".
                  sDsIstituto = (String)ablValueIst.get(iPosAndescri);
                  if ((sDsIstituto == null) || (sDsIstituto.trim().equals(""))) {
                      sDsIstituto = "???????";
                      if (htDescriIst.containsKey(sIdelemento))
                           sDsIstituto = (String)htDescriIst.get(sIdelemento);
                  }
                  
                  sResiduoap_IST = (String)ablValueIst.get(iPosValresap);
                  
                  // A non-blank RPSTFI description replaces the shared label field. These fields
                  // are not reset for each institute, so a replaced label also applies to
                  // institutes written after it that have no label of their own.
                  sResiduoap_Label = (String)ablValueIst.get(iPosLabresap);
                  if ((sResiduoap_Label != null) && (!sResiduoap_Label.trim().equals("")))
                     sLabel_ResiduoAP = sResiduoap_Label;

                  sSpettanze_IST = (String)ablValueIst.get(iPosValspett);
                  
                  sSpettanze_Label = (String)ablValueIst.get(iPosLabspett);
                  if ((sSpettanze_Label != null) && (!sSpettanze_Label.trim().equals("")))
                     sLabel_Spettanti = sSpettanze_Label;

                  sMaturato_IST = (String)ablValueIst.get(iPosValmatur);
                  
                  sMaturato_Label = (String)ablValueIst.get(iPosLabmatur);
                  if ((sMaturato_Label != null) && (!sMaturato_Label.trim().equals("")))
                     sLabel_Maturate = sMaturato_Label;

                  sFruito_IST = (String)ablValueIst.get(iPosValfruit);
                  
                  sFruito_Label = (String)ablValueIst.get(iPosLabfruit);
                  if ((sFruito_Label != null) && (!sFruito_Label.trim().equals("")))
                     sLabel_Godute = sFruito_Label;

                  sResiduo_IST = (String)ablValueIst.get(iPosValresid);
                  
                  sResiduo_Label = (String)ablValueIst.get(iPosLabresid);
                  if ((sResiduo_Label != null) && (!sResiduo_Label.trim().equals("")))
                     sLabel_Residuo = sResiduo_Label;

                  sSaldo_IST = (String)ablValueIst.get(iPosValsaldo);
                  
                  sSaldo_Label = (String)ablValueIst.get(iPosLabsaldo);
                  if ((sSaldo_Label != null) && (!sSaldo_Label.trim().equals("")))
                     sLabel_Saldo = sSaldo_Label;

                  sRettspett_IST = (String)ablValueIst.get(iPosValrtspe);
                  
                  sRettspett_Label = (String)ablValueIst.get(iPosLabrtspe);
                  if ((sRettspett_Label != null) && (!sRettspett_Label.trim().equals("")))
                     sLabel_RettSpet = sRettspett_Label;

                  sRettfruito_IST = (String)ablValueIst.get(iPosValrtfru);
                  
                  sRettfruito_Label = (String)ablValueIst.get(iPosLabrtfru);
                  if ((sRettfruito_Label != null) && (!sRettfruito_Label.trim().equals("")))
                     sLabel_RettGod = sRettfruito_Label;

                  sRiduzioni_IST = (String)ablValueIst.get(iPosValriduz);
                  
                  sRiduzioni_Label = (String)ablValueIst.get(iPosLabriduz);
                  if ((sRiduzioni_Label != null) && (!sRiduzioni_Label.trim().equals("")))
                     sLabel_Riduz = sRiduzioni_Label;
               
                  popolaDTPerBean(cxt,"RPSTFI",sPeriododiPaga, sIdelemento, sDsIstituto,sResiduoap_IST,sSpettanze_IST,sMaturato_IST, sFruito_IST,sResiduo_IST,sSaldo_IST,sRettspett_IST,sRettfruito_IST,sRiduzioni_IST,null, sClultagg_RPSTFI);
                  i++;            
           }         
           return true;
       }    
       return false;
       
     
    }
    
    /**
     * Looks for the value slot whose configured row number equals the current RPSTFI row. It then
     * stores the cell at the institute's column (slot 2) in that slot and the trimmed row
     * description in the next one. With {"6"→"03"}, row 03 and column "05", slot 6 gets CDCELL05
     * and slot 7 gets DESRIGAX. Only the first matching slot is filled.
     */
    private AbstractList aggiornaValoriIst(AbstractList ablValueIst, Hashtable htPos, EntityDATArow rowRPSTFI, String sCdrigaxx_RPSTFI){
    
        // cerca la posizione del valore corrispondente alla riga RPSTFI
        Enumeration en = htPos.keys();
        int i = 0;
        while (en.hasMoreElements()) {
            String sKeyPos = (String)en.nextElement();          
            String sValue =  (String)htPos.get(sKeyPos);
            if (!sValue.equals(sCdrigaxx_RPSTFI)) {
                 i++;
                 continue;  
             }
            int iPos = Integer.parseInt(sKeyPos);
            
            String sPosIst = (String)ablValueIst.get(iPosColistit);            
            String sMtName_Cdcell = "RPSTFI.CDCELL"+sPosIst;
            String sMtName_Descri = "RPSTFI.DESRIGAX";
            String sValueRPSTFI = (String)rowRPSTFI.get(new MtName(sMtName_Cdcell));
            String sDescrRPSTFI = (String)rowRPSTFI.get(new MtName(sMtName_Descri));
            // A blank or missing cell is stored as "0", so a matched slot is never left null.
            if ((sValueRPSTFI == null) || (sValueRPSTFI.trim().equals("")))
                sValueRPSTFI = "0";
            ablValueIst.set(iPos, sValueRPSTFI);
            ablValueIst.set(iPos+1, sDescrRPSTFI.trim()); 
            break;
        }
        return ablValueIst;
    }
    

    

/**
 * The B8MBDT row key is (source name, IDISTIT), so writing the same institute twice for one source
 * overwrites it. Each non-null value writes VALOREnn together with the matching label field as
 * DESVALnn; null skips both. The slots run from 01 residuo a.p. to 09 riduzioni.
 */
protected void popolaDTPerBean(Context context, String sTavola, String sPeriododiPaga, String sIdElem, String sDsIstituto, String sResiduoAP, String sSpettanti, String sMaturate, String sGodute, String sResiduo, String sSaldo, String sRettSpet, String sRettGoduto, String sRiduz, String sUMCont, String sDataValid) {
          
          context.addContext(new ContextElement(new MtName("B8MBDT.ID"), sTavola));
          context.addContext(new ContextElement(new MtName("B8MBDT.IDISTIT"), sIdElem));


          DO().envelope().mtset(new MtName("B8MBDT.ID"), context, sTavola); 
          DO().envelope().mtset(new MtName("B8MBDT.IDISTIT"), context, sIdElem);
          DO().envelope().mtset(new MtName("B8MBDT.DSISTIT"), context, sDsIstituto);

         // Validity and unit are optional in the same way and are written only when passed.
         if (sDataValid != null) {
             DO().envelope().mtset(new MtName("B8MBDT.CLVALID"), context, sDataValid);
        }

         if (sUMCont != null)
            DO().envelope().mtset(new MtName("B8MBDT.UMCONT"), context, sUMCont);
             

         if (sResiduoAP != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE01"), context, sResiduoAP);
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL01"), context, sLabel_ResiduoAP);
        }

        if (sSpettanti != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE02"), context, sSpettanti);            
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL02"), context, sLabel_Spettanti);
        }
        if (sMaturate != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE03"), context, sMaturate);                        
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL03"), context, sLabel_Maturate);
        }

        if (sGodute != null) {
             DO().envelope().mtset(new MtName("B8MBDT.VALORE04"), context, sGodute);
             DO().envelope().mtset(new MtName("B8MBDT.DESVAL04"), context, sLabel_Godute);
        }
        if (sResiduo != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE05"), context, sResiduo);            
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL05"), context, sLabel_Residuo);
        }

        if (sSaldo != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE06"), context, sSaldo);
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL06"), context, sLabel_Saldo);
        }
        if (sRettSpet != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE07"), context, sRettSpet);
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL07"), context, sLabel_RettSpet);
        }   
        if (sRettGoduto != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE08"), context, sRettGoduto);
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL08"), context, sLabel_RettGod);
        }     
        if (sRiduz != null) {
            DO().envelope().mtset(new MtName("B8MBDT.VALORE09"), context, sRiduz);
            DO().envelope().mtset(new MtName("B8MBDT.DESVAL09"), context, sLabel_Riduz);
        }     
         
    }    
    
    /**
     * Writes the single header row for the source, with validity sDataValidita and application
     * "TIME", so sDataValidita must be set before this call.
     */
    protected void popolaTSPerBean(Context context, String sTavola){
    
           // Popola testa
          context.addContext(new ContextElement(new MtName("B8MBTS.ID"), sTavola));
          DO().envelope().mtset(new MtName("B8MBTS.ID"), context, sTavola); 
          DO().envelope().mtset(new MtName("B8MBTS.CLAGGIOR"), context, sDataValidita);
          DO().envelope().mtset(new MtName("B8MBTS.ANAPPLIC"), context,"TIME");
          
    
    }
    
   /**
    * Rebuilds all per-request PEMOA structures, then uses the same sort and first-row-per-element
    * rule as leggiPEMOA. Each accepted row goes either to the classic parameter list or, when
    * FLPARINV is "Y", to the inventory maps. In both cases it is added to htCodiciIst when its
    * unit is known.
    */
   protected void leggiPEMOA_NEW(Context cntx) {
          
        // Pulitura variabili
        htCodiciIst = new Hashtable();
        abl_ParRPSTFI = new ArrayList(); 
        htPosValoriIst = new Hashtable();
        htValoriIst = new Hashtable(); 
        abl_ParRPSTFI_INV = new ArrayList();
        bIsParamInv = false;
        
        String sCdtipele="";
        String sCdtipele_prec="";
        String sIstituto="";
        String sUMContenitore = "";               
        String sAzienda_RICH =  FormattaVarie.pad(1, sAzienda, '0', 4);  // completa a 4 caratteri con zeri       

        edcPEMOA = DO().bus().mtengine().mtgetsNO_ENV(new MtName("PEMOA.CDTIPELE"),cntx);
        EntityDATAOrderBy orderBy = new EntityDATAOrderBy();
        orderBy.ASC(new MtName("PEMOA.CDTIPELE"));
        orderBy.DESC(new MtName("PEMOA.CDAZIEND"));
        orderBy.ASC(new MtName("PEMOA.CDSTANDA"));

        edcPEMOA.getValuesBySort(orderBy);

            
        if ((edcPEMOA != null) 
          && (edcPEMOA.getNumRows() > 0)) {
            edcPEMOA.setPosition(-1);
            while (edcPEMOA.hasNext()) {

               rowPEMOA =  edcPEMOA.nextElement();
               impostaCampi("PEMOA",rowPEMOA);
               sCdaziend_PEMOA =  FormattaVarie.pad(1, sCdaziend_PEMOA, '0', 4);  // completa a 4 caratteri con zeri

               // se azienda non specificata o = azienda rich può procede
               if ((sCdaziend_PEMOA.equals("0000") || sCdaziend_PEMOA.equals(sAzienda_RICH)) && (!sCdtipele_PEMOA.equals(sCdtipele_prec))) {       
                                      
                   // Se parametri inventari non impostati come x vecchia gestione
                   if (!sFlparinv_PEMOA.equals("Y")) {
                   
                        // Alimentazione parametri per aggiornamento saldi
                        abl_Elem = new ArrayList();
                        abl_Elem.add(sCdtipele_PEMOA); //  0
                        abl_Elem.add(sIstituto_PEMOA); //  1
                        abl_Elem.add(sColresid_PEMOA); //  2 - gli indici rappresentano le posizioni lette
                        abl_Elem.add(sColspett_PEMOA); //  3 - in ricercaParametriPEMOA
                        abl_Elem.add(sColfruit_PEMOA); //  4
                        abl_Elem.add(sColsaldo_PEMOA); //  5
                        abl_Elem.add(sRigistit_PEMOA); //  6
                        abl_ParRPSTFI.add(abl_Elem); 
                   }
                   else {
                        // parametri inventari
                        impostaParametriPerGestINV();
                        bIsParamInv = true;
                   }
                                 
                    
                   sIstituto_PEMOA = FormattaVarie.allungaStringaConSpazi(sIstituto_PEMOA.trim(), 3); 
                   
                        
                   sUMContenitore = this.getUMContenitore(sIstituto_PEMOA);
                   if (!sUMContenitore.equals("?")) {
                        sUMContenitore = FormattaVarie.allungaStringaConSpazi(sUMContenitore, 1);
                        htCodiciIst.put( sCdtipele_PEMOA, sIstituto_PEMOA+sUMContenitore);
                    }
                    sCdtipele_prec = sCdtipele_PEMOA;
              }
          }
       }
    }

    /**
     * Stores two entries under the trimmed element code: a map from value-slot index to RPSTFI row
     * number, and a 22-slot list with the 4 header values followed by 18 empty slots, 9 value and
     * label pairs matching the iPos fields.
     */
    private void impostaParametriPerGestINV() {
    
        String sKey = sCdtipele_PEMOA.trim();   // cdtipele
        
        // posizione valore -> riga RPSTFI
        htPos = new Hashtable();
        // Keys are slot indexes as text ("4", "6" … "20"). Every label slot is the key plus one,
        // which aggiornaValoriIst relies on.
        htPos.put(""+iPosValresap, sRigresap_PEMOA);             // residuo a.p.
        htPos.put(""+iPosValspett, sRigspett_PEMOA);             // spettanze
        htPos.put(""+iPosValmatur, sRigmatur_PEMOA);             // maturato
        htPos.put(""+iPosValfruit, sRigfruit_PEMOA);             // usufruito
        htPos.put(""+iPosValresid, sRigresid_PEMOA);             // residuo
        htPos.put(""+iPosValsaldo, sRigsaldo_PEMOA);             // saldo
        htPos.put(""+iPosValrtspe, sRigrtspe_PEMOA);             // Rett.sul spettante
        htPos.put(""+iPosValrtfru, sRigrtfru_PEMOA);             // Rett.sul.fruito
        htPos.put(""+iPosValriduz, sRigriduz_PEMOA);             // riduzioni
        htPosValoriIst.put(sKey, htPos);
      
        
        // intestazione istituto
        ablValueIst = new ArrayList();
        ablValueIst.add(sCdtipele_PEMOA);   // 0
        ablValueIst.add(sIstituto_PEMOA);   // 1
        ablValueIst.add(sColistit_PEMOA);   // 2
        ablValueIst.add(sAndescri_PEMOA);   // 3
        // area Valori
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        ablValueIst.add(null);
        htValoriIst.put(sKey, ablValueIst);
    
    
    }

    /**
     * Writes an "ISTIME" header whose ANAPPLIC field carries the presence flag instead of an
     * application name, dated with today's date text.
     */
    protected void verificaPresenzaTime(Context cxt){

           GestioneDate gdNow = new GestioneDate();  

           // Verifica se l'utente può veder gli istituti presenza
           caricaDatiDaPESOCI(cxt);           
           
           // Popola testa
          cxt.addContext(new ContextElement(new MtName("B8MBTS.ID"), "ISTIME"));
          DO().envelope().mtset(new MtName("B8MBTS.ID"), cxt, "ISTIME"); 
          DO().envelope().mtset(new MtName("B8MBTS.CLAGGIOR"), cxt, gdNow.toTesto());
          DO().envelope().mtset(new MtName("B8MBTS.ANAPPLIC"), cxt, sFlpresen_PESOCI);
          edcB8MBTS = DO().envelope().mtgets(new MtName("B8MBTS.ID"), null);
    
    }

    /**
     * Serves getTimeSipertConfiguration with a "TIMECONFIG" header: ANAPPLIC is the presence flag,
     * INFO01 is the FLVERTIM flag ("" when no PESOCI row was read) and INFO02 is always "Y".
     */
    protected void verificaConfigurazioneTime(Context cxt){

           GestioneDate gdNow = new GestioneDate();  

           // Verifica se l'utente può veder gli istituti presenza
           caricaDatiDaPESOCI(cxt);           
           
           // Popola testa
          cxt.addContext(new ContextElement(new MtName("B8MBTS.ID"), "TIMECONFIG"));
          DO().envelope().mtset(new MtName("B8MBTS.ID"), cxt, "TIMECONFIG"); 
          DO().envelope().mtset(new MtName("B8MBTS.CLAGGIOR"), cxt, gdNow.toTesto());
          DO().envelope().mtset(new MtName("B8MBTS.ANAPPLIC"), cxt, sFlpresen_PESOCI);
          DO().envelope().mtset(new MtName("B8MBTS.INFO01"), cxt, sFlvertim_PESOCI);        
          DO().envelope().mtset(new MtName("B8MBTS.INFO02"), cxt, "Y");        
          edcB8MBTS = DO().envelope().mtgets(new MtName("B8MBTS.ID"), null);
    
    }
    




  /**
   * Estrae da PECEMF valori e descrizioni degli istituti ferie
   * e li scrive in envelope
   * @param cxt contesto
   */
    protected void estrazioneDatiFerie_OLD(Context cxt) {


         // Older holiday extraction that reads only PECEMF for the notification period. The header
         // is written before the read, and the period and validity are local variables, so the
         // instance fields stay unchanged.
         sTipoTabella = "F";   
         
         leggiPEMOD_OLD(sTipoTabella, cxt);         
         

         String sPeriododiPaga = sIdNotifica.substring(1,7);
         String sDataValidita   = sIdNotifica.substring(1,9);
         
         DO().envelope().mtset(new MtName("B8MFER.ID"), cxt, "1");
         DO().envelope().mtset(new MtName("B8MFER.CLAGGIOR"), cxt, sDataValidita);
         DO().envelope().mtset(new MtName("B8MFER.ANAPPLIC"), cxt, "TIME");
         cxt.addContext(new ContextElement(PECEMF.K03_CLPERRIF, sPeriododiPaga));
         cxt.addContext(new ContextElement(PECEMF.K01_CDAZIEND, sAzienda));
         cxt.addContext(new ContextElement(PECEMF.K02_CDDIPEND, sDipendente));

         
         edcPECEMF = DO().bus().mtengine().mtgetsNO_ENV(PECEMF._MTREF,cxt);
         if ((edcPECEMF != null) 
           && (edcPECEMF.getNumRows() >= 1)) {

               edcPECEMF.setPosition(-1);
               while (edcPECEMF.hasNext()) {
                   rowPECEMF = edcPECEMF.nextElement();

                   String[] sArray = new String[]{"FERAP","FESPE","FEMAT", "FEGOD","FERES", "FEREM"};

                   List lList = Arrays.asList(sArray);                  
                   for(int j=0; j < lList.size(); j++) {
                       String sTipo = (String)lList.get(j);  
                       cxt.addContext(new ContextElement(new MtName("B8MFED.ID"), String.valueOf(j+1)));                       
                       for(int i=1; i < 4; i++) {
                           String sNumCmp = FormattaVarie.to_String(i);
                           sNomeCampo   = "PECEMF.IM"+sTipo+sNumCmp;
                           sMtValIstituto  = "NRISTI0"+sNumCmp;                             
                           sValIstituto    = (String)rowPECEMF.get(new MtName(sNomeCampo));
                           if (!sValIstituto.equals(""))
                              DO().envelope().mtset(new MtName("B8MFED."+sMtValIstituto), cxt, sValIstituto);
                              
                           sNomeCampo        = "PECEMF.ADISTI0"+sNumCmp;
                           sMtDescrIstituto  = "ANISTI0"+sNumCmp;
                           sDescrIstituto    = (String)rowPECEMF.get(new MtName(sNomeCampo));                           
                           if (!sDescrIstituto.equals(""))
                              DO().envelope().mtset(new MtName("B8MFED."+sMtDescrIstituto), cxt, sDescrIstituto);
                            
                        }
                        sMtDescrCampo = "ANDESCRI";
                        sDescrCampo = (String)ablDescrFer.get(j);
                        if (!sDescrIstituto.equals(""))
                            DO().envelope().mtset(new MtName("B8MFED."+sMtDescrCampo), cxt, sDescrCampo);
                    }
               }
   
              DO().bus().doTraceEnv("B8MFED_OLD");                 

           }
           else {
              // non ci sono records in PECEMF per il dipendente
              BHWarning wrnProgressivo = new BHWarning(500004);
              wrnProgressivo.addRowTextDebug("Nessun record in tabella PECEMF");
              DO().bus().warningSet(wrnProgressivo);
           }
    
   }

  /**
   * Carica le decodifiche x colonne PECEMF
   * @param sTipoTabella codice tabella 
   */
    protected void leggiPEMOD_OLD(String sTipoTabella, Context cxt) {
        String sCampoCorrente = "";
        String sCampoPrecedente = "";
        String sDescrizione = "";  
        

        // Imposta il valore x cdtablex nel contesto
        cxt.addContext(new ContextElement(PEMOD.K04_CDTABLEX, sTipoTabella));
        
        // Imposta condizione x filtro sulla tabella PEMOD in base al tipoTabella
        ContextFilterElement cfe = new ContextFilterElement(new MtName("PEMOD.CDTABLEX"), "=", sTipoTabella);
        cFilter = new ContextFilter(new EntityName("PEMOD"), cfe);
        cxt.addFilter(cFilter);

        // Ordinamento su 2 colonne
        ContextSortElement cxSE1 = new ContextSortElement(new MtName("PEMOD.CDTIPELE"), true);
        cxt.addSort(cxSE1);
        ContextSortElement cxSE2 = new ContextSortElement(new MtName("PEMOD.CDAZIEND"), false);
        cxt.addSort(cxSE2);
            
            
        edcPEMOD = DO().bus().mtengine().mtgetsNO_ENV(PEMOD._MTREF,cxt);       
            
        if ((edcPEMOD != null) 
          && (edcPEMOD.getNumRows() > 0)) {
            edcPEMOD.setPosition(-1);
            while (edcPEMOD.hasNext()) {
                rowPEMOD =  edcPEMOD.nextElement();
                sCampoCorrente = (String)rowPEMOD.get(new MtName("PEMOD.CDTIPELE"));
                if (!sCampoCorrente.equals(sCampoPrecedente)){
                   sDescrizione = rowPEMOD.get(PEMOD.ANDESCRI).toString().trim();                  
                   if (sCampoCorrente.substring(0,4).equals("SPET")){
                      ablDescrFer.add(sDescrizione);
                   }
                   sCampoPrecedente = sCampoCorrente;
               }
            }
        }
       
    }






    /**
     * Sends one travel or expense-report authorisation for the notification's protocol. On success
     * it marks the notification read with its own type ("P" or "R") in the key. Like
     * autorizzaPresenze it returns false only when the service gives no result.
     */
    public boolean autorizzaTrasferte(Context cxt,String sAutorizza, String sIdNotifica, String sTipoAutorizzazione) {

         System.out.println("EstrNotificheJBX.autorizzaTrasferte");
         
        cxt.addContext(new ContextElement(PEMNOT.K01_IDNOTIFI, sIdNotifica));
        cxt.addContext(new ContextElement(PEMNOT.K02_UTCODE, sUtCode));
      
        edcPEMNOT = DO().bus().mtengine().mtgetsNO_ENV(PEMNOT._MTREF,cxt);

        if ((edcPEMNOT != null) 
          && (edcPEMNOT.getNumRows() >= 1)) {

              rowPEMNOT = edcPEMNOT.currentElement();

              String sLivelloPEMNOT = rowPEMNOT.get(PEMNOT.CDLIVUTE).toString();
              String sLivelloAutPreventiva = "";

              // Recupera livello di autorizzazione per autorizzazione preventiva
              sLivelloAutPreventiva =   DO().bus().getSecurityInfo().getFunctionLevel("JTAP");
              // The preventive level is JTAP, replaced by BEAP when JTAP is null or sorts lower as
              // text: with JTAP "3" and BEAP "5", "5" is taken. If the result is still empty, the
              // notification's CDLIVUTE is used.
              if ((sLivelloAutPreventiva == null) 
                     || ((DO().bus().getSecurityInfo().getFunctionLevel("BEAP") != null) && (sLivelloAutPreventiva.compareTo(DO().bus().getSecurityInfo().getFunctionLevel("BEAP")) < 0)))
                 sLivelloAutPreventiva = DO().bus().getSecurityInfo().getFunctionLevel("BEAP");

              if ((sLivelloAutPreventiva == null) || ((sLivelloAutPreventiva == null) || (sLivelloAutPreventiva.trim().equals("")))) {
                 // se JTAP e BEAP non sono impostati si usa il livello della notifica
                 sLivelloAutPreventiva = sLivelloPEMNOT;
                 System.out.println("DEBUG -> Livello autorizzazione preventiva non specificato JT/AP, BE/AP utente" + sUtCode);
              }     
     
              // Recupera livello di autorizzazione per autorizzazione consuntiva
              String sLivelloAutConsuntiva = "";
              sLivelloAutConsuntiva =   DO().bus().getSecurityInfo().getFunctionLevel("JTAS");
              // The final-report level follows the same rule with JTAS and BEAS, again falling
              // back to the notification's CDLIVUTE.
              if ((sLivelloAutConsuntiva == null) 
                     || ((DO().bus().getSecurityInfo().getFunctionLevel("BEAS") != null) && (sLivelloAutConsuntiva.compareTo(DO().bus().getSecurityInfo().getFunctionLevel("BEAS")) < 0)))
                 sLivelloAutConsuntiva = DO().bus().getSecurityInfo().getFunctionLevel("BEAS");

              if ((sLivelloAutConsuntiva == null) || (sLivelloAutConsuntiva.trim().equals(""))) {
                 // se JTAS e BEAS non sono impostati si usa il livello della notifica
                 sLivelloAutConsuntiva =  sLivelloPEMNOT;
                 System.out.println("DEBUG -> Livello autorizzazione rendiconto non specificato JT/AS, BE/AS utente" + sUtCode);
              }     


             AutorizzaTrasferteIN areaIN = new AutorizzaTrasferteIN();
             // Notification type "P" is sent as "P" and "R" as "C"; approval is sent as "A" and
             // rejection as "N".
             if (sTipoAutorizzazione.equals("P"))
                 areaIN.setTipoAutorizzazione("P");
             if (sTipoAutorizzazione.equals("R"))
                 areaIN.setTipoAutorizzazione("C");
             if (sAutorizza.equals("AUTORIZZA"))
                areaIN.setTipoOperazione("A");
             if (sAutorizza.equals("RIFIUTA"))
                areaIN.setTipoOperazione("N");
             areaIN.setLivelloAutPreventiva(null);
             areaIN.setLivelloAutConsuntiva(null);
             

             areaIN.setTipoLogin(sTipoLogin);
             // The login company and employee sent are the CDAZIEND and CDDIPEND read from the
             // request context.
             areaIN.setAziendaLogin(sAzienda);
             areaIN.setDipendenteLogin(sDipendente);
             Autenticazione aut = new Autenticazione();
             aut.setUser(sUtCode);
             areaIN.setAutenticazione(aut);         
             areaIN.setUtCode(sUtCode);
             areaIN.setLingua(sLingua2Char);  
             WebServiceAutorizzazioneKey[] autTrasfertaKey = new WebServiceAutorizzazioneKey[1];
             autTrasfertaKey[0] = new WebServiceAutorizzazioneKey();
             // A single key with the notification's protocol, the comment text as note and state
             // "D".
             autTrasfertaKey[0].setSProtocollo(rowPEMNOT.get(new MtName("PEMNOT.CDPROTOC")).toString());
             autTrasfertaKey[0].setSNote(sNotaRifiuto);
             autTrasfertaKey[0].setStato("D");
             areaIN.setAutTrasfertaKey(autTrasfertaKey);

             String sClinival = (String)rowPEMNOT.get(new MtName("PEMNOT.CLINIVAL"));
                 
             
             Object o = null;
             String sPckR = WebServiceAutorizzaTrasfertePckR.class.getName();
             ESipertRiusabilePckR pckr = DO().bus().pckr(sPckR);
         	if(pckr != null) {
                 WebServiceAutorizzaTrasfertePckR pckrtime = (WebServiceAutorizzaTrasfertePckR)pckr;
                 o = pckrtime.autorizzaTrasferte(areaIN);
             }
             // A missing service or a null result gives error 221278. This is the same code query
             // uses when the approval throws.
             if (o == null) {                                            
                 BHError err = new BHError(221278);
                 err.addRowTextDebug("Area OUT servizio = null");
                 DO().bus().errorSet(err);
                 return false;
             }
             AutorizzaTrasferteOUT areaOut = (AutorizzaTrasferteOUT)o;



                    // The outcome is handled as in autorizzaPresenze: a code other than "OK" is
                    // described through ESMSGI, while success writes "OK" and sets FLREADXX to "Y"
                    // on the notification.
                    if (areaOut != null) {
                       if ((areaOut.getCdErrore() != null) 
                          && (!areaOut.getCdErrore().equals("OK"))) {
                          
                            cxt.addContext(new ContextElement(new MtName("ESMSGI.CDPROGET") , "ES"));
                            cxt.addContext(new ContextElement(new MtName("ESMSGI.CDERRORE") , areaOut.getCdErrore()));
      	     	         	String sDescrErrore = (String)DO().bus().mtengine().mtget(new MtName("ESMSGI.ANDESCRI"), cxt);

                            cxt.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE") , areaOut.getCdErrore()));
      	     	         	DO().envelope().mtset(new MtName("B8MAUT.ANERRORE"), cxt, sDescrErrore);

                            System.out.println("AutorizzaTrasferte: B8MAUT.CDERRORE: " + areaOut.getCdErrore());
      	     	         	System.out.println("                    B8MAUT.ANERRORE: " + sDescrErrore);

                       }
                       else { 
                            DO().envelope().mtset(new MtName("B8MAUT.CDERRORE"), cxt, "OK");                            
                      
                            // Aggiorna Flagread (invio corretto)
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.IDNOTIFI") , sIdNotifica));
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.UTCODE") , sUtCode));
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.CLINIVAL"), sClinival));
                            cxt.addContext(new ContextElement(new MtName("PEMNOT.CDTIPNOT"), sTipoAutorizzazione));  
                            DO().envelope().mtset(new MtName("PEMNOT.FLREADXX"), cxt, "Y");                            
                            DO().bus().jbuAnyEntity(PEMNOT.CDLIVUTE).save(cxt);                        

                            System.out.println("AutorizzaTrasferte: B8MAUT.CDERRORE: " + "OK");
      	     	         	System.out.println("                    B8MAUT.ANERRORE: " + "Trasferta/Nota Spese Autorizzata");

                        }
                     }
                     else {
                           cxt.addContext(new ContextElement(new MtName("B8MAUT.CDERRORE"), "KO"));
                           DO().envelope().mtset(new MtName("B8MAUT.ANERRORE"), cxt, "Nessuna Trasferta/Nota Spese da autorizzare");
                           
                           System.out.println("AutorizzaTrasferte: B8MAUT.CDERRORE: " + "KO");
                           System.out.println("                    B8MAUT.ANERRORE: " + "Nessuna Trasferta/Nota Spese da autorizzare");
                     }
              return true;
          }
          return true;

   }

     /**
      * Empty documentation holder nested in the class, extending AbstractDoc.
      */
     public static class Documentation extends AbstractDoc {
     }

}
