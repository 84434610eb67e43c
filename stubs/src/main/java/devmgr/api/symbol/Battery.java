// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Battery implements Serializable {
    private String batteryRef;

    public String getBatteryRef() {
        return batteryRef;
    }

    public void setBatteryRef(String batteryRef) {
        this.batteryRef = batteryRef;
    }
}
