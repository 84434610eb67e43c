package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.SupportFileType;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * Provides access to the supporting information form the array
 * 
 */
@ApiModel
public class SupportDataRequest {
    /**
     * The type field is what selects the support data; its API description speaks of a file name,
     * but the value is a SupportFileType.
     */
    @ApiModelProperty(value = "The name of the file to be retrieved.", required = true)
    private SupportFileType type;
    
    /**
     * Marked required in the API model, but nothing in this bean checks it, so a null filename
     * passes through unchanged.
     */
    @ApiModelProperty(value = "Specify the name of the file, which will be utilized if it doesn't already exist.", required = true)
    private String filename;
    
    /**
     * @return the type
     */
    public SupportFileType getType() {
        return type;
    }
    
    /**
     * @param type
     *            the type to set
     */
    public void setType(SupportFileType type) {
        this.type = type;
    }

    /**
     * @return the filename
     */
    public String getFilename() {
        return filename;
    }

    /**
     * @param filename the filename to set
     */
    public void setFilename(String filename) {
        this.filename = filename;
    }
}
