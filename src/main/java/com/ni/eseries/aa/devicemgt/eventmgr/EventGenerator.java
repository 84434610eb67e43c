/*
 * Turns differences between an earlier and a later snapshot of device-management state into event
 * objects and publishes them over JMS. Each public generate method builds its own event type,
 * stamps it with the current time, and fills the added, deleted and modified lists in one of three
 * ways: directly, through findMetadataChanges, or through the reflective diff in generateEvents.
 * It then hands the event to postEvent. postEvent picks a topic by event class and sends an
 * ObjectMessage through the connection held by MessageBrokerClient, so MessageBrokerClient.init
 * must have run first or posting fails and is only logged. Two static AtomicLong counters, shared
 * by all threads, hand out sequence numbers and global counts.
 */
package com.ni.eseries.aa.devicemgt.eventmgr;

import com.ni.eseries.aa.devicemgt.HostManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.HostType;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;
import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.ni.eseries.aa.devicemgt.model.events.Event;
import com.ni.eseries.aa.devicemgt.model.events.EventObjectIdentifier;
import com.ni.eseries.aa.devicemgt.model.events.FolderEvent;
import com.ni.eseries.aa.devicemgt.model.events.MetadataChangeEvent;
import com.ni.eseries.aa.devicemgt.model.events.ObjectChangeEvent;
import com.ni.eseries.aa.devicemgt.model.events.ObjectGraphChangeEvent;
import com.ni.eseries.aa.devicemgt.model.events.PasswordStatusEvent;
import com.ni.eseries.aa.devicemgt.model.events.StorageDeviceEvent;
import com.ni.eseries.aa.devicemgt.model.events.StorageDeviceStatusEvent;
import com.ni.eseries.aa.devicemgt.model.events.TagEvent;

import devmgr.api.model.ObjectType;
import devmgr.api.model.StorageSystemStatus;
import devmgr.api.symbol.ObjectBundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;

/**
 * Each method that is used to generate events compares an old and a current
 * state, builds an event object describing the added, deleted and modified
 * objects, and posts it to the JMS message broker.
 */
public class EventGenerator {
	
	/**
	 * Time to live of posted messages in millis
	 */
	private final static long TTL = 600000;

	/**
	 * Used to generate event sequence numbers
	 */

	private static AtomicLong eventSeqNumber = new AtomicLong(1);

	/**
	 * The counter starts at 1 and generateEventSequenceNum returns the value before incrementing,
	 * so the last number handed out is get() minus one; before any call this returns 0.
	 */
	public static long getLastKnownEventSequence() {
		return eventSeqNumber.get() - 1;
	}

	/**
	 * getAndIncrement is atomic, so concurrent callers each get a distinct number: the first call
	 * returns 1, the second 2.
	 */
	public static long generateEventSequenceNum() {
		return eventSeqNumber.getAndIncrement();
	}

	/**
	 * Used to generate global event counts
	 */
	private static AtomicLong globalEventCount = new AtomicLong(1);

	/**
	 * Same scheme as the sequence counter: returns 0 until generateGlobalEventCount has been
	 * called once.
	 */
	public static long getLastKnownGlobalEventCount() {
		return globalEventCount.get() - 1;
	}

	public static long generateGlobalEventCount() {
		return globalEventCount.getAndIncrement();
	}

	/**
	 * Generates a Metadata Tag Event
	 * 
	 * @param old
	 * @param current
	 * @param log
	 */
	public static void generateMetadataTagEvent(List<MetadataTag> old, List<MetadataTag> current, Logger log) {

		/*
		 * convert to arrays, since generateEvents works on arrays
		 */
		MetadataTag[] oldTags = old != null ? old.toArray(new MetadataTag[old.size()]) : new MetadataTag[0];
		// A null list is treated as empty, so a null old list with three current tags reports
		// three additions.
		MetadataTag[] newTags = current != null ? current.toArray(new MetadataTag[current.size()]) : new MetadataTag[0];
		
		TagEvent evt = new TagEvent();
		evt.setTimestamp(new Date());		

		try {
			// generateEvents throws reflection exceptions when the element class lacks its
			// configured getter; these are logged at INFO, and anything already added to the event
			// before the failure is still posted below.
			generateEvents(evt, oldTags, newTags, ObjectType.metadataTag);
		} catch (Exception e) {
			log.log(Level.INFO, "Error generating events", e);
		}
		
		// Posts only when at least one list is non-empty; no system id is passed because tag
		// events are not tied to one storage system.
		if(evt.getAddedObjects().size() > 0 || evt.getDeletedObjects().size() > 0 || evt.getModifiedObjects().size() > 0) {
			postEvent(evt, null, log);
		}
		
	}
	
