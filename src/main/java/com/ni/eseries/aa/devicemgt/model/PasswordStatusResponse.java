/*
 * Carries two flags reporting whether the admin and read-only passwords are set, exposed to JAXB
 * as an XML root element and described for Swagger.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("Indicate if the passwords are set on the storage array")



public class PasswordStatusResponse implements Serializable {

	/**
	 * JAXB needs this no-argument constructor; it leaves both flags false.
	 */
	public PasswordStatusResponse() {
		super();
	}

	public PasswordStatusResponse(boolean adminPasswordSet, boolean readOnlyPasswordSet) {
		this.adminPasswordSet = adminPasswordSet;
		this.readOnlyPasswordSet = readOnlyPasswordSet;
	}

	public boolean isAdminPasswordSet() {
		return adminPasswordSet;
	}

	public void setAdminPasswordSet(boolean adminPasswordSet) {
		this.adminPasswordSet = adminPasswordSet;
	}

	public boolean isReadOnlyPasswordSet() {
		return readOnlyPasswordSet;
	}

	public void setReadOnlyPasswordSet(boolean readOnlyPasswordSet) {
		this.readOnlyPasswordSet = readOnlyPasswordSet;
	}

	/**
	 * The fields sit below the accessors; both are primitive, so a value that was never set reads
	 * as false rather than being absent.
	 */
	@ApiModelProperty(required=true, value="")
	private boolean adminPasswordSet;
	
	@ApiModelProperty(required=true, value="")
	private boolean readOnlyPasswordSet;
}
