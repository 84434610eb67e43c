/*
 * Result of adding a storage system: its id and whether it was already present. The flag is held
 * twice, in a deprecated spelling and a current one. The two-argument constructor and
 * setAlreadyExits write both fields.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel(value = "")
public class AddStorageSystemReturn
{
	@ApiModelProperty(value = "", required = true)
	private String	id;

	@ApiModelProperty(value = "", required = true)
	@Deprecated
	private boolean	alreadyExits;
	
	@ApiModelProperty(value = "", required = true)
	private boolean	alreadyExists;

	public boolean isAlreadyExists()
	{
		return alreadyExists;
	}

	/**
	 * Writes only alreadyExists, so after this call isAlreadyExits can return a different value
	 * from isAlreadyExists.
	 */
	public void setAlreadyExists(boolean alreadyExists)
	{
		this.alreadyExists = alreadyExists;
	}

	public AddStorageSystemReturn()
	{
		super();
	}

	public AddStorageSystemReturn(String id, boolean alreadyExists)
	{
		super();
		this.id = id;
		this.alreadyExits = alreadyExists;
		this.alreadyExists = alreadyExists;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public boolean isAlreadyExits()
	{
		return alreadyExits;
	}

	public void setAlreadyExits(boolean alreadyExists)
	{
		this.alreadyExits = alreadyExists;
		this.alreadyExists = alreadyExists;
	}
}
