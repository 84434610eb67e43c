package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.EsmFibrePortConnection;
import com.ni.eseries.aa.devicemgt.model.EsmSasPortConnection;
import com.ni.eseries.aa.devicemgt.model.PremiumFeatureType;
import com.ni.eseries.aa.devicemgt.model.UnreadableSectorEntryResult;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.EsmPortConnectionResponse;
import com.ni.eseries.aa.restapi.beans.UnreadableSectorResponse;

import devmgr.api.model.FibreInterfacePort;
import devmgr.api.model.HostInterfacePort;
import devmgr.api.model.IBInterfacePort;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.SasInterfacePort;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.ChannelPort;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.SasExpander;
import devmgr.api.symbol.SasPort;
import devmgr.api.symbol.Target;
import devmgr.api.symbol.TargetPortal;
import devmgr.api.symbol.Tray;
import devmgr.api.symbol.UnreadableSectorEntry;
import devmgr.api.symbol.UnreadableSectorTableInfo;
import devmgr.api.symbol.Volume;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Hardware views of one storage device: host-side ports, supported premium features, iSCSI
 * target portals, unreadable sectors and the cabling of the drive trays' ESMs. Everything but
 * the unreadable sectors comes from the cached object graph.
 */
public class HardwareManagementService extends AbstractSymbolService {

	public HardwareManagementService(StorageDevice device) {
		super(device);
	}

	/**
	 * Host-side ports of every controller, controller by controller. Interfaces of other types
	 * are left out; the list is empty when there is no graph.
	 */
	public List<HostInterfacePort> getStoragePorts() {
		List<HostInterfacePort> ret = new ArrayList<>();
		ObjectBundle graph = device.getGraph();
		if (graph == null || graph.getController() == null) {
			return ret;
		}
		for (Controller c : graph.getController()) {
			IOInterfaceTypeData[] interfaces = c.getHostInterfaces();
			if (interfaces == null) {
				continue;
			}
			for (IOInterfaceTypeData iface : interfaces) {
				// Stays null for an interface type not listed below, or when the typed accessor
				// returns null; such ports are left out at the add.
				HostInterfacePort port = null;
				switch (iface.getInterfaceType()) {
				case fc:
					port = (FibreInterfacePort) iface.getFibre();
					break;
				case iscsi:
					port = (IScsiInterfacePort) iface.getIscsi();
					break;
				case sas:
					port = (SasInterfacePort) iface.getSas();
					break;
				case ib:
					port = (IBInterfacePort) iface.getIb();
					break;
				default:
					break;
				}
				if (port != null) {
					ret.add(port);
				}
			}
		}
		return ret;
	}

	/**
	 * The premium features the array's firmware supports, read from the capabilities in the
	 * given graph, each listed once in the order the capabilities come.
	 */
	public List<PremiumFeatureType> getSupportedFeatures(ObjectBundle bundle) {
		// The set drops repeats and keeps first-seen order; pitGroups listed twice still adds its
		// three types only once.
		Set<PremiumFeatureType> ret = new LinkedHashSet<>();
		if (bundle == null || bundle.getSa() == null || bundle.getSa().getCapabilities() == null) {
			return new ArrayList<>(ret);
		}
		for (Capability c : bundle.getSa().getCapabilities()) {
			// Skipped because a switch on a null enum value throws NullPointerException.
			if (c == null) {
				continue;
			}
			switch (c) {
			case snapshots:
				ret.add(PremiumFeatureType.snapshot);
				break;
			case volumeCopy:
				ret.add(PremiumFeatureType.volumecopy);
				break;
			case remoteMirroring:
				ret.add(PremiumFeatureType.rvm);
				break;
			case thinProvisioning:
				ret.add(PremiumFeatureType.thinvolume);
				break;
			// One capability gives three feature types, added in the order pit, pitgroup, pitview.
			case pitGroups:
				ret.add(PremiumFeatureType.pit);
				ret.add(PremiumFeatureType.pitgroup);
				ret.add(PremiumFeatureType.pitview);
				break;
			case flashReadCache:
				ret.add(PremiumFeatureType.flashReadCache);
				break;
			case performanceTier:
				ret.add(PremiumFeatureType.performanceTier);
				break;
			case raid6:
				ret.add(PremiumFeatureType.raid6);
				break;
			case ssdSupport:
				ret.add(PremiumFeatureType.ssd);
				break;
			case asyncMirroring:
				ret.add(PremiumFeatureType.arvm);
				break;
			case driveSecurity:
				ret.add(PremiumFeatureType.secureVolume);
				break;
			case externalKeyManagement:
				ret.add(PremiumFeatureType.proxyKeyManagement);
				break;
			default:
				break;
			}
		}
		return new ArrayList<>(ret);
	}

