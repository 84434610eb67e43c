/*
 * Request body with one required field, the RAIDLevel to migrate to.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.RAIDLevel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class RaidMigrationRequest {
	
	@ApiModelProperty(required=true, value="")
	public RAIDLevel raidLevel;
}
