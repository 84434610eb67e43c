// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.SnapshotVolume;

public class LegacySnapshotEx extends SnapshotVolume implements MappableObject {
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
        return ObjectType.legacySnapshot;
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
