/*
 * Carries the basic system details returned by an about request: whether the API runs as a proxy,
 * the product version and an install id, exposed as public fields that XML binding and Swagger
 * read directly.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "API response object that includes basic information about the system.")
public class AboutResponse implements Serializable
{
	@ApiModelProperty(value = "True if the REST API is running as a proxy, false if it is embedded on a storage system", required = true)
    public boolean runningAsProxy = true;
	@ApiModelProperty(value = "Product Version", required = true)
    public String version = "";
	@ApiModelProperty(value = "A unique id of this REST API install", required = true)
    public String systemId = "";
}
