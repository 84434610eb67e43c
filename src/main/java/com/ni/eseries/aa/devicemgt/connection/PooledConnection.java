/*
 * Wraps an NIORPCClient so that close hands the connection back to DeviceConnectionPool instead of
 * closing it; every other method forwards unchanged to the wrapped client.
 */
package com.ni.eseries.aa.devicemgt.connection;

import devmgr.api.rpc.AbstractRPCControllerClient;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCAuthGenerator;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.SelectManager;
import devmgr.api.runtime.Decoder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This class is a wrapper around a NIORPCClient that is returned to a connection pool when close is called.
 */
public class PooledConnection implements AbstractRPCControllerClient {
	DeviceConnectionPool pool;
	/**
	 * Guards close, so only the first close after a checkout returns the connection to the pool;
	 * markAsOpen rearms it when the pool hands the connection out again.
	 */
	AtomicBoolean open = new AtomicBoolean(true);
	NIORPCClient wrappedClient;

	PooledConnection(SelectManager mgr, DeviceConnectionPool pool) throws RPCError, IOException {
		wrappedClient = new NIORPCClient(mgr);
		this.pool = pool;
	}

	PooledConnection(NIORPCClient client, DeviceConnectionPool pool) {
		this.wrappedClient = client;
		this.pool = pool;
	}

	/**
	 * Removes and returns the pointer to the wrapped NIORPCClient.
	 */
	NIORPCClient fetchAndClearWrappedClient() {
		// Hands ownership of the underlying client to the caller and leaves this wrapper empty.
		// After that, reallyClose does nothing and the forwarding methods throw
		// NullPointerException.
		synchronized (this) {
			assert wrappedClient != null;
			NIORPCClient ret = wrappedClient;
			wrappedClient = null;
			return ret;
		}
	}

	@Override
	public String getControllerRef() {
		return wrappedClient.getControllerRef();
	}

	public Throwable getLasrError() {
		return wrappedClient.getLasrError();
	}

	public int getXid() {
		return wrappedClient.getXid();
	}

	public void close() {
		// compareAndSet ensures that repeated or concurrent closes return the connection only
		// once.
		if (open.compareAndSet(true, false)) {
			pool.returnToPool(this);
		}
	}

	/**
	 * really close the now unreclaimable connection to the client
	 *
	 * @throws IOException
	 */
	void reallyClose() throws IOException {
		// Skipped when fetchAndClearWrappedClient has already taken the client.
		if (wrappedClient != null) {
			wrappedClient.close();
		}
	}

	/**
	 * This is for internal use. Used to reset the connection when it comes from the connection pool
	 */
	void markAsOpen() {
		open.set(true);
	}

	public void setTypeOverrides(Decoder.TypeOverrideTable typeOverrides) {
		wrappedClient.setTypeOverrides(typeOverrides);
	}

	public <T> T call(String proc, Object args) throws Exception {
		return (T) wrappedClient.call(proc, args);
	}

	public <T> T call(int proc, Object args) throws Exception {
		return (T) wrappedClient.call(proc, args);
	}

	public Object call(String proc, Object args, NIOClientCallback callback) {
		return wrappedClient.call(proc, args, callback);
	}

	public int call(int proc, Object args, NIOClientCallback callback) {
		return wrappedClient.call(proc, args, callback);
	}

	public void setTimeout(int timeOutInSeconds) {
		wrappedClient.setTimeout(timeOutInSeconds);
	}

	@Override
	public int getTimeout() {
		return wrappedClient.getTimeout();
	}

	@Override
	public InetAddress getLocalAddress() {
		return wrappedClient.getLocalAddress();
	}

	@Override
	public void setAuthGenerator(RPCAuthGenerator authGenerator) {
		wrappedClient.setAuthGenerator(authGenerator);
	}

	public void connect(InetAddress mappedIpForAnyPath) throws Exception {
		wrappedClient.connect(mappedIpForAnyPath);
	}

	public void setControllerRef(String controllerRef) {
		wrappedClient.setControllerRef(controllerRef);
	}


}
