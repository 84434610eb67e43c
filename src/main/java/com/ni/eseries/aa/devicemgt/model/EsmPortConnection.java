/*
 * Common view of a connection leaving a tray's ESM; getType tells callers which concrete kind they
 * hold.
 */
package com.ni.eseries.aa.devicemgt.model;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.Tray;

public interface EsmPortConnection {
	public Tray getTray();

	public Esm getEsm();

	public Controller getAttachedController();

	public EsmPortConnectionType getType();
}
