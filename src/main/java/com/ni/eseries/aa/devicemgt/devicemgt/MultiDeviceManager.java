/*
 * Keeps the registry of managed storage devices, folders and metadata tags in memory, writes all
 * three to one XML file, and publishes pool and connection counters through platform MBeans. The
 * constructor loads the XML file if it exists, registers the MBeans, schedules a repeating
 * autosave on the shared scheduled pool and adds the fixed All Storage Systems folder. Most add,
 * update and delete calls change a map under that map's read-write lock, release it, and then call
 * save, which snapshots all three maps and writes them out. Each StorageDevice is built with the
 * shared pool, select manager, log and properties, then started and registered with the
 * MelManager; removal undoes this. Tag edits walk every device's own tag map under tagUpdateLock
 * and emit change events through EventGenerator.
 */
package com.ni.eseries.aa.devicemgt.devicemgt;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.RefreshRequestToken;
import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.XmlDataHandler;
import com.ni.eseries.aa.devicemgt.connection.DeviceConnectionPool;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.eventmgr.EventGenerator;
import com.ni.eseries.aa.devicemgt.mel.MelManager;
import com.ni.eseries.aa.devicemgt.model.ArrayMetaData;
import com.ni.eseries.aa.devicemgt.model.Folder;
import com.ni.eseries.aa.devicemgt.model.MetadataTag;
import com.ni.eseries.aa.devicemgt.model.RemoteArrayData;
import com.ni.eseries.aa.devicemgt.model.Rule;
import com.ni.eseries.aa.devicemgt.model.StorageSystemCreateRequest;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.LoggingFilter;
import com.ni.eseries.aa.restapi.beans.AddStorageSystemReturn;
import com.ni.eseries.aa.restapi.beans.KeyValue;
import com.ni.eseries.aa.restapi.beans.MetadataTagCreateRequest;
import com.ni.eseries.aa.restapi.beans.MetadataTagUpdateRequest;
import com.ni.eseries.aa.restapi.beans.StorageSystemUpdateRequest;
import com.ni.eseries.aa.restapi.beans.ValueUpdateRequest;

import devmgr.api.model.StorageSystemStatus;
import devmgr.api.rpc.NIORPCClient;
import devmgr.api.rpc.RPCError;
import devmgr.api.rpc.SelectManager;
import devmgr.api.symbol.RemoteArrayAuthenticator;
import devmgr.api.symbol.RemoteMirrorAuthenticator;
import devmgr.api.symbol.SAIdentifier;
import devmgr.api.symbolutils.ByteUtils;
import devmgr.api.symbolutils.SYMbolRVMAuthGen;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.MBeanServer;
import javax.management.ObjectName;

public class MultiDeviceManager implements DeviceManager, MultiDeviceManagerMBean {

  /**
   * Set in the constructor to four threads per available processor, e.g. 32 on an 8-processor
   * host; getThreadPoolSize reports it.
   */
  int threadPoolSize;
  /**
   * Shared by every StorageDevice and by the autosave task; its queue and counters supply the
   * MBean task statistics.
   */
  private ScheduledThreadPoolExecutor pool;

  /**
   * One select manager is handed to every StorageDevice and is also registered as its own MBean;
   * stop shuts it down.
   */
  private SelectManager selMg;

  /**
   * Guards idToDeviceMap: readers copy or scan it under the read lock, and loadData swaps in a
   * whole new map under the write lock.
   */
  private ReadWriteLock deviceLock = new ReentrantReadWriteLock();
  /**
   * Devices keyed by their metadata id; getDevice also falls back to a scan by WWN.
   */
  private Map<String, StorageDevice> idToDeviceMap = new HashMap<String, StorageDevice>();

  /**
   * Guards folderMap, which is keyed by folder id and receives the fixed All Storage Systems
   * folder from addMagicAllArraysFolder.
   */
  private ReadWriteLock folderLock = new ReentrantReadWriteLock();
  private Map<String, Folder> folderMap = new HashMap<String, Folder>();

  /**
   * Tag definitions keyed by tag id, not by tag key, so any lookup by key has to scan the values.
   */
  private Map<String, MetadataTag> tagMap = new HashMap<>();
  /**
   * tagLock guards tagMap itself; tagUpdateLock makes deleteTag and updateTags run one at a time
   * while they rewrite device tag maps.
   */
  private ReadWriteLock tagLock = new ReentrantReadWriteLock();
  private ReadWriteLock tagUpdateLock = new ReentrantReadWriteLock();

  /**
   * Property names for the data file name and its directory; the directory name is also read as a
   * system property in the constructor.
   */
  public static final String PROP_ARRAYDATA_FILENAME = "devicemgt.arraydata.file";
  public static final String PROP_ARRAYDATA_DIRNAME = "devicemgt.arraydata.dir";

  private Logger debugLog;
  /**
   * Resolved once in the constructor; loadData and save both use this path.
   */
  private final File xmlFile;

  private Properties props;
  
  @Override
  public Properties getConfiguredProperties() {
	// new Properties(props) makes props the defaults of an empty table, so getProperty still finds
	// the configured values, but changes made to the returned object do not reach props.
	return new Properties(props);
  }

  /**
   * Read from devicemgr.allowdupsystems; when true, addStorageSystem skips both the WWN check and
   * the controller-address check.
   */
  private boolean allowDuplicateArrays = false;

  /**
   * Holds the duplicate check and the insert in addStorageSystem together, so two concurrent
   * requests for the same system cannot both pass the check.
   */
  private final Object addSystemLock = new Object();

  /**
   * Copied into each device's connection pool on load and on add, and pushed to all current
   * devices by setUseConnectionPool.
   */
  boolean useConnectionPool = true;
  
  MelManager melManager = MelManager.getInstance();

