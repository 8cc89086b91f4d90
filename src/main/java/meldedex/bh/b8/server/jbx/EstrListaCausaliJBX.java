package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.SIGETATPckR;
import meldedex.esipert.server.riusabili.pr.CausaliWrk;
import meldedex.esipert.server.riusabili.pr.ListaCausaliIN;
import meldedex.esipert.server.riusabili.pr.ListaCausaliOUT;
import meldedex.esipert.server.riusabili.pr.WebServiceListaCausaliPckR;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneListeArea;
import meldedex.esipert.utility.GestioneListeFiltri;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/** 
*  Classe per estrarre la lista delle causali autorizzate per l'utente 
*  insieme alle caratteristiche del loro tipo.
*/
public class EstrListaCausaliJBX  extends GenericJBX  
{
	// classi utility
	private GestioneListeFiltri  glf  = new GestioneListeFiltri(new GestioneListeArea());
	private String []s_ParamVal;
	private int   []i_ParamPos;
	
	// struttura dati con le casusli abilitate + le sue caratteristiche
	private Hashtable htCausAbilitate;
	protected String sCdLingua;	 	
	protected String sAzienda;		  
	protected String sDipendente ;
	protected String sCdidedip="";    
	protected String sTipoCausale ; 
	protected String sLivelloUser ;
	/** Codice causale di scomposizione */
	protected String sCauScompos;
	protected boolean bGestioneCauAssenze = false;
	protected boolean bGestioneCauStraord = false;
	protected boolean bGestioneCauStatist = false;
    protected Vector vListaCausPF;
	protected Vector vListaCausMP;
	protected Vector vListaCausEscl; 
	protected Hashtable htCausEscl; 
	protected SIGETATPckR sigetat;
    
	/** 
	*  Leggo un campo dal contesto
	**/
	protected String leggiDalContesto(Context context,String sNomeCX,boolean bTrim)
	{
		// A missing element yields "", so the method never returns null.
		ContextElement CXCampo=null;
		String  sCampoCX="";
       
		// Estraggo il campo dal contesto 
		CXCampo = context.getValue(new MtName(sNomeCX));
		// assegnazione 
		if(CXCampo!=null) sCampoCX=CXCampo.getValueString();
		// controllo
		if(bTrim) return sCampoCX.trim();
	    else      return sCampoCX;
	}
	
	/**
	*  effettuo la segnalazione di una notifica o errore 
	*/
	protected void segnalaErrore(int iNumMsg, String []s_ParamVal, int []i_ParamPos, String mtnameRif)
	{
	   BHError bhError  =  new BHError(iNumMsg);
	   	   
	   // parametri della segnalazione eventuali 
	   if(s_ParamVal!=null)
          for (int iEle=0;iEle<s_ParamVal.length;iEle++)
			   bhError.addParameter(s_ParamVal[iEle], i_ParamPos[iEle] );
		  
	   // metanome rif
	   if(mtnameRif!=null)  
	       bhError.setMetacampoRif(new MtName(mtnameRif));
	     
	   DO().bus().errorSet(bhError);
	   
	}
	
	/** 
	*  Ritorna la struttura dati con le causali abilitate. 
	*/
	public Hashtable getCausAbilitate()
	{
	   // Null until estraiCausaliAbilitate has run, and empty after an error.
	   return htCausAbilitate;
	}
	