	/**
	 * Generates a Storage Device status event for a newly added device.
	 * 
	 * @param newDevice
	 * @param asupEnabled
	 * @param log
	 */
	public static void generateNewDeviceStatusEvent(StorageDevice newDevice, Boolean asupEnabled, Logger log) {
		// A null device produces no event rather than a failure.
		if (newDevice == null) {
			return;
		}
		StorageDeviceStatusEvent evt = new StorageDeviceStatusEvent();
		evt.setStorageSystemId(newDevice.getId());
		evt.setTimestamp(new Date());
		
		// A new device is reported as moving from neverContacted to newDevice without comparing
		// against any prior state.
		evt.setCurrentStatus(StorageSystemStatus.newDevice);
		evt.setPreviousStatus(StorageSystemStatus.neverContacted);
		evt.setLastCriticalMEL(newDevice.getPrevCriticalMel());
		evt.setCurrentCriticalMEL(newDevice.getCurrentCriticalMel());
		evt.setSystemWWN(newDevice.getWWN());
		evt.setCurrentASUPEnabledState(asupEnabled);
		// postEvent also copies currentStatus and currentCriticalMEL into string message
		// properties for this event class.
		postEvent(evt, newDevice.getId(), log);
	}

	/**
	 * Generates Storage Device status change events when the status differs.
	 * 
	 * @param storageSystemId
	 * @param old
	 * @param current
	 * @param log
	 * @param previousCriticalMel
	 * @param currentCriticalMel
	 */
	public static void generateStorageDeviceStatusEvent(String storageSystemId, StorageSystemStatus old, StorageSystemStatus current,
		Logger log, Long previousCriticalMel, Long currentCriticalMel, String wwn, Boolean asupEnabled) {

		// Without both statuses there is nothing to compare, so nothing is sent.
		if (old == null || current == null) {
			return;
		}
		// Only the status is compared, so a change in critical MEL, WWN or ASUP state alone
		// produces no event.
		if (old.equals(current)) {
			// NO change, don't generate event
			return;
		}

		StorageDeviceStatusEvent evt = new StorageDeviceStatusEvent();
		evt.setStorageSystemId(storageSystemId);
		evt.setTimestamp(new Date());
		
		evt.setCurrentStatus(current);
		evt.setPreviousStatus(old);
		evt.setLastCriticalMEL(previousCriticalMel);
		evt.setCurrentCriticalMEL(currentCriticalMel);
		evt.setSystemWWN(wwn);
		evt.setCurrentASUPEnabledState(asupEnabled);
		postEvent(evt, storageSystemId, log);
	}

	/**
	 * Generates passwords status change events
	 * 
	 * @param storageSystemId
	 * @param old
	 * @param current
	 * @param log
	 */
	public static void generatePasswordStatusEvent(String storageSystemId, PasswordStatus old, PasswordStatus current,
			Logger log) {

		// Same rule as the device status: a missing or unchanged password status sends nothing.
		if (old == null || current == null) {
			return;
		}
		if (old.equals(current)) {
			// NO change, don't generate event
			return;
		}

		PasswordStatusEvent evt = new PasswordStatusEvent();
		evt.setStorageSystemId(storageSystemId);
		
		evt.setCurrentStatus(current);
		evt.setPreviousStatus(old);
		evt.setTimestamp(new Date());
		
		postEvent(evt, storageSystemId, log);
	}

