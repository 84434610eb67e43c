// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import devmgr.api.rpc.protocol.RPCAcceptedStatus;
import devmgr.api.rpc.protocol.RPCAuthType;
import devmgr.api.rpc.protocol.RPCCallMsg;
import devmgr.api.rpc.protocol.RPCMsg;
import devmgr.api.rpc.protocol.RPCMsgBody;
import devmgr.api.rpc.protocol.RPCMsgType;
import devmgr.api.rpc.protocol.RPCOpaqueAuth;
import devmgr.api.rpc.protocol.RPCProtocol;
import devmgr.api.rpc.protocol.RPCReplyMsg;
import devmgr.api.rpc.protocol.RPCReplyStatus;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.runtime.DecodeException;
import devmgr.api.runtime.Decoder;
import devmgr.api.runtime.EncodeException;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.XdrDecoder;
import devmgr.api.runtime.XdrEncoder;
import devmgr.api.runtime.XdrMessage;
import devmgr.api.symbol.SYMbolAPI;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.StandardSocketOptions;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.ArrayDeque;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An ONC-RPC v2 client of the SYMbol program on one TCP connection (record marking, one fragment per call).
 * Calls are matched to replies by xid; each call has the client's timeout (default 60 s; for getChangeState the
 * system properties devlib.changestatewait.timeout plus devlib.changestatewait.pad, when set), after which its
 * callback's onTimeout runs and a late reply is dropped. Results decode to the procedure's result type.
 * Callbacks run on the SelectManager's callback threads with no lock of this client held.
 * Failures: RPC-level ones as RPCError (PROC_UNAVAIL -> PROC_UNAVAILABLE, ...), a closed or lost connection as
 * RPCError(CONNECTION_LOST), socket errors as their IOException.
 */
public class NIORPCClient implements AbstractRPCControllerClient {
    private static final Logger log = Logger.getLogger(NIORPCClient.class.getName());

    public static SYMbolAPI api = new SYMbolAPI();

    static final int RPC_VERSION = 2;
    static final int DEFAULT_PORT = 2463;
    static final int DEFAULT_TIMEOUT = 60;

    private static final TypeSpec msgSpec = new RPCProtocol().getTypeSpec(RPCMsg.class);
    private static final AtomicLong callCount = new AtomicLong();
    private static final AtomicInteger nextXid = new AtomicInteger();

    private final SelectManager mgr;
    private final SocketChannel channel;
    private final Map<Integer, Pending> pending = new ConcurrentHashMap<>();
    private final ArrayDeque<ByteBuffer> outQueue = new ArrayDeque<>();
    private final AtomicBoolean closed = new AtomicBoolean();

    // record assembly, selector thread only
    private final ByteBuffer readBuf = ByteBuffer.allocate(64 * 1024);
    private final ByteBuffer header = ByteBuffer.allocate(4);
    private byte[] fragment;
    private int fragmentPos;
    private boolean lastFragment;
    private XdrMessage record;

    private volatile SelectionKey key;
    private volatile boolean connected;
    private volatile int timeout = DEFAULT_TIMEOUT;
    private volatile InetAddress localAddress;
    private volatile int xid;
    private volatile Throwable lastError;
    private volatile String controllerRef;
    private volatile RPCAuthGenerator authGenerator;
    private volatile Decoder.TypeOverrideTable typeOverrides;

    /** A client to connect later with {@link #connect}. */
    public NIORPCClient(SelectManager mgr) throws RPCError, IOException {
        if (!mgr.isRunning()) {
            throw new RPCError(RPCError.ErrorType.CONNECTION_LOST);
        }
        this.mgr = mgr;
        this.channel = SocketChannel.open();
    }

    /** A client on a channel that is already connected (and may be non-blocking and known to another selector). */
    public NIORPCClient(SelectManager mgr, SocketChannel channel) throws IOException {
        this.mgr = mgr;
        this.channel = channel;
        channel.configureBlocking(false);
        attach();
    }

    /** Number of calls sent by all clients. */
    public static long getSymbolCallCount() {
        return callCount.get();
    }

    /** Connects to the SYMbol port of the address: 2463, or the system property devmgr.symbol.port. */
    public void connect(InetAddress address) throws IOException {
        int port = Integer.getInteger("devmgr.symbol.port", DEFAULT_PORT);
        try {
            channel.socket().connect(new InetSocketAddress(address, port), Math.max(0, timeout) * 1000);
            channel.configureBlocking(false);
            attach();
        } catch (IOException | RuntimeException e) {
            lastError = e;
            throw e;
        }
    }

