// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import java.io.Closeable;
import java.io.IOException;

/** A client that calls procedures by name and is closed (or returned to its pool) when done. */
public interface AbstractRPCClient extends Closeable {

    /** Calls a procedure; the result or failure goes to the callback. */
    @SuppressWarnings("rawtypes")
    Object call(String proc, Object args, NIOClientCallback callback);

    @Override
    void close() throws IOException;
}
