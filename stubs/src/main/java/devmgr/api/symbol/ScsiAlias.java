// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"iscsi=iscsiAlias"})
public class ScsiAlias implements Serializable {
    private IOInterfaceType ioInterfaceType;
    private String iscsiAlias;

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public void setIoInterfaceType(IOInterfaceType ioInterfaceType) {
        this.ioInterfaceType = ioInterfaceType;
    }

    public String getIscsiAlias() {
        return iscsiAlias;
    }

    public void setIscsiAlias(String iscsiAlias) {
        this.iscsiAlias = iscsiAlias;
    }
}
