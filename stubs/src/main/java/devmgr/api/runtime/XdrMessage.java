// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.runtime;

import java.util.Arrays;

/** The bytes of one XDR message (one RPC record on the wire). */
public class XdrMessage {
    private byte[] data = new byte[0];
    private int size;

    public XdrMessage() {
    }

    public void addBuffer(byte[] buffer) {
        if (size + buffer.length > data.length) {
            data = Arrays.copyOf(data, Math.max(size + buffer.length, data.length * 2));
        }
        System.arraycopy(buffer, 0, data, size, buffer.length);
        size += buffer.length;
    }

    public int getMessageSize() {
        return size;
    }

    /** A copy of the message bytes (for sending, or digesting in a credential). */
    public byte[] toByteArray() {
        return Arrays.copyOf(data, size);
    }

    byte[] buffer() {
        return data;
    }
}
