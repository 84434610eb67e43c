package com.ni.eseries.aa.devicemgt.model;

import java.io.Serializable;

/*
 * This model controls the method type for remote volume mirrors 
 * 
 */
public enum RemoteVolumeMirrorUpdateType implements Serializable {

	/**
	 * Constant names are the serialized form; renaming one changes the accepted update types.
	 */
	suspend,	 
	resume,  
	resync,
	roleChange, 
	updateParams;
}
