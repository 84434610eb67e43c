package com.ni.eseries.aa.dom0com.messages;

/**
 * Used to notify or give status for events in Dom0
 *  
 */

public class StatusMessage {
	/** Enumerated Values for [type] in StatusMessage message 
	 * type_package: error or events for the entire package
	 * type_image: error or events to image
	 */
	public enum TypeEnum {type_package, type_image};
	
	/** Enumerated values for [statusIndicator] in StatusMessage message
	 * initiate: Packaging download has started
	 * transfer_success: File has transferred and ready to stage
	 * transfer_failed: File has encountered issue during staging
	 * cancel_operatin: Packaging download has been canceled
	 * corrupt_file: Dom0 download manager has some corruption
	 */
	public enum StatusIndicatorEnum {initiate, transfer_success, transfer_failed, cancel_operatin, corrupt_file};
	
	/* DATA */
	public String name;
	public String time; // Date format specified by FilePackagingConstants.dateFormat
	public StatusIndicatorEnum statusIndicator;
	/**
	 * type decides which fields apply: imageName and statusDiscriminator belong to type_image
	 * only.
	 */
	public TypeEnum type; 
	
	/* TYPE_IMAGE fields */
	public String imageName;
	/**
	 * Boxed and listed among the type_image fields, so it may be null on type_package messages.
	 */
	public Integer statusDiscriminator;  // Range 0 to 99, 0 means success,  1 means failure
	
	
	public StatusMessage() {};
}
