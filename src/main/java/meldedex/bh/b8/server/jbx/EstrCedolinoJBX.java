/*
 * Answers mobile payslip requests. query first copies company, employee, user and request
 * parameters from the context into fields through setDatiDipendente, then dispatches on
 * $MOBILE_FUNCTION and $MOBILE_CU. Payslip summaries and details are read from the PECEMV and
 * PECEMO entities and written into the envelope as numbered B8MNET, B8MCOM and B8MTRA rows. Their
 * labels come from PEMOD descriptions that leggiPEMOD gathers into instance lists. Certificate
 * (CU) and view-registration requests go to helper JBX objects that share this object's DO(), and
 * their results are stored in the context under the APPBEAN_ keys.
 */
package meldedex.bh.b8.server.jbx;

import meldedex.bh.db.PECEMO;
import meldedex.bh.db.PECEMV;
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
import meldedex.esipert.utility.GestioneDate;

import java.util.ArrayList;

/**
 * Every CRUD entry point but query is empty, so the object does work only through query or through
 * the protected methods that subclasses such as EstrCuJBX call.
 */
public class EstrCedolinoJBX extends GenericJBX {
	/**
	 * Context keys under which estrazioneSommarioCU, estrazioneCU and
	 * registraVisualizzazioneCedolino store the beans they obtain.
	 */
	public static String APPBEAN_SommarioCU = "AppBeanSommarioCU";
	public static String APPBEAN_CU = "AppBeanCU";
	public static String APPBEAN_DownloadCedolino = "AppBeanDownloadCedolino";

	protected String sAzienda;
	protected String sDipendente;
	protected String sLivelloUser;
	protected int iLivelloUser;
	protected String sUser;
	protected String sTipoLogin;
	protected String sAziendaLogin;
	protected String sDipendenteLogin;
	protected String sUtcode;
	protected String sDipCode;
	protected String sCodFunzScudo;
	protected String sLingua2Char;

	protected String sPeriododiPaga;
	protected String sTipoRichiesta;
	protected String sTipoRichiestaCU;
	protected String sMaxNumCedolini;
	/**
	 * Upper bound on the summary rows written; setDatiDipendente resets it to 999 on each call,
	 * and only a positive $MOBILE_maxNumCedolini replaces that value.
	 */
	private int iMaxNumCedolini = 999;

	private ContextFilter cFilter;

	private String sTipoTabella;
	private String sNomeCampo;
	private String sTipoElemento;

	private String sImpCoMs;
	private String sDesCoMs;
	private String sImpTrMs;
	private String sDesTrMs;

	private String sImpCoPr;
	private String sImpTrPr;

	private String sTotCoMs;
	private String sTotCoPr;
	private String sTotTrMs;
	private String sTotTrPr;

	private String sImpNetMs;
	private String sDesNetMs;
	private String sImpNetPr;

	private String sDataPagamento;

	private String sDescElem;
	private String sCodVoce;
	private String sImpVocMs;
	private String sImpVocPr;
	private String sTotVocMs;
	private String sTotVocPr;

	/**
	 * Descriptions gathered by leggiPEMOD, grouped by code: component (COMS), deduction (TRMS),
	 * NETMES and TTELCO. They are only appended to and never cleared, so entries from every
	 * leggiPEMOD call on this instance pile up in call order.
	 */
	private ArrayList ablDescrComp = new ArrayList();
	private ArrayList ablDescrTrat = new ArrayList();
	private ArrayList ablDescrNetMs = new ArrayList();
	private ArrayList ablDescrTotElCo = new ArrayList();

	private GestioneDate gd = new GestioneDate();

	public EstrCedolinoJBX() {
	}

	public static class Documentation extends AbstractDoc {
		public Documentation() {
		}
	}

