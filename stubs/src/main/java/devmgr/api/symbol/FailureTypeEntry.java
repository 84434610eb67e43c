// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

/**
 * One recovery failure: its type and the arm that type carries (most arms are the ref of the failing
 * object). Types whose handlers read nothing from the entry have a void arm.
 */
@XdrUnion({
        "allDrivesBypassedIncompatibleNvsram=nativeSATAIncompatibleNVSRAM",
        "arvmDegradedMirrorGroup=degradedAsyncMirrorGroup",
        "arvmFailedMirror=failedAsyncMirror",
        "arvmMirrorGroupRecoveryPointLost=recoveryPointLostGroup",
        "arvmMirrorGroupRoleConflict=roleConflictMirrorGroup",
        "arvmOrphanGroup=orphanMirrorGroup",
        "arvmOrphanIncompleteMember=orphanIncompleteMember",
        "arvmOrphanMember=orphanMirrorMember",
        "arvmPrimaryRepositoryFull=fullPrimaryRepositoryMirrorMember",
        "arvmRepositoryOverWarnThreshold=asyncMirrorRepositoryOverWarnThreshold",
        "arvmRoleChangePaused=pausedRoleChangeGroup",
        "arvmSecondaryRepositoryFull=fullSecondaryRepositoryMirrorMember",
        "arvmSyncInternallySuspended=suspendedMirrorGroup",
        "arvmSyncIntervalTimeOverThreshold=syncIntervalTimeExceeded",
        "arvmSyncPausedAltState=pausedAltStateMirrorGroup",
        "baseControllerDiagFailed=baseControllerDiagFailed",
        "batteryConfigMismatch=batteryConfigMismatch",
        "batteryNearExpiration=batteryWarn",
        "batteryOvertemp=batteryTempWarn",
        "batteryUnknownStat=batteryStatUnknown",
        "batteryWarn=batteryCapacityWarn",
        "cacheBackupDeviceFailed=failedCacheBackupDevice",
        "cacheBackupDeviceInsufficientCapacity=insufficientCacheBackupDeviceCapacity",
        "cacheBackupDeviceWriteProtected=writeProtectedCacheBackupDevice",
        "cacheDataLoss=cacheDataLoss",
        "channelDegraded=channelDegradedFailure",
        "channelFailed=failedDedicatedMirrorChannel",
        "channelMiswire=chanMiswire",
        "copyThenFailWaitingOnHotSpare=volGroupWaitingOnHotSpare",
        "corruptVpdEeprom=vpdEepromCorrupted",
        "ctlMismatch=ctlMismatch",
        "ddfDriveOtherVendor=ddfDriveOtherVendor",
        "dedicatedMirrorChannelFailed=failedDedicatedMirrorChannel",
        "degradedHostIoCard=degradedHostBoard",
        "degradedVolume=volDegraded",
        "diskPoolCapacityDepleted=diskPoolCapacityDepleted",
        "diskPoolDriveFailure=diskPoolDriveFailure",
        "diskPoolIncomplete=diskPoolStateIncomplete",
        "diskPoolInsufficientMemory=diskPoolInsufficientMemory",
        "diskPoolMissing=diskPoolStateMissing",
        "diskPoolPartiallyPresent=diskPoolStatePartial",
        "diskPoolReconstructionDriveCountBelowThreshold=diskPoolReconstruction",
        "diskPoolUtilizationCritical=diskPoolUtilizationCritical",
        "diskPoolUtilizationWarning=diskPoolUtilizationWarning",
        "drawerDegraded=degradedDrawerRef",
        "drawerFailed=failedDrawerRef",
        "drawerInvalid=drawerInvalid",
        "drawerOpened=openDrawerRef",
        "drawerRemoved=drawerRemoved",
        "drvBypassedCauseUnknown=drvBypassCauseUnknown",
        "driveBypassedSinglePort=driveBypassedSinglePort",
        "speedMismatchDrive=speedMismatchDrive",
        "driveEmulationIncompatibleAlignment=driveEmulationIncompatibleAlignment",
        "incompatibileDownRevDacstoreDrive=incompatibleDownRevDacstoreDriveRef",
        "driveModelNumberUnsupported=driveModelNumberUnsupported",
        "driveIncompatiblePItype=driveIncompatiblePItype",
        "incompatibleSectorSizeDrive=incompatibleSectorSizeDriveRef",
        "incompatibleUpRevDacstoreDrive=incompatibleUpRevDacstoreDriveRef",
        "driveSlotLimitNotCompliant=driveSlotLimitFeature",
        "driveTraysNotGroupedTogether=driveTraysNotGroupedTogether",
        "unsupportedCapacityDrive=unsupportedCapacityDrive",
        "driveUnsupportedInterposerFwVersion=driveUnsupportedInterposerFwVersion",
        "unsupportedDriveProtocolConnection=unsupportedProtocolConnection",
        "misconfiguredEnclosure=misconfiguredEnclosure",
        "enclosureThermalShutdown=enclosureThermalShutdown",
        "esmCodeVersionMismatch=trayCodeMismatch",
        "esmFactoryDefaultsMismatch=esmFactoryDefaultsMismatch",
        "esmHardwareMismatch=trayHardwareMismatch",
        "esmMiswire=esmMiswire",
        "esmUnknownStat=esmStatUnknown",
        "evaluationLicenseExpirationImminent=evalExpirationImminent",
        "expiredBattery=batteryExpired",
        "expiredIntegratedBattery=integratedBatteryExpired",
        "externalKmsKeyInvalid=keyInvalid",
        "failedBattery=batteryFail",
        "failedDiscreteLine=discreteLineFail",
        "failedDrive=driveFail",
        "failedDriveScsiChannel=chFail",
        "failedEsm=esmFail",
        "failedFan=fanFail",
        "failedHostIoCard=failedHostBoard",
        "failedI2cBus=vpdI2cFailure",
        "failedIccCru=iccCruFail",
        "failedMinihub=miniHubFail",
        "failedModifyingMultiRaid=volFailDuringModifyMultiRaid",
        "failedModifyingVolume=volFailDuringModify",
        "failedPowerSupply=powerSupplyFail",
        "failedSupportCru=supportCruFail",
        "failedTransceiverModule=transceiverModuleFailed",
        "failedTwiBus=twiBusFailed",
        "failedVolume=volFail",
        "failedVolumeInterruptedWrite=volFail",
        "failedVolumeMultiRaid=volFailMultiRaid",
        "fanUnknownStat=fanStatUnknown",
        "featureNotCompliant=featureOutOfCompliance",
        "fibreTrunkIncompatibleEsm=fibreTrunkIncompatibleEsm",
        "flashCacheHotSpareInUse=flashCacheHotSpareInUse",
        "flashCacheNonOptimalDrives=flashCacheNonOptimalDrives",
        "foreignDriveHasInconsistentRole=foreignDriveHasInconsistentRole",
        "foreignDriveInconsistent=foreignDriveInconsistent",
        "foreignDriveRefersToNativeDrive=foreignDriveRefersToNativeDrive",
        "ghostVolume=ghostVolume",
        "hostBoardFault=failedHostBoard",
        "hostBoardIdMismatch=hostBoardIdMismatch",
        "hostBoardUnknownStat=hostBoardStatUnknown",
        "hotspareDriveMissing=missingHotSpareDriveRef",
        "iccCruUnknownStat=iccCruStatUnknown",
        "iccMissing=iccMissing",
        "impairedVolume=volImpaired",
        "impendingDriveFailureRiskHigh=driveFailImpendingHigh",
        "impendingDriveFailureRiskLow=driveFailImpendingLow",
        "impendingDriveFailureRiskMed=driveFailImpendingMed",
        "inactiveHostPort=inactiveHostPort",
        "inactiveInitiator=inactiveInitiator",
        "incompatibleFailedLegacyDrive=incompatibleFailedLegacyDrive",
        "incompatibleSataDrive=sataSCTCmndUnsupported",
        "incompatibleVolumeGroupSecurity=incompatibleVolumeGroupSecurity",
        "invalidHostTypeIndex=hostRef",
        "invalidPowerSupply=powerSupplyInvalid",
        "invalidSataFlashConfiguration=invalidSataFlashConfig",
        "iocDiagFail=ctlrIocDiagFailed",
        "ldFwVersionMismatch=ldFwVersionMismatch",
        "linkSpeedMismatch=linkSpeedMismatch",
        "lossOfExternalRedundancy=redundancyFail",
        "lostRedundancyDrive=driveRedundancyFailure",
        "lostRedundancyEsm=esmRedundancyFailure",
        "lostRedundancyTray=trayRedundancyFailure",
        "maxTempExceeded=maxTempWarn",
        "memParityError=memParityError",
        "minihubSpeedMismatch=minihubRef",
        "mirrorDualPrimary=dualMirrorPrimary",
        "mirrorDualSecondary=dualMirrorSecondary",
        "mirrorUnsynchronized=mirrorUnsynchronized",
        "mismatchedDriveType=mixeddrivetypesFeature",
        "mismatchedMidplaneEeproms=mismatchedEepromContents",
        "missingDriveLockdown=missingAssignedDrives",
        "multipleMismatchedKeyIdsFound=multipleMismatchedKeys",
        "nativeVgForeignDriveMutualRef=nativeVgForeignDriveMutualRef",
        "nativeVgRefersToForeignDrive=nativeVgRefersToForeignDrive",
        "netSetupError=networkSetupError",
        "nominalTempExceeded=nominalTempWarn",
        "nonFruBatteryNearExpiration=nonFruBatteryWarn",
        "nonFruFailedBattery=nonFruBatteryFail",
        "nonFruRemovedBattery=nonFruBatteryRemoved",
        "nonPreferredPath=nonPreferredPath",
        "offlineCtl=offlineCtl",
        "offlineCtlIocFail=offlineCtlrIocDiagFailed",
        "offlineVolumeGroup=volGroupOffline",
        "passiveCtl=passiveCtl",
        "pathDegraded=pathDegradedFailure",
        "pendingCgpitCreationFailed=cgPendingCreateFailed",
        "pendingPitCreationFailed=pitGroupPendingCreateFailed",
        "piErrorServiceMode=controllerInServiceMode",
        "pitGroupFailed=pitGroupFailed",
        "pitGroupRepositoryFull=pitGroupRepositoryFull",
        "pitGroupRepositoryOverThreshold=pitGroupOverWarnThreshold",
        "pitPurged=pitPurged",
        "pitRollbackPaused=pitRollbackPaused",
        "pitViewFailed=pitViewFailed",
        "pitViewRepositoryFull=pitViewRepositoryFull",
        "pitViewRepositoryOverThreshold=pitViewOverWarnThreshold",
        "powerSupplyUnknownStat=powerSupplyStatUnknown",
        "procMemTooSmallForCache=procMemTooSmallForCache",
        "protectionInformationNotSupported=protectionInformationNotSupported",
        "redundancyGroupNotConsistentDuringReconfig=volumeOfflineDuringReconfig",
        "redundantPsRequired=incorrectSupportCru",
        "remoteNoArray=remoteVolNoArray",
        "remoteNoFabric=remoteVolNoFabric",
        "remoteNoLun=remoteVolNoLUN",
        "remoteWwnChangeFailed=remoteVolWWNChangeFailed",
        "removedAlarm=alarmRemoved",
        "removedBattery=nonFruBatteryRemoved",
        "removedBatteryPack=batteryPackRemoved",
        "removedController=removedCtrl",
        "removedEsm=esmRemoved",
        "removedFan=fanRemoved",
        "removedIccCru=iccCruRemoved",
        "removedPowerSupply=powerSupplyRemoved",
        "removedSupportCru=supportCruRemoved",
        "removedTempSensor=tempSensorRemoved",
        "replacedDriveWrongType=replacedDriveWrongType",
        "replacedInsufficientDriveCapacity=driveCapacityInsufficient",
        "repositoryFull=pitGroupRepositoryFull",
        "repositoryOverThreshold=repositoryOverThreshold",
        "rpaErrCtl=rpaParityError",
        "rvmWriteModeInconsistent=mirrorProxyRef",
        "sasPhyDisabledLocalWidePortDegraded=chanSasPhyDisabledLocalWidePortDegraded",
        "sasPhyDisabledSharedWidePortDegraded=chanSasPhyDisabledSharedWidePortDegraded",
        "sasPortDegraded=degradedSasPort",
        "sasPortDiscoveryError=discoveryErrorSasPort",
        "sasPortFailed=failedSasPort",
        "sbbValidationFailure=sbbValidationFailure",
        "securityGetKey=securityKeyNeeded",
        "securityKeyValidationLock=keyValidationLock",
        "snapshotRollbackPaused=snapRollbackPaused",
        "speedNegError=speedNegError",
        "ssdAtEndOfLife=driveRef",
        "submodelMismatch=submodelMismatch",
        "submodelNotSet=submodelNotSet",
        "submodelNotSupported=submodelNotSupported",
        "supportCruNoinput=supportCruNoInput",
        "supportCruUnknownStat=supportCruStatUnknown",
        "tempSensorUnknownStat=tempSensorStatUnknown",
        "thresExcdedMismatchCorrected=driveThresExcdedMismatchCorrected",
        "tpvFailed=thinVolumeFailed",
        "tpvRepositoryFull=thinVolumeRepositoryFull",
        "tpvRepositoryOverThreshold=thinVolumeOverThreshold",
        "transModUnknownStat=transceiverModuleStatUnknown",
        "trayidConflict=trayIDConflicts",
        "trayidMismatch=trayIDMismatch",
        "uncertifiedDrive=driveUncertified",
        "uncertifiedEsm=esmUncertified",
        "unsuccessIsolationRedunMismatch=driveUnsuccessIsolationRedunMismatch",
        "unsupportedCacheMemorySize=cacheMemorySizeUnsupported",
        "unsupportedHostBoard=unsupportedHostBoard",
        "unsupportedMinihub=miniHubUnsupported",
        "unsupportedTray=unsupportedTray",
        "upsOnBattery=upsOnBattery",
        "usmDatabaseFull=usmDbFullError",
        "usmUnreadableSectorsExist=usmExistError",
        "vgCloned=vgCloned",
        "vgDrivePartOfMultipleVgs=vgDrivePartOfMultipleVgs",
        "vgHasDrivePartOfMultipleVgs=vgHasDrivePartOfMultipleVgs",
        "volcopyFailed=failedVolumeCopy",
        "volumeGroupIncomplete=incompleteVolumeGroupRef",
        "volumeGroupMissing=missingVolumeGroupRef",
        "volumeGroupPartiallyComplete=partialPresentVolumeGroupRef",
        "volumeHotSpareInUse=volHotSpareInUse"
})
public class FailureTypeEntry implements Serializable {
    private RecoveryFailureType recFailureType;
    private String nativeSATAIncompatibleNVSRAM;
    private MirrorGroupDetail degradedAsyncMirrorGroup;
    private String failedAsyncMirror;
    private String recoveryPointLostGroup;
    private String roleConflictMirrorGroup;
    private String orphanMirrorGroup;
    private String orphanIncompleteMember;
    private String orphanMirrorMember;
    private MirrorMemberDetail fullPrimaryRepositoryMirrorMember;
    private MirrorMemberDetail asyncMirrorRepositoryOverWarnThreshold;
    private String pausedRoleChangeGroup;
    private String fullSecondaryRepositoryMirrorMember;
    private String suspendedMirrorGroup;
    private MirrorGroupDetail syncIntervalTimeExceeded;
    private String pausedAltStateMirrorGroup;
    private String baseControllerDiagFailed;
    private String batteryConfigMismatch;
    private String batteryWarn;
    private String batteryTempWarn;
    private String batteryStatUnknown;
    private String batteryCapacityWarn;
    private String failedCacheBackupDevice;
    private String insufficientCacheBackupDeviceCapacity;
    private String writeProtectedCacheBackupDevice;
    private ControllerDetail cacheDataLoss;
    private ChannelDegradedDetail channelDegradedFailure;
    private String failedDedicatedMirrorChannel;
    private String chanMiswire;
    private String volGroupWaitingOnHotSpare;
    private String vpdEepromCorrupted;
    private String ctlMismatch;
    private String ddfDriveOtherVendor;
    private String degradedHostBoard;
    private String volDegraded;
    private String diskPoolCapacityDepleted;
    private String diskPoolDriveFailure;
    private String diskPoolStateIncomplete;
    private String diskPoolInsufficientMemory;
    private String diskPoolStateMissing;
    private String diskPoolStatePartial;
    private String diskPoolReconstruction;
    private String diskPoolUtilizationCritical;
    private String diskPoolUtilizationWarning;
    private String degradedDrawerRef;
    private String failedDrawerRef;
    private String drawerInvalid;
    private String openDrawerRef;
    private String drawerRemoved;
    private String drvBypassCauseUnknown;
    private String driveBypassedSinglePort;
    private String speedMismatchDrive;
    private String driveEmulationIncompatibleAlignment;
    private String incompatibleDownRevDacstoreDriveRef;
    private String driveModelNumberUnsupported;
    private String driveIncompatiblePItype;
    private String incompatibleSectorSizeDriveRef;
    private String incompatibleUpRevDacstoreDriveRef;
    private FeatureState driveSlotLimitFeature;
    private TrayRefList driveTraysNotGroupedTogether;
    private String unsupportedCapacityDrive;
    private String driveUnsupportedInterposerFwVersion;
    private String unsupportedProtocolConnection;
    private String misconfiguredEnclosure;
    private String enclosureThermalShutdown;
    private String trayCodeMismatch;
    private String esmFactoryDefaultsMismatch;
    private String trayHardwareMismatch;
    private String esmMiswire;
    private String esmStatUnknown;
    private String evalExpirationImminent;
    private String batteryExpired;
    private String integratedBatteryExpired;
    private String keyInvalid;
    private String batteryFail;
    private String discreteLineFail;
    private String driveFail;
    private String chFail;
    private String esmFail;
    private String fanFail;
    private String failedHostBoard;
    private String vpdI2cFailure;
    private String iccCruFail;
    private String miniHubFail;
    private String volFailDuringModifyMultiRaid;
    private String volFailDuringModify;
    private String powerSupplyFail;
    private String supportCruFail;
    private String transceiverModuleFailed;
    private String twiBusFailed;
    private String volFail;
    private String volFailMultiRaid;
    private String fanStatUnknown;
    private String featureOutOfCompliance;
    private String fibreTrunkIncompatibleEsm;
    private FlashCacheDetail flashCacheHotSpareInUse;
    private FlashCacheDetail flashCacheNonOptimalDrives;
    private VolumeGroupDriveDetail foreignDriveHasInconsistentRole;
    private String foreignDriveInconsistent;
    private String foreignDriveRefersToNativeDrive;
    private String ghostVolume;
    private String hostBoardIdMismatch;
    private String hostBoardStatUnknown;
    private String missingHotSpareDriveRef;
    private String iccCruStatUnknown;
    private String iccMissing;
    private String volImpaired;
    private String driveFailImpendingHigh;
    private String driveFailImpendingLow;
    private String driveFailImpendingMed;
    private String inactiveHostPort;
    private String inactiveInitiator;
    private VolumeGroupDriveDetail incompatibleFailedLegacyDrive;
    private String sataSCTCmndUnsupported;
    private String incompatibleVolumeGroupSecurity;
    private String hostRef;
    private String powerSupplyInvalid;
    private String invalidSataFlashConfig;
    private String ctlrIocDiagFailed;
    private FirmwareVersionDetail ldFwVersionMismatch;
    private String linkSpeedMismatch;
    private DriveChannelsDetail redundancyFail;
    private DriveRedundancyDetail driveRedundancyFailure;
    private EsmRedundancyDetail esmRedundancyFailure;
    private TrayRedundancyDetail trayRedundancyFailure;
    private String maxTempWarn;
    private String memParityError;
    private String minihubRef;
    private MirrorVolumeDetail dualMirrorPrimary;
    private MirrorVolumeDetail dualMirrorSecondary;
    private MirrorVolumeDetail mirrorUnsynchronized;
    private FeatureState mixeddrivetypesFeature;
    private String mismatchedEepromContents;
    private DriveRefList missingAssignedDrives;
    private String multipleMismatchedKeys;
    private VolumeGroupDriveDetail nativeVgForeignDriveMutualRef;
    private VolumeGroupDriveDetail nativeVgRefersToForeignDrive;
    private String networkSetupError;
    private String nominalTempWarn;
    private String nonFruBatteryWarn;
    private String nonFruBatteryFail;
    private String nonFruBatteryRemoved;
    private NonPreferredPathDetail nonPreferredPath;
    private String offlineCtl;
    private String offlineCtlrIocDiagFailed;
    private String volGroupOffline;
    private String passiveCtl;
    private PathDegradedDetail pathDegradedFailure;
    private String cgPendingCreateFailed;
    private String pitGroupPendingCreateFailed;
    private String controllerInServiceMode;
    private String pitGroupFailed;
    private String pitGroupRepositoryFull;
    private String pitGroupOverWarnThreshold;
    private String pitPurged;
    private String pitRollbackPaused;
    private String pitViewFailed;
    private String pitViewRepositoryFull;
    private String pitViewOverWarnThreshold;
    private String powerSupplyStatUnknown;
    private String procMemTooSmallForCache;
    private String protectionInformationNotSupported;
    private String volumeOfflineDuringReconfig;
    private String incorrectSupportCru;
    private RemoteVolumeDetail remoteVolNoArray;
    private RemoteVolumeDetail remoteVolNoFabric;
    private RemoteVolumeDetail remoteVolNoLUN;
    private RemoteVolumeDetail remoteVolWWNChangeFailed;
    private String alarmRemoved;
    private String batteryPackRemoved;
    private String removedCtrl;
    private String esmRemoved;
    private String fanRemoved;
    private String iccCruRemoved;
    private String powerSupplyRemoved;
    private String supportCruRemoved;
    private String tempSensorRemoved;
    private String replacedDriveWrongType;
    private String driveCapacityInsufficient;
    private String repositoryOverThreshold;
    private String rpaParityError;
    private String mirrorProxyRef;
    private int chanSasPhyDisabledLocalWidePortDegraded;
    private int chanSasPhyDisabledSharedWidePortDegraded;
    private SasPortDetail degradedSasPort;
    private SasPortDetail discoveryErrorSasPort;
    private SasPortDetail failedSasPort;
    private String sbbValidationFailure;
    private LockKeyID securityKeyNeeded;
    private String keyValidationLock;
    private String snapRollbackPaused;
    private SpeedNegotiationDetail speedNegError;
    private String driveRef;
    private String submodelMismatch;
    private String submodelNotSet;
    private String submodelNotSupported;
    private String supportCruNoInput;
    private String supportCruStatUnknown;
    private String tempSensorStatUnknown;
    private String driveThresExcdedMismatchCorrected;
    private String thinVolumeFailed;
    private String thinVolumeRepositoryFull;
    private String thinVolumeOverThreshold;
    private String transceiverModuleStatUnknown;
    private TrayRefList trayIDConflicts;
    private String trayIDMismatch;
    private String driveUncertified;
    private String esmUncertified;
    private String driveUnsuccessIsolationRedunMismatch;
    private String cacheMemorySizeUnsupported;
    private String unsupportedHostBoard;
    private String miniHubUnsupported;
    private String unsupportedTray;
    private String upsOnBattery;
    private UsmDbFullDetail usmDbFullError;
    private UsmExistDetail usmExistError;
    private String vgCloned;
    private VolumeGroupDriveDetail vgDrivePartOfMultipleVgs;
    private VolumeGroupDriveDetail vgHasDrivePartOfMultipleVgs;
    private String failedVolumeCopy;
    private String incompleteVolumeGroupRef;
    private String missingVolumeGroupRef;
    private String partialPresentVolumeGroupRef;
    private String volHotSpareInUse;

