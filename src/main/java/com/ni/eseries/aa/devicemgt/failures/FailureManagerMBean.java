/*
 * JMX management interface for adding, removing and listing debug failure entries.
 */
package com.ni.eseries.aa.devicemgt.failures;

import java.util.List;

public interface FailureManagerMBean {
    public void addDebugEntry(String x);

    public void removeDebugEntry(String x);
    
    public List<String> getDebugFailureEntries();
}
