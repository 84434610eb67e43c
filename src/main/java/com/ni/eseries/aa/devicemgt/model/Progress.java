/*
 * Holds a percentage and a completion flag for a long running operation, and the copy constructor
 * takes a snapshot that later changes to the source don't affect.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

/**
 * How far a long running operation has got.
 */
@ApiModel
public class Progress {

    /**
     * Nothing here limits the value to 0 to 100; setPercentage stores any int.
     */
    @ApiModelProperty("The percentage of the operation completed.")
    private int percentage;

    /**
     * Kept apart from percentage: setting 100 does not set this flag.
     */
    @ApiModelProperty("Whether the operation is complete.")
    private boolean complete;

    public Progress() {
    }

    /**
     * Copy constructor; other must not be null.
     */
    public Progress(Progress other) {
        // Both fields are primitives, so the copy shares nothing with other.
        this.percentage = other.percentage;
        this.complete = other.complete;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
