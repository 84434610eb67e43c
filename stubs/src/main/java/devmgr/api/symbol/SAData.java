// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SAData implements Serializable {
    private SAIdentifier saId;
    private String storageArrayLabel;
    private String fwVersion;
    private String nvsramVersion;
    private String chassisSerialNumber;
    private long bootTime;
    private boolean needsAttention;
    private int[] arrayAttributes;

    public SAIdentifier getSaId() {
        return saId;
    }

    public void setSaId(SAIdentifier saId) {
        this.saId = saId;
    }

    public String getStorageArrayLabel() {
        return storageArrayLabel;
    }

    public void setStorageArrayLabel(String storageArrayLabel) {
        this.storageArrayLabel = storageArrayLabel;
    }

    public String getFwVersion() {
        return fwVersion;
    }

    public void setFwVersion(String fwVersion) {
        this.fwVersion = fwVersion;
    }

    public String getNvsramVersion() {
        return nvsramVersion;
    }

    public void setNvsramVersion(String nvsramVersion) {
        this.nvsramVersion = nvsramVersion;
    }

    public String getChassisSerialNumber() {
        return chassisSerialNumber;
    }

    public void setChassisSerialNumber(String chassisSerialNumber) {
        this.chassisSerialNumber = chassisSerialNumber;
    }

    public long getBootTime() {
        return bootTime;
    }

    public void setBootTime(long bootTime) {
        this.bootTime = bootTime;
    }

    public boolean isNeedsAttention() {
        return needsAttention;
    }

    public void setNeedsAttention(boolean needsAttention) {
        this.needsAttention = needsAttention;
    }

    public int[] getArrayAttributes() {
        return arrayAttributes;
    }

    public void setArrayAttributes(int[] arrayAttributes) {
        this.arrayAttributes = arrayAttributes;
    }
}
