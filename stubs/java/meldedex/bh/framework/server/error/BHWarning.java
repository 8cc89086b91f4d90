/**
 * Stand-in for the BH framework's warning of a call: it carries what an error carries.
 */
package meldedex.bh.framework.server.error;

public class BHWarning extends BHError {

	public BHWarning(int codiceErrore) {
		super(codiceErrore);
	}
}
