// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class UnreadableSectorEntry implements Serializable {
    private String driveRef;
    private String volumeRef;
    private long driveLba;
    private long volumeLba;

    public String getDriveRef() {
        return driveRef;
    }

    public void setDriveRef(String driveRef) {
        this.driveRef = driveRef;
    }

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public long getDriveLba() {
        return driveLba;
    }

    public void setDriveLba(long driveLba) {
        this.driveLba = driveLba;
    }

    public long getVolumeLba() {
        return volumeLba;
    }

    public void setVolumeLba(long volumeLba) {
        this.volumeLba = volumeLba;
    }
}
