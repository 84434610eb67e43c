/*
 * Represents one managed storage array: its stored metadata, the cached object graph with the
 * status derived from it, and a set of per-area management services built over one shared
 * connection pool. Once start runs, a long-poll loop (queueChangeStateCall and doChangeStateCall)
 * asks the array for its configuration generation and critical event sequence. When the generation
 * changes, the device is new or the graph is not current, the loop queues a refresh token.
 * doRequestCacheRefresh drains those tokens, fetches the graph, stores it through setGraph under
 * the write lock and fires events. A periodic ManagementAddressUpdater decides whether to probe
 * the out-of-band management addresses, stop ends the loops and fails waiting tokens, and shutdown
 * closes the pool and unregisters the MBean.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.ConnectionCallback;
import com.ni.eseries.aa.devicemgt.connection.DeviceConnectionPool;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.connection.ManagedPath;
import com.ni.eseries.aa.devicemgt.eventmgr.EventGenerator;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;

import devmgr.api.model.Identifiable;
import devmgr.api.model.StorageSystemStatus;
import devmgr.api.rpc.AbstractRPCClient;
import devmgr.api.rpc.AbstractRPCControllerClient;
import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.ChangeQueryDescriptor;
import devmgr.api.symbol.ChangeState;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.EthernetInterface;
import devmgr.api.symbol.LinkStatus;
import devmgr.api.symbol.NetInterfaceType;
import devmgr.api.symbol.NetInterfaceTypeData;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbolutils.SYMbolAuthGenerator;
import devmgr.api.workers.ObjectGraphFetcher;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Queue;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * Implements the MBean interface, so the getters at the end are exposed over JMX once initMBean
 * registers the instance; lock guards graph, status and the discovered path list.
 */
public class StorageDevice implements StorageDeviceMBean, Identifiable {
	/**
	 * Replaced wholesale by setMetaData without taking the lock; its URL list gates MBean
	 * registration and receives the addresses that setGraph discovers.
	 */
	ArrayMetaData metaData = new ArrayMetaData();
	/**
	 * Always replaced, never mutated in place, and only while holding the write lock; readers take
	 * a copy under the read lock. It starts empty, and setGraph fills it only while it is still
	 * empty.
	 */
	List<ManagedPath> discoveredOutOfBandManagementPaths = new ArrayList<ManagedPath>();

	/**
	 * Stays neverContacted until the first setGraph, which sets it to offline, needsAttn or
	 * optimal; getLastContacted returns null while it is neverContacted.
	 */
	StorageSystemStatus status = StorageSystemStatus.neverContacted;
	ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

	ObjectBundle graph;
	DeviceConnectionPool conPool;

	ArrayManagementService arrayService;
	HostManagementService hostService;
	CopyManagementService copyService;
	HardwareManagementService hardwareService;
	VolumeManagementService volumeService;
	ArvmManagementService arvmService;
	RvmManagementService rvmService;
	IscsiManagementService iscsiService;
	SecurityService securityService;
	SymbollStatisticsService statisticsService;
	EventLogService melService;

	Logger debugLog;
	AtomicLong tryAlternateCounter = new AtomicLong(); // number of alternate path attempts
	private volatile long lastSeenTimestamp; // required for Mbean
	/**
	 * Configuration generation last reported by getChangeState; makeAuthGenerator uses the larger
	 * of this value and the graph's own generation.
	 */
	private AtomicLong latestChangeConfiguration = new AtomicLong(0);

	private boolean discoverAddressesEnabled;
	private boolean ipv6Enabled;
	private boolean ipv4Enabled;
	/**
	 * Set by setNew; it forces a graph reload on the next successful poll and a single new-device
	 * event in setGraph.
	 */
	private boolean isNewDevice = false;

	Properties props;

	/**
	 * Returns a new Properties that uses props only as defaults, so keys a caller sets stay out of
	 * the shared props while lookups still fall through to them; it is empty when props is null.
	 */
	public Properties getSystemProperties() {
		Properties ret = null;
		if (props != null) {
			ret = new Properties(props);
		} else {
			ret = new Properties();
		}
		return ret;
	}

	final ObjectGraphFetcher ogFetcher;

	/**
	 * Pending refresh waiters, guarded by synchronizing on the queue itself;
	 * grabCurrentRefreshTokens drains the whole queue at once.
	 */
	private final Queue<RefreshRequestToken> refreshRequestTokens = new LinkedList<>();
	ScheduledExecutorService threadPool;
	/**
	 * False before start and after stop; queueChangeStateCall and doRequestCacheRefresh check it,
	 * so both loops end once it is cleared.
	 */
	volatile boolean doBackgroundRefreshes = false;
	/**
	 * setGraph sets this after it merges discovered addresses into the metadata URLs; only
	 * setDirty clears it.
	 */
	volatile boolean dirty = false;

	private SelectManager selMgr;
	/**
	 * Atomic so that setPasswordStatus can compareAndSet and fire exactly one event for each
	 * change it wins.
	 */
	private AtomicReference<PasswordStatus> adminPasswordStatus = new AtomicReference<>(
			PasswordStatus.unknown);

