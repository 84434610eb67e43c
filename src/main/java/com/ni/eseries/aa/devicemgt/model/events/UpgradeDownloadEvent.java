/*
 * Reports an upgrade download's status with a correlation id, plus an optional status message.
 * Status and correlation id are fixed by the two-argument constructor, while the message alone has
 * a setter and stays null until set.
 */
package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;

import devmgr.api.model.UpgradeDownloadStatus;

@ApiModel(value = "Software Download Event")
public class UpgradeDownloadEvent extends Event {
    
    private UpgradeDownloadStatus status;
    private String correlationId;
    private String statusMessage;
    
    public UpgradeDownloadEvent() {
       
    }
    
    public UpgradeDownloadEvent(UpgradeDownloadStatus status, String correlationId) {
        this.status = status;
        this.correlationId = correlationId;
    }
    
    /**
     * @return the eventType
     */
    @Override
    public EventType getEventType() {
        // Reported as softwareDownloadEvent; the enum has no upgrade-specific kind.
        return EventType.softwareDownloadEvent;
    }

    /**
     * @return the correlationId
     */
    public String getCorrelationId() {
        return correlationId;
    }

    /**
     * @return the status
     */
    public UpgradeDownloadStatus getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        // Stored as given, null included.
        this.statusMessage = statusMessage;
    }
    
}
