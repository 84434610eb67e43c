/*
 * Manages asynchronous remote volume mirroring for one storage array: listing and resolving mirror
 * groups and their members, finding compatible partner arrays, creating and deleting groups,
 * adding and removing members, and running sync, suspend, resume, role-change and connectivity
 * operations. Each mutating operation builds a descriptor, sends it by name through a
 * connection-pool client, checks the returned code, and then refreshes the device. Reads come from
 * the array's cached object graph. Operations that span two arrays reach the partner through the
 * shared multi-device manager and refresh one or both graphs before they read. Repository creation
 * is serialized by each array's volume-creation write lock, and every member add sets media-scan
 * parameters on the repository volumes it creates.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.devicemgt.MultiDeviceManager;
import com.ni.eseries.aa.devicemgt.model.ArvmPortType;
import com.ni.eseries.aa.devicemgt.model.AsyncMirrorRemoteConnection;
import com.ni.eseries.aa.devicemgt.model.PremiumFeatureType;
import com.ni.eseries.aa.devicemgt.model.RemoteCandidate;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.ApiErrorCodeType;
import com.ni.eseries.aa.restapi.beans.AsyncCommunicationData;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupConnectivityTestRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupCreateRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupMemberCompletionRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupMemberCreateRequest;
import com.ni.eseries.aa.restapi.beans.AsyncMirrorGroupUpdateRequest;
import com.ni.eseries.aa.restapi.beans.ConcatVolumeCandidateRequest;

import devmgr.api.model.Amg;
import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;
import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.FibreInterfacePort;
import devmgr.api.model.HostInterfacePort;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.Identifiable;
import devmgr.api.model.MappableObject;
import devmgr.api.model.RemoteMirror;
import devmgr.api.model.UserVolume;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.AsyncMirrorGroup;
import devmgr.api.symbol.AsyncMirrorGroupActionResult;
import devmgr.api.symbol.AsyncMirrorGroupAddPrimaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupAddSecondaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectionCandidateType;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestResultsReturned;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestType;
import devmgr.api.symbol.AsyncMirrorGroupCreationDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupDeletionDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupIncompleteMember;
import devmgr.api.symbol.AsyncMirrorGroupMember;
import devmgr.api.symbol.AsyncMirrorGroupMemberRefList;
import devmgr.api.symbol.AsyncMirrorGroupMemberState;
import devmgr.api.symbol.AsyncMirrorGroupMirrorConnectionDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupParamsUpdateDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRecoverDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRefList;
import devmgr.api.symbol.AsyncMirrorGroupRemoveMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupResumeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRole;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSuspendDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgress;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgressListReturned;
import devmgr.api.symbol.AsyncMirrorGroupSynchronizeDescriptor;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilization;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationList;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationListReturned;
import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.ConcatVolumeCreationDescriptor;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.FibreInterface;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.InitiatorTargetInitialProperties;
import devmgr.api.symbol.IpAddressType;
import devmgr.api.symbol.IpVxAddress;
import devmgr.api.symbol.IscsiInitiatorTargetBaseParameters;
import devmgr.api.symbol.IscsiInterface;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.RemoteArray;
import devmgr.api.symbol.RemoteTarget;
import devmgr.api.symbol.RemoteTargetCreationDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ScsiInitiatorTargetBaseProperties;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.ScsiRemoteConnection;
import devmgr.api.symbol.ScsiRemoteConnectionsReturned;
import devmgr.api.symbol.SystemAttributeDefaults;
import devmgr.api.symbol.SystemAttributeDefaultsReturned;
import devmgr.api.symbol.TargetPortal;
import devmgr.api.symbol.VolumeMediaScanParams;
import devmgr.api.symbol.VolumeMediaScanParamsUpdateDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;

/**
 * Performs all ARVM related activities
 */
public class ArvmManagementService extends AbstractSymbolService {

	/**
	 * Upper bound passed to the inherited retry helper by createAsyncMirrorGroup and
	 * addAsyncMirrorGroupPrimaryMember. Each retry first sleeps retry × 500 ms, so the delay grows
	 * linearly: retry 1 waits 0.5 s and retry 4 waits 2 s.
	 */
	public static final int MAX_REMOTE_RETRIES = 20;

	public ArvmManagementService(final StorageDevice device) {
		super(device);
	}

	/**
	 * Returns the first incomplete member in the graph's high-level volume bundle whose member ref
	 * equals memRef, or an absent Optional when none matches. memRef is the receiver of equals, so
	 * it must not be null, while a null member ref in the graph simply fails to match.
	 */
	public static Optional<AsyncMirrorGroupIncompleteMember> findAmgIncompleteMember(final ObjectBundle graph,
			final String memRef) {

		AsyncMirrorGroupIncompleteMember result = null;
		final AsyncMirrorGroupIncompleteMember[] amgIncompleteMembers = graph.getHighLevelVolBundle()
				.getAsyncMirrorGroupIncompleteMember();

		for (final AsyncMirrorGroupIncompleteMember amgMember : amgIncompleteMembers) {
			final String amgMemberWwn = amgMember.getMemberRef();
			if (memRef.equals(amgMemberWwn)) {
				result = amgMember;
				break;
			}
		}
		return Optional.fromNullable(result);
	}

	/**
	 * Queries repository utilization for all given mirror ids in one remote call. The ids are
	 * copied into a member-ref list, and the result code is checked before the utilization array
	 * is unwrapped.
	 */
	public List<AsyncMirrorRepositoryUtilization> getMirrorRepositoryUtilization(
			final Collection<String> idList) throws Exception {

		final AsyncMirrorGroupMemberRefList list = new AsyncMirrorGroupMemberRefList();
		list.setMirrorRef(idList.toArray(new String[idList.size()]));

		// Try-with-resources returns the pooled client on every path, including when checkResult
		// fails.
		try (final FTClient client = device.getConPool().getFTClient()) {
			final AsyncMirrorRepositoryUtilizationListReturned result = 
					(AsyncMirrorRepositoryUtilizationListReturned) client.call("getAsyncMirrorRepositoryUtilization",
							list);
			checkResult(result.getReturnCode());
			AsyncMirrorRepositoryUtilizationList utilizationList = result.getUtilization();
			// Arrays.asList gives a fixed-size view of the returned array, so callers cannot add
			// or remove entries.
			return Arrays.asList(utilizationList.getRepositoryUtilization());
		}
	}

	/**
	 * Collects every incomplete member of the given graph whose group ref equals amgRef. Taking
	 * the graph as a parameter lets callers search a partner array's graph as well as this one. It
	 * returns a new, possibly empty, mutable list.
	 */
	public static List<AsyncMirrorGroupIncompleteMember> getAmgIncompleteMembers(final ObjectBundle graph,
			final String amgRef) {

		final List<AsyncMirrorGroupIncompleteMember> result = new ArrayList<>();
		final AsyncMirrorGroupIncompleteMember[] amgIncompleteMembers = graph
				.getHighLevelVolBundle().getAsyncMirrorGroupIncompleteMember();

		for (final AsyncMirrorGroupIncompleteMember amgMember : amgIncompleteMembers) {
			if (amgRef.equals(amgMember.getGroupRef())) {
				result.add(amgMember);
			}
		}

		return result;
	}

