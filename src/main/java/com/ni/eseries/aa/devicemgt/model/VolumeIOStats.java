package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Individual volume performance statistics: counters summed over the volume's counter groups,
 * plus where the volume is. Serializable, since statistic sets are cached.
 */
@XmlRootElement
@ApiModel ( value = "Individual volume performance statistics." )
public class VolumeIOStats implements Serializable
{
    /**
     * The unique identifier of the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volumeId;

    /**
     * The name of the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volumeName;

    /**
     * The world wide name of the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volumeWwn;

    /**
     * The id of the storage pool of the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volumeGroupId;

    /**
     * The world wide name of the storage pool of the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String volumeGroupWwn;

    /**
     * The id of the controller that owns the volume.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String controllerId;

    /**
     * The id of the storage system.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String arrayId;

    /**
     * The world wide name of the storage system.
     */
    @ApiModelProperty ( required = true, value = "" )
    private String arrayWwn;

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
     * The idle time of the volume.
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
     * The number of read cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readHitOps;

    /**
     * The number of bytes of read cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readHitBytes;

    /**
     * The longest read cache hit operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readHitTimeMax;

    /**
     * The total time of the read cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readHitTimeTotal;

    /**
     * The sum of the squares of the read cache hit operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double readHitTimeTotalSq;

    /**
     * The number of write cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeHitOps;

    /**
     * The number of bytes of write cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeHitBytes;

    /**
     * The longest write cache hit operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeHitTimeMax;

    /**
     * The total time of the write cache hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeHitTimeTotal;

    /**
     * The sum of the squares of the write cache hit operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double writeHitTimeTotalSq;

    /**
     * The number of flash cache read hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double flashCacheReadHitOps;

    /**
     * The number of bytes of flash cache read hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double flashCacheReadHitBytes;

    /**
     * The longest flash cache read hit operation time.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double flashCacheReadHitTimeMax;

    /**
     * The total time of the flash cache read hit operations.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double flashCacheReadHitTimeTotal;

    /**
     * The sum of the squares of the flash cache read hit operation times.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double flashCacheReadHitTimeTotalSq;

    /**
     * The number of redundancy check reads with an indeterminate result.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double errRedundancyChkIndeterminateReads;

    /**
     * The number of redundancy check errors recovered on read.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double errRedundancyChkRecoveredReads;

    /**
     * The number of redundancy check errors not recovered on read.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double errRedundancyChkUnrecoveredReads;

    // No serialVersionUID is declared, so Java derives one from the class's shape. Adding,
    // removing or retyping a field makes instances serialized before the change unreadable.
    public String getVolumeId()
    {
        return volumeId;
    }

    // Ids, names and WWNs are stored exactly as set. A null is accepted even though the field is
    // marked required, since required only shapes the Swagger listing. Nothing checks that a
    // volume id and its WWN belong together.
    public void setVolumeId( final String volumeId )
    {
        this.volumeId = volumeId;
    }

    public String getVolumeName()
    {
        return volumeName;
    }

    public void setVolumeName( final String volumeName )
    {
        this.volumeName = volumeName;
    }

    public String getVolumeWwn()
    {
        return volumeWwn;
    }

    public void setVolumeWwn( final String volumeWwn )
    {
        this.volumeWwn = volumeWwn;
    }

    public String getVolumeGroupId()
    {
        return volumeGroupId;
    }

    public void setVolumeGroupId( final String volumeGroupId )
    {
        this.volumeGroupId = volumeGroupId;
    }

    public String getVolumeGroupWwn()
    {
        return volumeGroupWwn;
    }

    public void setVolumeGroupWwn( final String volumeGroupWwn )
    {
        this.volumeGroupWwn = volumeGroupWwn;
    }

    public String getControllerId()
    {
        return controllerId;
    }

    public void setControllerId( final String controllerId )
    {
        this.controllerId = controllerId;
    }

    public String getArrayId()
    {
        return arrayId;
    }

    public void setArrayId( final String arrayId )
    {
        this.arrayId = arrayId;
    }

    public String getArrayWwn()
    {
        return arrayWwn;
    }

    public void setArrayWwn( final String arrayWwn )
    {
        this.arrayWwn = arrayWwn;
    }

    // The stored Date object itself is returned, not a copy, so a caller that changes it changes
    // this record and any cached set that holds it.
    public Date getObservedTime()
    {
        return observedTime;
    }

    // Keeps the caller's Date object, so a later change the caller makes to it shows up here too.
    public void setObservedTime( final Date observedTime )
    {
        this.observedTime = observedTime;
    }

    // Together with observedTime this bounds the span the counters cover. For example, a reset 300
    // seconds before the observation gives rates such as readOps / 300 per second.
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

    // Counts are held as doubles, so they stay exact only up to 2^53. No setter here checks sign,
    // range, NaN or infinity.
    public double getReadOps()
    {
        return readOps;
    }

    public void setReadOps( final double readOps )
    {
        this.readOps = readOps;
    }

    // Divided by readOps this gives the mean read size. For example, 8192000 bytes over 2000 reads
    // is 4096 bytes. With no reads, the double division yields NaN rather than throwing.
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

    // Divided by readOps this gives the mean read time. For example, a total of 8 over 2 reads is
    // 4, in whatever unit the times were set in.
    public double getReadTimeTotal()
    {
        return readTimeTotal;
    }

    public void setReadTimeTotal( final double readTimeTotal )
    {
        this.readTimeTotal = readTimeTotal;
    }

    // With readOps and readTimeTotal this gives the variance of the read times as sum of squares /
    // ops − (total / ops)². For example, reads of 3 and 5 give a total of 8 and a sum of squares
    // of 34, so the variance is 17 − 16 = 1.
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

    // The write counters follow the read pattern of ops, bytes, max, total and sum of squares, so
    // the same means and variances apply.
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

    // Other operations have a count and times but no byte counter, unlike reads and writes.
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

    // The read and write cache hit counters use the same five-part pattern, so mean and variance
    // are derived from them as for reads.
    public double getReadHitOps()
    {
        return readHitOps;
    }

    public void setReadHitOps( final double readHitOps )
    {
        this.readHitOps = readHitOps;
    }

    public double getReadHitBytes()
    {
        return readHitBytes;
    }

    public void setReadHitBytes( final double readHitBytes )
    {
        this.readHitBytes = readHitBytes;
    }

    public double getReadHitTimeMax()
    {
        return readHitTimeMax;
    }

    public void setReadHitTimeMax( final double readHitTimeMax )
    {
        this.readHitTimeMax = readHitTimeMax;
    }

    public double getReadHitTimeTotal()
    {
        return readHitTimeTotal;
    }

    public void setReadHitTimeTotal( final double readHitTimeTotal )
    {
        this.readHitTimeTotal = readHitTimeTotal;
    }

    public double getReadHitTimeTotalSq()
    {
        return readHitTimeTotalSq;
    }

    public void setReadHitTimeTotalSq( final double readHitTimeTotalSq )
    {
        this.readHitTimeTotalSq = readHitTimeTotalSq;
    }

    public double getWriteHitOps()
    {
        return writeHitOps;
    }

    public void setWriteHitOps( final double writeHitOps )
    {
        this.writeHitOps = writeHitOps;
    }

    public double getWriteHitBytes()
    {
        return writeHitBytes;
    }

    public void setWriteHitBytes( final double writeHitBytes )
    {
        this.writeHitBytes = writeHitBytes;
    }

    public double getWriteHitTimeMax()
    {
        return writeHitTimeMax;
    }

    public void setWriteHitTimeMax( final double writeHitTimeMax )
    {
        this.writeHitTimeMax = writeHitTimeMax;
    }

    public double getWriteHitTimeTotal()
    {
        return writeHitTimeTotal;
    }

    public void setWriteHitTimeTotal( final double writeHitTimeTotal )
    {
        this.writeHitTimeTotal = writeHitTimeTotal;
    }

    public double getWriteHitTimeTotalSq()
    {
        return writeHitTimeTotalSq;
    }

    public void setWriteHitTimeTotalSq( final double writeHitTimeTotalSq )
    {
        this.writeHitTimeTotalSq = writeHitTimeTotalSq;
    }

    // Flash cache counters exist here only for read hits; there is no flash cache write
    // counterpart in this class.
    public double getFlashCacheReadHitOps()
    {
        return flashCacheReadHitOps;
    }

    public void setFlashCacheReadHitOps( final double flashCacheReadHitOps )
    {
        this.flashCacheReadHitOps = flashCacheReadHitOps;
    }

    public double getFlashCacheReadHitBytes()
    {
        return flashCacheReadHitBytes;
    }

    public void setFlashCacheReadHitBytes( final double flashCacheReadHitBytes )
    {
        this.flashCacheReadHitBytes = flashCacheReadHitBytes;
    }

    public double getFlashCacheReadHitTimeMax()
    {
        return flashCacheReadHitTimeMax;
    }

    public void setFlashCacheReadHitTimeMax( final double flashCacheReadHitTimeMax )
    {
        this.flashCacheReadHitTimeMax = flashCacheReadHitTimeMax;
    }

    public double getFlashCacheReadHitTimeTotal()
    {
        return flashCacheReadHitTimeTotal;
    }

    public void setFlashCacheReadHitTimeTotal( final double flashCacheReadHitTimeTotal )
    {
        this.flashCacheReadHitTimeTotal = flashCacheReadHitTimeTotal;
    }

    public double getFlashCacheReadHitTimeTotalSq()
    {
        return flashCacheReadHitTimeTotalSq;
    }

    public void setFlashCacheReadHitTimeTotalSq( final double flashCacheReadHitTimeTotalSq )
    {
        this.flashCacheReadHitTimeTotalSq = flashCacheReadHitTimeTotalSq;
    }

    // The redundancy check error counts are doubles like the other counters and are stored without
    // any check.
    public double getErrRedundancyChkIndeterminateReads()
    {
        return errRedundancyChkIndeterminateReads;
    }

    public void setErrRedundancyChkIndeterminateReads( final double errRedundancyChkIndeterminateReads )
    {
        this.errRedundancyChkIndeterminateReads = errRedundancyChkIndeterminateReads;
    }

    public double getErrRedundancyChkRecoveredReads()
    {
        return errRedundancyChkRecoveredReads;
    }

    public void setErrRedundancyChkRecoveredReads( final double errRedundancyChkRecoveredReads )
    {
        this.errRedundancyChkRecoveredReads = errRedundancyChkRecoveredReads;
    }

    public double getErrRedundancyChkUnrecoveredReads()
    {
        return errRedundancyChkUnrecoveredReads;
    }

    public void setErrRedundancyChkUnrecoveredReads( final double errRedundancyChkUnrecoveredReads )
    {
        this.errRedundancyChkUnrecoveredReads = errRedundancyChkUnrecoveredReads;
    }
}
