/*
 * Runs a device manager that holds exactly one storage device, built and started in the
 * constructor from two controller addresses read from the given properties. The constructor gives
 * the device a shared selector and a two-thread scheduler. It then sets up firmware management,
 * the event queue and, when enabled, a symbol proxy, each pointed at that same device. Lookups
 * answer only for that device; add, remove and update report operationNotSupportedInSAM, and the
 * authenticator getters return null. stop() tears everything down and ends the scheduler with
 * shutdownNow, after which the scheduler rejects new tasks.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.RemoteArrayData;
import com.ni.eseries.aa.devicemgt.model.StorageSystemCreateRequest;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddStorageSystemReturn;
import com.ni.eseries.aa.restapi.beans.StorageSystemUpdateRequest;
import com.ni.eseries.aa.symbolproxy.ProxyServer;

import devmgr.api.model.StorageSystemStatus;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.RemoteArrayAuthenticator;
import devmgr.api.symbol.RemoteMirrorAuthenticator;
import devmgr.api.symbol.SAIdentifier;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Device manager for SAM
 *
 */
public class SAMDeviceManager implements DeviceManager {
    /*package private*/ Logger log;
    private SelectManager selectManager;
    private final StorageDevice device;
    private Properties props;

    /**
     * Returns a new Properties that uses the configured ones as defaults, so getProperty falls
     * through to them while setProperty on the result leaves the configuration untouched; keySet
     * and size on the result do not include the defaults, but stringPropertyNames does.
     */
    @Override
    public Properties getConfiguredProperties() {
        return new Properties(props);
    }

    /**
     * The field initializer runs before the constructor body, so the pool already exists when it
     * is passed to StorageDevice; stop() ends it with shutdownNow, which interrupts running tasks.
     */
    private ScheduledExecutorService pool = Executors.newScheduledThreadPool(2);
    private ProxyServer symbolProxyServer;

    public SAMDeviceManager(Properties props, Logger log) throws IOException {
        this.selectManager = new SelectManager("sam device selector");
        this.log = log;
        device = new StorageDevice(pool, selectManager, log, props);
        this.props = props;
        ArrayMetaData data = new ArrayMetaData();
        data.setId("1");
        // Each address falls back to its own key name when the property is absent, e.g. a missing
        // eos-alt yields the URL string eos-alt.
        String eosA = props.getProperty("eos-this", "eos-this");
        String eosB = props.getProperty("eos-alt", "eos-alt");
        data.addUrl(eosA); //host-this
        data.addUrl(eosB); //host-alt
        data.setTraceEnabled(true);
        // The metadata is set before start(), so the device is started with the id 1 and both
        // addresses already in place.
        device.setMetaData(data);
        device.start();
        // The firmware service (the embedded firmware upload logs through it), in the folder MultiDeviceManager uses
        try {
            // The repository folder is dataDirectory, else the user's home, else the working
            // directory, resolved with firmware.repository.path (default firmware); a
            // SanModelException here is only logged, so construction goes on.
            FirmwareManagementService.init(this, Paths.get(props.getProperty("dataDirectory", System.getProperty("user.home", ".")))
                    .resolve(props.getProperty("firmware.repository.path", "firmware")), log);
        } catch (SanModelException e) {
            log.log(Level.WARNING, "Error initializing the FirmwareManagementService!", e);
        }
        // Initialize the EventQueue with the device
        EventQueue.init(getDevices());

        // Configure the symbol proxy to use the device
        if (Boolean.getBoolean("sam.symbolserver")) {
            // Boolean.getBoolean reads a JVM system property, not the props passed in, so the
            // proxy starts only when -Dsam.symbolserver=true is set.
            symbolProxyServer = new ProxyServer(props, device, log);
            symbolProxyServer.start();
        }
    }

    @Override
    public void stop() {
        // Any exception from the proxy and a SanModelException from the event queue are each
        // caught and logged, so neither keeps the device, scheduler and selector from being
        // stopped.
        try {
            if (symbolProxyServer != null) {
                symbolProxyServer.stop();
            }
        } catch (Exception e) {
            log.log(Level.WARNING,"Received an error stopping the symbol proxy subsystem.", e);
        }
        try {
            EventQueue.getInstance().shutdown();
        } catch (SanModelException e) {
            log.log(Level.WARNING,"Received an error stopping the events subsystem.", e);
        }
        device.stop();
        device.shutdown();
        pool.shutdownNow();
        selectManager.stop();
    }

    @Override
    public Collection<StorageDevice> getDevices() {
        return Collections.singletonList(device);
    }

    @Override
    public Collection<StorageDevice> getOnlineDevices() {
        List<StorageDevice> ret;
        // Any status other than neverContacted or offline counts as online.
        if (device.getStatus().equals(StorageSystemStatus.neverContacted) ||
                device.getStatus().equals(StorageSystemStatus.offline)) {
            ret = Collections.emptyList();
        } else {
            ret = Collections.singletonList(device);
        }
        return ret;
    }

    @Override
    public StorageDevice getDevice(String idOrWWN) {
        // Matches the exact id or WWN, case-sensitively; anything else gets null.
        if (!device.getId().equals(idOrWWN) && !device.getWWN().equals(idOrWWN)) {
            return null;
        }
        return device;
    }

    @Override
    public boolean isEmbedded() {
        return true;
    }

    @Override
    public void save() {
    }

    @Override
    public AddStorageSystemReturn addStorageSystem(StorageSystemCreateRequest req)
            throws SanModelException {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM,
                null);
        // The compiler cannot see that the helper throws, so a return value is still required
        // here.
        return null;
    }

    @Override
    public void removeStorageDevice(String id) throws SanModelException {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM,
                null);
    }

    @Override
    public void updateStorageDevice(StorageDevice device, StorageSystemUpdateRequest req)
            throws SanModelException {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM,
                null);

    }

    @Override
    @Deprecated
    public RemoteArrayAuthenticator getRemoteArrayAuthenticator(SAIdentifier saIdentifier,
                                                                RemoteArrayData rad, String label, String remoteArrayWWN) throws Exception {
        return null;
    }

    @Override
    public RemoteArrayAuthenticator getRemoteArrayAuthenticator(String remoteIdOrWwn, String label) throws Exception {
        return null;
    }

    @Override
    public RemoteMirrorAuthenticator getRemoteMirrorAuthenticator(SAIdentifier saIdentifier, String pwd, long cfgGen, String remoteVolWWN) throws Exception {
        return null;
    }
}
