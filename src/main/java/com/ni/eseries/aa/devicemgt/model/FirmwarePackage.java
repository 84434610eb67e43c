package com.ni.eseries.aa.devicemgt.model;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.AsynchronousFileChannel;
import java.nio.file.Path;

/**
 * A firmware package stored in the file system, readable through a file
 * channel.
 */
public interface FirmwarePackage {
	/**
	 * Header length in the firmware pack.
	 * 
	 * @return Header length in bytes.
	 */
	int getHeaderLength();

	/**
	 * Get asynchronous file channel for the firmware package.
	 * 
	 * @return Asynchronous file channel object.
	 * @throws IOException
	 */
	AsynchronousFileChannel getFileChannel() throws IOException;

	/**
	 * Get path to the firmware package in the file system
	 * 
	 * @return Path object in the file system
	 */
	Path getFileSystemPath();

	/**
	 * Get version of the firmware package.
	 * 
	 * @return version of the firmware package
	 */
	String getVersion();

	/**
	 * Get the firmware type of the firmware package.
	 * 
	 * @return firmware type
	 */
	FirmwarePackageType getFirmwareType();
	
	/**
	 * Get the stream to the downloadable content of the firmware package.
	 * @return The input stream.
	 * @throws IOException 
	 */
	@Deprecated
	InputStream getDownloadableStream() throws IOException;
	
	/**
	 * Get the length of the downloadable content in the firmware package.
	 * @return Length of the downloadable content.
	 */
	@Deprecated
	int getDownloadableStreamLength();
}
