// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITGroupRepositoryUtilization implements Serializable {
    private String pitGroupRef;
    private long pitGroupBytesUsed;
    private long pitGroupBytesAvailable;

    public String getPitGroupRef() {
        return pitGroupRef;
    }

    public void setPitGroupRef(String pitGroupRef) {
        this.pitGroupRef = pitGroupRef;
    }

    public long getPitGroupBytesUsed() {
        return pitGroupBytesUsed;
    }

    public void setPitGroupBytesUsed(long pitGroupBytesUsed) {
        this.pitGroupBytesUsed = pitGroupBytesUsed;
    }

    public long getPitGroupBytesAvailable() {
        return pitGroupBytesAvailable;
    }

    public void setPitGroupBytesAvailable(long pitGroupBytesAvailable) {
        this.pitGroupBytesAvailable = pitGroupBytesAvailable;
    }
}
