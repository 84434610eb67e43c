/*
 * Serializable bean with private fields and getters, written out as XML or JSON and described to
 * Swagger. It is filled in two stages: the registration fields through their setters, then the
 * array summary through setters, populateSaData and repeated addDrivetype calls. The firmware,
 * NVSRAM, serial number and boot time fields have no setters, so populateSaData is the only method
 * that writes them. driveTypes starts as an empty list, while metaTags and
 * unconfiguredSpaceByDriveType stay null until they are set.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.PasswordStatus;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.model.StorageSystemStatus;
import devmgr.api.symbol.DriveType;
import devmgr.api.symbol.SAData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * What the web service knows about a managed storage system: its registration (id, addresses,
 * password, tags) and, once its object graph is known, a summary of the array itself.
 * Serializable, since failure records keep a copy of it.
 */
@XmlRootElement
@ApiModel(value = "A storage system managed by the web service")
public class StorageSystemResponse implements Serializable
{
	@ApiModelProperty(required = true, value = "The id of the storage system")
	private String id;

	@ApiModelProperty(required = true, value = "The name of the storage system; empty until its object graph is known")
	private String name;

	@ApiModelProperty(required = true, value = "The world wide name of the storage system")
	private String wwn;

	@ApiModelProperty(required = true, value = "The status of the storage system")
	private StorageSystemStatus status;

	/**
	 * A mutable java.util.Date, stored and returned as the same object. A caller that changes the
	 * returned Date therefore changes this record too.
	 */
	@ApiModelProperty(required = true, value = "When the storage system was last contacted; null if never")
	private Date lastContacted;

	@ApiModelProperty(required = true, value = "The management address of controller A")
	private String ip1;

	@ApiModelProperty(required = true, value = "The management address of controller B")
	private String ip2;

	@ApiModelProperty(required = true, value = "Whether SYMbol calls to the storage system are traced")
	private boolean traceEnabled;

	/**
	 * passwordStatus and passwordSet are separate fields with separate setters. Nothing in this
	 * class keeps the two in step.
	 */
	@ApiModelProperty(required = true, value = "The status of the stored administrator password")
	private PasswordStatus passwordStatus;

	@ApiModelProperty(required = true, value = "Whether a password is stored for the storage system")
	private boolean passwordSet;

	/**
	 * Null until setMetaTags is called. The list is kept exactly as given, not copied, so later
	 * changes to it by the caller show here.
	 */
	@ApiModelProperty(required = true, value = "The meta tags of the storage system")
	private List<KeyValue> metaTags;

	@ApiModelProperty(required = true, value = "Whether a security key is set")
	private boolean securityKeyEnabled;

	@ApiModelProperty(required = true, value = "The access volume")
	private AccessVolumeEx accessVolume;

	@ApiModelProperty(required = true, value = "The media scan period (days)")
	private int mediaScanPeriod;

	@ApiModelProperty(required = true, value = "Whether AutoSupport is enabled on the storage system")
	private boolean asupEnabled;

	@ApiModelProperty(required = true, value = "The controller firmware version")
	private String fwVersion;

	@ApiModelProperty(required = true, value = "The NVSRAM version")
	private String nvsramVersion;

	@ApiModelProperty(required = true, value = "The serial number of the chassis")
	private String chassisSerialNumber;

	/**
	 * Set from the boot time of SAData, which counts seconds since the epoch.
	 */
	@ApiModelProperty(required = true, value = "When the controllers were last booted")
	private Date bootTime;

	@ApiModelProperty(required = true, value = "The number of trays")
	private int trayCount;

	@ApiModelProperty(required = true, value = "The model of the controllers")
	private String model;

	/**
	 * driveCount counts drives, while driveTypes holds each interface type only once. So 24 drives
	 * of a single type give a count of 24 and one list entry.
	 */
	@ApiModelProperty(required = true, value = "The number of drives")
	private int driveCount;

	/**
	 * Starts empty; addDrivetype adds each type once.
	 */
	@ApiModelProperty(required = true, value = "The interface types of the drives, each once")
	private List<DriveType> driveTypes = new ArrayList<DriveType>();

	/**
	 * The pool, unconfigured and hot spare capacities are longs in bytes, because even one drive's
	 * capacity passes the int limit of about 2 GiB.
	 */
	@ApiModelProperty(required = true, value = "The free capacity of the storage pools (bytes)")
	private long freePoolSpace;

