/*
 * Rebuilds a staff contact directory. It first empties PEMRUB_W and commits. It then reads labels
 * and flags from the BHFLOW rows of flow B8.EXTRACT and runs one employee query across several
 * joined tables. For each employee it looks up cost centre, job, site address and manager name,
 * then saves and commits one PEMRUB row. All lookups and writes pass through the shared Context,
 * where keys are added before each mtget, query or save. Every dynamic query follows the same
 * order: query key into the context, then entity, description and text into the envelope, then
 * copy2cache, then executeQuery.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.db.PEMRUB;
import meldedex.bh.framework.db.BHQUER;
import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.context.ContextFilter;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.doc.AbstractDoc;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.Entity;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.utility.FormattaVarie;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Only estrazioneDatiContatto does any work; the standard lifecycle methods below have empty
 * bodies, so calling them has no effect.
 */
public class CaricaRubricaJBX extends GenericJBX
{

	protected String sFilter;
	protected String sMaxNum;
	protected int iMaxNum;
	/**
	 * Set to the flow code at the start of each extraction and used as the BHFLOW key that selects
	 * the configuration rows.
	 */
	protected String sBHFlow;
	protected String sBHKey;
		
	private ContextFilter cFilter;
	// ========================================================
	// 			not needed
	// ========================================================
		
	public void add(Context lContext){}
	public void retrieve(Context lContext){}
	public void init(Context lContext){}
	public void insert(Context lContext){}
	public void update(Context lContext){}
	public void delete(Context lContext){}
	public void save(Context lContext){}

