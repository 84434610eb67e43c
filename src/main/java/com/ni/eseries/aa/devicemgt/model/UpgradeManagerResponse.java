package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The reply to a request queued for the upgrade manager: the correlation id that the events about
 * its progress carry.
 */
@ApiModel
public class UpgradeManagerResponse {

    @ApiModelProperty("The correlation id of the request.")
    private final String correlationId;

    /**
     * The id is stored as given; a null id is not rejected, and the reply then carries no
     * correlation id.
     */
    public UpgradeManagerResponse(String correlationId) {
        this.correlationId = correlationId;
    }

    public String getCorrelationId() {
        return correlationId;
    }
}
