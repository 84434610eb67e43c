// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Identifiable;
import devmgr.api.model.Named;

import java.io.Serializable;

public class PITView implements Serializable, Identifiable, Named {
    private String viewRef;
    private String label;
    private String worldWideName;
    private String baseVol;
    private PITViewAccessMode accessMode;
    private PITViewStatus status;
    private PITViewMembership membership;
    private String repositoryVolume;
    private int fullWarnThreshold;
    private String currentManager;
    private long capacity;
    private String basePIT;
    private String consistencyGroupId;

    public String getViewRef() {
        return viewRef;
    }

    public void setViewRef(String viewRef) {
        this.viewRef = viewRef;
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

    public String getBaseVol() {
        return baseVol;
    }

    public void setBaseVol(String baseVol) {
        this.baseVol = baseVol;
    }

    public PITViewAccessMode getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(PITViewAccessMode accessMode) {
        this.accessMode = accessMode;
    }

    public PITViewStatus getStatus() {
        return status;
    }

    public void setStatus(PITViewStatus status) {
        this.status = status;
    }

    public PITViewMembership getMembership() {
        return membership;
    }

    public void setMembership(PITViewMembership membership) {
        this.membership = membership;
    }

    public String getRepositoryVolume() {
        return repositoryVolume;
    }

    public void setRepositoryVolume(String repositoryVolume) {
        this.repositoryVolume = repositoryVolume;
    }

    public int getFullWarnThreshold() {
        return fullWarnThreshold;
    }

    public void setFullWarnThreshold(int fullWarnThreshold) {
        this.fullWarnThreshold = fullWarnThreshold;
    }

    public String getCurrentManager() {
        return currentManager;
    }

    public void setCurrentManager(String currentManager) {
        this.currentManager = currentManager;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    @Override
    public String getId() {
        return viewRef;
    }

    @Override
    public String getName() {
        return label;
    }

    public String getBasePIT() {
        return basePIT;
    }

    public void setBasePIT(String basePIT) {
        this.basePIT = basePIT;
    }

    public String getConsistencyGroupId() {
        return consistencyGroupId;
    }

    public void setConsistencyGroupId(String consistencyGroupId) {
        this.consistencyGroupId = consistencyGroupId;
    }
}
