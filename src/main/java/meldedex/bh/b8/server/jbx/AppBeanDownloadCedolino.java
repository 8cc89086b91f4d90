/*
 * Carries an error flag and its message as two plain properties with setters and getters.
 */
package meldedex.bh.b8.server.jbx;

/**
 * <p>AppBeanDownloadCedolino</p>
 * <p>Description: stato di errore e relativo messaggio. </p>
 */
public class AppBeanDownloadCedolino {

	public AppBeanDownloadCedolino(){
	}

	public void setError(Boolean bError) {
		this.bError=bError;
	}
	public Boolean getError() {
		return bError;
	}

	public void setMessageError(String sMessageError) {
		this.sMessageError=sMessageError;
	}
	public String getMessageError() {
		return sMessageError;
	}

	/**
	 * A Boolean object, so getError returns null until setError is called, and unboxing that null
	 * into a boolean would throw NullPointerException.
	 */
	protected Boolean bError;
	protected String sMessageError;
}
