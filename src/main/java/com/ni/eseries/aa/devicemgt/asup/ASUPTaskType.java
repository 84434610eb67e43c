/*
 * Kinds of ASUP task, named in log lines through toString.
 */
package com.ni.eseries.aa.devicemgt.asup;

public enum ASUPTaskType {
    Collection,
    Delivery,
    Configuration;    
}