	/**
	 * Generates a Folder Event
	 * 
	 * @param old
	 * @param current
	 * @param log
	 */
	public static void generateFolderEvent(Folder old, Folder current, Logger log) {
		// Both folders null means there is nothing to report.
		if (old == null && current == null) {
			return;
		}

		FolderEvent evt = new FolderEvent();		
		EventObjectIdentifier identifier = new EventObjectIdentifier();
		identifier.type = ObjectType.folder;

		// old null means added and current null means deleted. When both are present and unequal,
		// the folder counts as modified under the current folder's id and name; equal folders
		// leave every list empty.
		if (old == null && current != null) {
			identifier.id = current.getFolderId();
			identifier.userFriendlyId = current.getName();
			evt.addAddedObject(identifier);
		} else if (old != null && current == null) {
			identifier.id = old.getFolderId();
			identifier.userFriendlyId = old.getName();
			evt.addDeletedObject(identifier);
		} else if (!old.equals(current)){
			identifier.id = current.getFolderId();
			identifier.userFriendlyId = current.getName();
			evt.addModifiedObject(identifier);
		}
		
		evt.setTimestamp(new Date());
		
		// Equal folders reach here with empty lists and are not posted.
		if(evt.getAddedObjects().size() > 0 || evt.getDeletedObjects().size() > 0 || evt.getModifiedObjects().size() > 0) {			
			postEvent(evt, null, log);
		}
	}
	
	/**
	 * Generates Storage System metadata changes (tags and management urls)
	 * 
	 * @param id
	 * @param old
	 * @param current
	 * @param log
	 */
	public static void generateStorageSystemMDEvent(String id, ArrayMetaData old, ArrayMetaData current, Logger log) {

		MetadataChangeEvent evt = new MetadataChangeEvent();
		evt.setStorageSystemId(id);
		evt.setTimestamp(new Date());
		
		try {			
			// findMetadataChanges reads from both old and current directly, so a null argument
			// throws before anything is recorded; the exception is logged and the empty event is
			// not posted.
			findMetadataChanges(evt, old, current);
		} catch (Exception e) {
			log.log(Level.INFO, "Error generating events", e);
		}
		if (evt.getAddedObjects().size() > 0 || evt.getDeletedObjects().size() > 0
				|| evt.getModifiedObjects().size() > 0) {
			postEvent(evt, id, log);
		}
	}

