/*
 * Maps one zero-based CSV column to a configuration item type, with a two-value constructor for
 * code and a no-argument one for binding frameworks.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description="An element describing what column in a CSV file maps to what configuration item")
public class FileConfigItem implements Serializable{

    /**
     * Stores the values without checks, so negative columns or a null type are accepted.
     */
    public FileConfigItem(int column, ConfigureItemType type){
        this.column = column;
        this.type = type;

    }

    /**
     * With no arguments, column stays 0, which points at the first column, and type stays null.
     */
    public FileConfigItem(){

    }

    @ApiModelProperty(required=true, value="The  column in the CSV File.  0 based value")
    private int column;


    /**
     * Has no annotation of its own; it is exposed through getType and setType.
     */
    private ConfigureItemType type;

    @ApiModelProperty(required=true, value="The  column in the CSV File.  0 based value")
    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public ConfigureItemType getType() {
        return type;
    }

    public void setType(ConfigureItemType type) {
        this.type = type;
    }
}