	/**
	 * Inizializza tutte le variabili che non possono essere passate da front-end
	 * (messaggio) relative alla posizione dell'utente.
	 */
	protected void setDatiDipendente(Context context) {
		/** controllo che azienda e dipendente siano presenti */
		sAzienda = leggiDalContesto(context, "CDAZIEND", false);
		// A missing value only sets a warning on the bus; this method goes on afterwards with the
		// empty string, because leggiDalContesto returns "" for an absent element.
		if ((sAzienda == null) || (sAzienda.equals(""))) {
			BHWarning bhwarning = new BHWarning(500001);
			bhwarning.addRowTextDebug("Parametro Azienda mancante");
			DO().bus().warningSet(bhwarning);
		}
		sDipendente = leggiDalContesto(context, "CDDIPEND", false);
		if ((sDipendente == null) || (sDipendente.equals(""))) {
			BHWarning bhwarning = new BHWarning(500002);
			bhwarning.addRowTextDebug("Parametro Dipendente mancante");
			DO().bus().warningSet(bhwarning);
		}
		// The service name, with its "BH." prefix removed, is the function code whose level is
		// then read from the security info.
		sCodFunzScudo = DO().envelope().getService();
		sCodFunzScudo = FormattaVarie.replaceString(sCodFunzScudo, "BH.", "").trim();

		sUser = DO().bus().getSecurityInfo().getUserLogin();
		sTipoLogin = DO().bus().getSecurityInfo().getUserType();

		sLivelloUser = DO().bus().getSecurityInfo().getFunctionLevel(sCodFunzScudo);
		iLivelloUser = FormattaVarie.to_Int(sLivelloUser);

		sLingua2Char = context.getContextLang2Ch().getValueString();

		// leggiDalContesto yields an empty string rather than null for absent keys, so query can
		// call equals on these values directly.
		sTipoRichiesta = leggiDalContesto(context, "$MOBILE_FUNCTION", false);
		sPeriododiPaga = leggiDalContesto(context, "$MOBILE_idCedolino", false);
		sMaxNumCedolini = leggiDalContesto(context, "$MOBILE_maxNumCedolini", false);
		sTipoRichiestaCU = leggiDalContesto(context, "$MOBILE_CU", false);

		// Example: a $MOBILE_maxNumCedolini of "12" sets the limit to 12, while an absent value,
		// "0", or any text that FormattaVarie.to_Int turns into zero or less keeps 999.
		iMaxNumCedolini = 999;
		if ((sMaxNumCedolini != null) && (FormattaVarie.to_Int(sMaxNumCedolini) > 0)) {
			iMaxNumCedolini = FormattaVarie.to_Int(sMaxNumCedolini);
		}
	}

	@Override
	public void add(Context context) {
	}

