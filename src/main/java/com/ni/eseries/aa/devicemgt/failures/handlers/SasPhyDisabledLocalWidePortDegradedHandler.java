/*
 * Wraps the entry's degraded local wide-port channel number in a map under the single key
 * "channel", without reading the device graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;
import java.util.HashMap;

public class SasPhyDisabledLocalWidePortDegradedHandler extends BaseFailureHandler {
    public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
        HashMap<String, Integer> channel = new HashMap<String, Integer>();
        // The channel is the map's only entry, so callers read it back with the key "channel".
        channel.put("channel", entry.getChanSasPhyDisabledLocalWidePortDegraded());
        return channel;
    }
}
