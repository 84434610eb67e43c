/*
 * Firmware kinds a FirmwarePackage reports through getFirmwareType.
 */
package com.ni.eseries.aa.devicemgt.model;

public enum FirmwarePackageType {
	esm, drive, controller, nvsram, unknown
}
