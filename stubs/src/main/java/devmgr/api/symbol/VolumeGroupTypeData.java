// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"diskPool=diskPoolData"})
public class VolumeGroupTypeData implements Serializable {
    private VolumeGroupType type;
    private DiskPoolData diskPoolData;

    public VolumeGroupType getType() {
        return type;
    }

    public void setType(VolumeGroupType type) {
        this.type = type;
    }

    public DiskPoolData getDiskPoolData() {
        return diskPoolData;
    }

    public void setDiskPoolData(DiskPoolData diskPoolData) {
        this.diskPoolData = diskPoolData;
    }
}
