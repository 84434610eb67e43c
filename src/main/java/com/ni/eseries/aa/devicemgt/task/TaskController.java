/*
 * Dispatches named steps to methods marked with @TaskMethod, found by reflection on a wrapped
 * object or on this controller's own subclass. A step runs inline, on a pool, through a callback
 * it must complete, or repeatedly on a pool through a LoopingCallback. Its outcome goes to the
 * caller's TaskCallback. Pools are kept by name, with the constructor's pool under DEFAULT_POOL;
 * any other pool must be added before a step that names it runs.
 */
package com.ni.eseries.aa.devicemgt.task;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class TaskController {
	private String onErrorMethod;
	private Map<String, CallbackInfo> callbackMap = new HashMap<String, CallbackInfo>();
	private Map<String, ScheduledExecutorService> poolMap = new HashMap<String, ScheduledExecutorService>();
	public final static String DEFAULT_POOL = "default";
	private boolean cancelled;
	
	public TaskController(ScheduledExecutorService pool) {
		this(pool, null);
	}
	
	public TaskController(ScheduledExecutorService pool, Object wrappedTaskObject) {
		poolMap.put(DEFAULT_POOL , pool);
		// Without a wrapped object the controller scans itself, which lets subclasses declare
		// their steps as annotated methods.
		Object obToUse = wrappedTaskObject != null ? wrappedTaskObject : this;
		Method[] methods = obToUse.getClass().getMethods();
		for (Method m : methods) {
			TaskMethod ann = m.getAnnotation(TaskMethod.class);
			if (ann != null) {
				Class[] params = m.getParameterTypes();
				String tmp = ann.name();
				// An empty annotation name falls back to the method name, so connect is called as
				// "connect".
				String name = tmp.length()!=0?tmp:m.getName();
				CallbackInfo info = new CallbackInfo(m, ann, obToUse);
				callbackMap.put(name, info);
				if (ann.errorHandler()) {
					// If several methods are marked as error handler, whichever getMethods returns
					// last is kept.
					this.onErrorMethod = name;
				}
				if (ann.type() == TaskMethodType.callback) {
					// Callback steps must take exactly one TaskCallback, so the dispatcher can
					// pass its wrapper.
					if (params.length != 1 || !params[0].equals(TaskCallback.class)) {
						throw new IllegalStateException("callbacks methods must have a callback param");
					}
				}
			}
		}
	}
	
	public void addPool(String name, ScheduledExecutorService pool) {
		poolMap .put(name, pool);
	}

	/**
	 * Only sets the flag; Task checks it before each step and stops.
	 */
	protected void cancel() {
		cancelled = true;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
	
	public ScheduledExecutorService getPool(String name) {
		return poolMap .get(name);
	}
	
	public void call(final String name, final TaskCallback taskCallback, final Object ... args) {
		// The name must have been registered by the constructor.
		final CallbackInfo info = callbackMap.get(name);
		
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				try {
					// Method.invoke wraps an exception thrown by the step in
					// InvocationTargetException, and that wrapper is what the error handler and
					// onError receive.
					info.method.invoke(info.taskObject, args);
					taskCallback.onSuccess();
				}
				catch (Throwable e) {
					System.out.println(name);
					if (onErrorMethod != null && onErrorMethod.length() > 0) {
						try { 
							// The error handler is invoked on the failing step's target object.
							// Anything it throws is discarded, so onError still runs.
							callbackMap.get(onErrorMethod).method.invoke(info.taskObject, e);
						}
						catch (Throwable ie) {
							
						}
					}
					taskCallback.onError(e);
				}
			}
		};
		
		TaskMethodType type = info.callbackAnnotation.type();
		switch(type) {
		case inline:
			run.run();
			break;
		case threaded:
			String poolName = info.callbackAnnotation.pool();
			ScheduledExecutorService pool = poolMap .get(poolName);
			try {
				// A rejected submission is printed and rethrown to the caller of call, not
				// reported to taskCallback.
				pool.execute(run);
			}
			catch (RuntimeException t) {
				t.printStackTrace();
				throw t;
			}
			catch (Error t) {
				t.printStackTrace();
				throw t;
			}
			break;
		case callback:
			TaskCallback callback = new TaskCallback() {
				@Override
				public void onSuccess() {
					taskCallback.onSuccess();
				}
	
				@Override
				public void onError(Throwable t) {
					taskCallback.onError(t);
				}
			};
			try {
				// The step itself must later call success or error on the wrapper. Only exceptions
				// from invoking it are reported here.
				info.method.invoke(info.taskObject, callback);
			}
			catch (Throwable e) {
				taskCallback.onError(e);
			}
			break;
		case loopingCallback:
			LoopingCallback callback2 = new LoopingCallback() {
				@Override
				public void error(Throwable t) {
					taskCallback.onError(t);
				}
				@Override
				public void done() {
					taskCallback.onSuccess();
				}
				@Override
				public void callAgain() {
					// Each callAgain submits another invocation of the same method with this same
					// LoopingCallback.
					mkLoopingCall(taskCallback, info, this);
				}
			};
			mkLoopingCall(taskCallback, info, callback2);
			break;
		}
	}

	private void mkLoopingCall(final TaskCallback taskCallback,
			final CallbackInfo info, final LoopingCallback callback2) {
		Runnable threadedrun = new Runnable() {
			@Override
			public void run() {
				try {
					info.method.invoke(info.taskObject, callback2);
				}
				catch (Throwable e) {
					taskCallback.onError(e);
				}
			}
		};
		String poolName = info.callbackAnnotation.pool();
		ScheduledExecutorService pool = poolMap .get(poolName);
		try {
			// Only an Error from execute is reported through taskCallback. A RuntimeException
			// reaches whoever called call or callAgain.
			pool.execute(threadedrun);
		}
		catch (Error t) {
			taskCallback.onError(t);
		}
	}
	
	/**
	 * Holds what call needs to run one registered step: the method, its annotation and the object
	 * it is invoked on.
	 */
	private static class CallbackInfo {
		Method method;
		TaskMethod callbackAnnotation;
		Object taskObject;
	
		public CallbackInfo() {
		}
		
		public CallbackInfo(Method method, TaskMethod callbackAnnotation,
				Object taskObject) {
			this.method = method;
			this.callbackAnnotation = callbackAnnotation;
			this.taskObject = taskObject;
		}
		
		
	}
}
