/*
 * Answers mobile address-book requests from the entries of a Context. `query` reads the request
 * type and the company code, then checks whether the metadata PEMRUB.FLFILTAZ exists to choose
 * between two modes, and dispatches to a list extraction or a single-contact extraction. The older
 * mode is driven by BHFLOW rows that map source metadata to target metadata and decide how each
 * value is fetched, filtered, transformed and stored. The newer mode builds SQL text over PEMRUB
 * views, registers it as a BHQUER query and copies the result columns into fixed B8M* envelope
 * fields. `setDatiGenerali` must run first, because `sAzienda` and `iAzienda` are read later by
 * `impostaAziendeDaConsiderare` and `getParametro502`.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.BHQUER;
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
import meldedex.bh.framework.server.mtengine.entity.Entity;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.bh.framework.server.mtengine.mt.MetadataPROPERTY;
import meldedex.esipert.utility.FormattaVarie;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

public class EstrRubricaJBX extends GenericJBX  {
	public static class Documentation extends AbstractDoc { 
	}
	
	/**
	 * Raw company code read from CDAZIEND. It stays padded through `getParametro502`, while its
	 * integer form `iAzienda` goes unpadded into the company IN list.
	 */
	protected String sAzienda;
	private int iAzienda = 0;
	protected String sTipoRichiesta;
	protected String sFilter;
	protected String sMaxNum;
	/**
	 * Row cap for the new list mode, set only in `estrazioneContattiNew`; zero or negative means
	 * no cap.
	 */
	protected int iMaxNum;
	
	protected String sBHFlow;
	protected String sBHKey;
	
	private ContextFilter cFilter;
	
	/**
	 * Four parallel lists filled by `estrazioneContatti`, where index i in each describes the same
	 * field. They hold the source metadata, the target metadata (empty means the value is not
	 * written), the FLREALDA type ("Z" means read through the envelope) and the FLCONTXT flag ("Y"
	 * means also pushed into the row context). Adding to one list without the others would
	 * misalign every later field.
	 */
	private ArrayList ablMetaIn = new ArrayList();
	private ArrayList ablMetaOut = new ArrayList();
	private ArrayList ablMetaTip = new ArrayList();
	private ArrayList ablMetaCtx = new ArrayList();
	

	
	
	
	/**
	 * Reads the request type and the company. A missing company only raises warning 500001 and
	 * does not stop the request, so later steps may run with an empty code and `iAzienda` 0.
	 */
	protected void setDatiGenerali(Context context) {
		
		
		
		// `leggiDalContesto` returns "" rather than null when the entry is absent, so the equals
		// checks in `query` fall through to the unknown-request warning.
		sTipoRichiesta=leggiDalContesto(context,"$MOBILE_FUNCTION",false);
		
		
		sAzienda = leggiDalContesto(context,"CDAZIEND",false);
		iAzienda = FormattaVarie.to_Int(sAzienda);
		if (sAzienda==null||sAzienda.equals("")) {
			BHWarning bhwarning = new BHWarning(500001);
			bhwarning.addRowTextDebug("Parametro Azienda mancante");
			DO().bus().warningSet(bhwarning);
		}
		
		
		
		
		
		
		
	}
	
	
	
	
	/**
	 * Entry point: prepares the general data on a clone of the context, picks the mode, then
	 * routes "getContacts" to a list extraction and "getContact" to a single-contact extraction.
	 */
	public void query(Context context) 	{
		
		BHWarning bhwarningv = new BHWarning(500004);
		bhwarningv.addRowTextDebug("INFO: EstrRubricaJBX v 1.8 - 11/02/2014");
		System.out.println("EstrRubricaJBX v 1.8  - 03/03/2014");
		
		
			boolean bIsNewMode = true; // nuova modalità di estrazione, attiva se esiste PEMRUB.FLFILTAZ
		
		 	// The extraction methods add elements, filters and sorts to the context they receive,
		 	// so they are handed this clone rather than the caller's context.
		 	Context contextClone = (Context) context.clone();
		 	
		 	setDatiGenerali(contextClone);
			
			
		 	// `exist` returning null means the new-mode metadata is not defined, so both request
		 	// types fall back to the BHFLOW-driven extraction.
		 	Entity eEsistePEMRUB = DO().bus().mtengine().exist(new MtName("PEMRUB.FLFILTAZ"));
			if (eEsistePEMRUB == null) bIsNewMode = false;
		 	
		 	
		 	
		 	
		 	
		 	
		 	
		 	// Any other request type, including an empty one, reaches the final else and raises
		 	// warning 500003.
		 	if (sTipoRichiesta.equals("getContacts")) {
		 		
		 		
	    		if (bIsNewMode) {
	    			estrazioneContattiNew(contextClone);
	    		}
	    		else {
	    			estrazioneContatti(contextClone);
	    		}
		 		
			}
		 	else if (sTipoRichiesta.equals("getContact")) {
			 		
		 		
		 		if (bIsNewMode) {
		 			estrazioneDatiContattoNew(contextClone);
	    		}
	    		else {
	    			estrazioneDatiContatto(contextClone);
	    		}
		 		
			}
			
			else {
			BHWarning bhwarning = new BHWarning(500003);
			bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
			DO().bus().warningSet(bhwarning);
			}
		 	
		
	}

 
	//============================================================================================================
	//EROGAZIONE DELL'ELENCO CONTATTI
	//============================================================================================================
	protected void estrazioneContatti(Context context){
		
		
		
		
		// The PEANGI key entries are removed so that values already in the context do not restrict
		// the BHFLOW read or the list read below.
		context.removeContext(new MtName("PEANGI.CDAZIEND"));
		context.removeContext(new MtName("PEANGI.CDDIPEND"));
		 
		
		Vector vNewMtName = new Vector();
		String sConcatenazione = "||";
		int iNc=0;
		String sMtChiave =  "";
		
		// Single quotes are doubled because the filter text is pasted inside SQL string literals;
		// for example O'Neil becomes O''Neil.
		sFilter=leggiDalContesto(context,"$MOBILE_filter",false).replace("'", "''");
		sMaxNum=leggiDalContesto(context,"$MOBILE_maxRows",false);
		sBHFlow=leggiDalContesto(context,"$MOBILE_BHFLOW_Contacts",false);
		sBHKey=leggiDalContesto(context,"$MOBILE_KEY_Contacts",false);
		String sNomeKey="";
		String sNCognome="";
		String sNNome="";
		
		String sFiltro = "";
		
		boolean bMini  = true;
		
		
		
		// Unless the key flag is "Y", the two PEANGI key columns are placed at indexes 0 and 1
		// with empty target, type and context entries. The row loop therefore reads them but
		// writes nothing for them, and `iNc` starts at 2 to count them.
		if (!sBHKey.equals("Y")) 	{
			sMtChiave =  "PEANGI.CDAZIEND";
			ablMetaIn.add(sMtChiave);
			vNewMtName.add(new MtName(sMtChiave));
			ablMetaOut.add("");
			ablMetaTip.add("");
			ablMetaCtx.add("");
			sMtChiave =  "PEANGI.CDDIPEND";
			ablMetaIn.add(sMtChiave);
			vNewMtName.add(new MtName(sMtChiave));
			ablMetaOut.add("");
			ablMetaTip.add("");
			ablMetaCtx.add("");
			iNc=2;
		}
		
		
		
		// The flow code selects the BHFLOW rows that describe which fields the list delivers and
		// where they go.
		context.addContext(new ContextElement(new MtName("BHFLOW.CDFLOWXX"), sBHFlow));
		EntityDATACommand edcDTCM = DO().bus().mtengine().mtgets(new MtName("BHFLOW.MTNAMEXX"), context);
		 
		// A count of -1 is treated as a failed read and gets the else warning; zero rows still go
		// ahead, with only the key columns, if any.
		if (edcDTCM!=null && edcDTCM.getNumRows()!=-1) {
			int iNr = edcDTCM.getNumRows();	
			for (int iN=0;iN < iNr; iN++) {
				EntityDATArow edrEDRW = edcDTCM.getRow(iN);
				// Only the first BHFLOW row's ANCALCXX is checked for "N_MINIT", which turns off
				// the name capitalisation for the whole request.
				if (iN==0) {
					String sStrin = leggiValore(edrEDRW.get(new MtName("BHFLOW.ANCALCXX"))).trim();
					if (sStrin.length() != 0 ) {
						if (sStrin.equals("N_MINIT")) {
							bMini = false;
						}
					}
				}
				
				
				String sString = leggiValore(edrEDRW.get(new MtName("BHFLOW.FLREALDA"))).trim();
				
				
				// A "C" row only supplies the `sConcatenazione` value and never becomes a field.
				// An "N" row supplies the extra SQL filter in ANCALCXX and is still handled as a
				// field below.
				if (sString.equals("C")){
					sString = leggiValore(edrEDRW.get(new MtName("BHFLOW.ANCALCXX"))).trim();
					sConcatenazione = sString.trim();
				}
				else {	
					if (sString.equals("N")){
						sFiltro = leggiValore(edrEDRW.get(new MtName("BHFLOW.ANCALCXX"))).trim();
						
					
					}
					sString = leggiValore(edrEDRW.get(new MtName("BHFLOW.MTNAMEDA"))).trim();
					
				
					// Rows with an empty MTNAMEDA are skipped without adding to `iNc`, which keeps
					// the four lists aligned.
					if (sString.length() > 0){
						
						ablMetaIn.add(sString);
						
						
						String sString1 = leggiValore(edrEDRW.get(new MtName("BHFLOW.MTNAMEXX"))).trim()	;
						ablMetaOut.add(sString1);
						// Remembers which source fields feed the id, surname and name targets; the
						// surname and name sources are used in the filter text and the sort.
						if (sString1.equals("B8MDPL.IDDIPEND")) {
							sNomeKey=sString;
						}
						if (sString1.equals("B8MDPL.ANCOGNOM")) {
							sNCognome=sString;
						}
						if (sString1.equals("B8MDPL.ANNOMEXX")) {
							sNNome=sString;
						}
						
						
						sString1 = leggiValore(edrEDRW.get(new MtName("BHFLOW.FLREALDA"))).trim();
						ablMetaTip.add(sString1);
						
						// "Z" fields are left out of the multi-field read, because each row
						// fetches them through the envelope instead.
						if (!sString1.equals("Z")) vNewMtName.add(new MtName(sString));			
						sString1 = leggiValore(edrEDRW.get(new MtName("BHFLOW.FLCONTXT"))).trim();
						ablMetaCtx.add(sString1);
						
						iNc++;
					}
				}
				
			}
			
			
			
			// The field names of the read also name the entity, and that entity name is what the
			// filters and the sort attach to.
			MtName [] mtNames = new MtName  [vNewMtName.size()];
		    mtNames = (MtName[]) vNewMtName.toArray(mtNames);
		    EntityName ent = new EntityName(mtNames);	
		    String sEntita = ent.getName();
		    ContextFilter cf2 = null;
		    ContextFilter cf1 = null;
		    
		    
		    if (sFilter.length() > 0 || sFiltro.length() > 0) {
		    	
		    	ContextFilterElement cfe2 = null;
		    	// Without a comma, the text matches the start of the surname or of the name,
		    	// ignoring case: "ros" gives UPPER(surname) like UPPER('ros%') OR the same on the
		    	// name.
		    	if (sFilter.indexOf(",")<0) {
			    	cfe2 = new ContextFilterElement(
			    			"( UPPER([" + sNCognome +"]) like UPPER('" +  sFilter + "%') OR  UPPER([" + sNNome +"]) like UPPER('" +  sFilter + "%'))"
			    		);
		    	}
		    	else {
		    		// With a comma, "mario,rossi" gives `sNome` "mario" and `sCogn` "rossi". It
		    		// matches surname rossi with name mario, or the reverse. A leading or trailing
		    		// comma leaves that side empty, which then matches anything.
		    		int iPos = sFilter.indexOf(",");
		    		String sNome = "";
		    		if (iPos > 0) {
		    			sNome = sFilter.substring(0,iPos);
		    		}
		    		String sCogn = "";
		    		if ((iPos+1) < sFilter.length()) {
		    			sCogn = sFilter.substring(iPos+1,sFilter.length());
			    		
		    		}
		    		cfe2 = new ContextFilterElement(
			    			"( (UPPER([" + sNCognome +"]) like UPPER('" +  sCogn + "%') AND  UPPER([" + sNNome +"]) like UPPER('" +  sNome + "%')) OR "
			    					+ " (UPPER([" + sNCognome +"]) like UPPER('" +  sNome + "%') AND  UPPER([" + sNNome +"]) like UPPER('" +  sCogn + "%')))"
			    		);	
			    		
		    		
		    		
			    		
		    	}
		    	  
		    	// `cfe1` is built even when the flow filter is empty, but it is only used when
		    	// `sFiltro` has text.
		    	ContextFilterElement cfe1 = new ContextFilterElement(sFiltro);
		    		
		    	 cf2 = new ContextFilter(new EntityName(sEntita), cfe2); 
		    	 cf1 = new ContextFilter(new EntityName(sEntita), cfe1); 
		    	
		    	 ContextFilter cf = null;
		    	 // Filter choice: only the user text uses `cf2`, only the flow filter uses `cf1`,
		    	 // and both use `cf1` ANDed with the user element.
		    	 if (sFilter.length() > 0 && sFiltro.length() <= 0)	 {
		    		 cf = cf2;
		    	 }
		    	 if (sFilter.length() <= 0 && sFiltro.length() > 0)	 {
		    		 cf = cf1;
		    	 }
		    	 if (sFilter.length() > 0 && sFiltro.length() > 0)	 {
		    		 cf = cf1;
		    		 cf.AND(cfe2);
		    	 }
		    	 context.addFilter(cf);
		    }
		    
		    
		    // The list is sorted on the surname source field, then on the name source field.
		    ContextSortElement[] cxSE = new ContextSortElement[2];
			cxSE[0] = new ContextSortElement(new MtName(sNCognome), true);
			cxSE[1] = new ContextSortElement(new MtName(sNNome), true);
		    context.addSort(ent, cxSE);
		    
		    
			EntityDATACommand edcGets = DO().bus().mtengine().mtgets(mtNames, context);
			if (edcGets!=null && edcGets.getNumRows()>0) {
				
				int iNg = edcGets.getNumRows();
				int iMax = 0;
				// `$MOBILE_maxRows` "10" caps the loop at 10 rows; empty or "0" keeps every
				// returned row.
				if (sMaxNum.length() > 0) iMax = Integer.parseInt(sMaxNum);
				if (iMax > 0) if (iNg > iMax) iNg = iMax;
				for (int iNi=0;iNi < iNg; iNi++) {
					EntityDATArow edrGets = edcGets.getRow(iNi);
					// Each row gets its own clone so that keys and context-flagged values from one
					// contact do not carry over to the next.
					Context contextClone = (Context) context.clone();
					if (!sBHKey.equals("Y")) 	{
						String sKey1 = leggiValore(edrGets.get(new MtName("PEANGI.CDAZIEND"))).trim();
						String sKey2 = leggiValore(edrGets.get(new MtName("PEANGI.CDDIPEND"))).trim();
						// Keys are zero-padded to 4 and 6 characters: company "12" and employee
						// "345" give "0012" and "000345", so IDDIPEND is "0012000345".
						if (sKey1.length() < 4) sKey1 = "0000".substring(0,(4 - sKey1.length())) + sKey1;
						if (sKey2.length() < 6) sKey2 = "000000".substring(0,(6 - sKey2.length())) + sKey2;
						contextClone.addContext(new ContextElement(new MtName("B8MDPL.IDDIPEND"), sKey1+ sKey2));
						contextClone.addContext(new ContextElement(new MtName("CDAZIEND"), sKey1));
						contextClone.addContext(new ContextElement(new MtName("CDDIPEND"), sKey2));
					}
					
					
					
					
					for (int iNy=0; iNy < iNc; iNy++) {
						
						
						

						
						
						String sKeyx1 = ablMetaIn.get(iNy).toString();
						String sKeyx2 = ablMetaOut.get(iNy).toString();
						String sCtx = ablMetaCtx.get(iNy).toString();
						
						String sTip = ablMetaTip.get(iNy).toString();
						String sVal = "";
						// For "Z" fields the envelope is read first. If that is empty, `mtgets` is
						// run on the row context and the envelope is read again.
						if (sTip.equals("Z")) {
							sVal = leggiEnvelope(sKeyx1,contextClone);
							
							if (sVal.length() == 0) {
								DO().bus().mtengine().mtgets(new MtName(sKeyx1), contextClone);
								sVal = leggiEnvelope(sKeyx1,contextClone);
							}
						}
						else {
							sVal = leggiValore(edrGets.get(new MtName(sKeyx1)));
						}
						
						// Context-flagged fields are added to the row context so that later fields
						// of the same row can depend on them; an empty value is stored as a fixed
						// placeholder instead.
						if (sCtx.equals("Y")) {
							if (sVal.length() > 0) {
								contextClone.addContext(new ContextElement(new MtName(sKeyx1), sVal));
							}
							else {
								contextClone.addContext(new ContextElement(new MtName(sKeyx1), "###@@"));
							}
							
						}
						// An empty target means the value is only read, as with the two key
						// columns, and is never written to the envelope.
						if (sKeyx2.length() > 0) {
							if (bMini) {
								if ((sKeyx2.equals("B8MDPL.ANCOGNOM") || sKeyx2.equals("B8MDPL.ANNOMEXX"))) sVal = ToMinuscolo(sVal);
									
								}
							
							
							// The value is written under the row context, so it belongs to the
							// contact whose keys were added above.
							DO().envelope().mtset(new MtName(sKeyx2), contextClone , sVal);
						}
						
					}
				}
			}
			}
			else {
				// Reached only when the BHFLOW read returns null or -1 rows.
				BHWarning bhwarning = new BHWarning(500003);
				bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
				DO().bus().warningSet(bhwarning);
			}
	
	

	} 
	
	//============================================================================================================
	//EROGAZIONE DELL'ELENCO CONTATTI (nuova modalità)
	//============================================================================================================
	protected void estrazioneContattiNew(Context context){
		
		
		
		
		
		 
		
		// New-mode list: reads two switches from BHFLOW, builds a WHERE clause over PEMRUB_W, runs
		// it, and writes id, surname and name for each row into B8MDPL fields. Here `iNc` counts
		// the rows delivered.
		Vector vNewMtName = new Vector();
		String sConcatenazione = "||";
		int iNc=0;
		
		
		sFilter=leggiDalContesto(context,"$MOBILE_filter",false).replace("'", "''");
		sMaxNum=leggiDalContesto(context,"$MOBILE_maxRows",false);
		// The cap is kept as an int for the loop condition; zero or less means no cap.
		iMaxNum=FormattaVarie.to_Int(sMaxNum);
		sBHFlow=leggiDalContesto(context,"$MOBILE_BHFLOW_Contacts",false);
		sBHKey=leggiDalContesto(context,"$MOBILE_KEY_Contacts",false);
		String sNomeKey="";
		String sNCognome="";
		String sNNome="";
		
		String sFiltro = "";
		String sCampo = "";
		boolean bMini  = true;
		
		
		boolean bFiltroCess = false;
		boolean bFiltroAz = false;
		
		//carica sottoquery
		
		
		context.addContext(new ContextElement(new MtName("BHFLOW.CDFLOWXX"), "B8.EXTRACT"));
		// Registering a query takes four steps in order: put the key in context, set entity,
		// description and text in the envelope, copy the text to the cache, then execute by key.
		// The same steps are repeated for the PEMRUB query.
		String sChiaveQuery = "BHFLOW";
	  	// The IN values carry trailing blanks inside the literal, and the loop trims MTNAMEXX
	  	// before comparing it.
	  	String sTestoQuery  = "SELECT ANCALCXX, MTNAMEXX FROM BHFLOW_R WHERE MTNAMEXX IN ('PEMRUB.FLFILTAZ                                   ', 'PEMRUB.FLESCCES                                   ')";
	  	String sEntitaQuery = "BHFLOW";
	  	String sDescrQuery  = "Estrazione Filtri";
	  	
	  	context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery));
	  	DO().envelope().mtset(BHQUER.ANDENTITA,context,sEntitaQuery);
	  	DO().envelope().mtset(BHQUER.ANDESCRI,context,sDescrQuery);
	  	DO().envelope().mtset(BHQUER.ANQUERYX,context,sTestoQuery);
	  	DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
		
	  	EntityDATACommand edcFilt = DO().bus().mtengine().executeQuery(context, sChiaveQuery);
	  	if (edcFilt!=null && edcFilt.getNumRows()>0) 	 {
	  		  // Position -1 makes the first `hasNext`/`nextElement` pair return row 0.
	  		  edcFilt.setPosition(-1); // Forza il "puntatore" a -1 
	  		    while (edcFilt.hasNext()){
	  		    	
	  		    	 EntityDATArow rowFilt = edcFilt.nextElement();
	  		    	 sCampo = rowFilt.get(new MtName("BHFLOW.MTNAMEXX")).toString().trim();
	  		    	 if (sCampo.equals("PEMRUB.FLFILTAZ")) {
	  		    		// A switch is on only when ANCALCXX equals "SI" after trimming; a missing
	  		    		// row leaves it off.
	  		    		bFiltroAz = rowFilt.get(new MtName("BHFLOW.ANCALCXX")).toString().trim().equals("SI");
	  		    	 }
	  		    	 if (sCampo.equals("PEMRUB.FLESCCES")) {
		  		    		bFiltroCess = rowFilt.get(new MtName("BHFLOW.ANCALCXX")).toString().trim().equals("SI");
		  		     }
	  		    	
			  		 		
	  		    }
	  	}
	  	String sWhere = " WHERE 1=1";
	  	String sWhere1 = "";
	  	String sWhere2 = "";
	  	String sWhere3 = "";
	  	
	  	
	  	
	  	// Same name matching as the older list, applied directly to the columns ANCOGNDP and
	  	// ANNOMEDP.
	  	if (sFilter.length() > 0) {
		    	if (sFilter.indexOf(",")<0) {
		    		sWhere1 = " AND ( UPPER(ANCOGNDP) like UPPER('" +  sFilter + "%') OR  UPPER(ANNOMEDP) like UPPER('" +  sFilter + "%'))";
		    	}
		    	else {
		    		int iPos = sFilter.indexOf(",");
		    		String sNome = "";
		    		if (iPos > 0) {
		    			sNome = sFilter.substring(0,iPos);
		    		}
		    		String sCogn = "";
		    		if ((iPos+1) < sFilter.length()) {
		    			sCogn = sFilter.substring(iPos+1,sFilter.length());
			    		
		    		}
		    		sWhere1 = " AND ( (UPPER(ANCOGNDP) like UPPER('" +  sCogn + "%') AND  UPPER(ANNOMEDP) like UPPER('" +  sNome + "%')) OR "
			    					+ " (UPPER(ANCOGNDP) like UPPER('" +  sNome + "%') AND  UPPER(ANNOMEDP) like UPPER('" +  sCogn + "%')))";
			    		
		    		
		    		
			    		
		    	}
		    }
	  	// When the company switch is on, the WHERE is limited to the current company plus those
	  	// listed in the MOBILE_AZIENDE_RUBRICA parameter.
	  	if (bFiltroAz) {
	  		String sFiltroInCdazi = impostaAziendeDaConsiderare(context);
	  		sWhere2 = sFiltroInCdazi;
	  	
	  	}
	  	
	  	if (bFiltroCess) {
	  		// When the other switch is on, only rows with CLDATCES = 0 are kept.
	  		sWhere3 = " AND CLDATCES = 0";
	  		
	  	}
	  	
	  	
	  	
	  	ContextFilter cf=null;
	  	// Each block appends clauses for its own combination of text filter and switches. The
	  	// combinations overlap, so with two or three filters on, several blocks append and a
	  	// clause can appear more than once; repeated AND terms leave the result unchanged.
	  	if (sFilter.length() > 0 && !bFiltroAz && !bFiltroCess)	 {
	  		 sWhere  = sWhere + sWhere1;
	    	}
	  	if (sFilter.length() <= 0 && bFiltroAz && !bFiltroCess)	 {
	    		sWhere  = sWhere + sWhere2;
	    	}
	  	if (sFilter.length() <= 0 && bFiltroCess && !bFiltroAz)	 {
	    	 	sWhere  = sWhere + sWhere3;
	    	}
	  	if (sFilter.length() > 0 && bFiltroAz)	 {
	    	 sWhere  = sWhere + sWhere1 + sWhere2;
	    	}
	  	if (sFilter.length() > 0 && bFiltroCess )	 {
	    	 sWhere  = sWhere + sWhere1 + sWhere3;
	    	}
	  	if (bFiltroAz && bFiltroCess )	 {
	    	 sWhere  = sWhere +  sWhere2 + sWhere3;
	    	}
	  	if (sFilter.length() > 0  && bFiltroAz && bFiltroCess )	 {
	    	 sWhere  = sWhere + sWhere1 + sWhere2 + sWhere3;
	    	}
		
	  	
	  	sChiaveQuery = "PEMRUB";
	  	// Example with only "ros" typed: "... FROM PEMRUB_W WHERE 1=1 AND ( UPPER(ANCOGNDP) like
	  	// UPPER('ros%') OR ... ) ORDER BY ANCOGNDP, ANNOMEDP".
	  	sTestoQuery  = "SELECT IDDIPEND, ANCOGNDP, ANNOMEDP, CLDATCES, FLESCCES, FLFILTAZ FROM PEMRUB_W" +  sWhere + " ORDER BY ANCOGNDP, ANNOMEDP";
	  	sEntitaQuery = "PEMRUB";
	  	sDescrQuery  = "Estrazione Rubrica Mobile";
	  	
	  	context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery));
	  	DO().envelope().mtset(BHQUER.ANDENTITA,context,sEntitaQuery);
	  	DO().envelope().mtset(BHQUER.ANDESCRI,context,sDescrQuery);
	  	DO().envelope().mtset(BHQUER.ANQUERYX,context,sTestoQuery);
	  	DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
		EntityDATACommand edcLSCP = DO().bus().mtengine().executeQuery(context, sChiaveQuery );
		 
		// Only a null result or a count of -1 raises warning 500008; an empty result writes
		// nothing and raises no warning.
		if (edcLSCP!=null && edcLSCP.getNumRows()!=-1) {
			if (edcLSCP!=null && edcLSCP.getNumRows()>0) 	 {
		  		  edcLSCP.setPosition(-1); // Forza il "puntatore" a -1 
		  		    // With `iMaxNum` 3, rows 1 to 3 are written and the loop stops while more rows
		  		    // remain.
		  		    while (edcLSCP.hasNext() && (iMaxNum <= 0 || iNc < iMaxNum)){
		  		    	iNc++;
		  		    	 EntityDATArow rowLSCP = edcLSCP.nextElement();
		  		    	String sIdDipend = rowLSCP.get(new MtName("PEMRUB.IDDIPEND")).toString().trim();
		  		    	// Each row adds its id to the shared context before its two writes, so
		  		    	// surname and name land under that contact.
		  		    	context.addContext(new ContextElement(new MtName("B8MDPL.IDDIPEND"), sIdDipend));
		  		    	DO().envelope().mtset(new MtName("B8MDPL.ANCOGNOM"), context, rowLSCP.get(new MtName("PEMRUB.ANCOGNDP")).toString().trim());
		  				DO().envelope().mtset(new MtName("B8MDPL.ANNOMEXX"), context, rowLSCP.get(new MtName("PEMRUB.ANNOMEDP")).toString().trim());	
			  				
		  				
		  			
			  		   
		  		    }
		  		 
		  		  
		  		
		  	
		  		  
		  	}
		}
		else {
			BHWarning bhwarning = new BHWarning(500008);
			bhwarning.addRowTextDebug("Nessun nominativo in rubrica");
			DO().bus().warningSet(bhwarning);
		}
		
	
	

	}

	/**
	 * Builds the company IN clause: the current `iAzienda`, then each comma-separated entry of the
	 * parameter run through `FormattaVarie.pad`. With `iAzienda` 12 and a blank parameter the
	 * result is " AND CDAZIEND IN (12)".
	 */
	protected String impostaAziendeDaConsiderare(Context context)  {
		
		
		
		
		
		String sFiltroIn = " AND CDAZIEND IN (" + iAzienda;
		String sAziRubrica502 = getParametro502(context,"B8","  ","MOBILE_AZIENDE_RUBRICA");
		if (sAziRubrica502.trim().equals("")) {
			sFiltroIn = sFiltroIn + ")";
			return sFiltroIn;
		}
		else {
		
			    
				StringTokenizer strtkn = new StringTokenizer (sAziRubrica502, ",");
				while (strtkn.hasMoreTokens())	{
					String sAzi = strtkn.nextElement().toString();
					sAzi = FormattaVarie.pad(1,sAzi,'0',4);
					sFiltroIn = sFiltroIn + "," + sAzi;
					
				}
				sFiltroIn = sFiltroIn + ")";
				return sFiltroIn;
							
					
					
				
							
	    }
		
		
		
	}
	/**
	 * Looks the parameter up for the padded current company and falls back to company "0000" when
	 * that value is blank. The application and function codes are joined, so "B8" plus two blanks
	 * becomes "B8  ". It needs `sAzienda` set by `setDatiGenerali`, and it returns the value
	 * trimmed.
	 */
	private String getParametro502(Context context,String sCdapplic,String sCdfunz,String sNomePar) {
		String sValoreParametro="";
		String sCdAzi = FormattaVarie.pad(1,sAzienda,'0',4);
		
		sValoreParametro=DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic+sCdfunz,sCdAzi,sNomePar);
		if (sValoreParametro.trim().equals(""))	{
			sValoreParametro=DO().bus().js2().getJs2CommandBase().getParameterSYSES502(sCdapplic+sCdfunz,"0000",sNomePar);
		}
	
		return sValoreParametro.trim();
		
							
					
				
							
	    
	}
	
	
	//============================================================================================================
	//EROGAZIONE DEI DATI DI DETTAGLIO DI UN CONTATTO
	//============================================================================================================
	protected void estrazioneDatiContatto(Context context) {
		
		// Older single-contact mode: each BHFLOW row maps a source (MTNAMEDA) to a target
		// (MTNAMEXX). The value comes from a keyed lookup ("A"), a constant ("C") or a
		// context/envelope read, then optional marker-driven transforms in ANCALCXX apply. The
		// result goes into the context when FLCONTXT is "Y", otherwise into the envelope.
		Vector vNewMtName = new Vector();
		String sVKey="";

		boolean bMini  = true;
		
		sBHFlow   = leggiDalContesto(context,"$MOBILE_BHFLOW_Contact",false);
		sVKey = leggiDalContesto(context,"$MOBILE_contactId",false);
		
		// The requested id becomes the B8MDPN key, so envelope writes below attach to this
		// contact.
		context.addContext(new ContextElement(new MtName("B8MDPN.IDDIPEND"),sVKey));
		sBHKey=leggiDalContesto(context,"$MOBILE_KEY_Contacts",false)	;
		if (!sBHKey.equals("Y"))	{
			// An id shorter than 10 characters is replaced by ten zeros. The first 4 characters
			// are the company and the next 6 the employee, so "0012000345" gives "0012" and
			// "000345".
			if (sVKey.length()<10) sVKey="0000000000";
			String sAziend = sVKey.substring(0,4);
			String sDipend = sVKey.substring(4,10);
			context.addContext(new ContextElement(new MtName("PEANDI.CDAZIEND"),sAziend));
			context.addContext(new ContextElement(new MtName("PEANDI.CDDIPEND"),sDipend));
		}
		
		context.addContext(new ContextElement(new MtName("BHFLOW.CDFLOWXX"), sBHFlow));
		EntityDATACommand edcDTCM = DO().bus().mtengine().mtgets(new MtName("BHFLOW.MTNAMEXX"), context);
		 
		if (edcDTCM!=null && edcDTCM.getNumRows()!=-1) {
			int iNr = edcDTCM.getNumRows();	
			for (int iN=0;iN < iNr; iN++) 	{
				EntityDATArow edrEDRW = edcDTCM.getRow(iN);
				if (iN==0) {
					String sStrin = leggiValore(edrEDRW.get(new MtName("BHFLOW.ANCALCXX"))).trim();
					if (sStrin.length() != 0 ) {
						if (sStrin.equals("N_MINIT")) {
							bMini = false;
						}
					}
						
					
					
				}
				
				String sDa = leggiValore(edrEDRW.get(new MtName("BHFLOW.MTNAMEDA"))).trim();
				String sA = leggiValore(edrEDRW.get(new MtName("BHFLOW.MTNAMEXX"))).trim();
				String sMc = leggiValore(edrEDRW.get(new MtName("BHFLOW.FLREALDA"))).trim();
				String sDValore = leggiValore(edrEDRW.get(new MtName("BHFLOW.ANCALCXX"))).trim();
				String sDove = leggiValore(edrEDRW.get(new MtName("BHFLOW.FLCONTXT"))).trim();
				// `sCalc` keeps the original ANCALCXX for the transform checks further down,
				// because `sDValore` gets rewritten.
				String sCalc = sDValore;
				
				// The two-character marker prefix starts every longer marker as well. With the
				// three-character marker (which the four-, five- and six-character ones also begin
				// with), the value becomes the zero-padded context keys joined together. Otherwise
				// the text after the marker is a count of blanks: marker plus "5" gives five
				// spaces.
				if (sDValore.length() > 2   && sDValore.substring(0, 2).equals("\ufffd\ufffd")) {
					if (sDValore.substring(0, 3).equals("\ufffd\ufffd\ufffd")) {
						//prende CDAZIEND e CDDIPEND presenti nel contesto
						
						String sKey1 = leggiDalContesto(context,"CDAZIEND",false).trim();
						String sKey2 = leggiDalContesto(context,"CDDIPEND",false).trim();
						if (sKey1.length() < 4) sKey1 = "0000".substring(0,(4 - sKey1.length())) + sKey1;
						if (sKey2.length() < 6) sKey2 = "000000".substring(0,(6 - sKey2.length())) + sKey2;
						context.addContext(new ContextElement(new MtName("CDAZIEND"), sKey1));
						context.addContext(new ContextElement(new MtName("CDDIPEND"), sKey2));
						sDValore = sKey1 + sKey2;
					}
					else {
						if (sDValore.length() > 2) {
							String sNumSpazi = sDValore.substring(2,sDValore.length());
							int  iNumSpazi = Integer.parseInt(sNumSpazi);
							sDValore = "";
							for (int ix=0;ix < iNumSpazi; ix++) {
								sDValore = sDValore + " ";
							}
						}
					}
				}	
				
				
				// A lookup row: ANCALCXX holds "ctxName=keyMt,extra,...". Example: "X.K=Y.ID,Y.F"
				// reads `sDa`, Y.ID and Y.F together; then for each returned row it puts Y.ID's
				// value into the context as X.K and writes `sDa`'s value to the target.
				if (sMc.equals("A"))	{
					
					String [] sChiave = new String[2];
					String [] sCampi = new String[10];
					vNewMtName.clear();
					vNewMtName.add(new MtName(sDa));
					sCampi = sDValore.split(",");
					sChiave = sCampi[0].split("=");
					vNewMtName.add(new MtName(sChiave[1].trim()));
					for (int iNz=1; iNz < sCampi.length;iNz++) {
						if (sCampi[iNz].trim().length() > 0 ) {
							vNewMtName.add(new MtName(sCampi[iNz].trim()));
						}
						
					}
					MtName [] mtNames = new MtName  [vNewMtName.size()];
				    mtNames = (MtName[]) vNewMtName.toArray(mtNames);
				   	EntityDATACommand edcDC = DO().bus().mtengine().mtgets(mtNames, context);
		
				   
				   	int iNrec = 0;
				   	if (edcDC!=null && edcDC.getNumRows()!=-1) {
						iNrec = edcDC.getNumRows();	
						for (int iNxx=0;iNxx < iNrec; iNxx++) 	{
							EntityDATArow edrEDR = edcDC.getRow(iNxx);
							String sAkey = leggiValore(edrEDR.get(new MtName(sChiave[1].trim())));
							String sAval = leggiValore(edrEDR.get(new MtName(sDa)));
							context.addContext(new ContextElement(new MtName(sChiave[0].trim()),sAkey));
							DO().envelope().mtset(new MtName(sA), context ,sAval);
						}
				   	}
	
				}
				else  {
					
					// "C" rows keep the ANCALCXX constant. Other rows read the context entry named
					// by `sDa`, and fall back to the envelope and then to `mtgets` only when the
					// metadata exists.
					if (!sMc.equals("C"))	{
						sDValore = leggiDalContesto(context,sDa,false).trim();
						if (sDValore.length() == 0)	{
							Entity e = DO().bus().mtengine().exist(new MtName(sDa));
							boolean bCezanne=false;
							if (e != null) {
								bCezanne = e.isEntityAttachedToHISTORY_CEZANNE();
								
								// For history-attached entities a date filter is added first, so
								// the read returns the record valid today.
								if (bCezanne)	{
								
									MtName[] mtAll = e.getMtNames();
									String sEName = e.getEntityName().getName();
									
									String sDti ="";
									String sDtf ="";
									
									// Scans every metadata of the entity for the start-date and
									// end-date properties; if several carry one, the last match
									// wins.
									for (int i=0;i < mtAll.length;i++)	{
										MetadataPROPERTY mtprops = DO().bus().mtengine().propertyMT(mtAll[i]);
										
										boolean bDataInizio = mtprops.isCezanne_DateStart();
										if (bDataInizio) sDti =mtAll[i].getName();
										
										boolean bDataFine = mtprops.isCezanne_DateEnd();
										if (bDataFine) sDtf =mtAll[i].getName();
									
										
										
									}
								
									String sDtaCorrente = DataCorrentOracle();
									
									// Produces text such as " TO_DATE('ddmmyyyy' , 'DDMMYYYY')
									// BETWEEN [start] AND [end]", with the bracketed metadata
									// names.
									ContextFilterElement cfe = new ContextFilterElement(	sDtaCorrente + " BETWEEN [" + sDti.trim() + "] AND [" + sDtf.trim() + "]");
									ContextFilter cf = new ContextFilter(new EntityName(sEName), cfe); 
									
									
			    					context.addFilter(cf);
			    					
			    					
			    				
								}
								
								sDValore = leggiEnvelope(sDa,context);	
								if (sDValore.length() == 0) {
									DO().bus().mtengine().mtgets(new MtName(sDa), context);
									sDValore = leggiEnvelope(sDa,context);	
								}
							}	
							else {
								// Unknown metadata yields a readable "not found" text, or an empty
								// value when the row only feeds the context.
								if (!sDove.equals("Y"))	{
								sDValore = "Variabile " + sDa + " non trovata";
								}
								else {
									sDValore = "";
								}
							}
						}
					}
					
					// Four-character marker plus "start,end" takes a 1-based inclusive slice:
					// "3,5" on "ABCDEFG" gives index 2 to 5, that is "CDE". The end is capped at
					// the length, and non-numeric or out-of-order positions leave the value
					// unchanged.
					if  (sCalc.length() > 4   && sCalc.substring(0, 4).equals("\ufffd\ufffd\ufffd\ufffd")) {
						String [] sPosizioni = new String[2];
						boolean bOk = true;
						String sSer = sCalc.substring(4, sCalc.length());
						sPosizioni = sSer.split(",");
						if (sPosizioni.length < 2) {
							bOk = false;
						}
						if (bOk) {
							if (isInt(sPosizioni[0]) != 0)  bOk = false;
						}
						if (bOk) {
							if (isInt(sPosizioni[1]) != 0)  bOk = false;
						}
						if (bOk) {
							int iInizio = Integer.parseInt(sPosizioni[0]) - 1;
							int iFine = Integer.parseInt(sPosizioni[1]);
							if (iFine > sDValore.length()) iFine = sDValore.length();
							if ( iInizio >= 0 && iFine > iInizio) {
								sDValore = sDValore.substring(iInizio,iFine);
							}
							
						}
						
						
						
						
					
						
					}
					// Five-character marker plus "width[,pad]" left-pads to the width, with a
					// blank by default: "6,0" on "45" gives "000045". The four-character block
					// above also sees this string, but its number check fails on the leftover
					// marker character, so it leaves the value alone.
					if  (sCalc.length() >= 5   && sCalc.substring(0, 5).equals("\ufffd\ufffd\ufffd\ufffd\ufffd")) {
						String sPada = " ";
						
						String [] sParametri = new String[2];
						boolean bOk = true;
						String sSer = sCalc.substring(5, sCalc.length());
						sParametri = sSer.split(",");
						if (sParametri.length < 1) {
							bOk = false;
						}
						if (bOk) {
							if (isInt(sParametri[0]) != 0)  bOk = false;
						}
						if (bOk) {
							if (sParametri.length > 1)  sPada = sParametri[1];
							
						}
						if (bOk) {
							int iMancanti = (Integer.parseInt(sParametri[0])) - (sDValore.length());
							for (int ii=0;ii < iMancanti; ii++) {
						    	sDValore = sPada + sDValore; 
						    }
						}	
					}
					// Six-character marker plus a context name appends that trimmed context value;
					// the shorter-marker blocks fail their number checks on such text and change
					// nothing.
					if  (sCalc.length() >= 6   && sCalc.substring(0, 6).equals("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd")) {
						String sV = sCalc.substring(6, sCalc.length());
						sV = leggiDalContesto(context,sV,false).trim();
						sDValore = sDValore + sV;
						
					}
														
				    		if (sDove.equals("Y"))	{
				    		
				    			
				    			context.addContext(new ContextElement(new MtName(sA), sDValore));
				    		}
				    		else {
				    			// Name capitalisation applies only when the target contains
				    			// ANCOGNOM or ANNOMEXX after its first character and the first
				    			// flow row did not carry "N_MINIT".
				    			if (bMini)	{
				    				if (sA.indexOf("ANCOGNOM") > 0  ||  sA.indexOf("ANNOMEXX") > 0) {
				    					sDValore = ToMinuscolo(sDValore);
				    					
				    				}
				    			}
				    			DO().envelope().mtset(new MtName(sA), context , sDValore);
				    		}
				    	
				    		
	
			    			
			    		
					}	
			}
		}
		else {
			// Reached only when the BHFLOW read returns null or -1 rows.
			BHWarning bhwarning = new BHWarning(500003);
			bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
			DO().bus().warningSet(bhwarning);
		}
		
		// Traces the envelope under the label B8.CONTACT once all rows are processed.
		DO().bus().doTraceEnv("B8.CONTACT");
	}
	
	//============================================================================================================
	//EROGAZIONE DEI DATI DI DETTAGLIO DI UN CONTATTO (nuova modalità)
	//============================================================================================================
	protected void estrazioneDatiContattoNew(Context context) {
		
		
		
		// New single-contact mode: a single read keyed by PEMRUB.IDDIPEND supplies every value,
		// and the values are copied into the person, email, address, phone and manager targets.
		String sVKey="";


		
		
		sVKey = leggiDalContesto(context,"$MOBILE_contactId",false);
		
		context.addContext(new ContextElement(new MtName("PEMRUB.IDDIPEND"),sVKey));
		EntityDATACommand edcRUB = DO().bus().mtengine().mtgets(new MtName("PEMRUB.ANNOMEDP"), context);
		// Only the current element of the result is used, even if the read returns more than one
		// row.
		if (edcRUB!=null && edcRUB.getNumRows()>=1) {
			EntityDATArow rowRUB = edcRUB.currentElement();
			context.addContext(new ContextElement(new MtName("B8MDPN.IDDIPEND"),sVKey));
			DO().envelope().mtset(new MtName("B8MDPN.ANNOMEXX"),context,rowRUB.get(new MtName("PEMRUB.ANNOMEDP")));
			DO().envelope().mtset(new MtName("B8MDPN.ANCOGNOM"),context,rowRUB.get(new MtName("PEMRUB.ANCOGNDP")));
			DO().envelope().mtset(new MtName("B8MDPN.ANDIPART"),context,rowRUB.get(new MtName("PEMRUB.ANCCOSTO")));
			DO().envelope().mtset(new MtName("B8MDPN.ANJOBDES"),context,rowRUB.get(new MtName("PEMRUB.ANMANSIO")));
			
			// Each group's label or key goes into the context before its values, so the values are
			// stored under that label. The two phone blocks reuse B8MTEL.CDETICHE with their own
			// labels so each number sits under its own label.
			context.addContext(new ContextElement(new MtName("B8MEME.CDETICHE"),rowRUB.get(new MtName("PEMRUB.LBEMAILX"))));
			DO().envelope().mtset(new MtName("B8MEME.ANEMAILX"),context,rowRUB.get(new MtName("PEMRUB.ANEMAILX")));
			
			context.addContext(new ContextElement(new MtName("B8MIND.CDETICHE"),rowRUB.get(new MtName("PEMRUB.LBINDIRI"))));
			DO().envelope().mtset(new MtName("B8MIND.ANINDIR1"),context,rowRUB.get(new MtName("PEMRUB.ANINDIRI")));
			DO().envelope().mtset(new MtName("B8MIND.ANCOMUNE"),context,rowRUB.get(new MtName("PEMRUB.ANCITTAX")));
			DO().envelope().mtset(new MtName("B8MIND.ANCAPXXX"),context,rowRUB.get(new MtName("PEMRUB.ANCAPXXX")));
			
			
			context.addContext(new ContextElement(new MtName("B8MTEL.CDETICHE"),rowRUB.get(new MtName("PEMRUB.LBTELEF1"))));
			DO().envelope().mtset(new MtName("B8MTEL.ANTELEFO"),context,rowRUB.get(new MtName("PEMRUB.ANTELEF1")));
										
			context.addContext(new ContextElement(new MtName("B8MTEL.CDETICHE"),rowRUB.get(new MtName("PEMRUB.LBTELEF2"))));
			DO().envelope().mtset(new MtName("B8MTEL.ANTELEFO"),context,rowRUB.get(new MtName("PEMRUB.ANTELEF2")));
								
			context.addContext(new ContextElement(new MtName("B8MMNG.IDDIPEND"),rowRUB.get(new MtName("PEMRUB.IDMANAGE"))));
			DO().envelope().mtset(new MtName("B8MMNG.ANCOGNOM"),context,rowRUB.get(new MtName("PEMRUB.ANCOGNMG")));
			DO().envelope().mtset(new MtName("B8MMNG.ANNOMEXX"),context,rowRUB.get(new MtName("PEMRUB.ANNOMEMG")));
			
			
			
		}
		else {
			// Any empty or failed read gives warning 500009 and writes nothing.
			BHWarning bhwarning = new BHWarning(500009);
			bhwarning.addRowTextDebug("Nessuna corrispondenza in rubrica");
			DO().bus().warningSet(bhwarning);
		}
		
		
		
		DO().bus().doTraceEnv("B8.EXTRACT_DETT");
	}
	
	/**
	 * Returns "" when the context has no entry under the name; the value is trimmed unless
	 * `bNoTrim` is set, and every caller here passes false.
	 */
	protected String leggiDalContesto (Context context,String sNomeCX,boolean bNoTrim) {
		String sCampoCX = ("");
		ContextElement cxCampo = context.getValue(new MtName(sNomeCX));
		if (cxCampo != null) {
			sCampoCX = cxCampo.getValueString();
		}
		
		if (bNoTrim) return sCampoCX;
		else return sCampoCX.trim();
	}
	
   
	
	/**
	 * Turns null into "" so callers can trim and compare without null checks.
	 */
	private String leggiValore(Object oVal) {
		if (oVal==null) return "";	
		return oVal.toString();
	}
	private String ToMinuscolo(String sVal) {
		// iniziale maiuscola per ogni parola, resto minuscolo
		String rVal = "";
		sVal = sVal.trim();
		if (sVal.length() == 0) return rVal;
		
		// Each word up to a blank is emitted with its first letter upper-cased and the rest, blank
		// included, lower-cased, then the last word is added: "MARIO ROSSI" becomes "Mario Rossi".
		int iIni = 0;
		int nBlank = 0;
		nBlank = sVal.indexOf(" ");
		while (nBlank>0) {	
			rVal = rVal 
			       + sVal.substring(iIni, (iIni + 1)).toUpperCase() 
			       + sVal.substring((iIni + 1), (nBlank + 1)).toLowerCase();
			
			iIni =  nBlank + 1 ;
			nBlank = sVal.indexOf(" ",iIni) ;
		}
		nBlank = sVal.length() ;
		rVal = rVal 
			  + sVal.substring(iIni, (iIni + 1)).toUpperCase() 
			  + sVal.substring((iIni + 1), nBlank).toLowerCase();
		
		
		return rVal;
		
		
	}
	
	
	/**
	 * Returns the first envelope row's value for the metadata, or "" when there is none.
	 */
	private String leggiEnvelope(String sMtName,Context context) {
		
		EntityDATACommand edcEDC = DO().envelope().mtgets(new MtName(sMtName), context);
	    if (edcEDC!=null && edcEDC.getNumRows()>0) 	 {
	    	
	    	 return  (leggiValore((edcEDC.getRow(0)).get(new MtName(sMtName))));
	    }
	    else return "";
	
	}
	

	
	/**
	 * Builds an Oracle TO_DATE expression for today on the default calendar. Day and month are
	 * zero-padded, so day 5 of month 3 gives "0503" followed by the four-digit year.
	 */
	private String DataCorrentOracle() {
		Calendar cal = new GregorianCalendar();
		int giorno = cal.get(Calendar.DAY_OF_MONTH);
		int mese = cal.get(Calendar.MONTH) + 1;
		int anno = cal.get(Calendar.YEAR);

		String sMese = "" + mese;
		String sGiorno = "" + giorno;

		if (mese < 10) {
			sMese = "0" + mese;
		}

		if (giorno < 10) {
			sGiorno = "0" + giorno;
		}

		String dataoggi = " TO_DATE('" + sGiorno + sMese + anno + "' , 'DDMMYYYY') ";

		return dataoggi;
	
	}
	/**
	 * Returns 0 when the text parses as an int and -1 otherwise, so callers test for a non-zero
	 * result as failure.
	 */
	private static int isInt(String num) {
	    try {
	        Integer.parseInt(num);
	        return 0;
	    }
	    catch (Exception e) {
	        return -1;
	    }
	}
	
	/**
	 * Only `query` does work in this class; the other request entry points are left empty.
	 */
	public void init(Context context) {}
	public void insert(Context context) {}
	public void update(Context context) {}
	public void delete(Context context) {}
	public void save(Context context) {}
	
	 public void add(Context cx) {}
	 public void retrieve(Context cx) {}
	 
}
