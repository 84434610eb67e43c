// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class SystemAttributeDefaults implements Serializable {
    private ArvmDefaultAttributes arvmDefaultAttributes;
    private ConcatDefaultAttributes concatDefaultAttributes;
    private DiskPoolDefaultAttributes diskPoolDefaultAttributes;
    private PitGroupsDefaultAttributes pitGroupsDefaultAttributes;
    private ThinVolDefaultAttributes thinVolDefaultAttributes;

    public ArvmDefaultAttributes getArvmDefaultAttributes() {
        return arvmDefaultAttributes;
    }

    public void setArvmDefaultAttributes(ArvmDefaultAttributes arvmDefaultAttributes) {
        this.arvmDefaultAttributes = arvmDefaultAttributes;
    }

    public ConcatDefaultAttributes getConcatDefaultAttributes() {
        return concatDefaultAttributes;
    }

    public void setConcatDefaultAttributes(ConcatDefaultAttributes concatDefaultAttributes) {
        this.concatDefaultAttributes = concatDefaultAttributes;
    }

    public DiskPoolDefaultAttributes getDiskPoolDefaultAttributes() {
        return diskPoolDefaultAttributes;
    }

    public void setDiskPoolDefaultAttributes(DiskPoolDefaultAttributes diskPoolDefaultAttributes) {
        this.diskPoolDefaultAttributes = diskPoolDefaultAttributes;
    }

    public PitGroupsDefaultAttributes getPitGroupsDefaultAttributes() {
        return pitGroupsDefaultAttributes;
    }

    public void setPitGroupsDefaultAttributes(PitGroupsDefaultAttributes pitGroupsDefaultAttributes) {
        this.pitGroupsDefaultAttributes = pitGroupsDefaultAttributes;
    }

    public ThinVolDefaultAttributes getThinVolDefaultAttributes() {
        return thinVolDefaultAttributes;
    }

    public void setThinVolDefaultAttributes(ThinVolDefaultAttributes thinVolDefaultAttributes) {
        this.thinVolDefaultAttributes = thinVolDefaultAttributes;
    }
}
