/*
 * Object change event for folders: it inherits the added, modified and deleted object lists and
 * always reports folderEvent as its type.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * Events for a folder
 */
@ApiModel(value = "Events for a folder")
public class FolderEvent extends ObjectChangeEvent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Event type
     */
    @ApiModelProperty(required = true, value = "")
    private EventType eventType = EventType.folderEvent;

    /**
     * @return the eventType
     */
    @Override
    public EventType getEventType() {
        // Returns the field, which has no setter, so the type stays folderEvent.
        return eventType;
    }

}
