// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ThinVolumeCreationDescriptor implements Serializable {
    private String volumeLabel;
    private long virtualCapacity;
    private long provisionedCapacityQuota;
    private ThinVolumeRepositoryExpansionPolicy repositoryExpansionPolicy;
    private int growthAlertThreshold;
    private int readAhead;
    private ProtectionType protectionType;
    private boolean noMapping;
    private String manager;
    private ConcatVolumeCreationDescriptor repositoryCreationDescriptor;

    public String getVolumeLabel() {
        return volumeLabel;
    }

    public void setVolumeLabel(String volumeLabel) {
        this.volumeLabel = volumeLabel;
    }

    public long getVirtualCapacity() {
        return virtualCapacity;
    }

    public void setVirtualCapacity(long virtualCapacity) {
        this.virtualCapacity = virtualCapacity;
    }

    public long getProvisionedCapacityQuota() {
        return provisionedCapacityQuota;
    }

    public void setProvisionedCapacityQuota(long provisionedCapacityQuota) {
        this.provisionedCapacityQuota = provisionedCapacityQuota;
    }

    public ThinVolumeRepositoryExpansionPolicy getRepositoryExpansionPolicy() {
        return repositoryExpansionPolicy;
    }

    public void setRepositoryExpansionPolicy(ThinVolumeRepositoryExpansionPolicy repositoryExpansionPolicy) {
        this.repositoryExpansionPolicy = repositoryExpansionPolicy;
    }

    public int getGrowthAlertThreshold() {
        return growthAlertThreshold;
    }

    public void setGrowthAlertThreshold(int growthAlertThreshold) {
        this.growthAlertThreshold = growthAlertThreshold;
    }

    public int getReadAhead() {
        return readAhead;
    }

    public void setReadAhead(int readAhead) {
        this.readAhead = readAhead;
    }

    public ProtectionType getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(ProtectionType protectionType) {
        this.protectionType = protectionType;
    }

    public boolean isNoMapping() {
        return noMapping;
    }

    public void setNoMapping(boolean noMapping) {
        this.noMapping = noMapping;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public ConcatVolumeCreationDescriptor getRepositoryCreationDescriptor() {
        return repositoryCreationDescriptor;
    }

    public void setRepositoryCreationDescriptor(ConcatVolumeCreationDescriptor repositoryCreationDescriptor) {
        this.repositoryCreationDescriptor = repositoryCreationDescriptor;
    }
}
