package com.ni.eseries.aa.devicemgt.model;

import java.io.Serializable;

/**
 * Operations that change the state of an async mirror. Each one is only valid from certain current
 * states, as set out below.
 */
public enum AsyncMirrorUpdateType implements Serializable {
    /**
     * Relevant to the primary member, this will update the sync state
     * to indicate least writes are blocked, AKA "fractured". A mirror 
     * can be suspended only when it is currently in a "synchronized" or
     * "manual" state. The only valid next state is "manual". 
     */
    suspend,
    /**
     * Relevant to the primary member, this will update the sync state
     * to indicate least writes are allowed, AKA "unfracture". A mirror 
     * can be resumed only when it is currently in a "manual" state. 
     * The valid next states are "tracking" and "synchronized". 
     */
    resume,
    
    /**
     * Relevant to either the primary or secondary member, this will
     * promote the secondary to a primary and demote the primary to a
     * secondary, without changing the state of the remote member. This
     * does suspend the async mirror while roles are reversed.
     */
    roleChange,
    
    /**
     * Relevant to the primary member, this will trigger an 
     * Impa action to force a sync. 
     */
    synchronize;
}
