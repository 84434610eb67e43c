/*
 * Hands out RPC clients for one storage device. getClient reuses an idle pooled connection, or
 * else runs a login task to build a new one, and reports the result through a ConnectionCallback;
 * the blocking overloads wait on a BlockingCallback. Clients come back through returnToPool, which
 * either queues a new wrapper around the live client or closes it. getClient, close and
 * setUseConnectionPool all lock pooledConnections, so a request that races close either sees the
 * pool closed or takes a connection before close drains the queue. Atomic counters keep
 * statistics, and openConnections and activeConnections follow connection lifetimes.
 */
package com.ni.eseries.aa.devicemgt.connection;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.Task;

import devmgr.api.rpc.AbstractRPCControllerClient;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbolutils.SYMbolAuthGenerator;

import java.io.IOException;
import java.util.Properties;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/**Connection pool for a single storage device.
 * 
 * Normal clients are handed out from a pool of idle connections (up to POOL_SIZE) or,
 * when none is available, a new connection is made to a chosen controller.
 * 
 * Flow tested (FT) clients are created on request and are not taken from the pool.
 *
 */

public class  DeviceConnectionPool {

    private AtomicLong cacheHits = new AtomicLong();
    private AtomicLong connectionRequests = new AtomicLong();
    private AtomicLong ftConnectionRequests = new AtomicLong();
    private AtomicLong discardWithErrors = new AtomicLong();
    private AtomicLong returnedToPool= new AtomicLong();

    /**
     * Upper bound on idle connections kept in the queue; returnToPool closes connections returned
     * beyond it.
     */
    public final int POOL_SIZE = 5;
    private StorageDevice device;
    private SelectManager selectManager;
    private ScheduledExecutorService threadPool;
    /**
     * openConnections rises when the login task wraps a new client and falls when close or
     * returnToPool discards one; activeConnections counts clients currently handed out.
     */
    AtomicInteger openConnections = new AtomicInteger(0);
    AtomicInteger activeConnections = new AtomicInteger(0);
    AtomicBoolean useConnectionPool = new AtomicBoolean(true);
    /**
     * Shared with ConnectionTaskMethods to pick a random controller address.
     */
    Random rand = new Random();
    Logger log;

    //idle connections available for reuse
    final BlockingQueue<PooledConnection> pooledConnections = new LinkedBlockingDeque<PooledConnection>();
    /**
     * Shared with ConnectionTaskMethods to alternate which of two optimal controllers is avoided.
     */
    AtomicInteger controllerPicker = new AtomicInteger();
    /**
     * Set by close and never cleared in this class, so a closed pool stays closed.
     */
    AtomicBoolean closed = new AtomicBoolean(false);

    public DeviceConnectionPool(StorageDevice device, SelectManager sel, Properties props, Logger log){

        selectManager = sel;
        this.log = log;
        this.device = device;
        threadPool = device.getThreadPool();
    }

    public SelectManager getSelectManager() {
        return selectManager;
    }

    public ScheduledExecutorService getThreadPool() {
        return threadPool;
    }

    public Logger getLog() {
        return log;
    }

    /**
     * FT clients bypass the idle queue; only the FT request counter changes.
     */
    public FTClient getFTClient(String controllerRef){
        ftConnectionRequests.incrementAndGet();
        FTClient ret = new FTClient(device, controllerRef);
        return ret;
    }
    public FTClient getFTClient(String controllerRef, boolean softBias){
        ftConnectionRequests.incrementAndGet();
        FTClient ret = new FTClient(device, controllerRef, softBias);
        return ret;
    }

    public FTClient getFTClient(){
        ftConnectionRequests.incrementAndGet();
        FTClient ret = new FTClient(device);
        return ret;
    }

    public AbstractRPCControllerClient getClient() throws SanModelException{
        // An empty controllerToAvoid lets the login task itself choose one of two optimal
        // controllers to avoid.
        return getClient("");
    }

