/*
 * Reports a software reload's status paired with a correlation id. Both values are set only by the
 * two-argument constructor, as no setters exist, and the no-argument constructor leaves them null.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.model.ReloadSoftwareStatus;

@ApiModel(value = "Software Download Event")
public class SoftwareReloadEvent extends Event {

    private ReloadSoftwareStatus status;
    private String correlationId;
    
    public SoftwareReloadEvent() {
        
    }
    
    public SoftwareReloadEvent(ReloadSoftwareStatus status, String correlationId) {
        this.status = status;
        this.correlationId = correlationId;
    }
    
    /**
     * @return the correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * @return the eventType
     */
    @Override
    public EventType getEventType() {
        // A constant, not a stored field, so it never varies per instance.
        return EventType.softwareReloadEvent;
    }

    /**
     * @return the status
     */
    public ReloadSoftwareStatus getStatus() {
        return status;
    }
    
}
