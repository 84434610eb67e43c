/*
 * Checked exception with a message and an optional underlying cause, so callers must catch or
 * declare it.
 */
package com.ni.eseries.aa.devicemgt.asup;

public class ProxyAutoConfigException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
	public ProxyAutoConfigException(String message){
		super(message);
	}
	
	/**
	 * Passing the cause to the superclass keeps the original stack trace in the chain.
	 */
	public ProxyAutoConfigException(String message, Throwable cause){
		super(message,cause);
	}
}
