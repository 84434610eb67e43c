package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The versions of the software running now and of any staged update. Both lists start empty and
 * are filled through their getters.
 */
@ApiModel
public class SoftwareVersions {

    @ApiModelProperty("The versions of the software that is running.")
    private final List<SoftwareVersion> currentVersions = new ArrayList<SoftwareVersion>();

    @ApiModelProperty("The versions of the staged update; empty if there is none.")
    private final List<SoftwareVersion> stagedVersions = new ArrayList<SoftwareVersion>();

    /**
     * Both getters return the live lists. Adding to them is the only way to record versions, since
     * the fields are final and have no setters.
     */
    public List<SoftwareVersion> getCurrentVersions() {
        return currentVersions;
    }

    public List<SoftwareVersion> getStagedVersions() {
        return stagedVersions;
    }
}
