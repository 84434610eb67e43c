/*
 * Manages hosts, host groups (clusters), host ports, iSCSI initiators, LUN mappings and host-type
 * defaults on one storage device. Each change is sent as a named call with a descriptor object
 * over an FTClient taken from the device's connection pool. The ReturnCode is checked, anything
 * but ok is turned into a SanModelException, and most changes then call requestAndWaitForUpdate so
 * the device's cached object graph shows the change. Lookups such as isHostPort, getHostTypes and
 * findUsedMappings read that cached graph, so composite operations like deleteHost, updateHost and
 * findFirstUnusedLun depend on each earlier step having refreshed it.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.model.HostType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.HostCreateRequest;
import com.ni.eseries.aa.restapi.beans.HostPortCreateRequest;
import com.ni.eseries.aa.restapi.beans.HostPortUpdateRequest;
import com.ni.eseries.aa.restapi.beans.HostUpdateRequest;
import com.ni.eseries.aa.restapi.beans.UnassociatedHostPort;

import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;
import devmgr.api.model.HostTypeValues;
import devmgr.api.symbol.AccessVolume;
import devmgr.api.symbol.AuthMethodTypeData;
import devmgr.api.symbol.AuthenticationBundle;
import devmgr.api.symbol.AuthenticationMethod;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.Host;
import devmgr.api.symbol.HostChangeableProperties;
import devmgr.api.symbol.HostCreationDescriptor;
import devmgr.api.symbol.HostPort;
import devmgr.api.symbol.HostPortCreateDescriptor;
import devmgr.api.symbol.HostPortMutableProperties;
import devmgr.api.symbol.HostPortPropertiesUpdateDescriptor;
import devmgr.api.symbol.HostPortTypeUpdateDescriptor;
import devmgr.api.symbol.HostPropertiesUpdateDescriptor;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.Initiator;
import devmgr.api.symbol.InitiatorChangeableProperties;
import devmgr.api.symbol.InitiatorCreationDescriptor;
import devmgr.api.symbol.InitiatorPropertiesUpdateDescriptor;
import devmgr.api.symbol.InstanceReturned;
import devmgr.api.symbol.IpVxAddress;
import devmgr.api.symbol.IscsiInitiatorPortId;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.LUNMappingCreationDescriptor;
import devmgr.api.symbol.LUNMappingUpdateDescriptor;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.SCSIInitiatorPortId;
import devmgr.api.symbol.SYMbolRefPair;
import devmgr.api.symbol.SYMbolRefWithUAL;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.StorageArrayChangeableProperties;
import devmgr.api.symbol.StorageArrayPropertiesUpdateDescriptor;
import devmgr.api.symbol.UnconfiguredInitiatorsReturned;
import devmgr.api.symbol.UnlabeledHostPorts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

/**
 * Keeps no state of its own apart from the inherited device. Every query re-reads
 * device.getGraph(), so its answers are only as current as the last refresh.
 */
public class HostManagementService extends AbstractSymbolService {

    /**
     * The reference used as the default host group. getHostGroup and findUsedMappings treat it
     * specially, doAddHost and moveHost put it in place of a null group id, and
     * setDefaultHostPortType sends it as the host port reference.
     */
    public static final String defaultGroupId = "0000000000000000000000000000000000000000";

    public HostManagementService(final StorageDevice device) {
        super(device);
    }

