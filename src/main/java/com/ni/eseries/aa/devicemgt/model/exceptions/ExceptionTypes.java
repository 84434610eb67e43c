/*
 * Identifies the device-management error kinds. SanModelException.mkDevlibException uses each
 * constant's name() both as the exception's code string and as the key it looks up in the
 * ErrorStrings resource bundle. Renaming a constant therefore changes the key its message must be
 * stored under.
 */
package com.ni.eseries.aa.devicemgt.model.exceptions;

/**
 * A constant with no entry in ErrorStrings still yields an exception. getErrorString catches the
 * missing-key failure, so the message becomes "No message found", while the code keeps the
 * constant's name.
 */
public enum ExceptionTypes
{
    connectionPoolClosed, 
    connectionfailed, 
    connectionInfoMissing, 
    unnableToRefreshGraph,
    missingNonOptionalFields,
    remoteStorageDeviceNotFound,
    objectNotFound, 
    iscsiUnavailable,
    retriesExceeded,
    operationNotSupportedInSAM,
    duplicationObject,
    duplicateId,
    errorSavingData,
    cannotCreateNewRepository,
    noVolumeCandidatesFound,
    errorGettingVolumeProgress,
    deviceOffline,
    unexpectedError,
    symbolCallNotFound,
    deviceRemoved,
    createdObjectNotFound,
    updatedObjectNotFound, 
    serviceNotFound,
    initializationError, 
    testServiceNotFound,
    notOldestPit, 
    vgFreeSpaceNotFound, 
    vgSparedDrive, 
    volumeCopyFeatureNotEnabled, 
    volumeCopyLimitExceeded, 
    invalidParameter,
    discoveryAlreadyRunning, 
    eventSystemError, 
    objectCreationNotSupported, 
    statisticsServiceDisabled, 
    callNotSupportedOnStorageDevice, 
    operationNotSupportedOnObjectType, 
    invalidReference, 
    wwnMismatch, 
    notSecurityCapable, 
    reservedFolder,
    incorrectParameter,
    errorLoadingFirmwareDirectory, 
    timeout, 
    exclusiveOperationInProgress, 
    noStagedFirmwareAvailable,
    invalidFirmwareFile, 
    incompatibleControllerFirmwareFile, 
    dacstoreIncompatibleVolumesPresent, 
    incompatibleNvsramFile, 
    stagedUpgradeUnsupported, 
    healthCheckFailure, 
    firmwareDowngradeError, 
    invalidQueryParam,
    scratchDirAccess, 
    missingIpConfig, 
    systemNotInDiscoverResults,
    discoveryResponseNotFound, 
    deviceNotInDiscoveryResults, 
    protocolNotSupportedByStorageDevice,
    oneOrMoreDevicesCouldNotBeRemoved, 
    noFirmwareFileSpecified, 
    /**
     * mkDevlibException reads only name(), not ordinal(), so the order of constants does not
     * affect the code or message it builds.
     */
    controllerInaccessible;
}