	/**
	*  Estrae le causali abilitate per l'utente e le memorizza
	*  con le caratteristiche del loro tipo.
	*/
	public boolean estraiCausaliAbilitate (Context context)
	{
	   String	sCdCausal    = "";
	   String	sDsCausal    = "";
       String	sFlcaus01    = "";
       String	sFlcaus09    = "";
	   
	   System.out.println("EstrListaCausaliJBX.estraiCausaliAbilitate-20151218");
	   
	   // Recreated on each call, so results never carry over between calls.
	   htCausAbilitate = new Hashtable();
	   
	   sCdLingua	 = context.getContextLang1Ch().getValueString();
	   sAzienda		 = leggiDalContesto(context,"CDAZIEND",true);
	   sDipendente   = leggiDalContesto(context,"CDDIPEND",true);
	   // se valorizzato considero solo le causali di quel tipo
	   sTipoCausale = "";
	   // leggo il livello del'utente per q8uello che e' il filtro del livello anteprima
	   sLivelloUser= leggiDalContesto(context,"$LIVELLO_USER",true);
	   if(sLivelloUser==null || sLivelloUser.equals(""))  sLivelloUser= "9";
	   sCauScompos = leggiDalContesto(context,"$CAUSALE_SCOMPOS",true);
	   // se sto scomponendo allora solo quel tipo lo devo considerare 
	   if (!sCauScompos.equals("")) { 		 
           // getTipoScomposizione returns "" on any service error or when the code is not found.
           // The error is posted, but extraction continues with no type filter. It also rewrites
           // sAzienda and sDipendente from the same context keys.
           sTipoCausale = this.getTipoScomposizione(context,sCauScompos.toString());
       }

	   // matrice delle caratteristiche per tipo di causale
	   Hashtable ht_CarattCausale = impostaCaratteristicheCausali(context);
	   
	   // lascio la lista vuota per il fatto di tornare tutti i tipi di causali flcaus01 tranne flcaus01=0 (basta quindi lasciare la lista vuota)
	   ArrayList listaTipiCausaliRich = new ArrayList();
		
	   // costruzione aree IN e OUT 
	   ListaCausaliIN listaCausaliIN = new ListaCausaliIN();
		
  	   listaCausaliIN.setAltri_dati(true);
	   listaCausaliIN.setAzienda(sAzienda);
	   listaCausaliIN.setDipendente(sDipendente);
       listaCausaliIN.setCodice_causale("");
	   listaCausaliIN.setData_decorrenza(null);
	   listaCausaliIN.setDescrizione_causale("");
      	listaCausaliIN.setFiltrowc3("Y");
       listaCausaliIN.setFlscarto("S");
 	   listaCausaliIN.setLingua(sCdLingua);
	   listaCausaliIN.setLivello_utente(sLivelloUser);
	   listaCausaliIN.setTipo_operazione(1);
		
		System.out.println("sAzienda:"+sAzienda);
		System.out.println("sDipendente:"+sDipendente);
		System.out.println("CdLingua:"+sCdLingua);
		System.out.println("sLivelloUser:"+sLivelloUser);
		
		Object o = null;
		
		// metodo pckr (pckr() legge quello che gli viene detto di leggere -> non legge per forma dal context / service)
		String sPckR = WebServiceListaCausaliPckR.class.getName();
		ESipertRiusabilePckR  pckr = DO().bus().pckr( sPckR );
		if (pckr != null)
		{
			// The object must really be a WebServiceListaCausaliPckR, or a ClassCastException
			// follows.
			WebServiceListaCausaliPckR pckrtrime  =  (WebServiceListaCausaliPckR) pckr ;
			o = pckrtrime.listaCausali(listaCausaliIN);
		}
		
		
		// Null here also covers the case where no pckr was returned.
		if (o == null)
		{
		   System.out.println("Area OUT servizio = null");
		   BHError bherror = new BHError( 221002 );
		   bherror.addRowTextDebug("Area OUT servizio = null");
		   DO().bus().errorSet(bherror);
		   return false;
		}
	    
		// Any non-null output is assumed to be a ListaCausaliOUT.
		ListaCausaliOUT listaCausaliOUT = (ListaCausaliOUT) o;
	    
		// errore restituito dal servizio
		if(	listaCausaliOUT.getCdErrore() != null && !listaCausaliOUT.getCdErrore().equals("OK"))
		{
		   System.out.println("Errore servizio =" + listaCausaliOUT.getCdErrore());
		   BHError bherror = new BHError( 221002 );
		   bherror.addRowTextDebug("Errore servizio =" + listaCausaliOUT.getCdErrore() );
		   DO().bus().errorSet(bherror);
		   return false;
		}
		// nessun problema ma nessuna causale da estrarre
		if(	listaCausaliOUT.getListaCausali() ==null)
		{
		   System.out.println("EstrListaCausaliJBX.estraiCausaliAbilitate: Nessuna causale estratta" );
		   return true;
		}
		
	    
        // filtro la lista delle causali in base al contesto(considerando anophe la tavola MC1)		 
		System.out.println("EstrListaCausaliJBX.filtraListaCausali" );
		// Inizializza i flag
		bGestioneCauAssenze = true;
		bGestioneCauStraord = false;
		bGestioneCauStatist = false;
        // verifica flag su valore parametro di sistema per mostrare o no anche causali STATISTICHE
	    String sFlAttivCausStat502 = getParametro502(context,"B8","  ",sAzienda,"MOBILE_ATTIVA_CAU_STATIST");	 
	    if(sFlAttivCausStat502.equals("Y") ) {
		  // il controllo viene fatto dentro il metodo filtraListaCausali e su flcaus01=S
	      bGestioneCauStatist = true;
	    }
   		// filtra la lista di causali escludendo quelle indicate nella tavola MC1
		filtraListaCausali(listaCausaliOUT);
	    
		// nessun problema ma nessuna causale da estrarre
		if( listaCausaliOUT.getListaCausali() ==null) 
		{
		   System.out.println("EstrListaCausaliJBX.filtraListaCausali: Nessuna causale considerata" );
		   return true;
		}
		
		for (int r=0; r< listaCausaliOUT.getListaCausali().length;r++) {
		   sCdCausal  = listaCausaliOUT.getListaCausali()[r].getCdCausal();//CODICE CAUSALE  
		   sDsCausal  = listaCausaliOUT.getListaCausali()[r].getAdCausal();//TESTO CAUSALE
		   sFlcaus01  = listaCausaliOUT.getListaCausali()[r].getFlCaus01();//FLAG DEL TIPO SI=STATISTICA,A=ASSENZA..
		   sFlcaus09  = listaCausaliOUT.getListaCausali()[r].getFlCaus09();// CARATTERISTICA TEO
		   // porto il flag a lunghezza 1 completando con spazi
		   sFlcaus09  = FormattaVarie.allungaStringaConSpazi(sFlcaus09,1);
		
    	   // Only causali whose flcaus09 is a key of the characteristics table are kept, and only
    	   // the first row for each code. A blank flag, padded to one space, picks the " " entry.
    	   if ((ht_CarattCausale.containsKey(sFlcaus09.toString())) && 
	          !htCausAbilitate.containsKey(sCdCausal)) 								 
	       if ( sTipoCausale.equals("") || (sFlcaus01.equals(sTipoCausale)))  								 
	       {
			   AbstractList ablDatiCausale = new ArrayList();// dati di una causale(nome,carattteristiche..)
		       AbstractList ablCarattCausali = (AbstractList)ht_CarattCausale.get(sFlcaus09.toString()); 
		       ablDatiCausale.add(sDsCausal);
		       ablDatiCausale.add(ablCarattCausali);        
		       // The value is [description, characteristics list]. Causali with the same flcaus09
		       // share one list instance, so changing it for one changes it for all.
		       htCausAbilitate.put(sCdCausal, ablDatiCausale);  
	       }
		}	
	    return true;

	}
	// **************************************************************************************************************
	// IMPOSTO LE CARATTERISTICHE DEI TIPI CAUSALI 
	// **************************************************************************************************************
	protected Hashtable  impostaCaratteristicheCausali(Context context)
	{
	   // struttura dati da tornare 
	   Hashtable htCaratt = new Hashtable();
	   AbstractList abl_Caratteristiche = new ArrayList();     
	   
	   // campi per la composizione 
	   String sTipoComunic      = "";
	   String sFlDaScart        = "";
	   double dQtaMinima        = 0;
	   double dIncrMinimo       = 0;
	   double dQtaDefault       = 0;
	   String sUMRichiesta      = "";
	   String sSceDefault       = "";
	   String sOraIniDefault    = "";
	   String sOraFinDefault    = "";
	   String sTipoInserim      = "";
	   
	   // CASUALI X GESTIONE GIUSTIF.
	   sTipoComunic      = " ";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)1;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)1;
	   sUMRichiesta      = "d";
	   sSceDefault       = "G";
	   sOraIniDefault    = "";
	   sOraFinDefault    = "";
	   sTipoInserim      = "GMP";
	   // le accodo alla struttura dati
  	   abl_Caratteristiche = new ArrayList();     
	   // Element order is fixed and read by position: type, discard flag, minimum quantity,
	   // minimum increment, default quantity, unit, default choice, default start, default end,
	   // insertion type. Numbers are stored as strings, so 30 becomes "30.0" and 1 becomes "1.0".
	   AbstractList abl_Elem = new ArrayList();   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   // Each type maps to a list holding a single row.
	   abl_Caratteristiche.add(abl_Elem);
	   // The key " " is the entry that a blank flcaus09 falls back to.
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);      
	   
	   // CASUALI X MEZZA GIORNATA 
	   sTipoComunic      = "D";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)30;
	   dIncrMinimo       = (double)30;
	   dQtaDefault       = (double)0;
	   sUMRichiesta      = "m";
	   sSceDefault       = "O";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "17:00";
	   sTipoInserim      = "O";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   
	   // CASUALI X GIORNATA INTERA 
	   sTipoComunic      = "G";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)1;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)1;
	   sUMRichiesta      = "d";
	   sSceDefault       = "G";
	   sOraIniDefault    = "";
	   sOraFinDefault    = "";
	   sTipoInserim      = "GMP";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();	   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   	   
	   // CASUALI X GIORNATA 
	   sTipoComunic      = "O";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)30;
	   dIncrMinimo       = (double)30;
	   dQtaDefault       = (double)60;
	   sUMRichiesta      = "m";
	   sSceDefault       = "Q";
	   sOraIniDefault    = "";
	   sOraFinDefault    = "";
	   sTipoInserim      = "Q";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();	   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   	   
	   
	   // CASUALI X RITARDO 
	   sTipoComunic      = "P";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)15;
	   dIncrMinimo       = (double)15;
	   dQtaDefault       = (double)0;
	   sUMRichiesta      = "m";
	   sSceDefault       = "O";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "12:00";
	   sTipoInserim      = "OG";
	   // le accodo alla struttura dati
       abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList(); 	   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   	   
	   
	   // CASUALI X ASSENZE PARZ
	   sTipoComunic      = "A";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)30;
	   dIncrMinimo       = (double)30;
	   dQtaDefault       = (double)60;
	   sUMRichiesta      = "m";
	   sSceDefault       = "O";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "17:00";
	   sTipoInserim      = "OG";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList(); 	   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   	   
	   // CASUALI X GIORNATA SENZA CONTEGGIO
	   sTipoComunic      = "B";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)1;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)1;
	   sUMRichiesta      = "d";
	   sSceDefault       = "G";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "17:00";
	   sTipoInserim      = "G";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();	   
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   
	   
	   // CASUALI X MISSIONI
	   sTipoComunic      = "M";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)4;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)4;
	   sUMRichiesta      = "h";
	   sSceDefault       = "MP";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "17:00";
	   sTipoInserim      = "MP";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();    
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   
	   // CASUALI X MISSIONI 8.00/12.00
	   sTipoComunic      = "X";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)4;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)4;
	   sUMRichiesta      = "h";
	   sSceDefault       = "MP";
	   sOraIniDefault    = "08:00";
	   sOraFinDefault    = "12:00";
	   sTipoInserim      = "MP";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();    
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   
	   // CASUALI X MISSIONI 13.00/17.00
	   sTipoComunic      = "Y";
	   sFlDaScart        = "N";
	   dQtaMinima        = (double)4;
	   dIncrMinimo       = (double)1;
	   dQtaDefault       = (double)4;
	   sUMRichiesta      = "h";
	   sSceDefault       = "MP";
	   sOraIniDefault    = "13:00";
	   sOraFinDefault    = "17:00";
	   sTipoInserim      = "MP";
	   // le accodo alla struttura dati
	   abl_Caratteristiche = new ArrayList();     
	   abl_Elem = new ArrayList();    
	   abl_Elem.add(sTipoComunic);
	   abl_Elem.add(sFlDaScart);
	   abl_Elem.add(""+dQtaMinima);
	   abl_Elem.add(""+dIncrMinimo);
	   abl_Elem.add(""+dQtaDefault);
	   abl_Elem.add(sUMRichiesta);
	   abl_Elem.add(sSceDefault);
	   abl_Elem.add(sOraIniDefault);
	   abl_Elem.add(sOraFinDefault);
	   abl_Elem.add(sTipoInserim);
	   abl_Caratteristiche.add(abl_Elem);
	   htCaratt.put(sTipoComunic,abl_Caratteristiche);
	   	   
	   // ritorno la struttura dati del contesto con le caratteristiche  
	  return htCaratt;
	}

	
    
	/** 
	*  Filtra le causali in base al contesto operativo.
	*  Si scartano le causali da escludere secondo la tavola MC1 e si
	*  tengono quelle statistiche, di assenza o di piano ferie e di
	*  straordinario secondo i flag di gestione attivi.
	*  @param listaCauOUT l'aria OUT con la lista di causali 
	*/
	protected void filtraListaCausali(ListaCausaliOUT listaCauOUT)
	{
	   CausaliWrk []cauwrk = listaCauOUT.getListaCausali();

	   // se non ho contesto operativo allora esco 
	   if( !bGestioneCauAssenze &&!bGestioneCauStraord  ) return;
	   
	   AbstractList absListaFiltrata = new ArrayList();
	   String sCdCausal;
	   String sFlCaus01;
	   
	   for (int i=0; i < cauwrk.length; i++)
	   {
	      sCdCausal= cauwrk[i].getCdCausal();
		  sFlCaus01 = cauwrk[i].getFlCaus01();
		  
		  // se non e' una causale da scartare dalla lista teo
		  if (!isCausaleDaEscludere(sCdCausal) )
		  {
	         // The three tests are independent, so a causale that is both statistical and in the
	         // piano ferie list is added twice. estraiCausaliAbilitate keeps only the first
	         // occurrence of each code.
	         if(bGestioneCauStatist && (sFlCaus01.equals("S")) )	
		           absListaFiltrata.add(cauwrk[i]);
	         if(bGestioneCauAssenze && (sFlCaus01.equals("A") || isCausalePF(sCdCausal)))
		           absListaFiltrata.add(cauwrk[i]);
	         if(bGestioneCauStraord && isCausaleStraordinario(sCdCausal))
		       absListaFiltrata.add(cauwrk[i]);
		  }
	   }
	    
	   // When nothing passes, the list becomes an empty array rather than null, and the caller
	   // ends with an empty htCausAbilitate.
	   CausaliWrk []cauwrkFiltrata = new CausaliWrk[absListaFiltrata.size()];
	   for (int i=0; i < absListaFiltrata.size(); i++)
		  cauwrkFiltrata[i] =  (CausaliWrk) absListaFiltrata.get(i);
	   	
	   // rimpiazzo la lista di casuali 
	   listaCauOUT.setListaCausali(cauwrkFiltrata);
		
	}

    /**
	*  Verifica se la causale e' tra i codici di scomposizione del piano ferie
	*
	*  @param sCdCausal Codice causale
	*  @return true se e' una causale di scomposizione del piano ferie
	*/
    public boolean isCausalePF(String sCdCausal) {
	  // Loaded once per instance. An empty result, as when no pckr is returned, is cached too and
	  // never reloaded.
	  if (vListaCausPF == null) vListaCausPF = getCausaliPianFerie();
	  if (vListaCausPF.contains(sCdCausal)) return true;
	  return false;
    }

    /**
	*  Estrazione dei codici di scomposizione per il piano ferie
	*  
	*  @return Vector con i codici delle causali
	*/
	public Vector getCausaliPianFerie() {
	  Vector vLista = new Vector();
	  AbstractList absLista;
	  String sCdCausal;
	  String sPckR = SIGETATPckR.class.getName();
	  ESipertRiusabilePckR  pckr = DO().bus().pckr( sPckR );
	  if (pckr != null) {
	    // lettura parametri 
	    sigetat = (SIGETATPckR) pckr ;
		// Only one range is read, so the code is in cell 0. Blank codes are skipped and the rest
		// are stored trimmed, and isCausalePF compares against them exactly.
		absLista = sigetat.sigetat("000","PR", "J32", null, null, null, "32-34");
		sCdCausal = "";
        for(int i=0; i<absLista.size(); i++){
          sCdCausal = glf.getCella(absLista,i,0).trim();
		  if (!sCdCausal.equals("")) vLista.add(sCdCausal);
	    }
	  }
	  return vLista;
	}


    /**
	*  Verifica se la causale e' di straordinario
	*
	*  @param sCdCausal Codice causale
	*  @return true se e' una causale di straordinario
	*/
    public boolean isCausaleStraordinario(String sCdCausal) {
	  // Loaded once per instance, the same way as the piano ferie list.
	  if (vListaCausMP == null) vListaCausMP = getCausaliStraordinario();
	  String sCdCausal_tmp = "";
	  for(int i=0; i<vListaCausMP.size(); i++){
        sCdCausal_tmp = vListaCausMP.get(i).toString().trim();
		// A '*' becomes a space and is trimmed away, so "AB*" matches any code starting with "AB".
		// A '*' inside the code becomes a space that must appear in the code itself.
		if (sCdCausal_tmp.indexOf("*")!= -1) { // codice con carattere jolly: confronto sul prefisso
		   sCdCausal_tmp = sCdCausal_tmp.replace('*',' ');
		   if (sCdCausal.trim().startsWith(sCdCausal_tmp.trim())) return true;
		} else {
		  if (sCdCausal.trim().equals(sCdCausal_tmp)) return true;
		}
	  }
	  return false;
    }


    /**
	*  Estrazione dei codici di scomposizione per straordinario
	*  
	*  @return Vector con i codici delle causali
	*/
	public Vector getCausaliStraordinario() {
	  Vector vLista = new Vector();
	  AbstractList absLista;
      String sCdCausal;
	  String sPckR = SIGETATPckR.class.getName();
	  ESipertRiusabilePckR  pckr = DO().bus().pckr( sPckR );
	  if (pckr != null) {
	    sigetat = (SIGETATPckR) pckr ;
		// The column spec lists five ranges, which the inner loop reads as cells 0 to 4. Adding or
		// removing a range means changing the bound 5. Cells are stored untrimmed and compared
		// trimmed in isCausaleStraordinario.
		absLista = sigetat.sigetat("000","PR", "505", null, null, null, "1-3;19-21;25-27;34-36;49-51");
		for(int i=0; i<absLista.size(); i++){
		  for(int j=0; j<5; j++){
            sCdCausal = glf.getCella(absLista,i,j);
			if (!sCdCausal.trim().equals("")) vLista.add(sCdCausal);
		  }
	    }
	  }
	  return vLista;
	}
    
	
	
	
	/** 
	*  Torna il tipo (flag flcaus01) della causale di scomposizione indicata.
	*/
	protected String  getTipoScomposizione( Context context, String sCodCausaleScomp)
	{
	  String sTipo = "";
	  String sComCausale = "";
	  String sTipoScompos = "";
	  
	  // reperisco dal contesto il codice azienda e il dipendente 
	  sAzienda	   =leggiDalContesto(context,"CDAZIEND",true);
	  sDipendente  =leggiDalContesto(context,"CDDIPEND",true);
  	  
	  // costruzione aree IN e OUT 
	  ListaCausaliIN   listaCausaliScompoIN;
 	  ListaCausaliOUT  listaCausaliScompoOUT;
		
	  listaCausaliScompoIN = new ListaCausaliIN();
		
  	  listaCausaliScompoIN.setAltri_dati(true);
	  listaCausaliScompoIN.setAzienda(sAzienda);
	  listaCausaliScompoIN.setDipendente(sDipendente);
	  listaCausaliScompoIN.setCodice_causale(sCodCausaleScomp); 
	  listaCausaliScompoIN.setData_decorrenza(null);
	  listaCausaliScompoIN.setDescrizione_causale(null);
	  listaCausaliScompoIN.setFiltrowc3("N");
	  listaCausaliScompoIN.setFlscarto("N");
	  listaCausaliScompoIN.setLingua(context.getContextLang1Ch().getValueString());
	  // The lookup always uses level "9", not the user level read in estraiCausaliAbilitate.
	  String sLivelloUser = "9";
	  listaCausaliScompoIN.setLivello_utente(sLivelloUser);
	  // The main list uses operation 1, an empty code and filters "Y"/"S". This call asks for one
	  // code with operation 4 and both filters "N".
	  listaCausaliScompoIN.setTipo_operazione(4);// ricerca causale scompo
		
	  // EFFETTUO LA EFFETTIVA CHIAMATA AL SERVIZIO
	  Object o = null;
	  
	  // metodo pckr (pckr() legge quello che gli viene detto di leggere -> non legge per forma dal context / service)
	  String sPckR = WebServiceListaCausaliPckR.class.getName();
	  ESipertRiusabilePckR  pckr = DO().bus().pckr( sPckR );
	  if (pckr != null)
	  {
	     WebServiceListaCausaliPckR pckrtrime  =  (WebServiceListaCausaliPckR) pckr ;
	     o = pckrtrime.listaCausali(listaCausaliScompoIN);
      }
	   

	  if (o == null)
	  {
		   BHError bherror = new BHError( 221002 );
		   bherror.addRowTextDebug("Area OUT servizio = null");
		   DO().bus().errorSet(bherror);
		   return sTipoScompos;
	  }
	    
	  listaCausaliScompoOUT = (ListaCausaliOUT) o;
	   
	  if(listaCausaliScompoOUT.getCdErrore() != null && !listaCausaliScompoOUT.getCdErrore().equals("OK"))
	  {
		   BHError bherror = new BHError( 221002 );
		   bherror.addRowTextDebug("Errore servizio =" + listaCausaliScompoOUT.getCdErrore() );
		   DO().bus().errorSet(bherror);
		   return sTipoScompos;
	  }
		
	  if( listaCausaliScompoOUT.getListaCausali() ==null) 
	  {
		   BHError bherror = new BHError( 221002 );
		   bherror.addRowTextDebug("Non \ufffd stata trovata la causale " + sCodCausaleScomp);
		   DO().bus().errorSet(bherror);
		   return sTipoScompos;
	  }
		
	    
	  // prendo il tipo della prima causale con il codice richiesto
	  for (int i=0; i<listaCausaliScompoOUT.getListaCausali().length;i++){
		   sTipo      = listaCausaliScompoOUT.getListaCausali()[i].getFlCaus01();//FLAG DEL TIPO SI=STATISTICA,A=ASSENZA..
 		   sComCausale= listaCausaliScompoOUT.getListaCausali()[i].getCdCausal();
		   if (sComCausale.equals(sCodCausaleScomp)) {
			  sTipoScompos = sTipo.trim();
			  break;
		   }
	  }
	  
	  // return del tipo scompsoizione trovata  
	 return sTipoScompos;
	 
	}
	
    /**
	*  Estrazione delle causali da includere o escludere (tavola MC1);
	*  la chiave e' il codice causale seguito dall'azienda
	*  
	*  @return Hashtable con i codici delle causali
	*/
	public Hashtable getCausaliDaEscludere() {// il valore e' il flag di include/escludi	
	  Hashtable htCauMC1 = new Hashtable();
	  AbstractList absLista;
	  String sCdKeyute = "";
      String sAndatixx = "";
	  String sCdCauMC1 = ""; 
	  String sCdAziMC1 = "";
      String sFlgIncEsc = ""; 
	
	  String sPckR = SIGETATPckR.class.getName();
	  ESipertRiusabilePckR  pckr = DO().bus().pckr( sPckR );
	  if (pckr != null) {
	    sigetat = (SIGETATPckR) pckr ;
		absLista = sigetat.sigetat("000","PR", "MC1", null, null, null, null);
		for(int i=0; i<absLista.size(); i++){
		   sCdKeyute = glf.getCella(absLista,i,0);
		   sAndatixx = glf.getCella(absLista,i,2);
		   // separa la parte aziendale dal codice causale
		   sCdAziMC1 = sCdKeyute.substring( 0,4);
		   sCdCauMC1 = sCdKeyute.substring( 4,7);
		   sFlgIncEsc= sAndatixx.substring( 0,1);
		
		
		   // controllo se azienda valida o con zeri iniziali
		   if (sCdAziMC1.equals("0000") || sCdAziMC1.equals(sAzienda))
			   htCauMC1.put(sCdCauMC1 + sCdAziMC1,sFlgIncEsc);
		}   
	 }
	 return htCauMC1;
	}
	
   /**
	*  Verifica se la causale e' da escludere secondo la tavola MC1
	*
	*  @param sCdCausal Codice causale
	*  @return true se la causale e' da escludere
	*/
    public boolean isCausaleDaEscludere(String sCdCausal) {
	  
      // A causale with no MC1 row counts as included. A row for the current company overrides a
      // "0000" row. Any flag other than "+", blank included, excludes the causale.
      String sFlInclEscl = "+";
	  if (htCausEscl == null) 
		  htCausEscl = getCausaliDaEscludere();
      
      // seleziono il flag  
      if (htCausEscl.containsKey(sCdCausal + sAzienda)) // associazione azienda + causale
	     sFlInclEscl = (String)htCausEscl.get(sCdCausal + sAzienda);
      else
	     // altrimenti guardo se e' presente una associazione nelle codice azienda =   0000
         if (htCausEscl.containsKey(sCdCausal + "0000")) 		
             sFlInclEscl = (String)htCausEscl.get(sCdCausal + "0000");
      // ritorno il flag 
	  if (!sFlInclEscl.equals("+")) 
	     return true;
	  else
	     return false;
    }
    
	
	/**
    * Mi restituisce il valore di un parametro richiesto
    */	
	private String getParametro502(Context context,String sCdapplic,
	   									  String sCdfunz, 
	   									  String sCdAzi, 
	   									  String sNomePar)
	{
		
		String sValoreParametro = "";
		
		// estraggo il parametro dalla tavola per l'azienda richiesta
		sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic+sCdfunz,sCdAzi,sNomePar);
		// se non trovo un valore per l'azienda richiesta
		// guardo il valore per azienda = 0000
		if (sValoreParametro.trim().equals("") && !sCdAzi.equals("0000") )  
		        sValoreParametro = DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic+sCdfunz,"0000",sNomePar);
		return sValoreParametro.trim();
	}
	
}
