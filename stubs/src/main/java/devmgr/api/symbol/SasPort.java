// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SasPort implements Serializable {
    private String channelPortRef;
    private String expanderRef;
    private SasPortTypeData portTypeData;

    public String getChannelPortRef() {
        return channelPortRef;
    }

    public void setChannelPortRef(String channelPortRef) {
        this.channelPortRef = channelPortRef;
    }

    public String getExpanderRef() {
        return expanderRef;
    }

    public void setExpanderRef(String expanderRef) {
        this.expanderRef = expanderRef;
    }

    public SasPortTypeData getPortTypeData() {
        return portTypeData;
    }

    public void setPortTypeData(SasPortTypeData portTypeData) {
        this.portTypeData = portTypeData;
    }
}
