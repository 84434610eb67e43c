/*
 * Object change event for metadata tags, reusing the inherited added, modified and deleted lists
 * and reporting metadataTagEvent as its type.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Tag event
 */
@ApiModel(value = "Tag Event")
public class TagEvent extends ObjectChangeEvent implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * Event types
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.metadataTagEvent;
    @Override
    public EventType getEventType() {
        // Fixed value; the field has no setter.
        return eventType;
    }

}
