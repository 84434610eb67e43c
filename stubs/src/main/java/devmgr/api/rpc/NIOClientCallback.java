// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

/**
 * The outcome of an asynchronous call: exactly one of the three methods is called, on a thread of the client's
 * SelectManager and with no lock of the client held, so the callback may issue the next call on the same client.
 */
public interface NIOClientCallback<T> {

    void onSuccess(T result);

    /** An RPCError for an RPC-level failure, an IOException for a socket error, or an encoding/decoding error. */
    void onError(Exception e);

    /** No reply within the client's timeout. */
    void onTimeout();
}
