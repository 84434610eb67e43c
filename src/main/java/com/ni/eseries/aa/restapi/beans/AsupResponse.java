/*
 * Holds the ASUP configuration as a JavaBean whose fields are private, so JAXB and the Swagger
 * model see it through its getter and setter pairs. The fields fall into two groups. In the
 * schedule group, scheduleType picks which of the weekday, month and day lists apply. In the
 * delivery group, deliveryType and httpDeliveryType pick which of the mail or proxy fields apply.
 * The sequence number stands apart from both groups.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The ASUP settings as stored in ASUPConfig.xml and returned by the REST API. A new instance is
 * the default configuration: disabled, a daily schedule and empty day and month lists.
 */
@XmlRootElement
@ApiModel(value = "The ASUP configuration.")
public class AsupResponse implements Serializable
{
	@ApiModelProperty(value = "ASUP is enabled", required = true)
	private boolean enabled;

	/**
	 * A daily schedule uses none of the lists, a weekly one uses weekdays, and a monthly one uses
	 * months with scheduledDays. For example, weekly on Monday and Friday is scheduleType 1 with
	 * weekdays [1, 5].
	 */
	@ApiModelProperty(value = "The schedule type: 0 = daily, 1 = weekly, 2 = monthly", required = true)
	private int scheduleType;

	/**
	 * The lists start empty rather than null: the scheduler sorts and iterates them in place.
	 */
	@ApiModelProperty(value = "Days of the week (0 = Sunday) for a weekly schedule", required = true)
	private List<Integer> weekdays = new ArrayList<Integer>();

	@ApiModelProperty(value = "Months (1 - 12) for a monthly schedule", required = true)
	private List<Integer> months = new ArrayList<Integer>();

	/**
	 * Example: months [2] with scheduledDays [15, 32] means February 15 and the last day of
	 * February.
	 */
	@ApiModelProperty(value = "Days of the month for a monthly schedule; 32 or above means the last day of the month", required = true)
	private List<Integer> scheduledDays = new ArrayList<Integer>();

	@ApiModelProperty(value = "Whether the delivery server requires authentication", required = true)
	private boolean authRequired;

	@ApiModelProperty(value = "User name for the authentication", required = false)
	private String authUserName;

	/**
	 * The getter returns this field as stored, because this class does no masking itself.
	 */
	@ApiModelProperty(value = "Password for the authentication; masked when read through the REST API", required = false)
	private String authPassword;

	/**
	 * A new instance has 0 here and in httpDeliveryType, which these codes read as HTTPS over a
	 * direct connection.
	 */
	@ApiModelProperty(value = "The delivery type: 0 or 1 = HTTPS, 2 = HTTP, 3 = SMTP", required = true)
	private int deliveryType;

	@ApiModelProperty(value = "The HTTP proxy type: 0 or 1 = direct, 2 = proxy host and port, 3 = proxy auto-configuration script", required = true)
	private int httpDeliveryType;

	@ApiModelProperty(value = "Mail server for SMTP delivery", required = false)
	private String mailServer;

	@ApiModelProperty(value = "Sender address for SMTP delivery", required = false)
	private String mailSenderAddr;

	@ApiModelProperty(value = "Reply-to address for SMTP delivery", required = false)
	private String mailReplyAddr;

	@ApiModelProperty(value = "Address of the HTTP proxy host", required = false)
	private String proxyHostAddr;

	/**
	 * Boxed, so a configuration without a proxy can leave the port null. Unboxing it into an int
	 * without a null check would throw.
	 */
	@ApiModelProperty(value = "Port of the HTTP proxy host", required = false)
	private Integer proxyHostPort;

	@ApiModelProperty(value = "URL of the proxy auto-configuration script", required = false)
	private String proxyScript;

	/**
	 * Not something a user sets, because AsupUpdateRequest has no matching field. A new instance
	 * starts at 0.
	 */
	@ApiModelProperty(value = "Sequence number of the last bundle", required = true)
	private long sequence;

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public int getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(int scheduleType)
	{
		this.scheduleType = scheduleType;
	}

	/**
	 * Returns the live list, not a copy, so sorting it or adding to it through the result changes
	 * this bean. The other list getters behave the same way.
	 */
	public List<Integer> getWeekdays()
	{
		return weekdays;
	}

	/**
	 * Keeps the given list object itself, so later changes by the caller show up here. Passing
	 * null replaces the empty default with null. The months and scheduledDays setters behave the
	 * same way.
	 */
	public void setWeekdays(List<Integer> weekdays)
	{
		this.weekdays = weekdays;
	}

	public List<Integer> getMonths()
	{
		return months;
	}

	public void setMonths(List<Integer> months)
	{
		this.months = months;
	}

	public List<Integer> getScheduledDays()
	{
		return scheduledDays;
	}

	public void setScheduledDays(List<Integer> scheduledDays)
	{
		this.scheduledDays = scheduledDays;
	}

	public boolean isAuthRequired()
	{
		return authRequired;
	}

	public void setAuthRequired(boolean authRequired)
	{
		this.authRequired = authRequired;
	}

	public String getAuthUserName()
	{
		return authUserName;
	}

	public void setAuthUserName(String authUserName)
	{
		this.authUserName = authUserName;
	}

	public String getAuthPassword()
	{
		return authPassword;
	}

	public void setAuthPassword(String authPassword)
	{
		this.authPassword = authPassword;
	}

	public int getDeliveryType()
	{
		return deliveryType;
	}

	public void setDeliveryType(int deliveryType)
	{
		this.deliveryType = deliveryType;
	}

	public int getHttpDeliveryType()
	{
		return httpDeliveryType;
	}

	public void setHttpDeliveryType(int httpDeliveryType)
	{
		this.httpDeliveryType = httpDeliveryType;
	}

	public String getMailServer()
	{
		return mailServer;
	}

	public void setMailServer(String mailServer)
	{
		this.mailServer = mailServer;
	}

	public String getMailSenderAddr()
	{
		return mailSenderAddr;
	}

	public void setMailSenderAddr(String mailSenderAddr)
	{
		this.mailSenderAddr = mailSenderAddr;
	}

	public String getMailReplyAddr()
	{
		return mailReplyAddr;
	}

	public void setMailReplyAddr(String mailReplyAddr)
	{
		this.mailReplyAddr = mailReplyAddr;
	}

	public String getProxyHostAddr()
	{
		return proxyHostAddr;
	}

	public void setProxyHostAddr(String proxyHostAddr)
	{
		this.proxyHostAddr = proxyHostAddr;
	}

	public Integer getProxyHostPort()
	{
		return proxyHostPort;
	}

	public void setProxyHostPort(Integer proxyHostPort)
	{
		this.proxyHostPort = proxyHostPort;
	}

	public String getProxyScript()
	{
		return proxyScript;
	}

	public void setProxyScript(String proxyScript)
	{
		this.proxyScript = proxyScript;
	}

	public long getSequence()
	{
		return sequence;
	}

	public void setSequence(long sequence)
	{
		this.sequence = sequence;
	}
}
