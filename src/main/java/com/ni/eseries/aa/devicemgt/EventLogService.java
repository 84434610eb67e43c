/*
 * Serves a storage device's MEL entries by combining the per-device event cache kept by the
 * MelManager singleton with direct calls to the controller through a pooled FTClient. The query
 * methods read the cache first. Unless cacheOnly is set, they also ask the controller for its
 * current sequence-number extent. getMelEntries fills cache gaps block by block and merges what it
 * fetched back into the cache. Every result is converted to MelEntryEx, with location and
 * description text from EventDecoder read while its locale bundle is locked.
 * requestAndWaitForUpdate and getMelAvailability ignore a failed extent call and fall back to
 * cached state.
 */
package com.ni.eseries.aa.devicemgt;

import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.mel.MelManager;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.model.mel.EventDecoder;

import devmgr.api.model.MelEntryEx;
import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.MelEntry;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.ReturnCode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class EventLogService {
	StorageDevice device;
	Logger debugLog;
	/**
	 * Shared singleton that holds the cached events for every device, keyed by device id.
	 */
	MelManager melMgr = MelManager.getInstance();
	/**
	 * Caps the presized capacity in getMelEntries, so a numberToGet of 100000 presizes the map and
	 * list for 8192 entries rather than 100000.
	 */
	private static final int DEFAULT_MAX_EVENTS = 8192;

	public EventLogService(StorageDevice device, Logger debug)  {
		this.device = device;
		this.debugLog = debug;
	}
	
	/**
	 * Reads the range of event sequence numbers available on the controller.
	 * @throws Exception  unable to get controller event validity range from the controller
	 */
	private MelExtent getControllerMelExtent() throws Exception {
		try (FTClient client = device.getConPool().getFTClient()) { 
			// The call takes no argument, and try-with-resources closes the client even when the
			// call throws.
			MelExtent ret = (MelExtent)client.call("getMelExtent", null);
			return ret; 
		}
	}
	/**
	 * Triggers forceEventDownload only when the object graph is current and the controller answers
	 * getMelExtent; any exception from that probe is dropped and nothing is downloaded.
	 */
	public void requestAndWaitForUpdate() {
		String storageDeviceId = device.getId();
		long newest = melMgr.getNewestEventId(storageDeviceId);
		if (device.getStatus().isObjectGraphCurrent()) {
			MelExtent extent = null;
			try {
				extent = getControllerMelExtent();
			} catch(Exception e) { }
			if (extent != null) {
				melMgr.forceEventDownload(device);
			}
		}
	}

	public MelExtent getMelAvailability(boolean cacheOnly) {
		MelExtent ret = new MelExtent();
		MelExtent extent = null;
		String storageDeviceId = device.getId();
		long oldestCached = melMgr.getOldestEventId(storageDeviceId);
		long newestCached = melMgr.getNewestEventId(storageDeviceId);
		if (cacheOnly) { 
			ret.setEndingSeqNum(newestCached);		
			ret.setStartingSeqNum(oldestCached);
		} else {
			if (device.getStatus().isObjectGraphCurrent()) {
				try {
					extent = getControllerMelExtent();
				} catch(Exception e) { }
			} 
			if (extent == null) {
				ret.setEndingSeqNum(newestCached);		
				ret.setStartingSeqNum(oldestCached);
			} else {
				// The controller's ending number is treated as one past its last entry. With
				// cached entries 100..500 and a controller extent of 50..601, the end becomes
				// max(500, 600) = 600 and the start becomes min(100, 50) = 50.
				ret.setEndingSeqNum(Math.max(newestCached, extent.getEndingSeqNum()-1));		
				// A cached oldest id of zero or less is not used, so the controller's start is
				// taken as is.
				if (oldestCached > 0) {
					ret.setStartingSeqNum(Math.min(oldestCached, extent.getStartingSeqNum()));
				} else {
					ret.setStartingSeqNum(extent.getStartingSeqNum());
				}
			}
		}
		// Clamps both ends at zero, so a negative id such as -1 becomes 0.
		ret.setStartingSeqNum(Math.max(ret.getStartingSeqNum(), 0));
		ret.setEndingSeqNum(Math.max(ret.getEndingSeqNum(),0));
		return ret;
	}
	private final static Predicate<MelEntry> isCriticalEvent = new Predicate<MelEntry>() {	
		@Override
		public boolean apply(MelEntry melEntry) {
			// Null entries yield false; only priorityCritical yields true.
			return melEntry != null ? EventPriority.priorityCritical.equals(melEntry.getPriority()) : false;			
		}
	};
	/**
	 * Number of sequence numbers requested from the controller per getMelEntries call once a gap
	 * is found.
	 */
	private static final int DEFAULT_PREFETCH_SIZE = 64;
	
	/**
	 * Returns up to numberToGet entries from startSeqNum in reverse natural order of MelEntryEx.
	 * With cacheOnly false, a failure to read the controller extent propagates before the cache is
	 * read.
	 */
	public ImmutableSortedSet<MelEntryEx> getMelEntries(long startSeqNum, int numberToGet, boolean cacheOnly, 
								boolean criticalOnly, Locale locale) throws Exception {
		Map<Long,MelEntry> entries = Maps.newHashMapWithExpectedSize(Math.min(numberToGet, DEFAULT_MAX_EVENTS));		
		List<MelEntryEx> eventList;
		boolean cached = false;
		MelExtent extent;
		if (cacheOnly) {
			extent = new MelExtent(); // default (empty) extent
		} else {
			extent = getControllerMelExtent();
		}
		
		try {
			// Pull from the cache first
			MelManager manager = MelManager.getInstance();
			// A full-size cache result sets cached, which stops the controller fetch even if
			// criticalOnly filtering later leaves fewer than numberToGet entries.
			List<MelEntry> cachedEntries = manager.getEvents(device.getId(), startSeqNum, numberToGet, false);
			if (cachedEntries.size() >= numberToGet) {
				cached = true;
			}
			
			for (MelEntry entry : cachedEntries) {
				if (!criticalOnly || (criticalOnly && EventPriority.priorityCritical.equals(entry.getPriority()))) {
					entries.put(entry.getSequenceNumber(), entry);
				}
			}
		} catch (Throwable t) {
			// A failed cache read is logged and otherwise ignored.
			debugLog.log(Level.INFO, "Unable to retrieve cached events from the events store for device: " + device.getId(), t);
		}
		
		// Fetches only when the window startSeqNum..startSeqNum+numberToGet reaches the
		// controller's starting sequence number.
		if (!cacheOnly && !cached && (entries.size() < numberToGet) && extent.getStartingSeqNum() <= startSeqNum + numberToGet) {
			List<MelEntry> retrieved = Lists.newArrayListWithExpectedSize(Math.min(numberToGet, DEFAULT_MAX_EVENTS));
			// Example: start 1000, numberToGet 100, extent ending 1050 gives min(1099, 1049) =
			// 1049.
			long endSequence=Math.min(startSeqNum+numberToGet-1,extent.getEndingSeqNum()-1);
			long unavailableInCacheStart = Math.max(extent.getStartingSeqNum(), startSeqNum);
			
			/* Now we must fetch from the controller */
			long i = Math.max(unavailableInCacheStart, startSeqNum);
			// Numbers already in entries are stepped one at a time. At a gap, one block of up to
			// 64 is requested and i jumps 64. With 1000..1009 held, i reaches 1010, 1010..1049 is
			// requested, and i becomes 1074. Under criticalOnly, filtered-out numbers count as
			// gaps and are requested again.
			while (i <= endSequence) {
				
				boolean missing = false;
				// See if we're missing events from the cache.
				if (!entries.containsKey(i)) {
                    long requestEndSequence = Math.min(i+DEFAULT_PREFETCH_SIZE-1, endSequence);
                
    				try (FTClient client = device.getConPool().getFTClient()) { 
    					MelExtent requestExtent = new MelExtent();
    					requestExtent.setStartingSeqNum(i);
    					requestExtent.setEndingSeqNum(requestEndSequence);
    					MelEntryList results = (MelEntryList)client.call("getMelEntries", requestExtent);
    		     		
    					for (MelEntry entry : results.getEvents()) {
    						// Every fetched entry is kept for the cache merge; only entries
    						// passing the filter are returned.
    						retrieved.add(entry);
    			             if (!criticalOnly ||
    				                    (criticalOnly && 
    				                    EventPriority.priorityCritical.equals(entry.getPriority()))) {
    				             entries.put(entry.getSequenceNumber(), entry);
    				     } 
    					}
    					missing = true; // a block was requested, so skip past it
    				}
				}
				
				if (missing) {
					i+=DEFAULT_PREFETCH_SIZE;
				} else {
					i++;
				}
			}
			
			// Merges all fetched entries, critical or not, into the cache; the list may be empty.
			MelManager.getInstance().merge(device.getId(), retrieved);
		}	
			
		// Iterate the entries and convert to ex structure
		eventList = makeMelEntryEx(entries.values(), locale);
		// Entries arrive from a HashMap in no fixed order, so sorting fixes the order; entries
		// that compare equal collapse to one.
		return FluentIterable.from(eventList).toSortedSet(Ordering.natural().reverse());
	}
	/**
	 * Retrieve the critical MEL events starting from a specified sequence number.
	 * @param startSeqNum
	 * @param numberToGet
	 * @param cacheOnly
	 * @return a list of {@link MelEntryEx} events
	 * @throws SanModelException Unable to get critical MEL events
	 */
	
	public List<MelEntryEx> getCriticalMelEvents(long startSeqNum, int numberToGet, boolean cacheOnly, Locale locale) 
			throws SanModelException, InterruptedException 
	{
		if (!cacheOnly) {
			// Refreshes the cache from the controller before the critical entries are read from
			// it.
			requestAndWaitForUpdate();
		}
		List<MelEntryEx> eventList = loadCriticalMelEvents(startSeqNum, numberToGet, locale);
		return eventList;
	}
	
	/**
	 * Retrieve a list of the most recent cached MEL events.
	 * @param numberToGet
	 * @return a list of {@link MelEntryEx} events
	 * @throws SanModelException Unable to get MEL events
	 */
	public List<MelEntryEx> getMelEntries(int numberToGet) throws SanModelException, InterruptedException {
		debugLog.entering(this.getClass().getName(), "getMelEntries", device.getId());
		try {
			MelManager mgr = MelManager.getInstance();
			
			List<MelEntryEx> eventList = null;
			
			// With fewer cached events than requested, load them directly; otherwise keep the last numberToGet
			long eventCount = mgr.getEventCount(device.getId());
			// Both branches read only the cache, passing -1 as the start sequence number.
			if (eventCount < numberToGet) {
				eventList = loadMelEntrys(-1L, numberToGet, Locale.ENGLISH);
			} else {
				List<MelEntryEx> cached = loadMelEntrys(-1L, Integer.MAX_VALUE, Locale.ENGLISH);
				int size = cached.size();
				// Keeps the newest numberToGet entries: with 500 cached and 100 requested, this
				// returns the view of indices 400..499.
				eventList = cached.subList(size-numberToGet, size);
			}
			return eventList;
		} finally {
			// Runs in finally, so the exit is logged even when loading throws.
			debugLog.exiting(this.getClass().getName(), "getMelEntries", device.getId());
		}
	}
	
	protected List<MelEntryEx> loadCriticalMelEvents(long startSeqNum, int numberToGet, Locale locale) 
			throws SanModelException, InterruptedException {
	
		// Differs from loadMelEntrys only in passing true as the last getEvents argument.
		List<MelEntry> eventEntries = melMgr.getEvents(device.getId(),startSeqNum,numberToGet,true);		
    		
		List<MelEntryEx> eventList = makeMelEntryEx(eventEntries, locale);
        return eventList;
	}
	
	protected List<MelEntryEx> loadMelEntrys(long startSeqNum, int numberToGet, Locale locale) throws SanModelException, InterruptedException {
		
		List<MelEntry> eventEntries = MelManager.getInstance().getEvents(device.getId(),startSeqNum,numberToGet,false);		
		List<MelEntryEx> eventList = makeMelEntryEx(eventEntries, locale);
       		 
        return eventList;
	}
	
	private List<MelEntryEx> makeMelEntryEx(Collection<MelEntry> eventEntries, Locale locale) {
			List<MelEntryEx> eventList = new ArrayList<>(eventEntries.size());
					
			// get the message text from the message bundle
					
			EventDecoder.lockBundle(locale);
			try {
			for (MelEntry me : eventEntries) {
				MelEntryEx m = MelEntryEx.fromMelEntry(me);
				
				m.setLocation(EventDecoder.getComponentLocation(me));
				m.setDescription(EventDecoder.getDescription(me));
				eventList.add(m);
			}
			} finally {
		        EventDecoder.unlockBundle();
			}
       		 
		return eventList;
	}
	
	/**
	 * Clear the MEL events cache for the storage device
	 *
	 */
	public void clearEventsCache() {
		MelManager.getInstance().recreateEventsMap(device.getId());
	}
	/**
	 * Resets the event log on the controller.
	 */
	public void clearEventLog() throws Exception {
		try (FTClient client = device.getConPool().getFTClient()) { 
			// Any return code other than ok is turned into a SanModelException.
			ReturnCode result = (ReturnCode) client.call("resetMel", null);
			if (result != ReturnCode.ok) {
				throw SanModelException.mkSymbolException(result);
			}
		}
	}
}
