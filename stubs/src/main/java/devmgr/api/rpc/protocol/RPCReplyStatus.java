// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** reply_stat of RFC 5531. */
public enum RPCReplyStatus {
    MSG_ACCEPTED(0),
    MSG_DENIED(1);

    public final int value;

    RPCReplyStatus(int value) {
        this.value = value;
    }
}
