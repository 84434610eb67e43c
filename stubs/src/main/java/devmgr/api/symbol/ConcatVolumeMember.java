// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ConcatVolumeMember implements Serializable {
    private String concatVolRef;
    private String storageVolumeRef;

    public String getConcatVolRef() {
        return concatVolRef;
    }

    public void setConcatVolRef(String concatVolRef) {
        this.concatVolRef = concatVolRef;
    }

    public String getStorageVolumeRef() {
        return storageVolumeRef;
    }

    public void setStorageVolumeRef(String storageVolumeRef) {
        this.storageVolumeRef = storageVolumeRef;
    }
}
