/*
 * Message carrying only a name, with a no-argument constructor.
 */
package com.ni.eseries.aa.dom0com.messages;

public class AbortMsg {
    public String name;
    
    public AbortMsg() {};
   
}
