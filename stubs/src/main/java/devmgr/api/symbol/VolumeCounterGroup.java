// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCounterGroup implements Serializable {
    private long baseTime;
    private long idleTime;
    private long otherOps;
    private long otherTimeMax;
    private long otherTimeTotal;
    private long otherTimeTotalSq;
    private long readBytes;
    private long readOps;
    private long readTimeMax;
    private long readTimeTotal;
    private long readTimeTotalSq;
    private long readHitBytes;
    private long readHitOps;
    private long readHitTimeMax;
    private long readHitTimeTotal;
    private long readHitTimeTotalSq;
    private long writeBytes;
    private long writeOps;
    private long writeTimeMax;
    private long writeTimeTotal;
    private long writeTimeTotalSq;
    private long writeHitBytes;
    private long writeHitOps;
    private long writeHitTimeMax;
    private long writeHitTimeTotal;
    private long writeHitTimeTotalSq;
    private long flashCacheReadHitBytes;
    private long flashCacheReadHitOps;
    private long flashCacheReadHitTimeMax;
    private long flashCacheReadHitTimeTotal;
    private long flashCacheReadHitTimeTotalSq;
    private long errRedundancyChkIndeterminateReads;
    private long errRedundancyChkRecoveredReads;
    private long errRedundancyChkUnrecoveredReads;

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public long getIdleTime() {
        return idleTime;
    }

    public void setIdleTime(long idleTime) {
        this.idleTime = idleTime;
    }

    public long getOtherOps() {
        return otherOps;
    }

    public void setOtherOps(long otherOps) {
        this.otherOps = otherOps;
    }

    public long getOtherTimeMax() {
        return otherTimeMax;
    }

    public void setOtherTimeMax(long otherTimeMax) {
        this.otherTimeMax = otherTimeMax;
    }

    public long getOtherTimeTotal() {
        return otherTimeTotal;
    }

    public void setOtherTimeTotal(long otherTimeTotal) {
        this.otherTimeTotal = otherTimeTotal;
    }

    public long getOtherTimeTotalSq() {
        return otherTimeTotalSq;
    }

    public void setOtherTimeTotalSq(long otherTimeTotalSq) {
        this.otherTimeTotalSq = otherTimeTotalSq;
    }

    public long getReadBytes() {
        return readBytes;
    }

    public void setReadBytes(long readBytes) {
        this.readBytes = readBytes;
    }

    public long getReadOps() {
        return readOps;
    }

    public void setReadOps(long readOps) {
        this.readOps = readOps;
    }

    public long getReadTimeMax() {
        return readTimeMax;
    }

    public void setReadTimeMax(long readTimeMax) {
        this.readTimeMax = readTimeMax;
    }

    public long getReadTimeTotal() {
        return readTimeTotal;
    }

    public void setReadTimeTotal(long readTimeTotal) {
        this.readTimeTotal = readTimeTotal;
    }

    public long getReadTimeTotalSq() {
        return readTimeTotalSq;
    }

    public void setReadTimeTotalSq(long readTimeTotalSq) {
        this.readTimeTotalSq = readTimeTotalSq;
    }

    public long getReadHitBytes() {
        return readHitBytes;
    }

    public void setReadHitBytes(long readHitBytes) {
        this.readHitBytes = readHitBytes;
    }

    public long getReadHitOps() {
        return readHitOps;
    }

    public void setReadHitOps(long readHitOps) {
        this.readHitOps = readHitOps;
    }

    public long getReadHitTimeMax() {
        return readHitTimeMax;
    }

    public void setReadHitTimeMax(long readHitTimeMax) {
        this.readHitTimeMax = readHitTimeMax;
    }

    public long getReadHitTimeTotal() {
        return readHitTimeTotal;
    }

    public void setReadHitTimeTotal(long readHitTimeTotal) {
        this.readHitTimeTotal = readHitTimeTotal;
    }

    public long getReadHitTimeTotalSq() {
        return readHitTimeTotalSq;
    }

    public void setReadHitTimeTotalSq(long readHitTimeTotalSq) {
        this.readHitTimeTotalSq = readHitTimeTotalSq;
    }

    public long getWriteBytes() {
        return writeBytes;
    }

    public void setWriteBytes(long writeBytes) {
        this.writeBytes = writeBytes;
    }

    public long getWriteOps() {
        return writeOps;
    }

    public void setWriteOps(long writeOps) {
        this.writeOps = writeOps;
    }

    public long getWriteTimeMax() {
        return writeTimeMax;
    }

    public void setWriteTimeMax(long writeTimeMax) {
        this.writeTimeMax = writeTimeMax;
    }

    public long getWriteTimeTotal() {
        return writeTimeTotal;
    }

    public void setWriteTimeTotal(long writeTimeTotal) {
        this.writeTimeTotal = writeTimeTotal;
    }

    public long getWriteTimeTotalSq() {
        return writeTimeTotalSq;
    }

    public void setWriteTimeTotalSq(long writeTimeTotalSq) {
        this.writeTimeTotalSq = writeTimeTotalSq;
    }

    public long getWriteHitBytes() {
        return writeHitBytes;
    }

    public void setWriteHitBytes(long writeHitBytes) {
        this.writeHitBytes = writeHitBytes;
    }

    public long getWriteHitOps() {
        return writeHitOps;
    }

    public void setWriteHitOps(long writeHitOps) {
        this.writeHitOps = writeHitOps;
    }

    public long getWriteHitTimeMax() {
        return writeHitTimeMax;
    }

    public void setWriteHitTimeMax(long writeHitTimeMax) {
        this.writeHitTimeMax = writeHitTimeMax;
    }

    public long getWriteHitTimeTotal() {
        return writeHitTimeTotal;
    }

    public void setWriteHitTimeTotal(long writeHitTimeTotal) {
        this.writeHitTimeTotal = writeHitTimeTotal;
    }

    public long getWriteHitTimeTotalSq() {
        return writeHitTimeTotalSq;
    }

    public void setWriteHitTimeTotalSq(long writeHitTimeTotalSq) {
        this.writeHitTimeTotalSq = writeHitTimeTotalSq;
    }

    public long getFlashCacheReadHitBytes() {
        return flashCacheReadHitBytes;
    }

    public void setFlashCacheReadHitBytes(long flashCacheReadHitBytes) {
        this.flashCacheReadHitBytes = flashCacheReadHitBytes;
    }

    public long getFlashCacheReadHitOps() {
        return flashCacheReadHitOps;
    }

    public void setFlashCacheReadHitOps(long flashCacheReadHitOps) {
        this.flashCacheReadHitOps = flashCacheReadHitOps;
    }

    public long getFlashCacheReadHitTimeMax() {
        return flashCacheReadHitTimeMax;
    }

    public void setFlashCacheReadHitTimeMax(long flashCacheReadHitTimeMax) {
        this.flashCacheReadHitTimeMax = flashCacheReadHitTimeMax;
    }

    public long getFlashCacheReadHitTimeTotal() {
        return flashCacheReadHitTimeTotal;
    }

    public void setFlashCacheReadHitTimeTotal(long flashCacheReadHitTimeTotal) {
        this.flashCacheReadHitTimeTotal = flashCacheReadHitTimeTotal;
    }

    public long getFlashCacheReadHitTimeTotalSq() {
        return flashCacheReadHitTimeTotalSq;
    }

    public void setFlashCacheReadHitTimeTotalSq(long flashCacheReadHitTimeTotalSq) {
        this.flashCacheReadHitTimeTotalSq = flashCacheReadHitTimeTotalSq;
    }

    public long getErrRedundancyChkIndeterminateReads() {
        return errRedundancyChkIndeterminateReads;
    }

    public void setErrRedundancyChkIndeterminateReads(long errRedundancyChkIndeterminateReads) {
        this.errRedundancyChkIndeterminateReads = errRedundancyChkIndeterminateReads;
    }

    public long getErrRedundancyChkRecoveredReads() {
        return errRedundancyChkRecoveredReads;
    }

    public void setErrRedundancyChkRecoveredReads(long errRedundancyChkRecoveredReads) {
        this.errRedundancyChkRecoveredReads = errRedundancyChkRecoveredReads;
    }

    public long getErrRedundancyChkUnrecoveredReads() {
        return errRedundancyChkUnrecoveredReads;
    }

    public void setErrRedundancyChkUnrecoveredReads(long errRedundancyChkUnrecoveredReads) {
        this.errRedundancyChkUnrecoveredReads = errRedundancyChkUnrecoveredReads;
    }
}
