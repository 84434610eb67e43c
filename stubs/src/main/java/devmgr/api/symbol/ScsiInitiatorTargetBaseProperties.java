// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"iscsi=iscsiInitiatorTargetBaseParameters"})
public class ScsiInitiatorTargetBaseProperties implements Serializable {
    private IOInterfaceType ioInterfaceType;
    private IscsiInitiatorTargetBaseParameters iscsiInitiatorTargetBaseParameters;

    public IOInterfaceType getIoInterfaceType() {
        return ioInterfaceType;
    }

    public void setIoInterfaceType(IOInterfaceType ioInterfaceType) {
        this.ioInterfaceType = ioInterfaceType;
    }

    public IscsiInitiatorTargetBaseParameters getISCSIInitiatorTargetBaseParameters() {
        return iscsiInitiatorTargetBaseParameters;
    }

    public void setISCSIInitiatorTargetBaseParameters(IscsiInitiatorTargetBaseParameters iscsiInitiatorTargetBaseParameters) {
        this.iscsiInitiatorTargetBaseParameters = iscsiInitiatorTargetBaseParameters;
    }
}
