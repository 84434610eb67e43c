/*
 * Resolves a driveUnsupportedInterposerFwVersion failure to its drive: getData returns the graph's
 * Drive with the matching ref, getObjectRef returns the ref itself and getObjectType reports
 * drive.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

/**
 * Handler for failure type driveUnsupportedInterposerFwVersion
 *
 */
public class DriveUnsupportedInterposerFwVersionHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        // The try covers the whole lookup, so a null graph, null drive array or null entry ref all
        // end as a null result rather than an exception.
        Serializable ret = null;
        try {
            ObjectBundle objectBundle = device.getGraph();
            for (Drive drive : objectBundle.getDrive()) {
                if (entry.getDriveUnsupportedInterposerFwVersion().equals(drive.getDriveRef())) {
                    ret = drive;
                    break;
                }
            }
        } catch(Exception e) { }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.drive;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getDriveUnsupportedInterposerFwVersion();
    }

}
