/*
 * Carries the state of an asynchronous support-data collection: the request id from the
 * AsyncResponse interface, a Progress object, the resulting file size, the support file type and
 * the file name. The copy constructor lets a caller take a snapshot that holds its own Progress
 * instance instead of sharing the source's. The getters and setters read and write the fields
 * directly, with no checks.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.Progress;
import com.ni.eseries.aa.devicemgt.model.SupportFileType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel
public class SupportDataResponse implements AsyncResponse {

    @ApiModelProperty("A unique identifier for the request")
    private  long requestId;
    
    @ApiModelProperty("The progress of the operation.")
    private Progress progress = new Progress();

    @ApiModelProperty("The size of the support file")
    private long sizeInBytes;

    @ApiModelProperty("The type of support data being collected.")
    private SupportFileType type;

    @ApiModelProperty("The name of the file to be retrieved.")
    private String filename;

    public SupportDataResponse() {
    }

    /**
     * Copies the request id, size, type and file name from other by value or by reference. The
     * progress is taken from other.getProgress(), so other must be non-null.
     */
    public SupportDataResponse(SupportDataResponse other) {
        this.requestId = other.requestId;
        // Builds a distinct Progress from the source's one rather than sharing the same reference
        // between the two responses.
        this.progress = new Progress(other.getProgress());
        this.sizeInBytes = other.sizeInBytes;
        this.type = other.type;
        this.filename = other.filename;
    }

    /**
     * @return the progress
     */
    public Progress getProgress() {
        return progress;
    }

    /**
     * @param progress
     *            the progress to set
     */
    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    /**
     * @return the size
     */
    public long getSizeInBytes() {
        return sizeInBytes;
    }

    /**
     * @param sizeInBytes
     *            the size to set
     */
    public void setSizeInBytes(long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    /**
     * @return the type
     */
    public SupportFileType getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(SupportFileType type) {
        this.type = type;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename
     *            the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }

    @Override
    public long getRequestId() {
        return requestId;
    }

    /**
     * The id stays 0 until this setter is called. getRequestId returns it unchanged.
     */
    @Override
    public void setRequestId(long requestId) {
        this.requestId=requestId;
    }
}