	public long getCurrentCriticalMel() {
		return currentCriticalMel;
	}

	public void setCurrentCriticalMel(long currentCriticalMel) {
		this.currentCriticalMel = currentCriticalMel;
	}

	public long getPrevCriticalMel() {
		return prevCriticalMel;
	}

	public void setPrevCriticalMel(long prevCriticalMel) {
		this.prevCriticalMel = prevCriticalMel;
	}

	/**
	 * Previous and latest critical event sequence numbers from getChangeState; the latest is sent
	 * back as last known on the next poll, and both go into the status event.
	 */
	private long prevCriticalMel = 0l;
	private long currentCriticalMel = 0l;
	/**
	 * Named locks created on demand by getLockByName, guarded by synchronizing on the map.
	 */
	private Map<String, ReadWriteLock> lockMap = new HashMap<>();
	/**
	 * Taken with tryLock, so a connectivity check that finds another one already running does
	 * nothing.
	 */
	private Lock mgmtAddressLock = new ReentrantLock();
	/**
	 * Seconds between ManagementAddressUpdater runs; this is also the exclusive upper bound of its
	 * random first delay.
	 */
	private static final int AUTO_ADDR_UPDATE_INTERVAL_SEC = 600;
	/**
	 * A connectivity check is skipped if the last published one finished fewer than this many
	 * seconds ago.
	 */
	private static final int REST_BT_ADDR_UPDATE_SEC = 60;
	/**
	 * Zero makes the first connectivity check always pass the 60-second gate.
	 */
	private volatile long lastMgmtAddrUpdateTime = 0l;
	private ScheduledFuture<?> addressUpdaterTask;

