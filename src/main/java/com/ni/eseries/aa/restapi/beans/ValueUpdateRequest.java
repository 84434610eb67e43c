/*
 * Request body that replaces one value with another and carries both the old and new value. No
 * constructor is declared, so only the implicit no-argument one exists and callers set the fields
 * directly.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Update the value for a specific key/value pair")
public class ValueUpdateRequest {
    @XmlElement(required = true)
    @ApiModelProperty(value = "", required = true)
    public String oldValue;

    @XmlElement(required = true)
    @ApiModelProperty(value = "", required = true)
    public String newValue;
}
