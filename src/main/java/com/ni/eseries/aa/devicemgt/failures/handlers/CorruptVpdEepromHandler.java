/*
 * Ties a corrupted VPD EEPROM failure to a tray: getData returns the first tray in the device
 * graph whose ref equals the failure's corrupted-EEPROM ref, and getObjectRef returns that ref
 * with the tray object type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Tray;

import java.io.Serializable;

public class CorruptVpdEepromHandler extends BaseFailureHandler {
    
	@Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            ObjectBundle graph = device.getGraph();
            for (Tray tray : graph.getTray()) {
                if (tray.getTrayRef().equals(entry.getVpdEepromCorrupted())) {
                    return tray;
                }
            }
            return null;
        }
        catch (Exception e) {
            // A failed graph read or null tray list ends here with null, the same result as no
            // match.
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.tray;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getVpdEepromCorrupted();
    }
}
