/*
 * Management interface with a single operation, stop, which takes no arguments.
 */
package com.ni.eseries.aa.symbolproxy;

public interface ProxyServerMBean {
    public void stop();
}