    public RecoveryFailureType getRecFailureType() {
        return recFailureType;
    }

    public void setRecFailureType(RecoveryFailureType recFailureType) {
        this.recFailureType = recFailureType;
    }

    public String getNativeSATAIncompatibleNVSRAM() {
        return nativeSATAIncompatibleNVSRAM;
    }

    public void setNativeSATAIncompatibleNVSRAM(String nativeSATAIncompatibleNVSRAM) {
        this.nativeSATAIncompatibleNVSRAM = nativeSATAIncompatibleNVSRAM;
    }

    public MirrorGroupDetail getDegradedAsyncMirrorGroup() {
        return degradedAsyncMirrorGroup;
    }

    public void setDegradedAsyncMirrorGroup(MirrorGroupDetail degradedAsyncMirrorGroup) {
        this.degradedAsyncMirrorGroup = degradedAsyncMirrorGroup;
    }

    public String getFailedAsyncMirror() {
        return failedAsyncMirror;
    }

    public void setFailedAsyncMirror(String failedAsyncMirror) {
        this.failedAsyncMirror = failedAsyncMirror;
    }

    public String getRecoveryPointLostGroup() {
        return recoveryPointLostGroup;
    }

    public void setRecoveryPointLostGroup(String recoveryPointLostGroup) {
        this.recoveryPointLostGroup = recoveryPointLostGroup;
    }

