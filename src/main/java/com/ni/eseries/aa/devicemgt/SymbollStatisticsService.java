/*
 * Collects cumulative I/O counters for drives and volumes from a storage array over FTClient
 * calls, sums each object's counter groups into DiskIOStats or VolumeIOStats models, and keeps
 * per-array MapDB files of historical stats. Drive, volume, group and controller data come from
 * the device's ObjectBundle graph, and the graph also decides between one batched bundle request
 * and one request per object. Static helpers convert the array's unsigned 64-bit counters to
 * doubles and its second-based time stamps to Dates. fetchAllStats runs a collection as a
 * named-step Task and hands an AllStatsSet to a callback. Database handles live in a static map
 * shared by every instance, opened lazily by getDBFile and dropped by close.
 */
package com.ni.eseries.aa.devicemgt;

import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.db.MapDbFileDatabase;
import com.ni.eseries.aa.devicemgt.model.AllStatsSet;
import com.ni.eseries.aa.devicemgt.model.DiskIOStats;
import com.ni.eseries.aa.devicemgt.model.DiskStatSet;
import com.ni.eseries.aa.devicemgt.model.HxStats;
import com.ni.eseries.aa.devicemgt.model.HxStatsConfig;
import com.ni.eseries.aa.devicemgt.model.InterfaceStatSet;
import com.ni.eseries.aa.devicemgt.model.InterfaceStats;
import com.ni.eseries.aa.devicemgt.model.VolumeIOStats;
import com.ni.eseries.aa.devicemgt.model.VolumeStatSet;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.devicemgt.task.Task;
import com.ni.eseries.aa.devicemgt.taskworkers.ASyncStatsTaskMethods;

import devmgr.api.rpc.NIOClientCallback;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.CounterGroupType;
import devmgr.api.symbol.CumulativeStatisticsBundle;
import devmgr.api.symbol.CumulativeStatisticsBundleListReturned;
import devmgr.api.symbol.CumulativeStatisticsBundleReturned;
import devmgr.api.symbol.CumulativeStatisticsDescriptor;
import devmgr.api.symbol.CumulativeStatisticsListDescriptor;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveCounterGroup;
import devmgr.api.symbol.IOInterfaceTypeData;
import devmgr.api.symbol.IoCounterGroup;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.ObjectReference;
import devmgr.api.symbol.ObjectReferenceType;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeCounterGroup;
import devmgr.api.symbol.VolumeGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.mapdb.BTreeMap;

/**
 * Each instance works against one StorageDevice: its graph supplies drives, volumes, groups and
 * controllers, its connection pool supplies FTClient sessions, and its id keys the shared stats
 * database. Apart from the device and logger, an instance keeps no state between calls.
 */
public class SymbollStatisticsService
{

   /**
    * Schema version passed to every MapDbFileDatabase this class creates.
    */
   private static final int DBVERSION = 1;
   Logger debugLog;
   StorageDevice device;

   /**
    * Static, so it is shared by all instances and keyed by array id; two services for the same id
    * get the same open database. Every read and write of this map in the class happens while
    * synchronized on the map itself.
    */
   static final Map<String, MapDbFileDatabase> dbFiles = new HashMap<>();

   /**
    * Name of the map that getAllHxStatsConfig reads HxStatsConfig values from; getDBFile also
    * opens it once as a check.
    */
   public static final String HX_STATS_INVENTORY_MAP = "hxstatsinventory";
   /**
    * Name of the Long-keyed map of HxStats that getHxStats slices by time range.
    */
   public static final String HX_STATS_MAP = "hxstats";
   public static final String HX_STATS_LAST_CRC = "last.inventory.crc";

   /**
    * Neither argument is checked here; the device must already have a graph and a connection pool
    * before any stats method is called.
    */
   public SymbollStatisticsService(final StorageDevice device, final Logger debugLog)
   {
      super();
      this.device = device;
      this.debugLog = debugLog;
   }

   /**
    * Returns the cached database for arrayId, or creates one named "statsdb-" plus the id, opens
    * it and caches it. Lookup, open and put all run under the dbFiles lock, so concurrent callers
    * for one id cannot open the same file twice through this method.
    */
   public MapDbFileDatabase getDBFile(String arrayId) throws DatabaseCreationException
   {
      MapDbFileDatabase db;
      synchronized(dbFiles)
      {
         db = dbFiles.get(arrayId);
         if(db == null)
         {
            db = new MapDbFileDatabase("statsdb-" + arrayId, DBVERSION, debugLog);
            try
            {
               db.open();

               //This call is just to pre-verify we can open our maps
               //if we have a map file internal corruption it will now occur
               db.getNavigableMap(HX_STATS_MAP);
               db.getNavigableMap(HX_STATS_INVENTORY_MAP);

            }
            catch(DatabaseCreationException e)
            {
               //We already know we are opening the db
               //Lets delete the file and try again.
               debugLog.log(Level.INFO, "Error opening the Stats DB, deleting and recreating for array:: " + arrayId, e);
               // Reached when open or either map lookup throws; the file is deleted, recreated and
               // opened once more. If that second open throws, the exception leaves the method
               // before the put, so nothing is cached and the next call starts over.
               db.deleteAndRecreate();
               db.open();
            }
            dbFiles.put(arrayId, db);
         }
      }
      return db;
   }

   /**
    * This will fetch the current the volume stats from the array and convert to the model object 
    * @return
    * @throws Exception
    */
   public List<VolumeIOStats> getVolumeIOStats(String volumeId) throws Exception
   {
      // Wraps the single id so the collection overload does the work; an id not found among the
      // graph's volumes gives an empty list rather than an error.
      List<String> ids = new ArrayList<>();
      ids.add(volumeId);
      return getVolumeIOStats(ids);
   }

