package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * The version of one part of the software, as the upgrade manager reports it.
 */
@ApiModel
public class SoftwareVersion {

    @ApiModelProperty("The part of the software the version is for.")
    private final String context;

    @ApiModelProperty("The version.")
    private final String version;

    /**
     * Immutable once made: both fields are final and have no setters.
     */
    public SoftwareVersion(String context, String version) {
        this.context = context;
        this.version = version;
    }

    public String getContext() {
        return context;
    }

    public String getVersion() {
        return version;
    }
}
