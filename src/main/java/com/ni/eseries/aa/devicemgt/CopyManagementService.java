/*
 * Handles snapshot, point-in-time (PIT), consistency-group, volume-copy and concat-repository work
 * on one storage device. It turns REST request beans into controller descriptors and sends each
 * one as a named FTClient call. State is read from the device's cached object graph
 * (device.getGraph()), which all methods share. Most mutating calls follow one order: look up
 * objects in the graph, build a descriptor, call the controller, check the return code, then call
 * requestAndWaitForUpdate or updateDevice so later graph reads see the change. Paths that pick a
 * repository candidate hold the write lock of "VOLUME_CREATION_LOCK - %s" from picking the
 * candidate until the controller has created the object. An online volume copy chains addPitGroup,
 * addPit and addPitView before it establishes the copy pair.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.ConcatVolumeType;
import com.ni.eseries.aa.devicemgt.model.RemoteArrayData;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddBatchCGMembersRequest;
import com.ni.eseries.aa.restapi.beans.AddConsistencyGroupMemberRequest;
import com.ni.eseries.aa.restapi.beans.CGSnapshotViewRequest;
import com.ni.eseries.aa.restapi.beans.CVCandidateResponse;
import com.ni.eseries.aa.restapi.beans.ConcatVolumeCandidateRequest;
import com.ni.eseries.aa.restapi.beans.ConcatVolumeExpansionRequest;
import com.ni.eseries.aa.restapi.beans.ConsistencyGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.ConsistencyGroupUpdateRequest;
import com.ni.eseries.aa.restapi.beans.CreateCGSnapshotViewManualRequest;
import com.ni.eseries.aa.restapi.beans.CreateConsistencyGroupSnapshotRequest;
import com.ni.eseries.aa.restapi.beans.CreateConsistencyGroupSnapshotViewRequest;
import com.ni.eseries.aa.restapi.beans.LegacySnapshotCreateRequest;
import com.ni.eseries.aa.restapi.beans.PITCGMember;
import com.ni.eseries.aa.restapi.beans.ScheduleCreateRequest;
import com.ni.eseries.aa.restapi.beans.SizeUnit;
import com.ni.eseries.aa.restapi.beans.SnapshotCreateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotGroupUpdateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotViewCreateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotViewUpdateRequest;
import com.ni.eseries.aa.restapi.beans.SnapshotVolumeModeConversionRequest;
import com.ni.eseries.aa.restapi.beans.VolumeCopyCreateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeCopyProgress;
import com.ni.eseries.aa.restapi.beans.VolumeCopyUpdateRequest;

import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.Identifiable;
import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.model.MappableObject;
import devmgr.api.model.ObjectType;
import devmgr.api.model.PitViewEx;
import devmgr.api.model.Snapshot;
import devmgr.api.model.SnapshotGroup;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeCopyPair;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCandidateType;
import devmgr.api.symbol.ConcatVolumeCreationDescriptor;
import devmgr.api.symbol.ConcatVolumeExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeMember;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.OptionalParameter;
import devmgr.api.symbol.OptionalScheduleCreationDescriptor;
import devmgr.api.symbol.OptionalTargetObject;
import devmgr.api.symbol.PIT;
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
import devmgr.api.symbol.PITGroup;
import devmgr.api.symbol.PITGroupCreationDescriptor;
import devmgr.api.symbol.PITGroupDeletionDescriptor;
import devmgr.api.symbol.PITGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITGroupRefList;
import devmgr.api.symbol.PITGroupRepositoryUtilization;
import devmgr.api.symbol.PITGroupRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITRefList;
import devmgr.api.symbol.PITRepositoryFullPolicy;
import devmgr.api.symbol.PITView;
import devmgr.api.symbol.PITViewAccessMode;
import devmgr.api.symbol.PITViewCreationDescriptor;
import devmgr.api.symbol.PITViewDeletionDescriptor;
import devmgr.api.symbol.PITViewParamsUpdateDescriptor;
import devmgr.api.symbol.PITViewRWConversionDescriptor;
import devmgr.api.symbol.PITViewRefList;
import devmgr.api.symbol.PITViewRepositoryCreationDescriptor;
import devmgr.api.symbol.PITViewRepositoryUtilization;
import devmgr.api.symbol.PITViewRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITViewRestartDescriptor;
import devmgr.api.symbol.PITViewStatus;
import devmgr.api.symbol.Recurrence;
import devmgr.api.symbol.RecurrenceType;
import devmgr.api.symbol.RepositoryFullPolicy;
import devmgr.api.symbol.RepositoryUtilization;
import devmgr.api.symbol.RepositoryUtilizationList;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.RollbackPriority;
import devmgr.api.symbol.Schedule;
import devmgr.api.symbol.ScheduleCalendar;
import devmgr.api.symbol.ScheduleCreationDescriptor;
import devmgr.api.symbol.ScheduleDaily;
import devmgr.api.symbol.ScheduleMonthlyByDate;
import devmgr.api.symbol.ScheduleWeekly;
import devmgr.api.symbol.SnapshotCreationDescriptor;
import devmgr.api.symbol.SnapshotParamsUpdateDescriptor;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.SnapshotStatus;
import devmgr.api.symbol.SnapshotVolume;
import devmgr.api.symbol.SystemAttributeDefaults;
import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeCandidate;
import devmgr.api.symbol.VolumeCopy;
import devmgr.api.symbol.VolumeCopyCandidate;
import devmgr.api.symbol.VolumeCopyCandidateList;
import devmgr.api.symbol.VolumeCopyCreationDescriptor;
import devmgr.api.symbol.VolumeCopyParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCopyPriority;
import devmgr.api.symbol.VolumeCopyStatus;
import devmgr.api.symbol.VolumeGroup;
import devmgr.api.symbol.VolumeLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeMediaScanParams;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

import org.apache.commons.io.FileUtils;

/**
 * Every method works through the device held by AbstractSymbolService. No instance state of its
 * own is kept apart from the defaultGroupId constant.
 */
public class CopyManagementService extends AbstractSymbolService {

	/**
	 * The device given here is the one whose graph, connection pool, locks and volume service
	 * every method below uses.
	 */
	public CopyManagementService(StorageDevice device) {
		super(device);
	}

    /**
     * Scans every PIT in the graph's high-level bundle and compares pitRef by equals, so ref must
     * be non-null. An unknown ref gives Optional.absent rather than an error.
     */
    public Optional<Snapshot> getPit(String ref) throws Exception {
        Snapshot ret = null;
        ObjectBundle bundle = this.device.getGraph();

        // The loop has no break, so if the same ref appeared twice the last match would be the one
        // returned.
        for (Snapshot p : bundle.getHighLevelVolBundle().getPit()) {
            if (p.getPitRef().equals(ref)) {
                ret = p;
            }
        }

        return Optional.fromNullable(ret);
    }

    /**
     * Looks up a ref in a fixed order: plain volumes, then thin volumes, then (only when
     * volumeOnly is false) PIT views, then legacy snapshots matched by snapshotRef. The first hit
     * is returned and null means nothing matched. Callers resolve a source or base object with
     * this and then pass it to getClient.
     */
    public MappableObject getMappableObjectFromRef(String ref, boolean volumeOnly) {
        ObjectBundle bundle = this.device.getGraph();

        for (VolumeEx v : bundle.getVolume()) {
            if (v.getId().equals(ref)) {
                return v;
            }
        }

        for (ThinVolumeEx v : bundle.getHighLevelVolBundle().getThinVolume()) {
            if (v.getId().equals(ref)) {
                return v;
            }
        }

        // With volumeOnly true, views and legacy snapshots are skipped. getConsistencyGroupMembers
        // relies on this so that a member base always resolves to a real volume.
        if (!volumeOnly) {
            for (PitViewEx v : bundle.getHighLevelVolBundle().getPitView()) {
                if (v.getId().equals(ref)) {
                    return v;
                }
            }

            for (LegacySnapshotEx snap : bundle.getHighLevelVolBundle().getSnapshotVol()) {
                if (snap.getSnapshotRef().equals(ref)) {
                    return snap;
                }
            }
        }

        return null;
    }

    /**
     * Resolves a PIT to the base volume of its PIT group in two steps: find the PIT by pitRef,
     * then find the group whose pitGroupRef equals the PIT's group ref and take its base volume
     * ref.
     */
    public UserVolume getPitBaseVolume(String pitRef) throws SanModelException {
        String volumeRef = null;
        PITGroup[] groups = this.device.getGraph().getHighLevelVolBundle().getPitGroup();
        for (PIT pit : this.device.getGraph().getHighLevelVolBundle().getPit()) {
            if (pit.getPitRef().equals(pitRef)) {
                for (PITGroup group : groups) {
                    if (group.getPitGroupRef().equals(pit.getPitGroupRef())) {
                        volumeRef = group.getBaseVolume();
                        break;
                    }
                }
            }
        }

        // volumeRef stays null when the PIT or its group is absent from the graph; that case goes
        // to SanModelException as invalidReference, naming the Snapshot type and pitRef.
        if (volumeRef == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, new Exception("Unable to find repository matching id!"), Snapshot.class.getSimpleName(), pitRef);
        }

