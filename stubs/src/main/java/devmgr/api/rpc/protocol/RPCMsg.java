// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** rpc_msg: the header of every call and reply; the arguments or the results follow it. */
public class RPCMsg {
    private int xid;
    private RPCMsgBody body;

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public RPCMsgBody getBody() {
        return body;
    }

    public void setBody(RPCMsgBody body) {
        this.body = body;
    }
}
