package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Individual drive performance statistics: counters summed over the drive's counter groups,
 * plus where the drive is. Serializable, since statistic sets are cached.
 */
@XmlRootElement
@ApiModel ( value = "Individual drive performance statistics." )
public class DiskIOStats implements Serializable, Cloneable
{
    /**
     * The unique identifier of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String diskId;

    /**
     * The id of the storage system.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String arrayId;

    /**
     * The world wide name of the storage system.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String arrayWWN;

    /**
     * The serial number of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String serialNumber;

    /**
     * The world wide name of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String driveWWN;

    /**
     * The manufacturer of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String diskManufacture;

    /**
     * The firmware version of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String diskSoftwareVersion;

    /**
     * The id of the storage pool the drive belongs to.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volGroupId;

    /**
     * The name of the storage pool the drive belongs to.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volGroupName;

    /**
     * The world wide name of the storage pool the drive belongs to.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volGroupWWN;

    /**
     * The id of the tray the drive is in.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String trayId;

    /**
     * The slot of the drive in its tray.
     */
    @ApiModelProperty ( required = true, value = "" )
    private int slot;

    /**
     * The time at which these statistics were observed.
     */
    @ApiModelProperty ( required = true, value = "" )
    private Date observedTime;

    /**
     * The time at which the statistics were last reset.
     */
    @ApiModelProperty ( required = true, value = "" )
    private Date lastResetTime;

