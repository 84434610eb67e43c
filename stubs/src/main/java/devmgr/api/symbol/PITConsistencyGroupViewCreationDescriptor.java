// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITConsistencyGroupViewCreationDescriptor implements Serializable {
    private String cgRef;
    private String label;
    private long pitSequenceNumber;
    private PITViewCreationDescriptor[] viewCreationDescriptor;

    public String getCgRef() {
        return cgRef;
    }

    public void setCgRef(String cgRef) {
        this.cgRef = cgRef;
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

    public PITViewCreationDescriptor[] getViewCreationDescriptor() {
        return viewCreationDescriptor;
    }

    public void setViewCreationDescriptor(PITViewCreationDescriptor[] viewCreationDescriptor) {
        this.viewCreationDescriptor = viewCreationDescriptor;
    }
}
