// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SnapshotRefList implements Serializable {
    private String[] snapshotRef;

    public String[] getSnapshotRef() {
        return snapshotRef;
    }

    public void setSnapshotRef(String[] snapshotRef) {
        this.snapshotRef = snapshotRef;
    }
}
