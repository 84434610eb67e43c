/*
 * Contract for sending a bundle: check reachability, dispatch, reschedule a bundle file, and
 * report the dispatch address.
 */
package com.ni.eseries.aa.devicemgt.asup;

import java.io.File;

public interface ASUPDispatcher {
    
    boolean isServerReachable() throws ProxyAutoConfigException;
    
    void reschedule(File bundleFile, int scheduleType);
    
    boolean dispatchASUPBundle() throws AsupDispatchException;
    
    String getDispatchAddress();
    
}
