/*
 * Callback type that Discovery2Manager holds through its handler getter and setter.
 */
package com.ni.eseries.aa.discovery;

public interface Discovery2PostConnectorHandler {
	public void postConnect();
}
