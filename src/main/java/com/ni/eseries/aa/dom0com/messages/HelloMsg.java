package com.ni.eseries.aa.dom0com.messages;

/**
 * Hand-shake method to establish API connection
 *
 */
public class HelloMsg {
    public String name;  // Must be hello
    public String version;
    
    public HelloMsg() {};
    
    /**
     * Arguments are name, then version, in that order.
     */
    public HelloMsg(String n, String v) {
        name = n;
        version = v;
    }   
}
