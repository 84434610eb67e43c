package com.ni.eseries.aa.devicemgt.model;

import java.io.Serializable;

/*
 * This enum contains the various premium features supported by SYMbol  
 * 
 */
public enum PremiumFeatureType implements Serializable {
	/**
	 * Constant names are the serialized form; renaming one changes what clients see.
	 */
	snapshot,
	volumecopy,
	rvm,
	thinvolume,
	pit,
	flashReadCache,
	performanceTier,
	raid6,
	ssd,
	arvm,
	secureVolume,
	proxyKeyManagement,
	pitgroup,
	pitview;
}
