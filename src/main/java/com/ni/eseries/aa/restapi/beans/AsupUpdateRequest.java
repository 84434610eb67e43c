/*
 * Carries an update of the ASUP settings in public fields. It matches AsupResponse field for
 * field, except that it has no sequence number and its lists are named with a Req suffix. The
 * enable and auth flags and the three type codes are primitives, so an omitted one arrives as
 * false or 0. For example, a body without deliveryType reads as 0, which is HTTPS. The lists,
 * strings and port can instead be null.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for updating the ASUP settings. The flags and types are always applied; every
 * optional field left null keeps the stored value.
 */
@XmlRootElement
@ApiModel(value = "Used to update the ASUP configuration.")
public class AsupUpdateRequest implements Serializable
{
	@ApiModelProperty(value = "Enable or disable ASUP", required = true)
	public boolean enable;

	@ApiModelProperty(value = "The schedule type: 0 = daily, 1 = weekly, 2 = monthly", required = true)
	public int scheduleType;

	/**
	 * Null when omitted, unlike the empty lists that a new AsupResponse starts with.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Days of the week (0 = Sunday) for a weekly schedule", required = false)
	public List<Integer> weekDaysReq;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Months (1 - 12) for a monthly schedule", required = false)
	public List<Integer> monthsReq;

	/**
	 * Example: [1, 32] asks for the first and the last day of each month listed in monthsReq.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Days of the month for a monthly schedule; 32 or above means the last day of the month", required = false)
	public List<Integer> scheduledDaysReq;

	@ApiModelProperty(value = "Whether the delivery server requires authentication", required = true)
	public boolean authRequired;

	@XmlElement(required = false)
	@ApiModelProperty(value = "User name for the authentication", required = false)
	public String authUserName;

	/**
	 * The masked value that a read returns is ignored, so sending back what was read keeps the
	 * stored password.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Password for the authentication", required = false)
	public String authPassword;

	/**
	 * A primitive int, so leaving it out of the body sends 0 rather than keeping the stored
	 * delivery type.
	 */
	@ApiModelProperty(value = "The delivery type: 0 or 1 = HTTPS, 2 = HTTP, 3 = SMTP", required = true)
	public int deliveryType;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Mail server for SMTP delivery", required = false)
	public String mailServer;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Sender address for SMTP delivery", required = false)
	public String mailSenderAddr;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Reply-to address for SMTP delivery", required = false)
	public String mailReplyAddr;

	@ApiModelProperty(value = "The HTTP proxy type: 0 or 1 = direct, 2 = proxy host and port, 3 = proxy auto-configuration script", required = true)
	public int httpDeliveryType;

	@XmlElement(required = false)
	@ApiModelProperty(value = "Address of the HTTP proxy host", required = false)
	public String proxyHostAddr;

	/**
	 * Boxed, so null means the port was not given, which is distinct from an explicit port 0.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(value = "Port of the HTTP proxy host", required = false)
	public Integer proxyHostPort;

	@XmlElement(required = false)
	@ApiModelProperty(value = "URL of the proxy auto-configuration script", required = false)
	public String proxyScript;
}
