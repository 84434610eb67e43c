package com.ni.eseries.aa.dom0com;

/**
 * Contains constants related to communication of EOS file
 * 
 *
 */
public interface FilePackagingConstants 
{
	
	/** Metadata information */
	public final String FILE_NAME_METADATA = "metadata";
	
	
	/** Linux image */
	public final String FILE_NAME_LINUX = "linux";
	
	
	/** CFW image */
	public final String FILE_NAME_CFW = "cfw";
	
	
	/** NVSRAM file */
	public final String FILE_NAME_NVSRAM = "nvsram";
	
	
	/** JVM image */
	public final String FILE_NAME_JVM = "jvm";
	
	
	/** SAM components file */
	public final String FILE_NAME_SAM = "sam";

	/** Domain name for EOS **/
	public final String FILE_DOMAIN_EOS = "eos";
	
	/** Domain name for Linux **/
	public final String FILE_DOMAIN_DOM0 = "dom0";
	
	/** PACKAGING PROTOCOL VERSION **/
	public final String protocolVersion = "1";
	
	/** Plugin Constants **/
	public final int    xferBufferSize = 100 * 1024; 
	/**
	 * Fixed port for download manager commands, separate from the per-transfer data port returned
	 * in InitiateDownloadResponse.
	 */
	public final int    dlmgrCommandPort = 53162;
	/**
	 * StatusMessage.time is expected to follow this pattern; MM is month and mm is minutes.
	 */
	public final String dateFormat = "MM/dd/yyyy HH:mm:SS";
}
