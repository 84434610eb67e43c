/*
 * Message whose name field defaults to the text Initiate Download.
 */
package com.ni.eseries.aa.dom0com.messages;

public class InitiateDownload {
    public String name = "Initiate Download";
	public InitiateDownload() {};
}
