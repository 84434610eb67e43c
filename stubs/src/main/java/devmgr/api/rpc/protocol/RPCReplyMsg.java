// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

import devmgr.api.runtime.XdrUnion;

/** reply_body: accepted (with its status) or denied; a denied reply's details aren't read. */
@XdrUnion({"MSG_ACCEPTED=acceptedReply"})
public class RPCReplyMsg {
    private RPCReplyStatus status;
    private RPCAcceptedReply acceptedReply;

    public RPCReplyStatus getStatus() {
        return status;
    }

    public void setStatus(RPCReplyStatus status) {
        this.status = status;
    }

    public RPCAcceptedReply getAcceptedReply() {
        return acceptedReply;
    }

    public void setAcceptedReply(RPCAcceptedReply acceptedReply) {
        this.acceptedReply = acceptedReply;
    }
}