	private ArrayList ablMetaIn = new ArrayList();
	private ArrayList ablMetaOut = new ArrayList();
	private ArrayList ablMetaTip = new ArrayList();
	private ArrayList ablMetaCtx = new ArrayList();


	
	// ========================================================
	//			documentation section
	// ========================================================
	public static class Documentation extends AbstractDoc { }


//_________________________________________________________
	public void estrazioneDatiContatto(  Context context )
	{
		// Label and flag values default to empty when no matching BHFLOW row is found, and are
		// then copied unchanged into every PEMRUB row written in this run.
		String sCampo = "";
		String sCessati = "";
		String sFiltroAz = "";
		String sLblIndiriz = "";
		String sLblTelef1 = "";
		String sLblTelef2 = "";
		String sLblEMail = "";

		String sAzienda = "";
		String sDipendente = "";
		String sCognome = "";
		String sNome = "";
		String sDataCess = "";
		String sCdCosto = "";
		String sDescCosto = "";
		String sCdMansione = "";
		String sDescMansione = "";
		String sCdSede = "";
		String sDescSede = "";
		String sIndSede = "";
		String sNumCivico = "";
		String sCapSede = "";
		String sCittaSede = "";
		String sPrimoResp = "";
		String sSecondoResp = "";
		String sEmail = "";
		String sTelefono = "";
		String sCellulare = "";
		
		String sChiaveQuery = "";
		String sTestoQuery = "";
		String sEntitaQuery = "";
		String sDescrQuery = "";

		EntityDATACommand edcList = null;
		EntityDATACommand edcDTCM = null;
		EntityDATArow rowLIST = null;
		// Segnaliamo la versione del codice
		BHWarning bhwarningv = new BHWarning(500004); 	
		bhwarningv.addRowTextDebug("INFO: CaricaRubricaJBX v 1.11  - 30/06/2014");
		System.out.println("CaricaRubricaJBX v 1.11  - 30/06/2014");

		// reperimento dati estrazione
		Vector vAnagFil = new Vector();
		Entity entity = null;
		// Decided once per run and reused on every row, because it tells the loop whether the
		// employee query also returned the CDSTS008 column.
		boolean bExist_CDSTS008 = false;

		// cancellazione dalla tabella PEMRUB_W
		sChiaveQuery = "QueryDinamica";
		// The delete runs and commits before any extraction, so rows from an earlier run are not
		// kept; each later row commits on its own, so a run that stops partway leaves only the
		// rows saved so far.
		sTestoQuery  = "DELETE FROM PEMRUB_W";
		sEntitaQuery = "PEMRUB";
		sDescrQuery  = "Cancellazione tabella";

		context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery)); 
		DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQuery);
		DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQuery);
		DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQuery);
		DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
		DO().bus().mtengine().executeQuery(context, sChiaveQuery );
		DO().bus().commit();
		// fine cancellazione

	
		//Estraggo le informazioni da BHFLOW. 
		sBHFlow = "B8.EXTRACT";
		context.addContext(new ContextElement(new MtName("BHFLOW.CDFLOWXX"), sBHFlow));
		edcDTCM = DO().bus().mtengine().mtgetsNO_ENV(new MtName("BHFLOW.MTNAMEXX"), context);
	   
		// A null result or a row count of -1 only raises warning 500003; the method does not stop,
		// and continues with all labels and flags left empty.
		if (edcDTCM == null || edcDTCM.getNumRows() == -1)
		{
			BHWarning bhwarning = new BHWarning(500003); 
			bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
			DO().bus().warningSet(bhwarning);
		}
		else
		{
   			//Gestione dell'elenco di TUTTI i valori presenti in BHFLOW
   			if(edcDTCM != null && edcDTCM.getNumRows() > 0)
   		    {	
	            // Puts the cursor before the first row so that the hasNext/nextElement loop visits
	            // every configuration row.
	            edcDTCM.setPosition(-1);
				while( edcDTCM.hasNext() )	
				{
					EntityDATArow rowDTCM = edcDTCM.nextElement();
					sCampo = rowDTCM.get(new MtName("BHFLOW.MTNAMEXX")).toString().trim();
					// Each row names a target PEMRUB field in MTNAMEXX and holds its value in
					// ANCALCXX; names not listed here are ignored, and if a name appears twice the
					// later row wins.
					if (sCampo.equals("PEMRUB.LBEMAILX"))
					    sLblEMail= rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();
					if (sCampo.equals("PEMRUB.LBTELEF1"))
						sLblTelef1 = rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();
					if (sCampo.equals("PEMRUB.LBTELEF2"))
						sLblTelef2 = rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();
					if (sCampo.equals("PEMRUB.LBINDIRI"))
						sLblIndiriz = rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();
					if (sCampo.equals("PEMRUB.FLESCCES"))
						sCessati = rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();
					if (sCampo.equals("PEMRUB.FLFILTAZ"))
						sFiltroAz = rowDTCM.get(new MtName("BHFLOW.ANCALCXX")).toString().trim();			
					    
				}							    	
   		    }
		}	
			
		sChiaveQuery = "DIP";
		sEntitaQuery = "DIP";
		sDescrQuery = "Estrazione Dipendenti";
			
		// Verifichiamo se per questo cliente sono presenti i Flag su PEAA2I (sospeso, distaccati, ecc.)
		entity = DO().bus().mtengine().exist(new MtName("PEAA2I.CDSTS008"));
		// Both query texts select employees with CDIDEANA = 0 and CDPOSLAV below 'T', and leave
		// out one company code through the BPAZIEN_R subquery; they differ only in the PEAA2I_R
		// join.
		if (entity == null)
			sTestoQuery  = "SELECT A.CDAZIEND, A.CDDIPEND, A.ANNOMEXX, A.ANCOGNOM, B.CLDATCES, C.CDCCOSTO, C.CDMANSIO, C.CDSEDEXX, " +
		           "D.CDSTD111, D.CDSTD112, D.CDSTD114, D.CDSTD244,D.CDSTD245,D.CDSTD246,D.CDSTD247 FROM PEANGI_R A, PEANDI_R B, " +
		           "PEANOI_R C, PEANAI_R D WHERE A.CDAZIEND = B.CDAZIEND AND A.CDAZIEND = C.CDAZIEND AND A.CDAZIEND = D.CDAZIEND AND " +
		           "A.CDDIPEND = B.CDDIPEND AND A.CDDIPEND = C.CDDIPEND AND A.CDDIPEND = D.CDDIPEND AND CDIDEANA = 0 AND " +
		           "A.CDAZIEND IN (SELECT CDAZIEND FROM BPAZIEN_R WHERE CDAZIEND <> '0041') AND CDPOSLAV < 'T'";
		else
		{
			bExist_CDSTS008 = true;
			// The (+) marks make PEAA2I_R an outer join, so an employee with no PEAA2I_R row is
			// still returned, with CDSTS008 null.
			sTestoQuery  = "SELECT A.CDAZIEND, A.CDDIPEND, A.ANNOMEXX, A.ANCOGNOM, B.CLDATCES, C.CDCCOSTO, C.CDMANSIO, C.CDSEDEXX, " +
	           "D.CDSTD111, D.CDSTD112, D.CDSTD114, D.CDSTD244,D.CDSTD245,D.CDSTD246,D.CDSTD247,E.CDSTS008 FROM PEANGI_R A, PEANDI_R B, " +
	           "PEANOI_R C, PEANAI_R D, PEAA2I_R E WHERE A.CDAZIEND = B.CDAZIEND AND A.CDAZIEND = C.CDAZIEND AND A.CDAZIEND = D.CDAZIEND AND " +
	           "A.CDAZIEND = E.CDAZIEND(+) AND A.CDDIPEND = B.CDDIPEND AND A.CDDIPEND = C.CDDIPEND AND A.CDDIPEND = D.CDDIPEND AND " +
	           "A.CDDIPEND = E.CDDIPEND(+) AND CDIDEANA = 0 AND A.CDAZIEND IN (SELECT CDAZIEND FROM BPAZIEN_R WHERE CDAZIEND <> '0041') AND " +
	           "CDPOSLAV < 'T'";
		}
			
		context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQuery)); 
		DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQuery);
		DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQuery);
		DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQuery);
		DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
		// Because the entity is named DIP, each result column is read back below as DIP.<column>.
		edcList = DO().bus().mtengine().executeQuery(context, sChiaveQuery );

	    if(edcList != null && edcList.getNumRows() > 0)
	    {	
        	edcList.setPosition(-1);
		    while(edcList.hasNext())
		    {
		    	rowLIST = edcList.nextElement();
		    	String sAzResp = "";
		    	String sDipResp = "";
		    	String sNomeResp = "";
		    	String sCognomeResp = "";
				
		    	sAzienda = rowLIST.get(new MtName("DIP.CDAZIEND")).toString().trim();
		    	sDipendente = rowLIST.get(new MtName("DIP.CDDIPEND")).toString().trim();
		    	// Names are stored title-cased, for example "ROSSI" becomes "Rossi".
		    	sNome = ToMinuscolo(rowLIST.get(new MtName("DIP.ANNOMEXX")).toString().trim());
		    	sCognome = ToMinuscolo(rowLIST.get(new MtName("DIP.ANCOGNOM")).toString().trim());
		    	sDataCess = rowLIST.get(new MtName("DIP.CLDATCES")).toString().trim();
		    	sCdCosto = rowLIST.get(new MtName("DIP.CDCCOSTO")).toString().trim();
		    	sCdMansione = rowLIST.get(new MtName("DIP.CDMANSIO")).toString().trim();
		    	sCdSede = rowLIST.get(new MtName("DIP.CDSEDEXX")).toString().trim();
		    	sPrimoResp = rowLIST.get(new MtName("DIP.CDSTD111")).toString().trim();
		    	sSecondoResp = rowLIST.get(new MtName("DIP.CDSTD112")).toString().trim();
		    	sEmail = rowLIST.get(new MtName("DIP.CDSTD114")).toString().trim();
		    	sTelefono = rowLIST.get(new MtName("DIP.CDSTD244")).toString().trim();
		    	sCellulare = rowLIST.get(new MtName("DIP.CDSTD245")).toString().trim();
		    	sAzResp = rowLIST.get(new MtName("DIP.CDSTD246")).toString().trim();
		    	sDipResp = rowLIST.get(new MtName("DIP.CDSTD247")).toString().trim();
		    	
		    	if (bExist_CDSTS008)
		    	{
		    		// Verifichiamo se il dipendente è sospeso, distaccato, ecc.
		    		String sFlDisabPerMobile = (String)rowLIST.get(new MtName("DIP.CDSTS008"));
		    		// Only a CDSTS008 value of S or Y, after trimming, clears the e-mail; null or
		    		// any other value keeps it.
		    		if (sFlDisabPerMobile != null && (sFlDisabPerMobile.trim().equals("S") || sFlDisabPerMobile.trim().equals("Y")))
		    		{
		    			// Imposta a blank l'indirizzo email
		    			sEmail = "";
		    		}
		    	}
		    	
		    	// pad delle chiavi dipendente
		    	sAzienda = FormattaVarie.pad(1, sAzienda, '0', 4);		    	
		    	// Company and employee codes are padded with '0' to 4 and 6 characters, so the
		    	// combined employee id built later has a fixed layout.
		    	sDipendente = FormattaVarie.pad(1, sDipendente, '0', 6);
		    	
		    	sDescCosto = "";
		    	// "000000" means no cost centre, and the description then stays empty; otherwise
		    	// the BP379 description is fetched by company and code and trimmed.
		    	if( !sCdCosto.equals("000000"))
		    	{
		    		context.addContext(new ContextElement(new MtName("BP379.CDAZIEND"), sAzienda));
		    		context.addContext(new ContextElement(new MtName("BP379.CDCODICE"), sCdCosto));
		    		sDescCosto = (String) DO().bus().mtengine().mtget(new MtName("BP379.DESCRI"), context);
		    		sDescCosto = sDescCosto.trim();
		    	}

		    	sDescMansione = "";
		    	// Same rule as the cost centre, using BP378 for the job description.
		    	if( !sCdMansione.equals("000000"))
		    	{
		    		context.addContext(new ContextElement(new MtName("BP378.CDAZIEND"), sAzienda));
		    		context.addContext(new ContextElement(new MtName("BP378.CDCODICE"), sCdMansione));
		    		sDescMansione = (String) DO().bus().mtengine().mtget(new MtName("BP378.DESCRI"), context);
		    		sDescMansione = sDescMansione.trim();
		    	}

		    	context.addContext(new ContextElement(new MtName("PE003.CDAZIEND"), sAzienda));
		    	context.addContext(new ContextElement(new MtName("PE003.CDSEDEXX"), sCdSede));
	    		// The site lookup runs for every employee; street and house number are joined with
	    		// one space, so "Via Roma" and "12" give "Via Roma 12".
	    		sIndSede = (String) DO().bus().mtengine().mtget(new MtName("PE003.C01"), context);
	    		sNumCivico = (String) DO().bus().mtengine().mtget(new MtName("PE003.C02"), context);
	    		sCapSede = (String) DO().bus().mtengine().mtget(new MtName("PE003.C05"), context);
	    		sCittaSede = (String) DO().bus().mtengine().mtget(new MtName("PE003.C03"), context);
	    		sIndSede = sIndSede.trim() + " " + sNumCivico.trim();
	    		sCapSede = sCapSede.trim();
	    		sCittaSede = sCittaSede.trim();
	    		
	    		// Estraggo il nome e il cognome del responsabile
	    		int iAzResp = FormattaVarie.to_Int(sAzResp);
	    		int iDipResp = FormattaVarie.to_Int(sDipResp);		    		
	    		// Manager resolution follows a fixed order. The explicit company/employee fields
	    		// CDSTD246/247 come first, then the first manager code, then the second. A company
	    		// below 1, or an empty value, counts as not set, and so does an employee below 1.
	    		if ((sAzResp.trim().equals("") || iAzResp < 1) || (sDipResp.trim().equals("") || iDipResp < 1))
	    		{
	    			// Se l'azienda o il dipendente del responsabile non sono valorizzati,
	    			// verifico se ha un primo o un secondo responsabile, in questo caso estraggo l'azienda e il dipendente del responsabile dal primo responsabile
	    			if (!sPrimoResp.trim().equals(""))
	    			{
	    				// A manager code holds the company in its first 4 characters and the
	    				// employee in the next 6; for example, "0001000123" gives "0001" and
	    				// "000123". A code shorter than 10 characters leaves both parts empty, so
	    				// the second manager code is tried next.
	    				sAzResp = "";
	    				sDipResp = "";
	    				if (sPrimoResp.length() >= 10)
	    				{
			    			sAzResp = sPrimoResp.substring(0, 4);
			    			sDipResp = sPrimoResp.substring(4, 10);
	    				}
	    			}
	    		}
	    		// Recomputed because the first manager code may have replaced the two key strings
	    		// above.
	    		iAzResp = FormattaVarie.to_Int(sAzResp);
	    		iDipResp = FormattaVarie.to_Int(sDipResp);
	    		// The second manager code is used only while company or employee is still unset,
	    		// so a valid first manager code is never overridden.
	    		if ((sAzResp.trim().equals("") || iAzResp < 1) || (sDipResp.trim().equals("") || iDipResp < 1))
	    			if (!sSecondoResp.trim().equals(""))
	    			{
			   			// Se il primo responsabile non è indicato: non c'è echipe leader, viene messo il secondo responsabile come echipe leader
	    				sAzResp = "";
	    				sDipResp = "";
	    				if (sSecondoResp.length() >= 10)
	    				{
	    					sAzResp = sSecondoResp.substring(0, 4);
	    					sDipResp = sSecondoResp.substring(4, 10);
	    				}
	    			}
	    		// pad delle chiavi del responsabile
	    		sAzResp = FormattaVarie.pad(1, sAzResp, '0', 4);
	    		sDipResp = FormattaVarie.pad(1, sDipResp, '0', 6);
	    		// Only a positive company and a positive employee number trigger the RESP lookup;
	    		// otherwise the manager name stays empty and IDMANAGE is saved empty.
	    		iAzResp = FormattaVarie.to_Int(sAzResp);
	    		iDipResp = FormattaVarie.to_Int(sDipResp);
	    		if ((iAzResp > 0 && iDipResp > 0))
	    		{
			    	
			    	String sChiaveQueryR = "RESP";
					// Reads the manager's name from PEANGI_R with the same CDIDEANA = 0 condition
					// used for the employees.
					String sTestoQueryR  = "SELECT ANNOMEXX, ANCOGNOM FROM PEANGI_R WHERE CDAZIEND = " +
							sAzResp + " AND CDDIPEND = " + sDipResp  + " AND CDIDEANA = 0";
					String sEntitaQueryR = "RESP";
					String sDescrQueryR = "Estrazione Responsabile";
								
					EntityDATACommand edcRESP = null;
					EntityDATArow rowRESP = null;
								
					context.addContext(new ContextElement(BHQUER.K01_CDQUERYX, sChiaveQueryR)); 
					DO().envelope().mtset(BHQUER.ANDENTITA, context, sEntitaQueryR);
					DO().envelope().mtset(BHQUER.ANDESCRI, context, sDescrQueryR);
					DO().envelope().mtset(BHQUER.ANQUERYX, context, sTestoQueryR);
					DO().bus().mtengine().copy2cache(BHQUER.ANQUERYX);
					edcRESP = DO().bus().mtengine().executeQuery(context, sChiaveQueryR );
					if(edcRESP != null && edcRESP.getNumRows() > 0)
					{
						// Only one row is read; if several rows match, the rest are ignored, and
						// if none match the names stay empty.
						rowRESP = edcRESP.currentElement();
						sNomeResp = ToMinuscolo(rowRESP.get(new MtName("RESP.ANNOMEXX")).toString().trim());
						sCognomeResp = ToMinuscolo(rowRESP.get(new MtName("RESP.ANCOGNOM")).toString().trim());
					}
	    		}

	    		// The employee id is the padded company followed by the padded employee number, 10
	    		// characters when both codes fit their widths.
	    		String sIdDip = sAzienda + sDipendente;
	    		String sIdResp = "";
	    		if ((iAzResp > 0 && iDipResp > 0))
	    			sIdResp = sAzResp + sDipResp;

	    		// scrittura su PEMRUB
		    	context.addContext(new ContextElement(PEMRUB.K01_IDDIPEND, sIdDip));
		    	context.addContext(new ContextElement(PEMRUB.K02_CDAZIEND, sAzienda));
		    	context.addContext(new ContextElement(PEMRUB.K03_CDDIPEND, sDipendente));
		    	DO().envelope().mtset(PEMRUB.ANNOMEDP, context, sNome);
		    	DO().envelope().mtset(PEMRUB.ANCOGNDP, context, sCognome);
		    	DO().envelope().mtset(PEMRUB.ANCCOSTO, context, sDescCosto);
		    	DO().envelope().mtset(PEMRUB.ANMANSIO, context, sDescMansione);
		    	// The site description field is always written empty; only the site address,
		    	// postcode and city are filled.
		    	DO().envelope().mtset(PEMRUB.ANSEDEXX, context, "");
		    	DO().envelope().mtset(PEMRUB.ANINDIRI, context, sIndSede);
		    	DO().envelope().mtset(PEMRUB.ANCAPXXX, context, sCapSede);
		    	DO().envelope().mtset(PEMRUB.ANCITTAX, context, sCittaSede);
		    	DO().envelope().mtset(PEMRUB.ANTELEF1, context, sTelefono);
		    	DO().envelope().mtset(PEMRUB.ANTELEF2, context, sCellulare);
		    	DO().envelope().mtset(PEMRUB.ANEMAILX, context, sEmail);
    			// The manager fields fall back to empty strings when no manager was resolved,
    			// because the local variables are reset for each row.
    			DO().envelope().mtset(PEMRUB.IDMANAGE, context, sIdResp);
    			DO().envelope().mtset(PEMRUB.ANNOMEMG, context, sNomeResp);
    			DO().envelope().mtset(PEMRUB.ANCOGNMG, context, sCognomeResp);
    			DO().envelope().mtset(PEMRUB.LBEMAILX, context, sLblEMail);
    			DO().envelope().mtset(PEMRUB.LBINDIRI, context, sLblIndiriz);
    			DO().envelope().mtset(PEMRUB.LBTELEF1, context, sLblTelef1);
    			DO().envelope().mtset(PEMRUB.LBTELEF2, context, sLblTelef2);
    			DO().envelope().mtset(PEMRUB.CLDATCES, context, sDataCess);
    			DO().envelope().mtset(PEMRUB.FLESCCES, context, sCessati);
    			DO().envelope().mtset(PEMRUB.FLFILTAZ, context, sFiltroAz);
		    	// Saves the row through the entity that owns ANNOMEDP, then commits, so each
		    	// employee is written in its own transaction.
		    	DO().bus().jbuAnyEntity(PEMRUB.ANNOMEDP).save(context);
				// The PEMRUB data is removed from both the envelope and the engine after each
				// save, so the next employee starts from an empty entity and does not carry over
				// values.
				DO().envelope().removeEntityDATA(PEMRUB._MTREF);
				DO().bus().mtengine().removeEntityDATA(PEMRUB._MTREF.getMtRef());
				DO().bus().commit();
			}
		}
	}	
