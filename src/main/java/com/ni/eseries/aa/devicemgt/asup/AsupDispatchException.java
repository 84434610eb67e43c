package com.ni.eseries.aa.devicemgt.asup;

/**
 * Exception thrown while dispatching AutoSupport data bundle to the support site
 */
public class AsupDispatchException extends Exception {
    /**
     * Defaults to false, so a dispatch failure is not retried unless setReschedule(true) is
     * called.
     */
    boolean rescheudule = false;

  public AsupDispatchException(String message)  {
      super(message);
  }
  public boolean isReschedulable() { return rescheudule; }
  public void setReschedule(boolean rescheudule)  { this.rescheudule = rescheudule; }
}