    public String getRoleConflictMirrorGroup() {
        return roleConflictMirrorGroup;
    }

    public void setRoleConflictMirrorGroup(String roleConflictMirrorGroup) {
        this.roleConflictMirrorGroup = roleConflictMirrorGroup;
    }

    public String getOrphanMirrorGroup() {
        return orphanMirrorGroup;
    }

    public void setOrphanMirrorGroup(String orphanMirrorGroup) {
        this.orphanMirrorGroup = orphanMirrorGroup;
    }

    public String getOrphanIncompleteMember() {
        return orphanIncompleteMember;
    }

    public void setOrphanIncompleteMember(String orphanIncompleteMember) {
        this.orphanIncompleteMember = orphanIncompleteMember;
    }

    public String getOrphanMirrorMember() {
        return orphanMirrorMember;
    }

    public void setOrphanMirrorMember(String orphanMirrorMember) {
        this.orphanMirrorMember = orphanMirrorMember;
    }

    public MirrorMemberDetail getFullPrimaryRepositoryMirrorMember() {
        return fullPrimaryRepositoryMirrorMember;
    }

    public void setFullPrimaryRepositoryMirrorMember(MirrorMemberDetail fullPrimaryRepositoryMirrorMember) {
        this.fullPrimaryRepositoryMirrorMember = fullPrimaryRepositoryMirrorMember;
    }

    public MirrorMemberDetail getAsyncMirrorRepositoryOverWarnThreshold() {
        return asyncMirrorRepositoryOverWarnThreshold;
    }

    public void setAsyncMirrorRepositoryOverWarnThreshold(MirrorMemberDetail asyncMirrorRepositoryOverWarnThreshold) {
        this.asyncMirrorRepositoryOverWarnThreshold = asyncMirrorRepositoryOverWarnThreshold;
    }

    public String getPausedRoleChangeGroup() {
        return pausedRoleChangeGroup;
    }

    public void setPausedRoleChangeGroup(String pausedRoleChangeGroup) {
        this.pausedRoleChangeGroup = pausedRoleChangeGroup;
    }

    public String getFullSecondaryRepositoryMirrorMember() {
        return fullSecondaryRepositoryMirrorMember;
    }

    public void setFullSecondaryRepositoryMirrorMember(String fullSecondaryRepositoryMirrorMember) {
        this.fullSecondaryRepositoryMirrorMember = fullSecondaryRepositoryMirrorMember;
    }

    public String getSuspendedMirrorGroup() {
        return suspendedMirrorGroup;
    }

    public void setSuspendedMirrorGroup(String suspendedMirrorGroup) {
        this.suspendedMirrorGroup = suspendedMirrorGroup;
    }

    public MirrorGroupDetail getSyncIntervalTimeExceeded() {
        return syncIntervalTimeExceeded;
    }

    public void setSyncIntervalTimeExceeded(MirrorGroupDetail syncIntervalTimeExceeded) {
        this.syncIntervalTimeExceeded = syncIntervalTimeExceeded;
    }

    public String getPausedAltStateMirrorGroup() {
        return pausedAltStateMirrorGroup;
    }

    public void setPausedAltStateMirrorGroup(String pausedAltStateMirrorGroup) {
        this.pausedAltStateMirrorGroup = pausedAltStateMirrorGroup;
    }

    public String getBaseControllerDiagFailed() {
        return baseControllerDiagFailed;
    }

    public void setBaseControllerDiagFailed(String baseControllerDiagFailed) {
        this.baseControllerDiagFailed = baseControllerDiagFailed;
    }

    public String getBatteryConfigMismatch() {
        return batteryConfigMismatch;
    }

    public void setBatteryConfigMismatch(String batteryConfigMismatch) {
        this.batteryConfigMismatch = batteryConfigMismatch;
    }

    public String getBatteryWarn() {
        return batteryWarn;
    }

    public void setBatteryWarn(String batteryWarn) {
        this.batteryWarn = batteryWarn;
    }

    public String getBatteryTempWarn() {
        return batteryTempWarn;
    }

    public void setBatteryTempWarn(String batteryTempWarn) {
        this.batteryTempWarn = batteryTempWarn;
    }

    public String getBatteryStatUnknown() {
        return batteryStatUnknown;
    }

    public void setBatteryStatUnknown(String batteryStatUnknown) {
        this.batteryStatUnknown = batteryStatUnknown;
    }

    public String getBatteryCapacityWarn() {
        return batteryCapacityWarn;
    }

    public void setBatteryCapacityWarn(String batteryCapacityWarn) {
        this.batteryCapacityWarn = batteryCapacityWarn;
    }

    public String getFailedCacheBackupDevice() {
        return failedCacheBackupDevice;
    }

    public void setFailedCacheBackupDevice(String failedCacheBackupDevice) {
        this.failedCacheBackupDevice = failedCacheBackupDevice;
    }

    public String getInsufficientCacheBackupDeviceCapacity() {
        return insufficientCacheBackupDeviceCapacity;
    }

    public void setInsufficientCacheBackupDeviceCapacity(String insufficientCacheBackupDeviceCapacity) {
        this.insufficientCacheBackupDeviceCapacity = insufficientCacheBackupDeviceCapacity;
    }

    public String getWriteProtectedCacheBackupDevice() {
        return writeProtectedCacheBackupDevice;
    }

    public void setWriteProtectedCacheBackupDevice(String writeProtectedCacheBackupDevice) {
        this.writeProtectedCacheBackupDevice = writeProtectedCacheBackupDevice;
    }

    public ControllerDetail getCacheDataLoss() {
        return cacheDataLoss;
    }

    public void setCacheDataLoss(ControllerDetail cacheDataLoss) {
        this.cacheDataLoss = cacheDataLoss;
    }

    public ChannelDegradedDetail getChannelDegradedFailure() {
        return channelDegradedFailure;
    }

    public void setChannelDegradedFailure(ChannelDegradedDetail channelDegradedFailure) {
        this.channelDegradedFailure = channelDegradedFailure;
    }

