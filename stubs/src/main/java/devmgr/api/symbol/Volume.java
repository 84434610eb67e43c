// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.VolumeUse;

import java.io.Serializable;

public class Volume implements Serializable {
    private String volumeRef;
    private String label;
    private String worldWideName;
    private String volumeGroupRef;
    private String currentManager;
    private String preferredManager;
    private long capacity;
    private int blkSize;
    private int segmentSize;
    private boolean diskPool;
    private VolumeUse volumeUse;
    private VolumeAction action;
    private ProtectionType protectionType;
    private VolumeCache cache;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getWorldWideName() {
        return worldWideName;
    }

    public void setWorldWideName(String worldWideName) {
        this.worldWideName = worldWideName;
    }

    public String getVolumeGroupRef() {
        return volumeGroupRef;
    }

    public void setVolumeGroupRef(String volumeGroupRef) {
        this.volumeGroupRef = volumeGroupRef;
    }

    public String getCurrentManager() {
        return currentManager;
    }

    public void setCurrentManager(String currentManager) {
        this.currentManager = currentManager;
    }

    public String getPreferredManager() {
        return preferredManager;
    }

    public void setPreferredManager(String preferredManager) {
        this.preferredManager = preferredManager;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public int getBlkSize() {
        return blkSize;
    }

    public void setBlkSize(int blkSize) {
        this.blkSize = blkSize;
    }

    public int getSegmentSize() {
        return segmentSize;
    }

    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public boolean isDiskPool() {
        return diskPool;
    }

    public void setDiskPool(boolean diskPool) {
        this.diskPool = diskPool;
    }

    public VolumeUse getVolumeUse() {
        return volumeUse;
    }

    public void setVolumeUse(VolumeUse volumeUse) {
        this.volumeUse = volumeUse;
    }

    public VolumeAction getAction() {
        return action;
    }

    public void setAction(VolumeAction action) {
        this.action = action;
    }

    public ProtectionType getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(ProtectionType protectionType) {
        this.protectionType = protectionType;
    }

    public VolumeCache getCache() {
        return cache;
    }

    public void setCache(VolumeCache cache) {
        this.cache = cache;
    }
}
