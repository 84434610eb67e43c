// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeMediaScanParams implements Serializable {
    private boolean enable;
    private boolean parityValidationEnable;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isParityValidationEnable() {
        return parityValidationEnable;
    }

    public void setParityValidationEnable(boolean parityValidationEnable) {
        this.parityValidationEnable = parityValidationEnable;
    }
}