	/**
	 * Generates Object Graph Events.
	 * 
	 * @param objectId
	 * @param old
	 * @param current
	 * @param log
	 */
	public static void generateOGEvents(String objectId, ObjectBundle old, ObjectBundle current, Logger log) {

		if (old == null || current == null) {
			return;
		}

		// The config generation is the change detector: when it is equal, the whole object-graph
		// diff is skipped.
		if (current.getConfigGeneration() == old.getConfigGeneration()) {
			return;
		}

		ObjectGraphChangeEvent evt = new ObjectGraphChangeEvent();
		evt.setStorageSystemId(objectId);
		evt.setCurrentConfigGen(current.getConfigGeneration());
		evt.setPreviousConfigGen(old.getConfigGeneration());
		// The WWN is taken from the old bundle's storage-array data.
		evt.setSystemWWN(old.getSa().getSaData().getSaId().getWorldWideName());
				
		evt.setTimestamp(new Date());
		// All the diffs run in order inside one try, so an exception in one stops the ones after
		// it, but the partly filled event is still posted.
		try {
			generateEvents(evt, old.getVolume(), current.getVolume(), ObjectType.volume);
			generateEvents(evt, old.getHighLevelVolBundle().getThinVolume(), current.getHighLevelVolBundle().getThinVolume(), ObjectType.thinVolume);
			generateEvents(evt, old.getStoragePoolBundle().getLunMapping(), current.getStoragePoolBundle().getLunMapping(), ObjectType.lunMapping);
			generateEvents(evt, old.getVolumeGroup(), current.getVolumeGroup(), ObjectType.pool);
			generateEvents(evt, old.getStoragePoolBundle().getHost(), current.getStoragePoolBundle().getHost(), ObjectType.host);
			generateEvents(evt, old.getStoragePoolBundle().getCluster(), current.getStoragePoolBundle().getCluster(), ObjectType.hostGroup);
			generateEvents(evt, old.getHighLevelVolBundle().getPit(), current.getHighLevelVolBundle().getPit(), ObjectType.snapshot);
			generateEvents(evt, old.getHighLevelVolBundle().getSnapshotVol(), current.getHighLevelVolBundle().getSnapshotVol(), ObjectType.legacySnapshot);
			generateEvents(evt, old.getHighLevelVolBundle().getPitView(), current.getHighLevelVolBundle().getPitView(), ObjectType.pitView);			
			generateEvents(evt, old.getHighLevelVolBundle().getPitGroup(), current.getHighLevelVolBundle().getPitGroup(), ObjectType.snapshotGroup);
			generateEvents(evt, old.getDrive(), current.getDrive(), ObjectType.drive);
			generateEvents(evt, old.getHighLevelVolBundle().getVolumeCopy(), current.getHighLevelVolBundle().getVolumeCopy(), ObjectType.volumeCopy);
			generateEvents(evt, old.getHighLevelVolBundle().getAsyncMirrorGroup(), current.getHighLevelVolBundle().getAsyncMirrorGroup(), ObjectType.asyncMirrorGroup);
			generateEvents(evt, old.getHighLevelVolBundle().getAsyncMirrorGroupIncompleteMember(), 
					       current.getHighLevelVolBundle().getAsyncMirrorGroupIncompleteMember(), ObjectType.asyncMirrorGroupIncompleteMember);
			generateEvents(evt, old.getHighLevelVolBundle().getAsyncMirrorGroupMember(), current.getHighLevelVolBundle().getAsyncMirrorGroupMember(), ObjectType.asyncMirrorGroupMember);
			generateEvents(evt, old.getSchedule(), current.getSchedule(), ObjectType.snapshotSchedule);
			generateEvents(evt, old.getHighLevelVolBundle().getPitConsistencyGroup(), current.getHighLevelVolBundle().getPitConsistencyGroup(), ObjectType.consistencyGroup);
			generateEvents(evt, old.getHighLevelVolBundle().getPitConsistencyGroupView(), current.getHighLevelVolBundle().getPitConsistencyGroupView(), ObjectType.consistencyGroupView);
			generateEvents(evt, old.getHighLevelVolBundle().getMirrorVol(), current.getHighLevelVolBundle().getMirrorVol(), ObjectType.mirrorVolume);
			
			// Host port types are derived from each bundle by HostManagementService and passed as
			// Object arrays; their element class, taken from the first element, selects the
			// EventConfig entry.
			generateEvents(evt, HostManagementService.getHostPortTypes(old).toArray(), HostManagementService.getHostPortTypes(current).toArray(), ObjectType.hostType);

		} catch (Exception e) {
			log.log(Level.INFO, "Error generating events", e);
		}
		
		// Unlike the other generators, this one posts even when no object changed, because a new
		// config generation is itself reported.
		postEvent(evt, objectId, log);
	}

