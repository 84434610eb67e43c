/*
 * Request body listing the ids of drives to take out of a pool, with the list created empty so
 * code can append to it.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value="Reduce the number of drives in a VolumeGroup.")
public class DiskPoolReductionRequest {

    /**
     * An explicit no-argument constructor, which XML binding needs in order to create instances.
     */
    public DiskPoolReductionRequest(){}

    /**
     * Starts as an empty list rather than null, so iteration is safe unless a caller assigns null.
     */
    @XmlElement(required=true)
    @ApiModelProperty(required = true, value = "Id list of drives to remove.")
    public List<String> drives = new ArrayList<>();

}
