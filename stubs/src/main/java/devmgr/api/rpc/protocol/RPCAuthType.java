// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc.protocol;

/** auth_flavor of RFC 5531: none, or the SYMbol credential (an XDR SYMbolAuthentication). */
public enum RPCAuthType {
    AUTH_NONE(0),
    AUTH_SYMBOL(0x53594d42); // "SYMB"

    public final int value;

    RPCAuthType(int value) {
        this.value = value;
    }
}
