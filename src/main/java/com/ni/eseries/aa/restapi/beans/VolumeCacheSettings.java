/*
 * Holds a client's requested cache options for a volume. Each option is a nullable Boolean or
 * enum, so an omitted option can be told apart from an explicit false. build(UserVolume) merges
 * these with the volume's current VolumeCache into a VolumeCacheParamsUpdateDescriptor: a non-null
 * field wins and a null field keeps the current value, so the descriptor carries all six settings
 * for the volume's id. Read-ahead is exposed as a Boolean but sent as a multiplier. The
 * no-argument constructor leaves every field null, which makes build copy every current value.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.UserVolume;
import devmgr.api.symbol.CacheFlushModifier;
import devmgr.api.symbol.VolumeCache;
import devmgr.api.symbol.VolumeCacheParamsUpdateDescriptor;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * REST API representation of cache settings for a volume.
 * 
 * 
 */
@ApiModel("Change configured cache settings for a volume.")
@XmlRootElement
public class VolumeCacheSettings {

    @ApiModelProperty("Indicates whether read caching should be enabled for the volume.")
    @XmlElement(required = false)
    private Boolean readCacheEnable;

    @ApiModelProperty("Indicates whether write-back caching should be enabled for the volume.")
    @XmlElement(required = false)
    private Boolean writeCacheEnable;
    
    @ApiModelProperty("Indicates whether or not automatic cache read-ahead is enabled")
    @XmlElement(required = false)
    private Boolean readAheadEnable;

    @ApiModelProperty("The cache flush modifier value, which is used to specify the maximum amount of time that "
            + "dirty data for this volume may be retained in the controller's write cache prior to being "
            + "flushed to disk.")
    @XmlElement(required = false)
    private CacheFlushModifier cacheFlushModifier;

    @ApiModelProperty("Indicates whether cache mirroring should be enabled for this volume. If enabled, "
            + "all cache data will be mirrored across controllers to provide increased resilience to potential "
            + "controller failures.")
    @XmlElement(required = false)
    private Boolean mirrorEnable;

    @ApiModelProperty("Indicates whether caching without batteries should be allowed for this volume. Note that "
            + "setting this attribute to true may result in data loss if the array's cache hold-up battery fails, "
            + "and then a disorderly power-down of the array occurs. "
            + "This feature should be used only with extreme caution. ")
    @XmlElement(required = false)
    private Boolean cacheWithoutBatteries;

    /**
     * Sets all six options at once. Passing null for any one of them means build keeps that
     * option's current value from the volume.
     */
    public VolumeCacheSettings(Boolean readCacheEnable, Boolean writeCacheEnable,Boolean readAheadEnable,
            CacheFlushModifier cacheFlushModifier, Boolean mirrorEnable,
            Boolean cacheWithoutBatteries) {
        super();
        this.readCacheEnable = readCacheEnable;
        this.writeCacheEnable = writeCacheEnable;
        this.readAheadEnable = readAheadEnable;
        this.cacheFlushModifier = cacheFlushModifier;
        this.mirrorEnable = mirrorEnable;
        this.cacheWithoutBatteries = cacheWithoutBatteries;
    }


    public VolumeCacheSettings() {
    }

    /**
     * @return the readAheadEnable
     */
    public Boolean getReadAheadEnable() {
        return readAheadEnable;
    }

    /**
     * @param readAheadEnable the readAheadEnable to set
     */
    public void setReadAheadEnable(Boolean readAheadEnable) {
        this.readAheadEnable = readAheadEnable;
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

    /**
     * @return the mirrorEnable
     */
    public Boolean getMirrorEnable() {
        return mirrorEnable;
    }

    /**
     * @param mirrorEnable
     *            the mirrorEnable to set
     */
    public void setMirrorEnable(Boolean mirrorEnable) {
        this.mirrorEnable = mirrorEnable;
    }

    /**
     * @return the cacheWithoutBatteries
     */
    public Boolean getCacheWithoutBatteries() {
        return cacheWithoutBatteries;
    }

    /**
     * @param cacheWithoutBatteries
     *            the cacheWithoutBatteries to set
     */
    public void setCacheWithoutBatteries(Boolean cacheWithoutBatteries) {
        this.cacheWithoutBatteries = cacheWithoutBatteries;
    }

    /**
     * Creates a VolumeCacheParamsUpdateDescriptor for the given volume. Settings left null are taken
     * from the volume's current cache settings.
     * 
     * @param volume
     *            the volume to update
     * @return the update descriptor
     */
    public VolumeCacheParamsUpdateDescriptor build(UserVolume volume) {
        VolumeCacheParamsUpdateDescriptor descriptor = new VolumeCacheParamsUpdateDescriptor();
        // oldCache is read only in the else branches. If the volume's current cache is null, build
        // fails with NullPointerException only when at least one option is left null; volume
        // itself must always be non-null.
        VolumeCache oldCache = volume.getCacheSettings();
        
        descriptor.setVolumeRef(volume.getId());
        
        // Each option below follows the same rule: a supplied value overrides, and a null keeps
        // the volume's current value. Example: with only writeCacheEnable=false supplied, the
        // descriptor keeps the current cwob, flush modifier, mirror, read-ahead and read cache,
        // and turns write cache off.
        if (cacheWithoutBatteries != null) {
            descriptor.setCwob(cacheWithoutBatteries);
        } else {
            descriptor.setCwob(oldCache.isCwob());
        }

        if (cacheFlushModifier != null) {
            descriptor.setCacheFlushModifier(cacheFlushModifier);
        } else {
            descriptor.setCacheFlushModifier(oldCache.getCacheFlushModifier());
        }

        // Mirroring comes only from mirrorEnable or the current cache. Here it is never derived
        // from writeCacheEnable, unlike in ThinVolumeCacheSettings.build.
        if (mirrorEnable != null) {
            descriptor.setMirrorEnable(mirrorEnable);
        } else {
            descriptor.setMirrorEnable(oldCache.isMirrorEnable());
        }

        // An explicit true maps to multiplier 1 and false to 0. A null keeps the current
        // multiplier exactly, even above 1: with a current multiplier of 4 and readAheadEnable
        // null, 4 is sent; with readAheadEnable true, 1 is sent.
        if (readAheadEnable != null) {
            descriptor.setReadAheadMultiplier(readAheadEnable ? 1 : 0);
        } else {
            descriptor.setReadAheadMultiplier(oldCache.getReadAheadMultiplier());
        }

        if (readCacheEnable != null) {
            descriptor.setReadCacheEnable(readCacheEnable);
        } else {
            descriptor.setReadCacheEnable(oldCache.isReadCacheEnable());
        }

        // Write caching follows the same override-or-keep rule, and its value has no effect on the
        // mirror setting chosen above.
        if (writeCacheEnable != null) {
            descriptor.setWriteCacheEnable(writeCacheEnable);
        } else {
            descriptor.setWriteCacheEnable(oldCache.isWriteCacheEnable());
        }
        
        return descriptor;
    }

}
