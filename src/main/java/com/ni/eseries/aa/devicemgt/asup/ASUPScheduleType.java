/*
 * Schedule kinds with integer codes; NONE (3) and UNKNOWN (4) make buildSchedule return null.
 */
package com.ni.eseries.aa.devicemgt.asup;

public enum ASUPScheduleType {
    DAILY(0),
    WEEKLY(1),
    MONTHLY(2),
    NONE(3),
    UNKNOWN(4);
    
    private final int value;
    
    private ASUPScheduleType(int value){
	this.value = value;
    }
    
    public int getValue() {
	return value;
    }
}
