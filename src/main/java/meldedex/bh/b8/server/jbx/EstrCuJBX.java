/*
 * Extends the payslip extractor to reuse its context readers, and answers the two certificate
 * requests by reading parameters and delegating to EstrPathCuJBX with this object's DO().
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.framework.server.context.Context;

public class EstrCuJBX extends EstrCedolinoJBX {
	protected String CODICE_CU = "CUDD";
		
	public EstrCuJBX() {
		super();
	}	
	
	public AppBeanSommarioCU[] sommarioCu(Context context) {
		setDatiDipendente(context);
		
		sAzienda = leggiDalContesto(context, "CDAZIEND", false);
		sDipendente = leggiDalContesto(context, "CDDIPEND", false);
		String sMaxNumCU = leggiDalContesto(context, "$MOBILE_maxNumCU", false);
		int iMaxNumCU = 1;
		// An absent or empty $MOBILE_maxNumCU means one certificate; any other value goes to
		// Integer.parseInt, which throws NumberFormatException on non-numeric text.
		if(sMaxNumCU != null && !sMaxNumCU.equals("")) iMaxNumCU = Integer.parseInt(sMaxNumCU);
		
		EstrPathCuJBX jbx = new EstrPathCuJBX();
		jbx.setDocommandJBX(DO());
		AppBeanSommarioCU[] sommarioCU = jbx.getSommarioCU(context, iMaxNumCU);
		return sommarioCU;
	}
	
	public AppBeanCU cu(Context context) {
		setDatiDipendente(context);
				
		EstrPathCuJBX jbx = new EstrPathCuJBX();
		String sPeriodoCU = leggiDalContesto(context, "$MOBILE_idCU", false);

		jbx.setDocommandJBX(DO());
		AppBeanCU cu = jbx.getCUPeriodo(context, sPeriodoCU);
		
		return cu;
	}
}