   /**
    * This will fetch the current the volume stats from the array and convert to the model object 
    * @return
    * @throws Exception
    */
   public List<VolumeIOStats> getAllVolumeIOStats() throws Exception
   {
      // Every volume in the current graph is requested, keyed by getVolumeRef, the same key
      // getMapOfVolumes uses, so none are skipped as unknown.
      Volume[] volumes = device.getGraph().getVolume();
      List<String> volumeIds = new ArrayList<>();
      for(Volume v : volumes)
      {
         String id = v.getVolumeRef();
         volumeIds.add(id);
      }

      return getVolumeIOStats(volumeIds);

   }

   /**
    * This method will fetch all of the disk io stats with given drives and return them as the model object
    * @return
    * @throws Exception
    */
   public List<DiskIOStats> getAllDiskIOStats() throws Exception
   {

      // All drives in the graph are passed in, but getDiskIOStats still drops offline drives,
      // drives with no volume group, and hot spares with an empty spared-for reference, so the
      // result can be shorter than the drive list.
      Drive[] drives = device.getGraph().getDrive();
      List<String> ids = new ArrayList<>();
      for(Drive d : drives)
      {
         String id = d.getDriveRef();
         ids.add(id);
      }

      return getDiskIOStats(ids);
   }

   /**
    * This method will fetch the disk io stats with given drive and return them as the model object
    * @return DiskIOStats
    * @throws Exception
    */
   public List<DiskIOStats> getDiskIOStats(String diskId) throws Exception
   {
      // An ArrayList is used because the collection overload removes filtered ids through its
      // iterator; a fixed-size or unmodifiable collection would throw
      // UnsupportedOperationException there.
      List<String> ids = new ArrayList<>();
      ids.add(diskId);
      return getDiskIOStats(ids);
   }

   /**
    * This method will collect the host interfaces of all controllers, keyed by interface reference
    * @return a map of host interfaces.
    */
   public Map<String, IOInterfaceTypeData> getMapOfHostInterfaces()
   {
      // Gathers host interfaces across every controller in the graph into one map.
      Map<String, IOInterfaceTypeData> ret = new HashMap<>();
      //Get the controllers first

      Controller[] controllers = device.getGraph().getController();
      for(Controller c : controllers)
      {
         for(IOInterfaceTypeData iface : c.getHostInterfaces())
         {
            // The key is the reference from the type-specific sub-structure. Only fc, iscsi, ib
            // and sata have cases; any other type, such as sas, matches no case and is left out.
            // If two interfaces report the same reference, the later one replaces the earlier.
            switch(iface.getInterfaceType())
            {
               case fc:
               {
                  ret.put(iface.getFibre().getInterfaceRef(), iface);
                  break;
               }
               case iscsi:
               {
                  ret.put(iface.getIscsi().getInterfaceRef(), iface);
                  break;
               }
               case ib:
               {
                  ret.put(iface.getIb().getInterfaceRef(), iface);
                  break;
               }
               case sata:
               {
                  ret.put(iface.getSata().getInterfaceRef(), iface);
                  break;
               }
            }
         }
      }

      return ret;
   }

   /**
    * Indexes the graph's drives by driveRef; a repeated ref keeps the last drive seen.
    */
   private Map<String, Drive> getMapOfDrives()
   {
      Map<String, Drive> ret = new HashMap<>();

      Drive[] drives = device.getGraph().getDrive();
      for(Drive d : drives)
      {
         String id = d.getDriveRef();
         ret.put(id, d);
      }

      return ret;
   }

   /**
    * Indexes the graph's volume groups by volumeGroupRef; both disk and volume paths use it to
    * find a group's label and world wide name.
    */
   private Map<String, VolumeGroup> getMapOfGroups()
   {
      Map<String, VolumeGroup> ret = new HashMap<>();

      VolumeGroup[] groups = device.getGraph().getVolumeGroup();
      for(VolumeGroup g : groups)
      {
         String id = g.getVolumeGroupRef();
         ret.put(id, g);
      }

      return ret;
   }

