/*
 * Returns the entry's shared wide-port channel number wrapped in a map under the single key
 * "channel", without consulting the device graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;
import java.util.HashMap;

public class SasPhyDisabledSharedWidePortDegradedHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        HashMap<String, Integer> channel = new HashMap<String, Integer>();
        // A new map is built on every call and is never shared between calls.
        channel.put("channel", entry.getChanSasPhyDisabledSharedWidePortDegraded());
        return channel;
    }
}