    /** Connects on a callback thread; onSuccess gets this client. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void connect(InetAddress address, NIOClientCallback callback) {
        mgr.execute(() -> {
            try {
                connect(address);
            } catch (SocketTimeoutException e) {
                callback.onTimeout();
                return;
            } catch (IOException | RuntimeException e) {
                callback.onError(e);
                return;
            }
            callback.onSuccess(this);
        });
    }

    public Object call(String proc, Object args) throws Exception {
        ProcTableEntry entry = api.getProcByName(proc);
        if (entry == null) {
            throw new RPCError(RPCError.ErrorType.PROC_UNAVAILABLE);
        }
        return call(entry.procNumber, args);
    }

    public Object call(int proc, Object args) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        call(proc, args, new NIOClientCallback<Object>() {
            @Override
            public void onSuccess(Object r) {
                result.complete(r);
            }

            @Override
            public void onError(Exception e) {
                result.completeExceptionally(e);
            }

            @Override
            public void onTimeout() {
                result.completeExceptionally(new RPCError(RPCError.ErrorType.TIMEOUT));
            }
        });
        try {
            return result.get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Object call(String proc, Object args, NIOClientCallback callback) {
        ProcTableEntry entry = api.getProcByName(proc);
        if (entry == null) {
            fail(callback, new RPCError(RPCError.ErrorType.PROC_UNAVAILABLE));
            return -1;
        }
        return call(entry.procNumber, args, callback);
    }

    /** Sends a call; the outcome goes to the callback. Returns the call's xid. */
    @Override
    @SuppressWarnings("rawtypes")
    public int call(int proc, Object args, NIOClientCallback callback) {
        ProcTableEntry entry = api.getProcByNumber(proc);
        if (entry == null) {
            fail(callback, new RPCError(RPCError.ErrorType.PROC_UNAVAILABLE));
            return -1;
        }
        int callXid = nextXid.incrementAndGet();
        xid = callXid;
        byte[] bytes;
        try {
            bytes = encodeCall(callXid, entry, args);
        } catch (EncodeException | RuntimeException e) {
            fail(callback, e);
            return callXid;
        }
        Pending p = new Pending(callXid, entry, callback, typeOverrides);
        pending.put(callXid, p);
        if (!isConnected()) {
            if (pending.remove(callXid, p)) {
                fail(callback, new RPCError(RPCError.ErrorType.CONNECTION_LOST));
            }
            return callXid;
        }
        int seconds = timeout;
        if ("getChangeState".equals(entry.procName)) {
            // the long poll: how long the array may hold it, and the time allowed beyond that for the reply
            // (InitServlet copies them from its init-params)
            seconds = Integer.getInteger("devlib.changestatewait.timeout", seconds)
                    + Integer.getInteger("devlib.changestatewait.pad", 0);
        }
        if (seconds > 0) {
            p.timer = mgr.schedule(() -> timedOut(p), seconds * 1000L);
        }
        callCount.incrementAndGet();
        ByteBuffer buf = ByteBuffer.allocate(4 + bytes.length);
        buf.putInt(TCPChannel.LAST_FRAGMENT | bytes.length).put(bytes).flip();
        synchronized (outQueue) {
            outQueue.add(buf);
        }
        mgr.wantWrite(this);
        return callXid;
    }

    /** Closes the connection; calls still waiting fail with RPCError(CONNECTION_LOST), unless the manager has stopped. */
    @Override
    public void close() throws IOException {
        shutdown(new RPCError(RPCError.ErrorType.CONNECTION_LOST));
    }

