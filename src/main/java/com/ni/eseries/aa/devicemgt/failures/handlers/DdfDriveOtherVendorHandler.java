/*
 * Resolves a drive reference carried by a failure entry to the matching Drive in the device's
 * object graph. getObjectRef returns the raw reference and getObjectType tags it as a drive.
 * getData returns the Drive itself, or null when no drive matches or the lookup throws.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class DdfDriveOtherVendorHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failure) {
        Drive ret = null;
        try {
            ObjectBundle graph = device.getGraph();

            for (Drive v : graph.getDrive()) {
                // The failure's reference is the receiver of equals, so a null reference throws
                // here and the catch turns that into a null result.
                if (failure.getDdfDriveOtherVendor().equals(v.getDriveRef())) {
                    ret = v;
                    break;
                }
            }
        } catch (Exception ex) {
            // Any exception, whether from getGraph or the comparison, is swallowed and reported as
            // "no object found".
            ret = null;
        }

        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.drive;
    }

    @Override
    public String getObjectRef(StorageDevice pool, FailureTypeEntry failure) {
        return failure.getDdfDriveOtherVendor();
    }
}
