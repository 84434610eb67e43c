// Stand-in for the storage arrays this web service manages: an array's hardware, its management ports, its locate
// indication, its flash cache and its unreadable-sector log.
package standin.array;

import devmgr.api.model.DriveEx;
import devmgr.api.model.FlashCacheEx;
import devmgr.api.model.ManagementInterface;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.symbol.Battery;
import devmgr.api.symbol.ChannelPort;
import devmgr.api.symbol.ComponentBundle;
import devmgr.api.symbol.ComponentLocation;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerChangeableProperties;
import devmgr.api.symbol.ControllerPropertiesUpdateDescriptor;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.Esm;
import devmgr.api.symbol.EthernetInterfaceChangeableProperties;
import devmgr.api.symbol.EthernetInterfacePropertiesUpdateDescriptor;
import devmgr.api.symbol.EthernetSpeedSetting;
import devmgr.api.symbol.Fan;
import devmgr.api.symbol.FlashCacheBundle;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV6AddressData;
import devmgr.api.symbol.IpV6ConfigMethod;
import devmgr.api.symbol.NetInterfaceTypeData;
import devmgr.api.symbol.PowerSupply;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SasExpander;
import devmgr.api.symbol.SasPort;
import devmgr.api.symbol.SasPortTypeData;
import devmgr.api.symbol.Tray;
import devmgr.api.symbol.TrayRefList;
import devmgr.api.symbol.UnreadableSectorEntry;
import devmgr.api.symbol.UnreadableSectorTableInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

/**
 * The hardware of one array beside what ArrayState builds: the controller tray's power supplies, fans and the
 * controllers' batteries, an expansion tray whose two ESMs are cabled to the controllers' drive ports, the
 * settings each management port reports, what the array is locating (its locate LEDs), the flash cache (array 1
 * only) and the unreadable-sector log. Its procedures run with the array's lock held, like all of them.
 */
final class Hardware {
    private static final Logger log = Logger.getLogger(Hardware.class.getName());

    static final int FLASH_CACHE_ARRAY = 1;        // the array number that has a flash cache
    static final int UNREADABLE_SECTOR_LIMIT = 1000; // entries the log can hold
    static final int UNREADABLE_SECTORS_AT_START = 2;
    static final int DRIVE_CHANNELS = 2;           // one drive channel per controller, cabled to the ESMs
    static final int MAX_INTERFACE_NAME = 30;
    static final String LOCATE_ARRAY = "storageArray";

    /** The procedures of this part of the array. */
    static final Procedures.Domain PROCEDURES = (array, controller, entry, args) -> array.hardware.call(entry, args);

    private final ArrayState array;
    private final Controller[] controllers;
    private final List<DriveEx> drives;
    private final Tray[] trays;
    private final ComponentBundle components = new ComponentBundle();
    private final FlashCacheEx[] flashCache;
    private final List<UnreadableSectorEntry> unreadableSectors = new ArrayList<>();
    private final Set<String> locating = new TreeSet<>();

