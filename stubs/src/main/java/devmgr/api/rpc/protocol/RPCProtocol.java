// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

import devmgr.api.runtime.ApiDefinition;

/** The ONC-RPC v2 message header (RFC 5531) as an API: the specs of RPCMsg and its parts. */
public class RPCProtocol extends ApiDefinition {

    public RPCProtocol() {
        super("devmgr.api.rpc.protocol");
    }
}
