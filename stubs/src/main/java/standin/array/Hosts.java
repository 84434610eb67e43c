// Stand-in for the storage arrays this web service manages: hosts, host groups, host ports, initiators, the iSCSI
// target and LUN mappings.
package standin.array;

import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.AuthMethodTypeData;
import devmgr.api.symbol.AuthenticationBundle;
import devmgr.api.symbol.AuthenticationMethod;
import devmgr.api.symbol.EncryptedPassword;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.HostChangeableProperties;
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
import devmgr.api.symbol.IscsiInitiatorPortId;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.LUNMappingUpdateDescriptor;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SCSIInitiatorPortId;
import devmgr.api.symbol.SYMbolRefPair;
import devmgr.api.symbol.SYMbolRefWithUAL;
import devmgr.api.symbol.ScsiAlias;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.TargetChangeableProperties;
import devmgr.api.symbol.TargetPortal;
import devmgr.api.symbol.TargetPropertiesUpdateDescriptor;
import devmgr.api.symbol.UnconfiguredInitiatorsReturned;
import devmgr.api.symbol.UnlabeledHostPorts;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The procedures on an array's hosts and what they see: host ports (FC, SAS, IB) and iSCSI initiators of hosts, the
 * host-side ports and initiators the array sees logged in that belong to no host (they drop out of the unlabeled
 * and unconfigured lists once a host port or initiator has their address), host groups, the default host type, the
 * array's iSCSI target and moves of LUN mappings. A refused request answers illegalParam (unknown ref, label or
 * address missing, too long or taken, a LUN a host of the target sees already), a CHAP secret not encrypted with
 * the admin password authFailPassword.
 */
final class Hosts implements Procedures.Domain {
    static final int EV_HOST_CHANGED = 0x4017;
    static final int EV_HOST_GROUP_CHANGED = 0x4018;
    static final int EV_HOST_PORT_CREATED = 0x4019;
    static final int EV_HOST_PORT_CHANGED = 0x401A;
    static final int EV_HOST_PORT_DELETED = 0x401B;
    static final int EV_INITIATOR_CREATED = 0x401C;
    static final int EV_INITIATOR_CHANGED = 0x401D;
    static final int EV_MAPPING_MOVED = 0x401E;
    static final int EV_TARGET_CHANGED = 0x401F;
    static final int EV_DEFAULT_HOST_TYPE_SET = 0x4023;

    static final int MAX_ISCSI_NAME = 223;
    static final int MIN_CHAP_SECRET = 12;
    static final int MAX_CHAP_SECRET = 57;

    @Override
    public Object call(ArrayState array, int controller, ProcTableEntry entry, Object args) {
        switch (entry.procName) {
            case "createAHostPort":
                return instance(createHostPort(array, ((HostPortCreateDescriptor) args).getSettings()));
            case "createInitiator":
                return instance(createInitiator(array, ((InitiatorCreationDescriptor) args).getSettings()));
            case "deleteHostPort":
                return deleteHostPort(array, (String) args);
            case "setHostPortProperties": {
                HostPortPropertiesUpdateDescriptor d = (HostPortPropertiesUpdateDescriptor) args;
                return setHostPortProperties(array, d.getHostPortRef(), d.getSettings());
            }
            case "setInitiatorProperties": {
                InitiatorPropertiesUpdateDescriptor d = (InitiatorPropertiesUpdateDescriptor) args;
                return setInitiatorProperties(array, d.getInitiatorRef(), d.getSettings());
            }
            case "setHostProperties": {
                HostPropertiesUpdateDescriptor d = (HostPropertiesUpdateDescriptor) args;
                return setHostProperties(array, d.getHostRef(), d.getSettings());
            }
            case "moveHost": {
                SYMbolRefPair p = (SYMbolRefPair) args;
                return moveHost(array, p.getItemRef(), p.getContainerRef());
            }
            case "renameHost": {
                SYMbolRefWithUAL r = (SYMbolRefWithUAL) args;
                HostChangeableProperties p = new HostChangeableProperties();
                p.setLabel(new String[] {r.getLabel()});
                return setHostProperties(array, r.getRef(), p);
            }
            case "renameCluster": {
                SYMbolRefWithUAL r = (SYMbolRefWithUAL) args;
                return renameCluster(array, r.getRef(), r.getLabel());
            }
            case "getUnlabeledHostPorts": {
                UnlabeledHostPorts r = new UnlabeledHostPorts();
                r.value = unlabeledHostPorts(array).toArray(new HostPort[0]);
                return r;
            }
            case "getUnconfiguredInitiators": {
                UnconfiguredInitiatorsReturned r = new UnconfiguredInitiatorsReturned();
                r.setReturnCode(ReturnCode.ok);
                r.setUnconfiguredInitiators(unconfiguredInitiators(array).toArray(new ScsiNodeName[0]));
                return r;
            }
            case "setHostPortType": {
                HostPortTypeUpdateDescriptor d = (HostPortTypeUpdateDescriptor) args;
                if (!Ids.EMPTY_REF.equals(d.getHostPortRef())) {
                    return Procedures.NOT_MINE; // the type of one host port: no job sets it
                }
                return setDefaultHostType(array, d.getHostPortTypeIndex());
            }
            case "setTargetProperties": {
                TargetPropertiesUpdateDescriptor d = (TargetPropertiesUpdateDescriptor) args;
                return setTargetProperties(array, d.getTarget(), d.getSettings());
            }
            case "moveLUNMapping": {
                LUNMappingUpdateDescriptor d = (LUNMappingUpdateDescriptor) args;
                return moveMapping(array, d.getLunMappingRef(), d.getMapRef(), d.getLun());
            }
            default:
                return Procedures.NOT_MINE;
        }
    }

