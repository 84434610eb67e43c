// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

public enum ObjectType {
    __UNDEFINED(-1),
    pitView(0),
    volume(1),
    thinVolume(2),
    metadataTag(3),
    folder(4),
    lunMapping(5),
    pool(6),
    host(7),
    hostGroup(8),
    snapshot(9),
    legacySnapshot(10),
    snapshotGroup(11),
    drive(12),
    volumeCopy(13),
    asyncMirrorGroup(14),
    asyncMirrorGroupIncompleteMember(15),
    asyncMirrorGroupMember(16),
    snapshotSchedule(17),
    consistencyGroup(18),
    consistencyGroupView(19),
    mirrorVolume(20),
    hostType(21),
    managementUrl(22),
    storageSystem(23),
    controller(24),
    battery(25),
    cacheBackupDevice(26),
    tray(27),
    hostBoard(28),
    drawer(29),
    featureAttribute(30),
    esm(31),
    featureState(32),
    fan(33),
    interconnectCRU(34),
    minihub(35),
    powerSupply(36),
    supportCRU(37),
    sfp(38),
    flashCache(39),
    hostPort(40),
    initiator(41),
    thermalSensor(42),
    pit(43),
    remoteVolume(44),
    lockKeyId(45),
    accessVolume(46);

    public final int value;

    ObjectType(int value) {
        this.value = value;
    }
}
