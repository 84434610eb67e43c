/*
 * Delivery protocols, each pairing a lowercase name with an integer code; NONE reports "unknown"
 * and 0.
 */
package com.ni.eseries.aa.devicemgt.asup;

public enum ASUPMsgDeliveryType {
  NONE("unknown", 0),
  HTTPS("https", 1),
  HTTP("http", 2),
  SMTP("smtp", 3);

  private final String deliveryTypeStr;
  private final int value;

  private ASUPMsgDeliveryType(String deliveryType, int value) {
    this.deliveryTypeStr = deliveryType;
    this.value = value;
  }

  public String getDeliveryType() {
    return deliveryTypeStr;
  }

  public int getValue() {
    return value;
  }

}
