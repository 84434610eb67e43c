// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum RemoteCommunicationCheckStatus {
    __UNDEFINED(-1),
    passed(0),
    failed(1);

    public final int value;

    RemoteCommunicationCheckStatus(int value) {
        this.value = value;
    }
}
