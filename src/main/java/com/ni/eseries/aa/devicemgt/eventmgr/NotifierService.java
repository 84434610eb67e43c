/*
 * Listens on the storage-device event topic and sends one text message per volume change to each
 * configured SMS target over an HTTP form POST. start, which needs MessageBrokerClient.init first,
 * opens a session on the shared connection and registers a listener that hands each message to a
 * five-thread pool. handleMessage then scans the added, deleted and modified lists for volumes and
 * sends through sendMsgs and sendMsg. stop shuts the pool and detaches the listener before closing
 * the session.
 */
package com.ni.eseries.aa.devicemgt.eventmgr;

import com.ni.eseries.aa.devicemgt.model.events.EventObjectIdentifier;
import com.ni.eseries.aa.devicemgt.model.events.ObjectGraphChangeEvent;
import com.sun.jersey.core.util.Base64;

import devmgr.api.model.ObjectType;

import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

public class NotifierService {

	private ScheduledExecutorService pool = Executors.newScheduledThreadPool(5);

	private String[] smsTargets = new String[] { "15550100000" };

	Session session;
	MessageConsumer consumer;

	public void start() throws JMSException {

		MessageBrokerClient mbc = MessageBrokerClient.getInstance();
		this.session = mbc.getConnection().createSession(false, Session.AUTO_ACKNOWLEDGE);
		Topic topic = session.createTopic(MessageBrokerClient.SD_EVENT_TOPIC);
		this.consumer = session.createConsumer(topic);
		consumer.setMessageListener(new MessageListener() {
			@Override
			public void onMessage(final Message message) {
				Runnable run = new Runnable() {
					@Override
					public void run() {
						handleMessage(message);
					}
				};
				// The listener returns at once, and handling runs on the pool so slow HTTP calls
				// do not hold up delivery.
				pool.execute(run);
			}
		});

	}

	public void handleMessage(Message msg) {
		try {
			ObjectMessage om = (ObjectMessage) msg;
			// A payload that is not an ObjectGraphChangeEvent throws ClassCastException, which is
			// caught below and printed, so that message is skipped.
			ObjectGraphChangeEvent evt = (ObjectGraphChangeEvent) om.getObject();
			for (EventObjectIdentifier x : evt.getModifiedObjects()) {
				if (x.type == ObjectType.volume) {
					sendMsgs("Volume Update: " + x.userFriendlyId);
				}
			}
			for (EventObjectIdentifier x : evt.getDeletedObjects()) {
				if (x.type == ObjectType.volume) {
					sendMsgs("Volume Deleted: " + x.userFriendlyId);
				}

			}
			for (EventObjectIdentifier x : evt.getAddedObjects()) {
				if (x.type == ObjectType.volume) {
					sendMsgs("Volume Added: " + x.userFriendlyId);
				}

			}
		} catch (Throwable t) {
			t.printStackTrace();
		}

	}

	private void sendMsgs(String msgText) {
		// A failure for one target is printed and the loop moves on to the next target.
		for (String dest : smsTargets) {
			try {
				sendMsg(msgText, dest);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void sendMsg(String msgText, String dest) throws Exception {

		// The endpoint can be overridden with the system property notifier.sms.url.
		URL url = new URL(System.getProperty("notifier.sms.url", "https://api.twilio.com/2010-04-01/Accounts/ACCOUNT_SID/SMS/Messages.json"));
		HttpURLConnection uc = (HttpURLConnection) url.openConnection();
		String userpass = "ACCOUNT_SID:AUTH_TOKEN";
		String basicAuth = "Basic " + new String(Base64.encode(userpass.getBytes()));
		uc.setRequestProperty("Authorization", basicAuth);
		uc.setDoOutput(true);
		StringBuilder buf = new StringBuilder();
		addField(buf, "From", "+15550100001");
		addField(buf, "To", dest);
		addField(buf, "Body", msgText);
		String msg = buf.toString();
		OutputStream out = uc.getOutputStream();
		out.write(msg.getBytes());
		out.flush();
		out.close();
		// Reading the response code completes the request; the code itself is not checked.
		uc.getResponseCode();

	}

	public static StringBuilder addField(final StringBuilder buf, final String key, final String value)
			throws UnsupportedEncodingException {
		// Each field after the first is prefixed with "&", and values are URL-encoded in UTF-8, so
		// "Volume Added: v1" becomes "Volume+Added%3A+v1".
		if (buf.length() != 0) {
			buf.append("&");
		}
		buf.append(key);
		buf.append("=");
		final String s = URLEncoder.encode(value, "UTF-8");
		buf.append(s);
		return buf;
	}

	public void stop() {

		// shutdown lets already queued notifications finish but accepts no new ones.
		pool.shutdown();
		try {
			if (consumer != null) {
				consumer.setMessageListener(null);
			}
		} catch (JMSException e) {

			e.printStackTrace();
		}
		if (this.session != null) {
			try {
				this.session.close();
			} catch (JMSException e) {
				e.printStackTrace();
			}
		}

	}
}