        return this.device.getVolumeService().getUserVolume(volumeRef);
    }

    /**
     * Creates a PIT group with its concat repository and returns the group ref reported by the
     * controller. If the request carries no repository candidate, one is searched for from the
     * base volume, the repository percentage and the optional pool. The write lock is held from
     * the candidate search through creation and the graph refresh, so two concurrent creations
     * cannot pick the same free capacity.
     */
    public String addPitGroup(SnapshotGroupCreateRequest req) throws Exception {

        String baseVolumeRef = req.baseMappableObjectId;
        // Zero or negative percentages become 1. For example, 0 gives 1 and -5 gives 1, while 20
        // is kept as 20. The candidate search therefore never gets a non-positive capacity
        // request.
        double repositoryPercent = (req.repositoryPercentage <= 0 ? 1 : req.repositoryPercentage);
        VolumeManagementService volumeService = this.device.getVolumeService();

        UserVolume baseVolume = volumeService.getUserVolume(baseVolumeRef);
        if (baseVolume == null) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), baseVolumeRef);
        }
        String groupId = null;
        // The lock is taken after the base volume check, so an invalid base volume never blocks
        // other creations; the finally block below always releases it.
        this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            // use a specific candidate
            ConcatVolumeCreationDescriptor concatVolCreationDesc = new ConcatVolumeCreationDescriptor();
            Optional<ConcatVolumeCandidate> optionalCandidate = Optional.fromNullable(req.repositoryCandidate);
            Optional<String> optionalPoolId = Optional.fromNullable(req.storagePoolId);

            // A caller-supplied candidate is used as is; only when it is absent is a snapshot-type
            // candidate searched for, limited to storagePoolId when that is given.
            if (!optionalCandidate.isPresent()) {

                ConcatVolumeCandidateRequest candidateRequest = new ConcatVolumeCandidateRequest();
                candidateRequest.setBaseVolumeRef(baseVolume.getId());
                candidateRequest.setConcatVolumeType(ConcatVolumeType.snapshot);
                candidateRequest.setPercentCapacity(repositoryPercent);
                optionalCandidate = findConcatVolumeCandidate(candidateRequest, optionalPoolId);
            }
            if (!optionalCandidate.isPresent()) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
            }
            ConcatVolumeCandidate candidate = optionalCandidate.get();
            // Must run before the candidate goes into the descriptor, so that a new-volume
            // candidate carries a freshly generated repository member label.
            setRepositoryName(candidate);

            concatVolCreationDesc.setCandidate(candidate);
            // Media scan and parity validation are both switched off for PIT-group repositories;
            // consistency-group members instead take these flags from the request.
            VolumeMediaScanParams mediaScanParams = new VolumeMediaScanParams();

            mediaScanParams.setEnable(false);
            mediaScanParams.setParityValidationEnable(false);
            concatVolCreationDesc.setMediaScanParams(mediaScanParams);

            // construct descriptor and call controller
            groupId = doCreatePitGroup(concatVolCreationDesc, baseVolumeRef, req.name, req.warningThreshold, req.autoDeleteLimit, req.fullPolicy, req.schedule);
        } finally {
            this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }
        return groupId;
    }

    /**
     * Only candidates of type newVol get a label; a candidate that reuses existing volumes is left
     * untouched. The name comes from CommonFunctions.getNewRepositoryName on the current graph, so
     * it is only as fresh as the last refresh.
     */
    private void setRepositoryName(ConcatVolumeCandidate candidate) throws Exception {
        String repositoryName = CommonFunctions.getNewRepositoryName(this.device.getGraph());
        if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())) {
            candidate.getNewVolCandidate().setMemberVolumeLabel(repositoryName);
        }
    }

    /**
     * Builds a PITGroupCreationDescriptor from the repository descriptor and settings, sends
     * createPITGroup through a client chosen from the base volume, refreshes the graph and returns
     * the new group ref. Rollback priority is always set to medium here.
     */
    private String doCreatePitGroup(ConcatVolumeCreationDescriptor pitGroupRepoCand, String volRef, String label, int warnThreshold, int autoDeleteLimit, PITRepositoryFullPolicy fullPolicy, ScheduleCreateRequest schedule) throws Exception {
        PITGroupCreationDescriptor desc = new PITGroupCreationDescriptor();
        desc.setAutoDeleteLimit(autoDeleteLimit);
        desc.setBaseVolume(volRef);
        desc.setFullWarnThreshold(warnThreshold);
        desc.setPitGroupLabel(label);
        desc.setRepFullPolicy(fullPolicy);

        desc.setRepositoryCandidate(pitGroupRepoCand);
        desc.setRollbackPriority(RollbackPriority.medium);

        // The controller expects a schedule wrapper even when there is none: absent is sent with
        // an empty ScheduleCreationDescriptor, and present carries one built by
        // buildScheduleCreationDescriptor.
        OptionalScheduleCreationDescriptor sch = new OptionalScheduleCreationDescriptor();
        if (schedule == null) {
            sch.setOption(OptionalParameter.absent);
            sch.setDescriptor(new ScheduleCreationDescriptor());
        } else {
            sch.setOption(OptionalParameter.present);
            sch.setDescriptor(buildScheduleCreationDescriptor(schedule));
        }

        desc.setPitSchedule(sch);

        UserVolume base = this.device.getVolumeService().getUserVolume(volRef);
        try (FTClient client = getClient(base)) {
            ReturnCodeWithRef result = client.call("createPITGroup", desc);
            checkResult(result);
            String ref = result.getRef();
            // The ref is read before the refresh; the refresh makes sure callers such as addPit
            // find the new group in the graph.
            device.requestAndWaitForUpdate();
            return ref;
        }
    }

    /**
     * Creates a legacy snapshot of a base volume and returns its snapshot ref. When storagePoolId
     * is null, the repository goes into the base volume's own volume group.
     */
    public String createSnapshot(LegacySnapshotCreateRequest req) throws Exception {
        VolumeManagementService service = this.device.getVolumeService();
        UserVolume v = service.getUserVolume(req.baseVolumeId);
        String poolId;
        // An unknown base volume takes the invalidReference branch; poolId is set to null there
        // only so the local variable is definitely assigned.
        if (v != null) {
            if (req.storagePoolId == null) {
                poolId = v.getVolumeGroupRef();
            } else {
                poolId = req.storagePoolId;
            }
        } else {
            poolId = null;
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeEx.class.getSimpleName(), req.baseVolumeId);
        }

        return createSnapshot(v, req.name, req.repositoryPercentage, poolId, req.fullPolicy, req.warningThreshold);
    }

    /**
     * Sizes the repository as a percentage of the base volume, picks a pool free-extent candidate
     * under the volume-creation lock, sends createSnapshot, and then finds the new snapshot in the
     * refreshed graph by its label.
     */
    private String createSnapshot(UserVolume baseVolume, String label, double percent, String poolId, RepositoryFullPolicy fullPolicy, int warningThreshold) throws Exception {
        VolumeManagementService vService = this.device.getVolumeService();
        if (vService == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("VolumeService"));
        }

        SnapshotCreationDescriptor desc = new SnapshotCreationDescriptor();
        desc.setBaseVolume(baseVolume.getId());
        desc.setCreateInStoppedState(false);
        desc.setRepFullPolicy(fullPolicy);
        // percent is a whole percentage, divided by 100 and truncated to a long. For example, a
        // 1,000,000,000-byte base at 20 gives 0.2 × 1,000,000,000 = 200,000,000 bytes. The next
        // line raises any result below 8 MB, as SizeUnit.mb converts it, up to that floor.
        long requestedRepositorySize = (long) (baseVolume.getTotalSizeInBytes() * (percent / 100));
        long adjustedRepositorySize = Math.max(requestedRepositorySize, SizeUnit.mb.toBytes(8));
        desc.setRepositoryCapacity(adjustedRepositorySize);
        desc.setSnapshotLabel(label);
        desc.setWarnThreshold(warningThreshold);

        OptionalScheduleCreationDescriptor sch = new OptionalScheduleCreationDescriptor();
        sch.setOption(OptionalParameter.absent);
        sch.setDescriptor(new ScheduleCreationDescriptor());
        desc.setSnapshotSchedule(sch);

        // The descriptor names the pool by label, not by ref, so the pool is resolved first and a
        // missing pool goes down the invalidReference path.
        VolumeGroupEx pool = vService.getPool(poolId);
        if (null == pool) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroup.class.getSimpleName(), poolId);
        } else {
            desc.setVolumeGroupLabel(pool.getLabel());
        }
        // The repository name, the free-extent candidate and the createSnapshot call all sit
        // inside the lock, so neither the name nor the extent can be taken by a parallel creation
        // in between.
        this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            desc.setRepositoryLabel(vService.getNewRepositoryName(label, this.device.getGraph()));
            VolumeCandidate cand = vService.findVolCandidateBasedOnFreeExtent(pool, adjustedRepositorySize);
            if (cand == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
            }
            desc.setCandidate(cand);

            try (FTClient client = getClient(baseVolume)) {
                ReturnCode result = client.call("createSnapshot", desc);
                if (result != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(result);
                }

                this.device.requestAndWaitForUpdate();
            }
        } finally {
            this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }


        String ret = null;
        // The result is found by matching the label against every legacy snapshot, with no break.
        // If two snapshots share the label, the last one in the graph is returned.
        for (SnapshotVolume snap : this.device.getGraph().getHighLevelVolBundle().getSnapshotVol()) {
            if (snap.getLabel().equals(label)) {
                ret = snap.getSnapshotRef();
            }
        }

        if (ret == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("Failed to find created Snapshot!"));
        }

        return ret;
    }

    /**
     * Deletes a legacy snapshot through a client for its current owning controller, then waits for
     * the graph to reflect the removal.
     */
    public void deleteSnapshot(SnapshotVolume volume) throws Exception {
        try (FTClient client = getClient(volume.getCurrentManager())) {
            ReturnCode result = client.call("deleteSnapshot", volume.getId());
            if (result != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(result);
            }

            this.device.requestAndWaitForUpdate();
        }
    }

    /**
     * Sends disableSnapshot for the snapshot through its current owning controller;
     * recreateSnapshot calls this first when the snapshot is active.
     */
    public void disableSnapshot(SnapshotVolume volume) throws Exception {
        try (FTClient client = getClient(volume.getCurrentManager())) {
            ReturnCode result = client.call("disableSnapshot", volume.getId());
            if (result != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(result);
            }

            this.device.requestAndWaitForUpdate();
        }
    }

    /**
     * Re-creates a legacy snapshot while keeping its current repository policy, warning threshold,
     * extent and rollback priority.
     */
    public void recreateSnapshot(SnapshotVolume volume) throws Exception {
        String ref = volume.getId();
        // An active snapshot is disabled first, which itself triggers a graph refresh, before
        // recreateSnapshot is sent.
        if (volume.getStatus().equals(SnapshotStatus.active)) {
            disableSnapshot(volume);
        }

        SnapshotParamsUpdateDescriptor desc = new SnapshotParamsUpdateDescriptor();
        desc.setRepFullPolicy(volume.getRepFullPolicy());
        desc.setWarnThreshold(volume.getFullWarnThreshold());
        desc.setExtentSize(volume.getExtentSize());
        desc.setExtentStart(volume.getExtentStart());
        desc.setRollbackPriority(volume.getRollbackPriority());
        desc.setSnapRef(ref);

        try (FTClient client = getClient(volume.getCurrentManager())) {
            ReturnCode ret = client.call("recreateSnapshot", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            this.device.requestAndWaitForUpdate();
        }
    }

    /**
     * Changes only the full policy and warning threshold. The extent and rollback priority are
     * copied from the snapshot because setSnapshotParams takes the whole parameter set.
     */
    public void updateSnapshot(SnapshotVolume snap, RepositoryFullPolicy fullPolicy, int warnThreshold) throws Exception {
        SnapshotParamsUpdateDescriptor desc = new SnapshotParamsUpdateDescriptor();
        desc.setWarnThreshold(warnThreshold);
        desc.setRepFullPolicy(fullPolicy);
        desc.setExtentSize(snap.getExtentSize());
        desc.setExtentStart(snap.getExtentStart());
        desc.setRollbackPriority(snap.getRollbackPriority());
        desc.setSnapRef(snap.getSnapshotRef());

        try (FTClient client = getClient(snap.getCurrentManager())) {
            ReturnCode ret = client.call("setSnapshotParams", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            this.device.requestAndWaitForUpdate();
        }
    }

    /**
     * Renames a snapshot through setVolumeUserLabel, the same controller call used for volume
     * labels, keyed by the snapshot's id.
     */
    public void renameSnapshot(SnapshotVolume volume, String newName) throws Exception {
        VolumeLabelUpdateDescriptor desc = new VolumeLabelUpdateDescriptor();
        desc.setLabel(newName);
        desc.setVolumeRef(volume.getId());

        try (FTClient client = getClient(volume.getCurrentManager())) {
            ReturnCode ret = client.call("setVolumeUserLabel", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            this.device.requestAndWaitForUpdate();
        }
    }

	/**
	 * Establishes a copy pair from req.sourceId to req.targetId, starts it, and returns the pair
	 * as reread from the graph after the start. The branch chosen depends on the source: a legacy
	 * snapshot or a PIT view is copied directly, and an online copy of a plain volume gets a PIT
	 * group, a PIT and a read-only view that then become the real source.
	 */
	public VolumeCopyPair createVolumeCopy(VolumeCopyCreateRequest req) throws Exception {
        VolumeCopyCreationDescriptor desc = new VolumeCopyCreationDescriptor();
        desc.setSourceVolume(req.sourceId);
        desc.setTargetVolume(req.targetId);
        desc.setIdleTargetWriteProt(req.targetWriteProtected);
        desc.setCopyPriority(req.copyPriority);
        // Both lookups are made before branching. A source found among legacy snapshots takes
        // priority over one found among PIT views.
        Optional<SnapshotVolume> possibleLegacySnapshot = findById(device.getGraph().getHighLevelVolBundle().getSnapshotVol(), req.sourceId);
        Optional<PITView> possiblePitView = findById(device.getGraph().getHighLevelVolBundle().getPitView(), req.sourceId);
        if (possibleLegacySnapshot.isPresent()) {
            // if the source is a legacy snapshot, do nothing
            desc.setPgRef(defaultGroupId);
            desc.setDisableSnapshot(false);
        } else if (possiblePitView.isPresent()) {
            // if the source is a pit view, do nothing
            desc.setPgRef(defaultGroupId);
            desc.setDisableSnapshot(false);
        } else if (req.onlineCopy) {
            // in case of an online copy we need to actually create a pit group + pit
            // and create a snapshot view to pick up writes
            VolumeManagementService volumeService = device.getVolumeService();
            UserVolume sourceVolume = volumeService.getUserVolume(req.sourceId);
            if (sourceVolume == null) {
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, MappableObject.class.getSimpleName(), req.sourceId);
            }
            Optional<ConcatVolumeCandidate> candidate = Optional.fromNullable(req.repositoryCandidate);

            // create PIT group
            String pitGroupRef = createPitGroupForOnlineCopy(sourceVolume, candidate);
            // force create PIT on PIT group
            String pitRef = addPit(pitGroupRef);
            // create a PIT view for reading
            String viewRef = createSnapshotViewForCopy(sourceVolume, pitRef);

            // For an online copy the descriptor's source is replaced by the new view's ref. From
            // here on getSourceVolume returns the view, not the original volume, and pgRef names
            // the group created above.
            desc.setDisableSnapshot(true);
            desc.setPgRef(pitGroupRef);
            desc.setSourceVolume(viewRef);
        } else {
            desc.setDisableSnapshot(false);
            desc.setPgRef(defaultGroupId);
        }

        // Resolved with volumeOnly false because the source may now be a PIT view or a legacy
        // snapshot; the client is picked from that object.
        MappableObject sourceVolume = getMappableObjectFromRef(desc.getSourceVolume(), false);
        String resultRef;
        try (FTClient client = getClient(sourceVolume)) {
            ReturnCodeWithRef result = client.call("establishVolumeCopy", desc);
            checkResult(result);
            resultRef = result.getRef();
            device.requestAndWaitForUpdate();
        }

        // retrieve the copy pair descriptor
        Optional<VolumeCopyPair> possibleResult = getVolumeCopy(resultRef);
        // establishVolumeCopy succeeded but the pair is missing from the refreshed graph, which is
        // reported as createdObjectNotFound with the returned ref.
        if (!possibleResult.isPresent()) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null, VolumeCopyPair.class.getSimpleName(), resultRef);
        }
        // start the copy (be it online or offline)
        startVolumeCopy(possibleResult.get());
        // The pair is read again because startVolumeCopy changes its status; the returned object
        // reflects the state after the start.
        possibleResult = getVolumeCopy(resultRef);
        if (!possibleResult.isPresent()) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null, VolumeCopyPair.class.getSimpleName(), resultRef);
        }

        return possibleResult.get();
    }

    /**
     * Creates the read-only view that an online copy reads from. The warning threshold is the
     * disk-pool utilization default and the repository percentage is the PIT-group default. A
     * read-only view gets no repository candidate in addPitView, so the percentage there has no
     * effect on the controller call.
     */
    private String createSnapshotViewForCopy(UserVolume base, String pitId) throws Exception {
        SystemAttributeDefaults defaults = getSystemDefaults();
        SnapshotViewCreateRequest request = new SnapshotViewCreateRequest();
        request.snapshotImageId = pitId;
        request.fullThreshold = defaults.getDiskPoolDefaultAttributes().getPoolUtilizationWarningThreshold();
        request.viewMode = PITViewAccessMode.readOnly;
        request.repositoryPercentage = (double) defaults.getPitGroupsDefaultAttributes().getDefaultRepositoryCapacityAsPercentOfBaseCapacity();
        request.name = generateNameForOnlineCopyView(base);

        String pitViewId = addPitView(request);

        return pitViewId;
    }

    /**
     * Builds a group request for an online copy: auto-delete limit 1, purgepit when the repository
     * fills, and warning threshold and repository percentage from the system defaults. The name
     * comes from generateNameForOnlineCopyGroup. A null candidate lets addPitGroup search for one.
     */
    private String createPitGroupForOnlineCopy(UserVolume base, Optional<ConcatVolumeCandidate> optionalCandidate) throws Exception {
        SystemAttributeDefaults defaults = getSystemDefaults();
        SnapshotGroupCreateRequest groupCreateRequest = new SnapshotGroupCreateRequest();
        groupCreateRequest.repositoryCandidate = optionalCandidate.orNull();
        groupCreateRequest.autoDeleteLimit = 1;
        groupCreateRequest.baseMappableObjectId = base.getId();
        groupCreateRequest.fullPolicy = PITRepositoryFullPolicy.purgepit;
        groupCreateRequest.warningThreshold = defaults.getPitGroupsDefaultAttributes().getDefaultRepositoryUtilizationWarningThreshold();
        groupCreateRequest.name = generateNameForOnlineCopyGroup(base);
        groupCreateRequest.repositoryPercentage = (double) defaults.getPitGroupsDefaultAttributes().getDefaultRepositoryCapacityAsPercentOfBaseCapacity();

        return addPitGroup(groupCreateRequest);
    }

    /**
     * Returns the beginning of a label, at most numberOfCharacters long. Null or empty String values are translated to "".
     *
     * @param label              String to get substring of
     * @param numberOfCharacters maximum length of the result
     * @return substring of at most numberOfCharacters characters
     */
    public static String getSubstring(String label, int numberOfCharacters) {
        // For example, ("Database", 4) gives "Data" and ("Db", 4) gives "Db". A negative
        // numberOfCharacters on a non-empty label would make substring throw
        // StringIndexOutOfBoundsException.
        String ret;

        if (label != null && label.length() > 0) {
            int length = label.length();
            ret = label.substring(0, Math.min(length, numberOfCharacters));
        } else {
            ret = "";
        }

        return ret;
    }

    /**
     * synchronized, so two calls on the same service cannot both read the graph and settle on the
     * same free name; this does not cover other instances.
     */
    private synchronized String generateNameForOnlineCopyGroup(UserVolume base) throws SanModelException {
        String ret = null;
        // With at most 18 name characters the result is at most 4 + 18 + 4 + 3 = 29 characters,
        // for example "ONC_Vol1_SG_000".
        String volumeName = getSubstring(base.getName(), 18);
        List<PITGroup> groups = Arrays.asList(device.getGraph().getHighLevelVolBundle().getPitGroup());
        Set<String> names = getUniqueNames(groups);
        // Tries suffixes 000 to 099 in order and takes the first name not already used by a PIT
        // group. For example, with "ONC_Vol1_SG_000" taken, "ONC_Vol1_SG_001" is chosen. When all
        // 100 are taken, the cannotCreateNewRepository error path follows.
        for (int i = 0; i < 100; i++) {
            String name = "ONC_" + volumeName + "_SG_" + String.format(Locale.US, "%03d", i);
            if (!names.contains(name)) {
                ret = name;
                break;
            }
        }
        if (ret == null) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.cannotCreateNewRepository, null);
        }
        return ret;
    }

    /**
     * Same scheme as the group name, for PIT views. The 17-character cut and the four-digit suffix
     * keep the result at 4 + 17 + 4 + 4 = 29 characters, with up to 1000 tries (0000 to 9999 is
     * not reached; only 0000 to 0999).
     */
    private synchronized String generateNameForOnlineCopyView(UserVolume base) throws SanModelException {
        String ret = null;
        String volumeName = getSubstring(base.getName(), 17);
        List<PITView> groups = Arrays.asList(device.getGraph().getHighLevelVolBundle().getPitView());
        Set<String> names = getUniqueNames(groups);
        for (int i = 0; i < 1000; i++) {
            String name = "ONC_" + volumeName + "_SV_" + String.format(Locale.US, "%04d", i);
            if (!names.contains(name)) {
                ret = name;
                break;
            }
        }
        if (ret == null) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.cannotCreateNewRepository, null);
        }
        return ret;
    }

    /**
     * Looks a copy pair up by id in the cached graph only; no controller call is made, so the
     * answer is as fresh as the last refresh.
     */
    public Optional<VolumeCopyPair> getVolumeCopy(String volumeCopyRef) {
        VolumeCopyPair[] pairs = device.getGraph().getHighLevelVolBundle().getVolumeCopy();
        Optional<VolumeCopyPair> pair = findById(pairs, volumeCopyRef);
        return pair;
    }

    /**
     * Asks the controller for valid copy targets of a source volume, using any pooled client
     * rather than the source's owner.
     */
    public VolumeCopyCandidate[] fetchVolumeCopyTargetCandidates(String sourceVolumeRef) throws Exception {
        try (FTClient client = device.getConPool().getFTClient()) {
            VolumeCopyCandidateList candidateList = client.call("getVolumeCopyTargetCandidates", sourceVolumeRef);
            ReturnCode returnCode = candidateList.getReturnCode();
            if (returnCode == ReturnCode.ok)
                return candidateList.getVolumeCopyCandidate();
            else
                SanModelException.makeAndThrowSymbolException(returnCode);
        }
        // Reached only if the non-ok branch returns without throwing; then the caller gets an
        // empty array instead of candidates.
        return new VolumeCopyCandidate[]{};
    }

    /**
     * Wraps the volume service's action progress for the pair together with the pair id.
     */
    public VolumeCopyProgress getVolumeCopyProgress(VolumeCopy pair) throws Exception {
        VolumeManagementService volumeService = this.device.getVolumeService();
        return new VolumeCopyProgress(pair.getId(), volumeService.getVolumeActionProgress(pair));
    }

    /**
     * Returns progress for each requested pair id in request order. A null list gives an empty
     * result, while any id not in the graph goes down the invalidReference path for that id.
     */
    public List<VolumeCopyProgress> getVolumeCopyProgress(List<String> pairs) throws Exception {
        List<VolumeCopyProgress> ret = new ArrayList<>();
        VolumeManagementService volumeService = this.device.getVolumeService();

        VolumeCopy[] copyPairs = device.getGraph().getHighLevelVolBundle().getVolumeCopy();

        if (pairs != null) {
            for (String ref : pairs) {
                Optional<VolumeCopy> pair = findById(copyPairs, ref);
                if (pair.isPresent()) {
                    VolumeCopyProgress actionProgress;
                    actionProgress = new VolumeCopyProgress(ref, volumeService.getVolumeActionProgress(pair.get()));

                    if (actionProgress != null) {
                        actionProgress.setVolumeCopyId(ref);
                        ret.add(actionProgress);
                    }
                } else {
                    throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeCopy.class.getSimpleName(), ref);
                }
            }
        }

        return ret;
    }

    /**
     * Maps a concat repository ref to the storage volume of the first member found for it. It
     * returns null when no member matches, so only one member volume is ever returned even for
     * multi-member repositories.
     */
    public String getRepositoryFromConcatVolume(String ref) {
        for (ConcatVolumeMember member : this.device.getGraph().getHighLevelVolBundle().getConcatVolMember()) {
            if (member.getConcatVolRef().equals(ref)) {
                return member.getStorageVolumeRef();
            }
        }

        return null;
    }

    /**
     * Removes a copy pair. For clone copies, unless retainRepositories is set, it also deletes
     * repository volumes created for it. Those repository volume refs are collected before the
     * pair is removed, because afterwards the pair and its links are no longer reliable in the
     * graph. They are deleted only after removal and a refresh.
     */
    public void removeVolumeCopy(String ref, boolean retainRepositories) throws Exception {
        VolumeManagementService service = this.device.getVolumeService();
        Optional<VolumeCopyPair> optionalCopy = getVolumeCopy(ref);
        if (!optionalCopy.isPresent()) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeCopyPair.class.getSimpleName(), ref);
        }
        VolumeCopyPair copy = optionalCopy.get();
        Set<String> volumesToDelete = new HashSet<>();

        MappableObject volume = CopyManagementService.this.getMappableObjectFromRef(copy.getSourceVolume(), false);

        // stop copy if still in progress. In case this fails, the controller returns with an error and we do not remove the copy pair either
        if (copy.getStatus().equals(VolumeCopyStatus.inProgress) || copy.getStatus().equals(VolumeCopyStatus.failed) || copy.getStatus().equals(VolumeCopyStatus.pending)) {
            // A pair that is in progress, failed or pending is stopped first; if the stop fails,
            // the pair is left in place.
            stopVolumeCopy(copy);
        }

        // Two repositories can be collected: that of a read-write PIT view used as the source, and
        // that of the PIT group named by the pair's pgRef. A read-only view has no own repository,
        // so it adds nothing. The set keeps one entry per volume even if both point to the same
        // one.
        if (copy.isCloneCopy() && !retainRepositories) {
            if (ObjectType.pitView.equals(volume.getObjectType())) {
                PITView view = (PITView) volume;
                if (view.getAccessMode().equals(PITViewAccessMode.readWrite)) {
                    String repo = view.getRepositoryVolume();
                    String repoVolumeRef = CopyManagementService.this.getRepositoryFromConcatVolume(repo);
                    if (repoVolumeRef != null) {
                        volumesToDelete.add(repoVolumeRef);
                    }
                }
            }

            for (PITGroup group : this.device.getGraph().getHighLevelVolBundle().getPitGroup()) {
                if (group.getPitGroupRef().equals(copy.getPgRef())) {
                    String repoVolumeRef = CopyManagementService.this.getRepositoryFromConcatVolume(group.getRepositoryVolume());
                    if (repoVolumeRef != null) {
                        volumesToDelete.add(repoVolumeRef);
                    }
                }
            }
        }

        try (FTClient client = getClient(copy.getCurrentManager())) {
            ReturnCode ret = client.call("removeVolumeCopy", ref);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            this.device.requestAndWaitForUpdate();
        }

        // Only refs still present among the refreshed graph's volumes are deleted, so a repository
        // the controller already removed is skipped rather than failing.
        if (!volumesToDelete.isEmpty()) {
            for (VolumeEx v : this.device.getGraph().getVolume()) {
                if (volumesToDelete.contains(v.getId())) {
                    service.deleteVolume(v.getId(), false);
                }
            }
        }
    }

    /**
     * Adds capacity to a concat repository using the expansion candidate from the request. The
     * first member ref that resolves to a volume only serves to choose which controller client
     * sends the call.
     */
    public void expandConcatVolume(ConcatRepositoryVolume repository, ConcatVolumeExpansionRequest request) throws Exception {
        UserVolume repositoryMember = null;
        VolumeManagementService volumeService = this.device.getVolumeService();

        List<String> repositoryRefs = repository.getMemberRefs();
        if (repositoryRefs != null) {
            for (String repositoryRef : repositoryRefs) {
                VolumeEx v = volumeService.getVolume(repositoryRef);
                if (v != null) {
                    repositoryMember = v;
                    break;
                }
            }
        }
        ConcatVolumeExpansionDescriptor desc = new ConcatVolumeExpansionDescriptor();
        desc.setConcatVol(repository.getId());
        desc.setExpandCandidate(request.getExpansionCandidate());

        try (FTClient client = getClient(repositoryMember)) {
            ReturnCodeWithRef result = client.call("expandConcatVolume", desc);
            checkResult(result);
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Default, minimum and maximum copy priorities are fixed values: priority2 by default, in the
     * range priority1 to priority4.
     */
    public VolumeCopyPriority getDefaultVolumeCopyPriority() {
        return VolumeCopyPriority.priority2;
    }

    /**
     * Any field left null in the request keeps the pair's current value. For example, a request
     * with only copyPriority set sends the new priority together with the pair's existing
     * write-protect flag, because setVolumeCopyParams takes both.
     */
    public void updateVolCopyParams(VolumeCopyPair copy, VolumeCopyUpdateRequest req) throws Exception {
        VolumeCopyPriority copyPriority = req.copyPriority != null ? req.copyPriority : copy.getCopyPriority();
        boolean writeProtect = req.targetWriteProtected != null ? req.targetWriteProtected : copy.isIdleTargetWriteProt();

        VolumeCopyParamsUpdateDescriptor desc = new VolumeCopyParamsUpdateDescriptor();
        desc.setCopyPriority(copyPriority);
        desc.setIdleTargetWriteProt(writeProtect);
        desc.setVolCopyRef(copy.getId());

        try (FTClient client = getClient(copy.getCurrentManager())) {
            ReturnCode ret = client.call("setVolumeCopyParams", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Brings a stopped online-copy view back to current data: it creates a fresh PIT on the copy's
     * group and restarts the view on that PIT. This causes no graph refresh here; the caller
     * startVolumeCopy refreshes after starting the copy.
     */
    private void restartSnapshotVolume(PitViewEx snapshotVolume, String pitGroupRef) throws Exception {
        Optional<SnapshotGroup> snapshotGroupOptional = findById(device.getGraph().getHighLevelVolBundle().getPitGroup(), pitGroupRef);
        if (!snapshotGroupOptional.isPresent()) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, SnapshotGroup.class.getSimpleName(), pitGroupRef);
        }
        SnapshotGroup group = snapshotGroupOptional.get();
        // addPit creates the PIT and refreshes the graph, so a new point in time is always taken
        // before restartPITView.
        String pitRef = addPit(group.getId());
        PITViewRestartDescriptor desc = new PITViewRestartDescriptor();
        desc.setBasePIT(pitRef);
        desc.setViewRef(snapshotVolume.getId());
        try (FTClient client = getClient(snapshotVolume)) {
            ReturnCode result = client.call("restartPITView", desc);
            checkResult(result);
        }

    }

    /**
     * Starts a copy pair. For an online copy whose source view is stopped, the view is restarted
     * on a new PIT first, so the copy reads current data.
     */
    public void startVolumeCopy(VolumeCopyPair pair) throws Exception {

        // An online pair's source must be found among PIT views; if it is not, the
        // invalidReference error path follows before any controller call.
        if (pair.isOnlineCopy()) {
            String pitGroupRef = pair.getPgRef();
            String snapshotVolumeRef = pair.getSourceVolume();

            Optional<PitViewEx> pitViewOptional = findById(device.getGraph().getHighLevelVolBundle().getPitView(), snapshotVolumeRef);
            if (!pitViewOptional.isPresent()) {
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, PITView.class.getSimpleName(), snapshotVolumeRef);
            }
            PitViewEx view = pitViewOptional.get();

            if (PITViewStatus.stopped.equals(view.getStatus())) {
                restartSnapshotVolume(view, pitGroupRef);
            }
        }

        try (FTClient client = getClient(pair.getCurrentManager())) {
            ReturnCode code = client.call("startVolumeCopy", pair.getId());
            // copyActive is accepted like ok, so starting a pair that is already running is not an
            // error and still refreshes the graph.
            if (code != ReturnCode.ok && code != ReturnCode.copyActive) {
                SanModelException.makeAndThrowSymbolException(code);
            }
            device.requestAndWaitForUpdate();
        }
    }

    public void stopVolumeCopy(VolumeCopyPair pair) throws Exception {
        try (FTClient client = getClient(pair.getCurrentManager())) {
            ReturnCode code = client.call("stopVolumeCopy", pair.getId());
            // copyInactive is accepted like ok, so removeVolumeCopy can stop a pair that has
            // already stopped.
            if (code != ReturnCode.ok && code != ReturnCode.copyInactive) {
                SanModelException.makeAndThrowSymbolException(code);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Delegates to CommonFunctions.isArrayCompliant on the current graph.
     */
    public boolean isArrayCompliant() throws Exception {
        return CommonFunctions.isArrayCompliant(this.device.getGraph());
    }
    public VolumeCopyPriority getVolumeCopyMinPriority() {
        return VolumeCopyPriority.priority1;
    }

    public VolumeCopyPriority getVolumeCopyMaxPriority() {
        return VolumeCopyPriority.priority4;
    }

    /**
     * Sent as pgRef by createVolumeCopy for every copy that is not an online copy of a plain
     * volume; only the online path passes a real group ref.
     */
    private static final String defaultGroupId = "0000000000000000000000000000000000000000"; // pitgroup id

    /**
     * Creates one PIT on the group named in the request and returns its ref.
     */
    public String addPit(SnapshotCreateRequest req) throws Exception {
        return addPit(req.groupId);
    }

    /**
     * Sends createPIT for a list holding just this group through any pooled client. On ok it
     * returns the first ref of the result and refreshes the graph. createVolumeCopy and
     * restartSnapshotVolume depend on the new PIT being in the graph afterwards.
     */
    public String addPit(String groupRef) throws Exception {
        PITGroupRefList list = new PITGroupRefList();
        list.setPitGroupRef(new String[]{groupRef});
        try (FTClient client = device.getConPool().getFTClient()) {
            ReturnCodeWithRefList value = client.call("createPIT", list);
            if (value.getReturnCode() != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(value.getReturnCode());
            }

            // One group was requested, so the first ref is taken as the new PIT; the return code
            // was checked just above.
            String ret = value.getRefList()[0];

            this.device.requestAndWaitForUpdate();
            return ret;
        }
    }

    /**
     * Asks the volume service for concat candidates and keeps the first one flagged as a capacity
     * match, restricted to the given pool when one is given. Absent means no candidate qualified,
     * and each caller maps that to noVolumeCandidatesFound. Candidate order is whatever
     * getConcatVolumeCandidates returns.
     */
    public Optional<ConcatVolumeCandidate> findConcatVolumeCandidate(ConcatVolumeCandidateRequest request, Optional<String> opVolumeGroupRef) throws Exception {
        Optional<ConcatVolumeCandidate> ret = Optional.absent();

        List<CVCandidateResponse> candidates = this.device.getVolumeService().getConcatVolumeCandidates(request);

        // A pool id that does not resolve takes the invalidReference path before any candidate is
        // considered.
        if (opVolumeGroupRef.isPresent()) {
            VolumeManagementService volumeService = this.device.getVolumeService();
            String storagePoolId = opVolumeGroupRef.get();
            VolumeGroupEx group = volumeService.getPool(storagePoolId);
            if (group == null) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), storagePoolId);
            }
            for (CVCandidateResponse resp : candidates) {
                //break out of the loop after the first match
                if (resp.isCapacityMatch() && resp.getVolumeGroupId().equals(storagePoolId)) {
                    ret = Optional.fromNullable(resp.getCandidate());
                    break;
                }
            }
        } else {
            for (CVCandidateResponse resp : candidates) {
                //break out of the loop after the first match
                if (resp.isCapacityMatch()) {
                    ret = Optional.fromNullable(resp.getCandidate());
                    break;
                }
            }
        }
        return ret;

    }
    /**
     * Creates a PIT view of the PIT req.snapshotImageId and returns the view ref. Read-write views
     * need a concat repository: the candidate is taken from the request or searched for from the
     * PIT's base volume, the repository percentage and the optional pool, under the
     * volume-creation lock. Read-only views need no repository and skip the lock.
     */
    public String addPitView(SnapshotViewCreateRequest req) throws Exception {
        String pitId = req.snapshotImageId;
        int threshold = req.fullThreshold;
        String name = req.name;
        double repositoryPercent = req.repositoryPercentage;
        PITViewAccessMode viewMode = req.viewMode; // read-only or read-write
        Optional<String> optionalPoolId = Optional.fromNullable(req.repositoryPoolId);
        Optional<ConcatVolumeCandidate> optionalCandidate = Optional.fromNullable(req.repositoryCandidate);
        String viewId;
        VolumeManagementService volumeService = this.device.getVolumeService();

        // Retrieve Base Volume, choose action dependent on access mode
        Optional<Snapshot> snapshot = getPit(pitId);
        if (!snapshot.isPresent()) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, Snapshot.class.getSimpleName(), pitId);
        }
        String snapshotBaseVolumeId = snapshot.get().getBaseVol();
        UserVolume baseVolume = volumeService.getUserVolume(snapshotBaseVolumeId);
        if (baseVolume == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), snapshotBaseVolumeId);
        }

        // Only readWrite takes this branch; any other mode, null included, is created without a
        // repository candidate.
        if (viewMode == PITViewAccessMode.readWrite) {
            // create new concat repository for read-and-write access.
            // use a locked section to ensure the candidate found is not taken between pick and creation
            this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();

            try {
                if (!optionalCandidate.isPresent()) {

                    ConcatVolumeCandidateRequest candidateRequest = new ConcatVolumeCandidateRequest();
                    candidateRequest.setBaseVolumeRef(baseVolume.getId());
                    candidateRequest.setConcatVolumeType(ConcatVolumeType.snapshot);
                    candidateRequest.setPercentCapacity(repositoryPercent);
                    optionalCandidate = findConcatVolumeCandidate(candidateRequest, optionalPoolId);
                }

                if (!optionalCandidate.isPresent()) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.noVolumeCandidatesFound, new Exception("Cannot find a volume candidate!"));
                }
                ConcatVolumeCandidate candidate = optionalCandidate.get();
                setRepositoryName(candidate);

                viewId = doCreatePitView(baseVolume, pitId, candidate, threshold, name, viewMode);
            } finally {
                this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
            }
        } else {
            // Read-only views allocate no repository, so no lock is needed and no candidate is
            // passed.
            viewId = doCreatePitView(baseVolume, pitId, null, threshold, name, viewMode);
        }

        return viewId;
    }
    /**
     * Builds the array's identity for remote use from the graph: device id, config generation,
     * world wide name and remote access id. Without a graph the device counts as offline, and the
     * deviceOffline error path follows.
     */
    public RemoteArrayData getRemoteArrayData() throws SanModelException {
        RemoteArrayData remData = new RemoteArrayData();

        ObjectBundle graph = this.device.getGraph();
        if (graph == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
        } else {

            remData.setId(device.getId());
            remData.setCfgGen(graph.getConfigGeneration());
            remData.setWwn(graph.getSa().getSaData().getSaId().getWorldWideName());
            remData.setRemoteNodeWwn(graph.getSa().getRemoteAccessID());
        }

        return remData;
    }
    /**
     * Builds a PITViewCreationDescriptor and sends createPITView through the base volume's current
     * controller, returning the view ref after a graph refresh. pitViewRepoCand is used only for
     * readWrite and may be null for readOnly.
     */
    private String doCreatePitView(UserVolume base, String pitId, ConcatVolumeCandidate pitViewRepoCand, int threshold, String label, PITViewAccessMode viewMode) throws Exception {
        PITViewCreationDescriptor desc = new PITViewCreationDescriptor();
        desc.setBasePIT(pitId);
        desc.setFullWarnThreshold(threshold);
        desc.setViewLabel(label);

        PITViewRepositoryCreationDescriptor repoDesc = new PITViewRepositoryCreationDescriptor();
        // A read-only repository descriptor sets only the access mode; a read-write one also wraps
        // the candidate in a ConcatVolumeCreationDescriptor, with media scan parameters left at
        // their defaults.
        if (viewMode == PITViewAccessMode.readOnly) {
            // read-only access
            repoDesc.setAccessMode(PITViewAccessMode.readOnly);
        } else {
            repoDesc.setAccessMode(PITViewAccessMode.readWrite);
            ConcatVolumeCreationDescriptor concatDesc = new ConcatVolumeCreationDescriptor();
            concatDesc.setCandidate(pitViewRepoCand);

            repoDesc.setRepositoryCandidate(concatDesc);
        }

        desc.setRepositoryDescriptor(repoDesc);

        String ref = null;
        try (FTClient client = getClient(base.getCurrentControllerId())) {
            ReturnCodeWithRef result = client.call("createPITView", desc);

            if (result.getReturnCode() != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(result.getReturnCode());
            }

            ref = result.getRef();
            this.device.requestAndWaitForUpdate();
        }

        return ref;
    }

	/**
	 * Deletes a PIT group, optionally keeping its repository members. The base volume is looked up
	 * only to choose the controller client, and a null groupRef sends nothing.
	 */
	public void deletePitGroup(String groupRef, boolean retainRepositoryMembers) throws Exception {
        UserVolume base = null;
        Optional<PITGroup> group = findById(device.getGraph().getHighLevelVolBundle().getPitGroup(), groupRef);
        if (group.isPresent()) {
            String baseVolumeRef = group.get().getBaseVolume();
            base = device.getVolumeService().getUserVolume(baseVolumeRef);
        }

        PITGroupDeletionDescriptor desc = new PITGroupDeletionDescriptor();
        if (groupRef != null) {
            desc.setPitGroupRef(groupRef);
            desc.setRetainRepositoryMembers(retainRepositoryMembers);

            try (FTClient client = getClient(base)) {
                ReturnCode ret = client.call("deletePITGroup", desc);
                if (ret != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(ret);
                }

                this.device.requestAndWaitForUpdate();
            }
        }
    }

	/**
	 * Returns the graph's consistency groups, or a new empty list when the array is null. The
	 * non-empty case is a fixed-size view backed by the graph's array, so callers cannot add to
	 * it.
	 */
	public List<PITConsistencyGroup> getConsistencyGroups() {
        ObjectBundle bundle = this.device.getGraph();
        PITConsistencyGroup[] cgs = bundle.getHighLevelVolBundle().getPitConsistencyGroup();
        return cgs != null ? Arrays.asList(cgs) : new ArrayList<>();
    }

    /**
     * Creates a consistency group with the request's settings and no schedule, and returns the new
     * group ref. updateDevice passes the checked result through, so its ref can be read directly.
     */
    public String createConsistencyGroup(ConsistencyGroupCreateRequest req) throws Exception {
        PITConsistencyGroupCreationDescriptor descriptor = new PITConsistencyGroupCreationDescriptor();
        descriptor.setLabel(req.name);
        descriptor.setAutoDeleteLimit(req.autoDeleteThreshold);
        descriptor.setFullWarnThreshold(req.fullWarnThresholdPercent);
        descriptor.setRepFullPolicy(req.repositoryFullPolicy);
        descriptor.setRollbackPriority(req.rollbackPriority);

        OptionalScheduleCreationDescriptor sch = new OptionalScheduleCreationDescriptor();
        sch.setOption(OptionalParameter.absent);
        sch.setDescriptor(new ScheduleCreationDescriptor());
        descriptor.setCgSchedule(sch);
        try (FTClient client = device.getConPool().getFTClient()) {
            return updateDevice(checkResult((ReturnCodeWithRef) client.call("createPITConsistencyGroup", descriptor))).getRef();
        }
    }
    /**
     * Linear search by cgRef; ref must be non-null because equals is called on it. null means no
     * such group.
     */
    private PITConsistencyGroup getPITCG(String ref) {
        ObjectBundle graph = this.device.getGraph();
        for (PITConsistencyGroup pit : graph.getHighLevelVolBundle().getPitConsistencyGroup()) {
            if (ref.equals(pit.getCgRef())) {
                return pit;
            }
        }
        return null;

    }

    /**
     * Updates a consistency group's parameters. Each request field left null falls back to the
     * group's current value, since the descriptor carries every parameter.
     */
    public void updateConsistencyGroup(String ref, ConsistencyGroupUpdateRequest req) throws Exception {
        PITConsistencyGroup pit = getPITCG(ref);
        if (null == pit) {
            SanModelException.makeAndThrowSymbolException(ReturnCode.illegalParam);
        }
        PITConsistencyGroupParamsUpdateDescriptor descriptor = new PITConsistencyGroupParamsUpdateDescriptor();

        // Records whether the request changed anything. For example, a request with only name set
        // sends the new label with the group's current thresholds, policy and priority; an
        // all-null request returns before any controller call.
        boolean hasOneParam = false;
        if (null != req.name) {
            descriptor.setLabel(req.name);
            hasOneParam = true;
        } else {
            descriptor.setLabel(pit.getLabel());
        }
        if (null != req.autoDeleteThreshold) {
            descriptor.setAutoDeleteLimit(req.autoDeleteThreshold);
            hasOneParam = true;
        } else {
            descriptor.setAutoDeleteLimit(pit.getAutoDeleteLimit());
        }
        if (null != req.fullWarnThresholdPercent) {
            descriptor.setFullWarnThreshold(req.fullWarnThresholdPercent);
            hasOneParam = true;
        } else {
            descriptor.setFullWarnThreshold(pit.getFullWarnThreshold());
        }
        if (null != req.rollbackPriority) {
            descriptor.setRollbackPriority(req.rollbackPriority);
            hasOneParam = true;
        } else {
            descriptor.setRollbackPriority(pit.getRollbackPriority());
        }
        if (null != req.repositoryFullPolicy) {
            descriptor.setRepFullPolicy(req.repositoryFullPolicy);
            hasOneParam = true;
        } else {
            descriptor.setRepFullPolicy(pit.getRepFullPolicy());
        }
        if (!hasOneParam) {
            // no use of calling the storage system here
            return;
        }
        descriptor.setCgRef(ref);
        try (FTClient client = device.getConPool().getFTClient()) {
            updateDevice(checkResult((ReturnCode) client.call("setPITConsistencyGroupParams", descriptor)));
        }
    }

    /**
     * Deletes a consistency group and never keeps its repository members.
     */
    public void deleteConsistencyGroup(String ref) throws Exception {
        PITConsistencyGroupDeletionDescriptor descriptor = new PITConsistencyGroupDeletionDescriptor();
        descriptor.setCgRef(ref);
        descriptor.setRetainRepositoryMembers(false);
        try (FTClient client = device.getConPool().getFTClient()) {
            updateDevice(checkResult((ReturnCode) client.call("deletePITConsistencyGroup", descriptor)));
        }
    }

    /**
     * Collects members of every consistency group by calling the per-group method for each. The
     * list is first sized to the number of PIT groups, an upper bound, and trimmed at the end.
     */
    public List<PITCGMember> getConsistencyGroupMembers() {
        ObjectBundle graph = this.device.getGraph();
        PITConsistencyGroup[] groups = graph.getHighLevelVolBundle().getPitConsistencyGroup();
        PITGroup[] pitGroups = graph.getHighLevelVolBundle().getPitGroup();
        ArrayList<PITCGMember> members = new ArrayList<>(pitGroups.length);
        for (PITConsistencyGroup g : groups) {
            List<PITCGMember> groupMembers = getConsistencyGroupMembers(g.getCgRef());
            members.addAll(groupMembers);
        }
        members.trimToSize();
        return members;
    }

    /**
     * Builds one PITCGMember for each PIT group in the consistency group whose base volume
     * resolves to a plain or thin volume. Repository totals come from the volume service's
     * repository volumes, snapshot counts and used capacity from the group's PITs, and view counts
     * from PIT views on the same base within the same group. Groups whose base does not resolve
     * are left out of the result.
     */
    public List<PITCGMember> getConsistencyGroupMembers(String ref) {
        VolumeManagementService volumeService = device.getVolumeService();
        List<PITCGMember> result = new ArrayList<>();
        List<Snapshot> pits = getConsistencyGroupPits(ref);
        PitViewEx[] pitViews = device.getGraph().getHighLevelVolBundle().getPitView();
        for (PITGroup pg : device.getGraph().getHighLevelVolBundle().getPitGroup()) {
            // equals is called on each group's consistency group ref, so a PIT group is expected
            // to carry a non-null ref even when it belongs to no consistency group.
            if (pg.getConsistencyGroupRef().equals(ref)) {
                PITCGMember member = new PITCGMember();
                MappableObject v = getMappableObjectFromRef(pg.getBaseVolume(), true);
                if (v != null) {
                    // Capacity and count accumulate per repository volume. For example, two
                    // repository volumes of 10 and 20 units give totalRepositoryCapacity 30 and
                    // totalRepositoryVolumes 2.
                    List<Volume> repos = volumeService.getRepositoryVolume(pg.getRepositoryVolume());
                    for (Volume repo : repos) {
                        member.totalRepositoryCapacity += repo.getCapacity();
                        member.totalRepositoryVolumes++;
                    }

                    member.consistencyGroupId = ref;
                    member.volumeId = v.getId();
                    member.volumeWwn = v.getWwn();
                    member.baseVolumeName = v.getName();
                    member.autoDeleteLimit = pg.getAutoDeleteLimit();
                    member.fullWarnThreshold = pg.getFullWarnThreshold();
                    member.clusterSize = pg.getClusterSize();
                    // Auto-deletion counts as enabled for any non-zero limit; a limit of 0 means
                    // false.
                    member.autoDeleteSnapshots = 0 != pg.getAutoDeleteLimit();
                    member.pitGroupId = pg.getId();
                    member.repositoryVolume = pg.getRepositoryVolume();
                    // Only PITs of this group add to usedRepositoryCapacity and
                    // totalSnapshotImages; pits already holds just the consistency group's PITs.
                    for (PIT pit : pits) {
                        if (pg.getPitGroupRef().equals(pit.getPitGroupRef())) {
                            member.usedRepositoryCapacity += pit.getRepositoryCapacityUtilization();
                            member.totalSnapshotImages++;
                        }
                    }
                    for (PitViewEx pitView : pitViews) {
                        if (member.volumeId.equals(pitView.getBaseVol()) && pg.getConsistencyGroupRef().equals(pitView.getConsistencyGroupId())) {
                            member.totalSnapshotVolumes++;
                        }
                    }
                    result.add(member);
                }
            }
        }
        return result;
    }

    /**
     * Adds several volumes to a consistency group in one addPITConsistencyGroupMember call, each
     * with its own repository candidate from req.volumeToCandidates. Every volume id must resolve,
     * or nothing is sent. It returns the controller's list of refs. The volume-creation lock
     * covers the conversion of candidates and the controller call.
     */
    public List<String> addConsistencyGroupMembers(String groupRef, AddBatchCGMembersRequest req) throws Exception {
        List<PITConsistencyGroupAddMemberDescriptor> descriptors = new ArrayList<>(req.volumeToCandidates.size());
        VolumeManagementService volumeService = device.getVolumeService();
        PITConsistencyGroupAddMemberDescriptorList descriptorList = new PITConsistencyGroupAddMemberDescriptorList();
        device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            // Keyed by UserVolume, so descriptor order follows the HashMap's iteration, not the
            // request's order.
            Map<UserVolume, ConcatVolumeCandidate> candidateMap = new HashMap<>(req.volumeToCandidates.size());
            for (Map.Entry<String, ConcatVolumeCandidate> entry : req.volumeToCandidates.entrySet()) {
                UserVolume volume = volumeService.getUserVolume(entry.getKey());
                if (null == volume) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), entry.getKey());
                }
                candidateMap.put(volume, entry.getValue());
            }
            // convert any candidates of type new to existing so the next steps work correctly
            volumeService.convertNewConcatVolumesToExisting(candidateMap);
            // Each descriptor shares the request's media-scan and parity flags and differs only in
            // base volume and candidate.
            for (Map.Entry<UserVolume, ConcatVolumeCandidate> entry : candidateMap.entrySet()) {
                PITConsistencyGroupAddMemberDescriptor descriptor = new PITConsistencyGroupAddMemberDescriptor();
                descriptor.setCgRef(groupRef);
                ConcatVolumeCandidate candidate = entry.getValue();
                ConcatVolumeCreationDescriptor volumeCreationDescriptor = new ConcatVolumeCreationDescriptor();
                volumeCreationDescriptor.setCandidate(candidate);
                descriptor.setBaseVolume(entry.getKey().getId());
                VolumeMediaScanParams mediaScanParams = new VolumeMediaScanParams();
                mediaScanParams.setEnable(req.scanMedia);
                mediaScanParams.setParityValidationEnable(req.validateParity);
                volumeCreationDescriptor.setMediaScanParams(mediaScanParams);
                descriptor.setRepositoryCandidate(volumeCreationDescriptor);
                descriptors.add(descriptor);
            }
            descriptorList.setAddMember(descriptors.toArray(new PITConsistencyGroupAddMemberDescriptor[descriptors.size()]));
            try (FTClient client = device.getConPool().getFTClient()) {
                ReturnCodeWithRefList result = updateDevice(checkResult((ReturnCodeWithRefList) client.call("addPITConsistencyGroupMember", descriptorList)));
                return Arrays.asList(result.getRefList());
            }
        } finally {
            device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }
    }

    /**
     * Adds one volume to a consistency group and returns that volume's id, not a ref from the
     * controller. The pool check, candidate choice, labelling and the controller call all run
     * under the volume-creation lock.
     */
    public String addConsistencyGroupMember(String groupRef, AddConsistencyGroupMemberRequest req) throws Exception {
        PITConsistencyGroupAddMemberDescriptorList descriptorList = new PITConsistencyGroupAddMemberDescriptorList();
        PITConsistencyGroupAddMemberDescriptor descriptor = new PITConsistencyGroupAddMemberDescriptor();
        descriptor.setCgRef(groupRef);
        VolumeManagementService volumeService = device.getVolumeService();
        UserVolume volume = volumeService.getUserVolume(req.volumeId);
        if (null == volume) {
            throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), req.volumeId);
        }
        descriptor.setBaseVolume(volume.getId());
        device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            // A non-empty repositoryPoolId must name an existing pool; null or empty means any
            // pool may be used in the search below.
            if (req.repositoryPoolId != null && !req.repositoryPoolId.isEmpty()) {
                if (null == volumeService.getPool(req.repositoryPoolId)) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), req.repositoryPoolId);
                }
            }
            ConcatVolumeCandidate candidate;
            // A supplied candidate is used as is; otherwise the first capacity match for
            // repositoryPercent of the volume is taken, within the pool when one is given.
            if (req.repositoryCandidate != null) {
                candidate = req.repositoryCandidate;
            } else {
                ConcatVolumeCandidateRequest request = new ConcatVolumeCandidateRequest();
                request.setBaseVolumeRef(volume.getId());
                request.setPercentCapacity(req.repositoryPercent);
                Optional<ConcatVolumeCandidate> candidateOptional = findConcatVolumeCandidate(request, Optional.fromNullable(req.repositoryPoolId));
                if (!candidateOptional.isPresent()) {
                    throw SanModelException.mkDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
                }
                candidate = candidateOptional.get();
            }
            // Only a new-volume candidate receives a generated repository member label, the same
            // rule setRepositoryName applies.
            if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())) {
                String label = CommonFunctions.getNewRepositoryName(this.device.getGraph());
                candidate.getNewVolCandidate().setMemberVolumeLabel(label);
            }

            ConcatVolumeCreationDescriptor volumeCreationDescriptor = new ConcatVolumeCreationDescriptor();
            volumeCreationDescriptor.setCandidate(candidate);
            VolumeMediaScanParams mediaScanParams = new VolumeMediaScanParams();
            mediaScanParams.setEnable(req.scanMedia);
            mediaScanParams.setParityValidationEnable(req.validateParity);
            volumeCreationDescriptor.setMediaScanParams(mediaScanParams);
            descriptor.setRepositoryCandidate(volumeCreationDescriptor);
            descriptorList.setAddMember(new PITConsistencyGroupAddMemberDescriptor[]{descriptor});
            try (FTClient client = device.getConPool().getFTClient()) {
                updateDevice(checkResult((ReturnCodeWithRefList) client.call("addPITConsistencyGroupMember", descriptorList)));
                return volume.getId();
            }
        } finally {
            device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }
    }

    /**
     * Removes a volume from a consistency group by finding the PIT group that pairs that volume
     * with groupRef and sending its ref as the member ref.
     */
    public void removeConsistencyGroupMember(String groupRef, String id, boolean retainRepositories) throws Exception {
        PITConsistencyGroupRemoveMemberDescriptor descriptor = new PITConsistencyGroupRemoveMemberDescriptor();
        descriptor.setCgRef(groupRef);
        descriptor.setRetainRepositoryMembers(false);
        VolumeManagementService volumeService = this.device.getVolumeService();
        UserVolume volume = volumeService.getUserVolume(id);
        if (null == volume) {
            throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), id);
        }
        // No break: if several PIT groups matched, the last one found would be sent. With none,
        // memberRef stays unset and the objectNotFound branch below is taken.
        for (PITGroup pg : this.device.getGraph().getHighLevelVolBundle().getPitGroup()) {
            if (pg.getBaseVolume().equals(volume.getId()) && groupRef.equals(pg.getConsistencyGroupRef())) {
                descriptor.setMemberRef(pg.getPitGroupRef());
            }
        }
        if (null == descriptor.getMemberRef()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, new Exception("Cannot find member from id!"));
        }
        // This assignment replaces the false set when the descriptor was built, so the caller's
        // retainRepositories is what is sent.
        descriptor.setRetainRepositoryMembers(retainRepositories);

        // The client is requested for the volume's current controller rather than any pooled one.
        try (FTClient client = device.getConPool().getFTClient(volume.getCurrentControllerId(), true)) {
            updateDevice(checkResult((ReturnCode) client.call("removePITConsistencyGroupMember", descriptor)));
        }
    }

    /**
     * Takes a PIT across every member of the consistency group with one createCGPIT call and
     * returns the new PIT refs as a set, so their order is not kept.
     */
    public Set<String> createConsistencyGroupSnapshot(String groupRef, CreateConsistencyGroupSnapshotRequest req) throws Exception {
        try (FTClient client = device.getConPool().getFTClient()) {
            String[] ids = updateDevice(checkResult((ReturnCodeWithRefList) client.call("createCGPIT", groupRef))).getRefList();
            this.device.requestAndWaitForUpdate();
            return new HashSet<>(Arrays.asList(ids));
        }
    }

    /**
     * Deletes the consistency group's PITs with the given sequence number. sequenceNumber is
     * unboxed into the array, so it must be non-null.
     */
    public void deleteConsistencyGroupSnapshots( String groupRef, Long sequenceNumber ) throws Exception {
        PITConsistencyGroupPITDeletionDescriptor descriptor = new PITConsistencyGroupPITDeletionDescriptor();
        descriptor.setCgRef(groupRef);
        descriptor.setPitSequenceNumber(new long[]{sequenceNumber});
        try (FTClient client = device.getConPool().getFTClient()) {
            updateDevice(checkResult((ReturnCode) client.call("deleteCGPIT", descriptor)));
        }
    }

    /**
     * Gathers the consistency group's PIT group refs first, then keeps every PIT in one of those
     * groups; each PIT is visited once.
     */
    public List<Snapshot> getConsistencyGroupPits(String groupRef) {
        List<Snapshot> pits = new ArrayList<>();
        Set<String> groups = new HashSet<>();
        for (PITGroup g : device.getGraph().getHighLevelVolBundle().getPitGroup()) {
            if (g.getConsistencyGroupRef().equals(groupRef)) {
                groups.add(g.getPitGroupRef());
            }
        }
        for (Snapshot p : device.getGraph().getHighLevelVolBundle().getPit()) {
            if (groups.contains(p.getPitGroupRef())) {
                pits.add(p);
            }
        }

        return pits;
    }

    /**
     * Filters the graph's consistency-group views by group ref; equals is called on each view's
     * group ref.
     */
    public List<PITConsistencyGroupView> getConsistencyGroupPitViews(String groupRef) {
        List<PITConsistencyGroupView> pits = new ArrayList<>();
        for (PITConsistencyGroupView view : device.getGraph().getHighLevelVolBundle().getPitConsistencyGroupView()) {
            if (view.getGroupRef().equals(groupRef)) {
                pits.add(view);
            }
        }
        return pits;
    }

    /**
     * Starts a rollback of every member of the consistency group to the PITs with the given
     * sequence number.
     */
    public void rollbackConsystencyGroupPits(String groupRef, long pitSequenceNumber) throws Exception {
        PITConsistencyGroupRollbackStartDescriptor descriptor = new PITConsistencyGroupRollbackStartDescriptor();
        descriptor.setCgRef(groupRef);
        descriptor.setPitSequenceNumber(pitSequenceNumber);
        // A value of -1 read back from the descriptor counts as "no such PIT" and fails as
        // objectNotFound before any controller call.
        if (-1 == descriptor.getPitSequenceNumber()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, new Exception("Cannot get pit from id!"));
        }
        try (FTClient client = device.getConPool().getFTClient()) {
            updateDevice(checkResult((ReturnCode) client.call("startCGRollback", descriptor)));
        }
    }

    /**
     * Creates a consistency-group view with one PIT view per selected PIT. All views share
     * req.name, a warning threshold of 80 and req.accessMode. For read-write, each view gets a
     * repository candidate found for req.repositoryPercent of its base volume. Candidate search
     * and creation both run under the volume-creation lock.
     */
    public String createConsistencyGroupSnapshotView(String groupRef, CreateConsistencyGroupSnapshotViewRequest req) throws Exception {
        PITConsistencyGroupViewCreationDescriptor descriptor = new PITConsistencyGroupViewCreationDescriptor();
        descriptor.setCgRef(groupRef);
        descriptor.setLabel(req.name);
        List<Snapshot> pitTargets = new ArrayList<>();
        List<Snapshot> pits = getConsistencyGroupPits(groupRef);
        // A pitId takes priority over a sequence number. It selects only that PIT, and copies the
        // PIT's sequence number into the request, so the descriptor below gets the matching
        // number.
        if (req.pitId != null) {
            for (Snapshot p : pits) {
                if (p.getPitRef().equals(req.pitId)) {
                    pitTargets.add(p);
                    req.pitSequenceNumber = p.getPitSequenceNumber();
                }
            }
        } else {
            // Without a pitId, every PIT of the group sharing req.pitSequenceNumber is selected,
            // one per member taken at the same time.
            for (Snapshot p : pits) {
                if (p.getPitSequenceNumber() == req.pitSequenceNumber) {
                    pitTargets.add(p);
                }
            }
        }
        if (pitTargets.isEmpty()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, new Exception("Cannot pit from id!"));
        }
        descriptor.setPitSequenceNumber(req.pitSequenceNumber);
        VolumeManagementService volumeService = device.getVolumeService();
        List<PITViewCreationDescriptor> viewCreationDescriptors = new ArrayList<>(pitTargets.size());
        VolumeMediaScanParams params = new VolumeMediaScanParams();
        params.setEnable(req.scanMedia);
        params.setParityValidationEnable(req.validateParity);
        this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            for (Snapshot pit : pitTargets) {
                UserVolume v = volumeService.getUserVolume(pit.getBaseVol());
                if (v == null) {
                    this.device.logDebugMsg("Unable to find the base volume for the snapshot: " + pit.getId());
                    throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), pit.getBaseVol());
                } else {
                    PITViewCreationDescriptor pitViewCreationDescriptor = new PITViewCreationDescriptor();
                    pitViewCreationDescriptor.setBasePIT(pit.getPitRef());
                    // Views are always created with a warning threshold of 80 here, not with a
                    // system default.
                    pitViewCreationDescriptor.setFullWarnThreshold(80);
                    pitViewCreationDescriptor.setViewLabel(req.name);
                    PITViewRepositoryCreationDescriptor repositoryDescriptor = new PITViewRepositoryCreationDescriptor();
                    repositoryDescriptor.setAccessMode(req.accessMode);
                    // For read-write each PIT gets its own candidate search.
                    // convertNewConcatVolumeToExisting is applied before the candidate goes into
                    // the descriptor, as in the batch member path.
                    if (PITViewAccessMode.readWrite.equals(req.accessMode)) {
                        if (req.repositoryPoolId != null) {
                            VolumeGroupEx volumeGroup = volumeService.getPool(req.repositoryPoolId);
                            if (volumeGroup == null) {
                                this.device.logDebugMsg("Unable to find the volumeGroup:" + req.repositoryPoolId + " designated as the target repository.");
                                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), req.repositoryPoolId);
                            }
                        }
                        ConcatVolumeCandidateRequest concatCandidateRequest = new ConcatVolumeCandidateRequest(pit.getBaseVol(), req.repositoryPercent);
                        Optional<ConcatVolumeCandidate> candidate = findConcatVolumeCandidate(concatCandidateRequest, Optional.fromNullable(req.repositoryPoolId));
                        if (!candidate.isPresent()) {
                            this.device.logDebugMsg(MessageFormat.format("Unable to find a volumeCandidate for the UserVolume: {0} of type {1} with a size of {2} bytes.", v.getId(), v.getObjectType(), FileUtils.byteCountToDisplaySize(v.getTotalSizeInBytes())));
                            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
                        }
                        ConcatVolumeCandidate cand = candidate.get();
                        ConcatVolumeCreationDescriptor cvDescriptor = new ConcatVolumeCreationDescriptor();
                        volumeService.convertNewConcatVolumeToExisting(v, cand);
                        cvDescriptor.setCandidate(cand);
                        VolumeMediaScanParams scanParams = new VolumeMediaScanParams();
                        scanParams.setEnable(req.scanMedia);
                        scanParams.setParityValidationEnable(req.validateParity);

                        cvDescriptor.setMediaScanParams(scanParams);
                        repositoryDescriptor.setRepositoryCandidate(cvDescriptor);
                    } else {
                        //if it's a view in temp read mode, don't pass candidates
                        repositoryDescriptor.setRepositoryCandidate(new ConcatVolumeCreationDescriptor());
                    }
                    pitViewCreationDescriptor.setRepositoryDescriptor(repositoryDescriptor);
                    viewCreationDescriptors.add(pitViewCreationDescriptor);
                }
            }
            descriptor.setViewCreationDescriptor(viewCreationDescriptors.toArray(new PITViewCreationDescriptor[viewCreationDescriptors.size()]));
            return doCreatePITConsistencyGroupView(descriptor);
        } finally {
            this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }
    }

    /**
     * Sends the assembled consistency-group view descriptor through any pooled client and returns
     * the new view ref after the graph is refreshed.
     */
    private String doCreatePITConsistencyGroupView(PITConsistencyGroupViewCreationDescriptor descriptor) throws Exception {
        try (FTClient client = device.getConPool().getFTClient()) {

            ReturnCodeWithRef result = client.call("createPITConsistencyGroupView", descriptor);
            checkResult(result);
            this.device.requestAndWaitForUpdate();
            return result.getRef();
        }
    }

    /**
     * Creates a consistency-group view from per-PIT requests, each with its own access mode,
     * candidate and scan flags. Requests for other sequence numbers are dropped and req.requests
     * is changed in place. Read-write requests must carry their own candidate. New-volume
     * candidates are converted in one batch before the lock is taken.
     */
    public String createConsistencyGroupSnapshotView(String groupRef, CreateCGSnapshotViewManualRequest req) throws Exception {
        PITConsistencyGroupViewCreationDescriptor descriptor = new PITConsistencyGroupViewCreationDescriptor();
        descriptor.setCgRef(groupRef);
        descriptor.setLabel(req.name);

        long pitSequenceNumber = req.pitSequenceNumber;

        CopyManagementService service = this.device.getCopyService();

        Map<String, Snapshot> snapshotMap = Maps.newHashMapWithExpectedSize(req.requests.size());
        // An explicit iterator is used so non-matching requests can be removed while looping. For
        // example, with pitSequenceNumber 5 and requests for PITs numbered 5, 5 and 7, the third
        // request is removed.
        Iterator<CGSnapshotViewRequest> iter = req.requests.iterator();

        while (iter.hasNext()) {
            // keep only the requests for the requested sequence number
            CGSnapshotViewRequest viewRequest = iter.next();
            String pitRef = viewRequest.pitId;
            Optional<Snapshot> snap = service.getPit(pitRef);
            if (!snap.isPresent()) {
                throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, Snapshot.class.getSimpleName(), pitRef);
            }
            Snapshot snapshot = snap.get();
            // Any pitId that does not resolve fails the whole call, even one for another sequence
            // number that would have been dropped.
            if (snapshot.getPitSequenceNumber() == pitSequenceNumber) {
                snapshotMap.put(viewRequest.pitId, snapshot);
            } else {
                iter.remove();
            }
        }

        // Keyed by Snapshot, so each PIT ends up with one candidate; a later read-write request
        // for the same pitId replaces an earlier one.
        Map<Snapshot, ConcatVolumeCandidate> candidateMap = Maps.newHashMapWithExpectedSize(req.requests.size());
        for (CGSnapshotViewRequest viewRequest : req.requests) {
            if (PITViewAccessMode.readWrite.equals(viewRequest.accessMode)) {
                if (viewRequest.candidate == null) {
                    throw new InvalidParameterException("A candidate was not provided for a requested readWrite enabled view.", Lists.newArrayList("candidate", "accessMode"));
                }
                Snapshot snapshot = snapshotMap.get(viewRequest.pitId);
                candidateMap.put(snapshot, viewRequest.candidate);
            }
        }

        VolumeManagementService volumeService = this.device.getVolumeService();
        // perform the necessary conversions
        if (!candidateMap.isEmpty()) {
            // Only new-volume candidates are passed to the conversion, keyed by the PIT's base
            // volume; candidates for existing volumes are used as given.
            Map<UserVolume, ConcatVolumeCandidate> baseToCandidate = Maps.newHashMapWithExpectedSize(candidateMap.size());
            for (Map.Entry<Snapshot, ConcatVolumeCandidate> entry : candidateMap.entrySet()) {
                Snapshot target = entry.getKey();
                ConcatVolumeCandidate candidate = entry.getValue();
                if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())) {
                    UserVolume v = volumeService.getUserVolume(target.getBaseVol());
                    if (v != null) {
                        baseToCandidate.put(v, candidate);
                    } else {
                        SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), target.getBaseVol());
                    }
                }
            }
            volumeService.convertNewConcatVolumesToExisting(baseToCandidate);
        }

        // Checked after filtering: if no request matched the sequence number, objectNotFound is
        // reported and no lock is taken.
        if (req.requests.isEmpty()) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
        }
        descriptor.setPitSequenceNumber(pitSequenceNumber);


        List<PITViewCreationDescriptor> viewCreationDescriptors = new ArrayList<>(req.requests.size());
        // avoid parallel creation
        this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().lock();
        try {
            // Every remaining request maps to a Snapshot in snapshotMap because non-matching ones
            // were removed above. Read-write entries take their candidate from candidateMap by
            // that Snapshot.
            for (CGSnapshotViewRequest request : req.requests) {
                Snapshot snapshot = snapshotMap.get(request.pitId);
                PITViewCreationDescriptor pitViewCreationDescriptor = new PITViewCreationDescriptor();
                pitViewCreationDescriptor.setBasePIT(snapshot.getId());
                pitViewCreationDescriptor.setFullWarnThreshold(80);
                pitViewCreationDescriptor.setViewLabel(req.name);
                PITViewRepositoryCreationDescriptor repositoryDescriptor = new PITViewRepositoryCreationDescriptor();
                repositoryDescriptor.setAccessMode(request.accessMode);

                VolumeMediaScanParams params = new VolumeMediaScanParams();
                params.setEnable(request.scanMedia);
                params.setParityValidationEnable(request.validateParity);

                if (PITViewAccessMode.readWrite.equals(request.accessMode)) {
                    ConcatVolumeCandidate candidate = candidateMap.get(snapshot);
                    ConcatVolumeCreationDescriptor desc = new ConcatVolumeCreationDescriptor();
                    desc.setCandidate(candidate);
                    desc.setMediaScanParams(params);
                    repositoryDescriptor.setRepositoryCandidate(desc);
                } else {
                    //if it's a view in temp read mode, don't pass candidates
                    repositoryDescriptor.setRepositoryCandidate(new ConcatVolumeCreationDescriptor());
                }
                pitViewCreationDescriptor.setRepositoryDescriptor(repositoryDescriptor);
                viewCreationDescriptors.add(pitViewCreationDescriptor);
            }
            descriptor.setViewCreationDescriptor(viewCreationDescriptors.toArray(new PITViewCreationDescriptor[viewCreationDescriptors.size()]));
            return doCreatePITConsistencyGroupView(descriptor);
        } finally {
            this.device.getLockByName("VOLUME_CREATION_LOCK - %s").writeLock().unlock();
        }
    }

    /**
     * Deletes a consistency-group view and never keeps its repository members.
     */
    public void deleteConsistencyGroupSnapshotView(String viewRef) throws Exception {
        PITConsistencyGroupViewDeletionDescriptor descriptor = new PITConsistencyGroupViewDeletionDescriptor();
        descriptor.setCgViewRef(viewRef);
        descriptor.setRetainRepositoryMembers(false);
        try (FTClient client = device.getConPool().getFTClient()) {
            updateDevice(checkResult((ReturnCode) client.call("deletePITConsistencyGroupView", descriptor)));
        }
    }

    /**
     * Wraps a single PIT ref in a one-element list for deletePits.
     */
    public void deletePit(String pitRef) throws Exception {
        List<String> pitList = new ArrayList<>(1);
        pitList.add(pitRef);
        deletePits(pitList);
    }

    /**
     * Deletes the given PITs in one deletePIT call and refreshes the graph; an empty list skips
     * the call and the refresh.
     */
    private void deletePits(List<String> pitRefs) throws Exception {
        PITRefList refs = new PITRefList();
        if (pitRefs != null) {
            refs.setPitRef(pitRefs.toArray(new String[pitRefs.size()]));
        }

        // call only if there is at least one pit to delete
        if (refs.getPitRef().length > 0) {
            try (FTClient client = device.getConPool().getFTClient()) {
                ReturnCode ret = client.call("deletePIT", refs);
                if (ret != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(ret);
                }
                device.requestAndWaitForUpdate();
            }
        }
    }

    /**
     * Deletes a PIT view through a client chosen from the view, keeping its repository members
     * only if asked.
     */
    public void deletePitView(PitViewEx pitView, boolean retainRepositoryMembers) throws Exception {
        PITViewDeletionDescriptor desc = new PITViewDeletionDescriptor();
        desc.setViewRef(pitView.getId());
        desc.setRetainRepositoryMembers(retainRepositoryMembers);

        try (FTClient client = getClient(pitView)) {
            ReturnCode ret = client.call("deletePITView", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Groups every PIT in the graph by its PIT group ref. For example, PITs p1 and p2 in group g1
     * and p3 in g2 give {g1: [p1, p2], g2: [p3]}. Groups with no PITs get no entry, and lists keep
     * graph order.
     */
    public Map<String, List<PIT>> getPitGroupToPitMap() {
        Map<String, List<PIT>> ret = new HashMap<>();
        ObjectBundle graph = this.device.getGraph();
        PIT[] pits = graph.getHighLevelVolBundle().getPit();

        for (PIT pit : pits) {
            String gRef = pit.getPitGroupRef();

            // The first PIT of a group creates its list, and every PIT, that first one included,
            // is then appended.
            if (ret.containsKey(gRef)) {
                ret.get(gRef).add(pit);
            } else {
                ret.put(gRef, new ArrayList<PIT>());
                ret.get(gRef).add(pit);
            }
        }
        return ret;
    }

    /**
     * Groups every PIT group by its base volume ref in the same way, so volumes without PIT groups
     * have no entry.
     */
    public Map<String, List<PITGroup>> getVolumeToPitGroupMap() {
        Map<String, List<PITGroup>> ret = new HashMap<>();
        ObjectBundle graph = this.device.getGraph();
        PITGroup[] groups = graph.getHighLevelVolBundle().getPitGroup();

        for (PITGroup group : groups) {
            String vRef = group.getBaseVolume();

            if (ret.containsKey(vRef)) {
                ret.get(vRef).add(group);
            } else {
                ret.put(vRef, new ArrayList<PITGroup>());
                ret.get(vRef).add(group);
            }
        }

        return ret;
    }

    /**
     * Changes a PIT group's parameters. Fields left null in the request keep the group's current
     * values, because setPITGroupParams takes the full set.
     */
    public void changePitGroupParams(String groupRef, SnapshotGroupUpdateRequest req) throws Exception {
        PITGroup group = null;
        // The loop has no break, so the last group with a matching ref is used; none leads to the
        // objectNotFound path.
        for (PITGroup g : this.device.getGraph().getHighLevelVolBundle().getPitGroup()) {
            if (g.getPitGroupRef().equals(groupRef)) {
                group = g;
            }
        }
        if (group == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("PIT Group"));
        }

        PITGroupParamsUpdateDescriptor desc = new PITGroupParamsUpdateDescriptor();
        desc.setAutoDeleteLimit(req.autoDeleteLimit != null ? req.autoDeleteLimit : group.getAutoDeleteLimit());
        desc.setFullWarnThreshold(req.warningThreshold != null ? req.warningThreshold : group.getFullWarnThreshold());
        desc.setPitGroupLabel(req.name != null ? req.name : group.getLabel());
        desc.setRepFullPolicy(req.fullPolicy != null ? req.fullPolicy : group.getRepFullPolicy());
        desc.setPitGroupRef(groupRef);
        desc.setRollbackPriority(req.rollbackPriority != null ? req.rollbackPriority : group.getRollbackPriority());

        changePitGroupParams(desc);
    }

    /**
     * Sends a ready-made parameter descriptor through any pooled client and refreshes the graph.
     */
    public void changePitGroupParams(PITGroupParamsUpdateDescriptor desc) throws Exception {
        try (FTClient client = device.getConPool().getFTClient()) {
            ReturnCode ret = client.call("setPITGroupParams", desc);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }

            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Converts a read-only PIT view to read-write by giving it a concat repository. Views already
     * in another mode are left alone with no call.
     */
    public void convertReadonlyViewToReadWrite(PitViewEx view, SnapshotVolumeModeConversionRequest request) throws Exception {
        if (PITViewAccessMode.readOnly.equals(view.getAccessMode())) {
            SystemAttributeDefaults defaults = getSystemDefaults();
            PITViewRWConversionDescriptor desc = new PITViewRWConversionDescriptor();
            // Without a request threshold, the PIT-group default warning threshold is used;
            // without a percentage, the candidate search below uses the PIT-group default
            // percentage of base capacity.
            desc.setFullWarnThreshold(request.fullThreshold != null ? request.fullThreshold : defaults.getPitGroupsDefaultAttributes().getDefaultRepositoryUtilizationWarningThreshold());
            desc.setViewRef(view.getId());
            Optional<ConcatVolumeCandidate> candidate = Optional.fromNullable(request.repositoryCandidate);
            ReadWriteLock volumeLock = this.device.getLockByName("VOLUME_CREATION_LOCK - %s");
            volumeLock.writeLock().lock();
            try {

                if (!candidate.isPresent()) {
                    // The search is not restricted to a pool (absent pool id), so the first
                    // capacity match in any pool is taken.
                    double repositoryPercentage = request.repositoryPercentage != null ? request.repositoryPercentage : defaults.getPitGroupsDefaultAttributes().getDefaultRepositoryCapacityAsPercentOfBaseCapacity();
                    ConcatVolumeCandidateRequest concatCandidateRequest = new ConcatVolumeCandidateRequest(view.getBaseVol(), repositoryPercentage);
                    candidate = findConcatVolumeCandidate(concatCandidateRequest, Optional.<String>absent());
                }
                if (!candidate.isPresent()) {
                    throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
                }
                ConcatVolumeCreationDescriptor cvDescriptor = new ConcatVolumeCreationDescriptor();
                cvDescriptor.setCandidate(candidate.get());
                // The repository is created with default media-scan parameters rather than flags
                // from the request.
                cvDescriptor.setMediaScanParams(new VolumeMediaScanParams());
                desc.setRepositoryCandidate(cvDescriptor);
                try (FTClient client = getClient(view)) {
                    ReturnCode result = client.call("convertReadOnlyPITViewToReadWrite", desc);
                    checkResult(result);
                    device.requestAndWaitForUpdate();
                }
            } finally {
                volumeLock.writeLock().unlock();
            }
        }
    }

    /**
     * Changes only the view's warning threshold and label, keeping the current value of each that
     * the request leaves null.
     */
    public void changePitViewParams(PitViewEx view, SnapshotViewUpdateRequest req) throws Exception {
        PITViewParamsUpdateDescriptor desc = new PITViewParamsUpdateDescriptor();

        desc.setFullWarnThreshold(req.fullThreshold != null ? req.fullThreshold : view.getFullWarnThreshold());
        desc.setViewLabel(req.name != null ? req.name : view.getLabel());
        desc.setViewRef(view.getId());

        try (FTClient client = getClient(view)) {
            ReturnCode ret = client.call("setPITViewParams", desc);
            checkResult(ret);
            device.requestAndWaitForUpdate();
        }

    }

    /**
     * Turns a schedule request into a controller ScheduleCreationDescriptor, which is always
     * marked enabled. daily needs only dailySchedule; weekly also needs daysOfWeek; monthlyDate
     * also needs daysOfMonth and monthsOfYear. Missing lists raise InvalidParameterException
     * naming the field.
     */
    private ScheduleCreationDescriptor buildScheduleCreationDescriptor(ScheduleCreateRequest request) throws Exception {
        ScheduleCreationDescriptor descriptor = new ScheduleCreationDescriptor();
        descriptor.setAction(request.action);

        OptionalTargetObject target = new OptionalTargetObject();

        // A null targetObject is sent as absent rather than as a null object.
        if (request.targetObject == null) {
            target.setOption(OptionalParameter.absent);
        } else {
            target.setOption(OptionalParameter.present);
            target.setObject(request.targetObject);
        }

        descriptor.setTargetObject(target);

        ScheduleCalendar calendar = new ScheduleCalendar();
        calendar.setScheduleMethod(request.scheduleMethod);

        // Any other schedule method is rejected as scheduleMethod. A null method fails in the enum
        // switch itself with NullPointerException.
        switch (request.scheduleMethod) {
            case daily:
                ScheduleDaily daily = new ScheduleDaily();
                daily.setDailySchedule(request.dailySchedule);
                calendar.setDaily(daily);
                break;

            case weekly:
                if (request.daysOfWeek == null) {
                    throw new InvalidParameterException("daysOfWeek");
                }

                ScheduleWeekly weekly = new ScheduleWeekly();
                weekly.setDaysOfWeek(request.daysOfWeek);
                weekly.setDailySchedule(request.dailySchedule);
                calendar.setWeekly(weekly);
                break;

            case monthlyDate:
                if (request.daysOfMonth == null) {
                    throw new InvalidParameterException("daysOfMonth");
                }
                if (request.monthsOfYear == null) {
                    throw new InvalidParameterException("monthsOfYear");
                }

                ScheduleMonthlyByDate byDate = new ScheduleMonthlyByDate();
                byDate.setDaysOfMonth(request.daysOfMonth);
                byDate.setMonthsOfYear(request.monthsOfYear);
                byDate.setDailySchedule(request.dailySchedule);
                calendar.setMonthlyByDate(byDate);
                break;
            default:
                throw new InvalidParameterException("scheduleMethod");
        }

        Schedule schedule = new Schedule();
        schedule.setCalendar(calendar);
        schedule.setStartDate(request.startDate);

        // For example, endDate 0 gives an unlimited recurrence, while any other value is passed
        // through as the recurrence end date.
        Recurrence recurrence = new Recurrence();

        // if endDate is zero, we interpret this as "forever"
        if (request.endDate == 0) {
            recurrence.setRecurrenceType(RecurrenceType.unlimited);
        } else {
            recurrence.setRecurrenceType(RecurrenceType.endDate);
            recurrence.setRecurrenceEndDate(request.endDate);
        }

        schedule.setRecurrence(recurrence);
        schedule.setTimezone(request.timezone);
        descriptor.setSchedule(schedule);
        descriptor.setEnabled(true);

        return descriptor;
    }

    /**
     * Fetches repository utilization for the given PIT groups in one call. getKeySet collects the
     * ids into a set, so duplicates collapse and the results' order need not match the input.
     */
    public List<PITGroupRepositoryUtilization> getPitGroupRepositoryUtilization(Collection<? extends PITGroup> groups) throws Exception {
        PITGroupRefList list = new PITGroupRefList();
        Set<String> ids = getKeySet(groups);
        list.setPitGroupRef(ids.toArray(new String[ids.size()]));

        try (FTClient client = device.getConPool().getFTClient()) {
            PITGroupRepositoryUtilizationListReturned result = client.call("getPITGroupRepositoryUtilization", list);
            checkResult(result.getReturnCode());
            return Arrays.asList(result.getUtilization().getRepositoryUtilization());
        }
    }

    /**
     * Same as the PIT-group variant, for PIT views.
     */
    public List<PITViewRepositoryUtilization> getPitViewRepositoryUtilization(Collection<? extends PITView> views) throws Exception {
        PITViewRefList list = new PITViewRefList();
        Set<String> ids = getKeySet(views);
        list.setPitViewRef(ids.toArray(new String[ids.size()]));

        try (FTClient client = device.getConPool().getFTClient()) {
            PITViewRepositoryUtilizationListReturned result = client.call("getPITViewRepositoryUtilization", list);
            checkResult(result.getReturnCode());
            return Arrays.asList(result.getUtilization().getRepositoryUtilization());
        }
    }

    /**
     * Collects legacy-snapshot repository utilization by asking each controller in turn, only for
     * the snapshots not yet answered. For example, with snapshots A, B and C: if the first
     * controller reports A with a ref and B with an empty ref, A is kept. If the second then
     * reports B, C is still unanswered and gets a placeholder with usage -1. The result holds one
     * entry per input snapshot id that was answered or left over.
     */
    public List<RepositoryUtilization> getSnapshotRepositoryUtilization(Collection<? extends SnapshotVolume> volumes) throws Exception {
        List<? extends SnapshotVolume> snapshots = new ArrayList<>(volumes);
        Set<String> keySet = new HashSet<>(volumes.size());
        List<RepositoryUtilization> ret = Lists.newArrayListWithExpectedSize(volumes.size());
        // Stops querying controllers once every snapshot has an answer, so later controllers are
        // not called.
        for (Controller controller : device.getGraph().getController()) {
            if (snapshots.isEmpty()) {
                break;
            }
            String controllerRef = controller.getControllerRef();
            List<RepositoryUtilization> results = getSnapshotRepositoryUtilization(Optional.fromNullable(controllerRef), snapshots);
            for (RepositoryUtilization utilization : results) {
                // Entries whose snapRef CommonFunctions.isEmptyRef treats as empty are dropped;
                // that snapshot stays in the list for the next controller.
                if (!CommonFunctions.isEmptyRef(utilization.getSnapRef())) {
                    ret.add(utilization);
                    keySet.add(utilization.getSnapRef());
                }
            }

            // remove volumes which have been added to the result from the remaining list
            for (Iterator<? extends SnapshotVolume> iterator = snapshots.iterator(); iterator.hasNext(); ) {
                SnapshotVolume volume = iterator.next();
                if (keySet.contains(volume.getId())) {
                    iterator.remove();
                }
            }
        }

        // add placeholder results for all unlisted volumes
        if (!snapshots.isEmpty()) {
            // Usage -1 marks a snapshot that no controller reported on, so callers can tell it
            // apart from a real reading.
            for (SnapshotVolume v : snapshots) {
                RepositoryUtilization placeholder = new RepositoryUtilization();
                placeholder.setRepositoryUsage(-1);
                placeholder.setSnapRef(v.getId());
                ret.add(placeholder);
            }
        }

        return ret;
    }

    /**
     * Asks one controller, or any pooled client when controllerRef is absent, for the repository
     * utilization of the given snapshots. Their ids are deduplicated by getKeySet.
     */
    private List<RepositoryUtilization> getSnapshotRepositoryUtilization(Optional<String> controllerRef, Collection<? extends SnapshotVolume> volumes) throws Exception {
        SnapshotRefList list = new SnapshotRefList();
        Set<String> ids = getKeySet(volumes);
        list.setSnapshotRef(ids.toArray(new String[ids.size()]));

        try (FTClient client = controllerRef.isPresent() ? getClient(controllerRef.get()) : getClient()) {
            RepositoryUtilizationList result = client.call("getRepositoryUtilization", list);
            checkResult(result.getRetCode());
            return Arrays.asList(result.getUtilization());
        }
    }

}