    /**
     * A reused connection calls back before the callback form returns, so done is checked under
     * the callback's lock before waiting. An interrupt while waiting is reported as a timeout. A
     * recorded error is rethrown; otherwise the client is returned.
     */
    public AbstractRPCControllerClient getClient(String controllerToAvoid) throws SanModelException{
        BlockingCallback callback = new BlockingCallback();
        getClient(controllerToAvoid, callback);
        synchronized(callback){
            if(!callback.done){
                try {
                    callback.wait();
                } catch ( InterruptedException e ) {
                    SanModelException.mkAndThrowDevlibException( ExceptionTypes.timeout, e );
                }
            }
        }

        if(callback.t != null){
            throw callback.t;
        } else {
            return callback.client;
        }
    }

    /**
     * Reuses the first idle connection that is not on controllerToAvoid, or else starts the login
     * task. For a reused connection the callback runs on the caller's thread; for a new one it
     * runs from the task's onComplete.
     */
    public void getClient(String controllerToAvoid, final ConnectionCallback callback){
        connectionRequests.incrementAndGet();

        AbstractRPCControllerClient niorpcClient = null;
        synchronized (pooledConnections) {
            // Checking closed under the lock that close also takes means no connection can be
            // handed out once close has marked the pool.
            if (closed.get()) {
                SanModelException t = SanModelException.mkDevlibException(ExceptionTypes.connectionPoolClosed, new Exception("Pool is closed"));
                callback.onError(t);
                return;
            }
            for (PooledConnection con : pooledConnections) {
                if (con.getControllerRef().equals(controllerToAvoid)) {
                    continue;
                }
                // A reused connection gets a fresh auth generator for its local address; it keeps
                // its old one when makeAuthGenerator returns null.
                boolean removed = pooledConnections.remove(con);
                if (removed) {
                    niorpcClient = con;
                    con.markAsOpen();
                    //refresh the auth generator for the connection's local address
                    SYMbolAuthGenerator authGen = device.makeAuthGenerator(con.getLocalAddress());
                    if(authGen != null){
                        con.setAuthGenerator(authGen);
                    }
                }
                if(niorpcClient != null){
                    break;
                }
            }
        }

        // No idle connection fit, so a new one is built by the login steps.
        if (niorpcClient == null) {
            final ConnectionTaskMethods ctrl = new ConnectionTaskMethods(device);
            ctrl.setControllerToAvoid(controllerToAvoid);
            Task task = new Task(ctrl){
                @Override
                public void onComplete(){
                    super.onComplete();
                    Throwable error = getError();
                    // On failure the partly opened client is closed, ignoring close errors, and
                    // the error is wrapped as connectionfailed; on success the new connection
                    // counts as active.
                    if(error != null){
                        NIORPCClient client = ctrl.getClient();
                        if(client != null){
                            try {
                                client.close();
                            } catch (IOException e) {
                            }
                        }
                        SanModelException t = SanModelException.mkDevlibException(ExceptionTypes.connectionfailed, error, null);
                        callback.onError(t);
                    } else {
                        DeviceConnectionPool.this.activeConnections.incrementAndGet();

                        callback.onSuccess(ctrl.pooledConnection);
                    }
                }
            };

            // The steps run in this order. figureTheRightController must come first because it
            // sets the address and WWN; makePooledConnection must come last because it wraps the
            // client the earlier steps opened.
            task.run(new String[] {"figureTheRightController", "connect", "discover", "choose", "bind", "makePooledConnection" });

        }
        else {
            // The reused connection counts as a cache hit and as active.
            cacheHits.incrementAndGet();
            //we should be good TODO regardless we may need to reauthenticate this connection
            activeConnections.incrementAndGet();
            callback.onSuccess(niorpcClient);
        }

    }

    /**
     * Marks the pool closed under the queue lock, then drains and really closes the idle
     * connections. Handed-out connections are closed later, when they reach returnToPool, which
     * does not queue into a closed pool. A connection whose close throws is not subtracted from
     * openConnections.
     */
    public void close() {
        synchronized (pooledConnections) {
            closed.set(true);
        }

        for (PooledConnection connection = pooledConnections.poll(); connection != null; connection = pooledConnections.poll()) {
            try {
                connection.reallyClose();
                openConnections.decrementAndGet();
            } catch (IOException e) {
                //we don't care.
            }
        }
    }

