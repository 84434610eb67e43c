// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class CacheBackupDevice implements Serializable {
    private String backupDeviceRef;

    public String getBackupDeviceRef() {
        return backupDeviceRef;
    }

    public void setBackupDeviceRef(String backupDeviceRef) {
        this.backupDeviceRef = backupDeviceRef;
    }
}
