// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"member=cgViewRef"})
public class PITViewMembership implements Serializable {
    private PITViewType viewType;
    private String cgViewRef;

    public PITViewType getViewType() {
        return viewType;
    }

    public void setViewType(PITViewType viewType) {
        this.viewType = viewType;
    }

    public String getCgViewRef() {
        return cgViewRef;
    }

    public void setCgViewRef(String cgViewRef) {
        this.cgViewRef = cgViewRef;
    }
}
