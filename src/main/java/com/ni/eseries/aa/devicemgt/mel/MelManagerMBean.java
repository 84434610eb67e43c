/*
 * Management attributes and operations that MelManager exposes through its JMX registration.
 */
package com.ni.eseries.aa.devicemgt.mel;

public interface MelManagerMBean {

    long getPreviousCompactionTimeSeconds();

    int getDeviceCount();

    long getTotalEvents();

    void forceCompaction();

    long getEventCount(String deviceId);

    long getDatabaseSize();

}
