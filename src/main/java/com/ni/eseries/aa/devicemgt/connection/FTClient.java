/*
 * Runs one RPC call against a storage device at a time, with retries. The call methods store the
 * procedure, arguments and caller callback in fields, then queueCall schedules doCall on the
 * connection pool's scheduler. doCall picks which controller to avoid and borrows a connection
 * from the pool. doCallWithConnection then sends the request with a RetryCallback, which inspects
 * errors and return codes and either reschedules through queueCall or completes the caller's
 * callback. The two-argument call methods wrap this in a BlockingCallbackHandler and wait on it;
 * retryCount, lastErrorSeen and lastControllerUsed carry state between attempts.
 */
package com.ni.eseries.aa.devicemgt.connection;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.ni.eseries.aa.devicemgt.RefreshRequestToken;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.rpc.AbstractRPCClient;
import devmgr.api.rpc.AbstractRPCControllerClient;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.runtime.ApiDefinition;
import devmgr.api.runtime.Decoder;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbolutils.SYMbolAuthGenerator;

import java.io.IOException;
import java.net.InetAddress;
import java.text.MessageFormat;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

/*Fault tolerant client that wraps basic RPC client */
public class FTClient implements AbstractRPCClient {


	private static final int debugFaultInjection = 0;
	/**
	 * Counts requests handed to a pooled connection across all instances; it is incremented just
	 * before each dispatch.
	 */
	private static AtomicInteger callCount = new AtomicInteger();


	/**
	 * Returns the snapshot that RetryCallback.onError writes from connectionFailureCounter, which
	 * counts every error callback across all instances, including the second pass made for an
	 * unsupported procedure.
	 */
	public static long getConnectionFailureCount() {
		return connectionFailureCount;
	}

	/**
	 * Shared by all instances and used only to block on cache-refresh tokens away from the pool's
	 * scheduler threads. Tasks queue once 32 threads are busy, extra threads up to 256 start only
	 * when the 128-slot queue is full, and beyond that further submissions are rejected.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(32, 256, 3, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(128));
	private static ListeningExecutorService callbackService = MoreExecutors.listeningDecorator(executor);
	private static AtomicLong connectionFailureCounter = new AtomicLong();
	private static long connectionFailureCount;

	/**
	 * Returns the attempt limit, not the number of attempts made; getNumberOfRetrieDone returns
	 * that.
	 */
	public int getRetryCount() {
		return retryMax;
	}

	public int getNumberOfRetrieDone() {
		return retryCount;
	}

	public void setRetryCount(int retryMax) {
		this.retryMax = retryMax;
	}

	int DEFAULT_RETRY = 20;//todo make configurable
	/**
	 * With the default of 20, doCall makes at most 20 attempts: its 21st entry sees retryCount 20
	 * and reports retriesExceeded.
	 */
	int retryMax = DEFAULT_RETRY;
	/**
	 * Attempts started for the current call; each call resets it to 0, and doCall increments it
	 * before requesting a connection.
	 */
	int retryCount = 0;
	/**
	 * Connection borrowed for the latest attempt; close hands it back, and RetryCallback.onSuccess
	 * reads its controller ref before doing so.
	 */
	AbstractRPCControllerClient wrappedClient;
	DeviceConnectionPool pool;
	Decoder.TypeOverrideTable typeOverrides;
	NIOClientCallback callback;
	private int proc;
	private ApiDefinition.ProcTableEntry procTableEntry;
	private Object args;
	private StorageDevice device;
	private Exception lastErrorSeen;
	private String password;
	/**
	 * The other controller in the device graph, resolved from controllerRef. While it is non-null,
	 * doCall avoids it except on an alternate request under soft bias, so requests stay on the
	 * chosen controller.
	 */
	private String controllerToAvoid;
	/**
	 * Set only when a tryAlternate or alternateRequiredForOperation reply arrives, so it stays
	 * null until the first such reply.
	 */
	private String lastControllerUsed;
	private String controllerRef;
	/**
	 * Stays true only with the one-argument constructor, which lets doCall rotate away from
	 * lastControllerUsed.
	 */
	private boolean alternateControllers = true;
	/**
	 * Lets a tryAlternate-style reply move the retry off the pinned controller by avoiding
	 * lastControllerUsed instead.
	 */
	private boolean softBias;

