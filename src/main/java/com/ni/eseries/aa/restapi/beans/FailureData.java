/*
 * Describes one active failure on a storage system: the failure type, the reference and type of
 * the failed object, that object's data, and debug data. Each value sits in a private field with a
 * plain getter and setter, and no method checks or derives anything.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.RecoveryFailureType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "A failure currently active on the storage system")
public class FailureData implements Serializable {

	@ApiModelProperty(value = "The type of failure")
	private RecoveryFailureType failureType;

	@ApiModelProperty(value = "The object that has the failure")
	private String objectRef;

	/**
	 * Describes what objectData holds, so a reader picks the concrete class by this value; keep
	 * the two in agreement when setting either.
	 */
	@ApiModelProperty(value = "The type of object described in objectData")
	private ObjectType objectType;
	
	/**
	 * Typed as Serializable so that any object model can be stored here; it stays null unless set.
	 */
	@ApiModelProperty(required=false, value= "The data for the object, equivalent to fetching the object via its URL")
	private Serializable objectData;

	/**
	 * Its content depends on failureType, and it may be null.
	 */
	@ApiModelProperty(required=false, value= "Supporting data used to debug the failure.  This will vary by failureType")
	private Serializable extraData;

	public RecoveryFailureType getFailureType() {
		return failureType;
	}

	public void setFailureType(RecoveryFailureType failureType) {
		this.failureType = failureType;
	}

	public String getObjectRef() {
		return objectRef;
	}

	public void setObjectRef(String objectRef) {
		this.objectRef = objectRef;
	}

	public ObjectType getObjectType() {
		return objectType;
	}

	public void setObjectType(ObjectType objectType) {
		this.objectType = objectType;
	}



	public Serializable getObjectData() {
		return objectData;
	}

	public void setObjectData(Serializable objectData) {
		this.objectData = objectData;
	}

	public Serializable getExtraData() {
		return extraData;
	}

	public void setExtraData(Serializable extraData) {
		this.extraData = extraData;
	}
	
	
	
}
