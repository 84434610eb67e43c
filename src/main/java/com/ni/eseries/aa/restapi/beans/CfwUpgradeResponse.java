/*
 * Reports the progress of one controller firmware or NVSRAM upgrade as a JavaBean. The request id
 * comes through AsyncResponse. The other fields follow the upgrade in order: start, health check,
 * upload with a percentage, then activation. A client reading it can therefore tell how far the
 * upgrade got from which times are set.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * The status of a controller firmware or NVSRAM upgrade of one storage system. The times are null
 * until the step they mark has happened.
 */
@ApiModel
public class CfwUpgradeResponse implements AsyncResponse, Serializable {

    @ApiModelProperty("A unique identifier for the upgrade request")
    private long requestId;

    /**
     * Primitive, so a new instance reads false until it is set.
     */
    @ApiModelProperty("Whether the upgrade is running")
    private boolean running;

    @ApiModelProperty("When the upgrade was started")
    private Date startTime;

    /**
     * Null until a health check result is stored. The ignoreHealthCheck flag of CfwUpgradeRequest
     * asks to go on after a failed result.
     */
    @ApiModelProperty("The result of the health check that ran before the upload")
    private FirmwareUpgradeHealthCheckResult healthCheck;

    @ApiModelProperty("When the upload of the files started")
    private Date uploadStartTime;

    @ApiModelProperty("When the upload of the files completed")
    private Date uploadCompletionTime;

    /**
     * A primitive int, so 0 until progress is set. For example, 50 means half of the upload is
     * done.
     */
    @ApiModelProperty("The percentage of the upload completed")
    private int uploadCompletionPercentage;

    @ApiModelProperty("When the activation of the new firmware started")
    private Date activationStartTime;

    @ApiModelProperty("When the activation of the new firmware completed")
    private Date activationCompletionTime;

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    /**
     * The Date getters return the stored object itself, not a copy, so changing the returned value
     * changes this response.
     */
    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public FirmwareUpgradeHealthCheckResult getHealthCheck() {
        return healthCheck;
    }

    public void setHealthCheck(FirmwareUpgradeHealthCheckResult healthCheck) {
        this.healthCheck = healthCheck;
    }

    public Date getUploadStartTime() {
        return uploadStartTime;
    }

    public void setUploadStartTime(Date uploadStartTime) {
        this.uploadStartTime = uploadStartTime;
    }

    public Date getUploadCompletionTime() {
        return uploadCompletionTime;
    }

    public void setUploadCompletionTime(Date uploadCompletionTime) {
        this.uploadCompletionTime = uploadCompletionTime;
    }

    public int getUploadCompletionPercentage() {
        return uploadCompletionPercentage;
    }

    public void setUploadCompletionPercentage(int uploadCompletionPercentage) {
        this.uploadCompletionPercentage = uploadCompletionPercentage;
    }

    public Date getActivationStartTime() {
        return activationStartTime;
    }

    public void setActivationStartTime(Date activationStartTime) {
        this.activationStartTime = activationStartTime;
    }

    public Date getActivationCompletionTime() {
        return activationCompletionTime;
    }

    public void setActivationCompletionTime(Date activationCompletionTime) {
        this.activationCompletionTime = activationCompletionTime;
    }
}
