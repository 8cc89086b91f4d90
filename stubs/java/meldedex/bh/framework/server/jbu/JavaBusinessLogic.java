/**
 * Stand-in for the BH framework's handle on another business-logic object of the same call:
 * invokeMethod calls its public method of that name with the arguments given.
 */
package meldedex.bh.framework.server.jbu;

import meldedex.bh.framework.server.context.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaBusinessLogic {

	private final Object target;

	public JavaBusinessLogic(Object target) {
		this.target = target;
	}

	public Object invokeMethod(String name, Object[] args) {
		for (Method m : target.getClass().getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					return m.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		throw new IllegalArgumentException("no method " + target.getClass().getName() + "." + name);
	}

	public void delete(Context ctx) {
		invokeMethod("delete", new Object[] { ctx });
	}
}
