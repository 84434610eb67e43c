// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class TargetPropertiesUpdateDescriptor implements Serializable {
    private String target;
    private TargetChangeableProperties settings;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public TargetChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(TargetChangeableProperties settings) {
        this.settings = settings;
    }
}