    public String getFailedDedicatedMirrorChannel() {
        return failedDedicatedMirrorChannel;
    }

    public void setFailedDedicatedMirrorChannel(String failedDedicatedMirrorChannel) {
        this.failedDedicatedMirrorChannel = failedDedicatedMirrorChannel;
    }

    public String getChanMiswire() {
        return chanMiswire;
    }

    public void setChanMiswire(String chanMiswire) {
        this.chanMiswire = chanMiswire;
    }

    public String getVolGroupWaitingOnHotSpare() {
        return volGroupWaitingOnHotSpare;
    }

    public void setVolGroupWaitingOnHotSpare(String volGroupWaitingOnHotSpare) {
        this.volGroupWaitingOnHotSpare = volGroupWaitingOnHotSpare;
    }

    public String getVpdEepromCorrupted() {
        return vpdEepromCorrupted;
    }

    public void setVpdEepromCorrupted(String vpdEepromCorrupted) {
        this.vpdEepromCorrupted = vpdEepromCorrupted;
    }

    public String getCtlMismatch() {
        return ctlMismatch;
    }

    public void setCtlMismatch(String ctlMismatch) {
        this.ctlMismatch = ctlMismatch;
    }

    public String getDdfDriveOtherVendor() {
        return ddfDriveOtherVendor;
    }

    public void setDdfDriveOtherVendor(String ddfDriveOtherVendor) {
        this.ddfDriveOtherVendor = ddfDriveOtherVendor;
    }

    public String getDegradedHostBoard() {
        return degradedHostBoard;
    }

    public void setDegradedHostBoard(String degradedHostBoard) {
        this.degradedHostBoard = degradedHostBoard;
    }

    public String getVolDegraded() {
        return volDegraded;
    }

    public void setVolDegraded(String volDegraded) {
        this.volDegraded = volDegraded;
    }

    public String getDiskPoolCapacityDepleted() {
        return diskPoolCapacityDepleted;
    }

    public void setDiskPoolCapacityDepleted(String diskPoolCapacityDepleted) {
        this.diskPoolCapacityDepleted = diskPoolCapacityDepleted;
    }

    public String getDiskPoolDriveFailure() {
        return diskPoolDriveFailure;
    }

    public void setDiskPoolDriveFailure(String diskPoolDriveFailure) {
        this.diskPoolDriveFailure = diskPoolDriveFailure;
    }

    public String getDiskPoolStateIncomplete() {
        return diskPoolStateIncomplete;
    }

    public void setDiskPoolStateIncomplete(String diskPoolStateIncomplete) {
        this.diskPoolStateIncomplete = diskPoolStateIncomplete;
    }

    public String getDiskPoolInsufficientMemory() {
        return diskPoolInsufficientMemory;
    }

    public void setDiskPoolInsufficientMemory(String diskPoolInsufficientMemory) {
        this.diskPoolInsufficientMemory = diskPoolInsufficientMemory;
    }

    public String getDiskPoolStateMissing() {
        return diskPoolStateMissing;
    }

    public void setDiskPoolStateMissing(String diskPoolStateMissing) {
        this.diskPoolStateMissing = diskPoolStateMissing;
    }

    public String getDiskPoolStatePartial() {
        return diskPoolStatePartial;
    }

    public void setDiskPoolStatePartial(String diskPoolStatePartial) {
        this.diskPoolStatePartial = diskPoolStatePartial;
    }

    public String getDiskPoolReconstruction() {
        return diskPoolReconstruction;
    }

    public void setDiskPoolReconstruction(String diskPoolReconstruction) {
        this.diskPoolReconstruction = diskPoolReconstruction;
    }

    public String getDiskPoolUtilizationCritical() {
        return diskPoolUtilizationCritical;
    }

    public void setDiskPoolUtilizationCritical(String diskPoolUtilizationCritical) {
        this.diskPoolUtilizationCritical = diskPoolUtilizationCritical;
    }

    public String getDiskPoolUtilizationWarning() {
        return diskPoolUtilizationWarning;
    }

    public void setDiskPoolUtilizationWarning(String diskPoolUtilizationWarning) {
        this.diskPoolUtilizationWarning = diskPoolUtilizationWarning;
    }

    public String getDegradedDrawerRef() {
        return degradedDrawerRef;
    }

    public void setDegradedDrawerRef(String degradedDrawerRef) {
        this.degradedDrawerRef = degradedDrawerRef;
    }

    public String getFailedDrawerRef() {
        return failedDrawerRef;
    }

    public void setFailedDrawerRef(String failedDrawerRef) {
        this.failedDrawerRef = failedDrawerRef;
    }

    public String getDrawerInvalid() {
        return drawerInvalid;
    }

    public void setDrawerInvalid(String drawerInvalid) {
        this.drawerInvalid = drawerInvalid;
    }

    public String getOpenDrawerRef() {
        return openDrawerRef;
    }

    public void setOpenDrawerRef(String openDrawerRef) {
        this.openDrawerRef = openDrawerRef;
    }

    public String getDrawerRemoved() {
        return drawerRemoved;
    }

    public void setDrawerRemoved(String drawerRemoved) {
        this.drawerRemoved = drawerRemoved;
    }

    public String getDrvBypassCauseUnknown() {
        return drvBypassCauseUnknown;
    }

    public void setDrvBypassCauseUnknown(String drvBypassCauseUnknown) {
        this.drvBypassCauseUnknown = drvBypassCauseUnknown;
    }

    public String getDriveBypassedSinglePort() {
        return driveBypassedSinglePort;
    }

    public void setDriveBypassedSinglePort(String driveBypassedSinglePort) {
        this.driveBypassedSinglePort = driveBypassedSinglePort;
    }

    public String getSpeedMismatchDrive() {
        return speedMismatchDrive;
    }

    public void setSpeedMismatchDrive(String speedMismatchDrive) {
        this.speedMismatchDrive = speedMismatchDrive;
    }

    public String getDriveEmulationIncompatibleAlignment() {
        return driveEmulationIncompatibleAlignment;
    }

    public void setDriveEmulationIncompatibleAlignment(String driveEmulationIncompatibleAlignment) {
        this.driveEmulationIncompatibleAlignment = driveEmulationIncompatibleAlignment;
    }

    public String getIncompatibleDownRevDacstoreDriveRef() {
        return incompatibleDownRevDacstoreDriveRef;
    }

    public void setIncompatibleDownRevDacstoreDriveRef(String incompatibleDownRevDacstoreDriveRef) {
        this.incompatibleDownRevDacstoreDriveRef = incompatibleDownRevDacstoreDriveRef;
    }

    public String getDriveModelNumberUnsupported() {
        return driveModelNumberUnsupported;
    }

    public void setDriveModelNumberUnsupported(String driveModelNumberUnsupported) {
        this.driveModelNumberUnsupported = driveModelNumberUnsupported;
    }

    public String getDriveIncompatiblePItype() {
        return driveIncompatiblePItype;
    }

    public void setDriveIncompatiblePItype(String driveIncompatiblePItype) {
        this.driveIncompatiblePItype = driveIncompatiblePItype;
    }

    public String getIncompatibleSectorSizeDriveRef() {
        return incompatibleSectorSizeDriveRef;
    }

    public void setIncompatibleSectorSizeDriveRef(String incompatibleSectorSizeDriveRef) {
        this.incompatibleSectorSizeDriveRef = incompatibleSectorSizeDriveRef;
    }

    public String getIncompatibleUpRevDacstoreDriveRef() {
        return incompatibleUpRevDacstoreDriveRef;
    }

    public void setIncompatibleUpRevDacstoreDriveRef(String incompatibleUpRevDacstoreDriveRef) {
        this.incompatibleUpRevDacstoreDriveRef = incompatibleUpRevDacstoreDriveRef;
    }

    public FeatureState getDriveSlotLimitFeature() {
        return driveSlotLimitFeature;
    }

    public void setDriveSlotLimitFeature(FeatureState driveSlotLimitFeature) {
        this.driveSlotLimitFeature = driveSlotLimitFeature;
    }

    public TrayRefList getDriveTraysNotGroupedTogether() {
        return driveTraysNotGroupedTogether;
    }

    public void setDriveTraysNotGroupedTogether(TrayRefList driveTraysNotGroupedTogether) {
        this.driveTraysNotGroupedTogether = driveTraysNotGroupedTogether;
    }

    public String getUnsupportedCapacityDrive() {
        return unsupportedCapacityDrive;
    }

    public void setUnsupportedCapacityDrive(String unsupportedCapacityDrive) {
        this.unsupportedCapacityDrive = unsupportedCapacityDrive;
    }

    public String getDriveUnsupportedInterposerFwVersion() {
        return driveUnsupportedInterposerFwVersion;
    }

    public void setDriveUnsupportedInterposerFwVersion(String driveUnsupportedInterposerFwVersion) {
        this.driveUnsupportedInterposerFwVersion = driveUnsupportedInterposerFwVersion;
    }

    public String getUnsupportedProtocolConnection() {
        return unsupportedProtocolConnection;
    }

    public void setUnsupportedProtocolConnection(String unsupportedProtocolConnection) {
        this.unsupportedProtocolConnection = unsupportedProtocolConnection;
    }

    public String getMisconfiguredEnclosure() {
        return misconfiguredEnclosure;
    }

    public void setMisconfiguredEnclosure(String misconfiguredEnclosure) {
        this.misconfiguredEnclosure = misconfiguredEnclosure;
    }

    public String getEnclosureThermalShutdown() {
        return enclosureThermalShutdown;
    }

    public void setEnclosureThermalShutdown(String enclosureThermalShutdown) {
        this.enclosureThermalShutdown = enclosureThermalShutdown;
    }

    public String getTrayCodeMismatch() {
        return trayCodeMismatch;
    }

    public void setTrayCodeMismatch(String trayCodeMismatch) {
        this.trayCodeMismatch = trayCodeMismatch;
    }

    public String getEsmFactoryDefaultsMismatch() {
        return esmFactoryDefaultsMismatch;
    }

    public void setEsmFactoryDefaultsMismatch(String esmFactoryDefaultsMismatch) {
        this.esmFactoryDefaultsMismatch = esmFactoryDefaultsMismatch;
    }

    public String getTrayHardwareMismatch() {
        return trayHardwareMismatch;
    }

    public void setTrayHardwareMismatch(String trayHardwareMismatch) {
        this.trayHardwareMismatch = trayHardwareMismatch;
    }

    public String getEsmMiswire() {
        return esmMiswire;
    }

