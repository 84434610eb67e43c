// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ScsiRemoteConnection implements Serializable {
    private IOInterfaceType ioInterfaceType;
    private String localPortRef;

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public void setIoInterfaceType(IOInterfaceType ioInterfaceType) {
        this.ioInterfaceType = ioInterfaceType;
    }

    public String getLocalPortRef() {
        return localPortRef;
    }

    public void setLocalPortRef(String localPortRef) {
        this.localPortRef = localPortRef;
    }
}
