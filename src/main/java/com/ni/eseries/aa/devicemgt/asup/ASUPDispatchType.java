/*
 * Dispatch schedule kinds, each with a fixed integer code from 0 to 4 returned by getValue.
 */
package com.ni.eseries.aa.devicemgt.asup;

public enum ASUPDispatchType {
    DAILY(0),
    WEEKLY(1),
    MONTHLY(2),
    MANUAL(3),
    TEST(4);
    
    private final int value;
    
    private ASUPDispatchType(int value){
	this.value = value;
    }
    
    public int getValue() {
	return value;
    }

}
