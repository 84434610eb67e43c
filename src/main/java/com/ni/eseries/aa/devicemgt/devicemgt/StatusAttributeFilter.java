/*
 * Returns a new list of the devices whose status enum name equals the given string exactly, in
 * input order; e.g. offline matches StorageSystemStatus.offline, but OFFLINE matches nothing.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import java.util.ArrayList;
import java.util.Collection;

/**
 * a {@link AttributeFilter} that does filtering based on Status
 *
 */
public class StatusAttributeFilter implements AttributeFilter {

    @Override
    public Collection<StorageDevice> filter(Collection<StorageDevice> in, String status) {
        Collection<StorageDevice> ret = new ArrayList<StorageDevice>();
        for (StorageDevice d : in) {
            if (d.getStatus().name().equals(status)) {
                ret.add(d);
            }
        }
        return ret;
    }

}
