// Stand-in for the storage arrays this web service manages: the statistics counters, failed drives and
// controllers, and the reset of the event log.
package standin.array;

import devmgr.api.model.DriveEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.CounterGroup;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.DriveCounterGroup;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.IoCounterGroup;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ObjectReferenceType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.VolumeCounterGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The procedures that fail a drive or a controller and that clear the event log, and (in {@link Counters}) the
 * cumulative statistics each array keeps for its drives, volumes and host interfaces.
 */
final class Monitoring implements Procedures.Domain {
    // MEL event types and component types of what happens here
    static final int EV_DRIVE_FAILED = 0x2001;
    static final int EV_CONTROLLER_FAILED = 0x2002;
    static final int EV_MEL_CLEARED = 0x5001;
    static final int COMPONENT_DRIVE = 1;

    @Override
    public Object call(ArrayState array, int controller, ProcTableEntry entry, Object args) {
        switch (entry.procName) {
            case "setDriveToFailed":
                return failDrive(array, controller, (String) args);
            case "setDriveToOptimal":
                return restoreDrive(array, (String) args);
            case "setControllerToFailed":
                return failController(array, (String) args);
            case "resetMel":
                array.mel.clear();
                array.logEvent(EV_MEL_CLEARED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0,
                        controller);
                return ReturnCode.ok;
            default:
                return Procedures.NOT_MINE;
        }
    }

    /** Fails a drive: it goes offline, takes no more I/O and the array needs attention (ok if it had failed already). */
    private static ReturnCode failDrive(ArrayState array, int controller, String ref) {
        DriveEx d = ref == null ? null : array.findDrive(ref);
        if (d == null) {
            return ReturnCode.illegalParam;
        }
        if (d.getStatus() == DriveStatus.failed) {
            return ReturnCode.ok;
        }
        d.setStatus(DriveStatus.failed);
        d.setOffline(true);
        array.getSAData().setNeedsAttention(true);
        array.logEvent(EV_DRIVE_FAILED, EventPriority.priorityCritical, COMPONENT_DRIVE, 0,
                d.getPhysicalLocation().getSlot(), controller);
        array.changed();
        return ReturnCode.ok;
    }

    /** Puts a failed drive back in service; the array needs attention while another failure stays. */
    private static ReturnCode restoreDrive(ArrayState array, String ref) {
        DriveEx d = ref == null ? null : array.findDrive(ref);
        if (d == null) {
            return ReturnCode.illegalParam;
        }
        d.setStatus(DriveStatus.optimal);
        d.setOffline(false);
        array.getSAData().setNeedsAttention(array.recoveryFailures().length > 0);
        array.changed();
        return ReturnCode.ok;
    }

    /**
     * Fails a controller: the other one takes over its volumes and the array needs attention. The last optimal
     * controller can't be failed (invalidRequest).
     */
    private static ReturnCode failController(ArrayState array, String ref) {
        Controller c = ref == null ? null : array.findController(ref);
        if (c == null) {
            return ReturnCode.illegalParam;
        }
        if (c.getStatus() == ControllerStatus.failed) {
            return ReturnCode.ok;
        }
        ObjectBundle g = array.getObjectGraph();
        Controller alternate = null;
        for (Controller other : g.getController()) {
            if (other != c && other.getStatus() == ControllerStatus.optimal) {
                alternate = other;
            }
        }
        if (alternate == null) {
            return ReturnCode.invalidRequest;
        }
        c.setStatus(ControllerStatus.failed);
        c.setActive(false);
        for (VolumeEx v : g.getVolume()) {
            if (v.getCurrentManager().equals(c.getControllerRef())) {
                v.setCurrentManager(alternate.getControllerRef());
            }
        }
        array.getSAData().setNeedsAttention(true);
        // logged by the controller that took over
        array.logEvent(EV_CONTROLLER_FAILED, EventPriority.priorityCritical, ArrayState.COMPONENT_CONTROLLER, 0,
                c.getPhysicalLocation().getSlot(), alternate.getPhysicalLocation().getSlot() - 1);
        array.changed();
        return ReturnCode.ok;
    }

