// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

import devmgr.api.runtime.ApiUtil;
import devmgr.api.symbolutils.ByteUtils;

/** opaque_auth: a flavour and an opaque body, which the API shows as a hex string. */
public class RPCOpaqueAuth {
    private RPCAuthType type;
    private byte[] body;

    public RPCAuthType getType() {
        return type;
    }

    public void setType(RPCAuthType type) {
        this.type = type;
    }

    public String getInfo() {
        return ByteUtils.getHexString(body == null ? new byte[0] : body);
    }

    public void setInfo(String info) {
        this.body = ApiUtil.stringToOpaque(info);
    }
}
