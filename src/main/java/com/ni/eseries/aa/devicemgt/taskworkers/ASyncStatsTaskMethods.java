/*
 * Collects cumulative I/O counters for a storage array's drives, volumes and host interfaces,
 * turns them into rates per interval, and can keep a rolling history in a MapDB file. The task
 * methods depend on each other in order. selectObjectsToQuery fills the id lists from the object
 * graph, and pickIp chooses a controller address. The three looping fetch methods then pull raw
 * counter bundles into the raw maps, one object or one batch per pass, and the convert methods
 * translate those bundles into model stats and analysed rates. Each convert step takes differences
 * against the previous-model map when an object's last reset time is unchanged, so the caller
 * passes in the prior cycle's maps through the setters. saveHxStats and purgeOldHxStats write and
 * trim the history; both need a non-zero day count and a database.
 */
package com.ni.eseries.aa.devicemgt.taskworkers;

import com.ni.eseries.aa.devicemgt.CommonFunctions;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.SymbollStatisticsService;
import com.ni.eseries.aa.devicemgt.db.MapDbFileDatabase;
import com.ni.eseries.aa.devicemgt.model.AnalysedDiskStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedVolumeStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalyzedInterfaceStats;
import com.ni.eseries.aa.devicemgt.model.DiskIOStats;
import com.ni.eseries.aa.devicemgt.model.HxStatPool;
import com.ni.eseries.aa.devicemgt.model.HxStats;
import com.ni.eseries.aa.devicemgt.model.HxStatsConfig;
import com.ni.eseries.aa.devicemgt.model.HxStatsDisk;
import com.ni.eseries.aa.devicemgt.model.HxStatsVolume;
import com.ni.eseries.aa.devicemgt.model.InterfaceStats;
import com.ni.eseries.aa.devicemgt.model.VolumeIOStats;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.LoopingCallback;
import com.ni.eseries.aa.devicemgt.task.TaskMethod;
import com.ni.eseries.aa.devicemgt.task.TaskMethodType;

import devmgr.api.model.PitViewEx;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.model.VolumeGroupEx;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.CounterGroup;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.CumulativeStatisticsBundleListReturned;
import devmgr.api.symbol.CumulativeStatisticsBundleReturned;
import devmgr.api.symbol.CumulativeStatisticsDescriptor;
import devmgr.api.symbol.CumulativeStatisticsListDescriptor;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveCounterGroup;
import devmgr.api.symbol.DriveStatus;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.InterfaceSpeed;
import devmgr.api.symbol.IoCounterGroup;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ObjectReferenceType;
import devmgr.api.symbol.PITView;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ThinVolume;
import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeCounterGroup;
import devmgr.api.symbol.VolumeGroup;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

import org.mapdb.Atomic;
import org.mapdb.BTreeMap;

/**
 * One instance holds the state for one collection cycle. No method here clears the id lists,
 * cursors, raw maps or timings, so the state builds up over the instance's life and is not reset
 * between passes.
 */
public class ASyncStatsTaskMethods extends BaseArrayLoginTaskMethods
{
	/**
	 * Divisors for byte counters: disk throughput is reported in kilobytes, while volume and
	 * interface figures use megabytes.
	 */
	static final int KB = 1024;
	static final int MB = 1024 * 1024;
	/**
	 * Index into the device's URL list for the next pickIp call; it also shows how many addresses
	 * have been tried so far.
	 */
	private int nextIpIndex = 0;
	/**
	 * Object refs to query, filled by selectObjectsToQuery. volumeIds holds standard volume, thin
	 * volume and PIT view refs in one list.
	 */
	private List<String> volumeIds = new ArrayList<>();
	private List<String> diskIds = new ArrayList<>();
	private List<String> interfaceIds = new ArrayList<>();
	/**
	 * Cursors into the matching id list for the single-object fetch path. A fetch loop ends once
	 * its cursor reaches the list size, and a successful batch call moves the cursor straight to
	 * the end.
	 */
	private int nextDiskId = 0;
	private int nextVolumeId = 0;
	private int nextInterfaceId = 0;
	/**
	 * Raw bundles written by the fetch callbacks, keyed by object ref. The convert methods iterate
	 * only these keys, so an object that was skipped during fetch gets no model entry and no
	 * analysis.
	 */
	private Map<String, CumulativeStatisticsBundle> rawDiskStats = new HashMap<>();
	private Map<String, CumulativeStatisticsBundle> rawVolumeStats = new HashMap<>();
	private Map<String, CumulativeStatisticsBundle> rawInterfaceStats = new HashMap<>();
	/**
	 * This cycle's model stats, and the ones passed in from the last cycle that differences are
	 * taken against; the previous maps may be replaced with null through the setters.
	 */
	private Map<String, InterfaceStats> currentModelInterfaceStats = new HashMap<>();
	private Map<String, InterfaceStats> previousModelInterfaceStats = new HashMap<>();
	private Map<String, DiskIOStats> currentModelDiskStats = new HashMap<>();
	private Map<String, DiskIOStats> previousModelDiskStats = new HashMap<>();
	private Map<String, VolumeIOStats> currentModelVolumeStats = new HashMap<>();
	private Map<String, VolumeIOStats> previousModelVolumeStats = new HashMap<>();
	/**
	 * Analysed rates per object ref, produced by the convert methods; the volume map is what
	 * saveHxStats writes to history.
	 */
	private Map<String, AnalysedDiskStatistics> abalysisedDiskStats = new HashMap<>();
	private Map<String, AnalysedVolumeStatistics> abalysisedVolumeStats = new HashMap<>();
	private Map<String, AnalyzedInterfaceStats> analyzedInterfaceStats = new HashMap<>();
	/**
	 * Read only by selectObjectsToQuery. The converters and map builders read device.getGraph()
	 * instead, so both must describe the same array for the refs to line up.
	 */
	ObjectBundle graph;
	/**
	 * Wall-clock times in ms. startTime is set at construction and endTime in close. Each fetch
	 * loop records its start on its first pass and its end when its cursor runs out, and a start
	 * of 0 is what marks that first pass.
	 */
	private long startTime;
	private long endTime;
	private long interfaceStartTime;
	private long interfaceEndTime;
	private long diskStartTime;
	private long diskEndTime;
	private long volumeStartTime;
	private long volumeEndTime;
	/**
	 * Progress letter set at several points in fetchVolumeStats and reported by getDebugData.
	 */
	private String marker = "";
	/**
	 * Inventory of drives, volumes and pools built by selectObjectsToQuery; saveHxStats stores a
	 * new copy only when its CRC differs from the last one stored.
	 */
	HxStatsConfig hxConfig = new HxStatsConfig();
	/**
	 * History database; while it is null, saveHxStats and purgeOldHxStats do nothing.
	 */
	private MapDbFileDatabase mapDBFile;
	/**
	 * History retention in days; isSaveHx treats 0 as history switched off.
	 */
	private int hxDaysToSave = 0;

	/**
	 * startTime is taken at construction, so getStartTime measures from when the task object was
	 * created, not from the first fetch.
	 */
	public ASyncStatsTaskMethods(SelectManager mgr, ScheduledExecutorService pool, StorageDevice device)
	{
		super(mgr, pool, device);
		this.startTime = System.currentTimeMillis();
	}

	/**
	 * Must be called before selectObjectsToQuery, which dereferences the graph without a null
	 * check.
	 */
	public void setGraph(ObjectBundle graph)
	{
		this.graph = graph;
	}

	public Map<String, InterfaceStats> getCurrentModelInterfaceStats()
	{
		return currentModelInterfaceStats;
	}

	public Map<String, InterfaceStats> getPreviousModelInterfaceStats()
	{
		return previousModelInterfaceStats;
	}

	public Map<String, AnalyzedInterfaceStats> getAnalyzedInterfaceStats()
	{
		return analyzedInterfaceStats;
	}

	public Map<String, VolumeIOStats> getCurrentModelVolumeStats()
	{
		return currentModelVolumeStats;
	}

	public Map<String, AnalysedVolumeStatistics> getAnalysisedVolumeStats()
	{
		return abalysisedVolumeStats;
	}

	public Map<String, DiskIOStats> getCurrentModelDiskStats()
	{
		return currentModelDiskStats;
	}

	public Map<String, DiskIOStats> getPreviousModelDiskStats()
	{
		return previousModelDiskStats;
	}

	/**
	 * A null map is allowed here: each convert method checks for null and then treats every object
	 * as having no earlier sample.
	 */
	public void setPreviousModelDiskStats(Map<String, DiskIOStats> previousModelDiskStats)
	{
		this.previousModelDiskStats = previousModelDiskStats;
	}

	public void setPreviousModelInterfaceStats(Map<String, InterfaceStats> previousModelInterfaceStats)
	{
		this.previousModelInterfaceStats = previousModelInterfaceStats;
	}

	public void setPreviousModelVolumeStats(Map<String, VolumeIOStats> previousModelVolumeStats)
	{
		this.previousModelVolumeStats = previousModelVolumeStats;
	}

	public Map<String, AnalysedDiskStatistics> getAbalysisedStats()
	{
		return abalysisedDiskStats;
	}

