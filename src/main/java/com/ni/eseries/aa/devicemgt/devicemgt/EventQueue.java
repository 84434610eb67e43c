/*
 * Keeps bounded in-memory event histories, one per storage device plus one global history, fills
 * them from message-broker topics and serves callers that ask for everything newer than a sequence
 * number. A single instance is built by init and fetched by getInstance. Its constructor creates a
 * deque per known device, subscribes listeners to three topics and registers the instance as a JMX
 * bean that reports message processing times. Writers hold the write lock, stamp each event with a
 * sequence number and call notifyAll on the target deque's monitor. Readers hold the read lock and
 * scan from newest back, and the long-poll variants wait on those same monitors.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.eventmgr.EventGenerator;
import com.ni.eseries.aa.devicemgt.eventmgr.MessageBrokerClient;
import com.ni.eseries.aa.devicemgt.model.events.Event;
import com.ni.eseries.aa.devicemgt.model.events.EventType;
import com.ni.eseries.aa.devicemgt.model.events.SoftwareReloadEvent;
import com.ni.eseries.aa.devicemgt.model.events.StorageDeviceStatusEvent;
import com.ni.eseries.aa.devicemgt.model.events.UpgradeDownloadEvent;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.InitServlet;

import devmgr.api.model.ContainerMessageTypes;
import devmgr.api.model.ReloadSoftwareStatus;
import devmgr.api.model.StorageSystemStatus;
import devmgr.api.model.UpgradeDownloadStatus;

import java.lang.management.ManagementFactory;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.management.MBeanServer;
import javax.management.ObjectName;

public class EventQueue
		implements MessageListener,
				EventQueueMBean
{
	private javax.jms.Session session;
	public static final String CONTAINER_MSGTYPE = "msgtype";
	public static final String CONTAINER_MSGSTATUS = "msgstatus";

	private Thread downloadThread;
	private MessageConsumer deviceConsumer;
	private MessageConsumer globalConsumer;
	private MessageConsumer containerMessageConsumer;
	/**
	 * Capacity for each device deque and also for the global queue: once a deque holds this many
	 * events, the oldest is removed before the next is added, so each history keeps at most 100.
	 */
	private int defaultSize = 100;
	private int sizePerDevice;
	/**
	 * Global history; its monitor also wakes threads waiting for global events.
	 */
	private Deque<Event> queue;
	/**
	 * Per-device histories keyed by system id; each deque's monitor wakes threads waiting on that
	 * device.
	 */
	private ConcurrentMap<String, Deque<Event> > deviceMap = new ConcurrentHashMap<>();
	/**
	 * ArrayDeque is not thread-safe, so every change to any deque holds the write lock and every
	 * scan holds the read lock; the lock is reentrant, so addEvent can call addDevice while
	 * holding it.
	 */
	private ReadWriteLock lock = new ReentrantReadWriteLock();
	private AtomicLong maxProcessingTimeNS = new AtomicLong(0l);
	/**
	 * Starts at Long.MAX_VALUE so the first measured duration always replaces it.
	 */
	private AtomicLong minProcessingTimeNS = new AtomicLong(Long.MAX_VALUE);
	private AtomicLong lastProcessingTimeNS = new AtomicLong(0l);
	private static EventQueue instance;

	/**
	 * Only the first call creates the instance; later calls ignore their device list.
	 */
	public synchronized static void init(Collection<StorageDevice> devices)
	{
		if(instance==null)
		{
			instance = new EventQueue(devices);
		}
	}

	/**
	 * Throws an event-system error until init has run.
	 */
	public synchronized static EventQueue getInstance()
			throws SanModelException
	{
		if(instance==null)
		{
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.eventSystemError,
					null);
		}
		return instance;
	}

	/**
	 * Device deques are created before any listener is attached. If broker setup fails, the
	 * failure is logged, the consumers are left unset, and the MBean is still registered.
	 */
	private EventQueue(Collection<StorageDevice> devices)
	{
		sizePerDevice = defaultSize;
		queue = new ArrayDeque<>(sizePerDevice);
		for(StorageDevice device:devices)
		{
			addDevice(device.getId());
		}
		try
		{
			MessageBrokerClient.init(InitServlet.restApiLog,InitServlet.getMessageQueuePort());
			MessageBrokerClient client = MessageBrokerClient.getInstance();
			session = client.getConnection().createSession(false, javax.jms.Session.AUTO_ACKNOWLEDGE);
			Topic topic = session.createTopic("sd_events");
			deviceConsumer = session.createConsumer(topic);
			// Both the sd_events and events topics feed onMessage of this instance.
			deviceConsumer.setMessageListener(this);
			topic = session.createTopic("events");
			globalConsumer = session.createConsumer(topic);
			globalConsumer.setMessageListener(this);
			// websever events
			topic = session.createTopic("webserverevents");
			containerMessageConsumer = session.createConsumer(topic);
			// Webserver topic messages go to handleContainerMessages instead of onMessage.
			containerMessageConsumer.setMessageListener(new MessageListener()
			{
				@Override public void onMessage(Message message)
				{
					handleContainerMessages(message);
				}

			});
		}
		catch(Exception e)
		{
			if(InitServlet.restApiLog!=null) InitServlet.restApiLog
					.log(Level.WARNING,
							"Error starting events subsystem!",
							e);
		}
		initMBean();
	}

	/**
	 * The msgtype property is mapped by name with valueOf, which throws on an unknown or null
	 * name; any exception drops that message without creating an event. Upgrade-download and
	 * reload messages become global-only events carrying the JMS correlation id, and for
	 * upgrade-download the text body becomes the status message.
	 */
	private void handleContainerMessages(Message message)
	{
		// process container upgadedownload/reload messages (create events)
		try
		{
			String typeString = message.getStringProperty( CONTAINER_MSGTYPE );
			ContainerMessageTypes type = ContainerMessageTypes
					.valueOf( typeString );

			String corId = message.getJMSCorrelationID( );
			switch ( type )
			{
				case upgradeDownload:
					{
						// upgadeedownload event
						TextMessage msg = ( TextMessage ) message;
						String statusString = msg
								.getStringProperty( CONTAINER_MSGSTATUS );
						UpgradeDownloadStatus upgradeDownloadStatus = UpgradeDownloadStatus
								.valueOf( statusString );
						UpgradeDownloadEvent evt = new UpgradeDownloadEvent(
								upgradeDownloadStatus , corId);
						evt.setStatusMessage( msg.getText( ) );
						evt.setTimestamp( new Date( ) );
						addEvent( evt );
						break;
					}
				case reload:
					{
						// reload event
						TextMessage msg = ( TextMessage ) message;
						String statusString = msg
								.getStringProperty( CONTAINER_MSGSTATUS );
						ReloadSoftwareStatus status = ReloadSoftwareStatus
								.valueOf( statusString );
						SoftwareReloadEvent evt = new SoftwareReloadEvent(
								status, corId);
						evt.setTimestamp( new Date( ) );
						addEvent( evt );
						break;
					}
				// Any other container message type creates no event.
				default:
					{
						break;
					}
			}
		}
		catch ( Exception e )
		{

		}
	}

	/**
	 * Unregisters any bean already bound to this name so that registering a re-created instance
	 * does not fail as a duplicate; the unregister failure when nothing is bound is ignored.
	 */
	private void initMBean()
	{
		try
		{
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(
					"com.ni.eseries:type=EventQueue" );
			try
			{
				server.unregisterMBean(name);
			}
			catch(Throwable t)
			{
				// ignore
			}
			server.registerMBean(this,name);
		}
		catch(Throwable ex)
		{
			InitServlet.restApiLog.log(Level.INFO, "Unable register Device Mgr MBean",
					ex);
		}
	}

	@Override
	public long getCurrentEvent()
	{
		// Read from EventGenerator's last issued sequence, not from the queues.
		return EventGenerator.getLastKnownEventSequence();
	}

	@Override
	public long getLongestProcessingTimeNS()
	{
		return maxProcessingTimeNS.get();
	}

	@Override
	public long getShortestProcessingTimeNS()
	{
		return minProcessingTimeNS.get();
	}

	@Override
	public long getLastProcessingTimeNS()
	{
		return lastProcessingTimeNS.get();
	}

	/**
	 * Replaces any existing deque for the id, discarding that device's history.
	 */
	public void addDevice(String systemId)
	{
		lock.writeLock().lock();
		try
		{
			Deque<Event> dq = new ArrayDeque<>(sizePerDevice);
			deviceMap.put(systemId,dq);
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}

	/**
	 * For a known device, records a status event with both statuses set to removed in the device
	 * and global histories, then drops the device deque; unknown ids are ignored.
	 */
	public void removeDevice(String systemId)
	{
		lock.writeLock().lock();
		try
		{
			if(deviceMap.containsKey(systemId))
			{
				// create device removed event
				StorageDeviceStatusEvent evt = new StorageDeviceStatusEvent();
				evt.setStorageSystemId(systemId);
				evt.setTimestamp(new Date());
				evt.setCurrentStatus(StorageSystemStatus.removed);
				evt.setPreviousStatus(StorageSystemStatus.removed);
				// Has to come before the remove, because addEvent would otherwise create a fresh
				// deque for this id.
				addEvent(systemId,evt,true);
				deviceMap.remove(systemId);
			}
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}

	/**
	 * Unknown ids get a deque first. For example, with 100 events already held, the oldest is
	 * removed so the size stays 100. When addGlobal is true, the same event object is also
	 * appended to the global queue and the global event count is incremented.
	 */
	public void addEvent(String storageSystemId, Event evt,
			boolean addGlobal)
	{
		lock.writeLock().lock();
		try
		{
			// if the device hasn't been initialized, add it
			if(!deviceMap.containsKey(storageSystemId))
			{
				addDevice(storageSystemId);
			}

			Deque<Event> deviceQueue = deviceMap.get(storageSystemId);
			if(deviceQueue.size()>=sizePerDevice)
			{
				deviceQueue.removeFirst();
			}
			// The number is issued under the write lock, so numbers rise from first to last in
			// every deque; the descending scans rely on this order.
			evt.setEventNumber(EventGenerator.generateEventSequenceNum());
			deviceQueue.addLast(evt);
			// notify thread waiting on new events from this device
			synchronized(deviceQueue)
			{
				// notifyAll requires holding the deque's monitor; this wakes callers blocked in
				// the device long-poll.
				deviceQueue.notifyAll();;
			}
			if(addGlobal)
			{
				if(queue.size()>=sizePerDevice)
				{
					queue.removeFirst();
				}
				queue.addLast(evt);
				EventGenerator.generateGlobalEventCount();
				// notify global event waiting threads of global event arrival
				synchronized(queue)
				{
					queue.notifyAll();
				}
			}
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}

	// for container events (upgradedownload/reload)
	public void addEvent(Event evt)
	{
		// Global history only; unlike the device path, the global event count is not incremented
		// here.
		lock.writeLock().lock();
		try
		{
			if(queue.size()>=sizePerDevice)
			{
				queue.removeFirst();
			}
			evt.setEventNumber(EventGenerator.generateEventSequenceNum());
			queue.addLast(evt);
			synchronized(queue)
			{
				queue.notifyAll();
			}
		}
		finally
		{
			lock.writeLock().unlock();
		}
	}
	
	/**
	 * Returns at once if anything newer exists. Otherwise it waits up to waitSeconds on the device
	 * deque's monitor, then scans once more and returns whatever that finds, possibly empty. Zero
	 * or negative waitSeconds skips the wait.
	 */
	public List<Event> getEventsByLastSeq(
			StorageDevice device, long lastRetrievedEvent,
			long waitSeconds)
			throws SanModelException, InterruptedException
	{
		List<Event> ret = getEventsByLastSeq(device, lastRetrievedEvent);
		if(ret.size()<1 && waitSeconds>0)
		{
			Deque<Event> deviceQueue = deviceMap.get(device.getId());
			// unknown device: nothing to wait on
			if(deviceQueue!=null)
			{
				synchronized(deviceQueue)
				{
					deviceQueue.wait(waitSeconds*1000);
				}
			}
			ret = getEventsByLastSeq(device,lastRetrievedEvent);
		}
		return ret;
	}
	
	/**
	 * A negative lastRetrievedEvent returns the whole history oldest first. Otherwise it returns
	 * events numbered above it newest first, stopping at the first older one; for example, with
	 * history 5,6,7 and last 5 the result is [7,6]. An unknown device gives an empty list.
	 */
	public List<Event> getEventsByLastSeq(
			StorageDevice device, long lastRetrievedEvent)
			throws SanModelException
	{
		List<Event> ret = new ArrayList<>();
		lock.readLock().lock();
		try
		{
			Deque<Event> all = deviceMap.get(device.getId());
			if(all!=null)
			{
				if(lastRetrievedEvent<0)
				{
					ret.addAll(all);
				}
				else
				{
					// Checking the newest event first lets the common nothing-new case skip
					// iteration.
					if(all.peekLast()!=null &&
							all.peekLast().getEventNumber()>lastRetrievedEvent)
					{
						Iterator<Event> iterator = all
								.descendingIterator();
						while(iterator.hasNext())
						{
							Event evt = iterator.next();
							if(evt.getEventNumber()<=lastRetrievedEvent)
							{
								break;
							}
							ret.add(evt);
						}
					}
				}
			}
		}
		finally
		{
			lock.readLock().unlock();
		}
		return ret;
	}
	
	public List<Event> getEvents()
	{
		// Negative sequence means the whole global history, oldest first.
		List<Event> ret = getEventsByLastSeq(-1);
		return ret;
	}

	/**
	 * The same long-poll pattern as the device version, waiting on the global queue's monitor.
	 */
	public List<Event> getEventsByLastSeq(
			long lastRetrievedEvent, int waitSeconds)
			throws InterruptedException
	{
		List<Event> ret = getEventsByLastSeq(lastRetrievedEvent);
		if(ret.size()<1 && waitSeconds>0)
		{
			synchronized(queue)
			{
				queue.wait(waitSeconds*1000);
			}
			ret = getEventsByLastSeq(lastRetrievedEvent);
		}
		return ret;
	}

	/**
	 * The same selection rules as the device version, applied to the global queue.
	 */
	public List<Event> getEventsByLastSeq(
			long lastRetrievedEvent)
	{
		List<Event> ret = new ArrayList<>();
		lock.readLock().lock();
		try
		{
			if(lastRetrievedEvent<0)
			{
				ret.addAll(queue);
			}
			else
			{
				if(queue.peekLast()!=null &&
						queue.peekLast().getEventNumber()>lastRetrievedEvent)
				{
					Iterator<Event> iter = queue.descendingIterator();
					while(iter.hasNext())
					{
						Event next = iter.next();
						if(next.getEventNumber()<=lastRetrievedEvent)
						{
							break;
						}
						ret.add(next);
					}
				}
			}
		}
		finally
		{
			lock.readLock().unlock();
		}
		return ret;
	}

	/**
	 * Expects an ObjectMessage holding an Event and routes it by its systemId property. Storage
	 * status and password status events go to both the device and global histories, other device
	 * events go to the device only, and messages without a systemId go to the global history. The
	 * duration is recorded even when a JMSException is swallowed.
	 */
	@Override
	public void onMessage(Message message)
	{
		long start = System.nanoTime();
		try
		{
			ObjectMessage msg = (ObjectMessage)message;
			Event evt = (Event)msg.getObject();
			String id = message.getStringProperty("systemId");
			if(id!=null && id.length()>0)
			{
				if(evt.getEventType().equals(EventType.storageSystemStatusEvent)||
						evt.getEventType().equals(EventType.passwordStatusEvent))
				{
					addEvent(id, evt, true);
				}
				else
				{
					addEvent(id, evt,false);
				}
			}
			else
			{
				addEvent(evt);
			}
		}
		catch(JMSException e)
		{
		}
		long end = System.nanoTime();
		updateCounters((end-start));
	}

	/**
	 * Each extreme is replaced by a single compareAndSet against the value just read, so it moves
	 * only when this duration beats it; the last duration is always overwritten.
	 */
	public void updateCounters(long duration)
	{
		long longest = maxProcessingTimeNS.get();
		if(longest<duration)
		{
			maxProcessingTimeNS.compareAndSet(longest,duration);
		}
		long shortest = minProcessingTimeNS.get();
		if(shortest>duration)
		{
			minProcessingTimeNS.compareAndSet(shortest,duration);
		}
		lastProcessingTimeNS.set(duration);
	}

	/**
	 * Each close is attempted independently because JMSException is ignored at each step; the
	 * session is closed last.
	 */
	public void shutdown()
	{
		try
		{
			deviceConsumer.close();
		}
		catch(JMSException e)
		{
		}
		try
		{
			globalConsumer.close();
		}
		catch(JMSException e)
		{
		}
		try
		{
			session.close();
		}
		catch(JMSException e)
		{
		}
	}
}