    /**
     * The cumulative counters of one array. Hosts do I/O on the mapped volumes only, at a rate of each volume's
     * own that swings slowly around its mean (two thirds reads, half of them cache hits; writes are all cached).
     * The read misses and the writes (three times over, for data and two parities) go to the optimal drives of
     * the volume's pool in equal shares, and the bytes through the host interface of the volume's controller.
     * An object's counters start when it appears (at boot for what the array was built with) and stop growing
     * when it fails; they are brought up to date on every call to the array, before it changes anything.
     */
    static final class Counters {
        private static final double PERIOD_SECONDS = 600;
        private static final double SWING = 0.5;
        private static final double READ_SHARE = 2.0 / 3;
        private static final double READ_HIT_SHARE = 0.5;
        private static final int WRITE_PENALTY = 3;
        // time of one operation, in microseconds
        private static final long VOLUME_READ_TIME = 2000;
        private static final long VOLUME_READ_HIT_TIME = 200;
        private static final long VOLUME_WRITE_TIME = 1000;
        private static final long VOLUME_OTHER_TIME = 500;
        private static final long DRIVE_READ_TIME = 6000;
        private static final long DRIVE_WRITE_TIME = 8000;
        private static final long DRIVE_OTHER_TIME = 1000;

        /** The counts of one object since its counters started. */
        private static final class Count {
            final CounterGroupType type;
            final long startMillis;
            double readOps;
            double readBytes;
            double writeOps;
            double writeBytes;

            Count(CounterGroupType type, long startMillis) {
                this.type = type;
                this.startMillis = startMillis;
            }

            void add(double reads, double writes, double bytesPerOp) {
                readOps += reads;
                readBytes += reads * bytesPerOp;
                writeOps += writes;
                writeBytes += writes * bytesPerOp;
            }

            long seconds(long now) {
                return Math.max(0, (now - startMillis) / 1000);
            }
        }

        private final Map<String, Count> counts = new HashMap<>();
        private long lastMillis;
        private boolean started; // whether the objects the array was built with are counted
        private boolean advancing;

        Counters(long bootMillis) {
            this.lastMillis = bootMillis;
        }

        /**
         * Counts the I/O from the last update until now, as the array is now. The graph it reads may read the
         * counters in turn (snapshot repository use): those reads see the counts of the last update.
         */
        void advance(ArrayState array, long now) {
            if (advancing) {
                return;
            }
            advancing = true;
            try {
                advanceNow(array, now);
            } finally {
                advancing = false;
            }
        }

        private void advanceNow(ArrayState array, long now) {
            ObjectBundle g = array.getObjectGraph();
            Set<String> present = new HashSet<>();
            Set<String> mapped = new HashSet<>();
            for (LUNMapping m : g.getStoragePoolBundle().getLunMapping()) {
                mapped.add(m.getVolumeRef());
            }
            Map<String, String> interfaceOf = new HashMap<>(); // controller ref to its host interface ref
            for (Controller c : g.getController()) {
                for (IOInterfaceTypeData io : c.getHostInterfaces()) {
                    interfaceOf.put(c.getControllerRef(), io.getIscsi().getInterfaceRef());
                    count(CounterGroupType.io, io.getIscsi().getInterfaceRef(), now, present);
                }
            }
            Map<String, List<Count>> poolDrives = new HashMap<>();
            for (DriveEx d : g.getDrive()) {
                Count c = count(CounterGroupType.drive, d.getDriveRef(), now, present);
                if (d.getStatus() == DriveStatus.optimal && !d.isOffline()) {
                    poolDrives.computeIfAbsent(d.getCurrentVolumeGroupRef(), k -> new ArrayList<>()).add(c);
                }
            }
            for (VolumeEx v : g.getVolume()) {
                Count c = count(CounterGroupType.volume, v.getVolumeRef(), now, present);
                if (!mapped.contains(v.getVolumeRef())) {
                    continue;
                }
                String key = array.getWwn() + v.getVolumeRef();
                double from = Math.max(lastMillis, c.startMillis) / 1000.0;
                // The rate comes from the volume's key and the clock, not from I/O that hosts
                // actually sent, as a real array would count it.
                double ops = (20 + Ids.spread(key, 180)) * wave(from, now / 1000.0, Ids.spread(key, 360));
                double reads = ops * READ_SHARE;
                double writes = ops - reads;
                double bytesPerOp = 1024 << (2 + Ids.spread(v.getVolumeRef(), 5)); // 4 to 64 KiB
                c.add(reads, writes, bytesPerOp);
                Count io = counts.get(interfaceOf.get(v.getCurrentManager()));
                if (io != null) {
                    io.add(reads, writes, bytesPerOp);
                }
                List<Count> drives = poolDrives.getOrDefault(v.getVolumeGroupRef(), new ArrayList<>());
                for (Count d : drives) {
                    d.add(reads * (1 - READ_HIT_SHARE) / drives.size(), writes * WRITE_PENALTY / drives.size(),
                            bytesPerOp);
                }
            }
            counts.keySet().retainAll(present);
            lastMillis = Math.max(lastMillis, now);
            started = true;
        }

