/*
 * Narrows a device collection to those matching one attribute value.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import java.util.Collection;

public interface AttributeFilter {
    Collection<StorageDevice> filter(Collection<StorageDevice> devices, String value);
}
