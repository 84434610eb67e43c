// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ThermalSensor implements Serializable {
    private String thermalSensorRef;

    public String getThermalSensorRef() {
        return thermalSensorRef;
    }

    public void setThermalSensorRef(String thermalSensorRef) {
        this.thermalSensorRef = thermalSensorRef;
    }
}
