package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Sets the administrator (read-write) or the monitor (read-only) password of a storage system.
 * The new password is encrypted with the current administrator password.
 */
@XmlRootElement
@ApiModel(value = "Sets a password of the storage system.")
public class PasswordSetRequest
{
	/**
	 * Empty, not null, when left out: a storage system without a password has an empty one.
	 */
	@XmlElement(required = false, defaultValue = "")
	@ApiModelProperty(value = "The current administrator password; empty if none is set.", required = false)
	public String currentAdminPassword;

	/**
	 * A primitive, so a request that leaves it out reads as false and sets the read-only password.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(value = "True to set the administrator (read-write) password, false for the read-only password.", required = true)
	public boolean adminPassword;

	@XmlElement(required = true)
	@ApiModelProperty(value = "The new password.", required = true)
	public String newPassword;

	/**
	 * No-argument constructor, so JAXB can create the bean and then fill its public fields.
	 */
	public PasswordSetRequest()
	{
	}

	public PasswordSetRequest(String currentAdminPassword, boolean adminPassword, String newPassword)
	{
		this.currentAdminPassword = currentAdminPassword;
		this.adminPassword = adminPassword;
		this.newPassword = newPassword;
	}
}
