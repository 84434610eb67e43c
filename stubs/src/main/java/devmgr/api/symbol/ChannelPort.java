// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ChannelPort implements Serializable {
    private String channelPortRef;
    private String parentRef;
    private String attachedPortRef;

    public String getChannelPortRef() {
        return channelPortRef;
    }

    public void setChannelPortRef(String channelPortRef) {
        this.channelPortRef = channelPortRef;
    }

    public String getParentRef() {
        return parentRef;
    }

    public void setParentRef(String parentRef) {
        this.parentRef = parentRef;
    }

    public String getAttachedPortRef() {
        return attachedPortRef;
    }

    public void setAttachedPortRef(String attachedPortRef) {
        this.attachedPortRef = attachedPortRef;
    }
}
