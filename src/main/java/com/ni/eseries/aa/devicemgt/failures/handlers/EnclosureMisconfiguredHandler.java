/*
 * Resolves a misconfigured-enclosure failure to its tray: getData searches the device graph's
 * trays for the entry's misconfiguredEnclosure ref, and getObjectType reports tray.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

/**
 * Handler for failure type misconfiguredEnclosure
 *
 */
public class EnclosureMisconfiguredHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        Serializable ret = null;
        try {
            ObjectBundle objectBundle = device.getGraph();
            for (Tray tray : objectBundle.getTray()) {
                // The first tray whose ref equals the entry's ref is returned; an empty tray array
                // or any exception during the scan leaves the result null.
                if (entry.getMisconfiguredEnclosure().equals(tray.getTrayRef())) {
                    ret = tray;
                    break;
                }
            }
        } catch(Exception e) { }
        return ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.tray;
    }

    /**
     * The ref comes from the entry alone and is returned even if no tray in the graph matched.
     */
    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getMisconfiguredEnclosure();
    }

}
