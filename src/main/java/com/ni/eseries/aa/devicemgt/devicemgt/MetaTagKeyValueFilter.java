/*
 * Keeps the devices whose metadata tags list the given value under the given key.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class MetaTagKeyValueFilter implements KeyValueFilter
{
	/**
	 * Fixed at construction by FolderFilter from a metadata rule.
	 */
	String key;
	String value;

	public MetaTagKeyValueFilter(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	@Override public Collection<StorageDevice> filter(
			Collection<StorageDevice> in)
	{
		Collection<StorageDevice> ret = new ArrayList<>();
		ArrayMetaData data;
		Map<String,List<String> > metaTags;
		List<String> values;
		for ( StorageDevice d : in )
		{
			data = d.getMetaData( );
			metaTags = data.getMetaTags( );
			// A missing key yields null and excludes the device. For example, tags {site:[a,b]}
			// with key site and value b keep the device.
			values = metaTags.get( key );
			if ( values != null && values.contains( value )
			)
			{
				ret.add( d );
			}
		}
		return ret;
	}
}
