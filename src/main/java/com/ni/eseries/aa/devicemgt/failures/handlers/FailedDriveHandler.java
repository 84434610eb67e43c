/*
 * Resolves a drive-failure entry to the Drive it names by searching the top-level drive list of
 * the device graph. getObjectRef returns the same reference and getObjectType reports drive.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedDriveHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Drive drive : graph.getDrive()) {
                // An equal drive reference selects the drive. An exception, such as equals on a
                // null entry reference, ends in null.
                if (entry.getDriveFail().equals(drive.getDriveRef())) {
                    return drive;
                }
            }
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.drive;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDriveFail();
    }
}
