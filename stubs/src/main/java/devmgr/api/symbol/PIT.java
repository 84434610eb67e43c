// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PIT implements Serializable {
    private String pitRef;
    private String pitGroupRef;
    private long pitSequenceNumber;
    private String baseVol;
    private long repositoryCapacityUtilization;
    private long pitTimestamp;

    public String getPitRef() {
        return pitRef;
    }

    public void setPitRef(String pitRef) {
        this.pitRef = pitRef;
    }

    public String getPitGroupRef() {
        return pitGroupRef;
    }

    public void setPitGroupRef(String pitGroupRef) {
        this.pitGroupRef = pitGroupRef;
    }

    public long getPitSequenceNumber() {
        return pitSequenceNumber;
    }

    public void setPitSequenceNumber(long pitSequenceNumber) {
        this.pitSequenceNumber = pitSequenceNumber;
    }

    public String getBaseVol() {
        return baseVol;
    }

    public void setBaseVol(String baseVol) {
        this.baseVol = baseVol;
    }

    public long getRepositoryCapacityUtilization() {
        return repositoryCapacityUtilization;
    }

    public void setRepositoryCapacityUtilization(long repositoryCapacityUtilization) {
        this.repositoryCapacityUtilization = repositoryCapacityUtilization;
    }

    public long getPitTimestamp() {
        return pitTimestamp;
    }

    public void setPitTimestamp(long pitTimestamp) {
        this.pitTimestamp = pitTimestamp;
    }
}
