// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class FirmwareUpdateDescriptor implements Serializable {
    private String firmwareVersion;
    private boolean stagedDownload;
    private int numberOfFiles;
    private int totalSize;
    private int sizeOfStream;
    private int offset;
    private String firmwareChunkImage;

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public boolean isStagedDownload() {
        return stagedDownload;
    }

    public void setStagedDownload(boolean stagedDownload) {
        this.stagedDownload = stagedDownload;
    }

    public int getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(int numberOfFiles) {
        this.numberOfFiles = numberOfFiles;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    public int getSizeOfStream() {
        return sizeOfStream;
    }

    public void setSizeOfStream(int sizeOfStream) {
        this.sizeOfStream = sizeOfStream;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public String getFirmwareChunkImage() {
        return firmwareChunkImage;
    }

    public void setFirmwareChunkImage(String firmwareChunkImage) {
        this.firmwareChunkImage = firmwareChunkImage;
    }
}
