// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ComponentLocation implements Serializable {
    private String trayRef;
    private int slot;

    public String getTrayRef() {
        return trayRef;
    }

    public void setTrayRef(String trayRef) {
        this.trayRef = trayRef;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }
}
