// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum Capability {
    __UNDEFINED(-1),
    stagedDownload(0),
    snapshots(1),
    volumeCopy(2),
    remoteMirroring(3),
    thinProvisioning(4),
    pitGroups(5),
    flashReadCache(6),
    performanceTier(7),
    raid6(8),
    ssdSupport(9),
    asyncMirroring(10),
    driveSecurity(11),
    externalKeyManagement(12);

    public final int value;

    Capability(int value) {
        this.value = value;
    }
}