	/**
	 * The portals of the array's iSCSI target whose name is iscsiName (case is ignored), or null
	 * when the array has no such target.
	 */
	public List<TargetPortal> getTargetPortals(String iscsiName) {
		ObjectBundle graph = device.getGraph();
		// Null, not an empty list, means no matching target or no graph, so callers can tell it
		// apart from a target that has no portals.
		if (iscsiName == null || graph == null || graph.getStoragePoolBundle() == null
				|| graph.getStoragePoolBundle().getTarget() == null) {
			return null;
		}
		for (Target target : graph.getStoragePoolBundle().getTarget()) {
			if (target.getNodeName() != null
					&& iscsiName.equalsIgnoreCase(target.getNodeName().getIscsiNodeName())) {
				TargetPortal[] portals = target.getPortals();
				// Copied out of the graph's array, so a caller changing the list does not write
				// through to the cached target.
				return (portals == null) ? new ArrayList<TargetPortal>()
						: new ArrayList<>(Arrays.asList(portals));
			}
		}
		return null;
	}

	/**
	 * Reads the array's unreadable sector database and adds each entry's volume label from the
	 * graph.
	 */
	public UnreadableSectorResponse getUnreadableSectors() throws Exception {
		UnreadableSectorTableInfo info;
		// The client is closed when the call returns or throws, before the graph is read.
		try (FTClient client = getClient()) {
			info = (UnreadableSectorTableInfo) client.call("readUnreadableSectorDatabase", null);
		}
		if (info == null) {
			// A missing table is reported as objectNotFound; the return code is checked next,
			// before any entry is used.
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
		}
		checkResult(info.getReturnCode());

		Map<String, String> volumeLabels = new HashMap<>();
		ObjectBundle graph = device.getGraph();
		if (graph != null && graph.getVolume() != null) {
			for (Volume v : graph.getVolume()) {
				volumeLabels.put(v.getVolumeRef(), v.getLabel());
			}
		}

		UnreadableSectorResponse ret = new UnreadableSectorResponse();
		ret.setMaxLimit(info.getMaxLimit());
		if (info.getUnreadableSectors() != null) {
			for (UnreadableSectorEntry entry : info.getUnreadableSectors()) {
				UnreadableSectorEntryResult result = new UnreadableSectorEntryResult();
				result.setDriveRef(entry.getDriveRef());
				result.setVolumeRef(entry.getVolumeRef());
				// Null when the entry's volume is not in the cached graph or there is no graph.
				result.setVolumeName(volumeLabels.get(entry.getVolumeRef()));
				result.setDriveLba(entry.getDriveLba());
				result.setVolumeLba(entry.getVolumeLba());
				ret.addUnreadableSectors(result);
			}
		}
		return ret;
	}

