// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import devmgr.api.runtime.XdrMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 * The server side of an RPC connection on a blocking socket: one XdrMessage per record, with ONC-RPC record
 * marking (each fragment is preceded by a 4-byte big-endian length whose top bit marks the last fragment).
 */
public class TCPChannel {
    static final int LAST_FRAGMENT = 0x80000000;
    static final int MAX_RECORD = 1 << 28;

    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;

    public TCPChannel(Socket socket) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
        this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    /** The next record, or null when the other side has closed the connection between records. */
    public XdrMessage receiveMsg() throws IOException {
        XdrMessage msg = new XdrMessage();
        boolean last = false;
        while (!last) {
            int header;
            try {
                header = in.readInt();
            } catch (EOFException e) {
                if (msg.getMessageSize() == 0) {
                    return null;
                }
                throw e;
            }
            last = (header & LAST_FRAGMENT) != 0;
            int length = header & ~LAST_FRAGMENT;
            if (msg.getMessageSize() + (long) length > MAX_RECORD) {
                throw new IOException("RPC record too large: " + length);
            }
            byte[] fragment = new byte[length];
            in.readFully(fragment);
            msg.addBuffer(fragment);
        }
        return msg;
    }

    /** Sends one record as a single fragment. */
    public void sendMsg(XdrMessage msg) throws IOException {
        byte[] bytes = msg.toByteArray();
        synchronized (out) {
            out.writeInt(LAST_FRAGMENT | bytes.length);
            out.write(bytes);
            out.flush();
        }
    }

    public void close() throws IOException {
        socket.close();
    }
}
