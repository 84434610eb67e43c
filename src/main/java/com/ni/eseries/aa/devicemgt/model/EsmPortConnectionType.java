/*
 * Link kinds that each connection class returns from getType.
 */
package com.ni.eseries.aa.devicemgt.model;

public enum EsmPortConnectionType {
	sas, fibre;
}
