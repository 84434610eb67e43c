// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.ThinVolume;
import devmgr.api.symbol.VolumeCache;

public class ThinVolumeEx extends ThinVolume implements UserVolume {
    @Override
    public String getId() {
        return getVolumeRef();
    }

    @Override
    public String getName() {
        return getLabel();
    }

    @Override
    public String getWwn() {
        return getWorldWideName();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.thinVolume;
    }

    @Override
    public String getCurrentControllerId() {
        return getCurrentManager();
    }

    @Override
    public String getPreferredControllerId() {
        return getPreferredManager();
    }

    /** The virtual capacity the hosts see. */
    @Override
    public long getTotalSizeInBytes() {
        return getCapacity();
    }

    /** Thin volumes live only in disk pools. */
    @Override
    public boolean isDiskPool() {
        return true;
    }

    @Override
    public VolumeCache getCacheSettings() {
        return getCache();
    }
}
