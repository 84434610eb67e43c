// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITViewRefList implements Serializable {
    private String[] pitViewRef;

    public String[] getPitViewRef() {
        return pitViewRef;
    }

    public void setPitViewRef(String[] pitViewRef) {
        this.pitViewRef = pitViewRef;
    }
}
