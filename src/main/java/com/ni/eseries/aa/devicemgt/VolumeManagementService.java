/*
 * Manages volumes, thin volumes, volume groups and disk pools on one StorageDevice. It reads state
 * from the device's cached object graph (device.getGraph()) and changes it by calling named
 * procedures through FTClient connections. Most write operations follow the same steps: build a
 * descriptor, call the procedure, turn a non-ok ReturnCode into a SanModelException, then refresh
 * the graph with device.requestAndWaitForUpdate() so later lookups see the change. Creation paths
 * hold the write lock named by VOLUME_CREATION_LOCK while they choose a free-extent candidate and
 * create from it. The inner ConcatVolumeCandidateSelector scores free extents and free repository
 * volumes as repository (concat member) candidates and sorts them with CVCandidateOrdering.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Optional;
import com.google.common.base.Supplier;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.google.common.collect.Sets;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.internal.VolumeCandidateEx;
import com.ni.eseries.aa.devicemgt.model.ConcatVolumeType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CVCandidateMultipleSelectionRequest;
import com.ni.eseries.aa.restapi.beans.CVCandidateResponse;
import com.ni.eseries.aa.restapi.beans.CVCandidateSelectionRequest;
import com.ni.eseries.aa.restapi.beans.ConcatVolumeCandidateRequest;
import com.ni.eseries.aa.restapi.beans.DriveSelectionRequest;
import com.ni.eseries.aa.restapi.beans.OperationProgress;
import com.ni.eseries.aa.restapi.beans.RaidMigrationRequest;
import com.ni.eseries.aa.restapi.beans.SizeUnit;
import com.ni.eseries.aa.restapi.beans.ThinVolumeCreateRequest;
import com.ni.eseries.aa.restapi.beans.ThinVolumeExpansionRequest;
import com.ni.eseries.aa.restapi.beans.ThinVolumeUpdateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeActionProgressResponse;
import com.ni.eseries.aa.restapi.beans.VolumeCacheSettings;
import com.ni.eseries.aa.restapi.beans.VolumeCreateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeUpdateRequest;

import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.DriveEx;
import devmgr.api.model.MappableObject;
import devmgr.api.model.ObjectType;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.symbol.CandidateSelectionType;
import devmgr.api.symbol.CandidateSelectionTypeData;
import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCandidateType;
import devmgr.api.symbol.ConcatVolumeCreationDescriptor;
import devmgr.api.symbol.ConcatVolumeDirectExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeExistingVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeMember;
import devmgr.api.symbol.ConcatVolumeMemberRefType;
import devmgr.api.symbol.ConcatVolumeNewVolumeCandidate;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.DiskPoolCreationDescriptor;
import devmgr.api.symbol.DiskPoolExpansionDescriptor;
import devmgr.api.symbol.DiskPoolOperationPriority;
import devmgr.api.symbol.DiskPoolPriorityType;
import devmgr.api.symbol.DiskPoolPriorityUpdateDescriptor;
import devmgr.api.symbol.DiskPoolReductionDescriptor;
import devmgr.api.symbol.DiskPoolReductionDriveCountReturn;
import devmgr.api.symbol.DiskPoolReservedDriveCountUpdateDescriptor;
import devmgr.api.symbol.DiskPoolThresholdType;
import devmgr.api.symbol.DiskPoolThresholdUpdateDescriptor;
import devmgr.api.symbol.DiskPoolVolumeCandidateRequestData;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveMediaType;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.ExpansionCandidatesReturned;
import devmgr.api.symbol.FeatureId;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.FreeExtent;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.PremiumFeature;
import devmgr.api.symbol.ProtectionType;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SecurityType;
import devmgr.api.symbol.SystemAttributeDefaults;
import devmgr.api.symbol.ThinVolume;
import devmgr.api.symbol.ThinVolumeCapacityQuotaUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeCreationDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionPolicyUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeRepositoryExpansionPolicy;
import devmgr.api.symbol.ThinVolumeThresholdUpdateDescriptor;
import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeAction;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbol.VolumeCacheParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCandidate;
import devmgr.api.symbol.VolumeCandidateList;
import devmgr.api.symbol.VolumeCandidateRequest;
import devmgr.api.symbol.VolumeCandidateRequestTypeData;
import devmgr.api.symbol.VolumeCopy;
import devmgr.api.symbol.VolumeCreationDescriptor;
import devmgr.api.symbol.VolumeDeletionDescriptor;
import devmgr.api.symbol.VolumeExpansionDescriptor;
import devmgr.api.symbol.VolumeGroup;
import devmgr.api.symbol.VolumeGroupCreationDescriptor;
import devmgr.api.symbol.VolumeGroupExpansionCandidate;
import devmgr.api.symbol.VolumeGroupExpansionDescriptor;
import devmgr.api.symbol.VolumeGroupLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeGroupType;
import devmgr.api.symbol.VolumeLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeMediaScanParams;
import devmgr.api.symbol.VolumeOwnershipUpdateDescriptor;
import devmgr.api.symbol.VolumeRAIDMigrationDescriptor;
import devmgr.api.symbol.VolumeUsage;
import devmgr.api.symbol.VolumeUsageHint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.logging.Level;

public class VolumeManagementService extends AbstractSymbolService {
	/**
	 * Passed unchanged to device.getLockByName; addVolume (both forms), addPool,
	 * addDynamicDiskPool and createThinVolume hold its write lock across candidate lookup,
	 * creation and graph refresh, so these sequences never interleave with one another.
	 */
	public static final String VOLUME_CREATION_LOCK = "VOLUME_CREATION_LOCK - %s";
	public static final String POOL_CREATION_LOCK = "POOL_CREATION_LOCK - %s";

	/**
	 * Used by setQosAttributes to decide a security match; it treats "capable" as equal to "none",
	 * so a capable pool and an unsecured pool count as matching.
	 */
	public static final SecurityTypeComparison SECURITY_TYPE_COMPARATOR = new SecurityTypeComparison();
	
	/**
	 * Monitor that guards lastControllerIndexUsedForVolumeCreate, so concurrent creations read and
	 * advance the round-robin index one at a time.
	 */
	private Object lastControllerIndexUsedForVolumeCreateLock = new Object();
	/**
	 * Index (0 or 1) into the graph's controller array of the controller last handed out by
	 * getNextControllerRefForBalancedOps; it starts at 0, so the first balanced choice on a
	 * two-controller array is index 1.
	 */
	private int lastControllerIndexUsedForVolumeCreate = 0;

	public VolumeManagementService(StorageDevice device) {
		super(device);
	}

    /**
     * Rounds a repository capacity up to a whole number of blocks of the given volume: a standard
     * volume uses its own block size, a thin volume uses 512, and any other object type raises
     * objectNotFound. A null volume returns the capacity unchanged. Example: 1,000 bytes on a
     * 512-byte volume leaves 488 excess bytes, so 24 are added to give 1,024.
     */
    private static long adjustRepositoryCapacity( long reposCapacity, MappableObject volume) throws SanModelException {
 
    	if(volume == null){
    		return reposCapacity;
    	}
    	int blkSize =- 1;
    	if (ObjectType.volume.equals(volume.getObjectType())) {
    		Volume v = (Volume) volume;
    		blkSize = v.getBlkSize();
    	}
    	else if (ObjectType.thinVolume.equals(volume.getObjectType())) {
    		blkSize= 512;
    	}
    	else{
    		// Only standard and thin volumes have a block size here; other mappable objects end
    		// the calculation with an exception before the modulo runs.
    		SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
    	}
    	
       // A capacity that is already a multiple of the block size returns unchanged; otherwise the
       // gap to the next multiple is added.
       long excessBytes = reposCapacity % blkSize;
        if (excessBytes == 0) {
            return reposCapacity;
        }
        //round up to the next block size multiple
      return	reposCapacity += blkSize - excessBytes;
    }

    /**
     * Returns the minimum repository capacity: a fixed base capacity plus the rollback overhead,
     * rounded up to the block size of the base volume.
     ***/
    public static long getMinimumRepositoryCapacitySupported( MappableObject baseVolume) throws SanModelException {
       // Worked example: a 10,000,000-byte base gives ceil(10,000,000 / 5,000) = 2,000 bytes of
       // overhead; 0x2000000 is 33,554,432, so the sum is 33,556,432. On 512-byte blocks the
       // excess is 464, so adjustRepositoryCapacity adds 48 and returns 33,556,480.
       int ROLLBACK_REPOSITORY_OVERHEAD=5000;
    	long minimumRepositoryCapacityInBytes = 0x2000000l;
      long minCapacity = minimumRepositoryCapacityInBytes + (long) Math.ceil((Long)baseVolume.getTotalSizeInBytes() / (double) ROLLBACK_REPOSITORY_OVERHEAD);
        return adjustRepositoryCapacity(minCapacity, baseVolume);
    }

	/**
	 * Looks up the storage array's usage hints and returns the segment size of the first hint
	 * whose usage equals the argument. The result is absent when the array reports no hints or
	 * none matches, so callers must supply their own default.
	 */
	public Optional<java.lang.Integer> getSegmentSize(VolumeUsage usage) {

		Optional<java.lang.Integer> ret = Optional.absent();

		VolumeUsageHint[] hints = device.getGraph().getSa().getUsageHints();

		if (hints != null) {
			for (VolumeUsageHint hint : hints) {
				if (usage.equals(hint.getUsageHint())) {
					ret = Optional.of(hint.getSegmentSize());
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Converts the request size to bytes as size × 2^multiple: 10 with a multiple of 30 gives
	 * 10,737,418,240 bytes. The pool may be named by WWN or by ref (see getVolumeGroup). Segment
	 * size is taken in KiB and multiplied by 1,024. The owner is the requested controller or the
	 * next one in round-robin order. The requested size is cut down to a whole number of segments
	 * before a free extent is chosen.
	 */
	public void addVolume(final VolumeCreateRequest volumeCreateRequest) throws Exception {

		Double tmp = (volumeCreateRequest.size.longValue()) * java.lang.Math.pow(2.0, volumeCreateRequest.sizeUnit.getMultuple());
		final long size = tmp.longValue();
		final String name = volumeCreateRequest.name;
		// getVolumeGroup matches either the pool's WWN or its ref, ignoring case, so either
		// identifier works here.
		VolumeGroup volumeGroup = getVolumeGroup(device, volumeCreateRequest.poolId);

		if (volumeGroup == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), volumeCreateRequest.poolId);
		}

		DriveEx[] drives = (DriveEx[]) device.getGraph().getDrive();

		// Scans only the drives of the target group; a hot spare in that group that is currently
		// standing in for another drive (non-empty sparedForDriveRef) stops the creation with
		// vgSparedDrive.
		for (DriveEx drive : drives) {
			if (!drive.getCurrentVolumeGroupRef().equals(volumeGroup.getVolumeGroupRef())) {
				continue;
			}

			if (drive.isHotSpare()) {
				if (!CommonFunctions.isEmptyRef(drive.getSparedForDriveRef())) {
					SanModelException.mkAndThrowDevlibException(ExceptionTypes.vgSparedDrive, null);
				}
			}
		}

		int segmentSize = volumeCreateRequest.segSize;

		// A request without a positive segment size also falls back to 128 KiB, which is 131,072
		// bytes after the multiplication below.
		if (RAIDLevel.raidDiskPool.equals(volumeGroup.getRaidLevel()) || (segmentSize < 1)) {
			// Segment Size not used in DDP pools
			segmentSize = 128;
		}

		final VolumeCreationDescriptor vcd = new VolumeCreationDescriptor();

		// An explicit owner from the request wins; otherwise owners alternate between the first
		// two controllers.
		String contRef = volumeCreateRequest.owningControllerId != null ? volumeCreateRequest.owningControllerId : getNextControllerRefForBalancedOps();

		vcd.setManager(contRef);

		boolean mapping = isMappingEnabled(device.getGraph());
		vcd.setNoMapping(mapping);
		vcd.setReadAhead(0);
		int segmentSizeInBytes = segmentSize * 1024;
		vcd.setSegmentSize(segmentSizeInBytes);
		vcd.setWriteZeros(false);
		vcd.setLabel(name);
		vcd.setVolumeGroupLabel(volumeGroup.getLabel());

		// Rounds the byte size down to a whole number of segments. Example: 1,000,000 bytes with a
		// 131,072-byte segment leaves 82,496 over, so 917,504 bytes (7 segments) are requested.
		long remainder = size % segmentSizeInBytes;
		final long adjustedSize = size - remainder;

		
		// Data assurance (type 1 protection) is set only when the request asks for it and the pool
		// reports protection-information capability; in every other case type 0 is used.
		if (volumeCreateRequest.dataAssuranceEnabled && volumeGroup.getProtectionInformationCapabilities().isProtectionInformationCapable()) {
			vcd.setProtectionType(ProtectionType.type1Protection);
		} else {
			vcd.setProtectionType(ProtectionType.type0Protection);
		}

		 // The lock is taken before the free-extent search so that no other creation guarded by
		 // this lock changes free space between choosing the candidate and creating the volume. It
		 // is released in the finally block.
		 device.getLockByName(VOLUME_CREATION_LOCK).writeLock().lock();
		try {

			// The chosen candidate is the smallest fitting free extent in this group; null means
			// no free extent in the group is large enough.
			VolumeCandidate vCand = this.findVolCandidateBasedOnFreeExtent(volumeGroup, adjustedSize);
			if (vCand == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.vgFreeSpaceNotFound, null);
			}

			// The candidate's usable size can be smaller than the segment-aligned request, so the
			// volume is created at whichever of the two is smaller.
			final long availableCapacity = java.lang.Math.min(vCand.getUsableSize(), adjustedSize);
			vcd.setCapacity(availableCapacity);
			vcd.setCandidate(vCand);
			
			// On illegalParam the callable refreshes the graph, finds a new candidate and stores
			// it in the shared descriptor before throwing, so any further call of this callable
			// sends the refreshed candidate and capacity. Other return codes are handed back as
			// they are.
			ReturnCode ret = CommonFunctions.retry(1, 1, new Callable<ReturnCode>() {
 
				@Override
				public ReturnCode call() throws Exception {
					ReturnCode ret;
					ret = doAddVolume(vcd);
					if (ret == ReturnCode.illegalParam) {
						device.requestAndWaitForUpdate();
                        VolumeCandidate vCand = findVolCandidateBasedOnFreeExtent(volumeGroup, adjustedSize);
                        if (vCand == null) {
                            SanModelException.mkAndThrowDevlibException(ExceptionTypes.vgFreeSpaceNotFound, null);
                        }
                        final long availableCapacity = java.lang.Math.min(vCand.getUsableSize(), adjustedSize);
                        vcd.setCapacity(availableCapacity);
                        vcd.setCandidate(vCand);
 
						SanModelException.makeAndThrowSymbolException(ret);
					}
					return ret;
				}
			});
			


			// Any non-ok code that comes back from the retry helper is turned into an exception
			// here; on success the graph is refreshed before the lock is released.
			if (!ReturnCode.ok.equals(ret)) {
				SanModelException.makeAndThrowSymbolException(ret);
			}

			// update internal model.
			device.requestAndWaitForUpdate();

		}
		
		finally {
			 device.getLockByName(VOLUME_CREATION_LOCK).writeLock().unlock();
		}
	}

	/**
	 * Creates a standard volume from a candidate the caller has already chosen, with no mapping,
	 * read-ahead on and no zero-fill. Unlike the request-based overload, it does not round the
	 * size, retry, or search for a candidate. The convertNewConcatVolume(s)ToExisting methods call
	 * it to create repository members.
	 */
	public void addVolume(String name, long capacityInBytes, String owningControllerRef, int segmentSize, ProtectionType protectionType, VolumeCandidate candidate) throws Exception {
		VolumeCreationDescriptor descriptor = new VolumeCreationDescriptor();
		descriptor.setCandidate(candidate);
		descriptor.setCapacity(capacityInBytes);
		descriptor.setLabel(name);
		descriptor.setWriteZeros(false);
		descriptor.setSegmentSize(segmentSize);
		descriptor.setManager(owningControllerRef);
		descriptor.setNoMapping(true);
		descriptor.setReadAhead(1);
		descriptor.setProtectionType(protectionType);
		
		device.getLockByName(VOLUME_CREATION_LOCK).writeLock().lock();
		try {
			ReturnCode ret = doAddVolume(descriptor);
			
			if (ret != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(ret);
			}
	
								
			// update internal model.
			device.requestAndWaitForUpdate();
		}
		finally {
	
			device.getLockByName(VOLUME_CREATION_LOCK).writeLock().unlock();
		}
	}

	/**
	 * When the descriptor names a managing controller, the connection is opened to that controller
	 * through the connection pool; otherwise the service's default client is used.
	 * try-with-resources closes the connection after the single createVolume call.
	 */
	private ReturnCode doAddVolume(VolumeCreationDescriptor descriptor) throws Exception {
		try (FTClient client = descriptor.getManager() == null ? getClient() : (device.getConPool().getFTClient(descriptor.getManager(), true))) {
			return (ReturnCode) client.call("createVolume", descriptor);
		}
	} 


	/**
	 * Alternates volume ownership between controller indexes 0 and 1 with (last + 1) % 2, and only
	 * those two indexes are ever used. If the next controller is neither active nor optimal, the
	 * last index is reused. Example: last was 0, so 1 is tried; if controller 1 is inactive and
	 * non-optimal, 0 is returned again. A single-controller array always gets controller 0.
	 */
	private String getNextControllerRefForBalancedOps() {
		Controller[] controllers = device.getGraph().getController();
		String contRef;
		if (controllers.length > 1) {
			synchronized (lastControllerIndexUsedForVolumeCreateLock) {
				int tmpindex = (lastControllerIndexUsedForVolumeCreate + 1) % 2;
				if (!controllers[tmpindex].isActive() && !ControllerStatus.optimal.equals(controllers[tmpindex].getStatus())) {
					tmpindex = lastControllerIndexUsedForVolumeCreate;
				}
				lastControllerIndexUsedForVolumeCreate = tmpindex;
				contRef = controllers[tmpindex].getControllerRef();
			}
		} else {
			contRef = controllers[0].getControllerRef();
		}
		return contRef;
	}

	/**
	 * Returns an empty list when there is no graph yet or the graph has no thin-volume array;
	 * otherwise the list is a fixed-size Arrays.asList view over the graph's array.
	 */
	public List<ThinVolumeEx> getThinVolumes() {
		List<ThinVolumeEx> ret;

		if (device.getGraph() == null) {
			ret = Collections.emptyList();
		} else {
			ThinVolumeEx[] volumes = (ThinVolumeEx[]) device.getGraph().getHighLevelVolBundle().getThinVolume();
			if(volumes != null){
				ret = Arrays.asList(volumes);

			}else{
				ret = Collections.emptyList();
			}
		}

		return ret;
	}
	
	/**
	 * Unlike getThinVolumes, only a missing graph is turned into an empty list; the volume array
	 * is wrapped as is.
	 */
	public List<VolumeEx> getVolumes() {
		List<VolumeEx> ret;

		if (device.getGraph() == null) {
			ret = Collections.emptyList();
		} else {
			VolumeEx[] volumes = (VolumeEx[]) device.getGraph().getVolume();
			ret = Arrays.asList(volumes);
		}

		return ret;
	}

	/**
	 * Matches poolId against each volume's group ref exactly and case-sensitively, so a pool label
	 * or WWN finds nothing here.
	 */
	public List<VolumeEx> getVolumes(String poolId) {
		VolumeEx[] volumes = (VolumeEx[]) device.getGraph().getVolume();
		List<VolumeEx> list = new ArrayList<>();
		for (VolumeEx volume : volumes) {
			if(volume.getVolumeGroupRef().equals(poolId)){
				list.add(volume);
			}
		}

		return list;
	}

	/**
	 * Builds a new list holding the standard volumes first and then the thin volumes, so callers
	 * may add to it without touching the graph.
	 */
	public List<UserVolume> getUserVolumes() {
		List<VolumeEx> volumes = getVolumes();
		List<ThinVolumeEx> thinVolumes = getThinVolumes();

		List<UserVolume> ret = new ArrayList<>(volumes.size() + thinVolumes.size());
		ret.addAll(volumes);
		ret.addAll(thinVolumes);

		return ret;
	}

	/**
	 * Searches standard and thin volumes by getId and returns the first match, or null when none
	 * matches.
	 */
	public UserVolume getUserVolume(String ref) {
		UserVolume ret = null;
		List<UserVolume> volumes = getUserVolumes();

		for (UserVolume v : volumes) {
			if (v.getId().equals(ref)) {
				ret = v;
				break;
			}
		}

		return ret;
	}

	/**
	 * Looks only at standard volumes, so a thin-volume ref returns null. Methods such as
	 * deleteVolume and extendVolume use this to reject thin volumes.
	 */
	public VolumeEx getVolume(String ref) {
		VolumeEx ret = null;
		List<VolumeEx> volumes = getVolumes();

		for (VolumeEx v : volumes) {
			if (v.getVolumeRef().equals(ref)) {
				ret = v;
				break;
			}
		}

		return ret;
	}

	/**
	 * Exact, case-sensitive label match over standard volumes only; the first volume with that
	 * label is returned.
	 */
	public VolumeEx getStdVolumeByLabel(String label) {
		VolumeEx ret = null;

		List<VolumeEx> volumes = getVolumes();

		for (VolumeEx v : volumes) {
			if (v.getLabel().equals(label)) {
				ret = v;
				break;
			}
		}

		return ret;
	}

	/**
	 * Standard volumes are searched before thin volumes, so if both kinds share a label the
	 * standard volume is returned.
	 */
	public MappableObject getVolumeByLabel(String label) {
		ObjectBundle bundle = device.getGraph();

		for (VolumeEx v : (VolumeEx[]) bundle.getVolume()) {
			if (v.getLabel().equals(label)) {
				return v;
			}
		}

		for (ThinVolumeEx v : (ThinVolumeEx[]) bundle.getHighLevelVolBundle().getThinVolume()) {
			if (v.getLabel().equals(label)) {
				return v;
			}
		}

		return null;
	}

	/**
	 * Searches the graph of the device passed in, not this service's own device, and accepts
	 * either the group's WWN or its ref, ignoring case.
	 */
	public VolumeGroup getVolumeGroup(StorageDevice device, String wwn) {
		VolumeGroup ret = null;
		VolumeGroup[] groups = device.getGraph().getVolumeGroup();
		for (VolumeGroup group : groups) {
			if (group.getWorldWideName().equalsIgnoreCase(wwn) || group.getVolumeGroupRef().equalsIgnoreCase(wwn)) {
				return group;
			}
		}

		return ret;
	}
	
	/**
	 * Uses three steps. First it picks the smallest free extent in the group that can hold
	 * targetSize, returning null if there is none. Next it asks the controller for free-extent
	 * candidates of the group's kind (disk pool or traditional) and takes the one on that extent.
	 * If no candidate is on that extent, it refreshes the graph and takes the group's candidate
	 * with the smallest raw size still at least targetSize. Example: fitting candidates of 8 and 6
	 * GiB for a 5 GiB target give the 6 GiB one.
	 */
	public VolumeCandidate findVolCandidateBasedOnFreeExtent( VolumeGroup group, long targetSize) throws Exception {
		
		String volumeGroupRef = group.getVolumeGroupRef(); 
		VolumeCandidate candidate = null;
		device.getGraph();
		Optional<FreeExtent> freeExtentToUse = selectBestFreeExtentCandidate( volumeGroupRef, targetSize);
		if(!freeExtentToUse.isPresent()){
			return candidate;
		}
		String extRef = freeExtentToUse.get().getFreeExtentRef();
			
		VolumeCandidate[]	candidates;
		
		try (FTClient client = getClient()) {
			 // The disk-pool flag decides whether the controller is asked for disk-pool or
			 // traditional candidates; both security types are queried inside
			 // findFreeExtentCandidate.
			 candidates = this.findFreeExtentCandidate(client, group.getRaidLevel()==RAIDLevel.raidDiskPool?true:false);

		
		for (VolumeCandidate volumeCandidate : candidates) {
			String candRef = volumeCandidate.getFreeExtentRef();
			if (candRef.equals(extRef)) {
				candidate = volumeCandidate;
				break;
			}
		}
		}
		
		// The fallback reuses the candidate array fetched above; the refresh only updates the
		// graph that getPoolFromFreeExtent reads when it maps each candidate's free extent to its
		// pool.
		if (candidate == null) {
			device.requestAndWaitForUpdate();
			long selectedCapacity =Long.MAX_VALUE;
			for (VolumeCandidate volumeCandidate : candidates) {
				VolumeGroupEx vg = this.getPoolFromFreeExtent(volumeCandidate.getFreeExtentRef());
				if(vg !=null && volumeGroupRef.equals( vg.getId())){
					if( (volumeCandidate.getRawSize() >= targetSize ) && (volumeCandidate.getRawSize() <selectedCapacity)){
						candidate = volumeCandidate;
						selectedCapacity = volumeCandidate.getRawSize();
					}
					
				}
			}		
									
		}

		return candidate;
	}

	
	/**
	 * Sorts the graph's own free-extent array in place, smallest raw capacity first, while holding
	 * that array's monitor, and then returns the first extent of the group that can hold
	 * targetSize. That extent is therefore the smallest one that fits. Example: extents of 2, 10
	 * and 5 GiB with a 4 GiB target sort to 2, 5, 10, and the 5 GiB extent is chosen.
	 */
	private Optional<FreeExtent> selectBestFreeExtentCandidate( String volumeGroupRef, long targetSize) {
		FreeExtent extentToUse = null;
		FreeExtent[] freeExtents = device.getGraph().getFreeExtent();
		synchronized (freeExtents) {
			Arrays.sort(freeExtents, FreeExtentComparators.lowestCapacityFirst);
		}
		
		for (FreeExtent extent : freeExtents) {
                 String extentVolumeGroupRef = extent.getVolumeGroupRef();
            if( extentVolumeGroupRef.equals(volumeGroupRef) && (targetSize <= extent.getRawCapacity() )){
				extentToUse = extent;
				break;
			}
		}
		return Optional.fromNullable(extentToUse);
	}
	

	/**
	 * Collects free-extent candidates of both kinds over one pooled connection, traditional
	 * candidates first and disk-pool candidates after them. The concat-volume selector builds its
	 * candidate map from this list.
	 */
	private List<VolumeCandidate> getVolumeCandidates() throws Exception {
		List<VolumeCandidate> candidates = new ArrayList<>(device.getGraph().getFreeExtent().length);
		try (FTClient client = device.getConPool().getFTClient()) {
			// Traditional Pool candidates
			VolumeCandidate[] traditional = findFreeExtentCandidate(client, false);
			// DDP candidates
			VolumeCandidate[] ddp = findFreeExtentCandidate(client, true);

			candidates.addAll(Arrays.asList(traditional));
			candidates.addAll(Arrays.asList(ddp));
		}
		return candidates;
	}

	/**
	 * Collects the refs of the pool's free extents from the graph, asks for candidates of the
	 * pool's kind, and keeps only candidates on those extents. Candidates on other pools' extents
	 * are dropped.
	 */
	private List<VolumeCandidate> getVolumeCandidates(VolumeGroupEx pool) throws Exception {
		List<VolumeCandidate> candidates = new ArrayList<>(device.getGraph().getFreeExtent().length);
		Set<String> freeExtents = new HashSet<>();

		for (FreeExtent fe : device.getGraph().getFreeExtent()) {
			if(fe.getVolumeGroupRef().equals(pool.getId())){
				freeExtents.add(fe.getFreeExtentRef());
			}
		}

		try (FTClient client = device.getConPool().getFTClient()) {
			VolumeCandidate[] selectedCandidates;
			
			if (VolumeGroupType.diskPool.equals(pool.getVolumeGroupData().getType())) {
				selectedCandidates = findFreeExtentCandidate(client, true);
			} else {
				selectedCandidates = findFreeExtentCandidate(client, false);
			}

			for (VolumeCandidate candidate : selectedCandidates) {
				if (freeExtents.contains(candidate.getFreeExtentRef())) {
					candidates.add(candidate);
				}
			}

		}
		return candidates;
	}

	/**
	 * Builds one free-extent candidate request for all drive and RAID types and sends it once with
	 * security type none and once with enabled, appending the results. A reply with a non-ok
	 * return code adds nothing and raises no error, so an empty array is a possible result. For
	 * disk pools the request reserves one reconstruction drive.
	 */
	private VolumeCandidate[] findFreeExtentCandidate(FTClient client, boolean diskpool) throws Exception {
		try {

			List<VolumeCandidate> potentialList = new ArrayList<>();
			VolumeCandidate[] safeList = null;

			VolumeCandidateRequest vcr = new VolumeCandidateRequest();

			CandidateSelectionTypeData st = new CandidateSelectionTypeData();
			st.setCandidateSelectionType(CandidateSelectionType.freeExtent);
			vcr.setCandidateSelectionType(st);
			vcr.setPhyDriveType(PhysicalDriveType.all);
			vcr.setDriveMediaType(DriveMediaType.all);
			vcr.setRaidLevel(RAIDLevel.raidAll);
			VolumeCandidateRequestTypeData tmp = new VolumeCandidateRequestTypeData();
			if (diskpool) {
				tmp.setType(VolumeGroupType.diskPool);
				DiskPoolVolumeCandidateRequestData xx = new DiskPoolVolumeCandidateRequestData();
				xx.setReconstructionReservedDriveCount(1); // number of reserve drives per pool
				tmp.setDiskPoolVolumeCandidateRequestData(xx);
			} else {
				tmp.setType(VolumeGroupType.traditional);
			}

			vcr.setVolumeCandidateRequestData(tmp);

			Set<SecurityType> securityTypes = EnumSet.of(SecurityType.none, SecurityType.enabled);
			for (SecurityType type : securityTypes) {

				vcr.setSecurityType(type);

				VolumeCandidateList candidateList = (VolumeCandidateList) client.call("getVolumeCandidates", vcr);
				ReturnCode returnCode = candidateList.getReturnCode();
				if (ReturnCode.ok.equals(returnCode)) {

					Collections.addAll(potentialList, candidateList.getVolumeCandidate());
				}
			}

			safeList = new VolumeCandidate[potentialList.size()];
			potentialList.toArray(safeList);
			return safeList;

		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Only standard volumes are found by getVolume, so a thin-volume ref raises invalidReference.
	 * The call goes through the connection chosen for the volume, and deleteGroupOnLastVol is
	 * passed on so the controller can also remove the group when this is its last volume.
	 */
	public void deleteVolume(String volumeRef, boolean deleteGroupOnLastVol) throws Exception {
		
		UserVolume volume = this.getVolume(volumeRef);
		if (volume == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeEx.class.getSimpleName(), volumeRef);
		}
		VolumeDeletionDescriptor desc = new VolumeDeletionDescriptor();
		desc.setDeleteGroupOnLastVolDeletion(deleteGroupOnLastVol);
		desc.setVolumeRef(volumeRef);

		try (FTClient client = getClient(volume)) {
			ReturnCode ret = (ReturnCode) client.call("deleteVolumeFromGroup", desc);
			if (ret != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(ret);
			}

			device.requestAndWaitForUpdate();
		}
	}

	/**
	 * Asks the controller for a manual candidate built from exactly the given drives and creates a
	 * volume group from it, all under the creation lock so no other creation runs between
	 * candidate and create.
	 */
	public void addPool(String name, RAIDLevel raidLevel, List<DriveEx> drives) throws Exception{
		device.getLockByName(VOLUME_CREATION_LOCK).writeLock().lock();
		try{
			VolumeCandidate volcand = makeSingleManualVolumeRequest(drives, raidLevel, CandidateSelectionType.manual);
			VolumeGroupCreationDescriptor vcd = new VolumeGroupCreationDescriptor();
			vcd.setCandidate(volcand);
			vcd.setLabel(name);
			
			try (FTClient client = getClient()) {
				ReturnCode ret = (ReturnCode) client.call("createVolumeGroup", vcd);
				if (ret != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(ret);
				}
				device.requestAndWaitForUpdate();
				
			}
		}finally{
			device.getLockByName(VOLUME_CREATION_LOCK).writeLock().unlock();
		}
	}

	/**
	 * Requests candidates for a manual selection of the given drives and returns the one whose
	 * drive list matches them. The security type is enabled only when every drive has FDE enabled.
	 * A candidate matches when its drive count equals the number of refs and it contains every
	 * given drive. Example: drives A, B, C against a candidate with A, B, D pass the count test
	 * but fail on C. An empty reply and an unmatched reply raise different exceptions.
	 */
	private VolumeCandidate makeSingleManualVolumeRequest(List<DriveEx> drives,RAIDLevel raid, CandidateSelectionType selType) throws Exception {

		VolumeCandidate ret = null;
		try {

			boolean enabledEncryption = true;
			for (Drive d : drives) {
				if (!d.isFdeEnabled()) {
					enabledEncryption = false;
					break;
				}
			}

			VolumeCandidateRequest vcr = new VolumeCandidateRequest();

			CandidateSelectionTypeData st = new CandidateSelectionTypeData();
			// The selection type is passed through its string form back into valueOf, which yields
			// the same constant.
			st.setCandidateSelectionType(CandidateSelectionType.valueOf("" + selType));

			DriveRefList driveRefList = new DriveRefList();
			Set<String> driveRefSet = getKeySet(drives);
			String[] refs = driveRefSet.toArray(new String[driveRefSet.size()]);

			// Only a manual selection carries the explicit drive list and the "all" drive and
			// media filters; other selection types send neither.
			if (selType == CandidateSelectionType.manual) {
				driveRefList.setDriveRef(refs);
				st.setDriveRefList(driveRefList);
				vcr.setPhyDriveType(PhysicalDriveType.all);
				vcr.setDriveMediaType(DriveMediaType.all);
			}

			vcr.setCandidateSelectionType(st);
			vcr.setRaidLevel(raid);

			SecurityType securityType = enabledEncryption ? SecurityType.enabled : SecurityType.none;

			vcr.setSecurityType(securityType);

			VolumeCandidateRequestTypeData tmp = new VolumeCandidateRequestTypeData();
			if (raid == RAIDLevel.raidDiskPool) {
				tmp.setType(VolumeGroupType.diskPool);
				DiskPoolVolumeCandidateRequestData xx = new DiskPoolVolumeCandidateRequestData();
				xx.setReconstructionReservedDriveCount(1); // number of reserve drives per pool
				tmp.setDiskPoolVolumeCandidateRequestData(xx);
			} else {
				tmp.setType(VolumeGroupType.traditional);
			}

			vcr.setVolumeCandidateRequestData(tmp);

			try (FTClient client = getClient()) {
				VolumeCandidateList cands = (VolumeCandidateList) client.call("getVolumeCandidates", vcr);

				ReturnCode returnCode = cands.getReturnCode();

				if (returnCode != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(returnCode);
				}

				VolumeCandidate[] safeList = cands.getVolumeCandidate();

				if (safeList == null || safeList.length == 0) {
					throw new Exception("volume candidate list is empty");
				}

				// validate that you got what you expected
				for (VolumeCandidate vc : safeList) {

					// Candidates with a different drive count are skipped before their drive refs
					// are compared.
					if (refs.length != vc.getDriveCount()) {
						continue;
					}

					List<String> candRefs = new ArrayList<>();

					DriveRefList driveRefList1 = vc.getDriveRefList();
					candRefs = Arrays.asList(driveRefList1.getDriveRef());

					boolean match = false;

					if (candRefs.size() == refs.length) {
						match = true;
						for (Drive d : drives) {
							if (!candRefs.contains(d.getDriveRef())) {
								match = false;
								break;
							}
						}
					}

					if (match) {
						ret = vc;
						break;
					}

				}

			}

		} catch (Throwable e) {
			throw e;
		}

		if (ret == null) {
			throw new Exception("drive list empty");
		}

		return ret;
	}

	/**
	 * Matches the id against the pool's label, ref or WWN, ignoring case, and returns the first
	 * pool in graph order that matches any of them; a null id returns null.
	 */
	public VolumeGroupEx getPool(String id) {
		VolumeGroupEx[] vgs = (VolumeGroupEx[]) device.getGraph().getVolumeGroup();


		if (id != null) {
			for (VolumeGroupEx vg : vgs) {
				if (vg.getLabel().equalsIgnoreCase(id) || vg.getVolumeGroupRef().equalsIgnoreCase(id) || vg.getWorldWideName().equalsIgnoreCase(id)) {
					return vg;
				}
			}
		}

		return null;
	}

	public VolumeGroupEx[]  getPools() {
		VolumeGroupEx[] vgs = (VolumeGroupEx[]) device.getGraph().getVolumeGroup();
		return vgs;
	}
	
	private ReturnCode doDeleteVolumeGroup(String vgRef, String method) throws Exception {
		try (FTClient client = getClient()) {
			ReturnCode res = ( ReturnCode) client.call( method, vgRef);
			return res;
		}
	}
	
	/**
	 * Tries to delete the group or disk pool directly. If that fails and deleteVolumes is set, it
	 * deletes the group's thin volumes, then its ordinary volumes, then its repository-type
	 * volumes, and tries once more. Only the second result is checked in that case. The graph is
	 * refreshed after a successful delete.
	 */
	public void deleteVolumeGroup(String vgRef, boolean isPool, boolean deleteVolumes) throws Exception {

		String method = isPool ? "deleteDiskPool" : "deleteVolumeGroup";
		ReturnCode result = doDeleteVolumeGroup(vgRef, method);

		
		if(result != ReturnCode.ok && deleteVolumes) {
			deleteThinVolumesOnGroup(vgRef);
			deleteVolumesOnGroup(vgRef, false);
			deleteVolumesOnGroup(vgRef, true); // delete the repository type volumes
			// try again
			result = doDeleteVolumeGroup(vgRef, method);
		}
		
	checkResult(result);
		// update internal model.
		device.requestAndWaitForUpdate();

	}

	/**
	 * Takes the thin-volume array once at the start and deletes each thin volume of the group
	 * through its own connection; the first failure raises an exception and leaves the rest
	 * undeleted.
	 */
	private void deleteThinVolumesOnGroup(String vgRef) throws Exception {
		ObjectBundle graph = device.getGraph();
		ThinVolumeEx[] vs = (ThinVolumeEx[]) graph.getHighLevelVolBundle().getThinVolume();
		for (ThinVolumeEx v : vs) {
			if (vgRef.equals(v.getVolumeGroupRef())) {
				try (FTClient client = getClient(v)) {
					ReturnCode res = (ReturnCode) client.call("deleteVolume", v.getId());
					if (res != ReturnCode.ok) {
						SanModelException.makeAndThrowSymbolException(res);
						device.requestAndWaitForUpdate();
						
					}
				}
			}
		}
	}

	/**
	 * removeRepos chooses which pass runs: false deletes every volume of the group except
	 * free-repository, repository and concat volumes, and true deletes only those. The volume
	 * array is taken once, and the graph is refreshed after each successful deletion.
	 */
	private void deleteVolumesOnGroup(String vgRef, boolean removeRepos) throws Exception {
		ObjectBundle graph = device.getGraph();
		VolumeEx[] vs = (VolumeEx[]) graph.getVolume();
		for (VolumeEx v : vs) {
			if (vgRef.equals(v.getVolumeGroupRef())) {
				boolean isRepoTypeVolume = ((v.getVolumeUse() == VolumeUse.freeRepositoryVolume) || (v.getVolumeUse() == VolumeUse.repositoryVolume) || (v.getVolumeUse() == VolumeUse.concatVolume));

				boolean doDelete = removeRepos ? isRepoTypeVolume : !isRepoTypeVolume;

				if (doDelete) {
					try (FTClient client = getClient(v)) {
						VolumeDeletionDescriptor desc = new VolumeDeletionDescriptor();
						desc.setVolumeRef(v.getId());
						desc.setDeleteGroupOnLastVolDeletion(false);

						ReturnCode res = (ReturnCode) client.call("deleteVolumeFromGroup", desc);

						if (res != ReturnCode.ok) {
							SanModelException.makeAndThrowSymbolException(res);
						}
						device.requestAndWaitForUpdate();
						
					}
				}
			}
		}
	}

	/**
	 * Applies rename, cache settings and ownership in that order, each only when its field is
	 * non-null. Each step is a separate controller call followed by a refresh, so a failure in a
	 * later step leaves the earlier changes in place.
	 */
	public void updateVolume(VolumeEx volume, VolumeUpdateRequest request) throws Exception{
		if(request.name != null){
			renameVolume(volume, request.name);
		}
		
		if(request.cacheSettings != null){
			updateVolumeCacheSettings(volume, request.cacheSettings);
		}
		
		if(request.owningControllerId != null){
			updateVolumeOwnership(volume, request.owningControllerId);
		}
	}
	
	/**
	 * The request bean builds the controller descriptor for this volume; the call uses the
	 * volume's connection and checkResult raises on a non-ok code.
	 */
	private void updateVolumeCacheSettings(UserVolume volume, VolumeCacheSettings cacheSettings) throws Exception{
		VolumeCacheParamsUpdateDescriptor desc = cacheSettings.build(volume);
		
		try (FTClient client = getClient(volume)) {
			ReturnCode result = (ReturnCode) client.call("setVolumeCacheParams", desc);
			checkResult(result);
			device.requestAndWaitForUpdate();
		}
	}
	
	/**
	 * The rename is sent through the controller that currently owns the volume, and the graph is
	 * refreshed so later label lookups see the new name.
	 */
	public void renameVolume(UserVolume volume, String newName) throws Exception {
		VolumeLabelUpdateDescriptor desc = new VolumeLabelUpdateDescriptor();
		desc.setLabel(newName);
		desc.setVolumeRef(volume.getId());

		try (FTClient client = getClient(volume.getCurrentControllerId())) {
			ReturnCode rc = (ReturnCode) client.call("setVolumeUserLabel", desc);
			if (rc != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(rc);
			}
			device.requestAndWaitForUpdate();
		}

	}

	/**
	 * The pool can be named by label, ref or WWN; the RAID level decides whether the disk-pool or
	 * the volume-group rename procedure is called.
	 */
	public void renamePool(String volumeGroupId, String newName) throws Exception {
		VolumeGroupEx pool = this.getPool(volumeGroupId);
		if (pool == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), volumeGroupId);
		}
		boolean isPool = pool.getRaidLevel() == RAIDLevel.raidDiskPool;
		renameVgOrPool(pool.getVolumeGroupRef(), newName, isPool);
	}

	private void renameVgOrPool(String vgRef, String newName, boolean isPool) throws Exception {
		VolumeGroupLabelUpdateDescriptor desc = new VolumeGroupLabelUpdateDescriptor();
		desc.setVolumeGroupRef(vgRef);
		desc.setLabel(newName);

		String method = isPool ? "setDiskPoolUserLabel" : "setVolumeGroupUserLabel";

		try (FTClient client = getClient()) {

			ReturnCode rc = (ReturnCode) client.call(method, desc);
			if (rc != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(rc);
			}
			device.requestAndWaitForUpdate();
		}
	}

	/**
	 * Fewer than 11 drives is rejected before any controller call, the same minimum
	 * isDriveCountSufficient applies to disk pools. The pool is created from a manual candidate
	 * over exactly these drives, with default background and reconstruction priorities and the
	 * caller's utilization thresholds.
	 */
	public void addDynamicDiskPool(String name, List<DriveEx> drives, int warnThreshold, int criticalThreshold) throws Exception {
		if (drives.size() < 11) {
			throw new InvalidParameterException("diskDriveIds");
		}

		device.getLockByName(VOLUME_CREATION_LOCK).writeLock().lock();
		
		try{

			VolumeCandidate volumeCandidate = this.makeSingleManualVolumeRequest(drives, RAIDLevel.raidDiskPool, CandidateSelectionType.manual);

			DiskPoolCreationDescriptor dpcd = new DiskPoolCreationDescriptor();

			dpcd.setCandidate(volumeCandidate);
			dpcd.setLabel(name);

			DiskPoolOperationPriority opPriority = DiskPoolOperationPriority.useDefault;

			dpcd.setBackgroundOperationPriority(opPriority);
			dpcd.setCriticalReconstructPriority(opPriority);
			dpcd.setDegradedReconstructPriority(opPriority);

			dpcd.setPoolUtilizationCriticalThreshold(criticalThreshold);
			dpcd.setPoolUtilizationWarningThreshold(warnThreshold);

			try (FTClient client = getClient()) {
				ReturnCode rc = (ReturnCode) client.call("createDiskPool", dpcd);
				if (rc != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(rc);
				}
				device.requestAndWaitForUpdate();
			}
			
			
		}
		finally{
			device.getLockByName(VOLUME_CREATION_LOCK).writeLock().unlock();
		}
	}

	/**
	 * Mapping counts as enabled when the storage-partitions feature appears either in the
	 * premium-feature list (enabled, compliant and within limits) or in the feature-state list
	 * (enabled and compliant); either list alone is enough.
	 */
	private boolean isMappingEnabled(ObjectBundle bundle) {
		boolean mapping = false;

		PremiumFeature[] list = bundle.getSa().getPremiumFeatures();

		for (PremiumFeature f : list) {
			if (f.getFeatureId().equals(FeatureId.storagePartitions) && f.isIsEnabled() && f.isIsCompliant() && f.isIsWithinLimits()) {
				mapping = true;
				break;
			}
		}

		FeatureState[] featStateList = bundle.getSa().getFeatureState();

		for (FeatureState featState : featStateList) {
			if (featState.getFeatureId().equals(FeatureId.storagePartitions) && featState.isIsEnabled() && featState.isIsCompliant()) {
				mapping = true;
				break;
			}
		}
		return mapping;
	}

	/**
	 * Only standard volumes can be extended here; newCapacity is sent in bytes unchanged through
	 * the volume's current owning controller.
	 */
	public void extendVolume(String volRef, long newCapacity) throws Exception {

		VolumeEx volume = this.getVolume(volRef);

		if (volume == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		VolumeExpansionDescriptor desc = new VolumeExpansionDescriptor();
		desc.setVolumeRef(volRef);
		desc.setNewCapacity(newCapacity);

		try (FTClient client = getClient(volume.getCurrentControllerId())) {

			ReturnCode rc = (ReturnCode) client.call("startVolumeExpansion", desc);
			if (rc != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(rc);
			}
			device.requestAndWaitForUpdate();
		}

	}

	public boolean isMappingEnabled() {
		ObjectBundle bundle = device.getGraph();
		return isMappingEnabled(bundle);
	}

	/**
	 * Combines the controller's progress report with the action recorded on the volume in the
	 * cached graph; an unknown ref raises objectNotFound before any controller call.
	 */
	public VolumeActionProgressResponse getVolumeActionStatus(String id) throws Exception {

		VolumeEx volume = this.getVolume(id);
		if (volume == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		VolumeActionProgress progress = getVolumeActionProgress(id);

		VolumeActionProgressResponse resp = new VolumeActionProgressResponse(progress, ((Volume) volume).getAction());

		return resp;
	}

	/**
	 * Queries the action progress of the given volume through the given controller.
	 */

	private VolumeActionProgress doGetVolumeActionProgress(String controllerRef, String volumeRef) throws Exception {
		// Each query opens its own connection to the named controller, so callers can aim repeated
		// queries at different controllers.
		try (FTClient client = getClient(controllerRef)) {
			 VolumeActionProgress ap = (VolumeActionProgress) client.call("getVolumeActionProgress", volumeRef);
			return ap;
		}
	}

	/**
	 * Asks the pair's current manager first. While the answer is -2, up to 3 more queries follow,
	 * each aimed at the alternate of the controller last asked when one is found, and otherwise at
	 * the same controller again. After the third retry the last answer is returned even if it is
	 * still -2.
	 */
	public VolumeActionProgress getVolumeActionProgress(VolumeCopy pair) throws Exception {

		int retryMax = 3;

		String controllerTargetRef = pair.getCurrentManager();

		VolumeActionProgress ret = doGetVolumeActionProgress(controllerTargetRef, pair.getId());

		if (ret.getPercentComplete() == -2) {
			// no progress available (-2): retry through the alternate controller

			for (int retries = 0; retries < retryMax; retries++) {

				Optional<Controller> alternate = findAlternateController(controllerTargetRef);

				if (alternate.isPresent()) {

					controllerTargetRef = alternate.get().getControllerRef();
				}

				ret = doGetVolumeActionProgress(controllerTargetRef, pair.getId());

				if (ret.getPercentComplete() != -2) {
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Same retry scheme as the copy-pair overload, but the first query goes to the volume's owning
	 * controller and an unknown standard-volume ref raises invalidReference.
	 */
	public VolumeActionProgress getVolumeActionProgress(String volumeRef) throws Exception {

		int retryMax = 3;

		VolumeEx volume = this.getVolume(volumeRef);
		if (volume == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeEx.class.getSimpleName(), volumeRef);
		}

		// query through the controller currently owning the volume
		String controllerTargetRef = volume.getCurrentControllerId();
		VolumeActionProgress ret = doGetVolumeActionProgress(controllerTargetRef, volumeRef);

		if (ret.getPercentComplete() == -2) {
			// no progress available (-2): retry through the alternate controller

			for (int retries = 0; retries < retryMax; retries++) {

				Optional<Controller> alternate = findAlternateController(controllerTargetRef);

				if (alternate.isPresent()) {

					controllerTargetRef = alternate.get().getControllerRef();
				}

				ret = doGetVolumeActionProgress(controllerTargetRef, volumeRef);

				if (ret.getPercentComplete() != -2) {
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Converts the requested amount to bytes (rounded to the nearest byte) and, for disk pools
	 * with a positive allocation granularity, rounds up to a whole number of granules. Example:
	 * 5.5 with a multiple of 30 is 5,905,580,032 bytes; with a 4 GiB granularity the remainder
	 * 1,610,612,736 leads to adding 2,684,354,560, giving 8,589,934,592 (8 GiB). Traditional
	 * groups get the plain byte value.
	 */
	public long calculateRepositoryCapacity(double requestedRaw, SizeUnit unit, VolumeGroupEx group) {
		long capacity;

		long requestedCapacity = Math.round((requestedRaw * Math.pow(2, unit.getMultuple())));

		capacity = requestedCapacity;

		if (RAIDLevel.raidDiskPool.equals(group.getRaidLevel())) {
			long allocGranularity = group.getVolumeGroupData().getDiskPoolData().getAllocGranularity();
			if (allocGranularity > 0) {
				long modCapacity = capacity % allocGranularity;
				if (modCapacity > 0) {
					capacity +=allocGranularity- modCapacity;
					
					
				}
			}
		}
		return capacity;
	}

	/**
	 * Builds a thin volume whose repository is a new concat volume carved from a free extent of
	 * the pool, and returns the new thin volume's ref. An explicit owning controller must exist.
	 * An unknown expansion policy becomes automatic, and the maximum repository size, rounded by
	 * calculateRepositoryCapacity, becomes the provisioned quota. The new volume is found
	 * afterwards by its label.
	 */
	public String createThinVolume(ThinVolumeCreateRequest req) throws Exception {
		ThinVolumeCreationDescriptor desc = new ThinVolumeCreationDescriptor();

		Optional<String> optionalControllerId = Optional.fromNullable(req.owningControllerId);

		if (optionalControllerId.isPresent()) {
			String controllerId = optionalControllerId.get();
			Optional<Controller> possibleController = this.findController(controllerId);

			if (!possibleController.isPresent()) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, Controller.class.getSimpleName(), controllerId);
			}

		}

		desc.setRepositoryExpansionPolicy(req.expansionPolicy != ThinVolumeRepositoryExpansionPolicy.unknown ? req.expansionPolicy : ThinVolumeRepositoryExpansionPolicy.automatic);

		desc.setVolumeLabel(req.name);

		desc.setVirtualCapacity(Math.round(req.virtualSize.longValue() * Math.pow(2, req.sizeUnit.getMultuple())));

		// getPool accepts a label, ref or WWN; this group is used only for the disk-pool
		// allocation granularity in the capacity calculations.
		VolumeGroupEx volumeGroup = this.getPool(req.poolId);

		if (volumeGroup == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), req.poolId);
		}

		 long maxCapacity = this.calculateRepositoryCapacity(req.maximumRepositorySize.longValue(), req.sizeUnit, volumeGroup);

		desc.setProvisionedCapacityQuota(maxCapacity);

		// Read-ahead is on (1) unless the request explicitly sets it to false.
		desc.setReadAhead(req.cacheReadAhead != null ? req.cacheReadAhead ? 1 : 0 : 1);

		if (req.dataAssuranceEnabled) {
			desc.setProtectionType(ProtectionType.type1Protection);
		} else {
			desc.setProtectionType(ProtectionType.type0Protection);
		}

		// A default mapping is created only when the request explicitly asks for it; a null flag
		// means no mapping.
		boolean noMapping = req.createDefaultMapping == null || !req.createDefaultMapping;

		desc.setNoMapping(noMapping);

		// A missing growth alert threshold defaults to 95.
		desc.setGrowthAlertThreshold(req.growthAlertThreshold != null ? req.growthAlertThreshold : 95);

		String manager = optionalControllerId.isPresent() ? optionalControllerId.get() : getNextControllerRefForBalancedOps();

		desc.setManager(manager);

		ConcatVolumeCreationDescriptor cdesc = new ConcatVolumeCreationDescriptor();

		VolumeMediaScanParams params = new VolumeMediaScanParams();
		params.setEnable(true);
		params.setParityValidationEnable(true);

		cdesc.setMediaScanParams(params);

		ConcatVolumeCandidate cand = new ConcatVolumeCandidate();
		cand.setCandType(ConcatVolumeCandidateType.newVol);

		VolumeGroup group = null;

		// This lookup needs poolId to be the group's ref exactly, unlike getPool above, and a miss
		// raises objectNotFound.
		for (VolumeGroup g : device.getGraph().getVolumeGroup()) {
			if (g.getVolumeGroupRef().equals(req.poolId)) {
				group = g;
			}
		}

		if (group == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception("Unable to find pool based on poolId"));
		}

		device.getLockByName(VOLUME_CREATION_LOCK).writeLock().lock();
		
		try{
			long requestedCapacity = Math.round(req.repositorySize.longValue() * Math.pow(2, req.sizeUnit.getMultuple()));

			// The repository size limit of SizeUnit.gb.toBytes(256) is checked against the plain
			// byte value, before disk-pool granularity rounding.
			if (requestedCapacity > SizeUnit.gb.toBytes(256)) {
				throw SanModelException.mkSymbolException(ReturnCode.invalidRepositoryCapacity);
			}



			long capacity = this.calculateRepositoryCapacity(req.repositorySize.longValue(), req.sizeUnit, volumeGroup);
			// The rounded repository capacity chooses the smallest fitting free extent of the
			// group, and the new concat member is created at exactly that capacity.
			VolumeCandidate vc = this.findVolCandidateBasedOnFreeExtent(group, capacity);


			if (vc == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
			}

			ConcatVolumeNewVolumeCandidate newVolCand = new ConcatVolumeNewVolumeCandidate();
			newVolCand.setMemberCandidate(vc);
			newVolCand.setMemberCapacity(capacity);
			newVolCand.setMemberVolumeGroupLabel(group.getLabel());

			// The repository member gets a generated name from CommonFunctions rather than one
			// derived from the thin volume's label.
			String repositoryLabel = CommonFunctions.getNewRepositoryName(device.getGraph());
			newVolCand.setMemberVolumeLabel(repositoryLabel);

			cand.setNewVolCandidate(newVolCand);

			cdesc.setCandidate(cand);

			desc.setRepositoryCreationDescriptor(cdesc);

			try (FTClient client = this.getClient(manager)) {
				ReturnCode ret = (ReturnCode) client.call("createThinVolume", desc);

				if (ret != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(ret);
				}


				device.requestAndWaitForUpdate();

			}
		}
		finally{
			device.getLockByName(VOLUME_CREATION_LOCK).writeLock().unlock();
		}

		// After the lock is released, the refreshed graph is searched by label; if several thin
		// volumes carry the requested name, the last one in graph order is returned.
		ThinVolume result = null;
		for (ThinVolume thin : device.getGraph().getHighLevelVolBundle().getThinVolume()) {
			if (thin.getLabel().equals(req.name)) {
				result = thin;
			}

		}

		if (result == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, new Exception("Thin Volume"));
		}

		return result.getVolumeRef();
	}

	/**
	 * The target controller must exist in the graph. Its id becomes the new manager, while the
	 * request is sent through the connection chosen for the volume, and the graph is refreshed
	 * after a successful change.
	 */
	public void updateVolumeOwnership(UserVolume volume, String newOwningController) throws Exception {

		Optional<Controller> controller = this.findController(newOwningController);

		if (!controller.isPresent()) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, Controller.class.getSimpleName(), newOwningController);
		}
		VolumeOwnershipUpdateDescriptor updateDescriptor = new VolumeOwnershipUpdateDescriptor();
		updateDescriptor.setManager(controller.get().getId());
		updateDescriptor.setVolumeRef(volume.getId());

		try (FTClient client = getClient(volume)) {
			ReturnCode result = (ReturnCode) client.call("assignVolumeOwnership", updateDescriptor);
			checkResult(result);
			device.requestAndWaitForUpdate();
		}
	}

	/**
	 * Thin-volume-specific settings (expansion policy, growth threshold) go over one connection,
	 * each followed by a refresh. Rename, cache and ownership changes then run through the shared
	 * helpers, each with its own connection. An unknown or null policy is left unchanged.
	 */
	public void updateThinVolume(String id, ThinVolumeUpdateRequest req) throws Exception {

		Optional<ThinVolumeEx> volumeResult = this.findById(this.getThinVolumes(), id);

		if (!volumeResult.isPresent()) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, ThinVolume.class.getSimpleName(), id);
		}

		ThinVolumeEx volume = volumeResult.get();

		try (FTClient client = getClient(volume)) {

			if (req.expansionPolicy != null && !req.expansionPolicy.equals(ThinVolumeRepositoryExpansionPolicy.unknown)) {
				ThinVolumeExpansionPolicyUpdateDescriptor desc = new ThinVolumeExpansionPolicyUpdateDescriptor();

				desc.setVolumeRef(id);
				desc.setPolicy(req.expansionPolicy);

				ReturnCode ret = (ReturnCode) client.call("setThinVolumeExpansionPolicy", desc);
				if (ret != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(ret);
				}
				device.requestAndWaitForUpdate();
			}
			if (req.growthAlertThreshold != null) {
				ThinVolumeThresholdUpdateDescriptor desc = new ThinVolumeThresholdUpdateDescriptor();

				desc.setVolumeRef(id);
				desc.setThreshold(req.growthAlertThreshold);

				ReturnCode ret = (ReturnCode) client.call("setThinVolumeCapacityThreshold", desc);
				if (ret != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(ret);
				}

				device.requestAndWaitForUpdate();
			}
		}
		
		if(req.name != null) {
			this.renameVolume(volume, req.name);
		}
		
		if(req.cacheSettings != null){
			this.updateVolumeCacheSettings(volume, req.cacheSettings.build());
		}
		
		if(req.owningControllerId != null){
			this.updateVolumeOwnership(volume, req.owningControllerId);
		}
	}

	/**
	 * Expands a thin volume's virtual size, its repository, or both. The repository path depends
	 * on the expansion policy read from the graph before any change: automatic raises the
	 * provisioned quota, manual expands the repository concat volume directly, and any other
	 * policy leaves the repository as it is.
	 */
	public void expandThinVolume(String id, ThinVolumeExpansionRequest req) throws Exception {

		ThinVolumeEx v = null;

		for (ThinVolumeEx vol : (ThinVolumeEx[]) device.getGraph().getHighLevelVolBundle().getThinVolume()) {
			if (vol.getVolumeRef().equals(id)) {
				v = vol;
				break;
			}
		}

		if (v == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		VolumeGroupEx volumeGroup = this.getPool(v.getVolumeGroupRef());

		if (volumeGroup == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), v.getVolumeGroupRef());
		}

		ThinVolumeRepositoryExpansionPolicy policy = v.getExpansionPolicy();

		try (FTClient client = getClient(v)) {

			if (req.newVirtualSize != null) {
				ThinVolumeExpansionDescriptor desc = new ThinVolumeExpansionDescriptor();

				// Virtual capacity is size × 2^multiple rounded to bytes, without any granularity
				// rounding.
				desc.setCapacity(Math.round((req.newVirtualSize.longValue() * Math.pow(2, req.sizeUnit.getMultuple()))));
				desc.setVolumeRef(id);

				ReturnCode ret = (ReturnCode) client.call("expandThinVolumeVirtualCapacity", desc);

				if (ret != ReturnCode.ok) {
					SanModelException.makeAndThrowSymbolException(ret);
				}
				device.requestAndWaitForUpdate();
			}

			if (req.newRepositorySize != null) {

				if (policy.equals(ThinVolumeRepositoryExpansionPolicy.automatic)) {
					ThinVolumeCapacityQuotaUpdateDescriptor desc = new ThinVolumeCapacityQuotaUpdateDescriptor();

					long quota = this.calculateRepositoryCapacity(req.newRepositorySize.longValue(), req.sizeUnit, volumeGroup);

					desc.setQuota(quota);
					desc.setVolumeRef(id);

					ReturnCode ret = (ReturnCode) client.call("setThinVolumeProvisionedCapacityQuota", desc);
					if (ret != ReturnCode.ok) {
						SanModelException.makeAndThrowSymbolException(ret);
					}

					// update internal model.
					device.requestAndWaitForUpdate();

				} else if (policy.equals(ThinVolumeRepositoryExpansionPolicy.manual)) {
					// For manual expansion the concat volume grows by the difference between the
					// rounded target and the current provisioned capacity. Example: 4 GiB
					// provisioned and a request for 8 GiB in a pool with 4 GiB granularity adds 4
					// GiB.
					long currentCapacityBytes = v.getCurrentProvisionedCapacity();
					ConcatVolumeExpansionDescriptor desc = new ConcatVolumeExpansionDescriptor();
					desc.setConcatVol(v.getRepositoryRef());
					ConcatVolumeCandidate ccand = new ConcatVolumeCandidate();
					ccand.setCandType(ConcatVolumeCandidateType.expansion);

					ConcatVolumeDirectExpansionDescriptor expansionDescriptor = new ConcatVolumeDirectExpansionDescriptor();
					long adjustedCapacity = this.calculateRepositoryCapacity(req.newRepositorySize.longValue(), req.sizeUnit, volumeGroup);

					long additionalCapacity = adjustedCapacity - currentCapacityBytes;

					expansionDescriptor.setAdditionalCapacity(additionalCapacity);

					ccand.setExpansionDescriptor(expansionDescriptor);

					desc.setExpandCandidate(ccand);

					ReturnCodeWithRef result = (ReturnCodeWithRef) client.call("expandConcatVolume", desc);

					if (result.getReturnCode() != ReturnCode.ok) {
						SanModelException.makeAndThrowSymbolException(result.getReturnCode());
					}

					device.requestAndWaitForUpdate();
				}

			}

		}

	}

	/**
	 * Thin volumes are deleted with the plain deleteVolume procedure taking the volume's id; the
	 * graph is refreshed only after a successful call.
	 */
	public void deleteThinVolume(ThinVolumeEx volume) throws Exception {
		try (FTClient client = getClient(volume)) {
			ReturnCode ret = (ReturnCode) client.call("deleteVolume", volume.getId());
			if (ret != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(ret);
			}
		}
		device.requestAndWaitForUpdate();
	}

	/**
	 * Only disk pools can report a reduction count; a traditional group raises
	 * operationNotSupportedOnObjectType before any controller call.
	 */
	public int getDiskPoolDriveReductionCount(String poolId) throws Exception {
		int ret;

		VolumeGroupEx group = this.getPool(poolId);

		if (group == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		if (!group.getRaidLevel().equals(RAIDLevel.raidDiskPool)) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedOnObjectType, null);
		}

		try (FTClient client = getClient()) {
			DiskPoolReductionDriveCountReturn result = ( DiskPoolReductionDriveCountReturn) client.call("getDiskPoolReductionDriveCount", group.getId());

			if (result.getReturnCode() != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(result.getReturnCode());
			}

			ret = result.getCount();
		}

		return ret;
	}

	/**
	 * Validates that the pool exists and is a disk pool, then asks the controller to remove the
	 * given drive refs from it.
	 */
	public void startDiskPoolDriveReduction(String poolId, List<String> drives) throws Exception {
		VolumeGroupEx group = this.getPool(poolId);
		if (group == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		if (!group.getRaidLevel().equals(RAIDLevel.raidDiskPool)) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedOnObjectType, null);
		}

		DiskPoolReductionDescriptor desc = new DiskPoolReductionDescriptor();

		desc.setDriveRef(drives.toArray(new String[drives.size()]));

		desc.setVolumeGroupRef(group.getId());

		try (FTClient client = getClient()) {
			ReturnCode code = (ReturnCode) client.call("startDiskPoolReduction", desc);
			if (code != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(code);
			}
		}

		device.requestAndWaitForUpdate();
	}

	/**
	 * Every drive whose group ref equals id as passed must be FDE capable; the first drive that is
	 * not raises notSecurityCapable with its WWN. The secure call then receives the same id.
	 */
	public void secureStoragePool(String id) throws Exception {
		VolumeGroupEx group = this.getPool(id);

		if (group == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		DriveEx[] drives = (DriveEx[]) device.getGraph().getDrive();

		for (DriveEx d : drives) {
			if (d.getCurrentVolumeGroupRef().equals(id) && !d.isFdeCapable()) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.notSecurityCapable, null, d.getWorldWideName());
			}
		}

		try (FTClient client = getClient()) {
			ReturnCode code = (ReturnCode) client.call("secureVolumeGroup", id);
			if (code != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(code);
			}
		}

		device.requestAndWaitForUpdate();
	}

	/**
	 * Chooses the disk-pool or volume-group expansion query by RAID level and passes the id as
	 * given. A null candidate array from the controller becomes an empty list.
	 */
	public List<VolumeGroupExpansionCandidate> getStoragePoolExpansionCandidates(String id) throws Exception {
		List<VolumeGroupExpansionCandidate> ret = null;

		VolumeGroupEx vg = this.getPool(id);
		if (vg == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		String procedure;

		if (vg.getRaidLevel().equals(RAIDLevel.raidDiskPool)) {
			procedure = "getDiskPoolExpansionCandidates";
		} else {
			procedure = "getVolumeGroupExpansionCandidates";
		}

		try (FTClient client = device.getConPool().getFTClient()) {
			ExpansionCandidatesReturned result = (ExpansionCandidatesReturned) client.call(procedure, id);
			if (result.getReturnCode() != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(result.getReturnCode());
			}

			if (result.getCandidates() != null) {
				ret = Arrays.asList(result.getCandidates());
			}

		}

		if (ret == null) {
			ret = new ArrayList<>();
		}

		return ret;
	}

	/**
	 * The pool must exist even when there is nothing to add; an empty or null drive list then
	 * returns without any controller call or refresh.
	 */
	public void startVolumeGroupExpansion(String id, List<String> driveIds) throws Exception {
		VolumeGroupEx vg = this.getPool(id);
		if (vg == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		if ((driveIds == null) || (driveIds.size() < 1)) {
			return;
		}

		try (FTClient client = device.getConPool().getFTClient()) {

			String procedure;

			ReturnCode result;

			if (vg.getRaidLevel().equals(RAIDLevel.raidDiskPool)) {

				procedure = "startDiskPoolExpansion";

				DiskPoolExpansionDescriptor desc = new DiskPoolExpansionDescriptor();
				desc.setVolumeGroupRef(id);
				desc.setDriveRef(driveIds.toArray(new String[driveIds.size()]));

				result = (ReturnCode) client.call(procedure, desc);

			} else {

				procedure = "startVolumeGroupExpansion";

				VolumeGroupExpansionDescriptor desc = new VolumeGroupExpansionDescriptor();
				desc.setVolumeGroupRef(id);
				desc.setDriveRef(driveIds.toArray(new String[driveIds.size()]));

				result = (ReturnCode) client.call(procedure, desc);
			}

			if (result != ReturnCode.ok) {

				SanModelException.makeAndThrowSymbolException(result);
			}
		}

		device.requestAndWaitForUpdate();
	}

	/**
	 * Sends the threshold as given to the controller; the graph is refreshed after a successful
	 * change.
	 */
	public void setDiskPoolThreshold(String ddpRef, DiskPoolThresholdType thresholdType, int thresholdValue) throws Exception {

		DiskPoolThresholdUpdateDescriptor desc = new DiskPoolThresholdUpdateDescriptor();
		desc.setThresholdType(thresholdType);
		desc.setNewThresholdValue(thresholdValue);
		desc.setVolumeGroupRef(ddpRef);

		try (FTClient client = getClient()) {
			ReturnCode result = (ReturnCode) client.call("setDiskPoolThreshold", desc);
			if (result != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
		device.requestAndWaitForUpdate();
	}

	/**
	 * Resolves the group by label, ref or WWN and always sends its ref, so the controller receives
	 * a ref whichever identifier the caller used.
	 */
	public void startDynamicRaidMigration(final String vgRef, RaidMigrationRequest req) throws Exception, SanModelException {

		VolumeGroupEx target = this.getPool(vgRef);

		if (target == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		VolumeRAIDMigrationDescriptor desc = new VolumeRAIDMigrationDescriptor();

		desc.setNewRaidLevel(req.raidLevel);
		desc.setVolumeGroupRef(target.getVolumeGroupRef());

		try (FTClient client = device.getConPool().getFTClient()) {
			ReturnCode result = (ReturnCode) client.call("startVolumeRAIDMigration", desc);

			if (result != ReturnCode.ok) {
				throw SanModelException.mkSymbolException(result);
			}

			device.requestAndWaitForUpdate();

		}
	}

	/**
	 * Sets one disk-pool priority kind (chosen by priorityType) to the given value and refreshes
	 * the graph afterwards.
	 */
	public void setDiskPoolOperationPriority(String ddpRef, DiskPoolPriorityType priorityType, DiskPoolOperationPriority operationPriority) throws Exception {

		DiskPoolPriorityUpdateDescriptor desc = new DiskPoolPriorityUpdateDescriptor();

		desc.setNewPriorityValue(operationPriority);

		desc.setPriorityType(priorityType);

		desc.setVolumeGroupRef(ddpRef);

		try (FTClient client = getClient()) {
			ReturnCode result = (ReturnCode) client.call("setDiskPoolPriority", desc);
			if (result != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
		device.requestAndWaitForUpdate();
	}

	/**
	 * Sends the reserved drive count as given and refreshes the graph after a successful change.
	 */
	public void setDiskPoolReservedDriveCount(String ddpRef, java.lang.Integer driveCount) throws Exception {

		DiskPoolReservedDriveCountUpdateDescriptor desc = new DiskPoolReservedDriveCountUpdateDescriptor();

		desc.setNewDriveCount(driveCount);

		desc.setVolumeGroupRef(ddpRef);

		try (FTClient client = getClient()) {
			ReturnCode result = (ReturnCode) client.call("setDiskPoolReservedDriveCount", desc);
			if (result != ReturnCode.ok) {
				SanModelException.makeAndThrowSymbolException(result);
			}
		}
		device.requestAndWaitForUpdate();
	}

	/**
	 * Only volumes with an action other than none are reported, so the result can be shorter than
	 * the input. Each reported volume costs a progress query that may retry through the alternate
	 * controller.
	 */
	public List<OperationProgress> getOperationProgress(List<VolumeEx> volumes) throws Exception {

		int count = volumes.size();
		List<OperationProgress> ret = new ArrayList<>(count);

		for (VolumeEx volume : volumes) {
			if(!VolumeAction.none.equals(volume.getAction())){
				OperationProgress progress = new OperationProgress();
				progress.setCurrentAction(volume.getAction());
				VolumeActionProgress ap = this.getVolumeActionProgress(volume.getVolumeRef());
				progress.setProgressPercentage(ap.getPercentComplete());
				progress.setEstimatedTimeToCompletion(ap.getTimeToCompletion());
				progress.setVolumeRef(volume.getVolumeRef());
				ret.add(progress);

			}
		}
		return ret;
	}

	/**
	 * Performs a reprovision operation on the given drives.
	 * 
	 * @param drives
	 *            the refs of the drives to reprovision
	 * @throws Exception
	 */
	public void reprovisionDrives(final List<String> drives) throws Exception {

		// check for list empty
		if ((drives == null) || (drives.size() < 1)) {
			// A null or empty list returns without any controller call.
			return;
		}

		final DriveRefList driveRefs = new DriveRefList();

		driveRefs.setDriveRef(drives.toArray(new String[drives.size()]));

		// The callable raises only for invalidRequest and returns every other code as is;
		// checkResult then handles the final code before the device is updated.
		ReturnCode result = CommonFunctions.retry(10, 3, new Callable<ReturnCode>() {


			@Override
			public ReturnCode call() throws Exception {

				ReturnCode result;

				try (FTClient client = getClient()) {
					result = (ReturnCode) client.call("reprovisionDrive", driveRefs);

					if (result == ReturnCode.invalidRequest) {
						SanModelException.makeAndThrowSymbolException(result);
					}

					return result;

				}

			}

		});

		updateDevice(checkResult(result));

	}

	/**
	 * Takes percentage of the base volume's size, raises it to the minimum repository capacity if
	 * smaller, and for disk pools rounds up to the allocation granularity. Example: 10% of a 100
	 * GiB base is 10 GiB; with a 4 GiB granularity the remainder 2 GiB leads to adding 2 GiB,
	 * giving 12 GiB.
	 */
	public long getDesiredReposCapacity( UserVolume baseVolume, double percentage) throws SanModelException {

		long minCapacity=getMinimumRepositoryCapacitySupported(baseVolume) ;
		long calculcateCapacity =(long) ((Long)baseVolume.getTotalSizeInBytes() * (percentage / 100.0));

		if (calculcateCapacity < minCapacity) {
			calculcateCapacity = minCapacity;
		}
		String volumeGroupRef=null;
		if (ObjectType.volume.equals(baseVolume.getObjectType())) {
			volumeGroupRef = ((VolumeEx)baseVolume).getVolumeGroupRef();
		}
		else if (ObjectType.thinVolume.equals(baseVolume.getObjectType())) {
			volumeGroupRef = ((ThinVolumeEx)baseVolume).getVolumeGroupRef();
		}
		else{
			// Types other than standard and thin volumes already fail in
			// getMinimumRepositoryCapacitySupported above, so this branch is reached only by types
			// that pass that check.
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}
		
		VolumeGroupEx grp =  device.getVolumeService().getPool(volumeGroupRef);
		if ((grp !=null) && (grp.getRaidLevel() == RAIDLevel.raidDiskPool)) {
			long allocGranularity = grp.getVolumeGroupData().getDiskPoolData().getAllocGranularity();

			// A zero granularity skips the rounding.
			long modCapacity = allocGranularity == 0 ? 0 : (calculcateCapacity % allocGranularity);
			if (modCapacity != 0) {
				calculcateCapacity += allocGranularity - modCapacity;
			}
		}

		return calculcateCapacity;
	}

/**
 * Returns the member volumes of the given concat volume.
 */

	public List<Volume> getRepositoryVolume(String concatMemberRef) {

		// For every concat member of the given concat volume, adds the standard volume backing it;
		// the result follows the member order of the graph, and an unknown ref gives an empty
		// list.
		ObjectBundle bundle = device.getGraph();
		List<Volume> ret = new ArrayList<>();
		for (ConcatVolumeMember m : bundle.getHighLevelVolBundle().getConcatVolMember()) {
			if (m.getConcatVolRef().equals(concatMemberRef)) {

				for (Volume vol : bundle.getVolume()) {
					if (vol.getVolumeRef().equals(m.getStorageVolumeRef())) {
						ret.add(vol);
					}

				}

			}
		}

		return ret;

	}

	/**
	 * Returns the first name of the form volumeName-N, with N from 0 to 999, that no existing
	 * volume label uses. Example: with vol-0 and vol-1 taken, vol-2 is returned. When all 1,000
	 * names are taken it raises cannotCreateNewRepository.
	 */
	public String getNewRepositoryName(String volumeName, ObjectBundle bundle) throws Exception {
		String nameprefix = volumeName + "-";

		String ret = null;

		Volume[] volumes = bundle.getVolume();

		Set<String> volumeNames = new HashSet<>();

		for (Volume v : volumes) {
			volumeNames.add(v.getLabel());
		}

		for (java.lang.Integer i = 0; i < 1000; i++) {
			if (ret != null) {
				break;
			}

			String suffix = i.toString();

			String repoName = nameprefix + suffix;

			if (!volumeNames.contains(repoName)) {
				ret = repoName;
			}

		}

		if (ret == null) {
			throw SanModelException.mkDevlibException(ExceptionTypes.cannotCreateNewRepository, new Exception("Cannot generate unique repository name for snapshot!"));
		}

		return ret;
	}

	/**
	 * Searches the graph's concat volumes by ref and returns null when none matches.
	 */
	public ConcatRepositoryVolume getConcatVolume(String concatVolumeRef) {
		ConcatRepositoryVolume ret = null;

		for (ConcatRepositoryVolume v : (ConcatRepositoryVolume[]) device.getGraph().getHighLevelVolBundle().getConcatVolume()) {
			if (v.getConcatVolRef().equals(concatVolumeRef)) {
				ret = v;
				break;
			}
		}

		return ret;
	}

	/**
	 * Selects the requested number of like drives that provide the requested capacity and returns them if found, else an empty list is returned.
	 * The drives are taken from the first set of like drives that qualifies.
	 * 
	 */
	public List<DriveEx> performDriveSelection(DriveSelectionRequest req) {

		// When there are fewer drives than requested, the result stays empty. Otherwise drives are
		// filtered and grouped into like sets, and the first set in the multimap's key order that
		// has enough drives (and, when a target is given, enough usable capacity) supplies its
		// first driveCount drives.
		List<DriveEx> result = new ArrayList<>(req.driveCount);

		List<DriveEx> drives = new ArrayList<>(Arrays.asList((DriveEx[]) device.getGraph().getDrive()));

		if (req.driveCount <= drives.size()) {

			List<DriveEx> filteredDrives = filterDrives(drives, req);

			Multimap<String, DriveEx> driveSets = createLikeDriveSets(filteredDrives);

			Iterator<String> iterator = driveSets.keySet().iterator();
			while (iterator.hasNext()) {
				String key = iterator.next();
				Collection<DriveEx> driveSet = driveSets.get(key);

				if (driveSet.size() >= req.driveCount) {

					// The capacity test uses the smallest usable drive in the whole like set and
					// the RAID level's usable-drive count. Example: 6 drives at RAID 6 with a
					// smallest usable capacity of 1 TB give 4 TB, which must reach the target
					// converted to bytes.
					if (req.targetUsableCapacity != null) {
						long totalSizeInBytes = calculateUsableCapacity(driveSet, req.driveCount, req.raidLevel);
						long minimumCapacityInBytes = (long) Math.round(Math.pow(2, req.sizeUnit.getMultuple()) * req.targetUsableCapacity);
						if (totalSizeInBytes < minimumCapacityInBytes) {
							continue;
						}
					}

					int max = req.driveCount;

					Iterator<DriveEx> driveIterator = driveSet.iterator();
					for (int count = 0; driveIterator.hasNext() && (count < max); count++) {
						DriveEx drive = driveIterator.next();
						result.add(drive);
					}
					break;
				}
			}
		}
		return result;

	}

	/**
	 * Minimum drive counts per RAID level: disk pool 11, RAID 5 and 3 at least 3, RAID 6 at least
	 * 5, RAID 1 an even count of at least 2, and any other level at least 1. Example: 3 drives
	 * fail RAID 1 because the count is odd.
	 */
	public boolean isDriveCountSufficient(RAIDLevel lvl, int driveCount) {
		boolean ret;

		switch (lvl) {
		case raidDiskPool:
			ret = driveCount >= 11;
			break;
		case raid5:
		case raid3:
			ret = driveCount >= 3;
			break;
		case raid6:
			ret = driveCount >= 5;
			break;
		case raid1:
			ret = (driveCount >= 2) && ((driveCount % 2) == 0);
			break;
		default:
			ret = driveCount >= 1;
			break;
		}

		return ret;
	}

	/**
	 * Number of drives whose capacity counts toward usable space: two fewer for disk pools and
	 * RAID 6, one fewer for RAID 5 and 3, half for RAID 1, all for other levels. Example: 5 drives
	 * at RAID 5 give 4.
	 */
	private int getUsableDriveCount(RAIDLevel lvl, int driveCount) {
		int ret;

		switch (lvl) {
		case raidDiskPool:
		case raid6:
			ret = driveCount - 2; // number of disk used in capacity
									// calculation
			break;
		case raid5:
		case raid3:
			ret = driveCount - 1; // number of disk used in capacity
									// calculation
			break;
		case raid1:
			ret = driveCount / 2; // the number of mirrored pairs
			break;
		default:
			ret = driveCount; // number of disk used in capacity calculation
			break;
		}
		return ret;
	}

	/**
	 * Usable capacity is the smallest usable drive capacity in the collection times the usable
	 * drive count. Example: RAID 5 with 5 drives and a smallest drive of 1,000 GB gives 4,000 GB.
	 */
	private long calculateUsableCapacity(Collection<DriveEx> drives, int driveCount, RAIDLevel lvl) {

		int usableDriveCount = getUsableDriveCount(lvl, driveCount);

		long lowestCapacity = Long.MAX_VALUE;

		for (DriveEx drive : drives) {

			long driveUsableCapacity = drive.getUsableCapacity();

			if (driveUsableCapacity < lowestCapacity) {
				lowestCapacity = driveUsableCapacity;
			}
		}

		return lowestCapacity * usableDriveCount;
	}

	/**
	 * Single-constant enum comparator; selectBestFreeExtentCandidate sorts with it so the first
	 * fitting extent is also the smallest.
	 */
	private enum FreeExtentComparators implements Comparator<FreeExtent> {
		lowestCapacityFirst {
			@Override
			public int compare(FreeExtent o1, FreeExtent o2) {
				return Ordering.natural().compare(o1.getRawCapacity(), o2.getRawCapacity());
			}
		};
	}

	/**
	 * Groups drives by a key made of media type, interface drive type, raw capacity and spindle
	 * speed joined by underscores (with a trailing underscore), so only drives equal in all four
	 * share a set.
	 */
	private Multimap<String, DriveEx> createLikeDriveSets(List<DriveEx> drives) {
		ArrayListMultimap<String, DriveEx> multimap = ArrayListMultimap.create(1, drives.size());
		for (DriveEx drive : drives) {
			StringBuilder builder = new StringBuilder("");
			builder.append(drive.getDriveMediaType().toString() + "_");
			builder.append(drive.getInterfaceType().getDriveType().toString() + "_");
			builder.append(drive.getRawCapacity());
			builder.append('_');
			builder.append(drive.getSpindleSpeed());
			builder.append('_');
			String key = builder.toString();
			multimap.put(key, drive);
		}
		return multimap;
	}

	

	/**
	 * Removes drives from the given list in place and returns that same list. A drive is dropped
	 * when it is below the minimum raw capacity, unavailable, or fails the FDE, media type,
	 * interface or protection-information filters. It is also dropped when it is not optimal or
	 * has any of the listed fault flags. When spindle speeds are selected, an otherwise good drive
	 * must have one of them.
	 */
	private List<DriveEx> filterDrives(List<DriveEx> drives, DriveSelectionRequest req) {

		Set<java.lang.Integer> spindleSpeeds = req.selectedSpindleSpeeds;

		long minCapacity = (long) Math.round(java.lang.Math.pow(2, req.sizeUnit.getMultuple()) * req.driveCapacityMin);

		Iterator<DriveEx> iterator = drives.iterator();
		while (iterator.hasNext()) {
			DriveEx drive = iterator.next();

			long capacity = drive.getRawCapacity();

			if (capacity < minCapacity) {
				iterator.remove();
			} else if (!drive.isAvailable()) {
				iterator.remove();
			} else if (req.fdeCapableOnly && !drive.isFdeCapable()) {
				iterator.remove();
			} else if (req.driveType != null && !req.driveType.equals(drive.getDriveMediaType())) {
				iterator.remove();
			} else if (req.interfaceType != null && !req.interfaceType.equals(drive.getInterfaceType().getDriveType())) {
				iterator.remove();
			} else if(req.protectionInformationCapable && !drive.isProtectionInformationCapable()) {

				iterator.remove();
			} else if (drive.getStatus().equals(DriveStatus.optimal) && !drive.isFdeLocked()&&
					!drive.isRemoved()&&
					!drive.isUncertified()&&
					!drive.isPfa()&&
					!drive.isOffline()&&
					!drive.isHasDegradedChannel()&&
					!drive.isInvalidDriveData()&&
					!drive.isNonRedundantAccess()) {
		
				if(spindleSpeeds != null && spindleSpeeds.size() > 0) {
					if(! spindleSpeeds.contains(drive.getSpindleSpeed())) {
						iterator.remove();
					}
				}
			} else {
				iterator.remove();
			}
		}

		return drives;
	}

	/**
	 * Finds the group ref by scanning standard or thin volumes of the matching type for the
	 * volume's id, then resolves it with getPool. Other object types leave the ref null, so
	 * getPool returns null, as it does for a null volume.
	 */
	public VolumeGroupEx getVolumeGroup(MappableObject volume) {
		String volumeGroupRef = null;

		if (volume != null) {
			if (ObjectType.volume.equals(volume.getObjectType())) {
				for (Volume v : device.getGraph().getVolume()) {
					if (v.getVolumeRef().equals(volume.getId())) {
						volumeGroupRef = v.getVolumeGroupRef();
					}
				}
			} else if (ObjectType.thinVolume.equals(volume.getObjectType())) {
				for (ThinVolumeEx v : (ThinVolumeEx[]) device.getGraph().getHighLevelVolBundle().getThinVolume()) {
					if (v.getVolumeRef().equals(volume.getId())) {
						volumeGroupRef = v.getVolumeGroupRef();
					}
				}
			}

			return this.getPool(volumeGroupRef);
		}

		return null;
	}

	/**
	 * Builds the master candidate list once and then answers each request in order. After each
	 * request its best candidate is added to the exclusions, so later requests see that capacity
	 * or volume as taken. A request with no candidate gets the selector's placeholder response. A
	 * caller-supplied exclusion list is itself extended.
	 */
	public List<CVCandidateResponse> getConcatVolumeCandidates(CVCandidateMultipleSelectionRequest request) throws Exception{
		List<CVCandidateResponse> results = new ArrayList<>();
		
		List<ConcatVolumeCandidate> exclusions = request.getExclusions() != null ? request.getExclusions() : new ArrayList<ConcatVolumeCandidate>(request.getCandidateRequests().size());
		
		List<VolumeCandidate> volumeCandidates = getVolumeCandidates();
		
		for (ConcatVolumeCandidateRequest req : request.getCandidateRequests()) {
			
			ConcatVolumeCandidateSelector selector = new ConcatVolumeCandidateSelector(req, volumeCandidates, exclusions, request.isUseFreeRepositoryVolumes());
			
			Optional<CVCandidateResponse> cand =selector.getBestCandidate();
			
			if(cand.isPresent()){
				CVCandidateResponse resp = cand.get();
				exclusions.add(resp.getCandidate());
			}
			
			CVCandidateResponse result = cand.or(selector);
			
			results.add(result);
		}
		
		return results;
	}
	
	/**
	 * Delegates to the three-argument form with the request's own exclusions and free-repository
	 * flag.
	 */
	public List<CVCandidateResponse> getConcatVolumeCandidates(CVCandidateSelectionRequest request) throws Exception{
		return getConcatVolumeCandidates(request.getCandidateRequest(), request.getExclusions(), request.isUseFreeRepositoryVolumes());
	}
	
	/**
	 * No exclusions, and free repository volumes are allowed.
	 */
	public List<CVCandidateResponse> getConcatVolumeCandidates(ConcatVolumeCandidateRequest request) throws Exception{
		return getConcatVolumeCandidates(request, null, true);
	}
	
	/**
	 * Returns the best-ranked candidate or null when there is none. A new-volume candidate gets a
	 * fresh repository name from the current graph before it is returned.
	 */
	public ConcatVolumeCandidate getBestConcatVolumeCandidateOrNull(ConcatVolumeCandidateRequest request) throws Exception{
		ConcatVolumeCandidate candidate = null;
		
		List<CVCandidateResponse> candidates = getConcatVolumeCandidates(request, null, true);
		if(candidates != null && !candidates.isEmpty()){
			candidate = candidates.get(0).getCandidate();
			if(ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())){
				String label = CommonFunctions.getNewRepositoryName(device.getGraph());
				candidate.getNewVolCandidate().setMemberVolumeLabel(label);
			}
		}
		
		return candidate;
	}
	
	/**
	 * A null exclusion list becomes an immutable empty list. A fresh selector fetches the volume
	 * candidates from the controller and returns every qualifying candidate, sorted best first.
	 */
	public List<CVCandidateResponse> getConcatVolumeCandidates(ConcatVolumeCandidateRequest request, List<ConcatVolumeCandidate> exclusions, boolean useFreeRepositoryVolumes) throws Exception{
		
		if(exclusions == null){
			exclusions = Collections.emptyList();
		}

		
		
		ConcatVolumeCandidateSelector selector = new ConcatVolumeCandidateSelector(request, this.getVolumeCandidates(), exclusions, useFreeRepositoryVolumes);
		return  selector.getCandidates();
	}
	
	/**
	 * A pool owns a free extent when the extent ref ends with the pool's WWN; the first pool in
	 * graph order that matches is returned, or null.
	 */
	private VolumeGroupEx getPoolFromFreeExtent(String freeExtentRef){
			for (VolumeGroupEx vg : (VolumeGroupEx[]) device.getGraph().getVolumeGroup()) {
			if (freeExtentRef.endsWith(vg.getWorldWideName())) {
				return vg;
			}
		}
		return null;
	}
	
	/**
	 * Turns a new-volume repository candidate into an existing-volume one by creating the volume
	 * now and pointing the candidate at it by label. A proposed label is kept unless it is already
	 * among the existing names. The new volume takes the base volume's preferred controller and
	 * segment size, and type 1 protection only when both the base volume has it and the candidate
	 * supports it. The new-volume part is cleared whatever the candidate type.
	 */
	public void convertNewConcatVolumeToExisting(UserVolume baseVolume, ConcatVolumeCandidate candidate) throws Exception {
		if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())) {
			VolumeGroupEx vg = getPoolFromFreeExtent(candidate.getNewVolCandidate().getMemberCandidate().getFreeExtentRef());
			if (vg == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), baseVolume.getVolumeGroupRef());
			}
			Set<String> existingNames = getUniqueNames(this.getVolumes());
			
			candidate.setCandType(ConcatVolumeCandidateType.existingVols);
			ConcatVolumeNewVolumeCandidate newVolumeCandidate = candidate.getNewVolCandidate();
			VolumeCandidate originalCandidate = newVolumeCandidate.getMemberCandidate();
			String originalFreeExtentRef = originalCandidate.getFreeExtentRef();
			String label;
			
			if (newVolumeCandidate.getMemberVolumeLabel() != null) {
				String proposedLabel = newVolumeCandidate.getMemberVolumeLabel();
				boolean exists = existingNames.contains(proposedLabel);
				if(exists) {
					label =  CommonFunctions.getNewRepositoryName(device.getGraph());
				}
				else{
					label = proposedLabel; // this name is valid and can be used
				}
				
			}
			else{
				label = CommonFunctions.getNewRepositoryName(device.getGraph());
			}
			
			long capacity = newVolumeCandidate.getMemberCapacity();
			String owningControllerRef = baseVolume.getPreferredControllerId();
			int segmentSize = baseVolume.getSegmentSize();
			ProtectionType protectionType = ProtectionType.type0Protection; ;
			if(newVolumeCandidate.getMemberCandidate().getProtectionInformationCapabilities().isProtectionInformationCapable() && ProtectionType.type1Protection.equals(baseVolume.getProtectionType())) {
				protectionType = ProtectionType.type1Protection;
			}
			
			addVolume(label, capacity, owningControllerRef, segmentSize, protectionType, newVolumeCandidate.getMemberCandidate());

			ConcatVolumeExistingVolumeCandidate existingCandidate = new ConcatVolumeExistingVolumeCandidate();
			existingCandidate.setMemberLabel(new String[] {label});
			existingCandidate.setRefType(ConcatVolumeMemberRefType.label);
			existingCandidate.setMemberVolumeRef(new String[0]);
			candidate.setExistVolCandidate(existingCandidate);
		}
		candidate.setNewVolCandidate(null);
	}
	
	/**
	 * Converts every new-volume candidate in the map, creating each volume in turn. Chosen labels
	 * join existingNames, so two entries never get the same label. After a traditional-group
	 * volume is created, the free extent created in its place is found and other map entries still
	 * pointing at the old extent are moved to the matching new candidate.
	 */
	public void convertNewConcatVolumesToExisting(Map<UserVolume, ConcatVolumeCandidate> candidateMap) throws Exception {
		List<VolumeEx> volumes = this.getVolumes();
		Set<String> existingNames = Sets.newHashSetWithExpectedSize(volumes.size() + candidateMap.size());
		for(VolumeEx v : volumes){
			existingNames.add(v.getName());
		}

		
		for (Map.Entry<UserVolume, ConcatVolumeCandidate> entry : candidateMap.entrySet()) {
			UserVolume baseVolume = entry.getKey();
			ConcatVolumeCandidate candidate = entry.getValue();
			if (ConcatVolumeCandidateType.newVol.equals(candidate.getCandType())) {
				VolumeGroupEx vg = getPoolFromFreeExtent(candidate.getNewVolCandidate().getMemberCandidate().getFreeExtentRef());
				if (vg == null) {
					SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), baseVolume.getVolumeGroupRef());
				}
				// Snapshot of free-extent refs taken before the volume is created; afterwards a
				// ref missing from this snapshot marks an extent that appeared because of the
				// creation.
				FreeExtent[] extents = device.getGraph().getFreeExtent();
				
				/**
				 * Used when trying to renormalize the free extent refs
				 */
				Set<String> freeExtents  = Sets.newHashSetWithExpectedSize(extents.length);
				
				for(FreeExtent freeExtent : extents) {
					freeExtents.add(freeExtent.getFreeExtentRef());
				}
				
				candidate.setCandType(ConcatVolumeCandidateType.existingVols);
				ConcatVolumeNewVolumeCandidate newVolumeCandidate = candidate.getNewVolCandidate();
				VolumeCandidate originalCandidate = newVolumeCandidate.getMemberCandidate();
				
				
				String originalFreeExtentRef = originalCandidate.getFreeExtentRef();
				
				
				
				String label;
				
				if (newVolumeCandidate.getMemberVolumeLabel() != null) {
					String proposedLabel = newVolumeCandidate.getMemberVolumeLabel();
					boolean exists = existingNames.contains(proposedLabel);
					if(exists) {
						label =  CommonFunctions.getNewRepositoryName(device.getGraph(), existingNames);
					}
					else{
						label = proposedLabel; // this name is valid and can be used
					}
					
					
				}
				else{
					label = CommonFunctions.getNewRepositoryName(device.getGraph(), existingNames);
				}
				
				existingNames.add(label);
				
				long capacity = newVolumeCandidate.getMemberCapacity();
				// Owners alternate between controllers here, unlike the single-candidate form,
				// which uses the base volume's preferred controller.
				String owningControllerRef = getNextControllerRefForBalancedOps();
				int segmentSize = baseVolume.getSegmentSize();
				
				ProtectionType protectionType = ProtectionType.type0Protection; ;
				
				if(newVolumeCandidate.getMemberCandidate().getProtectionInformationCapabilities().isProtectionInformationCapable() && ProtectionType.type1Protection.equals(baseVolume.getProtectionType())) {
					protectionType = ProtectionType.type1Protection;
				}
				
				
				addVolume(label, capacity, owningControllerRef, segmentSize, protectionType, newVolumeCandidate.getMemberCandidate());

				ConcatVolumeExistingVolumeCandidate existingCandidate = new ConcatVolumeExistingVolumeCandidate();
				existingCandidate.setMemberLabel(new String[] {label});
				existingCandidate.setRefType(ConcatVolumeMemberRefType.label);
				existingCandidate.setMemberVolumeRef(new String[0]);
				candidate.setExistVolCandidate(existingCandidate);
				// Disk-pool candidates skip the re-pointing; for traditional groups the first new
				// extent with the same RAID level is taken as the one created by the carve.
				if(!RAIDLevel.raidDiskPool.equals(originalCandidate.getRaidLevel())) {
					FreeExtent newExtent = null;
					for(FreeExtent extent : device.getGraph().getFreeExtent()) {
						if(freeExtents.contains(extent.getFreeExtentRef())) {
							continue;
						}
						
						if(extent.getRaidLevel().equals(originalCandidate.getRaidLevel())) {
							newExtent = extent;
							break;
						}
					}
					if(newExtent != null) {
						// Candidates are fetched again for this pool so the re-pointed entries get
						// a candidate that the controller reports for the new extent.
						List<VolumeCandidate> candidates = getVolumeCandidates(vg);
						VolumeCandidate matchingCandidate = null;
						for(VolumeCandidate updatedCandidate : candidates) {
							if(newExtent.getFreeExtentRef().equals(updatedCandidate.getFreeExtentRef())) {
								matchingCandidate = updatedCandidate;
								break;
							}
						}
						
						if(matchingCandidate == null) {
							if(debugLog.isLoggable(Level.FINE)) {
								debugLog.log(Level.FINE, "There is a new free extent, but it is not included in the volume candidates!", newExtent);
							}
						} 
						else {
							for(ConcatVolumeCandidate otherCandidate : candidateMap.values()) {
								if(otherCandidate.equals(candidate) ||
										otherCandidate.getNewVolCandidate() == null) {
									continue;
								}
								if(otherCandidate.getNewVolCandidate().getMemberCandidate().getFreeExtentRef().equals(originalFreeExtentRef)) {
									otherCandidate.getNewVolCandidate().setMemberCandidate(matchingCandidate);
								}
							}
						}
					}
				}
			}
			candidate.setNewVolCandidate(null);
		}
	}
	
	/**
	 * Compares security types by enum order after mapping "capable" to "none", so the two compare
	 * as equal and any other pair keeps its natural order.
	 */
	private static class SecurityTypeComparison implements Comparator<SecurityType>{

		@Override
		public int compare(SecurityType o1, SecurityType o2) {
			// "capable" is compared as if it were "none"
			
			if(SecurityType.capable.equals(o1)) {
				o1 = SecurityType.none;
			}
			
			if(SecurityType.capable.equals(o2)) {
				o2 = SecurityType.none;
			}
			
			
			 return o1.compareTo( o2);
		}
		
	}
	
	/**
	 * Sort order, best first: QoS match, then capacity match, then same pool, each true before
	 * false. Remaining ties sort by capacity, smallest first when capacity matches and largest
	 * first when it does not. Non-disk-pool candidates come before disk-pool ones last. Example:
	 * two matching candidates of 8 and 12 GiB give 8 GiB first; two misses of 2 and 4 GiB give 4
	 * GiB first.
	 */
	private static class CVCandidateOrdering implements Comparator<CVCandidateResponse> {

		@Override
		public int compare(CVCandidateResponse o1, CVCandidateResponse o2) {
		
			int value = ComparisonChain.start()
					// 1) QoS match first
					.compareTrueFirst(o1.isQosMatch(), o2.isQosMatch()).
					// 2) The Capacity match is next best
					compareTrueFirst(o1.isCapacityMatch(), o2.isCapacityMatch()).
					// 3) Same Pool
					compareTrueFirst(o1.isSamePool(), o2.isSamePool()).
					 
					result();


			
			if (value != 0) {
				// return early because the values we had were different
				return value;
			}
			
			else{
				// Both candidates have the same capacity-match flag at this point, so checking
				// only o1 decides the direction for both.
				if(o1.isCapacityMatch()){
					// on a capacity match the smallest capacity comes first
					value = Ordering.natural().compare(o1.getCapacity(), o2.getCapacity());
				}
				else{
					// reverse the natural ordering on a capacity miss, this puts the highest capacity first
					value = Ordering.natural().reverse().compare(o1.getCapacity(), o2.getCapacity());
				}
			}
			
			if (value != 0) {
				// return early because the values we had were different
				return value;
			}
			
			else{
				// last resort: prefer candidates that are not in a disk pool
				value = ComparisonChain.start().compareFalseFirst(o1.isDiskPool(), o2.isDiskPool()).result();
			}
	
	
			return value;
			
		}

	}
	
	/**
	 * Scores repository candidates for one base volume. New-volume candidates come from free
	 * extents and existing ones from free repository volumes, minus anything already excluded. It
	 * implements Supplier so that get() can act as the fallback in Optional.or when no candidate
	 * qualifies.
	 */
	private class ConcatVolumeCandidateSelector implements Supplier<CVCandidateResponse> {

		private ConcatVolumeCandidateRequest request;
		private boolean useFreeRepositoryVolumes;
		/**
		 * VolumeCandidateEx objects made by copyOf, keyed by free extent ref; processExclusions
		 * subtracts from these objects and removes those with no free capacity left.
		 */
		private Map<String, VolumeCandidateEx> masterCandidates;
		private List<ConcatVolumeCandidate> exclusions;
		/**
		 * Free repository volumes by id when they may be reused, otherwise an immutable empty map;
		 * existing-volume exclusions remove entries only in the reuse case.
		 */
		private Map<String, VolumeEx> freeExisting;

		private ConcatVolumeType type;
		/**
		 * Divisor for the rollback overhead: one byte of overhead per 5,000 bytes of base volume,
		 * rounded up.
		 */
		private static final int REPO_ROLLBACK_OVERHEAD = 5000;

		public ConcatVolumeCandidateSelector(ConcatVolumeCandidateRequest request, List<VolumeCandidate> volumeCandidates, List<ConcatVolumeCandidate> exclusions, boolean useFreeRepositoryVolumes )
				throws Exception {
			super();
			this.request = request;
			this.type = request.getConcatVolumeType();
			this.useFreeRepositoryVolumes = useFreeRepositoryVolumes;
			this.exclusions = exclusions;
			
			masterCandidates = new HashMap<>(volumeCandidates.size());
			
			for(VolumeCandidate candidate: volumeCandidates){
				VolumeCandidateEx copy = VolumeCandidateEx.copyOf(candidate);
				masterCandidates.put(copy.getFreeExtentRef(), copy);
			}
			
			if (useFreeRepositoryVolumes) {

				freeExisting = new HashMap<>();
				for (VolumeEx v : getVolumes()) {
					if (v.getVolumeUse().equals(VolumeUse.freeRepositoryVolume)) {
						freeExisting.put(v.getId(), v);
					}
				}
			} else {
				freeExisting = Collections.emptyMap();

			}

			processExclusions();

		}
		
		/**
		 * A new-volume exclusion reduces the free capacity of the candidate on its free extent,
		 * and the candidate is dropped once nothing is left. An existing-volume exclusion removes
		 * its member volume refs from the free repository volumes.
		 */
		private void processExclusions(){
			if(exclusions != null && !exclusions.isEmpty()){
				for (ConcatVolumeCandidate exclusion : exclusions) {
					
					if(ConcatVolumeCandidateType.newVol.equals(exclusion.getCandType())){
						VolumeCandidateEx master = masterCandidates.get(exclusion.getNewVolCandidate().getMemberCandidate().getFreeExtentRef());
						
						if(master != null){
							master.subtract(exclusion);
							
							if(master.getFreeCapacity() <= 0){
								masterCandidates.remove(master.getFreeExtentRef());
							}
						}
					}
					else if (ConcatVolumeCandidateType.existingVols.equals(exclusion.getCandType()) && useFreeRepositoryVolumes) {
						for(String volumeRef : exclusion.getExistVolCandidate().getMemberVolumeRef()){
							freeExisting.remove(volumeRef);
						}
					}
				}
			}
		}

		/**
		 * getCandidates returns a sorted list, so its first element is the best candidate; an
		 * empty list gives absent.
		 */
		public Optional<CVCandidateResponse> getBestCandidate()
				throws Exception {

			CVCandidateResponse ret = null;
			
			
			List<CVCandidateResponse> candidates = getCandidates();
			
			if(!candidates.isEmpty()){
				ret = candidates.get(0);
			}

			return Optional.fromNullable(ret);
		}
		
		/**
		 * Fills the match flags that CVCandidateOrdering sorts on. QoS matches when the candidate
		 * is in the same pool; or the base volume is in a disk pool and DA and security match; or
		 * DA, security and drive type all match and the candidate pool is a disk pool or has the
		 * base pool's RAID level.
		 */
		private void setQosAttributes( CVCandidateResponse resp, VolumeGroupEx candidatePool, UserVolume volume, VolumeGroupEx vg,
				Optional<VolumeEx> optionalExistingCandidate) {
		
		
			
			resp.setSamePool(Objects.equals(candidatePool.getId(), vg.getId()));
			resp.setSecurityMatch(Objects.compare(candidatePool.getSecurityType(), vg.getSecurityType(), SECURITY_TYPE_COMPARATOR) == 0);
			// DA matches when the base volume is unprotected or both pools support protection
			// information; for an existing repository volume this is replaced by an exact
			// protection-type comparison.
			resp.setDaMatch((ProtectionType.type0Protection.equals(volume.getProtectionType()) || (vg.getProtectionInformationCapabilities().isProtectionInformationCapable() && candidatePool.getProtectionInformationCapabilities().isProtectionInformationCapable())));
			
			if(optionalExistingCandidate.isPresent()) {
				VolumeEx existing = optionalExistingCandidate.get();
				resp.setDaMatch(volume.getProtectionType().equals(existing.getProtectionType()));
			}
			
			resp.setDriveTypeMatch(candidatePool.getDriveMediaType().equals(vg.getDriveMediaType()) && candidatePool.getDrivePhysicalType().equals(vg.getDrivePhysicalType()));


			resp.setVolumeGroupId(candidatePool.getId());
			resp.setBaseMappableObjectId(volume.getId());
			resp.setDiskPool(candidatePool.getVolumeGroupData().getType().equals(VolumeGroupType.diskPool));
			
			boolean qosMatch = false;
			
			if(resp.isSamePool()){
				qosMatch = true;
			}
			else if(volume.isDiskPool() && resp.isDaMatch() && resp.isSecurityMatch()){
				qosMatch = true;
			}
			else{
				
				if(resp.isDaMatch() && resp.isSecurityMatch() && resp.isDriveTypeMatch()){
					if(candidatePool.getVolumeGroupData().getType().equals(VolumeGroupType.diskPool) || candidatePool.getRaidLevel().equals(vg.getRaidLevel())){
						qosMatch =true;
					}
				}
			}					
			
			resp.setQosMatch(qosMatch);
			
			
		}
		
		/**
		 * Adds a rollback overhead of ceil(base size / 5,000) to the type's minimum from system
		 * defaults, then rounds up in turn to disk-pool granularity, concat alignment and the base
		 * block size. Example with a base minimum of 1,000,000, 200,000 of overhead, a traditional
		 * target and a 65,536 alignment: 1,200,000 rounds to 1,245,184, already a multiple of 512.
		 */
		private long calculateMinimumCapacity(UserVolume baseVolume, VolumeGroupEx targetPool, ConcatVolumeType type) throws Exception {
			long minimumRepositoryCapacity;
			SystemAttributeDefaults defaults = getSystemDefaults();
			
			long rollbackOverhead =  (long) Math.ceil((Long)baseVolume.getTotalSizeInBytes() / (double) REPO_ROLLBACK_OVERHEAD);
			
			
			long baseMinimumCapacity = 0;

			switch (type) {
				case asyncMirror: 
					baseMinimumCapacity = defaults.getArvmDefaultAttributes().getMinimumRepositoryCapacityInBytes();
					break;
				case snapshot:
					baseMinimumCapacity  = defaults.getPitGroupsDefaultAttributes().getMinimumRepositoryCapacityInBytes();
					break;
				case thinVolume:
					baseMinimumCapacity = defaults.getThinVolDefaultAttributes().getMinProvisionedCapacity();
					break;
				default:
					baseMinimumCapacity = 0;
					break;
			}

			if (RAIDLevel.raidDiskPool.equals(targetPool.getRaidLevel())) {
				// In a disk-pool target the minimum is never below one repository granule.
				minimumRepositoryCapacity = Math.max(baseMinimumCapacity + rollbackOverhead, defaults.getDiskPoolDefaultAttributes().getReposGranularity());
			}

			else {
				minimumRepositoryCapacity = baseMinimumCapacity + rollbackOverhead;
			}

			// Granularity rounding applies when either the base volume or the target is in a disk
			// pool, so a traditional target for a disk-pool base is also rounded.
			if (baseVolume.isDiskPool() || RAIDLevel.raidDiskPool.equals(targetPool.getRaidLevel())) {
				long offset = minimumRepositoryCapacity % defaults.getDiskPoolDefaultAttributes().getReposGranularity();

				if (offset > 0) {
					minimumRepositoryCapacity += defaults.getDiskPoolDefaultAttributes().getReposGranularity() - offset;
				}
			}

			long concatVolumeUsableOffset = defaults.getConcatDefaultAttributes().getConcatVolumeMemberCapacityAlignmentSizeInBytes();

			long concatVolumeOffset = (minimumRepositoryCapacity) % concatVolumeUsableOffset;

			if (concatVolumeOffset > 0) {
				minimumRepositoryCapacity += concatVolumeUsableOffset - concatVolumeOffset;
			}

			long excessBytes = minimumRepositoryCapacity % baseVolume.getBlkSize();

			if (excessBytes > 0) {
				minimumRepositoryCapacity += (baseVolume.getBlkSize() - excessBytes);
			}

			return minimumRepositoryCapacity;
		}

		/**
		 * Rounds a requested capacity up through the same steps as calculateMinimumCapacity, but
		 * applies the granularity step only for disk-pool targets and adds no minimum or overhead.
		 */
		private long adjustCapacity(long requestedCapacity,  UserVolume baseVolume, VolumeGroupEx targetPool) throws Exception {
			long repositoryCapacity=requestedCapacity;
			
			SystemAttributeDefaults defaults = getSystemDefaults();
			
			
			if (RAIDLevel.raidDiskPool.equals(targetPool.getRaidLevel())) {
				long difference = repositoryCapacity %  defaults.getDiskPoolDefaultAttributes().getReposGranularity();
				if(difference >0){
					repositoryCapacity +=  defaults.getDiskPoolDefaultAttributes().getReposGranularity() - difference;
				}
			}
			
			
			long concatVolumeUsableOffset = defaults.getConcatDefaultAttributes().getConcatVolumeMemberCapacityAlignmentSizeInBytes();
			long concatVolumeOffset = repositoryCapacity % concatVolumeUsableOffset;
			if (concatVolumeOffset > 0) {
				repositoryCapacity += concatVolumeUsableOffset - concatVolumeOffset;
			}
			
			long excessBytes = (repositoryCapacity % baseVolume.getBlkSize());
			if (excessBytes > 0) {
				repositoryCapacity += (baseVolume.getBlkSize() - excessBytes);
			}
			
			
			
			return repositoryCapacity;
		}
		
		/**
		 * The wanted capacity is the percentage of the base volume's size, rounded up, but never
		 * below one concat alignment unit. Example: 20% of a 100 GiB base asks for 20 GiB. Each
		 * free-extent candidate that passes the pool, security and DA checks yields a new-volume
		 * response. Each free repository volume yields an existing-volume response. The combined
		 * list is sorted best first.
		 */
		public ImmutableList<CVCandidateResponse> getCandidates() throws Exception {

			List<CVCandidateResponse> ret = new ArrayList<>();

			SystemAttributeDefaults defaults = getSystemDefaults();

			UserVolume base = getUserVolume(request.getBaseVolumeRef());

			if (base == null) {
				throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, UserVolume.class.getSimpleName(), request.getBaseVolumeRef());
			}

			long capacity = java.lang.Math.max( (long) Math.ceil( (Long)base.getTotalSizeInBytes() * (request.getPercentCapacity().doubleValue() / 100.0)), defaults.getConcatDefaultAttributes().getConcatVolumeMemberCapacityAlignmentSizeInBytes());

			
			for (VolumeCandidateEx candidateCreator : masterCandidates.values()) {
				CVCandidateResponse response = new CVCandidateResponse();
			
				ConcatVolumeCandidate cand = new ConcatVolumeCandidate();
				response.setCandidate(cand);
				
				
				ConcatVolumeNewVolumeCandidate concat = new ConcatVolumeNewVolumeCandidate();
				cand.setNewVolCandidate(concat);
				cand.setCandType(ConcatVolumeCandidateType.newVol);

				VolumeGroupEx freeExtentPool = getPoolFromFreeExtent(candidateCreator.getFreeExtentRef());

				if (freeExtentPool == null) {
					continue;
				}

				VolumeGroupEx pool = getPool(base.getVolumeGroupRef());

				if (pool == null) {
					throw SanModelException.mkDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), base.getVolumeGroupRef());
				}

				// A base volume in a disk pool accepts only free extents of its own pool.
				if (base.isDiskPool() && !base.getVolumeGroupRef().equals(freeExtentPool.getId())) {
					continue;
				}
				
				if(!isSecurityCompatible(pool, freeExtentPool) || !isDaCompatible(base, freeExtentPool) ) {
					continue;
				}
						
				long minimumCapacitySupported = calculateMinimumCapacity(base, freeExtentPool, type);
				
				setQosAttributes(response, freeExtentPool, base, pool, Optional.<VolumeEx>absent());

				VolumeCandidate candidate = null;

				// Determine if we should build a candidate using this free
				// extent.. based on capacity

				long adjustedCapacity = java.lang.Math.max(adjustCapacity(capacity,base, freeExtentPool ), minimumCapacitySupported);
				
				// If the extent can hold the adjusted capacity, the candidate is sized to it and
				// counts as a capacity match. Otherwise a candidate is still made when the extent
				// holds at least the minimum, and it counts as a miss.
				if (candidateCreator.isCapacityMatch(adjustedCapacity)) {
					response.setCapacityMatch(true);
					candidate = candidateCreator.createCandidate(adjustedCapacity);
				} else {
					response.setCapacityMatch(false);
					if (candidateCreator.isCapacityMatch(minimumCapacitySupported)) {
						// It could be ideal but the space will be wasted
						candidate = candidateCreator.createCandidate();
					}

				}

				// candidate based on the given capacity or based on the default min

				if (candidate != null) {

					concat.setMemberCandidate(candidate);
					String label = CommonFunctions.getNewRepositoryName(device.getGraph());
					concat.setMemberVolumeLabel(label);
					// The member is created at the smaller of the candidate's usable size and the
					// adjusted capacity, and the response reports that same figure.
					long actualRequestCapacity = java.lang.Math.min(candidate.getUsableSize(), adjustedCapacity);
					concat.setMemberCapacity(actualRequestCapacity);
					response.setCapacity(actualRequestCapacity);

					concat.setMemberVolumeGroupLabel(freeExtentPool.getLabel());

					response.setCandidateType(cand.getCandType());

					ret.add(response);
				}
			}

			for (VolumeEx freeRepoVolume : freeExisting.values()) {
				CVCandidateResponse response = new CVCandidateResponse();

				VolumeGroupEx repoVg = getPool(freeRepoVolume.getVolumeGroupRef());
				VolumeGroupEx baseVg = getPool(base.getVolumeGroupRef());

				// A free repository volume whose pool or base pool is missing from the graph stops
				// the whole search with an exception rather than being skipped.
				if (repoVg == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), freeRepoVolume.getVolumeGroupRef());
				}

				if (baseVg == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, VolumeGroupEx.class.getSimpleName(), base.getVolumeGroupRef());
				}

				if (base.isDiskPool() && !base.getVolumeGroupRef().equals(freeRepoVolume.getVolumeGroupRef())) {
					continue;
				}
				
				if(!isSecurityCompatible(baseVg , repoVg) || !isDaCompatible(base, freeRepoVolume)) {
					continue;
				}

				response.setCapacity(freeRepoVolume.getTotalSizeInBytes());

				setQosAttributes(response, repoVg, base, baseVg, Optional.of(freeRepoVolume));

				// Existing volumes are judged against the unrounded wanted capacity and reported
				// at their full size.
				response.setCapacityMatch(freeRepoVolume.getTotalSizeInBytes() >= capacity);

				ConcatVolumeCandidate cand = new ConcatVolumeCandidate();
				ConcatVolumeExistingVolumeCandidate concat = new ConcatVolumeExistingVolumeCandidate();

				cand.setExistVolCandidate(concat);

				concat.setRefType(ConcatVolumeMemberRefType.volref);

				concat.setMemberLabel(new String[] { freeRepoVolume.getName() });

				concat.setMemberVolumeRef(new String[] { freeRepoVolume.getId() });

				cand.setCandType(ConcatVolumeCandidateType.existingVols);

				response.setCandidateType(cand.getCandType());

				response.setCandidate(cand);

				ret.add(response);
			}

			// Sorting produces an immutable copy; the returned list is ordered best first per
			// CVCandidateOrdering.
			ret = Ordering.from(new CVCandidateOrdering()).immutableSortedCopy(ret);

			return ImmutableList.copyOf(ret);
		}

		@Override
		public CVCandidateResponse get() {

			// Placeholder response when no candidate qualifies: it carries the base volume ref and
			// the undefined candidate type, with no candidate attached.
			CVCandidateResponse response = new CVCandidateResponse();
			response.setBaseMappableObjectId(request.getBaseVolumeRef());
			response.setCandidateType(ConcatVolumeCandidateType.__UNDEFINED);

			return response;

		}

		
		
		/**
		 * A free repository volume is DA-compatible only when its protection type equals the base
		 * volume's.
		 */
		private boolean isDaCompatible( UserVolume baseVolume, UserVolume freeRepositoryVolume) {
			boolean ret = true;
			if(baseVolume.getProtectionType() != freeRepositoryVolume.getProtectionType()) {
				ret = false;
			}
			return ret;
		}
		
		/**
		 * An unprotected base volume fits any pool; a protected one needs a pool that supports
		 * protection information.
		 */
		private boolean isDaCompatible(UserVolume baseVolume, VolumeGroupEx freeExtentPool) {
			boolean ret = true;
			
			if(!ProtectionType.type0Protection.equals(baseVolume.getProtectionType()) && (!freeExtentPool.getProtectionInformationCapabilities().isProtectionInformationCapable())) {
				ret = false;
			}
			
			return ret;
		}
		
		/**
		 * A secured base pool needs a secured repository pool, a capable base pool accepts secured
		 * or capable pools, and any other base pool accepts every repository pool.
		 */
		private boolean isSecurityCompatible(VolumeGroupEx basePool, VolumeGroupEx repoPool) {
			boolean ret;
			SecurityType type = repoPool.getSecurityType();
			
			switch (basePool.getSecurityType()) {
				case enabled:
					ret = SecurityType.enabled.equals(type);
					break;
				case capable:
					ret = SecurityType.enabled.equals(type) || SecurityType.capable.equals(type);
					break;
				case none:
					// falls through
				default:
					ret = true;
					break;
			}
			return ret;
		}
	}
}
