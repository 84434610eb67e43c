// Stand-in for the storage arrays this web service manages: one controller's SYMbol server (ONC-RPC over TCP).
package standin.array;

import devmgr.api.rpc.TCPChannel;
import devmgr.api.rpc.protocol.RPCAcceptedReply;
import devmgr.api.rpc.protocol.RPCAcceptedReplyBody;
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
import devmgr.api.rpc.protocol.RPCVersionRange;
import devmgr.api.runtime.ApiDefinition.ProcTableEntry;
import devmgr.api.runtime.ApiUtil;
import devmgr.api.runtime.DecodeException;
import devmgr.api.runtime.EncodeException;
import devmgr.api.runtime.TypeSpec;
import devmgr.api.runtime.XdrDecoder;
import devmgr.api.runtime.XdrEncoder;
import devmgr.api.runtime.XdrMessage;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.SYMbolAPI;
import devmgr.api.symbol.SYMbolAuthentication;
import devmgr.api.symbolutils.SYMbolAuthGenerator;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The SYMbol server of one controller of an array, on the controller's management address. Each connection is
 * served by a thread of its own: a call (one ONC-RPC record) is decoded by the procedure table of
 * {@link SYMbolAPI}, its credential checked when the procedure needs authentication, answered by
 * {@link Procedures} and the reply sent as one record, until the client closes the connection.
 * <p>
 * The credential check is the array's side of SYMbolAuthGenerator: a call without a SYMbol credential passes only
 * while the array has no admin password (authFailParam otherwise: a client without the array's graph has none of the
 * credential's parameters, so it fetches the graph and asks again); the credential's config generation must be the
 * array's current one (authFailParam otherwise, so the client fetches the graph again), and its digest must be the one the array
 * computes with its own admin password over the call with the initial credential (authFailPassword otherwise).
 * The refusal is sent as the procedure's result with that return code.
 */
final class ControllerServer {
    private static final Logger log = Logger.getLogger(ControllerServer.class.getName());

    static final int RPC_VERSION = 2;
    static final SYMbolAPI api = new SYMbolAPI();
    private static final TypeSpec msgSpec = new RPCProtocol().getTypeSpec(RPCMsg.class);
    private static final TypeSpec authSpec = api.getTypeSpec(SYMbolAuthentication.class);

    private final ArrayState array;
    private final int controller;
    private final ExecutorService connections;
    private final ServerSocket server;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();
    private volatile boolean running = true;
    private Thread acceptor;

    /** Binds the controller's address at the port (0: any free port). */
    ControllerServer(ArrayState array, int controller, int port, ExecutorService connections) throws IOException {
        this.array = array;
        this.controller = controller;
        this.connections = connections;
        this.server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(array.getAddress(controller), port));
    }

    int getPort() {
        return server.getLocalPort();
    }

    String describe() {
        return array.getLabel() + " controller " + (char) ('A' + controller) + " at "
                + array.getAddress(controller).getHostAddress() + ":" + getPort();
    }

    void start() {
        acceptor = new Thread(this::acceptLoop, "stand-in array " + array.getIndex() + " controller "
                + (char) ('A' + controller));
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Stops listening and closes the open connections. */
    void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException e) {
            log.log(Level.FINE, "close", e);
        }
        for (Socket s : open) {
            try {
                s.close();
            } catch (IOException e) {
                log.log(Level.FINE, "close", e);
            }
        }
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket sock = server.accept();
                open.add(sock);
                connections.execute(() -> serve(sock));
            } catch (IOException e) {
                if (running) {
                    log.log(Level.WARNING, "Accept failed on " + describe(), e);
                }
            }
        }
    }

    private void serve(Socket sock) {
        try {
            sock.setTcpNoDelay(true);
            TCPChannel channel = new TCPChannel(sock);
            for (XdrMessage call = channel.receiveMsg(); call != null && running; call = channel.receiveMsg()) {
                XdrMessage reply = handle(call);
                if (reply == null) {
                    break;
                }
                channel.sendMsg(reply);
            }
        } catch (SocketException e) {
            log.log(Level.FINEST, "Connection ended", e);
        } catch (IOException e) {
            log.log(Level.FINE, "Connection failed", e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            open.remove(sock);
            try {
                sock.close();
            } catch (IOException e) {
                log.log(Level.FINEST, "close", e);
            }
        }
    }

    /** The reply to one call record, or null when the record isn't an RPC call (the connection is closed). */
    XdrMessage handle(XdrMessage record) throws InterruptedException {
        XdrDecoder decoder = new XdrDecoder(record);
        RPCMsg msg;
        try {
            msg = (RPCMsg) decoder.decode(msgSpec);
        } catch (DecodeException e) {
            log.log(Level.INFO, "Not an RPC message, closing the connection", e);
            return null;
        }
        RPCCallMsg call = msg.getBody().getCallMsg();
        if (msg.getBody().getMsgType() != RPCMsgType.CALL || call == null) {
            log.info("Not an RPC call, closing the connection");
            return null;
        }
        if (call.getProgramNo() != api.getProgramNumber()) {
            return reply(msg, RPCAcceptedStatus.PROG_UNAVAIL, null, null);
        }
        if (call.getVersionNo() != api.getProgramVersion()) {
            return reply(msg, RPCAcceptedStatus.PROG_MISMATCH, null, null);
        }
        ProcTableEntry entry = api.getProcByNumber(call.getProcedure());
        if (entry == null) {
            log.fine(() -> "Unknown procedure " + call.getProcedure());
            return reply(msg, RPCAcceptedStatus.PROC_UNAVAIL, null, null);
        }
        Object args;
        try {
            args = decoder.decode(entry.argType);
        } catch (DecodeException e) {
            log.log(Level.INFO, "Undecodable arguments of " + entry.procName, e);
            return reply(msg, RPCAcceptedStatus.GARBAGE_ARGS, null, null);
        }
        // A call that works on two arrays (mirroring) takes the program's lock before the array's, so two such
        // calls never wait for each other's array.
        if (Mirrors.twoArrays(entry.procName)) {
            synchronized (array.program) {
                return answer(msg, entry, args);
            }
        }
        return answer(msg, entry, args);
    }

    private XdrMessage answer(RPCMsg msg, ProcTableEntry entry, Object args) throws InterruptedException {
        // The state is read, changed and encoded under the array's lock, so a reply shows one moment of it
        // (getChangeState releases the lock while it waits).
        synchronized (array) {
            Object result;
            ReturnCode refusal = authenticate(msg, entry, args);
            if (refusal != null) {
                log.info(() -> array.getLabel() + ": " + entry.procName + " refused, " + refusal);
                result = Procedures.withReturnCode(entry, refusal);
            } else {
                try {
                    result = Procedures.call(array, controller, entry, args);
                } catch (RuntimeException e) {
                    log.log(Level.WARNING, array.getLabel() + ": " + entry.procName + " failed", e);
                    return reply(msg, RPCAcceptedStatus.SYSTEM_ERR, null, null);
                }
                log.fine(() -> array.getLabel() + " " + (char) ('A' + controller) + ": " + entry.procName);
            }
            return reply(msg, RPCAcceptedStatus.SUCCESS, entry.resultType, result);
        }
    }

    /** Null when the call may go ahead, else the refusal (authFailParam or authFailPassword). */
    private ReturnCode authenticate(RPCMsg msg, ProcTableEntry entry, Object args) {
        if (!entry.requiresAuthentication) {
            return null;
        }
        String password = array.getAdminPassword();
        RPCCallMsg call = msg.getBody().getCallMsg();
        RPCOpaqueAuth incoming = call.getCredential();
        if (incoming == null || incoming.getType() != RPCAuthType.AUTH_SYMBOL) {
            return password.isEmpty() ? null : ReturnCode.authFailParam;
        }
        try {
            XdrMessage body = new XdrMessage();
            body.addBuffer(ApiUtil.stringToOpaque(incoming.getInfo()));
            SYMbolAuthentication auth = (SYMbolAuthentication) new XdrDecoder(body).decode(authSpec);
            if (auth.getSaId() == null || !array.getWwn().equalsIgnoreCase(auth.getSaId().getWorldWideName())
                    || auth.getConfigGeneration() != array.getConfigGeneration()) {
                return ReturnCode.authFailParam;
            }
            SYMbolAuthGenerator generator = new SYMbolAuthGenerator(api, clientAddress(auth.getClientIp()),
                    auth.getSaId());
            generator.setPassword(password);
            generator.setConfigGeneration(auth.getConfigGeneration());
            // the call as the client digested it: the same header with the initial credential, then the arguments
            RPCOpaqueAuth initial = generator.getInitialAuthData();
            call.setCredential(initial);
            XdrEncoder encoder = new XdrEncoder();
            try {
                encoder.encode(msg, msgSpec);
                encoder.encode(args, entry.argType);
            } finally {
                call.setCredential(incoming);
            }
            String expected = generator.getFinalAuthData(initial, encoder.getMessage()).getInfo();
            return expected.equalsIgnoreCase(incoming.getInfo()) ? null : ReturnCode.authFailPassword;
        } catch (DecodeException | EncodeException | UnknownHostException | IllegalArgumentException e) {
            log.log(Level.INFO, "Unreadable credential for " + entry.procName, e);
            return ReturnCode.authFailParam;
        }
    }

    private static InetAddress clientAddress(int ip) throws UnknownHostException {
        return InetAddress.getByAddress(new byte[] {(byte) (ip >>> 24), (byte) (ip >>> 16), (byte) (ip >>> 8), (byte) ip});
    }

    /** An accepted reply with that status, followed by the result on success. */
    private XdrMessage reply(RPCMsg call, RPCAcceptedStatus status, TypeSpec resultType, Object result) {
        XdrEncoder encoder = new XdrEncoder();
        try {
            encoder.encode(replyHeader(call, status), msgSpec);
            if (status == RPCAcceptedStatus.SUCCESS) {
                encoder.encode(result, resultType);
            }
            return encoder.getMessage();
        } catch (EncodeException e) {
            log.log(Level.WARNING, "Can't encode the result of procedure " + call.getBody().getCallMsg().getProcedure(), e);
            if (status == RPCAcceptedStatus.SYSTEM_ERR) {
                return null;
            }
            return reply(call, RPCAcceptedStatus.SYSTEM_ERR, null, null);
        }
    }

    private static RPCMsg replyHeader(RPCMsg call, RPCAcceptedStatus status) {
        RPCOpaqueAuth verifier = new RPCOpaqueAuth();
        verifier.setType(RPCAuthType.AUTH_NONE);
        RPCAcceptedReplyBody body = new RPCAcceptedReplyBody();
        body.setStatus(status);
        if (status == RPCAcceptedStatus.PROG_MISMATCH) {
            RPCVersionRange versions = new RPCVersionRange();
            versions.setLow(api.getProgramVersion());
            versions.setHigh(api.getProgramVersion());
            body.setVersions(versions);
        }
        RPCAcceptedReply accepted = new RPCAcceptedReply();
        accepted.setVerifier(verifier);
        accepted.setBody(body);
        RPCReplyMsg replyMsg = new RPCReplyMsg();
        replyMsg.setStatus(RPCReplyStatus.MSG_ACCEPTED);
        replyMsg.setAcceptedReply(accepted);
        RPCMsgBody msgBody = new RPCMsgBody();
        msgBody.setMsgType(RPCMsgType.REPLY);
        msgBody.setReplyMsg(replyMsg);
        RPCMsg reply = new RPCMsg();
        reply.setXid(call.getXid());
        reply.setBody(msgBody);
        return reply;
    }
}
