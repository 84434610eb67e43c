// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

/** A call that failed at the RPC level (not an error code of the procedure itself). */
public class RPCError extends Exception {
    private static final long serialVersionUID = 1L;

    public enum ErrorType {
        ARGS_REJECTED,
        AUTH_ALGORITHM,
        BAD_VERIFIER,
        CONNECTION_LOST,
        PROC_UNAVAILABLE,
        PROG_MISMATCH,
        PROG_UNAVAILABLE,
        PROTOCOL_ERROR,
        REQUEST_REJECTED,
        SYSTEM_ERROR,
        TIMEOUT
    }

    private final ErrorType type;

    public RPCError(ErrorType type) {
        super(type.name());
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
