/*
 * Records a view of a payslip as an event. setView first resolves the document path, then checks
 * that the GDINFO and GDEVEI entities exist. It then reads IDDOCUME from the GDINFO data in the
 * envelope and inserts a GDEVEI row. That row carries the document code, the ACC event code, the
 * current date and time, and the IDDOCUME. Each outcome is returned as an AppBeanDownloadCedolino
 * with an error flag and a message, and each failed check returns at once.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.mtengine.entity.Entity;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.utility.FormattaVarie;
import meldedex.esipert.utility.GestioneDate;

public class EstrViewCedolinoJBX extends EstrPathCedolinoJBX {
	/**
	 * The event code written to GDEVEI.CDEVENTO for each recorded view.
	 */
	public static String STATUS_ACCESS="ACC";
	
	public AppBeanDownloadCedolino setView(Context context, String sPeriododiPaga){
		String sPath=this.getPath(context, sPeriododiPaga);
		// A null path ends the call with an error bean, before any entity lookup.
		if(sPath==null){
			this.loginfo("Il Path del cedolino \ufffd ritornato null, il documento non esiste");
			AppBeanDownloadCedolino appBean=new AppBeanDownloadCedolino();
			appBean.setError(new Boolean(true));
			appBean.setMessageError("Document does't exist, rif:"+sPeriododiPaga);
			return appBean;
		}
		this.loginfo("[EstrViewCedolinoJBX] Estrazione del percorso del cedolino del periodo "+sPeriododiPaga);
		this.loginfo("[EstrViewCedolinoJBX] Documento estratto"+sPath);
		String sIDDOCUME=null;
		// A null from exist is read as the entity not being defined. Each missing entity gets its
		// own error message.
		Entity eGDINFO=this.DO().bus().mtengine().exist(new MtName("GDINFO.ANNOMFIL"));
		Entity eGDEVEI=this.DO().bus().mtengine().exist(new MtName("GDEVEI.CDDOCUME"));
		if(eGDINFO!=null && eGDEVEI!=null){
			this.loginfo("Verifica esistenza entit\ufffd GDINFO, GDEVEI");
			
			this.loginfo("Entit\ufffd GDINFO & GDEVEI, esistono, prosegue nella registrazione dell'evento di visualizzazione.");
		} else {
			if(eGDINFO==null){
				this.loginfo("Entit\ufffd GDINFO, non esiste");
				this.loginfo("Viene abortita la registrazione sulla tabella GDINFO");
				AppBeanDownloadCedolino appBean=new AppBeanDownloadCedolino();
				appBean.setError(new Boolean(true));
				appBean.setMessageError("Entity GDINFO does't exist");
				return appBean;
			} else if(eGDEVEI==null){
				this.loginfo("Entit\ufffd GDEVEI, non esiste");
				this.loginfo("Viene abortita la registrazione sulla tabella GDEVEI");
				AppBeanDownloadCedolino appBean=new AppBeanDownloadCedolino();
				appBean.setError(new Boolean(true));
				appBean.setMessageError("Entity GDEVEI does't exist");
				return appBean;
			}
		}
		
		// Reads GDINFO from the envelope rather than from the bus. Each row overwrites sIDDOCUME,
		// so the last row's IDDOCUME is the one recorded.
		EntityDATACommand cmdGDINFO=this.DO().envelope().mtgets(new MtName("GDINFO.ANNOMFIL"), null);
		if(cmdGDINFO!=null && cmdGDINFO.getNumRows()>0){
			cmdGDINFO.setPosition(-1);
			while(cmdGDINFO.hasNext()){
				EntityDATArow row=cmdGDINFO.nextElement();
				sIDDOCUME=(String) row.get(new MtName("GDINFO.IDDOCUME"));
			}
			
			MtName mtGDEVEI_CDDOCUME=new MtName("GDEVEI.CDDOCUME");
			MtName mtGDEVEI_CLEVENTO=new MtName("GDEVEI.CLEVENTO");
			MtName mtGDEVEI_MTEVENTO=new MtName("GDEVEI.MTEVENTO");
			MtName mtGDEVEI_CDEVENTO=new MtName("GDEVEI.CDEVENTO");
			MtName mtGDEVEI_IDDOCUME=new MtName("GDEVEI.IDDOCUME");
			MtName mtGDEVEI_UTEVENTO=new MtName("GDEVEI.UTEVENTO");
			String sCDDOCUME=this.getKeyGDINFO(context, this.CODE_Document_GDINFO, this.MOBILE_502_GDINFO_FILTER);
			if(sCDDOCUME!=null){
				// getKeyGDINFO returns a quoted list, so stripping the quotes turns 'A','B' into
				// A,B, which is what is stored as CDDOCUME.
				sCDDOCUME=FormattaVarie.replaceString(sCDDOCUME, "'", "");
			}
			this.loginfo("[EstrViewCedolinoJBX] Modello del cedolino:"+sCDDOCUME);
			this.loginfo("[EstrViewCedolinoJBX] IDDOCUME:"+sIDDOCUME);
			GestioneDate gd = new GestioneDate();
			String sDate=gd.toTesto();
			String sTime=gd.oraToTesto();
			this.loginfo("[EstrViewCedolinoJBX] data:"+sDate);
			this.loginfo("[EstrViewCedolinoJBX] ora:"+sTime);
			
			context.addContext(new ContextElement(mtGDEVEI_CDDOCUME, sCDDOCUME));
			context.addContext(new ContextElement(mtGDEVEI_CDEVENTO, STATUS_ACCESS));
			context.addContext(new ContextElement(mtGDEVEI_CLEVENTO, sDate));
			context.addContext(new ContextElement(mtGDEVEI_MTEVENTO, sTime));
			// IDDOCUME is written through the envelope with mtset, while the other GDEVEI fields
			// travel as context elements into the insert.
			this.DO().envelope().mtset(mtGDEVEI_IDDOCUME,context,sIDDOCUME);
			this.loginfo("Registrazione della visualizzazione del cedolino, su tabella GDEVEI");
			this.DO().bus().jbuAnyEntity(mtGDEVEI_CDDOCUME).insert(context);
			// The bus error code after the insert decides the outcome, and any non-zero value
			// marks the bean as failed.
			int iError=this.DO().bus().error();
			String sMessageError=null;
			// The last error's description is copied into the bean on both the success and the
			// failure path.
			if(this.DO().bus().errorLast()!=null){
				sMessageError=this.DO().bus().errorLast().getDescrizioneErrore();
			}
			AppBeanDownloadCedolino appBean=new AppBeanDownloadCedolino();
			if(iError!=0){
				this.DO().log().error("[EstrViewCedolinoJBX] Errore in registrazione su tabella GDEVEI della visualizzazione del cedolino, INSERT, codice errore: "+iError);
				appBean.setError(new Boolean(true));
				appBean.setMessageError(sMessageError);				
			} else{
				this.loginfo("[EstrViewCedolinoJBX] Registrazione della visualizzazione del cedolino avvenuta correttamente, su tabella GDEVEI");					
				appBean.setError(new Boolean(false));
				appBean.setMessageError(sMessageError);
			}
			return appBean;		
		} else {
			this.loginfo("Nessuna informazione estratta dall'entit\ufffd GDINFO, scrittura abortita");
			AppBeanDownloadCedolino appBean=new AppBeanDownloadCedolino();
			appBean.setError(new Boolean(true));
			appBean.setMessageError("Entity GDINFO does't containd data, rif:"+sPeriododiPaga);
			return appBean;
		}
	}
	protected void loginfo(String sMessage){
		System.out.println(sMessage);
		this.DO().log().info(sMessage);
	}
}
