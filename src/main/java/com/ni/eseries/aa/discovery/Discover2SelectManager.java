/*
 * Runs one daemon thread that polls a shared NIO selector for discovery clients whose non-blocking
 * connects have completed, and checks every registered client for timeout. registerClient
 * registers a client's channel for OP_CONNECT and attaches the client to its key. The monitor loop
 * selects under the selector lock, then checkChannels hands ready keys to the client's connect
 * handler and times out clients whose last touch is too old. Every use of the selector and its key
 * sets is synchronized on the selector, so a registration waits for a select to return rather than
 * running during one.
 */
package com.ni.eseries.aa.discovery;

import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Discover2SelectManager {

	private Thread checkerThread;
	private AtomicLong maxCheckTime = new AtomicLong();
	private AtomicLong lastCheckTime = new AtomicLong();

	Selector selector;

	public Discover2SelectManager() throws IOException {
		selector = Selector.open();
		// The checker thread is created only when the selector opened; otherwise no selection or
		// timeout checks ever run.
		boolean b = selector.isOpen();
		Runnable run = new Runnable() {
			@Override
			public void run() {
				Discover2SelectManager.this.monitor();
			}
		};
		if (b) {
			checkerThread = new Thread(run, "Legacy Platform NIO Selector Thread");
			checkerThread.setDaemon(true);
			checkerThread.start();
		}
	}

	public int getNumberOfChannels() {
		int ret;
		// The key set is not safe to read while another thread selects or registers, so it is read
		// under the same lock.
		synchronized (selector) {
			ret = selector.keys().size();
		}
		return ret;
	}

	public SelectionKey registerClient(Discovery2Client client) throws ClosedChannelException {
		SocketChannel channel = client.getChannel();
		SelectionKey key;
		synchronized(selector){
			// Registering under the lock keeps this call from running during a select, which is
			// bounded to 100 ms by monitor. The attached client is what checkChannels casts the
			// key's attachment back to.
			key = channel.register(selector, SelectionKey.OP_CONNECT);
			key.attach(client);
		}
		return key;
	}

	private void monitor() {

		// The loop ends only when this thread's interrupt flag is set, either by close() or by the
		// handlers below.
		while (!Thread.currentThread().isInterrupted()) {
			try {
				int count = 0;
				boolean timeout = false;
				synchronized (selector) {
					// The select waits at most 100 ms, bounding how long registerClient can be
					// kept waiting; a count of 0 means only timeouts need checking.
					count = selector.select(100);
					timeout = count == 0;
				}
				checkChannels(timeout);
				// Sleeping outside the lock leaves a 50 ms window in which other threads can
				// register channels.
				Thread.sleep(50);
			} catch (InterruptedException ie) {
				// Restores the interrupt flag so the loop condition stops the thread.
				Thread.currentThread().interrupt();
			}
			catch (ClosedSelectorException e) {
				// A closed selector, as after close(), also ends the loop.
				Thread.currentThread().interrupt();
			} catch (Throwable e) {
				// Any other failure is printed and polling continues.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes copies of the key sets under the lock and calls client handlers outside it, so
	 * handlers that cancel keys, close channels or call the manager never run while the selector
	 * lock is held.
	 */
	private void checkChannels(boolean onlyCheckTimeout) {

		long t1 = System.currentTimeMillis();
		List<SelectionKey> tmpkeys = new ArrayList<SelectionKey>();

		if(!onlyCheckTimeout){
			synchronized (selector) {
				Set<SelectionKey> selectedKeys = selector.selectedKeys();

				for (Iterator<SelectionKey> it = selectedKeys.iterator(); it.hasNext();) {
					tmpkeys.add(it.next());
				}
				// The selector does not remove handled keys from its selected set, so it is
				// cleared here to avoid dispatching the same key again.
				selectedKeys.clear();
			}

			for (SelectionKey key : tmpkeys) {
				Discovery2Client client = (Discovery2Client)key.attachment();
				try {
					if (key.isConnectable()) {
						client.handleConnectSocketSignal();
					}
				}catch (Throwable t){
					// A failure while completing the connect is passed to the client, which
					// cancels its key and reports itself finished.
					client.handleError(t);
				}
			}
		}

		tmpkeys = new ArrayList<SelectionKey>();
		synchronized (selector) {
			Set<SelectionKey> keys = selector.keys();
			for (Iterator<SelectionKey> it = keys.iterator(); it.hasNext();) {
				tmpkeys.add(it.next());
			}
		}

		long currentTime = System.currentTimeMillis();
		for (SelectionKey key : tmpkeys) {
			Discovery2Client client = (Discovery2Client)key.attachment();
			if(client != null){
				// already in milliseconds
				long timeout = client.getTimeout();

				long lastTouched = client.getLastTouched();

				// Example: timeout 30000 ms, last touched at 1000, now 31001; 30000 elapsed ms
				// would not fire, 30001 does.
				if((currentTime - lastTouched) > timeout){
					client.handleTimeout();
				}
			}
		}

		long t2 = System.currentTimeMillis();
		long t3 = t2 - t1;
		long max = maxCheckTime.get();
		// Durations are in milliseconds; the maximum only grows, while the last value is
		// overwritten on every pass.
		if(t3 > max){
			maxCheckTime.set(t3);
		}
		lastCheckTime.set(t3);

	}

	public long getMaxCheckTime() {
		return maxCheckTime.get();
	}

	public long getLastCheckTime() {
		return lastCheckTime.get();
	}

	/**
	 * Interrupts the checker thread, then cancels all keys and closes the selector under the lock;
	 * a failure while closing is ignored.
	 */
	public void close() {
		if (checkerThread != null) checkerThread.interrupt();
		if (selector != null) {
			synchronized (selector) {
				if (selector.isOpen()) {
					Set<SelectionKey> keys = selector.keys();
					for (SelectionKey k : keys) {
						k.cancel();
					}
					try {
						selector.close();
					} catch (IOException e) {}
				}
			}
		}
	}

}
