// Stand-in for the storage arrays this web service manages: snapshot groups, images, volumes, legacy snapshots and consistency groups.
package standin.array;

import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.model.PitViewEx;
import devmgr.api.model.Snapshot;
import devmgr.api.model.SnapshotGroup;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.ConcatVolumeCandidateType;
import devmgr.api.symbol.ConcatVolumeCreationDescriptor;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.HighLevelVolBundle;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ObjectReferenceType;
import devmgr.api.symbol.OptionalParameter;
import devmgr.api.symbol.OptionalScheduleCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroup;
import devmgr.api.symbol.PITConsistencyGroupAddMemberDescriptor;
import devmgr.api.symbol.PITConsistencyGroupAddMemberDescriptorList;
import devmgr.api.symbol.PITConsistencyGroupCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupPITDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRemoveMemberDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRollbackStartDescriptor;
import devmgr.api.symbol.PITConsistencyGroupView;
import devmgr.api.symbol.PITConsistencyGroupViewCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewDeletionDescriptor;
import devmgr.api.symbol.PITGroupCreationDescriptor;
import devmgr.api.symbol.PITGroupDeletionDescriptor;
import devmgr.api.symbol.PITGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITGroupRefList;
import devmgr.api.symbol.PITGroupRepositoryUtilization;
import devmgr.api.symbol.PITGroupRepositoryUtilizationList;
import devmgr.api.symbol.PITGroupRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITRefList;
import devmgr.api.symbol.PITRepositoryFullPolicy;
import devmgr.api.symbol.PITViewAccessMode;
import devmgr.api.symbol.PITViewCreationDescriptor;
import devmgr.api.symbol.PITViewDeletionDescriptor;
import devmgr.api.symbol.PITViewMembership;
import devmgr.api.symbol.PITViewParamsUpdateDescriptor;
import devmgr.api.symbol.PITViewRWConversionDescriptor;
import devmgr.api.symbol.PITViewRefList;
import devmgr.api.symbol.PITViewRepositoryCreationDescriptor;
import devmgr.api.symbol.PITViewRepositoryUtilization;
import devmgr.api.symbol.PITViewRepositoryUtilizationList;
import devmgr.api.symbol.PITViewRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITViewRestartDescriptor;
import devmgr.api.symbol.PITViewStatus;
import devmgr.api.symbol.PITViewType;
import devmgr.api.symbol.ProtectionType;
import devmgr.api.symbol.RepositoryFullPolicy;
import devmgr.api.symbol.RepositoryUtilization;
import devmgr.api.symbol.RepositoryUtilizationList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.RollbackPriority;
import devmgr.api.symbol.ScheduleAction;
import devmgr.api.symbol.ScheduleCreationDescriptor;
import devmgr.api.symbol.ScheduleInstance;
import devmgr.api.symbol.ScheduleMethod;
import devmgr.api.symbol.SnapshotCreationDescriptor;
import devmgr.api.symbol.SnapshotParamsUpdateDescriptor;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.SnapshotStatus;
import devmgr.api.symbol.VolumeAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The point-in-time copies of an array. A snapshot group (PIT group) keeps the images (PITs) of one base volume or
 * thin volume in its repository, a concat volume made from the candidate the caller picked (a new volume from a
 * pool's free capacity or free repository volumes); an image has a sequence number (one counter for the array, shared
 * by the images a consistency group takes at once) and the time it was taken. A snapshot volume (PIT view) shows an
 * image: read-only, or read-write with a repository of its own for the writes. A consistency group holds snapshot
 * groups of its member volumes and takes their images together; its views are snapshot volumes of one such set. A
 * legacy snapshot is a copy-on-write volume of a standard volume with one repository volume in a pool.
 * <p>
 * Repository use follows from the data written to the base volumes (their statistics counters): an image holds what
 * the base changed from its time to the next image's (or now), at most the base's capacity; a group's repository holds
 * its images' data and a legacy snapshot's the changes since it was (re)created, each at most the repository's
 * capacity. No host writes reach a snapshot volume here, so a read-write view's repository holds nothing. The caller
 * of {@link #call} holds the array's lock.
 */
final class Snapshots {

    static final int MAX_PITS_PER_GROUP = 32;
    static final int CLUSTER_SIZE = 64 * 1024; // the unit the repositories keep changed data in

    static final int EV_SNAPSHOT_CREATED = 0x4050;
    static final int EV_SNAPSHOT_DELETED = 0x4051;
    static final int EV_SNAPSHOT_CHANGED = 0x4052;

    /** The procedures of this part of the array. */
    static final Procedures.Domain PROCEDURES = (array, controller, entry, args) -> array.snapshots.call(controller, entry, args);

    private final ArrayState a;
    private final List<SnapshotGroup> groups = new ArrayList<>();
    private final List<Snapshot> pits = new ArrayList<>();
    private final List<PitViewEx> views = new ArrayList<>();
    private final List<LegacySnapshotEx> legacy = new ArrayList<>();
    private final List<PITConsistencyGroup> cgs = new ArrayList<>();
    private final List<PITConsistencyGroupView> cgViews = new ArrayList<>();
    private final List<ScheduleInstance> schedules = new ArrayList<>();
    /** By image or legacy snapshot ref: the bytes written to its base when it was taken (and when it was disabled). */
    private final Map<String, Long> writtenAt = new HashMap<>();
    private final Map<String, Long> writtenWhenDisabled = new HashMap<>();
    private long nextSequenceNumber = 1;

    Snapshots(ArrayState a) {
        this.a = a;
    }

    Object call(int controller, ProcTableEntry entry, Object args) {
        try {
            switch (entry.procName) {
                // --- snapshot groups, images and schedules ---
                case "createPITGroup":
                    return withRef(createGroup((PITGroupCreationDescriptor) args));
                case "setPITGroupParams":
                    return setGroupParams((PITGroupParamsUpdateDescriptor) args);
                case "deletePITGroup": {
                    PITGroupDeletionDescriptor d = (PITGroupDeletionDescriptor) args;
                    SnapshotGroup g = group(d.getPitGroupRef());
                    if (!Ids.EMPTY_REF.equals(g.getConsistencyGroupRef())) {
                        throw refuse(ReturnCode.invalidRequest); // a member leaves its consistency group instead
                    }
                    return deleted(() -> deleteGroup(g, d.isRetainRepositoryMembers()));
                }
                case "createPIT":
                    return withRefs(createPits(((PITGroupRefList) args).getPitGroupRef()));
                case "deletePIT":
                    return deletePits(((PITRefList) args).getPitRef());
                case "getPITGroupRepositoryUtilization":
                    return groupUtilization(((PITGroupRefList) args).getPitGroupRef());

                // --- snapshot volumes ---
                case "createPITView": {
                    PITViewCreationDescriptor d = (PITViewCreationDescriptor) args;
                    PitViewEx v = createView(d, d == null ? null : d.getViewLabel(), null);
                    a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
                    a.changed();
                    return withRef(v.getViewRef());
                }
                case "setPITViewParams":
                    return setViewParams((PITViewParamsUpdateDescriptor) args);
                case "convertReadOnlyPITViewToReadWrite":
                    return convertView((PITViewRWConversionDescriptor) args);
                case "restartPITView":
                    return restartView((PITViewRestartDescriptor) args);
                case "deletePITView": {
                    PITViewDeletionDescriptor d = (PITViewDeletionDescriptor) args;
                    PitViewEx v = view(d.getViewRef());
                    return deleted(() -> deleteView(v, d.isRetainRepositoryMembers()));
                }
                case "getPITViewRepositoryUtilization":
                    return viewUtilization(((PITViewRefList) args).getPitViewRef());

                // --- legacy snapshots ---
                case "createSnapshot":
                    return createLegacy((SnapshotCreationDescriptor) args);
                case "setSnapshotParams":
                    return setLegacyParams((SnapshotParamsUpdateDescriptor) args, false);
                case "recreateSnapshot":
                    return setLegacyParams((SnapshotParamsUpdateDescriptor) args, true);
                case "disableSnapshot":
                    return disableLegacy((String) args);
                case "deleteSnapshot": {
                    LegacySnapshotEx s = legacySnapshot((String) args);
                    return deleted(() -> deleteLegacy(s));
                }
                case "getRepositoryUtilization":
                    return legacyUtilization(controller, ((SnapshotRefList) args).getSnapshotRef());

                // --- consistency groups ---
                case "createPITConsistencyGroup":
                    return withRef(createCG((PITConsistencyGroupCreationDescriptor) args));
                case "setPITConsistencyGroupParams":
                    return setCGParams((PITConsistencyGroupParamsUpdateDescriptor) args);
                case "deletePITConsistencyGroup": {
                    PITConsistencyGroupDeletionDescriptor d = (PITConsistencyGroupDeletionDescriptor) args;
                    PITConsistencyGroup cg = cg(d.getCgRef());
                    return deleted(() -> deleteCG(cg, d.isRetainRepositoryMembers()));
                }
                case "addPITConsistencyGroupMember":
                    return withRefs(addMembers(((PITConsistencyGroupAddMemberDescriptorList) args).getAddMember()));
                case "removePITConsistencyGroupMember": {
                    PITConsistencyGroupRemoveMemberDescriptor d = (PITConsistencyGroupRemoveMemberDescriptor) args;
                    SnapshotGroup g = group(d.getMemberRef());
                    if (!g.getConsistencyGroupRef().equalsIgnoreCase(cg(d.getCgRef()).getCgRef())) {
                        throw refuse(ReturnCode.illegalParam);
                    }
                    return deleted(() -> deleteGroup(g, d.isRetainRepositoryMembers()));
                }
                case "createCGPIT":
                    return withRefs(createCGPits(cg((String) args)));
                case "deleteCGPIT": {
                    PITConsistencyGroupPITDeletionDescriptor d = (PITConsistencyGroupPITDeletionDescriptor) args;
                    List<String> refs = new ArrayList<>();
                    for (long n : d.getPitSequenceNumber() == null ? new long[0] : d.getPitSequenceNumber()) {
                        for (Snapshot p : cgPits(cg(d.getCgRef()), n)) {
                            refs.add(p.getPitRef());
                        }
                    }
                    return deletePits(refs.toArray(new String[0]));
                }
                case "startCGRollback":
                    return startRollback((PITConsistencyGroupRollbackStartDescriptor) args);
                case "createPITConsistencyGroupView":
                    return withRef(createCGView((PITConsistencyGroupViewCreationDescriptor) args));
                case "deletePITConsistencyGroupView": {
                    PITConsistencyGroupViewDeletionDescriptor d = (PITConsistencyGroupViewDeletionDescriptor) args;
                    PITConsistencyGroupView cgv = cgView(d.getCgViewRef());
                    return deleted(() -> deleteCGView(cgv, d.isRetainRepositoryMembers()));
                }
                default:
                    return Procedures.NOT_MINE;
            }
        } catch (Storage.Refusal r) {
            return Procedures.withReturnCode(entry, r.code);
        }
    }

    private static Storage.Refusal refuse(ReturnCode code) {
        return new Storage.Refusal(code);
    }

    private static ReturnCodeWithRef withRef(String ref) {
        ReturnCodeWithRef r = new ReturnCodeWithRef();
        r.setReturnCode(ReturnCode.ok);
        r.setRef(ref);
        return r;
    }

    private static ReturnCodeWithRefList withRefs(List<String> refs) {
        ReturnCodeWithRefList r = new ReturnCodeWithRefList();
        r.setReturnCode(ReturnCode.ok);
        r.setRefList(refs.toArray(new String[0]));
        return r;
    }

    /** Runs a deletion and reports it. */
    private ReturnCode deleted(Runnable deletion) {
        deletion.run();
        a.logEvent(EV_SNAPSHOT_DELETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    private ReturnCode changed() {
        a.logEvent(EV_SNAPSHOT_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    // --- what the rest of the array asks ---

    /** Puts the snapshot objects, with their repository use as it is now, into the object graph. */
    void addTo(ObjectBundle b, HighLevelVolBundle hlv) {
        for (Snapshot p : pits) {
            p.setRepositoryCapacityUtilization(imageData(p));
        }
        hlv.setPitGroup(groups.toArray(new SnapshotGroup[0]));
        hlv.setPit(pits.toArray(new Snapshot[0]));
        hlv.setPitView(views.toArray(new PitViewEx[0]));
        hlv.setSnapshotVol(legacy.toArray(new LegacySnapshotEx[0]));
        hlv.setPitConsistencyGroup(cgs.toArray(new PITConsistencyGroup[0]));
        hlv.setPitConsistencyGroupView(cgViews.toArray(new PITConsistencyGroupView[0]));
        b.setSchedule(schedules.toArray(new ScheduleInstance[0]));
    }

    /** Whether a volume is the base of a snapshot group or a legacy snapshot, or a legacy snapshot's repository. */
    boolean inUse(String volumeRef) {
        for (SnapshotGroup g : groups) {
            if (g.getBaseVolume().equalsIgnoreCase(volumeRef)) {
                return true;
            }
        }
        for (LegacySnapshotEx s : legacy) {
            if (s.getBaseVolume().equalsIgnoreCase(volumeRef) || s.getRepositoryVolume().equalsIgnoreCase(volumeRef)) {
                return true;
            }
        }
        return false;
    }

    /** The ref of what a LUN mapping may map: a volume, thin volume, snapshot volume or legacy snapshot; or null. */
    String mappable(String ref) {
        UserVolume v = base(ref);
        if (v != null) {
            return v.getId();
        }
        for (PitViewEx view : views) {
            if (view.getViewRef().equalsIgnoreCase(ref)) {
                return view.getViewRef();
            }
        }
        for (LegacySnapshotEx s : legacy) {
            if (s.getSnapshotRef().equalsIgnoreCase(ref)) {
                return s.getSnapshotRef();
            }
        }
        return null;
    }

    /**
     * The capacity and the owning controller of a snapshot volume or legacy snapshot (a volume copy may read one), or
     * null for another ref.
     */
    Object[] pointInTime(String ref) {
        for (PitViewEx view : views) {
            if (view.getViewRef().equalsIgnoreCase(ref)) {
                return new Object[] {view.getCapacity(), view.getCurrentManager()};
            }
        }
        for (LegacySnapshotEx s : legacy) {
            if (s.getSnapshotRef().equalsIgnoreCase(ref)) {
                return new Object[] {s.getCapacity(), s.getCurrentManager()};
            }
        }
        return null;
    }

    /** Renames a legacy snapshot (the volume label of its ref); null when the ref is none. */
    ReturnCode renameLegacy(String ref, String label) {
        LegacySnapshotEx s = null;
        for (LegacySnapshotEx x : legacy) {
            if (x.getSnapshotRef().equalsIgnoreCase(ref)) {
                s = x;
            }
        }
        if (s == null) {
            return null;
        }
        if (!ArrayState.validLabel(label) || (!label.equals(s.getLabel()) && nameTaken(label))) {
            return ReturnCode.illegalParam;
        }
        s.setLabel(label);
        return changed();
    }

    // --- lookups ---

    /** The volume or thin volume of that ref, or null. */
    private UserVolume base(String ref) {
        if (ref == null) {
            return null;
        }
        VolumeEx v = a.findVolume(ref);
        return v != null ? v : Storage.thinVolume(a, ref);
    }

    private UserVolume baseOrRefuse(String ref) throws Storage.Refusal {
        UserVolume v = base(ref);
        if (v == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        return v;
    }

    private SnapshotGroup group(String ref) throws Storage.Refusal {
        for (SnapshotGroup g : groups) {
            if (g.getPitGroupRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return g;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private Snapshot pit(String ref) throws Storage.Refusal {
        for (Snapshot p : pits) {
            if (p.getPitRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return p;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private PitViewEx view(String ref) throws Storage.Refusal {
        for (PitViewEx v : views) {
            if (v.getViewRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return v;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private LegacySnapshotEx legacySnapshot(String ref) throws Storage.Refusal {
        for (LegacySnapshotEx s : legacy) {
            if (s.getSnapshotRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return s;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private PITConsistencyGroup cg(String ref) throws Storage.Refusal {
        for (PITConsistencyGroup cg : cgs) {
            if (cg.getCgRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return cg;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private PITConsistencyGroupView cgView(String ref) throws Storage.Refusal {
        for (PITConsistencyGroupView v : cgViews) {
            if (v.getCgViewRef().equalsIgnoreCase(ref == null ? "" : ref)) {
                return v;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    private List<Snapshot> pitsOf(SnapshotGroup g) {
        List<Snapshot> ret = new ArrayList<>();
        for (Snapshot p : pits) {
            if (p.getPitGroupRef().equals(g.getPitGroupRef())) {
                ret.add(p);
            }
        }
        return ret;
    }

    private List<SnapshotGroup> members(PITConsistencyGroup cg) {
        List<SnapshotGroup> ret = new ArrayList<>();
        for (SnapshotGroup g : groups) {
            if (g.getConsistencyGroupRef().equals(cg.getCgRef())) {
                ret.add(g);
            }
        }
        return ret;
    }

    /** The images of a consistency group's members with that sequence number. */
    private List<Snapshot> cgPits(PITConsistencyGroup cg, long sequenceNumber) {
        List<Snapshot> ret = new ArrayList<>();
        for (SnapshotGroup g : members(cg)) {
            for (Snapshot p : pitsOf(g)) {
                if (p.getPitSequenceNumber() == sequenceNumber) {
                    ret.add(p);
                }
            }
        }
        return ret;
    }

    private boolean hasViews(Snapshot p) {
        for (PitViewEx v : views) {
            if (v.getBasePIT().equals(p.getPitRef())) {
                return true;
            }
        }
        return false;
    }

    /** Whether a volume-like object (volume, thin volume, snapshot volume, legacy snapshot) has that label. */
    private boolean nameTaken(String label) {
        if (Storage.labelTaken(a, label)) {
            return true;
        }
        for (PitViewEx v : views) {
            if (v.getLabel().equals(label)) {
                return true;
            }
        }
        for (LegacySnapshotEx s : legacy) {
            if (s.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    private static void checkPercent(int percent) throws Storage.Refusal {
        if (percent < 0 || percent > 100) {
            throw refuse(ReturnCode.illegalParam);
        }
    }

    private static void checkAutoDeleteLimit(int limit) throws Storage.Refusal {
        if (limit < 0 || limit > MAX_PITS_PER_GROUP) {
            throw refuse(ReturnCode.illegalParam);
        }
    }

    private static boolean defined(Enum<?> e) {
        return e != null && !e.name().equals("__UNDEFINED");
    }

    // --- repositories and the data they hold ---

    /** Makes the repository of an object on a base volume from the candidate; nothing changes when it is refused. */
    private ConcatRepositoryVolume repository(ConcatVolumeCreationDescriptor d, String objectRef, UserVolume base)
            throws Storage.Refusal {
        if (d == null || d.getCandidate() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        return Storage.createConcatVolume(a, d, objectRef, base.getPreferredControllerId(), base.getProtectionType());
    }

    /** Removes a repository: its member volumes stay as free repository volumes, or are deleted. */
    private void discard(String concatRef, boolean retainMembers) {
        ConcatRepositoryVolume cv = Storage.concatVolume(a, concatRef);
        if (cv == null) {
            return;
        }
        Storage.releaseConcatVolume(a, cv);
        if (!retainMembers) {
            for (String m : cv.getMemberRef()) {
                a.deleteVolume(m);
            }
        }
    }

    /** Takes back a repository made from that candidate: a member it made goes, volumes it took stay free. */
    private void undo(String concatRef, ConcatVolumeCreationDescriptor d) {
        discard(concatRef, d == null || d.getCandidate() == null
                || d.getCandidate().getCandType() != ConcatVolumeCandidateType.newVol);
    }

    private long capacity(String concatRef) {
        ConcatRepositoryVolume cv = Storage.concatVolume(a, concatRef);
        return cv == null ? 0 : cv.getAggregateCapacity();
    }

    /** The bytes written to a volume since the array came up (its statistics counters); 0 for a thin volume. */
    private long written(String volumeRef) {
        ObjectReference r = new ObjectReference();
        r.setRefType(ObjectReferenceType.generic);
        r.setSymbolRef(volumeRef);
        CumulativeStatisticsBundle b = a.statistics(CounterGroupType.volume, r);
        return b == null ? 0 : b.getCounterGroup()[0].getVolCounterGroup().getWriteBytes();
    }

    /** The data an image keeps: what its base changed from the image's time to the next image's, or to now. */
    private long imageData(Snapshot p) {
        long until = -1;
        for (Snapshot q : pits) {
            if (q.getPitGroupRef().equals(p.getPitGroupRef()) && q.getPitSequenceNumber() > p.getPitSequenceNumber()
                    && (until < 0 || writtenAt.get(q.getPitRef()) < until)) {
                until = writtenAt.get(q.getPitRef());
            }
        }
        // Every byte written to the base counts here, so rewriting one region counts again each
        // time until the base's capacity caps it. A copy-on-write repository on an array keeps
        // each changed cluster only once.
        long changed = (until < 0 ? written(p.getBaseVol()) : until) - writtenAt.get(p.getPitRef());
        UserVolume base = base(p.getBaseVol());
        return Math.max(0, Math.min(changed, base == null ? 0 : base.getTotalSizeInBytes()));
    }

    private long groupData(SnapshotGroup g) {
        long used = 0;
        for (Snapshot p : pitsOf(g)) {
            used += imageData(p);
        }
        return Math.min(used, capacity(g.getRepositoryVolume()));
    }

    private long legacyData(LegacySnapshotEx s) {
        Long until = writtenWhenDisabled.get(s.getSnapshotRef());
        long changed = (until == null ? written(s.getBaseVolume()) : until) - writtenAt.get(s.getSnapshotRef());
        return Math.max(0, Math.min(changed, s.getExtentSize()));
    }

    // --- snapshot groups, images and schedules ---

    private String createGroup(PITGroupCreationDescriptor d) throws Storage.Refusal {
        UserVolume base = baseOrRefuse(d.getBaseVolume());
        checkGroupLabel(d.getPitGroupLabel());
        ScheduleCreationDescriptor schedule = schedule(d.getPitSchedule());
        SnapshotGroup g = addGroup(d.getPitGroupLabel(), base, Ids.EMPTY_REF, d.getRepositoryCandidate(),
                d.getFullWarnThreshold(), d.getAutoDeleteLimit(), d.getRepFullPolicy(), d.getRollbackPriority());
        if (schedule != null) {
            addSchedule(schedule, g.getPitGroupRef());
        }
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return g.getPitGroupRef();
    }

    private void checkGroupLabel(String label) throws Storage.Refusal {
        if (!ArrayState.validLabel(label)) {
            throw refuse(ReturnCode.illegalParam);
        }
        for (SnapshotGroup g : groups) {
            if (g.getLabel().equals(label)) {
                throw refuse(ReturnCode.illegalParam);
            }
        }
    }

    /** Makes a snapshot group with its repository; nothing changes when it is refused. */
    private SnapshotGroup addGroup(String label, UserVolume base, String cgRef, ConcatVolumeCreationDescriptor repository,
            int warnThreshold, int autoDeleteLimit, PITRepositoryFullPolicy policy, RollbackPriority priority)
            throws Storage.Refusal {
        checkPercent(warnThreshold);
        checkAutoDeleteLimit(autoDeleteLimit);
        if (!defined(policy)) {
            throw refuse(ReturnCode.illegalParam);
        }
        SnapshotGroup g = new SnapshotGroup();
        g.setPitGroupRef(a.newRef("pitGroup"));
        g.setRepositoryVolume(repository(repository, g.getPitGroupRef(), base).getConcatVolRef());
        g.setLabel(label);
        g.setBaseVolume(base.getId());
        g.setConsistencyGroupRef(cgRef);
        g.setClusterSize(CLUSTER_SIZE);
        g.setFullWarnThreshold(warnThreshold);
        g.setAutoDeleteLimit(autoDeleteLimit);
        g.setRepFullPolicy(policy);
        g.setRollbackPriority(defined(priority) ? priority : RollbackPriority.medium);
        groups.add(g);
        return g;
    }

    /** The schedule a creation asks for (null for none), if the array can run it. */
    private static ScheduleCreationDescriptor schedule(OptionalScheduleCreationDescriptor o) throws Storage.Refusal {
        if (o == null || o.getOption() != OptionalParameter.present) {
            return null;
        }
        ScheduleCreationDescriptor d = o.getDescriptor();
        if (d == null || d.getAction() != ScheduleAction.createPit || d.getSchedule() == null
                || d.getSchedule().getCalendar() == null || !defined(d.getSchedule().getCalendar().getScheduleMethod())) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (d.getSchedule().getCalendar().getScheduleMethod() == ScheduleMethod.weekly
                && (d.getSchedule().getCalendar().getWeekly() == null
                        || d.getSchedule().getCalendar().getWeekly().getDaysOfWeek().length == 0)) {
            throw refuse(ReturnCode.illegalParam);
        }
        return d;
    }

    private void addSchedule(ScheduleCreationDescriptor d, String target) {
        ScheduleInstance s = new ScheduleInstance();
        s.setSchedRef(a.newRef("schedule"));
        s.setAction(d.getAction());
        s.setTargetObject(target);
        s.setSchedule(d.getSchedule());
        schedules.add(s);
    }

    private ReturnCode setGroupParams(PITGroupParamsUpdateDescriptor d) throws Storage.Refusal {
        SnapshotGroup g = group(d.getPitGroupRef());
        if (!g.getLabel().equals(d.getPitGroupLabel())) {
            checkGroupLabel(d.getPitGroupLabel());
        }
        checkPercent(d.getFullWarnThreshold());
        checkAutoDeleteLimit(d.getAutoDeleteLimit());
        if (!defined(d.getRepFullPolicy())) {
            throw refuse(ReturnCode.illegalParam);
        }
        g.setLabel(d.getPitGroupLabel());
        g.setFullWarnThreshold(d.getFullWarnThreshold());
        g.setAutoDeleteLimit(d.getAutoDeleteLimit());
        g.setRepFullPolicy(d.getRepFullPolicy());
        if (defined(d.getRollbackPriority())) {
            g.setRollbackPriority(d.getRollbackPriority());
        }
        return changed();
    }

    /**
     * Deletes the snapshot group (outside a consistency group) or snapshot volume whose repository that is, keeping
     * the repository's members for the caller to delete; false when none has it.
     */
    boolean dropRepositoryOwner(String concatRef) {
        for (SnapshotGroup g : groups) {
            if (g.getRepositoryVolume().equalsIgnoreCase(concatRef) && Ids.EMPTY_REF.equals(g.getConsistencyGroupRef())) {
                deleteGroup(g, true);
                return true;
            }
        }
        for (PitViewEx v : views) {
            if (v.getRepositoryVolume().equalsIgnoreCase(concatRef)) {
                deleteView(v, true);
                return true;
            }
        }
        return false;
    }

    /** Deletes a group with its images, their snapshot volumes, its schedule and its repository. */
    private void deleteGroup(SnapshotGroup g, boolean retainRepositoryMembers) {
        for (Snapshot p : pitsOf(g)) {
            for (PitViewEx v : new ArrayList<>(views)) {
                if (v.getBasePIT().equals(p.getPitRef())) {
                    deleteView(v, retainRepositoryMembers);
                }
            }
            pits.remove(p);
            writtenAt.remove(p.getPitRef());
        }
        schedules.removeIf(s -> g.getPitGroupRef().equals(s.getTargetObject()));
        groups.remove(g);
        discard(g.getRepositoryVolume(), retainRepositoryMembers);
    }

    /** Takes an image in each group; a member of a consistency group takes its images with the group. */
    private List<String> createPits(String[] groupRefs) throws Storage.Refusal {
        List<SnapshotGroup> taking = new ArrayList<>();
        for (String ref : groupRefs == null ? new String[0] : groupRefs) {
            SnapshotGroup g = group(ref);
            if (!Ids.EMPTY_REF.equals(g.getConsistencyGroupRef())) {
                throw refuse(ReturnCode.invalidRequest);
            }
            checkRoom(g);
            taking.add(g);
        }
        if (taking.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        List<String> ret = new ArrayList<>();
        for (SnapshotGroup g : taking) {
            ret.add(addPit(g, nextSequenceNumber++).getPitRef());
        }
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ret;
    }

    /** Refuses a new image when the group holds as many as it may and can't delete its oldest by itself. */
    private void checkRoom(SnapshotGroup g) throws Storage.Refusal {
        List<Snapshot> held = pitsOf(g);
        int limit = g.getAutoDeleteLimit() > 0 ? g.getAutoDeleteLimit() : MAX_PITS_PER_GROUP;
        if (held.size() >= limit && (g.getAutoDeleteLimit() == 0 || hasViews(held.get(0)))) {
            throw refuse(ReturnCode.invalidRequest);
        }
    }

    /** Takes an image of the group's base; the oldest images go when the group keeps more than its limit. */
    private Snapshot addPit(SnapshotGroup g, long sequenceNumber) {
        Snapshot p = new Snapshot();
        p.setPitRef(a.newRef("pit"));
        p.setPitGroupRef(g.getPitGroupRef());
        p.setPitSequenceNumber(sequenceNumber);
        p.setBaseVol(g.getBaseVolume());
        p.setPitTimestamp(System.currentTimeMillis() / 1000);
        writtenAt.put(p.getPitRef(), written(g.getBaseVolume()));
        pits.add(p);
        List<Snapshot> held = pitsOf(g);
        while (g.getAutoDeleteLimit() > 0 && held.size() > g.getAutoDeleteLimit() && !hasViews(held.get(0))) {
            pits.remove(held.get(0));
            writtenAt.remove(held.remove(0).getPitRef());
        }
        return p;
    }

    private ReturnCode deletePits(String[] refs) throws Storage.Refusal {
        List<Snapshot> deleting = new ArrayList<>();
        for (String ref : refs == null ? new String[0] : refs) {
            Snapshot p = pit(ref);
            if (hasViews(p)) {
                throw refuse(ReturnCode.invalidRequest); // its snapshot volumes go first
            }
            deleting.add(p);
        }
        if (deleting.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        return deleted(() -> {
            for (Snapshot p : deleting) {
                pits.remove(p);
                writtenAt.remove(p.getPitRef());
            }
        });
    }

    private PITGroupRepositoryUtilizationListReturned groupUtilization(String[] refs) throws Storage.Refusal {
        List<PITGroupRepositoryUtilization> ret = new ArrayList<>();
        for (String ref : refs == null ? new String[0] : refs) {
            SnapshotGroup g = group(ref);
            PITGroupRepositoryUtilization u = new PITGroupRepositoryUtilization();
            u.setPitGroupRef(g.getPitGroupRef());
            u.setPitGroupBytesUsed(groupData(g));
            u.setPitGroupBytesAvailable(capacity(g.getRepositoryVolume()) - u.getPitGroupBytesUsed());
            ret.add(u);
        }
        PITGroupRepositoryUtilizationList list = new PITGroupRepositoryUtilizationList();
        list.setRepositoryUtilization(ret.toArray(new PITGroupRepositoryUtilization[0]));
        PITGroupRepositoryUtilizationListReturned r = new PITGroupRepositoryUtilizationListReturned();
        r.setReturnCode(ReturnCode.ok);
        r.setUtilization(list);
        return r;
    }

    // --- snapshot volumes ---

    /**
     * Makes a snapshot volume of an image: read-only, or read-write with a repository; a member of a consistency
     * group view when cgViewRef is given. Nothing changes when it is refused.
     */
    private PitViewEx createView(PITViewCreationDescriptor d, String label, String cgViewRef) throws Storage.Refusal {
        PITViewRepositoryCreationDescriptor rd = d == null ? null : d.getRepositoryDescriptor();
        if (rd == null || !defined(rd.getAccessMode()) || !ArrayState.validLabel(label) || nameTaken(label)) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkPercent(d.getFullWarnThreshold());
        Snapshot p = pit(d.getBasePIT());
        SnapshotGroup g = group(p.getPitGroupRef());
        UserVolume base = baseOrRefuse(p.getBaseVol());
        int n = a.ids.next("pitView");
        PitViewEx v = new PitViewEx();
        v.setViewRef(a.ids.ref("pitView", n));
        v.setRepositoryVolume(rd.getAccessMode() == PITViewAccessMode.readWrite
                ? repository(rd.getRepositoryCandidate(), v.getViewRef(), base).getConcatVolRef() : Ids.EMPTY_REF);
        v.setLabel(label);
        v.setWorldWideName(a.ids.wwn("pitView", n));
        v.setBaseVol(base.getId());
        v.setBasePIT(p.getPitRef());
        v.setAccessMode(rd.getAccessMode());
        v.setStatus(PITViewStatus.active);
        PITViewMembership membership = new PITViewMembership();
        membership.setViewType(cgViewRef == null ? PITViewType.standalone : PITViewType.member);
        membership.setCgViewRef(cgViewRef);
        v.setMembership(membership);
        v.setConsistencyGroupId(g.getConsistencyGroupRef());
        v.setFullWarnThreshold(d.getFullWarnThreshold());
        v.setCurrentManager(base.getCurrentControllerId());
        v.setCapacity(base.getTotalSizeInBytes());
        views.add(v);
        return v;
    }

    private ReturnCode setViewParams(PITViewParamsUpdateDescriptor d) throws Storage.Refusal {
        PitViewEx v = view(d.getViewRef());
        if (!ArrayState.validLabel(d.getViewLabel()) || (!d.getViewLabel().equals(v.getLabel()) && nameTaken(d.getViewLabel()))) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkPercent(d.getFullWarnThreshold());
        v.setLabel(d.getViewLabel());
        v.setFullWarnThreshold(d.getFullWarnThreshold());
        return changed();
    }

    /** Gives a read-only snapshot volume a repository for writes. */
    private ReturnCode convertView(PITViewRWConversionDescriptor d) throws Storage.Refusal {
        PitViewEx v = view(d.getViewRef());
        if (v.getAccessMode() != PITViewAccessMode.readOnly) {
            throw refuse(ReturnCode.invalidRequest);
        }
        checkPercent(d.getFullWarnThreshold());
        v.setRepositoryVolume(repository(d.getRepositoryCandidate(), v.getViewRef(), baseOrRefuse(v.getBaseVol()))
                .getConcatVolRef());
        v.setAccessMode(PITViewAccessMode.readWrite);
        v.setFullWarnThreshold(d.getFullWarnThreshold());
        return changed();
    }

    /** Points a snapshot volume at another image of its base, which it shows from now on. */
    private ReturnCode restartView(PITViewRestartDescriptor d) throws Storage.Refusal {
        PitViewEx v = view(d.getViewRef());
        Snapshot p = pit(d.getBasePIT());
        if (!p.getBaseVol().equals(v.getBaseVol())) {
            throw refuse(ReturnCode.illegalParam);
        }
        v.setBasePIT(p.getPitRef());
        v.setStatus(PITViewStatus.active);
        return changed();
    }

    /** Deletes a snapshot volume, its mappings and its repository. */
    private void deleteView(PitViewEx v, boolean retainRepositoryMembers) {
        a.mappings.removeIf(m -> m.getVolumeRef().equals(v.getViewRef()));
        views.remove(v);
        discard(v.getRepositoryVolume(), retainRepositoryMembers);
    }

    private PITViewRepositoryUtilizationListReturned viewUtilization(String[] refs) throws Storage.Refusal {
        List<PITViewRepositoryUtilization> ret = new ArrayList<>();
        for (String ref : refs == null ? new String[0] : refs) {
            PitViewEx v = view(ref);
            PITViewRepositoryUtilization u = new PITViewRepositoryUtilization();
            u.setViewRef(v.getViewRef());
            // This stub always reports 0 bytes used, even for a read-write view. On an array, a
            // read-write view's repository fills with the writes made to the view.
            u.setViewBytesUsed(0);
            u.setViewBytesAvailable(capacity(v.getRepositoryVolume()));
            ret.add(u);
        }
        PITViewRepositoryUtilizationList list = new PITViewRepositoryUtilizationList();
        list.setRepositoryUtilization(ret.toArray(new PITViewRepositoryUtilization[0]));
        PITViewRepositoryUtilizationListReturned r = new PITViewRepositoryUtilizationListReturned();
        r.setReturnCode(ReturnCode.ok);
        r.setUtilization(list);
        return r;
    }

    // --- legacy snapshots ---

    /** Makes a legacy snapshot of a standard volume with a new repository volume in the pool of the candidate. */
    private ReturnCode createLegacy(SnapshotCreationDescriptor d) throws Storage.Refusal {
        VolumeEx base = d.getBaseVolume() == null ? null : a.findVolume(d.getBaseVolume());
        String repositoryLabel = d.getRepositoryLabel();
        if (base == null || !ArrayState.validLabel(d.getSnapshotLabel()) || nameTaken(d.getSnapshotLabel())
                || !ArrayState.validLabel(repositoryLabel) || nameTaken(repositoryLabel)
                || repositoryLabel.equals(d.getSnapshotLabel()) || !defined(d.getRepFullPolicy())) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkPercent(d.getWarnThreshold());
        VolumeGroupEx pool = null;
        if (d.getCandidate() != null && d.getCandidate().getFreeExtentRef() != null) {
            int i = ArrayState.indexOfIgnoreCase(a.freeExtentRefs, d.getCandidate().getFreeExtentRef());
            pool = i < 0 ? null : a.pools.get(i);
        }
        if (pool == null) {
            pool = poolByLabel(d.getVolumeGroupLabel());
        }
        // the repository takes whole blocks
        long capacity = (d.getRepositoryCapacity() + ArrayState.BLOCK_SIZE - 1) / ArrayState.BLOCK_SIZE * ArrayState.BLOCK_SIZE;
        if (capacity <= 0) {
            throw refuse(ReturnCode.invalidRepositoryCapacity);
        }
        if (capacity > Storage.freeCapacity(pool)) {
            throw refuse(ReturnCode.insufficientCapacity);
        }
        ProtectionType protection = base.getProtectionType() == ProtectionType.type1Protection
                && pool.getProtectionInformationCapabilities().isProtectionInformationCapable()
                        ? ProtectionType.type1Protection : ProtectionType.type0Protection;
        VolumeEx repository = a.addVolume(pool, repositoryLabel, capacity, base.getPreferredManager(),
                ArrayState.DEFAULT_SEGMENT_SIZE, protection);
        repository.setVolumeUse(VolumeUse.repositoryVolume);
        int n = a.ids.next("snapshot");
        LegacySnapshotEx s = new LegacySnapshotEx();
        s.setSnapshotRef(a.ids.ref("snapshot", n));
        s.setLabel(d.getSnapshotLabel());
        s.setWorldWideName(a.ids.wwn("snapshot", n));
        s.setCurrentManager(base.getCurrentManager());
        s.setCapacity(base.getCapacity());
        s.setRepFullPolicy(d.getRepFullPolicy());
        s.setFullWarnThreshold(d.getWarnThreshold());
        s.setExtentSize(capacity);
        s.setExtentStart(0);
        s.setRollbackPriority(RollbackPriority.medium);
        s.setBaseVolume(base.getVolumeRef());
        s.setRepositoryVolume(repository.getVolumeRef());
        start(s);
        if (d.isCreateInStoppedState()) {
            s.setStatus(SnapshotStatus.disabled);
            writtenWhenDisabled.put(s.getSnapshotRef(), writtenAt.get(s.getSnapshotRef()));
        }
        legacy.add(s);
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    private VolumeGroupEx poolByLabel(String label) throws Storage.Refusal {
        for (VolumeGroupEx p : a.pools) {
            if (p.getLabel().equals(label)) {
                return p;
            }
        }
        throw refuse(ReturnCode.illegalParam);
    }

    /** Takes the snapshot's point in time now. */
    private void start(LegacySnapshotEx s) {
        s.setStatus(SnapshotStatus.active);
        s.setSnapshotTime(System.currentTimeMillis() / 1000);
        writtenAt.put(s.getSnapshotRef(), written(s.getBaseVolume()));
        writtenWhenDisabled.remove(s.getSnapshotRef());
    }

    /** Changes a legacy snapshot's full policy, warning threshold and rollback priority; takes it again if asked. */
    private ReturnCode setLegacyParams(SnapshotParamsUpdateDescriptor d, boolean recreate) throws Storage.Refusal {
        LegacySnapshotEx s = legacySnapshot(d.getSnapRef());
        RepositoryFullPolicy policy = d.getRepFullPolicy();
        if (!defined(policy)) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkPercent(d.getWarnThreshold());
        s.setRepFullPolicy(policy);
        s.setFullWarnThreshold(d.getWarnThreshold());
        if (defined(d.getRollbackPriority())) {
            s.setRollbackPriority(d.getRollbackPriority());
        }
        if (recreate) {
            start(s);
        }
        return changed();
    }

    /** Stops a legacy snapshot: its repository keeps what it holds until the snapshot is taken again. */
    private ReturnCode disableLegacy(String ref) throws Storage.Refusal {
        LegacySnapshotEx s = legacySnapshot(ref);
        if (s.getStatus() == SnapshotStatus.active) {
            s.setStatus(SnapshotStatus.disabled);
            writtenWhenDisabled.put(s.getSnapshotRef(), written(s.getBaseVolume()));
        }
        return changed();
    }

    private void deleteLegacy(LegacySnapshotEx s) {
        a.mappings.removeIf(m -> m.getVolumeRef().equals(s.getSnapshotRef()));
        legacy.remove(s);
        writtenAt.remove(s.getSnapshotRef());
        writtenWhenDisabled.remove(s.getSnapshotRef());
        a.deleteVolume(s.getRepositoryVolume());
    }

    /** The repository use of the legacy snapshots the controller asked owns; the others' are its alternate's to give. */
    private RepositoryUtilizationList legacyUtilization(int controller, String[] refs) throws Storage.Refusal {
        List<RepositoryUtilization> ret = new ArrayList<>();
        for (String ref : refs == null ? new String[0] : refs) {
            LegacySnapshotEx s = legacySnapshot(ref);
            if (s.getCurrentManager().equals(a.getControllerRef(controller))) {
                RepositoryUtilization u = new RepositoryUtilization();
                u.setSnapRef(s.getSnapshotRef());
                u.setRepositoryUsage(legacyData(s));
                ret.add(u);
            }
        }
        RepositoryUtilizationList r = new RepositoryUtilizationList();
        r.setRetCode(ReturnCode.ok);
        r.setUtilization(ret.toArray(new RepositoryUtilization[0]));
        return r;
    }

    // --- consistency groups ---

    private String createCG(PITConsistencyGroupCreationDescriptor d) throws Storage.Refusal {
        checkCGLabel(d.getLabel());
        checkPercent(d.getFullWarnThreshold());
        checkAutoDeleteLimit(d.getAutoDeleteLimit());
        ScheduleCreationDescriptor schedule = schedule(d.getCgSchedule());
        if (!defined(d.getRepFullPolicy())) {
            throw refuse(ReturnCode.illegalParam);
        }
        PITConsistencyGroup cg = new PITConsistencyGroup();
        cg.setCgRef(a.newRef("consistencyGroup"));
        cg.setLabel(d.getLabel());
        cg.setFullWarnThreshold(d.getFullWarnThreshold());
        cg.setAutoDeleteLimit(d.getAutoDeleteLimit());
        cg.setRepFullPolicy(d.getRepFullPolicy());
        cg.setRollbackPriority(defined(d.getRollbackPriority()) ? d.getRollbackPriority() : RollbackPriority.medium);
        cgs.add(cg);
        if (schedule != null) {
            addSchedule(schedule, cg.getCgRef());
        }
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return cg.getCgRef();
    }

    private void checkCGLabel(String label) throws Storage.Refusal {
        if (!ArrayState.validLabel(label)) {
            throw refuse(ReturnCode.illegalParam);
        }
        for (PITConsistencyGroup cg : cgs) {
            if (cg.getLabel().equals(label)) {
                throw refuse(ReturnCode.illegalParam);
            }
        }
    }

    /** Changes a consistency group's settings; its members' snapshot groups take them too. */
    private ReturnCode setCGParams(PITConsistencyGroupParamsUpdateDescriptor d) throws Storage.Refusal {
        PITConsistencyGroup cg = cg(d.getCgRef());
        if (!cg.getLabel().equals(d.getLabel())) {
            checkCGLabel(d.getLabel());
        }
        checkPercent(d.getFullWarnThreshold());
        checkAutoDeleteLimit(d.getAutoDeleteLimit());
        if (!defined(d.getRepFullPolicy()) || !defined(d.getRollbackPriority())) {
            throw refuse(ReturnCode.illegalParam);
        }
        cg.setLabel(d.getLabel());
        cg.setFullWarnThreshold(d.getFullWarnThreshold());
        cg.setAutoDeleteLimit(d.getAutoDeleteLimit());
        cg.setRepFullPolicy(d.getRepFullPolicy());
        cg.setRollbackPriority(d.getRollbackPriority());
        for (SnapshotGroup g : members(cg)) {
            g.setFullWarnThreshold(cg.getFullWarnThreshold());
            g.setAutoDeleteLimit(cg.getAutoDeleteLimit());
            g.setRepFullPolicy(cg.getRepFullPolicy());
            g.setRollbackPriority(cg.getRollbackPriority());
        }
        return changed();
    }

    private void deleteCG(PITConsistencyGroup cg, boolean retainRepositoryMembers) {
        for (PITConsistencyGroupView v : new ArrayList<>(cgViews)) {
            if (v.getGroupRef().equals(cg.getCgRef())) {
                deleteCGView(v, retainRepositoryMembers);
            }
        }
        for (SnapshotGroup g : members(cg)) {
            deleteGroup(g, retainRepositoryMembers);
        }
        schedules.removeIf(s -> cg.getCgRef().equals(s.getTargetObject()));
        cgs.remove(cg);
    }

    /**
     * Adds volumes to consistency groups, each with a snapshot group (named for its group and volume) that has the
     * consistency group's settings and a repository from its candidate. All or none are added.
     */
    private List<String> addMembers(PITConsistencyGroupAddMemberDescriptor[] descriptors) throws Storage.Refusal {
        List<SnapshotGroup> added = new ArrayList<>();
        try {
            for (PITConsistencyGroupAddMemberDescriptor d : descriptors == null
                    ? new PITConsistencyGroupAddMemberDescriptor[0] : descriptors) {
                PITConsistencyGroup cg = cg(d.getCgRef());
                UserVolume base = baseOrRefuse(d.getBaseVolume());
                for (SnapshotGroup g : members(cg)) {
                    if (g.getBaseVolume().equals(base.getId())) {
                        throw refuse(ReturnCode.illegalParam); // a member already
                    }
                }
                String label = memberLabel(cg.getLabel(), base.getName());
                checkGroupLabel(label);
                added.add(addGroup(label, base, cg.getCgRef(), d.getRepositoryCandidate(), cg.getFullWarnThreshold(),
                        cg.getAutoDeleteLimit(), cg.getRepFullPolicy(), cg.getRollbackPriority()));
            }
        } catch (Storage.Refusal r) {
            for (int i = 0; i < added.size(); i++) {
                groups.remove(added.get(i));
                undo(added.get(i).getRepositoryVolume(), descriptors[i].getRepositoryCandidate());
            }
            throw r;
        }
        if (added.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        List<String> ret = new ArrayList<>();
        for (SnapshotGroup g : added) {
            ret.add(g.getPitGroupRef());
        }
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ret;
    }

    /** A label of at most the longest a label may be, made of a name and a part that tells it apart. */
    private static String memberLabel(String name, String part) {
        String label = name + "_" + part;
        return label.length() <= ArrayState.MAX_LABEL ? label : label.substring(0, ArrayState.MAX_LABEL);
    }

    /** Takes an image of each member of a consistency group, all with one sequence number. */
    private List<String> createCGPits(PITConsistencyGroup cg) throws Storage.Refusal {
        List<SnapshotGroup> members = members(cg);
        if (members.isEmpty()) {
            throw refuse(ReturnCode.invalidRequest);
        }
        for (SnapshotGroup g : members) {
            checkRoom(g);
        }
        long sequenceNumber = nextSequenceNumber++;
        List<String> ret = new ArrayList<>();
        for (SnapshotGroup g : members) {
            ret.add(addPit(g, sequenceNumber).getPitRef());
        }
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ret;
    }

    /**
     * Rolls the members' base volumes back to the images with that sequence number: each base shows the rollback
     * as its action for a time that follows from the data copied back.
     */
    private ReturnCode startRollback(PITConsistencyGroupRollbackStartDescriptor d) throws Storage.Refusal {
        List<Snapshot> targets = cgPits(cg(d.getCgRef()), d.getPitSequenceNumber());
        if (targets.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        for (Snapshot p : targets) {
            VolumeEx v = a.findVolume(p.getBaseVol());
            if (a.actions.containsKey(p.getBaseVol()) || (v != null && a.actions.containsKey(v.getVolumeGroupRef()))) {
                throw refuse(ReturnCode.invalidRequest); // busy with another action
            }
        }
        for (Snapshot p : targets) {
            long bytes = 0;
            for (Snapshot q : pitsOf(group(p.getPitGroupRef()))) {
                if (q.getPitSequenceNumber() >= p.getPitSequenceNumber()) {
                    bytes += imageData(q);
                }
            }
            Storage.start(a, p.getBaseVol(), VolumeAction.pitRollback, bytes, null);
        }
        return ReturnCode.ok;
    }

    /**
     * Makes a consistency group view: a snapshot volume of each image the descriptors name, all of the members'
     * images with the view's sequence number, each labelled with the view's label and its base volume's.
     */
    private String createCGView(PITConsistencyGroupViewCreationDescriptor d) throws Storage.Refusal {
        PITConsistencyGroup cg = cg(d.getCgRef());
        PITViewCreationDescriptor[] descriptors = d.getViewCreationDescriptor();
        if (!ArrayState.validLabel(d.getLabel()) || descriptors == null || descriptors.length == 0) {
            throw refuse(ReturnCode.illegalParam);
        }
        for (PITConsistencyGroupView v : cgViews) {
            if (v.getGroupRef().equals(cg.getCgRef()) && v.getLabel().equals(d.getLabel())) {
                throw refuse(ReturnCode.illegalParam);
            }
        }
        List<Snapshot> set = cgPits(cg, d.getPitSequenceNumber());
        for (PITViewCreationDescriptor vd : descriptors) {
            if (vd == null || !set.contains(pit(vd.getBasePIT()))) {
                throw refuse(ReturnCode.illegalParam);
            }
        }
        PITConsistencyGroupView cgv = new PITConsistencyGroupView();
        cgv.setCgViewRef(a.newRef("consistencyGroupView"));
        cgv.setGroupRef(cg.getCgRef());
        cgv.setLabel(d.getLabel());
        cgv.setPitSequenceNumber(d.getPitSequenceNumber());
        List<PitViewEx> made = new ArrayList<>();
        try {
            for (PITViewCreationDescriptor vd : descriptors) {
                String base = base(pit(vd.getBasePIT()).getBaseVol()).getName();
                made.add(createView(vd, memberLabel(d.getLabel(), base), cgv.getCgViewRef()));
            }
        } catch (Storage.Refusal r) {
            for (int i = 0; i < made.size(); i++) {
                views.remove(made.get(i));
                undo(made.get(i).getRepositoryVolume(), descriptors[i].getRepositoryDescriptor().getRepositoryCandidate());
            }
            throw r;
        }
        cgViews.add(cgv);
        a.logEvent(EV_SNAPSHOT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return cgv.getCgViewRef();
    }

    private void deleteCGView(PITConsistencyGroupView cgv, boolean retainRepositoryMembers) {
        for (PitViewEx v : new ArrayList<>(views)) {
            if (cgv.getCgViewRef().equals(v.getMembership().getCgViewRef())) {
                deleteView(v, retainRepositoryMembers);
            }
        }
        cgViews.remove(cgv);
    }
}
