package com.ni.eseries.aa.restapi.beans;

/**
 * The volume copy command control options
 * 
 */
public enum VolumeCopyControlCommand {
	/**
	 * Lower-case constants, so the names themselves are the accepted wire values "start" and
	 * "stop".
	 */
	start, stop;
}
