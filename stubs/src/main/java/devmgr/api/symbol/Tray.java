// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Tray implements Serializable {
    private String trayRef;

    public String getTrayRef() {
        return trayRef;
    }

    public void setTrayRef(String trayRef) {
        this.trayRef = trayRef;
    }
}
