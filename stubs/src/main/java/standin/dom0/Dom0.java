// Stand-in for the dom0 services beside an embedded controller: its download manager and its JSON-RPC service.
package standin.dom0;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The dom0 services on one address (the host names dom0-this and dom0-a point at it):
 * <ul>
 * <li>the download manager ({@link DownloadManager}) on its command port, 53162;</li>
 * <li>the JSON-RPC 2.0 service to which the SYMbol proxy sends the procedures of symbolforward.properties
 * ({@code proc.<procedure>=<port>}), on each port that file names. It answers from its state: the platform clock,
 * which {@code setControllerTime} sets (seconds since 1970; an earlier time is refused as invalid params); a
 * procedure it doesn't serve gets "method not found".</li>
 * </ul>
 * Both frame each message as a 4-byte big-endian length and that many bytes of UTF-8 JSON.
 * <p>
 * Options, as arguments {@code --name=value}: {@code --address} (default 127.0.0.1), {@code --store} (the folder for
 * received packages, default target/dom0), {@code --forward} (default src/main/jetty/symbolforward.properties),
 * {@code --port} (the download manager's command port, default 53162).
 */
public final class Dom0 {
    private static final Logger log = Logger.getLogger(Dom0.class.getName());

    static final ObjectMapper mapper = new ObjectMapper();

    private final InetAddress address;
    private final DownloadManager downloadManager;
    private final List<ServerSocket> jsonServers = new ArrayList<>();
    /** The platform clock's offset from this machine's, in seconds. */
    private volatile long clockOffset;

    /** Starts the services the options describe (see the class comment). */
    public static Dom0 start(Properties options) throws IOException {
        return new Dom0(options);
    }

    private Dom0(Properties o) throws IOException {
        address = InetAddress.getByName(o.getProperty("address", "127.0.0.1"));
        downloadManager = new DownloadManager(address, Integer.parseInt(o.getProperty("port", "53162")),
                new File(o.getProperty("store", "target/dom0")));
        Properties forward = new Properties();
        try (InputStream in = new FileInputStream(o.getProperty("forward", "src/main/jetty/symbolforward.properties"))) {
            forward.load(in);
        }
        TreeSet<Integer> ports = new TreeSet<>();
        for (String name : forward.stringPropertyNames()) {
            if (name.startsWith("proc.")) {
                ports.add(Integer.valueOf(forward.getProperty(name).trim()));
            }
        }
        for (int port : ports) {
            ServerSocket server = new ServerSocket();
            server.bind(new InetSocketAddress(address, port));
            jsonServers.add(server);
            serve(server, this::answerJson, "dom0 JSON-RPC " + port);
            log.info("JSON-RPC service on " + address.getHostAddress() + ":" + port);
        }
    }

    public DownloadManager getDownloadManager() {
        return downloadManager;
    }

    /** The platform clock, seconds since 1970. */
    public long getControllerTime() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    public void stop() {
        downloadManager.stop();
        for (ServerSocket s : jsonServers) {
            close(s);
        }
    }

    interface Connection {
        void handle(Socket socket) throws IOException;
    }

    /** Accepts connections on a daemon thread and serves each on a thread of its own. */
    static void serve(ServerSocket server, Connection connection, String name) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    Thread c = new Thread(() -> {
                        try (Socket socket = s) {
                            connection.handle(socket);
                        } catch (IOException e) {
                            log.info(name + ": " + e);
                        }
                    }, name + " connection");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    /** One JSON-RPC request per frame, answered in a frame, until the caller closes. */
    private void answerJson(Socket socket) throws IOException {
        DataInputStream in = new DataInputStream(socket.getInputStream());
        for (byte[] frame = readFrame(in); frame != null; frame = readFrame(in)) {
            // Text that is not JSON throws here and ends the connection, whereas JSON-RPC 2.0
            // answers it with a parse error, -32700, and a null id.
            JsonNode request = mapper.readTree(new String(frame, StandardCharsets.UTF_8));
            ObjectNode reply = mapper.createObjectNode();
            reply.put("jsonrpc", "2.0");
            // The "jsonrpc" member is not checked, and a batch (an array) is not taken apart: it
            // finds no method and gets "method not found", whereas JSON-RPC 2.0 answers each
            // member of a batch.
            String method = request.path("method").getTextValue();
            JsonNode params = request.path("params");
            if ("setControllerTime".equals(method) && params.size() == 1 && params.get(0).isIntegralNumber()) {
                long seconds = params.get(0).getLongValue();
                if (seconds < 0) {
                    error(reply, -32602, "Invalid params: a time before 1970");
                } else {
                    clockOffset = seconds - System.currentTimeMillis() / 1000;
                    log.info("setControllerTime: the platform clock is set to " + seconds);
                    reply.put("result", "ok");
                }
            } else if ("setControllerTime".equals(method)) {
                error(reply, -32602, "Invalid params: one time in seconds");
            } else {
                error(reply, -32601, "Method not found: " + method);
            }
            // Every request gets an answer, even one without an id, whereas JSON-RPC 2.0 sends no
            // reply to such a notification.
            reply.put("id", request.get("id"));
            writeFrame(socket, reply);
        }
    }

    private static void error(ObjectNode reply, int code, String message) {
        ObjectNode error = reply.putObject("error");
        error.put("code", code);
        error.put("message", message);
    }

    /** The next frame, or null when the other side has closed between frames. */
    static byte[] readFrame(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 0) {
            throw new IOException("Invalid frame length: " + length);
        }
        byte[] frame = new byte[length];
        in.readFully(frame);
        return frame;
    }

    static void writeFrame(Socket socket, Object message) throws IOException {
        byte[] bytes = mapper.writeValueAsString(message).getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeInt(bytes.length);
        out.write(bytes);
        out.flush();
    }

    static void close(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }

    /** Runs until the process is stopped; see the class comment for the options. */
    public static void main(String[] args) throws Exception {
        Properties options = new Properties();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) {
                System.err.println("usage: Dom0 [--address=A] [--store=DIR] [--forward=FILE] [--port=N]");
                System.exit(2);
            }
            options.setProperty(arg.substring(2, eq), arg.substring(eq + 1));
        }
        Dom0 running = start(options);
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running.stop();
            done.countDown();
        }, "dom0 shutdown"));
        done.await();
    }
}
