// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class StorageArrayChangeableProperties implements Serializable {
    private int[] defaultHostTypeIndex;
    private long[] nextBatteryLearnCycle;
    private boolean[] syslogEnabled;
    private IpVxAddress[] syslogServerIpAddress;
    private int[] syslogServerPortNumber;

    public int[] getDefaultHostTypeIndex() {
        return defaultHostTypeIndex;
    }

    public void setDefaultHostTypeIndex(int[] defaultHostTypeIndex) {
        this.defaultHostTypeIndex = defaultHostTypeIndex;
    }

    public long[] getNextBatteryLearnCycle() {
        return nextBatteryLearnCycle;
    }

    public void setNextBatteryLearnCycle(long[] nextBatteryLearnCycle) {
        this.nextBatteryLearnCycle = nextBatteryLearnCycle;
    }

    public boolean[] getSyslogEnabled() {
        return syslogEnabled;
    }

    public void setSyslogEnabled(boolean[] syslogEnabled) {
        this.syslogEnabled = syslogEnabled;
    }

    public IpVxAddress[] getSyslogServerIpAddress() {
        return syslogServerIpAddress;
    }

    public void setSyslogServerIpAddress(IpVxAddress[] syslogServerIpAddress) {
        this.syslogServerIpAddress = syslogServerIpAddress;
    }

    public int[] getSyslogServerPortNumber() {
        return syslogServerPortNumber;
    }

    public void setSyslogServerPortNumber(int[] syslogServerPortNumber) {
        this.syslogServerPortNumber = syslogServerPortNumber;
    }
}
