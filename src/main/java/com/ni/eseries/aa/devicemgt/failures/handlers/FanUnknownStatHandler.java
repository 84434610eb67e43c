/*
 * Resolves a fan with unknown status to the matching Fan in the component bundle. Extra data names
 * the fan's parent CRU, looked up in the same graph. Only a supportCru parent is handled; any
 * other parent type produces an error message string as the extra data.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Fan;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ParentCruType;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;
import java.util.HashMap;

public class FanUnknownStatHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        try {
            ObjectBundle graph = sd.getGraph();
            for (Fan fan : graph.getComponentBundle().getFan()) {
                if (fte.getFanStatUnknown().equals(fan.getFanRef())) {
                    return (Serializable) fan;
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice sd, FailureTypeEntry fte) {
        // Stays null when no fan matches, so the result can be null, a map or a String.
        HashMap<ParentCruType, Object> retMap = null;
        try {
            ObjectBundle graph = sd.getGraph();
            for (Fan fan : graph.getComponentBundle().getFan()) {
                if (fte.getFanStatUnknown().equals(fan.getFanRef())) {
                    // A fan without routing attributes or a parent CRU throws here, and the catch
                    // returns the message instead of a map.
                    ParentCruType parentCruType = fan.getRtrAttributes().getParentCru().getType();

                    switch (parentCruType) {
                        case supportCru:
                            String supportCruRef = fan.getRtrAttributes().getParentCru().getParentSupportCru();
                            // A new map keyed by parent type holds at most one SupportCRU; the
                            // last one whose reference matches wins.
                            retMap = new HashMap<>();
                            for (SupportCRU sc : graph.getComponentBundle().getSupportCRU()) {
                                if (sc.getSupportCRURef().equals(supportCruRef)) {
                                    // If no SupportCRU matches the reference, the returned map is
                                    // empty, not null.
                                    retMap.put(parentCruType, sc);
                                }
                            }
                            // Returns at the first matching fan, unlike the power supply handler,
                            // which keeps scanning after its switch.
                            return retMap;
                        default:
                        // Thrown only so the catch below returns this text as the extra data.
                        throw new Exception("Unhandled fan parent type");
                    }
                }
            }
            // Reached only when no fan matched.
            return retMap;
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.fan;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getFanStatUnknown();
    }
    
}
