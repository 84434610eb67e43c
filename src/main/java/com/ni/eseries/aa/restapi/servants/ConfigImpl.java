/*
 * Runs bulk setup of storage arrays from a CSV file in the scratch directory, and checks such
 * files before a run. startConfiguration matches rows to the discovery results by serial number or
 * WWN, reads the whole CSV, then starts one daemon worker. For each row the worker builds an
 * ArrayConfig from the requested column mapping, adds the array to the device manager, waits for
 * its object graph, then sets the name, the password and the management IP addresses. The static
 * progressLock, configRunning, results and runnerThread are shared by every request and the
 * worker, so any instance sees the same run. cancel stops the worker before its next row, and
 * getLastRunResults reports progress while the run goes on.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManager;
import com.ni.eseries.aa.devicemgt.devicemgt.DeviceManagerFactory;
import com.ni.eseries.aa.devicemgt.model.StorageSystemCreateRequest;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.AddStorageSystemReturn;
import com.ni.eseries.aa.restapi.beans.ApiErrorCodeType;
import com.ni.eseries.aa.restapi.beans.ConfigurationResult;
import com.ni.eseries.aa.restapi.beans.ConfigurationResultItem;
import com.ni.eseries.aa.restapi.beans.ConfigureItemType;
import com.ni.eseries.aa.restapi.beans.DiscoverResponse;
import com.ni.eseries.aa.restapi.beans.DiscoveredStorageSystem;
import com.ni.eseries.aa.restapi.beans.FileBasedConfigurationRequest;
import com.ni.eseries.aa.restapi.beans.FileConfigItem;
import com.ni.eseries.aa.restapi.beans.ManagementConfigurationRequest;
import com.ni.eseries.aa.restapi.beans.PasswordSetRequest;
import com.ni.eseries.aa.restapi.beans.ValidateConfiurationFileResponse;
import com.ni.eseries.aa.restapi.beans.ValidateConfiurationFileResponseItem;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.Controller;
import devmgr.api.symbol.IpV4ConfigMethod;
import devmgr.api.symbol.IpV6ConfigMethod;
import devmgr.api.symbol.ObjectBundle;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

@Path("configuration")
@Api(value = "v2/configuration", description = "Used to configure basic setup information on storage arrays based on the uploaded CSV file")
public class ConfigImpl extends ArrayDataHandlers {


  /**
   * Every write to configRunning, results and runnerThread below happens under the write lock, and
   * getLastRunResults reads results under the read lock.
   */
  static final ReentrantReadWriteLock progressLock = new ReentrantReadWriteLock();
  /**
   * Set true only after the worker thread has started. Cleared by cancel, by a failed start, or by
   * the worker's finally block.
   */
  static boolean configRunning = false;
  /**
   * Null until the first successful start. It is replaced only once the new run's CSV has been
   * parsed.
   */
  static ConfigurationResult results;
  /**
   * The worker compares itself against this field before each row, so setting it to null stops the
   * loop.
   */
  static Thread runnerThread;

  /**
   * Returns 200 whether or not a run was active. The row being processed still finishes and
   * publishes its item; only the rows after it are skipped.
   */
  @ApiOperation(value = "Interrupts any current configuration process")
  @DELETE
  public Response cancel() {
    try {
      progressLock.writeLock().lock();
      if (configRunning) {
        configRunning = false;
        // No interrupt: it would close the file channels (the device databases) the row is using.
        runnerThread = null;
        if (results != null) {
          results.operationDone = true;
          results.endDate = new Date();
        }
      }
    } finally {
      progressLock.writeLock().unlock();
    }
    return Response.ok().build();
  }

  /**
   * When a run exists, the entity is whatever results.clone() returns. It is taken while the read
   * lock keeps writers out, so it cannot interleave with the worker appending an item and bumping
   * numberDone.
   */
  @ApiOperation(
          value = "Get the current result data for the last operation, if no operation has been done, an empty body is returned",
          response = ConfigurationResult.class
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code = 204, message = "There is no current operation from which to return results")
          }
  )
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getLastRunResults() {
    Response.ResponseBuilder builder = null;

    try {
      progressLock.readLock().lock();
      if (results == null) {
        builder = Response.status(204);
      } else {
        builder = Response.ok(results.clone());
      }

    } finally {
      progressLock.readLock().unlock();
    }

    return builder.build();
  }


  /**
   * Answers 200 with the running job's results while configRunning is set, or starts a run and
   * answers 201. Exceptions from the start (missing discovery data, a bad file name, a CSV error)
   * reach the caller.
   */
  @ApiOperation(
          value = "Starts a new bulk configuration operation.  If an operation is already running a 200 is returned.  If a new operation is started, a 201 is returned",
          response = ConfigurationResult.class
  )
  @ApiResponses(
          value = {
                  @ApiResponse(code = 201, message = "A new bulk configuration task is started",
                          response = ConfigurationResult.class
                  )
          }
  )
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response startConfiguration(FileBasedConfigurationRequest data) throws Exception {
    Response ret;
    try {
      progressLock.writeLock().lock();
      if (configRunning) {
        // This runs while the write lock is held. getLastRunResults then takes the read lock,
        // which ReentrantReadWriteLock allows for the thread that owns the write lock, so this
        // does not deadlock.
        ret = getLastRunResults();
      } else {
        // A failed start throws to the caller, so 201 always carries the new run's results.
        startConfigWork(data);
        // The 201 entity is the live results object, not a clone as in getLastRunResults.
        ret = Response.status(201).entity(results).build();
      }
    } finally {
      progressLock.writeLock().unlock();
    }

    return ret;
  }

  /**
   * One port's address and mask for one IP family, filled from CSV columns. Both stay null when no
   * column is mapped to them.
   */
  class IpData {
    String ip;
    String mask;

    IpData() {
    }

    IpData(String ip, String mask, String gw) {
      this.ip = ip;
      this.mask = mask;
    }

    /**
     * Both values are needed. For example, a row with an IPv4 address but no mapped mask leaves
     * that family out of the port's request.
     */
    boolean isComplete() {
      return ip != null && mask != null;
    }

    boolean isEmptry() {
      return ip == null && mask == null;
    }
  }

  /**
   * Settings read from one CSV row. The letter is the controller, the first digit the port and the
   * second the IP family; for example, controllerAPort2IP4 fills a24. Each gateway is per
   * controller and family, so both ports of a controller share it. systemKey is looked up against
   * discovered serial numbers and WWNs.
   */
  class ArrayConfig {

    IpData a14 = new IpData();
    IpData a24 = new IpData();
    IpData b14 = new IpData();
    IpData b24 = new IpData();
    IpData a16 = new IpData();
    IpData a26 = new IpData();
    IpData b16 = new IpData();
    IpData b26 = new IpData();

    String a4gw = null;
    String a6gw = null;
    String b4gw = null;
    String b6gw = null;


    String systemLabel;
    String saPassword;
    String systemKey;
  }

  /**
   * Must be called with the write lock held or acquirable. The lock is reentrant, so
   * startConfiguration's hold is kept. The CSV is read fully before the worker starts, so a file
   * or parse error means no thread and no new results, and is passed on to the caller.
   */
  private void startConfigWork(final FileBasedConfigurationRequest data) throws Exception {

    try {
      progressLock.writeLock().lock();
      if (configRunning) {
        return;
      }

      //Get the disc data
      DiscoverResponse discoverData = DiscoveryImpl.getDiscoverData(null);
      // With no discovery data there is nothing to match rows against. The exception is passed
      // on below, so no run starts and configRunning stays false.
      if (discoverData == null || discoverData.storageSystems == null || discoverData.storageSystems.size() == 0) {
        throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.discoveryResponseNotFound, null);
      }

      // create a map of serial number and wwn to discovery array
      List<DiscoveredStorageSystem> storageSystems = discoverData.storageSystems;
      // Serial numbers and WWNs share one map, so a row's key may be either. A later system with
      // the same key string replaces an earlier one.
      final Map<String, DiscoveredStorageSystem> mapOfDiscoverdSystems = new HashMap<String, DiscoveredStorageSystem>();
      for (DiscoveredStorageSystem x : storageSystems) {
        mapOfDiscoverdSystems.put(x.serialNumber, x);
        mapOfDiscoverdSystems.put(x.wwn, x);
      }

      //Get the CSV file contents
      File dir = ScratchFileImpl.findScratchDir();
      // Rejects names that resolve outside the scratch directory before the file is opened.
      File file = resolveScratchFile(dir, data.fileName);
      CSVParser parse = CSVParser.parse(file, Charset.forName("UTF-8"), CSVFormat.EXCEL);
      // All rows are loaded into memory here, so the parser can be closed before the worker runs.
      List<CSVRecord> records = parse.getRecords();
      parse.close();

      //Strip the header, if any
      if (data.skipHeader && records.size() > 0) {
        // For example, a file of 5 lines with skipHeader gives 4 rows and totalSystems 4.
        records = records.subList(1, records.size());
      }

      final List<CSVRecord> recordsToUse = records;

      //seed results to initial state
      results = new ConfigurationResult();
      results.currentResults = new ArrayList<ConfigurationResultItem>();
      int size = records.size();
      int total = size;
      // Counts every data row, including rows whose key matches no discovered system.
      results.totalSystems = total;

      Runnable run = new Runnable() {
        @Override
        public void run() {
          doConfigWork(mapOfDiscoverdSystems, data, recordsToUse);
        }
      };

      runnerThread = new Thread(run, "Auto Config Thread");
      // As a daemon thread, an unfinished run does not keep the JVM alive.
      runnerThread.setDaemon(true);
      runnerThread.start();
      configRunning = true;

    } catch (Throwable t) {
      configRunning = false;
      throw t;
    } finally {
      progressLock.writeLock().unlock();
    }
  }

  /**
   * Runs on the worker thread. Each record is handled in order, and cancel (which clears runnerThread)
   * stops the loop before the next record. The finally block always clears configRunning and marks the
   * results done, even if a record throws.
   */
  private void doConfigWork(Map<String, DiscoveredStorageSystem> mapOfDiscoverdSystems, FileBasedConfigurationRequest data, List<CSVRecord> records) {
    try {
      for (CSVRecord rec : records) {
        // cancel clears the runner thread (read after the row took the lock to publish its item)
        if (Thread.currentThread().isInterrupted() || runnerThread != Thread.currentThread()) {
          break;
        }
        doArrayConfig(mapOfDiscoverdSystems, data, rec);
      }
    } finally {
      try {
        progressLock.writeLock().lock();
        configRunning = false;
        results.operationDone = true;
      } finally {
        progressLock.writeLock().unlock();
      }
    }
  }


  /**
   * Turns each row into one ConfigurationResultItem, so a failing row is recorded rather than
   * ending the loop. SanModelExceptions keep their own type; anything else is wrapped as
   * unexpectedError. Both are rendered with Locale.US. If getArrayConfig throws, for example on a
   * column index past the end of a short row, systemKey stays null in the item.
   */
  private void doArrayConfig(Map<String, DiscoveredStorageSystem> mapOfDiscoverdSystems, FileBasedConfigurationRequest data, CSVRecord rec) {

    ConfigurationResultItem item = new ConfigurationResultItem();


    try {
      ArrayConfig config = getArrayConfig(data, rec);
      item.systemKey = config.systemKey;
      doConfig(mapOfDiscoverdSystems, config);
      item.success = true;
    } catch (SanModelException e) {
      item.success = false;
      item.response = ExceptionHandler.mkCallResponse(e, Locale.US);
    } catch (Throwable t) {
      item.success = false;
      SanModelException x = SanModelException.mkDevlibException(ExceptionTypes.unexpectedError, t, null);
      item.response = ExceptionHandler.mkCallResponse(x, Locale.US);
    }

    // The item is appended and numberDone incremented under one lock hold, so readers never see
    // them out of step. numberDone counts failed rows too.
    progressLock.writeLock().lock();
    try {
      results.currentResults.add(item);
      results.numberDone++;
    } finally {
      progressLock.writeLock().unlock();
    }

  }

  /**
   * Steps run in a fixed order: add the array, wait for its graph, set the label, set the
   * password, then set the IP addresses. The discovery entry supplies the addresses and WWN used
   * to add the array.
   */
  private void doConfig(Map<String, DiscoveredStorageSystem> mapOfDiscoverdSystems, ArrayConfig config) throws Exception {

    DeviceManager mgr = DeviceManagerFactory.getInstance().getDeviceManager();
    DiscoveredStorageSystem discoveredStorageSystem = mapOfDiscoverdSystems.get(config.systemKey);

    if (discoveredStorageSystem != null) {
      StorageSystemCreateRequest req = new StorageSystemCreateRequest(discoveredStorageSystem.ipAddresses, "", discoveredStorageSystem.wwn);
      AddStorageSystemReturn addStorageSystemReturn = mgr.addStorageSystem(req);


      StorageDevice device = mgr.getDevice(addStorageSystemReturn.getId());
      ObjectBundle graph = null;
      // wait needs the device's monitor, hence the synchronized block. Waiting happens only when
      // no graph is present yet, and lasts at most 15 * 1000 ms, that is 15 seconds.
      synchronized (device) {
        graph = device.getGraph();
        if (graph == null) {
          device.wait(15 * 1000);
        }
        // Read again because wait also returns on timeout or spuriously. A graph that is still
        // null leads to the deviceOffline branch.
        graph = device.getGraph();
      }
      if (graph != null) {

        if (config.systemLabel != null) {
          // A mapped but blank CSV cell is an empty string rather than null, so it is still sent
          // as the name.
          device.getArrayService().setStorageArrayName(config.systemLabel);
        }


        SanModelException passwordError = null;
        if (config.saPassword != null) {
          try {

            PasswordSetRequest sareq = new PasswordSetRequest("", true, config.saPassword);
            device.getSecurityService().setRWPassword(sareq);

          } catch (SanModelException e) {
            // When setRWPassword fails with symbol code "30", the password is set through the
            // device instead. Any other SanModelException from the password step fails the row once
            // the remaining steps have run.
            if (e.getType() == ApiErrorCodeType.symbol && "30".equals(e.getCode())) {

              //if return code is 30, need to set password this way.
              device.setPassword(config.saPassword);

            } else {
              passwordError = e;
            }
          }
        }

        handleIpAddresses(device, config);
        if (passwordError != null) {
          throw passwordError;
        }

      } else {
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline, null);
      }

    } else {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceNotInDiscoveryResults, null);

    }

  }

  /**
   * Controller A is the first of the first two controllers whose slot is 1, and B is the other.
   * For example, slots [2, 1] give A = controllers[1] and B = controllers[0]. With slots [2, 2],
   * neither is in slot 1, so A = controllers[1] and B = controllers[0]. With one controller, all B
   * columns are ignored.
   */
  private void handleIpAddresses(StorageDevice device, ArrayConfig config) throws Exception {
    ObjectBundle graph = device.getGraph();
    Controller[] controllers = graph.getController();
    if (controllers.length == 0) {
      return;
    }
    int controllerASlot = 1;
    Controller ca, cb;
    if (controllers.length > 1) {
      ca = controllers[0].getPhysicalLocation().getSlot() == controllerASlot ? controllers[0] : controllers[1];
      cb = controllers[0].getPhysicalLocation().getSlot() != controllerASlot ? controllers[0] : controllers[1];

    } else {
      ca = controllers[0];
      cb = null;
    }

    // Port 1 and port 2 are the first two net interfaces of the controller. Each chosen controller
    // is expected to have at least one.
    String a1 = ca.getNetInterfaces()[0].getEthernet().getInterfaceRef();
    String a2 = ca.getNetInterfaces().length > 1 ? ca.getNetInterfaces()[1].getEthernet().getInterfaceRef() : null;
    String b1 = cb != null ? cb.getNetInterfaces()[0].getEthernet().getInterfaceRef() : null;
    String b2 = cb == null ? null : (cb.getNetInterfaces().length > 1 ? cb.getNetInterfaces()[1].getEthernet().getInterfaceRef() : null);

    // A port is configured only if it exists and at least one of its families is complete. Each
    // call sends one request for that port.
    if (a1 != null && (config.a14.isComplete() || config.a16.isComplete())) {
      doSetIp(device, ca.getControllerRef(), a1, config.a14, config.a16, config.a4gw, config.a6gw);
    }
    if (a2 != null && (config.a24.isComplete() || config.a26.isComplete())) {
      doSetIp(device, ca.getControllerRef(), a2, config.a24, config.a26, config.a4gw, config.a6gw);
    }
    if (b1 != null && (config.b14.isComplete() || config.b16.isComplete())) {
      doSetIp(device, cb.getControllerRef(), b1, config.b14, config.b16, config.b4gw, config.b6gw);
    }
    if (b2 != null && (config.b24.isComplete() || config.b26.isComplete())) {
      doSetIp(device, cb.getControllerRef(), b2, config.b24, config.b26, config.b4gw, config.b6gw);
    }
  }

  /**
   * Builds one request for one Ethernet interface. A family that is not complete leaves its fields
   * unset. The gateway is passed as read and is null when its column is not mapped.
   */
  private void doSetIp(StorageDevice device, String controllRef, String ifRef, IpData ip4Data, IpData ip6Data, String ip4gw, String ip6gw) throws Exception {
    ManagementConfigurationRequest req = new ManagementConfigurationRequest();

    req.controllerRef = controllRef;
    req.interfaceRef = ifRef;
    if (ip4Data.isComplete()) {
      req.ipv4Address = ip4Data.ip;
      req.ipv4Enabled = true;
      req.ipv4AddressConfigMethod = IpV4ConfigMethod.configStatic;
      req.ipv4SubnetMask = ip4Data.mask;
      req.ipv4GatewayAddress = ip4gw;
    }
    // The IPv6 mask only gates isComplete and is not put into the request. The same address fills
    // both the local and the static routable fields.
    if (ip6Data.isComplete()) {
      req.ipv6Enabled = true;
      req.ipv6AddressConfigMethod = IpV6ConfigMethod.configStatic;
      req.ipv6LocalAddress = ip6Data.ip;
      req.ipv6GatewayAddress = ip6gw;
      req.ipv6StaticRoutableAddress = ip6Data.ip;
    }

    // Applies the request through the per-device configuration endpoint, using the device's id.
    StorageSystemConfigurationImpl impl = new StorageSystemConfigurationImpl(device.getId());
    impl.configureEthernetInterfaces(req);
  }

  /**
   * Reads the mapped column for each configured item into the matching field. If two items share a
   * type, the later one wins, and a type with no case here is skipped. Empty cells come back as
   * empty strings, so an IP and mask column that are both blank still count as complete.
   */
  private ArrayConfig getArrayConfig(FileBasedConfigurationRequest data, CSVRecord rec) {
    ArrayConfig config = new ArrayConfig();

    for (FileConfigItem item : data.configItems) {
      ConfigureItemType type = item.getType();
      switch (type) {
        case controllerAPort1IP4:
          config.a14.ip = rec.get(item.getColumn());
          break;
        case controllerAPort2IP4:
          config.a24.ip = rec.get(item.getColumn());
          break;
        case controllerBPort1IP4:
          config.b14.ip = rec.get(item.getColumn());
          break;
        case controllerBPort2IP4:
          config.b24.ip = rec.get(item.getColumn());
          break;
        case controllerAPort1IP6:
          config.a16.ip = rec.get(item.getColumn());
          break;
        case controllerAPort2IP6:
          config.a26.ip = rec.get(item.getColumn());
          break;
        case controllerBPort1IP6:
          config.b16.ip = rec.get(item.getColumn());
          break;
        case controllerBPort2IP6:
          config.b26.ip = rec.get(item.getColumn());
          break;
        case controllerAPort1Netmask4:
          config.a14.mask = rec.get(item.getColumn());
          break;
        case controllerAPort2Netmask4:
          config.a24.mask = rec.get(item.getColumn());
          break;
        case controllerBPort1Netmask4:
          config.b14.mask = rec.get(item.getColumn());
          break;
        case controllerBPort2Netmask4:
          config.b24.mask = rec.get(item.getColumn());
          break;
        case controllerAPort1Netmask6:
          config.a16.mask = rec.get(item.getColumn());
          break;
        case controllerAPort2Netmask6:
          config.a26.mask = rec.get(item.getColumn());
          break;
        case controllerBPort1Netmask6:
          config.b16.mask = rec.get(item.getColumn());
          break;
        case controllerBPort2Netmask6:
          config.b26.mask = rec.get(item.getColumn());
          break;
        case controllerAIPv4GW:
          config.a4gw = rec.get(item.getColumn());
          break;
        case controllerAIPv6GW:
          config.a6gw = rec.get(item.getColumn());
          break;
        case controllerBIPv4GW:
          config.b4gw = rec.get(item.getColumn());
          break;
        case controllerBIPv6GW:
          config.b6gw = rec.get(item.getColumn());
          break;
        case systemLabel:
          config.systemLabel = rec.get(item.getColumn());
          break;
        case saPassword:
          config.saPassword = rec.get(item.getColumn());
          break;
        case systemKey:
          config.systemKey = rec.get(item.getColumn());
          break;
      }

    }
    return config;
  }


  /**
   * Shares the /validate path with the POST below; the HTTP method picks the handler. Lists every
   * ConfigureItemType constant a mapping may use.
   */
  @Path("/validate")
  @ApiOperation(value = "Returns a list of known configuration items that can be used by this server",
          response = ConfigureItemType.class,
          responseContainer = "Array"
  )
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response getConfigTypes() throws SanModelException, IOException {

    ConfigureItemType[] values = ConfigureItemType.values();

    return Response.ok().entity(values).build();
  }


  /**
   * fileFound reports whether the resolved file exists. items is filled only for an existing file;
   * otherwise it is left as the response bean's default. A name outside the scratch directory
   * gives an IOException instead.
   */
  @Path("/validate")
  @ApiOperation(value = "Used to validate an input CSV file previously uploaded", response = ValidateConfiurationFileResponse.class)
  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response valiedateCsvFile(FileBasedConfigurationRequest req) throws SanModelException, IOException {

    ValidateConfiurationFileResponse resp = new ValidateConfiurationFileResponse();

    File scratchDir = ScratchFileImpl.findScratchDir();
    File file = resolveScratchFile(scratchDir, req.fileName);

    resp.fileFound = file.exists();
    if (file.exists()) {
      resp.items = matchItems(file, req);
    }

    return Response.ok().entity(resp).build();
  }


  /**
   * Canonical paths resolve ".." and symbolic links before the prefix test. The trailing separator
   * keeps a sibling such as "/scratch2" from passing as "/scratch". For example, "../x" in
   * "/data/scratch" becomes "/data/x" and is rejected. A null dir makes the working directory the
   * base.
   */
  private static File resolveScratchFile(File dir, String fileName) throws IOException {
    File file = new File(dir, fileName);
    String basePath = (dir == null ? new File("") : dir).getCanonicalFile().getPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    if (!file.getCanonicalFile().getPath().startsWith(basePath)) {
      throw new IOException("File is not located in the scratch directory: " + fileName);
    }
    return file;
  }

  /**
   * Gives one item per mapped column for each data row, with no checks on the value. When two
   * mapped items use the same column, the later type wins. Items within a row follow HashMap
   * order, not column order.
   */
  private List<ValidateConfiurationFileResponseItem> matchItems(File file, FileBasedConfigurationRequest req) throws IOException {

    List<ValidateConfiurationFileResponseItem> ret = new ArrayList<ValidateConfiurationFileResponseItem>();

    FileConfigItem[] configItems = req.configItems;
    Map<Integer, ConfigureItemType> mapOfConfigItems = new HashMap<Integer, ConfigureItemType>();

    for (FileConfigItem item : configItems) {
      mapOfConfigItems.put(item.getColumn(), item.getType());
    }

    CSVParser parse = CSVParser.parse(file, Charset.forName("UTF-8"), CSVFormat.EXCEL);

    Iterator<CSVRecord> iterator = parse.iterator();
    Map<String, Integer> headerMap = new HashMap<String, Integer>();
    boolean header = req.skipHeader;
    while (iterator.hasNext()) {
      CSVRecord next = iterator.next();

      // Only the first record is taken as the header, and only when skipHeader is set.
      if (header) {
        header = false;
        for (int i = 0; i < next.size(); i++) {
          headerMap.put(next.get(i), i);
        }
      } else {
        for (Map.Entry<Integer, ConfigureItemType> item : mapOfConfigItems.entrySet()) {
          ValidateConfiurationFileResponseItem x = new ValidateConfiurationFileResponseItem();
          // The record number is 1-based and counts the header line. So with skipHeader, the first
          // data row is reported as row 2.
          x.row = (int) next.getRecordNumber();
          // A mapped column past the end of a short row gives a null value instead of an
          // exception.
          x.value = item.getKey() < next.size() ? next.get(item.getKey()) : null;
          x.type = item.getValue();
          ret.add(x);
        }
      }
    }
    return ret;
  }


}
