// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

import devmgr.api.runtime.XdrUnion;

/** The reply_data union of accepted_reply: only PROG_MISMATCH carries data (the supported versions). */
@XdrUnion({"PROG_MISMATCH=versions"})
public class RPCAcceptedReplyBody {
    private RPCAcceptedStatus status;
    private RPCVersionRange versions;

    public RPCAcceptedStatus getStatus() {
        return status;
    }

    public void setStatus(RPCAcceptedStatus status) {
        this.status = status;
    }

    public void setVersions(RPCVersionRange versions) {
        this.versions = versions;
    }
}
