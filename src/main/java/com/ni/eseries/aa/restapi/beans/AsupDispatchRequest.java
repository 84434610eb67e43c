/*
 * Request naming a registered bundle by id and selecting how it is dispatched.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Contains request data for dispatching the asup bundle.
 */
@XmlRootElement
@ApiModel(value = "Used to dispatch the asup bundle.")
public class AsupDispatchRequest implements Serializable
{
	@ApiModelProperty(value = "Id of the registered bundle to be dispatched", required = true)
	public String id;
	@ApiModelProperty(value = "The type of dispatch to be executed", required = true)
	public int dispatchType = 3;
}
