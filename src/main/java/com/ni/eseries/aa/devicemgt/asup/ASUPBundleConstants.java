package com.ni.eseries.aa.devicemgt.asup;

/**
 * File and entry names used when assembling support bundles. Fields of an interface are implicitly
 * public static final, so the final modifier adds nothing.
 */
public interface ASUPBundleConstants {

    final String APPSERVER_INI = "appserver-config";
    final String APPSERVER_LOG = "appserverlog";
    /** server logs archive file name */
    final String SERVER_LOGS = "server-logs.7z";
    /** client logs archive file name */
    final String CLIENT_LOGS_ZIP = "client-logs.7z";
    final String CLIENT_LOG = "client-log";
    final String CLIENT_INFO = "client-info";

    /** Login configuration XML. */
    final String WSCONFIG_XML = "wsconfig.xml";

    /**
     * Plain-text host description; its client-side counterpart follows.
     */
    final String HOSTINFO_TXT = "host-info.txt";
    final String CLIENTINFO_TXT = "client-info.txt";

    /** Array and host controller information. */
    final String ARRAYDATA_XML = "arraydata.xml";

    /** App counters. */
    final String APP_COUNTERS = "appcounters";

    /** Archive of raw data logs. */
    final String LOG_ZIP = "logs.7z";

    /** Content type of the troubleshooting bundle. */
    final String CONTENT_TRBLSHOOT = "troubleshooting";

    /** Content type of the basic bundle. */
    final String CONTENT_BASIC = "basic";

}