   /**
    * This method will fetch all of the disk io stats with given disks and return them as the model object
    * @return List<DiskIOStats>
    * @throws Exception
    */
   public List<DiskIOStats> getDiskIOStats(Collection<String> diskIds) throws Exception
   {
      // When CommonFunctions.isFremontCompatible holds for the graph, one list request fetches
      // every drive's bundle; otherwise one request is made per drive.
      boolean useBatch = CommonFunctions.isFremontCompatible(device.getGraph());

      Map<String, Drive> driveMap = getMapOfDrives();
      Map<String, VolumeGroup> mapOfGroups = getMapOfGroups();
      // A device with no id is reported with an empty array id rather than null.
      String arrayId = device.getId() == null ? "" : device.getId();
      // Read once and copied onto every result, so all entries share the same array world wide
      // name.
      final String arrayWWN = device.getGraph().getSa().getSafeId().getWorldWideName();
      List<DiskIOStats> ret = new ArrayList<>();
      //Filter out bad disk ids and put them in a map
      Iterator<String> iter = diskIds.iterator();
      while(iter.hasNext())
      {
         String id = iter.next();

         if(!driveMap.containsKey(id))
         {
            iter.remove();
            continue;
         }

         Drive drive = driveMap.get(id);
         if(drive == null)
         {
            iter.remove();
            continue;
         }

         String vgRef = drive.getCurrentVolumeGroupRef();

         if(vgRef == null || drive.isOffline())
         {
            iter.remove();
            continue;
         }
         if(drive.isHotSpare())
         {
            // A hot spare with a non-empty spared-for reference is kept and reported under its
            // current volume group; one with an empty reference is dropped.
            if(drive.getSparedForDriveRef().length() < 1)
            {
               iter.remove();
               continue;
            }
         }

         String volGroupId = vgRef;
         VolumeGroup vg = mapOfGroups.get(volGroupId);
         if(vg == null)
         {
            iter.remove();
            continue;
         }

      }
      if(useBatch)
      {
         final CumulativeStatisticsListDescriptor cad = new CumulativeStatisticsListDescriptor();
         cad.setGroupType(CounterGroupType.drive);
         // Sized after filtering, so every slot is filled; an empty filtered set gives a
         // zero-length array.
         ObjectReference[] refs = new ObjectReference[diskIds.size()];
         int index = 0;
         for(String idToUse : diskIds)
         {
            ObjectReference obRef = new ObjectReference();
            obRef.setRefType(ObjectReferenceType.generic);
            obRef.setSymbolRef(idToUse);
            refs[index++] = obRef;
         }
         cad.setObjectRef(refs);
         CumulativeStatisticsBundle[] bundles = null;
         // With no refs no remote call is made, bundles stays null, and the method returns an
         // empty list.
         if(cad.getObjectRef().length > 0)
         {
            bundles = getCumulativeStatisticsBundles(cad);
         }

         if(bundles != null)
         {
            for(final CumulativeStatisticsBundle bundle : bundles)
            {
               // A bundle carries several counter groups; the drive view of each is pulled out so
               // translteSymToModel can sum them into one DiskIOStats.
               DriveCounterGroup[] drvCounterGroup = new DriveCounterGroup[bundle.getCounterGroup().length];
               for(int i = 0; i < drvCounterGroup.length; i++)
               {
                  drvCounterGroup[i] = bundle.getCounterGroup()[i].getDrvCounterGroup();
               }

               // The drive id is read from the bundle, so results are added in the order the array
               // returns bundles, not the order of diskIds.
               String id = bundle.getObjectRef().getSymbolRef();
               DiskIOStats diskStats = translteSymToModel(id, drvCounterGroup);

               Drive drive = driveMap.get(id);
               String volGroupId = drive.getCurrentVolumeGroupRef();
               VolumeGroup vg = mapOfGroups.get(volGroupId);
               // Observed time is the bundle's observation time, while the last reset time set by
               // translteSymToModel comes from the first counter group's base time.
               diskStats.setObservedTime(convertArrayTimeStampToDate(bundle.getObservationTime()));
               diskStats.setArrayId(arrayId);
               diskStats.setArrayWWN(arrayWWN);
               populateDiskInformation(diskStats, drive, vg);
               ret.add(diskStats);
            }
         }
      }
      else
      {
         // Fallback path: one descriptor object is reused, its ref replaced before each call, with
         // one remote call per remaining id in iteration order.
         final CumulativeStatisticsDescriptor cad = new CumulativeStatisticsDescriptor();
         cad.setGroupType(CounterGroupType.drive);
         for(String id : diskIds)
         {
            ObjectReference obRef = new ObjectReference();
            obRef.setRefType(ObjectReferenceType.generic);
            obRef.setSymbolRef(id);

            cad.setObjectRef(obRef);
            // A non-ok return code for any drive throws out of the method, so stats already
            // gathered for earlier drives are not returned.
            CumulativeStatisticsBundle stats = getCumulativeStatisticsBundle(cad);
            DriveCounterGroup[] drvCounterGroup = new DriveCounterGroup[stats.getCounterGroup().length];
            for(int i = 0; i < drvCounterGroup.length; i++)
            {
               drvCounterGroup[i] = stats.getCounterGroup()[i].getDrvCounterGroup();
            }

            DiskIOStats diskStats = translteSymToModel(id, drvCounterGroup);
            Drive drive = driveMap.get(id);
            String volGroupId = drive.getCurrentVolumeGroupRef();
            VolumeGroup vg = mapOfGroups.get(volGroupId);

            populateDiskInformation(diskStats, drive, vg);

            diskStats.setObservedTime(convertArrayTimeStampToDate(stats.getObservationTime()));
            diskStats.setArrayId(arrayId);
            diskStats.setArrayWWN(arrayWWN);
            ret.add(diskStats);
         }
      }
      return ret;
   }

   /**
    * Copies identity and location details from the drive and its volume group onto the stats
    * object; vg must be non-null, which the filter in getDiskIOStats checks.
    */
   private void populateDiskInformation(DiskIOStats diskStats, Drive drive, VolumeGroup vg)
   {
      String groupName = vg.getLabel();
      String groupWWN = vg.getWorldWideName();
      String diskSerial = drive.getSerialNumber();
      String diskWWN = drive.getWorldWideName();
      String diskMan = drive.getManufacturer();
      String diskSoftwareVer;
      // For SATA drives the version string is the ATA firmware revision from the drive type data;
      // every other physical drive type uses getSoftwareVersion.
      if(drive.getPhyDriveType() == PhysicalDriveType.sata)
      {
         diskSoftwareVer = drive.getPhyDriveTypeData().getSataDriveAttributes().getAtaDiskFwRevision();
      }
      else
      {
         diskSoftwareVer = drive.getSoftwareVersion();
      }
      int slotId = drive.getPhysicalLocation().getSlot();
      String trayId = drive.getPhysicalLocation().getTrayRef();
      diskStats.setSerialNumber(diskSerial);
      diskStats.setVolGroupId(vg.getVolumeGroupRef());
      diskStats.setVolGroupName(groupName);
      diskStats.setVolGroupWWN(groupWWN);
      // Only the manufacturer is trimmed of surrounding whitespace; the other strings are stored
      // as the graph holds them.
      diskStats.setDiskManufacture(diskMan.trim());
      diskStats.setDiskSoftwareVersion(diskSoftwareVer);
      diskStats.setTrayId(trayId);
      diskStats.setSlot(slotId);
      diskStats.setDriveWWN(diskWWN);
   }

   /**
    * This api will reset the cumulative statistics on the device.
    * @throws Exception if a communication issue with the device occurs.
    */
   public void resetCumulativeStatistics() throws Exception
   {
      // The try-with-resources closes the pooled client whether the call returns normally or
      // throws.
      FTClient client = device.getConPool().getFTClient();
      try(FTClient closeMe = client)
      {
         // The remote call takes no argument and answers with a bare ReturnCode; anything other
         // than ok is handed to SanModelException.makeAndThrowSymbolException.
         ReturnCode result = (ReturnCode)client.call("resetCumulativeStatistics", null);
         if(result != ReturnCode.ok)
         {
            SanModelException.makeAndThrowSymbolException(result);

         }
      }
   }

