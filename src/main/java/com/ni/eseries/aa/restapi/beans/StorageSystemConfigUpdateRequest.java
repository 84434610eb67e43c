/*
 * Carries an optional new name for the storage system. Because the field is a nullable String, a
 * body without it leaves the name null.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("For updating StorageSystem configuration.")
public class StorageSystemConfigUpdateRequest {

    @XmlElement(required = false)
    @ApiModelProperty(value = "New name for the storage system", required = false)
    public String name;
}
