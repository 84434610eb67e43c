// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.ProtectionType;
import devmgr.api.symbol.VolumeCache;

public interface UserVolume extends MappableObject {
    String getVolumeGroupRef();

    boolean isDiskPool();

    String getPreferredControllerId();

    int getBlkSize();

    int getSegmentSize();

    ProtectionType getProtectionType();

    VolumeCache getCacheSettings();
}
