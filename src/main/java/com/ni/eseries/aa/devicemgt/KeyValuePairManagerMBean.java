/*
 * JMX management interface for KeyValuePairManager; following the standard MBean naming rule, its
 * operations become callable by JMX clients once the manager registers itself.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.restapi.beans.KeyValuePair;

import java.util.List;

public interface KeyValuePairManagerMBean
{
    int increment(String key);

    int decrement(String key);

    int setCounter(String key, int value);

    List<KeyValuePair> getAllCounters();

    int getCounter(String key);

    void setKeyValue(String key, String value);

    String getKeyValue(String key);

    List<KeyValuePair> getAllKeyValues();

    void remove(String key);

    void removeCounter(String key);
}
