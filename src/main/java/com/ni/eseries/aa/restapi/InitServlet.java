/*
 * Boots the REST web application when the container deploys it and shuts it down when it is
 * removed. init first starts an embedded message server on a port read from JNDI. It then builds
 * one Properties object from the JNDI environment, the working directory and a site file, and
 * hands it in turn to the message broker client, the device manager factory, stats polling, the
 * notifier and the schedulers, before loading the CORS host list. The working directory comes from
 * getWorkingDirectory, which after init returns the system property that init sets. The servlet
 * context, CORS list, notifier and server id are static fields shared by every instance, and
 * destroy stops the services that init started.
 */
package com.ni.eseries.aa.restapi;

import com.ni.eseries.aa.ScheduleManager;
import com.ni.eseries.aa.devicemgt.KeyValuePairManager;
import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.asup.ASUPScheduler;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.eventmgr.MessageBrokerClient;
import com.ni.eseries.aa.devicemgt.eventmgr.NotifierService;
import com.ni.eseries.aa.devicemgt.failures.FailureManager;
import com.ni.eseries.aa.restapi.servants.MessageServer;
import com.ni.eseries.aa.wls.JndiAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * This init servlet is responsible for the following: init of the device manager
 */
@SuppressWarnings( {"NonJREEmulationClassesInClientCode"})
public class InitServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    public static final String NOTSET = "NOTSET";

    // Static so other classes can log through it; init reassigns it, but Logger.getLogger returns
    // the same named "trace" logger.
    public static Logger restApiLog = Logger.getLogger("trace");

    /**
     * Holds the servlet context for the rest webservice
     */
    public static ServletContext servletContext = null;

    // Returns the list published by loadCorsFile, or null when no cors.cfg existed. The lock only
    // guards reading the reference, so callers receive the shared list itself.
    public static List<String> getAllowedCorsHosts() {
        synchronized(corsHostSync) {
            return allowedCORSHost;
        }
    }

    // Lock guarding writes of allowedCORSHost in loadCorsFile and reads in getAllowedCorsHosts.
    static final Object corsHostSync = new Object();
    private static List<String> allowedCORSHost;
    // Static so that the null check in init creates at most one notifier per class load, and so
    // that destroy can stop it.
    private static NotifierService notifierService;
    private static boolean START_MESSAGE_BROKER = true;
    // Cache for the short server id that getServerUUID creates lazily.
    private static String UUID;

    // Assigned only when START_MESSAGE_BROKER is true; destroy stops it inside a catch-all block.
    MessageServer msgServer;

    /**
     * This method is called by the container when the war is deployed
     * 
     * @param config
     * @throws ServletException
     */
    @Override
    public void init(final ServletConfig config) throws ServletException {
        // super.init must run first so that getServletContext works. The context is stored
        // statically because getWorkingDirectory passes it to the JNDI adapter.
        super.init(config);
        servletContext = getServletContext();

        restApiLog = Logger.getLogger("trace");

        // The port is read before anything starts because both the embedded server and the broker
        // client below use it.
        final int brokerPort = getMessageQueuePort();
        if (InitServlet.START_MESSAGE_BROKER) {
            msgServer = new MessageServer(restApiLog, restApiLog, brokerPort);
            try {
                msgServer.start();
            } catch (final IOException e) {
                // A bind failure is only logged, so the application still deploys without the
                // local broker; any other start failure aborts deployment through
                // ServletException.
                restApiLog.log(Level.WARNING, "Failed to bind to message queue port.", e);
            } catch (final Exception e) {
                throw new ServletException("Unable to start message server", e);
            }
        }

        try {
            // override any default timeout settings if they are defined in the deployment descriptor
            final String timeout = config.getInitParameter("devlib.changestatewait.timeout");
            // Copied into JVM-wide system properties; an absent parameter leaves any existing
            // value untouched.
            if (timeout != null) {
                System.getProperties().put("devlib.changestatewait.timeout", timeout);
            }
            final String pad = config.getInitParameter("devlib.changestatewait.pad");
            if (pad != null) {
                System.getProperties().put("devlib.changestatewait.pad", pad);
            }
            final Properties properties = new Properties();
            // Fills the properties with every readable java:comp/env entry first, so the later
            // puts (working directory, site file) override JNDI values of the same name.
            InitServlet.loadWebserverEnvProperties(properties);

            // Lets get the wlsWorkingDirectory directory from the jndi entry
            String workingDir = InitServlet.getWorkingDirectory();
            if (workingDir.equals("")) {
                // If we couldn't derive it we will use the default
                workingDir = getDefaultWorkingDirectory();
            }

            // Always overwrites any JNDI value for this key, whereas the next line fills the
            // device manager's data-dir key only if JNDI did not supply one.
            properties.put("devicemgt.arraydata.dir", workingDir);
            // The device manager finds its data directory (the firmware repository's base) under this name.
            properties.putIfAbsent(DeviceManager.PROP_DATA_DIR, workingDir);
            // Once this system property is set, every later getWorkingDirectory call returns this
            // directory without another JNDI lookup.
            System.setProperty("devicemgt.arraydata.dir", workingDir);

            // Boolean.getBoolean reads a system property, so the client starts unless
            // eventbroker.disable is "true"; a failure to start it is only logged.
            final boolean disabled = Boolean.getBoolean("eventbroker.disable");
            if (!disabled) {
                restApiLog.info("Initializing Message Broker Client");
                try {
                    MessageBrokerClient.init(restApiLog, brokerPort);
                    restApiLog.info("DONE Initializing Message Broker Client");
                } catch (final Exception e) {
                    restApiLog.log(Level.INFO, "Error starting broker client", e);
                }
            } else {
                restApiLog.info("NOT Initializing Message Broker Client");

            }

            restApiLog.info("Initializing Dev Lib");
            // Must run before setupStatsPolling, which fetches the device manager from this
            // factory.
            DeviceManagerFactory.init(properties, restApiLog);
            restApiLog.info("DONE Initializing Dev Lib");

            // Values from devlib.properties are merged into the same object after the factory has
            // been given it, overwriting earlier keys before the stats, notifier and scheduler
            // steps that follow.
            loadSiteSpecificProperties(properties);

            setupStatsPolling(properties);

            final boolean initNotifier = Boolean.getBoolean("initNotifier");
            // Runs only when the initNotifier system property is "true"; the null check keeps one
            // notifier per class load.
            if ((initNotifier) && (notifierService == null)) {
                restApiLog.info("Initializing Notifier");
                notifierService = new NotifierService();
                notifierService.start();
                restApiLog.info("DONE Initializing Notifier");
            }

            restApiLog.info("Starting the scheduler");
            ScheduleManager.init(properties, restApiLog);
            ASUPScheduler.init(properties, restApiLog);
        } catch (final Throwable t) {
            // Any failure from the steps above, Errors included, is logged at SEVERE and rethrown
            // wrapped, so the servlet is not put into service.
            restApiLog.log(Level.SEVERE, "Exception thrown initializing the devlib!", t);
            throw new ServletException("Unable to init dev lib", t);
        }

        // These two steps sit outside the try, so their runtime failures propagate without the
        // SEVERE log.
        FailureManager.init(restApiLog);
        loadCorsFile();
    }

    // Reads devlib.properties from the working directory and copies each entry into props,
    // replacing existing keys. customProps is loaded completely before any copying, so a missing
    // or unreadable file leaves props unchanged and is only logged at WARNING.
    private void loadSiteSpecificProperties(final Properties props) {
        final String dir = InitServlet.getWorkingDirectory();

        final String propsFile = dir + System.getProperty("file.separator") + "devlib.properties";

        final Properties customProps = new Properties();
        try {
            // Load the properties from the file
            customProps.load(new FileInputStream(new File(propsFile)));

            // Take all of the props that were loaded from the properties file and add them to
            // the specified Properties object.
            final Enumeration e = customProps.propertyNames();
            while (e.hasMoreElements()) {
                final String name = (String)e.nextElement();
                final String value = customProps.getProperty(name);
                props.put(name, value);
                restApiLog.log(Level.FINE, "Loaded property [" + name + " - " + value + "] from " + propsFile);
            }
        } catch (final Exception e) {
            restApiLog.log(Level.WARNING, "Exception thrown loading site specific properties from " + propsFile, e);
        }
    }

    // Parses the polling interval (default 5) and the history days (default 7), starts
    // StatsManager with them, initialises the key/value store in the working directory and makes
    // sure a server id exists. A non-numeric or below-1 value turns that feature off: "abc" leaves
    // pollingInterval at -1 and "0" gives 0, and both are logged as disabled.
    private void setupStatsPolling(final Properties props) {
        final String interval = props.getProperty("stats.poll.interval", "5");
        // -1 remains when parsing fails, and the >= 1 check below treats it as disabled.
        int pollingInterval = -1;

        // Remains 0 when parsing fails, which turns history off.
        int hxDaysToSave = 0;
        if (interval != null) {
            try {
                pollingInterval = Integer.parseInt(interval);
            } catch (final NumberFormatException e) {
                Logger.getLogger("system").log(
                        Level.WARNING,
                        MessageFormat.format("Invalid value received for stats.poll.interval: ''{0}''!",
                                interval));
            }
            // any value less than 1 will turn the polling off
            if (pollingInterval >= 1) {
                Logger.getLogger("system").log(
                        Level.INFO,
                        MessageFormat.format("Statistics polling enabled with a {0} second interval.",
                                interval));
            } else {
                Logger.getLogger("system").log(
                        Level.INFO,
                        MessageFormat.format("Statistics polling disabled.", interval));
            }
        } else {
            Logger.getLogger("system").log(Level.INFO, "Statistics polling disabled.");
        }

        final String hxInterval = props.getProperty("stats.poll.save.history", "7");
        if (hxInterval != null) {
            try {
                hxDaysToSave = Integer.parseInt(hxInterval);
            } catch (final NumberFormatException e) {
                Logger.getLogger("system").log(
                        Level.WARNING,
                        MessageFormat.format("Invalid value received for stats.hx.save.interval: ''{0}''!",
                                hxInterval));
            }
            // any value less than 1 will turn the history off
            if (hxDaysToSave >= 1) {
                Logger.getLogger("system").log(
                        Level.INFO,
                        MessageFormat
                                .format("Statistics history enabled with a {0} second interval.", interval));
            } else {
                Logger.getLogger("system").log(Level.INFO,
                        MessageFormat.format("Statistics history disabled.", interval));
            }
        } else {
            Logger.getLogger("system").log(Level.INFO, "Statistics history disabled.");
        }

        // Depends on DeviceManagerFactory.init having run earlier in init.
        final DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
        StatsManager.init(mgr, pollingInterval, hxDaysToSave);

        try {
            String wd = InitServlet.getWorkingDirectory();
            final String workingDir = wd.equals("") ? getDefaultWorkingDirectory() : wd;
            KeyValuePairManager.init(workingDir, restApiLog);
        } catch (final DatabaseCreationException e) {
            // A database creation failure is only logged and does not stop init.
            restApiLog.log(Level.INFO, "Unable to initialize keyvalue counters", e);
        }

        // Called here so the id is created and logged once at startup; later calls return the
        // cached value.
        final String uuid = getServerUUID();
        restApiLog.info("Using UUID: " + uuid);

    }

    // Copies each java:comp/env binding into props, turning Boolean values into "true" or "false"
    // strings and storing other values as looked up. An entry whose lookup or cast fails is
    // skipped and logged at FINER. If the environment itself cannot be reached, that is logged at
    // WARNING and props keeps whatever was added so far. Returns the same object it was given.
    public static Properties loadWebserverEnvProperties(final Properties props) {
        try {
            final Context ic = new InitialContext();
            final Context env = (Context)ic.lookup("java:comp/env");
            final NamingEnumeration<NameClassPair> bindings = (NamingEnumeration<NameClassPair>)env.list("");

            while (bindings.hasMore()) {
                final NameClassPair pair = bindings.next();
                try {
                    final String key = pair.getName();
                    final Object value = env.lookup(key);
                    if (value instanceof String) {
                        props.put(key, value);
                    } else if (value instanceof Boolean) {
                        props.put(key, Boolean.toString((Boolean)value));
                    } else {
                        props.put(key, value);
                    }
                } catch (NamingException | ClassCastException e) {
                    // skip entries that cannot be read
                    restApiLog.log(Level.FINER, "Exception loading env key: " + pair.getName(), e);
                }
            }
        } catch (final Exception e) {
            restApiLog.log(Level.WARNING, "Unable to retrieve configuration options.", e);
        }
        return props;
    }

    // Reads cors.cfg from the working directory, one host per line taken verbatim with no trimming
    // and with blank lines kept, then publishes the list. A missing file publishes null, and a
    // read error keeps the lines read before it.
    public void loadCorsFile() {
        // Lets get the wlsWorkingDirectory directory from the jndi entry
        final String wd = InitServlet.getWorkingDirectory();
        final String workingDir = wd.equals("") ? getDefaultWorkingDirectory() : wd;
        final File corsFile = new File(workingDir, "cors.cfg");

        List<String> corsHosts;
        if (corsFile.exists()) {
            corsHosts = new ArrayList<String>();
            restApiLog.info("Using CORS Config File:" + corsFile.getAbsolutePath());
            try (BufferedReader reader = new BufferedReader(new FileReader(corsFile))) {
                String line = reader.readLine();
                while (line != null) {
                    corsHosts.add(line);
                    line = reader.readLine();
                }
            } catch (Throwable e) {
                //dont do anything
            }
        } else {
            corsHosts = null;
        }

        // The list is fully built before this assignment, so readers never see a partly filled
        // list.
        synchronized(corsHostSync) {
            allowedCORSHost = corsHosts;
        }
    }

    // Looks up activemq-port in java:comp/env and parses its string form. A missing entry, a
    // non-numeric value or any naming failure returns 61616.
    public static int getMessageQueuePort() {
        int ret = 61616;
        try {
            final InitialContext initCtx = new InitialContext();
            final Context envCtx = (Context)initCtx.lookup("java:comp/env");
            final String name = "activemq-port";
            final Object lookup = envCtx.lookup(name);
            if (lookup != null) {
                ret = Integer.parseInt(lookup.toString());
            }
        } catch (final Exception e) {
            restApiLog.log(Level.INFO, "Unable to read MQ port, defaulting to 61616");
        }
        return ret;
    }

    public static String getServerUUID() {
        if ((InitServlet.UUID == null) || (InitServlet.UUID.length() == 0)) {
            InitServlet.UUID = java.util.UUID.randomUUID().toString();
            // A random UUID string has 36 characters, so this keeps the last 12, the final
            // hexadecimal group; the result is cached for later calls.
            InitServlet.UUID = InitServlet.UUID.substring(InitServlet.UUID.length() - 12);
        }
        return InitServlet.UUID;
    }


    /**
     * Gets the working directory which holds the files for this install
     * 
     * @return the directory or the user's home directory if none was found
     */
    public static String getWorkingDirectory() {
        // Returns at once after init has set this property, so later callers skip JNDI entirely.
        final String alreadySet = System.getProperty("devicemgt.arraydata.dir");
        if (alreadySet != null) {
            return alreadySet;
        }

        final JndiAdapter adapter = new JndiAdapter();
        final String userHome = System.getProperty("user.home", ".");
        final String unitTesting = System.getProperty("wls.testing");
        // Setting wls.testing to any value returns the user's home directory (or "." when that is
        // unset) without touching JNDI.
        if (null != unitTesting) {
            return userHome;
        }
        File dir = null;
        try {
            // Uses the static servletContext, which is still null until init stores it.
            dir = adapter.lookupWlsConfigDir(servletContext);
        } catch (final NamingException e) {
            // fall back to the user's home directory
            return userHome;
        }
        return dir.getAbsolutePath();
    }

    public String getDefaultWorkingDirectory() {
        // Instance wrapper over the static getWorkingDirectory that adds no other source of the
        // directory.
        return InitServlet.getWorkingDirectory();
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.servlet.GenericServlet#destroy()
     */
    @Override
    public void destroy() {
        super.destroy();
        // Stops the device manager only when the factory returns an instance.
        final DeviceManagerFactory instance = DeviceManagerFactory.getInstance();
        if (instance != null) {
            final DeviceManager deviceManager = instance.getDeviceManager();
            deviceManager.stop();
        }
        ScheduleManager.deinit();

        if (notifierService != null) {
            notifierService.stop();
        }

        // The broker client shuts down before the embedded server stops. Any exception here,
        // including one from a msgServer that was never assigned, is swallowed so that undeploy
        // completes.
        try {
            final MessageBrokerClient brokerClient = MessageBrokerClient.getInstance();
            if (brokerClient != null) {
                brokerClient.shutdown();
            }
            msgServer.stop();
        } catch (final Exception e) {
            // ignore
        }
    }
}
