// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MirrorWriteModeDescriptor implements Serializable {
    private String mirrorProxy;
    private MirrorProxyWriteMode writeMode;
    private String consistencyGroupRef;

    public String getMirrorProxy() {
        return mirrorProxy;
    }

    public void setMirrorProxy(String mirrorProxy) {
        this.mirrorProxy = mirrorProxy;
    }

    public MirrorProxyWriteMode getWriteMode() {
        return writeMode;
    }

    public void setWriteMode(MirrorProxyWriteMode writeMode) {
        this.writeMode = writeMode;
    }

    public String getConsistencyGroupRef() {
        return consistencyGroupRef;
    }

    public void setConsistencyGroupRef(String consistencyGroupRef) {
        this.consistencyGroupRef = consistencyGroupRef;
    }
}
