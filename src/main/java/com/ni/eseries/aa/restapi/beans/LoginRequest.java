/*
 * Serializable bean with a getter and a setter for each credential, so that a request body can
 * bind to it and Swagger can describe it. It makes no checks of its own, so an empty or null value
 * is passed on unchanged to whatever reads it.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Credentials for a manual login. Both are required.
 */
@XmlRootElement
@ApiModel("Credentials for a manual login")
public class LoginRequest implements Serializable {

	@ApiModelProperty(required=true, value="The user Id")
	private String userId;

	@ApiModelProperty(required=true, value="The password of the user")
	private String password;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
