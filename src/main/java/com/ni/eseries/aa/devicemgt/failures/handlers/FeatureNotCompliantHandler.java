/*
 * Finds the storage array's FeatureState whose reference equals the entry's out-of-compliance
 * feature and reports it as a featureState. Unlike the other lookups, errors are not swallowed
 * here.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class FeatureNotCompliantHandler extends BaseFailureHandler {

    @Override
    public Serializable getData(StorageDevice sd, FailureTypeEntry fte) {
        Serializable fs;

        try {
            ObjectBundle graph = sd.getGraph();
            // Starts as null so that a lookup with no match returns null.
            fs = null;
            // If the graph or its storage array part is missing, a NullPointerException reaches
            // the caller.
            for (FeatureState feat : graph.getSa().getFeatureState()) {
                if (feat.getFeatureRef().equals(fte.getFeatureOutOfCompliance())) {
                    fs = feat;
                    // The first matching feature is kept and the scan stops.
                    break;
                }
            }
        } catch (NullPointerException e) {
            // Caught only to be rethrown, so the try has no effect. Other exceptions are not
            // caught either.
            throw e;
        }
        return fs;
    }
    
    @Override
    public ObjectType getObjectType() {
        return ObjectType.featureState;
    }

    @Override
    public String getObjectRef(StorageDevice sd, FailureTypeEntry fte) {
        return fte.getFeatureOutOfCompliance();
    }

}
