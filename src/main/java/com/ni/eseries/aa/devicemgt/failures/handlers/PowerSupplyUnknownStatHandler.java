/*
 * Links a failure entry that flags a power supply with unknown status to its PowerSupply object in
 * the device graph. Through getExtraData it also links the entry to the support CRU that holds the
 * supply. Both lookups find the supply by the reference the entry carries; getObjectRef returns
 * that reference, and getObjectType reports the power supply type.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ParentCruType;
import devmgr.api.symbol.PowerSupply;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;
import java.util.HashMap;

public class PowerSupplyUnknownStatHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        try {
            ObjectBundle objGraph = device.getGraph();            
            for (PowerSupply powerSupply : objGraph.getComponentBundle().getPowerSupply()) {
                // The entry's reference is the receiver, so a null value throws here. The catch
                // absorbs it, and getData returns null.
                if (failureTypeEntry.getPowerSupplyStatUnknown().equals(powerSupply.getPowerSupplyRef())) {
                    return powerSupply;
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        // Stays null when no power supply matches, and that null is what the method then returns.
        HashMap<ParentCruType, SupportCRU> parent = null;
        try {
            ObjectBundle objGraph = device.getGraph();
            for (PowerSupply powerSupply : objGraph.getComponentBundle().getPowerSupply()) {
                // The loop does not stop at a match. If two supplies share the reference, the
                // later one replaces the earlier map.
                if (failureTypeEntry.getPowerSupplyStatUnknown().equals(powerSupply.getPowerSupplyRef())) {
                    ParentCruType type = powerSupply.getRtrAttributes().getParentCru().getType();
                    switch (type) {
                        case supportCru:
                            String supportCRURef = powerSupply.getRtrAttributes().getParentCru().getParentSupportCru();
                            // A new map is built for each match. It stays empty if no support CRU
                            // carries the parent reference, and a later CRU with the same
                            // reference overwrites an earlier one under the same key.
                            parent = new HashMap<>();
                            for (SupportCRU supportCru : objGraph.getComponentBundle().getSupportCRU()) {
                                if (supportCru.getSupportCRURef().equals(supportCRURef)) {
                                    parent.put(type, supportCru);
                                }
                            }
                            break;
                        default:
                            // Any parent type other than supportCru ends here. The catch below
                            // returns the exception's message, so callers may receive a String
                            // instead of a map.
                            throw new Exception("Unhandled power supply parent type");
                    }
                }
            }
        } catch (Exception e) {
            return e.getMessage();
        }
        
        return parent;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.powerSupply;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPowerSupplyStatUnknown();
    }
}
