/*
 * Numeric error codes shared by the REST API; the last one is declared as long.
 */
package com.ni.eseries.aa.restapi;

public interface ErrorCodes {
  public static final int UNSUPPORTED_DEVICE_OPERATION = 1;
  public static final int INVALID_INPUT_OBJECT_ID      = 2;
  public static final int INVALID_INPUT                = 3;
  public static final long INVALID_NULL_PARAM = 4;
}