    public void setEsmMiswire(String esmMiswire) {
        this.esmMiswire = esmMiswire;
    }

    public String getEsmStatUnknown() {
        return esmStatUnknown;
    }

    public void setEsmStatUnknown(String esmStatUnknown) {
        this.esmStatUnknown = esmStatUnknown;
    }

    public String getEvalExpirationImminent() {
        return evalExpirationImminent;
    }

    public void setEvalExpirationImminent(String evalExpirationImminent) {
        this.evalExpirationImminent = evalExpirationImminent;
    }

    public String getBatteryExpired() {
        return batteryExpired;
    }

    public void setBatteryExpired(String batteryExpired) {
        this.batteryExpired = batteryExpired;
    }

    public String getIntegratedBatteryExpired() {
        return integratedBatteryExpired;
    }

    public void setIntegratedBatteryExpired(String integratedBatteryExpired) {
        this.integratedBatteryExpired = integratedBatteryExpired;
    }

    public String getKeyInvalid() {
        return keyInvalid;
    }

    public void setKeyInvalid(String keyInvalid) {
        this.keyInvalid = keyInvalid;
    }

    public String getBatteryFail() {
        return batteryFail;
    }

    public void setBatteryFail(String batteryFail) {
        this.batteryFail = batteryFail;
    }

    public String getDiscreteLineFail() {
        return discreteLineFail;
    }

    public void setDiscreteLineFail(String discreteLineFail) {
        this.discreteLineFail = discreteLineFail;
    }

    public String getDriveFail() {
        return driveFail;
    }

    public void setDriveFail(String driveFail) {
        this.driveFail = driveFail;
    }

    public String getChFail() {
        return chFail;
    }

    public void setChFail(String chFail) {
        this.chFail = chFail;
    }

    public String getEsmFail() {
        return esmFail;
    }

    public void setEsmFail(String esmFail) {
        this.esmFail = esmFail;
    }

    public String getFanFail() {
        return fanFail;
    }

    public void setFanFail(String fanFail) {
        this.fanFail = fanFail;
    }

    public String getFailedHostBoard() {
        return failedHostBoard;
    }

    public void setFailedHostBoard(String failedHostBoard) {
        this.failedHostBoard = failedHostBoard;
    }

    public String getVpdI2cFailure() {
        return vpdI2cFailure;
    }

    public void setVpdI2cFailure(String vpdI2cFailure) {
        this.vpdI2cFailure = vpdI2cFailure;
    }

    public String getIccCruFail() {
        return iccCruFail;
    }

    public void setIccCruFail(String iccCruFail) {
        this.iccCruFail = iccCruFail;
    }

    public String getMiniHubFail() {
        return miniHubFail;
    }

    public void setMiniHubFail(String miniHubFail) {
        this.miniHubFail = miniHubFail;
    }

    public String getVolFailDuringModifyMultiRaid() {
        return volFailDuringModifyMultiRaid;
    }

    public void setVolFailDuringModifyMultiRaid(String volFailDuringModifyMultiRaid) {
        this.volFailDuringModifyMultiRaid = volFailDuringModifyMultiRaid;
    }

    public String getVolFailDuringModify() {
        return volFailDuringModify;
    }

    public void setVolFailDuringModify(String volFailDuringModify) {
        this.volFailDuringModify = volFailDuringModify;
    }

    public String getPowerSupplyFail() {
        return powerSupplyFail;
    }

    public void setPowerSupplyFail(String powerSupplyFail) {
        this.powerSupplyFail = powerSupplyFail;
    }

    public String getSupportCruFail() {
        return supportCruFail;
    }

    public void setSupportCruFail(String supportCruFail) {
        this.supportCruFail = supportCruFail;
    }

    public String getTransceiverModuleFailed() {
        return transceiverModuleFailed;
    }

    public void setTransceiverModuleFailed(String transceiverModuleFailed) {
        this.transceiverModuleFailed = transceiverModuleFailed;
    }

    public String getTwiBusFailed() {
        return twiBusFailed;
    }

    public void setTwiBusFailed(String twiBusFailed) {
        this.twiBusFailed = twiBusFailed;
    }

    public String getVolFail() {
        return volFail;
    }

    public void setVolFail(String volFail) {
        this.volFail = volFail;
    }

    public String getVolFailMultiRaid() {
        return volFailMultiRaid;
    }

    public void setVolFailMultiRaid(String volFailMultiRaid) {
        this.volFailMultiRaid = volFailMultiRaid;
    }

    public String getFanStatUnknown() {
        return fanStatUnknown;
    }

    public void setFanStatUnknown(String fanStatUnknown) {
        this.fanStatUnknown = fanStatUnknown;
    }

    public String getFeatureOutOfCompliance() {
        return featureOutOfCompliance;
    }

    public void setFeatureOutOfCompliance(String featureOutOfCompliance) {
        this.featureOutOfCompliance = featureOutOfCompliance;
    }

    public String getFibreTrunkIncompatibleEsm() {
        return fibreTrunkIncompatibleEsm;
    }

    public void setFibreTrunkIncompatibleEsm(String fibreTrunkIncompatibleEsm) {
        this.fibreTrunkIncompatibleEsm = fibreTrunkIncompatibleEsm;
    }

    public FlashCacheDetail getFlashCacheHotSpareInUse() {
        return flashCacheHotSpareInUse;
    }

    public void setFlashCacheHotSpareInUse(FlashCacheDetail flashCacheHotSpareInUse) {
        this.flashCacheHotSpareInUse = flashCacheHotSpareInUse;
    }

    public FlashCacheDetail getFlashCacheNonOptimalDrives() {
        return flashCacheNonOptimalDrives;
    }

    public void setFlashCacheNonOptimalDrives(FlashCacheDetail flashCacheNonOptimalDrives) {
        this.flashCacheNonOptimalDrives = flashCacheNonOptimalDrives;
    }

    public VolumeGroupDriveDetail getForeignDriveHasInconsistentRole() {
        return foreignDriveHasInconsistentRole;
    }

    public void setForeignDriveHasInconsistentRole(VolumeGroupDriveDetail foreignDriveHasInconsistentRole) {
        this.foreignDriveHasInconsistentRole = foreignDriveHasInconsistentRole;
    }

    public String getForeignDriveInconsistent() {
        return foreignDriveInconsistent;
    }

    public void setForeignDriveInconsistent(String foreignDriveInconsistent) {
        this.foreignDriveInconsistent = foreignDriveInconsistent;
    }

    public String getForeignDriveRefersToNativeDrive() {
        return foreignDriveRefersToNativeDrive;
    }

    public void setForeignDriveRefersToNativeDrive(String foreignDriveRefersToNativeDrive) {
        this.foreignDriveRefersToNativeDrive = foreignDriveRefersToNativeDrive;
    }

    public String getGhostVolume() {
        return ghostVolume;
    }

    public void setGhostVolume(String ghostVolume) {
        this.ghostVolume = ghostVolume;
    }

    public String getHostBoardIdMismatch() {
        return hostBoardIdMismatch;
    }

    public void setHostBoardIdMismatch(String hostBoardIdMismatch) {
        this.hostBoardIdMismatch = hostBoardIdMismatch;
    }

    public String getHostBoardStatUnknown() {
        return hostBoardStatUnknown;
    }

    public void setHostBoardStatUnknown(String hostBoardStatUnknown) {
        this.hostBoardStatUnknown = hostBoardStatUnknown;
    }

    public String getMissingHotSpareDriveRef() {
        return missingHotSpareDriveRef;
    }

    public void setMissingHotSpareDriveRef(String missingHotSpareDriveRef) {
        this.missingHotSpareDriveRef = missingHotSpareDriveRef;
    }

    public String getIccCruStatUnknown() {
        return iccCruStatUnknown;
    }

    public void setIccCruStatUnknown(String iccCruStatUnknown) {
        this.iccCruStatUnknown = iccCruStatUnknown;
    }

    public String getIccMissing() {
        return iccMissing;
    }

    public void setIccMissing(String iccMissing) {
        this.iccMissing = iccMissing;
    }

    public String getVolImpaired() {
        return volImpaired;
    }

    public void setVolImpaired(String volImpaired) {
        this.volImpaired = volImpaired;
    }

    public String getDriveFailImpendingHigh() {
        return driveFailImpendingHigh;
    }

    public void setDriveFailImpendingHigh(String driveFailImpendingHigh) {
        this.driveFailImpendingHigh = driveFailImpendingHigh;
    }

    public String getDriveFailImpendingLow() {
        return driveFailImpendingLow;
    }

    public void setDriveFailImpendingLow(String driveFailImpendingLow) {
        this.driveFailImpendingLow = driveFailImpendingLow;
    }

    public String getDriveFailImpendingMed() {
        return driveFailImpendingMed;
    }

    public void setDriveFailImpendingMed(String driveFailImpendingMed) {
        this.driveFailImpendingMed = driveFailImpendingMed;
    }

    public String getInactiveHostPort() {
        return inactiveHostPort;
    }

    public void setInactiveHostPort(String inactiveHostPort) {
        this.inactiveHostPort = inactiveHostPort;
    }

    public String getInactiveInitiator() {
        return inactiveInitiator;
    }

    public void setInactiveInitiator(String inactiveInitiator) {
        this.inactiveInitiator = inactiveInitiator;
    }

    public VolumeGroupDriveDetail getIncompatibleFailedLegacyDrive() {
        return incompatibleFailedLegacyDrive;
    }

    public void setIncompatibleFailedLegacyDrive(VolumeGroupDriveDetail incompatibleFailedLegacyDrive) {
        this.incompatibleFailedLegacyDrive = incompatibleFailedLegacyDrive;
    }

    public String getSataSCTCmndUnsupported() {
        return sataSCTCmndUnsupported;
    }

    public void setSataSCTCmndUnsupported(String sataSCTCmndUnsupported) {
        this.sataSCTCmndUnsupported = sataSCTCmndUnsupported;
    }

    public String getIncompatibleVolumeGroupSecurity() {
        return incompatibleVolumeGroupSecurity;
    }

    public void setIncompatibleVolumeGroupSecurity(String incompatibleVolumeGroupSecurity) {
        this.incompatibleVolumeGroupSecurity = incompatibleVolumeGroupSecurity;
    }

    public String getHostRef() {
        return hostRef;
    }

    public void setHostRef(String hostRef) {
        this.hostRef = hostRef;
    }

    public String getPowerSupplyInvalid() {
        return powerSupplyInvalid;
    }

