// Stand-in for the storage arrays this web service manages: pools, volumes, thin volumes and repository volumes.
package standin.array;

import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.DriveEx;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.CandidateSelectionType;
import devmgr.api.symbol.CandidateSelectionTypeData;
import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCandidateType;
import devmgr.api.symbol.ConcatVolumeCreationDescriptor;
import devmgr.api.symbol.ConcatVolumeExistingVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeMember;
import devmgr.api.symbol.ConcatVolumeMemberRefType;
import devmgr.api.symbol.ConcatVolumeNewVolumeCandidate;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.DiskPoolCreationDescriptor;
import devmgr.api.symbol.DiskPoolData;
import devmgr.api.symbol.DiskPoolExpansionDescriptor;
import devmgr.api.symbol.DiskPoolOperationPriority;
import devmgr.api.symbol.DiskPoolPriorityUpdateDescriptor;
import devmgr.api.symbol.DiskPoolReductionDescriptor;
import devmgr.api.symbol.DiskPoolReductionDriveCountReturn;
import devmgr.api.symbol.DiskPoolReservedDriveCountUpdateDescriptor;
import devmgr.api.symbol.DiskPoolThresholdUpdateDescriptor;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.ExpansionCandidatesReturned;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.ProtectionInformationCapabilities;
import devmgr.api.symbol.ProtectionType;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SecurityType;
import devmgr.api.symbol.ThinVolumeCapacityQuotaUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeCreationDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionPolicyUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeRepositoryExpansionPolicy;
import devmgr.api.symbol.ThinVolumeThresholdUpdateDescriptor;
import devmgr.api.symbol.VolumeAction;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbol.VolumeCache;
import devmgr.api.symbol.VolumeCacheParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCandidate;
import devmgr.api.symbol.VolumeCandidateList;
import devmgr.api.symbol.VolumeCandidateRequest;
import devmgr.api.symbol.VolumeExpansionDescriptor;
import devmgr.api.symbol.VolumeGroupCreationDescriptor;
import devmgr.api.symbol.VolumeGroupExpansionCandidate;
import devmgr.api.symbol.VolumeGroupExpansionDescriptor;
import devmgr.api.symbol.VolumeGroupLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeGroupState;
import devmgr.api.symbol.VolumeGroupType;
import devmgr.api.symbol.VolumeGroupTypeData;
import devmgr.api.symbol.VolumeOwnershipUpdateDescriptor;
import devmgr.api.symbol.VolumeRAIDMigrationDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The storage of an array: RAID volume groups and disk pools made of its drives, the candidates for new pools,
 * volumes and expansions, volumes and thin volumes with their repository (concat) volumes, and the long-running
 * actions on them (volume expansion, RAID-level migration, capacity expansion, disk-pool reduction). Capacities follow
 * from the drives: a RAID 6 group of n drives holds n - 2 drives' usable capacity, RAID 5 and 3 n - 1, RAID 1 n / 2,
 * a disk pool 80 % of its drives less the ones it reserves for reconstruction, in whole allocation units. An action
 * runs for a time that follows from the data it moves; its progress is the share of that time gone by, and at its end
 * the array changes again. The caller of {@link #call} holds the array's lock, as the action timer does.
 */
final class Storage implements Procedures.Domain {

    static final long ALLOC_GRANULARITY = 4L << 30;
    static final int MIN_DISK_POOL_DRIVES = 11;
    static final int DEFAULT_RESERVED_DRIVES = 1;
    static final int MAX_RESERVED_DRIVES = 10;
    static final int MAX_GROUP_EXPANSION_DRIVES = 2;
    static final int MAX_POOL_EXPANSION_DRIVES = 12;
    static final int DEFAULT_WARNING_THRESHOLD = 50;
    static final int DEFAULT_CRITICAL_THRESHOLD = 85;
    static final long MAX_THIN_CAPACITY = 256L << 40;
    static final long MIN_THIN_CAPACITY = 4L << 30;
    static final long ACTION_BYTES_PER_SECOND = 256L << 30;
    static final long MIN_ACTION_MILLIS = 2000;
    static final long MAX_ACTION_MILLIS = 60_000;

    static final int EV_POOL_CREATED = 0x4030;
    static final int EV_POOL_DELETED = 0x4031;
    static final int EV_POOL_CHANGED = 0x4032;
    static final int EV_VOLUME_CHANGED = 0x4033;
    static final int EV_ACTION_STARTED = 0x4034;
    static final int EV_ACTION_COMPLETED = 0x4035;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in array actions");
        t.setDaemon(true);
        return t;
    });

    /** A request the array refuses, with the return code it answers. */
    static final class Refusal extends Exception {
        final ReturnCode code;

        Refusal(ReturnCode code) {
            super(code.name(), null, false, false);
            this.code = code;
        }
    }

    /** A long-running action on a pool (all its volumes) or on one volume. */
    static final class Action {
        final VolumeAction kind;
        final long start;
        final long millis;
        final Runnable end;

        Action(VolumeAction kind, long millis, Runnable end) {
            this.kind = kind;
            this.start = System.currentTimeMillis();
            this.millis = millis;
            this.end = end;
        }
    }

    @Override
    public Object call(ArrayState a, int controller, ProcTableEntry entry, Object args) {
        try {
            switch (entry.procName) {
                case "getVolumeCandidates":
                    return volumeCandidates(a, (VolumeCandidateRequest) args);
                case "createVolumeGroup": {
                    VolumeGroupCreationDescriptor d = (VolumeGroupCreationDescriptor) args;
                    return createVolumeGroup(a, d.getLabel(), d.getCandidate());
                }
                case "createDiskPool":
                    return createDiskPool(a, (DiskPoolCreationDescriptor) args);
                case "deleteVolumeGroup":
                    return deletePool(a, (String) args, false);
                case "deleteDiskPool":
                    return deletePool(a, (String) args, true);
                case "setVolumeGroupUserLabel":
                    return renamePool(a, (VolumeGroupLabelUpdateDescriptor) args, false);
                case "setDiskPoolUserLabel":
                    return renamePool(a, (VolumeGroupLabelUpdateDescriptor) args, true);
                case "setDiskPoolThreshold":
                    return setThreshold(a, (DiskPoolThresholdUpdateDescriptor) args);
                case "setDiskPoolPriority":
                    return setPriority(a, (DiskPoolPriorityUpdateDescriptor) args);
                case "setDiskPoolReservedDriveCount":
                    return setReservedDriveCount(a, (DiskPoolReservedDriveCountUpdateDescriptor) args);
                case "startVolumeRAIDMigration":
                    return startRaidMigration(a, (VolumeRAIDMigrationDescriptor) args);
                case "getVolumeGroupExpansionCandidates":
                    return expansionCandidates(a, (String) args, false);
                case "getDiskPoolExpansionCandidates":
                    return expansionCandidates(a, (String) args, true);
                case "startVolumeGroupExpansion": {
                    VolumeGroupExpansionDescriptor d = (VolumeGroupExpansionDescriptor) args;
                    return startExpansion(a, d.getVolumeGroupRef(), d.getDriveRef(), false);
                }
                case "startDiskPoolExpansion": {
                    DiskPoolExpansionDescriptor d = (DiskPoolExpansionDescriptor) args;
                    return startExpansion(a, d.getVolumeGroupRef(), d.getDriveRef(), true);
                }
                case "getDiskPoolReductionDriveCount": {
                    DiskPoolReductionDriveCountReturn r = new DiskPoolReductionDriveCountReturn();
                    r.setCount(reductionDriveCount(a, (String) args));
                    r.setReturnCode(ReturnCode.ok);
                    return r;
                }
                case "startDiskPoolReduction":
                    return startReduction(a, (DiskPoolReductionDescriptor) args);
                case "startVolumeExpansion":
                    return startVolumeExpansion(a, (VolumeExpansionDescriptor) args);
                case "getVolumeActionProgress":
                    return progress(a, (String) args);
                case "setVolumeCacheParams":
                    return setCache(a, (VolumeCacheParamsUpdateDescriptor) args);
                case "assignVolumeOwnership":
                    return setOwner(a, (VolumeOwnershipUpdateDescriptor) args);
                case "createThinVolume":
                    return createThinVolume(a, (ThinVolumeCreationDescriptor) args);
                case "expandThinVolumeVirtualCapacity":
                    return expandThinVolume(a, (ThinVolumeExpansionDescriptor) args);
                case "setThinVolumeProvisionedCapacityQuota":
                    return setQuota(a, (ThinVolumeCapacityQuotaUpdateDescriptor) args);
                case "setThinVolumeExpansionPolicy":
                    return setExpansionPolicy(a, (ThinVolumeExpansionPolicyUpdateDescriptor) args);
                case "setThinVolumeCapacityThreshold":
                    return setGrowthAlertThreshold(a, (ThinVolumeThresholdUpdateDescriptor) args);
                case "expandConcatVolume": {
                    ConcatVolumeExpansionDescriptor d = (ConcatVolumeExpansionDescriptor) args;
                    ReturnCodeWithRef r = new ReturnCodeWithRef();
                    r.setRef(expandConcatVolume(a, d.getConcatVol(), d.getExpandCandidate()).getConcatVolRef());
                    r.setReturnCode(ReturnCode.ok);
                    return r;
                }
                default:
                    return Procedures.NOT_MINE;
            }
        } catch (Refusal r) {
            return Procedures.withReturnCode(entry, r.code);
        }
    }

    private static Refusal refuse(ReturnCode code) {
        return new Refusal(code);
    }

    // --- lookups and capacities ---

    static VolumeGroupEx pool(ArrayState a, String ref) {
        int i = ref == null ? -1 : poolIndex(a, ref);
        return i < 0 ? null : a.pools.get(i);
    }

    private static int poolIndex(ArrayState a, String ref) {
        for (int i = 0; i < a.pools.size(); i++) {
            if (a.pools.get(i).getVolumeGroupRef().equalsIgnoreCase(ref)) {
                return i;
            }
        }
        return -1;
    }

    /** The pool of that ref and kind (disk pool or volume group); illegalParam for another. */
    private static VolumeGroupEx pool(ArrayState a, String ref, boolean diskPool) throws Refusal {
        VolumeGroupEx p = pool(a, ref);
        if (p == null || isDiskPool(p) != diskPool) {
            throw refuse(ReturnCode.illegalParam);
        }
        return p;
    }

    static boolean isDiskPool(VolumeGroupEx p) {
        return p.getRaidLevel() == RAIDLevel.raidDiskPool;
    }

    static long freeCapacity(VolumeGroupEx p) {
        return p.getTotalRaidedSpace() - p.getUsedSpace();
    }

    static List<DriveEx> members(ArrayState a, VolumeGroupEx p) {
        List<DriveEx> ret = new ArrayList<>();
        for (DriveEx d : a.drives) {
            if (p.getVolumeGroupRef().equals(d.getCurrentVolumeGroupRef())) {
                ret.add(d);
            }
        }
        return ret;
    }

    /** Whether a drive may go into a new pool or an expansion: unassigned, optimal and not a hot spare. */
    static boolean unassigned(DriveEx d) {
        return Ids.EMPTY_REF.equals(d.getCurrentVolumeGroupRef()) && d.isAvailable() && !d.isHotSpare()
                && d.getStatus() == DriveStatus.optimal;
    }

    private static int reservedDrives(VolumeGroupEx p) {
        DiskPoolData dp = p.getVolumeGroupData().getDiskPoolData();
        return dp == null ? 0 : dp.getReconstructionReservedDriveCount();
    }

    /** Whether that many drives make a pool of that RAID level. */
    static boolean enoughDrives(RAIDLevel level, int n) {
        switch (level) {
            case raidDiskPool:
                return n >= MIN_DISK_POOL_DRIVES;
            case raid6:
                return n >= 5;
            case raid5:
            case raid3:
                return n >= 3;
            case raid1:
                return n >= 2 && n % 2 == 0;
            default:
                return false;
        }
    }

    /** The usable capacity of a pool of these drives at that RAID level (a disk pool reserving that many). */
    static long capacity(RAIDLevel level, List<DriveEx> drives, int reserved) {
        long smallest = Long.MAX_VALUE;
        for (DriveEx d : drives) {
            smallest = Math.min(smallest, d.getUsableCapacity());
        }
        int n = drives.size();
        if (n == 0) {
            return 0;
        }
        switch (level) {
            case raidDiskPool:
                long c = Math.max(0, n - reserved) * smallest / 10 * 8;
                return c / ALLOC_GRANULARITY * ALLOC_GRANULARITY;
            case raid6:
                return (n - 2) * smallest;
            case raid5:
            case raid3:
                return (n - 1) * smallest;
            case raid1:
                return n / 2 * smallest;
            default:
                return n * smallest;
        }
    }

    private static long capacity(ArrayState a, VolumeGroupEx p) {
        return capacity(p.getRaidLevel(), members(a, p), reservedDrives(p));
    }

    private static DriveRefList refList(List<DriveEx> drives) {
        String[] refs = new String[drives.size()];
        for (int i = 0; i < refs.length; i++) {
            refs[i] = drives.get(i).getDriveRef();
        }
        DriveRefList list = new DriveRefList();
        list.setDriveRef(refs);
        return list;
    }

    private static VolumeGroupTypeData typeData(RAIDLevel level, int reserved) {
        VolumeGroupTypeData t = new VolumeGroupTypeData();
        if (level == RAIDLevel.raidDiskPool) {
            t.setType(VolumeGroupType.diskPool);
            DiskPoolData dp = new DiskPoolData();
            dp.setAllocGranularity(ALLOC_GRANULARITY);
            dp.setReconstructionReservedDriveCount(reserved);
            t.setDiskPoolData(dp);
        } else {
            t.setType(VolumeGroupType.traditional);
        }
        return t;
    }

    private static ProtectionInformationCapabilities protection(List<DriveEx> drives) {
        boolean capable = !drives.isEmpty();
        for (DriveEx d : drives) {
            capable &= d.isProtectionInformationCapable();
        }
        ProtectionInformationCapabilities pi = new ProtectionInformationCapabilities();
        pi.setProtectionInformationCapable(capable);
        pi.setProtectionType(capable ? ProtectionType.type1Protection : ProtectionType.type0Protection);
        return pi;
    }

    /** Drive refs without repeats, in the order given (a ref named twice counts once). */
    private static Set<String> distinct(String[] refs) {
        Set<String> ret = new LinkedHashSet<>();
        for (String r : refs == null ? new String[0] : refs) {
            ret.add(r.toUpperCase());
        }
        return ret;
    }

    // --- candidates and new pools ---

    /** Free-extent candidates for a new volume (see ArrayState), or the one candidate a manual drive selection makes. */
    private static VolumeCandidateList volumeCandidates(ArrayState a, VolumeCandidateRequest req) throws Refusal {
        VolumeCandidateList r = new VolumeCandidateList();
        CandidateSelectionTypeData sel = req == null ? null : req.getCandidateSelectionType();
        if (sel != null && sel.getCandidateSelectionType() == CandidateSelectionType.manual) {
            boolean diskPool = req.getVolumeCandidateRequestData() != null
                    && req.getVolumeCandidateRequestData().getType() == VolumeGroupType.diskPool;
            RAIDLevel level = req.getRaidLevel();
            if (level == null || diskPool != (level == RAIDLevel.raidDiskPool)) {
                throw refuse(ReturnCode.illegalParam);
            }
            List<DriveEx> drives = newPoolDrives(a, sel.getDriveRefList() == null ? null
                    : sel.getDriveRefList().getDriveRef(), level);
            int reserved = 0;
            if (diskPool) {
                reserved = req.getVolumeCandidateRequestData().getDiskPoolVolumeCandidateRequestData() == null ? 0
                        : req.getVolumeCandidateRequestData().getDiskPoolVolumeCandidateRequestData()
                                .getReconstructionReservedDriveCount();
                reserved = reserved > 0 ? reserved : DEFAULT_RESERVED_DRIVES;
            }
            boolean encrypted = true;
            for (DriveEx d : drives) {
                encrypted &= d.isFdeEnabled();
            }
            // a request for a secured pool has no candidate among drives that can't encrypt
            boolean match = req.getSecurityType() != SecurityType.enabled || encrypted;
            r.setVolumeCandidate(match ? new VolumeCandidate[] {manualCandidate(drives, level, reserved)}
                    : new VolumeCandidate[0]);
        } else {
            r.setVolumeCandidate(a.volumeCandidates(req));
        }
        r.setReturnCode(ReturnCode.ok);
        return r;
    }

    /**
     * The drives of a manual selection for a new pool: illegalParam for an unknown drive, one in use or of another
     * kind than the rest, or a RAID level the array can't make; insufficientDrives when there are too few for it.
     */
    private static List<DriveEx> newPoolDrives(ArrayState a, String[] refs, RAIDLevel level) throws Refusal {
        checkLevel(level);
        List<DriveEx> drives = new ArrayList<>();
        for (String ref : distinct(refs)) {
            DriveEx d = a.findDrive(ref);
            if (d == null || !unassigned(d) || (!drives.isEmpty() && !sameKind(drives.get(0), d))) {
                throw refuse(ReturnCode.illegalParam);
            }
            drives.add(d);
        }
        if (!enoughDrives(level, drives.size())) {
            throw refuse(ReturnCode.insufficientDrives);
        }
        return drives;
    }

    /** illegalParam for a RAID level the array doesn't make. */
    private static void checkLevel(RAIDLevel level) throws Refusal {
        if (level == null || !(level == RAIDLevel.raidDiskPool || level == RAIDLevel.raid1 || level == RAIDLevel.raid3
                || level == RAIDLevel.raid5 || level == RAIDLevel.raid6)) {
            throw refuse(ReturnCode.illegalParam);
        }
    }

    private static boolean sameKind(DriveEx x, DriveEx y) {
        return x.getDriveMediaType() == y.getDriveMediaType() && x.getPhyDriveType() == y.getPhyDriveType();
    }

    private static VolumeCandidate manualCandidate(List<DriveEx> drives, RAIDLevel level, int reserved) {
        VolumeCandidate c = new VolumeCandidate();
        long raw = 0;
        boolean sameSpeed = true;
        boolean fde = true;
        DriveEx first = drives.get(0);
        for (DriveEx d : drives) {
            raw += d.getRawCapacity();
            sameSpeed &= d.getSpindleSpeed() == first.getSpindleSpeed();
            fde &= d.isFdeCapable();
        }
        c.setFreeExtentRef(Ids.EMPTY_REF);
        c.setRaidLevel(level);
        c.setRawSize(raw);
        c.setUsableSize(capacity(level, drives, reserved));
        c.setDriveCount(drives.size());
        c.setDriveRefList(refList(drives));
        c.setCandidateSelectionType(CandidateSelectionType.manual);
        c.setDriveMediaType(first.getDriveMediaType());
        c.setPhyDriveType(first.getPhyDriveType());
        c.setDriveBlockFormat(ArrayState.BLOCK_SIZE);
        c.setSpindleSpeed(first.getSpindleSpeed());
        c.setSpindleSpeedMatch(sameSpeed);
        c.setSecurityType(fde ? SecurityType.capable : SecurityType.none);
        ProtectionInformationCapabilities pi = protection(drives);
        c.setProtectionInformationCapable(pi.isProtectionInformationCapable());
        c.setProtectionInformationCapabilities(pi);
        c.setVolumeCandidateData(typeData(level, reserved));
        return c;
    }

    private static void checkNewPoolLabel(ArrayState a, String label) throws Refusal {
        if (!ArrayState.validLabel(label)) {
            throw refuse(ReturnCode.illegalParam);
        }
        for (VolumeGroupEx p : a.pools) {
            if (p.getLabel().equalsIgnoreCase(label)) {
                throw refuse(ReturnCode.illegalParam);
            }
        }
    }

    private static ReturnCode createVolumeGroup(ArrayState a, String label, VolumeCandidate c) throws Refusal {
        if (c == null || c.getRaidLevel() == RAIDLevel.raidDiskPool) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkNewPoolLabel(a, label);
        List<DriveEx> drives = newPoolDrives(a, c.getDriveRefList() == null ? null : c.getDriveRefList().getDriveRef(),
                c.getRaidLevel());
        addPool(a, label, c.getRaidLevel(), drives, 0);
        return ReturnCode.ok;
    }

    private static ReturnCode createDiskPool(ArrayState a, DiskPoolCreationDescriptor d) throws Refusal {
        VolumeCandidate c = d.getCandidate();
        if (c == null || c.getRaidLevel() != RAIDLevel.raidDiskPool) {
            throw refuse(ReturnCode.illegalParam);
        }
        int warning = d.getPoolUtilizationWarningThreshold();
        int critical = d.getPoolUtilizationCriticalThreshold();
        if (warning < 0 || critical > 100 || warning > critical) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkNewPoolLabel(a, d.getLabel());
        List<DriveEx> drives = newPoolDrives(a, c.getDriveRefList() == null ? null : c.getDriveRefList().getDriveRef(),
                RAIDLevel.raidDiskPool);
        DiskPoolData requested = c.getVolumeCandidateData() == null ? null : c.getVolumeCandidateData().getDiskPoolData();
        int reserved = requested != null && requested.getReconstructionReservedDriveCount() > 0
                ? requested.getReconstructionReservedDriveCount() : DEFAULT_RESERVED_DRIVES;
        if (reserved > MAX_RESERVED_DRIVES || reserved >= drives.size()) {
            throw refuse(ReturnCode.illegalParam);
        }
        VolumeGroupEx p = addPool(a, d.getLabel(), RAIDLevel.raidDiskPool, drives, reserved);
        DiskPoolData dp = p.getVolumeGroupData().getDiskPoolData();
        dp.setPoolUtilizationWarningThreshold(warning);
        dp.setPoolUtilizationCriticalThreshold(critical);
        dp.setBackgroundOperationPriority(priority(d.getBackgroundOperationPriority(), DiskPoolOperationPriority.low));
        dp.setDegradedReconstructPriority(priority(d.getDegradedReconstructPriority(), DiskPoolOperationPriority.high));
        dp.setCriticalReconstructPriority(priority(d.getCriticalReconstructPriority(),
                DiskPoolOperationPriority.highest));
        return ReturnCode.ok;
    }

    private static DiskPoolOperationPriority priority(DiskPoolOperationPriority p, DiskPoolOperationPriority dflt)
            throws Refusal {
        if (p == null || p == DiskPoolOperationPriority.useDefault) {
            return dflt;
        }
        if (p == DiskPoolOperationPriority.__UNDEFINED) {
            throw refuse(ReturnCode.illegalParam);
        }
        return p;
    }

    private static VolumeGroupEx addPool(ArrayState a, String label, RAIDLevel level, List<DriveEx> drives,
            int reserved) {
        int n = a.ids.next("pool");
        VolumeGroupEx p = new VolumeGroupEx();
        p.setVolumeGroupRef(a.ids.ref("pool", n));
        p.setLabel(label);
        p.setWorldWideName(a.ids.wwn("pool", n));
        p.setRaidLevel(level);
        p.setState(VolumeGroupState.complete);
        p.setSecurityType(SecurityType.none);
        p.setDriveMediaType(drives.get(0).getDriveMediaType());
        p.setDrivePhysicalType(drives.get(0).getPhyDriveType());
        p.setProtectionInformationCapabilities(protection(drives));
        p.setVolumeGroupData(typeData(level, reserved));
        for (DriveEx d : drives) {
            d.setCurrentVolumeGroupRef(p.getVolumeGroupRef());
            d.setAvailable(false);
        }
        p.setTotalRaidedSpace(capacity(level, drives, reserved));
        p.setUsedSpace(0);
        a.pools.add(p);
        a.freeExtentRefs.add(a.newFreeExtentRef(p));
        a.logEvent(EV_POOL_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return p;
    }

    // --- changing and deleting pools ---

    /** Deletes an empty pool; its drives become unassigned. invalidRequest while volumes are in it. */
    private static ReturnCode deletePool(ArrayState a, String ref, boolean diskPool) throws Refusal {
        VolumeGroupEx p = pool(a, ref, diskPool);
        for (VolumeEx v : a.volumes) {
            if (v.getVolumeGroupRef().equals(p.getVolumeGroupRef())) {
                throw refuse(ReturnCode.invalidRequest);
            }
        }
        for (ThinVolumeEx t : a.thinVolumes) {
            if (t.getVolumeGroupRef().equals(p.getVolumeGroupRef())) {
                throw refuse(ReturnCode.invalidRequest);
            }
        }
        int i = a.pools.indexOf(p);
        a.pools.remove(i);
        a.freeExtentRefs.remove(i);
        for (DriveEx d : members(a, p)) {
            d.setCurrentVolumeGroupRef(Ids.EMPTY_REF);
            d.setAvailable(true);
        }
        a.actions.remove(p.getVolumeGroupRef());
        a.logEvent(EV_POOL_DELETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    private static ReturnCode renamePool(ArrayState a, VolumeGroupLabelUpdateDescriptor d, boolean diskPool)
            throws Refusal {
        VolumeGroupEx p = pool(a, d.getVolumeGroupRef(), diskPool);
        if (!p.getLabel().equals(d.getLabel())) {
            if (!p.getLabel().equalsIgnoreCase(d.getLabel())) {
                checkNewPoolLabel(a, d.getLabel());
            }
            p.setLabel(d.getLabel());
        }
        poolChanged(a);
        return ReturnCode.ok;
    }

    private static void poolChanged(ArrayState a) {
        a.logEvent(EV_POOL_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
    }

    /** A utilization threshold of a disk pool, 0 to 100 %: the warning one no higher than the critical one. */
    private static ReturnCode setThreshold(ArrayState a, DiskPoolThresholdUpdateDescriptor d) throws Refusal {
        DiskPoolData dp = pool(a, d.getVolumeGroupRef(), true).getVolumeGroupData().getDiskPoolData();
        int value = d.getNewThresholdValue();
        if (d.getThresholdType() == null || value < 0 || value > 100) {
            throw refuse(ReturnCode.illegalParam);
        }
        switch (d.getThresholdType()) {
            case warning:
                if (value > dp.getPoolUtilizationCriticalThreshold()) {
                    throw refuse(ReturnCode.illegalParam);
                }
                dp.setPoolUtilizationWarningThreshold(value);
                break;
            case critical:
                if (value < dp.getPoolUtilizationWarningThreshold()) {
                    throw refuse(ReturnCode.illegalParam);
                }
                dp.setPoolUtilizationCriticalThreshold(value);
                break;
            default:
                throw refuse(ReturnCode.illegalParam);
        }
        poolChanged(a);
        return ReturnCode.ok;
    }

    private static ReturnCode setPriority(ArrayState a, DiskPoolPriorityUpdateDescriptor d) throws Refusal {
        DiskPoolData dp = pool(a, d.getVolumeGroupRef(), true).getVolumeGroupData().getDiskPoolData();
        if (d.getPriorityType() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        switch (d.getPriorityType()) {
            case backgroundOperation:
                dp.setBackgroundOperationPriority(priority(d.getNewPriorityValue(), DiskPoolOperationPriority.low));
                break;
            case degradedReconstruct:
                dp.setDegradedReconstructPriority(priority(d.getNewPriorityValue(), DiskPoolOperationPriority.high));
                break;
            case criticalReconstruct:
                dp.setCriticalReconstructPriority(priority(d.getNewPriorityValue(), DiskPoolOperationPriority.highest));
                break;
            default:
                throw refuse(ReturnCode.illegalParam);
        }
        poolChanged(a);
        return ReturnCode.ok;
    }

    /** The drives' worth of capacity a disk pool keeps for reconstruction; its capacity follows. */
    private static ReturnCode setReservedDriveCount(ArrayState a, DiskPoolReservedDriveCountUpdateDescriptor d)
            throws Refusal {
        VolumeGroupEx p = pool(a, d.getVolumeGroupRef(), true);
        List<DriveEx> drives = members(a, p);
        int count = d.getNewDriveCount();
        if (count < 0 || count > MAX_RESERVED_DRIVES || count >= drives.size()) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (busy(a, p)) {
            throw refuse(ReturnCode.invalidRequest);
        }
        long total = capacity(RAIDLevel.raidDiskPool, drives, count);
        if (total < p.getUsedSpace()) {
            throw refuse(ReturnCode.insufficientCapacity);
        }
        p.getVolumeGroupData().getDiskPoolData().setReconstructionReservedDriveCount(count);
        p.setTotalRaidedSpace(total);
        poolChanged(a);
        return ReturnCode.ok;
    }

    /** Changes a volume group's RAID level; its volumes show the migration until it ends. */
    private static ReturnCode startRaidMigration(ArrayState a, VolumeRAIDMigrationDescriptor d) throws Refusal {
        VolumeGroupEx p = pool(a, d.getVolumeGroupRef(), false);
        RAIDLevel level = d.getNewRaidLevel();
        if (level == null || level == RAIDLevel.raidDiskPool || level == p.getRaidLevel()) {
            throw refuse(ReturnCode.illegalParam);
        }
        checkLevel(level);
        if (busy(a, p)) {
            throw refuse(ReturnCode.invalidRequest);
        }
        List<DriveEx> drives = members(a, p);
        if (!enoughDrives(level, drives.size())) {
            throw refuse(ReturnCode.insufficientDrives);
        }
        long total = capacity(level, drives, 0);
        if (total < p.getUsedSpace()) {
            throw refuse(ReturnCode.insufficientCapacity);
        }
        p.setRaidLevel(level);
        p.setTotalRaidedSpace(total);
        start(a, p.getVolumeGroupRef(), VolumeAction.raidMigration, p.getUsedSpace(), null);
        return ReturnCode.ok;
    }

    /**
     * The drive sets that can be added to a pool: the first 1, 2, ... unassigned drives of the pool's kind, up to
     * 2 for a volume group (pairs for RAID 1) and 12 for a disk pool, each with the capacity it adds. None while an
     * action runs on the pool.
     */
    private static ExpansionCandidatesReturned expansionCandidates(ArrayState a, String ref, boolean diskPool)
            throws Refusal {
        VolumeGroupEx p = pool(a, ref, diskPool);
        List<DriveEx> drives = members(a, p);
        List<DriveEx> free = expansionDrives(a, p, drives);
        List<VolumeGroupExpansionCandidate> ret = new ArrayList<>();
        int max = diskPool ? MAX_POOL_EXPANSION_DRIVES : MAX_GROUP_EXPANSION_DRIVES;
        long now = capacity(p.getRaidLevel(), drives, reservedDrives(p));
        for (int k = 1; k <= Math.min(max, free.size()) && !busy(a, p); k++) {
            if (p.getRaidLevel() == RAIDLevel.raid1 && k % 2 != 0) {
                continue;
            }
            List<DriveEx> added = free.subList(0, k);
            List<DriveEx> all = new ArrayList<>(drives);
            all.addAll(added);
            VolumeGroupExpansionCandidate c = new VolumeGroupExpansionCandidate();
            c.setDriveRefList(refList(added));
            c.setDriveCount(k);
            c.setAddedCapacity(capacity(p.getRaidLevel(), all, reservedDrives(p)) - now);
            ret.add(c);
        }
        ExpansionCandidatesReturned r = new ExpansionCandidatesReturned();
        r.setReturnCode(ReturnCode.ok);
        r.setCandidates(ret.toArray(new VolumeGroupExpansionCandidate[0]));
        return r;
    }

    private static List<DriveEx> expansionDrives(ArrayState a, VolumeGroupEx p, List<DriveEx> members) {
        List<DriveEx> ret = new ArrayList<>();
        for (DriveEx d : a.drives) {
            if (unassigned(d) && (members.isEmpty() || sameKind(members.get(0), d))) {
                ret.add(d);
            }
        }
        return ret;
    }

    /** Adds drives to a pool; its capacity grows when the expansion ends. */
    private static ReturnCode startExpansion(ArrayState a, String ref, String[] driveRefs, boolean diskPool)
            throws Refusal {
        VolumeGroupEx p = pool(a, ref, diskPool);
        List<DriveEx> drives = members(a, p);
        List<DriveEx> free = expansionDrives(a, p, drives);
        List<DriveEx> added = new ArrayList<>();
        for (String r : distinct(driveRefs)) {
            DriveEx d = a.findDrive(r);
            if (d == null || !free.contains(d)) {
                throw refuse(ReturnCode.illegalParam);
            }
            added.add(d);
        }
        int max = diskPool ? MAX_POOL_EXPANSION_DRIVES : MAX_GROUP_EXPANSION_DRIVES;
        if (added.isEmpty() || added.size() > max || (p.getRaidLevel() == RAIDLevel.raid1 && added.size() % 2 != 0)) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (busy(a, p)) {
            throw refuse(ReturnCode.invalidRequest);
        }
        for (DriveEx d : added) {
            d.setCurrentVolumeGroupRef(p.getVolumeGroupRef());
            d.setAvailable(false);
        }
        start(a, p.getVolumeGroupRef(), VolumeAction.capacityExpansion, p.getUsedSpace(), () -> {
            if (a.pools.contains(p)) {
                p.setTotalRaidedSpace(capacity(a, p));
            }
        });
        return ReturnCode.ok;
    }

    /** How many drives can leave a disk pool: it keeps 11 and room for what it holds. 0 while an action runs. */
    private static int reductionDriveCount(ArrayState a, String ref) throws Refusal {
        VolumeGroupEx p = pool(a, ref, true);
        List<DriveEx> drives = members(a, p);
        int k = 0;
        while (!busy(a, p) && drives.size() - k - 1 >= MIN_DISK_POOL_DRIVES && capacity(RAIDLevel.raidDiskPool,
                drives.subList(0, drives.size() - k - 1), reservedDrives(p)) >= p.getUsedSpace()) {
            k++;
        }
        return k;
    }

    /** Takes drives out of a disk pool: its capacity shrinks now, the drives are free when the reduction ends. */
    private static ReturnCode startReduction(ArrayState a, DiskPoolReductionDescriptor d) throws Refusal {
        VolumeGroupEx p = pool(a, d.getVolumeGroupRef(), true);
        List<DriveEx> drives = members(a, p);
        List<DriveEx> leaving = new ArrayList<>();
        for (String r : distinct(d.getDriveRef())) {
            DriveEx drive = a.findDrive(r);
            if (drive == null || !drives.contains(drive)) {
                throw refuse(ReturnCode.illegalParam);
            }
            leaving.add(drive);
        }
        if (leaving.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (busy(a, p)) {
            throw refuse(ReturnCode.invalidRequest);
        }
        List<DriveEx> staying = new ArrayList<>(drives);
        staying.removeAll(leaving);
        if (staying.size() < MIN_DISK_POOL_DRIVES) {
            throw refuse(ReturnCode.insufficientDrives);
        }
        long total = capacity(RAIDLevel.raidDiskPool, staying, reservedDrives(p));
        if (total < p.getUsedSpace()) {
            throw refuse(ReturnCode.insufficientCapacity);
        }
        p.setTotalRaidedSpace(total);
        start(a, p.getVolumeGroupRef(), VolumeAction.capacityReduction, p.getUsedSpace(), () -> {
            for (DriveEx drive : leaving) {
                if (p.getVolumeGroupRef().equals(drive.getCurrentVolumeGroupRef())) {
                    drive.setCurrentVolumeGroupRef(Ids.EMPTY_REF);
                    drive.setAvailable(true);
                }
            }
        });
        return ReturnCode.ok;
    }

    // --- long-running actions ---

    /** Whether an action runs on the pool or one of its volumes. */
    static boolean busy(ArrayState a, VolumeGroupEx p) {
        if (a.actions.containsKey(p.getVolumeGroupRef())) {
            return true;
        }
        for (VolumeEx v : a.volumes) {
            if (v.getVolumeGroupRef().equals(p.getVolumeGroupRef()) && a.actions.containsKey(v.getVolumeRef())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts an action on a pool (key = its ref: all its volumes show it) or a volume (key = its ref), for a time
     * that follows from the bytes it moves; at its end (in the timer) the end step runs and the volumes show none.
     */
    static void start(ArrayState a, String key, VolumeAction kind, long bytes, Runnable end) {
        // Nothing moves here: the time only follows from the bytes at 256 GiB per second, clamped
        // to 2 to 60 seconds, so 1 TiB gives 4000 ms, 100 GiB gives the 2000 ms floor and 16 TiB
        // the 60000 ms cap. A real array moves the data on its drives, and the work takes as long
        // as that data movement does.
        long millis = Math.min(MAX_ACTION_MILLIS, Math.max(MIN_ACTION_MILLIS, bytes / (ACTION_BYTES_PER_SECOND / 1000)));
        Action action = new Action(kind, millis, end);
        a.actions.put(key, action);
        for (VolumeEx v : a.volumes) {
            if (v.getVolumeRef().equals(key) || v.getVolumeGroupRef().equals(key)) {
                v.setAction(kind);
            }
        }
        a.logEvent(EV_ACTION_STARTED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        TIMER.schedule(() -> finish(a, key, action), millis, TimeUnit.MILLISECONDS);
    }

    private static void finish(ArrayState a, String key, Action action) {
        synchronized (a) {
            if (a.actions.get(key) != action) {
                return; // its pool or volume is gone
            }
            a.actions.remove(key);
            if (action.end != null) {
                action.end.run();
            }
            for (VolumeEx v : a.volumes) {
                if (v.getAction() == action.kind && (v.getVolumeRef().equals(key) || v.getVolumeGroupRef().equals(key))) {
                    v.setAction(VolumeAction.none);
                }
            }
            a.logEvent(EV_ACTION_COMPLETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
            a.changed();
        }
    }

    /**
     * A volume's progress in its action (its own or its pool's): the share of the action's time gone by and the
     * seconds left; 100 and 0 without an action. Not this part's for a ref that is no volume.
     */
    private static Object progress(ArrayState a, String ref) {
        VolumeEx v = a.findVolume(ref);
        if (v == null && thinVolume(a, ref) == null) {
            return Procedures.NOT_MINE;
        }
        Action action = v == null ? null : a.actions.get(v.getVolumeRef());
        if (action == null && v != null) {
            action = a.actions.get(v.getVolumeGroupRef());
        }
        VolumeActionProgress r = new VolumeActionProgress();
        if (action == null) {
            r.setPercentComplete(100);
            r.setTimeToCompletion(0);
        } else {
            long gone = Math.min(action.millis, System.currentTimeMillis() - action.start);
            r.setPercentComplete((int) Math.min(99, gone * 100 / action.millis));
            r.setTimeToCompletion((int) ((action.millis - gone + 999) / 1000));
        }
        return r;
    }

    // --- volumes ---

    /** Whether a volume or thin volume has that label. */
    static boolean labelTaken(ArrayState a, String label) {
        for (VolumeEx v : a.volumes) {
            if (v.getLabel().equals(label)) {
                return true;
            }
        }
        for (ThinVolumeEx t : a.thinVolumes) {
            if (t.getLabel().equals(label)) {
                return true;
            }
        }
        return false;
    }

    /** Makes a standard volume larger; the pool gives the capacity now, the volume shows the expansion until it ends. */
    private static ReturnCode startVolumeExpansion(ArrayState a, VolumeExpansionDescriptor d) throws Refusal {
        VolumeEx v = a.findVolume(d.getVolumeRef());
        if (v == null || d.getNewCapacity() <= v.getCapacity() || d.getNewCapacity() % ArrayState.BLOCK_SIZE != 0) {
            throw refuse(ReturnCode.illegalParam);
        }
        VolumeGroupEx p = pool(a, v.getVolumeGroupRef());
        if (v.getVolumeUse() != VolumeUse.standardVolume || busy(a, p)) {
            throw refuse(ReturnCode.invalidRequest);
        }
        long added = d.getNewCapacity() - v.getCapacity();
        if (added > freeCapacity(p)) {
            throw refuse(ReturnCode.insufficientCapacity);
        }
        v.setCapacity(d.getNewCapacity());
        p.setUsedSpace(p.getUsedSpace() + added);
        start(a, v.getVolumeRef(), VolumeAction.volumeExpansion, added, null);
        return ReturnCode.ok;
    }

    private static ReturnCode setCache(ArrayState a, VolumeCacheParamsUpdateDescriptor d) throws Refusal {
        VolumeEx v = a.findVolume(d.getVolumeRef());
        ThinVolumeEx t = v == null ? thinVolume(a, d.getVolumeRef()) : null;
        if (v == null && t == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        VolumeCache cache = v != null ? v.getCache() : t.getCache();
        cache.setCwob(d.isCwob());
        cache.setCacheFlushModifier(d.getCacheFlushModifier());
        cache.setMirrorEnable(d.isMirrorEnable());
        cache.setReadAheadMultiplier(d.getReadAheadMultiplier());
        cache.setReadCacheEnable(d.isReadCacheEnable());
        cache.setWriteCacheEnable(d.isWriteCacheEnable());
        cache.setWriteCacheActive(d.isWriteCacheEnable());
        volumeChanged(a);
        return ReturnCode.ok;
    }

    private static ReturnCode setOwner(ArrayState a, VolumeOwnershipUpdateDescriptor d) throws Refusal {
        VolumeEx v = a.findVolume(d.getVolumeRef());
        ThinVolumeEx t = v == null ? thinVolume(a, d.getVolumeRef()) : null;
        Controller c = d.getManager() == null ? null : a.findController(d.getManager());
        if ((v == null && t == null) || c == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        if (v != null) {
            v.setCurrentManager(c.getControllerRef());
            v.setPreferredManager(c.getControllerRef());
        } else {
            t.setCurrentManager(c.getControllerRef());
            t.setPreferredManager(c.getControllerRef());
        }
        volumeChanged(a);
        return ReturnCode.ok;
    }

    private static void volumeChanged(ArrayState a) {
        a.logEvent(EV_VOLUME_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
    }

    private static VolumeCache newCache(int readAhead) {
        VolumeCache cache = new VolumeCache();
        cache.setCwob(false);
        cache.setMirrorEnable(true);
        cache.setReadAheadMultiplier(readAhead);
        cache.setReadCacheEnable(true);
        cache.setWriteCacheEnable(true);
        cache.setWriteCacheActive(true);
        return cache;
    }

    // --- thin volumes ---

    static ThinVolumeEx thinVolume(ArrayState a, String ref) {
        for (ThinVolumeEx t : a.thinVolumes) {
            if (t.getVolumeRef().equalsIgnoreCase(ref)) {
                return t;
            }
        }
        return null;
    }

    private static ThinVolumeEx thinVolumeOrRefuse(ArrayState a, String ref) throws Refusal {
        ThinVolumeEx t = ref == null ? null : thinVolume(a, ref);
        if (t == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        return t;
    }

    /**
     * Makes a thin volume in a disk pool with its repository (a concat volume of one new member volume): illegalParam
     * for a label missing or taken, a virtual capacity out of 4 GiB to 256 TiB, a pool that isn't a disk pool or an
     * owner that isn't a controller; invalidRepositoryCapacity for a quota below the repository.
     */
    private static ReturnCode createThinVolume(ArrayState a, ThinVolumeCreationDescriptor d) throws Refusal {
        long virtual = d.getVirtualCapacity();
        Controller owner = d.getManager() == null ? null : a.findController(d.getManager());
        if (!ArrayState.validLabel(d.getVolumeLabel()) || labelTaken(a, d.getVolumeLabel()) || owner == null
                || virtual < MIN_THIN_CAPACITY || virtual > MAX_THIN_CAPACITY || virtual % ArrayState.BLOCK_SIZE != 0
                || d.getGrowthAlertThreshold() < 1 || d.getGrowthAlertThreshold() > 100
                || d.getRepositoryCreationDescriptor() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        ThinVolumeRepositoryExpansionPolicy policy = d.getRepositoryExpansionPolicy();
        if (policy != ThinVolumeRepositoryExpansionPolicy.automatic && policy != ThinVolumeRepositoryExpansionPolicy.manual) {
            throw refuse(ReturnCode.illegalParam);
        }
        VolumeGroupEx p = poolOf(a, d.getRepositoryCreationDescriptor().getCandidate());
        if (!isDiskPool(p)) {
            throw refuse(ReturnCode.illegalParam);
        }
        ProtectionType protection = d.getProtectionType() == ProtectionType.type1Protection
                && p.getProtectionInformationCapabilities().isProtectionInformationCapable()
                        ? ProtectionType.type1Protection : ProtectionType.type0Protection;
        long repository = newMembersCapacity(a, d.getRepositoryCreationDescriptor().getCandidate());
        if (d.getProvisionedCapacityQuota() < repository) {
            throw refuse(ReturnCode.invalidRepositoryCapacity);
        }
        int n = a.ids.next("thinVolume");
        String ref = a.ids.ref("thinVolume", n);
        ConcatRepositoryVolume cv = createConcatVolume(a, d.getRepositoryCreationDescriptor(), ref,
                owner.getControllerRef(), protection);
        ThinVolumeEx t = new ThinVolumeEx();
        t.setVolumeRef(ref);
        t.setLabel(d.getVolumeLabel());
        t.setWorldWideName(a.ids.wwn("thinVolume", n));
        t.setVolumeGroupRef(p.getVolumeGroupRef());
        t.setStorageVolumeRef(cv.getMemberRef()[0]);
        t.setRepositoryRef(cv.getConcatVolRef());
        t.setCurrentManager(owner.getControllerRef());
        t.setPreferredManager(owner.getControllerRef());
        t.setCapacity(virtual);
        t.setCurrentProvisionedCapacity(cv.getAggregateCapacity());
        t.setProvisionedCapacityQuota(d.getProvisionedCapacityQuota());
        t.setExpansionPolicy(policy);
        t.setGrowthAlertThreshold(d.getGrowthAlertThreshold());
        t.setBlkSize(ArrayState.BLOCK_SIZE);
        t.setSegmentSize(ArrayState.DEFAULT_SEGMENT_SIZE);
        t.setProtectionType(protection);
        t.setCache(newCache(d.getReadAhead()));
        a.thinVolumes.add(t);
        if (!d.isNoMapping()) {
            int lun = a.lowestFreeLun(Ids.EMPTY_REF);
            if (lun >= 0) {
                a.addMapping(lun, ref, Ids.EMPTY_REF);
            }
        }
        a.logEvent(ArrayState.EV_VOLUME_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    /** Deletes a thin volume and its repository; the member volumes stay as free repository volumes. */
    static ReturnCode deleteThinVolume(ArrayState a, String ref) {
        ThinVolumeEx t = ref == null ? null : thinVolume(a, ref);
        if (t == null) {
            return ReturnCode.illegalParam;
        }
        a.thinVolumes.remove(t);
        ConcatRepositoryVolume cv = concatVolume(a, t.getRepositoryRef());
        if (cv != null) {
            releaseConcatVolume(a, cv);
        }
        a.mappings.removeIf(m -> m.getVolumeRef().equals(t.getVolumeRef()));
        a.logEvent(ArrayState.EV_VOLUME_DELETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    private static ReturnCode expandThinVolume(ArrayState a, ThinVolumeExpansionDescriptor d) throws Refusal {
        ThinVolumeEx t = thinVolumeOrRefuse(a, d.getVolumeRef());
        if (d.getCapacity() <= t.getCapacity() || d.getCapacity() > MAX_THIN_CAPACITY
                || d.getCapacity() % ArrayState.BLOCK_SIZE != 0) {
            throw refuse(ReturnCode.illegalParam);
        }
        t.setCapacity(d.getCapacity());
        volumeChanged(a);
        return ReturnCode.ok;
    }

    /** The most the repository may grow to by itself; no less than it holds now. */
    private static ReturnCode setQuota(ArrayState a, ThinVolumeCapacityQuotaUpdateDescriptor d) throws Refusal {
        ThinVolumeEx t = thinVolumeOrRefuse(a, d.getVolumeRef());
        if (d.getQuota() < t.getCurrentProvisionedCapacity()) {
            throw refuse(ReturnCode.invalidRepositoryCapacity);
        }
        t.setProvisionedCapacityQuota(d.getQuota());
        volumeChanged(a);
        return ReturnCode.ok;
    }

    private static ReturnCode setExpansionPolicy(ArrayState a, ThinVolumeExpansionPolicyUpdateDescriptor d)
            throws Refusal {
        ThinVolumeEx t = thinVolumeOrRefuse(a, d.getVolumeRef());
        if (d.getPolicy() != ThinVolumeRepositoryExpansionPolicy.automatic
                && d.getPolicy() != ThinVolumeRepositoryExpansionPolicy.manual) {
            throw refuse(ReturnCode.illegalParam);
        }
        t.setExpansionPolicy(d.getPolicy());
        volumeChanged(a);
        return ReturnCode.ok;
    }

    private static ReturnCode setGrowthAlertThreshold(ArrayState a, ThinVolumeThresholdUpdateDescriptor d)
            throws Refusal {
        ThinVolumeEx t = thinVolumeOrRefuse(a, d.getVolumeRef());
        if (d.getThreshold() < 1 || d.getThreshold() > 100) {
            throw refuse(ReturnCode.illegalParam);
        }
        t.setGrowthAlertThreshold(d.getThreshold());
        volumeChanged(a);
        return ReturnCode.ok;
    }

    // --- repository (concat) volumes ---

    static ConcatRepositoryVolume concatVolume(ArrayState a, String ref) {
        for (ConcatRepositoryVolume cv : a.concatVolumes) {
            if (cv.getConcatVolRef().equalsIgnoreCase(ref)) {
                return cv;
            }
        }
        return null;
    }

    /** The concat volume a volume is a member of, or null. */
    static ConcatRepositoryVolume concatOf(ArrayState a, String volumeRef) {
        for (ConcatRepositoryVolume cv : a.concatVolumes) {
            for (String m : cv.getMemberRef()) {
                if (m.equals(volumeRef)) {
                    return cv;
                }
            }
        }
        return null;
    }

    /** The member records of the concat volumes, for the object graph. */
    static ConcatVolumeMember[] concatMembers(ArrayState a) {
        List<ConcatVolumeMember> ret = new ArrayList<>();
        for (ConcatRepositoryVolume cv : a.concatVolumes) {
            for (String m : cv.getMemberRef()) {
                ConcatVolumeMember member = new ConcatVolumeMember();
                member.setConcatVolRef(cv.getConcatVolRef());
                member.setStorageVolumeRef(m);
                ret.add(member);
            }
        }
        return ret.toArray(new ConcatVolumeMember[0]);
    }

    /**
     * Makes the repository (concat volume) of an object (a thin volume, a snapshot group, ...) from the descriptor's
     * candidate: a new member volume in the pool of its free-extent candidate, or existing volumes that are free to
     * be members. The members are repository volumes owned by that controller; nothing changes when it is refused.
     */
    static ConcatRepositoryVolume createConcatVolume(ArrayState a, ConcatVolumeCreationDescriptor d,
            String baseObjectId, String owner, ProtectionType protection) throws Refusal {
        List<VolumeEx> members = members(a, d == null ? null : d.getCandidate(), owner, protection);
        ConcatRepositoryVolume cv = new ConcatRepositoryVolume();
        cv.setConcatVolRef(a.newRef("concatVolume"));
        cv.setMemberRef(new String[0]);
        cv.setMediaScanParams(d.getMediaScanParams());
        cv.setBaseObjectId(baseObjectId);
        addMembers(cv, members);
        a.concatVolumes.add(cv);
        return cv;
    }

    /** Removes a concat volume; its members stay as free repository volumes. */
    static void releaseConcatVolume(ArrayState a, ConcatRepositoryVolume cv) {
        a.concatVolumes.remove(cv);
        for (String m : cv.getMemberRef()) {
            VolumeEx v = a.findVolume(m);
            if (v != null) {
                v.setVolumeUse(VolumeUse.freeRepositoryVolume);
            }
        }
    }

    private static void addMembers(ConcatRepositoryVolume cv, List<VolumeEx> members) {
        List<String> refs = new ArrayList<>(Arrays.asList(cv.getMemberRef()));
        long capacity = cv.getAggregateCapacity();
        for (VolumeEx v : members) {
            v.setVolumeUse(VolumeUse.repositoryVolume);
            refs.add(v.getVolumeRef());
            capacity += v.getCapacity();
        }
        cv.setMemberRef(refs.toArray(new String[0]));
        cv.setAggregateCapacity(capacity);
    }

    /**
     * Grows a repository by the candidate: a thin volume's one member directly by the additional capacity
     * (expansion), any other repository by a new member volume or existing free ones.
     */
    static ConcatRepositoryVolume expandConcatVolume(ArrayState a, String ref, ConcatVolumeCandidate c)
            throws Refusal {
        ConcatRepositoryVolume cv = ref == null ? null : concatVolume(a, ref);
        if (cv == null || c == null || c.getCandType() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        ThinVolumeEx thin = cv.getBaseObjectId() == null ? null : thinVolume(a, cv.getBaseObjectId());
        if (c.getCandType() == ConcatVolumeCandidateType.expansion) {
            long added = c.getExpansionDescriptor() == null ? 0 : c.getExpansionDescriptor().getAdditionalCapacity();
            if (thin == null || cv.getMemberRef().length != 1) {
                throw refuse(ReturnCode.invalidRequest);
            }
            if (added <= 0 || added % ArrayState.BLOCK_SIZE != 0) {
                throw refuse(ReturnCode.illegalParam);
            }
            VolumeEx member = a.findVolume(cv.getMemberRef()[0]);
            VolumeGroupEx p = pool(a, member.getVolumeGroupRef());
            if (added > freeCapacity(p)) {
                throw refuse(ReturnCode.insufficientCapacity);
            }
            member.setCapacity(member.getCapacity() + added);
            p.setUsedSpace(p.getUsedSpace() + added);
            cv.setAggregateCapacity(cv.getAggregateCapacity() + added);
        } else {
            if (thin != null) {
                throw refuse(ReturnCode.invalidRequest); // a thin volume's repository has one member
            }
            VolumeEx first = a.findVolume(cv.getMemberRef()[0]);
            addMembers(cv, members(a, c, first.getPreferredManager(), first.getProtectionType()));
        }
        if (thin != null) {
            thin.setCurrentProvisionedCapacity(cv.getAggregateCapacity());
            thin.setProvisionedCapacityQuota(Math.max(thin.getProvisionedCapacityQuota(), cv.getAggregateCapacity()));
        }
        volumeChanged(a);
        return cv;
    }

    /** The pool a new member of the candidate comes from (or the pool of its first existing member). */
    private static VolumeGroupEx poolOf(ArrayState a, ConcatVolumeCandidate c) throws Refusal {
        if (c != null && c.getCandType() == ConcatVolumeCandidateType.newVol) {
            ConcatVolumeNewVolumeCandidate nv = c.getNewVolCandidate();
            VolumeGroupEx p = null;
            if (nv != null && nv.getMemberCandidate() != null && nv.getMemberCandidate().getFreeExtentRef() != null) {
                int i = ArrayState.indexOfIgnoreCase(a.freeExtentRefs, nv.getMemberCandidate().getFreeExtentRef());
                p = i < 0 ? null : a.pools.get(i);
            }
            if (p == null && nv != null) {
                for (VolumeGroupEx g : a.pools) {
                    if (g.getLabel().equals(nv.getMemberVolumeGroupLabel())) {
                        p = g;
                    }
                }
            }
            if (p == null) {
                throw refuse(ReturnCode.illegalParam);
            }
            return p;
        }
        List<VolumeEx> existing = existingMembers(a, c);
        return pool(a, existing.get(0).getVolumeGroupRef());
    }

    private static long newMembersCapacity(ArrayState a, ConcatVolumeCandidate c) throws Refusal {
        if (c != null && c.getCandType() == ConcatVolumeCandidateType.newVol) {
            return c.getNewVolCandidate().getMemberCapacity();
        }
        long ret = 0;
        for (VolumeEx v : existingMembers(a, c)) {
            ret += v.getCapacity();
        }
        return ret;
    }

    /** The member volumes a candidate names, made now for a new one; nothing changes when it is refused. */
    private static List<VolumeEx> members(ArrayState a, ConcatVolumeCandidate c, String owner, ProtectionType protection)
            throws Refusal {
        if (c == null || c.getCandType() == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        switch (c.getCandType()) {
            case newVol: {
                ConcatVolumeNewVolumeCandidate nv = c.getNewVolCandidate();
                VolumeGroupEx p = poolOf(a, c);
                long capacity = nv.getMemberCapacity();
                if (!ArrayState.validLabel(nv.getMemberVolumeLabel()) || labelTaken(a, nv.getMemberVolumeLabel())
                        || capacity <= 0 || capacity % ArrayState.BLOCK_SIZE != 0) {
                    throw refuse(ReturnCode.illegalParam);
                }
                if (capacity > freeCapacity(p)) {
                    throw refuse(ReturnCode.insufficientCapacity);
                }
                Controller c0 = owner == null ? null : a.findController(owner);
                String manager = c0 != null ? c0.getControllerRef() : a.controllers[0].getControllerRef();
                ProtectionType pt = protection == ProtectionType.type1Protection
                        && p.getProtectionInformationCapabilities().isProtectionInformationCapable()
                                ? ProtectionType.type1Protection : ProtectionType.type0Protection;
                VolumeEx v = a.addVolume(p, nv.getMemberVolumeLabel(), capacity, manager,
                        ArrayState.DEFAULT_SEGMENT_SIZE, pt);
                a.logEvent(ArrayState.EV_VOLUME_CREATED, EventPriority.priorityInformational,
                        ArrayState.COMPONENT_NONE, 0, 0, 0);
                return new ArrayList<>(Arrays.asList(v));
            }
            case existingVols:
                return existingMembers(a, c);
            default:
                throw refuse(ReturnCode.illegalParam);
        }
    }

    /**
     * The existing volumes a candidate names by ref or label: each a free repository volume, or a standard volume
     * that nothing maps, that is no repository member and that holds no thin volume.
     */
    private static List<VolumeEx> existingMembers(ArrayState a, ConcatVolumeCandidate c) throws Refusal {
        ConcatVolumeExistingVolumeCandidate ev = c == null ? null : c.getExistVolCandidate();
        if (c == null || c.getCandType() != ConcatVolumeCandidateType.existingVols || ev == null) {
            throw refuse(ReturnCode.illegalParam);
        }
        boolean byLabel = ev.getRefType() == ConcatVolumeMemberRefType.label;
        String[] names = byLabel ? ev.getMemberLabel() : ev.getMemberVolumeRef();
        List<VolumeEx> ret = new ArrayList<>();
        for (String name : names == null ? new String[0] : names) {
            VolumeEx found = null;
            for (VolumeEx v : a.volumes) {
                if (byLabel ? v.getLabel().equals(name) : v.getVolumeRef().equalsIgnoreCase(name)) {
                    found = v;
                }
            }
            if (found == null || ret.contains(found) || !freeForRepository(a, found)) {
                throw refuse(ReturnCode.illegalParam);
            }
            ret.add(found);
        }
        if (ret.isEmpty()) {
            throw refuse(ReturnCode.illegalParam);
        }
        return ret;
    }

    private static boolean freeForRepository(ArrayState a, VolumeEx v) {
        if (v.getVolumeUse() == VolumeUse.freeRepositoryVolume) {
            return true;
        }
        if (v.getVolumeUse() != VolumeUse.standardVolume || concatOf(a, v.getVolumeRef()) != null) {
            return false;
        }
        for (LUNMapping m : a.mappings) {
            if (m.getVolumeRef().equals(v.getVolumeRef())) {
                return false;
            }
        }
        return true;
    }
}
