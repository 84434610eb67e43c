// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITRefList implements Serializable {
    private String[] pitRef;

    public String[] getPitRef() {
        return pitRef;
    }

    public void setPitRef(String[] pitRef) {
        this.pitRef = pitRef;
    }
}
