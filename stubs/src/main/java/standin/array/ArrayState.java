// Stand-in for the storage arrays this web service manages: one array's state, kept in memory.
package standin.array;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.model.Amg;
import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;
import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.DriveEx;
import devmgr.api.model.HostEx;
import devmgr.api.model.HostGroup;
import devmgr.api.model.HostTypeValues;
import devmgr.api.model.IScsiInterfacePort;
import devmgr.api.model.ManagementInterface;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeCopyPair;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.model.VolumeUse;
import devmgr.api.symbol.AccessibleController;
import devmgr.api.symbol.ArvmDefaultAttributes;
import devmgr.api.symbol.CandidateSelectionType;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.ChangeState;
import devmgr.api.symbol.ComponentLocation;
import devmgr.api.symbol.ConcatDefaultAttributes;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ControllerStatus;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.DiscoveryResponse;
import devmgr.api.symbol.DiskPoolDefaultAttributes;
import devmgr.api.symbol.DriveMediaType;
import devmgr.api.symbol.DrivePhysicalTypeData;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.DriveType;
import devmgr.api.symbol.DriveTypeData;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FeatureId;
import devmgr.api.symbol.FeatureParams;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.FreeExtent;
import devmgr.api.symbol.HighLevelVolBundle;
import devmgr.api.symbol.HostPort;
import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.Initiator;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV4Data;
import devmgr.api.symbol.LUNMapping;
import devmgr.api.symbol.LinkStatus;
import devmgr.api.symbol.MelEntry;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.MirrorProxyVolume;
import devmgr.api.symbol.NetInterfaceType;
import devmgr.api.symbol.NetInterfaceTypeData;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.PitGroupsDefaultAttributes;
import devmgr.api.symbol.PremiumFeature;
import devmgr.api.symbol.ProtectionInformationCapabilities;
import devmgr.api.symbol.ProtectionType;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.RecoveryFailureType;
import devmgr.api.symbol.RemoteArray;
import devmgr.api.symbol.RemoteTarget;
import devmgr.api.symbol.RemoteVolume;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SAData;
import devmgr.api.symbol.SAIdentifier;
import devmgr.api.symbol.SAViewPasswordDigest;
import devmgr.api.symbol.ScsiNodeName;
import devmgr.api.symbol.SecurityType;
import devmgr.api.symbol.StorageArray;
import devmgr.api.symbol.StoragePoolBundle;
import devmgr.api.symbol.SystemAttributeDefaults;
import devmgr.api.symbol.Target;
import devmgr.api.symbol.ThinVolDefaultAttributes;
import devmgr.api.symbol.Tray;
import devmgr.api.symbol.VolumeAction;
import devmgr.api.symbol.VolumeCache;
import devmgr.api.symbol.VolumeCandidate;
import devmgr.api.symbol.VolumeCandidateRequest;
import devmgr.api.symbol.VolumeCreationDescriptor;
import devmgr.api.symbol.VolumeGroupState;
import devmgr.api.symbol.VolumeGroupType;
import devmgr.api.symbol.VolumeGroupTypeData;

