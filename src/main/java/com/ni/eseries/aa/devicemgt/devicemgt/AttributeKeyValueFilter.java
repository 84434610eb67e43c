/*
 * Filters devices by a key/value pair, resolving the key through AttributeFilterType and
 * delegating to a new instance of the matching filter class.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;

import java.util.ArrayList;
import java.util.Collection;

public class AttributeKeyValueFilter implements KeyValueFilter {

    String key;
    String value;
    public AttributeKeyValueFilter(String key, String value){
        this.key = key;
        this.value = value;
    }

    @Override
    public Collection<StorageDevice> filter(Collection<StorageDevice> in) {
        Collection<StorageDevice> ret = new ArrayList<>();

        // Keys are case-sensitive constant names such as "ip" or "firmware".
        AttributeFilterType type = AttributeFilterType.valueOf(key);

        if (type != null){
        // If instantiating the filter or filtering throws, the exception is dropped and an empty
        // list is returned.
        try {
        AttributeFilter filter = type.getFilterCls().newInstance();
            ret = filter.filter(in, value);
        } catch (Exception e) {

        }
        }

        return ret;
    }
}
