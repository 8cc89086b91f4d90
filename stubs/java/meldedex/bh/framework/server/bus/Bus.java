/**
 * Stand-in for the BH framework's bus of a call: warnings and errors, messages and captions, the
 * metadata engine, other business logic of the call, the eSipert services, and the commit.
 */
package meldedex.bh.framework.server.bus;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.envelope.Envelope;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.error.BHWarning;
import meldedex.bh.framework.server.jbu.JavaBusinessLogic;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.MtEngine;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;
import meldedex.esipert.server.framework.SessioneESipert;
import meldedex.esipert.server.framework.WebSipertServerUtente;
import meldedex.esipert.server.riusabili.ESipertRiusabilePckR;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Bus {

	private final DocommandJBX docommand;
	private final Connection con;
	private final MtEngine mtengine;
	private final SecurityInfo securityInfo;
	private final WebSipertServerUtente utente = new WebSipertServerUtente();
	private final SessioneESipert sessione;
	private final List<BHWarning> warnings = new ArrayList<>();
	private final List<BHError> errors = new ArrayList<>();

	public Bus(DocommandJBX docommand, Connection con, SecurityInfo securityInfo) {
		this.docommand = docommand;
		this.con = con;
		this.securityInfo = securityInfo;
		this.mtengine = new MtEngine(con, docommand.envelope());
		this.sessione = new SessioneESipert(con);
	}

	public MtEngine mtengine() {
		return mtengine;
	}

	public Envelope envelope() {
		return docommand.envelope();
	}

	public Log log() {
		return docommand.log();
	}

	public SecurityInfo getSecurityInfo() {
		return securityInfo;
	}

	public void warningSet(BHWarning w) {
		w.setTesto(getStateDescription(w.getCodiceErrore()));
		warnings.add(w);
	}

	public void errorSet(BHError e) {
		e.setTesto(getStateDescription(e.getCodiceErrore()));
		errors.add(e);
	}

	/** The code of the last error, 0 when there is none. */
	public int error() {
		return errors.isEmpty() ? 0 : errors.get(errors.size() - 1).getCodiceErrore();
	}

	public BHError errorLast() {
		return errors.isEmpty() ? null : errors.get(errors.size() - 1);
	}

	public List<BHWarning> getWarnings() {
		return warnings;
	}

	public List<BHError> getErrors() {
		return errors;
	}

	/** The text of a message code from table BHMSG, "" when there is none. */
	public String getStateDescription(int code) {
		List<List<Object>> r = mtengine.esegui("SELECT ANDESCRI FROM BHMSG WHERE CDERRORE = ?", List.of(code));
		return r.isEmpty() || r.get(0).get(0) == null ? "" : r.get(0).get(0).toString();
	}

	public Context createContext() {
		return docommand.newContext();
	}

	public void commit() {
		try {
			con.commit();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Prints the envelope's rows to the log. */
	public void doTraceEnv(String... etichetta) {
		log().debug("envelope " + String.join(" ", etichetta));
		for (Map.Entry<String, List<EntityDATArow>> e : envelope().getDati().entrySet())
			for (EntityDATArow r : e.getValue())
				log().debug(e.getKey() + " " + r.getValues());
	}

	/** Another JBX class of the same call, or null when there is no such class. */
	public JavaBusinessLogic jbx(String className) {
		try {
			GenericJBX jbx = (GenericJBX) Class.forName(className).getDeclaredConstructor().newInstance();
			jbx.setDocommandJBX(docommand);
			return new JavaBusinessLogic(jbx);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	/** A service built with the call's eSipert user and session, or null when there is none. */
	public ESipertRiusabilePckR pckr(String className) {
		try {
			return (ESipertRiusabilePckR) Class.forName(className)
					.getConstructor(WebSipertServerUtente.class, SessioneESipert.class).newInstance(utente, sessione);
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	public EntityLogic jbuAnyEntity(MtName name) {
		return new EntityLogic(this, name.getEntity());
	}

	/** The caption of the code in meldedex.bh.b8.caption.JS2Caption_<module>_<language>, or "". */
	public String getCaption(String module, int code, Context ctx) {
		try {
			Object captions = Class.forName("meldedex.bh.b8.caption.JS2Caption_" + module + "_" + ctx.getContextLang2Ch().getValueString())
					.getDeclaredConstructor().newInstance();
			Object testo = ((meldedex.jsipert2.server.framework.JS2ContenitoreCaption) captions).getCaption(code);
			return testo == null ? "" : testo.toString();
		} catch (ReflectiveOperationException e) {
			return "";
		}
	}

	public Js2 js2() {
		return new Js2();
	}

	public class Js2 {
		public Js2CommandBase getJs2CommandBase() {
			return new Js2CommandBase();
		}
	}

	public class Js2CommandBase {
		/**
		 * The value of the ES502 parameter, or null when there is no such parameter; blank for a
		 * company without a value when other companies have one (the callers then try 0000).
		 */
		public String getParameterSYSES502(String applicazione, String azienda, String parametro) {
			List<List<Object>> r = mtengine.esegui("SELECT VALORE FROM ES502 WHERE TRIM(CDAPPLIC) = TRIM(?) AND TRIM(CDAZIEND) = TRIM(?) AND TRIM(CDPARAME) = TRIM(?)",
					List.of(applicazione, azienda, parametro));
			if (r.isEmpty() && !mtengine.esegui("SELECT 1 FROM ES502 WHERE TRIM(CDAPPLIC) = TRIM(?) AND TRIM(CDPARAME) = TRIM(?)",
					List.of(applicazione, parametro)).isEmpty())
				return "";
			return r.isEmpty() ? null : (String) r.get(0).get(0);
		}
	}
}
