// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.Volume;
import devmgr.api.symbol.VolumeCache;

public class VolumeEx extends Volume implements UserVolume {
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
        return ObjectType.volume;
    }

    @Override
    public String getCurrentControllerId() {
        return getCurrentManager();
    }

    @Override
    public String getPreferredControllerId() {
        return getPreferredManager();
    }

    @Override
    public long getTotalSizeInBytes() {
        return getCapacity();
    }

    @Override
    public VolumeCache getCacheSettings() {
        return getCache();
    }
}
