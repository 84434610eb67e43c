package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Starts the upgrade health checks on a set of storage systems. Both fields are optional: no ids
 * means every storage system.
 */
@XmlRootElement
@ApiModel(value = "")
public class HealthCheckRequest {

    /**
     * Boolean wrapper: a missing value is null. Treat null as false before unboxing.
     */
    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "Check only the storage systems that are online.", required = false)
    public Boolean onlineOnly;

    /**
     * Entries can be either an id or a WWN, so matching must accept both forms.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Ids or WWNs of the storage systems to check. By default every storage system is checked.", required = false)
    public List<String> storageDeviceIds;
}
