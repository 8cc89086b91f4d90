/*
 * Finds the stored payslip file for the employee named in the context and a reference period, and
 * returns it only if the file exists under the document root. getPath supplies the metadata filter
 * and calls getGDINFOPath. That method reads the company and employee codes, fetches the fiscal
 * code and queries GDINFO on a clone of the context. It then passes the chosen path, with the root
 * from getRoot106, to checkExistsFile. Each step is logged through loginfo, which prints to
 * standard output and also writes to the framework log.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.EntityName;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.context.ContextSortElement;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;

public class EstrPathCedolinoJBX extends EstrPathJBX
{
	//codice documento e filtro metadati GDINFO
	protected String CODE_Document_GDINFO="CE08"; 
	/**
	 * Together with CE08 above, this field is read by simple name in getGDINFOPath. Java fields
	 * are hidden rather than overridden, so that method keeps these values even when a subclass
	 * declares fields of the same name.
	 */
	protected String MOBILE_502_GDINFO_FILTER="MOBILE_CEDOLINO"; 

	public String getPath(Context context,String sPeriodoRiferimento)
	{
		return getGDINFOPath(context,sPeriodoRiferimento,MOBILE_502_GDINFO_FILTER);
	}

	/**
	 *sMOBILE_502_GDINFO_FILTER metadati del doc GDINFO
	 */

	protected String getGDINFOPath(Context context,String sPeriodoRiferimento,String sMOBILE_502_GDINFO_FILTER)
	{
      
		ContextElement cCDAZIEND=context.getValue(new MtName("CDAZIEND"));
		ContextElement cCDDIPEND=context.getValue(new MtName("CDDIPEND"));
		String sCDAZIEND = cCDAZIEND!=null ? cCDAZIEND.getValueString().trim(): null;
		String sCDDIPEND = cCDDIPEND!=null ? cCDDIPEND.getValueString().trim() : null;

    loginfo("[EstrPathCedolinoJBX] ricerca azienda/dipendente:"+sCDAZIEND+"/"+sCDDIPEND);
		String sRootDocument=getRoot106(context); 
		
    loginfo("[EstrPathCedolinoJBX] sRootDocument:"+sRootDocument);
    String sPathDocument=null; 	
		
		// A missing or blank company or employee code skips the query, so sPathDocument stays null
		// and the method returns null.
		if(sCDAZIEND!=null && sCDDIPEND!=null && !sCDAZIEND.equals("") && !sCDDIPEND.equals(""))
		{
			String sCodiceFiscale=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.CDDICEFI"),context);
			
			// Documents are matched by fiscal code, so an employee without one cannot be looked
			// up.
			if(sCodiceFiscale==null || sCodiceFiscale.equals(""))
			{
				loginfo("il dipendente non ha il codice fiscale, fine elaborazione.");
				return null; 
			}				
			    loginfo("[EstrPathCedolinoJBX] codice fiscale:"+sCodiceFiscale);
			    loginfo("[EstrPathCedolinoJBX] periodo riferimento:"+sPeriodoRiferimento);
			    loginfo("[EstrPathCedolinoJBX] filter 502:"+sMOBILE_502_GDINFO_FILTER);
			    
			
							// The clone lets filters and values be added without changing the
							// caller's context. The company and employee codes are removed from
							// the clone so they are not carried into the GDINFO query, which is
							// bound by document code, period, state PB and fiscal code instead.
							Context contextClone=(Context)context.clone();
							contextClone.removeContext(new MtName("CDAZIEND"));
							contextClone.removeContext(new MtName("CDDIPEND"));
              String sFiltroDOC=getKeyGDINFO(context,CODE_Document_GDINFO,sMOBILE_502_GDINFO_FILTER);
			    loginfo("[EstrPathCedolinoJBX] filtro doc :"+sFiltroDOC);
			    
			        contextClone.addFilter(new ContextFilter(new EntityName("GDINFO"),"[GDINFO.CDDOCUME] IN ("+sFiltroDOC+")"));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CLPERRIF"),getPerRif(sPeriodoRiferimento)));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDSTATOX"),"PB"));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDCODFIS"),sCodiceFiscale));							
						  contextClone.addSort(new ContextSortElement(new MtName("GDINFO.IDDOCUME"),true));
							EntityDATACommand cmdGDINFO=DO().bus().mtengine().mtgets(new MtName("GDINFO.ANNOMFIL"),contextClone);	
							
							if(cmdGDINFO!=null && cmdGDINFO.getNumRows()>0)
							{
							       // Positioning before the first row lets hasNext/nextElement
							       // visit every row. The loop overwrites sPathDoc each time, so
							       // it ends holding the path of the last row in the IDDOCUME
							       // sort.
							       cmdGDINFO.setPosition(-1);
							       String sPathDoc="";
							       //resta il path dell'ultima riga
							       while(cmdGDINFO.hasNext())
							       {
							          EntityDATArow row=cmdGDINFO.nextElement(); //get a row
							          sPathDoc=(String)row.get(new MtName("GDINFO.ANNOMFIL"));
							       }
							       sPathDocument=sPathDoc; 
							       loginfo("[EstrPathCedolinoJBX] path documento da analizzare :"+sPathDoc);
						  }
	
				
		}
				
				// A null or blank path (no rows, or an empty ANNOMFIL in the last row) returns
				// null without checking the file system.
				if(sPathDocument!=null && !sPathDocument.trim().equals(""))
				{
					loginfo("[EstrPathCedolinoJBX] ricerca il documento e verifica l'esistenza del file root");
					loginfo("[EstrPathCedolinoJBX] root:"+sRootDocument);
					loginfo("[EstrPathCedolinoJBX] document:"+sPathDocument);
					sPathDocument=checkExistsFile(sRootDocument,sPathDocument); //null se non esiste
					loginfo("[EstrPathCedolinoJBX] risultato, se il valore \ufffd null, il documento non \ufffd stato trovato:"+
					                sPathDocument);
					return sPathDocument;
				}
								
				return null;						
	}

	  protected void loginfo(String sMessage)
	  {
	  	System.out.println(sMessage);
	  	DO().log().info(sMessage);
	  }	

}
