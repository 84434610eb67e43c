// Stand-in for the storage arrays this web service manages: volume copy jobs.
package standin.array;

import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeCopyPair;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbol.VolumeCopyCreationDescriptor;
import devmgr.api.symbol.VolumeCopyParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCopyPriority;
import devmgr.api.symbol.VolumeCopyStatus;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The volume copy jobs of an array: a copy of a source volume (or thin volume) onto a standard target volume at least
 * as large, that runs from its start until all the source's bytes are copied. It copies 64 GiB a second at priority 2,
 * a third of that more or less per priority level above or below, and takes at least two seconds; a new priority
 * takes effect at once for the bytes left. Stopping halts the copy; starting it again copies from the beginning.
 * The progress of a copy (getVolumeActionProgress on its ref) is the share of its bytes copied. The caller of
 * {@link #call} holds the array's lock, as the copy timer does.
 */
final class Copies implements Procedures.Domain {

    static final long BYTES_PER_SECOND = 64L << 30; // at priority 2

    static final int EV_COPY_CREATED = 0x4040;
    static final int EV_COPY_STARTED = 0x4041;
    static final int EV_COPY_STOPPED = 0x4042;
    static final int EV_COPY_COMPLETED = 0x4043;
    static final int EV_COPY_CHANGED = 0x4044;
    static final int EV_COPY_REMOVED = 0x4045;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in array copies");
        t.setDaemon(true);
        return t;
    });

    /** A copy that runs: the bytes copied when its rate last changed, and when that was. */
    static final class Job {
        final long bytes;
        long copied;
        long since = System.currentTimeMillis();
        double bytesPerMilli;
        ScheduledFuture<?> end;

        Job(long bytes) {
            this.bytes = bytes;
        }

        long copiedNow() {
            return Math.min(bytes, copied + (long) (bytesPerMilli * (System.currentTimeMillis() - since)));
        }
    }

    @Override
    public Object call(ArrayState a, int controller, ProcTableEntry entry, Object args) {
        switch (entry.procName) {
            case "establishVolumeCopy":
                return establish(a, (VolumeCopyCreationDescriptor) args);
            case "startVolumeCopy":
                return start(a, (String) args);
            case "stopVolumeCopy":
                return stop(a, (String) args);
            case "setVolumeCopyParams":
                return setParams(a, (VolumeCopyParamsUpdateDescriptor) args);
            case "removeVolumeCopy":
                return remove(a, (String) args);
            case "getVolumeActionProgress":
                return progress(a, (String) args);
            default:
                return Procedures.NOT_MINE;
        }
    }

    static VolumeCopyPair copy(ArrayState a, String ref) {
        for (VolumeCopyPair p : a.volumeCopies) {
            if (p.getVolcopyRef().equalsIgnoreCase(ref)) {
                return p;
            }
        }
        return null;
    }

    /** Whether a volume is the source or target of a copy. */
    static boolean inCopy(ArrayState a, String volumeRef) {
        for (VolumeCopyPair p : a.volumeCopies) {
            if (p.getSourceVolume().equalsIgnoreCase(volumeRef) || p.getTargetVolume().equalsIgnoreCase(volumeRef)) {
                return true;
            }
        }
        return false;
    }

    /** The capacity of a volume, thin volume, snapshot volume or legacy snapshot of the array; -1 for none. */
    private static long capacity(ArrayState a, String ref) {
        VolumeEx v = a.findVolume(ref);
        if (v != null) {
            return v.getVolumeUse() == VolumeUse.standardVolume ? v.getCapacity() : -1;
        }
        ThinVolumeEx t = Storage.thinVolume(a, ref);
        Object[] image = t == null ? a.snapshots.pointInTime(ref) : null;
        return t != null ? t.getCapacity() : image != null ? (Long) image[0] : -1;
    }

    /**
     * Makes a copy pair and starts it. illegalParam for a source that is no volume of the array or a target that is
     * no standard volume, is the source, or is in a copy or a mirror already; insufficientCapacity for a target
     * smaller than the source.
     */
    private static ReturnCodeWithRef establish(ArrayState a, VolumeCopyCreationDescriptor d) {
        ReturnCodeWithRef r = new ReturnCodeWithRef();
        r.setRef("");
        long size = d.getSourceVolume() == null ? -1 : capacity(a, d.getSourceVolume());
        VolumeEx target = d.getTargetVolume() == null ? null : a.findVolume(d.getTargetVolume());
        if (size < 0 || target == null || target.getVolumeUse() != VolumeUse.standardVolume
                || target.getVolumeRef().equalsIgnoreCase(d.getSourceVolume()) || inCopy(a, target.getVolumeRef())
                || Mirrors.inMirror(a, target.getVolumeRef()) || level(d.getCopyPriority()) < 0) {
            r.setReturnCode(ReturnCode.illegalParam);
            return r;
        }
        if (target.getCapacity() < size) {
            r.setReturnCode(ReturnCode.insufficientCapacity);
            return r;
        }
        VolumeEx source = a.findVolume(d.getSourceVolume());
        ThinVolumeEx thin = source == null ? Storage.thinVolume(a, d.getSourceVolume()) : null;
        int n = a.ids.next("volumeCopy");
        VolumeCopyPair p = new VolumeCopyPair();
        p.setVolcopyRef(a.ids.ref("volumeCopy", n));
        p.setWorldWideName(a.ids.wwn("volumeCopy", n));
        Object[] image = source == null && thin == null ? a.snapshots.pointInTime(d.getSourceVolume()) : null;
        p.setSourceVolume(source != null ? source.getVolumeRef() : thin != null ? thin.getVolumeRef() : d.getSourceVolume());
        p.setTargetVolume(target.getVolumeRef());
        p.setCurrentManager(source != null ? source.getCurrentManager()
                : thin != null ? thin.getCurrentManager() : (String) image[1]);
        p.setCopyPriority(d.getCopyPriority());
        p.setIdleTargetWriteProt(d.isIdleTargetWriteProt());
        p.setPgRef(d.getPgRef() == null ? Ids.EMPTY_REF : d.getPgRef());
        p.setOnlineCopy(!Ids.EMPTY_REF.equals(p.getPgRef()));
        p.setCloneCopy(p.isOnlineCopy());
        a.volumeCopies.add(p);
        a.logEvent(EV_COPY_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        run(a, p, size);
        r.setRef(p.getVolcopyRef());
        r.setReturnCode(ReturnCode.ok);
        return r;
    }

    /** 0 (lowest) to 4 (highest); -1 for no priority. */
    private static int level(VolumeCopyPriority p) {
        if (p == null) {
            return -1;
        }
        switch (p) {
            case priority0:
                return 0;
            case priority1:
                return 1;
            case priority2:
                return 2;
            case priority3:
                return 3;
            case priority4:
                return 4;
            default:
                return -1;
        }
    }

    /** Starts copying from the beginning. */
    private static void run(ArrayState a, VolumeCopyPair p, long bytes) {
        Job job = new Job(bytes);
        a.copyJobs.put(p.getVolcopyRef(), job);
        p.setStatus(VolumeCopyStatus.inProgress);
        pace(a, p, job);
        a.logEvent(EV_COPY_STARTED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
    }

    /** Sets the job's rate from the copy's priority and (re)schedules its end. */
    private static void pace(ArrayState a, VolumeCopyPair p, Job job) {
        job.copied = job.copiedNow();
        job.since = System.currentTimeMillis();
        double perMilli = BYTES_PER_SECOND / 1000.0 * (level(p.getCopyPriority()) + 1) / 3;
        // the whole copy takes at least the storage actions' shortest time
        job.bytesPerMilli = Math.min(perMilli, (double) job.bytes / Storage.MIN_ACTION_MILLIS);
        if (job.end != null) {
            job.end.cancel(false);
        }
        long left = job.bytesPerMilli <= 0 ? 0 : (long) Math.ceil((job.bytes - job.copied) / job.bytesPerMilli);
        job.end = TIMER.schedule(() -> finish(a, p.getVolcopyRef(), job), left, TimeUnit.MILLISECONDS);
    }

    private static void finish(ArrayState a, String ref, Job job) {
        synchronized (a) {
            VolumeCopyPair p = copy(a, ref);
            if (p == null || a.copyJobs.get(ref) != job) {
                return; // stopped, started again or removed
            }
            a.copyJobs.remove(ref);
            p.setStatus(VolumeCopyStatus.complete);
            a.logEvent(EV_COPY_COMPLETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
            a.changed();
        }
    }

    /** Starts a copy that doesn't run (again from the beginning); copyActive for one that runs. */
    private static ReturnCode start(ArrayState a, String ref) {
        VolumeCopyPair p = ref == null ? null : copy(a, ref);
        if (p == null) {
            return ReturnCode.illegalParam;
        }
        if (p.getStatus() == VolumeCopyStatus.inProgress) {
            return ReturnCode.copyActive;
        }
        long size = capacity(a, p.getSourceVolume());
        if (size < 0) {
            return ReturnCode.invalidRequest;
        }
        run(a, p, size);
        return ReturnCode.ok;
    }

    /** Halts a running copy; copyInactive for one that doesn't run. */
    private static ReturnCode stop(ArrayState a, String ref) {
        VolumeCopyPair p = ref == null ? null : copy(a, ref);
        if (p == null) {
            return ReturnCode.illegalParam;
        }
        Job job = a.copyJobs.remove(p.getVolcopyRef());
        if (job == null) {
            return ReturnCode.copyInactive;
        }
        job.end.cancel(false);
        p.setStatus(VolumeCopyStatus.halted);
        a.logEvent(EV_COPY_STOPPED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    private static ReturnCode setParams(ArrayState a, VolumeCopyParamsUpdateDescriptor d) {
        VolumeCopyPair p = d.getVolCopyRef() == null ? null : copy(a, d.getVolCopyRef());
        if (p == null || level(d.getCopyPriority()) < 0) {
            return ReturnCode.illegalParam;
        }
        p.setCopyPriority(d.getCopyPriority());
        p.setIdleTargetWriteProt(d.isIdleTargetWriteProt());
        Job job = a.copyJobs.get(p.getVolcopyRef());
        if (job != null) {
            pace(a, p, job);
        }
        a.logEvent(EV_COPY_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    /** Removes a copy pair that doesn't run (copyActive for one that does); its volumes stay. */
    private static ReturnCode remove(ArrayState a, String ref) {
        VolumeCopyPair p = ref == null ? null : copy(a, ref);
        if (p == null) {
            return ReturnCode.illegalParam;
        }
        if (a.copyJobs.containsKey(p.getVolcopyRef())) {
            return ReturnCode.copyActive;
        }
        a.volumeCopies.remove(p);
        a.logEvent(EV_COPY_REMOVED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        a.changed();
        return ReturnCode.ok;
    }

    /**
     * A copy's progress: the share of its bytes copied and the seconds left while it runs; 100 and 0 once complete,
     * 0 and 0 when halted or failed. Not this part's for a ref that is no copy.
     */
    private static Object progress(ArrayState a, String ref) {
        VolumeCopyPair p = ref == null ? null : copy(a, ref);
        if (p == null) {
            return Procedures.NOT_MINE;
        }
        VolumeActionProgress r = new VolumeActionProgress();
        Job job = a.copyJobs.get(p.getVolcopyRef());
        if (job != null) {
            long copied = job.copiedNow();
            r.setPercentComplete((int) Math.min(99, copied * 100 / Math.max(1, job.bytes)));
            r.setTimeToCompletion((int) Math.ceil((job.bytes - copied) / job.bytesPerMilli / 1000));
        } else {
            r.setPercentComplete(p.getStatus() == VolumeCopyStatus.complete ? 100 : 0);
            r.setTimeToCompletion(0);
        }
        return r;
    }
}