    Hardware(ArrayState array, Controller[] controllers, Tray controllerTray, List<DriveEx> drives,
            List<VolumeGroupEx> pools, List<VolumeEx> volumes) {
        this.array = array;
        this.controllers = controllers;
        this.drives = drives;
        Tray expansionTray = new Tray();
        expansionTray.setTrayRef(array.newRef("tray"));
        trays = new Tray[] {controllerTray, expansionTray};

        List<Battery> batteries = new ArrayList<>();
        List<PowerSupply> powerSupplies = new ArrayList<>();
        List<Fan> fans = new ArrayList<>();
        for (Tray t : trays) {
            for (int i = 0; i < 2; i++) {
                PowerSupply ps = new PowerSupply();
                ps.setPowerSupplyRef(array.newRef("powerSupply"));
                powerSupplies.add(ps);
                Fan fan = new Fan();
                fan.setFanRef(array.newRef("fan"));
                fans.add(fan);
            }
        }
        List<Esm> esms = new ArrayList<>();
        List<SasExpander> expanders = new ArrayList<>();
        List<ChannelPort> channelPorts = new ArrayList<>();
        List<SasPort> sasPorts = new ArrayList<>();
        for (int c = 0; c < controllers.length; c++) {
            Controller ctl = controllers[c];
            Battery battery = new Battery();
            battery.setBatteryRef(array.newRef("battery"));
            batteries.add(battery);
            for (NetInterfaceTypeData net : ctl.getNetInterfaces()) {
                ManagementInterface eth = (ManagementInterface) net.getEthernet();
                eth.setInterfaceName(array.getLabel().toLowerCase() + "-" + (char) ('a' + c));
                eth.setIpv4SubnetMask("255.0.0.0");
                eth.setIpv4GatewayAddress("0.0.0.0");
                eth.setConfiguredSpeedSetting(EthernetSpeedSetting.speedAutoNegotiated);
                eth.setRemoteAccessEnabled(false);
            }
            // the controller's drive port (channel c + 1) and the "in" port of the ESM in the same slot of the
            // expansion tray are cabled to each other; the ESM's "out" port is free
            SasExpander ctlExpander = expander(ctl.getControllerRef(), expanders);
            ChannelPort drivePort = port(ctl.getControllerRef(), ctlExpander, sasPorts, channelPorts);
            Esm esm = new Esm();
            esm.setEsmRef(array.newRef("esm"));
            ComponentLocation location = new ComponentLocation();
            location.setTrayRef(expansionTray.getTrayRef());
            location.setSlot(c + 1);
            esm.setPhysicalLocation(location);
            esms.add(esm);
            SasExpander esmExpander = expander(esm.getEsmRef(), expanders);
            ChannelPort in = port(esm.getEsmRef(), esmExpander, sasPorts, channelPorts);
            port(esm.getEsmRef(), esmExpander, sasPorts, channelPorts).setAttachedPortRef(Ids.EMPTY_REF);
            in.setAttachedPortRef(drivePort.getChannelPortRef());
            drivePort.setAttachedPortRef(in.getChannelPortRef());
        }
        components.setBattery(batteries.toArray(new Battery[0]));
        components.setPowerSupply(powerSupplies.toArray(new PowerSupply[0]));
        components.setFan(fans.toArray(new Fan[0]));
        components.setEsm(esms.toArray(new Esm[0]));
        components.setSasExpander(expanders.toArray(new SasExpander[0]));
        components.setChannelPort(channelPorts.toArray(new ChannelPort[0]));
        components.setSasPort(sasPorts.toArray(new SasPort[0]));

        if (array.getIndex() == FLASH_CACHE_ARRAY) {
            FlashCacheEx fc = new FlashCacheEx();
            fc.setFlashCacheRef(array.newRef("flashCache"));
            flashCache = new FlashCacheEx[] {fc};
        } else {
            flashCache = new FlashCacheEx[0];
        }

        // the media scan has found sectors it can't read in the first volume
        if (!volumes.isEmpty()) {
            VolumeEx v = volumes.get(0);
            for (int k = 0; k < UNREADABLE_SECTORS_AT_START; k++) {
                long blocks = v.getCapacity() / ArrayState.BLOCK_SIZE;
                long lba = Ids.spread(array.getWwn() + "/unreadable/" + k, (int) Math.min(blocks, Integer.MAX_VALUE));
                UnreadableSectorEntry e = unreadableSector(v, lba, pools, volumes);
                if (e != null) {
                    unreadableSectors.add(e);
                }
            }
        }
    }

    private SasExpander expander(String parentRef, List<SasExpander> expanders) {
        SasExpander e = new SasExpander();
        e.setExpanderRef(array.newRef("sasExpander"));
        e.setParentRef(parentRef);
        expanders.add(e);
        return e;
    }

    private ChannelPort port(String parentRef, SasExpander expander, List<SasPort> sasPorts, List<ChannelPort> channelPorts) {
        ChannelPort p = new ChannelPort();
        p.setChannelPortRef(array.newRef("channelPort"));
        p.setParentRef(parentRef);
        p.setAttachedPortRef(Ids.EMPTY_REF);
        channelPorts.add(p);
        SasPort sas = new SasPort();
        sas.setChannelPortRef(p.getChannelPortRef());
        sas.setExpanderRef(expander.getExpanderRef());
        SasPortTypeData type = new SasPortTypeData();
        type.setPortIdentifier(p.getChannelPortRef().substring(0, 16)); // the port's SAS address
        sas.setPortTypeData(type);
        sasPorts.add(sas);
        return p;
    }

