/*
 * Holds two optional Boolean flags sent with a controller firmware activation request, exposed as
 * public fields with no logic.
 */
package com.ni.eseries.aa.restapi.beans;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Jackson leaves ignoreHealthCheck out in both directions, so when Jackson binds the body that
 * field stays null whatever the client sends.
 */
@XmlRootElement
@JsonIgnoreProperties(value = { "ignoreHealthCheck" })
@ApiModel(value = "")
public class CfwActivationRequest {

		// Boxed Boolean: an absent value is null, not false, because the "false" default exists
		// only in the schema.
		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "", required = false)
		public Boolean ignoreHealthCheck;

		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "", required = false)
		public Boolean skipMelCheck;
}
