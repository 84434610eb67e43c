/*
 * Read-only contract for a firmware package, giving its version and file name.
 */
package com.ni.eseries.aa.restapi.beans;

public interface FirmwarePackageMetadata {
	
	public String getVersion();

	public String getFilename();

}
