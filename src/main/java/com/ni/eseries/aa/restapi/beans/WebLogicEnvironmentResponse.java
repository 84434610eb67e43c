/*
 * Returns the WebLogic Server working directory used by the sam-wl and devmgr applications, as a
 * response bean that is both Serializable and XML-bindable.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="API response object that gives information about the WebLogic Server hosting the E-Series Single Array Manager.")
public class WebLogicEnvironmentResponse  implements Serializable 
{
	/**
	 * workDir starts as an empty string rather than null, so an unset value still serializes as a
	 * string.
	 */
	@ApiModelProperty(value="The WLS working directory for the sam-wl and devmgr applications.", required = true)
	public String workDir = "";
}
