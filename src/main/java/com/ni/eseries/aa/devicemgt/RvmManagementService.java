/*
 * Manages remote volume mirroring for one storage device: turning the feature on or off, creating
 * and removing mirrors, changing role, write mode, resync and priority, listing mirror pairs,
 * reporting sync progress, running communication checks and finding candidate target arrays and
 * volumes. Lookups read the device graph, the snapshot of arrays, volumes and mirror proxies held
 * by the StorageDevice. Changes go to the array as named calls on an FTClient taken from the
 * connection pool or picked for a volume. Almost every change ends with
 * device.requestAndWaitForUpdate(), so a later graph read sees the new state. Work that spans
 * arrays gets the remote StorageDevice from the application DeviceManager, so those paths throw
 * when that manager is embedded.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.JobProgress;
import com.ni.eseries.aa.devicemgt.model.RemoteArrayData;
import com.ni.eseries.aa.devicemgt.model.RemoteCommunicationData;
import com.ni.eseries.aa.devicemgt.model.RemoteMirrorCandidate;
import com.ni.eseries.aa.devicemgt.model.RemoteMirrorPair;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.RemoteVolumeMirrorCreateRequest;
import com.ni.eseries.aa.restapi.beans.RemoteVolumeMirrorUpdateRequest;

import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeEx;
import devmgr.api.symbol.ConsistencyGroup;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.MirrorAutoResyncDescriptor;
import devmgr.api.symbol.MirrorCandidateDescriptor;
import devmgr.api.symbol.MirrorCreationDescriptor;
import devmgr.api.symbol.MirrorProxyRole;
import devmgr.api.symbol.MirrorProxyVolume;
import devmgr.api.symbol.MirrorProxyWriteMode;
import devmgr.api.symbol.MirrorRoleChangeDescriptor;
import devmgr.api.symbol.MirrorSyncPriority;
import devmgr.api.symbol.MirrorSyncPriorityDescriptor;
import devmgr.api.symbol.MirrorVolumeCandidate;
import devmgr.api.symbol.MirrorVolumeCandidateList;
import devmgr.api.symbol.MirrorWriteModeDescriptor;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RemoteCommunicationCheckDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckSampleList;
import devmgr.api.symbol.RemoteVolume;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAIdentifier;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.VolumeActionProgress;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RvmManagementService extends AbstractSymbolService {

    /**
     * Consistency group reference sent with create and write-mode requests; it is replaced only
     * when consistent-async mode is asked for and the graph has at least one consistency group.
     */
    private static final String defaultGroupId = "0000000000000000000000000000000000000000";

    /**
     * The service is bound to one device for its whole life; every graph read and every pooled
     * client below comes from that device.
     */
    public RvmManagementService(StorageDevice device) {
        super(device);
        // The inherited debugLog field takes the device's logger, so this service logs through the
        // same channel as its device.
        debugLog = device.debugLog;
    }

    /**
     * Changes the role of a remote volume mirror
     *
     * @param arrayMirrorVolume
     * @param role
     * @throws Exception
     */
    public void changeRemoteVolumeMirrorRole(MirrorProxyVolume arrayMirrorVolume, int role) throws Exception {

        // build up request
        MirrorRoleChangeDescriptor desc = new MirrorRoleChangeDescriptor();
        desc.setMirrorProxy(arrayMirrorVolume.getMirrorProxyRef());

        // Maps the caller's integer to a role: 0 primary, 1 secondary, 2 invalid, and any other
        // value __UNDEFINED; for example role 1 gives MirrorProxyRole.secondary.
        switch (role) {
            case 0:
                desc.setToRole(MirrorProxyRole.primary);
                break;
            case 1:
                desc.setToRole(MirrorProxyRole.secondary);
                break;
            case 2:
                desc.setToRole(MirrorProxyRole.invalid);
                break;
            default:
                desc.setToRole(MirrorProxyRole.__UNDEFINED);
                break;
        }

        // The role change is always sent as forced.
        desc.setForced(true);

        // if we're changing the role to what it already is then no need to send
        // the request
        if (desc.getToRole() == arrayMirrorVolume.getLocalRole()) {
            // Compares the mapped target role with the local role recorded in the proxy. If a
            // secondary proxy is asked to become role 1, no call is made and no graph refresh is
            // waited on.
            return;
        }

        // The client is picked from the mirror's local base volume, so the request goes through a
        // connection chosen for that volume rather than any pooled one.
        VolumeEx volume = device.getVolumeService().getVolume(arrayMirrorVolume.getBaseVolume());

        try (FTClient client = getClient(volume)) {

            ReturnCode ret = (ReturnCode) client.call("roleChange", desc);
            checkResult(ret);

            // Blocks until the device graph is refreshed, so callers that read mirror roles right
            // after this see the new role.
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Get mirror with this mirror proxy reference from the device graph.
     *
     * @param rvmRef
     * @return MirrorProxyVolume if it exists, absent otherwise.
     * @throws SanModelException
     */
    private Optional<MirrorProxyVolume> getMirrorProxyVolume(String rvmRef) throws SanModelException {
        ObjectBundle graph = device.getGraph();
        MirrorProxyVolume arrayMirrorVolume = null;
        // Linear scan of the graph's mirror proxies; the first whose proxy ref equals rvmRef wins,
        // and absent is returned when none does.
        for (MirrorProxyVolume mv : graph.getHighLevelVolBundle().getMirrorVol()) {
            if (mv.getMirrorProxyRef().equals(rvmRef)) {
                arrayMirrorVolume = mv;
                break;
            }
        }

        return Optional.fromNullable(arrayMirrorVolume);
    }

    /**
     * Finds the first mirror proxy in the graph whose base volume equals either of the two ids, so
     * a caller may pass the local volume as either argument. Unlike the private overload this
     * throws instead of returning absent.
     */
    public MirrorProxyVolume getMirrorProxyVolume(String baseVolumeId, String targetVolumeId)
            throws SanModelException {
        ObjectBundle graph = device.getGraph();
        MirrorProxyVolume arrayMirrorVolume = null;
        for (MirrorProxyVolume mv : graph.getHighLevelVolBundle().getMirrorVol()) {
            String baseId = mv.getBaseVolume();
            if (baseId.equals(baseVolumeId) || baseId.equals(targetVolumeId)) {
                arrayMirrorVolume = mv;
                break;
            }
        }

        if (arrayMirrorVolume == null) {
            // objectNotFound carries the class name and a fixed "N/A" in place of an id, since two
            // ids were searched.
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null,
                    MirrorProxyVolume.class.getSimpleName(), "N/A");
        }
        return arrayMirrorVolume;
    }

    /**
     * Get remote volume Id. Only call this if you know the volume is a mirror.
     *
     * @param volume Volume being checked to see if it is mapped into remote volume mirror.
     * @param graph  Device graph to search.
     * @return Remote volume Id used in remote communication check.
     */
    private String getRemoteVolumeId(VolumeEx volume, ObjectBundle graph) {
        String ret = "00000000000000000000000000000000";
        String targetVolId = volume.getVolumeRef();

        // A remote volume matches when the volume ref contains its remote-volume WWN as a
        // substring; the first match supplies its own world wide name. With no match the preset
        // fallback string is returned unchanged.
        for (RemoteVolume rv : graph.getHighLevelVolBundle().getRemoteVol()) {
            String rvWwn = rv.getRemoteVolWWN();
            if (targetVolId.contains(rvWwn)) {
                ret = rv.getWorldWideName();
                break;
            }

        }
        return ret;
    }

    /**
     * Activate remote volume mirroring feature on current storage array.
     *
     * @throws Exception
     */
    public void activateRemoteVolumeMirror() throws Exception {

        // Uses any pooled connection, since activation applies to the whole array and not to one
        // volume.
        try (FTClient client = device.getConPool().getFTClient()) {

            ReturnCode ret = (ReturnCode) client.call("activateMirroring", null);
            // Any code other than ok is turned into a SanModelException; the graph refresh below
            // runs only on success.
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Turns remote mirroring off on the local array: same pooled client, error conversion and
     * refresh wait as activation, with the deactivateMirroring call.
     */
    public void deActivateRemoteVolumeMirror() throws Exception {

        try (FTClient client = device.getConPool().getFTClient()) {

            ReturnCode ret = (ReturnCode) client.call("deactivateMirroring", null);

            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Creates a remote volume mirror.
     *
     * @param req
     * @throws Exception
     */
    public void createRemoteVolumeMirror(RemoteVolumeMirrorCreateRequest req) throws Exception {

        String groupRef = defaultGroupId;

        // Only consistent-async copies join a consistency group. The loop takes the first group
        // listed in the graph and stops; with no groups the default reference is kept.
        if (req.copyType == MirrorProxyWriteMode.consistentAsyncMode.value) {
            for (ConsistencyGroup g : device.getGraph().getConsistencyGroupBundle().getConsistencyGroup()) {
                // use first consistency group id
                groupRef = g.getGroupRef();
                break;
            }
        }

        // The request's integer copy type and priority are passed on raw; createMirror maps them
        // to array enums.
        createMirror(req.srcVolID, req.tgtVolWWN, req.remoteArrayId, req.copyType, req.priority, req.autoResync,
                groupRef);
    }

    /**
     * Attempts to mirror the source and target volumes
     *
     * @param sourceVolId  id of the local volume
     * @param targetWwn    world wide name of the remote volume
     * @param remId        id of the remote storage device
     * @param mode         the volume mirror write mode
     * @param priority
     * @param autoResync
     * @param groupRef
     * @throws Exception
     */
    private void createMirror(final String sourceVolId, final String targetWwn, String remId, int mode, int priority,
            boolean autoResync, String groupRef) throws Exception {

        VolumeManagementService volumeService = device.getVolumeService();

        // The remote array must be known to the device manager by remId; a missing device fails
        // before any request is built.
        final StorageDevice remoteDevice = getDeviceManager().getDevice(remId);
        if (remoteDevice == null) {
            throw SanModelException.mkDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
        }
        // Node and array WWNs of the remote side come from the remote device's copy service and
        // fill both the descriptor and the authenticator below.
        RemoteArrayData remData = remoteDevice.getCopyService().getRemoteArrayData();

        final MirrorCreationDescriptor desc = new MirrorCreationDescriptor();
        desc.setBaseVolume(sourceVolId);
        desc.setAutoResyncFlag(autoResync);

        MirrorProxyWriteMode mpWriteMode;

        // Maps 0 to synchronous, 1 to asynchronous and 2 to consistent async. Any other value
        // falls back to asynchronous, so mode 7 creates an asynchronous mirror.
        switch (mode) {
            case 0:
                mpWriteMode = MirrorProxyWriteMode.synchronousMode;
                break;

            case 1:
                mpWriteMode = MirrorProxyWriteMode.asynchronousMode;
                break;

            case 2:
                mpWriteMode = MirrorProxyWriteMode.consistentAsyncMode;
                break;

            default:
                mpWriteMode = MirrorProxyWriteMode.asynchronousMode;
        }

        MirrorSyncPriority syncPriority = null;

        // Maps 0 through 4 to priority0 through priority4; any other value, such as 9, is sent as
        // MirrorSyncPriority.unknown.
        switch (priority) {
            case 0:
                syncPriority = MirrorSyncPriority.priority0;
                break;

            case 1:
                syncPriority = MirrorSyncPriority.priority1;
                break;

            case 2:
                syncPriority = MirrorSyncPriority.priority2;
                break;

            case 3:
                syncPriority = MirrorSyncPriority.priority3;
                break;

            case 4:
                syncPriority = MirrorSyncPriority.priority4;
                break;

            default:
                syncPriority = MirrorSyncPriority.unknown;
        }

        desc.setWriteMode(mpWriteMode);
        desc.setSyncPriority(syncPriority);
        desc.setRemoteVolWWN(targetWwn);
        desc.setConsistencyGroupRef(groupRef);
        // The remote node WWN is set twice, once directly and once inside a ScsiNodeName typed as
        // Fibre Channel.
        desc.setRemoteNodeWWN(remData.getRemoteNodeWwn());

        final ScsiNodeName scsiNodeName = new ScsiNodeName();
        scsiNodeName.setIoInterfaceType(IOInterfaceType.fc);
        scsiNodeName.setRemoteNodeWWN(remData.getRemoteNodeWwn());
        desc.setRemoteNodeName(scsiNodeName);

        // Identifies the remote array by WWN for the mirror authenticator computed inside the
        // retry loop.
        SAIdentifier saId = new SAIdentifier();
        saId.setWorldWideName(remData.getWwn());

        UserVolume volume = volumeService.getUserVolume(sourceVolId);

        // The connection is chosen from the local source volume, and the same client is reused by
        // every retry attempt.
        try (FTClient client = getClient(volume)) {

            // The inherited call helper is given a retry count of 5 and repeats the attempt while
            // tryAgain, via returnCodeSuggestsRetry, says the code is retryable.
            ReturnCode ret = call(5, new Retryable<ReturnCode>() {
                public ReturnCode call(int retry) throws Exception {

                    // On any attempt after the first, the remote device's cache is refreshed and
                    // waited on before retrying, so the authenticator below is built from current
                    // remote data.
                    if (retry > 0) {
                        RefreshRequestToken refresh = new RefreshRequestToken();
                        remoteDevice.requestCacheRefresh(refresh);
                        refresh.waitFor();
                    }

                    // The remote password is recomputed on every attempt because it takes the
                    // remote graph's config generation, which can change after the refresh above.
                    desc.setRemotePassword(getDeviceManager().getRemoteMirrorAuthenticator(saId,
                            remoteDevice.getPassword(), remoteDevice.getGraph().getConfigGeneration(), targetWwn));

                    return (ReturnCode) client.call("createMirror", desc);
                }

                public boolean tryAgain(ReturnCode result) {
                    return returnCodeSuggestsRetry(result);
                }
            });

            // Only the final attempt's result is checked; a non-ok code after retries becomes a
            // SanModelException and no refresh is requested.
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            // Starts the remote refresh first, then waits for the local update, then waits on the
            // remote token, so both graphs show the new mirror before returning while the two
            // refreshes overlap.
            RefreshRequestToken token = new RefreshRequestToken();
            remoteDevice.requestCacheRefresh(token);

            device.requestAndWaitForUpdate();

            // wait for both...
            token.waitFor();
        }
    }

    /**
     * If a remote volume mirror is active on this storage device return true else false.
     *
     * @return true or false
     */
    public boolean isRemoteVolumeMirrorActive() throws SanModelException {

        // Reads the flag from the cached graph of this service's device without a null check on
        // the graph.
        return device.getGraph().getSa().isRemoteMirroringActive();
    }

    /**
     * If a remote volume mirror is active on this storage device return true else false.
     *
     * @param device Storage device to check
     * @return true or false
     */
    public boolean isRemoteVolumeMirrorActive(StorageDevice device) throws SanModelException {
        // The parameter shadows the field, so this checks the given device. It returns false when
        // that device has no graph yet, which lets candidate discovery pass over arrays still
        // loading.
        boolean ret = false;

        if (device.getGraph() != null) {
            ret = device.getGraph().getSa().isRemoteMirroringActive();
        }
        return ret;
    }

    /**
     * Gets all remote volume mirror pairs from local storage device
     */
    public List<RemoteMirrorPair> getRemoteMirrors() throws Exception {

        // A device with no graph yields an empty immutable list instead of throwing.
        ObjectBundle graph = device.getGraph();

        List<RemoteMirrorPair> ret;
        if (graph == null) {
            ret = Collections.emptyList();
        } else {
            // get all known mirror proxy pairs
            MirrorProxyVolume[] symProxyPairs = graph.getHighLevelVolBundle().getMirrorVol();

            // Sized for one pair per proxy; fewer are added when a remote side cannot be resolved.
            ret = Lists.newArrayListWithExpectedSize(symProxyPairs.length);

            // loop thru the pairs and for each one find the base or target volume and add to list
            for (MirrorProxyVolume mirrorProxy : symProxyPairs) {

                // Resolves the proxy's remote volume ref in the local graph; a proxy whose remote
                // volume is not listed is skipped.
                Optional<RemoteVolume> remoteVolumeResponse = getRemoteVolume(mirrorProxy.getRemoteVolRef());

                if (remoteVolumeResponse.isPresent()) {
                    RemoteVolume remoteVolume = remoteVolumeResponse.get();

                    // The remote array's WWN is the key used to look the remote device up in the
                    // device manager; unknown arrays are skipped.
                    String remoteWwn = remoteVolumeResponse.get().getRemoteArrayId().getWorldWideName();
                    StorageDevice remoteDevice = getDeviceManager().getDevice(remoteWwn);

                    if (remoteDevice != null) {

                        // Finds the remote base volume by matching WWNs in the remote device's
                        // graph; if it is missing, this proxy gives no pair.
                        Optional<VolumeEx> remoteBase = getRemoteMirrorBaseVolume(remoteDevice.getGraph(),
                                remoteVolume);

                        if (remoteBase.isPresent()) {

                            // the remote array name goes on whichever side is not local to this array
                            RemoteMirrorPair rvmPair = makeMirrorPairFromSymMirror(mirrorProxy, remoteBase.get(),
                                    graph);
                            // makeMirrorPairFromSymMirror leaves the remote array name empty, and
                            // this fills it on the remote side: target when local role is primary,
                            // base otherwise.
                            if (MirrorProxyRole.primary.equals(mirrorProxy.getLocalRole())) {
                                rvmPair.setTargetArray(remoteDevice.getMetaData().getArrayName());
                            } else {
                                rvmPair.setBaseArray(remoteDevice.getMetaData().getArrayName());
                            }

                            ret.add(rvmPair);

                        }

                    }

                }

            }

        }

        return ret;
    }

    /**
     * Linear scan of this device's remote volumes by remote volume ref; returns absent when none
     * matches.
     */
    private Optional<RemoteVolume> getRemoteVolume(String remoteVolumeRef) {
        RemoteVolume result = null;

        RemoteVolume[] remotes = device.getGraph().getHighLevelVolBundle().getRemoteVol();

        for (RemoteVolume remoteVolume : remotes) {
            if (remoteVolume.getRemoteVolRef().equals(remoteVolumeRef)) {
                result = remoteVolume;
                break;
            }
        }

        return Optional.fromNullable(result);
    }

    /**
     * Linear scan of the given graph's volumes for the one whose WWN equals the remote volume's
     * WWN; the first match is returned, absent otherwise.
     */
    public Optional<VolumeEx> getRemoteMirrorBaseVolume(ObjectBundle remoteDeviceGraph, RemoteVolume remoteVolume) {
        VolumeEx[] volumes = (VolumeEx[]) remoteDeviceGraph.getVolume();

        VolumeEx remoteBase = null;
        for (VolumeEx v : volumes) {
            if (v.getWwn().equals(remoteVolume.getRemoteVolWWN())) {
                remoteBase = v;
                break;
            }
        }
        return Optional.fromNullable(remoteBase);
    }

    /**
     * Given a mirror proxy instantiate a RemoteMirrorPair.
     *
     * @param mirrorProxy
     * @param remoteVolume
     * @param graph
     * @return
     * @throws SanModelException
     */
    public RemoteMirrorPair makeMirrorPairFromSymMirror(MirrorProxyVolume mirrorProxy, VolumeEx remoteVolume,
            ObjectBundle graph) throws SanModelException {
        // The id is the mirror proxy ref, which is what getMirrorSyncProgress and testVolumeMirror
        // later use to find the pair again.
        RemoteMirrorPair rvmPair = new RemoteMirrorPair();
        // add rvm ref
        rvmPair.setId(mirrorProxy.getMirrorProxyRef());
        rvmPair.setPriority(mirrorProxy.getLocalPriority().value);

        // State holds the numeric value of the remote mirror status, while status keeps the enum
        // itself.
        rvmPair.setState(mirrorProxy.getRemoteMirrorStatus().value);
        rvmPair.setStatus(mirrorProxy.getRemoteMirrorStatus());

        // set base status to the local mirror status
        rvmPair.setBaseStatus(mirrorProxy.getLocalMirrorStatus());

        // Auto resync and write mode are read from the local proxy, so they reflect this array's
        // view of the pair.
        rvmPair.setAutoResync(mirrorProxy.isAutoResync());
        rvmPair.setWriteMode(mirrorProxy.getLocalWriteMode().value);

        // form the source proxy volume first
        VolumeManagementService volServ = device.getVolumeService();

        String baseVolumeRef = mirrorProxy.getBaseVolume();
        // The base volume ref of a proxy always names a volume on this array; if the volume
        // service cannot find it, the pair is rejected as an invalid reference.
        VolumeEx localSymVol = volServ.getVolume(baseVolumeRef);

        if (localSymVol == null) {
            throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null,
                    VolumeEx.class.getSimpleName(), baseVolumeRef);
        }

        MirrorProxyRole localRole = mirrorProxy.getLocalRole();

        // The local array label goes on whichever side the local volume sits.
        String localArrayName = graph.getSa().getSaData().getStorageArrayLabel();

        // Primary role puts the local volume and local status on the base side and the remote
        // volume on the target side; every other role, including invalid, swaps them. The earlier
        // base status is overwritten in both branches.
        if (localRole == MirrorProxyRole.primary) {
            rvmPair.setBase(localSymVol);
            rvmPair.setBaseArray(localArrayName);

            rvmPair.setBaseStatus(mirrorProxy.getLocalMirrorStatus());
            rvmPair.setTargetStatus(mirrorProxy.getRemoteMirrorStatus());

            if (remoteVolume != null) {
                rvmPair.setTarget(remoteVolume);
            }

            // Empty remote array names are placeholders that getRemoteMirrors replaces with the
            // remote device's array name.
            rvmPair.setTargetArray("");
        } else {
            rvmPair.setBaseStatus(mirrorProxy.getRemoteMirrorStatus());
            rvmPair.setTargetStatus(mirrorProxy.getLocalMirrorStatus());

            if (remoteVolume != null) {
                rvmPair.setBase(remoteVolume);
            }

            rvmPair.setBaseArray("");

            rvmPair.setTarget(localSymVol);

            rvmPair.setTargetArray(localArrayName);
        }

        return rvmPair;
    }

    /**
     * Attempts to unmirror the source and target volumes
     *
     * @param pair  the mirror proxy to remove
     * @throws Exception
     */
    public void removeVolumeMirror(MirrorProxyVolume pair) throws Exception {

        // The client is chosen from the pair's local base volume; the array is given only the
        // mirror proxy ref.
        VolumeEx volume = device.getVolumeService().getVolume(pair.getBaseVolume());

        try (FTClient client = getClient(volume)) {
            ReturnCode ret = (ReturnCode) client.call("removeMirror", pair.getMirrorProxyRef());

            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Attempts to resume out of sync relationship
     *
     * @param pair  the mirror proxy to resume
     * @throws Exception
     */
    public void resyncRemoteVolumeMirror(MirrorProxyVolume pair) throws Exception {

        // Same flow as remove: the mirror proxy ref is sent on a client chosen for the base
        // volume, failure becomes a SanModelException, and success waits for a graph refresh.
        VolumeEx volume = device.getVolumeService().getVolume(pair.getBaseVolume());

        try (FTClient client = getClient(volume)) {
            ReturnCode ret = (ReturnCode) client.call("resumeMirror", pair.getMirrorProxyRef());

            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Attempts to suspend mirrored pair
     *
     * @param pair  the mirror proxy to suspend
     * @throws Exception
     */
    public void suspendRemoteVolumeMirror(MirrorProxyVolume pair) throws Exception {

        // Same flow as resync, sending suspendMirror instead, so a suspended pair can later be
        // resumed with resyncRemoteVolumeMirror.
        VolumeEx volume = device.getVolumeService().getVolume(pair.getBaseVolume());

        try (FTClient client = getClient(volume)) {
            ReturnCode ret = (ReturnCode) client.call("suspendMirror", pair.getMirrorProxyRef());

            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Get the sync progress of the synchronizing mirror.
     *
     * @param pair
     * @return
     * @throws Exception
     */
    public JobProgress getMirrorSyncProgress(RemoteMirrorPair pair) throws Exception {

        // The pair's id is a mirror proxy ref, so the proxy is looked up again to learn the
        // current local role.
        Optional<MirrorProxyVolume> mirror = getMirrorProxyVolume(pair.getId());
        String ref;

        if (mirror.isPresent()) {
            // makeMirrorPairFromSymMirror puts the local volume on the base side for primary and
            // on the target side otherwise, so either branch picks the local volume's reference.
            if (MirrorProxyRole.primary.equals(mirror.get().getLocalRole())) {
                ref = pair.getBase().getVolumeRef();
            } else {
                ref = pair.getTarget().getId();
            }

            // Progress comes from the volume action progress of that local volume, for example 40
            // gives a JobProgress of 40 for the pair id.
            int percent = getMirrorSyncProgress(ref);

            JobProgress progress = new JobProgress(pair.getId(), percent);
            return progress;
        } else {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }

    }

    /**
     * Asks the volume service for the action progress of the volume ref and returns only its
     * percent complete.
     */
    private int getMirrorSyncProgress(String ref) throws Exception {
        VolumeManagementService service = device.getVolumeService();
        VolumeActionProgress progress = service.getVolumeActionProgress(ref);
        return progress.getPercentComplete();
    }

    /**
     * Performs remote volume mirror communication test.
     *
     * @param sourceVolume
     * @param targetVolume
     * @return
     * @throws Exception
     */
    public RemoteCommunicationData testRemoteVolumeMirrorComm(String sourceVolume, String targetVolume)
            throws Exception {
        // The proxy is found through either volume id, and the test is run on its proxy ref and
        // remote volume ref.
        MirrorProxyVolume arrayMirrorVolume = getMirrorProxyVolume(sourceVolume, targetVolume);

        return testVolumeMirror(arrayMirrorVolume.getMirrorProxyRef(), arrayMirrorVolume.getRemoteVolRef());
    }

    /**
     * Do a comm test on controllerRefToBias.
     *
     * @param controllerRefToBias
     * @param descriptor
     * @return
     * @throws Exception
     */
    private RemoteCommunicationCheckSampleList doCommunicationTest(Optional<String> controllerRefToBias,
            RemoteCommunicationCheckDescriptor descriptor) throws Exception {

        // use a client for the given controller if one is supplied, otherwise any client from the pool
        try (FTClient client = controllerRefToBias.isPresent()
                ? device.getConPool().getFTClient(controllerRefToBias.get(), true)
                : device.getConPool().getFTClient()) {

            // The same descriptor object is sent on every retry attempt.
            RemoteCommunicationCheckSampleList result = (RemoteCommunicationCheckSampleList) client
                    .call("communicationCheck", descriptor);

            return result;
        }
    }

    /**
     * Performs remote volume mirror communication test.
     *
     * @param mirrorRef mirror reference string
     * @param remoteRef remote volume id
     * @return a RemoteCommunicationData describing results of comm test
     * @throws Exception
     */
    private RemoteCommunicationData testVolumeMirror(String mirrorRef, String remoteRef) throws Exception {
        final RemoteCommunicationCheckDescriptor desc = new RemoteCommunicationCheckDescriptor();
        // Each check asks the array for 10 communication samples against the remote volume.
        desc.setNumSamples(10);
        desc.setRemoteVolume(remoteRef);

        // Builds the full pair list, fetching remote data, only to learn the base volume of the
        // pair FindById picks for mirrorRef; when none matches, every attempt goes to any
        // controller.
        Optional<RemoteMirrorPair> pair = FluentIterable.from(getRemoteMirrors()).firstMatch(new FindById(mirrorRef));
        VolumeEx base = null;

        if (pair.isPresent()) {
            base = pair.get().getBase();
        }
        // Copied into a final local so the anonymous Retryable below can read it.
        final VolumeEx finalBase = base;

        // The inherited call helper runs up to the retry count of 5 given here, repeating while
        // tryAgain returns true.
        RemoteCommunicationCheckSampleList result = call(5, new Retryable<RemoteCommunicationCheckSampleList>() {

            public RemoteCommunicationCheckSampleList call(int retry) throws Exception {

                // Attempts 0 and 1 run at once; later attempts sleep their own index in seconds,
                // so attempt 2 waits 2 s and attempt 3 waits 3 s.
                if (retry > 1) {
                    // sleep until next attempt
                    TimeUnit.SECONDS.sleep(retry);
                }

                // aim first 2 attempts at the controller owning the base lun, after that any controller
                if (retry <= 1 && finalBase != null) {
                    return doCommunicationTest(Optional.fromNullable(finalBase.getCurrentControllerId()), desc);
                } else {
                    return doCommunicationTest(Optional.<String> absent(), desc);
                }
            }

            // Only rvmCommStatNotReady causes a retry; every other code, ok or an error, ends the
            // loop and is checked below.
            public boolean tryAgain(RemoteCommunicationCheckSampleList result) {
                boolean ret = false;

                switch (result.getReturnCode()) {
                    case rvmCommStatNotReady:
                        ret = true;
                        break;

                    default:
                        ret = false;
                        break;
                }

                return ret;
            }
        });

        // A null result is reported as internalError; a non-null one has its return code checked
        // before the samples, test status and timeout are copied.
        if (result != null) {
            ReturnCode retVal = result.getReturnCode();
            checkResult(retVal);

            // convert result to RemoteCommunicationData
            RemoteCommunicationData commData = new RemoteCommunicationData();
            commData.setSamples(result.getRemoteCommunicationCheckSamples());

            commData.setStatus(result.getTestStatus().value);
            commData.setTimeout(result.getTimeout());

            return commData;
        } else {
            throw SanModelException.mkSymbolException(ReturnCode.internalError);
        }
    }

    /**
     * @return Application device manager singleton. It throws an error if it is embedded.
     * @throws SanModelException
     */
    public DeviceManager getDeviceManager() throws SanModelException {
        // Reads the manager from the factory singleton on every call and refuses embedded
        // managers, so every cross-array operation here fails in embedded mode.
        DeviceManager manager = DeviceManagerFactory.getInstance().getDeviceManager();

        if (manager.isEmbedded()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.operationNotSupportedInSAM, null);
        }

        return manager;
    }

    /**
     * Fetch remote volume mirror candidates in all known devices.
     *
     * @param sourceVolume Volume to be mirrored.
     * @return List of possible candidates.
     * @throws SanModelException
     */
    public List<RemoteMirrorCandidate> fetchRemoteMirrorArrayCandidates(VolumeEx sourceVolume)
            throws SanModelException {
        // Searches every device the device manager knows, including this one, which the discovery
        // step leaves out.
        return fetchRemoteMirrorArrayCandidates(getDeviceManager().getDevices(), sourceVolume);
    }

    public List<RemoteMirrorCandidate> fetchRemoteMirrorArrayCandidates(Collection<StorageDevice> devices,
            VolumeEx sourceVolume) throws SanModelException {
        // Candidates are added in the order of the given collection; devices that are skipped add
        // nothing.
        List<RemoteMirrorCandidate> ret = new ArrayList<>();

        for (StorageDevice dev : devices) {
            // This device's copy service is passed along so the discovery step can recognise and
            // skip this device.
            queueRemoteMirrorTargetArrayDiscovery(dev, device.getCopyService(), sourceVolume, ret);
        }

        return ret;
    }

    private void queueRemoteMirrorTargetArrayDiscovery(StorageDevice remoteDevice,
            CopyManagementService thisCopyService, VolumeEx sourceVolume, List<RemoteMirrorCandidate> result)
            throws SanModelException {

        // A device with no copy service, or one sharing this device's copy service instance, which
        // is this device itself, is skipped.
        CopyManagementService otherCopyService = remoteDevice.getCopyService();

        if (otherCopyService != null && thisCopyService != otherCopyService) {
            // Only arrays with remote mirroring active can be targets; an array without a graph
            // counts as inactive.
            boolean rvmActive = isRemoteVolumeMirrorActive(remoteDevice);

            if (rvmActive) {

                MirrorVolumeCandidateList candList = null;

                try {

                    // The candidate query runs on this device's connection pool but names the
                    // remote array's node WWN, so the local array lists volumes it can mirror to
                    // that array.
                    RemoteArrayData remoteArrayData = otherCopyService.getRemoteArrayData();
                    // Any failure here drops the device without adding a candidate, so one
                    // unreachable array does not stop discovery across the others.
                    candList = getMirrorCandidates(sourceVolume.getId(), remoteArrayData);

                } catch (SanModelException sme) {
                    // this can occur when trying to get remote data if the
                    // other device is currently in failed state
                    return;
                } catch (Exception ex) {
                    // this can occur when trying to get remote data if the
                    // other device is currently in failed state
                    return;
                }

                // A candidate is added for every active reachable array, even one that yields no
                // target volumes.
                RemoteMirrorCandidate cand = new RemoteMirrorCandidate();
                cand.setSourceVolume(sourceVolume);
                cand.setTargetArrayId(remoteDevice.getId());
                cand.setTargetArrayName(remoteDevice.getMetaData().getArrayName());

                // Target volumes are attached only when the query returned ok.
                if (candList != null && candList.getReturnCode() == ReturnCode.ok) {
                    cand.setTargetVolumes(getTargetVolumes(remoteDevice, candList));
                }

                result.add(cand);
            }
        }

    }

    /**
     * Fetch remote volume mirror candidates for a single volume.
     *
     * @return
     * @throws Exception
     */
    public RemoteMirrorCandidate fetchRemoteMirrorTargetCandidates(String volId) throws Exception {
        // Uses this device's own remote array data and matches candidate WWNs against this
        // device's own volumes.
        RemoteArrayData remoteArrayData = device.getCopyService().getRemoteArrayData();
        MirrorVolumeCandidateList candList = getMirrorCandidates(volId, remoteArrayData);

        RemoteMirrorCandidate cand = new RemoteMirrorCandidate();
        cand.setTargetVolumes(getTargetVolumes(device, candList));

        return cand;
    }

    /**
     * Query the list of volumes that can be mirrored with the given base volume.
     *
     * @param baseVolumeRefStr reference of the base volume
     * @param remoteArrayData  data of the remote array
     * @throws Exception
     */
    private MirrorVolumeCandidateList getMirrorCandidates(String baseVolumeRefStr, RemoteArrayData remoteArrayData)
            throws Exception {
        // The same node WWN is given both directly and as a Fibre Channel ScsiNodeName, as in
        // createMirror.
        final MirrorCandidateDescriptor candDesc = new MirrorCandidateDescriptor();
        candDesc.setBaseVolume(baseVolumeRefStr);
        ScsiNodeName s = new ScsiNodeName();
        s.setIoInterfaceType(IOInterfaceType.fc);
        s.setRemoteNodeWWN(remoteArrayData.getRemoteNodeWwn());
        candDesc.setRemoteNodeName(s);
        candDesc.setRemoteNodeWWN(remoteArrayData.getRemoteNodeWwn());
        MirrorVolumeCandidateList ret = null;

        try (FTClient client = device.getConPool().getFTClient()) {
            // The client is set to retry 5 times before the named call is made.
            client.setRetryCount(5);

            ret = (MirrorVolumeCandidateList) client.call("getVolumeListForMirroring", candDesc);
            // The return code is checked before the list is returned.
            checkResult(ret.getReturnCode());
        }
        return ret;
    }

    /**
     * Turns the WWNs in a candidate list into VolumeEx objects of the given device. A null device,
     * null list or null candidate array gives an empty list.
     */
    private List<VolumeEx> getTargetVolumes(StorageDevice remoteDevice, MirrorVolumeCandidateList candList) {
        List<VolumeEx> targetVolumes = new ArrayList<>();
        if (remoteDevice != null && candList != null) {
            VolumeManagementService otherVolService = remoteDevice.getVolumeService();
            List<VolumeEx> otherDeviceVolumes = otherVolService.getVolumes();
            MirrorVolumeCandidate[] volumeCandidates = candList.getMirrorVolumeCandidate();
            if (volumeCandidates == null) {
                return targetVolumes;
            }

            for (MirrorVolumeCandidate volCand : volumeCandidates) {
                String remoteVolWwn = volCand.getRemoteVolWWN();

                VolumeEx remoteVolume = null;

                // Linear search per candidate, so the cost grows with candidates times volumes; a
                // candidate whose WWN matches no volume is dropped.
                for (VolumeEx v : otherDeviceVolumes) {
                    if (v.getWorldWideName().equals(remoteVolWwn)) {
                        remoteVolume = v;
                        break;
                    }
                }

                if (remoteVolume != null) {
                    targetVolumes.add(remoteVolume);
                }
            }
        }
        return targetVolumes;
    }

    /**
     * Attempt to set mirroring parameters for an existing mirror.
     *
     * @param req bean containing params to change.
     * @throws Exception
     */
    public void setMirrorParams(RemoteVolumeMirrorUpdateRequest req) throws Exception {

        // Fails with objectNotFound before any change if neither id is the base volume of a mirror
        // proxy.
        MirrorProxyVolume arrayMirrorVolume = getMirrorProxyVolume(req.baseVolumeId, req.remoteVolumeId);

        // Group selection matches createRemoteVolumeMirror: the first consistency group only for
        // consistent-async mode.
        String groupRef = defaultGroupId;

        if (req.writeMode == MirrorProxyWriteMode.consistentAsyncMode.value) {
            for (ConsistencyGroup g : device.getGraph().getConsistencyGroupBundle().getConsistencyGroup()) {
                // use first consistency group id
                groupRef = g.getGroupRef();
                break;
            }
        }

        setVolumeMirrorParams(arrayMirrorVolume, req.writeMode, req.autoResync, req.priority, groupRef);
    }

    /**
     * Attempt to set mirroring parameters for a mirror with primary on current device.
     *
     * @param arrayMirrorVolume mirror in question
     * @param writeMode         0 synchronous, 1 asynchronous, 2 consistent asynchronous
     * @param autoResync
     * @param priority          0 through 4, or 5 for unknown
     * @param groupRef          consistency group reference
     * @throws Exception
     */
    private void setVolumeMirrorParams(MirrorProxyVolume arrayMirrorVolume, int writeMode, boolean autoResync,
            int priority, String groupRef) throws Exception {
        // Each setting below is sent as its own request and only when it differs from the proxy
        // passed in, so an update that changes nothing makes no array calls.
        VolumeEx volume = device.getVolumeService().getVolume(arrayMirrorVolume.getBaseVolume());
        // each parameter is changed with a separate request
        // 1. Set write mode
        MirrorWriteModeDescriptor desc = new MirrorWriteModeDescriptor();
        desc.setMirrorProxy(arrayMirrorVolume.getMirrorProxyRef());

        // Maps 0 synchronous, 1 asynchronous, 2 consistent async and anything else __UNDEFINED; an
        // __UNDEFINED mode is still sent if it differs from the current mode.
        switch (writeMode) {
            case 1:
                desc.setWriteMode(MirrorProxyWriteMode.asynchronousMode);
                break;

            case 2:
                desc.setWriteMode(MirrorProxyWriteMode.consistentAsyncMode);
                break;

            case 0:
                desc.setWriteMode(MirrorProxyWriteMode.synchronousMode);
                break;

            default:
                desc.setWriteMode(MirrorProxyWriteMode.__UNDEFINED);
                break;
        }

        desc.setConsistencyGroupRef(groupRef);

        // Compared against the proxy's local write mode from before this call; the group reference
        // goes only with this request.
        if (desc.getWriteMode() != arrayMirrorVolume.getLocalWriteMode()) {
            try (FTClient client = getClient(volume)) {
                ReturnCode ret = (ReturnCode) client.call("changeMirrorWriteMode", desc);

                if (ret != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(ret);
                }

                // Each successful step waits for a graph refresh before the next step is sent.
                device.requestAndWaitForUpdate();
            }
        }

        // 2. Set autoResync
        if (autoResync != arrayMirrorVolume.isAutoResync()) {
            // Auto resync goes through any pooled client, while write mode and priority go through
            // the client chosen for the base volume.
            try (FTClient client = device.getConPool().getFTClient()) {
                MirrorAutoResyncDescriptor resyncDesc = new MirrorAutoResyncDescriptor();
                resyncDesc.setMirrorProxy(arrayMirrorVolume.getMirrorProxyRef());
                resyncDesc.setAllowFlag(autoResync);

                ReturnCode ret = (ReturnCode) client.call("setAutoResync", resyncDesc);

                if (ret != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(ret);
                }

                device.requestAndWaitForUpdate();
            }
        }

        // 3. Set sync priority
        MirrorSyncPriorityDescriptor syncDesc = new MirrorSyncPriorityDescriptor();
        syncDesc.setMirrorProxy(arrayMirrorVolume.getMirrorProxyRef());

        // 0 to 4 map to priority0 to priority4, 5 to unknown and anything else to __UNDEFINED; for
        // example priority 3 is sent only if the local priority is not priority3.
        switch (priority) {
            case 0:
                syncDesc.setSyncPriority(MirrorSyncPriority.priority0);
                break;

            case 1:
                syncDesc.setSyncPriority(MirrorSyncPriority.priority1);
                break;

            case 2:
                syncDesc.setSyncPriority(MirrorSyncPriority.priority2);
                break;

            case 3:
                syncDesc.setSyncPriority(MirrorSyncPriority.priority3);
                break;

            case 4:
                syncDesc.setSyncPriority(MirrorSyncPriority.priority4);
                break;

            case 5:
                syncDesc.setSyncPriority(MirrorSyncPriority.unknown);
                break;

            default:
                syncDesc.setSyncPriority(MirrorSyncPriority.__UNDEFINED);
        }

        // If an earlier step threw, this step is never reached, so settings already changed stay
        // changed.
        if (syncDesc.getSyncPriority() != arrayMirrorVolume.getLocalPriority()) {
            try (FTClient client = getClient(volume)) {
                ReturnCode ret = (ReturnCode) client.call("changeSynchronizationPriority", syncDesc);

                if (ret != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(ret);
                }

                device.requestAndWaitForUpdate();
            }
        }
    }
}
