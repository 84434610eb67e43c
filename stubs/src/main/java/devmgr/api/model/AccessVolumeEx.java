// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.AccessVolume;

public class AccessVolumeEx extends AccessVolume implements MappableObject {
    @Override
    public String getId() {
        return getAccessVolumeRef();
    }

    /** The access volume has no user label of its own. */
    @Override
    public String getName() {
        return "Access";
    }

    @Override
    public String getWwn() {
        return getWorldWideName();
    }

    @Override
    public ObjectType getObjectType() {
        return ObjectType.accessVolume;
    }

    @Override
    public String getCurrentControllerId() {
        return getCurrentManager();
    }

    @Override
    public long getTotalSizeInBytes() {
        return getCapacity();
    }
}
