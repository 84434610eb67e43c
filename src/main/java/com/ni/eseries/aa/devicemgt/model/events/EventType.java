/*
 * Kinds of event; each Event subclass reports one through getEventType, the model's eventType
 * discriminator.
 */
package com.ni.eseries.aa.devicemgt.model.events;

/**
 * Event types
 */
public enum EventType {
    objectGraphChangeEvent,
    passwordStatusEvent,
    storageSystemStatusEvent,
    storageSystemMDChangeEvent,
    folderEvent,
    metadataTagEvent,
    softwareDownloadEvent,
    softwareReloadEvent
}
