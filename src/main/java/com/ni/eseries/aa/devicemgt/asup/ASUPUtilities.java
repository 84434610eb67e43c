package com.ni.eseries.aa.devicemgt.asup;

/**
 * ASUPUtilities class contains miscellaneous methods
 *
 */
public class ASUPUtilities {
    
  /**
   * This method converts the dispatch type value to the appropriate
   * ASUPDispatchType enum value
   * @param dispatchType
   * @return ASUPDispatchType
   */
  
  public static ASUPDispatchType convertDispatchType(int dispatchType) {
      // Codes 0 to 4 map one to one; any other value, including negatives, falls back to MANUAL
      // rather than failing.
      switch (dispatchType) {
          case 0:
              return ASUPDispatchType.DAILY;
          case 1:
              return ASUPDispatchType.WEEKLY;
          case 2:
              return ASUPDispatchType.MONTHLY;
          case 3:
              return ASUPDispatchType.MANUAL;
          case 4:
              return ASUPDispatchType.TEST;
          default:
              return ASUPDispatchType.MANUAL;          // by default manual dispatch
      }
  }
  
  /**
   * This method converts the schedule day value to the appropriate
   * ASUPScheduleType enum value
   * @param scheduleType
   * @return ASUPScheduleType
   */
  public static ASUPScheduleType convertScheduleType(int scheduleType) {
      // Unlike the dispatch conversion, unknown codes map to UNKNOWN, so callers can tell a bad
      // code from code 3, which means NONE.
      switch (scheduleType) {
          case 0:
              return ASUPScheduleType.DAILY;
          case 1:
              return ASUPScheduleType.WEEKLY;
          case 2:
              return ASUPScheduleType.MONTHLY;
          case 3:
              return ASUPScheduleType.NONE;
          default:
              return ASUPScheduleType.UNKNOWN;
      }
  }
  
  /**
   * This method converts the ASUP delivery type value to the appropriate
   * ASUPMsgDeliveryType enum value
   * @param deliveryType
   * @return ASUPMsgDeliveryType
   */
  public static ASUPMsgDeliveryType convertDeliveryType(int deliveryType) {
      // Codes outside 0 to 3 map to NONE, the same as code 0, so a bad code is indistinguishable
      // from no delivery.
      switch (deliveryType) {
          case 0:
              return ASUPMsgDeliveryType.NONE;
          case 1:
              return ASUPMsgDeliveryType.HTTPS;
          case 2:
              return ASUPMsgDeliveryType.HTTP;
          case 3:
              return ASUPMsgDeliveryType.SMTP;
          default:
              return ASUPMsgDeliveryType.NONE;
      }
  }
  
  /** 
   * @param dispatchType: values are in the range 0-3
   */
  public static int getMaxRescheduleCount(int dispatchType) {
      // These codes are the raw dispatch codes, not the enum: 0 daily, 1 weekly, 2 monthly, 3
      // manual. Any other value, including 4, gives 0 retries.
      switch (dispatchType) {
          case 0:
              return 3;
          case 1:          
              return 7;
          case 2:
              return 8;
          case 3:
              return 48;
          default:
              return 0;
      }
  }
  
  /** 
   * @param dispatchType: values are in the range 0-3
   * @return Reschedule period in minutes
   */
  public static long getReschedulePeriod(int dispatchType) {
      // Pairs with getMaxRescheduleCount for the same code; for example code 0 allows 3 retries
      // every 480 minutes, 24 hours in all, and code 3 allows 48 retries every 30 minutes, also 24
      // hours.
      switch (dispatchType) {
          case 0:
              return 480;
          case 1:          
              return 1440;
          case 2:
              return 5040;
          case 3:
              return 30;
          default:
              return 0;
      }
  }
}
