// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.rpc;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The I/O of a set of NIORPCClients: one selector thread that reads and writes their channels, a thread pool
 * that decodes replies and runs callbacks, and a timer for call timeouts.
 */
public class SelectManager implements SelectManagerMBean {
    private static final Logger log = Logger.getLogger(SelectManager.class.getName());

    private final Selector selector;
    private final Queue<Runnable> selectorTasks = new ConcurrentLinkedQueue<>();
    private final Set<NIORPCClient> clients = ConcurrentHashMap.newKeySet();
    private final ExecutorService callbacks;
    private final ScheduledExecutorService timer;
    private final Thread ioThread;
    private volatile boolean running = true;

    public SelectManager(String name) throws IOException {
        selector = Selector.open();
        callbacks = Executors.newCachedThreadPool(threads(name + " callback"));
        timer = Executors.newSingleThreadScheduledExecutor(threads(name + " timer"));
        ioThread = new Thread(this::selectLoop, name);
        ioThread.setDaemon(true);
        ioThread.start();
    }

    @Override
    public int getNumberOfChannels() {
        return clients.size();
    }

    /** Closes every client's connection (their pending calls are dropped) and ends the threads. */
    public void stop() {
        running = false;
        selector.wakeup();
        for (NIORPCClient c : clients) {
            try {
                c.close();
            } catch (IOException e) {
                log.log(Level.FINE, "close on stop", e);
            }
        }
        timer.shutdownNow();
        callbacks.shutdown();
    }

    // --- for NIORPCClient ---

    boolean isRunning() {
        return running;
    }

    /** Registers a connected non-blocking channel for reading; done on the selector thread. */
    void register(NIORPCClient client, SocketChannel channel) {
        clients.add(client);
        onSelector(() -> {
            try {
                client.setKey(channel.register(selector, SelectionKey.OP_READ, client));
            } catch (ClosedChannelException e) {
                client.connectionFailed(e);
            }
        });
    }

    void unregister(NIORPCClient client) {
        clients.remove(client);
    }

    /** Asks the selector thread to write the client's queued records. */
    void wantWrite(NIORPCClient client) {
        onSelector(() -> {
            SelectionKey key = client.getKey();
            if (key != null && key.isValid()) {
                key.interestOps(SelectionKey.OP_READ | SelectionKey.OP_WRITE);
            }
        });
    }

    /** Runs a task (a reply's decoding and callback) on the callback pool, or on a thread of its own after stop. */
    void execute(Runnable task) {
        try {
            callbacks.execute(task);
        } catch (RejectedExecutionException e) {
            Thread t = new Thread(task, "SelectManager late callback");
            t.setDaemon(true);
            t.start();
        }
    }

    ScheduledFuture<?> schedule(Runnable task, long millis) {
        try {
            return timer.schedule(() -> execute(task), millis, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    private void onSelector(Runnable task) {
        selectorTasks.add(task);
        selector.wakeup();
    }

    private void selectLoop() {
        try {
            while (running) {
                selector.select();
                for (Runnable task = selectorTasks.poll(); task != null; task = selectorTasks.poll()) {
                    task.run();
                }
                Iterator<SelectionKey> it = selector.selectedKeys().iterator();
                while (it.hasNext()) {
                    SelectionKey key = it.next();
                    it.remove();
                    NIORPCClient client = (NIORPCClient) key.attachment();
                    try {
                        if (key.isValid() && key.isReadable()) {
                            client.handleRead();
                        }
                        if (key.isValid() && key.isWritable()) {
                            client.handleWrite();
                        }
                    } catch (IOException | RuntimeException e) {
                        key.cancel();
                        client.connectionFailed(e);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            log.log(Level.WARNING, "Selector loop ended", e);
        } finally {
            try {
                selector.close();
            } catch (IOException e) {
                log.log(Level.FINE, "selector close", e);
            }
        }
    }

    private static ThreadFactory threads(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + " " + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }
}
