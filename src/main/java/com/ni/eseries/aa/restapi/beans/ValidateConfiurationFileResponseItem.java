/*
 * Describes one parsed row of a configuration spreadsheet: its row number, the configuration item
 * type and the text value found on that row.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description="This object contains the results of a spread sheet parse to allow the user to test " + 
                      "without configuring systems")
public class ValidateConfiurationFileResponseItem {
	/**
	 * Row numbers start at 1 because row 0 is the header and is left out.
	 */
	@ApiModelProperty(value="The 1 based row identifier.  Row 0 is the header row and is not returned")
	public int row;
	@ApiModelProperty(value="The configuration item type")
	public ConfigureItemType type;	
	@ApiModelProperty(value="The data found for the row")
	public String value;

}