   /**
    * This method will convert Symbols Array Time stamps into Java Dates
    * @param arrayTimeStamp - The symbol array time stamp
    * @return - a java.util.Date representing the time stamp.
    */
   public static Date convertArrayTimeStampToDate(long arrayTimeStamp)
   {
      // Array time stamps are seconds since the Unix epoch, and Date wants milliseconds, so the
      // value is multiplied by 1000. Example: 1000 becomes 1,000,000 ms after the epoch. The
      // product is a plain long multiplication, so inputs above Long.MAX_VALUE / 1000 would
      // overflow.
      long msSince1970 = arrayTimeStamp * 1000;
      Date tmStamp = new Date(msSince1970);
      return tmStamp;
   }

   /**
    * This method will convert a java unsigned long to a double that can hold the same value.  Java does not support
    * unsigned data types, but you will get values that are greater than Long.MAX_VAULE.  This method will promote the
    * unsigned value into a floating point type that can hold the same value.
    * 
    * @param orgValue - The value from the storage array that is really a unsigned 64 bit int.
    * @return double containing the same value, but just promoted to a bigger data type.
    */
   public static double promoteAlongThatIsReallyUnsignedToDouble(final long orgValue)
   {
      double ret;
      // A negative long here means the top bit of an unsigned 64-bit value is set, so the true
      // value is orgValue + 2^64. Since 2 * Long.MAX_VALUE + 2 equals 2^64, the sum max + orgValue
      // + 2 + max gives that. Example: Long.MIN_VALUE gives 0, then 2, then 2 + 2^63, which rounds
      // to 2^63, its unsigned reading.
      if(orgValue < 0)
      {
         double max = (double)Long.MAX_VALUE;
         double addjust = (max + orgValue) + 2;
         ret = addjust + max;
      }
      else
      {
         // Non-negative values convert directly; like the branch above, a double keeps only 53
         // bits of mantissa, so counters above 2^53 lose their low bits.
         ret = (double)orgValue;
      }
      return ret;
   }

   /**
    * Sums bytes in, bytes out and idle time over every counter group, each promoted from unsigned
    * first. The last reset time comes from the first group only, so x must hold at least one
    * element or x[0] throws ArrayIndexOutOfBoundsException.
    */
   public static InterfaceStats translteSymToModel(final String id, final IoCounterGroup[] x)
   {
      InterfaceStats ret = new InterfaceStats();
      long baseTime = x[0].getBaseTime();
      Date tmStamp = convertArrayTimeStampToDate(baseTime);

      double idleTime = 0;
      double bytesIn = 0;
      double bytesOut = 0;

      for(int i = 0; i < x.length; i++)
      {
         bytesIn += promoteAlongThatIsReallyUnsignedToDouble(x[i].getBytesIn());
         bytesOut += promoteAlongThatIsReallyUnsignedToDouble(x[i].getBytesOut());
         idleTime += promoteAlongThatIsReallyUnsignedToDouble(x[i].getIdleTime());
      }
      ret.setLastResetTime(tmStamp);
      ret.setInterfaceRef(id);
      ret.setBytesIn(bytesIn);
      ret.setBytesOut(bytesOut);
      ret.setIdleTime(idleTime);
      return ret;
   }

   /**
    * Drive counterpart of the interface conversion: every counter field, the max and
    * sum-of-squares fields included, is promoted from unsigned and added across all groups. The
    * first group's base time becomes the last reset time, so an empty array throws at x[0]. The
    * disk id is set here; array and location fields are left for the caller.
    */
   public static DiskIOStats translteSymToModel(final String id, final DriveCounterGroup[] x)
   {
      DiskIOStats ret = new DiskIOStats();
      long baseTime1 = x[0].getBaseTime();
      Date tmStamp = convertArrayTimeStampToDate(baseTime1);

      ret.setLastResetTime(tmStamp);
      ret.setDiskId(id);

      double idleTime = 0;
      double otherOps = 0;
      double otherTimeMax = 0;
      double otherTimeTotal = 0;
      double otherTimeTotalSq = 0;
      double readBytes = 0;
      double readOps = 0;
      double readTimeMax = 0;
      double readTimeTotal = 0;
      double readTimeTotalSq = 0;
      double recoveredErrors = 0;
      double retryIos = 0;
      double timeOuts = 0;
      double unrecoveredErrors = 0;
      double writeBytes = 0;
      double writeOps = 0;
      double writeTimeMax = 0;
      double writeTimeTotal = 0;
      double writeTimeTotalSq = 0;

      // Example: two groups with readOps 10 and 5 and readBytes 4096 and 8192 give readOps 15 and
      // readBytes 12288.
      for(int i = 0; i < x.length; i++)
      {
         idleTime += promoteAlongThatIsReallyUnsignedToDouble(x[i].getIdleTime());

         otherOps += promoteAlongThatIsReallyUnsignedToDouble(x[i].getOtherOps());
         otherTimeMax += promoteAlongThatIsReallyUnsignedToDouble(x[i].getOtherTimeMax());
         otherTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(x[i].getOtherTimeTotal());
         otherTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(x[i].getOtherTimeTotalSq());

         readBytes += promoteAlongThatIsReallyUnsignedToDouble(x[i].getReadBytes());
         readOps += promoteAlongThatIsReallyUnsignedToDouble(x[i].getReadOps());
         readTimeMax += promoteAlongThatIsReallyUnsignedToDouble(x[i].getReadTimeMax());
         readTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(x[i].getReadTimeTotal());
         readTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(x[i].getReadTimeTotalSq());

         recoveredErrors += promoteAlongThatIsReallyUnsignedToDouble(x[i].getRecoveredErrors());

         retryIos += promoteAlongThatIsReallyUnsignedToDouble(x[i].getRetriedIos());

         timeOuts += promoteAlongThatIsReallyUnsignedToDouble(x[i].getTimeouts());

         unrecoveredErrors += promoteAlongThatIsReallyUnsignedToDouble(x[i].getUnrecoveredErrors());
         writeBytes += promoteAlongThatIsReallyUnsignedToDouble(x[i].getWriteBytes());
         writeOps += promoteAlongThatIsReallyUnsignedToDouble(x[i].getWriteOps());
         writeTimeMax += promoteAlongThatIsReallyUnsignedToDouble(x[i].getWriteTimeMax());
         writeTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(x[i].getWriteTimeTotal());
         writeTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(x[i].getWriteTimeTotalSq());
      }
      ret.setIdleTime(idleTime);
      ret.setOtherOps(otherOps);
      ret.setOtherTimeMax(otherTimeMax);
      ret.setOtherTimeTotal(otherTimeTotal);
      ret.setOtherTimeTotalSq(otherTimeTotalSq);
      ret.setReadBytes(readBytes);
      ret.setReadOps(readOps);
      ret.setReadTimeMax(readTimeMax);
      ret.setReadTimeTotal(readTimeTotal);
      ret.setReadTimeTotalSq(readTimeTotalSq);

      ret.setRecoveredErrors(recoveredErrors);
      ret.setRetriedIos(retryIos);
      ret.setTimeouts(timeOuts);
      ret.setUnrecoveredErrors(unrecoveredErrors);
      ret.setWriteBytes(writeBytes);
      ret.setWriteOps(writeOps);
      ret.setWriteTimeMax(writeTimeMax);
      ret.setWriteTimeTotal(writeTimeTotal);
      ret.setWriteTimeTotalSq(writeTimeTotalSq);

      return ret;

   }

