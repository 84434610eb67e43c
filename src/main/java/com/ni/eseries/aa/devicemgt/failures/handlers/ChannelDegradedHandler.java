/*
 * Reports a degraded-channel failure by returning the entry's own channel-degraded record as data,
 * with no graph lookup; all other behaviour comes from the base class.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class ChannelDegradedHandler extends BaseFailureHandler {
    @Override
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        return entry.getChannelDegradedFailure();
    }
}
