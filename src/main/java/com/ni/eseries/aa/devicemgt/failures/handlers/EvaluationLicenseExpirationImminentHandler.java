/*
 * Matches an evaluation-expiration-imminent failure entry to the FeatureState it refers to, found
 * through the graph's getSa() object. getObjectType reports featureState and getObjectRef returns
 * the entry's reference.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class EvaluationLicenseExpirationImminentHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            final ObjectBundle graph = device.getGraph();
            for (FeatureState featureState : graph.getSa().getFeatureState()) {
                // Here the feature state's reference is the receiver of equals, unlike in the tray
                // and battery handlers. A null entry reference therefore just fails to match, and
                // the loop ends with null.
                if (featureState.getFeatureRef().equals(entry.getEvalExpirationImminent())) {
                    return featureState;
                }
            }
            return null;
        }
        catch (Exception e) {
            return null;
        }
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.featureState;
    }

    @Override
    public String getObjectRef(StorageDevice device, FailureTypeEntry entry) {
        return entry.getEvalExpirationImminent();
    }
}
