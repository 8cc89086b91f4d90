/*
 * Helpers for locating stored documents. One reads a root directory from an ES106 row, and one
 * turns a SYSES502 parameter into a quoted list of keys. One checks whether a root plus document
 * path exists on disk and returns its canonical path, and one widens a six-character period. The
 * helpers share no mutable state, only the three constant fields used as lookup keys. Every step
 * of the file check is logged through loginfo.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATACommand;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.utility.FormattaVarie;

import java.io.File;

public class EstrPathJBX extends GenericJBX {
	protected String CODE_SYSES106="$GPDF$";
	protected String MOBILE_502_APPLCODE="B8  ";
	protected String MOBILE_502_CDAZIEND="0000";
	
	public String getPath(Context context, String sPeriodoRiferimento, String sMOBILE_502_GDINFO_FILTER) {
		return null;
	}
	
	/**
	 * Concatenates the trimmed C02 and C03 of the ES106 row keyed by CODE_SYSES106, a null column
	 * counting as empty. Returns null when the read gives no rows.
	 */
	protected String getRoot106(Context context) {
		String sRoot106=null;
		// The ES106.C00 context element carries CODE_SYSES106 as the key for the read on the next
		// line.
		context.addContext(new ContextElement(new MtName("ES106.C00"), this.CODE_SYSES106));
		EntityDATACommand edc106=this.DO().bus().mtengine().mtgetsNO_ENV(new MtName("ES106.C00"), context);
		if(edc106!=null && edc106.getNumRows()>0){
			// Moves the cursor before the first row so the hasNext/nextElement loop visits every
			// row.
			edc106.setPosition(-1);
			// Each row overwrites sRoot106, so when the read returns several rows the last one
			// decides the result.
			while(edc106.hasNext()){
				EntityDATArow row=edc106.nextElement();
				sRoot106=(String) row.get(new MtName("ES106.C02"));
				if(sRoot106!=null){
					sRoot106=sRoot106.trim();
				}
				String sRoot106b=(String) row.get(new MtName("ES106.C03"));
				if(sRoot106b!=null){
					sRoot106b=sRoot106b.trim();
				}
				sRoot106=(sRoot106!=null ? sRoot106 : "")+(sRoot106b!=null ? sRoot106b : "");
			}
		}
		
		return sRoot106;
	}

	/**
	 * Returns a single-quoted, comma-separated list. A SYSES502 value of A,B gives 'A','B'. A null
	 * or empty value gives the default code in quotes, for example 'X'.
	 */
	protected String getKeyGDINFO(Context context, String sCODE_Default_GDINFO, String sMOBILE_502_GDINFO_FILTER) {
		String sValoreCUSTOM=this.DO().bus().js2().getJs2CommandBase().getParameterSYSES502(this.MOBILE_502_APPLCODE, this.MOBILE_502_CDAZIEND, sMOBILE_502_GDINFO_FILTER);
		if(sValoreCUSTOM==null || sValoreCUSTOM.equals("")){
				return "'"+sCODE_Default_GDINFO+"'";
		}
		
		sValoreCUSTOM=FormattaVarie.replaceString(sValoreCUSTOM, ",", "','");
		return "'"+sValoreCUSTOM+"'";
	}

	/**
	 * Both separator styles are turned into File.separator and then up to two lookups are tried.
	 * The first uses File(parent, child) and the second joins the strings with exactly one
	 * separator between them. Returns the canonical path of the first existing file, or null when
	 * neither exists or canonicalising fails.
	 */
	protected String checkExistsFile(String sRoot, String sDocument){

		sRoot=sRoot!=null ? FormattaVarie.replaceString(sRoot, "/", File.separator) : null;
		sRoot=sRoot!=null ? FormattaVarie.replaceString(sRoot, "\\", File.separator) : null;
		
		sDocument=sDocument!=null ? FormattaVarie.replaceString(sDocument, "/", File.separator) : null;
		sDocument=sDocument!=null ? FormattaVarie.replaceString(sDocument, "\\", File.separator) : null;
		
		
		this.loginfo("1) check esistenza file root:"+sRoot+" , doc:"+sDocument);
		File file=new File(sRoot, sDocument);
		
		
		if(file!=null){
			this.loginfo("1) file.exist() :"+file.exists());
		}
		if(file!=null && file.exists()){
			this.loginfo("1) file.exist!");
			try {
				String sCanonicalPath=file.getCanonicalPath();
				this.loginfo("1) Current path:"+sCanonicalPath);

				return sCanonicalPath;
			} catch (Exception e) {
				e.printStackTrace();
				this.loginfo("1) Errore nella ricerca del file :"+e.getMessage());
				this.log().error("Errore nella ricerca del file :", e);
				
			}
		} else {
			// Forces exactly one separator at the join. With a root of /data and a document of
			// /a.pdf, the check becomes /data/a.pdf instead of /data//a.pdf.
			if(sRoot!=null && !sRoot.trim().endsWith(File.separator)){
				sRoot=sRoot+File.separator;
			}
			if(sDocument!=null && sDocument.trim().startsWith(File.separator)){
				sDocument=sDocument.substring(1);
			}
			String sFileCheck=sRoot+sDocument;
			file=new File(sFileCheck);
			this.loginfo("2) check esistenza file :"+sFileCheck);
			this.loginfo("2) exist:"+file.exists());
			if(file.exists()) {
				try {
					String sCanonicalPath=file.getCanonicalPath();
					this.loginfo("2) Current path:"+sCanonicalPath);
					return sCanonicalPath;
				} catch(Exception e){
					e.printStackTrace();
					this.loginfo("2) Errore nella ricerca del file :"+e.getMessage());
					this.log().error("2) Errore nella ricerca del file :", e);
				}
			}

		}
		return null;
	}
	protected void loadBean(EntityDATArow row){
		
	}	
	/**
	 * Writes each message both to standard output and to the framework info log.
	 */
	protected void loginfo(String sMessage){
		System.out.println(sMessage);
		this.DO().log().info(sMessage);
	}

	/**
	 * Only a non-empty value of exactly six characters is widened, by repeating its last two
	 * characters. For example, 202403 becomes 20240303. Any other value, including null, is
	 * returned unchanged.
	 */
	protected String getPerRif(String sPeriodoEsterno) {
		if(sPeriodoEsterno!=null && !sPeriodoEsterno.equals("") && sPeriodoEsterno.length()==6){
			sPeriodoEsterno=sPeriodoEsterno+sPeriodoEsterno.substring(4);
		}
		return sPeriodoEsterno;
	}

}