   /**
    * Sends one getCumulativeStatisticsBundles request covering every ref in the descriptor and
    * returns the bundles; a non-ok return code is turned into an exception instead of a result,
    * and the client is closed on both paths.
    */
   public CumulativeStatisticsBundle[] getCumulativeStatisticsBundles(CumulativeStatisticsListDescriptor cad)
      throws Exception
   {
      FTClient client = device.getConPool().getFTClient();
      try(FTClient closeMe = client)
      {
         CumulativeStatisticsBundleListReturned result = (CumulativeStatisticsBundleListReturned)client.call(
            "getCumulativeStatisticsBundles", cad);
         if(result.getReturnCode() != ReturnCode.ok)
         {
            SanModelException.makeAndThrowSymbolException(result.getReturnCode());
         }
         return result.getStatBundle();
      }
   }

   /**
    * Single-object form of the call above: one getCumulativeStatisticsBundle request, one bundle
    * back, with the same return code handling and client closing.
    */
   public CumulativeStatisticsBundle getCumulativeStatisticsBundle(CumulativeStatisticsDescriptor cad)
         throws Exception
   {
      FTClient client = device.getConPool().getFTClient();
      try(FTClient closeMe = client)
      {
         CumulativeStatisticsBundleReturned result = (CumulativeStatisticsBundleReturned)client
            .call("getCumulativeStatisticsBundle", cad);
         if(result.getReturnCode() != ReturnCode.ok)
         {
            SanModelException.makeAndThrowSymbolException(result.getReturnCode());
         }
         return result.getStatBundle();
      }
   }

