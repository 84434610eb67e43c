// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.VolumeGroup;

public class VolumeGroupEx extends VolumeGroup {
    public String getId() {
        return getVolumeGroupRef();
    }
}
