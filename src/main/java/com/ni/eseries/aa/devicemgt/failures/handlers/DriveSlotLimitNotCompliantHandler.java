/*
 * Reports a drive-slot-limit failure as a feature attribute: getData finds the bundled feature
 * whose id matches the failing feature state's id and returns its attribute, and getExtraData
 * supplies the graph's current drive count under the key driveCount.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.BundledFeature;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Handler for failure type driveSlotLimitNotCompliant
 *
 */
public class DriveSlotLimitNotCompliantHandler extends BaseFailureHandler {

    /**
     * Null results when no bundled feature has a matching id, or when any lookup throws, for
     * instance on a null slot feature, getSa result or feature bundle.
     */
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        try {
            FeatureState slots = entry.getDriveSlotLimitFeature();
            ObjectBundle objectBundle = device.getGraph();

            // go through all the feature bundle's...
            for (BundledFeature bundleredFeature : objectBundle.getSa().getFeatureBundle().getBundledFeatures()) {
                // find the feature which cause the failure...
                if (bundleredFeature.getFeatureId().equals(slots.getFeatureId())) {
                    // feature found, return the "featureAttribute" (which is the number of allowed drives)
                    return bundleredFeature.getFeatureAttribute();
                }
            }
        } catch(Exception e) { }
        return null;
    }

    @Override
    public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
        // This sits outside any try, so a failure reading the graph propagates to the caller; with
        // 24 drives in the graph, the map is {driveCount=24}.
        HashMap<String, Integer> extraData = new HashMap<>();
        extraData.put("driveCount", device.getGraph().getDrive().length);
        return extraData;
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.featureAttribute;
    }

}
