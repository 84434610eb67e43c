package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import java.util.Collection;

/**
 * A filter's output can feed the next one; FolderFilter chains them that way.
 */
public interface KeyValueFilter
{
	/**
	 * Filter the devices (in) by attribute and value pair
	 * @param in input list of devices
	 * @return filtered list of devices
	 */
	public Collection<StorageDevice> filter(Collection<StorageDevice> in);
}