	FTClient(StorageDevice device) {
		this.device = device;
		this.pool = device.getConPool();
	}

	/**
	 * Returns the first controller in the graph whose ref differs from the given one, but only
	 * when the given ref is itself in the graph. For example, controllers A and B with ref A give
	 * B, while an unknown ref, an empty ref or no graph give null.
	 */
	private String resolveControllerToAvoid(String controllerRef) {
		String refToAvoid = null;
		ObjectBundle graph = device.getGraph();
		if (graph == null || controllerRef == null || controllerRef.isEmpty()) {
			// nothing to resolve
		} else {

			boolean found = false;
			for (Controller c : graph.getController()) {
				   if (c.getControllerRef().equals(controllerRef)) {
                       found = true;
                       break;
                   }
                }
			if (!found) {
				// controller ref not recognized
			} else {
				for (Controller c : graph.getController()) {
                    if (!c.getControllerRef().equals(controllerRef)) {
                        refToAvoid = c.getControllerRef();
                        break;
                    }
                 }
			}
		}
		return refToAvoid;
	}


	FTClient(StorageDevice device, String controllerRef, boolean softBias) {
		this.device = device;
		this.pool = device.getConPool();
		this.controllerRef = controllerRef;
		this.controllerToAvoid = resolveControllerToAvoid(controllerRef);
			this.softBias = softBias;
			this.alternateControllers=false; //only used if controllerRef not given
		}

	FTClient(StorageDevice device, String controllerRef) {
		this.device = device;
		this.pool = device.getConPool();
		this.controllerRef = controllerRef;
		this.controllerToAvoid = resolveControllerToAvoid(controllerRef);
        this.alternateControllers=false; //only used if controllerRef not given
    }