	public void setAbalysisedStats(Map<String, AnalysedDiskStatistics> abalysisedStats)
	{
		this.abalysisedDiskStats = abalysisedStats;
	}

	/**
	 * Builds the three id lists and the history inventory from graph. Only drives with a non-blank
	 * serial number and optimal status are queried. Thin volumes and PIT views join volumeIds for
	 * statistics but are not added to hxConfig, while every volume group becomes a pool entry. The
	 * lists are appended to, never replaced, so calling this twice on one instance queues each
	 * object twice.
	 */
	@TaskMethod(type = TaskMethodType.threaded)
	public void selectObjectsToQuery()
	{
		for (Drive d : graph.getDrive())
		{
			// trim means a serial made only of spaces counts as blank, so such a drive is neither
			// fetched nor put in the inventory.
			if (d.getSerialNumber().trim().length() != 0 && d.getStatus().equals(DriveStatus.optimal))
			{
				diskIds.add(d.getDriveRef());

				HxStatsDisk hxDIsk = new HxStatsDisk(d);
				hxConfig.addDrive(hxDIsk);
			}
		}
		// The casts to VolumeEx[] and VolumeGroupEx[] need the graph to hold those subtypes, since
		// HxStatsVolume and HxStatPool are built from them; a plain array would throw
		// ClassCastException.
		for (VolumeEx v : (VolumeEx[]) graph.getVolume())
		{
			volumeIds.add(v.getVolumeRef());
			HxStatsVolume hxVol = new HxStatsVolume(v);
			hxConfig.addVolume(hxVol);

		}
		// The thin volume and PIT view arrays are null-checked before use, so an array without
		// them adds nothing here.
		if (graph.getHighLevelVolBundle().getThinVolume() != null)
		{
			for (ThinVolume x : graph.getHighLevelVolBundle().getThinVolume())
			{
				volumeIds.add(x.getVolumeRef());
			}
		}
		if (graph.getHighLevelVolBundle().getPitView() != null)
		{
			for (PITView view : graph.getHighLevelVolBundle().getPitView())
			{
				volumeIds.add(view.getViewRef());
			}
		}
		for (VolumeGroupEx vg : (VolumeGroupEx[]) graph.getVolumeGroup())
		{

			HxStatPool hxPool = new HxStatPool(vg);
			hxConfig.addPool(hxPool);
		}

		// hostInterfaceIds is filled here and then added to interfaceIds.
		SymbollStatisticsService statisticsService = device.getStatisticsService();
		List<String> hostInterfaceIds = new ArrayList<>();
		// The host-interface map's keys are the refs queried; the same map is used later to log
		// failed interfaces and to find each interface's type and speeds.
		Set<String> hostInterfaces = statisticsService.getMapOfHostInterfaces().keySet();
		for (String ref : hostInterfaces)
		{
			hostInterfaceIds.add(ref);
		}
		interfaceIds.addAll(hostInterfaceIds);
	}

	/**
	 * Each call uses one URL and advances nextIpIndex whether or not the address works, so
	 * repeated calls walk the list in order. With three URLs, calls one to three pick indexes 0, 1
	 * and 2, and a fourth call throws ArrayIndexOutOfBoundsException(3).
	 */
	@TaskMethod(type = TaskMethodType.threaded)
	public void pickIp()
	{
		List<String> urls = device.getMetaData().getUrls();
		int index = nextIpIndex++;
		if (index < urls.size())
		{
			String ip = urls.get(index);
			setIp(ip);
		}
		else
		{
			throw new ArrayIndexOutOfBoundsException(index);
		}
	}

	public int getNextIpIndex()
	{
		return nextIpIndex;
	}