    // --- what the array has after its first start ---

    /**
     * The array's iSCSI target (the name of its controllers' iSCSI ports, no alias, no CHAP) and the host-side ports
     * it sees logged in that belong to no host yet: two FC ports, a SAS port and two iSCSI initiators.
     */
    static void build(ArrayState array) {
        array.target.setTargetRef(array.newRef("target"));
        array.target.setNodeName(iscsiName(array.targetIqn()));
        array.target.setAlias(alias(""));
        array.target.setConfiguredAuthMethods(auth(AuthenticationMethod.none));
        array.target.setPortals(new TargetPortal[0]);
        for (int i = 0; i < 2; i++) {
            array.loggedInPorts.add(loggedIn(array, IOInterfaceType.fc));
        }
        array.loggedInPorts.add(loggedIn(array, IOInterfaceType.sas));
        for (int i = 0; i < 2; i++) {
            array.loggedInPorts.add(loggedIn(array, IOInterfaceType.iscsi));
        }
    }

    private static HostPort loggedIn(ArrayState array, IOInterfaceType type) {
        int n = array.ids.next("loggedInPort");
        String wwn = array.ids.wwn("loggedInPort", n).toLowerCase(Locale.ROOT);
        String address = type == IOInterfaceType.iscsi ? "iqn.1994-05.standin.host:" + wwn.substring(0, 12)
                : (type == IOInterfaceType.fc ? "21" : "50") + wwn.substring(0, 14);
        HostPort p = new HostPort();
        p.setHostPortRef(array.ids.ref("loggedInPort", n));
        p.setHostPortName(address);
        p.setPortId(portId(type, address));
        p.setHostRef(Ids.EMPTY_REF);
        p.setLabel("");
        return p;
    }

    // --- host ports and initiators ---

