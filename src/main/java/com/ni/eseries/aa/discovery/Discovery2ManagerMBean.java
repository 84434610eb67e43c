/*
 * JMX interface through which Discovery2Manager exposes scan progress, limits and timing.
 */
package com.ni.eseries.aa.discovery;

public interface Discovery2ManagerMBean {
	
	public int getCuurentCount();
	public long getTimeSinceLastRelease();
	public String getLastIterationPoint();
	public int getTotalDone();
	public int getTotal();
	public long getConnectTimeout();
	public int getMaxChannels();
}
