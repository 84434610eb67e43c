// Stand-in for the storage arrays this web service manages: asynchronous mirror groups and synchronous remote mirrors
// between two arrays of this program.
package standin.array;

import devmgr.api.model.Amg;
import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;
import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.rpc.RPCError;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.AsyncMirrorGroupActionResult;
import devmgr.api.symbol.AsyncMirrorGroupAddPrimaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupAddSecondaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestResults;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestResultsReturned;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestType;
import devmgr.api.symbol.AsyncMirrorGroupCreationDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupDeletionDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupLinkBandwidthTestResults;
import devmgr.api.symbol.AsyncMirrorGroupLinkLatencyTestResults;
import devmgr.api.symbol.AsyncMirrorGroupMemberRefList;
import devmgr.api.symbol.AsyncMirrorGroupMemberState;
import devmgr.api.symbol.AsyncMirrorGroupParamsUpdateDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRefList;
import devmgr.api.symbol.AsyncMirrorGroupRemoveMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupResumeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRole;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupState;
import devmgr.api.symbol.AsyncMirrorGroupSuspendDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgress;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgressList;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgressListReturned;
import devmgr.api.symbol.AsyncMirrorGroupSynchronizeDescriptor;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilization;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationList;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationListReturned;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.InitiatorTargetInitialProperties;
import devmgr.api.symbol.MirrorAutoResyncDescriptor;
import devmgr.api.symbol.MirrorCandidateDescriptor;
import devmgr.api.symbol.MirrorCreationDescriptor;
import devmgr.api.symbol.MirrorProxyRole;
import devmgr.api.symbol.MirrorProxyStatus;
import devmgr.api.symbol.MirrorProxyVolume;
import devmgr.api.symbol.MirrorProxyWriteMode;
import devmgr.api.symbol.MirrorRoleChangeDescriptor;
import devmgr.api.symbol.MirrorSyncPriority;
import devmgr.api.symbol.MirrorSyncPriorityDescriptor;
import devmgr.api.symbol.MirrorVolumeCandidate;
import devmgr.api.symbol.MirrorVolumeCandidateList;
import devmgr.api.symbol.MirrorWriteModeDescriptor;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ObjectReferenceType;
import devmgr.api.symbol.RemoteArray;
import devmgr.api.symbol.RemoteCommunicationCheckDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckSample;
import devmgr.api.symbol.RemoteCommunicationCheckSampleList;
import devmgr.api.symbol.RemoteCommunicationCheckStatus;
import devmgr.api.symbol.RemoteTarget;
import devmgr.api.symbol.RemoteVolume;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.ScsiRemoteConnection;
import devmgr.api.symbol.ScsiRemoteConnectionsReturned;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbolutils.ByteUtils;
import devmgr.api.symbolutils.SYMbolRVMAuthGen;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Mirroring between two arrays of this program: asynchronous mirror groups (a group on the primary array and its
 * twin with the same ref on the secondary, their member pairs, the incomplete members a secondary array waits to
 * complete, the remote targets and arrays they reach each other through) and synchronous remote mirrors (a mirror
 * proxy on each array, primary and secondary, and the remote volume each one names). Every change shows on both
 * arrays. A call that works on both arrays runs under the program's lock, then its array's (ControllerServer), then
 * the other array's; so does the timer that ends a synchronization.
 * <p>
 * A synchronization copies at 64 GiB a second (at priority 2 for a mirror) and takes at least two seconds: a new
 * pair copies its whole primary volume, a group synchronization the bytes written to its primary volumes since the
 * last recovery point, as the volumes' statistics counters tell them. The communication tests time TCP connections
 * to the other array's controller; the bandwidth test times copies of a megabyte in memory, the link between two
 * arrays of one program. The remote password of a request is checked against the other array's password and config
 * generation (remoteInvalidCfgGen for an old one).
 */
final class Mirrors implements Procedures.Domain {

    static final long BYTES_PER_SECOND = 64L << 30;
    static final int CONNECT_TIMEOUT_MILLIS = 2000;
    static final int MAX_TEST_ITERATIONS = 100;

    static final int EV_MIRRORING_ACTIVATED = 0x4050;
    static final int EV_MIRRORING_DEACTIVATED = 0x4051;
    static final int EV_GROUP_CREATED = 0x4052;
    static final int EV_GROUP_CHANGED = 0x4053;
    static final int EV_GROUP_DELETED = 0x4054;
    static final int EV_MEMBER_ADDED = 0x4055;
    static final int EV_MEMBER_REMOVED = 0x4056;
    static final int EV_SYNC_STARTED = 0x4057;
    static final int EV_SYNC_COMPLETED = 0x4058;
    static final int EV_MIRROR_CREATED = 0x4059;
    static final int EV_MIRROR_CHANGED = 0x405A;
    static final int EV_MIRROR_REMOVED = 0x405B;

