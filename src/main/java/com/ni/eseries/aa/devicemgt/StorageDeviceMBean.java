package com.ni.eseries.aa.devicemgt;

import java.util.Date;

/**
 * JMX view of one storage device, registered as "com.ni.eseries:type=StorageDevice,name=<id>":
 * counters of its connection pool and a way to force an object graph refresh.
 */
public interface StorageDeviceMBean
{
	long getConnectionPoolCacheHits();

	int getConnectionPoolSize();

	long getConnectionsDiscardedByErrors();

	long getReturnToPoolCount();

	void resetConnectionPoolCounters();

	Date getLastContacted();

	int getOpenConnections();

	/**
	 * JMX exposes this as the attribute ActveConnections, spelled as here; renaming the getter
	 * renames the attribute clients see.
	 */
	int getActveConnections();

	long getConnectionPoolRequests();

	long getFTConnectionRequests();

	long getTryAltCount();

	void forceGraphUpdate();
}
