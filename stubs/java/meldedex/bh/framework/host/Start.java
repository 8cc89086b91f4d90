/**
 * Stand-in for the BH server's part in one call: it opens the database (system property bh.db.url),
 * creates the tables when they are missing (schema.sql, then stubsql/*.sql), loads the SQL files
 * given, runs the JBX method with the call's context, commits (rolls back what the JBX left
 * uncommitted when the call ended in an error; an exception of the JBX method is reported as an
 * error with its class and message), and prints the warnings, errors, envelope rows and the
 * results handed back in the context.
 *
 * Start [--sql FILE]... [--service BH.XXXX] [--user LOGIN] [--usertype T] [--level FUNC=N]...
 *       [--lang IT|UK] [--row 'ENTITY:COL=VAL;COL=VAL']... JBXCLASS [METHOD] [NAME=VALUE]...
 */
package meldedex.bh.framework.host;

import meldedex.bh.framework.db.MtName;
import meldedex.bh.framework.server.bus.SecurityInfo;
import meldedex.bh.framework.server.context.Context;
import meldedex.bh.framework.server.context.ContextElement;
import meldedex.bh.framework.server.error.BHError;
import meldedex.bh.framework.server.jbx.appl.DocommandJBX;
import meldedex.bh.framework.server.jbx.appl.GenericJBX;
import meldedex.bh.framework.server.mtengine.entity.EntityDATArow;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Start {

	public static void main(String[] args) throws Exception {
		run(args);
	}

	public static DocommandJBX run(String... args) throws Exception {
		List<String> sql = new ArrayList<>();
		List<String> righe = new ArrayList<>();
		Map<String, String> livelli = new HashMap<>();
		String service = "BH.B8";
		String user = "";
		String userType = "";
		String lang = "IT";
		int i = 0;
		for (; i < args.length && args[i].startsWith("--"); i += 2) {
			switch (args[i]) {
			case "--sql" -> sql.add(args[i + 1]);
			case "--service" -> service = args[i + 1];
			case "--user" -> user = args[i + 1];
			case "--usertype" -> userType = args[i + 1];
			case "--level" -> livelli.put(args[i + 1].split("=", 2)[0], args[i + 1].split("=", 2)[1]);
			case "--lang" -> lang = args[i + 1];
			case "--row" -> righe.add(args[i + 1]);
			default -> throw new IllegalArgumentException("unknown option " + args[i]);
			}
		}
		String classe = args[i].contains(".") ? args[i] : "meldedex.bh.b8.server.jbx." + args[i];
		String metodo = i + 1 < args.length && !args[i + 1].contains("=") ? args[++i] : "query";
		try (Connection con = DriverManager.getConnection(System.getProperty("bh.db.url", "jdbc:h2:mem:bh;MODE=Oracle;DB_CLOSE_DELAY=-1"))) {
			con.setAutoCommit(false);
			creaTabelle(con);
			try (Statement st = con.createStatement()) {
				for (String f : sql)
					st.execute("RUNSCRIPT FROM '" + f.replace("'", "''") + "' CHARSET 'UTF-8'");
			}
			con.commit();

			DocommandJBX d = new DocommandJBX(con, service, new SecurityInfo(user, userType, livelli), lang.equals("UK") ? "E" : "I", lang);
			for (String r : righe) {
				String entita = r.substring(0, r.indexOf(':'));
				EntityDATArow riga = new EntityDATArow();
				for (String campo : r.substring(r.indexOf(':') + 1).split(";"))
					riga.put(entita + "." + campo.split("=", 2)[0], campo.split("=", 2)[1]);
				d.envelope().addRiga(entita, riga);
			}
			Context ctx = d.bus().createContext();
			for (int j = i + 1; j < args.length; j++)
				ctx.addContext(new ContextElement(new MtName(args[j].split("=", 2)[0]), args[j].split("=", 2)[1]));
			d.setContext(ctx);

			GenericJBX jbx = (GenericJBX) Class.forName(classe).getDeclaredConstructor().newInstance();
			jbx.setDocommandJBX(d);
			try {
				jbx.getClass().getMethod(metodo, Context.class).invoke(jbx, ctx);
			} catch (InvocationTargetException e) {
				BHError errore = new BHError(-1);
				d.bus().errorSet(errore);
				errore.setTesto(e.getCause().toString());
			}
			if (d.bus().getErrors().isEmpty())
				con.commit();
			else
				con.rollback();
			stampa(d);
			return d;
		}
	}

	/** Runs schema.sql and the stand-ins' stubsql/*.sql when the project's tables are missing. */
	private static void creaTabelle(Connection con) throws Exception {
		try (ResultSet rs = con.getMetaData().getTables(null, null, "RPGINI", null)) {
			if (rs.next())
				return;
		}
		List<String> script = new ArrayList<>(List.of("classpath:/schema.sql"));
		String[] stub = new File(Start.class.getResource("/stubsql").toURI()).list();
		Arrays.sort(stub);
		for (String s : stub)
			script.add("classpath:/stubsql/" + s);
		try (Statement st = con.createStatement()) {
			for (String s : script)
				st.execute("RUNSCRIPT FROM '" + s + "' CHARSET 'UTF-8'");
		}
	}

	private static void stampa(DocommandJBX d) throws Exception {
		for (BHError w : d.bus().getWarnings())
			System.out.println("WARNING " + w.getCodiceErrore() + " " + w.getDescrizioneErrore());
		for (BHError e : d.bus().getErrors())
			System.out.println("ERROR " + e.getCodiceErrore() + " " + e.getDescrizioneErrore());
		for (var e : d.envelope().getDati().entrySet())
			for (EntityDATArow r : e.getValue())
				System.out.println(e.getKey() + " " + r.getValues());
		for (ContextElement e : d.getContext().getElements()) {
			Object v = e.getValue();
			if (v != null && v.getClass().getName().startsWith("meldedex.bh.b8")) {
				System.out.println(e.getName() + " " + bean(v));
			} else if (v != null && v.getClass().isArray()) {
				for (int k = 0; k < Array.getLength(v); k++)
					System.out.println(e.getName() + "[" + k + "] " + bean(Array.get(v, k)));
			}
		}
	}

	/** The bean's getters and their values. */
	private static String bean(Object o) throws Exception {
		StringBuilder sb = new StringBuilder("{");
		for (Method m : o.getClass().getMethods())
			if (m.getName().startsWith("get") && m.getParameterCount() == 0 && m.getDeclaringClass() != Object.class)
				sb.append(sb.length() > 1 ? ", " : "").append(m.getName().substring(3)).append('=').append(m.invoke(o));
		return sb.append('}').toString();
	}
}
