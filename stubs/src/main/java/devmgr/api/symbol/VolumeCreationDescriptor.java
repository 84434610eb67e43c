// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class VolumeCreationDescriptor implements Serializable {
    private String label;
    private String volumeGroupLabel;
    private VolumeCandidate candidate;
    private long capacity;
    private int segmentSize;
    private int readAhead;
    private boolean writeZeros;
    private ProtectionType protectionType;
    private boolean noMapping;
    private String manager;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVolumeGroupLabel() {
        return volumeGroupLabel;
    }

    public void setVolumeGroupLabel(String volumeGroupLabel) {
        this.volumeGroupLabel = volumeGroupLabel;
    }

    public VolumeCandidate getCandidate() {
        return candidate;
    }

    public void setCandidate(VolumeCandidate candidate) {
        this.candidate = candidate;
    }

    public long getCapacity() {
        return capacity;
    }

    public void setCapacity(long capacity) {
        this.capacity = capacity;
    }

    public int getSegmentSize() {
        return segmentSize;
    }

    public void setSegmentSize(int segmentSize) {
        this.segmentSize = segmentSize;
    }

    public int getReadAhead() {
        return readAhead;
    }

    public void setReadAhead(int readAhead) {
        this.readAhead = readAhead;
    }

    public boolean isWriteZeros() {
        return writeZeros;
    }

    public void setWriteZeros(boolean writeZeros) {
        this.writeZeros = writeZeros;
    }

    public ProtectionType getProtectionType() {
        return protectionType;
    }

    public void setProtectionType(ProtectionType protectionType) {
        this.protectionType = protectionType;
    }

    public boolean isNoMapping() {
        return noMapping;
    }

    public void setNoMapping(boolean noMapping) {
        this.noMapping = noMapping;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }
}
