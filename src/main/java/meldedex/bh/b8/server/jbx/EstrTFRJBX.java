/*
 * Serves a mobile query that returns an employee's TFR amounts. query first loads the company,
 * employee, user, function level, language and request type from the context and the security
 * info. Only a request type of TFR continues to estrazioneDatiTFR. That method calls leggiPEMOD
 * first, which fills ablDescrTfr with descriptions from PEMOD table type T. It then reads PECEMT
 * for the employee and writes five amounts with their descriptions into B8MTFR fields of the
 * envelope. Missing parameters, an unknown request type or an empty PECEMT read each raise a
 * BHWarning through the bus.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.db.PECEMT;
import meldedex.bh.db.PEMOD;
import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.context.ContextFilterElement;
import meldedex.bh.framework.server.context.ContextSortElement;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.utility.FormattaVarie;

import java.util.ArrayList;

public class EstrTFRJBX extends GenericJBX {

	protected String sAzienda;
	protected String sDipendente;
	protected String sLivelloUser;
	protected int	 iLivelloUser;
	protected String sUser;
	
	protected String sTipoLogin;
	protected String sAziendaLogin;
	protected String sDipendenteLogin;
	protected String sUtcode;
	
	protected String sCodFunzScudo;
	protected String sLingua2Char;	
	protected String sPeriododiPaga;
	protected String sTipoRichiesta; 
	protected String sMaxNumCedolini;
	private ContextFilter cFilter; 
	private String sTipoTabella;
	private String sNomeCampo;
	private String sTipoElemento;
	private String sImpTfrAnP;
	private String sDesTfrAnP;
	private String sImpTfrAnC;
	private String sDesTfrAnC;
	private String sImpTfrRiv;
	private String sDesTfrRiv;
	private String sImpTfrDlq;
	private String sDesTfrDlq;
	private String sImpTfrAnt;
	private String sDesTfrAnt;

	/**
	 * Descriptions by position, read back as index 0 for AnC, 1 for AnP, 2 for Ant, 3 for Dlq and
	 * 4 for Riv. The order comes from the CDTIPELE sort in leggiPEMOD.
	 */
	private ArrayList ablDescrTfr = new ArrayList();
	
	public EstrTFRJBX() {
	}
	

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

	public static class Documentation extends AbstractDoc {
	}

	/**
	 * A missing company or employee raises a warning but does not stop the method.
	 * leggiDalContesto returns an empty string rather than null, so the length checks below can
	 * still run.
	 */
	protected void setDatiDipendente(Context context) {
		sAzienda = leggiDalContesto(context, "CDAZIEND", false);
		if(sAzienda==null || sAzienda.equals("")){
			BHWarning bhwarning = new BHWarning(500001);
			bhwarning.addRowTextDebug("Parametro Azienda mancante");
			this.DO().bus().warningSet(bhwarning);
		}
		sDipendente = leggiDalContesto(context, "CDDIPEND", false);
		if(sDipendente==null || sDipendente.equals("")){
			BHWarning bhwarning = new BHWarning(500002);
			bhwarning.addRowTextDebug("Parametro Dipendente mancante");
			this.DO().bus().warningSet(bhwarning);
		}
		
		this.sCodFunzScudo=this.DO().envelope().getService();		
		// Removes BH. from the service name, so BH.XYZ becomes XYZ. The result is the function
		// code used for the security level lookup.
		sCodFunzScudo=FormattaVarie.replaceString(sCodFunzScudo, "BH.", "").trim();  
		this.sUser = this.DO().bus().getSecurityInfo().getUserLogin();
		// Takes characters 2-3 of the company code and 2-7 of the employee code, e.g. AB12 and
		// XY123456 give 12123456. It is set only when the codes have at least 4 and 8 characters.
		if(sAzienda.length()>=4 && sDipendente.length()>=8)
			sUtcode = sAzienda.substring(2,4)+sDipendente.substring(2,8);  							
		this.sTipoLogin = this.DO().bus().getSecurityInfo().getUserType();  
		this.sLivelloUser=this.DO().bus().getSecurityInfo().getFunctionLevel(this.sCodFunzScudo);
		// The level is kept both as the raw string and as an int.
		this.iLivelloUser=FormattaVarie.to_Int(this.sLivelloUser);
		this.sLingua2Char = context.getContextLang2Ch().getValueString();
		this.sTipoRichiesta = leggiDalContesto(context, "$MOBILE_FUNCTION", false);
	
	}
	public void query(Context context){
		this.setDatiDipendente(context);
		// sTipoRichiesta is never null here, because a missing $MOBILE_FUNCTION comes back as an
		// empty string and ends in the 500003 warning.
		if(sTipoRichiesta.equals("TFR")){
			this.estrazioneDatiTFR(context);
		}else{
				BHWarning bhwarning = new BHWarning(500003);
				bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
				this.DO().bus().warningSet(bhwarning);
		}
	}
	
	protected void estrazioneDatiTFR(Context context){
		sTipoTabella = "T";
		// Must run before PECEMT is read, because the description lookups below index into the
		// list it fills. Its PEMOD filter and sorts stay on the same Context that is used for the
		// PECEMT read.
		leggiPEMOD(sTipoTabella, context);
		ContextSortElement cxSE = new ContextSortElement(new MtName("PECEMT.CLPERRIF"),false);
		context.addSort(cxSE);
		context.addContext(new ContextElement(PECEMT.K01_CDAZIEND,sAzienda));
		context.addContext(new ContextElement(PECEMT.K02_CDDIPEND,sDipendente));
		EntityDATACommand edcPECEMT=this.DO().bus().mtengine().mtgetsNO_ENV(PECEMT._MTREF,context);
		if(edcPECEMT!=null && edcPECEMT.getNumRows()>=1) {
				// Takes the row at the current position without looping. Only one PECEMT row, as
				// ordered by the CLPERRIF sort, feeds the output.
				EntityDATArow rowPECEMT = edcPECEMT.currentElement();
				sImpTfrAnC = (String)rowPECEMT.get(PECEMT.IMTFRANC);
				// 0000000.00 is treated as a zero amount. Only non-zero amounts look up a
				// description, so the list needs at least as many entries as the highest index
				// reached. A zero amount leaves its description field as it was, which is null on
				// a fresh instance.
				if(!sImpTfrAnC.equals("0000000.00")) {
					sDesTfrAnC = (String)ablDescrTfr.get(0);
				}
				sImpTfrAnP = (String)rowPECEMT.get(PECEMT.IMTFRANP);
				if(!sImpTfrAnP.equals("0000000.00")) {
					sDesTfrAnP = (String)ablDescrTfr.get(1);
				}
				sImpTfrAnt = (String)rowPECEMT.get(PECEMT.IMTFRANT);
				if(!sImpTfrAnt.equals("0000000.00")) {
					sDesTfrAnt = (String)ablDescrTfr.get(2);
				}
				sImpTfrDlq = (String)rowPECEMT.get(PECEMT.IMTFRDLQ);
				if(!sImpTfrDlq.equals("0000000.00")) {
					sDesTfrDlq = (String)ablDescrTfr.get(3);
				}
				sImpTfrRiv = (String)rowPECEMT.get(PECEMT.IMTFRRIV);
				if(!sImpTfrRiv.equals("0000000.00")) {
					sDesTfrRiv = (String)ablDescrTfr.get(4);
				}
				
				// ID 1 fixes the single B8MTFR row that the following mtset calls write into.
				context.addContext(new ContextElement(new MtName("B8MTFR.ID"), "1"));
				this.DO().envelope().mtset(new MtName("B8MTFR.NRIMPANC"), context, sImpTfrAnC);
				this.DO().envelope().mtset(new MtName("B8MTFR.ANDESANC"), context, sDesTfrAnC);
				this.DO().envelope().mtset(new MtName("B8MTFR.NRIMPANP"), context, sImpTfrAnP);
				this.DO().envelope().mtset(new MtName("B8MTFR.ANDESANP"), context, sDesTfrAnP);
				this.DO().envelope().mtset(new MtName("B8MTFR.NRIMPANT"), context, sImpTfrAnt);
				this.DO().envelope().mtset(new MtName("B8MTFR.ANDESANT"), context, sDesTfrAnt);
				this.DO().envelope().mtset(new MtName("B8MTFR.NRIMPDLQ"), context, sImpTfrDlq);
				this.DO().envelope().mtset(new MtName("B8MTFR.ANDESDLQ"), context, sDesTfrDlq);
				this.DO().envelope().mtset(new MtName("B8MTFR.NRIMPRIV"), context, sImpTfrRiv);
				this.DO().envelope().mtset(new MtName("B8MTFR.ANDESRIV"), context, sDesTfrRiv);
		} else{
			BHWarning bhwarning = new BHWarning(500004);
			bhwarning.addRowTextDebug("Nessun record soddisfa i criteri di estrazione");
			this.DO().bus().warningSet(bhwarning);
		}
		
	}
	
	/**
	 * Appends one description for each distinct CDTIPELE in sort order; a row without CDTIPELE is
	 * skipped. Sorting by CDTIPELE keeps equal types adjacent, so the first row of each group wins,
	 * and the CDAZIEND sort decides which company's text that is.
	 */
	protected void leggiPEMOD(String sTipoTabella, Context context){
		
		String sCampoCorrente = "";
		String sCampoPrecedente = "";
		String sDescrizione = "";
		// The table type is applied twice, once as a context element and once as an entity filter
		// on PEMOD.CDTABLEX.
		context.addContext(new ContextElement(PEMOD.K04_CDTABLEX,sTipoTabella));
		ContextFilterElement cfe = new ContextFilterElement(new MtName("PEMOD.CDTABLEX"),"=",sTipoTabella);		
		cFilter = new ContextFilter(new EntityName("PEMOD"),cfe);
		context.addFilter(cFilter);
		ContextSortElement cxSE1 = new ContextSortElement(new MtName("PEMOD.CDTIPELE"),true);
		context.addSort(cxSE1);
		ContextSortElement cxSE2 = new ContextSortElement(new MtName("PEMOD.CDAZIEND"),false);		
		context.addSort(cxSE2);
		EntityDATACommand edcPEMOD=this.DO().bus().mtengine().mtgetsNO_ENV(PEMOD._MTREF,context);
		if(edcPEMOD!=null && edcPEMOD.getNumRows()>0) {
			edcPEMOD.setPosition(-1);
			while(edcPEMOD.hasNext()) {
				EntityDATArow rowPEMOD = edcPEMOD.nextElement();
				sCampoCorrente = (String)rowPEMOD.get(new MtName("PEMOD.CDTIPELE"));
				if(sCampoCorrente!=null && !sCampoCorrente.equals(sCampoPrecedente)){
					sDescrizione = (String)rowPEMOD.get(PEMOD.ANDESCRI);
					if(sDescrizione!=null){
						sDescrizione=sDescrizione.trim();
					}
					// A null description is still appended, which keeps the later entries at their
					// expected positions.
					ablDescrTfr.add(sDescrizione);
					
					sCampoPrecedente =  sCampoCorrente;
				}
			}
		}
	}
	
	/**
	 * Returns the context value, or an empty string when the element is missing, so the result is
	 * never null. The value is trimmed unless bNoTrim is true.
	 */
	protected String leggiDalContesto(Context context, String sNomeCX, boolean bNoTrim){
		String sCampoCX="";
		ContextElement cxCampo = context.getValue(new MtName(sNomeCX));				
		if(cxCampo!=null){				
			sCampoCX=cxCampo.getValueString();
		}
		if(bNoTrim){
			return sCampoCX;
		}else{
			return sCampoCX.trim();
		}
	}

}
