// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class LUNMappingUpdateDescriptor implements Serializable {
    private String lunMappingRef;
    private int lun;
    private String mapRef;

    public String getLunMappingRef() {
        return lunMappingRef;
    }

    public void setLunMappingRef(String lunMappingRef) {
        this.lunMappingRef = lunMappingRef;
    }

    public int getLun() {
        return lun;
    }

    public void setLun(int lun) {
        this.lun = lun;
    }

    public String getMapRef() {
        return mapRef;
    }

    public void setMapRef(String mapRef) {
        this.mapRef = mapRef;
    }
}