import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * One storage array: its SA data, two controllers (each reporting its loopback management address), a tray of
 * drives, a RAID 6 volume group with volumes, hosts, a host group, LUN mappings, an event log, the admin and
 * read-only passwords and the config generation. Every change moves the config generation on and wakes the
 * callers waiting in {@link #waitForChange}. The object is its own lock: callers hold it while they read or
 * change the state and while they encode what they read (see ControllerServer).
 */
final class ArrayState {
    private static final Logger log = Logger.getLogger(ArrayState.class.getName());

    // What this kind of array is.
    static final String FIRMWARE_VERSION = "08.20.00.00";
    static final String NVSRAM_VERSION = "N5700-820834-001";
    static final String CONTROLLER_MODEL = "5700";
    static final String CONTROLLER_BOARD = "5700";
    static final String CONTROLLER_SUBMODEL = "010";
    static final int DRIVE_COUNT = 24;
    static final int POOL_DRIVE_COUNT = 8;
    static final long DRIVE_RAW_CAPACITY = 4_000_787_030_016L; // 4 TB
    static final long DRIVE_RESERVED = 512L << 20;              // configuration data kept on each drive
    static final long DRIVE_USABLE_CAPACITY = DRIVE_RAW_CAPACITY - DRIVE_RESERVED;
    static final int BLOCK_SIZE = 512;
    static final int DEFAULT_SEGMENT_SIZE = 128 * 1024;
    static final long ACCESS_VOLUME_CAPACITY = 20L << 20;
    static final int MAX_LABEL = 30;
    static final int MAX_LUN = 255;
    static final int MAX_STORAGE_PARTITIONS = 128;
    static final int MEL_CAPACITY = 8192;
    static final int MAX_MEL_ENTRIES_PER_CALL = 1024;

    static final String[] HOST_TYPES = {"DEFAULT", "W2KNETNCL", "W2KNETCL", "SOL", "HPX", "AIX", "LNX", "VMWARE"};
    static final int DEFAULT_HOST_TYPE = 0;
    static final String[] HOST_PORT_TYPES = HOST_TYPES; // the host types (operating systems) of hosts and ports
    static final int DEFAULT_HOST_PORT_TYPE = DEFAULT_HOST_TYPE;

    // MEL event types (category in the top four bits) and component types.
    static final int EV_CONTROLLER_ONLINE = 0x3002;
    static final int EV_VOLUME_CREATED = 0x4001;
    static final int EV_VOLUME_DELETED = 0x4002;
    static final int EV_VOLUME_RENAMED = 0x4003;
    static final int EV_HOST_CREATED = 0x4010;
    static final int EV_HOST_DELETED = 0x4011;
    static final int EV_HOST_GROUP_CREATED = 0x4012;
    static final int EV_HOST_GROUP_DELETED = 0x4013;
    static final int EV_MAPPING_CREATED = 0x4014;
    static final int EV_MAPPING_DELETED = 0x4015;
    static final int EV_INITIATOR_DELETED = 0x4016;
    static final int EV_ARRAY_RENAMED = 0x4020;
    static final int EV_ADMIN_PASSWORD_SET = 0x4021;
    static final int EV_VIEW_PASSWORD_SET = 0x4022;
    static final int COMPONENT_NONE = 0;
    static final int COMPONENT_CONTROLLER = 2;

    private final int index;
    final Ids ids;
    private final String wwn;
    private final long bootMillis;
    private final InetAddress[] addresses;

    private long configGeneration;
    private String adminPassword;
    private String viewPasswordSalt;   // hex; null while no read-only password is set
    private String viewPasswordDigest; // hex

    private final SAData saData = new SAData();
    final StorageArray sa = new StorageArray();
    final Controller[] controllers = new Controller[2];
    private final Tray tray = new Tray();
    final List<DriveEx> drives = new ArrayList<>();
    final List<VolumeGroupEx> pools = new ArrayList<>();
    final List<String> freeExtentRefs = new ArrayList<>(); // one per pool, same order
    final List<VolumeEx> volumes = new ArrayList<>();
    final List<ThinVolumeEx> thinVolumes = new ArrayList<>();
    final List<ConcatRepositoryVolume> concatVolumes = new ArrayList<>();
    final Map<String, Storage.Action> actions = new HashMap<>(); // by pool or volume ref
    final List<HostEx> hosts = new ArrayList<>();
    final List<HostGroup> clusters = new ArrayList<>();
    final List<Initiator> initiators = new ArrayList<>();
    final List<HostPort> hostPorts = new ArrayList<>();
    final List<HostPort> loggedInPorts = new ArrayList<>(); // host-side ports and initiators the array sees
    final Target target = new Target();
    final List<LUNMapping> mappings = new ArrayList<>();
    final List<VolumeCopyPair> volumeCopies = new ArrayList<>();
    final Map<String, Copies.Job> copyJobs = new HashMap<>(); // by copy ref, while the copy runs
    // mirroring (Mirrors): a mirror group, member or mirror has the same ref on both arrays; its sync is shared
    final List<Amg> mirrorGroups = new ArrayList<>();
    final List<AmgMember> mirrorMembers = new ArrayList<>();
    final List<AmgIncompleteMember> incompleteMembers = new ArrayList<>();
    final List<RemoteArray> remoteArrays = new ArrayList<>();
    final List<RemoteTarget> remoteTargets = new ArrayList<>();
    final List<MirrorProxyVolume> mirrors = new ArrayList<>();
    final List<RemoteVolume> remoteVolumes = new ArrayList<>();
    final Map<String, Mirrors.Sync> syncs = new HashMap<>(); // by mirror group or mirror ref
    final Map<String, Long> suspendedAt = new HashMap<>(); // by mirror ref: when its primary suspended it (seconds)
    /** Every array of the program (this one too), set before they serve; its lock comes before any array's. */
    List<ArrayState> program = Collections.singletonList(this);
    int port; // the controllers' SYMbol port
    private final String[] hostInterfaceRefs = new String[2];
    final Deque<MelEntry> mel = new ArrayDeque<>();
    final Monitoring.Counters counters;
    private long nextMelSequence;
    private long lastCriticalMelSequence;
    private boolean stopped;
    Hardware hardware;
    final Snapshots snapshots = new Snapshots(this);

    /**
     * @param index the array's number (1, 2, ...): its WWN and every ref follow from it
     * @param addresses the management addresses of controller A and B
     * @param adminPassword the admin password ("" for none)
     * @param bootMillis when the array came up; also the first config generation, and in seconds the first
     *        event number (small enough for the REST API's int startSequenceNumber), so a restarted array
     *        repeats neither as long as it logged less than an event a second before
     */
    ArrayState(int index, InetAddress[] addresses, String adminPassword, long bootMillis) {
        this.index = index;
        String seed = "standin-array-" + index;
        this.ids = new Ids(seed);
        this.wwn = Ids.arrayWwn(seed);
        this.addresses = addresses.clone();
        this.adminPassword = adminPassword == null ? "" : adminPassword;
        this.bootMillis = bootMillis;
        this.configGeneration = bootMillis;
        this.nextMelSequence = bootMillis / 1000;
        this.counters = new Monitoring.Counters(bootMillis);
        build();
    }

    // --- identity, used by the server ---

    int getIndex() {
        return index;
    }

    String getWwn() {
        return wwn;
    }

    String getLabel() {
        return saData.getStorageArrayLabel();
    }

    synchronized long getConfigGeneration() {
        return configGeneration;
    }

    synchronized String getAdminPassword() {
        return adminPassword;
    }

    String getControllerRef(int controller) {
        return controllers[controller].getControllerRef();
    }

    InetAddress getAddress(int controller) {
        return addresses[controller];
    }

    SAIdentifier saId() {
        SAIdentifier id = new SAIdentifier();
        id.setWorldWideName(wwn);
        return id;
    }

    /** Ends every wait for a change. */
    synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    // --- building the array as it is after its first start ---

    private void build() {
        saData.setSaId(saId());
        saData.setStorageArrayLabel("StandIn-" + index);
        saData.setFwVersion(FIRMWARE_VERSION);
        saData.setNvsramVersion(NVSRAM_VERSION);
        saData.setChassisSerialNumber(ids.serial("SN", "chassis", 1));
        saData.setBootTime(bootMillis / 1000);
        saData.setNeedsAttention(false);
        saData.setArrayAttributes(new int[0]);

        tray.setTrayRef(newRef("tray"));
        for (int c = 0; c < controllers.length; c++) {
            controllers[c] = buildController(c);
        }
        for (int d = 1; d <= DRIVE_COUNT; d++) {
            drives.add(buildDrive(d));
        }

        VolumeGroupEx pool = new VolumeGroupEx();
        int poolNumber = ids.next("pool");
        pool.setVolumeGroupRef(ids.ref("pool", poolNumber));
        pool.setLabel("Pool_1");
        pool.setWorldWideName(ids.wwn("pool", poolNumber));
        pool.setRaidLevel(RAIDLevel.raid6);
        pool.setState(VolumeGroupState.complete);
        pool.setSecurityType(SecurityType.none);
        pool.setDriveMediaType(DriveMediaType.hdd);
        pool.setDrivePhysicalType(PhysicalDriveType.sas);
        ProtectionInformationCapabilities pi = new ProtectionInformationCapabilities();
        pi.setProtectionInformationCapable(true);
        pi.setProtectionType(ProtectionType.type1Protection);
        pool.setProtectionInformationCapabilities(pi);
        VolumeGroupTypeData poolType = new VolumeGroupTypeData();
        poolType.setType(VolumeGroupType.traditional);
        pool.setVolumeGroupData(poolType);
        for (int d = 0; d < POOL_DRIVE_COUNT; d++) {
            DriveEx drive = drives.get(d);
            drive.setCurrentVolumeGroupRef(pool.getVolumeGroupRef());
            drive.setAvailable(false);
        }
        pool.setTotalRaidedSpace((POOL_DRIVE_COUNT - 2) * DRIVE_USABLE_CAPACITY);
        pool.setUsedSpace(0);
        pools.add(pool);
        freeExtentRefs.add(newFreeExtentRef(pool));
        // the last drive stands by as a hot spare
        DriveEx spare = drives.get(DRIVE_COUNT - 1);
        spare.setHotSpare(true);
        spare.setAvailable(false);

        addVolume(pool, "Volume_1", 1L << 40, controllers[0].getControllerRef(), DEFAULT_SEGMENT_SIZE,
                ProtectionType.type1Protection);
        addVolume(pool, "Volume_2", 2L << 40, controllers[1].getControllerRef(), DEFAULT_SEGMENT_SIZE,
                ProtectionType.type1Protection);
        addVolume(pool, "Volume_3", 500L << 30, controllers[0].getControllerRef(), DEFAULT_SEGMENT_SIZE,
                ProtectionType.type0Protection);

        HostGroup cluster = addCluster("Cluster_1");
        HostEx host1 = addHost("Host_1", cluster.getClusterRef());
        HostEx host2 = addHost("Host_2", cluster.getClusterRef());
        addInitiator(host1);
        addInitiator(host2);
        addMapping(1, volumes.get(0).getVolumeRef(), cluster.getClusterRef());
        addMapping(2, volumes.get(1).getVolumeRef(), host1.getHostRef());
        Hosts.build(this);

        buildStorageArray();
        hardware = new Hardware(this, controllers, tray, drives, pools, volumes);

        for (int c = 0; c < controllers.length; c++) {
            logEvent(EV_CONTROLLER_ONLINE, EventPriority.priorityInformational, COMPONENT_CONTROLLER, 0, c + 1, c);
        }
    }

    String newRef(String kind) {
        return ids.ref(kind, ids.next(kind));
    }

    /** A new ref for the free extent of a pool: it ends with the pool's WWN, as the web service expects. */
    String newFreeExtentRef(VolumeGroupEx pool) {
        return newRef("freeExtent").substring(0, 8) + pool.getWorldWideName();
    }

    private Controller buildController(int c) {
        Controller ctl = new Controller();
        ctl.setControllerRef(newRef("controller"));
        ctl.setStatus(ControllerStatus.optimal);
        ctl.setActive(true);
        ComponentLocation location = new ComponentLocation();
        location.setTrayRef(tray.getTrayRef());
        location.setSlot(c + 1);
        ctl.setPhysicalLocation(location);
        ctl.setModelName(CONTROLLER_MODEL);
        ctl.setBoardID(CONTROLLER_BOARD);
        ctl.setBoardSubmodelID(CONTROLLER_SUBMODEL);

        ManagementInterface eth = new ManagementInterface();
        eth.setInterfaceRef(newRef("ethernet"));
        eth.setChannel(1);
        eth.setLinkStatus(LinkStatus.up);
        eth.setIpv4Enabled(true);
        eth.setIp(ipv4(addresses[c]));
        eth.setIpv4Address(addresses[c].getHostAddress());
        eth.setIpv4AddressConfigMethod(IpV4ConfigMethod.configStatic);
        eth.setIpv6Enabled(false);
        NetInterfaceTypeData net = new NetInterfaceTypeData();
        net.setInterfaceType(NetInterfaceType.ethernet);
        net.setEthernet(eth);
        ctl.setNetInterfaces(new NetInterfaceTypeData[] {net});

        IScsiInterfacePort iscsi = new IScsiInterfacePort();
        hostInterfaceRefs[c] = newRef("hostInterface");
        iscsi.setInterfaceRef(hostInterfaceRefs[c]);
        iscsi.setChannel(1);
        iscsi.setIqn(targetIqn());
        IpV4Data ipv4Data = new IpV4Data();
        ipv4Data.setIpv4Address("0.0.0.0");
        iscsi.setIpv4Data(ipv4Data);
        IOInterfaceTypeData io = new IOInterfaceTypeData();
        io.setInterfaceType(IOInterfaceType.iscsi);
        io.setIscsi(iscsi);
        ctl.setHostInterfaces(new IOInterfaceTypeData[] {io});
        return ctl;
    }

    String targetIqn() {
        return "iqn.2002-09.standin.array:" + wwn.toLowerCase();
    }

    private DriveEx buildDrive(int slot) {
        int n = ids.next("drive");
        DriveEx d = new DriveEx();
        d.setDriveRef(ids.ref("drive", n));
        d.setStatus(DriveStatus.optimal);
        ComponentLocation location = new ComponentLocation();
        location.setTrayRef(tray.getTrayRef());
        location.setSlot(slot);
        d.setPhysicalLocation(location);
        d.setCurrentVolumeGroupRef(Ids.EMPTY_REF);
        d.setHotSpare(false);
        d.setSparedForDriveRef(Ids.EMPTY_REF);
        d.setAvailable(true);
        d.setRawCapacity(DRIVE_RAW_CAPACITY);
        d.setUsableCapacity(DRIVE_USABLE_CAPACITY);
        d.setWorldWideName(ids.wwn("drive", n));
        d.setSerialNumber(ids.serial("SD", "drive", n));
        d.setManufacturer("STANDIN");
        d.setProductID("SD4000NL-SAS");
        d.setSoftwareVersion("SD02");
        d.setFpgaVersion("");
        d.setManufacturerDate(bootMillis / 1000 - 365L * 24 * 3600);
        d.setSpindleSpeed(7200);
        d.setDriveMediaType(DriveMediaType.hdd);
        DriveTypeData type = new DriveTypeData();
        type.setDriveType(DriveType.sas);
        d.setInterfaceType(type);
        d.setPhyDriveType(PhysicalDriveType.sas);
        DrivePhysicalTypeData phy = new DrivePhysicalTypeData();
        phy.setPhyDriveType(PhysicalDriveType.sas);
        d.setPhyDriveTypeData(phy);
        d.setLockKeyID(Ids.EMPTY_REF);
        d.setProtectionInformationCapable(true);
        return d;
    }

    private void buildStorageArray() {
        sa.setSaData(saData);
        sa.setSafeId(saId());
        AccessVolumeEx access = new AccessVolumeEx();
        int n = ids.next("accessVolume");
        access.setAccessVolumeRef(ids.ref("accessVolume", n));
        access.setCapacity(ACCESS_VOLUME_CAPACITY);
        access.setCurrentManager(controllers[0].getControllerRef());
        access.setWorldWideName(ids.wwn("accessVolume", n));
        sa.setAccessVolume(access);
        sa.setHostType(HOST_TYPES.clone());
        sa.setDefaultHostTypeIndex(DEFAULT_HOST_TYPE);
        HostTypeValues[] values = new HostTypeValues[HOST_TYPES.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = new HostTypeValues();
            values[i].setIndex(i);
        }
        sa.setHostSpecificVals(values);
        sa.setHostPortType(HOST_PORT_TYPES.clone());
        sa.setDefaultHostPortTypeIndex(DEFAULT_HOST_PORT_TYPE);
        sa.setCapabilities(new Capability[] {Capability.stagedDownload, Capability.snapshots, Capability.volumeCopy,
                Capability.pitGroups, Capability.raid6, Capability.asyncMirroring});
        PremiumFeature partitions = new PremiumFeature();
        partitions.setFeatureId(FeatureId.storagePartitions);
        partitions.setIsEnabled(true);
        partitions.setIsCompliant(true);
        partitions.setIsWithinLimits(true);
        sa.setPremiumFeatures(new PremiumFeature[] {partitions});
        FeatureState partitionsState = new FeatureState();
        partitionsState.setFeatureRef(newRef("feature"));
        partitionsState.setFeatureId(FeatureId.storagePartitions);
        partitionsState.setIsEnabled(true);
        partitionsState.setIsCompliant(true);
        sa.setFeatureState(new FeatureState[] {partitionsState});
        FeatureParams params = new FeatureParams();
        params.setMaxStoragePartitions(MAX_STORAGE_PARTITIONS);
        sa.setFeatureParameters(params);
        sa.setRemoteAccessID(Ids.EMPTY_REF);
        sa.setRemoteMirroringActive(false);
        sa.setFcRVMState(0);
        sa.setMediaScanPeriod(30);
        sa.setAsupEnabled(false);
        sa.setSecurityLockKey(false);
    }

    /** The address as the big-endian int a management interface reports. */
    static int ipv4(InetAddress address) {
        byte[] b = address.getAddress();
        int n = b.length;
        return (b[n - 4] & 0xFF) << 24 | (b[n - 3] & 0xFF) << 16 | (b[n - 2] & 0xFF) << 8 | (b[n - 1] & 0xFF);
    }

    // --- reads ---

    /** The controller the caller is connected to, as discovery reports it. */
    DiscoveryResponse discover(int controller) {
        AccessibleController ac = new AccessibleController();
        ac.setThisController(controllers[controller].getControllerRef());
        ac.setSaId(saId());
        DiscoveryResponse r = new DiscoveryResponse();
        r.setControllers(new AccessibleController[] {ac});
        r.setResponseFromAgent(false);
        return r;
    }

    /** ok when the descriptor names this array and the controller the caller is connected to. */
    ReturnCode bind(int controller, String controllerRef, SAIdentifier id) {
        if (id == null || !wwn.equalsIgnoreCase(id.getWorldWideName())) {
            return ReturnCode.illegalParam;
        }
        if (controllers[controller].getControllerRef().equalsIgnoreCase(controllerRef)) {
            return ReturnCode.ok;
        }
        return findController(controllerRef) != null ? ReturnCode.tryAlternate : ReturnCode.illegalParam;
    }

    SAData getSAData() {
        return saData;
    }

    /** The whole object graph as it is now. */
    ObjectBundle getObjectGraph() {
        ObjectBundle b = new ObjectBundle();
        b.setConfigGeneration(configGeneration);
        b.setSa(sa);
        b.setController(controllers.clone());
        b.setTray(hardware.trays());
        b.setComponentBundle(hardware.componentBundle());
        b.setFlashCacheBundle(hardware.flashCacheBundle());
        b.setDrive(drives.toArray(new DriveEx[0]));
        b.setVolumeGroup(pools.toArray(new VolumeGroupEx[0]));
        b.setVolume(volumes.toArray(new VolumeEx[0]));
        b.setFreeExtent(freeExtents().toArray(new FreeExtent[0]));
        HighLevelVolBundle hlv = new HighLevelVolBundle();
        hlv.setThinVolume(thinVolumes.toArray(new ThinVolumeEx[0]));
        hlv.setConcatVolume(concatVolumes.toArray(new ConcatRepositoryVolume[0]));
        hlv.setConcatVolMember(Storage.concatMembers(this));
        snapshots.addTo(b, hlv);
        hlv.setVolumeCopy(volumeCopies.toArray(new VolumeCopyPair[0]));
        hlv.setAsyncMirrorGroup(mirrorGroups.toArray(new Amg[0]));
        hlv.setAsyncMirrorGroupMember(mirrorMembers.toArray(new AmgMember[0]));
        hlv.setAsyncMirrorGroupIncompleteMember(incompleteMembers.toArray(new AmgIncompleteMember[0]));
        hlv.setMirrorVol(mirrors.toArray(new MirrorProxyVolume[0]));
        hlv.setRemoteVol(remoteVolumes.toArray(new RemoteVolume[0]));
        b.setRemoteArray(remoteArrays.toArray(new RemoteArray[0]));
        b.setHighLevelVolBundle(hlv);
        StoragePoolBundle spb = new StoragePoolBundle();
        spb.setHost(hosts.toArray(new HostEx[0]));
        spb.setCluster(clusters.toArray(new HostGroup[0]));
        spb.setInitiator(initiators.toArray(new Initiator[0]));
        spb.setHostPort(hostPorts.toArray(new HostPort[0]));
        spb.setTarget(new Target[] {target});
        spb.setLunMapping(mappings.toArray(new LUNMapping[0]));
        spb.setRemoteTarget(remoteTargets.toArray(new RemoteTarget[0]));
        b.setStoragePoolBundle(spb);
        return b;
    }

    private List<FreeExtent> freeExtents() {
        List<FreeExtent> ret = new ArrayList<>();
        for (int i = 0; i < pools.size(); i++) {
            VolumeGroupEx pool = pools.get(i);
            long free = pool.getTotalRaidedSpace() - pool.getUsedSpace();
            if (free > 0) {
                FreeExtent fe = new FreeExtent();
                fe.setFreeExtentRef(freeExtentRefs.get(i));
                fe.setVolumeGroupRef(pool.getVolumeGroupRef());
                fe.setRaidLevel(pool.getRaidLevel());
                fe.setRawCapacity(free);
                ret.add(fe);
            }
        }
        return ret;
    }

    ChangeState changeState() {
        ChangeState s = new ChangeState();
        s.setConfigGeneration(configGeneration);
        s.setLastCriticalMelSeqNumber(lastCriticalMelSequence);
        return s;
    }

    /**
     * Waits (releasing this lock) until the config generation or the last critical event differs from what the
     * caller knows, or maxWaitSeconds pass, and answers the state then. A wait of less than a second is taken as
     * one second, so a caller that polls never spins.
     */
    synchronized ChangeState waitForChange(ChangeState lastKnown, int maxWaitSeconds) throws InterruptedException {
        long known = lastKnown == null ? 0 : lastKnown.getConfigGeneration();
        long knownCritical = lastKnown == null ? 0 : lastKnown.getLastCriticalMelSeqNumber();
        long deadline = System.currentTimeMillis() + 1000L * Math.max(1, maxWaitSeconds);
        while (!stopped && configGeneration == known && lastCriticalMelSequence == knownCritical) {
            long left = deadline - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return changeState();
    }

    /**
     * The read-only password's digest: adminPasswordNotSet without an admin password, uninitialized without a
     * read-only password, else ok with the salt and digest.
     */
    ReturnCode viewPasswordDigest(SAViewPasswordDigest out) {
        if (adminPassword.isEmpty()) {
            return ReturnCode.adminPasswordNotSet;
        }
        if (viewPasswordSalt == null) {
            return ReturnCode.uninitialized;
        }
        out.setSalt(viewPasswordSalt);
        out.setDigest(viewPasswordDigest);
        return ReturnCode.ok;
    }

    /** The event log's extent: the oldest sequence number kept and the one the next event will have. */
    MelExtent melExtent() {
        MelExtent e = new MelExtent();
        e.setStartingSeqNum(mel.isEmpty() ? nextMelSequence : mel.peekFirst().getSequenceNumber());
        e.setEndingSeqNum(nextMelSequence);
        return e;
    }

    /** The events from the extent's start to its end, both included (at most MAX_MEL_ENTRIES_PER_CALL). */
    MelEntry[] melEntries(MelExtent extent) {
        long from = extent == null ? 0 : extent.getStartingSeqNum();
        long to = extent == null ? -1 : extent.getEndingSeqNum();
        List<MelEntry> ret = new ArrayList<>();
        for (MelEntry e : mel) {
            if (e.getSequenceNumber() >= from && e.getSequenceNumber() <= to) {
                ret.add(e);
                if (ret.size() == MAX_MEL_ENTRIES_PER_CALL) {
                    break;
                }
            }
        }
        return ret.toArray(new MelEntry[0]);
    }

    /** The recovery failures the state shows: failed drives and controllers that aren't optimal. */
    FailureTypeEntry[] recoveryFailures() {
        List<FailureTypeEntry> ret = new ArrayList<>();
        for (DriveEx d : drives) {
            if (d.getStatus() == DriveStatus.failed) {
                FailureTypeEntry f = new FailureTypeEntry();
                f.setRecFailureType(RecoveryFailureType.failedDrive);
                f.setDriveFail(d.getDriveRef());
                ret.add(f);
            }
        }
        for (Controller c : controllers) {
            if (c.getStatus() != ControllerStatus.optimal) {
                FailureTypeEntry f = new FailureTypeEntry();
                f.setRecFailureType(RecoveryFailureType.offlineCtl);
                f.setOfflineCtl(c.getControllerRef());
                ret.add(f);
            }
        }
        return ret.toArray(new FailureTypeEntry[0]);
    }

    SystemAttributeDefaults systemAttributeDefaults() {
        SystemAttributeDefaults d = new SystemAttributeDefaults();
        ArvmDefaultAttributes arvm = new ArvmDefaultAttributes();
        arvm.setMinimumRepositoryCapacityInBytes(32L << 30);
        arvm.setDefaultRepositoryCapacityAsPercentOfMirroredCapacity(20);
        arvm.setDefaultLinkBandwidthTestIterations(10);
        arvm.setDefaultLinkLatencyTestIterations(10);
        arvm.setMaximumConnectivityTestTimeout(300);
        d.setArvmDefaultAttributes(arvm);
        ConcatDefaultAttributes concat = new ConcatDefaultAttributes();
        concat.setConcatVolumeMemberCapacityAlignmentSizeInBytes(4L << 30);
        d.setConcatDefaultAttributes(concat);
        DiskPoolDefaultAttributes pool = new DiskPoolDefaultAttributes();
        pool.setReposGranularity(4L << 30);
        pool.setPoolUtilizationWarningThreshold(50);
        d.setDiskPoolDefaultAttributes(pool);
        PitGroupsDefaultAttributes pit = new PitGroupsDefaultAttributes();
        pit.setMinimumRepositoryCapacityInBytes(4L << 30);
        pit.setDefaultRepositoryCapacityAsPercentOfBaseCapacity(20);
        pit.setDefaultRepositoryUtilizationWarningThreshold(75);
        d.setPitGroupsDefaultAttributes(pit);
        ThinVolDefaultAttributes thin = new ThinVolDefaultAttributes();
        thin.setMinProvisionedCapacity(4L << 30);
        d.setThinVolDefaultAttributes(thin);
        return d;
    }

    /**
     * The cumulative counters of one drive, volume or host interface, or null for a ref that isn't one of that
     * group's objects.
     */
    CumulativeStatisticsBundle statistics(CounterGroupType type, ObjectReference ref) {
        return counters.bundle(this, type, ref);
    }

    /**
     * The free-extent candidates for a new volume: one for each pool with free space whose kind (volume group or
     * disk pool), RAID level and security type the request accepts.
     */
    VolumeCandidate[] volumeCandidates(VolumeCandidateRequest req) {
        List<VolumeCandidate> ret = new ArrayList<>();
        boolean diskPool = req != null && req.getVolumeCandidateRequestData() != null
                && req.getVolumeCandidateRequestData().getType() == VolumeGroupType.diskPool;
        for (int i = 0; i < pools.size(); i++) {
            VolumeGroupEx pool = pools.get(i);
            boolean isDiskPool = pool.getRaidLevel() == RAIDLevel.raidDiskPool;
            long free = pool.getTotalRaidedSpace() - pool.getUsedSpace();
            if (free <= 0 || diskPool != isDiskPool) {
                continue;
            }
            if (req != null && req.getRaidLevel() != null && req.getRaidLevel() != RAIDLevel.raidAll
                    && req.getRaidLevel() != RAIDLevel.__UNDEFINED && req.getRaidLevel() != pool.getRaidLevel()) {
                continue;
            }
            if (req != null && req.getSecurityType() != null && req.getSecurityType() != SecurityType.__UNDEFINED
                    && req.getSecurityType() != pool.getSecurityType()) {
                continue;
            }
            List<String> members = new ArrayList<>();
            for (DriveEx d : drives) {
                if (pool.getVolumeGroupRef().equals(d.getCurrentVolumeGroupRef())) {
                    members.add(d.getDriveRef());
                }
            }
            VolumeCandidate c = new VolumeCandidate();
            c.setFreeExtentRef(freeExtentRefs.get(i));
            c.setRaidLevel(pool.getRaidLevel());
            c.setRawSize(free);
            c.setUsableSize(free);
            c.setDriveCount(members.size());
            DriveRefList list = new DriveRefList();
            list.setDriveRef(members.toArray(new String[0]));
            c.setDriveRefList(list);
            c.setCandidateSelectionType(CandidateSelectionType.freeExtent);
            c.setDriveMediaType(pool.getDriveMediaType());
            c.setPhyDriveType(pool.getDrivePhysicalType());
            c.setDriveBlockFormat(BLOCK_SIZE);
            c.setSpindleSpeed(7200);
            c.setSpindleSpeedMatch(true);
            c.setSecurityType(pool.getSecurityType());
            c.setProtectionInformationCapable(pool.getProtectionInformationCapabilities().isProtectionInformationCapable());
            c.setProtectionInformationCapabilities(pool.getProtectionInformationCapabilities());
            c.setVolumeCandidateData(pool.getVolumeGroupData());
            ret.add(c);
        }
        return ret.toArray(new VolumeCandidate[0]);
    }

    // --- changes; each moves the config generation on ---

    void changed() {
        configGeneration++;
        notifyAll();
    }

    ReturnCode setLabel(String label) {
        if (!validLabel(label)) {
            return ReturnCode.illegalParam;
        }
        saData.setStorageArrayLabel(label);
        logEvent(EV_ARRAY_RENAMED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /** Sets the admin password to the plain text of an EncryptedPassword made with the current one. */
    ReturnCode setAdminPassword(String newPassword) {
        adminPassword = newPassword == null ? "" : newPassword;
        if (adminPassword.isEmpty()) {
            viewPasswordSalt = null;
            viewPasswordDigest = null;
        }
        logEvent(EV_ADMIN_PASSWORD_SET, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /** Sets the read-only password ("" removes it), keeping only a salted digest. */
    ReturnCode setViewPassword(String newPassword) throws GeneralSecurityException {
        if (newPassword == null || newPassword.isEmpty()) {
            viewPasswordSalt = null;
            viewPasswordDigest = null;
        } else {
            String[] d = Secrets.digest(newPassword);
            viewPasswordSalt = d[0];
            viewPasswordDigest = d[1];
        }
        logEvent(EV_VIEW_PASSWORD_SET, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /**
     * Makes a volume in the pool of the descriptor's free-extent candidate (or, without one, the pool of that
     * label). illegalParam when there is no such pool or the label is missing, too long or taken (by a volume or a
     * thin volume), insufficientCapacity when the capacity doesn't fit the pool's free space. Unless the descriptor
     * says noMapping, the new volume is mapped to the default host group at the lowest free LUN.
     */
    ReturnCode createVolume(VolumeCreationDescriptor d) {
        if (d == null || !validLabel(d.getLabel()) || Storage.labelTaken(this, d.getLabel())) {
            return ReturnCode.illegalParam;
        }
        VolumeGroupEx pool = null;
        if (d.getCandidate() != null && d.getCandidate().getFreeExtentRef() != null) {
            int i = indexOfIgnoreCase(freeExtentRefs, d.getCandidate().getFreeExtentRef());
            pool = i < 0 ? null : pools.get(i);
        }
        if (pool == null && d.getVolumeGroupLabel() != null) {
            for (VolumeGroupEx p : pools) {
                if (p.getLabel().equals(d.getVolumeGroupLabel())) {
                    pool = p;
                }
            }
        }
        if (pool == null) {
            return ReturnCode.illegalParam;
        }
        long capacity = d.getCapacity();
        if (capacity <= 0 || capacity % BLOCK_SIZE != 0) {
            return ReturnCode.illegalParam;
        }
        if (capacity > pool.getTotalRaidedSpace() - pool.getUsedSpace()) {
            return ReturnCode.insufficientCapacity;
        }
        String manager = d.getManager();
        Controller owner = manager == null ? null : findController(manager);
        if (owner == null) {
            owner = controllers[volumes.size() % controllers.length];
        }
        int segmentSize = d.getSegmentSize() > 0 ? d.getSegmentSize() : DEFAULT_SEGMENT_SIZE;
        ProtectionType protection = d.getProtectionType() == ProtectionType.type1Protection
                && pool.getProtectionInformationCapabilities().isProtectionInformationCapable()
                        ? ProtectionType.type1Protection : ProtectionType.type0Protection;
        VolumeEx v = addVolume(pool, d.getLabel(), capacity, owner.getControllerRef(), segmentSize, protection);
        v.getCache().setReadAheadMultiplier(d.getReadAhead());
        if (!d.isNoMapping()) {
            int lun = lowestFreeLun(Ids.EMPTY_REF);
            if (lun >= 0) {
                addMapping(lun, v.getVolumeRef(), Ids.EMPTY_REF);
            }
        }
        logEvent(EV_VOLUME_CREATED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    VolumeEx addVolume(VolumeGroupEx pool, String label, long capacity, String manager, int segmentSize,
            ProtectionType protection) {
        int n = ids.next("volume");
        VolumeEx v = new VolumeEx();
        v.setVolumeRef(ids.ref("volume", n));
        v.setLabel(label);
        v.setWorldWideName(ids.wwn("volume", n));
        v.setVolumeGroupRef(pool.getVolumeGroupRef());
        v.setCurrentManager(manager);
        v.setPreferredManager(manager);
        v.setCapacity(capacity);
        v.setBlkSize(BLOCK_SIZE);
        v.setSegmentSize(segmentSize);
        v.setDiskPool(pool.getRaidLevel() == RAIDLevel.raidDiskPool);
        v.setVolumeUse(VolumeUse.standardVolume);
        // A new volume here shows no running action and is usable at once, while a real array may
        // report an initialization running on it for a while.
        v.setAction(VolumeAction.none);
        v.setProtectionType(protection);
        VolumeCache cache = new VolumeCache();
        cache.setCwob(false);
        cache.setMirrorEnable(true);
        cache.setReadAheadMultiplier(1);
        cache.setReadCacheEnable(true);
        cache.setWriteCacheEnable(true);
        cache.setWriteCacheActive(true);
        v.setCache(cache);
        volumes.add(v);
        pool.setUsedSpace(pool.getUsedSpace() + capacity);
        return v;
    }

    /**
     * Deletes a volume and its mappings; its capacity goes back to its pool. A thin volume goes with its repository
     * (Storage); a member of a snapshot group's or snapshot volume's repository takes that object with it (Snapshots); a
     * member of another repository, a copy or a mirror, the base of a snapshot or a legacy snapshot's repository can't be
     * deleted.
     */
    ReturnCode deleteVolume(String ref) {
        if (snapshots.inUse(ref)) {
            return ReturnCode.invalidRequest;
        }
        VolumeEx v = findVolume(ref);
        if (v == null) {
            return Storage.deleteThinVolume(this, ref);
        }
        ConcatRepositoryVolume repository = Storage.concatOf(this, v.getVolumeRef());
        if (repository != null && snapshots.dropRepositoryOwner(repository.getConcatVolRef())) {
            repository = Storage.concatOf(this, v.getVolumeRef()); // the snapshot group or volume went with it
        }
        if (repository != null || Copies.inCopy(this, v.getVolumeRef())
                || Mirrors.inMirror(this, v.getVolumeRef())) {
            return ReturnCode.invalidRequest;
        }
        volumes.remove(v);
        actions.remove(v.getVolumeRef());
        mappings.removeIf(m -> m.getVolumeRef().equals(v.getVolumeRef()));
        for (VolumeGroupEx pool : pools) {
            if (pool.getVolumeGroupRef().equals(v.getVolumeGroupRef())) {
                pool.setUsedSpace(Math.max(0, pool.getUsedSpace() - v.getCapacity()));
            }
        }
        logEvent(EV_VOLUME_DELETED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    ReturnCode setVolumeLabel(String ref, String label) {
        VolumeEx v = findVolume(ref);
        ThinVolumeEx thin = v == null ? Storage.thinVolume(this, ref) : null;
        ReturnCode legacy = v == null && thin == null ? snapshots.renameLegacy(ref, label) : null;
        if (legacy != null) {
            return legacy;
        }
        if ((v == null && thin == null) || !validLabel(label)) {
            return ReturnCode.illegalParam;
        }
        String current = v != null ? v.getLabel() : thin.getLabel();
        if (!current.equals(label) && Storage.labelTaken(this, label)) {
            return ReturnCode.illegalParam;
        }
        if (v != null) {
            v.setLabel(label);
        } else {
            thin.setLabel(label);
        }
        logEvent(EV_VOLUME_RENAMED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /**
     * The new host's ref, or null when the label is missing or taken, the host group unknown or the host type index
     * (none: the default host port type) not one of the host types.
     */
    String createHost(String label, String clusterRef, int[] hostTypeIndex) {
        String cluster = clusterRef == null || clusterRef.isEmpty() ? Ids.EMPTY_REF : clusterRef;
        int type = hostTypeIndex == null || hostTypeIndex.length == 0 ? sa.getDefaultHostPortTypeIndex() : hostTypeIndex[0];
        if (!validLabel(label) || findHostByLabel(label) != null
                || (!Ids.EMPTY_REF.equals(cluster) && findCluster(cluster) == null) || !Hosts.validHostType(type)) {
            return null;
        }
        HostEx h = addHost(label, Ids.EMPTY_REF.equals(cluster) ? Ids.EMPTY_REF : findCluster(cluster).getClusterRef());
        h.setHostTypeIndex(type);
        logEvent(EV_HOST_CREATED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return h.getHostRef();
    }

    private HostEx addHost(String label, String clusterRef) {
        HostEx h = new HostEx();
        h.setHostRef(newRef("host"));
        h.setLabel(label);
        h.setClusterRef(clusterRef);
        h.setHostTypeIndex(DEFAULT_HOST_PORT_TYPE);
        hosts.add(h);
        return h;
    }

    private void addInitiator(HostEx host) {
        int n = ids.next("initiator");
        Initiator i = new Initiator();
        i.setInitiatorRef(ids.ref("initiator", n));
        i.setLabel(host.getLabel() + "_iSCSI");
        ScsiNodeName name = new ScsiNodeName();
        name.setIoInterfaceType(IOInterfaceType.iscsi);
        name.setIscsiNodeName("iqn.2002-09.standin.host:" + ids.wwn("initiator", n).substring(0, 12).toLowerCase());
        i.setNodeName(name);
        i.setHostRef(host.getHostRef());
        initiators.add(i);
    }

    /** Deletes a host with its initiators, host ports and mappings. */
    ReturnCode deleteHost(String ref) {
        HostEx h = findHost(ref);
        if (h == null) {
            return ReturnCode.illegalParam;
        }
        hosts.remove(h);
        initiators.removeIf(i -> i.getHostRef().equals(h.getHostRef()));
        hostPorts.removeIf(p -> p.getHostRef().equals(h.getHostRef()));
        mappings.removeIf(m -> m.getMapRef().equals(h.getHostRef()));
        logEvent(EV_HOST_DELETED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    ReturnCode deleteInitiator(String ref) {
        Initiator found = null;
        for (Initiator i : initiators) {
            if (i.getInitiatorRef().equalsIgnoreCase(ref)) {
                found = i;
            }
        }
        if (found == null) {
            return ReturnCode.illegalParam;
        }
        initiators.remove(found);
        logEvent(EV_INITIATOR_DELETED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /** The new host group's ref, or null when the label is missing or taken. */
    String createCluster(String label) {
        if (!validLabel(label)) {
            return null;
        }
        for (HostGroup c : clusters) {
            if (c.getLabel().equals(label)) {
                return null;
            }
        }
        HostGroup c = addCluster(label);
        logEvent(EV_HOST_GROUP_CREATED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return c.getClusterRef();
    }

    private HostGroup addCluster(String label) {
        HostGroup c = new HostGroup();
        c.setClusterRef(newRef("cluster"));
        c.setLabel(label);
        clusters.add(c);
        return c;
    }

    /** Deletes a host group and its mappings; its hosts move to the default group. */
    ReturnCode deleteCluster(String ref) {
        HostGroup c = findCluster(ref);
        if (c == null) {
            return ReturnCode.illegalParam;
        }
        clusters.remove(c);
        for (HostEx h : hosts) {
            if (h.getClusterRef().equals(c.getClusterRef())) {
                h.setClusterRef(Ids.EMPTY_REF);
            }
        }
        mappings.removeIf(m -> m.getMapRef().equals(c.getClusterRef()));
        logEvent(EV_HOST_GROUP_DELETED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /**
     * Maps a volume to a host, a host group or the default group (the empty ref) at a LUN; the new mapping's ref,
     * or null when the volume or target is unknown, the volume is mapped already, or the LUN is out of range or
     * already seen by a host of that target.
     */
    String createMapping(int lun, String volumeRef, String mapRef) {
        String v = snapshots.mappable(volumeRef); // a volume, thin volume, snapshot volume or legacy snapshot
        String target = mapRef == null || mapRef.isEmpty() ? Ids.EMPTY_REF : mapRef;
        boolean known = Ids.EMPTY_REF.equals(target) || findHost(target) != null || findCluster(target) != null;
        if (v == null || !known || lun < 0 || lun > MAX_LUN) {
            return null;
        }
        for (LUNMapping m : mappings) {
            if (m.getVolumeRef().equals(v)) {
                return null;
            }
        }
        if (!lunFree(lun, target)) {
            return null;
        }
        HostEx h = findHost(target);
        HostGroup c = findCluster(target);
        String canonical = h != null ? h.getHostRef() : c != null ? c.getClusterRef() : Ids.EMPTY_REF;
        LUNMapping m = addMapping(lun, v, canonical);
        logEvent(EV_MAPPING_CREATED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return m.getLunMappingRef();
    }

    LUNMapping addMapping(int lun, String volumeRef, String mapRef) {
        LUNMapping m = new LUNMapping();
        m.setLunMappingRef(newRef("lunMapping"));
        m.setLun(lun);
        m.setVolumeRef(volumeRef);
        m.setMapRef(mapRef);
        mappings.add(m);
        return m;
    }

    ReturnCode deleteMapping(String ref) {
        LUNMapping found = null;
        for (LUNMapping m : mappings) {
            if (m.getLunMappingRef().equalsIgnoreCase(ref)) {
                found = m;
            }
        }
        if (found == null) {
            return ReturnCode.illegalParam;
        }
        mappings.remove(found);
        logEvent(EV_MAPPING_DELETED, EventPriority.priorityInformational, COMPONENT_NONE, 0, 0, 0);
        changed();
        return ReturnCode.ok;
    }

    /**
     * Whether a LUN is free for a target: no host that would see the new mapping (the host itself, the hosts of
     * the group, or every host for the default group) sees a mapping at that LUN already.
     */
    boolean lunFree(int lun, String target) {
        List<String> seers = new ArrayList<>();
        HostEx host = findHost(target);
        if (host != null) {
            seers.add(host.getHostRef());
        } else {
            for (HostEx h : hosts) {
                if (Ids.EMPTY_REF.equals(target) || h.getClusterRef().equals(target)) {
                    seers.add(h.getHostRef());
                }
            }
        }
        for (LUNMapping m : mappings) {
            if (m.getLun() != lun) {
                continue;
            }
            if (m.getMapRef().equals(target) || Ids.EMPTY_REF.equals(m.getMapRef())) {
                return false;
            }
            for (String s : seers) {
                HostEx h = findHost(s);
                if (m.getMapRef().equals(s) || m.getMapRef().equals(h.getClusterRef())) {
                    return false;
                }
            }
        }
        return true;
    }

    int lowestFreeLun(String target) {
        for (int lun = 0; lun <= MAX_LUN; lun++) {
            if (lunFree(lun, target)) {
                return lun;
            }
        }
        return -1;
    }

    // --- event log ---

    void logEvent(int type, EventPriority priority, int componentType, int tray, int slot, int controller) {
        MelEntry e = new MelEntry();
        e.setSequenceNumber(nextMelSequence++);
        e.setEventType(type);
        e.setTimeStamp(System.currentTimeMillis() / 1000);
        e.setPriority(priority);
        // Every event here carries empty raw data, whereas a real array's event log entries carry
        // data specific to the event.
        e.setRawData("");
        e.setComponentType(componentType);
        e.setComponentTray(tray);
        e.setComponentSlot(slot);
        e.setSourceController(controller);
        mel.addLast(e);
        while (mel.size() > MEL_CAPACITY) {
            mel.removeFirst();
        }
        if (priority == EventPriority.priorityCritical) {
            lastCriticalMelSequence = e.getSequenceNumber();
            notifyAll();
        }
        log.fine(() -> String.format("%s: event %d type 0x%04X", saData.getStorageArrayLabel(), e.getSequenceNumber(), type));
    }

    // --- lookups ---

    /**
     * Another array of the program by its WWN, its iSCSI target name or the node WWN of its remote mirroring; null
     * for none. These names never change, so they can be read without the other array's lock.
     */
    ArrayState peer(String name) {
        for (ArrayState a : program) {
            if (a != this && name != null && (a.wwn.equalsIgnoreCase(name) || a.targetIqn().equalsIgnoreCase(name)
                    || Mirrors.nodeWwn(a).equalsIgnoreCase(name))) {
                return a;
            }
        }
        return null;
    }

    static boolean validLabel(String label) {
        return label != null && !label.trim().isEmpty() && label.length() <= MAX_LABEL;
    }

    static int indexOfIgnoreCase(List<String> refs, String ref) {
        for (int i = 0; i < refs.size(); i++) {
            if (refs.get(i).equalsIgnoreCase(ref)) {
                return i;
            }
        }
        return -1;
    }

    Controller findController(String ref) {
        for (Controller c : controllers) {
            if (c.getControllerRef().equalsIgnoreCase(ref)) {
                return c;
            }
        }
        return null;
    }

    DriveEx findDrive(String ref) {
        for (DriveEx d : drives) {
            if (d.getDriveRef().equalsIgnoreCase(ref)) {
                return d;
            }
        }
        return null;
    }

    VolumeEx findVolume(String ref) {
        for (VolumeEx v : volumes) {
            if (v.getVolumeRef().equalsIgnoreCase(ref)) {
                return v;
            }
        }
        return null;
    }

    private VolumeEx findVolumeByLabel(String label) {
        for (VolumeEx v : volumes) {
            if (v.getLabel().equals(label)) {
                return v;
            }
        }
        return null;
    }

    HostEx findHost(String ref) {
        for (HostEx h : hosts) {
            if (h.getHostRef().equalsIgnoreCase(ref)) {
                return h;
            }
        }
        return null;
    }

    HostEx findHostByLabel(String label) {
        for (HostEx h : hosts) {
            if (h.getLabel().equals(label)) {
                return h;
            }
        }
        return null;
    }

    HostGroup findCluster(String ref) {
        for (HostGroup c : clusters) {
            if (c.getClusterRef().equalsIgnoreCase(ref)) {
                return c;
            }
        }
        return null;
    }
}
