package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.RemoteArrayData;
import com.ni.eseries.aa.devicemgt.model.StorageSystemCreateRequest;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddStorageSystemReturn;
import com.ni.eseries.aa.restapi.beans.StorageSystemUpdateRequest;

import devmgr.api.symbol.RemoteArrayAuthenticator;
import devmgr.api.symbol.RemoteMirrorAuthenticator;
import devmgr.api.symbol.SAIdentifier;

import java.util.Collection;
import java.util.Properties;

public interface DeviceManager {

    /**
     * Property keys read from the configuration passed to the device manager.
     */
    public static final String PROP_FIRMWARE_PATH = "firmware.repository.path";
    public static final String PROP_STATS_INTERVAL ="stats.poll.interval";
    public static final String MAX_MEL_CACHE_COUNT = "mel.events.cache.max";
    public static final String PROP_HXSTATS_DAYS_TO_SAVE = "stats.poll.save.history";
    public static final String PROP_DATA_DIR ="dataDirectory";

    /**
     * Returns the device with the given array reference.
     */
    public StorageDevice getDevice(String arrayReference);

    /** Get all of the managed Storage Devices
     *
     * @return Collection of all known Storage Devices
     */
    public Collection<StorageDevice> getDevices();

    /**
     * Only the managed devices that are currently online.
     */
    public Collection<StorageDevice> getOnlineDevices();

    /** Save and Persist the storage devices
     *
     * @throws SanModelException
     */
    public void save() throws SanModelException;

    /** Add a Storage Device to the Module.
     *
     * @param request the Create Request bean used to describe the storage device
     * @return the result of adding the storage system
     */
    public AddStorageSystemReturn addStorageSystem(StorageSystemCreateRequest request) throws SanModelException;

    /** Remove a Storage Device by reference
     *
     * @param arrayReference The reference of the Storage Device to Remove
     */
    public void removeStorageDevice(String arrayReference) throws SanModelException;

    /** Update the Specified Storage Device with the contents of the Update Request
     *
     * @param device the StorageDevice to be Updated
     * @param update the update request
     */
    public void updateStorageDevice(StorageDevice device, StorageSystemUpdateRequest update) throws SanModelException;

    /**
     * True when running as the single embedded device manager.
     */
    public boolean isEmbedded();

    /**
     * Stops the manager's activity.
     */
    public void stop();

    /**
     * Properties the manager was configured with.
     */
    public Properties getConfiguredProperties();

    @Deprecated
    public RemoteArrayAuthenticator getRemoteArrayAuthenticator(SAIdentifier saIdentifier, RemoteArrayData remoteArrayData, String identifier, String password) throws Exception;

    /**
     * Authenticates against a remote array by its id with the given password.
     */
    public RemoteArrayAuthenticator getRemoteArrayAuthenticator(String remoteArrayId, String password) throws Exception;

    /**
     * Builds an authenticator for a mirror volume set on a remote array.
     */
    public RemoteMirrorAuthenticator getRemoteMirrorAuthenticator(SAIdentifier arrayIdentifiers, String remoteArrayId, long volumeSetObjectRef, String password) throws Exception;
}
