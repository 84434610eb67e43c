// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class AsyncMirrorGroup implements Serializable {
    private String groupRef;
    private String label;
    private String remoteTargetWwn;
    private String mirrorChannelRemoteTarget;
    private int syncIntervalMinutes;
    private int syncCompletionTimeAlertThresholdMinutes;
    private int recoveryPointAgeAlertThresholdMinutes;
    private int repositoryUtilizationWarnThreshold;
    private AsyncMirrorGroupRole localRole;
    private AsyncMirrorGroupRole remoteRole;
    private AsyncMirrorGroupState groupState;
    private long lastRecoveryPointTime;

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getRemoteTargetWwn() {
        return remoteTargetWwn;
    }

    public void setRemoteTargetWwn(String remoteTargetWwn) {
        this.remoteTargetWwn = remoteTargetWwn;
    }

    public String getMirrorChannelRemoteTarget() {
        return mirrorChannelRemoteTarget;
    }

    public void setMirrorChannelRemoteTarget(String mirrorChannelRemoteTarget) {
        this.mirrorChannelRemoteTarget = mirrorChannelRemoteTarget;
    }

    public int getSyncIntervalMinutes() {
        return syncIntervalMinutes;
    }

    public void setSyncIntervalMinutes(int syncIntervalMinutes) {
        this.syncIntervalMinutes = syncIntervalMinutes;
    }

    public int getSyncCompletionTimeAlertThresholdMinutes() {
        return syncCompletionTimeAlertThresholdMinutes;
    }

    public void setSyncCompletionTimeAlertThresholdMinutes(int syncCompletionTimeAlertThresholdMinutes) {
        this.syncCompletionTimeAlertThresholdMinutes = syncCompletionTimeAlertThresholdMinutes;
    }

    public int getRecoveryPointAgeAlertThresholdMinutes() {
        return recoveryPointAgeAlertThresholdMinutes;
    }

    public void setRecoveryPointAgeAlertThresholdMinutes(int recoveryPointAgeAlertThresholdMinutes) {
        this.recoveryPointAgeAlertThresholdMinutes = recoveryPointAgeAlertThresholdMinutes;
    }

    public int getRepositoryUtilizationWarnThreshold() {
        return repositoryUtilizationWarnThreshold;
    }

    public void setRepositoryUtilizationWarnThreshold(int repositoryUtilizationWarnThreshold) {
        this.repositoryUtilizationWarnThreshold = repositoryUtilizationWarnThreshold;
    }

    public AsyncMirrorGroupRole getLocalRole() {
        return localRole;
    }

    public void setLocalRole(AsyncMirrorGroupRole localRole) {
        this.localRole = localRole;
    }

    public AsyncMirrorGroupRole getRemoteRole() {
        return remoteRole;
    }

    public void setRemoteRole(AsyncMirrorGroupRole remoteRole) {
        this.remoteRole = remoteRole;
    }

    public AsyncMirrorGroupState getGroupState() {
        return groupState;
    }

    public void setGroupState(AsyncMirrorGroupState groupState) {
        this.groupState = groupState;
    }

    public long getLastRecoveryPointTime() {
        return lastRecoveryPointTime;
    }

    public void setLastRecoveryPointTime(long lastRecoveryPointTime) {
        this.lastRecoveryPointTime = lastRecoveryPointTime;
    }
}