    public void setPowerSupplyInvalid(String powerSupplyInvalid) {
        this.powerSupplyInvalid = powerSupplyInvalid;
    }

    public String getInvalidSataFlashConfig() {
        return invalidSataFlashConfig;
    }

    public void setInvalidSataFlashConfig(String invalidSataFlashConfig) {
        this.invalidSataFlashConfig = invalidSataFlashConfig;
    }

    public String getCtlrIocDiagFailed() {
        return ctlrIocDiagFailed;
    }

    public void setCtlrIocDiagFailed(String ctlrIocDiagFailed) {
        this.ctlrIocDiagFailed = ctlrIocDiagFailed;
    }

    public FirmwareVersionDetail getLdFwVersionMismatch() {
        return ldFwVersionMismatch;
    }

    public void setLdFwVersionMismatch(FirmwareVersionDetail ldFwVersionMismatch) {
        this.ldFwVersionMismatch = ldFwVersionMismatch;
    }

    public String getLinkSpeedMismatch() {
        return linkSpeedMismatch;
    }

    public void setLinkSpeedMismatch(String linkSpeedMismatch) {
        this.linkSpeedMismatch = linkSpeedMismatch;
    }

    public DriveChannelsDetail getRedundancyFail() {
        return redundancyFail;
    }

    public void setRedundancyFail(DriveChannelsDetail redundancyFail) {
        this.redundancyFail = redundancyFail;
    }

    public DriveRedundancyDetail getDriveRedundancyFailure() {
        return driveRedundancyFailure;
    }

    public void setDriveRedundancyFailure(DriveRedundancyDetail driveRedundancyFailure) {
        this.driveRedundancyFailure = driveRedundancyFailure;
    }

    public EsmRedundancyDetail getEsmRedundancyFailure() {
        return esmRedundancyFailure;
    }

    public void setEsmRedundancyFailure(EsmRedundancyDetail esmRedundancyFailure) {
        this.esmRedundancyFailure = esmRedundancyFailure;
    }

    public TrayRedundancyDetail getTrayRedundancyFailure() {
        return trayRedundancyFailure;
    }

    public void setTrayRedundancyFailure(TrayRedundancyDetail trayRedundancyFailure) {
        this.trayRedundancyFailure = trayRedundancyFailure;
    }

    public String getMaxTempWarn() {
        return maxTempWarn;
    }

    public void setMaxTempWarn(String maxTempWarn) {
        this.maxTempWarn = maxTempWarn;
    }

    public String getMemParityError() {
        return memParityError;
    }

    public void setMemParityError(String memParityError) {
        this.memParityError = memParityError;
    }

    public String getMinihubRef() {
        return minihubRef;
    }

    public void setMinihubRef(String minihubRef) {
        this.minihubRef = minihubRef;
    }

    public MirrorVolumeDetail getDualMirrorPrimary() {
        return dualMirrorPrimary;
    }

    public void setDualMirrorPrimary(MirrorVolumeDetail dualMirrorPrimary) {
        this.dualMirrorPrimary = dualMirrorPrimary;
    }

    public MirrorVolumeDetail getDualMirrorSecondary() {
        return dualMirrorSecondary;
    }

    public void setDualMirrorSecondary(MirrorVolumeDetail dualMirrorSecondary) {
        this.dualMirrorSecondary = dualMirrorSecondary;
    }

    public MirrorVolumeDetail getMirrorUnsynchronized() {
        return mirrorUnsynchronized;
    }

    public void setMirrorUnsynchronized(MirrorVolumeDetail mirrorUnsynchronized) {
        this.mirrorUnsynchronized = mirrorUnsynchronized;
    }

    public FeatureState getMixeddrivetypesFeature() {
        return mixeddrivetypesFeature;
    }

    public void setMixeddrivetypesFeature(FeatureState mixeddrivetypesFeature) {
        this.mixeddrivetypesFeature = mixeddrivetypesFeature;
    }

    public String getMismatchedEepromContents() {
        return mismatchedEepromContents;
    }

    public void setMismatchedEepromContents(String mismatchedEepromContents) {
        this.mismatchedEepromContents = mismatchedEepromContents;
    }

    public DriveRefList getMissingAssignedDrives() {
        return missingAssignedDrives;
    }

    public void setMissingAssignedDrives(DriveRefList missingAssignedDrives) {
        this.missingAssignedDrives = missingAssignedDrives;
    }

    public String getMultipleMismatchedKeys() {
        return multipleMismatchedKeys;
    }

    public void setMultipleMismatchedKeys(String multipleMismatchedKeys) {
        this.multipleMismatchedKeys = multipleMismatchedKeys;
    }

    public VolumeGroupDriveDetail getNativeVgForeignDriveMutualRef() {
        return nativeVgForeignDriveMutualRef;
    }

    public void setNativeVgForeignDriveMutualRef(VolumeGroupDriveDetail nativeVgForeignDriveMutualRef) {
        this.nativeVgForeignDriveMutualRef = nativeVgForeignDriveMutualRef;
    }

    public VolumeGroupDriveDetail getNativeVgRefersToForeignDrive() {
        return nativeVgRefersToForeignDrive;
    }

    public void setNativeVgRefersToForeignDrive(VolumeGroupDriveDetail nativeVgRefersToForeignDrive) {
        this.nativeVgRefersToForeignDrive = nativeVgRefersToForeignDrive;
    }

    public String getNetworkSetupError() {
        return networkSetupError;
    }

    public void setNetworkSetupError(String networkSetupError) {
        this.networkSetupError = networkSetupError;
    }

    public String getNominalTempWarn() {
        return nominalTempWarn;
    }

    public void setNominalTempWarn(String nominalTempWarn) {
        this.nominalTempWarn = nominalTempWarn;
    }

    public String getNonFruBatteryWarn() {
        return nonFruBatteryWarn;
    }

    public void setNonFruBatteryWarn(String nonFruBatteryWarn) {
        this.nonFruBatteryWarn = nonFruBatteryWarn;
    }

    public String getNonFruBatteryFail() {
        return nonFruBatteryFail;
    }

    public void setNonFruBatteryFail(String nonFruBatteryFail) {
        this.nonFruBatteryFail = nonFruBatteryFail;
    }

    public String getNonFruBatteryRemoved() {
        return nonFruBatteryRemoved;
    }

    public void setNonFruBatteryRemoved(String nonFruBatteryRemoved) {
        this.nonFruBatteryRemoved = nonFruBatteryRemoved;
    }

    public NonPreferredPathDetail getNonPreferredPath() {
        return nonPreferredPath;
    }

    public void setNonPreferredPath(NonPreferredPathDetail nonPreferredPath) {
        this.nonPreferredPath = nonPreferredPath;
    }

    public String getOfflineCtl() {
        return offlineCtl;
    }

    public void setOfflineCtl(String offlineCtl) {
        this.offlineCtl = offlineCtl;
    }

    public String getOfflineCtlrIocDiagFailed() {
        return offlineCtlrIocDiagFailed;
    }

    public void setOfflineCtlrIocDiagFailed(String offlineCtlrIocDiagFailed) {
        this.offlineCtlrIocDiagFailed = offlineCtlrIocDiagFailed;
    }

    public String getVolGroupOffline() {
        return volGroupOffline;
    }

    public void setVolGroupOffline(String volGroupOffline) {
        this.volGroupOffline = volGroupOffline;
    }

    public String getPassiveCtl() {
        return passiveCtl;
    }

    public void setPassiveCtl(String passiveCtl) {
        this.passiveCtl = passiveCtl;
    }

    public PathDegradedDetail getPathDegradedFailure() {
        return pathDegradedFailure;
    }

    public void setPathDegradedFailure(PathDegradedDetail pathDegradedFailure) {
        this.pathDegradedFailure = pathDegradedFailure;
    }

    public String getCgPendingCreateFailed() {
        return cgPendingCreateFailed;
    }

    public void setCgPendingCreateFailed(String cgPendingCreateFailed) {
        this.cgPendingCreateFailed = cgPendingCreateFailed;
    }

    public String getPitGroupPendingCreateFailed() {
        return pitGroupPendingCreateFailed;
    }

    public void setPitGroupPendingCreateFailed(String pitGroupPendingCreateFailed) {
        this.pitGroupPendingCreateFailed = pitGroupPendingCreateFailed;
    }

    public String getControllerInServiceMode() {
        return controllerInServiceMode;
    }

    public void setControllerInServiceMode(String controllerInServiceMode) {
        this.controllerInServiceMode = controllerInServiceMode;
    }

    public String getPitGroupFailed() {
        return pitGroupFailed;
    }

    public void setPitGroupFailed(String pitGroupFailed) {
        this.pitGroupFailed = pitGroupFailed;
    }

    public String getPitGroupRepositoryFull() {
        return pitGroupRepositoryFull;
    }

    public void setPitGroupRepositoryFull(String pitGroupRepositoryFull) {
        this.pitGroupRepositoryFull = pitGroupRepositoryFull;
    }

    public String getPitGroupOverWarnThreshold() {
        return pitGroupOverWarnThreshold;
    }

    public void setPitGroupOverWarnThreshold(String pitGroupOverWarnThreshold) {
        this.pitGroupOverWarnThreshold = pitGroupOverWarnThreshold;
    }

    public String getPitPurged() {
        return pitPurged;
    }

    public void setPitPurged(String pitPurged) {
        this.pitPurged = pitPurged;
    }

    public String getPitRollbackPaused() {
        return pitRollbackPaused;
    }

    public void setPitRollbackPaused(String pitRollbackPaused) {
        this.pitRollbackPaused = pitRollbackPaused;
    }

    public String getPitViewFailed() {
        return pitViewFailed;
    }

    public void setPitViewFailed(String pitViewFailed) {
        this.pitViewFailed = pitViewFailed;
    }

    public String getPitViewRepositoryFull() {
        return pitViewRepositoryFull;
    }

    public void setPitViewRepositoryFull(String pitViewRepositoryFull) {
        this.pitViewRepositoryFull = pitViewRepositoryFull;
    }

    public String getPitViewOverWarnThreshold() {
        return pitViewOverWarnThreshold;
    }

    public void setPitViewOverWarnThreshold(String pitViewOverWarnThreshold) {
        this.pitViewOverWarnThreshold = pitViewOverWarnThreshold;
    }

    public String getPowerSupplyStatUnknown() {
        return powerSupplyStatUnknown;
    }