    /**
     * Where a block of a volume lies on the drives of its pool: RAID 6 stripes of one segment per data drive
     * (two drives' worth of each stripe hold parity), the volume starting after the volumes made before it.
     */
    private UnreadableSectorEntry unreadableSector(VolumeEx v, long volumeLba, List<VolumeGroupEx> pools,
            List<VolumeEx> volumes) {
        List<String> members = new ArrayList<>();
        for (DriveEx d : drives) {
            if (d.getCurrentVolumeGroupRef().equals(v.getVolumeGroupRef())) {
                members.add(d.getDriveRef());
            }
        }
        RAIDLevel raid = null;
        for (VolumeGroupEx p : pools) {
            if (p.getVolumeGroupRef().equals(v.getVolumeGroupRef())) {
                raid = p.getRaidLevel();
            }
        }
        int dataDrives = members.size() - (raid == RAIDLevel.raid6 ? 2 : 0);
        if (dataDrives < 1) {
            return null;
        }
        long start = 0;
        for (VolumeEx other : volumes) {
            if (other == v) {
                break;
            }
            if (other.getVolumeGroupRef().equals(v.getVolumeGroupRef())) {
                start += other.getCapacity() / ArrayState.BLOCK_SIZE;
            }
        }
        long segment = v.getSegmentSize() / ArrayState.BLOCK_SIZE;
        long poolLba = start + volumeLba;
        long stripe = poolLba / (segment * dataDrives);
        int drive = (int) (poolLba % (segment * dataDrives) / segment);
        UnreadableSectorEntry e = new UnreadableSectorEntry();
        e.setVolumeRef(v.getVolumeRef());
        e.setVolumeLba(volumeLba);
        e.setDriveRef(members.get(drive));
        e.setDriveLba(stripe * segment + poolLba % segment);
        return e;
    }

    // --- the graph ---

    Tray[] trays() {
        return trays.clone();
    }

    ComponentBundle componentBundle() {
        return components;
    }

    FlashCacheBundle flashCacheBundle() {
        FlashCacheBundle b = new FlashCacheBundle();
        b.setFlashCache(flashCache.clone());
        return b;
    }

    /** What the array's locate LEDs show now: storageArray, tray and drive refs, "channel N". */
    List<String> locating() {
        return new ArrayList<>(locating);
    }

    // --- procedures ---

    private Object call(ProcTableEntry entry, Object args) {
        switch (entry.procName) {
            case "readUnreadableSectorDatabase": {
                UnreadableSectorTableInfo r = new UnreadableSectorTableInfo();
                r.setReturnCode(ReturnCode.ok);
                r.setMaxLimit(UNREADABLE_SECTOR_LIMIT);
                r.setUnreadableSectors(unreadableSectors.toArray(new UnreadableSectorEntry[0]));
                return r;
            }
            case "startSAIdentification":
                return locate(List.of(LOCATE_ARRAY));
            case "startTrayIdentification": {
                String[] refs = ((TrayRefList) args).getTrayRef();
                for (String ref : refs) {
                    if (!Arrays.stream(trays).anyMatch(t -> t.getTrayRef().equalsIgnoreCase(ref))) {
                        return ReturnCode.illegalParam;
                    }
                }
                return locate(Arrays.asList(refs));
            }
            case "startDriveIdentification": {
                String[] refs = ((DriveRefList) args).getDriveRef();
                for (String ref : refs) {
                    if (drives.stream().noneMatch(d -> d.getDriveRef().equalsIgnoreCase(ref))) {
                        return ReturnCode.illegalParam;
                    }
                }
                return locate(Arrays.asList(refs));
            }
            case "startChannelIdentification": {
                int channel = (Integer) args;
                return channel < 1 || channel > DRIVE_CHANNELS ? ReturnCode.illegalParam
                        : locate(List.of("channel " + channel));
            }
            case "stopIdentification":
                log.info(() -> array.getLabel() + ": locate stopped");
                locating.clear();
                return ReturnCode.ok;
            case "setEthernetInterfaceProperties":
                return setEthernetInterface((EthernetInterfacePropertiesUpdateDescriptor) args);
            case "setControllerProperties":
                return setControllerProperties((ControllerPropertiesUpdateDescriptor) args);
            default:
                return Procedures.NOT_MINE;
        }
    }

    private ReturnCode locate(List<String> what) {
        locating.addAll(what);
        log.info(() -> array.getLabel() + ": locating " + locating);
        return ReturnCode.ok;
    }

    private ManagementInterface findInterface(String ref) {
        for (Controller c : controllers) {
            for (NetInterfaceTypeData net : c.getNetInterfaces()) {
                ManagementInterface eth = (ManagementInterface) net.getEthernet();
                if (eth != null && eth.getInterfaceRef().equalsIgnoreCase(ref)) {
                    return eth;
                }
            }
        }
        return null;
    }

