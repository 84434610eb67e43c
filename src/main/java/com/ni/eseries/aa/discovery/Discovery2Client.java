/*
 * Makes one discovery probe of a single host and port over a non-blocking socket channel that is
 * registered with the select manager for connect readiness. On a completed connect the callback is
 * told about the host and, unless it returns false, the channel is closed; on failure, error or
 * timeout the key is cancelled and the channel closed. Each of these outcomes ends in
 * closeAndFinish, which tells the manager that this client's slot is free. Equality and hash use
 * only the host, so clients for the same host count as one in the manager's set.
 */
package com.ni.eseries.aa.discovery;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ClosedSelectorException;
import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;
import java.util.logging.Logger;


public class Discovery2Client {

	private final Logger debugLog = InitServlet.restApiLog;
	private SocketChannel channel;
	private InetAddress host;
	private int port;
	private long lastTouch;
	/**
	 * Default of 20000 ms, replaced when setTimeout is called.
	 */
	private long timeout = 20000;

	private SelectionKey key;

	private Discovery2Manager manager;
	private Discovery2Callback callBack;

	public Discovery2Client(InetAddress host, int port, Discovery2Manager manager) {
		this.host = host;
		this.port = port;
		this.manager = manager;
		// The timeout clock starts at construction, before connect is called.
		touch();
	}

	public void setTimeout(long seconds){
		// Seconds become milliseconds, e.g. 30 becomes 30000.
		timeout = seconds * 1000;
	}

	/**
	 *
	 * @param mgr
	 * @return true if the connection initiated successfully.
	 */
	public boolean connect(Discover2SelectManager mgr) throws InterruptedException{
		boolean ret = true;
		try{
			channel = SocketChannel.open();
			channel.configureBlocking(false);

			if(debugLog.isLoggable(Level.FINER)){
				debugLog.log(Level.FINER, "Attempting discovery connection to: " + host.getHostAddress());
			}
			SocketAddress remote = new InetSocketAddress(host, port);

			// The key is kept so the connect and error handlers can cancel it.
			key = mgr.registerClient(this);
			channel.connect(remote);

		}catch (ClosedByInterruptException ie){
			// The thread was interrupted while using the channel.
			throw new InterruptedException();
		}catch (ClosedSelectorException ce){
			// A closed selector means discovery is shutting down, so this is surfaced as an
			// interrupt and the manager's loop stops instead of treating it as a connect failure.
			throw new InterruptedException();
		}
		catch (Throwable t){
			// handleError closes the channel and reports the client finished; returning false
			// makes the manager lower its channel limit and retry the same address.
			handleError(t);
			ret = false;
		}
		return ret;
	}

	public void touch(){
		lastTouch = System.currentTimeMillis();
	}

	public void handleConnectSocketSignal() {
		// Cancelled first so the selector does not report this channel again.
		key.cancel();

		try{
			// finishConnect throws IOException when the connection was refused or failed, which
			// goes to handleError.
			channel.finishConnect();
			boolean autoClose = true;
			if(callBack != null){
				try{
					// An exception from the callback is printed and autoClose stays true, so the
					// channel is still closed.
					autoClose = callBack.foundSystem(this, host);
				}catch (Throwable t){
					t.printStackTrace();
				}
			}
			// When the callback returns false, the channel stays open and the manager is not told
			// the client finished until closeAndFinish is called later.
			if(autoClose) closeAndFinish();
		} catch (IOException e) {
			handleError(e);
		}

	}

	public void handleTimeout(){
		handleError(new Exception("timeout"));
	}

	public void handleError(Throwable t){
		// The key is null when connect failed before the channel was registered.
		if(key != null){
			key.cancel();
		}
		closeAndFinish();
	}

	public SocketChannel getChannel() {
		return channel;
	}

	public long getTimeout() {
		return timeout;
	}

	public long getLastTouched() {
		return lastTouch;
	}

	public Discovery2Callback getCallBack() {
		return callBack;
	}

	public void setCallBack(Discovery2Callback callBack) {
		this.callBack = callBack;
	}

	public void closeAndFinish() {
		close();
		manager.finished(this);
	}

	public void close(){
		if(channel != null){
			try{channel.close();}catch(Throwable t){}
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((host == null) ? 0 : host.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Discovery2Client other = (Discovery2Client) obj;
		if (host == null) {
			if (other.host != null)
				return false;
		} else if (!host.equals(other.host))
			return false;
		return true;
	}
}
