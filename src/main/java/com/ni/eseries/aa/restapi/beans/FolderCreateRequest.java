/*
 * Request body for creating a folder, with an optional parent for nesting and membership given as
 * either rules or explicit storage system ids.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.Rule;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Used to create a folder")
public class FolderCreateRequest implements Serializable
{

	/**
	 * Left null when no parent is given.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Optional Parent folder Id for nested folders.")
	public String parentId;
	
	@ApiModelProperty(required=true, value = "Name of the folder")
	public String name;
	
	/**
	 * All rules in the list must hold, since they are ANDed, and the field stays null when none
	 * are sent.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Optional List of rules used to define the folder.  These rules are ANDed together"
			+ "      Usually either rules OR a list of Ids are supplied.")
	public List<Rule> rules;
	
	/**
	 * The ids of storage systems placed in the folder directly. It is usually given instead of
	 * rules, but this class does not stop both being set.
	 */
	@XmlElement(required=false)
	@ApiModelProperty(required=false, value = "Optional list of storage system to include in the folder.  Usually either rules OR a list of Ids are supplied.")
	public List<String> storageSystemIds;
	


}
