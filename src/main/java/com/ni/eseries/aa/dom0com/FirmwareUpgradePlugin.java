package com.ni.eseries.aa.dom0com;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/**
 * JNI Upgrade Plugin for Firmware Download.
 * <p>
 * This class contains the JNI method declarations that are required for
 * supporting the firmware download functionality.
 */

public class FirmwareUpgradePlugin implements FilePackagingConstants {
	
	/** Native Library */
	private String m_NativeLibrary = "native/jniTest/x64/Debug/jniPlugin";
    
    // Download stats
	public static final int STATUS_OK                          = 0 ;
	/**
	 * The status (0-1), disposition (40-43) and domain type (50-51) families use disjoint numbers.
	 */
	public static final int STATUS_FAIL                        = 1 ;

	// Return values from Plugin Functions
	public static final int FILE_DISPOSITION_NAME_UNKNOWN      = 40 ; // Name of file could not be recognized
	/**
	 * These are the values getFileDisposition is compared against; each trailing note lists the
	 * files it covers.
	 */
	public static final int FILE_DISPOSITION_EOS               = 41 ; // CFW, drives. 
	public static final int FILE_DISPOSITION_DOWNLOAD_MANAGER  = 42 ; // linux, sam, nvsram, jvm
	public static final int FILE_DISPOSITION_SKIP              = 43 ; // This file will not be processed (e.g., metadata)
	
	// Domain Types 
	public static Map<String, Integer> DOMAIN_TYPES = new HashMap<String, Integer>();
	static {
		// Maps a domain name string to the int passed as domain_type to getFileDisposition; the
		// values must stay equal to DOMAIN_TYPE_EOS and DOMAIN_TYPE_DOM0 below.
		DOMAIN_TYPES.put(FILE_DOMAIN_EOS, 50);
		DOMAIN_TYPES.put(FILE_DOMAIN_DOM0, 51);
	}
	public static final int DOMAIN_TYPE_EOS = 50 ;
	public static final int DOMAIN_TYPE_DOM0 = 51 ;
	
    /** 
     * Flag to indicate if jni Library is loaded
     */
    private boolean m_LibLoaded = false;
    
    /**
     * Empty Constructor.
     * 
     * The constructor will use the default jni library path.
     * To provide another name for native library, use the constructor with path argument
     * to provide another name.  
     */
    public FirmwareUpgradePlugin() {}
    
    /** 
     * Constructor that takes the path to native library to load. 
     */
    public FirmwareUpgradePlugin( String pathToNativeLib) {
    	// This is passed unchanged to System.loadLibrary, which takes a library name and maps it
    	// to a platform file name searched on java.library.path.
    	m_NativeLibrary = pathToNativeLib;
    }
    
    //// Start native method declarations
    
    /** Initializes and prepares plug-in Dom0 for file download */
    public native int prepareForDownload();
	
    
    /** Allocates a new buffer to be used for chunking */
    public native ByteBuffer allocBuffer() throws UpgradeException;
    
    
    /** Frees the buffer given. */
    public native void freeBuffer(ByteBuffer buffer) throws UpgradeException;
    
	/**
	 * Inform the plugin the disposition of the file and allocates struct memory for download operation
	 * @param name Name of the file; used to identify type of file. <String> 
	 * @param domain Domain the file belongs to <String>
	 * @param version The semantic version derived from metadata; used to prevent downgrade. <String>
	 * @param domain_type Domain type of the file <int>
	 * @param size Size of the file <long>
	 * @return the file disposition
	 */
    public native int getFileDisposition(String name, String domain, String version, int domain_type, long size ) throws UpgradeException;
    
	/**
	 * Sends chunk into domain0
	 * @param buffer Buffer read from stream <ByteBuffer>
	 * @param offset offset of chunk into buffer <long>
	 * @param size size of chunk into buffer <long>
	 * @param EOF indicates if this is the last chunk
	 */
    public native void sendChunk(ByteBuffer buffer, long offset, long size, boolean EOF) throws UpgradeException;
    
    /** Informs the plugin of the completion of the download */
    public native void completeDownload() throws UpgradeException;
    
    /** Informs the plugin the download has been aborted */
    public native void abortDownload() throws UpgradeException;
    
    //// End native method declarations
    
    /** 
     * Attempts to load the native library. If the native library is loaded at this point,
     * then returns immediately. If loading fails, throws unchecked exception
     * <p> 
     * This can only be initialized after the instance has finished instantiating 
     * @throws Exception
     */
	public void loadNativeLib() throws Exception {
		// The flag is set only after loadLibrary succeeds, so repeat calls return at once and a
		// failed load can be retried.
		if(m_LibLoaded) 
			return;
		
    	try { 
    		System.loadLibrary( m_NativeLibrary);
    		m_LibLoaded = true;
    	} catch (UnsatisfiedLinkError e) { 
        	// Failures are printed and rethrown so the caller still sees them; calling a native
        	// method before a successful load throws UnsatisfiedLinkError.
        	System.out.println("Failed to load native library " + e) ; 
        	throw e;
    	} catch (Exception x) {
        	System.out.println("Failed to load native lib " + x); 
        	throw x;
    	}
    }

}
