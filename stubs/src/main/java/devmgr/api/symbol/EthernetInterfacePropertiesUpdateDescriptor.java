// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class EthernetInterfacePropertiesUpdateDescriptor implements Serializable {
    private String ethernetInterface;
    private EthernetInterfaceChangeableProperties settings;

    public String getEthernetInterface() {
        return ethernetInterface;
    }

    public void setEthernetInterface(String ethernetInterface) {
        this.ethernetInterface = ethernetInterface;
    }

    public EthernetInterfaceChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(EthernetInterfaceChangeableProperties settings) {
        this.settings = settings;
    }
}