	@ApiModelProperty(required = true, value = "The used capacity of the storage pools (bytes)")
	private long usedPoolSpace;

	@ApiModelProperty(required = true, value = "The capacity of the unassigned optimal drives (bytes)")
	private long unconfiguredSpace;

	/**
	 * Null until set, and stored as given. Its totals are whatever the caller added up, and
	 * nothing here checks that they sum to unconfiguredSpace.
	 */
	@ApiModelProperty(required = true, value = "The unconfigured capacity (bytes) per drive interface type")
	private Map<DriveType, Long> unconfiguredSpaceByDriveType;

	@ApiModelProperty(required = true, value = "The capacity of the hot spares in standby (bytes)")
	private long hotSpareSize;

	/**
	 * hotSpareCount and the two fields that follow are set independently. Nothing checks that the
	 * in-use and standby counts add up to the total, as 1 + 3 = 4 would.
	 */
	@ApiModelProperty(required = true, value = "The number of hot spares")
	private int hotSpareCount;

	@ApiModelProperty(required = true, value = "The number of hot spares in use")
	private int hostSparesUsed;

	@ApiModelProperty(required = true, value = "The number of hot spares in standby")
	private int hostSpareCountInStandby;

	@ApiModelProperty(required = true, value = "Whether remote volume mirroring is active")
	private boolean remoteMirroringEnabled;

	@ApiModelProperty(required = true, value = "The state of fibre channel remote mirroring")
	private int fcRemoteMirroringState;

	/**
	 * Takes the versions, the serial number and the boot time from the storage array data. The
	 * name and the WWN come from the same data but are set on their own.
	 */
	public void populateSaData(SAData saData)
	{
		// saData must not be null, since its getters are called on it directly. The other fields
		// are left untouched, so calling this again only refreshes these four values.
		this.fwVersion = saData.getFwVersion();
		this.nvsramVersion = saData.getNvsramVersion();
		this.chassisSerialNumber = saData.getChassisSerialNumber();
		// Date expects milliseconds while the boot time is in seconds. Multiplying by 1000L makes
		// the product a long even if the getter returns an int, so 1,500,000,000 seconds becomes
		// 1,500,000,000,000 ms without overflowing.
		this.bootTime = new Date(saData.getBootTime() * 1000L);
	}

