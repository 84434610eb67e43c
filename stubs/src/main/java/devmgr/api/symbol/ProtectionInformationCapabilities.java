// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ProtectionInformationCapabilities implements Serializable {
    private boolean protectionInformationCapable;
    private ProtectionType protectionType;

    public boolean isProtectionInformationCapable() {
        return protectionInformationCapable;
    }

    public void setProtectionInformationCapable(boolean protectionInformationCapable) {
        this.protectionInformationCapable = protectionInformationCapable;
    }

    public ProtectionType getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(ProtectionType protectionType) {
        this.protectionType = protectionType;
    }
}
