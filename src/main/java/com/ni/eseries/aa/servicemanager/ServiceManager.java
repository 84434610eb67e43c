/*
 * Registry contract that maps each ServiceType to a Service, with a lookup typed by the caller.
 */
package com.ni.eseries.aa.servicemanager;

public interface ServiceManager {
	boolean registerService(Service svc);
	<T extends Service> T getService(Service.ServiceType svcType);	
	boolean removeService(Service.ServiceType svcType);
}
