// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum InterfaceSpeed {
    __UNDEFINED(-1),
    speed60gig(0),
    speed56gig(1),
    speed40gig(2),
    speed30gig(3),
    speed20gig(4),
    speed10gig(5);

    public final int value;

    InterfaceSpeed(int value) {
        this.value = value;
    }
}
