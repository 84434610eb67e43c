/*
 * Request body for bulk configuration from a CSV file that was uploaded earlier. It names the
 * file, says whether to skip a header line, and maps columns to configuration items.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description = "Defines the parameters for a file based bulk configuration request")
public class FileBasedConfigurationRequest implements Serializable {

    /**
     * A primitive, so a missing value means false and the first line is treated as data.
     */
    @ApiModelProperty(value = "Indicates the first line of the file is a header line and should be skipped", required = false)
    public boolean skipHeader;

    @ApiModelProperty(value = "The name of a previously uploaded CSV file from which to pull configuration data", required=true)
    public String fileName;

    /**
     * Each entry pairs a zero-based column with the configuration item filled from it.
     */
    @ApiModelProperty(value = "A list of column to configuration items pairs", required=true)
    public FileConfigItem[] configItems;


}