  /**
   * Order matters here: props and debugLog are set before setupFirmwareService and path resolution
   * use them; loadData runs before addMagicAllArraysFolder, so the fixed folder is added only if
   * the loaded data lacks it; EventQueue is initialized last, with the loaded devices, unless the
   * eventbroker.disable system property is true.
   */
  MultiDeviceManager(Properties props, Logger debugLog) throws Exception {
    this.threadPoolSize = Runtime.getRuntime().availableProcessors() * 4;
    this.pool = new ScheduledThreadPoolExecutor(threadPoolSize);
    this.props = props;
    this.debugLog = debugLog;

    // Boolean.valueOf accepts "true" in any letter case; any other value, including a misspelling,
    // gives false.
    this.allowDuplicateArrays = Boolean.valueOf(props.getProperty("devicemgr.allowdupsystems", "false"));

  
    selMg = new SelectManager("Device Manager");

    final String userHome = System.getProperty("user.home", ".");
    // Directory precedence: devicemgt.arraydata.dir in props, then the system property of the same
    // name, then user.home, then the current directory.
    String sysDefinedDir = System.getProperties().getProperty(PROP_ARRAYDATA_DIRNAME, userHome);
    // Boolean.getBoolean reads a system property, not props; in this class the flag is only
    // logged.
    final boolean skipAutoDiscover = Boolean.getBoolean("skip.autodiscover.managementpaths");

    if (skipAutoDiscover) {
      String msg = "skip.autodiscover.managementpaths has been activated. Only management paths provided at StorageSystem "
          + "creation time will be used for management.";
      Logger.getLogger("system").log(Level.INFO, msg);
    }
    debugLog.info("skip.autodiscover.managementpaths: " + skipAutoDiscover);

    setupFirmwareService();

    String defDir = props.getProperty(PROP_ARRAYDATA_DIRNAME, sysDefinedDir);
    debugLog.info("Using array data path: '" + defDir + "'");
    String fileName = props.getProperty(PROP_ARRAYDATA_FILENAME, "arraydata.xml");
    debugLog.info("Using array data file '" + fileName + "'");

    // With neither property set, this resolves to arraydata.xml in the user's home directory.
    xmlFile = new File(defDir, fileName);

    // With no file the maps stay empty; addMagicAllArraysFolder below calls save, which writes to
    // this path.
    if (xmlFile.exists()) {
      loadData();
    }

    initMBean();
    queueAutoSave();
    // addMagicAllArraysFolder calls save, so every construction writes the data file once.
    addMagicAllArraysFolder();
    if (!Boolean.getBoolean("eventbroker.disable")) {
      EventQueue.init(getDevices());
    }
  }

  /**
   * A relative repository path is resolved against dataDirectory, e.g.
   * firmware.repository.path=firmware with dataDirectory=/data gives /data/firmware; an absolute
   * path is used unchanged. Any failure is logged at WARNING and construction continues without
   * the firmware service.
   */
  public void setupFirmwareService() {
    try {
      final String firmwarePath = props.getProperty("firmware.repository.path", "firmware");
      final String dataDirectory = props.getProperty("dataDirectory", System.getProperty("user.home", "."));
      Path repoPath = FileSystems.getDefault().getPath(firmwarePath);
      if (!repoPath.isAbsolute()) {
        repoPath = FileSystems.getDefault().getPath(dataDirectory, firmwarePath);
      }

      FirmwareManagementService.init(this, repoPath, debugLog);
    } catch (Exception e) {
      debugLog.log(Level.WARNING, "Error initializing the FirmwareManagementService!", e);
    }
  }

  @Override
  public void stop() {
    // Each device is shut down before the pool is shut down and the select manager is stopped.
    for (StorageDevice d : idToDeviceMap.values()) {
      d.shutdown();
    }
    StatsManager.deinit();
    if (pool != null) {
      pool.shutdown();
      try {
        // Waits at most three seconds. Tasks still active after that are only logged, and an
        // interrupt ends the wait without being logged.
        pool.awaitTermination(3, TimeUnit.SECONDS);
        int n = pool.getActiveCount();
        if (n > 0) {
          debugLog.info("timeout waiting for pool shutdown" + n);
        }
      } catch (InterruptedException e) {
      }
    }

    if (selMg != null) {
      selMg.stop();
    }

    try {
      // getInstance raises SanModelException when the queue was never set up, as when
      // eventbroker.disable was set at construction; the catch logs it and shutdown continues.
      EventQueue eventQueue = EventQueue.getInstance();
      eventQueue.shutdown();
    } catch (SanModelException e) {
      debugLog.log(Level.WARNING, "Event system is not initialized.", e);
    }

    MelManager.getInstance().shutdown();
  }

  @Override
  public int getSystemCount() {
    int ret;
    try {
      // Lock first and release in finally, so the count never reads the map while loadData swaps
      // it.
      deviceLock.readLock().lock();
      ret = idToDeviceMap.values().size();
    } finally {
      deviceLock.readLock().unlock();
    }
    return ret;
  }

  @Override
  public int getOnlineSystemCount() {
    // Counts devices whose status is neither offline nor neverContacted.
    return getOnlineDevices().size();
  }

  @Override
  public int getQueuedTaskCount() {
    // Tasks waiting in the scheduler, which includes the pending autosave.
    return pool.getQueue().size();
  }

  @Override
  public int getProcessingTaskCount() {
    return pool.getActiveCount();
  }

  @Override
  public long getTotalTasksCompleted() {
    return pool.getCompletedTaskCount();
  }

  @Override
  public long getRequestCount() {
    return LoggingFilter.getRequestCount();
  }

  @Override
  public int getNumberOfSelectChannels() {
    int ret = selMg.getNumberOfChannels();
    return ret;
  }

  @Override
  public int getThreadPoolSize() {
    return threadPoolSize;
  }

