/*
 * Keeps the devices whose metadata URLs contain the given ip value, preserving input order.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import java.util.ArrayList;
import java.util.Collection;

public class IPAttributeFilter implements AttributeFilter
{
	@Override
	public Collection<StorageDevice> filter(Collection<StorageDevice> in,
			String ip)
	{
		Collection<StorageDevice> ret = new ArrayList<>();
		for(StorageDevice d:in)
		{
			if(d.getMetaData().getUrls().contains(ip))
			{
				ret.add(d);
			}
		}
		return ret;
	}
}
