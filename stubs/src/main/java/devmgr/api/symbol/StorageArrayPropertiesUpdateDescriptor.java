// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class StorageArrayPropertiesUpdateDescriptor implements Serializable {
    private StorageArrayChangeableProperties settings;

    public StorageArrayChangeableProperties getSettings() {
        return settings;
    }

    public void setSettings(StorageArrayChangeableProperties settings) {
        this.settings = settings;
    }
}