    private static ReturnCode createHostPort(ArrayState array, HostPortMutableProperties s) {
        if (s == null || s.getHostRef() == null || s.getHostRef().length != 1 || s.getPortId() == null
                || s.getPortId().length != 1 || s.getLabel() == null || s.getLabel().length != 1) {
            return ReturnCode.illegalParam;
        }
        HostEx host = array.findHost(s.getHostRef()[0]);
        SCSIInitiatorPortId id = s.getPortId()[0];
        String address = address(id);
        if (host == null || id.getIoInterfaceType() == IOInterfaceType.iscsi || !validAddress(id.getIoInterfaceType(), address)
                || findPortByAddress(array, address) != null || !portLabelFree(array, s.getLabel()[0], null)) {
            return ReturnCode.illegalParam;
        }
        HostPort seen = findLoggedIn(array, address);
        HostPort p = new HostPort();
        p.setHostPortRef(seen != null ? seen.getHostPortRef() : array.newRef("hostPort"));
        p.setHostPortName(address);
        p.setPortId(portId(id.getIoInterfaceType(), address));
        p.setHostRef(host.getHostRef());
        p.setLabel(s.getLabel()[0]);
        array.hostPorts.add(p);
        array.logEvent(EV_HOST_PORT_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    private static ReturnCode createInitiator(ArrayState array, InitiatorChangeableProperties s) {
        if (s == null || s.getHostRef() == null || s.getHostRef().length != 1 || s.getNodeName() == null
                || s.getNodeName().length != 1 || s.getLabel() == null || s.getLabel().length != 1) {
            return ReturnCode.illegalParam;
        }
        HostEx host = array.findHost(s.getHostRef()[0]);
        String name = s.getNodeName()[0].getIscsiNodeName();
        if (host == null || !validAddress(IOInterfaceType.iscsi, name) || findInitiatorByName(array, name) != null
                || !portLabelFree(array, s.getLabel()[0], null)) {
            return ReturnCode.illegalParam;
        }
        AuthenticationBundle auth = auth(AuthenticationMethod.none);
        if (s.getConfiguredAuthMethods() != null && s.getConfiguredAuthMethods().length == 1) {
            auth = checkedAuth(array, s.getConfiguredAuthMethods()[0]);
            if (auth == null) {
                return ReturnCode.illegalParam;
            }
        }
        Initiator i = new Initiator();
        i.setInitiatorRef(array.newRef("initiator"));
        i.setLabel(s.getLabel()[0]);
        i.setNodeName(iscsiName(name));
        i.setHostRef(host.getHostRef());
        i.setConfiguredAuthMethods(auth);
        array.initiators.add(i);
        array.logEvent(EV_INITIATOR_CREATED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    private static ReturnCode deleteHostPort(ArrayState array, String ref) {
        HostPort p = findPort(array, ref);
        if (p == null) {
            return ReturnCode.illegalParam;
        }
        array.hostPorts.remove(p);
        array.logEvent(EV_HOST_PORT_DELETED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /** Changes what the settings give (an empty array leaves that property as it is). */
    private static ReturnCode setHostPortProperties(ArrayState array, String ref, HostPortMutableProperties s) {
        HostPort p = findPort(array, ref);
        if (p == null || s == null) {
            return ReturnCode.illegalParam;
        }
        String label = one(s.getLabel()) ? s.getLabel()[0] : p.getLabel();
        HostEx host = one(s.getHostRef()) ? array.findHost(s.getHostRef()[0]) : array.findHost(p.getHostRef());
        String address = p.getHostPortName();
        if (one(s.getPortId())) {
            SCSIInitiatorPortId id = s.getPortId()[0];
            if (id.getIoInterfaceType() != p.getPortId().getIoInterfaceType()) {
                return ReturnCode.illegalParam;
            }
            address = address(id);
            HostPort other = findPortByAddress(array, address);
            if (!validAddress(id.getIoInterfaceType(), address) || (other != null && other != p)) {
                return ReturnCode.illegalParam;
            }
        }
        if (host == null || !portLabelFree(array, label, p)) {
            return ReturnCode.illegalParam;
        }
        p.setLabel(label);
        p.setHostRef(host.getHostRef());
        p.setHostPortName(address);
        p.setPortId(portId(p.getPortId().getIoInterfaceType(), address));
        array.logEvent(EV_HOST_PORT_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /** Changes what the settings give (an empty array leaves that property as it is). */
    private static ReturnCode setInitiatorProperties(ArrayState array, String ref, InitiatorChangeableProperties s) {
        Initiator i = findInitiator(array, ref);
        if (i == null || s == null) {
            return ReturnCode.illegalParam;
        }
        String label = one(s.getLabel()) ? s.getLabel()[0] : i.getLabel();
        HostEx host = one(s.getHostRef()) ? array.findHost(s.getHostRef()[0]) : array.findHost(i.getHostRef());
        String name = one(s.getNodeName()) ? s.getNodeName()[0].getIscsiNodeName() : i.getNodeName().getIscsiNodeName();
        Initiator other = findInitiatorByName(array, name);
        if (host == null || !validAddress(IOInterfaceType.iscsi, name) || (other != null && other != i)
                || !portLabelFree(array, label, i)) {
            return ReturnCode.illegalParam;
        }
        AuthenticationBundle auth = i.getConfiguredAuthMethods();
        if (one(s.getConfiguredAuthMethods())) {
            auth = checkedAuth(array, s.getConfiguredAuthMethods()[0]);
            if (auth == null) {
                return ReturnCode.illegalParam;
            }
        }
        i.setLabel(label);
        i.setHostRef(host.getHostRef());
        i.setNodeName(iscsiName(name));
        i.setConfiguredAuthMethods(auth);
        array.logEvent(EV_INITIATOR_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /** The FC, SAS and IB ports the array sees that no host port has. */
    private static List<HostPort> unlabeledHostPorts(ArrayState array) {
        List<HostPort> ret = new ArrayList<>();
        for (HostPort p : array.loggedInPorts) {
            if (p.getPortId().getIoInterfaceType() != IOInterfaceType.iscsi
                    && findPortByAddress(array, p.getHostPortName()) == null) {
                ret.add(p);
            }
        }
        return ret;
    }

    /** The iSCSI initiators the array sees that no host has. */
    private static List<ScsiNodeName> unconfiguredInitiators(ArrayState array) {
        List<ScsiNodeName> ret = new ArrayList<>();
        for (HostPort p : array.loggedInPorts) {
            if (p.getPortId().getIoInterfaceType() == IOInterfaceType.iscsi
                    && findInitiatorByName(array, p.getHostPortName()) == null) {
                ret.add(iscsiName(p.getHostPortName()));
            }
        }
        return ret;
    }

    // --- hosts and host groups ---

    /** Changes what the settings give (an empty array leaves that property as it is). */
    private static ReturnCode setHostProperties(ArrayState array, String ref, HostChangeableProperties s) {
        HostEx h = array.findHost(ref);
        if (h == null || s == null) {
            return ReturnCode.illegalParam;
        }
        String label = one(s.getLabel()) ? s.getLabel()[0] : h.getLabel();
        HostEx other = array.findHostByLabel(label);
        int type = s.getHostTypeIndex() != null && s.getHostTypeIndex().length == 1 ? s.getHostTypeIndex()[0] : h.getHostTypeIndex();
        if (!ArrayState.validLabel(label) || (other != null && other != h) || !validHostType(type)) {
            return ReturnCode.illegalParam;
        }
        if (one(s.getClusterRef())) {
            ReturnCode rc = moveHost(array, h.getHostRef(), s.getClusterRef()[0]);
            if (rc != ReturnCode.ok) {
                return rc;
            }
        }
        h.setLabel(label);
        h.setHostTypeIndex(type);
        array.logEvent(EV_HOST_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /**
     * Moves a host into a host group, or out of any with the empty ref. Refused when a LUN of the host's own
     * mappings is one the host would see through the new group already.
     */
    private static ReturnCode moveHost(ArrayState array, String hostRef, String clusterRef) {
        HostEx h = array.findHost(hostRef);
        String cluster = clusterRef == null || clusterRef.isEmpty() ? Ids.EMPTY_REF : clusterRef;
        HostGroup c = array.findCluster(cluster);
        if (h == null || (c == null && !Ids.EMPTY_REF.equals(cluster))) {
            return ReturnCode.illegalParam;
        }
        String to = c == null ? Ids.EMPTY_REF : c.getClusterRef();
        if (!to.equals(h.getClusterRef())) {
            for (LUNMapping own : array.mappings) {
                if (!own.getMapRef().equals(h.getHostRef())) {
                    continue;
                }
                for (LUNMapping m : array.mappings) {
                    if (m.getLun() == own.getLun() && !Ids.EMPTY_REF.equals(to) && m.getMapRef().equals(to)) {
                        return ReturnCode.illegalParam;
                    }
                }
            }
            h.setClusterRef(to);
            array.logEvent(EV_HOST_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
            array.changed();
        }
        return ReturnCode.ok;
    }

    private static ReturnCode renameCluster(ArrayState array, String ref, String label) {
        HostGroup c = array.findCluster(ref);
        if (c == null || !ArrayState.validLabel(label)) {
            return ReturnCode.illegalParam;
        }
        for (HostGroup other : array.clusters) {
            if (other != c && other.getLabel().equals(label)) {
                return ReturnCode.illegalParam;
            }
        }
        c.setLabel(label);
        array.logEvent(EV_HOST_GROUP_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /** Whether the index is one of the array's host types (a slot marked unused isn't). */
    static boolean validHostType(int index) {
        return index >= 0 && index < ArrayState.HOST_PORT_TYPES.length
                && !ArrayState.HOST_PORT_TYPES[index].toLowerCase(Locale.ROOT).startsWith("unused");
    }

    private static ReturnCode setDefaultHostType(ArrayState array, int index) {
        if (!validHostType(index)) {
            return ReturnCode.illegalParam;
        }
        array.sa.setDefaultHostPortTypeIndex(index);
        array.logEvent(EV_DEFAULT_HOST_TYPE_SET, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    // --- the iSCSI target ---

    /** Sets the target's alias and its authentication (none, or CHAP with a secret of 12 to 57 characters). */
    private static ReturnCode setTargetProperties(ArrayState array, String ref, TargetChangeableProperties s) {
        if (ref == null || !ref.equalsIgnoreCase(array.target.getTargetRef()) || s == null) {
            return ReturnCode.illegalParam;
        }
        String alias = array.target.getAlias().getIscsiAlias();
        if (one(s.getAlias())) {
            alias = s.getAlias()[0].getIscsiAlias();
            if (alias == null || alias.length() > MAX_ISCSI_NAME) {
                return ReturnCode.illegalParam;
            }
        }
        AuthenticationBundle auth = array.target.getConfiguredAuthMethods();
        if (one(s.getConfiguredAuthMethods())) {
            auth = checkedAuth(array, s.getConfiguredAuthMethods()[0]);
            if (auth == null) {
                return ReturnCode.illegalParam;
            }
        }
        array.target.setAlias(alias(alias));
        array.target.setConfiguredAuthMethods(auth);
        array.logEvent(EV_TARGET_CHANGED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    /**
     * The authentication as the array keeps it (the methods; a CHAP secret is kept by the array and never shown),
     * or null when it names no method, or CHAP without a secret of 12 to 57 characters encrypted with the admin
     * password.
     */
    private static AuthenticationBundle checkedAuth(ArrayState array, AuthenticationBundle in) {
        if (in == null || !one(in.getAuthMethodData())) {
            return null;
        }
        AuthMethodTypeData m = in.getAuthMethodData()[0];
        if (m.getAuthMethod() == AuthenticationMethod.chap) {
            EncryptedPassword[] secret = m.getChapSecret();
            if (!one(secret)) {
                return null;
            }
            String plain;
            try {
                plain = Secrets.decrypt(secret[0], array.getAdminPassword());
            } catch (GeneralSecurityException e) {
                return null;
            }
            if (plain.length() < MIN_CHAP_SECRET || plain.length() > MAX_CHAP_SECRET) {
                return null;
            }
            // Only the length of the decrypted secret is checked here. The bundle returned carries
            // an empty secret and the stub keeps none, unlike a real CHAP target, which has to
            // keep the secret to check an initiator's response.
            return auth(AuthenticationMethod.chap);
        }
        return m.getAuthMethod() == AuthenticationMethod.none ? auth(AuthenticationMethod.none) : null;
    }

    // --- LUN mappings ---

    /** Moves a mapping to another host or host group (or the default group) at a LUN free there. */
    private static ReturnCode moveMapping(ArrayState array, String ref, String mapRef, int lun) {
        LUNMapping m = null;
        for (LUNMapping x : array.mappings) {
            if (x.getLunMappingRef().equalsIgnoreCase(ref)) {
                m = x;
            }
        }
        String target = mapRef == null || mapRef.isEmpty() ? Ids.EMPTY_REF : mapRef;
        HostEx h = array.findHost(target);
        HostGroup c = array.findCluster(target);
        if (m == null || (h == null && c == null && !Ids.EMPTY_REF.equals(target)) || lun < 0 || lun > ArrayState.MAX_LUN) {
            return ReturnCode.illegalParam;
        }
        String canonical = h != null ? h.getHostRef() : c != null ? c.getClusterRef() : Ids.EMPTY_REF;
        int at = array.mappings.indexOf(m);
        array.mappings.remove(at);
        boolean free = array.lunFree(lun, canonical);
        array.mappings.add(at, m);
        if (!free) {
            return ReturnCode.illegalParam;
        }
        m.setMapRef(canonical);
        m.setLun(lun);
        array.logEvent(EV_MAPPING_MOVED, EventPriority.priorityInformational, ArrayState.COMPONENT_NONE, 0, 0, 0);
        array.changed();
        return ReturnCode.ok;
    }

    // --- helpers ---

    private static boolean one(Object[] values) {
        return values != null && values.length == 1;
    }

    private static InstanceReturned instance(ReturnCode rc) {
        InstanceReturned r = new InstanceReturned();
        r.setReturnCode(rc);
        return r;
    }

    private static String address(SCSIInitiatorPortId id) {
        if (id == null || id.getIoInterfaceType() == null) {
            return null;
        }
        switch (id.getIoInterfaceType()) {
            case fc:
                return id.getPortName();
            case sas:
                return id.getSasPortName();
            case ib:
                return id.getIbPortName();
            case iscsi:
                return id.getIscsiPortName() == null ? null : id.getIscsiPortName().getInitiatorNodeName();
            default:
                return null;
        }
    }

    /** FC and SAS: a 64-bit WWN in 16 hex digits; IB: a 128-bit GID in 32; iSCSI: an iqn., eui. or naa. name. */
    private static boolean validAddress(IOInterfaceType type, String address) {
        if (address == null || type == null) {
            return false;
        }
        switch (type) {
            case fc:
            case sas:
                return address.matches("[0-9a-fA-F]{16}");
            case ib:
                return address.matches("[0-9a-fA-F]{32}");
            case iscsi:
                return address.length() <= MAX_ISCSI_NAME && address.matches("(?i)(iqn|eui|naa)\\..+");
            default:
                return false;
        }
    }

    private static SCSIInitiatorPortId portId(IOInterfaceType type, String address) {
        SCSIInitiatorPortId id = new SCSIInitiatorPortId();
        id.setIoInterfaceType(type);
        switch (type) {
            case fc:
                id.setPortName(address);
                break;
            case sas:
                id.setSasPortName(address);
                break;
            case ib:
                id.setIbPortName(address);
                break;
            default:
                IscsiInitiatorPortId iscsi = new IscsiInitiatorPortId();
                iscsi.setInitiatorNodeName(address);
                id.setIscsiPortName(iscsi);
        }
        return id;
    }

    private static ScsiNodeName iscsiName(String name) {
        ScsiNodeName n = new ScsiNodeName();
        n.setIoInterfaceType(IOInterfaceType.iscsi);
        n.setIscsiNodeName(name);
        return n;
    }

    private static ScsiAlias alias(String alias) {
        ScsiAlias a = new ScsiAlias();
        a.setIoInterfaceType(IOInterfaceType.iscsi);
        a.setIscsiAlias(alias);
        return a;
    }

    private static AuthenticationBundle auth(AuthenticationMethod method) {
        AuthMethodTypeData m = new AuthMethodTypeData();
        m.setAuthMethod(method);
        m.setChapSecret(new EncryptedPassword[0]);
        AuthenticationBundle b = new AuthenticationBundle();
        b.setAuthMethodData(new AuthMethodTypeData[] {m});
        return b;
    }

    /** Whether no other host port or initiator (than the one changed, if any) has this label. */
    private static boolean portLabelFree(ArrayState array, String label, Object self) {
        if (!ArrayState.validLabel(label)) {
            return false;
        }
        for (HostPort p : array.hostPorts) {
            if (p != self && label.equals(p.getLabel())) {
                return false;
            }
        }
        for (Initiator i : array.initiators) {
            if (i != self && label.equals(i.getLabel())) {
                return false;
            }
        }
        return true;
    }

    private static HostPort findPort(ArrayState array, String ref) {
        for (HostPort p : array.hostPorts) {
            if (p.getHostPortRef().equalsIgnoreCase(ref)) {
                return p;
            }
        }
        return null;
    }

    private static HostPort findPortByAddress(ArrayState array, String address) {
        for (HostPort p : array.hostPorts) {
            if (p.getHostPortName().equalsIgnoreCase(address)) {
                return p;
            }
        }
        return null;
    }

    private static HostPort findLoggedIn(ArrayState array, String address) {
        for (HostPort p : array.loggedInPorts) {
            if (p.getHostPortName().equalsIgnoreCase(address)) {
                return p;
            }
        }
        return null;
    }

    private static Initiator findInitiator(ArrayState array, String ref) {
        for (Initiator i : array.initiators) {
            if (i.getInitiatorRef().equalsIgnoreCase(ref)) {
                return i;
            }
        }
        return null;
    }

    private static Initiator findInitiatorByName(ArrayState array, String name) {
        for (Initiator i : array.initiators) {
            if (i.getNodeName().getIscsiNodeName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        return null;
    }
}
