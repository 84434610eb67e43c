// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.model.Amg;
import devmgr.api.model.AmgIncompleteMember;
import devmgr.api.model.AmgMember;
import devmgr.api.model.ConcatRepositoryVolume;
import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.model.PitViewEx;
import devmgr.api.model.Snapshot;
import devmgr.api.model.SnapshotGroup;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeCopyPair;

import java.io.Serializable;

public class HighLevelVolBundle implements Serializable {
    private ThinVolumeEx[] thinVolume;
    private ConcatRepositoryVolume[] concatVolume;
    private ConcatVolumeMember[] concatVolMember;
    private LegacySnapshotEx[] snapshotVol;
    private MirrorProxyVolume[] mirrorVol;
    private RemoteVolume[] remoteVol;
    private VolumeCopyPair[] volumeCopy;
    private SnapshotGroup[] pitGroup;
    private Snapshot[] pit;
    private PitViewEx[] pitView;
    private PITConsistencyGroup[] pitConsistencyGroup;
    private PITConsistencyGroupView[] pitConsistencyGroupView;
    private Amg[] asyncMirrorGroup;
    private AmgMember[] asyncMirrorGroupMember;
    private AmgIncompleteMember[] asyncMirrorGroupIncompleteMember;

    public ThinVolumeEx[] getThinVolume() {
        return thinVolume;
    }

    public void setThinVolume(ThinVolumeEx[] thinVolume) {
        this.thinVolume = thinVolume;
    }

    public ConcatRepositoryVolume[] getConcatVolume() {
        return concatVolume;
    }

    public void setConcatVolume(ConcatRepositoryVolume[] concatVolume) {
        this.concatVolume = concatVolume;
    }

    public ConcatVolumeMember[] getConcatVolMember() {
        return concatVolMember;
    }

    public void setConcatVolMember(ConcatVolumeMember[] concatVolMember) {
        this.concatVolMember = concatVolMember;
    }

    public LegacySnapshotEx[] getSnapshotVol() {
        return snapshotVol;
    }

    public void setSnapshotVol(LegacySnapshotEx[] snapshotVol) {
        this.snapshotVol = snapshotVol;
    }

    public MirrorProxyVolume[] getMirrorVol() {
        return mirrorVol;
    }

    public void setMirrorVol(MirrorProxyVolume[] mirrorVol) {
        this.mirrorVol = mirrorVol;
    }

    public RemoteVolume[] getRemoteVol() {
        return remoteVol;
    }

    public void setRemoteVol(RemoteVolume[] remoteVol) {
        this.remoteVol = remoteVol;
    }

    public VolumeCopyPair[] getVolumeCopy() {
        return volumeCopy;
    }

    public void setVolumeCopy(VolumeCopyPair[] volumeCopy) {
        this.volumeCopy = volumeCopy;
    }

    public SnapshotGroup[] getPitGroup() {
        return pitGroup;
    }

    public void setPitGroup(SnapshotGroup[] pitGroup) {
        this.pitGroup = pitGroup;
    }

    public Snapshot[] getPit() {
        return pit;
    }

    public void setPit(Snapshot[] pit) {
        this.pit = pit;
    }

    public PitViewEx[] getPitView() {
        return pitView;
    }

    public void setPitView(PitViewEx[] pitView) {
        this.pitView = pitView;
    }

    public PITConsistencyGroup[] getPitConsistencyGroup() {
        return pitConsistencyGroup;
    }

    public void setPitConsistencyGroup(PITConsistencyGroup[] pitConsistencyGroup) {
        this.pitConsistencyGroup = pitConsistencyGroup;
    }

    public PITConsistencyGroupView[] getPitConsistencyGroupView() {
        return pitConsistencyGroupView;
    }

    public void setPitConsistencyGroupView(PITConsistencyGroupView[] pitConsistencyGroupView) {
        this.pitConsistencyGroupView = pitConsistencyGroupView;
    }

    public Amg[] getAsyncMirrorGroup() {
        return asyncMirrorGroup;
    }

    public void setAsyncMirrorGroup(Amg[] asyncMirrorGroup) {
        this.asyncMirrorGroup = asyncMirrorGroup;
    }

    public AmgMember[] getAsyncMirrorGroupMember() {
        return asyncMirrorGroupMember;
    }

    public void setAsyncMirrorGroupMember(AmgMember[] asyncMirrorGroupMember) {
        this.asyncMirrorGroupMember = asyncMirrorGroupMember;
    }

    public AmgIncompleteMember[] getAsyncMirrorGroupIncompleteMember() {
        return asyncMirrorGroupIncompleteMember;
    }

    public void setAsyncMirrorGroupIncompleteMember(AmgIncompleteMember[] asyncMirrorGroupIncompleteMember) {
        this.asyncMirrorGroupIncompleteMember = asyncMirrorGroupIncompleteMember;
    }
}
