/*
 * Reports the progress and results of an upgrade health check through private fields and
 * accessors, sharing the AsyncResponse requestId contract. Because it is Serializable, writing it
 * out needs the results list and its FirmwareUpgradeHealthCheckResult elements to be serializable
 * as well. The setters check nothing, so remaining, healthCheckRunning and cancelled stay
 * consistent only as far as their owner keeps them.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.FirmwareUpgradeHealthCheckResult;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Status and results of an upgrade health check over a set of storage systems. Serializable, since
 * finished runs are kept in the file cache under their request id.
 */
@ApiModel("The status and results of an upgrade health check")
public class HealthCheckResponse implements AsyncResponse, Serializable {

    @ApiModelProperty(required = true, value = "A unique identifier for the health check")
    private long requestId;

    /**
     * This class imposes no order; the list keeps whatever order it had when setResults got it.
     */
    @ApiModelProperty(required = true, value = "The results per storage system, slowest check first")
    private List<FirmwareUpgradeHealthCheckResult> results;

    /**
     * The setter accepts any int, negative included; e.g. with 5 systems to check and 3 done, the
     * owner sets 2.
     */
    @ApiModelProperty(required = true, value = "The number of storage systems not checked yet")
    private int remaining;

    @ApiModelProperty(required = true, value = "Whether the health check is running")
    private boolean healthCheckRunning;

    @ApiModelProperty(required = true, value = "Whether the health check was cancelled")
    private boolean cancelled;

    /**
     * A mutable Date stored by reference, so changing the passed object later changes this value;
     * null until set.
     */
    @ApiModelProperty(required = true, value = "When the health check was started")
    private Date start;

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public List<FirmwareUpgradeHealthCheckResult> getResults() {
        return results;
    }

    public void setResults(List<FirmwareUpgradeHealthCheckResult> results) {
        this.results = results;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    public boolean isHealthCheckRunning() {
        return healthCheckRunning;
    }

    public void setHealthCheckRunning(boolean healthCheckRunning) {
        this.healthCheckRunning = healthCheckRunning;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Date getStart() {
        return start;
    }

    public void setStart(Date start) {
        this.start = start;
    }
}