	/**
	 * Describes how each ESM's ports are cabled: one entry per port on an ESM, in tray/ESM/port
	 * order of the graph. A port with a SAS port record gives a SAS connection (with the
	 * expanders on both ends), any other a Fibre connection. The far end is the port named by
	 * attachedPortRef; when it sits on a controller, or on an expander of a controller, that
	 * controller is set as the attached controller.
	 */
	public EsmPortConnectionResponse getConnectionsInfo() throws Exception {
		EsmPortConnectionResponse ret = new EsmPortConnectionResponse();
		ObjectBundle graph = device.getGraph();
		// No graph is reported as deviceOffline here, while the other methods of this class answer
		// an empty list or null for the same case.
		if (graph == null) {
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
		}
		if (graph.getComponentBundle() == null || graph.getComponentBundle().getEsm() == null) {
			return ret;
		}

		// Lookup maps by ref for the loop below; a ref listed twice keeps the later object.
		Map<String, Tray> trays = new HashMap<>();
		if (graph.getTray() != null) {
			for (Tray tray : graph.getTray()) {
				trays.put(tray.getTrayRef(), tray);
			}
		}
		Map<String, Controller> controllers = new HashMap<>();
		if (graph.getController() != null) {
			for (Controller c : graph.getController()) {
				controllers.put(c.getControllerRef(), c);
			}
		}
		Map<String, SasExpander> expanders = new HashMap<>();
		SasExpander[] expanderList = graph.getComponentBundle().getSasExpander();
		if (expanderList != null) {
			for (SasExpander expander : expanderList) {
				expanders.put(expander.getExpanderRef(), expander);
			}
		}
		Map<String, SasPort> sasPorts = new HashMap<>();
		SasPort[] sasPortList = graph.getComponentBundle().getSasPort();
		if (sasPortList != null) {
			for (SasPort sasPort : sasPortList) {
				// Keyed by channel port ref, which is how both an ESM port and a far-end port find
				// their SAS record.
				sasPorts.put(sasPort.getChannelPortRef(), sasPort);
			}
		}
		ChannelPort[] channelPortList = graph.getComponentBundle().getChannelPort();
		if (channelPortList == null) {
			// An empty array lets the map building and the per-ESM scan below run without null
			// checks.
			channelPortList = new ChannelPort[0];
		}
		Map<String, ChannelPort> channelPorts = new HashMap<>();
		for (ChannelPort port : channelPortList) {
			channelPorts.put(port.getChannelPortRef(), port);
		}

		for (Esm esm : graph.getComponentBundle().getEsm()) {
			Tray tray = (esm.getPhysicalLocation() == null) ? null
					: trays.get(esm.getPhysicalLocation().getTrayRef());
			// Every channel port is scanned once per ESM, so the ports of one ESM keep their graph
			// order.
			for (ChannelPort port : channelPortList) {
				if (port.getParentRef() == null || !port.getParentRef().equals(esm.getEsmRef())) {
					continue;
				}
				// A ref that isEmptyRef reports as empty means no cable; a ref missing from the
				// graph also leaves the attached port, expander and controller null.
				ChannelPort attachedPort = CommonFunctions.isEmptyRef(port.getAttachedPortRef()) ? null
						: channelPorts.get(port.getAttachedPortRef());
				SasExpander attachedExpander = null;
				Controller attachedController = null;
				if (attachedPort != null) {
					attachedController = controllers.get(attachedPort.getParentRef());
					SasPort attachedSasPort = sasPorts.get(attachedPort.getChannelPortRef());
					if (attachedSasPort != null) {
						attachedExpander = expanders.get(attachedSasPort.getExpanderRef());
						// A far-end port whose parent is not a controller is traced through its
						// expander; the expander's parent is used only when the direct lookup
						// found no controller.
						if (attachedController == null && attachedExpander != null) {
							attachedController = controllers.get(attachedExpander.getParentRef());
						}
					}
				}

				// Whether a connection is SAS or Fibre depends only on this ESM port having a SAS
				// port record, not on what sits at the far end.
				SasPort sasPort = sasPorts.get(port.getChannelPortRef());
				if (sasPort != null) {
					SasExpander expander = expanders.get(sasPort.getExpanderRef());
					EsmSasPortConnection con = new EsmSasPortConnection(tray, esm, expander, sasPort, port,
							attachedExpander);
					con.setAttachedChannelPort(attachedPort);
					con.setAttachedController(attachedController);
					ret.add(con);
				} else {
					// A Fibre connection records only the attached controller, not the far-end
					// port.
					EsmFibrePortConnection con = new EsmFibrePortConnection(tray, esm, port);
					con.setAttachedController(attachedController);
					ret.add(con);
				}
			}
		}
		return ret;
	}
}
