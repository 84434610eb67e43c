/*
 * Drives a discovery scan over a range of addresses. A daemon thread walks the iterator, builds a
 * client for each address and starts its connect through one shared select manager, keeping the
 * number of in-flight clients in counter at or near maxChannels under counterLock. Clients call
 * finished to lower counter and raise totalDone. Once the range is used up, the thread waits for
 * counter to reach zero, then sets done, calls onFinish on the callback and wakes threads waiting
 * on this object. Progress and limits are exposed through a platform MBean.
 */
package com.ni.eseries.aa.discovery;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class Discovery2Manager implements Discovery2ManagerMBean {

	protected static final int DISCOVER_TIMEOUT = 30;
	private Thread iteratorThread;
	private InetAddrRangeIterator addrIter;

	private Discovery2PostConnectorHandler handler;


	/**
	 * Starting limit on in-flight connections; lowered whenever a connect cannot be started.
	 */
	private int maxChannels = 5000;
	/**
	 * Seconds; each client converts it to milliseconds.
	 */
	private long connectTimeout = 30;
	private int port;

	/**
	 * Number of clients started and not yet finished, guarded by counterLock.
	 */
	private int counter = 0;
	private int totalDone = 0;
	private int total = 0;
	final Object counterLock = new Object();

	Discover2SelectManager selMgr;

	Discovery2Callback callback;

	private boolean done = false;
	private AtomicLong lastReleaseTime = new AtomicLong();
	/**
	 * Guarded by this object's monitor.
	 */
	private String lastIterationHost = "";

	private final Set<Discovery2Client> activeClients = new HashSet<Discovery2Client>();

	public Discovery2Manager(int port, InetAddrRangeIterator iterator) {
		super();
		this.port = port;
		this.addrIter = iterator;
		// count() walks the whole range once and then resets the iterator, so this costs one pass
		// over every address.
		this.total = iterator.count();

		// Registered at construction, replacing any MBean already under the same name.
		initMBean();
	}

	@Override
	public int getTotalDone() {
		return totalDone;
	}

	@Override
	public int getTotal() {
		return total;
	}

	@Override
	public long getConnectTimeout() {
		return connectTimeout;
	}

	public void setConnectTimeout(long connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	@Override
	public int getMaxChannels() {
		return maxChannels;
	}

	public void setMaxChannels(int maxChannels) {
		this.maxChannels = maxChannels;
	}

	public Discovery2PostConnectorHandler getHandler() {
		return handler;
	}

	public void setHandler(Discovery2PostConnectorHandler handler) {
		this.handler = handler;
	}

	public int getMaxChannel() {
		return maxChannels;
	}

	public void setMaxChannel(int channel) {
		this.maxChannels = channel;
	}

	public boolean isDone() {
		return done;
	}

	public void start(Discovery2Callback callback) throws IOException {

		this.callback = callback;

		selMgr = new Discover2SelectManager();
		// A second start throws because the iterator thread already exists.
		if(iteratorThread != null) {
			throw new IllegalStateException("Already running");
		}

		Runnable run = new Runnable() {
			@Override
			public void run() {
				Discovery2Manager.this.doWork();
			}
		};
		iteratorThread = new Thread(run, "Discover 2 Thread");
		iteratorThread.setDaemon(true);
		iteratorThread.start();
	}

	private void doWork(){

		try{
			InetAddress addr = null;
			while (addrIter.hasNext()){
				boolean freeChannel = false;
				do {
					synchronized (counterLock) {
						// finished() never notifies counterLock, so a full slot table is rechecked
						// by the timed 100 ms wait.
						freeChannel = counter <= maxChannels;
						if (freeChannel){
							counter++;
						}
						else {
							counterLock.wait(100);
						}
					}
				}while (!freeChannel);
				// addr is still set when the previous connect could not be started, so the same
				// address is retried.
				if (addr == null) {
					addr = addrIter.next();
				}

				synchronized(this) {
					lastIterationHost = addr.getHostAddress();
				}

				Discovery2Client client = new Discovery2Client(addr, port, this);
				client.setTimeout(connectTimeout);
				client.setCallBack(callback);

				if(client.connect(selMgr)) {
					addr = null;
					synchronized (activeClients) {
						activeClients.add(client);
					}
				}
				else {
					// Connection could not be initiated: lower the channel limit and retry this address.
					synchronized (counterLock) {
						// Example: counter 250 lowers the limit to 150, while counter 80 sets it
						// to 80.
						if (counter < 101) {
							maxChannels = counter;
						}
						else {
							maxChannels = counter - 100;
						}
					}
				}

			}

			boolean wait;
			do {
				synchronized (counterLock) {
					// Waits until every started client has called finished, or close() has reset
					// counter.
					wait = counter != 0;
					if (wait) {
						counterLock.wait(100);
					}
				}
			}while (wait);

		}catch (InterruptedException e){
			// Fall Through.
		}

		// Reached on normal completion and on interrupt, so onFinish is called once per run and
		// done is set before waiters are notified.
		synchronized(this){
			done = true;
			onDone();
			this.notifyAll();
		}
	}

	public void onDone(){
		if(callback != null) {
			callback.onFinish();
		}
	}

	/**
	 * Called by a client once it has finished and released its channel.
	 * @param discovery2Client
	 */
	void finished(Discovery2Client discovery2Client) {
		// Used by getTimeSinceLastRelease; it stays 0 until a client first finishes.
		lastReleaseTime.set(System.currentTimeMillis());
		synchronized (counterLock) {
			totalDone++;
			// Keeps counter from going negative, e.g. when a client finishes after close() has
			// reset it to 0.
			if (counter > 0) {
				counter--;
			}
		}

		synchronized (activeClients) {
			activeClients.remove(discovery2Client);
		}
	}
	
	@Override
	public int getCuurentCount() {
		int ret;
		synchronized (counterLock) {
			ret = counter;
		}
		return ret;
	}

	@Override
	public long getTimeSinceLastRelease() {
		// Before any release this is the full current epoch time in milliseconds.
		long t = System.currentTimeMillis() - lastReleaseTime.get();
		return t;
	}


	@Override
	public String getLastIterationPoint() {
		String ret;
		synchronized (this) {
			ret = lastIterationHost;
		}
		return ret;
	}

	private void initMBean(){
		try{
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName("com.loem.devicemgt:type=Discovery2Manager");
			try{
				server.unregisterMBean(name);
			}catch (Throwable tt){}
			server.registerMBean(this, name);
		}catch (Throwable ex){}
	}

	/**
	 * Requires start to have been called, since the iterator thread and select manager are created
	 * there.
	 */
	public void close(){

		iteratorThread.interrupt();

		synchronized (counterLock) {
			// Resetting counter lets doWork's final wait end.
			counter = 0;
		}

		synchronized (activeClients) {
			for(Discovery2Client client : activeClients){
				client.close();
			}
		}
		selMgr.close();
	}
}
