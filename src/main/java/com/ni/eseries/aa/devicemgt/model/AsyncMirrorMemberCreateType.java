package com.ni.eseries.aa.devicemgt.model;

import java.io.Serializable;

/**
 * Kinds of mirror member to create, told apart by whether ASUP already knows the volume and its
 * role in a mirror.
 */
public enum AsyncMirrorMemberCreateType implements Serializable {

    /**
     * A mirror member is primary if it is a primary volume
     * in a mirror that is known to ASUP. Mirrors not known
     * to ASUP are candidates for secondary volumes
     */
    primary,
    
    /**
     * Secondary members are any foreign volumes known to ASUP
     * as associated to a remote member
     */
    secondary,
    
    /**
     * For failover
     * This includes volumes that ASUP does not
     * yet know about but are likely the future secondaries
     * This should not return foreign drift volumes
     */
    unknown
}
