// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.ConcatVolume;

import java.util.Arrays;
import java.util.List;

public class ConcatRepositoryVolume extends ConcatVolume {
    public List<String> getMemberRefs() {
        return getMemberRef() == null ? null : Arrays.asList(getMemberRef());
    }
}