	/**
	 * Accepts the global device manager only when it is a MultiDeviceManager and otherwise signals
	 * operationNotSupportedInSAM. Every cross-array operation needs that manager to look up the
	 * partner array and its authenticator.
	 */
	private static DeviceManager getDeviceManager() throws SanModelException {
		DeviceManager manager = DeviceManagerFactory.getInstance().getDeviceManager();
		if (!(manager instanceof MultiDeviceManager)) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.operationNotSupportedInSAM, null);
		}
		return (MultiDeviceManager) manager;
	}

	/**
	 * Lets callers check the embedded return code and then chain on the same action result, as in
	 * updateDevice(checkResult(...)).
	 */
	private static AsyncMirrorGroupActionResult checkResult(
			final AsyncMirrorGroupActionResult result) throws SanModelException {
		checkResult(result.getReturnCode());
		return result;
	}

	/**
	 * Uses the augmented list from getAmgs, so a found group already carries the remote target id
	 * and name when the partner array is managed here.
	 */
	public Optional<Amg> getAmg(final String amgRef) {
		return findById(getAmgs(), amgRef);
	}

	/**
	 * Reads the mirror groups from the cached graph as Amg objects and fills in each one's remote
	 * target id and name from the device manager before returning them.
	 */
	public List<Amg> getAmgs() {
		Amg[] amgs = (Amg[]) device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroup();
		// A null or empty array gives the shared immutable empty list, so callers can iterate
		// without a null check.
		if ((amgs == null) || (amgs.length <= 0)) {
			return Collections.emptyList();
		}

		// With no device manager the groups are still returned, just without remote target id and
		// name.
		DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
		if (mgr != null) {
			for (int i = 0; i < amgs.length; i++) {

				Amg amg = amgs[i];
				augmentAsyncMirrorGroupMember(mgr, amg);
			}
		}

		return Arrays.asList(amgs);
	}

	/**
	 * Linear search by label over the augmented groups. It returns the first match or null, so
	 * duplicate labels resolve to whichever group the graph lists first.
	 */
	public AsyncMirrorGroup findByName(String name) {
		for (AsyncMirrorGroup amg : getAmgs()) {
			if (amg.getLabel().equals(name)) {
				return amg;
			}
		}

		return null;
	}

	/**
	 * Same search keyed on group ref. It returns null instead of an Optional when nothing matches.
	 */
	public AsyncMirrorGroup findById(String id) {
		for (AsyncMirrorGroup amg : getAmgs()) {
			if (amg.getGroupRef().equals(id)) {
				return amg;
			}
		}

		return null;
	}

	/**
	 * Copies the managed partner array's id and label onto a mirror object so clients can name the
	 * remote side. Nothing changes when the manager, the member or its remote WWN is null.
	 */
	private void augmentAsyncMirrorGroupMember(DeviceManager mgr, RemoteMirror member) {
		if ((mgr != null)
				&& (member != null)) {
			String wwn = member.getRemoteTargetWwn();

			if (wwn != null) {
				StorageDevice remoteDevice = mgr.getDevice(wwn);
				// The manager's answer is accepted only if its WWN equals the requested one
				// ignoring case, so a near match never labels the wrong array.
				if (remoteDevice != null && wwn.equalsIgnoreCase(remoteDevice.getWWN())) {
					member.setRemoteTargetId(remoteDevice.getId());
					member.setRemoteTargetName(remoteDevice.getGraph().getSa().getSaData()
							.getStorageArrayLabel());
				}
			}
		}
	}

	/**
	 * Same pattern as getAmgs for incomplete members. Here a null manager is passed straight to
	 * augmentAsyncMirrorGroupMember, which then does nothing.
	 */
	public List<AmgIncompleteMember> getAmgIncompleteMembers() {
		AmgIncompleteMember[] members = (AmgIncompleteMember[]) device.getGraph().getHighLevelVolBundle()
				.getAsyncMirrorGroupIncompleteMember();
		if ((members == null) || (members.length <= 0)) {
			return Collections.emptyList();
		}

		DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
		for (AmgIncompleteMember member : members) {
			augmentAsyncMirrorGroupMember(mgr, member);
		}
		return Arrays.asList(members);
	}

	/**
	 * Returns every complete member on this array, each augmented with remote target id and name.
	 * A null or empty graph array gives an empty list.
	 */
	public List<AmgMember> getAmgMembers() {
		AmgMember[] members = (AmgMember[]) device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroupMember();
		if ((members == null) || (members.length <= 0)) {
			return Collections.emptyList();
		}

		DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
		for (AmgMember member : members) {
			augmentAsyncMirrorGroupMember(mgr, member);
		}
		return Arrays.asList(members);
	}

	/**
	 * Filters members by the mirror group ref they belong to, augmenting only the matches. It
	 * returns a new mutable list, empty when the group has no members.
	 */
	public List<AmgMember> getAmgMembers(final String ref) {
		List<AmgMember> result = new ArrayList<>();

		DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
		for (final AmgMember member : (AmgMember[]) device.getGraph().getHighLevelVolBundle()
				.getAsyncMirrorGroupMember()) {
			if (member.getMirrorGroup().equals(ref)) {
				augmentAsyncMirrorGroupMember(mgr, member);
				result.add(member);
			}
		}
		return result;
	}

	/**
	 * Looks up one member by id and returns null when the graph has no members or none matches.
	 * Only the returned member is augmented.
	 */
	public AmgMember getAmgMember(String memberRef) {
		AmgMember[] members = (AmgMember[]) device.getGraph().getHighLevelVolBundle().getAsyncMirrorGroupMember();
		if ((members != null) && (members.length > 0)) {
			DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();

			for (AmgMember member : members) {
				if (member.getId().equals(memberRef)) {
					augmentAsyncMirrorGroupMember(mgr, member);
					return member;
				}
			}
		}

		return null;
	}

	/**
	 * Find ARVM array information for all compatible arrays known to the device manager.
	 */
	public List<RemoteCandidate> getArvmArrayCandidates() throws SanModelException {
		// Considers every device the multi-device manager knows. A manager of any other kind makes
		// this fail before any device is read.
		return getArvmArrayCandidates(getDeviceManager().getDevices());
	}

	/**
	 * Find ARVM array information for compatible arrays in a predefined list.
	 */
	public List<RemoteCandidate> getArvmArrayCandidates(Collection<StorageDevice> devices)
			throws SanModelException {

		// The local graph must be present and current, since the local WWN and port types are read
		// from it. Otherwise deviceOffline is signalled.
		if ((device.getGraph() == null) || !device
				.getStatus().isObjectGraphCurrent()) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
		}

		// Used below to leave this array out of its own candidate list.
		final String arrayWwn =
				device.getGraph().getSa().getSaData().getSaId().getWorldWideName();
		final List<RemoteCandidate> result = new ArrayList<>();

		HardwareManagementService hws = device.getHardwareManagementService();
		if (hws == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception(
					"hardware-management service"));
		}

		// If the local array has neither iSCSI nor Fibre Channel ports the type is none, and the
		// method returns an empty list without looking at any other device.
		final List<HostInterfacePort> primaryTypes = hws.getStoragePorts();
		final ArvmPortType primaryType = determineArvmProtocol(primaryTypes);
		if (!primaryType.equals(ArvmPortType.none)) {

			for (StorageDevice dev : devices) {
				final ObjectBundle bundle = dev.getGraph();

				// Devices whose graph is missing or stale are skipped silently rather than failing
				// the whole search.
				if (!dev.getStatus().isObjectGraphCurrent()
						|| (bundle == null)) {
					continue;
				}

				// no need to search self
				if (arrayWwn.equals(dev.getWWN())) {
					continue;
				}

				HardwareManagementService secondaryHwService =
						dev.getHardwareManagementService();
				if (secondaryHwService == null) {
					continue;
				}

				// Only arrays that report the ARVM premium feature from their own graph are
				// examined further.
				List<PremiumFeatureType> pfList =
						secondaryHwService.getSupportedFeatures(bundle);
				if (pfList.contains(PremiumFeatureType.arvm)) {

					// Matches when both types are equal, or when the local array has both
					// protocols and the remote has exactly one. For example, local fibreAndIscsi
					// with remote iscsi matches, but local fibre with remote fibreAndIscsi does
					// not, because the types differ and the local array lacks both. Local iscsi
					// with remote fibre never matches.
					boolean interfaceTypeMatch = false;
					List<HostInterfacePort> ports = secondaryHwService.getStoragePorts();
					final ArvmPortType secondaryType = determineArvmProtocol(ports);

					// Note the logic for matching a type here allows for an array's
					// capabilities to further narrow which types can be matched to
					// include a remote array.
					//
					// For example - an array that only supports iSCSI will currently not be allowed to be related 
					// to an array with just FibreChannel 
					if (primaryType.equals(secondaryType) || primaryType.equals(ArvmPortType.fibreAndIscsi) && (secondaryType
							.equals(
									ArvmPortType.fibre) || secondaryType.equals(ArvmPortType.iscsi))) {
						interfaceTypeMatch = true;
					}

					if (interfaceTypeMatch) {
						// The candidate carries the device metadata id, the remote graph's WWN and
						// label, the remote protocol type, and its Fibre Channel mirroring state.
						RemoteCandidate cand = new RemoteCandidate(
								dev.getMetaData().getId(),
								bundle.getSa().getSaData()
										.getSaId().getWorldWideName(),
								bundle.getSa().getSaData()
										.getStorageArrayLabel());
						cand.setType(secondaryType);
						cand.setFcMirroringState(bundle.getSa().getFcRVMState());
						result.add(cand);
					}
				}
			}
		}

		return result;
	}

	/**
	 * Find ARVM array capable information for all *configured* compatible arrays.
	 */
	public List<RemoteCandidate> getArvmArrays() throws SanModelException {
		return getArvmArrays(getDeviceManager().getDevices());
	}

	/**
	 * Find ARVM array capable information for all *configured* compatible arrays in a list of storage devices.
	 */
	public List<RemoteCandidate> getArvmArrays(Collection<StorageDevice> devices)
			throws SanModelException {

		// Unlike getArvmArrayCandidates, this does not compare protocols with the local array and
		// does not skip the local array itself. It lists every current device that supports ARVM,
		// has a non-empty WWN, and has both hardware and copy services.
		List<RemoteCandidate> resp = new ArrayList<>();
		for (StorageDevice dev : devices) {
			final ObjectBundle bundle = dev.getGraph();

			if (!dev.getStatus().isObjectGraphCurrent()
					|| (bundle == null)) {
				continue;
			}

			String arrayWWN = dev.getWWN();
			// A null or empty WWN excludes the device, since the candidate is keyed by WWN.
			if ((arrayWWN != null) && !arrayWWN.isEmpty()) {
				List<HostInterfacePort> secondaryArrayPorts = null;

				HardwareManagementService otherHmsService =
						dev.getHardwareManagementService();
				if (otherHmsService == null) {
					continue;
				}
				// The type stays none unless the ARVM feature is supported. A none type then drops
				// the device at the check below, so unsupported arrays never enter the list.
				ArvmPortType secondaryType = ArvmPortType.none;

				List<PremiumFeatureType> pfList;
				pfList = otherHmsService.getSupportedFeatures(bundle);
				if (pfList.contains(PremiumFeatureType.arvm)) {
					secondaryArrayPorts = otherHmsService.getStoragePorts();
					secondaryType = determineArvmProtocol(secondaryArrayPorts);
				}

				CopyManagementService otherCopyService = dev.getCopyService();

				// The device is listed only when it has a copy service as well as a usable mirror
				// protocol.
				if ((otherCopyService != null)
						&& !secondaryType.equals(ArvmPortType.none)) {
					RemoteCandidate rem = new RemoteCandidate();
					rem.setName(dev.getMetaData().getArrayName());
					rem.setWwn(arrayWWN);
					rem.setId(dev.getId());
					rem.setType(secondaryType);
					rem.setFcMirroringState(bundle.getSa().getFcRVMState());
					resp.add(rem);
				}
			}
		}

		return resp;

	}

	/**
	 * Creates an asynchronous mirror group using the iSCSI or fibre remote target settings
	 * matching the requested interface type.
	 *
	 * @param req request containing the remote settings info
	 * @return group ref of the created mirror group
	 */
	public String createAsyncMirrorGroup(AsyncMirrorGroupCreateRequest req) throws Exception {

		// Fetched first so that a non-multi manager fails before any port inspection. The same
		// manager is later captured by the retry callback for the password lookup.
		final DeviceManager dm = getDeviceManager();
		HardwareManagementService hws = device.getHardwareManagementService();
		if (hws == null) {
			throw SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound,
							new Exception("hardware-management service"));
		}

		final List<HostInterfacePort> primaryTypes = hws.getStoragePorts();
		final ArvmPortType primaryType = determineArvmProtocol(primaryTypes);
		// An array with no iSCSI or Fibre Channel ports cannot host a mirror group, so the request
		// is rejected before any descriptor is built.
		if (ArvmPortType.none.equals(primaryType)) {
			throw SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.protocolNotSupportedByStorageDevice,
							null,
							device.getMetaData());
		}

		// Rejects an explicit protocol the local array lacks. For example, local iscsi with
		// requested fibre fails here, while local fibreAndIscsi accepts either. A requested type
		// other than fibre or iscsi never fails this check.
		if (!primaryType.equals(ArvmPortType.fibreAndIscsi) && !primaryType.equals(req.interfaceType)
				&& (ArvmPortType.fibre.equals(req.interfaceType) || ArvmPortType.iscsi.equals(
						req.interfaceType))) {
			throw SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.protocolNotSupportedByStorageDevice,
							null,
							device.getMetaData());
		}

		final AsyncMirrorGroupCreationDescriptor descriptor;
		// An explicit iscsi or fibre request picks that builder. Otherwise the protocol follows
		// the local array: only a pure-iSCSI array gets an iSCSI target, so fibreAndIscsi and
		// fibre both default to a Fibre Channel descriptor.
		if (ArvmPortType.iscsi.equals(req.interfaceType)) {
			descriptor = createAsyncMirrorGroupDescriptorIscsi(req);
		} else if (ArvmPortType.fibre.equals(req.interfaceType)) {
			descriptor = createAsyncMirrorGroupDescriptorFibre(req);
		} else {
			descriptor = primaryType == ArvmPortType.iscsi
					? createAsyncMirrorGroupDescriptorIscsi(req)
					: createAsyncMirrorGroupDescriptorFibre(req);
		}

		// The descriptor is built before the client is opened, so the partner refresh and lookups
		// inside the builders happen outside the retry loop.
		try (final FTClient client = device.getConPool().getFTClient()) {
			ReturnCode result = call(MAX_REMOTE_RETRIES, new Retryable<ReturnCode>() {
				@Override
				public ReturnCode call(int retry) throws Exception {
					// The first attempt runs at once and later attempts back off by retry × 500
					// ms, for example 1 s before retry 2.
					if (0 < retry) {
						Thread.sleep(retry * 500);
					}
					// The remote password is fetched on every attempt from the partner id and
					// group label, so each retry sends a current authenticator.
					descriptor.setRemotePassword(dm
							.getRemoteArrayAuthenticator(req.secondaryArrayId, descriptor.getGroupLabel()));
					return (ReturnCode) client.call("createAsyncMirrorGroup", descriptor);
				}

				@Override
				public boolean tryAgain(ReturnCode result) {
					return returnCodeSuggestsRetry(result);
				}
			});

			// checkResult turns a failing final code into an exception before updateDevice, so a
			// failed create never triggers a refresh.
			updateDevice(checkResult(result));
		} catch (SanModelException e) {
			e.addArrayInfo(device.getMetaData());

			throw e;
		}

		// The new group's ref is not in the return code, so it is found by label in the refreshed
		// graph. This depends on updateDevice having loaded the new group and on the label being
		// unique.
		return findByName(req.name).getGroupRef();
	}

	/**
	 * Sets a flag for each iSCSI or Fibre Channel port and maps the flags to a type. Ports [iSCSI,
	 * FC] give fibreAndIscsi, [FC, FC] gives fibre, and an empty list or one with other port kinds
	 * only gives none.
	 */
	private ArvmPortType determineArvmProtocol(final List<HostInterfacePort> arrayPorts) {
		ArvmPortType ret = ArvmPortType.none;
		boolean iscsi = false;
		boolean fc = false;
		for (HostInterfacePort primaryPort : arrayPorts) {
			if (primaryPort instanceof IScsiInterfacePort) {
				iscsi = true;
			} else if (primaryPort instanceof FibreInterfacePort) {
				fc = true;
			}
		}

		if (iscsi && fc) {
			ret = ArvmPortType.fibreAndIscsi;
		} else if (iscsi) {
			ret = ArvmPortType.iscsi;
		} else if (fc) {
			ret = ArvmPortType.fibre;
		}

		return ret;
	}

	/**
	 * Checks that the incomplete member exists in the local graph before the remote delete, so an
	 * unknown ref gives objectNotFound rather than a controller error code.
	 */
	public void deleteIncompleteAsyncMirrorGroupMember(final String incompleteMemberRef) throws SanModelException, Exception {

		final Optional<AsyncMirrorGroupIncompleteMember> memberResult = findAmgIncompleteMember(
				device.getGraph(), incompleteMemberRef);
		if (!memberResult.isPresent()) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(checkResult((ReturnCode) client.call("deleteAsyncMirrorGroupIncompleteMember",
					incompleteMemberRef)));
		}
	}

	/**
	 * Deletes by ref without a local existence check. Force is always set, so the controller is
	 * asked to delete even when the group is not in a clean state.
	 */
	public void deleteAsyncMirrorGroup(final String ref) throws SanModelException, Exception {

		final AsyncMirrorGroupDeletionDescriptor descriptor = new AsyncMirrorGroupDeletionDescriptor();
		descriptor.setForce(true);
		descriptor.setGroupRef(ref);

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(checkResult((ReturnCode) client.call("deleteAsyncMirrorGroup",
					descriptor)));
		}

	}

	/**
	 * Fills any missing test parameters from the array's system defaults and then runs the test
	 * once per controller.
	 */
	public List<AsyncCommunicationData> testConnectivity(String ref,
			AsyncMirrorGroupConnectivityTestRequest req) throws Exception {

		SystemAttributeDefaults defaults = getSystemDefaults();

		final AsyncMirrorGroupConnectivityTestDescriptor descriptor =
				new AsyncMirrorGroupConnectivityTestDescriptor();
		descriptor.setGroupRef(ref);
		AsyncMirrorGroupConnectivityTestType type = req.getRequestedTestType();
		descriptor.setRequestedTestType(type);

		// A null iteration count becomes the default bandwidth-test iterations, the default
		// latency-test iterations, or 1 for any other test type.
		java.lang.Integer testIterations = req.getTestIterations();
		if (testIterations == null) {
			if (AsyncMirrorGroupConnectivityTestType.linkBandwidthTest.equals(type)) {
				testIterations =
						defaults.getArvmDefaultAttributes().getDefaultLinkBandwidthTestIterations();
			} else if (AsyncMirrorGroupConnectivityTestType.linkLatencyTest.equals(type)) {
				testIterations = defaults.getArvmDefaultAttributes().getDefaultLinkLatencyTestIterations();
			} else {
				testIterations = 1;
			}
		}
		descriptor.setTestIterations(testIterations);

		// A null timeout becomes the maximum connectivity-test timeout from the system defaults,
		// so a request without a timeout gets the longest allowed wait.
		if (req.getTimeout() == null) {
			descriptor.setTimeout(defaults.getArvmDefaultAttributes()
					.getMaximumConnectivityTestTimeout());
		} else {
			descriptor.setTimeout(req.getTimeout());
		}

		return doTestAsyncMirrorGroupConnectivity(descriptor, device.getGraph());
	}

	/**
	 * Overload for system defaults: checks the embedded code and returns the same object for
	 * chaining.
	 */
	private SystemAttributeDefaultsReturned checkResult(
			final SystemAttributeDefaultsReturned result)
	throws SanModelException {
		checkResult(result.getReturnCode());
		return result;
	}

	/**
	 * Runs the test through the client bound to one controller and turns the outcome into
	 * AsyncCommunicationData. Listed test failures come back as unsuccessful data rather than
	 * exceptions, so one bad path does not hide results from the other controllers.
	 */
	private AsyncCommunicationData performAsyncMirrorConnectivityTest(final String controllerRef,
			final AsyncMirrorGroupConnectivityTestDescriptor descriptor,
			final ObjectBundle graph) throws Exception {

		final AsyncMirrorGroupConnectivityTestResultsReturned result;
		AsyncMirrorGroupConnectivityTestResultsReturned ret;
		ReturnCode code;

		boolean success = false;
		// The client is requested for the given controller ref, so each controller tests its own
		// links.
		try (final FTClient client = device.getConPool().getFTClient(controllerRef)) {
			result =
					(AsyncMirrorGroupConnectivityTestResultsReturned) client.call(
							"testAsyncMirrorGroupConnectivity", descriptor);

			if (null == result) {
				SanModelException.makeAndThrowSymbolException(ReturnCode.internalError);
			}

			code = result.getReturnCode();
			// ok and background count as success. The named arvmConnectivityTest codes are
			// expected test outcomes and give success false. Any other code is thrown as a symbol
			// exception.
			switch (result.getReturnCode()) {
			case ok:
			case background:
				success = true;
				break;
			case arvmConnectivityTestAlreadyInProgress:
			case arvmConnectivityTestAmgMemberMismatch:
			case arvmConnectivityTestNameServiceError:
			case arvmConnectivityTestTurError:
			case arvmConnectivityTestLoginFailure:
			case arvmConnectivityTestNetworkError:
			case arvmConnectivityTestRemoteTimeout:
			case arvmConnectivityTestMissingRemoteAmg:
			case arvmConnectivityTestTimeoutExceeded:
				success = false;
				break;
			default:
				throw SanModelException.mkSymbolException(code);
			}
			ret = result;
		} catch (SanModelException e) {

			// find the slot from the ID
			final Optional<Controller> controllerOptional = findById(device.getGraph()
					.getController(), controllerRef);
			// The slot is only used in the error message, and -1 stands for a controller ref that
			// is not in the current graph.
			final int controllerSlot = controllerOptional.isPresent()
					? controllerOptional.get().getPhysicalLocation().getSlot() : -1;

			// Running out of retries while reaching the controller is reported as
			// controllerInaccessible, with the slot and ref. Every other SanModelException is
			// rethrown unchanged.
			if (ApiErrorCodeType.devicemgrerror.equals(e.getType()) && ExceptionTypes.retriesExceeded
					.name()
					.equals(e.getCode())) {
				throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.controllerInaccessible,
						e,
						device.getMetaData(), String.valueOf(controllerSlot), controllerRef);
			} else {
				throw e;
			}
		}

		// Link and bandwidth results are copied only on success. On a listed failure the data
		// carries just the return code and the echoed test parameters.
		AsyncCommunicationData asyncData = new AsyncCommunicationData();
		if (success) {
			asyncData.setLatTestResult(ret.getTestResults().getLinkTestResults());
			asyncData.setBwTestResult(ret.getTestResults().getBandwidthTestResults());
		}
		asyncData.setReturnStatus(code);
		asyncData.setSuccessful(success);
		asyncData.setControllerRef(controllerRef);
		asyncData.setTestType(descriptor.getRequestedTestType());
		asyncData.setTimeout(descriptor.getTimeout());
		asyncData.setAmgRef(descriptor.getGroupRef());
		return asyncData;
	}

	/**
	 * Tests each controller in graph order and returns one entry per controller. An exception from
	 * any controller ends the loop, so no partial list is returned.
	 */
	protected List<AsyncCommunicationData> doTestAsyncMirrorGroupConnectivity(
			final AsyncMirrorGroupConnectivityTestDescriptor descriptor, final ObjectBundle graph)
					throws Exception {

		List<AsyncCommunicationData> retData = new ArrayList<>();

		for (Controller c : graph.getController()) {
			AsyncCommunicationData data1 = performAsyncMirrorConnectivityTest(c.getControllerRef(),
					descriptor,
					graph);
			retData.add(data1);
		}

		return retData;
	}

	/**
	 * Mutable holder for one port's channel number, name and id. Any field not found by the lookup
	 * stays null.
	 */
	private static class ChannelPortInfo {
		private java.lang.Integer portNumber;
		private String portName;
		private String portId;

		public String getPortId() {
			return portId;
		}

		public void setPortId(final String portId) {
			this.portId = portId;
		}

		public String getPortName() {
			return portName;
		}

		public void setPortName(final String portName) {
			this.portName = portName;
		}

		public java.lang.Integer getPortNumber() {
			return portNumber;
		}

		public void setPortNumber(final java.lang.Integer portNumber) {
			this.portNumber = portNumber;
		}
	}

	/**
	 * Scans every host interface of every controller on the given array for the ref and records
	 * its port details. A later match overwrites an earlier one, and no match returns a holder
	 * with all null fields.
	 */
	public ChannelPortInfo getAsyncMirrorRemoteConnectionInfo(final StorageDevice otherDevice,
			final IOInterfaceType type,
			final String
			channelPortRef) {
		ChannelPortInfo info = new ChannelPortInfo();
		for (Controller c : otherDevice.getGraph().getController()) {
			for (IOInterfaceTypeData iface : c.getHostInterfaces()) {
				switch (iface.getInterfaceType()) {
				case fc:
					final FibreInterface fibreInterface = iface.getFibre();
					// A Fibre Channel hit fills number, id and name. Both the interface kind and
					// the requested type must be fc, so refs are never compared across protocols.
					if (IOInterfaceType.fc.equals(type) && fibreInterface.getInterfaceRef().equals(
							channelPortRef)) {
						info.setPortNumber(fibreInterface.getChannel());
						info.setPortId(fibreInterface.getPortId());
						info.setPortName(fibreInterface.getPortName());
					}
					break;
				case iscsi:
					final IscsiInterface iscsiInterface = iface.getIscsi();
					if (IOInterfaceType.iscsi.equals(type) && iscsiInterface.getInterfaceRef().equals(
							channelPortRef)) {
						// For iSCSI only the channel number is filled, so port name and id stay
						// null for iSCSI connections.
						info.setPortNumber(iscsiInterface.getChannel());
					}
					break;
				default:
					break;
				}
			}
		}

		return info;
	}

	// can return empty list if no connections
	public List<AsyncMirrorRemoteConnection> getAsyncMirrorRemoteConnections(final Amg amg)
			throws Exception {

		// Fetches the group's SCSI remote connections and wraps each one with port details looked
		// up on the local and, when reachable, the remote array.
		try (final FTClient client = device.getConPool().getFTClient()) {
			final ScsiRemoteConnectionsReturned result =
					(ScsiRemoteConnectionsReturned) client.call("getAsyncMirrorGroupRemoteConnections",
							amg.getId());

			checkResult(result.getReturnCode());

			final List<AsyncMirrorRemoteConnection> ret;

			if ((result == null) || (result.getRemoteConnections() == null) || (result
					.getRemoteConnections()
					.length < 1)) {
				ret = Collections.emptyList();
			} else {

				// Each raw connection is wrapped, and the wrapper supplies the interface type and
				// port ref used for the lookups below.
				List<ScsiRemoteConnection> connections = Arrays.asList(result.getRemoteConnections());
				ret = new ArrayList<>(connections.size());

				for (ScsiRemoteConnection con : connections) {
					AsyncMirrorRemoteConnection wrapped = new AsyncMirrorRemoteConnection(con);

					// Need to dig up port names and id's
					ChannelPortInfo localInfo = getAsyncMirrorRemoteConnectionInfo(device,
							wrapped.getIoInterfaceType(), wrapped.getLocalPortRef());
					wrapped.setLocalPortName(localInfo.getPortName());
					wrapped.setLocalPortId(localInfo.getPortId());
					wrapped.setLocalPortNumber(localInfo.getPortNumber());

					// Uses the group's remote target id, which augmentAsyncMirrorGroupMember fills
					// in for groups returned by getAmgs.
					StorageDevice remoteDevice = DeviceManagerFactory.getInstance().getDeviceManager()
							.getDevice(amg.getRemoteTargetId());
					// Remote port fields are filled only when the partner array is managed here
					// and its graph is current. Otherwise they stay at the wrapper's defaults.
					if ((remoteDevice != null) && remoteDevice.getStatus().isObjectGraphCurrent()) {

						ChannelPortInfo remoteInfo = getAsyncMirrorRemoteConnectionInfo(remoteDevice,
								wrapped.getIoInterfaceType(), wrapped.getLocalPortRef());
						wrapped.setRemotePortName(remoteInfo.getPortName());
						wrapped.setRemotePortId(remoteInfo.getPortId());
						wrapped.setRemotePortNumber(remoteInfo.getPortNumber());
					}

					ret.add(wrapped);
				}
			}
			return ret;
		}
	}

	/**
	 * Asks for one group's progress and returns element 0 of the returned array.
	 */
	public AsyncMirrorGroupSyncProgress getAsyncMirrorSyncProgress(final String ref) throws Exception {
		final AsyncMirrorGroupRefList amf = new AsyncMirrorGroupRefList();
		amf.setGroupRef(new String[] { ref });
		try (final FTClient client = device.getConPool().getFTClient()) {
			return checkResult((AsyncMirrorGroupSyncProgressListReturned) client.call(
					"getAsyncMirrorGroupSyncProgress", amf)).getProgress().getSyncProgress()[0];
		}
	}

	/**
	 * Batched form: one call for all refs. A null progress array from the controller gives an
	 * empty list.
	 */
	public List<AsyncMirrorGroupSyncProgress> getAsyncMirrorSyncProgress(final List<String> refs)
			throws Exception {
		final AsyncMirrorGroupRefList amf = new AsyncMirrorGroupRefList();
		amf.setGroupRef(refs.toArray(new String[refs.size()]));

		try (final FTClient client = device.getConPool().getFTClient()) {
			AsyncMirrorGroupSyncProgress[] results = checkResult(
					(AsyncMirrorGroupSyncProgressListReturned) client.call("getAsyncMirrorGroupSyncProgress",
							amf)).getProgress().getSyncProgress();

			final List<AsyncMirrorGroupSyncProgress> ret;
			if (results != null) {
				ret = Arrays.asList(results);
			} else {
				ret = Collections.emptyList();
			}

			return ret;
		}
	}

	/**
	 * Overload for sync progress: checks the embedded code and returns the same object for
	 * chaining.
	 */
	private AsyncMirrorGroupSyncProgressListReturned checkResult(
			final AsyncMirrorGroupSyncProgressListReturned result)
	throws SanModelException {
		checkResult(result.getReturnCode());
		return result;
	}

	/**
	 * Fills the fields shared by both protocols: label, sync schedule, alert thresholds and
	 * repository warning threshold.
	 */
	private AsyncMirrorGroupCreationDescriptor createAsyncMirrorGroupDescriptorCommon(
			final AsyncMirrorGroupCreateRequest req) {
		AsyncMirrorGroupCreationDescriptor descriptor = new AsyncMirrorGroupCreationDescriptor();
		descriptor.setGroupLabel(req.name);

		// Manual sync sends 0 for the interval and both alert thresholds and ignores any values in
		// the request. For example, manualSync with syncIntervalMinutes 10 still sends 0.
		if (req.manualSync) {
			descriptor.setSyncIntervalMinutes(0);
			descriptor.setSyncCompletionTimeAlertThresholdMinutes(0);
			descriptor.setRecoveryPointAgeAlertThresholdMinutes(0);
		} else {
			descriptor.setSyncIntervalMinutes(req.syncIntervalMinutes);
			descriptor.setSyncCompletionTimeAlertThresholdMinutes(req.syncWarnThresholdMinutes);
			descriptor.setRecoveryPointAgeAlertThresholdMinutes(req.recoveryWarnThresholdMinutes);
		}

		// The repository-utilization warning threshold is taken from the request in both modes.
		descriptor.setRepositoryUtilizationWarnThreshold(req.repoUtilizationWarnThreshold);
		return descriptor;
	}

	/**
	 * Builds a create descriptor whose connection is a new iSCSI remote target on the partner
	 * array, addressed by the partner's IQN and its target portals.
	 */
	private AsyncMirrorGroupCreationDescriptor createAsyncMirrorGroupDescriptorIscsi(
			final AsyncMirrorGroupCreateRequest req)
	throws Exception {
		final DeviceManager dm = getDeviceManager();
		final StorageDevice secondaryDevice = dm.getDevice(req.secondaryArrayId);

		if (secondaryDevice == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					StorageDevice.class.getSimpleName(), req.secondaryArrayId);
		}

		// Both graphs are refreshed and waited for so the port and portal data read next are
		// current.
		device.requestAndWaitForUpdate();
		secondaryDevice.requestAndWaitForUpdate();

		AsyncMirrorGroupCreationDescriptor descriptor = createAsyncMirrorGroupDescriptorCommon(req);

		// A partner with no iSCSI port has no IQN and is rejected as not supporting the protocol.
		String secondaryIqn = getIscsiIqn(secondaryDevice);
		if (secondaryIqn == null) {
			SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.protocolNotSupportedByStorageDevice, null,
							secondaryDevice.getMetaData());
		}

		// Nests the target as candidate type newRemoteTarget, then creation descriptor, initial
		// properties, node name (the IQN) and base properties (iSCSI type with portals). The
		// setters below fill that tree inside out.
		final AsyncMirrorGroupMirrorConnectionDescriptor connectionDescriptor =
				new AsyncMirrorGroupMirrorConnectionDescriptor();
		connectionDescriptor.setCandidateType(AsyncMirrorGroupConnectionCandidateType.newRemoteTarget);
		final RemoteTargetCreationDescriptor remoteTargetCreationDescriptor =
				new RemoteTargetCreationDescriptor();
		final InitiatorTargetInitialProperties initiatorTargetInitialProperties =
				new InitiatorTargetInitialProperties();
		final ScsiNodeName scsiNodeName = new ScsiNodeName();
		scsiNodeName.setIoInterfaceType(IOInterfaceType.iscsi);
		scsiNodeName.setIscsiNodeName(secondaryIqn);
		initiatorTargetInitialProperties.setNodeName(new ScsiNodeName[] { scsiNodeName });

		final ScsiInitiatorTargetBaseProperties scsiInitiatorTargetBaseProperties =
				new ScsiInitiatorTargetBaseProperties();
		scsiInitiatorTargetBaseProperties.setIoInterfaceType(IOInterfaceType.iscsi);

		final IscsiInitiatorTargetBaseParameters iscsiInitiatorTargetBaseParameters =
				new IscsiInitiatorTargetBaseParameters();
		// The portal array can be null when the partner has no hardware service or reports no
		// portals. It is passed on as is.
		iscsiInitiatorTargetBaseParameters.setPortals(getSecondaryArrayTargetPortals(secondaryDevice,
				secondaryIqn));
		scsiInitiatorTargetBaseProperties
				.setISCSIInitiatorTargetBaseParameters(iscsiInitiatorTargetBaseParameters);
		initiatorTargetInitialProperties
				.setSCSIInitiatorTargetBaseProperties(scsiInitiatorTargetBaseProperties);
		remoteTargetCreationDescriptor.setRemoteTargetSettings(initiatorTargetInitialProperties);

		connectionDescriptor.setNewRemoteTarget(remoteTargetCreationDescriptor);
		descriptor.setConnectionDescriptor(connectionDescriptor);

		return descriptor;
	}

	/**
	 * Returns the node name of the first Fibre Channel host interface found across controllers in
	 * graph order, or null when the array has none.
	 */
	private String getFcNodeNameOrNull(final ObjectBundle graph) {
		for (Controller c : graph.getController()) {
			for (IOInterfaceTypeData iface : c.getHostInterfaces()) {
				if (IOInterfaceType.fc.equals(iface.getInterfaceType())) {
					return iface.getFibre().getNodeName();
				}
			}
		}
		return null;
	}

	/**
	 * Builds a create descriptor whose connection is a new Fibre Channel remote target, identified
	 * only by the partner's node WWN.
	 */
	private AsyncMirrorGroupCreationDescriptor createAsyncMirrorGroupDescriptorFibre(
			final AsyncMirrorGroupCreateRequest req)
	throws Exception {
		final DeviceManager dm = getDeviceManager();
		final StorageDevice secondaryDevice = dm.getDevice(req.secondaryArrayId);

		if (secondaryDevice == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					StorageDevice.class.getSimpleName(), req.secondaryArrayId);
		}

		device.requestAndWaitForUpdate();
		secondaryDevice.requestAndWaitForUpdate();

		// The local node name acts as a check that this array has a Fibre Channel interface. The
		// descriptor itself carries only the remote name.
		String localNodeName = getFcNodeNameOrNull(device.getGraph());
		if (localNodeName == null) {
			SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.protocolNotSupportedByStorageDevice, null,
							device.getMetaData());
		}

		// The partner must also expose a Fibre Channel interface, or the request fails against the
		// partner's metadata.
		String remoteNodeName = getFcNodeNameOrNull(secondaryDevice.getGraph());
		if (remoteNodeName == null) {
			SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.protocolNotSupportedByStorageDevice, null,
							secondaryDevice.getMetaData());
		}

		final AsyncMirrorGroupCreationDescriptor descriptor =
				createAsyncMirrorGroupDescriptorCommon(req);

		AsyncMirrorGroupMirrorConnectionDescriptor connectionDescriptor =
				new AsyncMirrorGroupMirrorConnectionDescriptor();
		descriptor.setConnectionDescriptor(connectionDescriptor);
		connectionDescriptor.setCandidateType(AsyncMirrorGroupConnectionCandidateType.newRemoteTarget);

		// carve up our description to work for new RT
		RemoteTargetCreationDescriptor creationDescriptor = new RemoteTargetCreationDescriptor();
		InitiatorTargetInitialProperties properties = new InitiatorTargetInitialProperties();
		ScsiInitiatorTargetBaseProperties baseProperties = new ScsiInitiatorTargetBaseProperties();

		properties.setSCSIInitiatorTargetBaseProperties(baseProperties);

		// The base properties always carry iSCSI parameters, so a Fibre Channel target gets an
		// empty portal array.
		IscsiInitiatorTargetBaseParameters emptyIscsiParams = new IscsiInitiatorTargetBaseParameters();
		emptyIscsiParams.setPortals(new TargetPortal[0]);

		baseProperties.setISCSIInitiatorTargetBaseParameters(emptyIscsiParams);
		baseProperties.setIoInterfaceType(IOInterfaceType.fc);

		creationDescriptor.setRemoteTargetSettings(properties);

		// remote node name
		ScsiNodeName scsiNodeName = new ScsiNodeName();
		// The partner's node WWN identifies the remote target for Fibre Channel.
		scsiNodeName.setIoInterfaceType(IOInterfaceType.fc);
		scsiNodeName.setRemoteNodeWWN(remoteNodeName);

		properties.setNodeName(new ScsiNodeName[] { scsiNodeName });

		// 2nd IoInterfaceType locations

		ScsiInitiatorTargetBaseProperties scsiInitiatorTargetBaseProperties =
				new ScsiInitiatorTargetBaseProperties();
		scsiInitiatorTargetBaseProperties.setIoInterfaceType(IOInterfaceType.fc);

		IscsiInitiatorTargetBaseParameters iscsiInitiatorTargetBaseParameters =
				new IscsiInitiatorTargetBaseParameters();
		scsiInitiatorTargetBaseProperties
				.setISCSIInitiatorTargetBaseParameters(iscsiInitiatorTargetBaseParameters);

		connectionDescriptor.setNewRemoteTarget(creationDescriptor);

		return descriptor;
	}

	/**
	 * Adds a volume pair in steps: create the primary member here, find it by local volume, find
	 * the partner through the group's remote target, match the incomplete member the primary add
	 * produced on the partner, complete it as the secondary member, then set media-scan options on
	 * both repositories. It returns the primary member.
	 */
	public AmgMember addAsyncMirrorGroupMember(final String id,
			final AsyncMirrorGroupMemberCreateRequest req)
	throws Exception {

		// Creating the primary member first is what leaves an incomplete member on the partner for
		// the secondary add below to complete.
		AsyncMirrorGroup amg = addAsyncMirrorGroupPrimaryMember(id, req);

		final VolumeManagementService volumeService = device.getVolumeService();
		CopyManagementService copyManagementService = device.getCopyService();

		// get any volume
		MappableObject targetvol = copyManagementService.getMappableObjectFromRef(req.primaryVolumeRef,
				true);

		// The primary volume is resolved through the copy service so its id can be matched against
		// members' local volumes.
		if (targetvol == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.updatedObjectNotFound, null,
					device.getMetaData());
		}

		AmgMember primaryMember = null;

		// Finds the newly added member by comparing each member's local volume with the primary
		// volume's id.
		final String targetVolWwn = targetvol.getId();
		List<AmgMember> memberList = getAmgMembers(id);
		for (AmgMember mem : memberList) {
			if (mem.getLocalVolume().equals(targetVolWwn)) {
				primaryMember = mem;
				break;
			}
		}

		if (primaryMember == null) {
			throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound,
					new Exception("Primary AMG Member is null!"));
		}

		// The partner array is located through the group's mirror-channel remote target, and its
		// WWN is then used to find the managed device.
		final RemoteArray remoteArray = getRemoteArray(amg);
		if (remoteArray == null) {
			SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
		}

		final String remoteArrayWwn = remoteArray.getSaId().getWorldWideName();
		StorageDevice remoteStorageDevice = getDeviceManager().getDevice(remoteArrayWwn);

		if (remoteStorageDevice == null) {
			SanModelException
					.mkAndThrowDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
		}

		// Refreshes the partner so the incomplete member created by the primary add appears in its
		// graph.
		remoteStorageDevice.requestAndWaitForUpdate();

		String secondaryMemberRef = null;

		final ObjectBundle remoteGraph = remoteStorageDevice.getGraph();
		// Searches the partner graph for incomplete members of this group's id.
		final List<AsyncMirrorGroupIncompleteMember> members = getAmgIncompleteMembers(
				remoteGraph,
				id);

		for (AsyncMirrorGroupIncompleteMember secondaryMember : members) {
			// Each incomplete member's primary volume label is resolved on this array. An unknown
			// label fails the whole search instead of moving on to the next member.
			final MappableObject vol =
					volumeService.getVolumeByLabel(secondaryMember
							.getPrimaryVolUserLabel());

			if (vol == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
						MappableObject.class.getSimpleName(), secondaryMember.getPrimaryVolUserLabel());
			} else {
				String secPrimaryVolRef = vol.getId();
				if (secPrimaryVolRef.equals(primaryMember.getLocalVolume())) {
					secondaryMemberRef = secondaryMember.getMemberRef();
					break;
				}
			}
		}

		// The member whose primary volume is the one just added is completed on the partner. If
		// none matched, createdObjectNotFound is signalled.
		if (null != secondaryMemberRef) {
			addAsyncMirrorGroupSecondaryMember(req, remoteStorageDevice, secondaryMemberRef);
		} else {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null);
		}

		// Refreshes the partner again so the new secondary member is visible before it is
		// searched.
		remoteStorageDevice.requestAndWaitForUpdate();

		AmgMember secondaryMember = null;
		// The secondary member is identified by its local volume ref equalling the requested
		// secondary volume ref.
		List<AmgMember> secondaryMemberList = remoteStorageDevice.getArvmService().getAmgMembers();

		for (AmgMember member : secondaryMemberList) {
			if (member.getLocalVolume().equals(req.secondaryVolumeRef)) {
				secondaryMember = member;
				break;
			}
		}

		if (secondaryMember == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null,
					"AmgMember:" + primaryMember.getRemoteVolumeName());
		}

		// set the media scan for primary and secondary repos
		final ConcatRepositoryVolume primaryRepository = volumeService.getConcatVolume(
				primaryMember.getRepositoryVolume());

		// The primary repository is looked up on this array and left alone when it cannot be
		// found.
		if (primaryRepository != null) {
			setMediaScanParameters(primaryRepository, req.scanMedia, req.validateRepositoryParity);
		}

		final VolumeManagementService secondaryVolumeService =
				remoteStorageDevice.getVolumeService();

		final ConcatRepositoryVolume secondaryRepository = secondaryVolumeService.getConcatVolume(
				secondaryMember
						.getRepositoryVolume());

		if (secondaryRepository != null) {
			// The partner's own ARVM service is used so the scan update goes through a client and
			// refresh for the partner array.
			ArvmManagementService arvm = remoteStorageDevice.getArvmService();

			arvm.setMediaScanParameters(secondaryRepository, req.scanMedia,
					req.validateRepositoryParity);
		}

		return primaryMember;
	}

	/**
	 * Changes a repository's media-scan and parity-validation flags only when either differs from
	 * the wanted value, so a matching repository costs no remote call.
	 */
	public void setMediaScanParameters(ConcatRepositoryVolume repository, final boolean scanMedia,
			final boolean validateParity) throws Exception {

		// For example, with scan enabled and parity off, a request for scan on and parity on sends
		// an update, while scan on and parity off does nothing.
		if 	((repository.getMediaScanParams().isEnable() != scanMedia)
				|| (repository.getMediaScanParams()
						.isParityValidationEnable() != validateParity)) {
			VolumeMediaScanParamsUpdateDescriptor desc =
					new VolumeMediaScanParamsUpdateDescriptor();
			desc.setVolumeRef(repository.getConcatVolRef());

			VolumeMediaScanParams params = new VolumeMediaScanParams();
			params.setEnable(scanMedia);
			params.setParityValidationEnable(validateParity);
			desc.setNewParams(params);

			VolumeEx firstBase = null;

			// The client is chosen from the repository's first member volume. A repository with no
			// members leaves firstBase null.
			final Iterator iterator = repository.getMemberRefs().iterator();
			if (iterator.hasNext()) {
				String volumeRef = (String) iterator.next();
				firstBase = device.getVolumeService().getVolume(volumeRef);
			}

			try (final FTClient client = getClient(firstBase)) {
				updateDevice(checkResult((ReturnCode) (client.call("setVolumeMediaScanParams", desc))));
			}
		}
	}

	/**
	 * Creates a repository for the primary volume and adds it to the group on this array, retrying
	 * while the return code suggests a retry. It returns the target group.
	 */
	public AsyncMirrorGroup addAsyncMirrorGroupPrimaryMember(final String id,
			final AsyncMirrorGroupMemberCreateRequest req)
	throws Exception {

		final AsyncMirrorGroup targetAmg = findById(id);
		if (targetAmg == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null,
					device.getMetaData());
		}

		final VolumeManagementService volumeService = device.getVolumeService();
		final CopyManagementService copyService = device.getCopyService();

		Optional<ConcatVolumeCandidate> candidate = Optional
				.fromNullable(req.primaryRepositoryCandidate);

		// The primary volume must be a user volume here. A missing one is signalled as
		// invalidReference.
		UserVolume targetVolume = volumeService.getUserVolume(req.primaryVolumeRef);

		if (null == targetVolume) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					device.getMetaData(), UserVolume.class.getSimpleName(), req.primaryVolumeRef);
		}

		// create the base descriptor
		final AsyncMirrorGroupAddPrimaryMemberDescriptor descriptor =
				new AsyncMirrorGroupAddPrimaryMemberDescriptor();

		// lock this as soon as you can if you can't find any candidates.
		final ReadWriteLock volumeCreationLock = device.getLockByName("VOLUME_CREATION_LOCK - %s");
		// This array's volume-creation write lock is held from candidate selection through the add
		// call and is released in finally, so the candidate chosen here is used under the same
		// lock.
		volumeCreationLock.writeLock().lock();
		try {
			// begin building the actual descriptor:
			// create repo descriptor
			final ConcatVolumeCreationDescriptor repositoryCreationDesc =
					new ConcatVolumeCreationDescriptor();
			// The repository descriptor is attached before it is filled, so later setters on it
			// appear in the descriptor sent.
			descriptor.setRepositoryCandidate(repositoryCreationDesc);
			descriptor.setGroupRef(targetAmg.getGroupRef());
			descriptor.setLocalVolume(targetVolume.getId());

			final VolumeMediaScanParams params = new VolumeMediaScanParams();
			params.setEnable(req.scanMedia);
			params.setParityValidationEnable(req.validateRepositoryParity);
			repositoryCreationDesc.setMediaScanParams(params);

			// check the possible pool
			final Optional<String> possiblePoolId = Optional.fromNullable(req.primaryPoolId);
			// A given pool id only has to exist. It is then passed to the candidate search as a
			// limit.
			if (possiblePoolId.isPresent()) {
				final String poolId = possiblePoolId.get();
				if (volumeService.getPool(poolId) == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
							VolumeGroupEx.class.getSimpleName(), poolId);
				}
			}

			// check for candidates, look for one if not present
			if (!candidate.isPresent()) {

				// With no candidate in the request, one is searched for, sized by the request's
				// percentCapacity of the primary volume.
				ConcatVolumeCandidateRequest request = new ConcatVolumeCandidateRequest(
						targetVolume.getId(),
						req.percentCapacity);

				candidate = copyService.findConcatVolumeCandidate(request, possiblePoolId);
			}

			if (!candidate.isPresent()) {
				throw SanModelException
						.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
			} else {
				// we've created the descriptor, now set the descriptor
				repositoryCreationDesc.setCandidate(candidate.get());

				// call the API
				try (final FTClient client = getClient(targetVolume)) {

					RemoteArray remoteArray = getRemoteArray(targetAmg);
					if (remoteArray == null) {
						SanModelException
								.mkAndThrowDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
					}

					// The partner WWN is fixed before the retries, and each attempt then fetches a
					// fresh password for that WWN and the group label.
					final String remoteWWN = remoteArray.getSaId().getWorldWideName();

					// call until maximum attempts have been reached
					ReturnCode result = call(MAX_REMOTE_RETRIES, new Retryable<ReturnCode>() {
						@Override
						public ReturnCode call(int retry) throws Exception {
							if (0 < retry) {
								Thread.sleep(retry * 500);
							}
							descriptor.setRemotePassword(getDeviceManager()
									.getRemoteArrayAuthenticator(remoteWWN, targetAmg.getLabel()));
							return (ReturnCode) client.call("addAsyncMirrorGroupPrimaryMember", descriptor);
						}

						@Override
						public boolean tryAgain(ReturnCode result) {
							return returnCodeSuggestsRetry(result);
						}
					});

					// check the result
					updateDevice(checkResult(result));
				}
			}
		} catch (SanModelException e) {
			e.addArrayInfo(device.getMetaData());

			throw e;
		} finally {
			// Unlocking in finally releases the lock on success, on validation failure and on
			// remote failure alike.
			volumeCreationLock.writeLock().unlock();
		}

		return targetAmg;
	}

	/**
	 * Completes an incomplete member on the partner: validates the member and secondary volume
	 * there, finds or uses a repository candidate under the partner's volume-creation lock, and
	 * sends the add through the partner's client.
	 */
	public void addAsyncMirrorGroupSecondaryMember(AsyncMirrorGroupMemberCreateRequest req,
			final StorageDevice secondaryDevice, final String memberRef)
	throws Exception {
		final ObjectBundle graph = secondaryDevice.getGraph();
		final VolumeManagementService volumeService = secondaryDevice.getVolumeService();

		// The secondary volume is resolved on the partner's volume service, and its null check
		// comes only after the incomplete-member check.
		UserVolume v = volumeService.getUserVolume(req.secondaryVolumeRef);

		final Optional<AsyncMirrorGroupIncompleteMember> incompleteMemberResult =
				findAmgIncompleteMember(graph, memberRef);
		if (!incompleteMemberResult.isPresent()) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					secondaryDevice.getMetaData(), AsyncMirrorGroupIncompleteMember.class.getSimpleName(),
					memberRef);
		}

		final AsyncMirrorGroupIncompleteMember amgIncompleteMember = incompleteMemberResult.get();

		if (v == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					secondaryDevice.getMetaData(), MappableObject.class.getSimpleName(),
					req.secondaryVolumeRef);
		}

		final String amgIncompleteMemberRef = amgIncompleteMember.getMemberRef();

		// create the descriptor
		AsyncMirrorGroupAddSecondaryMemberDescriptor descriptor =
				new AsyncMirrorGroupAddSecondaryMemberDescriptor();

		// lock this as soon as you can if you can't find any candidates.
		final ReadWriteLock secondaryVolumeCreationLock = secondaryDevice
				.getLockByName("VOLUME_CREATION_LOCK - %s");
		// The partner's own volume-creation lock is taken, because the repository is created on
		// the partner.
		secondaryVolumeCreationLock.writeLock().lock();

		try {
			Optional<ConcatVolumeCandidate> candidate = Optional
					.fromNullable(req.secondaryRepositoryCandidate);

			// create repo descriptor
			final ConcatVolumeCreationDescriptor repositoryCreationDesc =
					new ConcatVolumeCreationDescriptor();
			descriptor.setRepositoryCandidate(repositoryCreationDesc);
			descriptor.setIncompleteMemberRef(amgIncompleteMemberRef);
			descriptor.setLocalVolume(v.getId());

			final VolumeMediaScanParams params = new VolumeMediaScanParams();
			params.setEnable(req.scanMedia);
			params.setParityValidationEnable(req.validateRepositoryParity);
			repositoryCreationDesc.setMediaScanParams(params);

			final Optional<String> possiblePoolId = Optional.fromNullable(req.secondaryPoolId);

			// check the pool
			if (possiblePoolId.isPresent()) {
				final String poolId = possiblePoolId.get();
				if (volumeService.getPool(poolId) == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
							VolumeGroupEx.class.getSimpleName(), poolId);
				}
			}

			// check for a secondary repository candidate if one isn't present.
			if (!candidate.isPresent()) {
				final CopyManagementService copyService = secondaryDevice.getCopyService();

				// here we must check to see if the secondary repo percentage has been specified.
				double percentCapacity = req.secondaryPercentCapacity != null
						? req.secondaryPercentCapacity
						: req.percentCapacity;

				// The secondary repository size falls back to the primary percentage. For example,
				// secondaryPercentCapacity null and percentCapacity 20 requests 20 percent of the
				// secondary volume.
				ConcatVolumeCandidateRequest request =
						new ConcatVolumeCandidateRequest(v.getId(), percentCapacity);

				candidate = copyService.findConcatVolumeCandidate(request, possiblePoolId);
			}

			// if there are still no candidates, throw exception
			if (!candidate.isPresent()) {
				throw SanModelException
						.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
			} else {
				// we've created the descriptor, now set the descriptor
				repositoryCreationDesc.setCandidate(candidate.get());

				// The client comes from the partner's ARVM service for the secondary volume, so
				// the call reaches the array that owns that volume.
				final ArvmManagementService arvmService = secondaryDevice.getArvmService();
				// call the API
				try (final FTClient client = arvmService.getClient(v)) {
					final ReturnCode result =
							(ReturnCode) client.call("addAsyncMirrorGroupSecondaryMember", descriptor);

					updateDevice(checkResult(result));
				}
			}
		} catch (SanModelException e) {
			e.addArrayInfo(secondaryDevice.getMetaData());

			throw e;
		} finally {
			secondaryVolumeCreationLock.writeLock().unlock();
		}
	}

	/**
	 * Completes an incomplete member on this array, which holds the secondary side. It picks a
	 * repository, adds the member, then finds the new member by volume name and sets its
	 * media-scan options.
	 */
	public AmgMember completeAsyncMirrorGroupMember(
			final AsyncMirrorGroupMemberCompletionRequest req,
			final String memberRef)
			throws Exception, SanModelException {

		final ObjectBundle graph = device.getGraph();
		final VolumeManagementService volumeService = device.getVolumeService();
		final UserVolume v = volumeService.getUserVolume(req.secondaryVolumeRef);

		final VolumeGroupEx pool;
		// An explicit pool id is looked up directly. Otherwise the pool is the secondary volume's
		// own volume group.
		if (req.secondaryPoolId != null) {
			pool = volumeService.getPool(req.secondaryPoolId);
		} else {

			// we intentionally didn't check v for null above so that we throw the correct exception if 
			// secondaryPoolId isn't defined.
			pool = volumeService.getVolumeGroup(v);
		}

		final Optional<AsyncMirrorGroupIncompleteMember> memberResult =
				findAmgIncompleteMember(graph, memberRef);
		if (!memberResult.isPresent()) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, new Exception(
					"Cannot find AMG from id!"),
					device.getMetaData());
		}

		final AsyncMirrorGroupIncompleteMember incompleteMember = memberResult.get();

		// The volume and pool are checked only after the incomplete member exists, so a bad member
		// ref is reported before a bad volume.
		if (v == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					device.getMetaData(), UserVolume.class.getSimpleName(), req.secondaryVolumeRef);
		}

		if (pool == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					device.getMetaData(), VolumeGroupEx.class.getSimpleName(), req.secondaryPoolId);
		}

		// The defaults are read before locking because the repository percentage may fall back to
		// them.
		final SystemAttributeDefaults defaults = getSystemDefaults();

		final String amgIncompleteMemberRef = memberResult.get().getMemberRef();

		// create the descriptor
		AsyncMirrorGroupAddSecondaryMemberDescriptor descriptor =
				new AsyncMirrorGroupAddSecondaryMemberDescriptor();

		// lock this as soon as you can if you can't find any candidates.
		final ReadWriteLock volumeCreationLock = device.getLockByName("VOLUME_CREATION_LOCK - %s");
		volumeCreationLock.writeLock().lock();
		try {
			Optional<ConcatVolumeCandidate> candidate = Optional
					.fromNullable(req.secondaryRepositoryCandidate);

			// create repo descriptor
			final ConcatVolumeCreationDescriptor repositoryCreationDesc =
					new ConcatVolumeCreationDescriptor();
			descriptor.setRepositoryCandidate(repositoryCreationDesc);
			descriptor.setIncompleteMemberRef(amgIncompleteMemberRef);
			descriptor.setLocalVolume(v.getId());

			final VolumeMediaScanParams params = new VolumeMediaScanParams();
			params.setEnable(req.scanMedia);
			params.setParityValidationEnable(req.validateRepositoryParity);
			repositoryCreationDesc.setMediaScanParams(params);

			final Optional<String> possiblePoolId = Optional.fromNullable(req.secondaryPoolId);

			// check the pool
			if (possiblePoolId.isPresent()) {
				final String poolId = possiblePoolId.get();
				if (volumeService.getPool(poolId) == null) {
					throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
							VolumeGroupEx.class.getSimpleName(), poolId);
				}
			}

			// check for a secondary repository candidate if one isn't present.
			if (!candidate.isPresent()) {
				final CopyManagementService copyService = device.getCopyService();

				// here we must check to see if the secondary repo percentage has been specified.
				double percentCapacity = req.secondaryPercentCapacity != null
						? req.secondaryPercentCapacity
						: defaults.getArvmDefaultAttributes()
						.getDefaultRepositoryCapacityAsPercentOfMirroredCapacity();

				// Without a secondary percentage, the system default repository percentage of
				// mirrored capacity is used. For example, a default of 20 sizes the repository at
				// 20 percent of the volume.
				ConcatVolumeCandidateRequest request =
						new ConcatVolumeCandidateRequest(v.getId(), percentCapacity);

				candidate = copyService.findConcatVolumeCandidate(request, possiblePoolId);
			}

			// if there are still no candidates, throw exception
			if (!candidate.isPresent()) {
				throw SanModelException
						.mkAndThrowDevlibException(ExceptionTypes.noVolumeCandidatesFound, null);
			} else {
				// we've created the descriptor, now set the descriptor
				repositoryCreationDesc.setCandidate(candidate.get());

				// call the API
				try (final FTClient client = device.getConPool().getFTClient()) {
					final ReturnCode result =
							(ReturnCode) client.call("addAsyncMirrorGroupSecondaryMember", descriptor);

					updateDevice(checkResult(result));
				}
			}
		} catch (SanModelException e) {
			e.addArrayInfo(device.getMetaData());

			throw e;
		} finally {
			volumeCreationLock.writeLock().unlock();
		}

		AmgMember member = null;
		try {
			// The new member is matched on local volume name, not id, within the incomplete
			// member's group.
			List<AmgMember> memberList = getAmgMembers(incompleteMember.getGroupRef());
			for (AmgMember mem : memberList) {
				if (mem.getLocalVolumeName().equals(v.getName())) {
					member = mem;
					break;
				}
			}

			if (member == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.createdObjectNotFound, null,
						v.getName());
			}

			// set media scan params...
			VolumeManagementService volService = device.getVolumeService();
			// The repository is looked up on this array, and when it is not found the media-scan
			// update is skipped.
			final ConcatRepositoryVolume repository = volService.getConcatVolume(member
					.getRepositoryVolume());

			if (repository != null) {
				setMediaScanParameters(repository, req.scanMedia, req.validateRepositoryParity);
			}

		} catch (SanModelException e) {
			e.addArrayInfo(device.getMetaData());

			throw e;
		}

		return member;
	}

	/**
	 * Removes a member by ref after confirming it is in the local graph. An unknown ref is
	 * signalled as invalidReference and nothing is sent.
	 */
	public void removeAsyncMirrorGroupMember(final String memRef) throws Exception {

		final AsyncMirrorGroupMember amgMember = findAmgMember(memRef);

		if (amgMember != null) {
			// remove primary member
			final VolumeManagementService volumeService = device.getVolumeService();

			final UserVolume localBase = volumeService.getUserVolume(amgMember
					.getLocalVolume());

			AsyncMirrorGroupRemoveMemberDescriptor descriptor =
					new AsyncMirrorGroupRemoveMemberDescriptor();
			// Force is always set and repository members are not retained, so the member's
			// repository volumes go with it.
			descriptor.setForce(true);
			descriptor.setGroupRef(amgMember.getMirrorGroup());
			descriptor.setMemberRef(memRef);
			descriptor.setRetainRepositoryMembers(false);

			// The client is chosen from the member's local base volume.
			try (final FTClient client = getClient(localBase)) {
				updateDevice(
						checkResult((ReturnCode) client.call("removeAsyncMirrorGroupMember", descriptor)));
			}

			return;
		} else {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null,
					AsyncMirrorGroupMember.class.getSimpleName(), memRef);
		}
	}

	/**
	 * Returns the first member in the graph with the given ref, or null. The ref is the receiver
	 * of equals, so it must not be null.
	 */
	public AsyncMirrorGroupMember findAmgMember(final String ref) {
		for (AsyncMirrorGroupMember mem : device.getGraph().getHighLevelVolBundle()
				.getAsyncMirrorGroupMember()) {
			if (ref.equals(mem
					.getMemberRef())) {
				return mem;
			}
		}

		return null;
	}

	/**
	 * Sends the full parameter set, taking each field from the request when set and from the
	 * current group otherwise.
	 */
	public void updateAsyncMirrorGroup(final AsyncMirrorGroup amg,
			final AsyncMirrorGroupUpdateRequest req)
	throws Exception {

		final AsyncMirrorGroupParamsUpdateDescriptor descriptor =
				new AsyncMirrorGroupParamsUpdateDescriptor();
		descriptor.setGroupRef(amg.getGroupRef());

		// For example, a request with only name set sends the new label and copies the two alert
		// thresholds, the repository threshold and the sync interval from the group unchanged.
		if (null != req.name) {
			descriptor.setGroupLabel(req.name);
		} else {
			descriptor.setGroupLabel(amg.getLabel());
		}

		if (null != req.syncWarnThresholdMinutes) {
			descriptor.setSyncCompletionTimeAlertThresholdMinutes(req.syncWarnThresholdMinutes);
		} else {
			descriptor.setSyncCompletionTimeAlertThresholdMinutes(amg
					.getSyncCompletionTimeAlertThresholdMinutes());
		}

		if (null != req.recoveryWarnThresholdMinutes) {
			descriptor.setRecoveryPointAgeAlertThresholdMinutes(req.recoveryWarnThresholdMinutes);
		} else {
			descriptor
					.setRecoveryPointAgeAlertThresholdMinutes(amg
							.getRecoveryPointAgeAlertThresholdMinutes());
		}

		if (null != req.repoUtilizationWarnThreshold) {
			descriptor.setRepositoryUtilizationWarnThreshold(req.repoUtilizationWarnThreshold);
		} else {
			descriptor.setRepositoryUtilizationWarnThreshold(amg
					.getRepositoryUtilizationWarnThreshold());
		}

		if (null != req.syncIntervalMinutes) {
			descriptor.setSyncIntervalMinutes(req.syncIntervalMinutes);
		} else {
			descriptor.setSyncIntervalMinutes(amg.getSyncIntervalMinutes());
		}

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(checkResult((ReturnCode) client.call("setAsyncMirrorGroupParams",
					descriptor)));
		}
	}

	/**
	 * Suspends mirroring for the group ref and checks the returned action result before
	 * refreshing.
	 */
	public void suspendAsyncMirrorGroup(final String id) throws Exception {
		AsyncMirrorGroupSuspendDescriptor descriptor = new AsyncMirrorGroupSuspendDescriptor();
		descriptor.setGroupRef(id);

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(checkResult((AsyncMirrorGroupActionResult) client.call(
					"suspendAsyncMirrorGroup",
					descriptor)));
		}
	}

	/**
	 * Recovers one member through the client for its local base volume, optionally deleting the
	 * recovery point. The device is refreshed after each recovery.
	 */
	private void recoverAsyncMirrorGroupMember(final AmgMember amgMember,
			final boolean deleteRecoveryPoint)
	throws Exception {

		final VolumeManagementService volumeManagementService = device.getVolumeService();

		final AsyncMirrorGroupRecoverDescriptor descriptor = new AsyncMirrorGroupRecoverDescriptor();
		descriptor.setDeleteRecoveryPointIfNecessary(deleteRecoveryPoint);
		descriptor.setMemberRef(amgMember.getId());

		final UserVolume baseVolume = volumeManagementService.getUserVolume(amgMember
				.getLocalVolume());

		try (final FTClient client = getClient(baseVolume)) {
			final ReturnCode result =
					(ReturnCode) client.call("recoverAsyncMirrorGroupMemberDeleteRecoveryPoint", descriptor);

			checkResult(result);

			// The refresh inside the client block keeps the graph current before the resume call
			// that follows.
			device.requestAndWaitForUpdate();
		}
	}

	/**
	 * Recovers every failed or stopped member of the group first, one at a time, and then resumes
	 * the whole group with the same recovery-point flag.
	 */
	public void resumeAsyncMirrorGroup(final String amgId, final boolean deleteRecoveryPointIfNecessary)
	throws Exception {

		List<AmgMember> members = getAmgMembers(amgId);

		for (AmgMember member : members) {
			// Only failed and stopped members are recovered. Members in any other state go
			// straight to the group resume.
			if (AsyncMirrorGroupMemberState.failed.equals(member.getMemberState())
					|| AsyncMirrorGroupMemberState.stopped.equals(member.getMemberState())) {
				device.logDebugMsg("Recovering AmgMember: " + member.getId()
						+ " before running the resume operation" + " on the AMG.");

				recoverAsyncMirrorGroupMember(member, deleteRecoveryPointIfNecessary);
			}
		}

		final AsyncMirrorGroupResumeDescriptor descriptor = new AsyncMirrorGroupResumeDescriptor();
		descriptor.setGroupRef(amgId);
		descriptor.setDeleteRecoveryPointIfNecessary(deleteRecoveryPointIfNecessary);

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(
					checkResult(
							(AsyncMirrorGroupActionResult) client.call("resumeAsyncMirrorGroup", descriptor)));
		}
	}

	/**
	 * Starts a synchronization of the group. The flag allows the controller to delete a recovery
	 * point if needed.
	 */
	public void syncAsyncMirrorGroup(final String id, final boolean deleteRecoveryPointIfNecessary)
	throws Exception {
		final AsyncMirrorGroupSynchronizeDescriptor descriptor =
				new AsyncMirrorGroupSynchronizeDescriptor();
		descriptor.setGroupRef(id);
		descriptor.setDeleteRecoveryPointIfNecessary(deleteRecoveryPointIfNecessary);

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(checkResult(
					(AsyncMirrorGroupActionResult) client.call("synchronizeAsyncMirrorGroup", descriptor)));
		}
	}

	/**
	 * Changes the group's role, passing the force and no-sync flags through unchanged.
	 */
	public void updateRole(final String id,
			final AsyncMirrorGroupRole role,
			final boolean force,
			final boolean noSync)
			throws Exception {
		final AsyncMirrorGroupRoleChangeDescriptor descriptor =
				new AsyncMirrorGroupRoleChangeDescriptor();
		descriptor.setGroupRef(id);
		descriptor.setForce(force);
		descriptor.setNoSync(noSync);
		descriptor.setToRole(role);

		try (final FTClient client = device.getConPool().getFTClient()) {
			updateDevice(
					checkResult((ReturnCode) client.call("changeAsyncMirrorGroupRole", descriptor)));
		}
	}

	/**
	 * Gets the address id of the first iSCSI storage port of the given device.
	 *
	 * @return the iSCSI address id, or null if the device has no iSCSI port
	 */
	private String getIscsiIqn(StorageDevice device) throws SanModelException {

		// Scans the array's storage ports and returns the address id of the first iSCSI port. Null
		// means there is no iSCSI port or no port list.
		HardwareManagementService service = device.getHardwareManagementService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
		}

		final List<HostInterfacePort> ports = service.getStoragePorts();

		if (null == service.getStoragePorts()) {
			return null;
		}
		for (HostInterfacePort port : ports) {
			if (port instanceof IScsiInterfacePort) {
				// Only the first iSCSI port is used. An array with several iSCSI ports is
				// identified by whichever the service lists first.
				return port.getNiceAddressId();
			}
		}

		return null;
	}

	/**
	 * Matches a remote target by iSCSI node name ignoring case, returning the first match or null.
	 */
	private RemoteTarget getiSCSIRemoteArrayTarget(final String iqnStr,
			final RemoteTarget[] remoteTargets) {
		for (RemoteTarget target : remoteTargets) {
			if (iqnStr.equalsIgnoreCase(target.getNodeName().getIscsiNodeName())) {
				return target;
			}
		}

		return null;
	}

	/**
	 * Gets the RemoteArray object that holds the mirror channel remote target of the given AMG.
	 *
	 * @return RemoteArray object or null if not found
	 */
	protected RemoteArray getRemoteArray(final AsyncMirrorGroup amg) {
		// Finds the remote array whose remote-target list contains the group's mirror-channel
		// remote target, or null when none does.
		final ObjectBundle graph = device.getGraph();

		for (RemoteArray array : graph.getRemoteArray()) {

			for (String target : array.getRemoteTargets()) {
				if (target.equals(amg.getMirrorChannelRemoteTarget())) {
					return array;
				}
			}
		}

		return null;
	}

	/**
	 * Returns the remote target in the storage pool bundle whose remote ref equals the group's
	 * mirror-channel remote target, or null.
	 */
	protected RemoteTarget getAMGRemoteTarget(AsyncMirrorGroup amg) {
		final ObjectBundle graph = device.getGraph();
		for (RemoteTarget target : graph.getStoragePoolBundle().getRemoteTarget()) {
			if (target.getRemoteRef().equals(amg.getMirrorChannelRemoteTarget())) {
				return target;
			}
		}
		return null;
	}

	/**
	 * Copies the partner's target portals for an iSCSI name into new portal objects, keeping their
	 * order. It returns null when the partner has no hardware service or no portal list.
	 */
	public TargetPortal[] getSecondaryArrayTargetPortals(final StorageDevice device,
			final String iSCSIName)
			throws SanModelException {

		HardwareManagementService secondaryHwService = device.getHardwareManagementService();

		if (secondaryHwService == null) {
			return null;
		}

		final List<TargetPortal> targetPortals = secondaryHwService.getTargetPortals(iSCSIName);
		if (targetPortals == null) {
			return null;
		}
		final TargetPortal[] result = new TargetPortal[targetPortals.size()];

		int index = 0;
		for (TargetPortal tp : targetPortals) {
			// Only the group tag, listen port and IP address are copied into each new portal.
			TargetPortal temp = new TargetPortal();
			temp.setGroupTag(tp.getGroupTag());
			temp.setTcpListenPort(tp.getTcpListenPort());

			IpVxAddress ipAddr = createIPAddress(tp);

			temp.setIpAddress(ipAddr);
			result[index] = temp;
			index++;
		}

		return result;
	}

	/**
	 * The address is IPv4 whenever the source has an IPv4 value. Otherwise it is typed IPv6 and
	 * takes the IPv6 value.
	 */
	private IpVxAddress createIPAddress(TargetPortal tp) {
		IpVxAddress ipAddress = new IpVxAddress();
		if (tp.getIpAddress().getIpv4Address() != null) {
			ipAddress.setAddressType(IpAddressType.ipv4);
			ipAddress.setIpv4Address(tp.getIpAddress().getIpv4Address());
		} else {
			ipAddress.setAddressType(IpAddressType.ipv6);
			ipAddress.setIpv6Address(tp.getIpAddress().getIpv6Address());
		}
		return ipAddress;
	}

	/**
	 * Returns the remote ref of the target whose iSCSI node name matches the IQN ignoring case, or
	 * null when none matches.
	 */
	private String getExistingScsiNodeRef(final String iqn, final RemoteTarget[] remoteTargets) {
		final RemoteTarget remoteTarget = getiSCSIRemoteArrayTarget(iqn, remoteTargets);
		return null != remoteTarget ? remoteTarget.getRemoteRef() : null;
	}

}
