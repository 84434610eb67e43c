/*
 * Returns the path-degraded detail held inside the failure entry itself as the failure data,
 * without searching the device's object graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class PathDegradedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
        return failureTypeEntry.getPathDegradedFailure();
    }


}
