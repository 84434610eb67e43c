// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** msg_type of RFC 5531. */
public enum RPCMsgType {
    CALL(0),
    REPLY(1);

    public final int value;

    RPCMsgType(int value) {
        this.value = value;
    }
}
