// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

public enum EthernetSpeedSetting {
    __UNDEFINED(-1),
    speedAutoNegotiated(1),
    speed10MbitHalfDuplex(2),
    speed10MbitFullDuplex(3),
    speed100MbitHalfDuplex(4),
    speed100MbitFullDuplex(5),
    speed1000MbitFullDuplex(6);

    public final int value;

    EthernetSpeedSetting(int value) {
        this.value = value;
    }
}