    public void setPowerSupplyStatUnknown(String powerSupplyStatUnknown) {
        this.powerSupplyStatUnknown = powerSupplyStatUnknown;
    }

    public String getProcMemTooSmallForCache() {
        return procMemTooSmallForCache;
    }

    public void setProcMemTooSmallForCache(String procMemTooSmallForCache) {
        this.procMemTooSmallForCache = procMemTooSmallForCache;
    }

    public String getProtectionInformationNotSupported() {
        return protectionInformationNotSupported;
    }

    public void setProtectionInformationNotSupported(String protectionInformationNotSupported) {
        this.protectionInformationNotSupported = protectionInformationNotSupported;
    }

    public String getVolumeOfflineDuringReconfig() {
        return volumeOfflineDuringReconfig;
    }

    public void setVolumeOfflineDuringReconfig(String volumeOfflineDuringReconfig) {
        this.volumeOfflineDuringReconfig = volumeOfflineDuringReconfig;
    }

    public String getIncorrectSupportCru() {
        return incorrectSupportCru;
    }

    public void setIncorrectSupportCru(String incorrectSupportCru) {
        this.incorrectSupportCru = incorrectSupportCru;
    }

    public RemoteVolumeDetail getRemoteVolNoArray() {
        return remoteVolNoArray;
    }

    public void setRemoteVolNoArray(RemoteVolumeDetail remoteVolNoArray) {
        this.remoteVolNoArray = remoteVolNoArray;
    }

    public RemoteVolumeDetail getRemoteVolNoFabric() {
        return remoteVolNoFabric;
    }

    public void setRemoteVolNoFabric(RemoteVolumeDetail remoteVolNoFabric) {
        this.remoteVolNoFabric = remoteVolNoFabric;
    }

    public RemoteVolumeDetail getRemoteVolNoLUN() {
        return remoteVolNoLUN;
    }

    public void setRemoteVolNoLUN(RemoteVolumeDetail remoteVolNoLUN) {
        this.remoteVolNoLUN = remoteVolNoLUN;
    }

    public RemoteVolumeDetail getRemoteVolWWNChangeFailed() {
        return remoteVolWWNChangeFailed;
    }

    public void setRemoteVolWWNChangeFailed(RemoteVolumeDetail remoteVolWWNChangeFailed) {
        this.remoteVolWWNChangeFailed = remoteVolWWNChangeFailed;
    }

    public String getAlarmRemoved() {
        return alarmRemoved;
    }

    public void setAlarmRemoved(String alarmRemoved) {
        this.alarmRemoved = alarmRemoved;
    }

    public String getBatteryPackRemoved() {
        return batteryPackRemoved;
    }

    public void setBatteryPackRemoved(String batteryPackRemoved) {
        this.batteryPackRemoved = batteryPackRemoved;
    }

    public String getRemovedCtrl() {
        return removedCtrl;
    }

    public void setRemovedCtrl(String removedCtrl) {
        this.removedCtrl = removedCtrl;
    }

    public String getEsmRemoved() {
        return esmRemoved;
    }

    public void setEsmRemoved(String esmRemoved) {
        this.esmRemoved = esmRemoved;
    }

    public String getFanRemoved() {
        return fanRemoved;
    }

    public void setFanRemoved(String fanRemoved) {
        this.fanRemoved = fanRemoved;
    }

    public String getIccCruRemoved() {
        return iccCruRemoved;
    }

    public void setIccCruRemoved(String iccCruRemoved) {
        this.iccCruRemoved = iccCruRemoved;
    }

    public String getPowerSupplyRemoved() {
        return powerSupplyRemoved;
    }

    public void setPowerSupplyRemoved(String powerSupplyRemoved) {
        this.powerSupplyRemoved = powerSupplyRemoved;
    }

    public String getSupportCruRemoved() {
        return supportCruRemoved;
    }

    public void setSupportCruRemoved(String supportCruRemoved) {
        this.supportCruRemoved = supportCruRemoved;
    }

    public String getTempSensorRemoved() {
        return tempSensorRemoved;
    }

    public void setTempSensorRemoved(String tempSensorRemoved) {
        this.tempSensorRemoved = tempSensorRemoved;
    }

    public String getReplacedDriveWrongType() {
        return replacedDriveWrongType;
    }

    public void setReplacedDriveWrongType(String replacedDriveWrongType) {
        this.replacedDriveWrongType = replacedDriveWrongType;
    }

    public String getDriveCapacityInsufficient() {
        return driveCapacityInsufficient;
    }

    public void setDriveCapacityInsufficient(String driveCapacityInsufficient) {
        this.driveCapacityInsufficient = driveCapacityInsufficient;
    }

    public String getRepositoryOverThreshold() {
        return repositoryOverThreshold;
    }

    public void setRepositoryOverThreshold(String repositoryOverThreshold) {
        this.repositoryOverThreshold = repositoryOverThreshold;
    }

    public String getRpaParityError() {
        return rpaParityError;
    }

    public void setRpaParityError(String rpaParityError) {
        this.rpaParityError = rpaParityError;
    }

    public String getMirrorProxyRef() {
        return mirrorProxyRef;
    }

    public void setMirrorProxyRef(String mirrorProxyRef) {
        this.mirrorProxyRef = mirrorProxyRef;
    }

    public int getChanSasPhyDisabledLocalWidePortDegraded() {
        return chanSasPhyDisabledLocalWidePortDegraded;
    }

    public void setChanSasPhyDisabledLocalWidePortDegraded(int chanSasPhyDisabledLocalWidePortDegraded) {
        this.chanSasPhyDisabledLocalWidePortDegraded = chanSasPhyDisabledLocalWidePortDegraded;
    }

    public int getChanSasPhyDisabledSharedWidePortDegraded() {
        return chanSasPhyDisabledSharedWidePortDegraded;
    }

    public void setChanSasPhyDisabledSharedWidePortDegraded(int chanSasPhyDisabledSharedWidePortDegraded) {
        this.chanSasPhyDisabledSharedWidePortDegraded = chanSasPhyDisabledSharedWidePortDegraded;
    }

    public SasPortDetail getDegradedSasPort() {
        return degradedSasPort;
    }

    public void setDegradedSasPort(SasPortDetail degradedSasPort) {
        this.degradedSasPort = degradedSasPort;
    }

    public SasPortDetail getDiscoveryErrorSasPort() {
        return discoveryErrorSasPort;
    }

    public void setDiscoveryErrorSasPort(SasPortDetail discoveryErrorSasPort) {
        this.discoveryErrorSasPort = discoveryErrorSasPort;
    }

    public SasPortDetail getFailedSasPort() {
        return failedSasPort;
    }

    public void setFailedSasPort(SasPortDetail failedSasPort) {
        this.failedSasPort = failedSasPort;
    }

    public String getSbbValidationFailure() {
        return sbbValidationFailure;
    }

    public void setSbbValidationFailure(String sbbValidationFailure) {
        this.sbbValidationFailure = sbbValidationFailure;
    }

    public LockKeyID getSecurityKeyNeeded() {
        return securityKeyNeeded;
    }

    public void setSecurityKeyNeeded(LockKeyID securityKeyNeeded) {
        this.securityKeyNeeded = securityKeyNeeded;
    }

    public String getKeyValidationLock() {
        return keyValidationLock;
    }

    public void setKeyValidationLock(String keyValidationLock) {
        this.keyValidationLock = keyValidationLock;
    }

    public String getSnapRollbackPaused() {
        return snapRollbackPaused;
    }

    public void setSnapRollbackPaused(String snapRollbackPaused) {
        this.snapRollbackPaused = snapRollbackPaused;
    }

    public SpeedNegotiationDetail getSpeedNegError() {
        return speedNegError;
    }

    public void setSpeedNegError(SpeedNegotiationDetail speedNegError) {
        this.speedNegError = speedNegError;
    }

    public String getDriveRef() {
        return driveRef;
    }

    public void setDriveRef(String driveRef) {
        this.driveRef = driveRef;
    }

    public String getSubmodelMismatch() {
        return submodelMismatch;
    }

    public void setSubmodelMismatch(String submodelMismatch) {
        this.submodelMismatch = submodelMismatch;
    }

    public String getSubmodelNotSet() {
        return submodelNotSet;
    }

    public void setSubmodelNotSet(String submodelNotSet) {
        this.submodelNotSet = submodelNotSet;
    }

    public String getSubmodelNotSupported() {
        return submodelNotSupported;
    }

    public void setSubmodelNotSupported(String submodelNotSupported) {
        this.submodelNotSupported = submodelNotSupported;
    }

    public String getSupportCruNoInput() {
        return supportCruNoInput;
    }

    public void setSupportCruNoInput(String supportCruNoInput) {
        this.supportCruNoInput = supportCruNoInput;
    }

    public String getSupportCruStatUnknown() {
        return supportCruStatUnknown;
    }

    public void setSupportCruStatUnknown(String supportCruStatUnknown) {
        this.supportCruStatUnknown = supportCruStatUnknown;
    }

    public String getTempSensorStatUnknown() {
        return tempSensorStatUnknown;
    }

    public void setTempSensorStatUnknown(String tempSensorStatUnknown) {
        this.tempSensorStatUnknown = tempSensorStatUnknown;
    }

    public String getDriveThresExcdedMismatchCorrected() {
        return driveThresExcdedMismatchCorrected;
    }

    public void setDriveThresExcdedMismatchCorrected(String driveThresExcdedMismatchCorrected) {
        this.driveThresExcdedMismatchCorrected = driveThresExcdedMismatchCorrected;
    }

    public String getThinVolumeFailed() {
        return thinVolumeFailed;
    }

    public void setThinVolumeFailed(String thinVolumeFailed) {
        this.thinVolumeFailed = thinVolumeFailed;
    }

    public String getThinVolumeRepositoryFull() {
        return thinVolumeRepositoryFull;
    }

    public void setThinVolumeRepositoryFull(String thinVolumeRepositoryFull) {
        this.thinVolumeRepositoryFull = thinVolumeRepositoryFull;
    }

    public String getThinVolumeOverThreshold() {
        return thinVolumeOverThreshold;
    }

    public void setThinVolumeOverThreshold(String thinVolumeOverThreshold) {
        this.thinVolumeOverThreshold = thinVolumeOverThreshold;
    }

    public String getTransceiverModuleStatUnknown() {
        return transceiverModuleStatUnknown;
    }

    public void setTransceiverModuleStatUnknown(String transceiverModuleStatUnknown) {
        this.transceiverModuleStatUnknown = transceiverModuleStatUnknown;
    }