    /** The procedures that work on two arrays: they take the program's lock first (see ControllerServer). */
    private static final Set<String> TWO_ARRAYS = Set.of("createAsyncMirrorGroup", "deleteAsyncMirrorGroup",
            "setAsyncMirrorGroupParams", "suspendAsyncMirrorGroup", "resumeAsyncMirrorGroup",
            "synchronizeAsyncMirrorGroup", "changeAsyncMirrorGroupRole", "testAsyncMirrorGroupConnectivity",
            "getAsyncMirrorGroupRemoteConnections", "getAsyncMirrorGroupSyncProgress",
            "addAsyncMirrorGroupPrimaryMember", "addAsyncMirrorGroupSecondaryMember", "removeAsyncMirrorGroupMember",
            "deleteAsyncMirrorGroupIncompleteMember", "getAsyncMirrorRepositoryUtilization",
            "getVolumeListForMirroring", "createMirror", "removeMirror", "suspendMirror", "resumeMirror", "roleChange",
            "changeMirrorWriteMode", "setAutoResync", "changeSynchronizationPriority", "communicationCheck");

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in array mirror synchronization");
        t.setDaemon(true);
        return t;
    });

    /** A synchronization that runs, the same object on both arrays: the bytes copied when its rate last changed. */
    static final class Sync {
        long bytes;
        long copied;
        long since = System.currentTimeMillis();
        double bytesPerMilli;
        ScheduledFuture<?> end;

        long copiedNow() {
            return Math.min(bytes, copied + (long) (bytesPerMilli * (System.currentTimeMillis() - since)));
        }

        int percent() {
            return (int) Math.min(99, copiedNow() * 100 / Math.max(1, bytes));
        }

        int secondsLeft() {
            return (int) Math.ceil((bytes - copiedNow()) / bytesPerMilli / 1000);
        }
    }

    static boolean twoArrays(String procName) {
        return TWO_ARRAYS.contains(procName);
    }

    /** The node WWN the array's remote mirroring is reached by. */
    static String nodeWwn(ArrayState a) {
        return a.ids.wwn("mirrorNode", 1);
    }

    private static Storage.Refusal refuse(ReturnCode code) {
        return new Storage.Refusal(code);
    }

    @Override
    public Object call(ArrayState a, int controller, ProcTableEntry entry, Object args) {
        try {
            switch (entry.procName) {
                case "activateMirroring":
                    return activate(a, true);
                case "deactivateMirroring":
                    return activate(a, false);
                case "getVolumeActionProgress":
                    return progress(a, (String) args);

                // --- asynchronous mirror groups ---
                case "createAsyncMirrorGroup":
                    return createGroup(a, (AsyncMirrorGroupCreationDescriptor) args);
                case "deleteAsyncMirrorGroup":
                    return deleteGroup(a, (AsyncMirrorGroupDeletionDescriptor) args);
                case "setAsyncMirrorGroupParams":
                    return setGroupParams(a, (AsyncMirrorGroupParamsUpdateDescriptor) args);
                case "suspendAsyncMirrorGroup":
                    return actionResult(suspendGroup(a, ((AsyncMirrorGroupSuspendDescriptor) args).getGroupRef()));
                case "resumeAsyncMirrorGroup":
                    return actionResult(resumeGroup(a, ((AsyncMirrorGroupResumeDescriptor) args).getGroupRef()));
                case "synchronizeAsyncMirrorGroup":
                    return actionResult(syncGroup(a, ((AsyncMirrorGroupSynchronizeDescriptor) args).getGroupRef()));
                case "changeAsyncMirrorGroupRole":
                    return changeGroupRole(a, (AsyncMirrorGroupRoleChangeDescriptor) args);
                case "testAsyncMirrorGroupConnectivity":
                    return testGroup(a, controller, (AsyncMirrorGroupConnectivityTestDescriptor) args);
                case "getAsyncMirrorGroupRemoteConnections":
                    return connections(a, (String) args);
                case "getAsyncMirrorGroupSyncProgress":
                    return groupProgress(a, (AsyncMirrorGroupRefList) args);
                case "addAsyncMirrorGroupPrimaryMember":
                    return addPrimaryMember(a, (AsyncMirrorGroupAddPrimaryMemberDescriptor) args);
                case "addAsyncMirrorGroupSecondaryMember":
                    return addSecondaryMember(a, (AsyncMirrorGroupAddSecondaryMemberDescriptor) args);
                case "removeAsyncMirrorGroupMember":
                    return removeMember(a, (AsyncMirrorGroupRemoveMemberDescriptor) args);
                case "deleteAsyncMirrorGroupIncompleteMember":
                    return deleteIncompleteMember(a, (String) args);
                case "getAsyncMirrorRepositoryUtilization":
                    return utilization(a, (AsyncMirrorGroupMemberRefList) args);

                // --- synchronous remote mirrors ---
                case "getVolumeListForMirroring":
                    return candidates(a, (MirrorCandidateDescriptor) args);
                case "createMirror":
                    return createMirror(a, (MirrorCreationDescriptor) args);
                case "removeMirror":
                    return removeMirror(a, (String) args);
                case "suspendMirror":
                    return suspendMirror(a, (String) args, true);
                case "resumeMirror":
                    return suspendMirror(a, (String) args, false);
                case "roleChange":
                    return changeMirrorRole(a, (MirrorRoleChangeDescriptor) args);
                case "changeMirrorWriteMode": {
                    MirrorWriteModeDescriptor d = (MirrorWriteModeDescriptor) args;
                    return setMirrorParams(a, d.getMirrorProxy(), d.getWriteMode(), null, null);
                }
                case "setAutoResync": {
                    MirrorAutoResyncDescriptor d = (MirrorAutoResyncDescriptor) args;
                    return setMirrorParams(a, d.getMirrorProxy(), null, d.isAllowFlag(), null);
                }
                case "changeSynchronizationPriority": {
                    MirrorSyncPriorityDescriptor d = (MirrorSyncPriorityDescriptor) args;
                    return setMirrorParams(a, d.getMirrorProxy(), null, null, d.getSyncPriority());
                }
                case "communicationCheck":
                    return communicationCheck(a, controller, (RemoteCommunicationCheckDescriptor) args);
                default:
                    return Procedures.NOT_MINE;
            }
        } catch (Storage.Refusal r) {
            return Procedures.withReturnCode(entry, r.code);
        }
    }

    // --- lookups ---

    static Amg group(ArrayState a, String ref) {
        for (Amg g : a.mirrorGroups) {
            if (g.getGroupRef().equalsIgnoreCase(ref)) {
                return g;
            }
        }
        return null;
    }

    static AmgMember member(ArrayState a, String ref) {
        for (AmgMember m : a.mirrorMembers) {
            if (m.getMemberRef().equalsIgnoreCase(ref)) {
                return m;
            }
        }
        return null;
    }

    static AmgIncompleteMember incompleteMember(ArrayState a, String ref) {
        for (AmgIncompleteMember m : a.incompleteMembers) {
            if (m.getMemberRef().equalsIgnoreCase(ref)) {
                return m;
            }
        }
        return null;
    }

    static MirrorProxyVolume mirror(ArrayState a, String ref) {
        for (MirrorProxyVolume m : a.mirrors) {
            if (m.getMirrorProxyRef().equalsIgnoreCase(ref)) {
                return m;
            }
        }
        return null;
    }

    static RemoteVolume remoteVolume(ArrayState a, String ref) {
        for (RemoteVolume v : a.remoteVolumes) {
            if (v.getRemoteVolRef().equalsIgnoreCase(ref)) {
                return v;
            }
        }
        return null;
    }

    /** Whether a volume is a member of a mirror group or the volume of a remote mirror. */
    static boolean inMirror(ArrayState a, String volumeRef) {
        for (AmgMember m : a.mirrorMembers) {
            if (m.getLocalVolume().equalsIgnoreCase(volumeRef)) {
                return true;
            }
        }
        for (MirrorProxyVolume m : a.mirrors) {
            if (m.getBaseVolume().equalsIgnoreCase(volumeRef)) {
                return true;
            }
        }
        return false;
    }

    /** A standard volume in no repository, copy or mirror: it may be mirrored. */
    private static boolean free(ArrayState a, VolumeEx v) {
        return v != null && v.getVolumeUse() == VolumeUse.standardVolume && Storage.concatOf(a, v.getVolumeRef()) == null
                && !Copies.inCopy(a, v.getVolumeRef()) && !inMirror(a, v.getVolumeRef());
    }

    /** The array a group, member or mirror of this array mirrors with; rvmCommunicationError when it's gone. */
    private static ArrayState remote(ArrayState a, String wwn) throws Storage.Refusal {
        ArrayState r = a.peer(wwn);
        if (r == null) {
            throw refuse(ReturnCode.rvmCommunicationError);
        }
        return r;
    }

    /** remoteInvalidCfgGen for a config generation the remote array has left, authFailPassword for a wrong digest. */
    private static void checkRemotePassword(ArrayState r, long cfgGen, String digest, byte[] expected)
            throws Storage.Refusal {
        if (cfgGen != r.getConfigGeneration()) {
            throw refuse(ReturnCode.remoteInvalidCfgGen);
        }
        if (digest == null || !ByteUtils.getHexString(expected).equalsIgnoreCase(digest)) {
            throw refuse(ReturnCode.authFailPassword);
        }
    }

    private static void event(ArrayState a, ArrayState r, int type) {
        a.logEvent(type, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        if (r != null) {
            r.logEvent(type, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
            r.changed();
        }
    }

    private static AsyncMirrorGroupActionResult actionResult(ReturnCode code) {
        AsyncMirrorGroupActionResult r = new AsyncMirrorGroupActionResult();
        r.setReturnCode(code);
        return r;
    }

    // --- synchronizations ---

    /**
     * Starts a synchronization of that many bytes at that priority (0 to 4) for the group or mirror with that key on
     * both arrays, or adds the bytes to the one that runs; at its end, the end step runs under both arrays' locks.
     */
    private static void sync(ArrayState a, ArrayState r, String key, long bytes, int level, Runnable end) {
        Sync s = a.syncs.get(key);
        if (s == null) {
            s = new Sync();
            a.syncs.put(key, s);
            r.syncs.put(key, s);
        }
        s.copied = s.copiedNow();
        s.since = System.currentTimeMillis();
        s.bytes += Math.max(1, bytes); // so that it takes its shortest time when there is nothing to copy
        // The copy speed is a fixed figure here rather than one set by a link between arrays.
        // BYTES_PER_SECOND (64 GiB/s) is scaled by (level + 1) / 3: level 0 gives about 21.3
        // GiB/s, level 2 gives 64 GiB/s and level 4 about 106.7 GiB/s. The next line lowers the
        // rate to bytes / MIN_ACTION_MILLIS when that is smaller, so a small copy is stretched to
        // the shortest action time.
        double perMilli = BYTES_PER_SECOND / 1000.0 * (level + 1) / 3;
        s.bytesPerMilli = Math.min(perMilli, (double) s.bytes / Storage.MIN_ACTION_MILLIS);
        if (s.end != null) {
            s.end.cancel(false);
        }
        Sync started = s;
        long left = (long) Math.ceil((s.bytes - s.copied) / s.bytesPerMilli);
        s.end = TIMER.schedule(() -> {
            synchronized (a.program) {
                synchronized (a) {
                    synchronized (r) {
                        if (a.syncs.get(key) == started) {
                            stopSync(a, r, key);
                            end.run();
                            event(a, r, EV_SYNC_COMPLETED);
                        }
                    }
                }
            }
        }, left, TimeUnit.MILLISECONDS);
    }

    private static void stopSync(ArrayState a, ArrayState r, String key) {
        Sync s = a.syncs.remove(key);
        r.syncs.remove(key);
        if (s != null) {
            s.end.cancel(false);
        }
    }

    /** The bytes written to a volume since that time (seconds), at the rate its statistics counters show. */
    private static long written(ArrayState a, VolumeEx v, long sinceSeconds) {
        ObjectReference ref = new ObjectReference();
        ref.setRefType(ObjectReferenceType.generic);
        ref.setSymbolRef(v.getVolumeRef());
        CumulativeStatisticsBundle b = a.statistics(CounterGroupType.volume, ref);
        if (b == null || sinceSeconds <= 0) {
            return 0;
        }
        long now = System.currentTimeMillis() / 1000;
        long up = Math.max(1, now - a.getSAData().getBootTime());
        // The bytes to copy are an estimate, not the data actually changed: the volume's write
        // bytes since boot are divided by the seconds since boot, then multiplied by the seconds
        // since the given time. For example, 3,600 GiB written over 3,600 s of uptime gives 1
        // GiB/s, and 60 s since the last recovery point gives 60 GiB, capped at the volume's
        // capacity on the next line.
        long bytes = b.getCounterGroup()[0].getVolCounterGroup().getWriteBytes() / up * Math.max(0, now - sinceSeconds);
        return Math.min(v.getCapacity(), bytes);
    }

    /** The progress of a volume's remote mirror synchronization; not this part's for other volumes. */
    private static Object progress(ArrayState a, String ref) {
        for (MirrorProxyVolume m : a.mirrors) {
            Sync s = a.syncs.get(m.getMirrorProxyRef());
            if (s != null && m.getBaseVolume().equalsIgnoreCase(ref)) {
                VolumeActionProgress p = new VolumeActionProgress();
                p.setPercentComplete(s.percent());
                p.setTimeToCompletion(s.secondsLeft());
                return p;
            }
        }
        return Procedures.NOT_MINE;
    }

    // --- asynchronous mirror groups ---

    private static boolean groupLabelTaken(ArrayState a, String label) {
        for (Amg g : a.mirrorGroups) {
            if (g.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /** The remote target of array a that reaches array r (made now with its remote array if there is none). */
    private static RemoteTarget remoteTarget(ArrayState a, ArrayState r) {
        for (RemoteTarget t : a.remoteTargets) {
            if (r.targetIqn().equalsIgnoreCase(t.getNodeName().getIscsiNodeName())) {
                return t;
            }
        }
        RemoteTarget t = new RemoteTarget();
        t.setRemoteRef(a.newRef("remoteTarget"));
        ScsiNodeName name = new ScsiNodeName();
        name.setIoInterfaceType(IOInterfaceType.iscsi);
        name.setIscsiNodeName(r.targetIqn());
        name.setRemoteNodeWWN("");
        t.setNodeName(name);
        a.remoteTargets.add(t);
        RemoteArray ra = null;
        for (RemoteArray x : a.remoteArrays) {
            if (x.getSaId().getWorldWideName().equalsIgnoreCase(r.getWwn())) {
                ra = x;
            }
        }
        if (ra == null) {
            ra = new RemoteArray();
            ra.setSaId(r.saId());
            ra.setRemoteTargets(new String[0]);
            a.remoteArrays.add(ra);
        }
        List<String> targets = new ArrayList<>(Arrays.asList(ra.getRemoteTargets()));
        targets.add(t.getRemoteRef());
        ra.setRemoteTargets(targets.toArray(new String[0]));
        return t;
    }

    /** Drops the remote targets no mirror group of the array uses, and the remote arrays left without one. */
    private static void dropUnusedTargets(ArrayState a) {
        a.remoteTargets.removeIf(t -> a.mirrorGroups.stream()
                .noneMatch(g -> g.getMirrorChannelRemoteTarget().equals(t.getRemoteRef())));
        for (RemoteArray ra : a.remoteArrays) {
            ra.setRemoteTargets(Arrays.stream(ra.getRemoteTargets())
                    .filter(ref -> a.remoteTargets.stream().anyMatch(t -> t.getRemoteRef().equals(ref)))
                    .toArray(String[]::new));
        }
        a.remoteArrays.removeIf(ra -> ra.getRemoteTargets().length == 0);
    }

    private static Amg newGroup(String ref, String label, ArrayState remote, String channel, AsyncMirrorGroupRole role) {
        Amg g = new Amg();
        g.setGroupRef(ref);
        g.setLabel(label);
        g.setRemoteTargetWwn(remote.getWwn());
        g.setMirrorChannelRemoteTarget(channel);
        g.setLocalRole(role);
        g.setRemoteRole(other(role));
        g.setGroupState(AsyncMirrorGroupState.optimal);
        return g;
    }

    private static AsyncMirrorGroupRole other(AsyncMirrorGroupRole role) {
        return role == AsyncMirrorGroupRole.primary ? AsyncMirrorGroupRole.secondary : AsyncMirrorGroupRole.primary;
    }

    private static void setParams(Amg g, int interval, int syncAlert, int recoveryAlert, int utilizationWarning) {
        g.setSyncIntervalMinutes(interval);
        g.setSyncCompletionTimeAlertThresholdMinutes(syncAlert);
        g.setRecoveryPointAgeAlertThresholdMinutes(recoveryAlert);
        g.setRepositoryUtilizationWarnThreshold(utilizationWarning);
    }

    private static void checkParams(String label, int interval, int syncAlert, int recoveryAlert, int warning)
            throws Storage.Refusal {
        if (!ArrayState.validLabel(label) || interval < 0 || syncAlert < 0 || recoveryAlert < 0 || warning < 0
                || warning > 100) {
            throw refuse(ReturnCode.illegalParam);
        }
    }

    /**
     * Makes a mirror group on this array (primary) and its twin on the array that the new remote target names
     * (secondary), each with a remote target (and remote array) that reaches the other.
     */
    private static ReturnCode createGroup(ArrayState a, AsyncMirrorGroupCreationDescriptor d) throws Storage.Refusal {
        checkParams(d.getGroupLabel(), d.getSyncIntervalMinutes(), d.getSyncCompletionTimeAlertThresholdMinutes(),
                d.getRecoveryPointAgeAlertThresholdMinutes(), d.getRepositoryUtilizationWarnThreshold());
        InitiatorTargetInitialProperties settings = d.getConnectionDescriptor() == null
                || d.getConnectionDescriptor().getNewRemoteTarget() == null ? null
                        : d.getConnectionDescriptor().getNewRemoteTarget().getRemoteTargetSettings();
        ScsiNodeName[] names = settings == null ? null : settings.getNodeName();
        if (names == null || names.length == 0 || names[0].getIoInterfaceType() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        // the remote array's iSCSI target; this kind of array has no fibre channel host ports
        if (names[0].getIoInterfaceType() != IOInterfaceType.iscsi) {
            throw refuse(ReturnCode.invalidRequest);
        }
        ArrayState r = remote(a, names[0].getIscsiNodeName());
        synchronized (r) {
            if (d.getRemotePassword() == null) {
                throw refuse(ReturnCode.authFailParam);
            }
            checkRemotePassword(r, d.getRemotePassword().getCfgGen(), d.getRemotePassword().getDigest(),
                    authenticator(r, d.getRemotePassword().getCfgGen(), d.getGroupLabel()));
            if (groupLabelTaken(a, d.getGroupLabel()) || groupLabelTaken(r, d.getGroupLabel())) {
                throw refuse(ReturnCode.illegalParam);
            }
            String ref = a.newRef("asyncMirrorGroup");
            Amg primary = newGroup(ref, d.getGroupLabel(), r, remoteTarget(a, r).getRemoteRef(), AsyncMirrorGroupRole.primary);
            Amg secondary = newGroup(ref, d.getGroupLabel(), a, remoteTarget(r, a).getRemoteRef(),
                    AsyncMirrorGroupRole.secondary);
            for (Amg g : new Amg[] {primary, secondary}) {
                setParams(g, d.getSyncIntervalMinutes(), d.getSyncCompletionTimeAlertThresholdMinutes(),
                        d.getRecoveryPointAgeAlertThresholdMinutes(), d.getRepositoryUtilizationWarnThreshold());
            }
            a.mirrorGroups.add(primary);
            r.mirrorGroups.add(secondary);
            event(a, r, EV_GROUP_CREATED);
            return ReturnCode.ok;
        }
    }

    private static byte[] authenticator(ArrayState r, long cfgGen, String label) throws Storage.Refusal {
        try {
            return SYMbolRVMAuthGen.encodeRemoteAuthenticator(ControllerServer.api, r.saId(), cfgGen, label,
                    r.getAdminPassword());
        } catch (RPCError e) {
            throw refuse(ReturnCode.internalError);
        }
    }

    /** The group of this array with that ref; illegalParam for none, invalidRequest unless this array is primary. */
    private static Amg group(ArrayState a, String ref, boolean primaryOnly) throws Storage.Refusal {
        Amg g = ref == null ? null : group(a, ref);
        if (g == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (primaryOnly && g.getLocalRole() != AsyncMirrorGroupRole.primary) {
            throw refuse(ReturnCode.invalidRequest);
        }
        return g;
    }

    /** Removes a member pair's member on one array with its repository (whose volumes are deleted unless kept). */
    private static void dropMember(ArrayState a, AmgMember m, boolean retainRepository) {
        a.mirrorMembers.remove(m);
        ConcatRepositoryVolume cv = Storage.concatVolume(a, m.getRepositoryVolume());
        if (cv != null) {
            Storage.releaseConcatVolume(a, cv);
            if (!retainRepository) {
                for (String ref : cv.getMemberRef()) {
                    a.deleteVolume(ref);
                }
            }
        }
    }

    /** Removes both members of a pair (or the incomplete member on the secondary array). */
    private static void dropPair(ArrayState a, ArrayState r, String memberRef, boolean retainRepositories) {
        for (ArrayState x : new ArrayState[] {a, r}) {
            AmgMember m = member(x, memberRef);
            if (m != null) {
                dropMember(x, m, retainRepositories);
            }
            x.incompleteMembers.removeIf(i -> i.getMemberRef().equalsIgnoreCase(memberRef));
        }
    }

    /** Deletes a group on both arrays; with members only when forced (they go too, with their repositories). */
    private static ReturnCode deleteGroup(ArrayState a, AsyncMirrorGroupDeletionDescriptor d) throws Storage.Refusal {
        Amg g = group(a, d.getGroupRef(), false);
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            List<String> pairs = new ArrayList<>();
            for (ArrayState x : new ArrayState[] {a, r}) {
                x.mirrorMembers.stream().filter(m -> m.getMirrorGroup().equals(g.getGroupRef()))
                        .forEach(m -> pairs.add(m.getMemberRef()));
                x.incompleteMembers.stream().filter(m -> m.getGroupRef().equals(g.getGroupRef()))
                        .forEach(m -> pairs.add(m.getMemberRef()));
            }
            if (!pairs.isEmpty() && !d.isForce()) {
                throw refuse(ReturnCode.invalidRequest);
            }
            for (String p : pairs) {
                dropPair(a, r, p, false);
            }
            stopSync(a, r, g.getGroupRef());
            for (ArrayState x : new ArrayState[] {a, r}) {
                x.mirrorGroups.removeIf(x2 -> x2.getGroupRef().equals(g.getGroupRef()));
                dropUnusedTargets(x);
            }
            event(a, r, EV_GROUP_DELETED);
            return ReturnCode.ok;
        }
    }

    private static ReturnCode setGroupParams(ArrayState a, AsyncMirrorGroupParamsUpdateDescriptor d)
            throws Storage.Refusal {
        Amg g = group(a, d.getGroupRef(), true);
        checkParams(d.getGroupLabel(), d.getSyncIntervalMinutes(), d.getSyncCompletionTimeAlertThresholdMinutes(),
                d.getRecoveryPointAgeAlertThresholdMinutes(), d.getRepositoryUtilizationWarnThreshold());
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            if (!g.getLabel().equals(d.getGroupLabel())
                    && (groupLabelTaken(a, d.getGroupLabel()) || groupLabelTaken(r, d.getGroupLabel()))) {
                throw refuse(ReturnCode.illegalParam);
            }
            for (Amg x : new Amg[] {g, group(r, g.getGroupRef())}) {
                if (x != null) {
                    x.setLabel(d.getGroupLabel());
                    setParams(x, d.getSyncIntervalMinutes(), d.getSyncCompletionTimeAlertThresholdMinutes(),
                            d.getRecoveryPointAgeAlertThresholdMinutes(), d.getRepositoryUtilizationWarnThreshold());
                }
            }
            event(a, r, EV_GROUP_CHANGED);
            return ReturnCode.ok;
        }
    }

    private static void setState(ArrayState a, ArrayState r, String ref, AsyncMirrorGroupState state) {
        for (ArrayState x : new ArrayState[] {a, r}) {
            Amg g = group(x, ref);
            if (g != null) {
                g.setGroupState(state);
            }
        }
    }

    /** Suspends a group's synchronization on both arrays; one that runs stops. */
    private static ReturnCode suspendGroup(ArrayState a, String ref) throws Storage.Refusal {
        Amg g = group(a, ref, true);
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            if (g.getGroupState() == AsyncMirrorGroupState.suspended) {
                return ReturnCode.invalidRequest;
            }
            stopSync(a, r, g.getGroupRef());
            setState(a, r, g.getGroupRef(), AsyncMirrorGroupState.suspended);
            event(a, r, EV_GROUP_CHANGED);
            return ReturnCode.ok;
        }
    }

    /** Resumes a suspended group; the pairs still in their initial synchronization start it again. */
    private static ReturnCode resumeGroup(ArrayState a, String ref) throws Storage.Refusal {
        Amg g = group(a, ref, true);
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            if (g.getGroupState() != AsyncMirrorGroupState.suspended) {
                return ReturnCode.invalidRequest;
            }
            setState(a, r, g.getGroupRef(), AsyncMirrorGroupState.optimal);
            for (AmgMember m : a.mirrorMembers) {
                if (m.getMirrorGroup().equals(g.getGroupRef()) && m.getMemberState() == AsyncMirrorGroupMemberState.initialSync) {
                    syncGroup(a, r, g, a.findVolume(m.getLocalVolume()).getCapacity());
                }
            }
            event(a, r, EV_GROUP_CHANGED);
            return ReturnCode.ok;
        }
    }

    /**
     * Synchronizes a group now: the bytes written to its pairs' primary volumes since the last recovery point go to
     * the secondary array. invalidRequest while it's suspended; a synchronization that runs goes on.
     */
    private static ReturnCode syncGroup(ArrayState a, String ref) throws Storage.Refusal {
        Amg g = group(a, ref, true);
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            if (g.getGroupState() == AsyncMirrorGroupState.suspended) {
                return ReturnCode.invalidRequest;
            }
            if (a.syncs.containsKey(g.getGroupRef())) {
                return ReturnCode.ok;
            }
            long bytes = 0;
            for (AmgMember m : a.mirrorMembers) {
                if (m.getMirrorGroup().equals(g.getGroupRef()) && m.getMemberState() == AsyncMirrorGroupMemberState.optimal) {
                    bytes += written(a, a.findVolume(m.getLocalVolume()), g.getLastRecoveryPointTime());
                }
            }
            syncGroup(a, r, g, bytes);
            event(a, r, EV_SYNC_STARTED);
            return ReturnCode.ok;
        }
    }

    /** Starts (or adds to) a group's synchronization; at its end the pairs are in sync and a recovery point taken. */
    private static void syncGroup(ArrayState a, ArrayState r, Amg g, long bytes) {
        String ref = g.getGroupRef();
        sync(a, r, ref, bytes, 2, () -> {
            long now = System.currentTimeMillis() / 1000;
            for (ArrayState x : new ArrayState[] {a, r}) {
                Amg xg = group(x, ref);
                if (xg != null) {
                    xg.setLastRecoveryPointTime(now);
                }
                for (AmgMember m : x.mirrorMembers) {
                    if (m.getMirrorGroup().equals(ref) && m.getMemberState() == AsyncMirrorGroupMemberState.initialSync) {
                        m.setMemberState(AsyncMirrorGroupMemberState.optimal);
                    }
                }
            }
        });
    }

    /** Makes this array's group the one of the role asked for and its twin on the other array the other. */
    private static ReturnCode changeGroupRole(ArrayState a, AsyncMirrorGroupRoleChangeDescriptor d)
            throws Storage.Refusal {
        Amg g = group(a, d.getGroupRef(), false);
        AsyncMirrorGroupRole to = d.getToRole();
        if (to != AsyncMirrorGroupRole.primary && to != AsyncMirrorGroupRole.secondary) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (to == g.getLocalRole()) {
            throw refuse(ReturnCode.invalidRequest);
        }
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            Amg twin = group(r, g.getGroupRef());
            if (twin == null) {
                throw refuse(ReturnCode.rvmCommunicationError);
            }
            stopSync(a, r, g.getGroupRef());
            g.setLocalRole(to);
            g.setRemoteRole(other(to));
            twin.setLocalRole(other(to));
            twin.setRemoteRole(to);
            event(a, r, EV_GROUP_CHANGED);
            return ReturnCode.ok;
        }
    }

    /**
     * Tests the link of a group to the other array through this controller: its twin must be there with the same
     * pairs; the latency test times TCP connections to the other array's controller in the same slot.
     */
    private static AsyncMirrorGroupConnectivityTestResultsReturned testGroup(ArrayState a, int controller,
            AsyncMirrorGroupConnectivityTestDescriptor d) throws Storage.Refusal {
        Amg g = group(a, d.getGroupRef(), false);
        AsyncMirrorGroupConnectivityTestType type = d.getRequestedTestType();
        if (type == null || type == AsyncMirrorGroupConnectivityTestType.__UNDEFINED || d.getTestIterations() < 1
                || d.getTestIterations() > MAX_TEST_ITERATIONS) {
            throw refuse(ReturnCode.illegalParam);
        }
        AsyncMirrorGroupConnectivityTestResultsReturned ret = new AsyncMirrorGroupConnectivityTestResultsReturned();
        AsyncMirrorGroupConnectivityTestResults results = new AsyncMirrorGroupConnectivityTestResults();
        results.setLinkTestResults(new AsyncMirrorGroupLinkLatencyTestResults());
        results.setBandwidthTestResults(new AsyncMirrorGroupLinkBandwidthTestResults());
        ret.setTestResults(results);
        ArrayState r = a.peer(g.getRemoteTargetWwn());
        if (r == null) {
            ret.setReturnCode(ReturnCode.arvmConnectivityTestNetworkError);
            return ret;
        }
        synchronized (r) {
            if (group(r, g.getGroupRef()) == null) {
                ret.setReturnCode(ReturnCode.arvmConnectivityTestMissingRemoteAmg);
                return ret;
            }
            if (!pairs(a, g.getGroupRef()).equals(pairs(r, g.getGroupRef()))) {
                ret.setReturnCode(ReturnCode.arvmConnectivityTestAmgMemberMismatch);
                return ret;
            }
        }
        int n = type == AsyncMirrorGroupConnectivityTestType.basicConnectivityTest ? 1 : d.getTestIterations();
        long total = 0;
        int max = 0;
        for (int i = 0; i < n; i++) {
            int us = roundTrip(r, controller);
            if (us < 0) {
                ret.setReturnCode(ReturnCode.arvmConnectivityTestNetworkError);
                return ret;
            }
            total += us;
            max = Math.max(max, us);
        }
        if (type == AsyncMirrorGroupConnectivityTestType.linkLatencyTest) {
            results.getLinkTestResults().setIterations(n);
            results.getLinkTestResults().setAverageMicroseconds((int) (total / n));
            results.getLinkTestResults().setMaximumMicroseconds(max);
        } else if (type == AsyncMirrorGroupConnectivityTestType.linkBandwidthTest) {
            bandwidth(results.getBandwidthTestResults(), n);
        }
        ret.setReturnCode(ReturnCode.ok);
        return ret;
    }

    /** The complete pairs of a group on one array, by ref. */
    private static List<String> pairs(ArrayState a, String groupRef) {
        List<String> ret = new ArrayList<>();
        for (AmgMember m : a.mirrorMembers) {
            if (m.getMirrorGroup().equals(groupRef) && m.getMemberState() != AsyncMirrorGroupMemberState.incomplete) {
                ret.add(m.getMemberRef());
            }
        }
        ret.sort(null);
        return ret;
    }

    /** The microseconds a TCP connection to the other array's controller in that slot takes; -1 when it fails. */
    private static int roundTrip(ArrayState r, int controller) {
        long start = System.nanoTime();
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(r.getAddress(controller), r.port), CONNECT_TIMEOUT_MILLIS);
        } catch (IOException e) {
            return -1;
        }
        return (int) Math.max(1, (System.nanoTime() - start) / 1000);
    }

    /** Times n copies of a megabyte from one buffer to another. */
    private static void bandwidth(AsyncMirrorGroupLinkBandwidthTestResults out, int n) {
        // The rates reported are memory-copy speeds inside this process, not measurements across a
        // network. They therefore say nothing about the connection between the two arrays. For
        // example, copying 1 MiB in 100 µs gives 1,048,576 × 1,000,000,000 / 100,000, about 10.5
        // GB a second.
        byte[] from = new byte[1 << 20];
        byte[] to = new byte[from.length];
        long total = 0;
        long min = Long.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            from[i % from.length] = (byte) i;
            long start = System.nanoTime();
            System.arraycopy(from, 0, to, 0, from.length);
            long nanos = Math.max(1, System.nanoTime() - start);
            long rate = from.length * 1_000_000_000L / nanos;
            total += rate;
            min = Math.min(min, rate);
        }
        out.setIterations(n);
        out.setAverageBytesPerSecond(total / n);
        out.setMinimumBytesPerSecond(min);
    }

    /** The group's connections: one from each iSCSI host port of this array, while the other array has its group. */
    private static ScsiRemoteConnectionsReturned connections(ArrayState a, String ref) throws Storage.Refusal {
        Amg g = group(a, ref, false);
        ScsiRemoteConnectionsReturned ret = new ScsiRemoteConnectionsReturned();
        List<ScsiRemoteConnection> list = new ArrayList<>();
        ArrayState r = a.peer(g.getRemoteTargetWwn());
        boolean twin;
        if (r == null) {
            twin = false;
        } else {
            synchronized (r) {
                twin = group(r, g.getGroupRef()) != null;
            }
        }
        if (twin) {
            for (Controller c : a.controllers) {
                for (IOInterfaceTypeData io : c.getHostInterfaces()) {
                    if (io.getInterfaceType() == IOInterfaceType.iscsi) {
                        ScsiRemoteConnection con = new ScsiRemoteConnection();
                        con.setIoInterfaceType(IOInterfaceType.iscsi);
                        con.setLocalPortRef(io.getIscsi().getInterfaceRef());
                        list.add(con);
                    }
                }
            }
        }
        ret.setRemoteConnections(list.toArray(new ScsiRemoteConnection[0]));
        ret.setReturnCode(ReturnCode.ok);
        return ret;
    }

    /** Each group's synchronization progress: the share copied and the seconds left, 100 and 0 when none runs. */
    private static AsyncMirrorGroupSyncProgressListReturned groupProgress(ArrayState a, AsyncMirrorGroupRefList d)
            throws Storage.Refusal {
        List<AsyncMirrorGroupSyncProgress> list = new ArrayList<>();
        for (String ref : d.getGroupRef() == null ? new String[0] : d.getGroupRef()) {
            Amg g = group(a, ref, false);
            Sync s = a.syncs.get(g.getGroupRef());
            AsyncMirrorGroupSyncProgress p = new AsyncMirrorGroupSyncProgress();
            p.setGroupRef(g.getGroupRef());
            p.setPercentComplete(s == null ? 100 : s.percent());
            p.setTimeToCompletion(s == null ? 0 : s.secondsLeft());
            list.add(p);
        }
        AsyncMirrorGroupSyncProgressList progress = new AsyncMirrorGroupSyncProgressList();
        progress.setSyncProgress(list.toArray(new AsyncMirrorGroupSyncProgress[0]));
        AsyncMirrorGroupSyncProgressListReturned ret = new AsyncMirrorGroupSyncProgressListReturned();
        ret.setProgress(progress);
        ret.setReturnCode(ReturnCode.ok);
        return ret;
    }

    /**
     * Adds a volume of this (primary) array to a group with a new repository; the secondary array gets an incomplete
     * member, with the same ref, that waits for its volume.
     */
    private static ReturnCode addPrimaryMember(ArrayState a, AsyncMirrorGroupAddPrimaryMemberDescriptor d)
            throws Storage.Refusal {
        Amg g = group(a, d.getGroupRef(), true);
        VolumeEx v = d.getLocalVolume() == null ? null : a.findVolume(d.getLocalVolume());
        if (!free(a, v)) {
            throw refuse(ReturnCode.illegalParam);
        }
        ArrayState r = remote(a, g.getRemoteTargetWwn());
        synchronized (r) {
            if (d.getRemotePassword() == null) {
                throw refuse(ReturnCode.authFailParam);
            }
            checkRemotePassword(r, d.getRemotePassword().getCfgGen(), d.getRemotePassword().getDigest(),
                    authenticator(r, d.getRemotePassword().getCfgGen(), g.getLabel()));
            if (group(r, g.getGroupRef()) == null) {
                throw refuse(ReturnCode.rvmCommunicationError);
            }
            String ref = a.newRef("asyncMirrorGroupMember");
            ConcatRepositoryVolume cv = Storage.createConcatVolume(a, d.getRepositoryCandidate(), ref,
                    v.getCurrentManager(), v.getProtectionType());
            AmgMember m = new AmgMember();
            m.setMemberRef(ref);
            m.setMirrorGroup(g.getGroupRef());
            m.setLocalVolume(v.getVolumeRef());
            m.setLocalVolumeName(v.getLabel());
            m.setRemoteVolumeName("");
            m.setRemoteTargetWwn(r.getWwn());
            m.setRepositoryVolume(cv.getConcatVolRef());
            m.setMemberState(AsyncMirrorGroupMemberState.incomplete);
            a.mirrorMembers.add(m);
            AmgIncompleteMember i = new AmgIncompleteMember();
            i.setMemberRef(ref);
            i.setGroupRef(g.getGroupRef());
            i.setRemoteTargetWwn(a.getWwn());
            i.setPrimaryVolUserLabel(v.getLabel());
            r.incompleteMembers.add(i);
            event(a, r, EV_MEMBER_ADDED);
            return ReturnCode.ok;
        }
    }

    /**
     * Completes an incomplete member of this (secondary) array with one of its volumes, at least as large as the
     * primary volume (insufficientCapacity for a smaller one), and a new repository; the pair's initial
     * synchronization copies the primary volume.
     */
    private static ReturnCode addSecondaryMember(ArrayState a, AsyncMirrorGroupAddSecondaryMemberDescriptor d)
            throws Storage.Refusal {
        AmgIncompleteMember i = d.getIncompleteMemberRef() == null ? null : incompleteMember(a, d.getIncompleteMemberRef());
        VolumeEx v = d.getLocalVolume() == null ? null : a.findVolume(d.getLocalVolume());
        if (i == null || !free(a, v)) {
            throw refuse(ReturnCode.illegalParam);
        }
        Amg g = group(a, i.getGroupRef(), false);
        ArrayState p = remote(a, i.getRemoteTargetWwn());
        synchronized (p) {
            AmgMember pm = member(p, i.getMemberRef());
            Amg pg = group(p, g.getGroupRef());
            VolumeEx pv = pm == null ? null : p.findVolume(pm.getLocalVolume());
            if (pv == null || pg == null) {
                throw refuse(ReturnCode.rvmCommunicationError);
            }
            if (v.getCapacity() < pv.getCapacity()) {
                throw refuse(ReturnCode.insufficientCapacity);
            }
            ConcatRepositoryVolume cv = Storage.createConcatVolume(a, d.getRepositoryCandidate(), i.getMemberRef(),
                    v.getCurrentManager(), v.getProtectionType());
            AmgMember m = new AmgMember();
            m.setMemberRef(i.getMemberRef());
            m.setMirrorGroup(g.getGroupRef());
            m.setLocalVolume(v.getVolumeRef());
            m.setLocalVolumeName(v.getLabel());
            m.setRemoteVolumeName(pv.getLabel());
            m.setRemoteTargetWwn(p.getWwn());
            m.setRepositoryVolume(cv.getConcatVolRef());
            m.setMemberState(AsyncMirrorGroupMemberState.initialSync);
            a.mirrorMembers.add(m);
            a.incompleteMembers.remove(i);
            pm.setRemoteVolumeName(v.getLabel());
            pm.setMemberState(AsyncMirrorGroupMemberState.initialSync);
            if (pg.getGroupState() != AsyncMirrorGroupState.suspended) {
                syncGroup(p, a, pg, pv.getCapacity());
            }
            event(a, p, EV_MEMBER_ADDED);
            return ReturnCode.ok;
        }
    }

    /** Removes a pair from its group on both arrays, with its repositories (their volumes kept if asked). */
    private static ReturnCode removeMember(ArrayState a, AsyncMirrorGroupRemoveMemberDescriptor d)
            throws Storage.Refusal {
        AmgMember m = d.getMemberRef() == null ? null : member(a, d.getMemberRef());
        if (m == null || (d.getGroupRef() != null && !d.getGroupRef().isEmpty()
                && !m.getMirrorGroup().equalsIgnoreCase(d.getGroupRef()))) {
            throw refuse(ReturnCode.illegalParam);
        }
        ArrayState r = remote(a, m.getRemoteTargetWwn());
        synchronized (r) {
            dropPair(a, r, m.getMemberRef(), d.isRetainRepositoryMembers());
            event(a, r, EV_MEMBER_REMOVED);
            return ReturnCode.ok;
        }
    }

    /** Removes an incomplete member of this (secondary) array and the primary array's member it waited for. */
    private static ReturnCode deleteIncompleteMember(ArrayState a, String ref) throws Storage.Refusal {
        AmgIncompleteMember i = ref == null ? null : incompleteMember(a, ref);
        if (i == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        ArrayState p = a.peer(i.getRemoteTargetWwn());
        if (p == null) {
            a.incompleteMembers.remove(i);
            event(a, null, EV_MEMBER_REMOVED);
            return ReturnCode.ok;
        }
        synchronized (p) {
            dropPair(a, p, i.getMemberRef(), false);
            event(a, p, EV_MEMBER_REMOVED);
            return ReturnCode.ok;
        }
    }

    /**
     * The repository of each pair member: its capacity and the bytes it holds, those written to the pair's primary
     * volume since the group's last recovery point.
     */
    private static AsyncMirrorRepositoryUtilizationListReturned utilization(ArrayState a, AsyncMirrorGroupMemberRefList d)
            throws Storage.Refusal {
        List<AsyncMirrorRepositoryUtilization> list = new ArrayList<>();
        for (String ref : d.getMirrorRef() == null ? new String[0] : d.getMirrorRef()) {
            AmgMember m = member(a, ref);
            if (m == null) {
                throw refuse(ReturnCode.illegalParam);
            }
            ConcatRepositoryVolume cv = Storage.concatVolume(a, m.getRepositoryVolume());
            Amg g = group(a, m.getMirrorGroup());
            long used = 0;
            if (g.getLocalRole() == AsyncMirrorGroupRole.primary) {
                used = written(a, a.findVolume(m.getLocalVolume()), g.getLastRecoveryPointTime());
            } else {
                ArrayState p = a.peer(m.getRemoteTargetWwn());
                if (p != null) {
                    synchronized (p) {
                        AmgMember pm = member(p, m.getMemberRef());
                        VolumeEx pv = pm == null ? null : p.findVolume(pm.getLocalVolume());
                        used = pv == null ? 0 : written(p, pv, g.getLastRecoveryPointTime());
                    }
                }
            }
            AsyncMirrorRepositoryUtilization u = new AsyncMirrorRepositoryUtilization();
            u.setMemberRef(m.getMemberRef());
            u.setRepositoryCapacity(cv == null ? 0 : cv.getAggregateCapacity());
            u.setUsedCapacity(Math.min(used, u.getRepositoryCapacity()));
            list.add(u);
        }
        AsyncMirrorRepositoryUtilizationList utilization = new AsyncMirrorRepositoryUtilizationList();
        utilization.setRepositoryUtilization(list.toArray(new AsyncMirrorRepositoryUtilization[0]));
        AsyncMirrorRepositoryUtilizationListReturned ret = new AsyncMirrorRepositoryUtilizationListReturned();
        ret.setUtilization(utilization);
        ret.setReturnCode(ReturnCode.ok);
        return ret;
    }

    // --- synchronous remote mirrors ---

    /** Activates remote mirroring (the array reports its mirroring node WWN) or deactivates it when unused. */
    private static ReturnCode activate(ArrayState a, boolean on) {
        if (!on && !a.mirrors.isEmpty()) {
            return ReturnCode.invalidRequest;
        }
        a.sa.setRemoteMirroringActive(on);
        a.sa.setRemoteAccessID(on ? nodeWwn(a) : Ids.EMPTY_REF);
        event(a, null, on ? EV_MIRRORING_ACTIVATED : EV_MIRRORING_DEACTIVATED);
        return ReturnCode.ok;
    }

    /** The array whose mirroring node WWN that is, with remote mirroring active; null for none. */
    private static ArrayState mirroringPeer(ArrayState a, String nodeWwn) {
        ArrayState r = nodeWwn == null || nodeWwn.isEmpty() || Ids.EMPTY_REF.equals(nodeWwn) ? null : a.peer(nodeWwn);
        return r != null && nodeWwn(r).equalsIgnoreCase(nodeWwn) ? r : null;
    }

    private static VolumeEx volumeByWwn(ArrayState a, String wwn) {
        for (VolumeEx v : a.volumes) {
            if (v.getWorldWideName().equalsIgnoreCase(wwn)) {
                return v;
            }
        }
        return null;
    }

    /**
     * The volumes of the other array that can mirror a volume of this one: free standard volumes at least as large.
     * invalidRequest unless remote mirroring is active on both arrays.
     */
    private static MirrorVolumeCandidateList candidates(ArrayState a, MirrorCandidateDescriptor d) throws Storage.Refusal {
        VolumeEx base = d.getBaseVolume() == null ? null : a.findVolume(d.getBaseVolume());
        ArrayState r = mirroringPeer(a, d.getRemoteNodeWWN());
        if (!free(a, base) || r == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        synchronized (r) {
            if (!a.sa.isRemoteMirroringActive() || !r.sa.isRemoteMirroringActive()) {
                throw refuse(ReturnCode.invalidRequest);
            }
            List<MirrorVolumeCandidate> list = new ArrayList<>();
            for (VolumeEx v : r.volumes) {
                if (free(r, v) && v.getCapacity() >= base.getCapacity()) {
                    MirrorVolumeCandidate c = new MirrorVolumeCandidate();
                    c.setRemoteVolWWN(v.getWorldWideName());
                    list.add(c);
                }
            }
            MirrorVolumeCandidateList ret = new MirrorVolumeCandidateList();
            ret.setMirrorVolumeCandidate(list.toArray(new MirrorVolumeCandidate[0]));
            ret.setReturnCode(ReturnCode.ok);
            return ret;
        }
    }

    private static int level(MirrorSyncPriority p) {
        return p == null || p.value < 0 || p.value > 4 ? 2 : p.value;
    }

    private static RemoteVolume newRemoteVolume(ArrayState a, ArrayState r, VolumeEx v) {
        int n = a.ids.next("remoteVolume");
        RemoteVolume rv = new RemoteVolume();
        rv.setRemoteVolRef(a.ids.ref("remoteVolume", n));
        rv.setWorldWideName(a.ids.wwn("remoteVolume", n));
        rv.setRemoteArrayId(r.saId());
        rv.setRemoteVolWWN(v.getWorldWideName());
        a.remoteVolumes.add(rv);
        return rv;
    }

    private static void setStatus(MirrorProxyVolume m, MirrorProxyStatus status) {
        m.setLocalMirrorStatus(status);
        m.setRemoteMirrorStatus(status);
    }

    /**
     * Mirrors a volume of this array (primary) on a volume of the other array (secondary), found by its WWN: each gets
     * a mirror proxy with the same ref and a remote volume for the other side; the whole volume is then copied.
     */
    private static ReturnCode createMirror(ArrayState a, MirrorCreationDescriptor d) throws Storage.Refusal {
        VolumeEx base = d.getBaseVolume() == null ? null : a.findVolume(d.getBaseVolume());
        if (!free(a, base) || d.getWriteMode() == null || d.getWriteMode() == MirrorProxyWriteMode.__UNDEFINED) {
            throw refuse(ReturnCode.illegalParam);
        }
        ArrayState r = mirroringPeer(a, d.getRemoteNodeWWN());
        if (r == null) {
            throw refuse(ReturnCode.rvmCommunicationError);
        }
        synchronized (r) {
            if (!a.sa.isRemoteMirroringActive() || !r.sa.isRemoteMirroringActive()) {
                throw refuse(ReturnCode.invalidRequest);
            }
            if (d.getRemotePassword() == null) {
                throw refuse(ReturnCode.authFailParam);
            }
            long cfgGen = d.getRemotePassword().getCfgGen();
            byte[] expected;
            try {
                expected = SYMbolRVMAuthGen.encodeRemoteAuthenticator(ControllerServer.api, r.saId(), r.getAdminPassword(),
                        cfgGen, d.getRemoteVolWWN());
            } catch (RPCError e) {
                throw refuse(ReturnCode.internalError);
            }
            checkRemotePassword(r, cfgGen, d.getRemotePassword().getDigest(), expected);
            VolumeEx target = d.getRemoteVolWWN() == null ? null : volumeByWwn(r, d.getRemoteVolWWN());
            if (!free(r, target)) {
                throw refuse(ReturnCode.illegalParam);
            }
            if (target.getCapacity() < base.getCapacity()) {
                throw refuse(ReturnCode.insufficientCapacity);
            }
            String ref = a.newRef("mirrorProxy");
            MirrorProxyVolume[] pair = new MirrorProxyVolume[2];
            ArrayState[] sides = {a, r};
            VolumeEx[] volumes = {base, target};
            for (int i = 0; i < 2; i++) {
                MirrorProxyVolume m = new MirrorProxyVolume();
                m.setMirrorProxyRef(ref);
                m.setBaseVolume(volumes[i].getVolumeRef());
                m.setRemoteVolRef(newRemoteVolume(sides[i], sides[1 - i], volumes[1 - i]).getRemoteVolRef());
                m.setLocalRole(i == 0 ? MirrorProxyRole.primary : MirrorProxyRole.secondary);
                m.setLocalPriority(d.getSyncPriority() == null || d.getSyncPriority() == MirrorSyncPriority.__UNDEFINED
                        ? MirrorSyncPriority.priority2 : d.getSyncPriority());
                m.setLocalWriteMode(d.getWriteMode());
                m.setAutoResync(d.isAutoResyncFlag());
                setStatus(m, MirrorProxyStatus.synchronizing);
                sides[i].mirrors.add(m);
                pair[i] = m;
            }
            syncMirror(a, r, ref, base.getCapacity(), level(pair[0].getLocalPriority()));
            event(a, r, EV_MIRROR_CREATED);
            return ReturnCode.ok;
        }
    }

    /** Synchronizes a mirror; both sides are optimal at its end. */
    private static void syncMirror(ArrayState a, ArrayState r, String ref, long bytes, int level) {
        sync(a, r, ref, bytes, level, () -> {
            for (ArrayState x : new ArrayState[] {a, r}) {
                MirrorProxyVolume m = mirror(x, ref);
                if (m != null) {
                    setStatus(m, MirrorProxyStatus.optimal);
                }
            }
        });
    }

    /** This array's mirror and the other array (locked by the caller next). */
    private static MirrorProxyVolume mirrorOrRefuse(ArrayState a, String ref) throws Storage.Refusal {
        MirrorProxyVolume m = ref == null ? null : mirror(a, ref);
        if (m == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        return m;
    }

    private static ArrayState mirrorRemote(ArrayState a, MirrorProxyVolume m) throws Storage.Refusal {
        RemoteVolume rv = remoteVolume(a, m.getRemoteVolRef());
        return remote(a, rv == null ? null : rv.getRemoteArrayId().getWorldWideName());
    }

    /** Removes a mirror on both arrays with their remote volumes; the volumes stay. */
    private static ReturnCode removeMirror(ArrayState a, String ref) throws Storage.Refusal {
        MirrorProxyVolume m = mirrorOrRefuse(a, ref);
        ArrayState r = mirrorRemote(a, m);
        synchronized (r) {
            stopSync(a, r, m.getMirrorProxyRef());
            for (ArrayState x : new ArrayState[] {a, r}) {
                MirrorProxyVolume xm = mirror(x, m.getMirrorProxyRef());
                if (xm != null) {
                    x.mirrors.remove(xm);
                    x.remoteVolumes.removeIf(v -> v.getRemoteVolRef().equals(xm.getRemoteVolRef()));
                }
            }
            event(a, r, EV_MIRROR_REMOVED);
            return ReturnCode.ok;
        }
    }

    /**
     * Suspends a mirror (from its primary array), or resumes a suspended one: it synchronizes the bytes written to
     * the primary volume meanwhile. Resuming a mirror that isn't suspended changes nothing.
     */
    private static ReturnCode suspendMirror(ArrayState a, String ref, boolean suspend) throws Storage.Refusal {
        MirrorProxyVolume m = mirrorOrRefuse(a, ref);
        if (m.getLocalRole() != MirrorProxyRole.primary) {
            throw refuse(ReturnCode.invalidRequest);
        }
        ArrayState r = mirrorRemote(a, m);
        synchronized (r) {
            MirrorProxyVolume twin = mirror(r, m.getMirrorProxyRef());
            boolean suspended = m.getLocalMirrorStatus() == MirrorProxyStatus.suspended;
            if (suspend == suspended) {
                return suspend ? ReturnCode.invalidRequest : ReturnCode.ok;
            }
            if (suspend) {
                stopSync(a, r, m.getMirrorProxyRef());
                a.suspendedAt.put(m.getMirrorProxyRef(), System.currentTimeMillis() / 1000);
            }
            for (MirrorProxyVolume x : new MirrorProxyVolume[] {m, twin}) {
                if (x != null) {
                    setStatus(x, suspend ? MirrorProxyStatus.suspended : MirrorProxyStatus.synchronizing);
                }
            }
            if (!suspend) {
                Long since = a.suspendedAt.remove(m.getMirrorProxyRef());
                syncMirror(a, r, m.getMirrorProxyRef(),
                        written(a, a.findVolume(m.getBaseVolume()), since == null ? 0 : since),
                        level(m.getLocalPriority()));
            }
            event(a, r, EV_MIRROR_CHANGED);
            return ReturnCode.ok;
        }
    }

    /** Makes this array's side of a mirror the role asked for and the other array's side the other one. */
    private static ReturnCode changeMirrorRole(ArrayState a, MirrorRoleChangeDescriptor d) throws Storage.Refusal {
        MirrorProxyVolume m = mirrorOrRefuse(a, d.getMirrorProxy());
        MirrorProxyRole to = d.getToRole();
        if (to != MirrorProxyRole.primary && to != MirrorProxyRole.secondary) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (to == m.getLocalRole()) {
            return ReturnCode.ok;
        }
        ArrayState r = mirrorRemote(a, m);
        synchronized (r) {
            MirrorProxyVolume twin = mirror(r, m.getMirrorProxyRef());
            if (twin == null) {
                throw refuse(ReturnCode.rvmCommunicationError);
            }
            m.setLocalRole(to);
            twin.setLocalRole(to == MirrorProxyRole.primary ? MirrorProxyRole.secondary : MirrorProxyRole.primary);
            event(a, r, EV_MIRROR_CHANGED);
            return ReturnCode.ok;
        }
    }

    /** Sets a mirror's write mode, automatic resynchronization or priority (what isn't null) on both sides. */
    private static ReturnCode setMirrorParams(ArrayState a, String ref, MirrorProxyWriteMode mode, Boolean autoResync,
            MirrorSyncPriority priority) throws Storage.Refusal {
        MirrorProxyVolume m = mirrorOrRefuse(a, ref);
        if ((mode != null && mode == MirrorProxyWriteMode.__UNDEFINED)
                || (priority != null && priority == MirrorSyncPriority.__UNDEFINED)) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (m.getLocalRole() != MirrorProxyRole.primary) {
            throw refuse(ReturnCode.invalidRequest);
        }
        ArrayState r = mirrorRemote(a, m);
        synchronized (r) {
            for (MirrorProxyVolume x : new MirrorProxyVolume[] {m, mirror(r, m.getMirrorProxyRef())}) {
                if (x == null) {
                    continue;
                }
                if (mode != null) {
                    x.setLocalWriteMode(mode);
                }
                if (autoResync != null) {
                    x.setAutoResync(autoResync);
                }
                if (priority != null) {
                    x.setLocalPriority(priority);
                }
            }
            event(a, r, EV_MIRROR_CHANGED);
            return ReturnCode.ok;
        }
    }

    /** Times TCP connections from this controller to the other array's controller in the same slot. */
    private static RemoteCommunicationCheckSampleList communicationCheck(ArrayState a, int controller,
            RemoteCommunicationCheckDescriptor d) throws Storage.Refusal {
        RemoteVolume rv = d.getRemoteVolume() == null ? null : remoteVolume(a, d.getRemoteVolume());
        if (rv == null || d.getNumSamples() < 1 || d.getNumSamples() > MAX_TEST_ITERATIONS) {
            throw refuse(ReturnCode.illegalParam);
        }
        ArrayState r = remote(a, rv.getRemoteArrayId().getWorldWideName());
        synchronized (r) {
            if (volumeByWwn(r, rv.getRemoteVolWWN()) == null || !r.sa.isRemoteMirroringActive()) {
                throw refuse(ReturnCode.rvmCommunicationError);
            }
        }
        RemoteCommunicationCheckSample[] samples = new RemoteCommunicationCheckSample[d.getNumSamples()];
        boolean passed = true;
        for (int i = 0; i < samples.length; i++) {
            int us = roundTrip(r, controller);
            passed &= us >= 0;
            samples[i] = new RemoteCommunicationCheckSample();
            samples[i].setRoundTripMicroseconds(us);
        }
        RemoteCommunicationCheckSampleList ret = new RemoteCommunicationCheckSampleList();
        ret.setRemoteCommunicationCheckSamples(samples);
        ret.setTestStatus(passed ? RemoteCommunicationCheckStatus.passed : RemoteCommunicationCheckStatus.failed);
        ret.setTimeout(CONNECT_TIMEOUT_MILLIS / 1000);
        ret.setReturnCode(ReturnCode.ok);
        return ret;
    }
}