    /**
     * Removes the host's children first: every initiator, then every host port whose hostRef
     * equals id, each as its own call followed by a refresh. Only then is the host deleted. Each
     * loop walks the array fetched when the loop started, not the refreshed graph.
     */
    public void deleteHost(final String id) throws Exception {
        for (final Initiator init : device.getGraph().getStoragePoolBundle().getInitiator()) {
            if (init.getHostRef().equals(id)) {
                deleteInitiator(init.getInitiatorRef());
            }
        }
        for(final HostPort port : device.getGraph().getStoragePoolBundle().getHostPort()) {
            if(port.getHostRef().equals(id)) {
                deleteHostPort(port.getHostPortRef());
            }
        }
        // The try-with-resources closes the pooled client even when makeAndThrowSymbolException
        // throws, so the refresh runs only after a successful delete.
        try (final FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("deleteHost", id);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }


    /**
     * Returns null when no cluster in the graph has this id. The default group id never searches
     * the graph; it yields a new HostGroup carrying only the clusterRef and the label "Default
     * Group".
     */
    public HostGroup getHostGroup(final String id) {
        HostGroup ret = null;
        if (!defaultGroupId.equals(id)) {
            final ObjectBundle graph = device.getGraph();

            // The array cast needs the runtime array type to be HostGroup[] (or a subtype); a
            // plain array of another type would throw ClassCastException here.
            final HostGroup[] groups = (HostGroup[]) graph.getStoragePoolBundle().getCluster();
            for (final HostGroup group : groups) {
                if (group.getId().equals(id)) {
                    ret = group;
                    break;
                }
            }
        } else {
            ret = new HostGroup();
            ret.setClusterRef(defaultGroupId);
            ret.setLabel("Default Group");
        }
        return ret;
    }

    /**
     * Deletes the cluster by reference in one call, then refreshes the graph. Hosts inside the
     * group are not touched here.
     */
    public void deleteHostGroup(final String id) throws Exception {
        try (final FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("deleteCluster", id);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }


    /**
     * Deletes one initiator by reference and refreshes. deleteHost and updateHost both call this
     * for each iSCSI entry they remove.
     */
    public void deleteInitiator(final String id) throws Exception {
        try (final FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("deleteInitiator", id);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Deletes one host port by reference and refreshes. deleteHost and updateHost call it for the
     * non-iSCSI entries.
     */
    public void deleteHostPort(final String id) throws Exception {
        try (final FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("deleteHostPort", id);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * When no host type is given, the array's default host port type index is used as the host
     * type. The example is null hostType with a default port-type index of 5, which creates the
     * host with index 5.
     */
    public String addHost(final HostCreateRequest req) throws Exception {
        final int hostTypeIndex = req.hostType == null ? device.getGraph().getSa().getDefaultHostPortTypeIndex() : req.hostType.getIndex();

        // One client serves the host creation and every port creation. If a port fails, the
        // exception propagates and the host and any earlier ports stay created.
        try (final FTClient client = device.getConPool().getFTClient()) {

            // doAddHost refreshes the graph before returning, so the new host exists when its
            // ports are attached.
            final String ret = doAddHost(client, req.name, req.groupId, hostTypeIndex);

            if(req.ports != null) {
                for(final HostPortCreateRequest portreq : req.ports) {
                    addHostPort(client, ret, portreq);
                }
            }

            // Returns the reference the device gave the new host, not the requested name.
            return ret;

            }

        }

    /**
     * Linear scan of the cached host ports by reference. An id created or removed since the last
     * refresh is judged by stale data.
     */
    private boolean isHostPort(final String id) {
        boolean ret = false;
        final HostPort[] ports = device.getGraph().getStoragePoolBundle().getHostPort();
        for(final HostPort port : ports) {
            if(port.getHostPortRef().equals(id)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Same scan over the cached initiators. updateHost tries isHostPort first, so an id is only
     * treated as an initiator when it is not a host port.
     */
    private boolean isInitiator(final String id) {
        boolean ret = false;
        final Initiator[] initiators = device.getGraph().getStoragePoolBundle().getInitiator();
        for(final Initiator init : initiators) {
            if(init.getInitiatorRef().equals(id)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Works in a fixed order. It checks that the host exists, removes the listed ports, updates
     * the listed ports, sets host properties, and finally creates new ports. Each step sees the
     * graph as refreshed by the previous one. A failure part way leaves the earlier steps applied.
     * The same id is returned.
     */
    public String updateHost(final String id, final HostUpdateRequest req) throws Exception {
        Host host = null;
        for (final Host h : device.getGraph().getStoragePoolBundle().getHost()) {
            if (h.getHostRef().equals(id)) {
                host = h;
            }
        }
        // An unknown host id ends the update with an invalidReference error before any port is
        // touched.
        if (host == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "Host", id);
        }

        // Removals happen before the client below is opened; deleteHostPort and deleteInitiator
        // each borrow their own client. An id that is neither a host port nor an initiator stops
        // the loop with invalidReference after any earlier removals were done.
        if(req.portsToRemove != null) {
            for (final String portId : req.portsToRemove) {
                if(isHostPort(portId)) {
                    deleteHostPort(portId);
                    continue;
                } else if (isInitiator(portId)) {
                    deleteInitiator(portId);
                    continue;
                } else {
                    SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "Initiator or HostPort", portId);
                }
            }
        }


        try (final FTClient client = device.getConPool().getFTClient()) {

            final List<HostPortUpdateRequest> updatePorts = req.portsToUpdate;
            if(updatePorts != null) {
                // Each update goes to updateHostPort or updateInitiator by looking the id up in
                // the cached graph. Those methods open their own clients rather than using the one
                // held here.
                for(final HostPortUpdateRequest update : req.portsToUpdate) {
                    final String portId = update.portRef;
                    if(isHostPort(portId)) {
                        updateHostPort(update);
                    } else if(isInitiator(portId)) {
                        updateInitiator(update);
                    } else {
                        SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidReference, null, "Initiator or HostPort", portId);
                    }
                }
            }

            // Host properties are sent only when at least one of name, group or type is given.
            // Each is wrapped in a one-element array when present and an empty array when absent,
            // so a request with only a name sends an empty clusterRef and hostTypeIndex.
            if (req.name != null || req.groupId != null || req.hostType != null) {
                final HostPropertiesUpdateDescriptor desc = new HostPropertiesUpdateDescriptor();
                desc.setHostRef(id);
                final HostChangeableProperties props = new HostChangeableProperties();
                props.setClusterRef(req.groupId != null ? new String[]{req.groupId} : new String[]{});
                props.setLabel(req.name != null ? new String[]{req.name} : new String[]{});
                props.setHostTypeIndex(req.hostType != null ? new int[]{req.hostType.getIndex()} : new int[]{});

                desc.setSettings(props);
                final ReturnCode result = (ReturnCode) client.call("setHostProperties", desc);
                if (result != ReturnCode.ok) {
                    SanModelException.makeAndThrowSymbolException(result);
                }
                device.requestAndWaitForUpdate();
            }

            // New ports are added last, on the shared client, each followed by a refresh inside
            // addHostPort.
            final List<HostPortCreateRequest> newPorts = req.ports;
            if(newPorts != null) {
                for (final HostPortCreateRequest hpreq : newPorts) {
                    addHostPort(client, id, hpreq);
                }
            }

            return id;
        }
    }

    /**
     * Creates a cluster with the given name and returns its new reference.
     */
    public String addHostGroup(final String name) throws Exception {
        try (final FTClient client = device.getConPool().getFTClient()) {
            return doAddHostGroup(client, name);
        }
    }

    /**
     * createCluster answers with a return code and a reference. The reference is returned only
     * after the return code is ok and the graph has been refreshed.
     */
    private String doAddHostGroup(final FTClient client, final String name) throws Exception {
        final ReturnCodeWithRef ret = (ReturnCodeWithRef) client.call("createCluster", name);
        final ReturnCode returnCode = ret.getReturnCode();
        if (returnCode != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(returnCode);
        }
        device.requestAndWaitForUpdate();
        return ret.getRef();
    }

    /**
     * A null group places the host in the default group. The group and label are set both on the
     * creation descriptor and in its settings, and the host type is sent only in the settings.
     */
    private String doAddHost(final FTClient client, final String name, final String hostGroupInfo, final int hostTypeIndex)
            throws Exception {
        final String hostGroupId = hostGroupInfo == null ? defaultGroupId : hostGroupInfo;

        final HostCreationDescriptor hcd = new HostCreationDescriptor();
        final HostChangeableProperties props = new HostChangeableProperties();
        props.setClusterRef(new String[]{hostGroupId});
        props.setLabel(new String[] {name});
        props.setHostTypeIndex(new int[] {hostTypeIndex});
        hcd.setClusterRef(hostGroupId);
        hcd.setLabel(name);
        hcd.setSettings(props);
        // The returned reference is the new host's id; callers use it as the hostRef for the ports
        // they create next.
        final ReturnCodeWithRef x = (ReturnCodeWithRef) client.call("createHost", hcd);
        if (x.getReturnCode() != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(x.getReturnCode());
        }
        device.requestAndWaitForUpdate();
        return x.getRef();
    }

    /**
     * Dispatches on the port type. iscsi creates an initiator, while fc, sas and ib create host
     * ports. A type that matches no case creates nothing but still refreshes. A null type throws
     * NullPointerException at the switch.
     */
    private void addHostPort(final FTClient client, final String hostId, final HostPortCreateRequest req) throws Exception {
        switch (req.type) {
        case iscsi:
            createIscsiPort(client, hostId, req.label, req.port, req.iscsiChapSecret);
            break;
        case fc:
            createFibrePort(client, hostId, req.label, req.port);
            break;
        case sas:
            createSasPort(client, hostId, req.label, req.port);
            break;
        case ib:
            createIBPort(client, hostId, req.label, req.port);
            break;
        default:
            break;
        }
        // The create helpers do not refresh by themselves; this single refresh makes each new port
        // visible before the next one is added.
        device.requestAndWaitForUpdate();
    }

    /**
     * iSCSI entries are created as initiators keyed by their IQN node name, not as host ports. A
     * null chapSecret configures authentication "none" with an empty secret array. Any other value
     * configures CHAP with the secret encrypted by CommonFunctions.encryptPassword using the
     * device password.
     */
    private void createIscsiPort(final FTClient client, final String targetHostRef, final String label, final String iqnStr, final String chapSecret) throws Exception {
        final InitiatorCreationDescriptor initiatorCreationDescriptor = new InitiatorCreationDescriptor();
        final InitiatorChangeableProperties initiatorChangeableProperties = new InitiatorChangeableProperties();
        initiatorChangeableProperties.setHostRef(new String[]{targetHostRef});
        initiatorChangeableProperties.setLabel(new String[]{label});
        final ScsiNodeName scsiNodeName = new ScsiNodeName();
        scsiNodeName.setIoInterfaceType(IOInterfaceType.iscsi);
        scsiNodeName.setIscsiNodeName(iqnStr);
        initiatorChangeableProperties.setNodeName(new ScsiNodeName[]{
            scsiNodeName
        });
        if (chapSecret == null) {
            final AuthenticationBundle authenticationBundle = new AuthenticationBundle();
            final AuthMethodTypeData authMethod = new AuthMethodTypeData();
            authMethod.setAuthMethod(AuthenticationMethod.none);
            authMethod.setChapSecret(new EncryptedPassword[0]);
            authenticationBundle.setAuthMethodData(new AuthMethodTypeData[]{authMethod});
            initiatorChangeableProperties.setConfiguredAuthMethods(new AuthenticationBundle[]{authenticationBundle});
        } else {
            final AuthenticationBundle authenticationBundle = new AuthenticationBundle();
            final AuthMethodTypeData authMethod = new AuthMethodTypeData();
            authMethod.setAuthMethod(AuthenticationMethod.chap);
            authMethod.setChapSecret(new EncryptedPassword[]{CommonFunctions.encryptPassword(device.getPassword(), chapSecret)});
            authenticationBundle.setAuthMethodData(new AuthMethodTypeData[]{authMethod});
            initiatorChangeableProperties.setConfiguredAuthMethods(new AuthenticationBundle[]{authenticationBundle});
        }
        initiatorCreationDescriptor.setSettings(initiatorChangeableProperties);

        // Only the return code of the InstanceReturned is used; the new initiator's reference is
        // not passed back to the caller.
        final InstanceReturned ret = (InstanceReturned) client.call("createInitiator", initiatorCreationDescriptor);
        if (ret.getReturnCode() != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(ret.getReturnCode());
        }
    }

    /**
     * Builds an InfiniBand port id from portAddr and creates a host port bound to hostId with the
     * given label. Apart from the interface type and the port-id field it sets, it is the same as
     * createFibrePort and createSasPort.
     */
    private void createIBPort(final FTClient client, final String hostId, final String newNameLabel, final String portAddr) throws Exception {
        final SCSIInitiatorPortId initiatorPortID = new SCSIInitiatorPortId();
        initiatorPortID.setIoInterfaceType(IOInterfaceType.ib);
        initiatorPortID.setIbPortName(portAddr);
        final HostPortMutableProperties mutableProperties = new HostPortMutableProperties();
        mutableProperties.setHostRef(new String[]{hostId});
        mutableProperties.setLabel(new String[]{newNameLabel});
        mutableProperties.setPortId(new SCSIInitiatorPortId[]{initiatorPortID});
        final HostPortCreateDescriptor createDescriptor = new HostPortCreateDescriptor();
        createDescriptor.setSettings(mutableProperties);
        final InstanceReturned ret = (InstanceReturned) client.call("createAHostPort", createDescriptor);
        final ReturnCode returnCode = ret.getReturnCode();
        if (returnCode != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(returnCode);
        }
    }

    /**
     * For Fibre Channel the WWPN goes into the generic portName field, which getHostPorts also
     * reads for fc and any other unlisted type.
     */
    private void createFibrePort(final FTClient client, final String targetHostRef, final String newNameLabel, final String wwpnStr) throws Exception {
        final SCSIInitiatorPortId initiatorPortID = new SCSIInitiatorPortId();
        initiatorPortID.setIoInterfaceType(IOInterfaceType.fc);
        initiatorPortID.setPortName(wwpnStr);
        final HostPortMutableProperties mutableProperties = new HostPortMutableProperties();
        mutableProperties.setHostRef(new String[]{targetHostRef});
        mutableProperties.setLabel(new String[]{newNameLabel});
        mutableProperties.setPortId(new SCSIInitiatorPortId[]{initiatorPortID});
        final HostPortCreateDescriptor createDescriptor = new HostPortCreateDescriptor();
        createDescriptor.setSettings(mutableProperties);
        final InstanceReturned ret = (InstanceReturned) client.call("createAHostPort", createDescriptor);
        final ReturnCode returnCode = ret.getReturnCode();
        if (returnCode != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(returnCode);
        }
    }

    /**
     * For SAS the address goes into sasPortName. getHostPorts and getUnlabledHostPorts read that
     * same field back for sas ports.
     */
    private void createSasPort(final FTClient client, final String hostId, final String newNameLabel, final String addrStr) throws Exception {
        final SCSIInitiatorPortId initiatorPortID = new SCSIInitiatorPortId();
        initiatorPortID.setIoInterfaceType(IOInterfaceType.sas);
        initiatorPortID.setSasPortName(addrStr);
        final HostPortMutableProperties mutableProperties = new HostPortMutableProperties();
        mutableProperties.setHostRef(new String[]{hostId});
        mutableProperties.setLabel(new String[]{newNameLabel});
        mutableProperties.setPortId(new SCSIInitiatorPortId[]{initiatorPortID});
        final HostPortCreateDescriptor createDescriptor = new HostPortCreateDescriptor();
        createDescriptor.setSettings(mutableProperties);
        final InstanceReturned ret = (InstanceReturned) client.call("createAHostPort", createDescriptor);
        final ReturnCode returnCode = ret.getReturnCode();
        if (returnCode != ReturnCode.ok) {
            SanModelException.makeAndThrowSymbolException(returnCode);
        }
    }

    /**
     * Keys each cached host port by its address. For iscsi that is the initiator node name inside
     * the iSCSI port id, for sas and ib their own name fields, and for fc or any other type
     * portName. When two ports share an address, the later one in the array replaces the earlier.
     */
    public Map<String, HostPort> getHostPorts() throws Exception {
        final Map<String, HostPort> ret = new HashMap<String, HostPort>();
        final ObjectBundle bundle = device.getGraph();
        for (final HostPort port : bundle.getStoragePoolBundle().getHostPort()) {
            String address;
            switch (port.getPortId().getIoInterfaceType()) {
            case iscsi:
                address = port.getPortId().getIscsiPortName().getInitiatorNodeName();
                break;
            case sas:
                address = port.getPortId().getSasPortName();
                break;
            case ib:
                address = port.getPortId().getIbPortName();
                break;
            default:
                address = port.getPortId().getPortName();
            }
            ret.put(address, port);
        }
        return ret;
    }

    /**
     * Keys every cached initiator by its iSCSI node name, so this map holds only iSCSI entries. As
     * with host ports, a duplicate node name keeps the last initiator.
     */
    public Map<String, Initiator> getInitiators() throws Exception {
        final Map<String, Initiator> ret = new HashMap<String, Initiator>();
        final ObjectBundle bundle = device.getGraph();
        for (final Initiator port : bundle.getStoragePoolBundle().getInitiator()) {
            ret.put(port.getNodeName().getIscsiNodeName(), port);
        }
        return ret;
    }

    /**
     * Makes two separate calls on two clients. The first collects unlabeled host ports, skipping
     * iSCSI ones. fc uses the host port name as the address, and sas and ib use their port-id
     * names. The second appends unconfigured iSCSI initiators, whose node name serves as both id
     * and address.
     */
    public List<UnassociatedHostPort> getUnlabledHostPorts() throws Exception {
        final List<UnassociatedHostPort> ret = new ArrayList<UnassociatedHostPort>();
        final UnlabeledHostPorts ob;
        try (final FTClient client = device.getConPool().getFTClient()) {
            ob = (UnlabeledHostPorts) client.call("getUnlabeledHostPorts", null);
        }
        final HostPort[] unports = ob.value;
        for (final HostPort p : unports) {
            final String name = p.getHostPortName();
            final String id = p.getHostPortRef();
            final SCSIInitiatorPortId data = p.getPortId();
            final UnassociatedHostPort newPort;
            switch (data.getIoInterfaceType()) {
            case iscsi:
                newPort = null;
                break;
            case fc:
                final String wwnn = "";
                final String wwpn = name;
                newPort = new UnassociatedHostPort(data.getIoInterfaceType(), id, wwpn);
                break;
            case sas:
                final String sasAddr = data.getSasPortName();
                newPort = new UnassociatedHostPort(data.getIoInterfaceType(), id, sasAddr);
                break;
            case ib:
                final String ibPortName = data.getIbPortName();
                final String addr = ibPortName;
                newPort = new UnassociatedHostPort(data.getIoInterfaceType(), id, addr);
                break;
            default:
                newPort = null;
                break;
            }
            if (newPort != null) {
                ret.add(newPort);
            }
        }
        try (FTClient client = device.getConPool().getFTClient()) {
            final UnconfiguredInitiatorsReturned response = (UnconfiguredInitiatorsReturned) client.call("getUnconfiguredInitiators", null);
            // When getUnconfiguredInitiators does not return ok, no iSCSI entries are added and
            // the host-port entries are returned alone, without an error.
            if (response.getReturnCode() == ReturnCode.ok) {
                final ScsiNodeName[] unconfiguredInitiators = response.getUnconfiguredInitiators();
                for (ScsiNodeName initiatorName : unconfiguredInitiators) {
                    final UnassociatedHostPort newPort = new UnassociatedHostPort(IOInterfaceType.iscsi, initiatorName.getIscsiNodeName(), initiatorName.getIscsiNodeName());
                    ret.add(newPort);
                }
            }
        }
        return ret;
    }

    /**
     * A null group moves the host into the default group. The result goes through the inherited
     * checkResult instead of makeAndThrowSymbolException, and the graph is refreshed only after it
     * passes.
     */
    public void moveHost(final String groupId, final String hostId) throws Exception {
        final SYMbolRefPair payload = new SYMbolRefPair();
        payload.setContainerRef(groupId == null ? defaultGroupId : groupId);
        payload.setItemRef(hostId);
        try (final FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode returnCode = (ReturnCode) client.call("moveHost", payload);
            checkResult(returnCode);
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Ungrouping is done by moving the host into the default group.
     */
    public void unassignHostFromGroup(final String hostId) throws Exception {
        moveHost(null, hostId);
    }

    /**
     * The index i advances for every slot, including null or empty ones, so each HostType keeps
     * its array position. The example is {"A", "", "B"} with a default index of 2, which gives A
     * at 0 and B at 2, marked as the default.
     */
    public List<HostType> getHostTypes() {
        final ObjectBundle graph = device.getGraph();
        int i = 0;
        final int index = graph.getSa().getDefaultHostTypeIndex();
        final String[] data = graph.getSa().getHostType();
        final List<HostType> hostTypes = new ArrayList<>();
        for (final String s : data) {
            if (s != null && s.length() > 0) {
                final HostType x = new HostType(s, i);
                x.setDefault(x.getIndex() == index);
                hostTypes.add(x);
            }
            i++;
        }
        return hostTypes;
    }

    /**
     * Reads the current graph and uses the static variant.
     */
    public List<HostType> getHostPortTypes() {
        return getHostPortTypes(device.getGraph());
    }

    /**
     * Static so callers holding only an ObjectBundle can list host port types. It keeps the same
     * position rule as getHostTypes, with the default flag taken from the default host port type
     * index.
     */
    public static List<HostType> getHostPortTypes(final ObjectBundle graph) {
        int i = 0;
        final int index = graph.getSa().getDefaultHostPortTypeIndex();
        final String[] data = graph.getSa().getHostPortType();
        final List<HostType> hostTypes = new ArrayList<>();
        for (final String s : data) {
            if (s != null && s.length() > 0) {
                final HostType x = new HostType(s, i);
                x.setDefault(x.getIndex() == index);
                hostTypes.add(x);
            }
            i++;
        }
        return hostTypes;
    }

    /**
     * Pairs host-specific values with host types by position and keeps values[i] only where
     * hostTypes[i] is non-empty. This needs the values array to be at least as long as the host
     * type array; otherwise ArrayIndexOutOfBoundsException is thrown.
     */
    public List<HostTypeValues> getHostTypeValues() {
        final ObjectBundle graph = device.getGraph();
        final HostTypeValues[] values = (HostTypeValues[]) graph.getSa().getHostSpecificVals();
        String[] hostTypes = graph.getSa().getHostType();
        List<HostTypeValues> ret = new ArrayList<HostTypeValues>();
        for(int i = 0; i < hostTypes.length; i++) {
            if(hostTypes[i] != null && !hostTypes[i].isEmpty()) {
                ret.add(values[i]);
            }
        }
        return ret;
    }

    /**
     * Renames via a ref-with-label payload. The refresh runs after the client is closed, and only
     * if the rename returned ok.
     */
    public void renameHost(final String hostId, final String newName) throws Exception {
        final SYMbolRefWithUAL payload = new SYMbolRefWithUAL();
        payload.setRef(hostId);
        payload.setLabel(newName);
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode returnCode = (ReturnCode) client.call("renameHost", payload);
            if (returnCode != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(returnCode);
            }
        }
        device.requestAndWaitForUpdate();
    }

    /**
     * Finds the cached host port and fails with objectNotFound when it is absent. The new port id
     * takes its interface type from the existing port, not from the request. Fields left null in
     * the request are sent as empty arrays.
     */
    public void updateHostPort(final HostPortUpdateRequest req) throws Exception {
        final HostPortPropertiesUpdateDescriptor desc = new HostPortPropertiesUpdateDescriptor();
        final HostPortMutableProperties props = new HostPortMutableProperties();
        HostPort port = null;
        for(final HostPort p : device.getGraph().getStoragePoolBundle().getHostPort()) {
            if(p.getHostPortRef().equals(req.portRef)) {
                port = p;
            }
        }

        if(port == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null, req.portRef);
        }

        if (req.port != null) {
            final SCSIInitiatorPortId portId = new SCSIInitiatorPortId();

            // For an iscsi host port the id is an empty IscsiInitiatorPortId and req.port is not
            // used. A type with no case leaves the port id with no interface type set.
            switch (port.getPortId().getIoInterfaceType()) {
            case iscsi:
                portId.setIoInterfaceType(IOInterfaceType.iscsi);
                portId.setIscsiPortName(new IscsiInitiatorPortId());
                break;
            case fc:
                portId.setIoInterfaceType(IOInterfaceType.fc);
                portId.setPortName(req.port);
                break;
            case sas:
                portId.setIoInterfaceType(IOInterfaceType.sas);
                portId.setSasPortName(req.port);
                break;
            case ib:
                portId.setIoInterfaceType(IOInterfaceType.ib);
                portId.setIbPortName(req.port);
                break;
            default:
                break;
            }
            props.setPortId(new SCSIInitiatorPortId[] {portId});
        } else {
            props.setPortId(new SCSIInitiatorPortId[0]);
        }

        if (req.hostRef != null) {
            final String newRef = req.hostRef;
            props.setHostRef(new String[]{newRef});
        } else {
            props.setHostRef(new String[0]);
        }

        if (req.label != null) {
            props.setLabel(new String[]{req.label});
        } else {
            props.setLabel(new String[0]);
        }
        desc.setSettings(props);
        // The port reference goes on the descriptor, not in the settings, so only hostRef, label
        // and port id can change through props.
        desc.setHostPortRef(req.portRef);

        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode returnCode = (ReturnCode) client.call("setHostPortProperties", desc);
            if (returnCode != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(returnCode);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Finds the cached initiator and fails with objectNotFound when it is absent. The host ref
     * falls back to the initiator's current host, so the host is always sent. The node name and
     * label are sent only when they differ from the current values; an equal value becomes an
     * empty array.
     */
    public void updateInitiator(final HostPortUpdateRequest req) throws Exception {
        Initiator init = null;
        for(final Initiator i : device.getGraph().getStoragePoolBundle().getInitiator()) {
            if(i.getInitiatorRef().equals(req.portRef)) {
                init = i;
            }
        }

        if(init == null) {
            throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null, req.portRef);
        }

        final InitiatorPropertiesUpdateDescriptor payload = new InitiatorPropertiesUpdateDescriptor();
        final InitiatorChangeableProperties properties = new InitiatorChangeableProperties();
        properties.setConfiguredAuthMethods(new AuthenticationBundle[]{init.getConfiguredAuthMethods()});
        properties.setHostRef(new String[]{req.hostRef != null ? req.hostRef : init.getHostRef()});

        if(req.port != null && !req.port.equals(init.getNodeName().getIscsiNodeName())) {
            final ScsiNodeName iqn = new ScsiNodeName();
            iqn.setIoInterfaceType(IOInterfaceType.iscsi);
            iqn.setIscsiNodeName(req.port);
            properties.setNodeName(new ScsiNodeName[]{iqn});
        } else {
            properties.setNodeName(new ScsiNodeName[0]);
        }

        if(req.label != null && !req.label.equals(init.getLabel())) {
            properties.setLabel(new String[]{req.label});
        } else {
            properties.setLabel(new String[0]);
        }

        // The request's chap field has three cases. A null secret sends no authentication bundle.
        // An empty string switches to authentication "none". Any other string sets CHAP with the
        // encrypted secret. These branches replace the bundle copied from the initiator above.
        if (req.iscsiChapSecret == null) {
            properties.setConfiguredAuthMethods(new AuthenticationBundle[0]);
        } else if (req.iscsiChapSecret.length() == 0) {
            final AuthenticationBundle authenticationBundle = new AuthenticationBundle();
            final AuthMethodTypeData authMethod = new AuthMethodTypeData();
            authMethod.setAuthMethod(AuthenticationMethod.none);
            authMethod.setChapSecret(new EncryptedPassword[0]);
            authenticationBundle.setAuthMethodData(new AuthMethodTypeData[]{authMethod});
            properties.setConfiguredAuthMethods(new AuthenticationBundle[]{authenticationBundle});
        } else {
            final AuthenticationBundle authenticationBundle = new AuthenticationBundle();
            final AuthMethodTypeData authMethod = new AuthMethodTypeData();
            authMethod.setAuthMethod(AuthenticationMethod.chap);
            authMethod.setChapSecret(new EncryptedPassword[]{CommonFunctions.encryptPassword(device.getPassword(), req.iscsiChapSecret)});
            authenticationBundle.setAuthMethodData(new AuthMethodTypeData[]{authMethod});
            properties.setConfiguredAuthMethods(new AuthenticationBundle[]{authenticationBundle});
        }

        payload.setInitiatorRef(req.portRef);
        payload.setSettings(properties);

        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode returnCode = (ReturnCode) client.call("setInitiatorProperties", payload);
            if (returnCode != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(returnCode);
            }
            device.requestAndWaitForUpdate();
        }
    }

    /**
     * Maps volId at the given LUN to either a host or a group reference. The new mapping's
     * reference is not returned, and the graph is refreshed after the client closes.
     */
    public void addLunMapping(final String hostOrGroupId, final String volId, final int lun) throws Exception {
        final LUNMappingCreationDescriptor cd = new LUNMappingCreationDescriptor();
        cd.setLun(lun);
        cd.setVolumeRef(volId);
        cd.setMapRef(hostOrGroupId);
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCodeWithRef ret = (ReturnCodeWithRef) client.call("createLUNMapping", cd);
            final ReturnCode retCode = ret.getReturnCode();
            if (retCode != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(retCode);
            }
        }
        device.requestAndWaitForUpdate();
    }

    /**
     * Deletes one mapping by reference, then refreshes the graph once the client is closed.
     */
    public void deleteLunMapping(final String lunMappingId) throws Exception {
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("deleteLUNMapping", lunMappingId);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
        }
        device.requestAndWaitForUpdate();
    }

    /**
     * Only the default host type index carries a value; the battery-learn and syslog fields are
     * sent as empty arrays.
     */
    public void setDefaultHostType(int index) throws Exception {
        StorageArrayChangeableProperties props = new StorageArrayChangeableProperties();
        int[] hostType = {index};
        props.setDefaultHostTypeIndex(hostType);
        props.setNextBatteryLearnCycle(new long[0]);
        props.setSyslogEnabled(new boolean[0]);
        props.setSyslogServerIpAddress(new IpVxAddress[0]);
        props.setSyslogServerPortNumber(new int[0]);

        StorageArrayPropertiesUpdateDescriptor descriptor = new StorageArrayPropertiesUpdateDescriptor();
        descriptor.setSettings(props);
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("setStorageArrayProperties", descriptor);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
        }
        device.requestAndWaitForUpdate();
    }

    /**
     * Sends the default group reference as the host port reference in a setHostPortType call,
     * together with the new index.
     */
    public void setDefaultHostPortType(int index) throws Exception {
        HostPortTypeUpdateDescriptor x = new HostPortTypeUpdateDescriptor();
        x.setHostPortTypeIndex(index);
        x.setHostPortRef(defaultGroupId);
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("setHostPortType", x);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
        }
        device.requestAndWaitForUpdate();
    }

    /**
     * Renames a cluster using the same ref-with-label payload as renameHost, then refreshes.
     */
    public void renameHostGroup(final String id, final String name) throws Exception {
        final SYMbolRefWithUAL req = new SYMbolRefWithUAL();
        req.setRef(id);
        req.setLabel(name);
        try (FTClient client = device.getConPool().getFTClient()) {
            final ReturnCode ret = (ReturnCode) client.call("renameCluster", req);
            if (ret != ReturnCode.ok) {
                SanModelException.makeAndThrowSymbolException(ret);
            }
        }
        device.requestAndWaitForUpdate();
    }



    /**
     * Same as the two-argument form with no LUNs reserved in advance.
     */
    public int findFirstUnusedLun(final String hostOrHostGroup) {
        return findFirstUnusedLun(hostOrHostGroup, new HashSet<>());
    }

    /**
     * Refreshes first so the LUN search sees current mappings. If the refresh fails it is only
     * logged, and the search goes on with the cached graph. preused lets a caller reserve LUNs it
     * is about to assign but has not yet mapped.
     */
    public int findFirstUnusedLun(final String hostOrHostGroup, final Set<Integer> preused) {
        try {
            device.requestAndWaitForUpdate();
        } catch (Exception e) {
            device.getDebugLog().log(Level.INFO, "Unable to update the ObjectGraph to find an unused LUN!", e);
        }
        final Set<Integer> usedMappings = findUsedMappings(hostOrHostGroup);
        // LUN 0 is never handed out
        usedMappings.add(0);
        usedMappings.addAll(preused);
        final Integer[] luns = new Integer[usedMappings.size()];
        usedMappings.toArray(luns);

        // first gap in the sorted LUN list, or one past the highest
        Arrays.sort(luns);
        // The example is used {0, 1, 3}. Here n goes 0, 1, 2, the third entry 3 does not equal 2,
        // and 2 is returned. With {0, 1, 2} the loop runs to the end with n = 2, i equals the
        // length, and 3 is returned. Because 0 is always present, the result is at least 1.
        int i = 0;
        int n = -1;
        for (; i < luns.length; i++) {
            final Integer lun = luns[i];
            n++;
            if (lun != n) {
                break;
            }
        }
        if (i == luns.length) {
            ++n;
        }
        return n;
    }

    /**
     * When the id is a known group or the default group, it collects the LUNs of every host whose
     * clusterRef is that group plus the group's own mappings. Otherwise the id is treated as a
     * host: its own mappings plus those of the group it belongs to. An id that matches nothing
     * yields only mappings made directly on it.
     */
    Set<Integer> findUsedMappings(final String hostOrGroupId) {
        final Set<Integer> usedMappings = new HashSet<>();

        ObjectBundle graph = device.getGraph();

        String groupId = null;
        if (!defaultGroupId.equals(hostOrGroupId)) {
            for (final HostGroup g : (HostGroup[]) graph.getStoragePoolBundle().getCluster()) {
                if (g.getId().equals(hostOrGroupId)) {
                    groupId = g.getId();
                    break;
                }
            }
        } else {
            groupId = defaultGroupId;
        }

        if (groupId != null) {
            for (final Host h : graph.getStoragePoolBundle().getHost()) {
                if (h.getClusterRef().equals(groupId)) {
                    final Set<Integer> hostResult = findUsedMappings(h.getHostRef(), false);
                    usedMappings.addAll(hostResult);
                }
            }
            final Set<Integer> groupResult = findUsedMappings(groupId, false);
            usedMappings.addAll(groupResult);
        } else {
            final Set<Integer> hostResult = findUsedMappings(hostOrGroupId, false);
            usedMappings.addAll(hostResult);
            // The array cast requires the cached hosts to be HostEx at runtime.
            for (final HostEx host : (HostEx[]) graph.getStoragePoolBundle().getHost()) {
                if (host.getId().equals(hostOrGroupId)) {
                    final Set<Integer> groupResult = findUsedMappings(host.getClusterRef(), false);
                    usedMappings.addAll(groupResult);
                }
            }
        }
        return usedMappings;
    }

    /**
     * Collects the LUN numbers of all mappings whose mapRef equals the id. With accessVolOnly set,
     * only mappings of the array's access volume count. All callers here pass false, so every
     * mapped LUN counts.
     */
    Set<Integer> findUsedMappings(final String hostOrGroupId, final boolean accessVolOnly) {
        final ObjectBundle graph = device.getGraph();
        final AccessVolume accessVolume = graph.getSa().getAccessVolume();
        final String accessId = accessVolume.getAccessVolumeRef();
        final Set<Integer> used = new HashSet<Integer>();
        for (final LUNMapping m : graph.getStoragePoolBundle().getLunMapping()) {
            if (m.getMapRef().equals(hostOrGroupId)) {
                if (!accessVolOnly || m.getVolumeRef().equals(accessId)) {
                    used.add(m.getLun());
                }
            }
        }
        return used;
    }

    /**
     * Re-targets an existing mapping to another host or group under a new LUN number. The client
     * comes from the inherited getClient() instead of the connection pool, the result goes through
     * checkResult, and the graph is refreshed while the client is still open.
     */
    public void moveLunMapping(final LUNMapping mapping, final String targetId, final int lunNumber) throws Exception {
        LUNMappingUpdateDescriptor desc = new LUNMappingUpdateDescriptor();
        desc.setLun(lunNumber);
        desc.setLunMappingRef(mapping.getLunMappingRef());
        desc.setMapRef(targetId);

        try (FTClient client = getClient()) {
            final ReturnCode result = (ReturnCode) client.call("moveLUNMapping", desc);
            checkResult(result);
            device.requestAndWaitForUpdate();
        }
    }
}