    public TrayRefList getTrayIDConflicts() {
        return trayIDConflicts;
    }

    public void setTrayIDConflicts(TrayRefList trayIDConflicts) {
        this.trayIDConflicts = trayIDConflicts;
    }

    public String getTrayIDMismatch() {
        return trayIDMismatch;
    }

    public void setTrayIDMismatch(String trayIDMismatch) {
        this.trayIDMismatch = trayIDMismatch;
    }

    public String getDriveUncertified() {
        return driveUncertified;
    }

    public void setDriveUncertified(String driveUncertified) {
        this.driveUncertified = driveUncertified;
    }

    public String getEsmUncertified() {
        return esmUncertified;
    }

    public void setEsmUncertified(String esmUncertified) {
        this.esmUncertified = esmUncertified;
    }

    public String getDriveUnsuccessIsolationRedunMismatch() {
        return driveUnsuccessIsolationRedunMismatch;
    }

    public void setDriveUnsuccessIsolationRedunMismatch(String driveUnsuccessIsolationRedunMismatch) {
        this.driveUnsuccessIsolationRedunMismatch = driveUnsuccessIsolationRedunMismatch;
    }

    public String getCacheMemorySizeUnsupported() {
        return cacheMemorySizeUnsupported;
    }

    public void setCacheMemorySizeUnsupported(String cacheMemorySizeUnsupported) {
        this.cacheMemorySizeUnsupported = cacheMemorySizeUnsupported;
    }

    public String getUnsupportedHostBoard() {
        return unsupportedHostBoard;
    }

    public void setUnsupportedHostBoard(String unsupportedHostBoard) {
        this.unsupportedHostBoard = unsupportedHostBoard;
    }

    public String getMiniHubUnsupported() {
        return miniHubUnsupported;
    }

    public void setMiniHubUnsupported(String miniHubUnsupported) {
        this.miniHubUnsupported = miniHubUnsupported;
    }

    public String getUnsupportedTray() {
        return unsupportedTray;
    }

    public void setUnsupportedTray(String unsupportedTray) {
        this.unsupportedTray = unsupportedTray;
    }

    public String getUpsOnBattery() {
        return upsOnBattery;
    }

    public void setUpsOnBattery(String upsOnBattery) {
        this.upsOnBattery = upsOnBattery;
    }

    public UsmDbFullDetail getUsmDbFullError() {
        return usmDbFullError;
    }

    public void setUsmDbFullError(UsmDbFullDetail usmDbFullError) {
        this.usmDbFullError = usmDbFullError;
    }

    public UsmExistDetail getUsmExistError() {
        return usmExistError;
    }

    public void setUsmExistError(UsmExistDetail usmExistError) {
        this.usmExistError = usmExistError;
    }

    public String getVgCloned() {
        return vgCloned;
    }

    public void setVgCloned(String vgCloned) {
        this.vgCloned = vgCloned;
    }

    public VolumeGroupDriveDetail getVgDrivePartOfMultipleVgs() {
        return vgDrivePartOfMultipleVgs;
    }

    public void setVgDrivePartOfMultipleVgs(VolumeGroupDriveDetail vgDrivePartOfMultipleVgs) {
        this.vgDrivePartOfMultipleVgs = vgDrivePartOfMultipleVgs;
    }

    public VolumeGroupDriveDetail getVgHasDrivePartOfMultipleVgs() {
        return vgHasDrivePartOfMultipleVgs;
    }

    public void setVgHasDrivePartOfMultipleVgs(VolumeGroupDriveDetail vgHasDrivePartOfMultipleVgs) {
        this.vgHasDrivePartOfMultipleVgs = vgHasDrivePartOfMultipleVgs;
    }

    public String getFailedVolumeCopy() {
        return failedVolumeCopy;
    }

    public void setFailedVolumeCopy(String failedVolumeCopy) {
        this.failedVolumeCopy = failedVolumeCopy;
    }

    public String getIncompleteVolumeGroupRef() {
        return incompleteVolumeGroupRef;
    }

    public void setIncompleteVolumeGroupRef(String incompleteVolumeGroupRef) {
        this.incompleteVolumeGroupRef = incompleteVolumeGroupRef;
    }

    public String getMissingVolumeGroupRef() {
        return missingVolumeGroupRef;
    }

    public void setMissingVolumeGroupRef(String missingVolumeGroupRef) {
        this.missingVolumeGroupRef = missingVolumeGroupRef;
    }

    public String getPartialPresentVolumeGroupRef() {
        return partialPresentVolumeGroupRef;
    }

    public void setPartialPresentVolumeGroupRef(String partialPresentVolumeGroupRef) {
        this.partialPresentVolumeGroupRef = partialPresentVolumeGroupRef;
    }

    public String getVolHotSpareInUse() {
        return volHotSpareInUse;
    }

    public void setVolHotSpareInUse(String volHotSpareInUse) {
        this.volHotSpareInUse = volHotSpareInUse;
    }

    /**
     * Names the async mirror group a failure is about.
     */
    public static class MirrorGroupDetail implements Serializable {
        private String mirrorGroup;

        public String getMirrorGroup() {
            return mirrorGroup;
        }

        public void setMirrorGroup(String mirrorGroup) {
            this.mirrorGroup = mirrorGroup;
        }
    }

    /**
     * Names the async mirror group member a failure is about.
     */
    public static class MirrorMemberDetail implements Serializable {
        private String mirrorMember;

        public String getMirrorMember() {
            return mirrorMember;
        }

        public void setMirrorMember(String mirrorMember) {
            this.mirrorMember = mirrorMember;
        }
    }

    /**
     * Names the controller a failure is about.
     */
    public static class ControllerDetail implements Serializable {
        private String controllerRef;

        public String getControllerRef() {
            return controllerRef;
        }

        public void setControllerRef(String controllerRef) {
            this.controllerRef = controllerRef;
        }
    }

    /**
     * A SAS port record: the ref of its channel port.
     */
    public static class SasPortDetail implements Serializable {
        private String channelPortRef;

        public String getChannelPortRef() {
            return channelPortRef;
        }

        public void setChannelPortRef(String channelPortRef) {
            this.channelPortRef = channelPortRef;
        }
    }

    /**
     * The drive that lost redundancy.
     */
    public static class DriveRedundancyDetail implements Serializable {
        private String driveLostRedundancy;

        public String getDriveLostRedundancy() {
            return driveLostRedundancy;
        }

        public void setDriveLostRedundancy(String driveLostRedundancy) {
            this.driveLostRedundancy = driveLostRedundancy;
        }
    }

    /**
     * The ESM that lost redundancy.
     */
    public static class EsmRedundancyDetail implements Serializable {
        private String esmLostRedundancy;

        public String getEsmLostRedundancy() {
            return esmLostRedundancy;
        }

        public void setEsmLostRedundancy(String esmLostRedundancy) {
            this.esmLostRedundancy = esmLostRedundancy;
        }
    }

    /**
     * The tray that lost redundancy.
     */
    public static class TrayRedundancyDetail implements Serializable {
        private String trayLostRedundancy;

        public String getTrayLostRedundancy() {
            return trayLostRedundancy;
        }

        public void setTrayLostRedundancy(String trayLostRedundancy) {
            this.trayLostRedundancy = trayLostRedundancy;
        }
    }

    /**
     * Names the mirror proxy volume a failure is about.
     */
    public static class MirrorVolumeDetail implements Serializable {
        private String mirrorVolume;

        public String getMirrorVolume() {
            return mirrorVolume;
        }

        public void setMirrorVolume(String mirrorVolume) {
            this.mirrorVolume = mirrorVolume;
        }
    }

    /**
     * Names the flash cache a failure is about.
     */
    public static class FlashCacheDetail implements Serializable {
        private String flashCache;

        public String getFlashCache() {
            return flashCache;
        }

        public void setFlashCache(String flashCache) {
            this.flashCache = flashCache;
        }
    }

    /**
     * A volume group and a drive that a failure names together.
     */
    public static class VolumeGroupDriveDetail implements Serializable {
        private String volumeGroup;
        private String drive;

        public String getVolumeGroup() {
            return volumeGroup;
        }

        public void setVolumeGroup(String volumeGroup) {
            this.volumeGroup = volumeGroup;
        }

        public String getDrive() {
            return drive;
        }

        public void setDrive(String drive) {
            this.drive = drive;
        }
    }

    /**
     * The firmware version a failure expects.
     */
    public static class FirmwareVersionDetail implements Serializable {
        private String fwVersion;

        public String getFwVersion() {
            return fwVersion;
        }

        public void setFwVersion(String fwVersion) {
            this.fwVersion = fwVersion;
        }
    }

    /**
     * The drive channels a failure names.
     */
    public static class DriveChannelsDetail implements Serializable {
        private DriveChannelSpecifier[] driveChannelList;

        public DriveChannelSpecifier[] getDriveChannelList() {
            return driveChannelList;
        }

        public void setDriveChannelList(DriveChannelSpecifier[] driveChannelList) {
            this.driveChannelList = driveChannelList;
        }
    }

    /**
     * Names the remote volume a failure is about.
     */
    public static class RemoteVolumeDetail implements Serializable {
        private String remoteVolume;

        public String getRemoteVolume() {
            return remoteVolume;
        }

        public void setRemoteVolume(String remoteVolume) {
            this.remoteVolume = remoteVolume;
        }
    }

    /**
     * A port speed negotiation error: the controller that owns the port and its channel.
     */
    public static class SpeedNegotiationDetail implements Serializable {
        private String parentRef;
        private int channel;

        public String getParentRef() {
            return parentRef;
        }

        public void setParentRef(String parentRef) {
            this.parentRef = parentRef;
        }

        public int getChannel() {
            return channel;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }
    }

    /**
     * The degraded-channel detail; the project reads none of its fields.
     */
    public static class ChannelDegradedDetail implements Serializable {
    }

    /**
     * The degraded-path detail; the project reads none of its fields.
     */
    public static class PathDegradedDetail implements Serializable {
    }

    /**
     * The non-preferred path descriptor; the project reads none of its fields.
     */
    public static class NonPreferredPathDetail implements Serializable {
    }

    /**
     * The unreadable-sector database full error; the project reads none of its fields.
     */
    public static class UsmDbFullDetail implements Serializable {
    }

    /**
     * The unreadable-sectors-exist error; the project reads none of its fields.
     */
    public static class UsmExistDetail implements Serializable {
    }
}
