/*
 * JMX interface for the multi-device manager: system, channel, thread, connection, task and call
 * counts, a connection-pool toggle, and a per-system forced graph update.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import java.util.Map;

public interface MultiDeviceManagerMBean
{
	int getSystemCount();

	int getNumberOfSelectChannels();

	int getThreadPoolSize();

	Map<String, Integer> getNumberOfActiveConnections();

	Map<String, Integer> getNumberOfOpenConnections();

	boolean isUseConnectionPool();

	void setUseConnectionPool(boolean useConnectionPool);
	
	boolean forceGraphUpdate(String systemId);

	int getOnlineSystemCount();

	int getQueuedTaskCount();

	int getProcessingTaskCount();

	long getTotalTasksCompleted();

	long getRequestCount();

	long getSymbolCallCount();

	long getConnectionFailureCount();
}
