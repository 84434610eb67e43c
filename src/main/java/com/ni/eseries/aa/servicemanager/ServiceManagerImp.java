/*
 * A process-wide registry that keeps one Service per ServiceType in a static HashMap, reached
 * through a lazily created singleton.
 */
package com.ni.eseries.aa.servicemanager;

import java.util.HashMap;
import java.util.Map;

public class ServiceManagerImp implements ServiceManager {
	private static ServiceManagerImp instance;

	private static Map<Service.ServiceType , Service > serviceMap = new HashMap<>();

	private ServiceManagerImp() {		
		
	}
	
	public static ServiceManagerImp getInstance() {
		if (instance == null) {
			instance = new ServiceManagerImp();			
		}
		return instance;
	}

	@Override
	public boolean registerService(Service svc) {
		// A second service of the same type replaces the first; the result is true in every case.
		serviceMap.put(svc.getType(), svc);
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Service> T getService(Service.ServiceType svcType) {
		// The cast is unchecked, so a wrong target type surfaces as a ClassCastException at the
		// caller. An unregistered type yields null.
		return (T) serviceMap.get(svcType);
	}

	@Override
	public boolean removeService(Service.ServiceType svcType) {
		// Removing a type that is not registered changes nothing and still returns true.
		serviceMap.remove(svcType);
		return true;
	}	
}
