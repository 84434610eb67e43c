/*
 * Describes one file in a bundle: its name, optional path, priority, content type, description and
 * a list of integer schedule values. All state is private and reached through plain getters and
 * setters, with a full constructor for building entries in code and a no-argument one for
 * deserialization.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@ApiModel()
@XmlRootElement
public class AsupEntry implements Serializable
{
	@ApiModelProperty(value = "File name of the entry", required = true)
	private String fileName;

	@ApiModelProperty(value = "File path of the entry", required = false)
	private String filePath;

	@ApiModelProperty(value = "Priority of the entry", required = true)
	private int priority;

	@ApiModelProperty(value = "Content type of the entry", required = true)
	private String contentType;

	@ApiModelProperty(value = "Description of the entry", required = true)
	private String description;

	public AsupEntry()
	{
	}
	
	/**
	 * Stores the caller's schedule list itself, not a copy, so later changes to that list show
	 * through getSchedule. Passing null leaves schedule null.
	 */
	public AsupEntry(String fileName, String filePath, int priority, List<Integer> schedule, String contentType, String description)
	{
		this.fileName = fileName;
		this.filePath = filePath;
		this.priority = priority;
		this.contentType = contentType;
		this.description = description;
		this.schedule = schedule;
	}

	/**
	 * Although declared after the constructors, this initializer runs before any constructor body.
	 * The full constructor therefore replaces the empty list with its argument, while the
	 * no-argument constructor keeps the empty list.
	 */
	@ApiModelProperty(value = "Scheduled dispatch of the entry", required = true)
	private List<Integer> schedule = new ArrayList<Integer>();

	public String getFileName()
	{
		return fileName;
	}

	public String getFilePath()
	{
		return filePath;
	}

	public int getPriority()
	{
		return priority;
	}

	public String getContentType()
	{
		return contentType;
	}

	public String getDescription()
	{
		return description;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setFilePath(String filePath)
	{
		this.filePath = filePath;
	}

	public void setPriority(int priority)
	{
		this.priority = priority;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public List<Integer> getSchedule()
	{
		return schedule;
	}

	/**
	 * Replaces the list reference outright. Nothing here stops null, which getSchedule would then
	 * return.
	 */
	public void setSchedule(List<Integer> schedule)
	{
		this.schedule = schedule;
	}

}
