/*
 * Serializable result of a successful login, holding the user id, the user's role names and two
 * long counters. The counters are stored as primitive longs but read through boxed Long getters
 * marked @XmlElement, while their setters take primitives. The no-argument constructor lets JAXB
 * create an instance, leaving both counters at 0 and the id and roles null until set.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Response to a successful login")
public class LoginResponse implements Serializable {
	
	@ApiModelProperty(required=true, value="The user Id")
	private String userId;
	
	@ApiModelProperty(required=true, value="Roles assigned to the user")
	private List<String> roles;
	
	@ApiModelProperty(required=true, value="")
	private long lastKnownEvent;
	
	@ApiModelProperty(required=true, value="")
	private long globalInventoryChangeCount;

	/**
	 * Autoboxes the primitive field, so this getter never returns null.
	 */
	@XmlElement
	public Long getLastKnownEvent() {
		return lastKnownEvent;
	}

	public void setLastKnownEvent(long lastKnownEvent) {
		this.lastKnownEvent = lastKnownEvent;
	}

	@XmlElement
	public Long getGlobalInventoryChangeCount() {
		return globalInventoryChangeCount;
	}

	public void setGlobalInventoryChangeCount(long changeCount) {
		this.globalInventoryChangeCount = changeCount;
	}

	public LoginResponse(){}
	
	public LoginResponse(String userId,List<String> roles,long lastKnownEvent,long globalInventoryChangeCount) {
		this.userId = userId;
		// Keeps the caller's list reference, so later changes the caller makes to that list show
		// through getRoles.
		this.roles = roles;
		this.lastKnownEvent = lastKnownEvent;
		this.globalInventoryChangeCount = globalInventoryChangeCount;
	}
	
	public String getUserId(){
		return userId;
	}
	
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public List<String> getRoles() {
		return roles;
	}
	
	public void setRoles(List<String> roles) {
		this.roles = roles;
	}
}
