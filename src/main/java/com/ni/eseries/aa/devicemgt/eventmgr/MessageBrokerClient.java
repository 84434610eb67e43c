package com.ni.eseries.aa.devicemgt.eventmgr;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.JMSException;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Holds the shared connection to the ActiveMQ broker running on localhost.
 */

public class MessageBrokerClient {
	
	public final static String SD_EVENT_TOPIC = "sd_events";
	public final static String EVENT_TOPIC = "events";
	public final static String WEBSERVER_TOPIC = "webserverevents";

	private static MessageBrokerClient ourInstance;
	private final ActiveMQConnectionFactory factory;
	private Connection connection;
	private Logger debugLog;
	private final static Object lock = new Object();

	/**
	 * Returns the instance; init must have been called first.
	 * 
	 * @return the instance
	 */
	public synchronized static MessageBrokerClient getInstance() {
		if (ourInstance == null) {
			throw new IllegalStateException("Must call MessageBroker Client:Init first");
		}
		return ourInstance;
	}
	
	private MessageBrokerClient(Logger debugLog, int brokerPort) throws Exception {		

		this.debugLog = debugLog;		
		// The broker is always reached on localhost at the given port.
		factory = new ActiveMQConnectionFactory("tcp://localhost:" + brokerPort);
		// Object messages carry event model classes only.
		factory.setTrustAllPackages(false);
		// Only these package prefixes may be deserialised from ObjectMessages; an event holding
		// any other class fails on receipt.
		factory.setTrustedPackages(Arrays.asList(
				"java.lang",
				"java.util",
				"com.ni.eseries.aa.devicemgt",
				"devmgr.api"));
				
		// Don't create the connection when unit tests are running.
		boolean inUnitTests = Boolean.getBoolean("com.ni.unittests");
		// Under unit tests the connection stays null, so getConnection returns null and posting
		// fails inside its catch.
		if (!inUnitTests) {			
			connection = factory.createConnection();
			try {
				// A start failure leaves an unstarted connection in place rather than failing
				// init.
				connection.start();
			} catch (JMSException e) {				
				e.printStackTrace();
				/*
				 * Log and continue; the broker may be down.
				 */
			}
		}				
	}

	/**
	 * This uses a different lock from init and getInstance, which synchronise on the class. After
	 * it runs, getInstance throws until init is called again.
	 */
	public void shutdown() {
		synchronized (lock) {
			ourInstance = null;
			if (connection != null) {

				try {
					connection.stop();
					connection.close();
				} catch (JMSException e) {
					debugLog.log(Level.INFO, "Error shutting down Message Broker Client", e);
				}
			}
		}
	}
	
	public synchronized Connection getConnection() throws JMSException {
		return this.connection;
	}

	
	public synchronized static void init(Logger debugLog, int brokerPort) throws Exception {
		
		// Repeated calls are ignored, so the port from the first call stays in effect.
		if (ourInstance != null) {
			return;
		}
		ourInstance = new MessageBrokerClient(debugLog, brokerPort);		
	}	
}
