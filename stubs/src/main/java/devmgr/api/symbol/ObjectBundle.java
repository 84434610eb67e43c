// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.DriveEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;

import java.io.Serializable;

public class ObjectBundle implements Serializable {
    private long configGeneration;
    private StorageArray sa;
    private Controller[] controller;
    private Tray[] tray;
    private DriveEx[] drive;
    private VolumeGroupEx[] volumeGroup;
    private VolumeEx[] volume;
    private FreeExtent[] freeExtent;
    private ComponentBundle componentBundle;
    private StoragePoolBundle storagePoolBundle;
    private HighLevelVolBundle highLevelVolBundle;
    private GhostVolBundle ghostVolBundle;
    private FlashCacheBundle flashCacheBundle;
    private ConsistencyGroupBundle consistencyGroupBundle;
    private RemoteArray[] remoteArray;
    private LockKeyID[] lockKeyIDs;
    private ScheduleInstance[] schedule;

    public long getConfigGeneration() {
        return configGeneration;
    }

    public void setConfigGeneration(long configGeneration) {
        this.configGeneration = configGeneration;
    }

    public StorageArray getSa() {
        return sa;
    }

    public void setSa(StorageArray sa) {
        this.sa = sa;
    }

    public Controller[] getController() {
        return controller;
    }

    public void setController(Controller[] controller) {
        this.controller = controller;
    }

    public Tray[] getTray() {
        return tray;
    }

    public void setTray(Tray[] tray) {
        this.tray = tray;
    }

    public DriveEx[] getDrive() {
        return drive;
    }

    public void setDrive(DriveEx[] drive) {
        this.drive = drive;
    }

    public VolumeGroupEx[] getVolumeGroup() {
        return volumeGroup;
    }

    public void setVolumeGroup(VolumeGroupEx[] volumeGroup) {
        this.volumeGroup = volumeGroup;
    }

    public VolumeEx[] getVolume() {
        return volume;
    }

    public void setVolume(VolumeEx[] volume) {
        this.volume = volume;
    }

    public FreeExtent[] getFreeExtent() {
        return freeExtent;
    }

    public void setFreeExtent(FreeExtent[] freeExtent) {
        this.freeExtent = freeExtent;
    }

    public ComponentBundle getComponentBundle() {
        return componentBundle;
    }

    public void setComponentBundle(ComponentBundle componentBundle) {
        this.componentBundle = componentBundle;
    }

    public StoragePoolBundle getStoragePoolBundle() {
        return storagePoolBundle;
    }

    public void setStoragePoolBundle(StoragePoolBundle storagePoolBundle) {
        this.storagePoolBundle = storagePoolBundle;
    }

    public HighLevelVolBundle getHighLevelVolBundle() {
        return highLevelVolBundle;
    }

    public void setHighLevelVolBundle(HighLevelVolBundle highLevelVolBundle) {
        this.highLevelVolBundle = highLevelVolBundle;
    }

    public GhostVolBundle getGhostVolBundle() {
        return ghostVolBundle;
    }

    public void setGhostVolBundle(GhostVolBundle ghostVolBundle) {
        this.ghostVolBundle = ghostVolBundle;
    }

    public FlashCacheBundle getFlashCacheBundle() {
        return flashCacheBundle;
    }

    public void setFlashCacheBundle(FlashCacheBundle flashCacheBundle) {
        this.flashCacheBundle = flashCacheBundle;
    }

    public ConsistencyGroupBundle getConsistencyGroupBundle() {
        return consistencyGroupBundle;
    }

    public void setConsistencyGroupBundle(ConsistencyGroupBundle consistencyGroupBundle) {
        this.consistencyGroupBundle = consistencyGroupBundle;
    }

    public RemoteArray[] getRemoteArray() {
        return remoteArray;
    }

    public void setRemoteArray(RemoteArray[] remoteArray) {
        this.remoteArray = remoteArray;
    }

    public LockKeyID[] getLockKeyIDs() {
        return lockKeyIDs;
    }

    public void setLockKeyIDs(LockKeyID[] lockKeyIDs) {
        this.lockKeyIDs = lockKeyIDs;
    }

    public ScheduleInstance[] getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleInstance[] schedule) {
        this.schedule = schedule;
    }
}
