package com.ni.eseries.aa.discovery;

import java.net.InetAddress;

/**
 * Receives discovery results from each client and one completion notice per discovery run.
 */
public interface Discovery2Callback {

	/**
	 * Called whenever the SA is received on Discovery.
	 * The InetAddress is the address which the SA
	 * was discovered.  The Discovery2Client Object can be
	 * used to initiate operations on the
	 * client instance.
	 * @param client
	 * @param addr
	 * @return true if the client should be closed automatically
	 */
	public boolean foundSystem(Discovery2Client client, InetAddress addr);

	/**
	 * Called whenever the discovery is complete.
	 * This method is always called once and only once.
	 * All systems are summarily discovered at this point.
	 */
	public void onFinish();
}
