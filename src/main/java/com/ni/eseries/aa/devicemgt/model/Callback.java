/*
 * Reports an operation's outcome: onSuccess with no value, or onError with an exception.
 */
package com.ni.eseries.aa.devicemgt.model;

public interface Callback {
    public void onSuccess();
    public void onError(Exception err);
}
