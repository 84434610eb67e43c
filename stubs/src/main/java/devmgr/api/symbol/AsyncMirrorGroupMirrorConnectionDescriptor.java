// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"newRemoteTarget=newRemoteTarget"})
public class AsyncMirrorGroupMirrorConnectionDescriptor implements Serializable {
    private AsyncMirrorGroupConnectionCandidateType candidateType;
    private RemoteTargetCreationDescriptor newRemoteTarget;

    public AsyncMirrorGroupConnectionCandidateType getCandidateType() {
        return candidateType;
    }

    public void setCandidateType(AsyncMirrorGroupConnectionCandidateType candidateType) {
        this.candidateType = candidateType;
    }

    public RemoteTargetCreationDescriptor getNewRemoteTarget() {
        return newRemoteTarget;
    }

    public void setNewRemoteTarget(RemoteTargetCreationDescriptor newRemoteTarget) {
        this.newRemoteTarget = newRemoteTarget;
    }
}
