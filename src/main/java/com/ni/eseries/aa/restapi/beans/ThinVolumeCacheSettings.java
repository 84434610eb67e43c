/*
 * Accepts the cache options a client may set on a thin volume: read caching, write caching and the
 * flush modifier. build() turns them into a full VolumeCacheSettings. All three fields are
 * optional in XML and nullable, so an option the client leaves out stays null. build() fixes the
 * options a thin-volume request cannot choose: caching without batteries and read-ahead are always
 * false, and mirroring follows the write-cache choice.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.CacheFlushModifier;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Requests a Thin Volume Cache Update.
 * 
 * 
 */
@ApiModel
@XmlRootElement
public class ThinVolumeCacheSettings {
    @ApiModelProperty("Indicates whether read caching should be enabled for the volume.")
    @XmlElement(required = false)
    private Boolean readCacheEnable;

    @ApiModelProperty("Indicates whether write-back caching should be enabled for the volume.")
    @XmlElement(required = false)
    private Boolean writeCacheEnable;

    @ApiModelProperty("The cache flush modifier value, which is used to specify the maximum amount of time that "
            + "dirty data for this volume may be retained in the controller's write cache prior to being "
            + "flushed to disk.")
    @XmlElement(required = false)
    private CacheFlushModifier cacheFlushModifier;

    /**
     * Null read cache, write cache and flush modifier values pass straight through. If the result
     * is later given to VolumeCacheSettings.build(UserVolume), those options keep the volume's
     * current values. Cache-without-batteries and read-ahead are set to an explicit false, so they
     * always override the current values. Example: readCacheEnable=null and writeCacheEnable=true
     * keep the current read cache, turn write cache and mirroring on, and send a read-ahead
     * multiplier of 0.
     */
    @XmlTransient
    public VolumeCacheSettings build() {
    	VolumeCacheSettings volumeCacheSettings = new VolumeCacheSettings();
        volumeCacheSettings.setCacheFlushModifier(cacheFlushModifier);
        volumeCacheSettings.setReadCacheEnable(readCacheEnable);
        volumeCacheSettings.setCacheWithoutBatteries(false);
        volumeCacheSettings.setReadAheadEnable(false);
        // Mirroring is tied to the write-cache choice. Enabling write-back caching here also
        // enables mirroring, and a null write-cache value leaves both null.
        volumeCacheSettings.setMirrorEnable(writeCacheEnable);
        volumeCacheSettings.setWriteCacheEnable(writeCacheEnable);

        return volumeCacheSettings;
    }

    /**
     * @return the cacheFlushModifier
     */
    public CacheFlushModifier getCacheFlushModifier() {
        return cacheFlushModifier;
    }

    /**
     * @param cacheFlushModifier
     *            the cacheFlushModifier to set
     */
    public void setCacheFlushModifier(CacheFlushModifier cacheFlushModifier) {
        this.cacheFlushModifier = cacheFlushModifier;
    }

    /**
     * @return the writeCacheEnable
     */
    public Boolean getWriteCacheEnable() {
        return writeCacheEnable;
    }

    /**
     * @param writeCacheEnable
     *            the writeCacheEnable to set
     */
    public void setWriteCacheEnable(Boolean writeCacheEnable) {
        this.writeCacheEnable = writeCacheEnable;
    }

    /**
     * @return the readCacheEnable
     */
    public Boolean getReadCacheEnable() {
        return readCacheEnable;
    }

    /**
     * @param readCacheEnable
     *            the readCacheEnable to set
     */
    public void setReadCacheEnable(Boolean readCacheEnable) {
        this.readCacheEnable = readCacheEnable;
    }

}
