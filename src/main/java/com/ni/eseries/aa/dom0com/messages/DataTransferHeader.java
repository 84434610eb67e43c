package com.ni.eseries.aa.dom0com.messages;

/**
 * FW exchanges binary data with its header as straight binary stream without any pre-fixing
 * or post-fixing data.
 *
 */
public class DataTransferHeader {
    public enum PayloadEnum {
        dom0_raw, dom0_tgz, RC_dl, veos_dlp, bundle, cfw, drivefw, esmfw
    };

    public String name = "data-transfer-header";
	public PayloadEnum payloadType;
	/**
	 * Holds a decimal digit string such as "1048576", not a number; parse it with Long.parseLong
	 * before doing arithmetic.
	 */
	public String dataSize;  //int64 as string of digits
	public String staged; // Optional
}
