// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class PITViewRepositoryUtilization implements Serializable {
    private String viewRef;
    private long viewBytesUsed;
    private long viewBytesAvailable;

    public String getViewRef() {
        return viewRef;
    }

    public void setViewRef(String viewRef) {
        this.viewRef = viewRef;
    }

    public long getViewBytesUsed() {
        return viewBytesUsed;
    }

    public void setViewBytesUsed(long viewBytesUsed) {
        this.viewBytesUsed = viewBytesUsed;
    }

    public long getViewBytesAvailable() {
        return viewBytesAvailable;
    }

    public void setViewBytesAvailable(long viewBytesAvailable) {
        this.viewBytesAvailable = viewBytesAvailable;
    }
}
