/*
 * Reports an outcome: onSuccess with a typed result, or onError with an exception.
 */
package com.ni.eseries.aa.devicemgt.model;

public interface CallbackWithResult<T> {
    public void onSuccess(T result);
    public void onError(Exception err);
}
