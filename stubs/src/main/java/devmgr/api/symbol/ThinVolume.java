// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ThinVolume implements Serializable {
    private String volumeRef;
    private String label;
    private String worldWideName;
    private String volumeGroupRef;
    private String storageVolumeRef;
    private String repositoryRef;
    private String currentManager;
    private String preferredManager;
    private long capacity;
    private long currentProvisionedCapacity;
    private ThinVolumeRepositoryExpansionPolicy expansionPolicy;
    private int blkSize;
    private int segmentSize;
    private ProtectionType protectionType;
    private VolumeCache cache;
    private long provisionedCapacityQuota;
    private int growthAlertThreshold;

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

    public String getStorageVolumeRef() {
        return storageVolumeRef;
    }

    public void setStorageVolumeRef(String storageVolumeRef) {
        this.storageVolumeRef = storageVolumeRef;
    }

    public String getRepositoryRef() {
        return repositoryRef;
    }

    public void setRepositoryRef(String repositoryRef) {
        this.repositoryRef = repositoryRef;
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

    public long getCurrentProvisionedCapacity() {
        return currentProvisionedCapacity;
    }

    public void setCurrentProvisionedCapacity(long currentProvisionedCapacity) {
        this.currentProvisionedCapacity = currentProvisionedCapacity;
    }

    public ThinVolumeRepositoryExpansionPolicy getExpansionPolicy() {
        return expansionPolicy;
    }

    public void setExpansionPolicy(ThinVolumeRepositoryExpansionPolicy expansionPolicy) {
        this.expansionPolicy = expansionPolicy;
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

    public long getProvisionedCapacityQuota() {
        return provisionedCapacityQuota;
    }

    public void setProvisionedCapacityQuota(long provisionedCapacityQuota) {
        this.provisionedCapacityQuota = provisionedCapacityQuota;
    }

    public int getGrowthAlertThreshold() {
        return growthAlertThreshold;
    }

    public void setGrowthAlertThreshold(int growthAlertThreshold) {
        this.growthAlertThreshold = growthAlertThreshold;
    }
}
