package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes what is stored about a storage system. Every field is optional and a null one changes
 * nothing; tags given replace all the tags of the system.
 */
@XmlRootElement
@ApiModel("Used to update a storage system.")
public class StorageSystemUpdateRequest implements Serializable {

	/**
	 * Null leaves the stored password as it is.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="The SYMbol password to store for the storage system.", required=false)
	public String storedPassword;

	/**
	 * Applied before metaTags, so a request can clear the tags and set new ones.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="Remove all the meta tags of the storage system.", required=false)
	public boolean removeAllTags;

	/**
	 * Null keeps the current tags. removeAllTags is a primitive, so a request that leaves it out
	 * reads as false and tags are only cleared when it is sent as true.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="Meta tags that replace the ones of the storage system.", required=false)
	public List<KeyValue> metaTags;

	/**
	 * The device is restarted to connect through the new addresses.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="A new list of controller IP addresses or host names.", required=false)
	public List<String> controllerAddresses;

	/**
	 * A Boolean, so null can leave tracing as it is while false turns it off.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(value="Enable trace logging for SYMbol calls to the storage system.", required=false)
	public Boolean enableTrace;
}
