/*
 * Picks the devices that belong to a folder: first those passing all of the folder's rules, then
 * any whose id is listed explicitly in the folder.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.Rule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderFilter
{
	public Collection<StorageDevice> filter(Collection<StorageDevice> in, Folder folder)
	{
		Collection<StorageDevice> ret = new ArrayList<>();
		List<KeyValueFilter> filterChain = new ArrayList<>();
		List<Rule> rules = folder.getRules();
		// Rules chain as AND, each filter narrowing the previous result. Rule types other than
		// attribute or metadata are ignored, so if every rule is unknown the chain is empty and
		// all input devices pass.
		if(rules!=null && rules.size()>0)
		{
			for(Rule r:rules)
			{
				if("attribute".equals(r.getRuleType()))
				{
					filterChain.add(new AttributeKeyValueFilter(r.getKey(),r.getValue()));
				}
				else if("metadata".equals(r.getRuleType()))
				{
					filterChain.add(new MetaTagKeyValueFilter(r.getKey(),r.getValue()));
				}
			}
			Collection<StorageDevice> feed = in;
			for(KeyValueFilter filter:filterChain)
			{
				feed = filter.filter(feed);
			}
			ret.addAll(feed);
		}
		// Listed ids are matched against the input in input order; ids with no matching device are
		// ignored.
		List<String> ids = folder.getStorageSystemIds();
		if(ids!=null && ids.size()>0)
		{
			Set<String> idsToSearch = new HashSet<>(ids);
			for(StorageDevice d:in)
			{
				if(idsToSearch.contains(d.getId()))
				{
					ret.add(d);
				}
			}
		}
		return ret;
	}
}
