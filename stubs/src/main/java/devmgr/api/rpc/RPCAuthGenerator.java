// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import devmgr.api.rpc.protocol.RPCOpaqueAuth;
import devmgr.api.runtime.XdrMessage;

/**
 * Makes the credential of a call in two steps: the call is encoded with the initial credential, then the final
 * credential (of the same encoded length) is computed from those bytes and replaces it.
 */
public interface RPCAuthGenerator {

    RPCOpaqueAuth getInitialAuthData();

    RPCOpaqueAuth getFinalAuthData(RPCOpaqueAuth initial, XdrMessage encodedCall);
}
