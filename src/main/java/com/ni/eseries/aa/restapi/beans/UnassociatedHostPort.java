package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.IOInterfaceType;

/**
 * A host port or iSCSI initiator the storage system sees but no host owns. An unconfigured iSCSI
 * initiator has no id of its own, so its IQN serves as both id and address.
 */
@ApiModel(value = "A host port that isn't associated with a host")
public class UnassociatedHostPort {

    @ApiModelProperty(value = "The interface type of the port.", required = true)
    private final IOInterfaceType type;

    @ApiModelProperty(value = "The id of the port.", required = true)
    private final String id;

    @ApiModelProperty(value = "The address of the port: WWPN, SAS address, IB port name or iSCSI IQN.", required = true)
    private final String address;

    /**
     * Nothing is checked or copied here; all three values are stored as given, and required=true
     * above only marks them as required in the generated API docs.
     */
    public UnassociatedHostPort(IOInterfaceType type, String id, String address) {
        this.type = type;
        this.id = id;
        this.address = address;
    }

    public IOInterfaceType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }
}
