/*
 * Serves mobile time-punch requests through query, which reads the request type from the context
 * and the company and employee codes. It then lists the company's sites with their coordinates and
 * radius, inserts one punch through the gestione web-service component, or lists punches through
 * the lista web-service component. Results go into B8MTD$ rows of the envelope, and the outcome
 * code and text go into B8ERR$. The steps share the bProsegui flag: a step that fails clears it,
 * and query checks it before going on. The required order is impostaParametriRichiesta,
 * setDatiDipendente, impostaDatiRichiesta, then the request-specific step.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.db.PESOCI;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;
import meldedex.esipert.server.riusabili.pr.TimbratureAggiorna;
import meldedex.esipert.server.riusabili.pr.TimbratureDatiDecod;
import meldedex.esipert.server.riusabili.pr.TimbratureGestioneIN;
import meldedex.esipert.server.riusabili.pr.TimbratureGestioneOUT;
import meldedex.esipert.server.riusabili.pr.TimbratureListaIN;
import meldedex.esipert.server.riusabili.pr.TimbratureListaOUT;
import meldedex.esipert.server.riusabili.pr.WebServiceTimbratureGestionePckR;
import meldedex.esipert.server.riusabili.pr.WebServiceTimbratureListaPckR;
import meldedex.esipert.server.ws.wrk.Autenticazione;
import meldedex.esipert.server.ws.wrk.comuni.AnagraficaDipendenteKey;
import meldedex.esipert.server.ws.wrk.comuni.ErroriGenerati;
import meldedex.esipert.utility.FormattaOraMinuti;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;
import meldedex.esipert.utility.GestioneListeArea;
import meldedex.esipert.utility.GestioneListeFiltri;

import java.util.AbstractList;
import java.util.ArrayList;

public class GestioneTimbratureJBX extends GenericJBX {
	private GestioneListeFiltri glf =  new GestioneListeFiltri(new GestioneListeArea());
	private FormattaOraMinuti fom = new FormattaOraMinuti();
	
	/**
	 * Parallel buffers for message parameters: entry i of s_ParamVal replaces placeholder number
	 * i_ParamPos[i], so both arrays must have the same length.
	 */
	private String [] s_ParamVal;
	private int []    i_ParamPos;
	private String    sTextDebug;
	/**
	 * Set to true at the start of each query; any step that finds missing data or a service error
	 * clears it so that later steps are skipped.
	 */
	private boolean   bProsegui;
	
	private EntityDATACommand edcB8MTT$;
	private EntityDATACommand edcB8MTD$;
	private EntityDATArow     rowB8MTT$;
	private EntityDATArow     rowB8MTD$;
	
	private EntityDATACommand edcPESOCI;
	private EntityDATArow     rowPESOCI;
	private EntityDATACommand edcPRMOL;
	private EntityDATArow     rowPRMOL;
	
	/**
	 * Values read from the current B8MTT$ row by impostaDatiRichiesta for an insert, and consumed
	 * afterwards by impostaDatiTimbratura.
	 */
	private String   sIdRichie_B8MTT$;
	private String   sIdlatitu_B8MTT$;
	private String   sIdlongit_B8MTT$;
	private String   sCltimbra_B8MTT$;
	private String   sMttimbra_B8MTT$;
	private String   sCdversot_B8MTT$;
	private String   sFlproduz_B8MTT$;
	
	private String   sFlvertim_PESOCI = "";
	
	private String   sCdSedexx_PRMOL;
	private String   sIdlongit_PRMOL;
	private String   sIdlatitu_PRMOL;
	private String   sRaggiomt_PRMOL;
	
	protected   String   sAzienda;
	protected   String   sDipendente;
	protected   String   sLivelloUser;
	protected   int      iLivelloUser;
	protected   String   sUser;
	protected   String   sTipoLogin;
	protected   String   sAziendaLogin;
	protected   String   sDipendenteLogin;
	protected   String   sUtcode;
	protected   String   sDipCode;
	protected   String   sCodFunzScudo;
	protected   String   sCurrApp;
	protected   String   sCdLingua;
	
	protected   String   sTipoRichiesta;
	protected   String   sIdrichiesta;
	protected   String   sDataIni;
	protected   String   sDataEnd;
	
	private     String   sMessaggio = "";
	
	/**
	 * Holds the single punch built by impostaDatiTimbratura and passed to elaboraTimbratura.
	 */
	private TimbratureAggiorna[] timbrAgg;
	
	/**
	 * These lifecycle hooks do nothing; all work is done in query.
	 */
	public void add(Context ctx){}
	
	public void retrieve(Context ctx){}

	public void init(Context ctx) {}

	public void save(Context ctx) {}
	
	/**
	 * A missing context element yields "" rather than null, so callers can call equals on the
	 * result directly.
	 */
	protected String leggiDalContesto(Context ctx, String sNomeCX, boolean bTrim){
		String sCampoCX = "";
		ContextElement cxCampo = ctx.getValue(new MtName(sNomeCX));
		if (cxCampo != null){
			sCampoCX = cxCampo.getValueString();
		}
		if (bTrim){
			return  sCampoCX.trim();
		}
		else{
			return  sCampoCX;
		}
    }
	
	/**
	 * Parameters are applied pairwise, so i_ParamPos must be at least as long as s_ParamVal. The
	 * debug text is attached only when it is non-empty.
	 */
	protected void segnalaWarning(int iNumMsg, String [] s_ParamVal, int []    i_ParamPos, String sTextDebug){
		BHWarning bhWarning = new BHWarning(iNumMsg);
		if (s_ParamVal != null){
			for(int iEle = 0; iEle < s_ParamVal.length; iEle++){
				bhWarning.addParameter(s_ParamVal[iEle], i_ParamPos[iEle]);
			}
		}
		if (sTextDebug != null && !sTextDebug.equals("")){
			bhWarning.addRowTextDebug(sTextDebug);
		}
		DO().bus().warningSet(bhWarning);
	}
	
	protected void segnalaErrore(int iNumMsg, String [] s_ParamVal, int []    i_ParamPos, String sTextDebug){
		BHError bhError = new BHError(iNumMsg);
		if (s_ParamVal != null){
			for(int iEle = 0; iEle < s_ParamVal.length; iEle++){
				bhError.addParameter(s_ParamVal[iEle], i_ParamPos[iEle]);
			}
		}
		if (sTextDebug != null && !sTextDebug.equals("")){
			bhError.addRowTextDebug(sTextDebug);
		}
		DO().bus().errorSet(bhError);
	}
	
	/**
	 * The ctx argument is not read; the message goes out as error 202026 with sMsg as parameter 1.
	 */
	protected void segnalaErrore(Context ctx, String sMsg){
		BHError bhError = new BHError(202026);
		bhError.addParameter(sMsg, 1);
		DO().bus().errorSet(bhError); 
	}
	
	private void impostaCampi(String sID_Entity, EntityDATArow rowEntity){
		if (sID_Entity.equals("xxxx")){
			return;
		}
	}
	
	/**
	 * ANERRORE is removed first so the envelope carries only the latest outcome; when
	 * elaboraTimbratura reports twice, the second call overwrites the first.
	 */
	protected void impostaEnvelopeSegnalazione(Context ctx, int iNrMsg, String [] s_ParamVal, int []    i_ParamPos){
		DO().envelope().removeEntityDATA(new MtName("B8ERR$.ANERRORE"));
		
		String sNrMsgErrore = "" + iNrMsg;
		// Placeholders have the form #n#, so for position 1 the text "#1#" in the description is
		// replaced by the parameter value.
		String sDsMsgErrore = DO().bus().getStateDescription(iNrMsg);
		
		if (s_ParamVal != null){
			for(int iEle = 0; iEle < s_ParamVal.length; iEle++){
				sDsMsgErrore = FormattaVarie.sostituisci(sDsMsgErrore, "#" + i_ParamPos[iEle] + "#", s_ParamVal[iEle]);
			}
		}
		
		// Success code 500010 is sent to the client as the literal "OK" instead of its number;
		// every other code is sent as digits.
		if (iNrMsg == 500010){
			sNrMsgErrore = "OK";
		}
		
		ctx.addContext(new ContextElement(new MtName("B8ERR$.ID"), sNrMsgErrore));
		DO().envelope().mtset(new MtName("B8ERR$.CDERRORE"), ctx, sNrMsgErrore);
		DO().envelope().mtset(new MtName("B8ERR$.ANERRORE"), ctx, sDsMsgErrore);
		
	}
	
	public void query(Context ctx){
		System.out.println("GestioneTimbratureJBX.query");
		
		bProsegui = true;
		
		//500000 ERRORE GESTIONE
		//500001 Parametro Azienda mancante
		//500002 Parametro Dipendente mancante
		//500003 Tipo Richiesta Sconosciuto
		//500010 Operazione correttamente conclusa
		//500020 Dati richiesta assenti o insufficienti
		
		
		impostaParametriRichiesta(ctx);
		// Both checks return before any envelope outcome is written; a missing company or employee
		// is reported only as a bus warning.
		if (!bProsegui){
			return;
		}
		
		setDatiDipendente(ctx);
		if (!bProsegui){
			return;
		}
		
		// Each branch ends with return, so an unmatched type falls through to the 500003 warning
		// and envelope outcome below.
		if (sTipoRichiesta.equals("getListaSedi")){
			impostaDatiRichiesta(ctx, "L");
			if (bProsegui){
				getListaSedi(ctx);
				if (bProsegui){
					segnalaWarning(500010, null, null, sTextDebug);
					impostaEnvelopeSegnalazione(ctx, 500010, null, null); 
				}
			}
			return;
		}
		
		if (sTipoRichiesta.equals("insertTimbratura")){
			impostaDatiRichiesta(ctx, "I");
			
			if (bProsegui){
				impostaDatiTimbratura(ctx, "I");
				// impostaDatiTimbratura has no failure path, so elaboraTimbratura runs whenever
				// the request data was found.
				elaboraTimbratura(ctx, timbrAgg, "I");
				
				if (bProsegui){
					segnalaWarning(500010, null, null, sTextDebug);
					impostaEnvelopeSegnalazione(ctx, 500010, null, null); 
				}
			}
			return;
		}
		
		if (sTipoRichiesta.equals("getListaTimbrature")){
			impostaDatiRichiesta(ctx, "T");
			
			if (bProsegui){
				getListaTimbrature(ctx);
				if (bProsegui){
					segnalaWarning(500010, null, null, sTextDebug);
					impostaEnvelopeSegnalazione(ctx, 500010, null, null); 
				}
			}
			return;
		}
		
		sTextDebug = "Tipo Richiesta Sconosciuto";
		segnalaWarning(500003, null, null, sTextDebug);
		impostaEnvelopeSegnalazione(ctx, 500003, null, null);
	}
	
	protected void impostaParametriRichiesta(Context ctx){
		// The request id is always empty here, and it becomes the B8MTT$/B8MTD$ key used by all
		// later steps.
		sIdrichiesta = "";
		sTipoRichiesta = leggiDalContesto(ctx, "$MOBILE_FUNCTION", true);
		// The function code defaults to BH.BMTI before any type check, so it holds that value for
		// every request type. sCurrApp is set only when the type matches one of the names below.
		sCodFunzScudo = "BH.BMTI";
		if (sTipoRichiesta.equals("getListaSedi")){
			sCurrApp = "BM";
			sCodFunzScudo = "BH.BMTI";
		}
		if (sTipoRichiesta.equals("getListaTimbrature")){
			sCurrApp = "BM";
			sCodFunzScudo = "BH.BMTI";
		}
		
		if (sTipoRichiesta.equals("inserisciTimbratura")){
			sCurrApp = "BM";
			sCodFunzScudo = "BH.BMTI";
		}
	}
	
	protected void setDatiDipendente(Context ctx){
		System.out.println("GestioneTimbratureJBX.setDatiDipendente");
		// Strips the prefix, so "BH.BMTI" becomes "BMTI", and substring(2, 4) later yields "TI".
		// This step must run before impostaDatiTimbratura and elaboraTimbratura, whose substring
		// calls assume the stripped form of at least four characters.
		sCodFunzScudo = FormattaVarie.replaceString(sCodFunzScudo, "BH.", "").trim();
		sUser         = DO().bus().getSecurityInfo().getUserLogin();
		sTipoLogin    = DO().bus().getSecurityInfo().getUserType();
		sLivelloUser  = DO().bus().getSecurityInfo().getFunctionLevel(sCodFunzScudo);
		// A missing level becomes "0", so iLivelloUser is 0 rather than a conversion of an empty
		// string.
		if (sLivelloUser == null || sLivelloUser.equals("")){
			sLivelloUser = "0";
		}
		iLivelloUser  = FormattaVarie.to_Int(sLivelloUser);
		sCdLingua     = ctx.getContextLang1Ch().getValueString();
		
		// Both codes are checked independently, so a request missing both gets two warnings, and
		// bProsegui is cleared once either one is missing.
		sAzienda      = leggiDalContesto(ctx, "CDAZIEND", true);
		if (sAzienda == null || sAzienda.equals("")){
			sTextDebug = "Parametro Azienda mancante";
			segnalaWarning(500001, null, null, sTextDebug);
			bProsegui = false;
		}
		
		sDipendente   = leggiDalContesto(ctx, "CDDIPEND", true);
		if (sDipendente == null || sDipendente.equals("")){
			sTextDebug = "Parametro Dipendente mancante";
			segnalaWarning(500002, null, null, sTextDebug);
			bProsegui = false;
		}
	}
	
	protected void impostaDatiRichiesta(Context ctx, String sTipoOperazione){
		System.out.println("GestioneTimbratureJBX.impostaDatiRichiesta");
		
		GestioneDate gData = new GestioneDate();
		
		// Site listing needs no request data; it only uses the company code set in
		// setDatiDipendente.
		if (sTipoOperazione.equals("L")){	// Lista sedi
			return;
		}
		
		if (sTipoOperazione.equals("T")){	// Lista timbrature
			sDataIni = leggiDalContesto(ctx, "$MOBILE_dataIni", true);
			sDataEnd = leggiDalContesto(ctx, "$MOBILE_dataEnd", true);
			// An empty bound is replaced by the text of a fresh GestioneDate, and each bound is
			// defaulted separately.
			if (sDataIni.trim().equals("")){
				sDataIni = gData.toTesto();
			}
			if (sDataEnd.trim().equals("")){
				sDataEnd = gData.toTesto();
			}
			return;
		}
		
		if (sTipoOperazione.equals("I")){	// Insert
			// Puts the request id into the context as the key, then reads B8MTT$ from the
			// envelope. With no row found, the request is rejected with 500020 and the id as
			// parameter 1.
			ctx.addContext(new ContextElement(new MtName("B8MTT$.IDRICHIE"), sIdrichiesta));
			edcB8MTT$ = DO().envelope().mtgets(new MtName("B8MTT$.IDRICHIE"), null);
			if (edcB8MTT$ == null || edcB8MTT$.getNumRows() == 0 ){
				sTextDebug = "Dati richiesta assenti o insufficienti";
				s_ParamVal = new String[] {sIdrichiesta};
				i_ParamPos = new int[]    {1};
				segnalaWarning(500020, s_ParamVal, i_ParamPos, sTextDebug);
				impostaEnvelopeSegnalazione(ctx, 500020, s_ParamVal, i_ParamPos); 
				bProsegui = false;
				return;
			}
			
			// Only the current row is read, so a second B8MTT$ row for the same id would be
			// ignored.
			rowB8MTT$ = edcB8MTT$.currentElement();
			sIdRichie_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.IDRICHIE"));
			sIdlatitu_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.IDLATITU"));
			sIdlongit_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.IDLONGIT"));
			sCltimbra_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.CLTIMBRA"));
			sMttimbra_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.MTTIMBRA"));
			
			sCdversot_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.CDVERSOT"));
			sFlproduz_B8MTT$ = (String) rowB8MTT$.get(new MtName("B8MTT$.FLPRODUZ"));
			return;
		}
	}
	
	protected void impostaDatiTimbratura(Context ctx, String sTipoOperazione){
		System.out.println("GestioneTimbratureJBX.impostaDatiTimbratura");
		
		timbrAgg = new TimbratureAggiorna[1];
		int idx = 0;
		
		// An empty or missing production flag becomes "0" before it is used as the punch type.
		if (sFlproduz_B8MTT$ == null || sFlproduz_B8MTT$.trim().equals("")){
			sFlproduz_B8MTT$ = "0";
		}
		
		timbrAgg[idx] = new TimbratureAggiorna();
		
		timbrAgg[idx].setAzienda(sAzienda);
		timbrAgg[idx].setDipendente(sDipendente);
		timbrAgg[idx].setData(sCltimbra_B8MTT$);
		timbrAgg[idx].setOra(sMttimbra_B8MTT$);
		// The old and new times are set to the same value, since an insert has no earlier time.
		timbrAgg[idx].setOra_old(sMttimbra_B8MTT$);
		timbrAgg[idx].setCdlidusr(sUser);
		timbrAgg[idx].setCdfunzio(null);
		
		// "I" marks the punch as inserted; the function type is the two characters after the
		// stripped prefix, so "BMTI" gives "TI".
		timbrAgg[idx].setFlmanual("I");
		timbrAgg[idx].setTipo_timbratura(sFlproduz_B8MTT$);
		timbrAgg[idx].setVerso(sCdversot_B8MTT$);
		timbrAgg[idx].setTipo_funzione(sCodFunzScudo.substring(2, 4));
		timbrAgg[idx].setCommessa("");
	}
	
	protected void elaboraTimbratura(Context ctx, TimbratureAggiorna[] timbAggiorna, String sTipoOperazione){
		String sCodFunYZ = sCodFunzScudo.substring(2, 4);
		
		// Invio delle timbrature al servizio gestioneTimbrature con l'utente autenticato e il tipo operazione
		TimbratureGestioneIN areaIN = new TimbratureGestioneIN();
		Autenticazione aut = new Autenticazione();
		aut.setUser( DO().bus().getSecurityInfo().getUserLogin());
		AnagraficaDipendenteKey adk = new AnagraficaDipendenteKey();
		adk.setAzienda(sAzienda);
		adk.setDipendente(sDipendente);

		areaIN.setAutenticazione(aut);
		areaIN.setTipoOperazione(sTipoOperazione);
		areaIN.setTimbratureAggiorna(timbAggiorna);
		
		Object areaOutRaw = null;
		//Handle webservice
		ESipertRiusabilePckR pckr = DO().bus().pckr(WebServiceTimbratureGestionePckR.class.getName());
		if( null != pckr){
			WebServiceTimbratureGestionePckR pckrtimbra = (WebServiceTimbratureGestionePckR)pckr;
			areaOutRaw = pckrtimbra.gestioneTimbrature(areaIN);
		}
		if(areaOutRaw == null){
			BHError bherror=new BHError(202026);
			bherror.addParameter("Area OUT WebServiceTimbratureGestionePckR = null", 1);
			bherror.addRowTextDebug( "Area OUT WebServiceTimbratureGestionePckR = null");
			DO().bus().errorSet(bherror);
			bProsegui = false;
			return;
		}
		TimbratureGestioneOUT areaOut = (TimbratureGestioneOUT)areaOutRaw;
		
		// Only the first generated error is reported. Its code is converted to a number and its
		// description becomes parameter 1 of error 500000.
		if (areaOut.getErroriGenerati()!= null && areaOut.getErroriGenerati().length > 0){
			ErroriGenerati[] erroriGenerati = areaOut.getErroriGenerati();
			ErroriGenerati erroriGen = erroriGenerati[0];
			int iErrore = FormattaVarie.to_Int(erroriGen.getCodiceErrore());
			sTextDebug = DO().bus().getStateDescription(iErrore);
			s_ParamVal = new String[] { sTextDebug};
			i_ParamPos = new int[] {1};
			segnalaErrore(500000, s_ParamVal, i_ParamPos, sTextDebug);
			impostaEnvelopeSegnalazione(ctx, 500000, s_ParamVal, i_ParamPos); 
			bProsegui = false;
		}
		
		// This check runs even after the one above has fired, so both can report, and the envelope
		// keeps the text of the last one.
		if (areaOut.getCdErrore() != null && !areaOut.getCdErrore().equals("OK")){
			int iErrore = FormattaVarie.to_Int(areaOut.getCdErrore());
			sTextDebug = DO().bus().getStateDescription(iErrore);
			s_ParamVal = new String[] { sTextDebug};
			i_ParamPos = new int[] {1};
			segnalaErrore(500000, s_ParamVal, i_ParamPos, sTextDebug);
			impostaEnvelopeSegnalazione(ctx, 500000, s_ParamVal, i_ParamPos); 
			bProsegui = false;
		}
	}
	
	protected void getListaSedi(Context ctx){
		System.out.println("GestioneTimbratureJBX.getListaSedi");
		// Lista delle sedi dell'azienda con coordinate e raggio
		
		AbstractList abl_SediValide = new ArrayList<>(); 
		AbstractList abl_Elem = new ArrayList<>();
		
		ctx.addContext(new ContextElement(new MtName("PRMOL.CDAZIEND"), sAzienda)); 
    	edcPRMOL = DO().bus().mtengine().mtgetsNO_ENV(new MtName("PRMOL.CDAZIEND"), ctx);
		if (edcPRMOL != null && edcPRMOL.getNumRows() > 0){
			edcPRMOL.setPosition(-1);
			while(edcPRMOL.hasNext()){
				rowPRMOL = edcPRMOL.nextElement();
				sCdSedexx_PRMOL = (String) rowPRMOL.get(new MtName("PRMOL.CDSEDEXX"));
				sIdlatitu_PRMOL = (String) rowPRMOL.get(new MtName("PRMOL.IDLATITU"));
				sIdlongit_PRMOL = (String) rowPRMOL.get(new MtName("PRMOL.IDLONGIT"));
				sRaggiomt_PRMOL = (String) rowPRMOL.get(new MtName("PRMOL.RAGGIOMT"));
				
				abl_Elem = new ArrayList<>();
				abl_Elem.add(sCdSedexx_PRMOL);
				abl_Elem.add(sIdlatitu_PRMOL);
				abl_Elem.add(sIdlongit_PRMOL);
				abl_Elem.add(sRaggiomt_PRMOL);
				abl_SediValide.add(abl_Elem);
			}
		}
		
		// Clears earlier B8MTT$ and B8MTD$ data so that the envelope holds only this listing.
		DO().envelope().removeEntityDATA(new MtName("B8MTT$.IDRICHIE"));
		DO().envelope().removeEntityDATA(new MtName("B8MTD$.IDRICHIE"));
				
		Context cxtBean = DO().bus().createContext();
		cxtBean.addContext(new ContextElement(new MtName("B8MTT$.IDRICHIE"), sIdrichiesta));
		if (abl_SediValide != null && abl_SediValide.size() > 0){
			for(int iEl = 0; iEl < abl_SediValide.size(); iEl++){
				abl_Elem = (AbstractList) abl_SediValide.get(iEl);
				
				String sSede = (String) abl_Elem.get(0);
				String sLatitu = (String) abl_Elem.get(1);
				String sLongit = (String) abl_Elem.get(2);
				String sRaggio = (String) abl_Elem.get(3);
				
				// Rows are keyed by request id plus a zero-based element index, so three sites
				// produce IDELEMEN 0, 1 and 2.
				cxtBean.addContext(new ContextElement(new MtName("B8MTD$.IDRICHIE"), sIdrichiesta));
				cxtBean.addContext(new ContextElement(new MtName("B8MTD$.IDELEMEN"), iEl + ""));
				
				DO().envelope().mtset(new MtName("B8MTD$.VALORE01"), cxtBean, sSede);
				// The site description comes from PE003, with "?????" shown when it is not found.
				DO().envelope().mtset(new MtName("B8MTD$.VALORE02"), cxtBean, getDescrizioneSede(ctx, sSede));
				DO().envelope().mtset(new MtName("B8MTD$.VALORE03"), cxtBean, sLatitu);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE04"), cxtBean, sLongit);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE05"), cxtBean, sRaggio);
			}
		}
		
		edcB8MTD$ = DO().envelope().mtgets(new MtName("B8MTD$.IDRICHIE"), null);
		DO().bus().doTraceEnv("V20140918");
	}
	
	protected void  getListaTimbrature(Context ctx){
		System.out.println("GestioneTimbratureJBX.getListaTimbrature");
		
		TimbratureListaOUT areaOut = listaTimbratureWS(ctx);
		// listaTimbratureWS signals failure through the bus error rather than a null return, so
		// the bus error is checked before the empty result is used.
		if (DO().bus().error() != 0){
			return;
		}
		
		DO().envelope().removeEntityDATA(new MtName("B8MTD$.IDRICHIE"));
		
		Context cxtBean = DO().bus().createContext();
		TimbratureDatiDecod[] timbDatiDecod = areaOut.getTimbDatiDecod();
		for(int iEl = 0; iEl < timbDatiDecod.length; iEl++){
			String sData_timb           = timbDatiDecod[iEl].getData();
			String sOra_timb            = timbDatiDecod[iEl].getOra();
			// Entries without a time are skipped, but iEl still advances, so IDELEMEN can have
			// gaps: with a null time at entry 1, rows 0 and 2 are written.
			if (sOra_timb != null){
				// The time is passed through FormattaVarie.pad with fill '0' and length 4 before
				// it is stored in VALORE02.
				sOra_timb               = FormattaVarie.pad(1, sOra_timb, '0', 4);
				
				String sVerso_timb          = timbDatiDecod[iEl].getVerso(); 
				String sTipo_timb           = timbDatiDecod[iEl].getTipo_timbratura();
				String sProvenie_timb       = timbDatiDecod[iEl].getCdlidusr();
				
				String sCommessa_timb       = timbDatiDecod[iEl].getCodice_commessa();
				String sAutocert_timb       = timbDatiDecod[iEl].getCdfunzio();
				
				String sNote_timb           = timbDatiDecod[iEl].getDescrizione_flmanual();
				String sFlmanual_timb       = timbDatiDecod[iEl].getFlmanual();
				
				cxtBean.addContext(new ContextElement(new MtName("B8MTD$.IDRICHIE"), sIdrichiesta));
				cxtBean.addContext(new ContextElement(new MtName("B8MTD$.IDELEMEN"), iEl + ""));
				
				DO().envelope().mtset(new MtName("B8MTD$.VALORE01"), cxtBean, sData_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE02"), cxtBean, sOra_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE03"), cxtBean, sVerso_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE04"), cxtBean, sTipo_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE05"), cxtBean, sProvenie_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE06"), cxtBean, sCommessa_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE07"), cxtBean, sAutocert_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE08"), cxtBean, sNote_timb);
				DO().envelope().mtset(new MtName("B8MTD$.VALORE09"), cxtBean, sFlmanual_timb);
			}
		}
		
		edcB8MTD$ = DO().envelope().mtgets(new MtName("B8MTD$.IDRICHIE"), null);
		DO().bus().doTraceEnv("V20140918");
	}
	
	public TimbratureListaOUT listaTimbratureWS(Context ctx) {
		// servizio timbratureLista
		// - input = azienda-dipendente, intervallo date, inclusione annullate
		// - output = lista timbrature
		TimbratureListaIN areaIN = new TimbratureListaIN();
		AnagraficaDipendenteKey adk = new AnagraficaDipendenteKey();
		adk.setAzienda(sAzienda);
		adk.setDipendente(sDipendente);
		areaIN.setAnagDipKey(adk);
		areaIN.setDataDa(sDataIni);
		areaIN.setDataA(sDataEnd);
		// "S" asks the service to include cancelled punches in the list.
		areaIN.setIncludiAnnullate("S");
		
		Object areaOutRaw = null;
		//Handle webservice
		ESipertRiusabilePckR pckr = DO().bus().pckr(WebServiceTimbratureListaPckR.class.getName());
		if(pckr != null){
			WebServiceTimbratureListaPckR pckrtrime = (WebServiceTimbratureListaPckR)pckr;
			areaOutRaw = pckrtrime.timbratureLista(areaIN);
		}
		// On failure this returns an empty TimbratureListaOUT instead of null, and the caller
		// detects the failure through the bus error. The null case uses error 196.
		if(areaOutRaw == null){
			BHError bherror = new BHError(196);
			bherror.addRowTextDebug( "Area OUT servizio = null");
			DO().bus().errorSet(bherror);
			bProsegui = false;
			return new TimbratureListaOUT();
		}
		
		TimbratureListaOUT areaOut = (TimbratureListaOUT)areaOutRaw;
		if(areaOut.getCdErrore() != null && !areaOut.getCdErrore().equals("OK")){
			// A non-OK service code is raised directly as the bus error number, so a code of "123"
			// becomes BHError 123.
			BHError bherror = new BHError(FormattaVarie.to_Int(areaOut.getCdErrore()));
			bherror.addRowTextDebug( "Errore servizio =" + areaOut.getCdErrore());
			DO().bus().errorSet(bherror);
			bProsegui = false;
			return new TimbratureListaOUT();
		}
		
		
		return areaOut;
	}
	
	private String getDescrizioneSede(Context ctx, String cdsede){
		String sDescr = "?????";
		// The lookup keys are added to the caller's context, so the PE003 values stay in that
		// context after the call.
		ctx.addContext(new ContextElement(new MtName("PE003.CDAZIEND"), sAzienda));
		ctx.addContext(new ContextElement(new MtName("PE003.CDSEDEXX"), cdsede));
		sDescr = (String) DO().bus().mtengine().mtget(new MtName("PE003.C01"), ctx);
		if (sDescr == null){sDescr = "?????";}
		
		return sDescr;
	}
	
	/**
	 * "S", "Y" and "1" map to "Y" and any other value maps to "N"; sValue must not be null.
	 */
	private String impostaCheck(String sValue){
		if (sValue.equals("S")|| 
			sValue.equals("Y") || 
			sValue.equals("1")){
			return "Y";
		}
		return "N";
	}
	
	/**
	 * Seeds the context with a list request and a fixed date range so that the list path can be
	 * exercised without client input.
	 */
	private void impostaDatiDEBUG(Context ctx){
		ctx.addContext(new ContextElement(new MtName("$MOBILE_FUNCTION"), "getListaTimbrature"));
		sTipoRichiesta = leggiDalContesto(ctx, "$MOBILE_FUNCTION", true);
		if (sTipoRichiesta.equals("getListaTimbrature")){
			ctx.addContext(new ContextElement(new MtName("$MOBILE_dataIni"), "20140101"));
			ctx.addContext(new ContextElement(new MtName("$MOBILE_dataEnd"), "20140131"));
		}
	}
	
	protected String ctrlGestioneVerso(Context ctx, String sAzienda){
		// Defaults to "N" when PESOCI returns no row. Otherwise only the first row's FLVERTIM is
		// read, normalised through impostaCheck.
		sFlvertim_PESOCI = "N";
    	edcPESOCI = DO().bus().mtengine().mtgetsNO_ENV(PESOCI._MTREF, ctx);
    	if (edcPESOCI != null && edcPESOCI.getNumRows() > 0){
    		edcPESOCI.setPosition(-1);
    		rowPESOCI = edcPESOCI.nextElement();
    		sFlvertim_PESOCI = impostaCheck((String) rowPESOCI.get(new MtName("PESOCI.FLVERTIM")));
    	}
    	return sFlvertim_PESOCI;
	}
	
	  public static class Documentation extends AbstractDoc{}
	
}
