// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITConsistencyGroupPITDeletionDescriptor implements Serializable {
    private String cgRef;
    private long[] pitSequenceNumber;

    public String getCgRef() {
        return cgRef;
    }

    public void setCgRef(String cgRef) {
        this.cgRef = cgRef;
    }

    public long[] getPitSequenceNumber() {
        return pitSequenceNumber;
    }

    public void setPitSequenceNumber(long[] pitSequenceNumber) {
        this.pitSequenceNumber = pitSequenceNumber;
    }
}
