/*
 * Keeps the devices whose array firmware version, taken from the device's object graph, equals the
 * given string exactly; devices without a graph are skipped.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import devmgr.api.symbol.ObjectBundle;

import java.util.ArrayList;
import java.util.Collection;

public class FirmwareAttributeFilter
		implements AttributeFilter
{
	@Override
	public Collection<StorageDevice> filter(Collection<StorageDevice> in,
			String firmware)
	{
		Collection<StorageDevice> ret = new ArrayList<>();
		ObjectBundle graph;
		for(StorageDevice d:in)
		{
			graph = d.getGraph();
			if(graph!=null && graph.getSa().getSaData().getFwVersion().equals
					(firmware))
			{
				ret.add(d);
			}
		}
		return ret;
	}
}
