package com.ni.eseries.aa.wls;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.LinkedList;
import java.util.Queue;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

public class JndiAdapter {
    protected static final String WLS_CONFIG_KEY = "NetAppESeriesConfiguration";
    protected static final String DEVLIB_PROPS = "devlib.properties";
    private InitialContext context = null;
    private String configDir = null;
    private static String logPrefix = "Examplecorp - Management Application Configuration: ";
    private ServletConfig servletConfig;

    public JndiAdapter() {
        try {
            context = new InitialContext();
        } catch (NamingException ne) {
            ne.printStackTrace();
        }
    }

    public JndiAdapter(ServletConfig servletConfig) {
        this.servletConfig = servletConfig;
    }

    public static String getWlsConfigKey() {
        return WLS_CONFIG_KEY;
    }


    protected JndiAdapter(InitialContext context) {
        this.context = context;
    }

    public static void main(String[] args) {
        JndiAdapter adapter = new JndiAdapter();
        InitialContext ic = adapter.getContext();
        for (String arg : args) {
            adapter.putEntry(ic, arg);
        }
    }

    // Argument form: name=value or name<fully.qualified.Type>=value
    void putEntry(InitialContext ic, String arg) {
        int i = arg.indexOf('=');
        if (i == -1) throw new RuntimeException("ERROR - Argument must be a key=value pair: " + arg);

        String name = arg.substring(0, i);
        Object value = arg.substring(i + 1);
        i = name.indexOf('<');
        if (i != -1) {
            String type = name.substring(i + 1, name.length() - 1);
            name = name.substring(0, i);
            try {
                Class clz = Class.forName(type);
                Constructor<String> ctor = clz.getConstructor(String.class);
                value = ctor.newInstance(value);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        bindParam(ic, name, value);
    }

    void bindParam(InitialContext ic, String name, Object value) {
        try {
            Queue<String> n = split(name);
            Context nc = ic;
            while (n.size() > 1) {
                nc = checkAndCreateContext(n, nc);
            }
            bind(value, n.remove(), nc);
        } catch (NamingException e) {
            throw new RuntimeException(e);
        }
    }

    void bind(Object value, String name, Context nc) throws NamingException {
        nc.bind(name, value);
    }

    Context checkAndCreateContext(Queue<String> n, Context nc) throws NamingException {
        String s = n.remove();
        if (checkContext(nc, s)) {
            nc = (Context) nc.lookup(s);
        } else {
            nc = nc.createSubcontext(s);
        }
        return nc;
    }

    Queue<String> split(String name) {
        Queue<String> retVal = new LinkedList<String>();
        for (String s : name.split("/")) {
            for (String ss : s.split("\\.")) {
                retVal.add(ss);
            }
        }
        return retVal;
    }

    boolean checkContext(Context nc, String name) {
        boolean retVal = true;
        try {
            retVal = nc.lookup(name) != null;
        } catch (NamingException e) {
            retVal = false;
        }
        return retVal;
    }

    public InitialContext getContext() {
        return context;
    }

    public void setContext(InitialContext context) {
        this.context = context;
    }

    public static String getConfigurationExample() {
        return "NetAppESeriesConfiguration<java.lang.String>=/directory/path";
    }

    private String lookupServletConfig(ServletContext context) {
        File f = (File) context.getAttribute("javax.servlet.context.tempdir");
        String workdir = f.getAbsolutePath();
        System.out.println("working directory from servlet context: " + workdir);
        return workdir;
    }

    public File lookupWlsConfigDir(ServletContext config) throws NamingException {
        Context context = null;
        String empluginConfig;

        try {
            context = new InitialContext();
            empluginConfig = (String) context.lookup(WLS_CONFIG_KEY);
        } catch (NamingException e) {
            // fall back to the servlet container's temp directory
            System.out.printf("JNDI lookup of %s failed.", WLS_CONFIG_KEY);
            empluginConfig = lookupServletConfig(config);
        }

        System.out.println(logPrefix + "EMPlugin configuration lookup: " + empluginConfig);

        File configDir = new File(empluginConfig);
        if (configDir.isFile()) {
            System.out.println(logPrefix + empluginConfig + " is a file.  Attempting to use parent directory.");
            configDir = configDir.getParentFile();
        }
        if (configDir.exists()) {
            System.out.printf("%s Found configuration directory: %s\n", logPrefix, configDir.getAbsolutePath());
            if (configDir.canWrite()) {
                System.out.printf("%s %s can be written to.\n", logPrefix, configDir.getAbsolutePath());
                File devlibProps = new File(configDir, this.DEVLIB_PROPS);
                if (!devlibProps.exists()) {
                    try {
                        makeDevLibProperties(configDir);
                        System.out.printf("%s - created: %s.\n", logPrefix, devlibProps.getAbsolutePath());
                    } catch (FileNotFoundException e) {
                        throw new IllegalStateException("Unable to create devlib.properties in " + configDir.getAbsolutePath());
                    }
                }
                System.out.printf("%s - found existing: %s.\n", logPrefix, devlibProps.getAbsolutePath());
                makeDbDirectory(configDir);
                return configDir;
            }
            throw new IllegalStateException(configDir.getAbsolutePath() + " cannot be written to by user " + System.getProperty("user.name"));
        }
        throw new IllegalStateException("Unable to find " + WLS_CONFIG_KEY + " in JNDI.  Configure startup class for this WLS server. Example: " + getConfigurationExample());
    }

    public File lookupWlsConfigFile() throws NamingException {
        Context context = null;
        String empluginConfig;
        try {
            context = new InitialContext();
            empluginConfig = (String) context.lookup(WLS_CONFIG_KEY);
        } catch (NamingException e) {
            throw new IllegalStateException("Unable to find " + WLS_CONFIG_KEY + " in JNDI.  Configure startup class for this WLS server.");
        }
        System.out.println(logPrefix + "EMPlugin configuration lookup: " + empluginConfig);

        File configFile = new File(empluginConfig);
        File configDir = configFile.getParentFile();
        if (configFile.exists()) {
            System.out.printf("%s Found configuration file: %s\n", logPrefix, configFile.getAbsolutePath());
            if (configFile.canRead()) {
                System.out.printf("%s %s can be read.\n", logPrefix, configFile.getAbsolutePath());
                if (configDir.canWrite()) {
                    System.out.printf("%s %s can be written to.\n", logPrefix, configDir.getAbsolutePath());
                    File devlibProps = new File(configDir, this.DEVLIB_PROPS);
                    if (!devlibProps.exists()) {
                        try {
                            makeDevLibProperties(configDir);
                            System.out.printf("%s - created: %s.\n", logPrefix, devlibProps.getAbsolutePath());
                        } catch (FileNotFoundException e) {
                            throw new IllegalStateException("Unable to create devlib.properties in " + configDir.getAbsolutePath());
                        }
                    }
                    System.out.printf("%s - found existing: %s.\n", logPrefix, devlibProps.getAbsolutePath());
                    makeDbDirectory(configDir);
                    return configFile;
                }
                throw new IllegalStateException(configFile.getAbsolutePath() + " cannot be written to by user " + System.getProperty("user.name"));
            }
            throw new IllegalStateException(configFile.getAbsolutePath() + " cannot be read by user " + System.getProperty("user.name"));
        }
        throw new IllegalStateException("Unable to find " + WLS_CONFIG_KEY + " in JNDI.  Configure starup class for this WLS server.");
    }

    protected void makeDbDirectory(File configDir) {
        File dbDir = new File(configDir, "db");
        if (!dbDir.exists()) {
            try {
                Files.createDirectory(dbDir.toPath());
                System.out.printf("%s - created: %s.\n", logPrefix, dbDir.getAbsolutePath());
            } catch (IOException e) {
                System.out.printf("%s - failed to create: %s.\n", logPrefix, dbDir.getAbsolutePath());
                throw new IllegalStateException("Unable to create db directory: " + dbDir.getAbsolutePath() + ".");
            }
        }
    }

    protected void makeDevLibProperties(File inThisDirectory) throws FileNotFoundException {
        String theFileName = new File(inThisDirectory, DEVLIB_PROPS).getAbsolutePath();
        String lineEnding = System.getProperty("line.separator");
        PrintWriter props = new PrintWriter(theFileName);
        props.write("# Copyright Examplecorp Inc. 2015" + lineEnding);
        props.write("# DO NOT EDIT - MACHINE GENERATED #" + lineEnding);
        props.write(lineEnding);
        props.write("# Device management interface, these lines enable SANtricity WebAPI." + lineEnding);
        props.write("arraymgt.devmgmtimpl=com.loem.aa.arraymgt.devmgmtImpl.rest.RestDeviceMgmtService" + lineEnding);
        props.write("vcenter.devmgmtimpl=com.netapp.vcenter2.arrayhome.devicemgmtImpl.rest.RestDeviceMgmtService" + lineEnding);
        props.write(lineEnding);
        props.write("# Poll and calculate statistics.  Interval expressed in seconds." + lineEnding);
        props.write("stats.poll.interval=90" + lineEnding);
        props.write("# Number of days to keep statistical data." + lineEnding);
        props.write("stats.poll.save.history=3" + lineEnding);
        props.close();
    }
}