   /**
    * This method will fetch all of the volume io stats with given disks and return them as the model object
    * @return List<VolumeIOStats>
    * @throws Exception
    */
   public List<VolumeIOStats> getVolumeIOStats(Collection<String> volumeIds) throws Exception
   {
      // Unlike the disk path, unknown ids are skipped here without touching the caller's
      // collection, and volumes are not filtered by any other state.
      List<VolumeIOStats> ret = new ArrayList<>();

      boolean useBatch = CommonFunctions.isFremontCompatible(device.getGraph());
      Map<String, Volume> volumeMap = getMapOfVolumes();
      String arrayId = device.getId() == null ? "" : device.getId();
      final String arrayWWN = device.getGraph().getSa().getSafeId().getWorldWideName();

      // Count number of valid volume ids for construction of ObjectReferences later
      int validVolumeCount = 0;
      for(String id : volumeIds)
      {
         if(volumeMap.containsKey(id))
         {
            validVolumeCount++;
         }
      }

      if(useBatch)
      {
         final CumulativeStatisticsListDescriptor cad = new CumulativeStatisticsListDescriptor();
         cad.setGroupType(CounterGroupType.volume);
         ObjectReference[] refs = new ObjectReference[validVolumeCount];
         int index = 0;
         // The skip test matches the counting pass, so index ends equal to validVolumeCount and no
         // slot is left null.
         for(String id : volumeIds)
         {
            if(!volumeMap.containsKey(id))
            {
               continue;
            }
            ObjectReference obRef = new ObjectReference();
            obRef.setRefType(ObjectReferenceType.generic);
            obRef.setSymbolRef(id);
            refs[index++] = obRef;

         }
         cad.setObjectRef(refs);

         CumulativeStatisticsBundle[] bundles = null;
         // No known ids means no remote call and an empty result.
         if(cad.getObjectRef().length > 0)
         {
            bundles = getCumulativeStatisticsBundles(cad);
         }
         if(bundles != null)
         {
            for(CumulativeStatisticsBundle bundle : bundles)
            {
               VolumeCounterGroup[] volCounterGroup = new VolumeCounterGroup[bundle.getCounterGroup().length];
               for(int i = 0; i < volCounterGroup.length; i++)
               {
                  volCounterGroup[i] = bundle.getCounterGroup()[i].getVolCounterGroup();
               }
               // The ref from each bundle is looked up in volumeMap, and its group in a group map
               // built again from the graph for this bundle.
               String volumeRef = bundle.getObjectRef().getSymbolRef();
               VolumeIOStats volumeStats = translteSymToModel(bundle.getObjectRef().getSymbolRef(), volCounterGroup);
               Volume volume = volumeMap.get(volumeRef);
               String volumeWWN = volume.getWorldWideName();
               String volumeGroupRef = volume.getVolumeGroupRef();
               Map<String, VolumeGroup> mapOfGroups = getMapOfGroups();
               VolumeGroup vg = mapOfGroups.get(volumeGroupRef);
               String volumeGroupWwn = vg.getWorldWideName();
               String volumeGroupId = vg.getVolumeGroupRef();
               // The volume's current manager is stored as the controller id.
               String controllerId = volume.getCurrentManager();
               volumeStats.setControllerId(controllerId);
               volumeStats.setArrayWwn(arrayWWN);
               volumeStats.setArrayId(arrayId);
               volumeStats.setVolumeWwn(volumeWWN);
               volumeStats.setVolumeGroupId(volumeGroupId);
               volumeStats.setVolumeId(volumeRef);
               volumeStats.setVolumeGroupWwn(volumeGroupWwn);
               volumeStats.setVolumeName(volume.getLabel());
               volumeStats.setObservedTime(convertArrayTimeStampToDate(bundle.getObservationTime()));
               ret.add(volumeStats);
            }
         }

      }
      else
      {
         // Per-volume path: the descriptor is reused and its ref replaced for each known id,
         // making one remote call each in the order of volumeIds; a non-ok code for any volume
         // throws and discards earlier results.
         final CumulativeStatisticsDescriptor cad = new CumulativeStatisticsDescriptor();
         cad.setGroupType(CounterGroupType.volume);
         for(String id : volumeIds)
         {
            if(!volumeMap.containsKey(id))
            {
               continue;
            }
            Volume volume = volumeMap.get(id);
            String volumeWWN = volume.getWorldWideName();
            String volumeGroupRef = volume.getVolumeGroupRef();
            Map<String, VolumeGroup> mapOfGroups = getMapOfGroups();
            VolumeGroup vg = mapOfGroups.get(volumeGroupRef);
            String volumeGroupWwn = vg.getWorldWideName();
            ObjectReference obRef = new ObjectReference();
            obRef.setRefType(ObjectReferenceType.generic);
            obRef.setSymbolRef(id);
            cad.setObjectRef(obRef);

            CumulativeStatisticsBundle stats = getCumulativeStatisticsBundle(cad);

            VolumeCounterGroup[] volCounterGroup = new VolumeCounterGroup[stats.getCounterGroup().length];

            for(int i = 0; i < volCounterGroup.length; i++)
            {
               volCounterGroup[i] = stats.getCounterGroup()[i].getVolCounterGroup();
            }
            VolumeIOStats volumeStats = translteSymToModel(id, volCounterGroup);
            volumeStats.setArrayWwn(arrayWWN);
            volumeStats.setArrayId(arrayId);
            volumeStats.setVolumeWwn(volumeWWN);
            volumeStats.setVolumeId(id);
            volumeStats.setVolumeGroupWwn(volumeGroupWwn);
            volumeStats.setVolumeName(volume.getLabel());
            volumeStats.setObservedTime(convertArrayTimeStampToDate(stats.getObservationTime()));
            ret.add(volumeStats);
         }

      }
      return ret;
   }

