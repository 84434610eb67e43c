// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.InterfaceSpeed;

import java.io.Serializable;

public class IBInterfacePort implements Serializable, HostInterfacePort {
    private String interfaceRef;
    private String globalIdentifier;
    private InterfaceSpeed currentSpeed;
    private InterfaceSpeed[] supportedSpeed;

    public String getInterfaceRef() {
        return interfaceRef;
    }

    public void setInterfaceRef(String interfaceRef) {
        this.interfaceRef = interfaceRef;
    }

    public String getGlobalIdentifier() {
        return globalIdentifier;
    }

    public void setGlobalIdentifier(String globalIdentifier) {
        this.globalIdentifier = globalIdentifier;
    }

    public InterfaceSpeed getCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(InterfaceSpeed currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public InterfaceSpeed[] getSupportedSpeed() {
        return supportedSpeed;
    }

    public void setSupportedSpeed(InterfaceSpeed[] supportedSpeed) {
        this.supportedSpeed = supportedSpeed;
    }

    /** The port's global identifier (GID). */
    @Override
    public String getNiceAddressId() {
        return globalIdentifier;
    }
}
