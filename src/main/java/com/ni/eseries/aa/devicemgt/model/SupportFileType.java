package com.ni.eseries.aa.devicemgt.model;

/*
 * This enum controls the type of support files from a storage device
 * 
 */
public enum SupportFileType {

	/** iSCSI statistics */
    iscsiStatistics,
    /** drive data */
    driveData,
    /** contents of controller trace buffers */
    traceBuffers,
    /** I/O path statistics */
    ioPathStatistics,
    /** full support bundle */
    supportBundle,
    /** state capture for a controller */
    stateCapture,
    /** core dump for a controller */
    coreDump,
    /** unreadable sectors */
    unreadableSectors;
}
