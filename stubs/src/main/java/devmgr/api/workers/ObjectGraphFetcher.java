// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.workers;

import devmgr.api.rpc.AbstractRPCClient;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.ObjectBundle;

import java.io.IOException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

/** Fetches an array's object graph (getObjectGraph) through a client and reports the outcome once. */
public class ObjectGraphFetcher {
    private final Logger log;

    public ObjectGraphFetcher(Logger log) {
        this.log = log;
    }

    /**
     * Issues getObjectGraph; the callback gets exactly one outcome, on a thread of the pool. The client is
     * closed (given back) when the call ends.
     */
    public void doObjectGraphFetch(ScheduledExecutorService pool, AbstractRPCClient client,
            NIOClientCallback<ObjectBundle> callback) {
        AtomicBoolean reported = new AtomicBoolean();
        client.call("getObjectGraph", null, new NIOClientCallback<ObjectBundle>() {
            @Override
            public void onSuccess(ObjectBundle graph) {
                report(() -> callback.onSuccess(graph));
            }

            @Override
            public void onError(Exception e) {
                log.log(Level.FINE, "getObjectGraph failed", e);
                report(() -> callback.onError(e));
            }

            @Override
            public void onTimeout() {
                log.fine("getObjectGraph timed out");
                report(callback::onTimeout);
            }

            private void report(Runnable outcome) {
                if (!reported.compareAndSet(false, true)) {
                    return;
                }
                try {
                    client.close();
                } catch (IOException e) {
                    log.log(Level.FINE, "close after getObjectGraph", e);
                }
                try {
                    pool.execute(outcome);
                } catch (RejectedExecutionException e) {
                    outcome.run();
                }
            }
        });
    }
}
