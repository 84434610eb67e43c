/*
 * Looks up the failed minihub named by a failure entry in the device's object graph and returns it
 * as the failure's data. It reports the object type as minihub. The entry's minihub-fail reference
 * serves as the object reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.Minihub;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FailedMinihubHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {

        try {
            ObjectBundle graph = sd.getGraph();
            for (Minihub mh : graph.getComponentBundle().getMinihub()) {
                // equals is called on the failure's reference, so a null reference throws here and
                // the catch turns it into a null result.
                if (fte.getMiniHubFail().equals(mh.getMinihubRef())) {
                    return (Serializable) mh;
                }
            }
            return null;
        } catch (Exception e) {
            // Any failure while reading the graph gives the same null as "no minihub matched", so
            // callers cannot tell the two apart.
            return null;
        }

    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.minihub;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getMiniHubFail();
    }

}
