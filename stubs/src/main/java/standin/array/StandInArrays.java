// Stand-in for the storage arrays this web service manages: the program that serves them.
package standin.array;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;

/**
 * Serves one or more stand-in storage arrays over SYMbol (ONC-RPC with XDR on TCP), each with two controllers
 * listening on addresses of their own at the SYMbol port, with its state in memory ({@link ArrayState}).
 * <p>
 * Options, as system properties or as arguments {@code --name=value} (arguments win):
 * <ul>
 * <li>{@code standin.arrays} / {@code --arrays}: how many arrays (default 1);</li>
 * <li>{@code standin.password} / {@code --password}: every array's admin password (default none, "");</li>
 * <li>{@code devmgr.symbol.port} / {@code --port}: the SYMbol port of every controller (default 2463; 0 takes a
 * free port, the same for all controllers);</li>
 * <li>{@code standin.addresses} / {@code --addresses}: the controllers' addresses, "A,B" for each array, arrays
 * separated by ";" (default: array n on 127.0.0.(10n+1) and 127.0.0.(10n+2), so 127.0.0.11 and .12, 127.0.0.21
 * and .22, ...).</li>
 * </ul>
 * Each array's WWN and refs follow from its number, so an array started again is the same array (with the state
 * it starts with).
 */
public final class StandInArrays {
    private static final Logger log = Logger.getLogger(StandInArrays.class.getName());

    static final int DEFAULT_PORT = 2463;
    static final int MAX_DEFAULT_ARRAYS = 25;

    private final List<ArrayState> arrays = new ArrayList<>();
    private final List<ControllerServer> servers = new ArrayList<>();
    private final ExecutorService connections;
    private int port;

    /** Starts the arrays the options describe (see the class comment); null options are the system properties. */
    public static StandInArrays start(Properties options) throws IOException {
        Properties o = options != null ? options : System.getProperties();
        int count = Integer.parseInt(o.getProperty("standin.arrays", "1").trim());
        String password = o.getProperty("standin.password", "");
        int port = Integer.parseInt(o.getProperty("devmgr.symbol.port", Integer.toString(DEFAULT_PORT)).trim());
        List<InetAddress[]> addresses = addresses(o.getProperty("standin.addresses"), count);
        return new StandInArrays(addresses, password, port);
    }

    private StandInArrays(List<InetAddress[]> addresses, String password, int requestedPort) throws IOException {
        AtomicInteger threads = new AtomicInteger();
        connections = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in array connection " + threads.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        long boot = System.currentTimeMillis();
        port = requestedPort;
        try {
            for (int i = 0; i < addresses.size(); i++) {
                ArrayState array = new ArrayState(i + 1, addresses.get(i), password, boot);
                array.program = arrays;
                arrays.add(array);
                for (int c = 0; c < 2; c++) {
                    ControllerServer server = new ControllerServer(array, c, port, connections);
                    port = server.getPort(); // a free port taken for the first serves the rest too
                    servers.add(server);
                }
            }
        } catch (IOException e) {
            stop();
            throw e;
        }
        for (ArrayState a : arrays) {
            a.port = port;
        }
        for (ControllerServer s : servers) {
            s.start();
        }
    }

    /** The SYMbol port the controllers listen on. */
    public int getPort() {
        return port;
    }

    /** The controllers' addresses, two for each array in order (A then B). */
    public List<String> getControllerAddresses() {
        List<String> ret = new ArrayList<>();
        for (ArrayState a : arrays) {
            ret.add(a.getAddress(0).getHostAddress());
            ret.add(a.getAddress(1).getHostAddress());
        }
        return Collections.unmodifiableList(ret);
    }

    /** The arrays' WWNs in order. */
    public List<String> getWwns() {
        List<String> ret = new ArrayList<>();
        for (ArrayState a : arrays) {
            ret.add(a.getWwn());
        }
        return Collections.unmodifiableList(ret);
    }

    /** What array n (1, 2, ...) is locating now: "storageArray", tray and drive refs, "channel N". */
    public List<String> getLocating(int n) {
        ArrayState a = arrays.get(n - 1);
        synchronized (a) {
            return a.hardware.locating();
        }
    }

    /** Switches array n (1, 2, ...) off: its two controllers stop listening and drop their connections; its state stays. */
    public synchronized void stopControllers(int n) {
        for (int c = 0; c < 2; c++) {
            servers.get(2 * (n - 1) + c).stop();
        }
    }

    /** Switches array n (1, 2, ...) on again after {@link #stopControllers}: its controllers listen where they did. */
    public synchronized void startControllers(int n) throws IOException {
        for (int c = 0; c < 2; c++) {
            ControllerServer server = new ControllerServer(arrays.get(n - 1), c, port, connections);
            servers.set(2 * (n - 1) + c, server);
            server.start();
        }
    }

    /** Renames array n (1, 2, ...) at the array itself, as its own console would, not over SYMbol. */
    public void setLabel(int n, String label) {
        ArrayState array = arrays.get(n - 1);
        synchronized (array) {
            array.setLabel(label);
        }
    }

    /** Stops listening, closes every connection and ends the waits of the arrays. */
    public synchronized void stop() {
        for (ControllerServer s : servers) {
            s.stop();
        }
        for (ArrayState a : arrays) {
            a.stop();
        }
        connections.shutdownNow();
    }

    private static List<InetAddress[]> addresses(String spec, int count) throws UnknownHostException {
        List<InetAddress[]> ret = new ArrayList<>();
        if (spec != null && !spec.trim().isEmpty()) {
            for (String array : spec.split(";")) {
                String[] pair = array.split(",");
                if (pair.length != 2) {
                    throw new IllegalArgumentException("standin.addresses: two controller addresses per array, \"A,B\": "
                            + array);
                }
                ret.add(new InetAddress[] {InetAddress.getByName(pair[0].trim()), InetAddress.getByName(pair[1].trim())});
            }
            return ret;
        }
        if (count < 1 || count > MAX_DEFAULT_ARRAYS) {
            throw new IllegalArgumentException("standin.arrays: 1 to " + MAX_DEFAULT_ARRAYS
                    + " arrays on the default addresses (or give standin.addresses)");
        }
        for (int n = 1; n <= count; n++) {
            ret.add(new InetAddress[] {InetAddress.getByName("127.0.0." + (10 * n + 1)),
                    InetAddress.getByName("127.0.0." + (10 * n + 2))});
        }
        return ret;
    }

    /** Runs until the process is stopped; see the class comment for the options. */
    public static void main(String[] args) throws Exception {
        Properties options = new Properties();
        options.putAll(System.getProperties());
        for (String arg : args) {
            int eq = arg.indexOf('=');
            if (!arg.startsWith("--") || eq < 0) {
                System.err.println("usage: StandInArrays [--arrays=N] [--password=P] [--port=N] [--addresses=A,B;A,B...]");
                System.exit(2);
            }
            String name = arg.substring(2, eq);
            String value = arg.substring(eq + 1);
            options.setProperty(name.equals("port") ? "devmgr.symbol.port" : "standin." + name, value);
        }
        StandInArrays running = start(options);
        CountDownLatch done = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            running.stop();
            done.countDown();
        }, "stand-in arrays shutdown"));
        for (ControllerServer s : running.servers) {
            log.info("Serving " + s.describe());
        }
        for (ArrayState a : running.arrays) {
            log.info(a.getLabel() + " WWN " + a.getWwn() + (a.getAdminPassword().isEmpty() ? ", no admin password"
                    : ", admin password set"));
        }
        done.await();
    }
}
