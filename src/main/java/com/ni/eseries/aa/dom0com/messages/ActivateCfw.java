/*
 * Message holding just a name field, which starts out null.
 */
package com.ni.eseries.aa.dom0com.messages;

public class ActivateCfw {
    public String name;
    public ActivateCfw() {};
    
}
