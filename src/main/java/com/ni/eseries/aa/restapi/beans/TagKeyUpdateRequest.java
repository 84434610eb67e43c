/*
 * Request body that names a tag key to rename, from oldKey to newKey. Both fields are marked
 * required for XML binding and in the API model.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class TagKeyUpdateRequest {
    @XmlElement(required = true)
    @ApiModelProperty(value = "", required = true)
    public String oldKey;

    @XmlElement(required = true)
    @ApiModelProperty(value = "", required = true)
    public String newKey;
    
    /**
     * The new key is the first argument and the old key the second, which is the reverse of the
     * order the fields are declared in.
     */
    public TagKeyUpdateRequest(String newKey, String oldKey) {
        this.newKey = newKey;
        this.oldKey = oldKey;
    }

    /**
     * Allow the framework to construct the object with no arguments
     */
    public TagKeyUpdateRequest() {
    }
    
}
