/*
 * Keeps one process-wide set of debug failure entries and exposes it over JMX. init creates the
 * single instance once and registers it with the platform MBean server, and getInstance throws
 * until init has run. The add, remove and list methods all work on that one shared set.
 */
package com.ni.eseries.aa.devicemgt.failures;

import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class FailureManager implements FailureManagerMBean{
    private static FailureManagerMBean ourInstance = null;
    
    Logger debugLog;
    
    /**
     * Because this is a set, adding an entry twice keeps one copy, and removing an entry that is
     * absent does nothing.
     */
    Set<String> debugFailures = new HashSet<String>();

    public static FailureManagerMBean getInstance() {
        if(ourInstance == null)
            throw new IllegalStateException("Must Call Init First");
        return ourInstance;
    }

    private FailureManager(Logger debugLog) {
        this.debugLog = debugLog;
        initMBean();
    }


    
    public static synchronized void init(Logger debugLog){
        if(ourInstance == null){
            ourInstance = new FailureManager(debugLog);
        }
    }

    @Override
    public void addDebugEntry(String x) {
        debugFailures.add(x);
    }

    @Override
    public void removeDebugEntry(String x){
        debugFailures.remove(x);
    }

    @Override
    public List<String> getDebugFailureEntries(){
        // Returns a copy, so callers can't change the set through it; the order follows HashSet
        // iteration, not insertion.
        List<String> ret = new ArrayList<String>(debugFailures);
        return ret;
    }
    
    private void initMBean() {

        try {
            final MBeanServer server = ManagementFactory.getPlatformMBeanServer();

            try {
                final ObjectName name = new ObjectName("com.ni.eseries:type=Failure Manager");

                try {
                    // try to unregister the mbean first
                    server.unregisterMBean(name);
                } catch (final Throwable t) {
                    // ignore
                }
                // A registration error is logged at INFO and swallowed, so the instance is still
                // created and works without JMX.
                server.registerMBean(this, name);
            } catch (final Throwable ex) {
                debugLog.log(Level.INFO, "Unable register Device Mgr MBean", ex);
            }
        } catch (final Throwable t) {
            debugLog.log(Level.INFO, "Unable register Device Mgr MBean", t);
        }
    }
    
    
    
}