	/**
	 * A looping-callback step: each invocation sends one request, and its callback calls callAgain
	 * for the next pass or error to stop; done is called once the cursor reaches the end. The
	 * batch path is chosen only on the first pass, when interfaceStartTime is still 0, and only if
	 * the graph passes isFremontCompatible. A successful batch moves the cursor to the end, so the
	 * next pass finishes. Otherwise every pass fetches one interface at nextInterfaceId.
	 */
	@TaskMethod(type = TaskMethodType.loopingCallback)
	public void fetchInterfaceStats(final LoopingCallback callback)
	{
		boolean useFremontBatchCall = false;
		if (interfaceStartTime == 0L)
		{
			interfaceStartTime = System.currentTimeMillis();
			if (CommonFunctions.isFremontCompatible(device.getGraph()))
			{
				useFremontBatchCall = true;
			}
		}
		// This also covers an empty id list: the loop ends on its first pass without any call to
		// the array.
		if (nextInterfaceId >= this.interfaceIds.size())
		{
			interfaceEndTime = System.currentTimeMillis();
			callback.done();
			return;
		}
		if (useFremontBatchCall)
		{
			CumulativeStatisticsListDescriptor cad = new CumulativeStatisticsListDescriptor();
			cad.setGroupType(CounterGroupType.io);
			// One generic object reference per interface, all sent in a single
			// getCumulativeStatisticsBundles request.
			ObjectReference[] refs = new ObjectReference[this.interfaceIds.size()];
			int index = 0;
			for (String idToUse : this.interfaceIds)
			{
				ObjectReference obRef = new ObjectReference();
				obRef.setRefType(ObjectReferenceType.generic);
				obRef.setSymbolRef(idToUse);
				refs[index++] = obRef;

			}
			cad.setObjectRef(refs);
			NIOClientCallback<CumulativeStatisticsBundleListReturned> niocallback = new NIOClientCallback<CumulativeStatisticsBundleListReturned>()
			{

				@Override
				public void onSuccess(CumulativeStatisticsBundleListReturned result)
				{
					ReturnCode returnCode = result.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						CumulativeStatisticsBundle[] results = result.getStatBundle();
						if (results != null)
						{
							for (CumulativeStatisticsBundle stats : results)
							{
								// Bundles are stored under the ref the reply carries, not the
								// requested id, so any interface the reply leaves out gets no raw
								// entry.
								rawInterfaceStats.put(stats.getObjectRef().getSymbolRef(), stats);
							}
						}

						nextInterfaceId = interfaceIds.size(); // all done in the one batch
						callback.callAgain();
					}
					else
					{
						// In batch mode any non-ok return code fails the whole loop through
						// onError; there is no per-object skip as in the single path.
						SanModelException sanModelException = SanModelException.mkSymbolException(returnCode);
						onError(sanModelException);
					}

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);
				}

				public void onTimeout()
				{
					callback.error(new Exception("Timeout"));
				}

			};
			client.setTimeout(120);
			client.call("getCumulativeStatisticsBundles", cad, niocallback);
		}
		else
		{
			CumulativeStatisticsDescriptor cad = new CumulativeStatisticsDescriptor();
			cad.setGroupType(CounterGroupType.io);

			// The cursor advances before the reply arrives, so an interface that is skipped or
			// fails is not tried again on the next pass.
			final String idToUse = interfaceIds.get(nextInterfaceId++);
			ObjectReference obRef = new ObjectReference();
			obRef.setRefType(ObjectReferenceType.generic);
			obRef.setSymbolRef(idToUse);
			cad.setObjectRef(obRef);

			NIOClientCallback niocallback = new NIOClientCallback<CumulativeStatisticsBundleReturned>()
			{

				public void onTimeout()
				{
					callback.error(new Exception("Timeout"));

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);

				}

				@Override
				public void onSuccess(CumulativeStatisticsBundleReturned results)
				{
					ReturnCode returnCode = results.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						// The bundle is filed under the requested id, which the callback captured
						// as a final local.
						rawInterfaceStats.put(idToUse, results.getStatBundle());
						callback.callAgain();
					}
					else if (returnCode == ReturnCode.illegalParam)
					{
						// On illegalParam only this interface is given up on. It is logged with
						// its type and node name when the service still lists it, or by id alone
						// otherwise, and it gets no raw entry.
						SymbollStatisticsService statsService = device.getStatisticsService();
						Map<String, IOInterfaceTypeData> map = statsService.getMapOfHostInterfaces();
						if (map.containsKey(idToUse))
						{
							IOInterfaceTypeData iface = map.get(idToUse);
							device.getDebugLog().log(Level.WARNING,
									MessageFormat.format(
											"Statistics collection failure: {0} host interface with wwn of ''{1}'' and id of ''{2}'' cannot be collected from!",
											iface.getInterfaceType().toString(),
											SymbollStatisticsService.getInterfaceNodeName(iface), idToUse));
						}
						else
						{
							device.getDebugLog().log(Level.WARNING, MessageFormat.format(
								"Statistics collection failure: Host interface with id of ''{0}'' does not exist!",
								idToUse));
						}
						//Do not cancel, just skip the interface that cannot be collected from
						callback.callAgain();
					}
					else
					{
						// Other codes become a SanModelException passed to onError, which ends the
						// loop with callback.error.
						SanModelException sanModelException = SanModelException.mkSymbolException(returnCode);
						onError(sanModelException);
					}
				}

			};
			client.setTimeout(120);
			client.call("getCumulativeStatisticsBundle", cad, niocallback);
		}
	}

	/**
	 * Same loop shape as fetchInterfaceStats, over diskIds with the drive counter group. The batch
	 * decision again happens only on the first pass, when diskStartTime is still 0, and a
	 * successful batch jumps nextDiskId to the end.
	 */
	@TaskMethod(type = TaskMethodType.loopingCallback)
	public void fetchDiskStats(final LoopingCallback callback)
	{
		boolean useFremontBatchCall = false;
		if (this.diskStartTime == 0L)
		{
			diskStartTime = System.currentTimeMillis();
			if (CommonFunctions.isFremontCompatible(device.getGraph()))
			{
				useFremontBatchCall = true;
			}
		}
		if (this.nextDiskId >= this.diskIds.size())
		{
			this.diskEndTime = System.currentTimeMillis();
			callback.done();
			return;
		}
		if (useFremontBatchCall)
		{
			CumulativeStatisticsListDescriptor cad = new CumulativeStatisticsListDescriptor();
			cad.setGroupType(CounterGroupType.drive);
			ObjectReference[] refs = new ObjectReference[this.diskIds.size()];
			int index = 0;
			for (String idToUse : this.diskIds)
			{
				ObjectReference obRef = new ObjectReference();
				obRef.setRefType(ObjectReferenceType.generic);
				obRef.setSymbolRef(idToUse);
				refs[index++] = obRef;

			}
			cad.setObjectRef(refs);
			NIOClientCallback<CumulativeStatisticsBundleListReturned> niocallback = new NIOClientCallback<CumulativeStatisticsBundleListReturned>()
			{

				@Override
				public void onSuccess(CumulativeStatisticsBundleListReturned result)
				{
					ReturnCode returnCode = result.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						CumulativeStatisticsBundle[] results = result.getStatBundle();
						if (results != null)
						{
							for (CumulativeStatisticsBundle stats : results)
							{
								// Keyed by the ref in each returned bundle, so drives missing from
								// the reply have no raw entry and are not converted.
								rawDiskStats.put(stats.getObjectRef().getSymbolRef(), stats);
							}
						}

						nextDiskId = diskIds.size(); //all done in the one batch
						callback.callAgain();
					}
					else
					{
						SanModelException sanModelException = SanModelException.mkSymbolException(returnCode);
						onError(sanModelException);
					}

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);
				}

				public void onTimeout()
				{
					callback.error(new Exception("Timeout"));
				}

			};
			client.setTimeout(120);
			client.call("getCumulativeStatisticsBundles", cad, niocallback);
		}
		else
		{
			CumulativeStatisticsDescriptor cad = new CumulativeStatisticsDescriptor();
			cad.setGroupType(CounterGroupType.drive);

			// nextDiskId is incremented here, before the call, so a failed or skipped drive is not
			// retried.
			final String idToUse = this.diskIds.get(this.nextDiskId++);
			ObjectReference obRef = new ObjectReference();
			obRef.setRefType(ObjectReferenceType.generic);
			obRef.setSymbolRef(idToUse);
			cad.setObjectRef(obRef);

			NIOClientCallback niocallback = new NIOClientCallback<CumulativeStatisticsBundleReturned>()
			{

				public void onTimeout()
				{
					callback.error(new Exception("Timeout"));

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);

				}

				@Override
				public void onSuccess(CumulativeStatisticsBundleReturned results)
				{
					ReturnCode returnCode = results.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						rawDiskStats.put(idToUse, results.getStatBundle());
						callback.callAgain();
					}
					else if (returnCode == ReturnCode.illegalParam)
					{
						// The drive is looked up by ref in device.getGraph() to log its serial
						// number and state. The scan does not stop at a match, so if two drives
						// shared a ref the last one would be reported.
						ObjectBundle bundle = device.getGraph();
						Drive problemDrive = null;
						for (Drive d : bundle.getDrive())
						{
							if (d.getDriveRef().equals(idToUse))
							{
								problemDrive = d;
							}
						}
						if (problemDrive != null)
						{
							device.getDebugLog().log(Level.WARNING,
									MessageFormat.format(
											"Statistics collection failure: Drive with serial number of ''{0}'' and id of ''{1}'' cannot be collected from, the current state of the drive is ''{2}''.",
											problemDrive.getSerialNumber(), idToUse,
											problemDrive.getStatus().toString()));
						}
						else
						{
							device.getDebugLog().log(Level.WARNING,
									MessageFormat.format(
											"Statistics collection failure: Drive with id of ''{0}'' cannot be found!",
											idToUse));
						}
						//Do not cancel, just skip the drive that cannot be collected from
						callback.callAgain();
					}
					else
					{
						// Any other code stops the loop through onError and callback.error.
						SanModelException sanModelException = SanModelException.mkSymbolException(returnCode);
						onError(sanModelException);
					}
				}

			};
			client.setTimeout(120);
			client.call("getCumulativeStatisticsBundle", cad, niocallback);
		}
	}


	/**
	 * Same loop shape over volumeIds with the volume counter group. Unlike the disk and interface
	 * loops, the single-object path has no illegalParam case: any non-ok return code ends the loop
	 * through callback.error. marker records how far the latest pass got: E on entry, F when done,
	 * G, H, C and D while the request is built and sent, and A once a reply arrives.
	 */
	@TaskMethod(type = TaskMethodType.loopingCallback)
	public void fetchVolumeStats(final LoopingCallback callback)
	{
		marker = "E";
		boolean useFremontBatchCall = false;
		if (this.volumeStartTime == 0L)
		{
			this.volumeStartTime = System.currentTimeMillis();
			if (CommonFunctions.isFremontCompatible(device.getGraph()))
			{
				useFremontBatchCall = true;
			}
		}
		if (this.nextVolumeId >= this.volumeIds.size())
		{
			marker = "F";
			this.volumeEndTime = System.currentTimeMillis();
			callback.done();
			return;
		}
		if (useFremontBatchCall)
		{
			CumulativeStatisticsListDescriptor cad = new CumulativeStatisticsListDescriptor();
			cad.setGroupType(CounterGroupType.volume);
			ObjectReference[] refs = new ObjectReference[this.volumeIds.size()];
			int index = 0;
			for (String idToUse : this.volumeIds)
			{
				ObjectReference obRef = new ObjectReference();
				obRef.setRefType(ObjectReferenceType.generic);
				obRef.setSymbolRef(idToUse);
				refs[index++] = obRef;

			}
			cad.setObjectRef(refs);
			NIOClientCallback<CumulativeStatisticsBundleListReturned> niocallback = new NIOClientCallback<CumulativeStatisticsBundleListReturned>()
			{

				@Override
				public void onSuccess(CumulativeStatisticsBundleListReturned result)
				{
					ReturnCode returnCode = result.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						CumulativeStatisticsBundle[] results = result.getStatBundle();
						if (results != null)
						{
							for (CumulativeStatisticsBundle stats : results)
							{
								rawVolumeStats.put(stats.getObjectRef().getSymbolRef(), stats);
							}
						}

						// Batch success puts every returned volume into rawVolumeStats and moves
						// the cursor to the end, so the next pass records volumeEndTime and calls
						// done.
						nextVolumeId = volumeIds.size(); // all done in the one batch
						callback.callAgain();
					}
					else
					{
						SanModelException sanModelException = SanModelException.mkSymbolException(returnCode);
						onError(sanModelException);
					}

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);
				}

				public void onTimeout()
				{
					callback.error(new Exception("Timeout"));
				}

			};
			client.setTimeout(120);
			client.call("getCumulativeStatisticsBundles", cad, niocallback);
		}
		else
		{
			marker = "G";
			CumulativeStatisticsDescriptor cad = new CumulativeStatisticsDescriptor();
			cad.setGroupType(CounterGroupType.volume);

			// The cursor moves before the request, so on the next pass after an error a retry
			// starts at the following volume.
			final String idToUse = this.volumeIds.get(this.nextVolumeId++);
			ObjectReference obRef = new ObjectReference();
			obRef.setRefType(ObjectReferenceType.generic);
			obRef.setSymbolRef(idToUse);
			cad.setObjectRef(obRef);

			marker = "H";
			NIOClientCallback<CumulativeStatisticsBundleReturned> nioClientCallback = new NIOClientCallback<CumulativeStatisticsBundleReturned>()
			{

				public void onTimeout()
				{
					callback.error(new Exception("timeout"));

				}

				@Override
				public void onError(Exception t)
				{
					callback.error(t);

				}

				@Override
				public void onSuccess(CumulativeStatisticsBundleReturned results)
				{
					marker = "A";
					ReturnCode returnCode = results.getReturnCode();
					if (returnCode == ReturnCode.ok)
					{
						rawVolumeStats.put(idToUse, results.getStatBundle());
						callback.callAgain();
					}
					else
					{
						SanModelException ex = SanModelException.mkSymbolException(returnCode);
						callback.error(ex);
					}
				};

			};
			marker = "C";
			client.setTimeout(120);
			marker = "D";
			client.call("getCumulativeStatisticsBundle", cad, nioClientCallback);
		}
	}

	/**
	 * Turns each raw interface bundle into InterfaceStats, adds type and link speeds from the
	 * host-interface map, and stores an analysed rate for it. Ids that are no longer in the
	 * service's host-interface map are skipped entirely, so they get neither a model entry nor an
	 * analysis.
	 */
	@TaskMethod(type = TaskMethodType.threaded)
	public void convertRawInterfaceStatsToModel()
	{
		SymbollStatisticsService statisticsService = device.getStatisticsService();
		Map<String, IOInterfaceTypeData> interfaceMap = statisticsService.getMapOfHostInterfaces();

		for (String id : rawInterfaceStats.keySet())
		{
			IOInterfaceTypeData iface = interfaceMap.get(id);
			if (iface == null)
			{
				continue;
			}
			CumulativeStatisticsBundle cumulativeStatisticsBundle = rawInterfaceStats.get(id);
			// Each counter group is unwrapped to its io form in the bundle's order before
			// translation.
			IoCounterGroup[] ioCounterGroup = new IoCounterGroup[cumulativeStatisticsBundle.getCounterGroup().length];
			for (int i = 0; i < ioCounterGroup.length; i++)
			{
				ioCounterGroup[i] = cumulativeStatisticsBundle.getCounterGroup()[i].getIoCounterGroup();
			}
			InterfaceStats stats = SymbollStatisticsService.translteSymToModel(id, ioCounterGroup);
			stats.setInterfaceType(iface.getInterfaceType());
			// The observed time is the array's own timestamp rather than the local clock, so
			// intervals are measured on the array's clock.
			Date observedTime = SymbollStatisticsService.convertArrayTimeStampToDate(cumulativeStatisticsBundle
				.getObservationTime());
			stats.setObservedTime(observedTime);

			// Both speeds stay __UNDEFINED for interface types the switch does not handle.
			InterfaceSpeed current = InterfaceSpeed.__UNDEFINED, max = InterfaceSpeed.__UNDEFINED;
			switch (iface.getInterfaceType())
			{
				case fc:
					current = iface.getFibre().getCurrentInterfaceSpeed();
					max = iface.getFibre().getMaximumInterfaceSpeed();
					break;
				case sas:
					current = iface.getSas().getCurrentInterfaceSpeed();
					max = iface.getSas().getMaximumInterfaceSpeed();
					break;
				case iscsi:
					current = iface.getIscsi().getInterfaceData().getEthernetData().getCurrentInterfaceSpeed();
					max = iface.getIscsi().getInterfaceData().getEthernetData().getMaximumInterfaceSpeed();
					break;
				// The ib data gives the current speed and a list of supported speeds rather than a
				// maximum, so the highest of 60, 56, 40, 30, 20 and 10 gig found in that list is
				// taken. For example, supported speeds of 10 and 40 gig give 40 gig. If none of
				// these is listed, the current speed is used as the maximum too.
				case ib:
					current = iface.getIb().getCurrentSpeed();
					List<InterfaceSpeed> speeds = Arrays.asList(iface.getIb().getSupportedSpeed());
					if (speeds.contains(InterfaceSpeed.speed60gig))
					{
						max = InterfaceSpeed.speed60gig;
					}
					else if (speeds.contains(InterfaceSpeed.speed56gig))
					{
						max = InterfaceSpeed.speed56gig;
					}
					else if (speeds.contains(InterfaceSpeed.speed40gig))
					{
						max = InterfaceSpeed.speed40gig;
					}
					else if (speeds.contains(InterfaceSpeed.speed30gig))
					{
						max = InterfaceSpeed.speed30gig;
					}
					else if (speeds.contains(InterfaceSpeed.speed20gig))
					{
						max = InterfaceSpeed.speed20gig;
					}
					else if (speeds.contains(InterfaceSpeed.speed10gig))
					{
						max = InterfaceSpeed.speed10gig;
					}
					else
					{
						max = current;
					}
					break;
				case sata:
					current = iface.getSas().getCurrentInterfaceSpeed();
					max = iface.getSas().getMaximumInterfaceSpeed();
					break;
				default:
					break; // do nothing
			}
			stats.setCurrentInterfaceSpeed(current);
			stats.setMaxInterfaceSpeed(max);
			currentModelInterfaceStats.put(id, stats);

			//Subtract for the the previous data if the last reset time matches
			InterfaceStats prev = previousModelInterfaceStats == null ? null : previousModelInterfaceStats.get(id);
			final Date prevTime;
			final InterfaceStats ifaceStatsToUse;

			// With an earlier sample carrying the same last reset time, counters are differenced
			// and the window runs from that sample's observation. Otherwise the counters are used
			// as they stand and the window runs from the last reset. For example, with a reset at
			// 10:00:00, a previous sample at 10:01:00 and this one at 10:02:00, the window is 60 s
			// of differences; if the reset time had changed to 10:01:30, the window would be 30 s
			// of raw counters.
			if (prev != null && stats.getLastResetTime().equals(prev.getLastResetTime()))
			{
				prevTime = prev.getObservedTime();
				ifaceStatsToUse = subtract(stats, prev);
			}
			else
			{
				prevTime = stats.getLastResetTime();
				ifaceStatsToUse = stats;
			}
			// Date times are in milliseconds, so the difference is divided by 1000. A window of
			// zero or less leaves throughput at its 0 defaults in analyzeInterfaceStats.
			double secondsToUse = stats.getObservedTime().getTime() - prevTime.getTime();
			secondsToUse = secondsToUse / 1000.0;

			AnalyzedInterfaceStats analyzedInterfaceStats = this.analyzeInterfaceStats(ifaceStatsToUse, secondsToUse);

			this.analyzedInterfaceStats.put(id, analyzedInterfaceStats);
		}
	}

	/**
	 * Builds DiskIOStats for each raw drive bundle, tagged with array, group and location details,
	 * and stores an analysed rate per drive. A drive is skipped when it is missing from the
	 * current graph, has no volume group, is offline, is a hot spare whose spared-for ref is
	 * empty, or belongs to a group the graph does not list. Skipped drives get no current-model
	 * entry, so the next cycle has no previous sample for them.
	 */
	@TaskMethod(type = TaskMethodType.threaded)
	public void convertRawDiskStatsToModel()
	{
		Map<String, Drive> driveMap = getMapOfDrives();
		Map<String, VolumeGroup> mapOfGroups = getMapOfGroups();
		// A null device id is stored as an empty string on every disk record.
		final String arrayId = device.getId() == null ? "" : device.getId();
		final String arrayWWN = device.getGraph().getSa().getSafeId().getWorldWideName();
		for (String id : rawDiskStats.keySet())
		{
			Drive drive = driveMap.get(id);
			if (drive == null)
			{
				continue;
			}

			String volGroupId = drive.getCurrentVolumeGroupRef();
			if ((volGroupId != null) && (!drive.isOffline()))
			{
				// A hot spare is kept only while its spared-for ref is non-empty, that is while it
				// stands in for another drive.
				if ((drive.isHotSpare()) && (drive.getSparedForDriveRef().length() < 1))
				{
					continue;
				}
				VolumeGroup vg = mapOfGroups.get(volGroupId);
				if (vg == null)
				{
					continue;
				}
				String groupName = vg.getLabel();
				String groupWWN = vg.getWorldWideName();
				String diskSerial = drive.getSerialNumber();
				String diskWWN = drive.getWorldWideName();
				String diskMan = drive.getManufacturer();
				String diskSoftwareVer;
				// SATA drives report firmware through their SATA attributes; every other type uses
				// getSoftwareVersion.
				if (drive.getPhyDriveType() == PhysicalDriveType.sata)
				{
					diskSoftwareVer = drive.getPhyDriveTypeData().getSataDriveAttributes().getAtaDiskFwRevision();
				}
				else
				{
					diskSoftwareVer = drive.getSoftwareVersion();
				}
				int slotId = drive.getPhysicalLocation().getSlot();

				String trayId = drive.getPhysicalLocation().getTrayRef();

				CumulativeStatisticsBundle cumulativeStatisticsBundle = rawDiskStats.get(id);
				CounterGroup[] counterGroups = cumulativeStatisticsBundle.getCounterGroup();
				// Each counter group is unwrapped to its drive form in bundle order before
				// translation.
				DriveCounterGroup[] drvCounterGroup = new DriveCounterGroup[cumulativeStatisticsBundle.getCounterGroup().length];
				for (int i = 0; i < drvCounterGroup.length; i++)
				{
					drvCounterGroup[i] = counterGroups[i].getDrvCounterGroup();
				}
				DiskIOStats diskStats = SymbollStatisticsService.translteSymToModel(id, drvCounterGroup);
				//populate with known values
				diskStats.setSerialNumber(diskSerial);
				diskStats.setVolGroupId(volGroupId);
				diskStats.setVolGroupName(groupName);
				diskStats.setVolGroupWWN(groupWWN);
				diskStats.setDiskManufacture(diskMan);
				diskStats.setDiskSoftwareVersion(diskSoftwareVer);
				diskStats.setTrayId(trayId);
				diskStats.setSlot(slotId);
				diskStats.setArrayId(arrayId);
				diskStats.setArrayWWN(arrayWWN);
				diskStats.setDriveWWN(diskWWN);

				Date observedTime = SymbollStatisticsService.convertArrayTimeStampToDate(cumulativeStatisticsBundle
					.getObservationTime());
				diskStats.setObservedTime(observedTime);

				currentModelDiskStats.put(id, diskStats);

				//Subtract for the the previous data if the last reset time matches
				DiskIOStats prev = previousModelDiskStats == null ? null : previousModelDiskStats.get(id);
				final Date prevTime;
				final DiskIOStats diskStatsToUse;

				// Same delta rule as for interfaces. subtract clones this sample, so the serial,
				// group, tray and array fields set above carry into the delta.
				if (prev != null && diskStats.getLastResetTime().equals(prev.getLastResetTime()))
				{
					prevTime = prev.getObservedTime();
					diskStatsToUse = subtract(diskStats, prev);
				}
				else
				{
					prevTime = diskStats.getLastResetTime();
					diskStatsToUse = diskStats;
				}
				double secondsToUse = diskStats.getObservedTime().getTime() - prevTime.getTime();
				secondsToUse = secondsToUse / 1000.0;
				AnalysedDiskStatistics analysedDiskStatistics = this.analyseDiskStats(diskStatsToUse, id, secondsToUse);

				this.abalysisedDiskStats.put(id, analysedDiskStatistics);
			}
		}
	}

	/**
	 * Matches each raw volume bundle to a standard volume, thin volume or PIT view, in that order
	 * of precedence, resolves its volume group, and stores model stats and an analysed rate.
	 * Bundles whose ref is in none of the three maps, or whose group cannot be found, are skipped.
	 */
	@TaskMethod(type = TaskMethodType.threaded)
	public void convertRawVolumeStatsToModel()
	{
		Map<String, Volume> volumeMap = getMapOfVolumes();
		Map<String, ThinVolumeEx> thinMap = getMapOfThinVolumes();
		Map<String, VolumeGroup> mapOfGroups = getMapOfGroups();
		Map<String, PitViewEx> mapOfViews = getMapOfPitViews();
		final String arrayId = device.getId() == null ? "" : device.getId();
		final String arrayWWN = device.getGraph().getSa().getSafeId().getWorldWideName();
		for (String id : rawVolumeStats.keySet())
		{
			Volume vol = volumeMap.get(id);
			ThinVolumeEx thin = thinMap.get(id);
			PitViewEx pit = mapOfViews.get(id);
			if (vol == null && thin == null && pit == null)
			{
				continue;
			}

			String volGroupId;
			if (vol != null)
			{
				volGroupId = vol.getVolumeGroupRef();
			}
			else if (thin != null)
			{
				volGroupId = thin.getVolumeGroupRef();
			}
			else
			{
				// A PIT view takes its group from its base volume. When the base is not a standard
				// volume in the graph, the group ref becomes an empty string, which is looked up
				// like any other ref, so unless some group has that ref the view is skipped.
				Volume v = volumeMap.get(pit.getBaseVol());
				volGroupId = (v == null) ? "" : v.getVolumeGroupRef();
			}
			VolumeGroup vg = mapOfGroups.get(volGroupId);
			if (vg == null)
			{
				continue;
			}
			String groupName = vg.getLabel();
			String groupWWN = vg.getWorldWideName();
			// WWN, name and owning controller follow the same volume, thin, PIT precedence as the
			// group.
			String volWWN = vol != null ? vol.getWorldWideName()
				: (thin != null ? thin.getWorldWideName() : pit.getWwn());
			String volName = vol != null ? vol.getLabel() : (thin != null ? thin.getLabel() : pit.getLabel());

			String controllerId = vol != null ? vol.getCurrentManager()
				: (thin != null ? thin.getCurrentManager() : pit.getCurrentManager());

			CumulativeStatisticsBundle cumulativeStatisticsBundle = rawVolumeStats.get(id);
			CounterGroup[] counterGroups = cumulativeStatisticsBundle.getCounterGroup();
			VolumeCounterGroup[] volCounterGroup = new VolumeCounterGroup[cumulativeStatisticsBundle.getCounterGroup().length];
			for (int i = 0; i < volCounterGroup.length; i++)
			{
				volCounterGroup[i] = cumulativeStatisticsBundle.getCounterGroup()[i].getVolCounterGroup();
			}
			VolumeIOStats volumeStats = SymbollStatisticsService.translteSymToModel(id, volCounterGroup);
			//populate with known values
			volumeStats.setArrayWwn(arrayWWN);
			volumeStats.setArrayId(arrayId);
			volumeStats.setVolumeWwn(volWWN);
			volumeStats.setVolumeId(id);
			volumeStats.setVolumeGroupWwn(groupWWN);
			volumeStats.setVolumeName(volName);
			volumeStats.setControllerId(controllerId);
			volumeStats.setVolumeGroupId(volGroupId);
			volumeStats.setObservedTime(SymbollStatisticsService.convertArrayTimeStampToDate(cumulativeStatisticsBundle
				.getObservationTime()));
			currentModelVolumeStats.put(id, volumeStats);

			//Subtract for the the previous data if the last reset time matches
			VolumeIOStats prev = previousModelVolumeStats == null ? null : previousModelVolumeStats.get(id);
			final Date prevTime;
			final VolumeIOStats volStatsToUse;

			// Same delta rule as the other converters: differences only when the reset time
			// matches, otherwise cumulative counters since the reset.
			if (prev != null && volumeStats.getLastResetTime().equals(prev.getLastResetTime()))
			{
				prevTime = prev.getObservedTime();
				volStatsToUse = subtract(volumeStats, prev);
			}
			else
			{
				prevTime = volumeStats.getLastResetTime();
				volStatsToUse = volumeStats;
			}
			double secondsToUse = volumeStats.getObservedTime().getTime() - prevTime.getTime();
			secondsToUse = secondsToUse / 1000.0;
			AnalysedVolumeStatistics analysedVolumeStatistics = this.analyzeVolume(volStatsToUse, secondsToUse);

			this.abalysisedVolumeStats.put(id, analysedVolumeStatistics);
		}
	}

	/**
	 * Each call writes one history record holding the analysed volume stats, keyed by the current
	 * time in ms, which is what lets purgeOldHxStats cut by age. A second save within the same
	 * millisecond would replace the first. The inventory is written only when calcCRC differs from
	 * the value kept in the database's last.inventory.crc atomic long. The stats, any inventory
	 * and the new CRC all go out in the one commit at the end.
	 */
	@TaskMethod(type = TaskMethodType.threaded, pool = "dbpool")
	public void saveHxStats()
	{
		// Saving needs both a non-zero retention setting and a database. With hxDaysToSave set to
		// 0 nothing is saved, and purgeOldHxStats removes nothing either.
		if (isSaveHx() && this.mapDBFile != null)
		{
			Date d = new Date();
			HxStats stats = new HxStats();
			stats.setMapOfVolumeIdToStats(abalysisedVolumeStats);
			BTreeMap<Long, HxStats> hxMap = mapDBFile.getNavigableMap("hxstats");
			//Save the performance stats
			hxMap.put(d.getTime(), stats);

			//Do we need to save the HX overall config?
			Atomic.Long lastCRC = mapDBFile.getDatabaseInstance().getAtomicLong("last.inventory.crc");
			long currentCRC = hxConfig.calcCRC();
			if (lastCRC.get() != currentCRC)
			{
				BTreeMap<Long, HxStatsConfig> configMap = mapDBFile.getNavigableMap("hxstatsinventory");
				configMap.put(d.getTime(), hxConfig);
				// The CRC is updated only together with the inventory put, so the stored value
				// always matches the newest inventory record.
				lastCRC.set(currentCRC);
			}
			mapDBFile.commit();
		}

	}

	/**
	 * Deletes history records older than hxDaysToSave days, then drops inventory records older
	 * than the earliest remaining history record, and finally commits and compacts.
	 */
	@TaskMethod(type = TaskMethodType.threaded, pool = "dbpool")
	public void purgeOldHxStats()
	{
		if (mapDBFile == null || !isSaveHx())
		{
			return; //database or history not enabled
		}
		//Check to delete records older than X days
		long numOfDays = this.hxDaysToSave;
		// numOfDays is a long, so the product is computed in long arithmetic. With 30 days it is
		// 30 × 86,400,000 = 2,592,000,000 ms, which would overflow an int.
		final long longDayFromThePast = System.currentTimeMillis() - (numOfDays * 1000 * 60 * 60 * 24);

		BTreeMap<Long, HxStats> hxMap = mapDBFile.getNavigableMap("hxstats");
		// subMap includes its lower bound and excludes its upper one, so a record keyed exactly at
		// the cutoff is kept.
		ConcurrentNavigableMap<Long, HxStats> oldData = hxMap.subMap(0L, longDayFromThePast);
		// Keys are copied into a list before removal because the subMap is a live view backed by
		// hxMap.
		List<Long> oldKeys = new ArrayList<>(oldData.keySet());
		for (Long key : oldKeys)
		{
			hxMap.remove(key);
		}

		//Remove the HxStatsConfig records that are older than the first saved stats record
		try
		{
			String debugString;
			// firstKey throws NoSuchElementException when every record was purged; the catch then
			// skips the inventory cleanup, and the commit and compaction still run.
			Long firstDavedStatsDate = hxMap.firstKey();
			debugString = new Date(firstDavedStatsDate.longValue()).toString();

			BTreeMap<Long, HxStatsConfig> configMap = mapDBFile.getNavigableMap("hxstatsinventory");
			// Inventory keys below first minus one are removed. An inventory saved together with a
			// stats record shares its key, so the one written with the earliest remaining record
			// survives.
			ConcurrentNavigableMap<Long, HxStatsConfig> oldConfigRecords = configMap.subMap(0L,
				firstDavedStatsDate.longValue() - 1);
			debugString = new Date(firstDavedStatsDate.longValue() - 1).toString();

			oldKeys = new ArrayList<>(oldConfigRecords.keySet());
			for (Long key : oldKeys)
			{
				debugString = new Date(key.longValue()).toString();
				configMap.remove(key);
			}
			debugString = "" + (configMap.size());
		}
		catch (NoSuchElementException e)
		{
			//the data map maybe empty
		}

		mapDBFile.commit();
		mapDBFile.compact();// (Size the previous command occupied should be correctly collected 
		//and space  marked as available to be overwritten)
		return;
	}

	/**
	 * Converts byte counters to MB and divides by busy time, which is the window minus the idle
	 * time; every interface type takes the same path. For example, 104,857,600 bytes in is 100 MB,
	 * and over a 60 s window with 40 idle the busy time is 20, giving 5 MB per second. Totals are
	 * set whenever a counter is non-zero, but throughput stays 0 unless busy time is positive.
	 */
	public AnalyzedInterfaceStats analyzeInterfaceStats(InterfaceStats iface, double timeWindow)
	{
		double time = timeWindow - iface.getIdleTime();
		switch (iface.getInterfaceType())
		{
			case fc:
			case sas:
			case ib:
			case iscsi:
			case sata:
			default:
				AnalyzedInterfaceStats analysis = new AnalyzedInterfaceStats();
				//Population with defaults
				analysis.setInThroughputMB(0d);
				analysis.setOutThroughputMB(0d);
				analysis.setInTotalMB(0d);
				analysis.setOutTotalMB(0d);
				if (iface.getBytesIn() != 0)
				{
					analysis.setInTotalMB(((double) iface.getBytesIn()) / MB);
					if (time > 0)
					{
						analysis.setInThroughputMB(analysis.getInTotalMB() / time);
					}
				}
				if (iface.getBytesOut() != 0)
				{
					analysis.setOutTotalMB(((double) iface.getBytesOut()) / MB);
					if (time > 0)
					{
						analysis.setOutThroughputMB(analysis.getOutTotalMB() / time);
					}
				}

				analysis.setCurrentInterfaceSpeed(iface.getCurrentInterfaceSpeed());
				analysis.setMaxInterfaceSpeed(iface.getMaxInterfaceSpeed());
				analysis.setInterfaceRef(iface.getInterfaceRef());
				analysis.setObservedTime(iface.getObservedTime());
				return analysis;

		}
	}

	/**
	 * Turns a disk sample or delta into rates over observationSeconds. IOPS and average op sizes
	 * are set when the window is non-zero, and throughput only when it is positive. A window of 0
	 * leaves the rates at 0 and the average op sizes at whatever AnalysedDiskStatistics starts
	 * with.
	 */
	public AnalysedDiskStatistics analyseDiskStats(DiskIOStats disk, String diskId, double observationSeconds)
	{
		// Disk throughput is in KB: 10,485,760 read bytes is 10,240 KB, and over 10 s that gives
		// 1,024 KB per second.
		double readKb = ((double) disk.getReadBytes()) / KB;
		double writeKb = ((double) disk.getWriteBytes()) / KB;
		// Time totals are divided by 1000 before use in the response-time figures.
		double totalReadTime = disk.getReadTimeTotal() / 1000.0;
		double totalWriteTime = disk.getWriteTimeTotal() / 1000.0;
		@SuppressWarnings("unused")
		double totalOtherTime = disk.getOtherTimeTotal() / 1000.0; // currently unused
		double combinedOperations = disk.getReadOps() + disk.getWriteOps();

		AnalysedDiskStatistics analysis = new AnalysedDiskStatistics();

		analysis.setDiskId(diskId);
		analysis.setObservedTime(disk.getObservedTime());
		//default everything to 0d:
		analysis.setReadIOps(0d);
		analysis.setWriteIOps(0d);
		analysis.setOtherIOps(0d);
		analysis.setCombinedIOps(0d);

		if (observationSeconds != 0)
		{
			analysis.setReadIOps(disk.getReadOps() / observationSeconds);
			//Average Op Size
			double numBytes = disk.getReadBytes();
			double numOp = disk.getReadOps();
			// Average read size is bytes per op, 0 with no reads; 409,600 bytes over 100 reads
			// gives 4,096.
			double avgOp = numOp == 0 ? 0 : numBytes / numOp;
			analysis.setAverageReadOpSize(avgOp);
		}
		if (observationSeconds != 0)
		{
			analysis.setWriteIOps(disk.getWriteOps() / observationSeconds);
			//Average Op Size
			double numBytes = disk.getWriteBytes();
			double numOp = disk.getWriteOps();
			double avgOp = numOp == 0 ? 0 : numBytes / numOp;
			analysis.setAverageWriteOpSize(avgOp);
		}
		if (observationSeconds != 0)
		{
			analysis.setOtherIOps(disk.getOtherOps() / observationSeconds);
		}
		if (observationSeconds != 0)
		{
			analysis.setCombinedIOps(combinedOperations / observationSeconds);
		}
		if (observationSeconds > 0)
		{
			analysis.setReadThroughput(readKb / observationSeconds);
			analysis.setWriteThroughput(writeKb / observationSeconds);
			analysis.setCombinedThroughput((readKb + writeKb) / observationSeconds);
		}
		else
		{
			analysis.setReadThroughput(0.0);
			analysis.setWriteThroughput(0.0);
			analysis.setCombinedThroughput(0.0);
		}
		if (observationSeconds != 0)
		{
			// The read and write response times here divide total time by the window length, while
			// the combined value below divides by the op count.
			analysis.setReadResponseTime(totalReadTime / observationSeconds);
		}
		else
		{
			analysis.setReadResponseTime(0d);
		}
		if (observationSeconds != 0)
		{
			analysis.setWriteResponseTime(totalWriteTime / observationSeconds);
		}
		else
		{
			analysis.setWriteResponseTime(0d);
		}
		// For example, read and write totals of 3,000 and 2,000 over 250 ops give (3 + 2) / 250 =
		// 0.02.
		if (combinedOperations > 0)
		{
			analysis.setCombinedResponseTime((totalReadTime + totalWriteTime) / combinedOperations);
		}
		else
		{
			analysis.setCombinedResponseTime(0d);
		}
		return analysis;

	}

	/**
	 * Indexes device.getGraph() drives by ref for the converters; if a ref appeared twice, the
	 * later entry would replace the earlier.
	 */
	private Map<String, Drive> getMapOfDrives()
	{
		Map<String, Drive> ret = new HashMap<>();
		for (Drive d : device.getGraph().getDrive())
		{
			String id = d.getDriveRef();
			ret.put(id, d);
		}
		return ret;
	}

	/**
	 * Group lookup shared by the disk and volume converters; a ref not in this map makes them skip
	 * the object.
	 */
	private Map<String, VolumeGroup> getMapOfGroups()
	{
		Map<String, VolumeGroup> ret = new HashMap<>();
		for (VolumeGroup g : device.getGraph().getVolumeGroup())
		{
			String id = g.getVolumeGroupRef();
			ret.put(id, g);
		}
		return ret;
	}

	private Map<String, Volume> getMapOfVolumes()
	{
		Map<String, Volume> ret = new HashMap<>();
		for (Volume v : device.getGraph().getVolume())
		{
			String id = v.getVolumeRef();
			ret.put(id, v);
		}
		return ret;
	}

	/**
	 * A null thin-volume array gives an empty map, so thin refs then fall through to the PIT view
	 * lookup.
	 */
	public Map<String, ThinVolumeEx> getMapOfThinVolumes()
	{
		Map<String, ThinVolumeEx> ret = new HashMap<>();
		ThinVolumeEx[] vols = (ThinVolumeEx[]) device.getGraph().getHighLevelVolBundle().getThinVolume();
		if (vols != null)
		{
			for (ThinVolumeEx v : vols)
			{
				ret.put(v.getVolumeRef(), v);
			}
		}
		return ret;

	}

	/**
	 * Keyed by getId; a null view array gives an empty map.
	 */
	public Map<String, PitViewEx> getMapOfPitViews()
	{
		Map<String, PitViewEx> ret = new HashMap<>();
		PitViewEx[] vols = (PitViewEx[]) device.getGraph().getHighLevelVolBundle().getPitView();
		if (vols != null)
		{
			for (PitViewEx v : vols)
			{
				ret.put(v.getId(), v);
			}
		}
		return ret;
	}

	/**
	 * Like analyseDiskStats, but in MB, with response times per op and cache figures. Hit counts
	 * are copied as they are. The miss fractions from getCacheMissFraction scale op counts down to
	 * physical IOPS, and the flash-cache hit percentage is a fraction of read ops.
	 */
	private AnalysedVolumeStatistics analyzeVolume(VolumeIOStats volume, double observationSeconds)
	{
		double readMb = ((double) volume.getReadBytes()) / MB;
		double writeMb = ((double) volume.getWriteBytes()) / MB;
		double fcReadMb = ((double) volume.getFlashCacheReadHitBytes()) / MB;
		double totalReadTime = volume.getReadTimeTotal() / 1000.0;
		double totalWriteTime = volume.getWriteTimeTotal() / 1000.0;
		double totalFcReadTime = volume.getFlashCacheReadHitTimeTotal() / 1000.0;
		double combinedOperations = volume.getReadOps() + volume.getWriteOps();

		AnalysedVolumeStatistics analysis = new AnalysedVolumeStatistics();
		analysis.setVolumeId(volume.getVolumeId());
		analysis.setPoolId(volume.getVolumeGroupId());
		analysis.setControllerId(volume.getControllerId());
		analysis.setObservedTime(volume.getObservedTime());
		analysis.setVolumeName(volume.getVolumeName());
		//default everything to 0d: 
		analysis.setReadIOps(0d);
		analysis.setReadPhysicalIOps(0d);
		analysis.setWriteIOps(0d);
		analysis.setWritePhysicalIOps(0d);
		analysis.setOtherIOps(0d);
		analysis.setCombinedIOps(0d);
		analysis.setReadResponseTime(0d);
		analysis.setWriteResponseTime(0d);
		analysis.setCombinedResponseTime(0d);
		analysis.setReadHitOps(volume.getReadHitOps());
		analysis.setReadHitBytes(volume.getReadHitBytes());
		analysis.setWriteHitOps(volume.getWriteHitOps());
		analysis.setWriteHitBytes(volume.getWriteHitBytes());
		analysis.setFlashCacheReadHitOps(volume.getFlashCacheReadHitOps());
		analysis.setFlashCacheReadHitBytes(volume.getFlashCacheReadHitBytes());

		double readCacheMissFraction = getCacheMissFraction(volume.getReadOps(), volume.getReadHitOps());
		double writeCacheMissFraction = getCacheMissFraction(volume.getWriteOps(), volume.getWriteHitOps());
		// For example, 30 flash-cache hits out of 200 reads gives 0.15; with no reads it is 0.
		double fcReadCacheHitPct = volume.getReadOps() > 0
			? ((double) volume.getFlashCacheReadHitOps()) / volume.getReadOps() : 0d;
		analysis.setFlashCacheHitPct(fcReadCacheHitPct);
		if (observationSeconds != 0)
		{
			analysis.setReadIOps(volume.getReadOps() / observationSeconds);
			//Average Op Size
			double numBytes = volume.getReadBytes();
			double numOp = volume.getReadOps();
			double avgOp = numOp == 0 ? 0 : numBytes / numOp;
			analysis.setAverageReadOpSize(avgOp);
			// The physical IOPS value multiplies the op count by the miss fraction. For example, 1,000 reads
			// with 800 hits over 10 seconds gives 1000 × 0.2 / 10 = 20 per second.
			analysis.setReadPhysicalIOps((volume.getReadOps() * readCacheMissFraction) / observationSeconds);
		}
		if (observationSeconds != 0)
		{
			analysis.setWriteIOps(volume.getWriteOps() / observationSeconds);
			// Writes scale the same way: 500 writes with 100 hits over 10 s give 500 × 0.8 / 10 =
			// 40 physical writes per second.
			analysis.setWritePhysicalIOps((volume.getWriteOps() * writeCacheMissFraction) / observationSeconds);
			//Average Op Size
			double numBytes = volume.getWriteBytes();
			double numOp = volume.getWriteOps();
			double avgOp = numOp == 0 ? 0 : numBytes / numOp;
			analysis.setAverageWriteOpSize(avgOp);
		}
		if (observationSeconds != 0)
		{
			analysis.setOtherIOps(volume.getOtherOps() / observationSeconds);
		}
		if (observationSeconds != 0)
		{
			analysis.setCombinedIOps(combinedOperations / observationSeconds);
		}
		// Throughput is set only for a positive window; zero or negative windows report 0.
		if (observationSeconds > 0)
		{
			analysis.setReadThroughput(readMb / observationSeconds);
			analysis.setWriteThroughput(writeMb / observationSeconds);
			analysis.setCombinedThroughput((readMb + writeMb) / observationSeconds);
			analysis.setFlashCacheReadThroughput(fcReadMb / observationSeconds);
		}
		else
		{
			analysis.setReadThroughput(0d);
			analysis.setWriteThroughput(0d);
			analysis.setCombinedThroughput(0d);
			analysis.setFlashCacheReadThroughput(0d);
		}
		// Response times are per op here: a read time total of 5,000 over 100 reads is 5.0 / 100 =
		// 0.05.
		if (volume.getReadOps() != 0)
		{
			analysis.setReadResponseTime(totalReadTime / volume.getReadOps());
		}
		else
		{
			analysis.setReadResponseTime(0d);
		}
		// Flash-cache response time divides its own time total by flash-cache hits, not by all
		// reads.
		if (volume.getFlashCacheReadHitOps() != 0)
		{
			analysis.setFlashCacheReadResponseTime(totalFcReadTime / volume.getFlashCacheReadHitOps());
		}
		else
		{
			analysis.setFlashCacheReadResponseTime(0d);
		}
		if (volume.getWriteOps() != 0)
		{
			analysis.setWriteResponseTime(totalWriteTime / volume.getWriteOps());
		}
		else
		{
			analysis.setWriteResponseTime(0d);
		}
		if (combinedOperations > 0)
		{
			analysis.setCombinedResponseTime((totalReadTime + totalWriteTime) / combinedOperations);
		}
		else
		{
			analysis.setCombinedResponseTime(0d);
		}
		return analysis;

	}

	/**
	 * This returns 1 minus hits over operations, as a fraction between 0 and 1 rather than a
	 * percentage. It returns 0 when the operation count is zero or less. For example, 50 ops with
	 * 40 hits gives 0.2.
	 */
	private double getCacheMissFraction(double operations, double cacheHitOperations)
	{
		if (operations <= 0)
		{
			return 0;
		}
		else
		{
			return 1.0 - (cacheHitOperations / operations);
		}
	}

	public List<String> getVolumeIds()
	{
		return volumeIds;
	}

	public List<String> getDiskIds()
	{
		return diskIds;
	}

	public List<String> getInterfaceIds()
	{
		return interfaceIds;
	}

	/**
	 * Builds a delta from two readings of one interface. Counters become absolute differences, so
	 * a counter that fell still gives a positive value, and type, ref, speeds and both times come
	 * from the newer reading. For example, bytesIn of 5,000 now and 3,000 before gives 2,000.
	 */
	private static InterfaceStats subtract(InterfaceStats entity, InterfaceStats compareTo)
	{
		InterfaceStats returnable = new InterfaceStats();
		//numbers
		returnable.setIdleTime(Math.abs(entity.getIdleTime() - compareTo.getIdleTime()));
		returnable.setBytesOut(Math.abs(entity.getBytesOut() - compareTo.getBytesOut()));
		returnable.setBytesIn(Math.abs(entity.getBytesIn() - compareTo.getBytesIn()));
		//virtuals
		returnable.setInterfaceType(entity.getInterfaceType());
		returnable.setInterfaceRef(entity.getInterfaceRef());
		returnable.setCurrentInterfaceSpeed(entity.getCurrentInterfaceSpeed());
		returnable.setMaxInterfaceSpeed(entity.getMaxInterfaceSpeed());
		returnable.setObservedTime(entity.getObservedTime());
		returnable.setLastResetTime(entity.getLastResetTime());
		return returnable;
	}

	/**
	 * Starts from a clone of the newer sample, so every identity field set in
	 * convertRawDiskStatsToModel survives, including the observed and reset times; only the
	 * counters listed are replaced by absolute differences.
	 */
	private static DiskIOStats subtract(DiskIOStats entity, DiskIOStats compareTo)
	{
		DiskIOStats returnable = (DiskIOStats) entity.clone();
		//numbers
		returnable.setIdleTime(Math.abs(entity.getIdleTime() - compareTo.getIdleTime()));
		returnable.setOtherOps(Math.abs(entity.getOtherOps() - compareTo.getOtherOps()));
		returnable.setOtherTimeMax(Math.abs(entity.getOtherTimeMax() - compareTo.getOtherTimeMax()));
		returnable.setOtherTimeTotal(Math.abs(entity.getOtherTimeTotal() - compareTo.getOtherTimeTotal()));
		returnable.setReadBytes(Math.abs(entity.getReadBytes() - compareTo.getReadBytes()));
		returnable.setReadOps(Math.abs(entity.getReadOps() - compareTo.getReadOps()));
		returnable.setReadTimeMax(Math.abs(entity.getReadTimeMax() - compareTo.getReadTimeMax()));
		returnable.setReadTimeTotal(Math.abs(entity.getReadTimeTotal() - compareTo.getReadTimeTotal()));
		returnable.setRecoveredErrors(Math.abs(entity.getRecoveredErrors() - compareTo.getRecoveredErrors()));
		returnable.setRetriedIos(Math.abs(entity.getRetriedIos() - compareTo.getRetriedIos()));
		returnable.setTimeouts(Math.abs(entity.getTimeouts() - compareTo.getTimeouts()));
		returnable.setUnrecoveredErrors(Math.abs(entity.getUnrecoveredErrors() - compareTo.getUnrecoveredErrors()));
		returnable.setWriteBytes(Math.abs(entity.getWriteBytes() - compareTo.getWriteBytes()));
		returnable.setWriteOps(Math.abs(entity.getWriteOps() - compareTo.getWriteOps()));
		returnable.setWriteTimeMax(Math.abs(entity.getWriteTimeMax() - compareTo.getWriteTimeMax()));
		returnable.setWriteTimeTotal(Math.abs(entity.getWriteTimeTotal() - compareTo.getWriteTimeTotal()));
		return returnable;
	}

	/**
	 * Builds a fresh VolumeIOStats. The counters become absolute differences and the identity
	 * fields and times are copied from the newer sample, so anything not copied below, such as
	 * array ids, is left at the model's default.
	 */
	private static VolumeIOStats subtract(VolumeIOStats entity, VolumeIOStats compareTo)
	{
		VolumeIOStats returnable = new VolumeIOStats();
		//numbers
		returnable.setIdleTime(Math.abs(entity.getIdleTime() - compareTo.getIdleTime()));
		returnable.setOtherOps(Math.abs(entity.getOtherOps() - compareTo.getOtherOps()));
		returnable.setOtherTimeMax(Math.abs(entity.getOtherTimeMax() - compareTo.getOtherTimeMax()));
		returnable.setOtherTimeTotal(Math.abs(entity.getOtherTimeTotal() - compareTo.getOtherTimeTotal()));
		returnable.setReadBytes(Math.abs(entity.getReadBytes() - compareTo.getReadBytes()));
		returnable.setReadOps(Math.abs(entity.getReadOps() - compareTo.getReadOps()));
		returnable.setReadTimeMax(Math.abs(entity.getReadTimeMax() - compareTo.getReadTimeMax()));
		returnable.setReadTimeTotal(Math.abs(entity.getReadTimeTotal() - compareTo.getReadTimeTotal()));
		returnable.setReadHitBytes(Math.abs(entity.getReadHitBytes() - compareTo.getReadHitBytes()));
		returnable.setReadHitOps(Math.abs(entity.getReadHitOps() - compareTo.getReadHitOps()));
		returnable.setReadHitTimeMax(Math.abs(entity.getReadHitTimeMax() - compareTo.getReadHitTimeMax()));
		returnable.setReadHitTimeTotal(Math.abs(entity.getReadHitTimeTotal() - compareTo.getReadHitTimeTotal()));
		returnable.setWriteBytes(Math.abs(entity.getWriteBytes() - compareTo.getWriteBytes()));
		returnable.setWriteOps(Math.abs(entity.getWriteOps() - compareTo.getWriteOps()));
		returnable.setWriteTimeMax(Math.abs(entity.getWriteTimeMax() - compareTo.getWriteTimeMax()));
		returnable.setWriteTimeTotal(Math.abs(entity.getWriteTimeTotal() - compareTo.getWriteTimeTotal()));
		returnable.setWriteHitBytes(Math.abs(entity.getWriteHitBytes() - compareTo.getWriteHitBytes()));
		returnable.setWriteHitOps(Math.abs(entity.getWriteHitOps() - compareTo.getWriteHitOps()));
		returnable.setWriteHitTimeMax(Math.abs(entity.getWriteHitTimeMax() - compareTo.getWriteHitTimeMax()));
		returnable.setWriteHitTimeTotal(Math.abs(entity.getWriteHitTimeTotal() - compareTo.getWriteHitTimeTotal()));
		returnable.setErrRedundancyChkIndeterminateReads(Math.abs(entity.getErrRedundancyChkIndeterminateReads()
			- compareTo.getErrRedundancyChkIndeterminateReads()));
		returnable
			.setErrRedundancyChkRecoveredReads(Math.abs(entity.getErrRedundancyChkRecoveredReads()
				- compareTo.getErrRedundancyChkRecoveredReads()));
		returnable.setErrRedundancyChkUnrecoveredReads(Math.abs(entity.getErrRedundancyChkUnrecoveredReads()
			- compareTo.getErrRedundancyChkUnrecoveredReads()));
		returnable.setReadHitTimeTotal(Math.abs(entity.getReadHitTimeTotal() - compareTo.getReadHitTimeTotal()));
		returnable.setWriteHitTimeTotal(Math.abs(entity.getWriteHitTimeTotal() - compareTo.getWriteHitTimeTotal()));
		returnable.setReadHitOps(Math.abs(entity.getReadHitOps() - compareTo.getReadHitOps()));
		returnable.setReadHitBytes(Math.abs(entity.getReadHitBytes() - compareTo.getReadHitBytes()));
		returnable.setReadHitTimeMax(Math.abs(entity.getReadHitTimeMax() - compareTo.getReadHitTimeMax()));
		returnable.setWriteHitBytes(Math.abs(entity.getWriteHitBytes() - compareTo.getWriteHitBytes()));
		returnable.setWriteHitOps(Math.abs(entity.getWriteHitOps() - compareTo.getWriteHitOps()));
		returnable.setWriteHitTimeMax(Math.abs(entity.getWriteHitTimeMax() - compareTo.getWriteHitTimeMax()));
		// The flash-cache counters are plain differences without Math.abs, so they keep their
		// sign.
		returnable
			.setFlashCacheReadHitBytes(entity.getFlashCacheReadHitBytes() - compareTo.getFlashCacheReadHitBytes());
		returnable.setFlashCacheReadHitOps(entity.getFlashCacheReadHitOps() - compareTo.getFlashCacheReadHitOps());
		returnable.setFlashCacheReadHitTimeMax(entity.getFlashCacheReadHitTimeMax()
			- compareTo.getFlashCacheReadHitTimeMax());
		returnable.setFlashCacheReadHitTimeTotal(entity.getFlashCacheReadHitTimeTotal()
			- compareTo.getFlashCacheReadHitTimeTotal());
		returnable.setReadHitTimeTotalSq(Math.abs(entity.getReadHitTimeTotalSq() - compareTo.getReadHitTimeTotalSq()));
		returnable.setWriteHitTimeTotalSq(Math.abs(entity.getWriteHitTimeTotalSq()
			- compareTo.getWriteHitTimeTotalSq()));
		returnable.setOtherTimeTotalSq(Math.abs(entity.getOtherTimeTotalSq() - compareTo.getOtherTimeTotalSq()));
		returnable.setReadTimeTotalSq(Math.abs(entity.getReadTimeTotalSq() - compareTo.getReadTimeTotalSq()));
		returnable.setWriteTimeTotalSq(Math.abs(entity.getWriteTimeTotalSq() - compareTo.getWriteTimeTotalSq()));
		returnable.setFlashCacheReadHitTimeTotalSq(entity.getFlashCacheReadHitTimeTotalSq()
			- compareTo.getFlashCacheReadHitTimeTotalSq());
		//virtuals
		returnable.setVolumeName(entity.getVolumeName());
		returnable.setVolumeWwn(entity.getVolumeWwn());
		returnable.setVolumeGroupWwn(entity.getVolumeGroupWwn());
		returnable.setLastResetTime(entity.getLastResetTime());
		returnable.setObservedTime(entity.getObservedTime());
		returnable.setVolumeId(entity.getVolumeId());
		returnable.setVolumeGroupId(entity.getVolumeGroupId());
		returnable.setControllerId(entity.getControllerId());
		return returnable;
	}

	/**
	 * Stamps endTime, then closes the client if there is one; an IOException from close is
	 * ignored.
	 */
	public void close()
	{
		this.endTime = System.currentTimeMillis();
		if (client != null)
		{
			try
			{
				client.close();
			}
			catch (IOException e)
			{
				//no worries
			}
		}
	}

	public long getStartTime()
	{
		return startTime;
	}

	public long getEndTime()
	{
		return endTime;
	}

	public long getDiskStartTime()
	{
		return diskStartTime;
	}

	public long getDiskEndTime()
	{
		return diskEndTime;
	}

	public long getVolumeStartTime()
	{
		return volumeStartTime;
	}

	public long getVolumeEndTime()
	{
		return volumeEndTime;
	}

	public long getInterfaceStartTime()
	{
		return interfaceStartTime;
	}

	public long getInterfaceEndTime()
	{
		return interfaceEndTime;
	}

	/**
	 * Shows the volume cursor, list size and last marker letter, to see where a volume fetch
	 * stopped.
	 */
	public String getDebugData()
	{
		return " nextVol=" + this.nextVolumeId + " / totalVOls: " + this.volumeIds.size() + " / Marker: " + this.marker;
	}

	public void setMapDBFile(MapDbFileDatabase mapDBFile)
	{
		this.mapDBFile = mapDBFile;
	}

	public MapDbFileDatabase getMapDBFile()
	{
		return mapDBFile;
	}

	/**
	 * Sets retention in days; 0 turns off both saving and purging through isSaveHx.
	 */
	public void setDaysToDave(int daysToDave)
	{
		this.hxDaysToSave = daysToDave;
	}

	/**
	 * Any non-zero value turns history on, including a negative one.
	 */
	public boolean isSaveHx()
	{
		return hxDaysToSave != 0;
	}

}