  @Override
  public Map<String, Integer> getNumberOfOpenConnections() {
    // Builds a fresh map of device id to open-connection count, read from each device's connection
    // pool under the device read lock.
    Map<String, Integer> map = new HashMap<>();
    try {
      deviceLock.readLock().lock();
      for (StorageDevice d : idToDeviceMap.values()) {
        DeviceConnectionPool conPool = d.getConPool();
        int x = conPool.getOpenConnections();
        map.put(d.getId(), x);
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    return map;
  }

  @Override
  public Map<String, Integer> getNumberOfActiveConnections() {
    // Same as getNumberOfOpenConnections, but reports active connections per device id.
    Map<String, Integer> map = new HashMap<>();
    try {
      deviceLock.readLock().lock();
      for (StorageDevice d : idToDeviceMap.values()) {
        DeviceConnectionPool conPool = d.getConPool();
        int x = conPool.getActiveConnections();
        map.put(d.getId(), x);
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    return map;
  }

  @Override
  public boolean isUseConnectionPool() {
    return this.useConnectionPool;
  }

  @Override
  public synchronized void setUseConnectionPool(boolean b) {
    this.useConnectionPool = b;
    deviceLock.readLock().lock();
    try {
      for (StorageDevice d : idToDeviceMap.values()) {
        d.getConPool().setUseConnectionPool(b);
      }
    } finally {
      deviceLock.readLock().unlock();
    }
  }

  @Override
  public boolean isEmbedded() {
    return false;
  }

  /**
   * Each registration first unregisters any MBean with the same name and ignores a failure there,
   * so a second construction in the same JVM replaces the earlier registration. Every error is
   * logged at INFO and never stops construction.
   */
  private void initMBean() {

    try {
      MBeanServer server = ManagementFactory.getPlatformMBeanServer();
      try { // register device manager
        ObjectName name = new ObjectName("com.ni.eseries:type=MultiDeviceManager");
        try {
          server.unregisterMBean(name);
        } catch (Throwable t) {
        }
        server.registerMBean(this, name);
      } catch (Throwable ex) {
        debugLog.log(Level.INFO, "Unable register Device Mgr MBean", ex);
      }

      try {
        ObjectName name = new ObjectName("com.ni.eseries:type=SelectManager,name=Device Selector Manager");
        try {
          server.unregisterMBean(name);
        } catch (Throwable t) {
        }
        server.registerMBean(selMg, name);
      } catch (Throwable ex) {
        debugLog.log(Level.INFO, "Unable register Select Mgr MBean", ex);
      }

    } catch (Throwable t) {
      debugLog.log(Level.INFO, "Unable register Device Mgr MBean", t);
    }
  }

  /**
   * Schedules a single run one minute ahead; doAutoSav calls this again at its end, so the check
   * repeats about once a minute.
   */
  private void queueAutoSave() {
    Runnable run = new Runnable() {

      @Override
      public void run() {
        doAutoSav();
      }

    };
    this.pool.schedule(run, 1, TimeUnit.MINUTES);
  }

  /**
   * Only the device dirty flags are checked; tag and folder changes do not trigger a save here.
   */
  private void doAutoSav() {
    boolean needSaving = false;
    try {
      deviceLock.readLock().lock();
      for (StorageDevice d : idToDeviceMap.values()) {
        if (d.isDirty()) {
          needSaving = true;
          break;
        }
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    if (needSaving) {
      try {
        // Errors are caught and logged so the task still reschedules itself below.
        save();
      } catch (Throwable t) {
        debugLog.log(Level.INFO, "Error in auto save thread", t);
      }

    }
    queueAutoSave();
  }

  /**
   * Builds and starts a device for each stored ArrayMetaData in a temporary map, then swaps that
   * map in under the write lock. The current device map is replaced, not merged; tags and folders
   * are replaced in the same way under their own locks.
   */
  public void loadData() throws Exception {
    XmlDataHandler handler = new XmlDataHandler();
    handler.loadDataFromFile(xmlFile);

    Map<String, ArrayMetaData> metaDataMap = handler.getArrayData();
    Map<String, StorageDevice> tmpMap = new HashMap<String, StorageDevice>();
    for (ArrayMetaData x : metaDataMap.values()) {
      StorageDevice d = new StorageDevice(pool, selMg, debugLog, props);
      // The current pooling flag is applied before start, so the device begins with the right
      // connection mode.
      d.getConPool().setUseConnectionPool(this.useConnectionPool);
      d.setMetaData(x);
      d.start();
      
      melManager.addDevice(d);
      
      // Keyed by the stored metadata id, the same key addStorageSystem uses.
      tmpMap.put(x.getId(), d);
    }
    try {
      deviceLock.writeLock().lock();
      idToDeviceMap = tmpMap;
    } finally {
      deviceLock.writeLock().unlock();
    }

    tagLock.writeLock().lock();
    try {
      this.tagMap = handler.getTagData();
    } finally {
      tagLock.writeLock().unlock();
    }

    try {
      folderLock.writeLock().lock();
      this.folderMap = handler.getFolderData();
    } finally {
      folderLock.writeLock().unlock();
    }
  }

  @Override
  public StorageDevice getDevice(String idOrWWN) {
    StorageDevice ret = null;
    try {
      deviceLock.readLock().lock();
      ret = idToDeviceMap.get(idOrWWN);
      if (ret == null) {
        for (StorageDevice d : idToDeviceMap.values()) {
          if (idOrWWN.equals(d.getWWN())) {
            ret = d;
            break;
          }
        }
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    return ret;
  }
  
  @Override
  public Collection<StorageDevice> getOnlineDevices() {
    Collection<StorageDevice> ret;
    try {
      deviceLock.readLock().lock();
      // Sized for all devices, because most of them may be online.
      ret = new ArrayList<StorageDevice>(idToDeviceMap.size());
      for (StorageDevice dev : idToDeviceMap.values()) {
        if (!dev.getStatus().equals(StorageSystemStatus.offline)
            && !dev.getStatus().equals(StorageSystemStatus.neverContacted)) {
          ret.add(dev);
        }
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    return ret;
  }

  @Override
  public Collection<StorageDevice> getDevices() {
    Collection<StorageDevice> ret;
    try {
      deviceLock.readLock().lock();
      // Copied so callers can iterate without holding the lock while devices are added or removed.
      ret = new ArrayList<StorageDevice>(idToDeviceMap.values());
    } finally {
      deviceLock.readLock().unlock();
    }
    return ret;
  }

  @Override
  public synchronized void save() throws SanModelException {
    Map<String, ArrayMetaData> data = new HashMap<String, ArrayMetaData>();
    try {
      deviceLock.writeLock().lock();
      for (StorageDevice d : idToDeviceMap.values()) {
        data.put(d.getId(), d.getMetaData());
        d.setDirty(false);
      }
    } finally {
      deviceLock.writeLock().unlock();
    }
    Map<String, MetadataTag> tmpTagMap = new HashMap<>();
    tagLock.readLock().lock();
    try {
      for (Map.Entry<String, MetadataTag> entry : tagMap.entrySet()) {
        MetadataTag md = new MetadataTag(entry.getValue());
        tmpTagMap.put(entry.getKey(), md);
      }
    } finally {
      tagLock.readLock().unlock();
    }
    Map<String, Folder> tmpFolderMap = new HashMap<>();
    try {
      folderLock.readLock().lock();
      for (Folder f : folderMap.values()) {
        tmpFolderMap.put(f.getFolderId(), f);
      }
    } finally {
      folderLock.readLock().unlock();
    }
    XmlDataHandler handler = new XmlDataHandler();
    handler.setTagData(tmpTagMap);
    handler.setArrayData(data);
    handler.setFolderData(tmpFolderMap);
    handler.saveData(xmlFile);
  }

  /**
   * Returns the first device whose stored URL list contains any of the given addresses as an exact
   * string, or null when none does.
   */
  private StorageDevice checkForDupIP(List<String> ips) {
    try {
      deviceLock.readLock().lock();
      for (StorageDevice d : idToDeviceMap.values()) {
        List<String> urls = d.getMetaData().getUrls();
        if (urls != null) {
          for (String ip : ips) {
            if (urls.contains(ip)) {
              return d;
            }
          }
        }
      }
    } finally {
      deviceLock.readLock().unlock();
    }
    return null;
  }

  @Override
  public AddStorageSystemReturn addStorageSystem(StorageSystemCreateRequest req) throws SanModelException {
    AddStorageSystemReturn ret = null;

    synchronized (addSystemLock) {

      /*
       * Check for duplicates
       *
       * simple case is if wwn is provided
       */
      if (!allowDuplicateArrays) {
        // Only one check runs: when a WWN is given the addresses are not compared, so an unknown
        // WWN at an already managed address still creates a new device.
        if (req.wwn != null && req.wwn.length() > 0) {
          StorageDevice device = getDevice(req.wwn);
          if (device != null) {
            ret = new AddStorageSystemReturn(device.getId(), true);
          }
        } else if (ret == null) {
          // check all ip addrs
          StorageDevice device = checkForDupIP(req.controllerAddresses);
          if (device != null) {
            ret = new AddStorageSystemReturn(device.getId(), true);
          }
        }
      }

      if (ret == null) {
        ArrayMetaData data = new ArrayMetaData();
        String id;
        // A caller-supplied id must not be in use already; without one, a random UUID is used.
        if (req.id != null) {
          id = req.id;
          StorageDevice device = idToDeviceMap.get(id);
          if (device != null) {
            throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.duplicateId, null, id);
          }
        } else {
          id = UUID.randomUUID().toString();
        }

        data.setId(id);
        data.setUrls(req.controllerAddresses != null ? req.controllerAddresses : new ArrayList<>());
        data.setPasswd(req.password);
        data.setArrayWwn(req.wwn);

        // The tags are stored on the device and added to the global tag list through addTags.
        Map<String, List<String>> metaTags = new HashMap<>();
        // A KeyValue with a non-empty value contributes only that value and its valueList is
        // ignored; otherwise valueList is used, or an empty list when both are absent. If a key
        // repeats, the last entry's values win.
        if (req.metaTags != null) {
          for (KeyValue x : req.metaTags) {
            List<String> values = new ArrayList<>();
            if (x.value != null && x.value.length() > 0) {
              values.add(x.value);
            } else if (x.valueList != null) {
              values.addAll(x.valueList);
            }
            metaTags.put(x.key, values);
          }
        }
        data.setMetaTags(metaTags);

        StorageDevice d = new StorageDevice(pool, selMg, debugLog, props);
        d.setNew(true);
        d.setMetaData(data);
        d.getConPool().setUseConnectionPool(this.useConnectionPool);
        d.start();

        try {
          deviceLock.writeLock().lock();
          idToDeviceMap.put(d.getId(), d);
        } finally {
          deviceLock.writeLock().unlock();
        }

        // Merges the same pairs into the global tag definitions; addTags applies its own value
        // rules, described at addTags.
        addTags(req.metaTags);

        ret = new AddStorageSystemReturn(d.getId(), false);
        
        melManager.addDevice(d);
      }
    }
    save();
    return ret;
  }

  @Override
  public void removeStorageDevice(String id) throws SanModelException {
    StorageDevice device;
    try {
      deviceLock.writeLock().lock();
      device = idToDeviceMap.get(id);
      idToDeviceMap.remove(id);
    } finally {
      deviceLock.writeLock().unlock();
    }

    if (device != null) {
      device.stop();
      save();
      device.shutdown();
    }
    melManager.removeDevice(id);
    try {
      EventQueue.getInstance().removeDevice(id);
    } catch (SanModelException e) {
      debugLog.log(Level.INFO, "Event system is not initialized.", e);
    }
  }

  @Override
  public boolean forceGraphUpdate(String deviceId) {
    boolean ret = false;
    StorageDevice device;
    try {
      deviceLock.readLock().lock();
      device = idToDeviceMap.get(deviceId);
    } finally {
      deviceLock.readLock().unlock();
    }
    if (device != null) {
      device.requestCacheRefresh(new RefreshRequestToken());
      ret = true;
    }
    return ret;
  }

  /**
   * Names must be unique across all folders, compared case-sensitively, and the new folder gets a
   * random UUID. A null or empty parent becomes __root__. save runs after the lock is released,
   * then a folder event is sent with no old folder.
   */
  public Folder addFolder(String name, String parentId, List<Rule> ruleList, List<String> ids ) throws SanModelException {
    Folder ret;

    try {
      folderLock.writeLock().lock();

      for (Folder f : folderMap.values()) {
        if (f.getName().equals(name)) {
          SanModelException.mkAndThrowDevlibException(ExceptionTypes.duplicationObject, null, null);
        }
      }

      if (parentId == null || parentId.length() == 0) {
        parentId = "__root__";
      }
      ret = new Folder(UUID.randomUUID().toString(), parentId, name);
      ret.setRules(ruleList);
      ret.setStorageSystemIds(ids);

      folderMap.put(ret.getFolderId(), ret);
    } finally {
      folderLock.writeLock().unlock();
    }

    save();

    EventGenerator.generateFolderEvent(null, ret, debugLog);
    return ret;
  }

  /**
   * Rejects unknown folders and reserved ones; the fixed All Storage Systems folder is built
   * reserved. It then removes the entry and moves the direct children to the deleted folder's
   * parent, e.g. deleting B in root > A > B > C puts C under A. The event is sent before save.
   */
  public void deleteFolder(String folderId) throws SanModelException {
    Folder f = getFolder(folderId);
    if (f == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
    }
    if (f.isReserved()) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.reservedFolder, null);
    }

    try {
      folderLock.writeLock().lock();
      Iterator<Map.Entry<String, Folder>> iter = folderMap.entrySet().iterator();
      // f is looked up again under the write lock, so the event reports the folder actually
      // removed, or null if another thread removed it between the check and the lock.
      f = null;
      while (iter.hasNext()) {
        Map.Entry<String, Folder> entry = iter.next();
        if (entry.getKey().equals(folderId)) {
          f = entry.getValue();
          iter.remove();
          break;
        }
      }
      if (f != null) {
        // fix children
        for (Folder folder : folderMap.values()) {
          if (folder.getParentFolderId().equals(folderId)) {
            folder.setParentFolderId(f.getParentFolderId());
          }
        }
      }
    } finally {
      folderLock.writeLock().unlock();
    }

    EventGenerator.generateFolderEvent(f, null, debugLog);
    save();

  }

  /**
   * Builds a replacement Folder with the same id instead of changing the old one, so the old
   * instance stays intact for the change event. An empty name keeps the old name; null rules or
   * ids become empty lists, so leaving them out clears them. The All Storage Systems folder is
   * forced under __root__.
   */
  public Folder updateFolder(String folderId, String name, String parentId, List<Rule> ruleList, List<String> ids) throws SanModelException {
    folderLock.writeLock().lock();
    Folder old, ret;
    try {
      old = folderMap.get(folderId);
      if (old == null) {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null, null);
      }

      // make sure name is not bogus
      if (name == null || name.length() == 0) {
        name = old.getName();
      }

      // The name must be unique among all other folders; keeping the folder's own name is allowed.
      for (Folder f : folderMap.values()) {
        if (f.getName().equals(name) && !f.getFolderId().equals(folderId)) {
          SanModelException.mkAndThrowDevlibException(ExceptionTypes.duplicationObject, null, null);
        }
      }
      if (parentId == null || parentId.length() == 0 || folderId.equals("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeebbfd")) {
        parentId = "__root__";
      }
      ret = new Folder(old.getFolderId(), parentId, name);
      if (ruleList != null) {
        ret.setRules(ruleList);
      } else {
        ret.setRules(new ArrayList<>());
      }
      if (ids != null) {
        ret.setStorageSystemIds(ids);
      } else {
        ret.setStorageSystemIds(new ArrayList<>());
      }

      folderMap.put(ret.getFolderId(), ret);

    } finally {
      folderLock.writeLock().unlock();
    }

    save();
    EventGenerator.generateFolderEvent(old, ret, debugLog);
    return ret;
  }

  /**
   * Returns a copy of the folder list, so callers can iterate without holding folderLock.
   */
  public List<Folder> getFolders() {
    List<Folder> ret;
    try {
      folderLock.readLock().lock();
      ret = new ArrayList<>(folderMap.values());
    } finally {
      folderLock.readLock().unlock();
    }

    return ret;
  }

  public Folder getFolder(String id) {
    Folder ret;

    try {
      folderLock.readLock().lock();
      ret = folderMap.get(id);
    } finally {
      folderLock.readLock().unlock();
    }
    return ret;
  }

  /**
   * Returns null for an unknown folder id. The All Storage Systems folder yields every device; any
   * other folder runs FolderFilter over all devices with that folder.
   */
  public Collection<StorageDevice> getDeviceIdsForFolder(String folderId) {
    Folder f = getFolder(folderId);
    if (f == null) {
      return null;
    }

    Collection<StorageDevice> ret;
    if ("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeebbfd".equals(folderId)) {
      ret = getDevices();
    } else {
      FolderFilter filter = new FolderFilter();
      ret = filter.filter(getDevices(), f);
    }

    return ret;
  }
  
  /**
   * Adds the fixed-id reserved folder only if loadData did not bring one, so a stored entry is
   * kept; save runs either way.
   */
  private void addMagicAllArraysFolder() throws SanModelException {
    Folder f = new Folder("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeebbfd", "__root__", "All Storage Systems", true);
    
    try {
      folderLock.writeLock().lock();
      if (!folderMap.containsKey("aaaaaaaa-bbbb-cccc-dddd-eeeeeeeebbfd")) {
        folderMap.put(f.getFolderId(), f);
      }
    } finally {
      folderLock.writeLock().unlock();
    }
    save();
    
    return;
  }

  /**
   * Each tag is copied, so callers and event comparisons get a snapshot that later in-place edits,
   * such as updateTags changing value lists, cannot alter.
   */
  public List<MetadataTag> getTags() {
    List<MetadataTag> tags = new ArrayList<>();
    tagLock.readLock().lock();
    try {
      for (MetadataTag t : tagMap.values()) {
        tags.add(new MetadataTag(t));
      }
    } finally {
      tagLock.readLock().unlock();
    }

    return tags;
  }

  /**
   * Returns a copy of the stored tag, or null for an unknown id.
   */
  public MetadataTag getTag(String id) {
    MetadataTag ret;
    tagLock.readLock().lock();
    try {
      MetadataTag x = tagMap.get(id);
      ret = x != null ? new MetadataTag(x) : null;
    } finally {
      tagLock.readLock().unlock();
    }
    return ret;
  }

  /**
   * Devices and the old tag list are captured before the removal, so the tag event can compare
   * before and after. After the definition is removed by id, each device holding the removed tag's
   * key drops it when tagMap has no entry under that key, or the entry found isDeletable.
   */
  public void deleteTag(String id) throws SanModelException {
    Collection<StorageDevice> devices = getDevices();
    List<MetadataTag> oldTags = getTags();
    MetadataTag tag;
    tagLock.writeLock().lock();
    try {
      tag = tagMap.remove(id);
      if (tag == null) {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
      }
    } finally {
      tagLock.writeLock().unlock();
    }

    // The key comes from the removed definition; devices store tags by key, not by id.
    String key = tag.getKey();

    tagUpdateLock.writeLock().lock();
    try {
      for (StorageDevice d : devices) {
        ArrayMetaData old = new ArrayMetaData(d.getMetaData());
        Map<String, List<String>> tags = d.getMetaData().getMetaTags();
        if (tags.size() > 0) {
          if (tags.containsKey(key)) {
            boolean deleteable = false;
            tagLock.readLock().lock();
            MetadataTag md;
            try {
              md = tagMap.get(key);
            } finally {
              tagLock.readLock().unlock();
            }
            if (md == null) {
              deleteable = true;
            } else if (md.isDeletable()) {
              deleteable = true;
            }
            if (deleteable) {
              tags.remove(key);
            }
          }
        }
        // An event is sent for every device, including devices whose tags did not change.
        d.getMetaData().setMetaTags(tags);
        EventGenerator.generateStorageSystemMDEvent(d.getId(), old, new ArrayMetaData(d.getMetaData()), d.getDebugLog());
      }
    } finally {
      tagUpdateLock.writeLock().unlock();
    }

    save();
    EventGenerator.generateMetadataTagEvent(oldTags, getTags(), debugLog);

  }

  /**
   * Updates device tag values first, then the tag definition; newKey renames the key on every
   * device carrying it.
   */
  public void updateTags(String id, MetadataTagUpdateRequest req) throws SanModelException {
    Collection<StorageDevice> devices = getDevices();
    List<MetadataTag> oldTags = getTags();
    MetadataTag tag;
    // getTag returns a copy; the live instance is fetched again further down before it is changed.
    tagLock.readLock().lock();
    try {
      tag = getTag(id);
      if (tag == null) {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
      }
    } finally {
      tagLock.readLock().unlock();
    }
    tagUpdateLock.writeLock().lock();
    try {
      for (StorageDevice d : devices) {
        ArrayMetaData old = new ArrayMetaData(d.getMetaData());
        Map<String, List<String>> tags = d.getMetaData().getMetaTags();
        if (tags.size() > 0) {
          // Device pass: deleteValues are removed first, then each valueUpdate removes oldValue
          // and appends newValue at the end, e.g. [a, b] with a to c gives [b, c]. setValues and
          // newValues are not applied to devices.
          if (req.deleteValues != null) {
            if (tags.containsKey(tag.getKey())) {
              List<String> tagValues = tags.get(tag.getKey());
              if (tagValues != null && tagValues.size() > 0) {
                for (String value : req.deleteValues) {
                  if (tagValues.contains(value)) {
                    tagValues.remove(value);
                  }
                }
              }
            }
          }

          if (req.valueUpdates != null) {
            for (ValueUpdateRequest v : req.valueUpdates) {
              if (tags.containsKey(tag.getKey())) {
                List<String> tagValues = tags.get(tag.getKey());
                if (tagValues != null && tagValues.size() > 0) {
                  if (tagValues.contains(v.oldValue)) {
                    tagValues.remove(v.oldValue);
                    tagValues.add(v.newValue);
                  }
                }
              }
            }
          }
        }
        // Renaming moves the device's value list unchanged to the new key, e.g. {env: [x]} with
        // newKey region becomes {region: [x]}.
        if (req.newKey != null && tags.containsKey(tag.getKey())) {
          List<String> valueList = tags.remove(tag.getKey());
          tags.put(req.newKey, valueList);
        }
        d.getMetaData().setMetaTags(tags);
        EventGenerator.generateStorageSystemMDEvent(d.getId(), old, new ArrayMetaData(d.getMetaData()), d.getDebugLog());
      }
    } finally {
      tagUpdateLock.writeLock().unlock();
    }

    tagLock.writeLock().lock();
    try {
      // Fetched from tagMap, not through getTag, so the edits below change the stored instance
      // rather than a copy.
      tag = tagMap.get(id);
      // tagMap stays keyed by id, so renaming the key needs no re-keying.
      if (req.newKey != null) {
        tag.setKey(req.newKey);
      }
      // setValues replaces the whole list, and deleteValues, valueUpdates and newValues are then
      // ignored; otherwise deletes, then updates, then additions of values not already present are
      // applied in that order.
      if (req.setValues != null) {
        tag.setValues(req.setValues);
      } else {
        if (req.deleteValues != null) {
          List<String> values = tag.getValues();
          for (String value : req.deleteValues) {
            if (values.contains(value)) {
              values.remove(value);
            }
          }
        }

        if (req.valueUpdates != null) {
          List<String> values = tag.getValues();
          for (ValueUpdateRequest updt : req.valueUpdates) {
            if (values.contains(updt.oldValue)) {
              values.remove(updt.oldValue);
              values.add(updt.newValue);
            }
          }
          tag.setValues(values);
        }

        if (req.newValues != null) {
          List<String> values = tag.getValues();
          for (String value : req.newValues) {
            if (!values.contains(value)) {
              values.add(value);
            }
          }
        }

      }
    } finally {
      tagLock.writeLock().unlock();
    }

    save();
    EventGenerator.generateMetadataTagEvent(oldTags, getTags(), debugLog);
  }

  /**
   * Indexes the existing tags by key, then for each request either adds a new tag with a random id
   * or merges into the tag with the same key, skipping values already present, e.g. existing [a]
   * plus request [a, b] gives [a, b]. The returned list holds the new or merged live tags. This
   * method does not save; addStorageSystem saves after reaching it through addTags.
   */
  public List<MetadataTag> addMetadataTags(List<MetadataTagCreateRequest> requests) throws SanModelException {
    List<MetadataTag> ret = new ArrayList<>(requests.size());
    List<MetadataTag> oldTags = getTags();
    tagLock.writeLock().lock();
    try {
      Map<String, MetadataTag> keys = new HashMap<>();
      for (MetadataTag t : tagMap.values()) {
        if (t.getKey() != null) {
          keys.put(t.getKey(), t);
        }
      }
      for (MetadataTagCreateRequest req : requests) {
        List<String> values = req.values != null ? req.values : new ArrayList<>();
        MetadataTag tag = new MetadataTag(UUID.randomUUID().toString(), req.key, values);
        if (!keys.containsKey(req.key)) {
          tagMap.put(tag.getId(), tag);
          ret.add(tag);
        } else {
          // already exists
          MetadataTag old = keys.get(req.key);
          if (old == null) {
            tagMap.put(tag.getId(), tag);
            ret.add(tag);
          } else {
            List<String> oldValues = old.getValues() != null ? old.getValues() : new ArrayList<String>();
            for (String value : values) {
              if (!oldValues.contains(value)) {
                oldValues.add(value);
              }
            }
            old.setValues(oldValues);
            ret.add(old);
          }
        }
      }
    } finally {
      tagLock.writeLock().unlock();
    }
    EventGenerator.generateMetadataTagEvent(oldTags, getTags(), debugLog);
    return ret;
  }

  /**
   * The new tag and the old snapshot are made before the lock is taken. A key that already exists,
   * compared exactly, is rejected as a duplicate; otherwise the tag is stored, saved and an event
   * sent.
   */
  public MetadataTag addTag(MetadataTagCreateRequest req) throws Exception {
    List<String> values = req.values != null ? req.values : new ArrayList<>();
    List<MetadataTag> oldTags = getTags();
    MetadataTag tag = new MetadataTag(UUID.randomUUID().toString(), req.key, values);
    tagLock.writeLock().lock();
    try {
      for (MetadataTag t : tagMap.values()) {
        if (t.getKey().equals(req.key)) {
          SanModelException.mkAndThrowDevlibException(ExceptionTypes.duplicationObject, null);
        }
      }
      tagMap.put(tag.getId(), tag);
    } finally {
      tagLock.writeLock().unlock();
    }

    save();
    EventGenerator.generateMetadataTagEvent(oldTags, getTags(), debugLog);
    return tag;
  }

  /**
   * Turns KeyValue pairs into create requests and skips pairs with a null or empty key. valueList
   * is copied and value is appended if it is not already there, e.g. valueList [a, b] with value c
   * gives [a, b, c]. On the device side a non-empty value replaces the list instead. A null list
   * returns an empty list and leaves the tags unchanged.
   */
  public List<MetadataTag> addTags(List<KeyValue> tags) throws SanModelException {
    List<MetadataTag> ret;
    if (tags != null) {
      List<MetadataTagCreateRequest> requests = new ArrayList<>();
      for (KeyValue pair : tags) {
        if (pair.key == null || pair.key.length() < 1) {
          continue;
        }
        MetadataTagCreateRequest tag = new MetadataTagCreateRequest();
        tag.key = pair.key;
        if (pair.valueList != null) {
          tag.values = new ArrayList<>(pair.valueList);
        } else {
          tag.values = new ArrayList<>();
        }
        if (pair.value != null && pair.value.length() > 0 && !tag.values.contains(pair.value)) {
          tag.values.add(pair.value);
        }
        requests.add(tag);
      }
      ret = addMetadataTags(requests);
    } else {
      ret = new ArrayList<>();
    }
    return ret;
  }

  @Override
  public void updateStorageDevice(StorageDevice device, StorageSystemUpdateRequest req) throws SanModelException {

    ArrayMetaData old = new ArrayMetaData(device.getMetaData());

    if (req.storedPassword != null) {
      device.setPassword(req.storedPassword);
    }

    Map<String, List<String>> metaTags = new HashMap<>();

    if (req.removeAllTags) {
      device.getMetaData().setMetaTags(new HashMap<>());
      device.setDirty(true);
    }

    // Pairs become device tags by the same rule as in addStorageSystem: a non-empty value wins
    // over valueList.
    if (req.metaTags != null && req.metaTags.size() > 0) {
      for (KeyValue x : req.metaTags) {
        List<String> values = new ArrayList<>();
        if (x.value != null && x.value.length() > 0) {
          values.add(x.value);
        } else if (x.valueList != null) {
          values.addAll(x.valueList);
        }
        metaTags.put(x.key, values);
      }
      device.getMetaData().setMetaTags(metaTags);
      addTags(req.metaTags);
      device.setDirty(true);
    }

    // stop then start makes the device connect again over the new addresses.
    if (req.controllerAddresses != null && req.controllerAddresses.size() > 0) {
      device.getMetaData().setUrls(req.controllerAddresses);
      device.stop();
      device.start();
      device.setDirty(true);
    }

    if (req.enableTrace != null) {
      device.getMetaData().setTraceEnabled(req.enableTrace);
    }

    EventGenerator.generateStorageSystemMDEvent(device.getId(), old, new ArrayMetaData(device.getMetaData()), device.getDebugLog());
  }

  /**
   * Finds the remote device by WWN or id and asks its copy service for current RemoteArrayData.
   * That data's config generation is used only when it describes the same remote node as rad;
   * otherwise remoteStorageDeviceNotFound is reported. The digest comes from SYMbolRVMAuthGen over
   * the identifier, cfgGen, label and the remote device's stored password, hex-encoded.
   */
  @Deprecated
  @Override
  public RemoteArrayAuthenticator getRemoteArrayAuthenticator(SAIdentifier saIdentifier, RemoteArrayData rad, String label, String remoteArrayWWN)
      throws Exception {
    String radRemoteNodeWwn = rad.getRemoteNodeWwn();

    StorageDevice dev = getDevice(remoteArrayWWN);

    // The given RemoteArrayData was retrieved with some other StorageDevice,
    // and the cfgGens on these two StorageDevices for the remote array
    // may differ. We need the config generation on this StorageDevice, so
    // get the latest RemoteArrayData, if possible, and use its config generation.

    RemoteArrayData latestRad = null;
    if (dev != null) {

      CopyManagementService otherCopyService = dev.getCopyService();
      if (otherCopyService != null) {

        RemoteArrayData remoteRad = otherCopyService.getRemoteArrayData();

        // only use the latest data if it describes the same remote node
        if (radRemoteNodeWwn.equals(remoteRad.getRemoteNodeWwn())) {
          latestRad = remoteRad;
        }
      }
    }

    if (latestRad == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
    }

    RemoteArrayAuthenticator authenticator = new RemoteArrayAuthenticator();
    long cfgGen = latestRad.getCfgGen();
    byte[] digest = null;
    try {
      digest = SYMbolRVMAuthGen.encodeRemoteAuthenticator(NIORPCClient.api, saIdentifier, cfgGen, label, dev.getPassword());
    } catch (RPCError e) {
      throw e;
    }

    authenticator.setCfgGen(cfgGen);
    authenticator.setDigest(ByteUtils.getHexString(digest));
    return authenticator;
  }

  @Override
  public RemoteArrayAuthenticator getRemoteArrayAuthenticator(String remoteIdOrWwn, String label) throws Exception {

    StorageDevice dev = getDevice(remoteIdOrWwn);

    if (null == dev || null == dev.getWWN()) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.remoteStorageDeviceNotFound, null);
    }

    // get CopyService from dev
    CopyManagementService otherCopyService = dev.getCopyService();
    if (null == otherCopyService) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("CopyService"));
    }
    RemoteArrayData latestRad = otherCopyService.getRemoteArrayData();

    RemoteArrayAuthenticator authenticator = new RemoteArrayAuthenticator();
    SAIdentifier saIdentifier = new SAIdentifier();
    saIdentifier.setWorldWideName(dev.getWWN());
    byte[] digest = null;
    long cfgGen = latestRad.getCfgGen();
    try {
      digest = SYMbolRVMAuthGen.encodeRemoteAuthenticator(NIORPCClient.api, saIdentifier, cfgGen, label, dev.getPassword());
      authenticator.setCfgGen(cfgGen);
      authenticator.setDigest(ByteUtils.getHexString(digest));

      return authenticator;

    } catch (RPCError e) {
      throw e;
    }

  }

  @Override
  public RemoteMirrorAuthenticator getRemoteMirrorAuthenticator(SAIdentifier saIdentifier, String pwd, long cfgGen, String remoteVolWWN) throws Exception {
    RemoteMirrorAuthenticator authenticator = new RemoteMirrorAuthenticator();
    byte[] digest = null;
    try {
      digest = SYMbolRVMAuthGen.encodeRemoteAuthenticator(NIORPCClient.api, saIdentifier, pwd, cfgGen, remoteVolWWN);
    } catch (RPCError e) {
      throw e;
    }

    authenticator.setCfgGen(cfgGen);
    authenticator.setDigest(ByteUtils.getHexString(digest));
    return authenticator;
  }

  @Override
  public long getSymbolCallCount() {
    // Static call counter of the RPC client, shared by all devices.
    return NIORPCClient.getSymbolCallCount();
  }
  @Override
  public long getConnectionFailureCount() {
    // Static connection-failure counter of FTClient, shared by all devices.
    return FTClient.getConnectionFailureCount();
  }
}
