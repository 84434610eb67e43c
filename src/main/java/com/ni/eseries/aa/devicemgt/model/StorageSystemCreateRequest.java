package com.ni.eseries.aa.devicemgt.model;

import com.ni.eseries.aa.restapi.beans.KeyValue;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class provides the necessary configuration info to create a 
 * StorageSystem.
 */
@XmlRootElement
@ApiModel("Used to create a storage system.")

public class StorageSystemCreateRequest implements Serializable {
	
	/**
	 * A null id asks for a generated one; a given id must be unique.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="ID to assign to the storage system.  This must be left null or be unique.  If null, a unique ID will be assigned", required=false)
	public String id;
	
	/**
	 * Required; the other fields may be left null.
	 */
	@XmlElement(required=true)
	@ApiModelProperty(value="A list of controller IP addresses or host names.", required=true)
	public List<String> controllerAddresses;
	
	@XmlElement(required=false)
	@ApiModelProperty(value="The SYMbol password for the storage system.", required=false)
	public String password;
	
	@XmlElement(required=false)
	@ApiModelProperty(value="The world wide name for the storage system.  This is only needed for " +
			"  in-band management with an in-band agent that is managing more than a single storage system.", required=false)
	public String wwn;
	
	@XmlElement(required=false)
	@ApiModelProperty(value="Enable trace logging for SYMbol calls to the storage system.", required=false)
	public Boolean enableTrace;
	
	@XmlElement(required=false)
	@ApiModelProperty(value="Optional meta tags to associate to this storage system", required=false)
	public List<KeyValue> metaTags;
	
	/**
	 * Creates an empty StorageSystemCreateRequest.
	 */
	public StorageSystemCreateRequest() {
		
	}
	
	/**
	 * Creates a new StorageSystemCreateRequest object.
	 *
	 * @param controllerAddresses a List of String IP addresses to connect to the storage system.
	 * @param password the SYMbol password for the storage system (this can be null)
	 */
	public StorageSystemCreateRequest(List<String> controllerAddresses, String password) {
		// Keeps the caller's list itself, so later changes to that list show here.
		this.controllerAddresses = controllerAddresses;
		this.password = password;
	}
	
	/**
	 * Creates a new StorageSystemCreateRequest object.
	 *
	 * @param controllerAddresses a List of String IP addresses to connect to the storage system.
	 * @param password the SYMbol password for the storage system (this can be null)
	 * @param wwn the WWN to use for the storage system.
	 */
	public StorageSystemCreateRequest(List<String> controllerAddresses, String password, String wwn) {
		this.controllerAddresses = controllerAddresses;
		this.password = password;
		this.wwn = wwn;
	}

	/**
	 * Copies the addresses into a new list; with no arguments the list is empty, not null, and a
	 * null array throws NullPointerException.
	 */
	public StorageSystemCreateRequest(String... ips)
	{
		this.controllerAddresses = new ArrayList<String>();
		for(String x : ips) {
			this.controllerAddresses.add(x);
		}
	}
}
