/*
 * Holds volume-level statistics: the base metrics plus volume id and name, pool and controller
 * ids, a mapped flag, cache hit counters and flash cache figures. Serialization tags this class's
 * block with a format version so that older streams still load. writeObject always writes
 * FLASH_CACHE_VERSION and every field. readObject accepts any version from baseSerialVersionUID
 * upward and reads the five flash cache doubles only when the version is at least
 * FLASH_CACHE_VERSION. toString prints identity and base metrics but none of the cache figures.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@ApiModel(value = "Volume statistics for storage system.")
public class AnalysedVolumeStatistics extends AnalysedStatistics implements Serializable {

    /**
     * The oldest stream version readObject accepts; lower values are rejected with an IOException.
     */
    private static final long baseSerialVersionUID = 0x2L;
    /**
     * The version writeObject stamps; streams at this version or later carry the five flash cache
     * doubles after the cache hit counters.
     */
    private static final long FLASH_CACHE_VERSION = 0x3L;

    @ApiModelProperty(required = true, value = "")
    private String volumeId;

    @ApiModelProperty(required = true, value = "")
    private String volumeName;

    @ApiModelProperty(required = true, value = "")
    private String poolId;

    @ApiModelProperty(required = true, value = "")
    private String controllerId;

    @ApiModelProperty(required = true, value = "True if the volume was mapped to a host at the point of data collection")
    private boolean mapped;

    public boolean isMapped() {
        return mapped;
    }

    public void setMapped(boolean mapped) {
        this.mapped = mapped;
    }

    /**
     * The cache hit and flash cache fields are package-private doubles, starting at 0.0 and
     * written as raw values with no null risk.
     */
    @ApiModelProperty(required = true, value = "Number of read operations that hit cache")
    double readHitOps;

    @ApiModelProperty(required = true, value = "Number of bytes read from cache")
    double readHitBytes;

    @ApiModelProperty(required = true, value = "Number of bytes written to cache")
    double writeHitBytes;

    @ApiModelProperty(required = true, value = "Number of write operations that hit cache")
    double writeHitOps;

    // flash cache statistics
    @ApiModelProperty(required = true, value = "Number of read operations that hit cache")
    double flashCacheReadHitOps;

    @ApiModelProperty(required = true, value = "Number of bytes read from cache")
    double flashCacheReadHitBytes;

    double flashCacheReadThroughput;
    double flashCacheReadResponseTime;
    double flashCacheHitPct;

    public double getFlashCacheReadHitOps() {
        return flashCacheReadHitOps;
    }

    public void setFlashCacheReadHitOps(double flashCacheReadHitOps) {
        this.flashCacheReadHitOps = flashCacheReadHitOps;
    }

    public double getFlashCacheReadHitBytes() {
        return flashCacheReadHitBytes;
    }

    public void setFlashCacheReadHitBytes(double flashCacheReadHitBytes) {
        this.flashCacheReadHitBytes = flashCacheReadHitBytes;
    }

    public double getFlashCacheReadThroughput() {
        return flashCacheReadThroughput;
    }

    public void setFlashCacheReadThroughput(double flashCacheReadThroughput) {
        this.flashCacheReadThroughput = flashCacheReadThroughput;
    }

    public double getFlashCacheReadResponseTime() {
        return flashCacheReadResponseTime;
    }

    public void setFlashCacheReadResponseTime(double flashCacheReadResponseTime) {
        this.flashCacheReadResponseTime = flashCacheReadResponseTime;
    }

    public double getFlashCacheHitPct() {
        return flashCacheHitPct;
    }

    public void setFlashCacheHitPct(double flashCacheHitPct) {
        this.flashCacheHitPct = flashCacheHitPct;
    }

    public String getVolumeId() {
        return volumeId;
    }

    public void setVolumeId(String volumeId) {
        this.volumeId = volumeId;
    }

    public double getReadHitOps() {
        return readHitOps;
    }

    public void setReadHitOps(double readHitOps) {
        this.readHitOps = readHitOps;
    }

    public double getReadHitBytes() {
        return readHitBytes;
    }

    public void setReadHitBytes(double readHitBytes) {
        this.readHitBytes = readHitBytes;
    }

    public double getWriteHitBytes() {
        return writeHitBytes;
    }

    public void setWriteHitBytes(double writeHitBytes) {
        this.writeHitBytes = writeHitBytes;
    }

    public double getWriteHitOps() {
        return writeHitOps;
    }

    public void setWriteHitOps(double writeHitOps) {
        this.writeHitOps = writeHitOps;
    }

    public String getVolumeName() {
        return volumeName;
    }

    public void setVolumeName(String volumeName) {
        this.volumeName = volumeName;
    }

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    @Override
    public String toString() {
        // Pool, controller, mapped flag and every cache figure are left out of this text.
        return "AnalysedVolumeStatistics [volumeId=" + volumeId + ", volumeName=" + volumeName + ", observedTime="
                + observedTime
                + ", readIOps=" + readIOps + ", readPhysicalIOps=" + readPhysicalIOps
                + ", writeIOps=" + writeIOps + ", writePhysicalIOps=" + writePhysicalIOps + ", otherIOps=" + otherIOps
                + ", combinedIOps=" + combinedIOps + ", readThroughput=" + readThroughput
                + ", writeThroughput=" + writeThroughput + ", combinedThroughput=" + combinedThroughput
                + ", readResponseTime=" + readResponseTime + ", writeResponseTime=" + writeResponseTime
                + ", combinedResponseTime=" + combinedResponseTime + "]";
    }

    // custom serialization: format version, base values, then volume fields;
    // flash cache fields are only present from FLASH_CACHE_VERSION on
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        // Always the newest version, so every stream written here includes the flash cache block.
        out.writeLong(FLASH_CACHE_VERSION);
        super.writeValues(out);
        // writeUTF throws NullPointerException on null, so volumeId, volumeName, poolId and
        // controllerId must all be set before serializing.
        out.writeUTF(volumeId);
        out.writeUTF(volumeName);
        out.writeUTF(poolId);
        out.writeUTF(controllerId);
        out.writeBoolean(mapped);
        // Bytes are written before ops, the reverse of declaration order, and readObject mirrors
        // this exact order; the flash cache doubles likewise follow their own fixed order.
        out.writeDouble(readHitBytes);
        out.writeDouble(readHitOps);
        out.writeDouble(writeHitBytes);
        out.writeDouble(writeHitOps);
        out.writeDouble(flashCacheHitPct);
        out.writeDouble(flashCacheReadHitBytes);
        out.writeDouble(flashCacheReadHitOps);
        out.writeDouble(flashCacheReadResponseTime);
        out.writeDouble(flashCacheReadThroughput);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        long tmpVer = in.readLong();
        // For example, version 1 fails here, version 2 reads everything but the flash cache block,
        // and version 3 or any higher value reads all fields using the version-3 layout.
        if (tmpVer < baseSerialVersionUID) {
            throw new IOException("Serial Version Mismatch");
        }
        super.readValues(in);
        volumeId = in.readUTF();
        volumeName = in.readUTF();
        poolId = in.readUTF();
        controllerId = in.readUTF();
        mapped = in.readBoolean();
        readHitBytes = in.readDouble();
        readHitOps = in.readDouble();
        writeHitBytes = in.readDouble();
        writeHitOps = in.readDouble();

        // For a version-2 stream, the five flash cache fields keep their deserialization default
        // of 0.0.
        if (tmpVer >= FLASH_CACHE_VERSION) {
            flashCacheHitPct = in.readDouble();
            flashCacheReadHitBytes = in.readDouble();
            flashCacheReadHitOps = in.readDouble();
            flashCacheReadResponseTime = in.readDouble();
            flashCacheReadThroughput = in.readDouble();
        }
    }

    /**
     * Runs when the stream holds no data for this class: the strings stay null, mapped stays false
     * and the doubles stay 0.0.
     */
    private void readObjectNoData()
            throws ObjectStreamException {

    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getControllerId() {
        return controllerId;
    }
}
