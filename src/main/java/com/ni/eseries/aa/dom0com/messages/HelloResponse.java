package com.ni.eseries.aa.dom0com.messages;

public class HelloResponse {
    /** Enumerated Values for [status] in HelloResponse message 
     * success: API supported
     * error: unspecified error
     * invalid_version: API version mis-match
     */
    public enum StatusEnum {success, error, invalid_version};
    
	/**
	 * This is null until set, so check for null before switching on it.
	 */
	public StatusEnum status;   
	public String version;   // Only valid if status is "invalid_version"
	
	public HelloResponse() {};
}