    /**
     * The idle time of the drive.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double idleTime;

    /**
     * The number of read operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readOps;

    /**
     * The number of bytes read.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readBytes;

    /**
     * The longest read operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readTimeMax;

    /**
     * The total time of the read operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readTimeTotal;

    /**
     * The sum of the squares of the read operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readTimeTotalSq;

    /**
     * The number of write operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeOps;

    /**
     * The number of bytes written.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeBytes;

    /**
     * The longest write operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeTimeMax;

    /**
     * The total time of the write operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeTimeTotal;

    /**
     * The sum of the squares of the write operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeTimeTotalSq;

    /**
     * The number of other operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double otherOps;

    /**
     * The longest other operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double otherTimeMax;

    /**
     * The total time of the other operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double otherTimeTotal;

    /**
     * The sum of the squares of the other operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double otherTimeTotalSq;

    /**
     * The number of recovered errors.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double recoveredErrors;

    /**
     * The number of unrecovered errors.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double unrecoveredErrors;

    /**
     * The number of retried I/Os.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double retriedIos;

    /**
     * The number of timeouts.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double timeouts;

    // The location fields that follow (array, pool, tray and slot) are plain strings and ints with
    // no checks; a drive outside any pool can leave the pool fields null.
    public String getDiskId()
    {
        return diskId;
    }

    public void setDiskId( final String diskId )
    {
        this.diskId = diskId;
    }

    public String getArrayId()
    {
        return arrayId;
    }

    public void setArrayId( final String arrayId )
    {
        this.arrayId = arrayId;
    }

    public String getArrayWWN()
    {
        return arrayWWN;
    }

    public void setArrayWWN( final String arrayWWN )
    {
        this.arrayWWN = arrayWWN;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber( final String serialNumber )
    {
        this.serialNumber = serialNumber;
    }

    public String getDriveWWN()
    {
        return driveWWN;
    }

    public void setDriveWWN( final String driveWWN )
    {
        this.driveWWN = driveWWN;
    }

    public String getDiskManufacture()
    {
        return diskManufacture;
    }

    public void setDiskManufacture( final String diskManufacture )
    {
        this.diskManufacture = diskManufacture;
    }

    public String getDiskSoftwareVersion()
    {
        return diskSoftwareVersion;
    }

    public void setDiskSoftwareVersion( final String diskSoftwareVersion )
    {
        this.diskSoftwareVersion = diskSoftwareVersion;
    }

    public String getVolGroupId()
    {
        return volGroupId;
    }

    public void setVolGroupId( final String volGroupId )
    {
        this.volGroupId = volGroupId;
    }

    public String getVolGroupName()
    {
        return volGroupName;
    }

    public void setVolGroupName( final String volGroupName )
    {
        this.volGroupName = volGroupName;
    }

    public String getVolGroupWWN()
    {
        return volGroupWWN;
    }

    public void setVolGroupWWN( final String volGroupWWN )
    {
        this.volGroupWWN = volGroupWWN;
    }

    public String getTrayId()
    {
        return trayId;
    }

    public void setTrayId( final String trayId )
    {
        this.trayId = trayId;
    }

    // An int, so it reads 0 when never set; the tray id and the slot together place the drive.
    public int getSlot()
    {
        return slot;
    }

    public void setSlot( final int slot )
    {
        this.slot = slot;
    }

    // Null until set. The Date is stored and returned as given, not copied, so it is shared with
    // the caller and with any clone.
    public Date getObservedTime()
    {
        return observedTime;
    }

    public void setObservedTime( final Date observedTime )
    {
        this.observedTime = observedTime;
    }

    // The counters run from this time up to observedTime, so dividing one by that span gives a
    // rate. For example, 600 read ops over 60 seconds is 10 reads per second.
    public Date getLastResetTime()
    {
        return lastResetTime;
    }

    public void setLastResetTime( final Date lastResetTime )
    {
        this.lastResetTime = lastResetTime;
    }

    public double getIdleTime()
    {
        return idleTime;
    }

    public void setIdleTime( final double idleTime )
    {
        this.idleTime = idleTime;
    }

    // Counts are held as doubles. Whole numbers stay exact up to 2^53, about 9.0e15; a sum past
    // that rounds.
    public double getReadOps()
    {
        return readOps;
    }

    public void setReadOps( final double readOps )
    {
        this.readOps = readOps;
    }

    // Divided by readOps this gives the mean read size. For example, 4,096,000 bytes over 1,000
    // ops is 4,096 bytes per read.
    public double getReadBytes()
    {
        return readBytes;
    }

    public void setReadBytes( final double readBytes )
    {
        this.readBytes = readBytes;
    }

    public double getReadTimeMax()
    {
        return readTimeMax;
    }

    public void setReadTimeMax( final double readTimeMax )
    {
        this.readTimeMax = readTimeMax;
    }

    // Divided by readOps this gives the mean read time. With readOps at 0, double division gives
    // NaN (or 0/0) rather than throwing, so check the count first.
    public double getReadTimeTotal()
    {
        return readTimeTotal;
    }

    public void setReadTimeTotal( final double readTimeTotal )
    {
        this.readTimeTotal = readTimeTotal;
    }

    // With readOps and readTimeTotal this gives the spread of read times: variance = totalSq/ops -
    // (total/ops)^2. For example, reads of 1, 2, 3 and 4 give total 10 and totalSq 30, so the mean
    // is 2.5 and the variance is 7.5 - 6.25 = 1.25.
    public double getReadTimeTotalSq()
    {
        return readTimeTotalSq;
    }

    public void setReadTimeTotalSq( final double readTimeTotalSq )
    {
        this.readTimeTotalSq = readTimeTotalSq;
    }

    public double getWriteOps()
    {
        return writeOps;
    }

    public void setWriteOps( final double writeOps )
    {
        this.writeOps = writeOps;
    }

    public double getWriteBytes()
    {
        return writeBytes;
    }

    public void setWriteBytes( final double writeBytes )
    {
        this.writeBytes = writeBytes;
    }

    public double getWriteTimeMax()
    {
        return writeTimeMax;
    }

    public void setWriteTimeMax( final double writeTimeMax )
    {
        this.writeTimeMax = writeTimeMax;
    }

    // The write and other counters relate as the read ones do. A total over its op count gives a
    // mean, and the sum of squares gives the spread.
    public double getWriteTimeTotal()
    {
        return writeTimeTotal;
    }

    public void setWriteTimeTotal( final double writeTimeTotal )
    {
        this.writeTimeTotal = writeTimeTotal;
    }

    public double getWriteTimeTotalSq()
    {
        return writeTimeTotalSq;
    }

    public void setWriteTimeTotalSq( final double writeTimeTotalSq )
    {
        this.writeTimeTotalSq = writeTimeTotalSq;
    }

    public double getOtherOps()
    {
        return otherOps;
    }

    public void setOtherOps( final double otherOps )
    {
        this.otherOps = otherOps;
    }

    public double getOtherTimeMax()
    {
        return otherTimeMax;
    }

    public void setOtherTimeMax( final double otherTimeMax )
    {
        this.otherTimeMax = otherTimeMax;
    }

    public double getOtherTimeTotal()
    {
        return otherTimeTotal;
    }

    public void setOtherTimeTotal( final double otherTimeTotal )
    {
        this.otherTimeTotal = otherTimeTotal;
    }

    public double getOtherTimeTotalSq()
    {
        return otherTimeTotalSq;
    }

    public void setOtherTimeTotalSq( final double otherTimeTotalSq )
    {
        this.otherTimeTotalSq = otherTimeTotalSq;
    }

    public double getRecoveredErrors()
    {
        return recoveredErrors;
    }

    public void setRecoveredErrors( final double recoveredErrors )
    {
        this.recoveredErrors = recoveredErrors;
    }

    public double getUnrecoveredErrors()
    {
        return unrecoveredErrors;
    }

    public void setUnrecoveredErrors( final double unrecoveredErrors )
    {
        this.unrecoveredErrors = unrecoveredErrors;
    }

    public double getRetriedIos()
    {
        return retriedIos;
    }

    public void setRetriedIos( final double retriedIos )
    {
        this.retriedIos = retriedIos;
    }

    public double getTimeouts()
    {
        return timeouts;
    }

    public void setTimeouts( final double timeouts )
    {
        this.timeouts = timeouts;
    }

    /**
     * A shallow copy: the dates are shared, which is safe since they are replaced, never changed.
     */
    @Override
    public Object clone()
    {
        try
        {
            // Copies every field. Primitives are copied by value, while strings and dates are
            // shared references.
            return super.clone();
        }
        catch ( final CloneNotSupportedException e )
        {
            // Cannot happen, since the class implements Cloneable. Throwing an error marks the
            // path as impossible rather than returning null.
            throw new AssertionError( e );
        }
    }
}
