/*
 * Runs an embedded ActiveMQ broker with an in-memory connector, plus a TCP connector when a port
 * is set. The broker is built fresh on each call to start(), configured as non-persistent, with no
 * producer flow control and no destination caching. stop() shuts down each connector, then the
 * broker. main() runs it standalone until a byte arrives on standard input.
 */
package com.ni.eseries.aa.restapi.servants;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.activemq.broker.region.policy.PolicyEntry;
import org.apache.activemq.broker.region.policy.PolicyMap;

public class MessageServer {

	/**
	 * -1 means no TCP listener; only the in-memory connector is opened.
	 */
	public int port = -1;
	BrokerService broker;
	Logger debugLog = Logger.getAnonymousLogger();
	Logger serverLog = Logger.getAnonymousLogger();

	public MessageServer() {
	}

	public MessageServer(Logger serverLog, Logger debugLog, int portNumber) {
		this.debugLog = debugLog;
		this.serverLog = serverLog;
		this.port = portNumber;
	}

	public void setPort(int portNumber) {
		this.port = portNumber;
	}

	public void setDebugLog(Logger log) {
		this.debugLog = log;
	}

	public void start() throws Exception {

		// A new broker on every start, so settings made here apply only to this run.
		broker = new BrokerService();

		broker.addConnector("vm://localhost");     // in memory Connector
		serverLog.info("Started Message Server with in-memory connector");

		if (port != -1) {
			// Binds on all interfaces at the configured port.
			broker.addConnector("tcp://0.0.0.0:" + port);     // port tcp connector
			serverLog.info("Started Message Server port:" + port);
		}

		PolicyMap policyMap = new PolicyMap();
		PolicyEntry defaultEntry = new PolicyEntry();
		policyMap.setDefaultEntry(defaultEntry);
		// Producers are not throttled, and per-destination caching is off, for every destination
		// through the default entry.
		defaultEntry.setProducerFlowControl(false);
		defaultEntry.setUseCache(false);

		// Messages are not kept across restarts.
		broker.setPersistent(false);

		broker.setDestinationPolicy(policyMap);

		if (broker.isStarted()) {
			serverLog.info("* OEM3.2 - broker is already running.");
		} else {
			broker.start();
		}
	}

	public void stop() {
		serverLog.info("MessageBroker shutdown.");
		if (broker != null) {
			try {
				// Connectors are stopped and detached one at a time before the broker itself
				// stops; any failure is logged to the debug log rather than thrown.
				for (TransportConnector conn : broker.getTransportConnectors()) {
					serverLog.info("Stopping connector: " + conn.getName());
					conn.stop();
					broker.removeConnector(conn);
				}
				broker.stop();
			} catch (Exception e) {
				debugLog.log(Level.INFO, "Error stopping message broker", e);
			}
		}
	}

	public static void main(String[] args) {
		MessageServer msg = new MessageServer();
		try {
			msg.start();
			System.out.println("Started");
			// Blocks until any input arrives on standard input, which triggers shutdown.
			System.in.read();
			System.out.println("Stopping");
			msg.stop();
			System.out.println("Down");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
