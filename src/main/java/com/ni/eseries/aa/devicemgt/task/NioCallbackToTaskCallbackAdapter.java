/*
 * Bridges an NIO RPC client's completion events to a TaskCallback, so an RPC reply ends a task
 * step. On success it passes the results to handleResults, closes the client if one was given,
 * then signals success. On timeout or error it closes first, then reports failure.
 */
package com.ni.eseries.aa.devicemgt.task;

import devmgr.api.rpc.AbstractRPCClient;
import devmgr.api.rpc.NIOClientCallback;

public class NioCallbackToTaskCallbackAdapter<T> implements NIOClientCallback<T> {
	private TaskCallback callback;
	private AbstractRPCClient client;
	
	public NioCallbackToTaskCallbackAdapter(TaskCallback callback) {
		this.callback = callback;
	}

	public NioCallbackToTaskCallbackAdapter(TaskCallback callback,
			AbstractRPCClient client) {
		this.callback = callback;
		this.client = client;
	}

	public void onTimeout() {
		close();
		callback.onError(new Exception("timeout"));
	}

	@Override
	public void onError(Exception t) {
		close();
		callback.onError(t);
	}

	@Override
	public void onSuccess(T results) {
		handleResults(results);
		close();
		callback.onSuccess();
	}

	/**
	 * Hook for subclasses to keep the results; it runs before the client is closed and before
	 * success is signalled.
	 */
	public void handleResults(T results) {}

	private void close() {
		if (client != null) {
			try {
				client.close();
			}
			catch (Exception e) {
				// failures while closing are ignored
			}
		}
	}

}
