/*
 * Holds one process-wide DeviceManager chosen at init(). An embedded setup gets a SAMDeviceManager
 * and any other setup gets a MultiDeviceManager, both built from the same properties and logger.
 * getInstance() returns null until init() has run, and later init() calls keep the first instance.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import java.util.Properties;
import java.util.logging.Logger;

public class DeviceManagerFactory {

    private static DeviceManagerFactory ourInstance = null;

    public static DeviceManagerFactory getInstance() {
        return ourInstance;
    }
    public static void init(Properties props, Logger log) throws Exception {
        if (ourInstance == null) {
            ourInstance = new DeviceManagerFactory(props, log);
        }
    }

    /* Exposed as the DeviceManager interface; either the single (embedded) or the multi device manager */
    DeviceManager manager;

    private DeviceManagerFactory(Properties props, Logger log) throws Exception {
        String property = props.getProperty("webserver.embedded", "false");
        boolean embeddedJndi = Boolean.parseBoolean(property);
        boolean embeddedSysProp = Boolean.getBoolean("webserver.embedded");

        // Embedded mode is on if either the supplied properties or the JVM system property
        // webserver.embedded is "true", in any letter case.
        boolean embedded = embeddedJndi || embeddedSysProp;

        if(!embedded) {
            log.info("Running With Multi Device Manager");
            this.manager = new MultiDeviceManager(props, log);
        } else {
            log.info("Running with Single Device manager");
            this.manager = new SAMDeviceManager(props, log);
        }
    }


    public DeviceManager getDeviceManager() {
        return manager;
    }
}
