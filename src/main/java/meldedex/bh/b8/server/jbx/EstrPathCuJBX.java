/*
 * Applies the payslip path lookup to CU documents and offers two GDINFO queries for the employee
 * named in the context: a summary with one document per reference period, and the single document
 * for a given year. Both read the company and employee codes and fetch fiscal code and name from
 * PEANGI. They then query a clone of the context sorted on CLPERRIF then IDDOCUME and keep only
 * rows whose file checkExistsFile finds under the getRoot106 root. loadBeanSommarioCU or
 * loadBeanCU turn those rows into beans, decoding dates and years and looking up the company
 * description through getDescrAzienda.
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

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

public class EstrPathCuJBX extends EstrPathCedolinoJBX
{
	  //codice documento e filtro metadati GDINFO
	  protected String CODE_Document_GDINFO="CUDD"; 
	  /**
	   * These fields hide the parent's fields of the same name. Methods declared in this class use
	   * CUDD and MOBILE_CU, while the inherited getGDINFOPath still uses the parent's values.
	   */
	  protected String MOBILE_502_GDINFO_FILTER="MOBILE_CU"; 


	  public AppBeanSommarioCU[] getSommarioCU(Context context,int iNumeroUltimiCU)
	  {
	  	return getGDINFOUltimiCU(context,iNumeroUltimiCU,MOBILE_502_GDINFO_FILTER);
	  }
	  
	  public AppBeanCU getCUPeriodo(Context context,String sPeriodoRiferimento)
	  {
	  	return getGDINFO(context,sPeriodoRiferimento,MOBILE_502_GDINFO_FILTER);
	  }		
	  
	  /**
	   * Returns up to iNumeroUltimiCU beans, one per distinct CLPERRIF. It returns null when the
	   * employee is not identified, has no fiscal code, or no row has an existing file.
	   */
	  protected AppBeanSommarioCU[] getGDINFOUltimiCU(Context context,int iNumeroUltimiCU,String sMOBILE_502_GDINFO_FILTER)
	  {
		ContextElement cCDAZIEND=context.getValue(new MtName("CDAZIEND"));
		ContextElement cCDDIPEND=context.getValue(new MtName("CDDIPEND"));
		String sCDAZIEND = cCDAZIEND!=null ? cCDAZIEND.getValueString().trim(): null;
		String sCDDIPEND = cCDDIPEND!=null ? cCDDIPEND.getValueString().trim() : null;

		String sRootDocument=getRoot106(context); 
		
	    String sPathDocument=null; 	
	    
		if(sCDAZIEND!=null && sCDDIPEND!=null && !sCDAZIEND.equals("") && !sCDDIPEND.equals(""))
		{
		  String sCodiceFiscale=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.CDDICEFI"),context);
		  String sCognome=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.ANCOGNOM"),context);
		  String sNome=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.ANNOMEXX"),context);

		  if(sCognome!=null)
		  	sCognome=sCognome.trim(); 
		  if(sNome!=null)
		  	sNome=sNome.trim();
		  
			if(sCodiceFiscale==null || sCodiceFiscale.equals(""))
			{
				log().info("il dipendente non ha il codice fiscale");
				return null; 
			}				
			
							Context contextClone=(Context)context.clone();
							contextClone.removeContext(new MtName("CDAZIEND"));
							contextClone.removeContext(new MtName("CDDIPEND"));

				        contextClone.addFilter(new ContextFilter(new EntityName("GDINFO"),
				                               "[GDINFO.CDDOCUME] IN ("+getKeyGDINFO(context,CODE_Document_GDINFO,sMOBILE_502_GDINFO_FILTER)+")"));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDSTATOX"),"PB"));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDCODFIS"),sCodiceFiscale));							
						  // The loop keeps the first usable row of each period in this order, so
						  // the sort on CLPERRIF and then IDDOCUME decides which of several rows
						  // for the same period is kept.
						  contextClone.addSort(new EntityName("GDINFO"),new ContextSortElement[] {
						  		                            new ContextSortElement(new MtName("GDINFO.CLPERRIF"),false),
						  		                            new ContextSortElement(new MtName("GDINFO.IDDOCUME"),false)
						  											   });
						  											   
							EntityDATACommand cmdGDINFO=DO().bus().mtengine().mtgets(new MtName("GDINFO.ANNOMFIL"),contextClone);	
							
								Vector vArraySommarioCU=new Vector();
								// Works as a set of periods already emitted, with each key mapped
								// to the table itself. CLPERRIF must not be null, because
								// Hashtable throws NullPointerException on a null key.
								Hashtable htPerRif=new Hashtable(); //evita ripetizioni
							 if(cmdGDINFO!=null && cmdGDINFO.getNumRows()>0)
							 {
							 	   String sPathDoc="";
							 	   
							       cmdGDINFO.setPosition(-1);
							       while(cmdGDINFO.hasNext())
							       {
							       	  EntityDATArow row=cmdGDINFO.nextElement(); //get a row
							       	  
							       	  String sCLPERRIF=(String)row.get(new MtName("GDINFO.CLPERRIF"));      	
							          sPathDoc=(String)row.get(new MtName("GDINFO.ANNOMFIL"));
							          sPathDocument=sPathDoc; 
							          
								      	  if(sPathDocument!=null && !sPathDocument.trim().equals(""))
											  {
 								            // A row whose file is missing is skipped without
 								            // claiming its period, so a later row of the same
 								            // period with an existing file can still be used.
 								            sPathDocument=checkExistsFile(sRootDocument,sPathDocument); //null se non esiste
								            if(sPathDocument!=null) //esiste
								            {
								               //verifica file duplicati
								               if(!htPerRif.containsKey(sCLPERRIF))
								               {
												 	  	  htPerRif.put(sCLPERRIF,htPerRif);
															  vArraySommarioCU.add(loadBeanSommarioCU(contextClone,row,sPathDocument,sCognome+" "+sNome));

															  // The limit counts distinct periods. Example: with a
															  // limit of 2 and rows in periods 2023, 2023, 2022,
															  // 2021, all files present, beans are made for the
															  // first 2023 row and for 2022, then the loop breaks.
															  // With a limit of 0 or less the size, at least 1
															  // after a put, never matches, so every period is
															  // returned.
															  if(iNumeroUltimiCU==htPerRif.size()) //max su valori distinti
															  {
													          	  log().debug("raggiunto max numero cu visualizzabili, iNumeroUltimiCU:"+iNumeroUltimiCU);
												          	      break; //Exit while loop.
												          	  }
					                 }
								            }
											  }//fi sPathDocument ok
											  
											}//while
							 }//if controllo risultato vuoto							 		   		  										   

                        // An empty result is returned as null, not as an empty array.
                        if(vArraySommarioCU.size()>0)
											  {
												 	  		AppBeanSommarioCU[] sommarioCU =new AppBeanSommarioCU[vArraySommarioCU.size()];
														    sommarioCU=(AppBeanSommarioCU[])vArraySommarioCU.toArray(sommarioCU);
														   	return sommarioCU; 								  		   
											  }                        

		}
								
				return null;						
	  }
	  


	  /**
	   *sMOBILE_502_GDINFO_FILTER metadati del doc
	   */

	  protected AppBeanCU getGDINFO(Context context,String sPeriodoRiferimento,String sMOBILE_502_GDINFO_FILTER)
	  {
      
		// Returns the bean for the first row in CLPERRIF/IDDOCUME order whose file exists among
		// the employee's PB documents inside the year of sPeriodoRiferimento. Otherwise it returns
		// null.
		ContextElement cCDAZIEND=context.getValue(new MtName("CDAZIEND"));
		ContextElement cCDDIPEND=context.getValue(new MtName("CDDIPEND"));
		String sCDAZIEND = cCDAZIEND!=null ? cCDAZIEND.getValueString().trim(): null;
		String sCDDIPEND = cCDDIPEND!=null ? cCDDIPEND.getValueString().trim() : null;

	    AppBeanCU appBeanCU=null; 
	    
		String sRootDocument=getRoot106(context); 
		
	    String sPathDocument=null; 	
	    
		if(sCDAZIEND!=null && sCDDIPEND!=null && !sCDAZIEND.equals("") && !sCDDIPEND.equals(""))
		{
		  String sCodiceFiscale=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.CDDICEFI"),context);
		  String sCognome=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.ANCOGNOM"),context);
		  String sNome=(String)DO().bus().mtengine().mtget(new MtName("PEANGI.ANNOMEXX"),context);

		  if(sCognome!=null)
		  	sCognome=sCognome.trim(); 
		  if(sNome!=null)
		  	sNome=sNome.trim();
		  
			if(sCodiceFiscale==null || sCodiceFiscale.equals(""))
			{
				log().info("il dipendente non ha il codice fiscale");
				return null; 
			}				
			    // Only the year part is used, so "2023" and "202305" both give the bounds 20230000
			    // and 20239999, compared with strict > and < in the filter. A null period throws
			    // NullPointerException here.
			    String sPeriodoRiferimentoPerQueryStart=getPeriodoStartCU(sPeriodoRiferimento);
			    String sPeriodoRiferimentoPerQueryEnd=getPeriodoEndCU(sPeriodoRiferimento);
			    // Both bounds are spliced into the filter text unquoted, so any non-digit
			    // character, as in "20a3", ends the lookup with null before the query is built.
			    if(!isSoloCifre(sPeriodoRiferimentoPerQueryStart) || !isSoloCifre(sPeriodoRiferimentoPerQueryEnd))
			    {
				    log().info("periodo di riferimento non numerico: "+sPeriodoRiferimento);
				    return null; 
			    }
			
							Context contextClone=(Context)context.clone();
							contextClone.removeContext(new MtName("CDAZIEND"));
							contextClone.removeContext(new MtName("CDDIPEND"));

				        contextClone.addFilter(new ContextFilter(new EntityName("GDINFO"),"[GDINFO.CDDOCUME] IN ("+
				                               getKeyGDINFO(context,CODE_Document_GDINFO,sMOBILE_502_GDINFO_FILTER)+") "+
				                               "AND [GDINFO.CLPERRIF]>"+sPeriodoRiferimentoPerQueryStart+
				                               " AND [GDINFO.CLPERRIF]<"+sPeriodoRiferimentoPerQueryEnd));
				                               
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDSTATOX"),"PB"));
							contextClone.addContext(new ContextElement(new MtName("GDINFO.CDCODFIS"),sCodiceFiscale));							
						  contextClone.addSort(new EntityName("GDINFO"),new ContextSortElement[] {
						  		                            new ContextSortElement(new MtName("GDINFO.CLPERRIF"),false),
						  		                            new ContextSortElement(new MtName("GDINFO.IDDOCUME"),false)
						  											   });
						  											   
							EntityDATACommand cmdGDINFO=DO().bus().mtengine().mtgets(new MtName("GDINFO.ANNOMFIL"),contextClone);	
							
							if(cmdGDINFO!=null && cmdGDINFO.getNumRows()>0)
							{
							       cmdGDINFO.setPosition(-1);
							       String sPathDoc="";
							       while(cmdGDINFO.hasNext())
							       {
							          EntityDATArow row=cmdGDINFO.nextElement(); //get a row
							          sPathDoc=(String)row.get(new MtName("GDINFO.ANNOMFIL"));
                        sPathDocument=sPathDoc; 								        	
								      	if(sPathDocument!=null && !sPathDocument.trim().equals(""))
											  {
 												  		// The first row with an existing file returns at
 												  		// once. Rows with a blank path or a missing file
 												  		// fall through to the next row.
 												  		sPathDocument=checkExistsFile(sRootDocument,sPathDocument); //null se non esiste
							                if(sPathDocument!=null)
							                {
											 	  			  appBeanCU=loadBeanCU(contextClone,row,sPathDocument,sCognome+" "+sNome);
 												  		    return appBeanCU;
							                }
											  }////fi sPathDocument ok	
							       }//fi while
							 }//if controllo risultato vuoto
				
		}
				
				return appBeanCU;						
	  }

  //valorizza il bean
  public AppBeanSommarioCU loadBeanSommarioCU(Context context,EntityDATArow row,String sPathFile,String sCognomeNome)
  {
	     // Copies id, company, employee and fiscal code from the row as stored, reads CLEDIZIO as
	     // a yyyyMMdd date and takes the year from the first four digits of CLPERRIF.
	     AppBeanSommarioCU sommarioCU=new AppBeanSommarioCU();
	  	   
	  	   sommarioCU.setId((String)row.get(new MtName("GDINFO.IDDOCUME")));

	  	   sommarioCU.setDataProduzione(getDate((String)row.get(new MtName("GDINFO.CLEDIZIO"))));
	  	   sommarioCU.setAnnoValidita(getAnno((String)row.get(new MtName("GDINFO.CLPERRIF"))));
	  	   sommarioCU.setCdaziend((String)row.get(new MtName("GDINFO.CDAZIEND")));
	  	   sommarioCU.setCddipend((String)row.get(new MtName("GDINFO.CDDIPEND")));
	  	   sommarioCU.setCddicefi((String)row.get(new MtName("GDINFO.CDCODFIS")));	  	   
	  	   sommarioCU.setNomeCoDipEmploy(sCognomeNome);
	  	   String sAziend=(String)row.get(new MtName("GDINFO.CDAZIEND"));
	  	   String sDescrAzienda=getDescrAzienda(context,sAziend);
	  	   
	  	   sommarioCU.setNameAzienda(sDescrAzienda);
	  	   sommarioCU.setPathFileNameCU(sPathFile);
	  	   
	  	   return sommarioCU;		  											   
  }

  
  /**
   * Reads the first eight characters as yyyyMMdd; for example "20240315" gives 15 March 2024 at
   * midnight in the default time zone. Null or shorter input gives null, and non-digits make
   * parseInt throw NumberFormatException. GregorianCalendar is lenient by default, so an
   * out-of-range month or day rolls over instead of failing.
   */
  public Date getDate(String sDate)
  {
  	if(sDate==null)
  		return null; 
  		
    if(sDate.length()<8)
    	return null; 
    	
    //yyyyMMdd
    int iYYYY=toInt(sDate.substring(0, 4));	
    int iMM=toInt(sDate.substring(4, 6));
    int iDD=toInt(sDate.substring(6, 8));
    //il mese di GregorianCalendar parte da 0
    GregorianCalendar gc=new GregorianCalendar(iYYYY , iMM-1 , iDD); //get first moment
    return gc.getTime();   
  }


  /**
   * sPerRif = AAAA o AAAAMM
   * return  AAAA0000
   */
  public String getPeriodoStartCU(String sPeriodoRiferimento)
  {
    // A value of four characters or fewer is used whole, so "23" gives "230000".
    if(sPeriodoRiferimento.length()>4)
    	sPeriodoRiferimento=sPeriodoRiferimento.substring(0,4);   	
    	
    return sPeriodoRiferimento+"0000";
  }


  /**
   * Uses the same year truncation as getPeriodoStartCU and pads with 9999 for the upper bound, so
   * "202305" gives "20239999".
   */
  public String getPeriodoEndCU(String sPeriodoRiferimento)
  {
    if(sPeriodoRiferimento.length()>4)
    	sPeriodoRiferimento=sPeriodoRiferimento.substring(0,4); 
    	  	 	 
    return sPeriodoRiferimento+"9999";
  }
    
  /**
   * True only for a non-empty string of ASCII digits 0-9. A sign, a space or a non-ASCII digit
   * returns false.
   */
  private static boolean isSoloCifre(String sValue)
  {
   if(sValue==null || sValue.length()==0)
   	 return false;
   for(int i=0;i<sValue.length();i++)
   {
     char c=sValue.charAt(i);
     if(c<'0' || c>'9')
       return false;
   }
   return true;
  }

  /**
   * Null maps to 0. Any other non-numeric text, including an empty string, makes parseInt throw
   * NumberFormatException.
   */
  public int toInt(String sValue)
  {
   if(sValue==null)
   	 return 0;
   return Integer.parseInt(sValue);  
  }

  /**
   * Takes the year from the first four characters, so "202312" gives 2023. Null or shorter input
   * gives 0.
   */
  public int getAnno(String sAnno)
  {
   if(sAnno==null)
   	 return 0;
   if(sAnno.length()<4)
   	 return 0;  	 	 
   return Integer.parseInt(sAnno.substring(0,4));  
  }
  
  /**
   * azienda : CDAZIEND
   * return descrizione azienda
   */
  public String getDescrAzienda(Context context,String sAzienda)
  {
   	         // The company code is added to the context passed in, not to a copy, and it stays
   	         // there after return. The query methods here pass their clone.
   	         context.addContext(new ContextElement(new MtName("CDAZIEND"),sAzienda));
	       	   
             EntityDATACommand cmdAZ=DO().bus().mtengine().mtgets(new MtName("CDAZIEND"),context);
             
             if(cmdAZ!=null && cmdAZ.getNumRows()>0)
             {
						   	// The description comes from the column the entity marks as its
						   	// description, in the first row only. If there are no rows, the method
						   	// returns null.
						   	int iColDescr=cmdAZ.getEntityDATA().getColDescription();
						   	String sDescrAz=(String)cmdAZ.getRow(0).get(iColDescr);
						   	return sDescrAz;
						 }						   	

        return null; 
  }


  /**
   * Builds a single CU bean from the row, using the same field mapping and company lookup as
   * loadBeanSommarioCU.
   */
  public AppBeanCU loadBeanCU(Context context,EntityDATArow row,String sPathFile,String sCognomeNome)
  {
  	   AppBeanCU cu=new AppBeanCU();
       
  	   cu.setId((String)row.get(new MtName("GDINFO.IDDOCUME")));  	   

  	   cu.setDataProduzione(getDate((String)row.get(new MtName("GDINFO.CLEDIZIO"))));
  	   cu.setAnnoValidita(getAnno((String)row.get(new MtName("GDINFO.CLPERRIF"))));
  	   cu.setCdaziend((String)row.get(new MtName("GDINFO.CDAZIEND")));
  	   cu.setCddipend((String)row.get(new MtName("GDINFO.CDDIPEND")));
  	   cu.setCddicefi((String)row.get(new MtName("GDINFO.CDCODFIS")));	  	   
  	   cu.setNomeCoDipEmploy(sCognomeNome);
  	   String sAziend=(String)row.get(new MtName("GDINFO.CDAZIEND"));
  	   
  	   String sDescrAzienda=getDescrAzienda(context,sAziend);
  	   cu.setNameAzienda(sDescrAzienda);
  	   
  	   return cu;		  											   
  }
  
}
