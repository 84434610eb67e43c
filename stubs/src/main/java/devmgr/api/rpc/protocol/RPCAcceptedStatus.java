// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** accept_stat of RFC 5531. */
public enum RPCAcceptedStatus {
    SUCCESS(0),
    PROG_UNAVAIL(1),
    PROG_MISMATCH(2),
    PROC_UNAVAIL(3),
    GARBAGE_ARGS(4),
    SYSTEM_ERR(5);

    public final int value;

    RPCAcceptedStatus(int value) {
        this.value = value;
    }
}