	/**
	 * props must be non-null because it is read directly here. Each service receives this device,
	 * but nothing polls or fetches until start is called.
	 */
	public StorageDevice(ScheduledExecutorService pool, SelectManager sel, Logger log, Properties props) {
		ogFetcher = new ObjectGraphFetcher(log);
		this.threadPool = pool;
		this.selMgr = sel;
		this.props = props;
		this.debugLog = log;
		arrayService = new ArrayManagementService(this);
		conPool = new DeviceConnectionPool(this, sel, props, log);
		hostService = new HostManagementService(this);
		volumeService = new VolumeManagementService(this);
		arvmService = new ArvmManagementService(this);
		arvmService = new ArvmManagementService(this);
		hardwareService = new HardwareManagementService(this);
		rvmService = new RvmManagementService(this);
		copyService = new CopyManagementService(this);
		securityService = new SecurityService(this);
		statisticsService = new SymbollStatisticsService(this, log);
		melService = new EventLogService(this, log);
		iscsiService = new IscsiManagementService(this, log);
		// IPv6 discovery defaults to off and IPv4 to on; when both are off, or the skip property
		// is true, findOutOfBandMgtPaths returns an empty list.
		ipv6Enabled = Boolean.parseBoolean(props
				.getProperty("autodiscover.ipv6.enable", "false"));
		ipv4Enabled = Boolean.parseBoolean(props.getProperty(
				"autodiscover.ipv4.enable", "true"));
		discoverAddressesEnabled = !Boolean.parseBoolean(props
				.getProperty("skip.autodiscover.managementpaths", "false"));
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public SelectManager getSelMgr() {
		return selMgr;
	}

	/**
	 * The refresh flag must be set before queueChangeStateCall, which returns at once while the
	 * flag is false. The updater's first run comes after a random 0 to 599 seconds, then 600
	 * seconds after each run ends.
	 */
	public void start() {
		initMBean();
		doBackgroundRefreshes = true;
		queueChangeStateCall(false);
		// Reads the JVM system property of this name through Boolean.getBoolean, not the props
		// given to the constructor.
		if (!Boolean.getBoolean("skip.autodiscover.managementpaths")) {
			debugLog.log(
					Level.FINER,
					MessageFormat
							.format("Starting the recurring management address updater thread for device:{0}",
									getId()));
			ManagementAddressUpdater updater = new ManagementAddressUpdater();
			Random generator = new Random();
			addressUpdaterTask = threadPool.scheduleWithFixedDelay(updater,
					generator.nextInt(AUTO_ADDR_UPDATE_INTERVAL_SEC),
					AUTO_ADDR_UPDATE_INTERVAL_SEC, TimeUnit.SECONDS);
		}
		// Password validation runs asynchronously and does not hold up start.
		validatePassword();
	}

	/**
	 * Any failure, including a name that was never registered, is ignored.
	 */
	private void deinitMBean() {
		try {
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			ObjectName name = new ObjectName(
					"com.ni.eseries:type=StorageDevice,name=" + getId());
			server.unregisterMBean(name);
		} catch (Throwable t) {
		}
	}

	/**
	 * Registration is put off while the metadata has no URLs yet. Any bean already registered
	 * under the same name is removed first, since registerMBean rejects a name that is already in
	 * use.
	 */
	private void initMBean() {
		if (metaData.getUrls().size() == 0) {
			return; //wait for URLs
		}
		String deviceName = this.getId();
		try {
			MBeanServer server = ManagementFactory.getPlatformMBeanServer();
			// Uniquely identify the MBeans and register them with the platform MBeanServer
			try {
				ObjectName name = new ObjectName(
						"com.ni.eseries:type=StorageDevice,name=" + deviceName);
				try {
					server.unregisterMBean(name);
				} catch (Throwable t) {
				}

				server.registerMBean(this, name);

			} catch (Throwable ex) {
				debugLog.log(Level.INFO,
						"Unable register Storage Device  MBean", ex);
			}

		} catch (Throwable t) {
			debugLog.log(Level.INFO,
					"Unable register Device Mgr MBean", t);
		}
	}

	/**
	 * The flag is cleared first so that running loops stop rescheduling themselves. Each waiting
	 * token is released with a deviceRemoved error, so callers blocked in requestAndWaitForUpdate
	 * wake and throw. cancel(true) interrupts an updater run that is in progress. The connection
	 * pool stays open until shutdown.
	 */
	public void stop() {
		doBackgroundRefreshes = false;
		RefreshRequestToken[] tokens = grabCurrentRefreshTokens();
		for (RefreshRequestToken x : tokens) {
			x.setError(SanModelException.mkDevlibException(
					ExceptionTypes.deviceRemoved, null));
			x.release();
		}
		if (addressUpdaterTask != null && !addressUpdaterTask.isCancelled()) {
			debugLog.log(
					Level.FINER,
					MessageFormat
							.format("Cancelling the recurring management address updater thread for device:{0}",
									getId()));
			addressUpdaterTask.cancel(true);
		}
	}

	@Override
	public String getId() {
		return metaData.getId();
	}

	public DeviceConnectionPool getConPool() {
		return conPool;
	}

	public ScheduledExecutorService getThreadPool() {
		return threadPool;
	}

	public ArrayMetaData getMetaData() {
		return this.metaData;
	}

	/**
	 * Runs on the pool and is gated twice, by the 60-second interval and by tryLock. Every path
	 * gets its own NIORPCClient, and connect is asynchronous, so each path's accessible flag is
	 * set later by the callbacks, possibly after the list has already been published. A successful
	 * connect sets the flag from isConnected; an error, a timeout or a synchronous RPCError or
	 * IOException sets it to false.
	 */
	public void queueConnectivityCheck() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				if (TimeUnit.MILLISECONDS
						.toSeconds(System.currentTimeMillis()
								- lastMgmtAddrUpdateTime) >= REST_BT_ADDR_UPDATE_SEC) {
					if (mgmtAddressLock.tryLock()) {
						try {
							// Paths are rebuilt from the current graph rather than taken from the
							// published list; a null graph or disabled discovery gives an empty
							// list, which is then published.
							List<ManagedPath> paths = findOutOfBandMgtPaths(StorageDevice.this.getGraph());
							if (paths != null) {
								for (final ManagedPath path : paths) {
									try {
										final NIORPCClient client = new NIORPCClient(
												selMgr);
										NIOClientCallback<Object> cb = new NIOClientCallback<Object>() {

											public void close() {
												try {
													client.close();
												} catch (IOException e) {
													// Ignore
												}
											}

											public void onTimeout() {
												onError(SanModelException
														.mkDevlibException(
																ExceptionTypes.timeout,
																null));
											}

											@Override
											public void onError(Exception t) {
												close();
												path.setAccessible(false);
											}

											@Override
											public void onSuccess(Object result) {
												path.setAccessible(client
														.isConnected());
												close();
											}
										};
										client.connect(path.getIp(), cb);
									} catch (RPCError | IOException e) {
										path.setAccessible(false);
									}
									if (Thread.interrupted()) {
										// stop without updating the discovered paths
										return;
									}
								}
							}
							lastMgmtAddrUpdateTime = System
									.currentTimeMillis();
							lock.writeLock().lock();
							try {
								discoveredOutOfBandManagementPaths = paths;
							} finally {
								lock.writeLock().unlock();
							}
						} finally {
							mgmtAddressLock.unlock();
						}
					}
				}
			}
		};
		threadPool.submit(task);
	}

	/**
	 * Returns a copy made under the read lock, so callers can iterate it while the field is being
	 * replaced.
	 */
	public List<ManagedPath> getDiscoveredOutOfBandManagementPaths() {
		List<ManagedPath> ret;
		try {
			lock.readLock().lock();
			ret = new ArrayList<ManagedPath>(
					discoveredOutOfBandManagementPaths);
		} finally {
			lock.readLock().unlock();
		}
		return ret;
	}

	/**
	 * Prefers the loaded graph; before any graph exists it falls back to the WWN held in the
	 * metadata.
	 */
	public String getWWN() {
		String ret = null;
		ObjectBundle x = getGraph();
		if (x != null) {
			ret = x.getSa().getSaData().getSaId().getWorldWideName();
		} else {
			ret = metaData.getArrayWwn();
		}
		return ret;
	}

	public void setMetaData(ArrayMetaData metaData) {
		this.metaData = metaData;

	}

	public String getPassword() {
		return metaData.getPasswd();
	}

	public void setPassword(String password) {
		metaData.setPasswd(password);
	}

	public HostManagementService getHostService() {
		return hostService;
	}

	public SymbollStatisticsService getStatisticsService() {
		return statisticsService;
	}

	public SecurityService getSecurityService() {
		return securityService;
	}

	public ArrayManagementService getArrayService() {
		return arrayService;
	}

	public IscsiManagementService getIscsiService() {
		return iscsiService;
	}

	public VolumeManagementService getVolumeService() {
		return volumeService;
	}

	public RvmManagementService getRvmService() {
		return rvmService;
	}

	public ArvmManagementService getArvmService() {
		return arvmService;
	}

	public CopyManagementService getCopyService() {
		return copyService;
	}

	public EventLogService getEventLogService() {
		return this.melService;
	}

	public HardwareManagementService getHardwareManagementService() {
		return this.hardwareService;
	}

	public StorageSystemStatus getStatus() {
		StorageSystemStatus ret;
		try {
			lock.readLock().lock();
			ret = status;
		} finally {
			lock.readLock().unlock();
		}
		return ret;
	}

	/**
	 * The read lock orders this read after any setGraph that is in progress.
	 */
	public ObjectBundle getGraph() {
		ObjectBundle ret;
		try {
			lock.readLock().lock();
			ret = graph;
		} finally {
			lock.readLock().unlock();
		}
		return ret;
	}

	/**
	 * Stores the graph only; status, metadata, the path list and events are left untouched.
	 */
	public void setObjectGraphDoNotFireEventsOnlyUsedInUnitTests(
			ObjectBundle graph) {
		try {
			lock.writeLock().lock();
			this.graph = graph;
		} finally {
			lock.writeLock().unlock();
		}
	}

	/**
	 * A null graph marks the device offline but keeps the previous graph, so getGraph still
	 * returns the last known one. Discovery runs only while the path list is empty. Discovered IPs
	 * are merged with the existing URLs through a set, so duplicates are dropped and order is not
	 * kept, and dirty is set. Events are fired after the lock is released.
	 */
	private void setGraph(ObjectBundle graph) {
		// The old status is read before the lock is taken and is used only for the status-change
		// event.
		StorageSystemStatus old = this.status;
		try {
			lock.writeLock().lock();
			if (graph == null) {
				this.status = StorageSystemStatus.offline;
			} else {
				this.graph = graph;
				metaData.setArrayName(graph.getSa().getSaData()
						.getStorageArrayLabel());
				if (discoveredOutOfBandManagementPaths.isEmpty()) {
					List<ManagedPath> paths = findOutOfBandMgtPaths(graph);
					discoveredOutOfBandManagementPaths = paths;
					Set<String> urls = new HashSet<>();
					for(String s : metaData.getUrls()) {
						urls.add(s);
					}
					for(ManagedPath x : paths) {
						urls.add(x.getIp().getHostAddress());
					}
					metaData.setUrls(new ArrayList<String>(urls));
					metaData.setArrayWwn(graph.getSa().getSaData().getSaId()
							.getWorldWideName());
					this.setDirty(true);
				}
				if (graph.getSa().getSaData().isNeedsAttention()) {
					this.status = StorageSystemStatus.needsAttn;
				} else {
					this.status = StorageSystemStatus.optimal;
				}
			}
		} finally {
			lock.writeLock().unlock();
		}
		// When newGraph was null, this.graph is still the previous graph, so an optimal-to-offline
		// event still carries the last known WWN and ASUP flag.
		Boolean asupEnabled = null;
		String wwn = null;
		if (this.graph != null) {
			asupEnabled = this.graph.getSa().isAsupEnabled();
			wwn = this.graph.getSa().getSaData().getSaId().getWorldWideName();
		}
		// Fires once, on the first setGraph after setNew(true), even when that call is marking the
		// device offline.
		if (isNewDevice) {
			this.isNewDevice = false;
			EventGenerator.generateNewDeviceStatusEvent(this, asupEnabled, debugLog);
		}
		EventGenerator.generateStorageDeviceStatusEvent(this.getMetaData()
				.getId(), old, this.status, debugLog, prevCriticalMel,
				currentCriticalMel, wwn, asupEnabled);
		// Wakes any thread that is waiting on this device's monitor for a graph update.
		synchronized (this) {
			this.notifyAll();
		}
	}

	/**
	 * Only ethernet interfaces whose link is up are used. The controller with the lowest slot gets
	 * alias a and every other controller gets b; for example, slots 1 and 2 give a and b. Any
	 * Throwable on one interface is logged, and the next interface is still examined. The result
	 * is never null.
	 */
	private List<ManagedPath> findOutOfBandMgtPaths(ObjectBundle graph) {
		List<ManagedPath> paths = new ArrayList<ManagedPath>();
		if (!this.discoverAddressesEnabled
				|| (!ipv4Enabled && !ipv6Enabled)) {
			return paths;
		}
		if (graph != null) {
			Controller[] controllers = graph.getController();
			// With no controllers, slotBase stays at MAX_VALUE and neither loop runs.
			int slotBase = Integer.MAX_VALUE;
			for (Controller c : controllers) {
				if (c.getPhysicalLocation().getSlot() < slotBase) {
					slotBase = c.getPhysicalLocation().getSlot();
				}
			}
			for (Controller c : controllers) {
				NetInterfaceTypeData[] interfaces = c.getNetInterfaces();
				for (NetInterfaceTypeData x : interfaces) {
					try {
						NetInterfaceType interfaceType = x.getInterfaceType();
						if (interfaceType == NetInterfaceType.ethernet) {
							EthernetInterface ethernet = x.getEthernet();
							int portNumber = ethernet.getChannel();
							if (ethernet.getLinkStatus() == LinkStatus.up) {
								int slot = c.getPhysicalLocation().getSlot();
								ManagedPath.ControllerAlias alias = slot == slotBase ? ManagedPath.ControllerAlias.a
										: ManagedPath.ControllerAlias.b;
								String ref = c.getControllerRef();
								if (ethernet.isIpv4Enabled() && ipv4Enabled) {
									try {
										int ip = ethernet.getIp();
										String ipV4Address = ethernet
												.getIpv4Address();
										if (ip != 0
												&& !("0.0.0.0"
														.equals(ipV4Address))
												&& !ipV4Address
														.startsWith("169.")) {
											// The address is resolved from the unsigned decimal
											// string of the int. InetAddress treats a single number as a
											// 32-bit IPv4 value, so 167772161 becomes 10.0.0.1.
											InetAddress addr = InetAddress
													.getByName((ip & 0xFFFFFFFFL) + "");

											if (addr != null) {
												ManagedPath path = new ManagedPath(
														alias, addr, ref,
														portNumber, true);
												paths.add(path);
											}
										}
									} catch (UnknownHostException e) {
										// Do nothing, expected
									}
								}
								// IPv6 uses the interface's local address string, which is split
								// into groups before it is resolved.
								if (ethernet.isIpv6Enabled() && ipv6Enabled) {
									try {
										String ipv6 = ethernet
												.getIpv6LocalAddress()
												.getAddress();
										String formattedAddress = formatIPv6Address(ipv6);
										InetAddress addr = Inet6Address
												.getByName(formattedAddress);

										if (addr != null) {
											ManagedPath path = new ManagedPath(
													alias, addr, ref,
													portNumber, true);
											paths.add(path);
										}
									} catch (UnknownHostException e) {
										// Do nothing, expected
									}

								}
							}
						}
					} catch (Throwable t) {
						getDebugLog()
								.log(Level.INFO,
										"Caught an unknown error discovering controller ip addresses!",
										t);
					}
				}
			}
		}
		return paths;
	}

	/**
	 * Adds a colon after every fourth character except the last. A 32-character string such as
	 * fe800000000000000000000000000001 becomes fe80:0000:0000:0000:0000:0000:0000:0001, "abcdef"
	 * becomes "abcd:ef", and an empty string stays empty.
	 */
	private String formatIPv6Address(String address) {
		// Insert colons into the address.
		StringBuilder builder = new StringBuilder();
		int i = 0, count = 1, length = address.length();
		while (i < length) {
			builder.append(address.charAt(i));
			if ((count % 4) == 0 && count < length) {
				builder.append(':');
			}
			i++;
			count++;
		}
		return builder.toString();
	}

	/**
	 * A delayed poll starts after 5 seconds, otherwise at once; after stop nothing is scheduled.
	 */
	public void queueChangeStateCall(boolean delay) {
		if (!doBackgroundRefreshes) {
			return; //final shutdown initiated
		}
		Runnable run = new Runnable() {
			@Override
			public void run() {
				doChangeStateCall();
			}
		};
		long delayTime = (delay) ? 5 : 0;
		threadPool.schedule(run, delayTime, TimeUnit.SECONDS);
	}

	/**
	 * Long-polls the array with the last known generation (0 when there is no graph) and critical
	 * event number. Each callback schedules exactly one next poll, so each device keeps a single
	 * poll loop.
	 */
	public void doChangeStateCall() {
		final FTClient client = getConPool().getFTClient();
		client.setRetryCount(2);
		ChangeState state = new ChangeState();
		ObjectBundle tmpgraph = getGraph();
		// Captured before the call so that onSuccess compares the array's answer with the
		// generation this poll sent.
		final long configGen = tmpgraph == null ? 0 : tmpgraph
				.getConfigGeneration();
		state.setConfigGeneration(configGen);
		state.setLastCriticalMelSeqNumber(currentCriticalMel);
		ChangeQueryDescriptor query = new ChangeQueryDescriptor();
		query.setLastKnown(state);
		query.setMaxWait(30);
		client.call("getChangeState", query,
				new NIOClientCallback<ChangeState>() {
					public void onTimeout() {
						client.close();
						queueChangeStateCall(true);
					}

					@Override
					public void onError(Exception t) {
						client.close();
						// An array that stops answering: a graph fetch that fails too marks it offline.
						if (getStatus().isObjectGraphCurrent()) {
							requestCacheRefresh(new RefreshRequestToken());
						}
						queueChangeStateCall(true);
					}

					@Override
					public void onSuccess(ChangeState results) {
						client.close();
						lastSeenTimestamp = System.currentTimeMillis();
						// On the first success current is 0, so prev becomes 0 and current becomes
						// N; the check below then sets prev to N, so the first poll shows no new
						// critical events.
						prevCriticalMel = currentCriticalMel;
						currentCriticalMel = results
								.getLastCriticalMelSeqNumber();
						latestChangeConfiguration.set(results
								.getConfigGeneration());
						if (prevCriticalMel == 0) {
							prevCriticalMel = currentCriticalMel;
						}
						// When this system property is true, every successful poll counts as a
						// change and reloads the graph.
						boolean ignore = Boolean.getBoolean("com.ni.ignoregc");
						boolean b = ignore ? true : results
								.getConfigGeneration() != configGen;
						// For example, if configGen was 12 and the array reports 13, a refresh is
						// queued and the next poll waits 5 seconds; with nothing changed, the next
						// poll starts at once.
						if (b || isNewDevice || !getStatus().isObjectGraphCurrent()) {
							//gc changed, new device or back from offline, reload the object graph.
							requestCacheRefresh(new RefreshRequestToken());
							queueChangeStateCall(true);
						} else {
							queueChangeStateCall(false);
						}
					}
				});

	}

	/**
	 * The token is queued before the task, so this task or a later one drains it. Requests that
	 * arrive during a fetch are all served by the following fetch.
	 */
	public void requestCacheRefresh(RefreshRequestToken waitToken) {
		synchronized (refreshRequestTokens) {
			refreshRequestTokens.add(waitToken);
		}
		queueCacheRefresh();
	}

	private void queueCacheRefresh() {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				doRequestCacheRefresh();
			}
		};
		threadPool.execute(run);
	}

	/**
	 * Drains every pending token into one fetch; an empty queue returns at once, so extra queued
	 * tasks cost nothing. On success the graph is handled on a separate pool task, the tokens are
	 * released, and the method calls itself to serve tokens added in the meantime. On failure the
	 * device is marked offline, the tokens fail, and another refresh task is queued.
	 */
	private void doRequestCacheRefresh() {
		if (!doBackgroundRefreshes) {
			return; //final shutdown initiated
		}

		final RefreshRequestToken[] tokens = grabCurrentRefreshTokens();
		if (tokens.length == 0) {
			return;
		}
		FTClient client = this.conPool.getFTClient();
		try {
			ogFetcher.doObjectGraphFetch(this.getThreadPool(), client,
					new NIOClientCallback<ObjectBundle>() {
						public void onTimeout() {
							onError(new Exception("timeout"));
						}

						@Override
						public void onError(Exception t) {
							t.printStackTrace();
							StorageDevice.this
									.queueHandleNewObjectGraphAndFireEvents(null);
							for (RefreshRequestToken x : tokens) {
								x.setError(t);
								x.release();
							}
							queueCacheRefresh();
						}

						@Override
						public void onSuccess(final ObjectBundle results) {
							Runnable run = new Runnable() {
								@Override
								public void run() {
									lastSeenTimestamp = System
											.currentTimeMillis();
									handleNewObjectGraphAndFireEvents(results);
									for (RefreshRequestToken x : tokens) {
										x.release();
									}
									// Serve requests that arrived during the fetch
									doRequestCacheRefresh();
								}
							};
							threadPool.execute(run);
						}
					});
		} catch (Exception e) {
			for (RefreshRequestToken x : tokens) {
				x.setError(e);
				x.release();
			}
		}
	}

	/**
	 * When another thread changes the status between get and compareAndSet, this call fires
	 * nothing. The event reads the current value when it runs, which may be newer than status.
	 */
	public void setPasswordStatus(PasswordStatus status) {
		final PasswordStatus old = adminPasswordStatus.get();
		if (old != status) {
			if (adminPasswordStatus.compareAndSet(old, status)) {
				// fire event
				Runnable eventTask = new Runnable() {
					@Override
					public void run() {
						EventGenerator.generatePasswordStatusEvent(
								StorageDevice.this.getMetaData().getId(), old,
								adminPasswordStatus.get(), debugLog);
					}
				};

				threadPool.submit(eventTask);
			}
		}
	}

	/**
	 * query controller to validate password changes state
	 */
	public void validatePassword() {
		// If no connection can be obtained, the status is left unchanged and nothing is retried.
		conPool.getClient("", new ConnectionCallback() {
			@Override
			public void onSuccess(AbstractRPCControllerClient client) {
				doValidatePassword(client);
			}

			@Override
			public void onError(SanModelException t) {
				//NO-OP
			}
		});
	}

	/**
	 * Only these two codes settle the password status.
	 */
	private static final Set<ReturnCode> passwordReturnCodes = EnumSet.of(
			ReturnCode.ok, ReturnCode.authFailPassword);

	/**
	 * Any other return code starts a new validatePassword round at once; a timeout or an error
	 * ends the attempt without a retry.
	 */
	private void doValidatePassword(final AbstractRPCClient client) {
		client.call("validatePassword", null,
				new NIOClientCallback<ReturnCode>() {
					public void onTimeout() {
						debugLog.log(Level.FINEST,
								"Timeout on password validation");
						close();

					}

					public void close() {
						try {
							client.close();
						} catch (Exception e) {
							//NO-OP
						}
					}

					@Override
					public void onError(Exception t) {
						debugLog.log(Level.INFO,
								"Error on password validation", t);
						close();
					}

					@Override
					public void onSuccess(ReturnCode results) {
						close();
						//update PWState
						if (passwordReturnCodes.contains(results)) {
							if (results == ReturnCode.ok) {
								setPasswordStatus(PasswordStatus.valid);
							} else if (results == ReturnCode.authFailPassword) {
								setPasswordStatus(PasswordStatus.invalid);

							}
						} else {
							//Unexpected result, try again
							validatePassword();
						}

					}
				});

	}

	/**
	 * Blocks until the token is released and rethrows any error set on it. An interrupt while
	 * waiting returns true instead of throwing. While background refreshes are off, the queued
	 * token is not served by a fetch, only released by stop.
	 */
	public boolean requestAndWaitForUpdate() throws Exception {
		boolean ret = false;
		try {
			RefreshRequestToken token = new RefreshRequestToken();
			requestCacheRefresh(token);
			ret = token.waitFor();
			Exception error = token.getError();
			if (error != null) {
				throw error;
			}
		} catch (InterruptedException e) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Copies and clears the queue under its monitor, so each token goes to exactly one fetch or to
	 * stop.
	 */
	RefreshRequestToken[] grabCurrentRefreshTokens() {
		RefreshRequestToken[] pendingTokens;
		synchronized (refreshRequestTokens) {
			pendingTokens = new RefreshRequestToken[refreshRequestTokens.size()];
			refreshRequestTokens.toArray(pendingTokens);
			refreshRequestTokens.clear();
		}
		return pendingTokens;
	}

	/**
	 * Runs setGraph on a pool thread instead of the fetch callback's thread.
	 */
	private void queueHandleNewObjectGraphAndFireEvents(
			final ObjectBundle newGraph) {
		Runnable run = new Runnable() {
			@Override
			public void run() {
				handleNewObjectGraphAndFireEvents(newGraph);
			}
		};
		threadPool.execute(run);
	}

	/**
	 * The old graph is read before setGraph so the events compare old with new, or old with null
	 * after a failure. Catching Throwable lets the caller go on to release its tokens.
	 */
	private void handleNewObjectGraphAndFireEvents(ObjectBundle newGraph) {
		try {
			ObjectBundle oldGraph = getGraph();
			setGraph(newGraph);
			EventGenerator.generateOGEvents(this.getId(), oldGraph, newGraph,
					debugLog);
		} catch (Throwable t) {
			debugLog.log(Level.INFO, "error in event processing", t);
		}
	}

	public int getCurrentTokenCount() {
		int ret;
		synchronized (refreshRequestTokens) {
			ret = refreshRequestTokens.size();
		}
		return ret;
	}

	public SYMbolAuthGenerator makeAuthGenerator(InetAddress server) {
		return makeAuthGenerator(server, getPassword());
	}

	/**
	 * A null password falls back to the stored one.
	 */
	public SYMbolAuthGenerator makeAuthGenerator(InetAddress server,
			String password) {
		ObjectBundle bundle = getGraph();
		if (password == null) {
			password = this.getPassword();
		}
		return makeAuthGenerator(server, password, bundle,
				latestChangeConfiguration.get());
	}

	/**
	 * Returns null when there is no graph or when building the generator throws. The generation
	 * used is the larger one; for example, a graph at 10 and a polled value of 12 give 12.
	 */
	public static SYMbolAuthGenerator makeAuthGenerator(InetAddress server,
			String password, ObjectBundle objectBundle, long configGen) {

		SYMbolAuthGenerator authGen = null;
		try {
			if (objectBundle != null) {
				authGen = new SYMbolAuthGenerator(NIORPCClient.api, server,
						objectBundle.getSa().getSaData().getSaId());
				authGen.setPassword(password);
				long configGeneration = objectBundle.getConfigGeneration() > configGen ? objectBundle
						.getConfigGeneration() : configGen;
				authGen.setConfigGeneration(configGeneration);
			}
		} catch (Exception e) {
			authGen = null;
		}
		return authGen;
	}

	/**
	 * Uses only the graph's own generation, with no polled value.
	 */
	public static SYMbolAuthGenerator makeAuthGenerator(InetAddress server,
			String password, ObjectBundle objectBundle) {
		SYMbolAuthGenerator authGen = null;
		try {
			if (objectBundle != null) {
				authGen = new SYMbolAuthGenerator(NIORPCClient.api, server,
						objectBundle.getSa().getSaData().getSaId());
				authGen.setPassword(password);
				long configGeneration = objectBundle.getConfigGeneration();
				authGen.setConfigGeneration(configGeneration);
			}
		} catch (Exception e) {
			authGen = null;
		}
		return authGen;
	}

	public Logger getDebugLog() {
		return debugLog;
	}

	public PasswordStatus getAdminPasswordStatus() {
		return adminPasswordStatus.get();
	}

	/**
	 * Closes the pool and the statistics service and removes the MBean; the poll loop and the
	 * updater are stopped by stop, not here.
	 */
	public void shutdown() {
		if (this.conPool != null) {
			conPool.close();
		}
		if (statisticsService != null) {
			statisticsService.close();
		}
		deinitMBean();
	}

	/**
	 * Probes the paths when the list is empty. Otherwise a simplex configuration needs one
	 * accessible path, and any other configuration needs an accessible path on both a and b. For
	 * example, two accessible a paths and none on b still trigger a probe. Exceptions are logged
	 * rather than thrown, because a scheduleWithFixedDelay task that throws is not run again.
	 */
	private class ManagementAddressUpdater implements Runnable {

		@Override
		public void run() {
			try {
				ObjectBundle bundle = getGraph();
				List<ManagedPath> paths = getDiscoveredOutOfBandManagementPaths();
				if (!paths.isEmpty()) {
					int accessibleCount = 0;
					boolean aFound = false;
					boolean bFound = false;
					boolean isSimplexMode = CommonFunctions.isSimplexConfiguration(bundle);
					for (ManagedPath path : paths) {
						if (path.isAccessible()) {
							accessibleCount++;
							if (path.getSlot().equals(
									ManagedPath.ControllerAlias.a)) {
								aFound = true;
							} else if (path.getSlot().equals(
									ManagedPath.ControllerAlias.b)) {
								bFound = true;
							}
						}
					}

					if ((isSimplexMode && accessibleCount >= 1)
							|| (aFound && bFound)) {
						// We found connectivity on at least one path (in case of simplex)
						// or we found on one path on A and one path on B (in case of duplex)
						// No scheduled rescan necessary.
					} else {
						queueConnectivityCheck();
					}
				} else {
					queueConnectivityCheck();
				}
			} catch (Exception e) {
				getDebugLog()
						.log(Level.FINE,
								"Caught exception in mgmt address thread for device:"
										+ getId(), e);
			}
		}

	}

	public void setNew(boolean isNew) {
		this.isNewDevice = isNew;
	}

	/**
	 * The same name always returns the same lock; locks are never removed from the map.
	 */
	public ReadWriteLock getLockByName(String lockName) {
		ReadWriteLock ret;
		synchronized (lockMap) {
			ret = lockMap.get(lockName);
			if (ret == null) {
				ret = new ReentrantReadWriteLock();
				lockMap.put(lockName, ret);
			}
		}
		return ret;
	}

	@Override
	public long getConnectionPoolCacheHits() {
		return conPool.getCacheHits();
	}

	@Override
	public int getConnectionPoolSize() {
		return conPool.POOL_SIZE;
	}

	@Override
	public long getConnectionsDiscardedByErrors() {
		return conPool.getDiscardsWithErrors();
	}

	@Override
	public long getReturnToPoolCount() {
		return conPool.getReturnedToPool();
	}

	@Override
	public void resetConnectionPoolCounters() {
		conPool.resetCounters();
	}

	/**
	 * Null until the status leaves neverContacted; otherwise it is the time of the last successful
	 * poll or fetch.
	 */
	@Override
	public Date getLastContacted() {
		Date ret;
		if (StorageSystemStatus.neverContacted.equals(this.getStatus())) {
			ret = null;
		} else {
			ret = new Date(this.lastSeenTimestamp);
		}
		return ret;
	}

	@Override
	public int getOpenConnections() {
		return conPool.getOpenConnections();
	}

	@Override
	public int getActveConnections() {
		return conPool.getActiveConnections();
	}

	@Override
	public long getConnectionPoolRequests() {
		return conPool.getConnectionRequests();
	}

	@Override
	public long getFTConnectionRequests() {
		return conPool.getFTConnectionRequests();
	}

	@Override
	public long getTryAltCount() {
		return tryAlternateCounter.get();
	}

	/**
	 * Queues a refresh task without a token; doRequestCacheRefresh returns at once on an empty
	 * queue, so only requests that are already pending are fetched.
	 */
	@Override
	public void forceGraphUpdate() {
		queueCacheRefresh();
	}

	public void incrementTryAlternateCounter() {
		tryAlternateCounter.incrementAndGet();
	}

	/**
	 * Logs a debug message at the given level, prefixed with the array name and id from the
	 * device metadata.
	 */
	public void logDebugMsg(Level loggingLvl, String msg) {
		String deviceInfo = metaData.getArrayName() + "/" + metaData.getId() + ": ";
		this.debugLog.log(loggingLvl, deviceInfo + msg);
	}

	/**
	 * Logs a debug message at level Fine, prefixed with the array name and id from the
	 * device metadata.
	 */
	public void logDebugMsg(String msg) {
		this.logDebugMsg(Level.FINE, msg);
	}
}
