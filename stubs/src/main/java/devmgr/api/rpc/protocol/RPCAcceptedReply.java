// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** accepted_reply: the verifier and the status; on SUCCESS the results follow the header. */
public class RPCAcceptedReply {
    private RPCOpaqueAuth verifier;
    private RPCAcceptedReplyBody body;

    public void setVerifier(RPCOpaqueAuth verifier) {
        this.verifier = verifier;
    }

    public RPCAcceptedReplyBody getBody() {
        return body;
    }

    public void setBody(RPCAcceptedReplyBody body) {
        this.body = body;
    }
}
