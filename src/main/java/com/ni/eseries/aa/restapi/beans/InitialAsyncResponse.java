package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The reply to a request that starts an asynchronous operation: only the id under which its
 * status can be read later.
 */
@ApiModel
public class InitialAsyncResponse implements AsyncResponse {

    /**
     * Zero until set. It is the reply's only content, so it must be set before the reply is
     * returned.
     */
    @ApiModelProperty("A unique identifier for the request")
    private long requestId;

    @Override
    public long getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }
}