	/**
	 * Storage device events go to the sd_events topic, with the storage system
	 * id in property systemId; all other events go to the events topic. Event
	 * type is set with property event-type
	 * 
	 * @param evt
	 * @param systemId
	 * @param log
	 */
	private static void postEvent(Event evt, String systemId, Logger log) {

		// Setting the JVM system property eventbroker.disable to true turns off all publishing
		// from this class.
		if (Boolean.getBoolean("eventbroker.disable")) {
			return;
		}
		
		Session session = null;
		MessageProducer producer = null;	

		try {
			
			// A new session and producer are created for each event and closed in the finally
			// block, while the shared connection stays open.
			MessageBrokerClient broker = MessageBrokerClient.getInstance();
			Connection connection = broker.getConnection();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);			
			
			ObjectMessage msg = session.createObjectMessage();
			
			Topic topic;			
			// Storage-device events go to the device topic, tagged with the system id when one is
			// given, so consumers can filter per system.
			if(evt instanceof StorageDeviceEvent) {			
				topic = session.createTopic(MessageBrokerClient.SD_EVENT_TOPIC);
				if(systemId != null) {
					msg.setStringProperty("systemId", systemId);
				}
			} else {
				topic = session.createTopic(MessageBrokerClient.EVENT_TOPIC);
			}
			
        	producer = session.createProducer(topic);
            // Unconsumed messages expire after TTL, 600000 ms, which is ten minutes.
            producer.setTimeToLive(TTL);
        					
			
			// String properties let subscribers filter with JMS selectors without deserializing
			// the event object.
			msg.setStringProperty("topic", topic.toString());
			msg.setStringProperty("event-type", evt.getEventType().toString());
			if (evt instanceof StorageDeviceStatusEvent) {
				StorageDeviceStatusEvent sdse = (StorageDeviceStatusEvent) evt;
				msg.setStringProperty("currentStatus", sdse.getCurrentStatus().toString());
				msg.setStringProperty("currentCriticalMEL", String.valueOf(sdse.getCurrentCriticalMEL()));
			}			
			msg.setObject(evt);
			producer.send(msg);					
			
		} catch (Exception e) {
			// Every failure here, including a broker client that was never initialized, is logged
			// only at FINE, so callers never see posting errors.
			log.log(Level.FINE, "Error Posting events", e);
		}
		finally {
			// Close failures are swallowed separately so that the session close is still attempted
			// after a failed producer close.
			try {				
				if(producer != null) {
					producer.close();
				}
			} catch (JMSException e) {	
			}
			try {				
				if(session != null) {
					session.close();
				}
			} catch (JMSException e) {	
			}
		}

	}

	/**
	 * Returns the host type at the given index of the storage array's host
	 * types, or a default host type if there is none.
	 * 
	 * @param index
	 * @param bundle
	 * @return
	 */
	public static HostType getDefaultHostType(int index, ObjectBundle bundle) {
		// An index past the end of the array's host types yields a no-argument HostType: with two
		// types, index 1 returns the second type and index 2 returns the default.
		String[] types = bundle.getSa().getHostType();
		HostType ret;
		if (types.length > index) {
			ret = new HostType(types[index], index);
		} else {
			ret = new HostType();
		}
		return ret;
	}
	
	
	/**
	 * Reports metadata-tag keys and management URLs as added, deleted or modified by comparing the
	 * old and current ArrayMetaData, and returns the event it was given.
	 */
	public static ObjectChangeEvent findMetadataChanges(ObjectChangeEvent event, ArrayMetaData old, ArrayMetaData current) {
		
		Map<String,List<String>> oldTags = old.getMetaTags();
		Map<String,List<String>> newTags = current.getMetaTags();
				
		// A key present only in old is deleted. A shared key whose old values are null while its
		// new values are not, or whose new list is longer, is modified without sorting. An old
		// list with a null new list is not reported.
		for(Entry<String,List<String>> entry : oldTags.entrySet()) {
			String key = entry.getKey();
			EventObjectIdentifier identifier = new EventObjectIdentifier(ObjectType.metadataTag, key);
			if(!newTags.containsKey(key)) {			
				event.addDeletedObject(identifier);
			} else {
				List<String> oldValues = entry.getValue();
				List<String> newValues = newTags.get(key);
				if((oldValues == null && newValues != null) || 
				   (oldValues != null && newValues != null && oldValues.size() < newValues.size())) {				
					event.addModifiedObject(identifier);
				} else if(oldValues != null && newValues != null) {
					// Both lists are sorted in place before comparing, so ["b","a"] against
					// ["a","b"] counts as unchanged; this reorders the lists returned by
					// getMetaTags.
					Collections.sort(oldValues);
					Collections.sort(newValues);
					if(!oldValues.equals(newValues)) {
						event.addModifiedObject(identifier);
					}				
				} 				
			}			
		}
						
		// Keys present only in current are reported as added.
		for(String key: newTags.keySet()) {
			EventObjectIdentifier identifier = new EventObjectIdentifier(ObjectType.metadataTag, key);
			if(!oldTags.containsKey(key)) {			
				event.addAddedObject(identifier);			
			}
		}		
		
		List<String> newUrls = current.getUrls();
		List<String> oldUrls = old.getUrls();
		
		// Plain list equality comes first, so a reordering of the same URLs enters the loops but
		// adds nothing; each URL found on only one side is reported as added or deleted.
		if(!oldUrls.equals(newUrls)) {			
			for(String url : newUrls) {
				if(!oldUrls.contains(url)) {
					event.addAddedObject(new EventObjectIdentifier(ObjectType.managementUrl, url));
				}
			}
			
			for(String url : oldUrls) {
				if(!newUrls.contains(url)) {
					event.addDeletedObject(new EventObjectIdentifier(ObjectType.managementUrl, url));
				}
			}		
		}		
		return event;
	}

	/**
	 * Main routine that diffs objects and detects which objects were in old but not
	 * new (deleted), in new but not old (added), and in both but different
	 * (modified). The id and name getters of each class come from EventConfig;
	 * changes are detected with DeepCompare.
	 * 
	 * @param events
	 * @param old
	 * @param current
	 * @param type
	 * @return
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws IllegalAccessException
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static <T> ObjectChangeEvent generateEvents(ObjectChangeEvent events, T[] old, T[] current, ObjectType type)
			throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		// A null array on either side makes the diff a no-op rather than treating all objects as
		// added or deleted.
		if (old == null || current == null) {
			return events;
		}
		Class cls = null;
		// The class is taken from the first element of old, or of current when old is empty; its
		// id and name getters are then invoked on every element of both arrays.
		if (old.length != 0) {
			cls = old[0].getClass();
		} else {
			if (current.length == 0) {
				return events;
			}
			cls = current[0].getClass();
		}
		// Old objects are indexed by id; when ids repeat, the last one wins.
		Map<String, T> map = new HashMap<String, T>(old.length);

		EventConfig.EventConfigInfo info = EventConfig.getInstance().getInfo(cls);
		String idMethodName = info.idMethodName;
		Method idMethod = cls.getMethod(idMethodName);
		Method nameMethod;
		if (info.nameMethod != null) {
			nameMethod = cls.getMethod(info.nameMethod);
		} else {
			nameMethod = null;
		}

		for (T x : old) {
			String id = (String) idMethod.invoke(x);
			map.put(id, x);
		}

		// Current objects found in the old map are compared and removed from
		// the map; the others are new.
		for (T x : current) {
			String id = (String) idMethod.invoke(x);
			// Objects whose class has no configured name getter are labelled "n/a", and a null
			// name is kept as null.
			Object name = "n/a";
			if (nameMethod != null) {
				name = nameMethod.invoke(x);
			}
			// The list is handed to the identifier before DeepCompare fills it, so the names of
			// changed fields end up in the event.
			List<String> modifiedFields = new ArrayList<String>();
			String stringifiedName = name != null ? name.toString() : null;
			EventObjectIdentifier eoi = new EventObjectIdentifier(stringifiedName, type, id, modifiedFields);

			T oldOne = map.get(id);
			if (oldOne != null) {
				// compare
				boolean b = DeepCompare.compare(oldOne, x, modifiedFields);
				if (!b) {
					events.addModifiedObject(eoi);
				}
				map.remove(id);
			} else {
				events.addAddedObject(eoi);
			}
		}
		// for what remains, send out deletes
		Set<Entry<String, T>> entries = map.entrySet();
		for (Entry<String, T> x : entries) {
			String name = "n/a";
			if (nameMethod != null) {
				Object ob = nameMethod.invoke(x.getValue());
				name = ob != null ? ob.toString() : null;
			}
			// Deleted identifiers use the three-argument constructor and carry no list of modified
			// fields.
			EventObjectIdentifier eoi = new EventObjectIdentifier(name, type, x.getKey());
			events.addDeletedObject(eoi);
		}
		return events;
	}	

}