    /**
     * Sets what the descriptor gives (a one-element array) and keeps the rest; illegalParam, changing nothing,
     * for an unknown interface or a value the port can't take. The controller goes on serving on the address
     * it was started with.
     */
    private ReturnCode setEthernetInterface(EthernetInterfacePropertiesUpdateDescriptor d) {
        ManagementInterface eth = d == null ? null : findInterface(d.getEthernetInterface());
        EthernetInterfaceChangeableProperties s = d == null ? null : d.getSettings();
        if (eth == null || s == null) {
            return ReturnCode.illegalParam;
        }
        String name = one(s.getInterfaceName());
        String address = one(s.getIpv4Address());
        String mask = one(s.getIpv4SubnetMask());
        IpV4ConfigMethod v4Method = one(s.getIpv4AddressConfigMethod());
        IpV6ConfigMethod v6Method = one(s.getIpv6AddressConfigMethod());
        EthernetSpeedSetting speed = one(s.getConfiguredSpeedSetting());
        IpV6AddressData local = one(s.getIpv6LocalAddress());
        IpV6AddressData routable = one(s.getIpv6PortStaticRoutableAddress());
        if ((name != null && (name.trim().isEmpty() || name.length() > MAX_INTERFACE_NAME))
                || (address != null && ipv4(address) == null)
                || (mask != null && !subnetMask(mask))
                || (v4Method != null && v4Method != IpV4ConfigMethod.configStatic)
                || (v6Method != null && v6Method != IpV6ConfigMethod.configStatic)
                || (speed != null && speed == EthernetSpeedSetting.__UNDEFINED)
                || (local != null && !ipv6(local.getAddress()))
                || (routable != null && !ipv6(routable.getAddress()))) {
            return ReturnCode.illegalParam;
        }
        if (name != null) {
            eth.setInterfaceName(name);
        }
        if (s.getIpv4Enabled() != null && s.getIpv4Enabled().length > 0) {
            eth.setIpv4Enabled(s.getIpv4Enabled()[0]);
        }
        if (address != null) {
            eth.setIpv4Address(address);
            eth.setIp(ArrayState.ipv4(ipv4(address)));
        }
        if (mask != null) {
            eth.setIpv4SubnetMask(mask);
        }
        if (v4Method != null) {
            eth.setIpv4AddressConfigMethod(v4Method);
        }
        if (s.getIpv6Enabled() != null && s.getIpv6Enabled().length > 0) {
            eth.setIpv6Enabled(s.getIpv6Enabled()[0]);
        }
        if (v6Method != null) {
            eth.setIpv6AddressConfigMethod(v6Method);
        }
        if (local != null) {
            eth.setIpv6LocalAddress(local);
        }
        if (routable != null) {
            eth.setIpv6PortStaticRoutableAddress(routable);
        }
        if (speed != null) {
            eth.setConfiguredSpeedSetting(speed);
        }
        log.info(() -> array.getLabel() + ": ethernet interface " + eth.getInterfaceName() + " set");
        array.changed();
        return ReturnCode.ok;
    }

    /** The controller's gateways and remote access, which each of its management ports reports. */
    private ReturnCode setControllerProperties(ControllerPropertiesUpdateDescriptor d) {
        Controller ctl = null;
        for (Controller c : controllers) {
            if (d != null && c.getControllerRef().equalsIgnoreCase(d.getController())) {
                ctl = c;
            }
        }
        ControllerChangeableProperties s = d == null ? null : d.getSettings();
        if (ctl == null || s == null) {
            return ReturnCode.illegalParam;
        }
        String gateway = one(s.getIpv4DefaultRouterAddress());
        IpV6AddressData gateway6 = one(s.getIpv6DefaultRouterAddress());
        if ((gateway != null && ipv4(gateway) == null) || (gateway6 != null && !ipv6(gateway6.getAddress()))) {
            return ReturnCode.illegalParam;
        }
        for (NetInterfaceTypeData net : ctl.getNetInterfaces()) {
            ManagementInterface eth = (ManagementInterface) net.getEthernet();
            if (gateway != null) {
                eth.setIpv4GatewayAddress(gateway);
            }
            if (gateway6 != null) {
                eth.setIpv6GatewayAddress(gateway6);
            }
            if (s.getRemoteAccessEnabled() != null && s.getRemoteAccessEnabled().length > 0) {
                eth.setRemoteAccessEnabled(s.getRemoteAccessEnabled()[0]);
            }
        }
        array.changed();
        return ReturnCode.ok;
    }

    private static <T> T one(T[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    /** The dotted-quad IPv4 address, or null when the text isn't one. */
    private static InetAddress ipv4(String text) {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return null;
        }
        byte[] b = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (!parts[i].matches("[0-9]{1,3}") || Integer.parseInt(parts[i]) > 255) {
                return null;
            }
            b[i] = (byte) Integer.parseInt(parts[i]);
        }
        try {
            return InetAddress.getByAddress(b);
        } catch (java.net.UnknownHostException e) {
            return null;
        }
    }

    /** A mask of leading one bits. */
    private static boolean subnetMask(String text) {
        InetAddress a = ipv4(text);
        if (a == null) {
            return false;
        }
        int m = ArrayState.ipv4(a);
        return (~m & (~m + 1)) == 0;
    }

    /** An IPv6 address as the array takes it: 32 hex digits. */
    private static boolean ipv6(String address) {
        return address != null && address.matches("[0-9A-Fa-f]{32}");
    }
}