        /** The counts of that object, started now if it is new (at boot for what the array was built with). */
        private Count count(CounterGroupType type, String ref, long now, Set<String> present) {
            present.add(ref);
            return counts.computeIfAbsent(ref, r -> new Count(type, started ? now : lastMillis));
        }

        /** The integral of 1 + SWING * sin(2 pi t / PERIOD + phase) from t0 to t1 (seconds). */
        private static double wave(double t0, double t1, int phaseDegrees) {
            if (t1 <= t0) {
                return 0;
            }
            double w = 2 * Math.PI / PERIOD_SECONDS;
            double phase = Math.toRadians(phaseDegrees);
            return (t1 - t0) - SWING / w * (Math.cos(w * t1 + phase) - Math.cos(w * t0 + phase));
        }

        /**
         * The cumulative counters of one drive, volume or host interface as they are now, or null for a ref that
         * isn't one of that group's objects.
         */
        CumulativeStatisticsBundle bundle(ArrayState array, CounterGroupType type, ObjectReference ref) {
            String symbolRef = ref == null ? null : ref.getSymbolRef();
            if (type == null || symbolRef == null) {
                return null;
            }
            long now = System.currentTimeMillis();
            advance(array, now);
            Count c = null;
            for (Map.Entry<String, Count> e : counts.entrySet()) {
                if (e.getKey().equalsIgnoreCase(symbolRef) && e.getValue().type == type) {
                    c = e.getValue();
                }
            }
            if (c == null) {
                return null;
            }
            long seconds = c.seconds(now);
            long baseTime = c.startMillis / 1000;
            long reads = (long) c.readOps;
            long writes = (long) c.writeOps;
            CounterGroup g = new CounterGroup();
            g.setGroupType(type);
            switch (type) {
                case drive: {
                    DriveCounterGroup dc = new DriveCounterGroup();
                    dc.setBaseTime(baseTime);
                    dc.setReadOps(reads);
                    dc.setReadBytes((long) c.readBytes);
                    dc.setReadTimeTotal(reads * DRIVE_READ_TIME);
                    dc.setReadTimeTotalSq(reads * DRIVE_READ_TIME * DRIVE_READ_TIME);
                    // Every drive read is given the same fixed time, so the totals, sums of
                    // squares and the maximum (five times that time) are derived here rather than
                    // measured as on a real array.
                    dc.setReadTimeMax(reads == 0 ? 0 : DRIVE_READ_TIME * 5);
                    dc.setWriteOps(writes);
                    dc.setWriteBytes((long) c.writeBytes);
                    dc.setWriteTimeTotal(writes * DRIVE_WRITE_TIME);
                    dc.setWriteTimeTotalSq(writes * DRIVE_WRITE_TIME * DRIVE_WRITE_TIME);
                    dc.setWriteTimeMax(writes == 0 ? 0 : DRIVE_WRITE_TIME * 5);
                    // Other operations are counted at a fixed one per second of the counters'
                    // life, not from commands actually received.
                    dc.setOtherOps(seconds);
                    dc.setOtherTimeTotal(seconds * DRIVE_OTHER_TIME);
                    dc.setOtherTimeTotalSq(seconds * DRIVE_OTHER_TIME * DRIVE_OTHER_TIME);
                    dc.setOtherTimeMax(seconds == 0 ? 0 : DRIVE_OTHER_TIME);
                    dc.setIdleTime(idle(seconds, reads * DRIVE_READ_TIME + writes * DRIVE_WRITE_TIME
                            + seconds * DRIVE_OTHER_TIME));
                    g.setDrvCounterGroup(dc);
                    break;
                }
                case volume: {
                    // Cache hits are a fixed half of the reads, not the result of a cache.
                    long hits = (long) (c.readOps * READ_HIT_SHARE);
                    long misses = reads - hits;
                    long readTime = misses * VOLUME_READ_TIME + hits * VOLUME_READ_HIT_TIME;
                    VolumeCounterGroup vc = new VolumeCounterGroup();
                    vc.setBaseTime(baseTime);
                    vc.setOtherOps(seconds);
                    vc.setOtherTimeTotal(seconds * VOLUME_OTHER_TIME);
                    vc.setOtherTimeTotalSq(seconds * VOLUME_OTHER_TIME * VOLUME_OTHER_TIME);
                    vc.setOtherTimeMax(seconds == 0 ? 0 : VOLUME_OTHER_TIME);
                    vc.setReadOps(reads);
                    vc.setReadBytes((long) c.readBytes);
                    vc.setReadTimeTotal(readTime);
                    vc.setReadTimeTotalSq(misses * VOLUME_READ_TIME * VOLUME_READ_TIME
                            + hits * VOLUME_READ_HIT_TIME * VOLUME_READ_HIT_TIME);
                    vc.setReadTimeMax(misses == 0 ? 0 : VOLUME_READ_TIME * 5);
                    vc.setReadHitOps(hits);
                    vc.setReadHitBytes((long) (c.readBytes * READ_HIT_SHARE));
                    vc.setReadHitTimeTotal(hits * VOLUME_READ_HIT_TIME);
                    vc.setReadHitTimeTotalSq(hits * VOLUME_READ_HIT_TIME * VOLUME_READ_HIT_TIME);
                    vc.setReadHitTimeMax(hits == 0 ? 0 : VOLUME_READ_HIT_TIME * 5);
                    vc.setWriteOps(writes);
                    vc.setWriteBytes((long) c.writeBytes);
                    vc.setWriteTimeTotal(writes * VOLUME_WRITE_TIME);
                    vc.setWriteTimeTotalSq(writes * VOLUME_WRITE_TIME * VOLUME_WRITE_TIME);
                    vc.setWriteTimeMax(writes == 0 ? 0 : VOLUME_WRITE_TIME * 5);
                    // Every write is reported as a cache hit.
                    vc.setWriteHitOps(writes);
                    vc.setWriteHitBytes((long) c.writeBytes);
                    vc.setWriteHitTimeTotal(writes * VOLUME_WRITE_TIME);
                    vc.setWriteHitTimeTotalSq(writes * VOLUME_WRITE_TIME * VOLUME_WRITE_TIME);
                    vc.setWriteHitTimeMax(writes == 0 ? 0 : VOLUME_WRITE_TIME * 5);
                    vc.setIdleTime(idle(seconds, readTime + writes * VOLUME_WRITE_TIME + seconds * VOLUME_OTHER_TIME));
                    g.setVolCounterGroup(vc);
                    break;
                }
                case io: {
                    IoCounterGroup io = new IoCounterGroup();
                    io.setBaseTime(baseTime);
                    io.setBytesIn((long) c.writeBytes);
                    io.setBytesOut((long) c.readBytes);
                    io.setIdleTime(idle(seconds, (reads + writes) * VOLUME_READ_HIT_TIME));
                    g.setIoCounterGroup(io);
                    break;
                }
                default:
                    return null;
            }
            CumulativeStatisticsBundle bundle = new CumulativeStatisticsBundle();
            ObjectReference objectRef = new ObjectReference();
            objectRef.setRefType(ObjectReferenceType.generic);
            objectRef.setSymbolRef(symbolRef);
            bundle.setObjectRef(objectRef);
            bundle.setObservationTime(now / 1000);
            bundle.setCounterGroup(new CounterGroup[] {g});
            return bundle;
        }

        /** Microseconds of the time since the start that the object wasn't busy. */
        private static long idle(long seconds, long busyMicros) {
            return Math.max(0, seconds * 1_000_000 - busyMicros);
        }
    }
}