    public void setTimeout(int seconds) {
        this.timeout = seconds;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    public boolean isConnected() {
        return connected && channel.isOpen();
    }

    @Override
    public InetAddress getLocalAddress() {
        return localAddress;
    }

    /** The xid of the last call. */
    public int getXid() {
        return xid;
    }

    /** The error that made this connection unusable (lost, or a call timed out), or null. */
    public Throwable getLasrError() {
        return lastError;
    }

    @Override
    public String getControllerRef() {
        return controllerRef;
    }

    public void setControllerRef(String controllerRef) {
        this.controllerRef = controllerRef;
    }

    @Override
    public void setAuthGenerator(RPCAuthGenerator authGenerator) {
        this.authGenerator = authGenerator;
    }

    @Override
    public void setTypeOverrides(Decoder.TypeOverrideTable typeOverrides) {
        this.typeOverrides = typeOverrides;
    }

    // --- calls ---

    private static final class Pending {
        final int xid;
        final ProcTableEntry entry;
        @SuppressWarnings("rawtypes")
        final NIOClientCallback callback;
        final Decoder.TypeOverrideTable overrides;
        volatile ScheduledFuture<?> timer;

        @SuppressWarnings("rawtypes")
        Pending(int xid, ProcTableEntry entry, NIOClientCallback callback, Decoder.TypeOverrideTable overrides) {
            this.xid = xid;
            this.entry = entry;
            this.callback = callback;
            this.overrides = overrides;
        }
    }

    /**
     * The call message: the header, then the argument. With an auth generator and a procedure that needs
     * authentication, the message is first encoded with the initial credential and the final credential is made
     * from those bytes.
     */
    private byte[] encodeCall(int callXid, ProcTableEntry entry, Object args) throws EncodeException {
        RPCCallMsg call = new RPCCallMsg();
        call.setRpcVersion(RPC_VERSION);
        call.setProgramNo(api.getProgramNumber());
        call.setVersionNo(api.getProgramVersion());
        call.setProcedure(entry.procNumber);
        call.setVerifier(noAuth());
        RPCMsgBody body = new RPCMsgBody();
        body.setMsgType(RPCMsgType.CALL);
        body.setCallMsg(call);
        RPCMsg msg = new RPCMsg();
        msg.setXid(callXid);
        msg.setBody(body);
        RPCAuthGenerator gen = authGenerator;
        if (gen != null && entry.requiresAuthentication) {
            RPCOpaqueAuth initial = gen.getInitialAuthData();
            call.setCredential(initial);
            call.setCredential(gen.getFinalAuthData(initial, encode(msg, entry, args)));
        } else {
            call.setCredential(noAuth());
        }
        return encode(msg, entry, args).toByteArray();
    }

    private static XdrMessage encode(RPCMsg msg, ProcTableEntry entry, Object args) throws EncodeException {
        XdrEncoder encoder = new XdrEncoder();
        encoder.encode(msg, msgSpec);
        encoder.encode(args, entry.argType);
        return encoder.getMessage();
    }

    private static RPCOpaqueAuth noAuth() {
        RPCOpaqueAuth auth = new RPCOpaqueAuth();
        auth.setType(RPCAuthType.AUTH_NONE);
        return auth;
    }

    /** A complete reply record (selector thread): match it to its call and finish that on a callback thread. */
    private void received(XdrMessage reply) {
        RPCMsg msg;
        try {
            msg = (RPCMsg) new XdrDecoder(reply).decode(msgSpec);
        } catch (DecodeException e) {
            log.log(Level.INFO, "Undecodable RPC reply header", e);
            connectionFailed(new RPCError(RPCError.ErrorType.PROTOCOL_ERROR));
            return;
        }
        Pending p = pending.remove(msg.getXid());
        if (p == null) {
            log.fine("Reply to no waiting call, xid " + msg.getXid());
            return;
        }
        ScheduledFuture<?> timer = p.timer;
        if (timer != null) {
            timer.cancel(false);
        }
        mgr.execute(() -> complete(p, reply));
    }

    @SuppressWarnings("unchecked")
    private void complete(Pending p, XdrMessage reply) {
        Object result = null;
        Exception error = null;
        try {
            XdrDecoder decoder = new XdrDecoder(reply, p.overrides);
            RPCMsgBody body = ((RPCMsg) decoder.decode(msgSpec)).getBody();
            RPCReplyMsg replyMsg = body.getReplyMsg();
            if (body.getMsgType() != RPCMsgType.REPLY || replyMsg == null) {
                throw new RPCError(RPCError.ErrorType.PROTOCOL_ERROR);
            }
            if (replyMsg.getStatus() != RPCReplyStatus.MSG_ACCEPTED) {
                throw new RPCError(RPCError.ErrorType.REQUEST_REJECTED);
            }
            RPCAcceptedStatus status = replyMsg.getAcceptedReply().getBody().getStatus();
            if (status != RPCAcceptedStatus.SUCCESS) {
                throw new RPCError(errorType(status));
            }
            result = decoder.decode(p.entry.resultType);
        } catch (RPCError | DecodeException | RuntimeException e) {
            error = e;
        }
        try {
            if (error == null) {
                p.callback.onSuccess(result);
            } else {
                p.callback.onError(error);
            }
        } catch (RuntimeException e) {
            log.log(Level.WARNING, "Callback of " + p.entry.procName + " failed", e);
        }
    }

    private static RPCError.ErrorType errorType(RPCAcceptedStatus status) {
        switch (status) {
            case PROG_UNAVAIL:
                return RPCError.ErrorType.PROG_UNAVAILABLE;
            case PROG_MISMATCH:
                return RPCError.ErrorType.PROG_MISMATCH;
            case PROC_UNAVAIL:
                return RPCError.ErrorType.PROC_UNAVAILABLE;
            case GARBAGE_ARGS:
                return RPCError.ErrorType.ARGS_REJECTED;
            default:
                return RPCError.ErrorType.SYSTEM_ERROR;
        }
    }

    private void timedOut(Pending p) {
        if (pending.remove(p.xid, p)) {
            lastError = new RPCError(RPCError.ErrorType.TIMEOUT);
            try {
                p.callback.onTimeout();
            } catch (RuntimeException e) {
                log.log(Level.WARNING, "Timeout callback of " + p.entry.procName + " failed", e);
            }
        }
    }

    @SuppressWarnings("rawtypes")
    private void fail(NIOClientCallback callback, Exception e) {
        mgr.execute(() -> callback.onError(e));
    }

    // --- connection, called by the SelectManager ---

    private void attach() throws IOException {
        channel.setOption(StandardSocketOptions.TCP_NODELAY, true);
        localAddress = ((InetSocketAddress) channel.getLocalAddress()).getAddress();
        connected = channel.isConnected();
        mgr.register(this, channel);
    }

    SelectionKey getKey() {
        return key;
    }

    void setKey(SelectionKey key) {
        this.key = key;
    }

    /** The connection broke: it becomes unusable and every waiting call fails with the error. */
    void connectionFailed(Exception e) {
        if (!closed.get()) {
            lastError = e;
        }
        try {
            shutdown(e);
        } catch (IOException ignored) {
            // already failing
        }
    }

    private void shutdown(Exception reason) throws IOException {
        if (!closed.compareAndSet(false, true)) {
            return;
        }
        connected = false;
        mgr.unregister(this);
        try {
            channel.close();
        } finally {
            for (Integer x : pending.keySet()) {
                Pending p = pending.remove(x);
                if (p != null) {
                    ScheduledFuture<?> timer = p.timer;
                    if (timer != null) {
                        timer.cancel(false);
                    }
                    // a stopped manager's owner is shutting down: its pending calls are dropped
                    if (mgr.isRunning()) {
                        fail(p.callback, reason);
                    }
                }
            }
        }
    }

    void handleWrite() throws IOException {
        synchronized (outQueue) {
            while (!outQueue.isEmpty()) {
                ByteBuffer buf = outQueue.peek();
                channel.write(buf);
                if (buf.hasRemaining()) {
                    return;
                }
                outQueue.poll();
            }
            key.interestOps(SelectionKey.OP_READ);
        }
    }

    /** Reads what is there and hands each complete record (all its fragments) on. */
    void handleRead() throws IOException {
        if (channel.read(readBuf) < 0) {
            connectionFailed(new RPCError(RPCError.ErrorType.CONNECTION_LOST));
            return;
        }
        readBuf.flip();
        for (;;) {
            if (fragment == null) {
                while (header.hasRemaining() && readBuf.hasRemaining()) {
                    header.put(readBuf.get());
                }
                if (header.hasRemaining()) {
                    break;
                }
                int h = header.flip().getInt();
                header.clear();
                lastFragment = (h & TCPChannel.LAST_FRAGMENT) != 0;
                int length = h & ~TCPChannel.LAST_FRAGMENT;
                if ((record == null ? 0 : record.getMessageSize()) + (long) length > TCPChannel.MAX_RECORD) {
                    throw new IOException("RPC record too large: " + length);
                }
                fragment = new byte[length];
                fragmentPos = 0;
            }
            int n = Math.min(readBuf.remaining(), fragment.length - fragmentPos);
            readBuf.get(fragment, fragmentPos, n);
            fragmentPos += n;
            if (fragmentPos < fragment.length) {
                break;
            }
            if (record == null) {
                record = new XdrMessage();
            }
            record.addBuffer(fragment);
            fragment = null;
            if (lastFragment) {
                XdrMessage complete = record;
                record = null;
                received(complete);
            }
        }
        readBuf.clear();
    }
}
