package com.ni.eseries.aa.devicemgt.model;

/**
 * Defines the state of a password.
 *
 */
public enum PasswordStatus {

  /**
   * The password state cannot be determined.
   */
  unknown,

  /**
   * The password is not valid.
   */
  invalid,

  /**
   * The password is valid.
   */
  valid
}
