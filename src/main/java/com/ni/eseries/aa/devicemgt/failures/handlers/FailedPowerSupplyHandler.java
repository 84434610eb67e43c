/*
 * Resolves a power supply failure to the matching PowerSupply in the component bundle. Extra data
 * names the supply's parent CRU, looked up again from the same graph. Only a supportCru parent is
 * resolved; any other parent type yields an error message string as the extra data.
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

public class FailedPowerSupplyHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (PowerSupply psu : graph.getComponentBundle().getPowerSupply()) {
                if (fte.getPowerSupplyFail().equals(psu.getPowerSupplyRef())) {
                    return (Serializable) psu;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice sd, FailureTypeEntry fte) {
        // Stays null when no supply matches, so the method can return null, a map or a String.
        HashMap<ParentCruType, Object> retMap = null;
        try {
            ObjectBundle graph = sd.getGraph();
            for (PowerSupply psu : graph.getComponentBundle().getPowerSupply()) {
                if (fte.getPowerSupplyFail().equals(psu.getPowerSupplyRef())) {
                    // A supply without routing attributes or a parent CRU throws here, and the
                    // catch returns the exception's message instead of a map.
                    ParentCruType parentCruType = psu.getRtrAttributes().getParentCru().getType();

                    switch (parentCruType) {
                        case supportCru:
                            String supportCruRef = psu.getRtrAttributes().getParentCru().getParentSupportCru();
                            // A fresh map is built for each matching supply, so a later matching
                            // supply replaces an earlier one's result.
                            retMap = new HashMap<>();
                            for (SupportCRU sc : graph.getComponentBundle().getSupportCRU()) {
                                if (sc.getSupportCRURef().equals(supportCruRef)) {
                                    // Keyed by parent type, so only one SupportCRU survives; if
                                    // several share the reference, the last one wins. If none
                                    // matches, the map stays empty.
                                    retMap.put(parentCruType, sc);
                                }
                            }
                        // break leaves only the switch; the outer loop keeps scanning the
                        // remaining supplies.
                        break;
                        default:
                        // Thrown only to reach the catch below, which turns it into the returned
                        // message text.
                        throw new Exception("Unhandled power supply parent type");
                    }
                }
            }
            return retMap;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.powerSupply;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getPowerSupplyFail();
    }


}