	/**
	 * Blocks until the asynchronous call completes. The isDone check sits outside the lock, so the
	 * timed 500 ms wait bounds how long a notify that lands between the check and the wait can be
	 * missed.
	 */
	public <T> T call(String proc, Object args) throws Exception {
		//TODO might want to advance to a cooperative design where other calls get to execute before the retry occurs.
		BlockingCallbackHandler callback = new BlockingCallbackHandler();
		call(proc, args, callback);

		while (!callback.isDone()) {
			synchronized (callback) {
				callback.wait(500);
			}
		}
		if (callback.lastError != null) {
			throw callback.lastError;
		} else {
			T result = (T) callback.lastResults;
			return result;
		}
	}


	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}


	/**
	 * Works like the string form, but checks isDone while holding the callback's lock, so signal
	 * cannot notify between the check and the wait, and an untimed wait is enough.
	 */
	public <T> T call(int proc, Object args) throws Exception {
		//TODO might want to advance to a cooperative design where other calls get to execute before the retry occurs.
		BlockingCallbackHandler callback = new BlockingCallbackHandler();
		call(proc, args, callback);

		synchronized (callback) {
			while (!callback.isDone()) {
				callback.wait();
			}
		}
		if (callback.lastError != null) {
			throw callback.lastError;
		} else {
			T result = (T) callback.lastResults;
			return result;
		}
	}

	@Override
	public Object call(String proc, Object args, NIOClientCallback callback) {
		// Resolves the name to its procedure number through the shared API table, then takes the
		// numeric path.
		ApiDefinition.ProcTableEntry procEntry = NIORPCClient.api.getProcByName(proc);
		return call(procEntry.procNumber, args, callback);
	}

	/**
	 * Stores the call's state and returns before any attempt runs; the -1 is not a transaction id.
	 * Because proc, args and callback are instance fields, each call replaces those of any earlier
	 * call on the same instance.
	 */
	public int call(int proc, Object args, NIOClientCallback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("Callback cannot be null");
		}
		this.callback = callback;
		this.proc = proc;
		this.procTableEntry = NIORPCClient.api.getProcByNumber(proc);

		this.args = args;
		retryCount = 0;
		queueCall(false, false);
		return -1;
	}

	public void setTypeOverrides(Decoder.TypeOverrideTable typeOverrides) {
		this.typeOverrides = typeOverrides;
	}

	@Override
	public void close() {
		if (wrappedClient != null) {
			try {
				wrappedClient.close();
			} catch (Exception e) {
				//unable to close connection
			}
		}
	}


	/**
	 * Runs doCall on the pool's scheduled executor: 5 seconds later when delay is set, so error
	 * retries back off, otherwise at once.
	 */
	private void queueCall(final boolean delay, final boolean alternate) {
		Runnable run = new Runnable() {
			public void run() {
				doCall(alternate);
			}
		};
		long delayCount = delay ? 5 : 0;
		ScheduledExecutorService threadPool = pool.getThreadPool();
		threadPool.schedule(run, delayCount, TimeUnit.SECONDS);
	}

	/**
	 * Chooses which controller the pool must avoid before checking the retry limit. For example,
	 * with the one-argument constructor and no alternate request, the first three attempts
	 * (retryCount 0 to 2) may use any controller, and from the fourth on the pool is asked to
	 * avoid lastControllerUsed.
	 */
	private void doCall(boolean alternate) {
		final String localControllerToAvoid;


		// with soft bias, a request for the alternate avoids the controller used last
		if (softBias && alternate) {
			localControllerToAvoid = lastControllerUsed; //use different controller
		} else {
			if (controllerToAvoid != null) {
				localControllerToAvoid = controllerToAvoid;
			} else {
				//only reached when no controller to avoid was resolved
				if (alternateControllers && (alternate || retryCount > 2)) {
					localControllerToAvoid = lastControllerUsed; //use different controller
				} else {
					localControllerToAvoid = null; //use any controller
				}
			}
		}
		// Reports retriesExceeded with the last error as its cause; nothing further is scheduled.
		if (retryCount >= retryMax) {
			if (lastErrorSeen != null) {
				this.device.getDebugLog().log(Level.WARNING, "Retries exceeded, last error: ", lastErrorSeen);
			}
			callback.onError(SanModelException.mkDevlibException(ExceptionTypes.retriesExceeded, lastErrorSeen));
		} else {
			// Incremented before connecting, so a failure to get a connection from the pool still
			// counts as an attempt.
			retryCount++;
			final RetryCallback retryCallback = new RetryCallback();
			// Both outcomes go through retryCallback, so connection failures are classified the
			// same way as call failures.
			pool.getClient(localControllerToAvoid, new ConnectionCallback() {
				public void onSuccess(AbstractRPCControllerClient result) {
					wrappedClient = result;
					doCallWithConnection(retryCallback);
				}

				public void onError(SanModelException sanModelException) {
					retryCallback.onError(sanModelException);
				}
			});
		}
	}

	/**
	 * Applies this call's settings to the borrowed connection, since pooled connections are
	 * reused, then sends the request. Any exception thrown here goes to retryCallback.onError as
	 * though the call had failed.
	 */
	private void doCallWithConnection(RetryCallback retryCallback) {
		try {
			wrappedClient.setTypeOverrides(typeOverrides);
			ApiDefinition.ProcTableEntry procEntry = procTableEntry;
			// Authentication is rebuilt on every attempt from this connection's local address and
			// the stored password.
			if (procEntry.requiresAuthentication) {
				InetAddress localAddress = wrappedClient.getLocalAddress();
				SYMbolAuthGenerator authGenerator = device.makeAuthGenerator(localAddress, password);
				wrappedClient.setAuthGenerator(authGenerator);
			}

			if (device.getMetaData().isTraceEnabled()) {
				Logger log = device.getDebugLog();

				// The four listed procedures are logged only on retries (retryCount above 1), by
				// falling through to default; all other procedures are logged on every attempt.
				switch (procEntry.procNumber) {
					case 0x28:
					case 0x30:
					case 0x33:
					case 0x34:
						if (retryCount <= 1) {
							break;
						}
					default:
						String retryDetails = "";
						// Details of the previous failure are added only on retries.
						if (lastErrorSeen != null && retryCount > 1) {
							if (lastErrorSeen instanceof SanModelException) {
								SanModelException e = (SanModelException) lastErrorSeen;
								retryDetails = MessageFormat.format("-> Cause: {0}, Error type: ''{2}'', Error code: ({1})", "SanModelException", e.getCode(), e.getType());
							} else {
								retryDetails = MessageFormat.format("-> Cause: ''{0}'', Details: ''{1}''", lastErrorSeen.getClass().toString(), lastErrorSeen.getMessage());
							}
						}
						log.log(Level.FINE, MessageFormat.format("Calling proc ''{0}'' ({3}) with a timeout of ''{1}'' on storage system ''{2}''. Retry count: {4}/{5} {6}", procEntry.procName, wrappedClient.getTimeout(), device.getMetaData().getArrayName(), procEntry.procNumber, retryCount, retryMax, retryDetails));
						break;
				}
			}
			callCount.getAndIncrement();
			wrappedClient.call(proc, args, retryCallback);
		} catch (Exception e) {
			retryCallback.onError(e);
		}

	}

	public Exception getLastErrorSeen() {
		return lastErrorSeen;
	}

	/**
	 * Decides from each attempt's result whether to retry through queueCall or to complete the
	 * caller's callback. Every path first closes the borrowed connection.
	 */
	class RetryCallback<T> implements NIOClientCallback<T> {

		/**
		 * A timeout retries after 5 seconds without changing controller choice, lastErrorSeen or
		 * the failure counter.
		 */
		public void onTimeout() {
			close();
			queueCall(true, false);
		}

		public void onError(Exception t) {
			close();
			connectionFailureCount = connectionFailureCounter.incrementAndGet();
			lastErrorSeen = t ;
			if (t instanceof RPCError) {
                RPCError rpcErr = (RPCError) t;

                switch (rpcErr.getType()) {
					// Converted and passed through onError again, so it is counted twice and, as a
					// SanModelException, is handled by the non-RPCError branch.
					case PROC_UNAVAILABLE:
						//call not supported by the storage device
						SanModelException e1 = SanModelException.mkDevlibException(ExceptionTypes.callNotSupportedOnStorageDevice, null);
						onError(e1); //handle it again as a devlib exception
						break;
					default:
						queueCall(true, false);
				}
			} else {
				// I/O failures retry after 5 seconds.
				if (t instanceof IOException) {
					queueCall(true, false);
				} else {

					// A connectionfailed error retries at once against another controller when
					// more than one out-of-band path is known, and otherwise retries after 5
					// seconds.
					if (t instanceof SanModelException && ExceptionTypes.connectionfailed.toString().equals(((SanModelException) t).getCode())) {

						//did not get connected to any path or controller
						if (device.getDiscoveredOutOfBandManagementPaths().size() <= 1) {
							//only have one connection to try
							queueCall(true, false);
						} else {
							queueCall(false, true);
						}
					} else {
						callback.onError(t);// not an error were interested in retrying
					}

				}
			}

		}

		public void onSuccess(T results) {
			// Read before close releases the connection, because a tryAlternate-style reply stores
			// it in lastControllerUsed.
			final String controllerUsed = wrappedClient != null ? wrappedClient.getControllerRef() : null;
			close();
			//retryable error codes
			ReturnCode returnCode = ConnectionUtils.findReturnCode(results);
			// Results with no return code field go straight to the caller.
			if (returnCode != null) {

				// on successful connection setting password status to valid
				// ignoring for authFailPassword
				if (returnCode != ReturnCode.authFailPassword && procTableEntry != null && procTableEntry.requiresAuthentication) {
					device.setPasswordStatus(PasswordStatus.valid);
				}

				final RefreshRequestToken token;
				switch (returnCode) {
					// Retries at once with alternate set, so doCall avoids the controller just
					// used; this attempt still counts toward retryMax.
					case tryAlternate:
					case alternateRequiredForOperation:
						//switch controllers and retry
						lastControllerUsed = controllerUsed;
						lastErrorSeen = SanModelException.mkSymbolException(returnCode);
						device.incrementTryAlternateCounter();
						queueCall(false, true);

						//will try the another controller next time
						return;
					// Before the last attempt this breaks to the refresh-and-retry path below. On
					// the last attempt (retryCount equal to retryMax, e.g. the 20th with the
					// default) the result is returned with a cache refresh requested.
					case rvmCommunicationError:
						if (retryCount >= retryMax) {
							//last retry, pass the result on
							device.requestCacheRefresh(new RefreshRequestToken());
							callback.onSuccess(results);
							return;
						}
						break;
					case authFailPassword:
						// The code reaches the caller as a normal result after the password is
						// marked invalid.
						device.setPasswordStatus(PasswordStatus.invalid);
						callback.onSuccess(results);
						return;
					case authFailParam:
						// Waits on a shared executor thread for the cache refresh, then retries at
						// once. An interrupted wait is recorded in lastErrorSeen but still
						// completes the future normally, so the retry happens anyway.
						lastErrorSeen = SanModelException.mkSymbolException(returnCode);
						token = new RefreshRequestToken();
						device.requestCacheRefresh(token);
						ListenableFuture<?> future = callbackService.submit(new Runnable() {
							public void run() {
								try {
									token.waitFor();
								} catch (InterruptedException e) {
									lastErrorSeen = e;
								}
							}
						});
						Futures.addCallback(future, new FutureCallback() {

							public void onSuccess(Object o) {
								queueCall(false, false);
							}

							public void onFailure(Throwable throwable) {
								callback.onError(lastErrorSeen);
							}
						});

						return;
					default:
						callback.onSuccess(results);
						return;
				}
				//Return result has an error still on it if we get here
				lastErrorSeen = SanModelException.mkSymbolException(returnCode);
				// Reached only by rvmCommunicationError before the final attempt; it follows the
				// same refresh-then-retry sequence as authFailParam.
				token = new RefreshRequestToken();
				device.requestCacheRefresh(token);
				ListenableFuture<?> future = callbackService.submit(new Runnable() {
					public void run() {
						try {
							token.waitFor();
						} catch (InterruptedException e) {
							lastErrorSeen = e;
						}
					}
				});
				Futures.addCallback(future, new FutureCallback() {
					public void onSuccess(Object o) {
						queueCall(false, false);
					}

					public void onFailure(Throwable throwable) {
						callback.onError(lastErrorSeen);
					}
				});
			}
			else {
				//couldn't find a return code field, return the results to the client
				callback.onSuccess(results);
			}
		}


	}

	/**
	 * Turns the asynchronous callback into a result the blocking call methods wait for. lastError
	 * and lastResults are written before the volatile done flag is set, so a waiter that sees done
	 * also sees them.
	 */
	private static class BlockingCallbackHandler<T> implements NIOClientCallback<T> {

		public void onTimeout() {
			// A timeout becomes a TimeoutException, which the blocking call throws.
			lastError = new TimeoutException("timeout");
			signal();
		}

		boolean isDone() {
			return done;
		}

		Exception lastError;
		T lastResults;
		volatile boolean done;

		/**
		 * Sets done and wakes waiters while holding the same lock the waiters use.
		 */
		private void signal() {
			synchronized (this) {
				done = true;
				this.notifyAll();
			}
		}

		public void onError(Exception t) {
			lastError = t;
			signal();

		}

		public void onSuccess(T results) {
			lastResults = results;
			signal();
		}


	}
}
