package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Upgrade request: controller firmware, NVSRAM or both, named by their file names in the firmware
 * repository. At least one of the two files must be given; staging needs controller firmware.
 */
@XmlRootElement
@ApiModel(value = "")
public class CfwUpgradeRequest {

		/**
		 * Each file is optional on its own, but a request needs at least one of them.
		 */
		@XmlElement(required = false)
		@ApiModelProperty(value = "The controller firmware file to upload", required = false)
		public String cfwFile;

		@XmlElement(required = false)
		@ApiModelProperty(value = "The NVSRAM file to upload", required = false)
		public String nvsramFile;

		/**
		 * Needs cfwFile: a request that stages with only nvsramFile is not valid.
		 */
		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "Stage the firmware for a later activation instead of activating it", required = false)
		public Boolean stageFirmware;

		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "Allow an older version than the running one", required = false)
		public Boolean allowDowngrade;

		/**
		 * Proceeds past a failed health check, whereas skipMelCheck only leaves the MEL out of the
		 * check.
		 */
		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "Go on with the upgrade when the health check fails", required = false)
		public Boolean ignoreHealthCheck;

		@XmlElement(required = false, defaultValue = "false")
		@ApiModelProperty(value = "Leave the MEL out of the health check", required = false)
		public Boolean skipMelCheck;
}
