/*
 * Lets implementers expose a long request id that callers can read and set.
 */
package com.ni.eseries.aa.devicemgt.model;

public interface AsyncResponse {
    long getRequestId();
    void setRequestId(long requestId);
}
