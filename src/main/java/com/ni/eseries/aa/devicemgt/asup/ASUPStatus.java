/*
 * Outcome states for logged ASUP tasks, each with a fixed integer code from 0 to 4.
 */
package com.ni.eseries.aa.devicemgt.asup;

public enum ASUPStatus {
  NONE(0),
  CREATED(1),
  MODIFIED(2),
  FAILED(3),
  SUCCESSFUL(4);

  private final int value;

  private ASUPStatus(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
  
}
