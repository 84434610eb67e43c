// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ControllerPropertiesUpdateDescriptor implements Serializable {
    private String controller;
    private ControllerChangeableProperties settings;

    public String getController() {
        return controller;
    }

    public void setController(String controller) {
        this.controller = controller;
    }

    public ControllerChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(ControllerChangeableProperties settings) {
        this.settings = settings;
    }
}
