// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCacheParamsUpdateDescriptor implements Serializable {
    private String volumeRef;
    private boolean cwob;
    private CacheFlushModifier cacheFlushModifier;
    private boolean mirrorEnable;
    private int readAheadMultiplier;
    private boolean readCacheEnable;
    private boolean writeCacheEnable;

    public String getVolumeRef() {
        return volumeRef;
    }

    public void setVolumeRef(String volumeRef) {
        this.volumeRef = volumeRef;
    }

    public boolean isCwob() {
        return cwob;
    }

    public void setCwob(boolean cwob) {
        this.cwob = cwob;
    }

    public CacheFlushModifier getCacheFlushModifier() {
        return cacheFlushModifier;
    }

    public void setCacheFlushModifier(CacheFlushModifier cacheFlushModifier) {
        this.cacheFlushModifier = cacheFlushModifier;
    }

    public boolean isMirrorEnable() {
        return mirrorEnable;
    }

    public void setMirrorEnable(boolean mirrorEnable) {
        this.mirrorEnable = mirrorEnable;
    }

    public int getReadAheadMultiplier() {
        return readAheadMultiplier;
    }

    public void setReadAheadMultiplier(int readAheadMultiplier) {
        this.readAheadMultiplier = readAheadMultiplier;
    }

    public boolean isReadCacheEnable() {
        return readCacheEnable;
    }

    public void setReadCacheEnable(boolean readCacheEnable) {
        this.readCacheEnable = readCacheEnable;
    }

    public boolean isWriteCacheEnable() {
        return writeCacheEnable;
    }

    public void setWriteCacheEnable(boolean writeCacheEnable) {
        this.writeCacheEnable = writeCacheEnable;
    }
}
