/*
 * Turns a fan-failure entry into the failed Fan and, through getExtraData, into the support CRU
 * that holds it. Both data methods scan the component-bundle fans for the reference that
 * getObjectRef returns. getExtraData then reads the fan's parent CRU attributes and looks the
 * parent up among the support CRUs.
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
import java.util.Map;

public class FailedFanHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (Fan fan : graph.getComponentBundle().getFan()) {
                if (entry.getFanFail().equals(fan.getFanRef())) {
                    return (Serializable) fan;
                }
            }
            return null;
        }
        catch (Exception ex) {
            return null;
        }
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        // Stays null unless a matching fan is found, so an entry naming no fan returns null.
        Map<ParentCruType,Object> retMap = null;
        try {
            final ObjectBundle graph = device.getGraph();
            for (Fan fan : graph.getComponentBundle().getFan()) {
                if (entry.getFanFail().equals(fan.getFanRef())) {

                    // The parent type decides the lookup. Only supportCru has one; any other type
                    // throws, so the catch returns the text "Unhandled fan parent type" instead of
                    // a map.
                    final ParentCruType parentType = fan.getRtrAttributes().getParentCru().getType();
                    switch (parentType) {
                        case supportCru:
                            final String parentRef = fan.getRtrAttributes().getParentCru().getParentSupportCru();
                            // A new map is built for each matching fan, so with several matches
                            // the last one's map is returned. If no support CRU matches parentRef,
                            // the map stays empty.
                            retMap = new HashMap<>();

                            for (SupportCRU cru : graph.getComponentBundle().getSupportCRU()) {
                                if (cru.getSupportCRURef().equals(parentRef)) {
                                    retMap.put(parentType, cru);
                                }
                            }
                            break;

                        default:
                            throw new Exception("Unhandled fan parent type");
                    }
                }
            }
            return (Serializable) retMap;
        }
        catch (Exception ex) {
            // Failures come back as the exception's message rather than null. Callers can
            // therefore receive a map, null or a String.
            return ex.getMessage();
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.fan;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getFanFail();
    }
}