    //this is not synchronized as the we track pooledConnections with a synchronized list
    void returnToPool(PooledConnection con) {
        //TODO could put a debug macro around all this string creation
        String debugString = "REUTRN " + con.getXid();
        // Every return ends one active use, whatever happens to the connection afterwards.
        activeConnections.decrementAndGet();

        try {
            String ref = con.getControllerRef();
            boolean queued = false;
            PooledConnection conToReturn = null;
            // A connection is kept only if it recorded no error, has a non-empty controller ref,
            // pooling is on and the pool is not closed; any other connection is really closed.
            if (con.getLasrError() == null &&
                    ref != null && ref.length() > 0 &&
                    useConnectionPool.get() &&
                    !closed.get()) {
                synchronized (pooledConnections) {
                    //wrap the client in a fresh PooledConnection, taking it out of the original connection.
                    if (pooledConnections.size() < POOL_SIZE ) {
                        // The live client is taken out of the returned wrapper and placed in a new
                        // PooledConnection, and the queue holds that new object.
                        conToReturn = new PooledConnection(con.fetchAndClearWrappedClient(), this);
                        queued = pooledConnections.offer(conToReturn);
                    }
                }
                // conToReturn stays null when the queue already holds POOL_SIZE connections, so
                // the returned connection is closed.
                if (conToReturn == null) {
                    con.reallyClose();
                }
            } else {
                con.reallyClose();
            }
            // Every outcome except queued counts as a discard and lowers openConnections, whether
            // the cause was an error, a closed pool or pooling being off.
            if (queued) {
                returnedToPool.incrementAndGet();
            } else {
                // A full pool counts here too, and the unqueued connection is closed.
                discardWithErrors.incrementAndGet();
                openConnections.decrementAndGet();
                if (conToReturn != null) {
                    conToReturn.reallyClose();
                }
            }
        } catch (IOException e) {
            // A failing close is logged at INFO; counter updates that come after the failing call
            // are skipped.
            log.log(Level.INFO, "error on return to pool close", e);
        }
    }

    public int getOpenConnections() {
        return openConnections.get();
    }

    public int getActiveConnections() {
        return activeConnections.get();
    }

    public long getDiscardsWithErrors() {
        return discardWithErrors.get();
    }

    public long getCacheHits() {
        return cacheHits.get();
    }

    public long getReturnedToPool(){
        return returnedToPool.get();
    }

    public long getConnectionRequests() {
        return connectionRequests.get();
    }

    public long getFTConnectionRequests() {
        return ftConnectionRequests.get();
    }

    /**
     * openConnections and activeConnections are not reset, because they track live connections
     * rather than statistics.
     */
    public void resetCounters() {
        returnedToPool.set(0);
        cacheHits.set(0);
        discardWithErrors.set(0);
        connectionRequests.set(0);
        ftConnectionRequests.set(0);
    }

    /**
     * Turning pooling off drains the idle queue under its lock and calls close, not reallyClose,
     * on each connection; while the flag is off, returnToPool closes every returned connection.
     */
    public synchronized void setUseConnectionPool(boolean x){
        useConnectionPool.set(x);
        if(!x){
            //close pooledConnections that are open!
            synchronized (pooledConnections) {
                for(PooledConnection con = pooledConnections.poll(); con != null; con = pooledConnections.poll()){
                    con.close();
                }
            }
        }
    }

    /**
     * Records the outcome and wakes the thread waiting in getClient. done is set under the
     * callback's own lock, so a waiter that checks done under that lock cannot miss a notify sent
     * before it started waiting.
     */
    private class BlockingCallback implements ConnectionCallback {
        SanModelException t;
        AbstractRPCControllerClient client;
        boolean done = false;
        @Override
        public void onSuccess(AbstractRPCControllerClient client) {
            this.client = client;
            synchronized(this){
                done = true;
                notifyAll();
            }
        }
        @Override
        public void onError(SanModelException t) {
            this.t = t;
            synchronized(this){
                done = true;
                notifyAll();
            }
        }
    }
}
