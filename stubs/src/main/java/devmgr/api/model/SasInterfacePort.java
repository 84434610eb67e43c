// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.InterfaceSpeed;
import devmgr.api.symbol.SasPort;

import java.io.Serializable;

public class SasInterfacePort implements Serializable, HostInterfacePort {
    private SasPort iocPort;
    private InterfaceSpeed currentInterfaceSpeed;
    private InterfaceSpeed maximumInterfaceSpeed;

    public SasPort getIocPort() {
        return iocPort;
    }

    public void setIocPort(SasPort iocPort) {
        this.iocPort = iocPort;
    }

    public InterfaceSpeed getCurrentInterfaceSpeed() {
        return currentInterfaceSpeed;
    }

    public void setCurrentInterfaceSpeed(InterfaceSpeed currentInterfaceSpeed) {
        this.currentInterfaceSpeed = currentInterfaceSpeed;
    }

    public InterfaceSpeed getMaximumInterfaceSpeed() {
        return maximumInterfaceSpeed;
    }

    public void setMaximumInterfaceSpeed(InterfaceSpeed maximumInterfaceSpeed) {
        this.maximumInterfaceSpeed = maximumInterfaceSpeed;
    }

    /** The SAS address of the port's IOC. */
    @Override
    public String getNiceAddressId() {
        return iocPort == null || iocPort.getPortTypeData() == null ? null : iocPort.getPortTypeData().getPortIdentifier();
    }
}
