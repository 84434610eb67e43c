// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITConsistencyGroupView implements Serializable {
    private String cgViewRef;
    private String groupRef;
    private String label;
    private long pitSequenceNumber;

    public String getCgViewRef() {
        return cgViewRef;
    }

    public void setCgViewRef(String cgViewRef) {
        this.cgViewRef = cgViewRef;
    }

    public String getGroupRef() {
        return groupRef;
    }

    public void setGroupRef(String groupRef) {
        this.groupRef = groupRef;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getPitSequenceNumber() {
        return pitSequenceNumber;
    }

    public void setPitSequenceNumber(long pitSequenceNumber) {
        this.pitSequenceNumber = pitSequenceNumber;
    }

    public String getId() {
        return cgViewRef;
    }

    public String getName() {
        return label;
    }
}
