/*
 * Returns the storage system's name as a single-field response body bound by JAXB.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel
@XmlRootElement
public class StorageSystemConfigResponse {
    @XmlElement
    @ApiModelProperty("Name of the storage system")
    public String name;
}