	@Override
	public void retrieve(Context context) {
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void insert(Context context) {
	}

	@Override
	public void update(Context context) {
	}

	@Override
	public void delete(Context context) {
	}

	@Override
	public void save(Context context) {
	}

	@Override
	public void query(Context context) {
		// Must run first, because the branches below read the request type, period and limit that
		// it stores in fields.
		setDatiDipendente(context);
		// An unknown or empty request type reaches warning 500003. Within "Cedolino", any
		// $MOBILE_CU value other than the three listed, including empty, extracts the full payslip
		// detail.
		if (sTipoRichiesta.equals("SommarioCedolino"))
			estrazioneSommarioCedolino(context);
		else if (sTipoRichiesta.equals("Cedolino")) {
			if (sTipoRichiestaCU.equals("SommarioCU"))
				estrazioneSommarioCU(context); 
			else if (sTipoRichiestaCU.equals("CU"))
				estrazioneCU(context);
			else if (sTipoRichiestaCU.equals("ViewCedolino"))
				registraVisualizzazioneCedolino(context);
			else
				estrazioneDatiCedolino(context);
		} else {
			BHWarning bhwarning = new BHWarning(500003);
			bhwarning.addRowTextDebug("Tipo Richiesta Sconosciuto");
			DO().bus().warningSet(bhwarning);
		}
	}

	protected void estrazioneSommarioCedolino(Context context) {
		// Loads the "V" descriptions into the lists, although this summary reads none of them.
		sTipoTabella = "V";
		leggiPEMOD(sTipoTabella, context);

		// The sort on CLDATPAG decides which payslips fall inside the iMaxNumCedolini cut.
		ContextSortElement cxSE = new ContextSortElement(new MtName("PECEMV.CLDATPAG"), false);
		context.addSort(cxSE);

		context.addContext(new ContextElement(PECEMV.K01_CDAZIEND, sAzienda));
		context.addContext(new ContextElement(PECEMV.K02_CDDIPEND, sDipendente));
		EntityDATACommand edcPECEMV = DO().bus().mtengine().mtgetsNO_ENV(PECEMV._MTREF, context);

		if (edcPECEMV == null || edcPECEMV.getNumRows() < 1) {
			BHWarning bhwarning = new BHWarning(500004);
			bhwarning.addRowTextDebug("Nessun cedolino presente");
			DO().bus().warningSet(bhwarning);
		} else {
			// Positions before the first row so the hasNext/nextElement loop visits every row, the
			// same pattern leggiPEMOD uses.
			edcPECEMV.setPosition(-1);
			int i=1;
			while (edcPECEMV.hasNext()) {
				EntityDATArow rowPECEMV = edcPECEMV.nextElement();
				sDataPagamento = (String) rowPECEMV.get(PECEMV.CLDATPAG);
				// Both dates are turned into integers by FormattaVarie.to_Int and compared
				// numerically. A row whose payment date is greater than the value from
				// gd.toTesto() is skipped and uses no ID.
				int iDataValuta=FormattaVarie.to_Int(sDataPagamento);
			    String sDataOggi = gd.toTesto();
		        int iDataOggi= FormattaVarie.to_Int(sDataOggi);
				sPeriododiPaga = (String) rowPECEMV.get(new MtName("PECEMV.CLPERRIF"));
				sImpNetMs = (String) rowPECEMV.get(PECEMV.IMNETMES);
				
				 // cedolini con data di pagamento futura esclusi
				 if (iDataValuta>iDataOggi) continue;
				
					// i counts written rows only, so IDs run 1, 2, 3 with no gaps left by skipped
					// rows; each ID keys the B8MNET fields set below.
					context.addContext(new ContextElement(new MtName("B8MNET.ID"), i));
					// importo
					DO().envelope().mtset(new MtName("B8MNET.NRIMPORT"), context, sImpNetMs);
					// Periodo di riferimento
					DO().envelope().mtset(new MtName("B8MNET.CLPERRIF"), context, sPeriododiPaga);
					// Data pagamento
					DO().envelope().mtset(new MtName("B8MNET.CLPAGAME"), context, sDataPagamento);
					DO().envelope().mtset(new MtName("B8MNET.NROREPAG"), context, " ");
					// Documento associato
					MtName mtPath = new MtName("B8MNET.ANCEDOPA");
					// The document path, which costs a separate EstrPathCedolinoJBX call per row,
					// is set only when the B8MNET.ANCEDOPA property is defined.
					if(DO().bus().mtengine().propertyMT(mtPath)!=null)
						DO().envelope().mtset(mtPath, context, getPathDocument(context, sPeriododiPaga));
					i++;
					// Example: with a limit of 3, the third written row raises i to 4 and the loop
					// stops, so at most iMaxNumCedolini rows are written.
					if(i>iMaxNumCedolini) break;
			}
		}
	}

	protected void estrazioneDatiCedolino(Context context) {
		// Fills the lists with "O" descriptions; the "V" read further down appends to the same
		// lists.
		sTipoTabella = "O";
		leggiPEMOD(sTipoTabella, context);

		context.addContext(new ContextElement(PECEMO.K03_CLPERRIF, sPeriododiPaga));
		context.addContext(new ContextElement(PECEMO.K01_CDAZIEND, sAzienda));
		context.addContext(new ContextElement(PECEMO.K02_CDDIPEND, sDipendente));
		EntityDATACommand edcPECEMO = DO().bus().mtengine().mtgetsNO_ENV(PECEMO._MTREF, context);
		if (edcPECEMO == null || edcPECEMO.getNumRows() < 1) {
			BHWarning bhwarning = new BHWarning(500004);
			bhwarning.addRowTextDebug("Nessun record in tabella PECEMO");
			DO().bus().warningSet(bhwarning);
		} else {
			// Only the current row of the PECEMO result is used, the one selected by the period,
			// company and employee keys above.
			EntityDATArow rowPECEMO = edcPECEMO.currentElement();
			int i = 1;

			// Slots 01 to 13: the number is zero-padded to two digits to form field names such as
			// PECEMO.ADDESC07 or PECEMO.IMMESE12.
			for (i = 1; i < 14; i++) {
				String sNumCmp = "";
				if (i < 10)
					sNumCmp = new StringBuffer().append("0").append(FormattaVarie.to_String(i)).toString();
				else
					sNumCmp = FormattaVarie.to_String(i);

				sNomeCampo = new StringBuffer().append("PECEMO.ADDESC").append(sNumCmp).toString();
				sDescElem = (String) rowPECEMO.get(new MtName(sNomeCampo));

				sNomeCampo = new StringBuffer().append("PECEMO.CDVOCE").append(sNumCmp).toString();
				sCodVoce = (String) rowPECEMO.get(new MtName(sNomeCampo));

				sNomeCampo = new StringBuffer().append("PECEMO.IMMESE").append(sNumCmp).toString();
				sImpVocMs = (String) rowPECEMO.get(new MtName(sNomeCampo));

				sNomeCampo = new StringBuffer().append("PECEMO.IMPRGR").append(sNumCmp).toString();
				sImpVocPr = (String) rowPECEMO.get(new MtName(sNomeCampo));

				// A slot is written only when its progressive amount differs from the zero text
				// "0000000.00". Its B8MCOM ID is the slot number, so skipped slots leave gaps.
				if (!sImpVocPr.equals("0000000.00")) {
					context.addContext(new ContextElement(new MtName("B8MCOM.ID"), new StringBuffer().append(i).append("").toString()));
					// descrizione
					DO().envelope().mtset(new MtName("B8MCOM.ANDESCRI"), context, sDescElem);
					// importo mese
					DO().envelope().mtset(new MtName("B8MCOM.NRIMPORT"), context, sImpVocMs);
					// importo progressivo
					DO().envelope().mtset(new MtName("B8MCOM.NRPROGRX"), context, sImpVocPr);
					DO().envelope().mtset(new MtName("B8MCOM.NROREPAG"), context, " ");
				}
			}

			// Aggiungi totale elementi
			sNomeCampo = "PECEMO.IMTTELCO";
			sTotVocMs = (String) rowPECEMO.get(new MtName(sNomeCampo));

			sNomeCampo = "PECEMO.IMPRELCO";
			sTotVocPr = (String) rowPECEMO.get(new MtName(sNomeCampo));
			// The element total uses the first TTELCO description, or "???" when leggiPEMOD found
			// none.
			if (!sTotVocPr.equals("0000000.00")) {
				if ((ablDescrTotElCo != null) && (ablDescrTotElCo.size() != 0))
					sDesCoMs = (String) ablDescrTotElCo.get(0);
				else
					sDesCoMs = "???";

				// The loop leaves i at 14, so the element total takes B8MCOM ID 14, one past the
				// last slot.
				context.addContext(new ContextElement(new MtName("B8MCOM.ID"), i));
				
				// importo mese
				DO().envelope().mtset(new MtName("B8MCOM.NRIMPORT"), context, sTotVocMs);
				// descrizione
				DO().envelope().mtset(new MtName("B8MCOM.ANDESCRI"), context, sDesCoMs);
				// importo progressivo
				DO().envelope().mtset(new MtName("B8MCOM.NRPROGRX"), context, sTotVocPr);
				DO().envelope().mtset(new MtName("B8MCOM.NROREPAG"), context, " ");
			}

			// Reloads descriptions for table "V"; leggiPEMOD adds its filter and sorts to the same
			// context again.
			sTipoTabella = "V";
			leggiPEMOD(sTipoTabella, context);

			context.addContext(new ContextElement(PECEMV.K03_CLPERRIF, sPeriododiPaga));
			context.addContext(new ContextElement(PECEMV.K01_CDAZIEND, sAzienda));
			context.addContext(new ContextElement(PECEMV.K02_CDDIPEND, sDipendente));
			EntityDATACommand edcPECEMV = DO().bus().mtengine().mtgetsNO_ENV(PECEMV._MTREF, context);
			if (edcPECEMV == null || edcPECEMV.getNumRows() < 1) {
				BHWarning bhwarning = new BHWarning(500004);
				bhwarning.addRowTextDebug("Nessun record in tabella PECEMV");
				DO().bus().warningSet(bhwarning);
			} else {
				EntityDATArow rowPECEMV = edcPECEMV.currentElement();
				sDataPagamento = (String) rowPECEMV.get(PECEMV.CLDATPAG);
				sImpNetMs = (String) rowPECEMV.get(PECEMV.IMNETMES);
				// The net row of a single payslip always uses B8MNET ID "1".
				context.addContext(new ContextElement(new MtName("B8MNET.ID"), "1"));
				// importo mese
				DO().envelope().mtset(new MtName("B8MNET.NRIMPORT"), context, sImpNetMs);
				// Periodo di riferimento
				DO().envelope().mtset(new MtName("B8MNET.CLPERRIF"), context, sPeriododiPaga);
				// Data pagamento
				DO().envelope().mtset(new MtName("B8MNET.CLPAGAME"), context, sDataPagamento);
				DO().envelope().mtset(new MtName("B8MNET.NROREPAG"), context, " ");

				// j starts at 14 and rises once per slot whether or not the slot is written, so
				// every slot has a fixed ID: components 15 to 29, component total 30, deductions
				// 31 to 45, deduction total 46. IDs thus never repeat across the element,
				// component and deduction rows.
				int j = i;
				for (i = 1; i < 16; i++) {
					String sNumCmp = "";
					if (i < 10)
						sNumCmp = new StringBuffer().append("0").append(FormattaVarie.to_String(i)).toString();
					else
						sNumCmp = FormattaVarie.to_String(i);

					j++;
					sNomeCampo = new StringBuffer().append("PECEMV.IMCOMS").append(sNumCmp).toString();
					sImpCoMs = (String) rowPECEMV.get(new MtName(sNomeCampo));

					sNomeCampo = new StringBuffer().append("PECEMV.IMCOPR").append(sNumCmp).toString();
					sImpCoPr = (String) rowPECEMV.get(new MtName(sNomeCampo));

					if (!sImpCoPr.equals("0000000.00")) {
						// Index i - 1 takes the i-th entry of the component list, so the list
						// order built by leggiPEMOD must match slot order 01 to 15.
						sDesCoMs = (String) ablDescrComp.get(i - 1);

						context.addContext(new ContextElement(new MtName("B8MCOM.ID"), new StringBuffer().append(j).append("").toString()));
						
						// importo mese
						DO().envelope().mtset(new MtName("B8MCOM.NRIMPORT"), context, sImpCoMs);
						// descrizione
						DO().envelope().mtset(new MtName("B8MCOM.ANDESCRI"), context, sDesCoMs);
						// importo progressivo
						DO().envelope().mtset(new MtName("B8MCOM.NRPROGRX"), context, sImpCoPr);
						DO().envelope().mtset(new MtName("B8MCOM.NROREPAG"), context, " ");
					}
				}

				j++;

				sNomeCampo = "PECEMV.IMCOMSTT";
				sTotCoMs = (String) rowPECEMV.get(new MtName(sNomeCampo));

				sNomeCampo = "PECEMV.IMCOPRTT";
				sTotCoPr = (String) rowPECEMV.get(new MtName(sNomeCampo));
				// Totals are compared with a nine-digit zero text, while single slots use a
				// seven-digit one; the total's description is list entry 15, the sixteenth.
				if (!sTotCoPr.equals("000000000.00")) {
					sDesCoMs = (String) ablDescrComp.get(15);
					context.addContext(new ContextElement(new MtName("B8MCOM.ID"), new StringBuffer().append(j).append("").toString()));
					// importo mese
					DO().envelope().mtset(new MtName("B8MCOM.NRIMPORT"), context, sTotCoMs);
					// descrizione
					DO().envelope().mtset(new MtName("B8MCOM.ANDESCRI"), context, sDesCoMs);
					// importo progressivo
					DO().envelope().mtset(new MtName("B8MCOM.NRPROGRX"), context, sTotCoPr);
					DO().envelope().mtset(new MtName("B8MCOM.NROREPAG"), context, " ");
				}

				for (i = 1; i < 16; i++) {
					String sNumCmp = "";
					if (i < 10)
						sNumCmp = new StringBuffer().append("0").append(FormattaVarie.to_String(i)).toString();
					else
						sNumCmp = FormattaVarie.to_String(i);

					j++;

					sNomeCampo = new StringBuffer().append("PECEMV.IMTRMS").append(sNumCmp).toString();
					sImpTrMs = (String) rowPECEMV.get(new MtName(sNomeCampo));

					sNomeCampo = new StringBuffer().append("PECEMV.IMTRPR").append(sNumCmp).toString();
					sImpTrPr = (String) rowPECEMV.get(new MtName(sNomeCampo));

					if (!sImpTrPr.equals("0000000.00")) {
						// Same slot-to-description mapping as for components, here using the
						// deduction list.
						sDesTrMs = (String) ablDescrTrat.get(i - 1);

						// Deduction rows go to B8MTRA under IDs 31 to 45 from the shared j
						// counter.
						context.addContext(new ContextElement(new MtName("B8MTRA.ID"), new StringBuffer().append(j).append("").toString()));
						// importo mese
						DO().envelope().mtset(new MtName("B8MTRA.NRIMPORT"), context, sImpTrMs);
						// descrizione
						DO().envelope().mtset(new MtName("B8MTRA.ANDESCRI"), context, sDesTrMs);
						// importo progressivo
						DO().envelope().mtset(new MtName("B8MTRA.NRPROGRX"), context, sImpTrPr);
					}
				}

				j++;

				sNomeCampo = "PECEMV.IMTRMSTT";
				sTotTrMs = (String) rowPECEMV.get(new MtName(sNomeCampo));

				sNomeCampo = "PECEMV.IMTRPRTT";
				sTotTrPr = (String) rowPECEMV.get(new MtName(sNomeCampo));
				// The deduction total is written under ID 46, with list entry 15 as its
				// description.
				if (!sTotTrPr.equals("000000000.00")) {
					sDesTrMs = (String) ablDescrTrat.get(15);
					context.addContext(new ContextElement(new MtName("B8MTRA.ID"), new StringBuffer().append(j).append("").toString()));
					// importo mese
					DO().envelope().mtset(new MtName("B8MTRA.NRIMPORT"), context, sTotTrMs);
					// descrizione
					DO().envelope().mtset(new MtName("B8MTRA.ANDESCRI"), context, sDesTrMs);
					// importo progressivo
					DO().envelope().mtset(new MtName("B8MTRA.NRPROGRX"), context, sTotTrPr);
				}
			}
		}
	}

	/**
	 * Reads the PEMOD rows of the given table type and appends their descriptions to the instance
	 * lists by code. The key, filter and two sorts it adds stay on the caller's context after it
	 * returns.
	 */
	protected void leggiPEMOD(String sTipoTabella, Context context) {
		String sCampoCorrente = "";
		String sCampoPrecedente = "";
		String sDescrizione = "";
		context.addContext(new ContextElement(PEMOD.K04_CDTABLEX, sTipoTabella));
		ContextFilterElement cfe = new ContextFilterElement(new MtName("PEMOD.CDTABLEX"), "=", sTipoTabella);
		cFilter = new ContextFilter(new EntityName("PEMOD"), cfe);
		context.addFilter(cFilter);

		// Sorting on CDTIPELE first makes equal codes adjacent for the de-duplication below. A
		// description's position in its list is then its code's rank among the distinct codes with
		// that prefix.
		ContextSortElement cxSE1 = new ContextSortElement(new MtName("PEMOD.CDTIPELE"), true);
		context.addSort(cxSE1);

		ContextSortElement cxSE2 = new ContextSortElement(new MtName("PEMOD.CDAZIEND"), false);
		context.addSort(cxSE2);

		EntityDATACommand edcPEMOD = DO().bus().mtengine().mtgetsNO_ENV(PEMOD._MTREF, context);
		if ((edcPEMOD != null) && (edcPEMOD.getNumRows() > 0)) {
			edcPEMOD.setPosition(-1);
			while (edcPEMOD.hasNext()) {
				EntityDATArow rowPEMOD = edcPEMOD.nextElement();
				sCampoCorrente = (String) rowPEMOD.get(new MtName("PEMOD.CDTIPELE"));
				if (sCampoCorrente == null)
					DO().bus().log().debug(new StringBuffer().append("PEMOD.CDTIPELE=null row=").append(edcPEMOD.getPosition()).toString());
				else
					DO().bus().log().debug(new StringBuffer().append("PEMOD.CDTIPELE=").append(sCampoCorrente).append(" row=").append(edcPEMOD.getPosition()).toString());
				// Only the first row of each run of equal CDTIPELE codes is kept, and a row without
				// a code is skipped. This relies on the CDTIPELE sort to make equal codes adjacent,
				// and the CDAZIEND sort decides which row comes first.
				if ((sCampoCorrente != null) && (!sCampoCorrente.equals(sCampoPrecedente))) {
					sDescrizione = (String) rowPEMOD.get(PEMOD.ANDESCRI);
					if (sDescrizione != null)
						sDescrizione = sDescrizione.trim();
					if (sDescrizione == null)
						DO().bus().log().debug(new StringBuffer().append("PEMOD.ANDESCRI=null row=").append(edcPEMOD.getPosition()).toString());
					else
						DO().bus().log().debug(new StringBuffer().append("PEMOD.ANDESCRI=").append(sDescrizione).append(" row=").append(edcPEMOD.getPosition()).toString());

					// Codes starting with COMS or TRMS go to the component and deduction lists,
					// while NETMES and TTELCO must match exactly. Any other code is read but
					// stored nowhere, though it still becomes sCampoPrecedente.
					if (sCampoCorrente.substring(0, 4).equals("COMS")) 
						ablDescrComp.add(sDescrizione);
					else if (sCampoCorrente.substring(0, 4).equals("TRMS")) 
						ablDescrTrat.add(sDescrizione);
					else if (sCampoCorrente.equals("NETMES")) 
						ablDescrNetMs.add(sDescrizione);
					else if (sCampoCorrente.equals("TTELCO")) 
						ablDescrTotElCo.add(sDescrizione);
					sCampoPrecedente = sCampoCorrente;
				}
			}
		}
	}

	/**
	 * Returns the named context value, or "" when the element is absent, trimmed unless bNoTrim is
	 * true; every call in this code passes false.
	 */
	protected String leggiDalContesto(Context context, String sNomeCX, boolean bNoTrim) {
		String sCampoCX = "";
		ContextElement cxCampo = context.getValue(new MtName(sNomeCX));
		if (cxCampo != null)
			sCampoCX = cxCampo.getValueString();
		if (bNoTrim)
			return sCampoCX;
		else
			return sCampoCX.trim();
	}

	protected String getPathDocument(Context context, String sPeriododiPaga) {
		// The helper gets this object's DO() before use, so it works on the same DO() object.
		EstrPathCedolinoJBX jbx = new EstrPathCedolinoJBX();
		jbx.setDocommandJBX(DO());
		String sValue = jbx.getPath(context, sPeriododiPaga);
		return sValue;
	}
	
	protected void estrazioneSommarioCU(Context context) {
		// The new EstrCuJBX runs its own setDatiDipendente on the same context, so its fields are
		// filled independently of this object's.
		EstrCuJBX jbx = new EstrCuJBX();
		jbx.setDocommandJBX(DO());
		AppBeanSommarioCU[] sommarioCU = jbx.sommarioCu(context);
		context.addContext (new ContextElement(new MtName(APPBEAN_SommarioCU), sommarioCU));
	}

	protected void estrazioneCU(Context context) {
		EstrCuJBX jbx = new EstrCuJBX();
		jbx.setDocommandJBX(DO());
		AppBeanCU cu = jbx.cu(context);
		context.addContext (new ContextElement(new MtName(APPBEAN_CU), cu));
	}
	
	protected void registraVisualizzazioneCedolino(Context context) {
		// sPeriododiPaga here is the $MOBILE_idCedolino value stored by setDatiDipendente.
		EstrViewCedolinoJBX jbx = new EstrViewCedolinoJBX();
		jbx.setDocommandJBX(DO());
		AppBeanDownloadCedolino appBeanDownloadCedolino = jbx.setView(context, sPeriododiPaga);
		context.addContext (new ContextElement(new MtName(APPBEAN_DownloadCedolino), appBeanDownloadCedolino));
	}
}
