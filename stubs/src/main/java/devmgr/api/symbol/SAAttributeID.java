// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum SAAttributeID {
    __UNDEFINED(-1),
    controllerLockedDown(0);

    public final int value;

    SAAttributeID(int value) {
        this.value = value;
    }
}
