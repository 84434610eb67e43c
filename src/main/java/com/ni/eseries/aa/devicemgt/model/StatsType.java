package com.ni.eseries.aa.devicemgt.model;

/*
 * This enum contains the various StatType supported by SYMbol  
 * 
 */
public enum StatsType {
	volume,
	controller,
	storageSystem,
	drive;
}
