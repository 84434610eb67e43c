// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"drive=drvCounterGroup", "volume=volCounterGroup", "io=ioCounterGroup"})
public class CounterGroup implements Serializable {
    private CounterGroupType groupType;
    private DriveCounterGroup drvCounterGroup;
    private VolumeCounterGroup volCounterGroup;
    private IoCounterGroup ioCounterGroup;

    public CounterGroupType getGroupType() {
        return groupType;
    }

    public void setGroupType(CounterGroupType groupType) {
        this.groupType = groupType;
    }

    public DriveCounterGroup getDrvCounterGroup() {
        return drvCounterGroup;
    }

    public void setDrvCounterGroup(DriveCounterGroup drvCounterGroup) {
        this.drvCounterGroup = drvCounterGroup;
    }

    public VolumeCounterGroup getVolCounterGroup() {
        return volCounterGroup;
    }

    public void setVolCounterGroup(VolumeCounterGroup volCounterGroup) {
        this.volCounterGroup = volCounterGroup;
    }

    public IoCounterGroup getIoCounterGroup() {
        return ioCounterGroup;
    }

    public void setIoCounterGroup(IoCounterGroup ioCounterGroup) {
        this.ioCounterGroup = ioCounterGroup;
    }
}