	/**
	 * Records the interface type of one drive; a type already recorded is not added again.
	 */
	public void addDrivetype(DriveType driveType)
	{
		// contains compares by equals with a linear scan, and new types go to the end. Adding
		// types A, B, A in that order leaves [A, B], in the order each was first seen.
		if (!driveTypes.contains(driveType)) {
			driveTypes.add(driveType);
		}
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getWwn()
	{
		return wwn;
	}

	public void setWwn(String wwn)
	{
		this.wwn = wwn;
	}

	public StorageSystemStatus getStatus()
	{
		return status;
	}

	public void setStatus(StorageSystemStatus status)
	{
		this.status = status;
	}

	public Date getLastContacted()
	{
		return lastContacted;
	}

	public void setLastContacted(Date lastContacted)
	{
		this.lastContacted = lastContacted;
	}

	public String getIp1()
	{
		return ip1;
	}

	public void setIp1(String ip1)
	{
		this.ip1 = ip1;
	}

	public String getIp2()
	{
		return ip2;
	}

	public void setIp2(String ip2)
	{
		this.ip2 = ip2;
	}

	public boolean isTraceEnabled()
	{
		return traceEnabled;
	}

	public void setTraceEnabled(boolean traceEnabled)
	{
		this.traceEnabled = traceEnabled;
	}

	public PasswordStatus getPasswordStatus()
	{
		return passwordStatus;
	}

	public void setPasswordStatus(PasswordStatus passwordStatus)
	{
		this.passwordStatus = passwordStatus;
	}

	public boolean isPasswordSet()
	{
		return passwordSet;
	}

	public void setPasswordSet(boolean passwordSet)
	{
		this.passwordSet = passwordSet;
	}

	public List<KeyValue> getMetaTags()
	{
		return metaTags;
	}

	public void setMetaTags(List<KeyValue> metaTags)
	{
		this.metaTags = metaTags;
	}

	public boolean isSecurityKeyEnabled()
	{
		return securityKeyEnabled;
	}

	public void setSecurityKeyEnabled(boolean securityKeyEnabled)
	{
		this.securityKeyEnabled = securityKeyEnabled;
	}

	public AccessVolumeEx getAccessVolume()
	{
		return accessVolume;
	}

	public void setAccessVolume(AccessVolumeEx accessVolume)
	{
		this.accessVolume = accessVolume;
	}

	public int getMediaScanPeriod()
	{
		return mediaScanPeriod;
	}

	public void setMediaScanPeriod(int mediaScanPeriod)
	{
		this.mediaScanPeriod = mediaScanPeriod;
	}

	public boolean isAsupEnabled()
	{
		return asupEnabled;
	}

	public void setAsupEnabled(boolean asupEnabled)
	{
		this.asupEnabled = asupEnabled;
	}

	public String getFwVersion()
	{
		return fwVersion;
	}

	public String getNvsramVersion()
	{
		return nvsramVersion;
	}

	public String getChassisSerialNumber()
	{
		return chassisSerialNumber;
	}

	/**
	 * Returns the stored Date itself, which is null until populateSaData has run.
	 */
	public Date getBootTime()
	{
		return bootTime;
	}

	public int getTrayCount()
	{
		return trayCount;
	}

	public void setTrayCount(int trayCount)
	{
		this.trayCount = trayCount;
	}

	public String getModel()
	{
		return model;
	}

	public void setModel(String model)
	{
		this.model = model;
	}

	public int getDriveCount()
	{
		return driveCount;
	}

	public void setDriveCount(int driveCount)
	{
		this.driveCount = driveCount;
	}

	/**
	 * Returns the live list, not a copy. Adding to it directly skips the duplicate check that
	 * addDrivetype makes.
	 */
	public List<DriveType> getDriveTypes()
	{
		return driveTypes;
	}

	public long getFreePoolSpace()
	{
		return freePoolSpace;
	}

	public void setFreePoolSpace(long freePoolSpace)
	{
		this.freePoolSpace = freePoolSpace;
	}

	public long getUsedPoolSpace()
	{
		return usedPoolSpace;
	}

	public void setUsedPoolSpace(long usedPoolSpace)
	{
		this.usedPoolSpace = usedPoolSpace;
	}

	public long getUnconfiguredSpace()
	{
		return unconfiguredSpace;
	}

	public void setUnconfiguredSpace(long unconfiguredSpace)
	{
		this.unconfiguredSpace = unconfiguredSpace;
	}

	public Map<DriveType, Long> getUnconfiguredSpaceByDriveType()
	{
		return unconfiguredSpaceByDriveType;
	}

	/**
	 * Stores the caller's map itself, so later changes the caller makes to that map show in this
	 * response.
	 */
	public void setUnconfiguredSpaceByDriveType(Map<DriveType, Long> unconfiguredSpaceByDriveType)
	{
		this.unconfiguredSpaceByDriveType = unconfiguredSpaceByDriveType;
	}

	public long getHotSpareSize()
	{
		return hotSpareSize;
	}

	public void setHotSpareSize(long hotSpareSize)
	{
		this.hotSpareSize = hotSpareSize;
	}

	public int getHotSpareCount()
	{
		return hotSpareCount;
	}

	public void setHotSpareCount(int hotSpareCount)
	{
		this.hotSpareCount = hotSpareCount;
	}

	public int getHostSparesUsed()
	{
		return hostSparesUsed;
	}

	public void setHostSparesUsed(int hostSparesUsed)
	{
		this.hostSparesUsed = hostSparesUsed;
	}

	public int getHostSpareCountInStandby()
	{
		return hostSpareCountInStandby;
	}

	public void setHostSpareCountInStandby(int hostSpareCountInStandby)
	{
		this.hostSpareCountInStandby = hostSpareCountInStandby;
	}

	public boolean isRemoteMirroringEnabled()
	{
		return remoteMirroringEnabled;
	}

	public void setRemoteMirroringEnabled(boolean remoteMirroringEnabled)
	{
		this.remoteMirroringEnabled = remoteMirroringEnabled;
	}

	public int getFcRemoteMirroringState()
	{
		return fcRemoteMirroringState;
	}

	public void setFcRemoteMirroringState(int fcRemoteMirroringState)
	{
		this.fcRemoteMirroringState = fcRemoteMirroringState;
	}
}
