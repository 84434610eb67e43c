// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class IscsiEthernetData implements Serializable {
    private InterfaceSpeed currentInterfaceSpeed;
    private InterfaceSpeed maximumInterfaceSpeed;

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
}