   /**
    * Volume counterpart of the conversion: every counter, including cache-hit, flash-cache and
    * redundancy-check error counts, is promoted from unsigned and summed across all groups. The
    * first group's base time sets the last reset time, so the array must not be empty. The volume
    * id is not set here; both callers set it afterwards.
    */
   public static VolumeIOStats translteSymToModel(String id, VolumeCounterGroup[] volCounterGroup)
   {
      VolumeIOStats ret = new VolumeIOStats();
      long baseTime1 = volCounterGroup[0].getBaseTime();
      Date tmStamp = convertArrayTimeStampToDate(baseTime1);

      ret.setLastResetTime(tmStamp);

      double idleTime = 0;
      double otherOps = 0;
      double otherTimeMax = 0;
      double otherTimeTotal = 0;
      double otherTimeTotalSq = 0;
      double readBytes = 0;
      double readOps = 0;
      double readTimeMax = 0;
      double readTimeTotal = 0;
      double readTimeTotalSq = 0;
      double writeBytes = 0;
      double writeOps = 0;
      double writeTimeMax = 0;
      double writeTimeTotal = 0;
      double writeTimeTotalSq = 0;

      double readHitOps = 0;
      double readHitTimeTotal = 0;
      double writeHitTimeTotal = 0;
      double errRedundancyChkIndeterminateReads = 0;
      double errRedundancyChkRecoveredReads = 0;
      double errRedundancyChkUnrecoveredReads = 0;

      double readHitBytes = 0;
      double readHitTimeMax = 0;
      double readHitTimeTotalSq = 0;
      double writeHitBytes = 0;
      double writeHitOps = 0;
      double writeHitTimeMax = 0;
      double writeHitTimeTotalSq = 0;

      double flashCacheReadHitBytes = 0;
      double flashCacheReadHitOps = 0;
      double flashCacheReadTimeMax = 0;
      double flashCacheReadTimeTotal = 0;
      double flashCacheReadTimeTotalSq = 0;

      // Example: two groups with readOps 10 and 12 and readHitOps 3 and 4 give readOps 22 and
      // readHitOps 7.
      for(int i = 0; i < volCounterGroup.length; i++)
      {
         idleTime += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getIdleTime());

         otherOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getOtherOps());
         otherTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getOtherTimeMax());
         otherTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getOtherTimeTotal());
         otherTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getOtherTimeTotalSq());

         readBytes += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadBytes());
         readOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadOps());
         readTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadTimeTotal());
         readTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadTimeTotalSq());
         readTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadTimeMax());

         flashCacheReadHitBytes += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getFlashCacheReadHitBytes());
         flashCacheReadHitOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getFlashCacheReadHitOps());
         // The locals flashCacheReadTimeMax, Total and TotalSq hold the flash-cache read-hit time
         // getters and are stored through the matching read-hit setters below.
         flashCacheReadTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getFlashCacheReadHitTimeMax());
         flashCacheReadTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getFlashCacheReadHitTimeTotal());
         flashCacheReadTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getFlashCacheReadHitTimeTotalSq());

         readHitOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadHitOps());
         readHitBytes += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadHitBytes());
         readHitTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadHitTimeMax());
         readHitTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadHitTimeTotal());
         readHitTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getReadHitTimeTotalSq());

         writeBytes += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteBytes());
         writeOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteOps());
         writeTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteTimeMax());
         writeTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteTimeTotal());
         writeTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteTimeTotalSq());

         writeHitTimeTotal += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteHitTimeTotal());
         writeHitBytes += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteHitBytes());
         writeHitOps += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteHitOps());
         writeHitTimeMax += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteHitTimeMax());
         writeHitTimeTotalSq += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i].getWriteHitTimeTotalSq());

         errRedundancyChkIndeterminateReads += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getErrRedundancyChkIndeterminateReads());
         errRedundancyChkRecoveredReads += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getErrRedundancyChkRecoveredReads());
         errRedundancyChkUnrecoveredReads += promoteAlongThatIsReallyUnsignedToDouble(volCounterGroup[i]
            .getErrRedundancyChkUnrecoveredReads());
      }
      ret.setIdleTime(idleTime);
      ret.setOtherOps(otherOps);
      ret.setOtherTimeMax(otherTimeMax);
      ret.setOtherTimeTotal(otherTimeTotal);
      ret.setOtherTimeTotalSq(otherTimeTotalSq);
      ret.setReadBytes(readBytes);
      ret.setReadOps(readOps);
      ret.setReadHitOps(readHitOps);

      ret.setReadTimeMax(readTimeMax);
      ret.setReadTimeTotal(readTimeTotal);

      ret.setReadHitTimeMax(readHitTimeMax);
      ret.setReadHitTimeTotal(readHitTimeTotal);

      ret.setReadTimeTotalSq(readTimeTotalSq);
      ret.setReadHitTimeTotalSq(readHitTimeTotalSq);
      ret.setReadHitBytes(readHitBytes);
      ret.setWriteBytes(writeBytes);
      ret.setWriteOps(writeOps);
      ret.setWriteTimeMax(writeTimeMax);
      ret.setWriteTimeTotal(writeTimeTotal);
      ret.setWriteTimeTotalSq(writeTimeTotalSq);

      ret.setWriteHitBytes(writeHitBytes);
      ret.setWriteHitOps(writeHitOps);
      ret.setWriteHitTimeMax(writeHitTimeMax);
      ret.setWriteHitTimeTotal(writeHitTimeTotal);
      ret.setWriteHitTimeTotalSq(writeHitTimeTotalSq);

      ret.setErrRedundancyChkIndeterminateReads(errRedundancyChkIndeterminateReads);

      ret.setErrRedundancyChkRecoveredReads(errRedundancyChkRecoveredReads);

      ret.setErrRedundancyChkUnrecoveredReads(errRedundancyChkUnrecoveredReads);

      ret.setFlashCacheReadHitBytes(flashCacheReadHitBytes);
      ret.setFlashCacheReadHitOps(flashCacheReadHitOps);
      ret.setFlashCacheReadHitTimeMax(flashCacheReadTimeMax);
      ret.setFlashCacheReadHitTimeTotal(flashCacheReadTimeTotal);
      ret.setFlashCacheReadHitTimeTotalSq(flashCacheReadTimeTotalSq);

      return ret;

   }

   /**
    * Keyed by volumeRef, the same id callers pass in; a repeated ref keeps the last volume.
    */
   private Map<String, Volume> getMapOfVolumes()
   {
      Map<String, Volume> ret = new HashMap<>();

      Volume[] volumes = device.getGraph().getVolume();
      for(Volume v : volumes)
      {
         String id = v.getVolumeRef();
         ret.put(id, v);
      }

      return ret;
   }

   /**
    * Picks one identifier string per interface type: node name for fc, IOC port identifier for
    * sas, IPv4 address for iscsi, global identifier for ib. Any other type, sata included, gets
    * "N/A".
    */
   public static String getInterfaceNodeName(IOInterfaceTypeData iface)
   {
      String ret = null;
      switch(iface.getInterfaceType())
      {
         case fc:
         {
            ret = iface.getFibre().getNodeName();
            break;
         }
         case sas:
         {
            ret = iface.getSas().getIocPort().getPortTypeData().getPortIdentifier();
            break;
         }
         case iscsi:
         {
            ret = iface.getIscsi().getIpv4Data().getIpv4Address();
            break;
         }
         case ib:
         {
            ret = iface.getIb().getGlobalIdentifier();
            break;
         }
         default:
         {
            ret = "N/A";
         }
      }

      return ret;
   }

   /**
    * This method will fetch all available stats from disks, volumes, and interfaces and not block.  The callback
    * will be executed when the stats call completes.
    * @param callback
    */
   public void fetchAllStats(final int hxDaysTOSave, final ScheduledThreadPoolExecutor dbWriterPool,
      Map<String, DiskIOStats> prevDiskStats, Map<String, VolumeIOStats> prevVolumeStats,
      Map<String, InterfaceStats> prevInterfaceStats, final NIOClientCallback<AllStatsSet> callback)
   {
      // The graph is captured once so the task and the array label placed in the result come from
      // the same snapshot.
      final ObjectBundle graph;
      graph = device.getGraph();
      // The controller holds all collection state for this run: it receives the previous model
      // stats and the days to keep, and after the steps finish it supplies current stats, analysed
      // stats and timing for the result.
      ASyncStatsTaskMethods cntl = new ASyncStatsTaskMethods(device.getSelMgr(), device.getThreadPool(), device);
      cntl.setGraph(graph);
      cntl.addPool("dbpool", dbWriterPool);

      cntl.setPreviousModelDiskStats(prevDiskStats);
      cntl.setPreviousModelVolumeStats(prevVolumeStats);
      cntl.setPreviousModelInterfaceStats(prevInterfaceStats);
      cntl.setDaysToDave(hxDaysTOSave);
      try
      {
         // The stats database is opened only when history is kept, that is when hxDaysTOSave is
         // above zero; an open failure is passed to callback.onError.
         if(hxDaysTOSave > 0)
         {
            MapDbFileDatabase dbFile;
            dbFile = getDBFile(device.getId());
            cntl.setMapDBFile(dbFile);
         }
      }
      catch(DatabaseCreationException e)
      {
         callback.onError(e);
      }

      // onComplete closes the controller first, then either builds an AllStatsSet from its current
      // and analysed stats or reports the task's error to the callback.
      Task task = new Task(cntl)
      {
         @Override
         public void onComplete()
         {
            super.onComplete();
            Throwable error = getError();
            cntl.close();
            if(error == null)
            {
               DiskStatSet diskSet = new DiskStatSet(cntl.getCurrentModelDiskStats(), cntl.getAbalysisedStats());
               VolumeStatSet volSet = new VolumeStatSet(cntl.getCurrentModelVolumeStats(),
                  cntl.getAnalysisedVolumeStats());
               InterfaceStatSet ifaceSet = new InterfaceStatSet(cntl.getCurrentModelInterfaceStats(),
                  cntl.getAnalyzedInterfaceStats());

               //Convert this back to a model
               AllStatsSet ret = new AllStatsSet(diskSet, volSet, ifaceSet);
               // Each collect time is an end minus start reading from the controller. Example:
               // start 1000 and end 1750 give 750 in the same units the controller records.
               ret.setTotalCollectTime(cntl.getEndTime() - cntl.getStartTime());
               ret.setDiskCollectTime(cntl.getDiskEndTime() - cntl.getDiskStartTime());
               ret.setVolumeCollectTime(cntl.getVolumeEndTime() - cntl.getVolumeStartTime());
               ret.setInterfacesCollectTime(cntl.getInterfaceEndTime() - cntl.getInterfaceStartTime());
               ret.setArrayLabel(graph.getSa().getSaData().getStorageArrayLabel());
               callback.onSuccess(ret);
            }
            else
            {
               // Throwables that are not Exceptions, such as Errors, are wrapped so the callback
               // receives an Exception in this branch.
               Exception ex = (error instanceof Exception) ? (Exception)error : new Exception("wrapped", error);
               callback.onError(ex);
            }
         }

         @Override
         public void onError(Throwable t)
         {
            super.onError(t);
            cntl.close();
            // A rerun is allowed only for Exceptions, and only while the controller's next IP
            // index is below the number of URLs in the device metadata. Example: with 2 URLs, next
            // index 1 reruns and next index 2 does not.
            boolean retry = false;
            if(t instanceof Exception)
            {
               //lets see if we can keep trying.
               int n = cntl.getNextIpIndex();
               int size = SymbollStatisticsService.this.device.getMetaData().getUrls().size();
               retry = n < size;
            }
            this.setRerunOnError(retry);
            super.onError(t);
         }
      };
      // Defaults before starting: no rerun on error or success and no delay, so only onError can
      // turn a rerun on, and it then has zero delay.
      task.setRerunOnError(false);
      task.setRerunOnSuccess(false);
      task.setRerunOnErrorDelay(0);
      // Steps are given by name in this order, placing connection and binding before the fetches,
      // conversion of raw disk and volume stats after them, and saving history before purging old
      // entries.
      task.run("selectObjectsToQuery", "pickIp", "connect", "discover", "choose", "bind", "fetchDiskStats",
         "fetchVolumeStats", "convertRawDiskStatsToModel", "convertRawVolumeStatsToModel", "saveHxStats",
         "purgeOldHxStats");

   }

   /**
    * Returns the values view of the inventory map, which depends on the database staying open.
    */
   public Collection<HxStatsConfig> getAllHxStatsConfig() throws DatabaseCreationException
   {
      MapDbFileDatabase dbFile = getDBFile(device.getId());
      BTreeMap<Long, HxStatsConfig> navigableMap = dbFile.getNavigableMap(HX_STATS_INVENTORY_MAP);
      return navigableMap.values();
   }

   public Map<Long, HxStats> getHxStats(Date startDate, Date endDate) throws DatabaseCreationException
   {
      MapDbFileDatabase dbFile = getDBFile(device.getId());
      BTreeMap<Long, HxStats> navigableMap = dbFile.getNavigableMap(HX_STATS_MAP);

      // A null start means from 0 and a null end means up to Long.MAX_VALUE. subMap includes start
      // and excludes end, and the result is a view of the database map rather than a copy.
      // Example: start 1000 and end 2000 give keys 1000 through 1999.
      long start = startDate == null ? 0 : startDate.getTime();
      long end = endDate == null ? Long.MAX_VALUE : endDate.getTime();
      ConcurrentNavigableMap<Long, HxStats> ret = navigableMap.subMap(start, end);
      return ret;
   }

   public void close()
   {
      // The file is closed and its entry removed from the shared map, so a later getDBFile for
      // the same id opens it again.
      synchronized(dbFiles)
      {
         // The database is shared by every instance with the same device id, so closing it here
         // also closes the object any other holder got from getDBFile.
         MapDbFileDatabase db = dbFiles.remove(device.getId());
         if(db != null)
         {
            db.close();
         }
      }
   }
}
