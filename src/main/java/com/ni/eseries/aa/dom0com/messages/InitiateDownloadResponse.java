package com.ni.eseries.aa.dom0com.messages;

public class InitiateDownloadResponse {
    /** Enumerated Values for [status] in InitiateDownloadResponse message 
     * success: Data ready
     * operation_in_progress: Another xfer already initiated
     * error: unspecified error 
     */
    public enum StatusEnum {success, operation_in_progress, error};
    
	public StatusEnum status;   
	/**
	 * Boxed, so it is null when not set; unboxing it to int would then throw NullPointerException.
	 */
	public Integer dataPort;   // Ephemeral port for raw sockets data
	
	public InitiateDownloadResponse() {};
}
