/*
 * Resolves the support CRU named by the entry's incorrect-support-CRU ref and reports it as a
 * support CRU object. getData searches the device's component bundle for the first matching ref.
 * It yields null on no match or on any exception, such as a null component bundle. getObjectRef
 * returns the entry ref directly.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SupportCRU;

import java.io.Serializable;

public class RedundantPsRequiredHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        SupportCRU ret = null;
        try {
            ObjectBundle graph = device.getGraph();
            for (SupportCRU sc : graph.getComponentBundle().getSupportCRU()) {
                // The entry's ref is the receiver of equals, so a null entry ref throws on the
                // first pass, and the catch then returns null.
                if (entry.getIncorrectSupportCru().equals(sc.getSupportCRURef())) {
                    ret = sc;
                    break;
                }
            }
        } catch (Exception ex) {
            ret = null;
        }
        return (Serializable) ret;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.supportCRU;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getIncorrectSupportCru();
    }
}
