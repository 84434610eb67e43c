// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import devmgr.api.runtime.Decoder;

import java.net.InetAddress;

/** A client bound to one controller of an array. */
public interface AbstractRPCControllerClient extends AbstractRPCClient {

    /** Calls a procedure by number; returns the call's xid. */
    @SuppressWarnings("rawtypes")
    int call(int proc, Object args, NIOClientCallback callback);

    String getControllerRef();

    /** Seconds a call may wait for its reply. */
    int getTimeout();

    /** The local address of the connection (the client address in a SYMbol credential). */
    InetAddress getLocalAddress();

    /** Credentials for the calls that need authentication; null sends AUTH_NONE. */
    void setAuthGenerator(RPCAuthGenerator authGenerator);

    void setTypeOverrides(Decoder.TypeOverrideTable typeOverrides);
}