//_________________________________________________________________________________ 

	// ===================================================
	//		   > Passaggio da maiuscolo a minuscolo
	// ===================================================
	private String ToMinuscolo(String sVal)
	{
		// Splits on single blanks, upper-cases the first letter of each word and lower-cases the
		// rest. Tracing "DE LUCA": the blank is at 2, giving "D" and "e "; then the tail gives "L"
		// and "uca", so the result is "De Luca". Blank input returns "".
		String rVal = "";
		sVal=sVal.trim();
	
		if(sVal.length()==0)
			return rVal;
			
		int nBlank = 0;
		int iIni = 0;
		nBlank = sVal.indexOf(" ");
	
		// The input is trimmed first, so the first blank can never be at index 0, and a condition
		// of greater than 0 is enough to detect one.
		while(nBlank>0)
		{
			rVal += sVal.substring(iIni,iIni+1).toUpperCase();
			// The substring ends at nBlank+1, so each separating blank is copied into the result.
			rVal += sVal.substring(iIni+1,nBlank+1).toLowerCase();
			iIni=nBlank+1;
			nBlank = sVal.indexOf(" ",iIni);
		}
		int posEnd = sVal.length();	
		rVal += sVal.substring(iIni,iIni+1).toUpperCase();
		rVal += sVal.substring(iIni+1,posEnd).toLowerCase();
		return rVal;
	}

//_________________________________________________________________________________________________		
	protected String leggiDalContesto(	final Context context,
			final String sNomeCX, final boolean bNoTrim)
	{		
		// A missing context element yields an empty string rather than null; bNoTrim chooses
		// between the raw value and a trimmed copy.
		String sCampoCX = "";
		ContextElement cxCampo = context.getValue(new MtName(sNomeCX));
		if(cxCampo != null) 
		{
			sCampoCX = cxCampo.getValueString();
		}
		if (bNoTrim) 
			return sCampoCX;
		else 
			return sCampoCX.trim();
	}

}
