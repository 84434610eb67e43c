/*
 * JMX interface exposing the event queue's current sequence number and message processing times.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

public interface EventQueueMBean
{
	long getCurrentEvent();
	
	long getLongestProcessingTimeNS();
	
	long getShortestProcessingTimeNS();
	
	long getLastProcessingTimeNS();
}
