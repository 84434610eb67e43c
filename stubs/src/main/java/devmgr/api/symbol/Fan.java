// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Fan implements Serializable {
    private String fanRef;
    private RTRAttributes rtrAttributes;

    public String getFanRef() {
        return fanRef;
    }

    public void setFanRef(String fanRef) {
        this.fanRef = fanRef;
    }

    public RTRAttributes getRtrAttributes() {
        return rtrAttributes;
    }

    public void setRtrAttributes(RTRAttributes rtrAttributes) {
        this.rtrAttributes = rtrAttributes;
    }
}
