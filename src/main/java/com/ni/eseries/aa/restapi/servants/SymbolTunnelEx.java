package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.restapi.beans.ControllerSelection;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;
import devmgr.api.symbol.AbstractVolRefList;
import devmgr.api.symbol.AlarmUpdateDescriptor;
import devmgr.api.symbol.AsupStatus;
import devmgr.api.symbol.AsupStatusReturned;
import devmgr.api.symbol.AsyncMirrorGroupActionResult;
import devmgr.api.symbol.AsyncMirrorGroupAddPrimaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupAddSecondaryMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestResultsReturned;
import devmgr.api.symbol.AsyncMirrorGroupCreationDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupDeletionDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupFaultIndicationClearDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupMemberFaultIndicationClearDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupMemberRefList;
import devmgr.api.symbol.AsyncMirrorGroupParamsUpdateDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRecoverDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRefList;
import devmgr.api.symbol.AsyncMirrorGroupRemoveMemberDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupResumeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeCancelDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupRoleChangeDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSuspendDescriptor;
import devmgr.api.symbol.AsyncMirrorGroupSyncProgressListReturned;
import devmgr.api.symbol.AsyncMirrorGroupSynchronizeDescriptor;
import devmgr.api.symbol.AsyncMirrorRepositoryUtilizationListReturned;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsListReturned;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsRequestDescriptor;
import devmgr.api.symbol.AsyncMirrorSyncStatisticsResetDescriptor;
import devmgr.api.symbol.AutoConfigCandidateList;
import devmgr.api.symbol.AutoConfigTemplateList;
import devmgr.api.symbol.BatteryParamsUpdateDescriptor;
import devmgr.api.symbol.BundleKey;
import devmgr.api.symbol.Capability;
import devmgr.api.symbol.ChangeQueryDescriptor;
import devmgr.api.symbol.ChangeState;
import devmgr.api.symbol.ChannelLocation;
import devmgr.api.symbol.CheckedPendingHostListReturned;
import devmgr.api.symbol.CoWRepositoryAnalysisResultsReturned;
import devmgr.api.symbol.ConcatVolumeExpansionDescriptor;
import devmgr.api.symbol.ConcatVolumeTrimDescriptor;
import devmgr.api.symbol.ControllerDescriptor;
import devmgr.api.symbol.ControllerHostIoInterfacesReturned;
import devmgr.api.symbol.ControllerRedundancyMode;
import devmgr.api.symbol.ControllerTime;
import devmgr.api.symbol.CopyThenReplaceDescriptor;
import devmgr.api.symbol.CumulativeStatisticsBundleListReturned;
import devmgr.api.symbol.CumulativeStatisticsBundleReturned;
import devmgr.api.symbol.CumulativeStatisticsDescriptor;
import devmgr.api.symbol.CumulativeStatisticsListDescriptor;
import devmgr.api.symbol.DPLCoreDumpInfoReturn;
import devmgr.api.symbol.DPLCoreDumpOnDemandReturn;
import devmgr.api.symbol.DatabaseMetadataReturned;
import devmgr.api.symbol.DdcExtent;
import devmgr.api.symbol.DdcLogDataReturned;
import devmgr.api.symbol.DiscoveryResponse;
import devmgr.api.symbol.DiscreteTimeSeriesBundleReturned;
import devmgr.api.symbol.DiscreteTimeSeriesDescriptor;
import devmgr.api.symbol.DiskPoolCreationDescriptor;
import devmgr.api.symbol.DiskPoolExpansionDescriptor;
import devmgr.api.symbol.DiskPoolMaxReservedDriveCountReturn;
import devmgr.api.symbol.DiskPoolPriorityUpdateDescriptor;
import devmgr.api.symbol.DiskPoolReductionDescriptor;
import devmgr.api.symbol.DiskPoolReductionDriveCountReturn;
import devmgr.api.symbol.DiskPoolReservedDriveCountUpdateDescriptor;
import devmgr.api.symbol.DiskPoolThresholdUpdateDescriptor;
import devmgr.api.symbol.DriveChannelStateDescriptor;
import devmgr.api.symbol.DriveFirmwareChunkDescriptor;
import devmgr.api.symbol.DriveFirmwareDownload;
import devmgr.api.symbol.DriveFirmwareStatus;
import devmgr.api.symbol.DriveFirmwareUpdateDescriptor;
import devmgr.api.symbol.DriveLogData;
import devmgr.api.symbol.DriveRefList;
import devmgr.api.symbol.DriveReplacementDescriptor;
import devmgr.api.symbol.DriveTemperatureReturned;
import devmgr.api.symbol.ESMFirmwareUpdateDescriptor;
import devmgr.api.symbol.EnergyStarDataReturn;
import devmgr.api.symbol.EnhancedIbStatisticsReturned;
import devmgr.api.symbol.EnvCardLogDataReturned;
import devmgr.api.symbol.EthernetParamsUpdateDescriptor;
import devmgr.api.symbol.ExpansionCandidatesReturned;
import devmgr.api.symbol.ExportDependenciesReturned;
import devmgr.api.symbol.FactoryDefaultsDescriptor;
import devmgr.api.symbol.FailureTypeList;
import devmgr.api.symbol.FeatureKey;
import devmgr.api.symbol.FirmwareUpdateDescriptor;
import devmgr.api.symbol.FlashCacheAnalyticsCreationDescriptor;
import devmgr.api.symbol.FlashCacheAnalyticsReturned;
import devmgr.api.symbol.FlashCacheCreationDescriptor;
import devmgr.api.symbol.FlashCacheParamsUpdateDescriptor;
import devmgr.api.symbol.FlashCacheReconfigureDrivesDescriptor;
import devmgr.api.symbol.FlashCacheStatisticsReturned;
import devmgr.api.symbol.FruDiagDescriptor;
import devmgr.api.symbol.FruDiagReturn;
import devmgr.api.symbol.FunctionStateDescriptor;
import devmgr.api.symbol.FunctionStateReturned;
import devmgr.api.symbol.HistogramBundleReturned;
import devmgr.api.symbol.HistogramDescriptor;
import devmgr.api.symbol.HostCreationDescriptor;
import devmgr.api.symbol.HostPortCreateDescriptor;
import devmgr.api.symbol.HostPortCreationDescriptor;
import devmgr.api.symbol.HostPortRenameDescriptor;
import devmgr.api.symbol.HostPortTypeUpdateDescriptor;
import devmgr.api.symbol.HostPropertiesUpdateDescriptor;
import devmgr.api.symbol.HostSpecificNVSRAMUpdateDescriptor;
import devmgr.api.symbol.IOCDumpInfoReturn;
import devmgr.api.symbol.IOCDumpOnDemandReturn;
import devmgr.api.symbol.IOInterfaceTypeDataList;
import devmgr.api.symbol.IbIocAttributesReturned;
import devmgr.api.symbol.IbPortPartitionTablesReturned;
import devmgr.api.symbol.IbRdmaChannelsReturned;
import devmgr.api.symbol.IbStatisticsReturned;
import devmgr.api.symbol.InitiatorCreationDescriptor;
import devmgr.api.symbol.InitiatorPropertiesUpdateDescriptor;
import devmgr.api.symbol.InitiatorTargetInitialProperties;
import devmgr.api.symbol.InitiatorTargetPropertiesUpdateDescriptor;
import devmgr.api.symbol.InstanceReturned;
import devmgr.api.symbol.InterfaceUpdateDescriptor;
import devmgr.api.symbol.IscsiCableDiagnosticsDescriptor;
import devmgr.api.symbol.IscsiCableDiagnosticsReturn;
import devmgr.api.symbol.IscsiEntityPropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiInterfacePropertiesUpdateDescriptor;
import devmgr.api.symbol.IscsiNegotiationDefaultsReturned;
import devmgr.api.symbol.IscsiSessionsReturned;
import devmgr.api.symbol.IscsiStatisticsReportType;
import devmgr.api.symbol.IscsiStatisticsReturned;
import devmgr.api.symbol.KeyIDInfo;
import devmgr.api.symbol.LUNMappingCreationDescriptor;
import devmgr.api.symbol.LUNMappingUpdateDescriptor;
import devmgr.api.symbol.LUNMappings;
import devmgr.api.symbol.LockKeyBlob;
import devmgr.api.symbol.LongLivedOpsProgressReturn;
import devmgr.api.symbol.MelEntryList;
import devmgr.api.symbol.MelExtent;
import devmgr.api.symbol.MetadataVolCreationDescriptor;
import devmgr.api.symbol.MetadataVolType;
import devmgr.api.symbol.MgmtClientRecordDeleteDescriptor;
import devmgr.api.symbol.MgmtClientRecordReadDescriptor;
import devmgr.api.symbol.MgmtClientRecordReadResult;
import devmgr.api.symbol.MgmtClientRecordWriteDescriptor;
import devmgr.api.symbol.MirrorAutoResyncDescriptor;
import devmgr.api.symbol.MirrorCandidateDescriptor;
import devmgr.api.symbol.MirrorCreationDescriptor;
import devmgr.api.symbol.MirrorRoleChangeDescriptor;
import devmgr.api.symbol.MirrorSyncPriorityDescriptor;
import devmgr.api.symbol.MirrorVolumeCandidateList;
import devmgr.api.symbol.MirrorVolumeList;
import devmgr.api.symbol.MirrorWriteModeDescriptor;
import devmgr.api.symbol.NVSRAMRegionId;
import devmgr.api.symbol.NVSRAMRegionIdAndHostIndex;
import devmgr.api.symbol.NVSRAMRegionList;
import devmgr.api.symbol.NVSRAMUpdateDescriptor;
import devmgr.api.symbol.NewLockKey;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.PITConsistencyGroupAddMemberDescriptorList;
import devmgr.api.symbol.PITConsistencyGroupCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupPITDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRemoveMemberDescriptor;
import devmgr.api.symbol.PITConsistencyGroupRollbackStartDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewCreationDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewDeletionDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewParamsUpdateDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewRestartDescriptor;
import devmgr.api.symbol.PITConsistencyGroupViewStopDescriptor;
import devmgr.api.symbol.PITGroupCreationDescriptor;
import devmgr.api.symbol.PITGroupDeletionDescriptor;
import devmgr.api.symbol.PITGroupParamsUpdateDescriptor;
import devmgr.api.symbol.PITGroupRefList;
import devmgr.api.symbol.PITGroupRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITGroupRollbackUtilizationEstimateReturned;
import devmgr.api.symbol.PITRefList;
import devmgr.api.symbol.PITViewCreationDescriptor;
import devmgr.api.symbol.PITViewDeletionDescriptor;
import devmgr.api.symbol.PITViewParamsUpdateDescriptor;
import devmgr.api.symbol.PITViewRWConversionDescriptor;
import devmgr.api.symbol.PITViewRefList;
import devmgr.api.symbol.PITViewRepositoryUtilizationListReturned;
import devmgr.api.symbol.PITViewRestartDescriptor;
import devmgr.api.symbol.PRegistrationList;
import devmgr.api.symbol.PSUFirmwareUpdateDescriptor;
import devmgr.api.symbol.PSUFirmwareUpdateStatus;
import devmgr.api.symbol.PendingHost;
import devmgr.api.symbol.PhysicalDriveType;
import devmgr.api.symbol.PowerCyclePhysicalDriveDataReturn;
import devmgr.api.symbol.PowerCyclePhysicalDriveDescriptor;
import devmgr.api.symbol.ProductCapabilityList;
import devmgr.api.symbol.RLSResults;
import devmgr.api.symbol.RTRUpdateDescription;
import devmgr.api.symbol.RTRUpdateDescriptor;
import devmgr.api.symbol.RawDataRestoreContinueDesc;
import devmgr.api.symbol.RawDataRestoreResult;
import devmgr.api.symbol.RawDataRestoreStartDesc;
import devmgr.api.symbol.RawDataRetrieveContinueDesc;
import devmgr.api.symbol.RawDataRetrieveResult;
import devmgr.api.symbol.RawDataRetrieveStartDesc;
import devmgr.api.symbol.RawDataRetrieveStartResult;
import devmgr.api.symbol.RawDataTransferCancelDesc;
import devmgr.api.symbol.RecoverVolumeDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckDescriptor;
import devmgr.api.symbol.RemoteCommunicationCheckSampleList;
import devmgr.api.symbol.RepositoryUtilizationList;
import devmgr.api.symbol.ReserveSupportDataReturned;
import devmgr.api.symbol.ResetConfigType;
import devmgr.api.symbol.ReturnCode;
import devmgr.api.symbol.ReturnCodeWithOpaqueData;
import devmgr.api.symbol.ReturnCodeWithRef;
import devmgr.api.symbol.ReturnCodeWithRefList;
import devmgr.api.symbol.RloginUpdateDescriptor;
import devmgr.api.symbol.RuntimeDiagDescriptor;
import devmgr.api.symbol.RuntimeDiagResults;
import devmgr.api.symbol.SACacheParamsUpdateDescriptor;
import devmgr.api.symbol.SAData;
import devmgr.api.symbol.SAPortGetDescriptor;
import devmgr.api.symbol.SAViewPasswordDigestReturned;
import devmgr.api.symbol.SNMPCommunityAddDescriptorList;
import devmgr.api.symbol.SNMPCommunityParamsUpdateDescriptorList;
import devmgr.api.symbol.SNMPCommunityRefList;
import devmgr.api.symbol.SNMPSystemVariablesUpdateDescriptor;
import devmgr.api.symbol.SNMPTrapDestinationAddDescriptorList;
import devmgr.api.symbol.SNMPTrapDestinationParamsUpdateDescriptorList;
import devmgr.api.symbol.SNMPTrapDestinationRefList;
import devmgr.api.symbol.SNMPTrapDestinationTestDescriptorList;
import devmgr.api.symbol.SYMbolRefPair;
import devmgr.api.symbol.SYMbolRefWithUAL;
import devmgr.api.symbol.SasStatisticsReturned;
import devmgr.api.symbol.ScheduleCreationDescriptorList;
import devmgr.api.symbol.ScheduleRefList;
import devmgr.api.symbol.ScheduleUpdateDescriptorList;
import devmgr.api.symbol.ScsiRemoteConnectionsReturned;
import devmgr.api.symbol.SnapshotConversionDescriptor;
import devmgr.api.symbol.SnapshotCreationDescriptor;
import devmgr.api.symbol.SnapshotParamsUpdateDescriptor;
import devmgr.api.symbol.SnapshotRefList;
import devmgr.api.symbol.SocStatisticsReturned;
import devmgr.api.symbol.StatStreamIdReturned;
import devmgr.api.symbol.StorageArrayPropertiesUpdateDescriptor;
import devmgr.api.symbol.SystemAttributeDefaultsReturned;
import devmgr.api.symbol.TargetPropertiesUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeCapacityQuotaUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeConsumedCapacityReturned;
import devmgr.api.symbol.ThinVolumeCreationDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionDescriptor;
import devmgr.api.symbol.ThinVolumeExpansionPolicyUpdateDescriptor;
import devmgr.api.symbol.ThinVolumeRefList;
import devmgr.api.symbol.ThinVolumeReinitializeDescriptor;
import devmgr.api.symbol.ThinVolumeRepositoryExpansionHistoryListReturned;
import devmgr.api.symbol.ThinVolumeThresholdUpdateDescriptor;
import devmgr.api.symbol.TrayAttributeUpdateDescriptor;
import devmgr.api.symbol.TrayPositionList;
import devmgr.api.symbol.TrayRefList;
import devmgr.api.symbol.TrayTemperatureReturned;
import devmgr.api.symbol.TrayUpdateDescriptor;
import devmgr.api.symbol.UnconfiguredInitiatorsReturned;
import devmgr.api.symbol.VolumeActionProgress;
import devmgr.api.symbol.VolumeAttributeUpdateDescriptor;
import devmgr.api.symbol.VolumeCacheParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCandidateList;
import devmgr.api.symbol.VolumeCandidateRequest;
import devmgr.api.symbol.VolumeCopyCandidateList;
import devmgr.api.symbol.VolumeCopyCreationDescriptor;
import devmgr.api.symbol.VolumeCopyParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeCreationDescriptor;
import devmgr.api.symbol.VolumeExpansionDescriptor;
import devmgr.api.symbol.VolumeFlashCacheDescriptor;
import devmgr.api.symbol.VolumeGroupCreationDescriptor;
import devmgr.api.symbol.VolumeGroupExpansionDescriptor;
import devmgr.api.symbol.VolumeGroupLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeGroupOwnershipUpdateDescriptor;
import devmgr.api.symbol.VolumeLabelUpdateDescriptor;
import devmgr.api.symbol.VolumeListReturned;
import devmgr.api.symbol.VolumeMediaScanParamsUpdateDescriptor;
import devmgr.api.symbol.VolumeOwnershipUpdateDescriptor;
import devmgr.api.symbol.VolumeParamsUpdateDescriptor;
import devmgr.api.symbol.VolumePerformanceList;
import devmgr.api.symbol.VolumeRAIDMigrationDescriptor;
import devmgr.api.symbol.VolumeScanDescriptor;
import devmgr.api.symbol.VolumeSegmentSizingDescriptor;
import devmgr.api.symbol.WrappedLockKeyList;
import devmgr.api.symbol.WrappedLockKeyReturn;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("storage-systems/{system-id}/symbol/")
@Api(value = "v2/symbol", basePath = "/devmgr/v2")
@SuppressWarnings({"unchecked", "rawtypes" })
public class SymbolTunnelEx extends BaseSymbolTunnel
{
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("discoverControllers")
    public Response handleGetFordiscoverControllers(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        // setDevice runs before handlePost in every handler here. Keep that order when adding
        // endpoints, so the call is made with this request's system-id.
        setDevice(arrayIdOrWwn);
        // When the client omits "controller", JAX-RS passes null here, because @QueryParam has no
        // @DefaultValue. The "auto" default in @ApiParam only appears in the docs.
        return handlePost("discoverControllers", controller, use422Error, req);
    }

    @ApiOperation(value = "Returns a DiscoveryResponse object that identifies the storage arrays and controllers known to the RPC server that handles this request. Response also indicates if RPC server is RAID controller or SYMbol RPC UTM agent.", response = DiscoveryResponse.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("discoverControllers")
    public Response handlePostFordiscoverControllers(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        // This is the same call as the GET variant above, so the two verbs stay interchangeable
        // for clients.
        setDevice(arrayIdOrWwn);
        return handlePost("discoverControllers", controller, use422Error, req);
    }

    /**
     * The body is a ControllerDescriptor that names the controller to bind to. It is passed to
     * handlePost unchanged, after the procedure name.
     */
    @ApiOperation(value = "This function is used to bind a new connection to a particular controller. If the server is actually a controller itself, the controller will just ensure that its CONTROLLER REF is the same as the one passed in as an argument. If the server is an agent, it will use the CONTROLLER REF argument to determine which locally-attached controller should be used for all further interactions over the RPC connection.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("bindToController")
    public Response handlePostForbindToController(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ControllerDescriptor controllerDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        // The body comes after the request argument. handlePost is called with zero or one
        // trailing body argument, in the order shown in these handlers.
        return handlePost("bindToController", controller, use422Error, req, controllerDescriptor);
    }

    @ApiOperation(value = "Instructs the SYMbol Server's controller to transfer ownership of a volume group and its associated volumes to another controller.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignVolumeGroupOwnership")
    public Response handlePostForassignVolumeGroupOwnership(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeGroupOwnershipUpdateDescriptor volumeGroupOwnershipUpdateDescriptor)
            throws Exception
    {
        // The ownership descriptor body goes through as is. Which controller ends up owning the
        // volume group is decided by the descriptor, not by the "controller" query parameter.
        setDevice(arrayIdOrWwn);
        return handlePost("assignVolumeGroupOwnership", controller, use422Error, req, volumeGroupOwnershipUpdateDescriptor);
    }

    @ApiOperation(value = "This procedure causes the controller to automatically assign the specified number of drives as hot spares, in addition to any previously assigned hot spares.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignDrivesAsHotSpares")
    public Response handlePostForassignDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, int hotSpareCount)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        // The count is added to any hot spares already assigned, as the operation text states.
        // Sending the same request twice therefore asks for twice as many spares.
        return handlePost("assignDrivesAsHotSpares", controller, use422Error, req, hotSpareCount);
    }

    @ApiOperation(value = "Instructs the SYMbol Server's controller to create hot spare drives out of the given drives.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("assignSpecificDrivesAsHotSpares")
    public Response handlePostForassignSpecificDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, DriveRefList driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("assignSpecificDrivesAsHotSpares", controller, use422Error, req, driveRef);
    }

    @ApiOperation(value = "This procedure returns a list of volume candidates that can be used in an ensuing volume creation request.", response = VolumeCandidateList.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getVolumeCandidates")
    public Response handlePostForgetVolumeCandidates(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeCandidateRequest volumeCandidateRequest)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("getVolumeCandidates", controller, use422Error, req, volumeCandidateRequest);
    }

    @ApiOperation(value = "This procedure causes a new volume to be created based on parameters provided by the caller in the argument structure. Note that a key parameter is a VolumeCandidate object that was previously returned by the controller as the result of a getVolumeCandidates operation. The user must select one such candidate, and then supply further information about the desired attributes of the volume when calling this procedure.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createVolume")
    public Response handlePostForcreateVolume(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, VolumeCreationDescriptor volumeCreationDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("createVolume", controller, use422Error, req, volumeCreationDescriptor);
    }

    @ApiOperation(value = "This procedure causes the drives specified by the argument to be deassigned as hot spares. They will be returned to the pool of unassigned drives, and thus be added to the unconfigured capacity pool of the storage array. Note that a hot spare drive cannot be deassigned if it is currently in use, sparing for a failed drive.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deassignDrivesAsHotSpares")
    public Response handlePostFordeassignDrivesAsHotSpares(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, DriveRefList payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("deassignDrivesAsHotSpares", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure deletes a volume.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteVolume")
    public Response handlePostFordeleteVolume(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteVolume", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure marks the specified controller as being failed. Furthermore, the alternate of the specified controller will force the failed controller into a reset state (if possible).", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setControllerToFailed")
    public Response handlePostForsetControllerToFailed(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setControllerToFailed", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure marks the specified drive as being failed. In general, this will also impact the operational state of the volume group to which the drive is assigned, plus all volumes defined on that volume group. The precise impact on the states of these other objects may vary, as it depends on the RAID level of the volumes, as well as the states of the other drives in the volume group.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setDriveToFailed")
    public Response handlePostForsetDriveToFailed(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setDriveToFailed", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure causes the specified volume to be formatted. All data that is currently present on the volume will be irretrievably lost as a result of this operation. Once a format operation starts, the volume's action field will be changed to VOL_ACTION_INITIALIZING; the getVolumeActionProgress procedure can then be used to monitor the progress of the operation. Volume format operations are typically required only when reviving a volume that has been marked failed for some reason. Newly-created volumes need not be explicitly formatted using this procedure.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startVolumeFormat")
    public Response handlePostForstartVolumeFormat(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String payload)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("startVolumeFormat", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure causes the specified drive object to be initialized for use in the system. All data on the drive is irretrievably lost as a result of this operation. Only offline drives or drives whose status is DRIVE_STAT_INCOMPATIBLE are candidates for initialization. This procedure implicitly transitions the drive to the online state.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("initializeDrive")
    public Response handlePostForinitializeDrive(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("initializeDrive", controller, use422Error, req, driveRef);
    }

    @ApiOperation(value = "To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated firmware image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new firmware.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadControllerFirmware")
    public Response handlePostForloadControllerFirmware(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, FirmwareUpdateDescriptor firmwareUpdateDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("loadControllerFirmware", controller, use422Error, req, firmwareUpdateDescriptor);
    }

    @ApiOperation(value = "To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated NVSRAM image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new NVSRAM.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadControllerNVSRAM")
    public Response handlePostForloadControllerNVSRAM(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, FirmwareUpdateDescriptor firmwareUpdateDescriptor)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("loadControllerNVSRAM", controller, use422Error, req, firmwareUpdateDescriptor);
    }

    @ApiOperation(value = "This procedure marks a volume group offline. When this operation completes, all volumes in the volume group will be inaccessible for I/O operations. The drives that comprise the volume group can be removed from the storage array and, if desired, inserted into a different storage array.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeGroupToOffline")
    public Response handlePostForsetVolumeGroupToOffline(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String volumeGroupRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("setVolumeGroupToOffline", controller, use422Error, req, volumeGroupRef);
    }

    @ApiOperation(value = "This procedure clears all entries from the Major Events Log.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetMel")
    public Response handlePostForresetMel(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("resetMel", controller, use422Error, req);
    }

    @ApiOperation(value = "This procedure initiates the reconstruction of a failed drive in a degraded RAID volume. The procedure returns once the reconstruction has started. If the indicated failed drive has an integrated hot spare serving in its place, then this procedure will initiate the copyback from the hot spare to the failed drive.", response = ReturnCode.class)
    @ApiResponses(value = {  @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startDriveReconstruction")
    public Response handlePostForstartDriveReconstruction(
            @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false) @QueryParam("controller") ControllerSelection controller,
            @ApiParam(defaultValue = "true", required = false) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String driveRef)
            throws Exception
    {
        setDevice(arrayIdOrWwn);
        return handlePost("startDriveReconstruction", controller, use422Error, req, driveRef);
    }

/*
 * REST endpoints that forward symbol operations (volume group, controller, cache, interface and
 * identification actions) to the storage array.
 */
  /**
   * This procedure marks a volume group online. It is typically used when the
   * drives assigned to a volume group have been transported from one storage
   * array to another. After the last such drive has been inserted into the new
   * storage array, it is necessary to manually mark the volume group online.
   * When this operation completes, assuming the drives are all functioning
   * properly, the volumes defined in the volume group will become accessible
   * for I/O operations.
   *
   * @param volumeGroupRef
   *    The object reference that identifies the volume group to be marked online
   */
  @POST
  @ApiOperation(value = "This procedure marks a volume group online. It is typically used when the drives assigned to a volume group have been transported from one storage array to another. After the last such drive has been inserted into the new storage array, it is necessary to manually mark the volume group online. When this operation completes, assuming the drives are all functioning properly, the volumes defined in the volume group will become accessible for I/O operations.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeGroupToOnline")
  public Response handlePostForsetVolumeGroupToOnline(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String volumeGroupRef) throws Exception {
    // The array id or WWN from the path is passed to setDevice before anything is forwarded. Every
    // endpoint in this class does the same, so keep this call ahead of handlePost. The swagger
    // defaultValue entries are documentation only: with no JAX-RS @DefaultValue, a request without
    // "verboseErrorResponse" binds use422Error to false, and one without "controller" binds
    // controller to null.
    setDevice(arrayIdOrWwn);
    // The first argument is the symbol procedure name. It is passed as a literal equal to the
    // @Path segment, so renaming the path does not rename the forwarded operation. The raw request
    // body string is forwarded as the volume group reference.
    return handlePost("setVolumeGroupToOnline",controller, use422Error, req, volumeGroupRef);
  }
  
  /**
   * This procedure initiates a long-running operation to expand the capacity of a volume group by adding one or
   * more drives to it. An expansion of this form requires that the controller transparently move the data of existing
   * volumes within the volume group; volumes remain fully accessible and online during this transition. While the operation
   * is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress
   * has been made in completing the operation for each affected volume. The end result of a volume group expansion is the
   * appearance of a new (or enlarged) free extent at the end of the volume group. The free extent can then be used to
   * create new volumes as desired by the user.
   *
   * @param controller
   *    Controller selection
   *
   * @param expansionDesc
   *    VolumeGroupExpansionDescriptor
   *
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to expand the capacity of a volume group by adding one or more drives to it. An expansion of this form requires that the controller transparently move the data of existing volumes within the volume group; volumes remain fully accessible and online during this transition. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume. The end result of a volume group expansion is the appearance of a new (or enlarged) free extent at the end of the volume group. The free extent can then be used to create new volumes as desired by the user.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeGroupExpansion")
  public Response handlePostForstartVolumeGroupExpansion(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        VolumeGroupExpansionDescriptor expansionDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The JSON body has already been bound to a VolumeGroupExpansionDescriptor. That typed object
    // is forwarded, not the raw text. The operation is long-running, so the returned response
    // reflects only its start.
    return handlePost("startVolumeGroupExpansion",controller, use422Error, req, expansionDesc);
  }
  
  /**
   * This procedure initiates a long-running operation to defragment a volume
   * group by shifting the physical storage location of each volume in the volume
   * group to eliminate any free extents that reside between defined volumes.
   * Note that all volumes remain fully accessible and online during this
   * transition. While the operation is in progress, the client can make calls
   * to the getVolumeActionProgress procedure to determine how much progress has
   * been made in completing the operation for each affected volume. The end
   * result of a volume group defragment operation is that free extents that
   * existed between defined volumes will be eliminated, and a single large free
   * extent (if any) will appear at the end of the volume group.
   *
   * @param volumeGroupRef
   *    The object reference that identifies the volume group to be defragmented
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to defragment a volume group by shifting the physical storage location of each volume in the volume group to eliminate any free extents that reside between defined volumes. Note that all volumes remain fully accessible and online during this transition. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume. The end result of a volume group defragment operation is that free extents that existed between defined volumes will be eliminated, and a single large free extent (if any) will appear at the end of the volume group.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeGroupDefrag")
  public Response handlePostForstartVolumeGroupDefrag(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller, 
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String volumeGroupRef) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The body is taken as a plain String and forwarded unchanged as the volume group reference.
    // The defragment itself continues after this response returns.
    return handlePost("startVolumeGroupDefrag",controller, use422Error, req, volumeGroupRef);
  }
  
  /**
   * This procedure initiates a long-running operation to change the segment
   * size (i.e. stripe depth) of a volume from one supported value to another.
   * While the operation is in progress, the client can make calls to the
   * getVolumeActionProgress procedure to determine how much progress has been
   * made in completing the operation.
   *
   * @param sizingDesc
   *    VolumeSegmentSizingDescriptor
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to change the segment size (i.e. stripe depth) of a volume from one supported value to another. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeSegmentSizing")
  public Response handlePostForstartVolumeSegmentSizing(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller, 
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,      
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeSegmentSizingDescriptor sizingDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The sizing descriptor is forwarded as bound from the JSON body. This call only starts the
    // resize.
    return handlePost("startVolumeSegmentSizing",controller, use422Error, req, sizingDesc);
  }
  
  /**
   * This procedure initiates a long-running operation to change the RAID level
   * of a volume group (and thus all volumes in the volume group) from one
   * supported value to another. While the operation is in progress, the client
   * can make calls to the getVolumeActionProgress procedure to determine how
   * much progress has been made in completing the operation for each affected
   * volume.
   *
   * @param migrationDesc
   *    The new RAID level for a volume group and its associated volumes
   */
  @POST
  @ApiOperation(value = "This procedure initiates a long-running operation to change the RAID level of a volume group (and thus all volumes in the volume group) from one supported value to another. While the operation is in progress, the client can make calls to the getVolumeActionProgress procedure to determine how much progress has been made in completing the operation for each affected volume.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startVolumeRAIDMigration")
  public Response handlePostForstartVolumeRAIDMigration(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeRAIDMigrationDescriptor migrationDesc) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The migration descriptor is forwarded as bound. The RAID change runs on after this call
    // returns.
    return handlePost("startVolumeRAIDMigration",controller, use422Error, req, migrationDesc);
  }
  
  /**
   * This procedure causes the specified controller to be transitioned into the
   * active state. If the controller was previously active, no visible changes
   * will occur as a result of this operation. If it was previously passive or
   * in service mode, it will be made active. After this transition occurs, it
   * will be possible to assign ownership of volume groups to the controller so
   * that it may participate in standard I/O operations.
   *
   * @param controllerRef
   *    The unique identifier of the controller to be transitioned to the active state
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller to be transitioned into the active state. If the controller was previously active, no visible changes will occur as a result of this operation. If it was previously passive or in service mode, it will be made active. After this transition occurs, it will be possible to assign ownership of volume groups to the controller so that it may participate in standard I/O operations.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerToActive")
  public Response handlePostForsetControllerToActive(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String controllerRef) throws Exception {
    // The "controller" query parameter and the controllerRef body are separate inputs. The first
    // is the controller selection passed to handlePost, while the second is the forwarded argument
    // naming the controller to change.
    setDevice(arrayIdOrWwn);
    // The raw body string is forwarded as the controller reference.
    return handlePost("setControllerToActive",controller, use422Error, req, controllerRef);
  }
  
  /**
   * This procedure causes the specified controller to be transitioned to the
   * passive state. All volume groups owned by the controller will be
   * transitioned to the alternate controller, which remains in the active
   * state.
   *
   * @param controllerRef
   *    The unique identifier of the controller to be transitioned to the passive state
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller to be transitioned to the passive state. All volume groups owned by the controller will be transitioned to the alternate controller, which remains in the active state.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerToPassive")
  public Response handlePostForsetControllerToPassive(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String controllerRef) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The raw body string is forwarded as the reference of the controller to make passive.
    return handlePost("setControllerToPassive",controller, use422Error, req, controllerRef);
  }
  
  /**
   * This procedure is used by a client to modify the user-assigned label for
   * the storage array. The label value is stored in non-volatile storage and
   * returned to the client as part of the SAInfo object.
   *
   * @param label
   *    The label to be applied to the storage array
   */
  @POST
  @ApiOperation(value = "This procedure is used by a client to modify the user-assigned label for the storage array. The label value is stored in non-volatile storage and returned to the client as part of the SAInfo object.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSAUserLabel")
  public Response handlePostForsetSAUserLabel(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      String label) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The whole request body string is forwarded as the label, with no trimming or length check
    // here.
    return handlePost("setSAUserLabel",controller, use422Error, req, label);
  }
  
  /**
   * This procedure updates the cache parameters that are maintained on a
   * per-array basis, across all controllers in the array.
   *
   * @param cacheUpdateDescriptor
   *    The updated cache parameters for the storage array
   */
  @POST
  @ApiOperation(value = "This procedure updates the cache parameters that are maintained on a per-array basis, across all controllers in the array.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSACacheParams")
  public Response handlePostForsetSACacheParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      SACacheParamsUpdateDescriptor cacheUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The array-wide cache descriptor is forwarded as bound from JSON.
    return handlePost("setSACacheParams",controller, use422Error, req, cacheUpdateDescriptor);
  }
  
  /**
   * This procedure updates the caching parameters for a particular volume as
   * specified in the argument structure.
   *
   * @param cacheUpdateDescriptor
   *    The updated cache parameters for the volume
   */
  @POST
  @ApiOperation(value = "This procedure updates the caching parameters for a particular volume as specified in the argument structure.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeCacheParams")
  public Response handlePostForsetVolumeCacheParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeCacheParamsUpdateDescriptor cacheUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The per-volume cache descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeCacheParams",controller, use422Error, req, cacheUpdateDescriptor);
  }
  
  /**
   * This procedure allows the client to set the clock of the controller to the
   * specified value. Note that the clock value is only set on the controller to
   * which this request is directed. If the client wishes to set the clock value
   * on each controller, then an independent request of this form should be
   * directed to each controller.
   *
   * @param timeInMs
   *    The time value to apply to the controller
   */
  @POST
  @ApiOperation(value = "This procedure allows the client to set the clock of the controller to the specified value. Note that the clock value is only set on the controller to which this request is directed. If the client wishes to set the clock value on each controller, then an independent request of this form should be directed to each controller.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setControllerTime")
  public Response handlePostForsetControllerTime(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      long timeInMs) throws Exception {
    // The controller query parameter matters here, because the clock is set only on the controller
    // the request reaches. To set both controllers, send one request with controller=a and another
    // with controller=b.
    setDevice(arrayIdOrWwn);
    // timeInMs is a primitive long, so it is boxed when it is forwarded. A body that cannot be
    // read as a number fails before this method runs.
    return handlePost("setControllerTime",controller, use422Error, req, timeInMs);
  }
  
  /**
   * This procedure is used by a client to modify the user-assigned label for a
   * volume. The label value is stored in non-volatile storage and returned to
   * the client as part of the Volume or SnapshotVolume object when the client
   * requests this information from the controller.
   *
   * @param labelUpdate
   *    Volume Label Update Descriptor
   */
  @POST
  @ApiOperation(value = "This procedure is used by a client to modify the user-assigned label for a volume. The label value is stored in non-volatile storage and returned to the client as part of the Volume or SnapshotVolume object when the client requests this information from the controller.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeUserLabel")
  public Response handlePostForsetVolumeUserLabel(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeLabelUpdateDescriptor labelUpdate) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The label descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeUserLabel",controller, use422Error, req, labelUpdate);
  }
  
  /**
   * This procedure updates various parameters (outside of cache-related
   * parameters) for a particular volume as specified in the argument structure.
   *
   * @param paramsUpdate
   *    Volume Params Update Descriptor
   */
  @POST
  @ApiOperation(value = "This procedure updates various parameters (outside of cache-related parameters) for a particular volume as specified in the argument structure.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setVolumeParams")
  public Response handlePostForsetVolumeParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      VolumeParamsUpdateDescriptor paramsUpdate) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The params descriptor is forwarded as bound from JSON.
    return handlePost("setVolumeParams",controller, use422Error, req, paramsUpdate);
  }
  
  /**
   * This procedure cancels the effects of any prior startDriveIdentification,
   * startSAIdentification, startChannelIdentification and/or
   * startTrayIdentification operations by deactivating all visual indicators.
   */
  @GET
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("stopIdentification")
  public Response handleGetForstopIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The GET variant of stopIdentification still forwards through handlePost, so GET and POST on
    // this path do the same thing. There is no request body, so no argument follows req.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded, only the procedure name and the request context.
    return handlePost("stopIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure cancels the effects of any prior startDriveIdentification,
   * startSAIdentification, startChannelIdentification and/or
   * startTrayIdentification operations by deactivating all visual indicators.
   */
  @POST
  @ApiOperation(value = "This procedure cancels the effects of any prior startDriveIdentification, startSAIdentification, startChannelIdentification and/or startTrayIdentification operations by deactivating all visual indicators.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("stopIdentification")
  public Response handlePostForstopIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The POST variant of stopIdentification shares its path and forwarded procedure name with the
    // GET handler above, so keep the two in step.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded.
    return handlePost("stopIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure updates the I/O interface parameters for the controller to
   * which the request is directed.
   *
   * @param interfaceUpdateDescriptor
   *    The updates to the host interface parameters for the controller
   */
  @POST
  @ApiOperation(value = "This procedure updates the I/O interface parameters for the controller to which the request is directed.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setHostInterfaceParams")
  public Response handlePostForsetHostInterfaceParams(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      InterfaceUpdateDescriptor interfaceUpdateDescriptor) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The interface descriptor is forwarded as bound. It applies to the controller this request is
    // sent to.
    return handlePost("setHostInterfaceParams",controller, use422Error, req, interfaceUpdateDescriptor);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * storage array unit to allow an end-user to visually identify the storage
   * array. The indicators will remain active until the stopIdentification
   * procedure is invoked.
   */
  @GET
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startSAIdentification")
  public Response handleGetForstartSAIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // The GET variant of startSAIdentification also forwards through handlePost, so it behaves the
    // same as the POST handler on this path.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded. The indicators stay on until stopIdentification is
    // called.
    return handlePost("startSAIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * storage array unit to allow an end-user to visually identify the storage
   * array. The indicators will remain active until the stopIdentification
   * procedure is invoked.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical storage array unit to allow an end-user to visually identify the storage array. The indicators will remain active until the stopIdentification procedure is invoked.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startSAIdentification")
  public Response handlePostForstartSAIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req) throws Exception {
    // This shares its path and forwarded procedure name with the GET handler above, so keep the
    // two in step.
    setDevice(arrayIdOrWwn);
    // No operation argument is forwarded.
    return handlePost("startSAIdentification",controller, use422Error, req);
  }
  
  /**
   * This procedure causes visual indicators to be activated on the physical
   * drives specified in the argument list to allow an end-user to visually
   * identify the drives. The indicators will remain active until the
   * stopIdentification procedure is invoked.
   *
   * @param driveList
   *    The list of drives for which identification is to be enabled
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical drives specified in the argument list to allow an end-user to visually identify the drives. The indicators will remain active until the stopIdentification procedure is invoked.",
                response = ReturnCode.class)
  @ApiResponses(value = {
                         @ApiResponse(code = 404, message = "StorageDevice not found"),
                         @ApiResponse(code = 424, message = "StorageDevice offline")
                         })
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("startDriveIdentification")
  public Response handlePostForstartDriveIdentification(@ApiParam(required = false, defaultValue= "auto", value = "Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
      @ApiParam(required = false, defaultValue= "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
      @Context HttpServletRequest req,
      DriveRefList driveList) throws Exception {
    // setDevice runs first, as in every endpoint here.
    setDevice(arrayIdOrWwn);
    // The drive list is forwarded as bound from JSON. This method does not check it for an empty
    // or duplicate list.
    return handlePost("startDriveIdentification",controller, use422Error, req, driveList);
  }

/*
 * REST endpoints that forward symbol-API requests to the selected storage array.
 */
  @POST
  @ApiOperation(value = "This is a potentially dangerous operation, since it causes data to be made available to the I/O host even though that data may have become corrupted due to device failures that occurred in the past.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("forceVolumeGroupToOptimal")
  public Response handlePostForforceVolumeGroupToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    // setDevice runs before handlePost in every handler, so the forwarded call goes to the array
    // named in the path. Swapping the two lines would send the request before the target is
    // chosen. This is a forcing procedure, and the request body is passed through as a raw String
    // without being parsed here.
    setDevice(arrayIdOrWwn);
    // The first argument is the symbol procedure name and must match the remote procedure exactly.
    // Here it differs from the Java method name only by the handlePostFor prefix.
    return handlePost("forceVolumeGroupToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation, so it does not appear as a documented operation. It
   * still reaches the same procedure as the POST handler on the same path, through handlePost. The
   * two verbs therefore return identical results.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getControllerHostInterfaces")
  public Response handleGetForgetControllerHostInterfaces(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    // No payload is passed, so the body-less handlePost overload is used. This procedure takes no
    // argument beyond the selected controller.
    return handlePost("getControllerHostInterfaces", controller, use422Error, req);
  }
  /**
   * This is the POST twin of the GET handler above, with the same path and procedure name. Keep
   * the two in step if either changes.
   */
  @POST
  @ApiOperation(value = "This procedure is used by clients to query the referenced controller for up-to-date information about its host-side I/O interfaces. Since this interface information is highly volatile, the object graph data contains only a point-in-time snapshot of the interface data. This procedure can be used to obtain current information that may not be reflected in the most recent object graph.", response = IOInterfaceTypeDataList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getControllerHostInterfaces")
  public Response handlePostForgetControllerHostInterfaces(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getControllerHostInterfaces", controller, use422Error, req);
  }
  /**
   * The ApiOperation text states that this can reactivate a failed controller and remove a forced
   * reset on it. Callers should treat it as state-changing even though the body is only two
   * forwarding lines.
   */
  @POST
  @ApiOperation(value = "This procedure causes the specified controller's state to be set to optimal. If the controller was previously in the failed state, it will be reactivated. If necessary, the alternate controller will also remove any forced reset signal being applied to the specified controller.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setControllerToOptimal")
  public Response handlePostForsetControllerToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    // The body is forwarded as an untyped String, so any JSON shape reaches the array. Validation
    // of the content happens only on the remote side, if it happens at all.
    return handlePost("setControllerToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This is a forcing procedure. The ApiOperation warns that it can cause corrupted data to be
   * returned to hosts.
   */
  @POST
  @ApiOperation(value = "This procedure forces the specified drive to the optimal state, including clearing the PFA condition for the drive, if any. Returning the drive to optimal may cause volumes on the associated volume group to be returned to the optimal state as well. This is a potentially dangerous operation, since a failed drive is usually accompanied by some form of parity inconsistency. Forcing a drive from the failed state to the optimal state may disrupt the controller's normal methods of providing availability in a degraded state, and may thus result in corrupted data being returned on ensuing data transfers to the host system.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setDriveToOptimal")
  public Response handlePostForsetDriveToOptimal(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setDriveToOptimal", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getRecoveryFailureList")
  public Response handleGetForgetRecoveryFailureList(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getRecoveryFailureList", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure is used by clients to obtain information about all component or logic failures on the storage array that require some form of recovery action.", response = FailureTypeList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getRecoveryFailureList")
  public Response handlePostForgetRecoveryFailureList(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getRecoveryFailureList", controller, use422Error, req);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getSAData")
  public Response handleGetForgetSAData(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getSAData", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure returns an object that contains high-level status information about the storage array as a whole.", response = SAData.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getSAData")
  public Response handlePostForgetSAData(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getSAData", controller, use422Error, req);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   * The object graph holds the full configuration, so responses can be large.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getObjectGraph")
  public Response handleGetForgetObjectGraph(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getObjectGraph", controller, use422Error, req);
  }
  @POST
  @ApiOperation(value = "This procedure causes all configuration and state information to be returned to the requester. The information is conveyed in the form of an object graph. The ObjectBundle object contains a set of all known logical and physical components. The reference values within these objects can be analyzed to determine the interrelationships and linkages between the key objects, and thus to establish the true graph-oriented image of the storage array state.", response = ObjectBundle.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getObjectGraph")
  public Response handlePostForgetObjectGraph(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getObjectGraph", controller, use422Error, req);
  }
  /**
   * Only a POST form exists for this procedure because it needs a request body. The body is
   * forwarded as a raw String.
   */
  @POST
  @ApiOperation(value = "This procedure returns an indication of the extent to which a long-running operation on a volume has completed. The set of supported long-running operations is defined by the VolumeAction enumeration. This procedure can also be called for a snapshot volume. The set of supported long-running operations for snapshot volumes is defined by the SnapshotAction enumeration.", response = VolumeActionProgress.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getVolumeActionProgress")
  public Response handlePostForgetVolumeActionProgress(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, String payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getVolumeActionProgress", controller, use422Error, req, payload);
  }
  /**
   * The payload is a typed VolumeMediaScanParamsUpdateDescriptor, so JSON binding happens before
   * this method runs. A body that does not bind fails before setDevice is reached.
   */
  @POST
  @ApiOperation(value = "This procedure sets the media scan parameters for a particular volume. Each volume can be configured to either participate in media scans or not. Furthermore, if a volume is configured to participate, it can be further configured so that parity validation either occurs during the media scan or is skipped. The client uses this procedure to set these configuration options on a per-volume basis.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setVolumeMediaScanParams")
  public Response handlePostForsetVolumeMediaScanParams(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, VolumeMediaScanParamsUpdateDescriptor payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setVolumeMediaScanParams", controller, use422Error, req, payload);
  }
  /**
   * The payload is a bare int giving the media scan period in days. For example, a body of 30 asks
   * for a full scan of all volumes and drives roughly every 30 days. The allowed values come from
   * the array's FeatureParameters and are not checked here.
   */
  @POST
  @ApiOperation(value = "This procedure sets the target media scan period for background media scans to the value specified by the caller. The period is specified in units of days, and governs the approximate time required for a complete media scan of all volumes and drives in the system. The allowed period values can be determined by checking the appropriate fields of the FeatureParameters object for the storage array.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setSAMediaScanPeriod")
  public Response handlePostForsetSAMediaScanPeriod(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, int payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setSAMediaScanPeriod", controller, use422Error, req, payload);
  }
  /**
   * The payload is an AbstractVolRefList that selects the volumes to report on. It is bound from
   * JSON before forwarding.
   */
  @POST
  @ApiOperation(value = "This procedure is used by the client to retrieve performance monitoring data for one or more volumes.", response = VolumePerformanceList.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getVolumePerformance")
  public Response handlePostForgetVolumePerformance(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, AbstractVolRefList payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getVolumePerformance", controller, use422Error, req, payload);
  }
  /**
   * The payload is a TrayPositionList that the controller stores in nonvolatile storage. A
   * successful call therefore persists across restarts of the array.
   */
  @POST
  @ApiOperation(value = "This procedure is used by the client to request that the controller store (in nonvolatile storage) a TrayPositionList object that provides information about the relative physical positions of the storage array's trays within their enclosing rack(s) or container(s).", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("setSATrayPositions")
  public Response handlePostForsetSATrayPositions(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, TrayPositionList payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("setSATrayPositions", controller, use422Error, req, payload);
  }
  /**
   * This GET handler has no ApiOperation and forwards to the same procedure as its POST sibling.
   */
  @GET
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getMelExtent")
  public Response handleGetForgetMelExtent(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getMelExtent", controller, use422Error, req);
  }
  /**
   * The returned head and tail sequence numbers let a client fetch Major Event Log entries in
   * controlled ranges.
   */
  @POST
  @ApiOperation(value = "This procedure is used to determine the head and tail sequence numbers of entries in the storage array's Major Event Log. The client can use these values to manage controlled fetching of log entries.", response = MelExtent.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getMelExtent")
  public Response handlePostForgetMelExtent(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getMelExtent", controller, use422Error, req);
  }
  /**
   * This call takes no body. The controller chooses the whole configuration, which is why the
   * body-less overload is used.
   */
  @POST
  @ApiOperation(value = "Tells the controller to automatically configure the Storage Array.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("autoSAConfiguration")
  public Response handlePostForautoSAConfiguration(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("autoSAConfiguration", controller, use422Error, req);
  }
  /**
   * This call clears the entire array configuration and takes no body or confirmation parameter.
   * One POST is enough to trigger it.
   */
  @POST
  @ApiOperation(value = "Causes the entire configuration of the storage array to be cleared to an initial state.", response = ReturnCode.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("clearSAConfiguration")
  public Response handlePostForclearSAConfiguration(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("clearSAConfiguration", controller, use422Error, req);
  }
  /**
   * This is a hanging poll. The controller may hold the request for up to the time given in the
   * ChangeQueryDescriptor. Server and client timeouts need to exceed that hold time, or the call
   * will fail before any state change is reported.
   */
  @POST
  @ApiOperation(value = "This procedure is used by clients to query the controller for indications of state changes that have occurred and which would necessitate that the client refresh its view of the storage array's state. If no state changes need to be reported, the controller will generally hold this request, without responding, for up to the amount of time specified in the argument. If, at any time during the hold period, a state change occurs, the controller will return immediately with the new configuration generation number and/or MEL sequence number. By using this hanging poll approach, the amount of traffic between the client and the server is reduced to an insignificant level, and yet near-immediate notification of changes is still possible.", response = ChangeState.class)
  @ApiResponses(value = {
          @ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces({"application/json" })
  @Consumes({"application/json" })
  @Path("getChangeState")
  public Response handlePostForgetChangeState(
  @ApiParam(required = false,  defaultValue="auto", value="Controller selection",  allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller,
  @ApiParam(required = false,  defaultValue="true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
  @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
  @Context HttpServletRequest req, ChangeQueryDescriptor payload)
    throws Exception

  {
    setDevice(arrayIdOrWwn);
    return handlePost("getChangeState", controller, use422Error, req, payload);
  }

/*
 * Exposes REST endpoints that pass symbol procedures through to a storage system, such as
 * NVSRAM, Major Event Log, parity check, controller ping, and SA port, host and cluster management.
 */
    @ApiOperation(value = "This procedure is used to modify a portion of the controller's NVSRAM. Note that the NVSRAM data is changed only on the controller to which this request is directed.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("setControllerNVSRAM")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForsetControllerNVSRAM(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, NVSRAMUpdateDescriptor payload)
            throws Exception {
        // Every handler follows the same two-step order: first setDevice with the system id or WWN
        // from the path, then handlePost. The procedure name string passed to handlePost is the
        // only thing that selects the tunnelled procedure. It must stay identical to the @Path
        // value, or the endpoint will invoke a different procedure from the one its URL names.
        setDevice(arrayIdOrWwn);
        // The descriptor is passed as received, and this method does not check it. The controller
        // query parameter chooses auto, a or b. Per the operation text, NVSRAM changes apply only
        // to the controller the request reaches, so a dual-controller system needs one call per
        // controller.
        return handlePost("setControllerNVSRAM", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure allows a client to fetch the data that resides within a designated region of the controller's NVSRAM. Note that the NVSRAM data is obtained only from the controller to which this request is directed.", response = NVSRAMRegionList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getControllerNVSRAM")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetControllerNVSRAM(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, NVSRAMRegionId payload)
            throws Exception {
        // This is the read counterpart of setControllerNVSRAM. The region id in the body picks
        // which NVSRAM region is returned. The data comes from the single controller selected by
        // the controller query parameter.
        setDevice(arrayIdOrWwn);
        return handlePost("getControllerNVSRAM", controller, use422Error, req, payload);
    }

    /**
     * Paging contract from the description: a page exactly MEL_MAX_XFER_COUNT long means more
     * entries may remain. For example, with a limit of 100 and 250 critical entries, the client
     * gets 100, then 100, then 50. Before each repeat it moves the first sequence number to the
     * highest one returned, and it stops when fewer than the limit arrive.
     */
    @ApiOperation(value = "This procedure allows a client to fetch a set of entries with a priority value of EVENT_PRIORITY_CRITICAL from the storage array's Major Event Log for analysis or display. If there are less critical MEL events than MEL_MAX_XFER_COUNT, all the critical events will be displayed on the first call. If the client receives a number of critical MEL events that is equal to MEL_MAX_XFER_COUNT, then the user must increment the first sequence number to be the highest sequence number in the list of entries returned and repeat the procedure. This process must be repeated until the number of entries returned is less than MEL_MAX_XFER_COUNT.", response = MelEntryList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getCriticalMelEntries")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetCriticalMelEntries(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, MelExtent payload)
            throws Exception {
        // The MelExtent body bounds the range of entries requested. This handler forwards it
        // unchanged and does no paging itself.
        setDevice(arrayIdOrWwn);
        return handlePost("getCriticalMelEntries", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure allows a client to fetch a set of entries from the storage array's Major Event Log for analysis or display. Note that the MEL_MAX_XFER_COUNT constant specifies that maximum number of entries that can be requested in one operation. If more entries are needed, the client must fetch them iteratively, ensuring that no single request exceeds the transfer limit.", response = MelEntryList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getMelEntries")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetMelEntries(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, MelExtent payload)
            throws Exception {
        // Requests asking for more than MEL_MAX_XFER_COUNT entries are outside the documented
        // contract. Callers must split large ranges into several requests.
        setDevice(arrayIdOrWwn);
        return handlePost("getMelEntries", controller, use422Error, req, payload);
    }

    /**
     * This procedure is marked deprecated in favour of scanVolume but is still forwarded. The body
     * is a raw string identifying the volume, and the documented result is an integer progress
     * value.
     */
    @ApiOperation(value = "This procedure returns an indication of the progress of an explicit parity check operation on a particular volume. This procedure is deprecated. The scanVolume procedure should be used instead.", response = int.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getParityCheckProgress")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetParityCheckProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        // The string payload is passed through without parsing, so its format is whatever the
        // procedure expects.
        setDevice(arrayIdOrWwn);
        return handlePost("getParityCheckProgress", controller, use422Error, req, payload);
    }

    /**
     * Per the description, only one explicit parity check may run per controller at a time.
     * Starting a second one is left for the storage system to reject.
     */
    @ApiOperation(value = "Initiates an explicit parity check operation. This is a background task that verifies the correctness of all parity/redundancy data for the volume. Only one such operation may be active at any time on a given controller. After initiating the operation with this procedure, the operation's progress can be checked via the getParityCheckProgress procedure. This procedure is deprecated. The scanVolume procedure should be used instead.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("startVolumeParityCheck")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForstartVolumeParityCheck(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        // Progress for a check started here is read through getParityCheckProgress, which should
        // be sent to the same system.
        setDevice(arrayIdOrWwn);
        return handlePost("startVolumeParityCheck", controller, use422Error, req, payload);
    }

    /**
     * Both GET and POST are mapped to pingController, and they forward to the same procedure with
     * the same arguments. The GET form takes no body, which lets a client probe the controller
     * without sending JSON. It carries no ApiOperation of its own, so the POST at the same path
     * holds the operation description.
     */
    @GET
    @Path("pingController")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handleGetForpingController(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
            throws Exception {
        // The request has no payload, so this uses the handlePost overload without one. The target
        // system is still resolved first, as in every other handler.
        setDevice(arrayIdOrWwn);
        return handlePost("pingController", controller, use422Error, req);
    }

    @ApiOperation(value = "This procedure simply verifies that the controller is responsive and is operating properly.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("pingController")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForpingController(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("pingController", controller, use422Error, req);
    }

    /**
     * This is one of four SA port procedures (deleteSAPortGroup, createSAPortGroup, moveSAPort,
     * getSAPort) documented as obsolete. They are still routed, and per their descriptions the
     * storage system answers with an obsolete status rather than performing the action.
     */
    @ApiOperation(value = "Removes all SAPorts from an SAPortGroup, and deletes the group. OBSOLETE: Any call to deleteSAPortGroup will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteSAPortGroup")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteSAPortGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteSAPortGroup", controller, use422Error, req, payload);
    }

    /**
     * The description says an existing group name returns the existing ref, but as an obsolete
     * procedure the call only yields the obsolete status.
     */
    @ApiOperation(value = "Creates a new SAPortGroup & returns its ref. If a group by that name already exists, returns its ref.. OBSOLETE: Any call to createSAPortGroup will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createSAPortGroup")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateSAPortGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createSAPortGroup", controller, use422Error, req, payload);
    }

    /**
     * The body is a raw string naming the object whose LUN mappings are returned.
     */
    @ApiOperation(value = "This procedure returns a list of LUN mappings that apply to the object identified by the argument SYMbolRef.", response = LUNMappings.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getLUNMappings")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetLUNMappings(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getLUNMappings", controller, use422Error, req, payload);
    }

    /**
     * The body is the string reference of the cluster to delete from the Storage Partitions
     * configuration.
     */
    @ApiOperation(value = "This procedure causes the Cluster object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteCluster", controller, use422Error, req, payload);
    }

    /**
     * Rename takes a ref together with its new user-assigned label in one SYMbolRefWithUAL body.
     * The same body type is used by renameHost.
     */
    @ApiOperation(value = "This procedure changes the user-assigned label for a Cluster object.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("renameCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForrenameCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefWithUAL payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("renameCluster", controller, use422Error, req, payload);
    }

    /**
     * The body is the string reference of the host to delete from the Storage Partitions
     * configuration.
     */
    @ApiOperation(value = "This procedure causes the Host object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("deleteHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFordeleteHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("deleteHost", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "This procedure changes the user-assigned label for a Host object.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("renameHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForrenameHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefWithUAL payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("renameHost", controller, use422Error, req, payload);
    }

    /**
     * SYMbolRefPair carries itemRef, the SA port, and containerRef, the destination group,
     * matching the description. moveHostPort uses the same body type.
     */
    @ApiOperation(value = "Removes the SA Port 'itemRef' from any SA Port Group that it might be in, & moves it to the group 'containerRef'. If this leaves the previous SAPortGroup empty, the previous SAPortGroup is deleted. OBSOLETE: Any call to moveSAPort will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("moveSAPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFormoveSAPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefPair payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("moveSAPort", controller, use422Error, req, payload);
    }

    @ApiOperation(value = "Retrieves a storage array port. OBSOLETE: Any call to getSAPort will get a return status indicating the command is obsolete. No alternative procedure is available.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("getSAPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForgetSAPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SAPortGetDescriptor payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getSAPort", controller, use422Error, req, payload);
    }

    /**
     * The response is a ReturnCodeWithRef so the caller gets the new host's ref. Later host port
     * and mapping calls need that ref.
     */
    @ApiOperation(value = "This procedure causes a new Host object to be created using the parameters in the creation descriptor argument. After creating a host, host ports can be added to it, mappings established, etc.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createHost")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateHost(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, HostCreationDescriptor payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createHost", controller, use422Error, req, payload);
    }

    /**
     * Unlike createHost, the body here is only a plain string used as the cluster label. The new
     * cluster's ref comes back in a ReturnCodeWithRef.
     */
    @ApiOperation(value = "This procedure causes a new Cluster object to be created and assigned the specified label. After creating a cluster, hosts can be added to it, mappings established, etc.", response = ReturnCodeWithRef.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("createCluster")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostForcreateCluster(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createCluster", controller, use422Error, req, payload);
    }

    /**
     * The description states this procedure does not apply to iSCSI host ports. No check for that
     * is made here, and such requests are forwarded like any other.
     */
    @ApiOperation(value = "Changes the Storage Partitions configuration for a HostPort object by modifying the port's host assignment. This procedure does not apply for iSCSI .", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @POST
    @Path("moveHostPort")
    @Produces({MediaType.APPLICATION_JSON})
    @Consumes({MediaType.APPLICATION_JSON})
    public Response handlePostFormoveHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, SYMbolRefPair payload)
            throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("moveHostPort", controller, use422Error, req, payload);
    }

/*
 * Exposes SYMbol storage-system operations as REST endpoints. Each endpoint
 * selects the target device and then forwards the named SYMbol procedure
 * together with its payload.
 */
	/**
	 * Every endpoint in this class follows one pattern: resolve the device from the system-id path
	 * segment, then forward a named procedure with the controller choice, the verbose-error flag,
	 * the raw request and the JSON body. The declared 404 and 424 responses describe an unknown or
	 * offline storage device.
	 */
	@POST
	@ApiOperation(value = "This procedure causes a new LUNMapping object to be created using the parameters in the creation descriptor argument. Once this mapping is created, it provides a new LUN-to-volume mapping for I/O accesses from the specified entities to a given volume.", response = ReturnCodeWithRef.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("createLUNMapping")
	public Response handlePostForcreateLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			LUNMappingCreationDescriptor payload
			) throws Exception {
			// The order matters: setDevice(system-id) has to run before handlePost, since
			// handlePost acts on the selected storage system rather than on arrayIdOrWwn itself.
			setDevice(arrayIdOrWwn);
			// The procedure name string is what is forwarded, not the @Path. It must match the
			// SYMbol procedure name exactly, which here is also the path segment.
			return handlePost("createLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * The body is taken as a plain String rather than a descriptor bean, so it is forwarded
	 * exactly as received, with no typed mapping in this layer.
	 */
	@POST
	@ApiOperation(value = "This procedure causes the LUNMapping object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deleteLUNMapping")
	public Response handlePostFordeleteLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			// The payload string goes on unchanged, and handlePost decides how to interpret it for
			// this procedure.
			return handlePost("deleteLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * The GET variant also forwards through handlePost with no payload, so GET and POST on
	 * getUnlabeledHostPorts reach the same SYMbol procedure with identical arguments. Keep the two
	 * methods in step if either changes.
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getUnlabeledHostPorts")
	public Response handleGetForgetUnlabeledHostPorts(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req
			) throws Exception {
			// The device must be selected before forwarding, because the forwarded procedure is
			// sent to whatever device setDevice last chose from the path's system-id.
			setDevice(arrayIdOrWwn);
			// No body argument is passed: this procedure takes no input. The procedure name must
			// stay identical to the one used by the POST mapping below.
			return handlePost("getUnlabeledHostPorts", controller, use422Error, req );
	}
	@POST
	@ApiOperation(value = "This procedure returns information about host ports whose world-wide names are known to the controller, but which have not been defined as full HostPort objects via the SYMbol interface. Note that you only need to send the request to one of the controllers, and that the same list of unlabeled host ports are returned, regardless of which controller receives the request. This procedure does not apply to iSCSI. The getUnconfiguredInitiators procedure should be used instead.", response = String.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getUnlabeledHostPorts")
	public Response handlePostForgetUnlabeledHostPorts(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req
			) throws Exception {
			// Same device-then-forward order as the GET variant. This procedure's result is
			// documented to be the same whichever controller receives it, so the controller query
			// parameter does not change the outcome.
			setDevice(arrayIdOrWwn);
			return handlePost("getUnlabeledHostPorts", controller, use422Error, req );
	}
	/**
	 * The SYMbolRefPair body carries the two references that the move needs together, and it is
	 * forwarded as one object.
	 */
	@POST
	@ApiOperation(value = "Changes the Storage Partitions configuration for a Host object by modifying the host's cluster assignment.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("moveHost")
	public Response handlePostFormoveHost(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			SYMbolRefPair payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("moveHost", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes a new HostPort object to be created using the parameters in the creation descriptor argument. After creating a host, host ports can be added to it, mappings established, etc. This procedure does not work for iSCSI.", response = ReturnCodeWithRef.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("createHostPort")
	public Response handlePostForcreateHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortCreationDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("createHostPort", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes the HostPort object identified by the argument value to be deleted from the Storage Partitions configuration.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deleteHostPort")
	public Response handlePostFordeleteHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("deleteHostPort", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure changes the user-assigned label for a HostPort object.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("renameHostPort")
	public Response handlePostForrenameHostPort(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortRenameDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("renameHostPort", controller, use422Error, req, payload);
	}
	/**
	 * The operation text marks this procedure obsolete. The endpoint still forwards it unchanged
	 * to whatever the device returns.
	 */
	@POST
	@ApiOperation(value = "Downloads a portion of a new firmware image to a drive in the SYMbol Server. loadDriveFirmware OBSOLETED by implementation of parallel drive firmware download", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadDriveFirmware")
	public Response handlePostForloadDriveFirmware(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			DriveFirmwareUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("loadDriveFirmware", controller, use422Error, req, payload);
	}
	/**
	 * The String body is the function selector for the state capture. Its result type is
	 * ReturnCodeWithOpaqueData, so the response content is not interpreted here.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to capture current controller conditions as specified by the function being passed through the variable string input.", response = ReturnCodeWithOpaqueData.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("stateCapture")
	public Response handlePostForstateCapture(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("stateCapture", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure allows the Host Specific NVSRAM region to be read to obtain information for a specific host.", response = NVSRAMRegionList.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getHostSpecificNVSRAM")
	public Response handlePostForgetHostSpecificNVSRAM(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			NVSRAMRegionIdAndHostIndex payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("getHostSpecificNVSRAM", controller, use422Error, req, payload);
	}
	/**
	 * Per the operation text, callers download the image in segments through repeated calls, each
	 * descriptor giving the tray, the segment size and the offset. A final call with a zero-length
	 * segment tells the controller to write the accumulated image. For example, a 3000-byte image
	 * sent in 1024-byte pieces takes offsets 0, 1024 and 2048 and then one more call with size 0.
	 * Each call is forwarded on its own, and this class keeps no state between calls.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to download some or all of a new firmware image to the ESM cards in a tray. The argument object specifies tray where the ESMs are located, the size of the firmware segment being downloaded, and the offset of the segment within the overall firmware image. Downloads are accomplished using an iterative approach, where the overall image is segmented and each segment transferred to the controller via a call to this procedure. To indicate the end of the iterative download sequence, this procedure should be called with a zero-length segment size. When this end indicator is received by the controller, the accumulated firmware image will be written to the ESM cards.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadESMFirmware")
	public Response handlePostForloadESMFirmware(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ESMFirmwareUpdateDescriptor payload
			) throws Exception {
			// Each segment call re-selects the device from the path before forwarding, so every
			// call in a download sequence must use the same system-id.
			setDevice(arrayIdOrWwn);
			return handlePost("loadESMFirmware", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "Move a LUN mapping.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("moveLUNMapping")
	public Response handlePostFormoveLUNMapping(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			LUNMappingUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("moveLUNMapping", controller, use422Error, req, payload);
	}
	/**
	 * Per the operation text, changing one host port's type can change all host port types when
	 * SPM is not enabled, so a single request may affect more than the named port.
	 */
	@POST
	@ApiOperation(value = "Changes the \"host port type\" attribute of a given HostPort object. Changing an individual host port type will cause all host port types to be changed if SPM is not enabled. This procedure does not apply to iSCSI; for iSCSI, the host type is set at the host level.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("setHostPortType")
	public Response handlePostForsetHostPortType(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			HostPortTypeUpdateDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("setHostPortType", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "Disable a single add-on(optional feature", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("disableFeature")
	public Response handlePostFordisableFeature(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			Capability payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("disableFeature", controller, use422Error, req, payload);
	}
	@POST
	@ApiOperation(value = "This procedure causes the \"premium\" features identified in the feature keys of the argument to be enabled.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("enableFeature")
	public Response handlePostForenableFeature(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FeatureKey payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("enableFeature", controller, use422Error, req, payload);
	}
	/**
	 * Quiesce and unquiesce are separate procedures. A controller left quiesced stays so until
	 * unquiesceController is forwarded for it.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to put the controller in a quiesced state.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("quiesceController")
	public Response handlePostForquiesceController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("quiesceController", controller, use422Error, req, payload);
	}
	/**
	 * The String body identifies which controller to reboot and is forwarded as-is. It is distinct
	 * from the controller query parameter, which selects the controller that receives the request.
	 */
	@POST
	@ApiOperation(value = "This procedure requests a reboot of the given controller.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("resetController")
	public Response handlePostForresetController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("resetController", controller, use422Error, req, payload);
	}
	/**
	 * The capacity check described in the operation text is done by the device, not here, and any
	 * refusal comes back in the ReturnCode.
	 */
	@POST
	@ApiOperation(value = "This procedure checks to make sure the additional capacity is available and then starts a DVE or DCE/DVE operation.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startVolumeExpansion")
	public Response handlePostForstartVolumeExpansion(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			VolumeExpansionDescriptor payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("startVolumeExpansion", controller, use422Error, req, payload);
	}
	/**
	 * This is the counterpart to quiesceController and takes the same raw String body form.
	 */
	@POST
	@ApiOperation(value = "This procedure is used to take a controller out of the quiesced state.", response = ReturnCode.class)			  
	@ApiResponses(value =  {
		    @ApiResponse(code = 404, message = "StorageDevice not found"),
		    @ApiResponse(code = 424, message = "StorageDevice offline")})
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("unquiesceController")
	public Response handlePostForunquiesceController(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, 
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload
			) throws Exception {
			setDevice(arrayIdOrWwn);
			return handlePost("unquiesceController", controller, use422Error, req, payload);
	}

/*
 * REST endpoints that each forward a POST request for a storage system to the SYMbol
 * tunnel, covering battery, NVSRAM, runtime diagnostics, ownership, snapshot,
 * mirror and metadata volume operations.
 */
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setBatteryParams")
  @ApiOperation(value = "This procedure sets the battery parameters for the given battery.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetBatteryParams(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, BatteryParamsUpdateDescriptor payload) throws Exception {
// This call comes before handlePost in every endpoint of this class, so the device is chosen
// before the request is forwarded.
setDevice(arrayIdOrWwn);
      // The controller query parameter has no @DefaultValue, so JAX-RS passes null here when the
      // client omits it. The "auto" default exists only in the Swagger metadata.
      return handlePost("setBatteryParams", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setHostSpecificNVSRAM")
  @ApiOperation(value = "This procedure updates the NVSRAM for the Host Specific region.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetHostSpecificNVSRAM(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, HostSpecificNVSRAMUpdateDescriptor payload) throws Exception {
// The path segment is passed unchanged; the name arrayIdOrWwn suggests either form is accepted.
setDevice(arrayIdOrWwn);
      // The operation name must stay identical to the @Path value "setHostSpecificNVSRAM".
      return handlePost("setHostSpecificNVSRAM", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("issueRuntimeDiagnostics")
  @ApiOperation(value = "This procedure is used to start the Runtime Diagnostics.", 
  response = RuntimeDiagResults.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForissueRuntimeDiagnostics(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, RuntimeDiagDescriptor payload) throws Exception {
// Same order as the other endpoints: select the device, then forward the request.
setDevice(arrayIdOrWwn);
      // The declared response type here is RuntimeDiagResults rather than ReturnCode. Whatever
      // handlePost returns is sent back unchanged.
      return handlePost("issueRuntimeDiagnostics", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("assignVolumeOwnership")
  @ApiOperation(value = "Instructs the SYMbol Server's controller to transfer ownership of a volume to another controller.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForassignVolumeOwnership(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, VolumeOwnershipUpdateDescriptor payload) throws Exception {
// Select the device first; the ownership change is then forwarded for that system.
setDevice(arrayIdOrWwn);
      // Forwards the VolumeOwnershipUpdateDescriptor exactly as JAX-RS deserialized it from the
      // JSON body.
      return handlePost("assignVolumeOwnership", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getReadLinkStatus")
  @ApiOperation(value = "This procedure returns the Read Link Status information.", 
  response = RLSResults.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetReadLinkStatus(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// The body is taken as a raw String, not a descriptor bean. JAX-RS delivers the request text
// as-is, so an empty body arrives as an empty string.
setDevice(arrayIdOrWwn);
      // The unparsed String is forwarded, so the JSON text is not checked against any type here.
      return handlePost("getReadLinkStatus", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setRLSBaseline")
  @ApiOperation(value = "This procedure sets the RLS baseline for all devices. The baseline is used to indicate the difference in error counts from when the baseline was established and the time at which the RLS data is requested.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetRLSBaseline(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device before forwarding, as in the other endpoints.
setDevice(arrayIdOrWwn);
      // This endpoint declares no entity parameter, so it uses the handlePost overload without a
      // payload. Any request body is ignored.
      return handlePost("setRLSBaseline", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getRepositoryUtilization")
  @ApiOperation(value = "This procedure is used by clients to obtain information about the utilization of the repository volume for selected snapshots.", 
  response = RepositoryUtilizationList.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetRepositoryUtilization(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotRefList payload) throws Exception {
// Select the device first, then forward the SnapshotRefList.
setDevice(arrayIdOrWwn);
      // The declared response is RepositoryUtilizationList.
      return handlePost("getRepositoryUtilization", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("calculateDVECapacity")
  @ApiOperation(value = "Calculates the volume's maximum capacity after a DVE operation",
  response = long.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcalculateDVECapacity(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, VolumeExpansionDescriptor payload) throws Exception {
// Select the device first, then forward the expansion descriptor.
setDevice(arrayIdOrWwn);
      // The declared response type is a primitive long, the computed capacity, not a ReturnCode.
      return handlePost("calculateDVECapacity", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("recreateSnapshot")
  @ApiOperation(value = "This procedure restarts a snapshot volume that was previously created. The snapshot must have been previously disabled for this procedure to succeed.",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForrecreateSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotParamsUpdateDescriptor payload) throws Exception {
// recreateSnapshot and setSnapshotParams both accept SnapshotParamsUpdateDescriptor. They differ
// only in the operation name passed on.
setDevice(arrayIdOrWwn);
      // The operation name "recreateSnapshot" is what distinguishes this call from
      // setSnapshotParams, which takes the same payload type.
      return handlePost("recreateSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("setSnapshotParams")
  @ApiOperation(value = "This procedure is used to set various snapshot parameters including the repository warning threshold, the repository full policy, and the rollback operation priority.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForsetSnapshotParams(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotParamsUpdateDescriptor payload) throws Exception {
// Select the device first, then forward the request.
setDevice(arrayIdOrWwn);
      // Same payload type as recreateSnapshot; only this operation name differs.
      return handlePost("setSnapshotParams", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createSnapshot")
  @ApiOperation(value = "Create a snapshot volume of a given base.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, SnapshotCreationDescriptor payload) throws Exception {
// Select the device first, then forward the creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createSnapshot".
      return handlePost("createSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("disableSnapshot")
  @ApiOperation(value = "This procedure will disable (stop) the indicated snapshot volume.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostFordisableSnapshot(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// As with getReadLinkStatus, the body is bound as a raw String and forwarded without parsing.
setDevice(arrayIdOrWwn);
      // The String payload is passed through unchanged.
      return handlePost("disableSnapshot", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createMirror")
  @ApiOperation(value = "Create a Mirror", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateMirror(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorCreationDescriptor payload) throws Exception {
// Select the device first, then forward the mirror creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createMirror".
      return handlePost("createMirror", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("roleChange")
  @ApiOperation(value = "This procedure changes the role of the mirror volume.", 
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForroleChange(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorRoleChangeDescriptor payload) throws Exception {
// Select the device first, then forward the role change descriptor.
setDevice(arrayIdOrWwn);
      // The operation name is "roleChange", matching the @Path value.
      return handlePost("roleChange", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("changeSynchronizationPriority")
  @ApiOperation(value = "Change MirrorProxy Synchronization Priority",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForchangeSynchronizationPriority(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorSyncPriorityDescriptor payload) throws Exception {
// Select the device first, then forward the priority descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "changeSynchronizationPriority".
      return handlePost("changeSynchronizationPriority", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getVolumeListForMirroring")
  @ApiOperation(value = "This procedure returns a list of mirror volume candidates that can be used in an ensuing mirror volume creation request.", 
  response = MirrorVolumeCandidateList.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetVolumeListForMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MirrorCandidateDescriptor payload) throws Exception {
// Select the device first, then forward the candidate descriptor.
setDevice(arrayIdOrWwn);
      // The declared response is MirrorVolumeCandidateList.
      return handlePost("getVolumeListForMirroring", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("activateMirroring")
  @ApiOperation(value = "Activate Remote Mirroring",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForactivateMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device first. This endpoint takes no body.
setDevice(arrayIdOrWwn);
      // Uses the overload without a payload; activateMirroring and deactivateMirroring differ only
      // in the operation name.
      return handlePost("activateMirroring", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("deactivateMirroring")
  @ApiOperation(value = "Deactivate Remote Mirroring",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostFordeactivateMirroring(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req) throws Exception {
// Select the device first. This endpoint takes no body.
setDevice(arrayIdOrWwn);
      // Uses the overload without a payload, like activateMirroring.
      return handlePost("deactivateMirroring", controller, use422Error, req);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("getMetadataVolumeCapacity")
  @ApiOperation(value = "This procedure returns the amount of storage required for a metadata volume.",
  response = int.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForgetMetadataVolumeCapacity(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MetadataVolType payload) throws Exception {
// The body is bound to MetadataVolType, so the JSON must deserialize into that type.
setDevice(arrayIdOrWwn);
      // The declared response type is a primitive int, the required storage amount.
      return handlePost("getMetadataVolumeCapacity", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("createMetadataVolume")
  @ApiOperation(value = "Create a metadata volume",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForcreateMetadataVolume(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req, MetadataVolCreationDescriptor payload) throws Exception {
// Select the device first, then forward the creation descriptor.
setDevice(arrayIdOrWwn);
      // The operation name must match the @Path value "createMetadataVolume".
      return handlePost("createMetadataVolume", controller, use422Error, req, payload);
}
  @POST
  @Produces({"application/json"})
  @Consumes({"application/json"})
  @Path("removeVolumeCopy")
  @ApiOperation(value = "Removes a volume copy.",
  response = ReturnCode.class,
  notes = "")
  @ApiResponses(value = {  @ApiResponse(code = 404, message="StorageDevice not found"),   @ApiResponse(code = 424, message="StorageDevice offline"),
  })
  public Response handlePostForremoveVolumeCopy(@ApiParam(value = "Controller selection",allowableValues="auto,a,b", required = false, defaultValue="auto") @QueryParam(value = "controller") ControllerSelection controller,
       @ApiParam(value = "", required = false, defaultValue="true") @QueryParam(value = "verboseErrorResponse") boolean use422Error,
       @ApiParam(value = "", required = true) @PathParam(value = "system-id") String arrayIdOrWwn,
          @Context HttpServletRequest req,
          String payload) throws Exception {
// As with disableSnapshot, the body is bound as a raw String and forwarded without parsing.
setDevice(arrayIdOrWwn);
      // The String payload is passed through unchanged under the operation name
      // "removeVolumeCopy".
      return handlePost("removeVolumeCopy", controller, use422Error, req, payload);
}

/*
 * Every endpoint here passes the procedure name as a string literal to handlePost, so the literal
 * must match the procedure the controller expects. Renaming a Java method is safe, but changing a
 * literal changes which procedure is invoked.
 */
  /**
   * The body is deserialized as a VolumeCopyCreationDescriptor and forwarded unchanged. The
   * documented result type is ReturnCodeWithRef rather than the plain ReturnCode used by most
   * other endpoints here.
   */
  @POST
  @ApiOperation(value = "This procedure establishes a volume copy.", response = ReturnCodeWithRef.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("establishVolumeCopy")
  public Response handlePostForestablishVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 VolumeCopyCreationDescriptor payload)
  throws Exception {
    // setDevice runs before handlePost in every handler in this class, so the target system is
    // chosen from the path segment before any procedure is sent. Keep this order in any new
    // handler.
    setDevice(arrayIdOrWwn);
    // The first argument is the procedure name, not the HTTP path. Here the two happen to be the
    // same string.
    return handlePost("establishVolumeCopy", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getControllerTime")
  public Response handleGetForgetControllerTime(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // As in every handler, the device comes from the path before the call.
    setDevice(arrayIdOrWwn);
    // Although this is a GET, it goes through handlePost like the POST form. Both verbs therefore
    // reach the same procedure.
    return handlePost("getControllerTime", controller, use422Error, req);
  }

  /**
   * This takes no request body, so handlePost is called without a payload argument.
   */
  @POST
  @ApiOperation(value = "This procedure gets the internal clock from the controllers. The time is expressed in seconds since midnight (GMT) on 1/1/1970.", response = ControllerTime.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getControllerTime")
  public Response handlePostForgetControllerTime(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // Same call as the GET variant above. Keep the two in step if the procedure name changes.
    setDevice(arrayIdOrWwn);
    return handlePost("getControllerTime", controller, use422Error, req);
  }

  /**
   * The body is a bare JSON number bound to a primitive long, not an object. Because it is a
   * primitive, it cannot be null.
   */
  @POST
  @ApiOperation(value = "This procedure gets a list of volumes encroaching the requested Dacstore area.", response = AbstractVolRefList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getDacstoreIncompatibleVolumes")
  public Response handlePostForgetDacstoreIncompatibleVolumes(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 long payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The long payload is passed straight through with no range check in this class.
    return handlePost("getDacstoreIncompatibleVolumes", controller, use422Error, req, payload);
  }

  /**
   * Per the operation text, the indicators stay on until a stop procedure is invoked. This class
   * has no matching stop endpoint.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the physical storage array unit to allow an end-user to visually identify the trays. The indicators will remain active until the stopIdentification procedure is invoked.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startTrayIdentification")
  public Response handlePostForstartTrayIdentification(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 TrayRefList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The TrayRefList body is forwarded as received.
    return handlePost("startTrayIdentification", controller, use422Error, req, payload);
  }

  /**
   * The body is a bare JSON integer bound to a primitive int that identifies the channel.
   */
  @POST
  @ApiOperation(value = "This procedure causes visual indicators to be activated on the specified channel. The indicators will remain active until the stopIdentification procedure is invoked.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startChannelIdentification")
  public Response handlePostForstartChannelIdentification(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 int payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The int payload is forwarded without validation here.
    return handlePost("startChannelIdentification", controller, use422Error, req, payload);
  }

  /**
   * The body is a plain String, forwarded as received.
   */
  @POST
  @ApiOperation(value = "This procedure starts the synchronization process on a mirror.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startSyncMirror")
  public Response handlePostForstartSyncMirror(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload goes to the procedure unchanged.
    return handlePost("startSyncMirror", controller, use422Error, req, payload);
  }

  /**
   * The body is a String, as in startSyncMirror.
   */
  @POST
  @ApiOperation(value = "Deletes a mirror volume.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("removeMirror")
  public Response handlePostForremoveMirror(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The procedure name is removeMirror, although the operation text describes deleting a mirror
    // volume.
    return handlePost("removeMirror", controller, use422Error, req, payload);
  }

  /**
   * The body is a bare JSON integer for the delay period. This class does not check or convert its
   * unit.
   */
  @POST
  @ApiOperation(value = "This procedure is used to set the delay period before a volume transfer alert is issued.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setVolXferAlertDelayPeriod")
  public Response handlePostForsetVolXferAlertDelayPeriod(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 int payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The int payload is forwarded as is.
    return handlePost("setVolXferAlertDelayPeriod", controller, use422Error, req, payload);
  }

  /**
   * The body is an RloginUpdateDescriptor.
   */
  @POST
  @ApiOperation(value = "This procedure allows rlogin to the controller to be enabled or disabled.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setRloginCapability")
  public Response handlePostForsetRloginCapability(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 RloginUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setRloginCapability", controller, use422Error, req, payload);
  }

  /**
   * The body is an EthernetParamsUpdateDescriptor carrying the new network settings.
   */
  @POST
  @ApiOperation(value = "This procedure updates the network parameters.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setNetworkParameters")
  public Response handlePostForsetNetworkParameters(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 EthernetParamsUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setNetworkParameters", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopySourceCandidates")
  public Response handleGetForgetVolumeCopySourceCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call goes through handlePost even though this is a GET.
    return handlePost("getVolumeCopySourceCandidates", controller, use422Error, req);
  }

  /**
   * This takes no body. It mirrors the GET above.
   */
  @POST
  @ApiOperation(value = "This procedure returns a list of volume source candidates for creating a volume copy.", response = VolumeCopyCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopySourceCandidates")
  public Response handlePostForgetVolumeCopySourceCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // Same call as the GET variant. Keep the two literals identical.
    return handlePost("getVolumeCopySourceCandidates", controller, use422Error, req);
  }

  /**
   * Unlike the source-candidates endpoint, this one takes a String body that is passed to the
   * procedure.
   */
  @POST
  @ApiOperation(value = "This procedure returns a list of volume target candidates for creating a volume copy.", response = VolumeCopyCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getVolumeCopyTargetCandidates")
  public Response handlePostForgetVolumeCopyTargetCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("getVolumeCopyTargetCandidates", controller, use422Error, req, payload);
  }

  /**
   * The body is a String naming the copy to halt.
   */
  @POST
  @ApiOperation(value = "This procedure halts the active copy.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("stopVolumeCopy")
  public Response handlePostForstopVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("stopVolumeCopy", controller, use422Error, req, payload);
  }

  /**
   * Per the operation text, the payload is a VolumeCopyRef sent as a plain String, and the copy
   * restarts from the beginning of the source. Any compatibility failure comes back as a status in
   * the response.
   */
  @POST
  @ApiOperation(value = "This procedure takes as its input a VolumeCopyRef and causes a copy operation to be initiated from the beginning of the Source volume. A failure status is returned if the Source and Target volumes do not meet compatibility requirements.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("startVolumeCopy")
  public Response handlePostForstartVolumeCopy(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("startVolumeCopy", controller, use422Error, req, payload);
  }

  /**
   * The body is a VolumeCopyParamsUpdateDescriptor.
   */
  @POST
  @ApiOperation(value = "This procedure modifies the parameters of a volume copy.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("setVolumeCopyParams")
  public Response handlePostForsetVolumeCopyParams(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 VolumeCopyParamsUpdateDescriptor payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The descriptor is forwarded unchanged.
    return handlePost("setVolumeCopyParams", controller, use422Error, req, payload);
  }

  /**
   * The body is a String identifying the drive. The result type is DriveLogData.
   */
  @POST
  @ApiOperation(value = "This procedure gets the drive's log sense pages.", response = DriveLogData.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getDriveLogData")
  public Response handlePostForgetDriveLogData(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 String payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The String payload is forwarded unchanged.
    return handlePost("getDriveLogData", controller, use422Error, req, payload);
  }

  /**
   * This takes no body. The procedure acts only on the system named in the path.
   */
  @POST
  @ApiOperation(value = "This procedure invalidates the staged controller firmware.", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("invalidateStagedControllerFirmware")
  public Response handlePostForinvalidateStagedControllerFirmware(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call is made without a payload argument.
    return handlePost("invalidateStagedControllerFirmware", controller, use422Error, req);
  }

  /**
   * The body is an AutoConfigCandidateList, the same type that getAutoConfigCandidates returns. A
   * candidate list can therefore be fetched and then posted back here.
   */
  @POST
  @ApiOperation(value = "Create automatic configuration", response = ReturnCode.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("createAutoConfig")
  public Response handlePostForcreateAutoConfig(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 AutoConfigCandidateList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The candidate list is forwarded unchanged.
    return handlePost("createAutoConfig", controller, use422Error, req, payload);
  }

  /**
   * The body is an AutoConfigTemplateList. Its result feeds createAutoConfig above.
   */
  @POST
  @ApiOperation(value = "This procedure automatically gets the configuration candidates.", response = AutoConfigCandidateList.class)
  @ApiResponses(value = {@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getAutoConfigCandidates")
  public Response handlePostForgetAutoConfigCandidates(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
 AutoConfigTemplateList payload)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The template list is forwarded unchanged.
    return handlePost("getAutoConfigCandidates", controller, use422Error, req, payload);
  }


  @GET
  @Produces("application/json")
  @Consumes("application/json")
  @Path("getHotSpareCoverage")
  public Response handleGetForgetHotSpareCoverage(
@ApiParam(required = false, allowableValues = "auto,a,b", defaultValue = "auto", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req)
  throws Exception {
    // The device is selected from the path before the call.
    setDevice(arrayIdOrWwn);
    // The call goes through handlePost with no payload, even though this is a GET.
    return handlePost("getHotSpareCoverage", controller, use422Error, req);
  }

	  @POST
	  @ApiOperation(value = "This procedure returns a list of all hot spare drives and their volume groups.", response = devmgr.api.symbol.HotSpareCoverageList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getHotSpareCoverage")
	  public Response handlePostForgetHotSpareCoverage(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    // The array is selected before forwarding, in this handler and in all the others. Keep
	    // setDevice ahead of handlePost when adding or reordering steps.
	    setDevice(arrayIdOrWwn);
	    return handlePost("getHotSpareCoverage", controller, use422Error, req);
	  }
	  
	  /**
	   * Triggers an action on the array, yet takes no body; only the path, the controller choice
	   * and the error-format flag reach handlePost.
	   */
	  @POST
	  @ApiOperation(value = "Automatically assign hot spares", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("autoAssignHotSpares")
	  public Response handlePostForautoAssignHotSpares(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		// The array is selected from the system-id path value before the procedure is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("autoAssignHotSpares", controller, use422Error, req);
	  }
	  
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("readUnreadableSectorDatabase")
	  public Response handleGetForreadUnreadableSectorDatabase(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    // The array is selected before forwarding, matching the POST handler for this path.
	    setDevice(arrayIdOrWwn);
	    return handlePost("readUnreadableSectorDatabase", controller, use422Error, req);
	  }
	  
	  /**
	   * Same path and procedure name as the GET handler above; this one carries the Swagger
	   * description.
	   */
	  @POST
	  @ApiOperation(value = "This procedure returns a list of the known unreadable sectors for the system.", response = devmgr.api.symbol.UnreadableSectorTableInfo.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("readUnreadableSectorDatabase")
	  public Response handlePostForreadUnreadableSectorDatabase(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
	    setDevice(arrayIdOrWwn);
	    return handlePost("readUnreadableSectorDatabase", controller, use422Error, req);
	  }
	  
	  /**
	   * The JSON body is bound to PhysicalDriveType and passed through as the payload. It is the
	   * only argument here that narrows which candidates are returned.
	   */
	  @POST
	  @ApiOperation(value = "This procedure returns a list of hot spare candidates with the volume groups that they potentially cover.", response = devmgr.api.symbol.HotSpareCandidateList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getHotSpareCandidates")
	  public Response handlePostForgetHotSpareCandidates(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, PhysicalDriveType payload)
	      throws Exception {
		// The array is selected before the typed payload is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("getHotSpareCandidates", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body is declared as a raw String, so JAX-RS passes it through without binding it to a
	   * typed bean. Any validation of its content happens after handlePost, not here. The
	   * description marks this procedure obsolete, yet the handler still forwards it unchanged.
	   */
	  @POST
	  @ApiOperation(value = "Get the persistent registrations for the specified volume. The list will contain no more than one PersistentRegistration element. OBSOLETE: Any call to getPersistantReservationsForVolume will get a return status indicating the command is obsolete. Please use the new commands getPRegistrationsForVolume.", response = devmgr.api.symbol.PersistentRegistrationList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrationsForVolume")
	  public Response handlePostForgetPersistentRegistrationsForVolume(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		// The array is selected before the raw string body is forwarded.
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrationsForVolume", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The GET and POST handlers for getPersistentRegistrations forward the same procedure name
	   * without a payload, so both verbs behave alike here.
	   */
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrations")
	  public Response handleGetForgetPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrations", controller, use422Error, req);
	  }
	  
	  /**
	   * Described as obsolete; forwarded as-is with no body, so any obsolete status comes back
	   * through handlePost's response.
	   */
	  @POST
	  @ApiOperation(value = "Get the list of persistent registrations on the array OBSOLETE: Any call to getPersistantReservations will get a return status indicating the command is obsolete. Please use the new command getPRegistrations.", response = devmgr.api.symbol.PersistentRegistrationList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getPersistentRegistrations")
	  public Response handlePostForgetPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getPersistentRegistrations", controller, use422Error, req);
	  }
	  
	  /**
	   * The body binds to MirrorWriteModeDescriptor. A body that cannot be read as that type fails
	   * in JAX-RS before this method runs.
	   */
	  @POST
	  @ApiOperation(value = "Change mirror write mode", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("changeMirrorWriteMode")
	  public Response handlePostForchangeMirrorWriteMode(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, MirrorWriteModeDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("changeMirrorWriteMode", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to AbstractVolRefList, which selects the volumes whose registrations are
	   * cleared. Per the description, former registrants receive a UNIT ATTENTION, RESERVATIONS
	   * PREEMPTED condition.
	   */
	  @POST
	  @ApiOperation(value = "This procedure clears registrations and reservations for specific volumes. A UNIT ATTENTION, RESERVATIONS PREEMPTED condition is established for the former registrants.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("clearPersistentRegistrations")
	  public Response handlePostForclearPersistentRegistrations(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, AbstractVolRefList payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("clearPersistentRegistrations", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The mirror pair is identified only by the raw String body, which is forwarded without
	   * parsing.
	   */
	  @POST
	  @ApiOperation(value = "This procedure resumes the communication between a mirror pair.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("resumeMirror")
	  public Response handlePostForresumeMirror(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("resumeMirror", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * Mirror of resumeMirror: same raw String body handling, with the opposite procedure name.
	   */
	  @POST
	  @ApiOperation(value = "This procedure suspends the communication between a mirror pair.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("suspendMirror")
	  public Response handlePostForsuspendMirror(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("suspendMirror", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * No body is accepted; the staged firmware to activate is whatever the array already holds.
	   */
	  @POST
	  @ApiOperation(value ="Activate staged controller firmware", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("activateStagedControllerFirmware")
	  public Response handlePostForactivateStagedControllerFirmware(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("activateStagedControllerFirmware", controller, use422Error, req);
	  }
	  
	  /**
	   * The body binds to MirrorAutoResyncDescriptor and is forwarded unchanged.
	   */
	  @POST
	  @ApiOperation(value = "This procedure sets the allowable options for the auto resynchronization.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setAutoResync")
	  public Response handlePostForsetAutoResync(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, MirrorAutoResyncDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setAutoResync", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to DriveChannelStateDescriptor; per the description, the state set is
	   * either degraded or optimal.
	   */
	  @POST
	  @ApiOperation(value = "This procedure sets the drive channel state to either degraded or optimal.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setDriveChannelState")
	  public Response handlePostForsetDriveChannelState(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, DriveChannelStateDescriptor payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setDriveChannelState", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The GET form forwards the same procedure name as the POST handler below, with no body.
	   */
	  @GET
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getDriveChannelStatistics")
	  public Response handleGetForgetDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * Reads statistics only; clearDriveChannelStatistics is the separate procedure that resets
	   * them.
	   */
	  @POST
	  @ApiOperation(value = "This procedure gets statistical information about all of the drive channels.", response = devmgr.api.symbol.DriveChannelList.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("getDriveChannelStatistics")
	  public Response handlePostForgetDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * Resets the cumulative counters that getDriveChannelStatistics reports; no body selects
	   * channels.
	   */
	  @POST
	  @ApiOperation(value = "Clear the drive channel cumulative statistic information", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("clearDriveChannelStatistics")
	  public Response handlePostForclearDriveChannelStatistics(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("clearDriveChannelStatistics", controller, use422Error, req);
	  }
	  
	  /**
	   * The group number arrives as the raw String body and is not parsed before forwarding.
	   */
	  @POST
	  @ApiOperation(value = "This procedure suspends the communications for all mirrors in a Write Consistency group with a specified group number.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("suspendConsistencyGroup")
	  public Response handlePostForsuspendConsistencyGroup(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("suspendConsistencyGroup", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * Counterpart of suspendConsistencyGroup, with the same raw String body handling.
	   */
	  @POST
	  @ApiOperation(value = "This procedure resumes the communication for all mirrors in a Write Consistency group with a specified group number.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("resumeConsistencyGroup")
	  public Response handlePostForresumeConsistencyGroup(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("resumeConsistencyGroup", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body is a raw String. Per the description, the controller opposite to the referenced
	   * one services the command, so the controller query selection and the referenced controller
	   * need not match.
	   */
	  @POST
	  @ApiOperation(value = "This procedure places a controller in Service Mode. It replaces the obsolete setControllerToPassive procedure. The command is serviced by the controller opposite to controllerRef.", response = devmgr.api.symbol.ReturnCode.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("setControllerServiceMode")
	  public Response handlePostForsetControllerServiceMode(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, String payload)
	      throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("setControllerServiceMode", controller, use422Error, req, payload);
	  }
	  
	  /**
	   * The body binds to VolumeScanDescriptor, which carries the volume and extent. Per the
	   * description, the scan stops at the first media or parity error it meets.
	   */
	  @POST
	  @ApiOperation(value = "This procedure causes a scan of the specified volume over the specified extent. The scan stops on any media or parity error encountered and reports the error. The procedure can also be used to repair media errors and parity errors.", response = devmgr.api.symbol.ParityScanResponse.class)
	  @ApiResponses(value = {
	    @com.wordnik.swagger.annotations.ApiResponse(code = 404, message = "StorageDevice not found"),
	    @com.wordnik.swagger.annotations.ApiResponse(code = 424, message = "StorageDevice offline")})
	  @Produces({"application/json"})
	  @Consumes({"application/json"})
	  @Path("scanVolume")
	  public Response handlePostForscanVolume(
	      @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
          @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
          @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	      @Context HttpServletRequest req, VolumeScanDescriptor payload)
	      throws Exception {
		 // The array is selected before the scan descriptor is forwarded.
		 setDevice(arrayIdOrWwn);
		 return handlePost("scanVolume", controller, use422Error, req, payload);
	  }

    @POST
    @ApiOperation(value = "This procedure changes the mgmtClientAttribute for a volume.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updateVolumeAttribute")
    public Response handlePostForupdateVolumeAttribute(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req, VolumeAttributeUpdateDescriptor payload)
            throws Exception {
        // The device must be set before handlePost, because the forwarded call is issued against
        // whatever device this instance currently holds. Reversing the two lines would send the
        // operation to a device left over from earlier state, or to none.
        this.setDevice(arrayIdOrWwn);
        // The string must stay identical to the symbol procedure name. A mismatch with the path
        // segment would not be caught at compile time.
        return this.handlePost("updateVolumeAttribute", controller, use422Error, req, payload);
    }

    /**
     * The body is taken as a raw String, not a typed bean, so JAX-RS does not parse it. Whatever
     * JSON text the client sends is handed to handlePost unchanged.
     */
    @POST
    @ApiOperation(value = "Clears all the unreadable sectors for the given Volume", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearUnreadableSectors")
    public Response handlePostForclearUnreadableSectors(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                        @QueryParam("controller") ControllerSelection controller,
                                                        @ApiParam(required = false, defaultValue = "true")
                                                        @QueryParam("verboseErrorResponse") boolean use422Error,
                                                        @ApiParam(required = true)
                                                        @PathParam("system-id") String arrayIdOrWwn,
                                                        @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device first; handlePost depends on it.
        this.setDevice(arrayIdOrWwn);
        // The raw payload text is forwarded with the operation name. An empty body arrives here as
        // an empty string rather than as null.
        return this.handlePost("clearUnreadableSectors", controller, use422Error, req, payload);
    }

    /**
     * Forwards a communication check. The swagger response type declares a sample list, not a
     * plain ReturnCode, so the caller should expect data back.
     */
    @POST
    @ApiOperation(value = "Sending an RVM Communication Check command", response = RemoteCommunicationCheckSampleList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("communicationCheck")
    public Response handlePostForcommunicationCheck(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                    @QueryParam("controller") ControllerSelection controller,
                                                    @ApiParam(required = false, defaultValue = "true")
                                                    @QueryParam("verboseErrorResponse") boolean use422Error,
                                                    @ApiParam(required = true)
                                                    @PathParam("system-id") String arrayIdOrWwn,
                                                    @Context HttpServletRequest req, RemoteCommunicationCheckDescriptor payload)
            throws Exception {
        // Same ordering rule: select the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as bound from the JSON body.
        return this.handlePost("communicationCheck", controller, use422Error, req, payload);
    }

    // Section: "Maintaining drive firmware"
    @POST
    @ApiOperation(value = "This procedure starts the parallel drive firmware download process.", response = DriveFirmwareStatus.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startDriveFirmwareDownload")
    public Response handlePostForstartDriveFirmwareDownload(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                            @QueryParam("controller") ControllerSelection controller,
                                                            @ApiParam(required = false, defaultValue = "true")
                                                            @QueryParam("verboseErrorResponse") boolean use422Error,
                                                            @ApiParam(required = true)
                                                            @PathParam("system-id") String arrayIdOrWwn,
                                                            @Context HttpServletRequest req, DriveFirmwareDownload payload)
            throws Exception {
        // Select the device before forwarding the start request.
        this.setDevice(arrayIdOrWwn);
        // The swagger response is DriveFirmwareStatus rather than ReturnCode, so the start call
        // returns status data.
        return this.handlePost("startDriveFirmwareDownload", controller, use422Error, req, payload);
    }

    /**
     * Sends one firmware chunk. In the swagger text this belongs to a download process begun by
     * startDriveFirmwareDownload, so chunks are meant to follow that call.
     */
    @POST
    @ApiOperation(value = "This procedure sends chunks to the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("sendDriveFirmware")
    public Response handlePostForsendDriveFirmware(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                   @QueryParam("controller") ControllerSelection controller,
                                                   @ApiParam(required = false, defaultValue = "true")
                                                   @QueryParam("verboseErrorResponse") boolean use422Error,
                                                   @ApiParam(required = true)
                                                   @PathParam("system-id") String arrayIdOrWwn,
                                                   @Context HttpServletRequest req, DriveFirmwareChunkDescriptor payload)
            throws Exception {
        // Select the device before forwarding the chunk.
        this.setDevice(arrayIdOrWwn);
        // Each request carries one chunk descriptor. Ordering and completeness across chunks are
        // not checked in this handler.
        return this.handlePost("sendDriveFirmware", controller, use422Error, req, payload);
    }

    /**
     * Starts the drive download stage. The method takes no body, so handlePost is called with the
     * overload that has no payload argument.
     */
    @POST
    @ApiOperation(value = "This procedure starts the drive download stage of the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updateDriveFirmware")
    public Response handlePostForupdateDriveFirmware(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                     @QueryParam("controller") ControllerSelection controller,
                                                     @ApiParam(required = false, defaultValue = "true")
                                                     @QueryParam("verboseErrorResponse") boolean use422Error,
                                                     @ApiParam(required = true)
                                                     @PathParam("system-id") String arrayIdOrWwn,
                                                     @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // No payload argument is passed; only the request context accompanies the operation name.
        return this.handlePost("updateDriveFirmware", controller, use422Error, req);
    }

    /**
     * Stops the download process. Like updateDriveFirmware, it takes no body.
     */
    @POST
    @ApiOperation(value = "This procedure stops the parallel drive firmware download process.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopDriveFirmwareDownload")
    public Response handlePostForstopDriveFirmwareDownload(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                           @QueryParam("controller") ControllerSelection controller,
                                                           @ApiParam(required = false, defaultValue = "true")
                                                           @QueryParam("verboseErrorResponse") boolean use422Error,
                                                           @ApiParam(required = true)
                                                           @PathParam("system-id") String arrayIdOrWwn,
                                                           @Context HttpServletRequest req)
            throws Exception {
        // Select the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // Forwarded without a payload.
        return this.handlePost("stopDriveFirmwareDownload", controller, use422Error, req);
    }

    // Served for both GET and POST; both forward the same symbol operation.
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDriveFirmwareDownloadProgress")
    public Response handleGetForgetDriveFirmwareDownloadProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                                 @QueryParam("controller") ControllerSelection controller,
                                                                 @ApiParam(required = false, defaultValue = "true")
                                                                 @QueryParam("verboseErrorResponse") boolean use422Error,
                                                                 @ApiParam(required = true)
                                                                 @PathParam("system-id") String arrayIdOrWwn,
                                                                 @Context HttpServletRequest req)
            throws Exception {
        // The GET variant still goes through handlePost. It therefore forwards exactly what the
        // POST variant forwards, and the HTTP verb makes no difference downstream.
        this.setDevice(arrayIdOrWwn);
        // This operation name must stay identical to the one in the POST handler, or the two verbs
        // would diverge.
        return this.handlePost("getDriveFirmwareDownloadProgress", controller, use422Error, req);
    }

    /**
     * The POST twin of the GET handler above. It shares the same path and declares
     * DriveFirmwareStatus as its response.
     */
    @POST
    @ApiOperation(value = "This procedure gets the progress of the firmware download.", response = DriveFirmwareStatus.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDriveFirmwareDownloadProgress")
    public Response handlePostForgetDriveFirmwareDownloadProgress(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                                  @QueryParam("controller") ControllerSelection controller,
                                                                  @ApiParam(required = false, defaultValue = "true")
                                                                  @QueryParam("verboseErrorResponse") boolean use422Error,
                                                                  @ApiParam(required = true)
                                                                  @PathParam("system-id") String arrayIdOrWwn,
                                                                  @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The name here must match the GET variant exactly.
        return this.handlePost("getDriveFirmwareDownloadProgress", controller, use422Error, req);
    }

    // Section: "Recovering volumes"

    @POST
    @ApiOperation(value = "This procedure creates a volume using the parameters of a volume that previously existed. "
            + "Since no data or parity initialization is performed on the volume, the prior data is preserved "
            + "resulting in a volume that is identical to the previous volume.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("recoverVolume")
    public Response handlePostForrecoverVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                               @QueryParam("controller") ControllerSelection controller,
                                               @ApiParam(required = false, defaultValue = "true")
                                               @QueryParam("verboseErrorResponse") boolean use422Error,
                                               @ApiParam(required = true)
                                               @PathParam("system-id") String arrayIdOrWwn,
                                               @Context HttpServletRequest req, RecoverVolumeDescriptor payload)
            throws Exception {
        // Bind the device before forwarding the recover request.
        this.setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as given. According to the swagger text, no initialization
        // is performed on the recovered volume, so the parameters sent decide what the prior data
        // is read as.
        return this.handlePost("recoverVolume", controller, use422Error, req, payload);
    }

    // Section: "Persistent reservations"
    @POST
    @ApiOperation(value = "This procedure returns a list of the persistent registrations for the specified volume.",
            response = PRegistrationList.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPRegistrationsForVolume")
    public Response handlePostForgetPRegistrationsForVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                            @QueryParam("controller") ControllerSelection controller,
                                                            @ApiParam(required = false, defaultValue = "true")
                                                            @QueryParam("verboseErrorResponse") boolean use422Error,
                                                            @ApiParam(required = true)
                                                            @PathParam("system-id") String arrayIdOrWwn,
                                                            @Context HttpServletRequest req, String payload)
            throws Exception {
        // The volume reference arrives as raw String text and is not parsed here.
        this.setDevice(arrayIdOrWwn);
        // The payload is forwarded unchanged with the operation name.
        return this.handlePost("getPRegistrationsForVolume", controller, use422Error, req, payload);
    }

    //Section: "Set simplex mode"
    @POST
    @ApiOperation(value = "This procedure is used to enable and disable Simplex mode.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSimplexMode")
    public Response handlePostForsetSimplexMode(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                @QueryParam("controller") ControllerSelection controller,
                                                @ApiParam(required = false, defaultValue = "true")
                                                @QueryParam("verboseErrorResponse") boolean use422Error,
                                                @ApiParam(required = true)
                                                @PathParam("system-id") String arrayIdOrWwn,
                                                @Context HttpServletRequest req, ControllerRedundancyMode payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The redundancy mode bean is forwarded as bound; the same call both enables and disables
        // simplex mode, depending on the payload.
        return this.handlePost("setSimplexMode", controller, use422Error, req, payload);
    }

    // Section: "Signal ready to remove (SRTR) - deprecated."
    @POST
    @ApiOperation(value = "This procedure turns the Ready to Remove indicator light on or off or "
            + "puts the Ready to Remove indicator into automatic mode, for the component specified in the "
            + "RTRUpdateDescriptor. "
            + "This procedure is deprecated. The requestRemoval procedure should be used instead.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("requestToRemove")
    public Response handlePostForrequestToRemove(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                 @QueryParam("controller") ControllerSelection controller,
                                                 @ApiParam(required = false, defaultValue = "true")
                                                 @QueryParam("verboseErrorResponse") boolean use422Error,
                                                 @ApiParam(required = true)
                                                 @PathParam("system-id") String arrayIdOrWwn,
                                                 @Context HttpServletRequest req,
                                                 RTRUpdateDescriptor payload)
            throws Exception {
        // Bind the device before forwarding this deprecated operation.
        this.setDevice(arrayIdOrWwn);
        // The payload type here is RTRUpdateDescriptor. The newer requestRemoval takes
        // RTRUpdateDescription, so the two are not interchangeable.
        return this.handlePost("requestToRemove", controller, use422Error, req, payload);
    }

    // Section: "Send inter-controller discrete lines"
    // Served for both GET and POST; both forward the same symbol operation.
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("issueDiscreteLinesTest")
    public Response handleGetForissueDiscreteLinesTest(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req)
            throws Exception {
        // The GET variant forwards through handlePost, exactly like its POST twin.
        this.setDevice(arrayIdOrWwn);
        // No payload is passed; the test takes only the operation name and request context.
        return this.handlePost("issueDiscreteLinesTest", controller, use422Error, req);
    }

    /**
     * The POST twin, on the same path as the GET handler above.
     */
    @POST
    @ApiOperation(value = "This procedure executes the inter-controller discrete line diagnostics test.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("issueDiscreteLinesTest")
    public Response handlePostForissueDiscreteLinesTest(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                        @QueryParam("controller") ControllerSelection controller,
                                                        @ApiParam(required = false, defaultValue = "true")
                                                        @QueryParam("verboseErrorResponse") boolean use422Error,
                                                        @ApiParam(required = true)
                                                        @PathParam("system-id") String arrayIdOrWwn,
                                                        @Context HttpServletRequest req)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The operation name must match the GET variant.
        return this.handlePost("issueDiscreteLinesTest", controller, use422Error, req);
    }

    // Section: "Get diagnostic data capture (DDC)"
    @POST
    @ApiOperation(value = "This procedure allows a client to retrieve diagnostic information from the storage "
            + "array's diagnostic data capture. "
            + "The client must specify a correct tag and appropriate chunk number. "
            + "In case of failure, the client must either (1) retry the current chunk number or (2) discard any "
            + "partially-received log data and retry from the first chunk number "
            + "(which is one - zero is not a valid chunk number).",
            response = DdcLogDataReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDdcLog")
    public Response handlePostForgetDdcLog(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                           @QueryParam("controller") ControllerSelection controller,
                                           @ApiParam(required = false, defaultValue = "true")
                                           @QueryParam("verboseErrorResponse") boolean use422Error,
                                           @ApiParam(required = true)
                                           @PathParam("system-id") String arrayIdOrWwn,
                                           @Context HttpServletRequest req, DdcExtent payload)
            throws Exception {
        // Bind the device before forwarding the chunk request.
        this.setDevice(arrayIdOrWwn);
        // Per the swagger text, chunk numbering starts at one and zero is not valid. The extent is
        // forwarded unchecked, so those rules are left to the device.
        return this.handlePost("getDdcLog", controller, use422Error, req, payload);
    }

    //Section: "SOC statistics."
    @POST
    @ApiOperation(value = "Set SOC error statistics baseline information",
        response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearSocErrorStatistics")
    public Response handlePostForclearSocErrorStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                         @QueryParam("controller") ControllerSelection controller,
                                                         @ApiParam(required = false, defaultValue = "true")
                                                         @QueryParam("verboseErrorResponse") boolean use422Error,
                                                         @ApiParam(required = true)
                                                         @PathParam("system-id") String arrayIdOrWwn,
                                                         @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The raw String payload is forwarded unchanged. Per the swagger text, this sets the
        // statistics baseline.
        return this.handlePost("clearSocErrorStatistics", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns SOC error statistics.", response = SocStatisticsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSocErrorStatistics")
    public Response handlePostForgetSocErrorStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                       @QueryParam("controller") ControllerSelection controller,
                                                       @ApiParam(required = false, defaultValue = "true")
                                                       @QueryParam("verboseErrorResponse") boolean use422Error,
                                                       @ApiParam(required = true)
                                                       @PathParam("system-id") String arrayIdOrWwn,
                                                       @Context HttpServletRequest req, String payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The raw text body is forwarded as is. The swagger response declares
        // SocStatisticsReturned.
        return this.handlePost("getSocErrorStatistics", controller, use422Error, req, payload);
    }

    // Section: "Signal ready to remove (SRTR)."
    @POST
    @ApiOperation(value = "This procedure turns the Ready to Remove indicator light on or off or "
            + "puts the Ready to Remove indicator into automatic mode, "
            + "for the component specified in the RTRUpdateDescriptor.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("requestRemoval")
    public Response handlePostForrequestRemoval(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                @QueryParam("controller") ControllerSelection controller,
                                                @ApiParam(required = false, defaultValue = "true")
                                                @QueryParam("verboseErrorResponse") boolean use422Error,
                                                @ApiParam(required = true)
                                                @PathParam("system-id") String arrayIdOrWwn,
                                                @Context HttpServletRequest req, RTRUpdateDescription payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The payload type is RTRUpdateDescription, unlike the RTRUpdateDescriptor used by
        // requestToRemove.
        return this.handlePost("requestRemoval", controller, use422Error, req, payload);
    }

    // Section: "Mirror data operations"

    @POST
    @ApiOperation(value = "This procedure suspends the communication between all mirrored pairs specified "
            + "in the MirrorVolumeList.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("suspendMirrorList")
    public Response handlePostForsuspendMirrorList(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                   @QueryParam("controller") ControllerSelection controller,
                                                   @ApiParam(required = false, defaultValue = "true")
                                                   @QueryParam("verboseErrorResponse") boolean use422Error,
                                                   @ApiParam(required = true)
                                                   @PathParam("system-id") String arrayIdOrWwn,
                                                   @Context HttpServletRequest req, MirrorVolumeList payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The whole list goes out in a single forwarded call, not one call per mirrored pair.
        return this.handlePost("suspendMirrorList", controller, use422Error, req, payload);
    }

    // Section: "MgmtClient utility functions"
    @POST
    @ApiOperation(value = "This procedure deletes a range of (i.e. one or more) specified MgmtCleintRecords.",
            response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteMgmtClientRecords")
    public Response handlePostFordeleteMgmtClientRecords(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b")
                                                         @QueryParam("controller") ControllerSelection controller,
                                                         @ApiParam(required = false, defaultValue = "true")
                                                         @QueryParam("verboseErrorResponse") boolean use422Error,
                                                         @ApiParam(required = true)
                                                         @PathParam("system-id") String arrayIdOrWwn,
                                                         @Context HttpServletRequest req, MgmtClientRecordDeleteDescriptor payload)
            throws Exception {
        // Bind the device before forwarding.
        this.setDevice(arrayIdOrWwn);
        // The delete descriptor is forwarded as bound. Per the swagger text, a single request may
        // delete one or more records.
        return this.handlePost("deleteMgmtClientRecords", controller, use422Error, req, payload);
    }

/*
 * REST endpoint methods that forward requests to the array's SYMbol commands,
 * each one selecting the device and delegating to the shared handler.
 */
    /**
     * Each endpoint follows the same two steps: bind the array from the path, then pass the SYMbol
     * procedure name, controller choice, error style, request and optional body to handlePost. The
     * procedure name string must match the SYMbol procedure exactly, because it is the only thing
     * that tells the shared handler which command to run.
     */
    @POST
    @ApiOperation(value = "This procedure reads a range of (i.e. one or more) MgmtClient Record objects.", response = MgmtClientRecordReadResult.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("readMgmtClientRecords")

    public Response handlePostForreadMgmtClientRecords(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MgmtClientRecordReadDescriptor payload
    ) throws Exception {
        // setDevice runs before handlePost so the handler acts on the array named in this
        // request's path (an id or WWN), not on one chosen by an earlier call.
        setDevice(arrayIdOrWwn);
        // The body is forwarded as a MgmtClientRecordReadDescriptor. The reply is documented as a
        // MgmtClientRecordReadResult covering one or more records.
        return this.handlePost("readMgmtClientRecords", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure saves a new value of the specified MgmtClientRecord.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("writeMgmtClientRecords")

    public Response handlePostForwriteMgmtClientRecords(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MgmtClientRecordWriteDescriptor payload
    ) throws Exception {
        // The device is selected first for the same reason as in every other endpoint here:
        // handlePost works on whichever device was set last.
        setDevice(arrayIdOrWwn);
        // The descriptor carries the new record value. The documented reply is a ReturnCode rather
        // than the stored record.
        return this.handlePost("writeMgmtClientRecords", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure sets the allowed alarm controls.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("setAlarm")

    public Response handlePostForsetAlarm(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        AlarmUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the alarm settings are forwarded.
        setDevice(arrayIdOrWwn);
        // The AlarmUpdateDescriptor goes to the SYMbol procedure unchanged. This class adds no
        // checks of its own.
        return this.handlePost("setAlarm", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "Updates the Tray ID of a tray.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("updateTray")

    public Response handlePostForupdateTray(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        TrayUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the tray update is forwarded.
        setDevice(arrayIdOrWwn);
        // The TrayUpdateDescriptor passes through as received. Any check on the new tray ID
        // happens beyond this class.
        return this.handlePost("updateTray", controller, use422Error, req, payload);
    }

    /**
     * This GET variant exposes the same SYMbol procedure as the POST with the same path below. It
     * also goes through handlePost, with no body, so both verbs reach one command.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getPRegistrations")
    public Response handleGetForgetPRegistrations(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound before the body-less call.
        setDevice(arrayIdOrWwn);
        // No payload is passed, so the handlePost overload without a body is used.
        return this.handlePost("getPRegistrations", controller, use422Error, req);
    }
    
    /**
     * This procedure returns a list of persistent registrations on the array.
    */
    @POST
    @ApiOperation(value = "This procedure returns a list of persistent registrations on the array.", response = PRegistrationList.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getPRegistrations")

    public Response handlePostForgetPRegistrations(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first, as in the GET twin above.
        setDevice(arrayIdOrWwn);
        // This is identical to the GET handler above. Both verbs send the same procedure name with
        // no body.
        return this.handlePost("getPRegistrations", controller, use422Error, req);
    }

    @POST
    @ApiOperation(value = "This procedure resumes the communication between all mirrored pairs specified in the MirrorVolumeList.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("resumeMirrorList")

    public Response handlePostForresumeMirrorList(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        MirrorVolumeList payload
    ) throws Exception {
        // The device is bound before the mirror list is forwarded.
        setDevice(arrayIdOrWwn);
        // The whole MirrorVolumeList is sent in one call, so all listed pairs travel in a single
        // SYMbol command.
        return this.handlePost("resumeMirrorList", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure causes the storage array to be migrated from one feature bundle definition to another, as specified in the BundleKey argument.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("applyBundleKey")

    public Response handlePostForapplyBundleKey(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        BundleKey payload
    ) throws Exception {
        // The device is bound before the bundle key is applied.
        setDevice(arrayIdOrWwn);
        // The BundleKey body is forwarded as-is to migrate the array's feature bundle.
        return this.handlePost("applyBundleKey", controller, use422Error, req, payload);
    }

    /**
     * Removes all bundle keys that have been applied to change feature bundles.
    */
    @POST
    @ApiOperation(value = "Removes all bundle keys that have been applied to change feature bundles.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("removeBundleKeys")

    public Response handlePostForremoveBundleKeys(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first. This operation takes no body.
        setDevice(arrayIdOrWwn);
        // No payload is sent; the command acts on all applied bundle keys.
        return this.handlePost("removeBundleKeys", controller, use422Error, req);
    }
    
    /**
     * This GET twin of the POST below reaches the same SYMbol procedure through handlePost with no
     * body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getSasErrorStatistics")
    public Response handleGetForgetSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound before the read.
        setDevice(arrayIdOrWwn);
        // The procedure name is shared with the POST handler, so both verbs return the same
        // statistics.
        return this.handlePost("getSasErrorStatistics", controller, use422Error, req);
    }
    
    /**
     * This procedure returns the SAS PHY error statistics for all SAS
     * devices in the storage array.
    */
    @POST
    @ApiOperation(value = "This procedure returns the SAS PHY error statistics for all SAS devices in the storage array.", 
    response = SasStatisticsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getSasErrorStatistics")
    public Response handlePostForgetSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound first, as in the GET variant.
        setDevice(arrayIdOrWwn);
        // This is the same body-less call as the GET variant above.
        return this.handlePost("getSasErrorStatistics", controller, use422Error, req);
    }
     
    
    /**
     * Clears SAS PHY error statistics for SAS I/O controller and expander
     *  devices in the array
    */
    @POST
    @ApiOperation(value = "Clears SAS PHY error statistics for SAS I/O controller and expander devices in the array", 
    response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("clearSasErrorStatistics")
    public Response handlePostForclearSasErrorStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) 
        throws Exception {
        // The device is bound before the statistics are cleared.
        setDevice(arrayIdOrWwn);
        // No body is passed; the clear applies across the controller and expander devices of the
        // selected array.
        return this.handlePost("clearSasErrorStatistics", controller, use422Error, req);
        
    }
    
    /**
     * This procedure returns data about active iSCSI sessions.
    */
    @POST
    @ApiOperation(value = "This procedure returns data about active iSCSI sessions.", response = IscsiSessionsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getIscsiSessions")

    public Response handlePostForgetIscsiSessions(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        String payload
    ) throws Exception {
        // The device is bound first.
        setDevice(arrayIdOrWwn);
        // The body is accepted as a raw String and forwarded without parsing here.
        return this.handlePost("getIscsiSessions", controller, use422Error, req, payload);
    }
    
    /**
     * This GET twin of the POST below shares the procedure name and sends no body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getIscsiNegotiationDefaults")
    public Response handleGetForgetIscsiNegotiationDefaults(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound before the read.
        setDevice(arrayIdOrWwn);
        // The same call is made as in the POST variant.
        return this.handlePost("getIscsiNegotiationDefaults", controller, use422Error, req);
    }
    
    /**
     * This procedure returns the default values for negotiable settings for
     * sessions and connections. These represent the storage array's starting
     * point for negotiations.
    */
    @POST
    @ApiOperation(value = "This procedure returns the default values for negotiable settings for sessions and connections. These represent the storage array's starting point for negotiations.", response = IscsiNegotiationDefaultsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("getIscsiNegotiationDefaults")
    public Response handlePostForgetIscsiNegotiationDefaults(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req)
        throws Exception {
        // The device is bound first, as in the GET variant.
        setDevice(arrayIdOrWwn);
        // This is the same body-less call as the GET variant above.
        return this.handlePost("getIscsiNegotiationDefaults", controller, use422Error, req);
    }
    
    /**
     * This procedure creates a new initiator object.
    */
    @POST
    @ApiOperation(value = "This procedure creates a new initiator object.", response = InstanceReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("createInitiator")

    public Response handlePostForcreateInitiator(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        InitiatorCreationDescriptor payload
    ) throws Exception {
        // The device is bound before the initiator is created.
        setDevice(arrayIdOrWwn);
        // The InitiatorCreationDescriptor is forwarded unchanged. The documented reply is an
        // InstanceReturned.
        return this.handlePost("createInitiator", controller, use422Error, req, payload);
    }

    /**
     * This procedure deletes an initiator object.
    */
    @POST
    @ApiOperation(value = "This procedure deletes an initiator object.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("deleteInitiator")

    public Response handlePostFordeleteInitiator(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        String payload
    ) throws Exception {
        // The device is bound before the delete.
        setDevice(arrayIdOrWwn);
        // The body is a raw String passed through as received; this class does not interpret it.
        return this.handlePost("deleteInitiator", controller, use422Error, req, payload);
    }
    
    /**
     * This procedure is used to download a new firmware image to the ESM cards in a tray.
     * This procedure is identical in behavior to loadESMFirmware.  with respect to interpretation of
     * the argument and performing the download process.  It differs from that
     * command with respect to certain pre-validation checks it performs.  In
     * particular, it requires that an ESM firmware mismatch condition exist on
     * the indicated tray before it will proceed with the download.
    */
    @POST
    @ApiOperation(value = "This procedure is used to download a new firmware image to the ESM cards in a tray. This procedure is identical in behavior to loadESMFirmware. with respect to interpretation of the argument and performing the download process. It differs from that command with respect to certain pre-validation checks it performs. In particular, it requires that an ESM firmware mismatch condition exist on the indicated tray before it will proceed with the download.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("loadEsmFirmwareOnMismatch")

    public Response handlePostForloadEsmFirmwareOnMismatch(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        ESMFirmwareUpdateDescriptor payload
    ) throws Exception {
        // The device is bound before the firmware download.
        setDevice(arrayIdOrWwn);
        // The mismatch precondition described above is checked by the SYMbol procedure, not here.
        // This method only forwards the descriptor.
        return this.handlePost("loadEsmFirmwareOnMismatch", controller, use422Error, req, payload);
    }


    @POST
    @ApiOperation(value = "This procedure causes the controller to store some or all of the information contained in the PendingHost argument. The information is simply stored and made available for later retrieval (see getPendingHosts procedure); it is not incorporated into the configured topology, and it is not persisted to disk. If the controller determines that the pending definition is an exact match of configured topology elements, it does not store it. It bears pointing out that, for iSCSI, multiple ports belonging to the same initiator may be present in the pending host information - when this happens, the controller creates only a single initiator, no matter how many ports for that initiator are presented. No authentication is performed on this command.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("addPendingHost")

    public Response handlePostForaddPendingHost(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        PendingHost payload
    ) throws Exception {
        // The device is bound before the pending host is stored.
        setDevice(arrayIdOrWwn);
        // The PendingHost body is forwarded unchanged. Whether it is stored is decided by the
        // controller.
        return this.handlePost("addPendingHost", controller, use422Error, req, payload);
    }

    /**
     * The body here is a bare int tag rather than a descriptor object.
     */
    @POST
    @ApiOperation(value = "This procedure clears the Needs Attention signifying the availability of diagnostic data. The client must specify a correct tag. This procedure does not clears the DDC logs in the controller.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("clearDdcNeedsAttention")

    public Response handlePostForclearDdcNeedsAttention(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req, 
        int payload
    ) throws Exception {
        // The device is bound before the tag is sent.
        setDevice(arrayIdOrWwn);
        // The cast boxes the int so it travels as an object payload like the descriptors in the
        // other endpoints.
        return this.handlePost("clearDdcNeedsAttention", controller, use422Error, req, (Integer)payload);
    }
    
    /**
     * This command powers off the whole array. The reply is reported just before the power-down,
     * so no later request to this device can be expected to succeed.
     */
    @POST
    @ApiOperation(value = "This command provides a programmatic means of powering off a storage array The operation is performed as gracefully as possible. Once this command is received, all open sockets, except for those that have in-process commands, are closed, meaning that any new SYMbol commands attempted will receive an RPC error. SYMbol commands that are in-process when this command is received are allowed to continue execution. In-process SYMbol commands in the \"active\" category are guaranteed to complete; In-process commands in the \"passive\" category may complete, but there is no guarantee. This command returns and reports status just prior to the actual power down event. Authentication is required for this command.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({
        "application/json"
    })
    @Consumes({
        "application/json"
    })
    @Path("powerDownArray")
    public Response handlePostForpowerDownArray(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
        @javax.ws.rs.core.Context HttpServletRequest req) throws Exception {
        // The device is bound first, so the power-down targets the array named in the path.
        setDevice(arrayIdOrWwn);
        // No body is sent. The controller query parameter is still passed through like every other
        // endpoint.
        return this.handlePost("powerDownArray", controller, use422Error, req);
    }

/*
 * REST endpoint handlers that forward storage-array operations to the SYMbol layer.
 * Each handler selects the target device and then delegates to handlePost.
 */
    @POST
    @ApiOperation(value = "This procedure sets arbitrary \"attribute data\" for a specified tray enclosure."
            + " Only the attributes specified in the argument are affected by this operation."
            + " The old data in an affected attribute is completely overwritten by the new attribute data.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setTrayAttributes")
    public Response handlePostForsetTrayAttributes(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            TrayAttributeUpdateDescriptor payload) throws Exception {
        // When the "controller" query parameter is omitted, JAX-RS passes null for this
        // object-typed parameter. The Swagger default of "auto" appears only in the documentation,
        // so handlePost receives null in that case.
        setDevice(arrayIdOrWwn);
        // Only the attributes present in the descriptor are sent. Any attribute that is included
        // overwrites the old tray data completely rather than merging with it.
        return handlePost("setTrayAttributes", controller, use422Error, req, payload);
    }

    /**
     * The body is bound as a raw String and forwarded unparsed. Any validation of its content
     * therefore happens only after handlePost sends it on.
     */
    @POST
    @ApiOperation(value = "This procedure gets the log data for the indicated environmental card.", response = EnvCardLogDataReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getEnvCardLogData")
    public Response handlePostForgetEnvCardLogData(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The environmental-card identifier arrives as the plain request body, not as a JSON
        // object. It reaches handlePost unchanged.
        return handlePost("getEnvCardLogData", controller, use422Error, req, payload);
    }

    /**
     * The pending host descriptor from the request body is forwarded as the procedure's only
     * argument.
     */
    @POST
    @ApiOperation(value = "This procedure is subject to SYMbol authentication.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("configurePendingHost")
    public Response handlePostForconfigurePendingHost(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            PendingHost payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("configurePendingHost", controller, use422Error, req, payload);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPendingHosts")
    public Response handleGetForgetPendingHosts(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // This call has no payload, so it uses the handlePost overload that takes only the name,
        // controller, error flag and request.
        return handlePost("getPendingHosts", controller, use422Error, req);
    }

    /**
     * This is the documented POST counterpart of the GET route above. It has an empty operation
     * description and reports CheckedPendingHostListReturned as its response.
     */
    @POST
    @ApiOperation(value = "", response = CheckedPendingHostListReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPendingHosts")
    public Response handlePostForgetPendingHosts(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // The call is identical to the GET handler's, so the two routes must be changed together
        // to keep them in step.
        return handlePost("getPendingHosts", controller, use422Error, req);
    }

    /**
     * No body is read. The refresh is triggered by the procedure name alone.
     */
    @POST
    @ApiOperation(value = "This procedure causes the storage array to refresh its idea of the network"
            + " address information for the iSNS server", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("refreshIsnsServerLocation")
    public Response handlePostForrefreshIsnsServerLocation(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("refreshIsnsServerLocation", controller, use422Error, req);
    }

    /**
     * Only the selected properties in the descriptor are changed, on the array resolved by
     * setDevice.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected properties for the storage array that is the recipient of the call.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setStorageArrayProperties")
    public Response handlePostForsetStorageArrayProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            StorageArrayPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setStorageArrayProperties", controller, use422Error, req, payload);
    }

    /**
     * The reset is logical: the firmware records a baseline snapshot and does not clear its
     * counters. The baseline applies to both controllers, so the controller query value does not
     * limit the reset to one of them. If only one controller resets later, the two go out of sync,
     * and the timestamps returned with getIscsiStatistics show this.
     */
    @POST
    @ApiOperation(value = "This procedure, from the client's perspective, resets the iSCSI statistical counters"
            + " to zero. It is a logical reset in the sense that the raw counts maintained in"
            + " hardware and firmware are not actually reset; instead the firmware makes a snapshot"
            + " of the current counter values and uses that to report deltas in counts when the"
            + " statistics are fetched. The new baseline time is applied to both controllers, so that"
            + " their counts are in sync with one another. If one controller resets without the other resetting,"
            + " the counters become effectively out of sync and the client is made aware of this fact"
            + " by the timestamp data reported along with the statistics.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiStatisticsBaseline")
    public Response handlePostForsetIscsiStatisticsBaseline(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        // No payload is sent. The baseline time is taken on the array side.
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiStatisticsBaseline", controller, use422Error, req);
    }

    /**
     * The body names the iSCSI interface as a raw String. The refresh covers the port IP address,
     * subnet mask and gateway.
     */
    @POST
    @ApiOperation(value = "This procedure performs a refresh of the DHCP parameters for the iSCSI interface specified by the input argument."
            + " The affected parameters are port IP address, subnet mask, and gateway IP address.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("refreshIscsiDhcpParameters")
    public Response handlePostForrefreshIscsiDhcpParameters(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("refreshIscsiDhcpParameters", controller, use422Error, req, payload);
    }

    /**
     * Even though this call reads no state, it is a POST and is forwarded like state-changing
     * procedures. Per its description, it has the same setup requirements as they do.
     */
    @POST
    @ApiOperation(value = "This procedure validates the clients storage array password and reports a return code indicating"
            + " whether or not the password is valid. Even though it does not modify the state of the array, this"
            + " procedure behaves the same and has the same setup requirements as a procedure that does modify the state"
            + " of the array.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("validatePassword")
    public Response handlePostForvalidatePassword(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        // No body is read here. Only the procedure name is forwarded, so any password checked
        // comes from the request or session that handlePost receives.
        setDevice(arrayIdOrWwn);
        return handlePost("validatePassword", controller, use422Error, req);
    }

    /**
     * The target properties descriptor from the request body is forwarded unchanged.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected Target properties as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setTargetProperties")
    public Response handlePostForsetTargetProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            TargetPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setTargetProperties", controller, use422Error, req, payload);
    }

    /**
     * Only the interface properties selected in the descriptor are changed.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected properties of a controller iSCSI interface, as indicated"
            + " by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiInterfaceProperties")
    public Response handlePostForsetIscsiInterfaceProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiInterfacePropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiInterfaceProperties", controller, use422Error, req, payload);
    }

    /**
     * The report type in the body chooses between raw counts, measured from controller
     * start-of-day, and counts relative to the last setIscsiStatisticsBaseline. With no baseline
     * set since start-of-day, the two give the same deltas.
     */
    @POST
    @ApiOperation(value = "This procedure returns iSCSI statistical data collected by the storage array."
            + " The caller may request either the \"raw\" counts, which are relative to controller start-of-day,"
            + " or baseline-relative counters, which are relative to the baseline which was last set"
            + " using the setIscsiStatisticsBaselilne procedure. If the user has not set a baseline"
            + " since controller start-of-day, then the time at start-of-day is the default baseline time.", response = IscsiStatisticsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getIscsiStatistics")
    public Response handlePostForgetIscsiStatistics(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiStatisticsReportType payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getIscsiStatistics", controller, use422Error, req, payload);
    }

    /**
     * The session identifier is bound to a primitive int body. A missing or non-numeric body
     * cannot bind to it, so such a request fails before this method runs rather than passing null.
     */
    @POST
    @ApiOperation(value = "This procedure forcibly terminates an iSCSI session.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopIscsiSession")
    public Response handlePostForstopIscsiSession(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int is boxed on its way to handlePost's payload argument.
        return handlePost("stopIscsiSession", controller, use422Error, req, payload);
    }

    /**
     * This procedure covers what moveHost and renameHost did, in a single descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected host properties as indicated by the input argument. "
            + "It is a replacement for the deprecated moveHost, renameHost.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setHostProperties")
    public Response handlePostForsetHostProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            HostPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setHostProperties", controller, use422Error, req, payload);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getUnconfiguredInitiators")
    public Response handleGetForgetUnconfiguredInitiators(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getUnconfiguredInitiators", controller, use422Error, req);
    }

    /**
     * An initiator counts as unconfigured when no host is associated with it. The list includes
     * only initiators the array has detected.
     */
    @POST
    @ApiOperation(value = "This procedure returns a list of initiators that have been detected by the storage array,"
            + " but which are not configured into the storage array topology. An initiator is considered unconfigured"
            + " if it is not associated with a host.", response = UnconfiguredInitiatorsReturned.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getUnconfiguredInitiators")
    public Response handlePostForgetUnconfiguredInitiators(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("getUnconfiguredInitiators", controller, use422Error, req);
    }

    /**
     * The iSCSI entity properties are array-wide, so the controller query value selects the path
     * used, not the scope of the change.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected iSCSI entity properties for the storage array"
            + " as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setIscsiEntityProperties")
    public Response handlePostForsetIscsiEntityProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            IscsiEntityPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setIscsiEntityProperties", controller, use422Error, req, payload);
    }

    /**
     * Only the selected initiator properties in the descriptor are updated.
     */
    @POST
    @ApiOperation(value = "This procedure sets selected Initiator properties as indicated by the input argument.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setInitiatorProperties")
    public Response handlePostForsetInitiatorProperties(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            InitiatorPropertiesUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setInitiatorProperties", controller, use422Error, req, payload);
    }

    /**
     * The drive being replaced must belong to a volume group and be failed or not present. The
     * replacement drive must be unassigned or a fully integrated hot spare. If either condition
     * fails, the rejection comes back through the returned ReturnCode, not from this handler.
     */
    @POST
    @ApiOperation(value = "This procedure causes a drive, A, that is not part of a volume group to replace"
            + " a drive, B, that is part of a volume group. The end result is that the volume"
            + " group drive composition is redefined to include A, and exclude B. The only candidate drives"
            + " for being replaced are those that belong to a volume group and are either not-present or"
            + " are failed. The only candidate drives for replacing a drive are those that are either"
            + " unassigned or are a fully-integrated hot spare.", response = ReturnCode.class)
    @ApiResponses(value = {
            @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("replaceDrive")
    public Response handlePostForreplaceDrive(
            @ApiParam(required = false, allowableValues = "auto,a,b", value = "Controller selection", defaultValue = "auto") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            DriveReplacementDescriptor payload) throws Exception {
        // The group's drive set is changed by the array itself. This handler only resolves the
        // device and forwards the descriptor.
        setDevice(arrayIdOrWwn);
        return handlePost("replaceDrive", controller, use422Error, req, payload);
    }

/*
 * Every path below is relative to storage-systems/{system-id}/symbol/, so the system-id path
 * parameter is always present. Each method reads it as arrayIdOrWwn, and no method runs without
 * it.
 */
    /**
     * All endpoints share the same query parameters. The controller parameter defaults to auto,
     * with a or b allowed. The verboseErrorResponse parameter is bound to use422Error, and the
     * annotation documents a default of true. The base class decides what each of these means.
     */
    @POST
    @ApiOperation(value = "Sets the user assigned label for the volume group specified in the VolumeGroupLabelUpdate structure.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeGroupUserLabel")
    public Response handlePostForsetVolumeGroupUserLabel(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            VolumeGroupLabelUpdateDescriptor payload) throws Exception {
        // setDevice must run before handlePost, since the forwarded call acts on whichever device
        // was set last. Swapping the two lines would send the procedure to the wrong array, or to
        // none.
        setDevice(arrayIdOrWwn);
        // The procedure name passed here is what the array executes, whatever the Java method is
        // called. The payload descriptor goes through unchanged, and the response body is shaped
        // as ReturnCode per the annotation above.
        return handlePost("setVolumeGroupUserLabel", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure provides a way to clear the storage array configuration without bringing it all the way back to its initial state. Core security and identification may be retained, if desired.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetSAConfiguration")
    public Response handlePostForresetSAConfiguration(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            ResetConfigType payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The ResetConfigType body chooses what the reset keeps. This clears array configuration,
        // so the choice of controller and device must be correct before the call.
        return handlePost("resetSAConfiguration", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Delete VolumeGroup and all Volumes in that group", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteVolumeGroup")
    public Response handlePostFordeleteVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The body is bound as a raw String and forwarded without parsing. Per the operation
        // description, all volumes in the group are deleted along with it.
        return handlePost("deleteVolumeGroup", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Create an empty VolumeGroup", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createVolumeGroup")
    public Response handlePostForcreateVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            VolumeGroupCreationDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The descriptor is forwarded as given. Per the description, the group is created empty,
        // with no volumes.
        return handlePost("createVolumeGroup", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "During snapshot recreation, all affected volumes (snapshots, base, and repository) will be appropriately quiesced; I/O will be resumed to all affected volumes once all snapshots have been successfully restarted.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("recreateSnapshotCollection")
    public Response handlePostForrecreateSnapshotCollection(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            SnapshotRefList payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The SnapshotRefList is forwarded whole. Per the description, I/O to the affected volumes
        // resumes only after every snapshot has restarted.
        return handlePost("recreateSnapshotCollection", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure will disable (stop) each snapshot volume identified in the argument list. Validation checks for necessary snapshot-disable preconditions are performed prior to disabling any snapshot; if any of the requested snapshots do not meet the preconditions to be disabled, the entire command will be failed and no snapshots will be disabled. If command validation succeeds for all snapshots in the list, but one or more of the snapshots in the list fails to be disabled, the entire command will be failed and no snapshots will be disabled. Requests to disable an already-disabled Snapshot will be treated as no-ops and will be considered successful.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("disableSnapshotCollection")
    public Response handlePostFordisableSnapshotCollection(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            SnapshotRefList payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // Per the description, this is all-or-nothing: if any snapshot fails validation or fails
        // to disable, none are disabled. Snapshots that are already disabled count as success.
        return handlePost("disableSnapshotCollection", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns a list of volume group export dependencies for the identified volume group. The returned list consists of the input volume group's immediate export dependencies only. The procedure does not return transitive dependencies. It is up to the caller to create the complete dependency graph through successive calls to this procedure.", response = ExportDependenciesReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getExportDependencies")
    public Response handlePostForgetExportDependencies(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The String body identifies the volume group. Only direct dependencies come back, so
        // building the full graph takes repeated calls made by the client.
        return handlePost("getExportDependencies", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "Deletes the snapshot volume identified by the input argument. All data on the volume is lost and all resources associated with maintaining the snapshot are released.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteSnapshot")
    public Response handlePostFordeleteSnapshot(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The raw String body identifies the snapshot to delete. Per the description, its data is
        // lost.
        return handlePost("deleteSnapshot", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure returns up to two groups of statistical counters, one per controller, bundled together. A counter group is a set of related statistical counters, accumulated over a period of time, along with the associated base time.", response = CumulativeStatisticsBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getCumulativeStatisticsBundle")
    public Response handlePostForgetCumulativeStatisticsBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            CumulativeStatisticsDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The CumulativeStatisticsDescriptor is forwarded unchanged. The reply bundles up to one
        // counter group per controller.
        return handlePost("getCumulativeStatisticsBundle", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure sets all cumulative statistics on each controller back to zero and sets a new base time equal to the current time.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetCumulativeStatistics")
    public Response handlePostForresetCumulativeStatistics(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req) throws Exception {
        setDevice(arrayIdOrWwn);
        // This is the only endpoint with no body parameter. It uses the handlePost overload
        // without a payload, because the reset procedure takes no argument.
        return handlePost("resetCumulativeStatistics", controller, use422Error, req);
    }

    @POST
    @ApiOperation(value = "This procedure deactivates a histogram statistics set, given a stream ID.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateHistogram")
    public Response handlePostFordeactivateHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The body arrives as a primitive int, and Integer.valueOf boxes it so that handlePost
        // receives an Object argument like the other endpoints. A body that cannot be read as an
        // int fails at binding, before setDevice is ever called.
        return handlePost("deactivateHistogram", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure resets the related histograms both controllers, i.e., it sets the number of entries in each category and all observation tallies back to zero.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetHistogram")
    public Response handlePostForresetHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is the stream identifier, boxed the same way as in deactivateHistogram. The
        // reset applies to the histograms on both controllers, whatever the controller selection
        // is.
        return handlePost("resetHistogram", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure returns up to two groups of histogram statistics, one per controller,", response = HistogramBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getHistogramBundle")
    public Response handlePostForgetHistogramBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is forwarded as the procedure argument. The result holds up to two groups,
        // one per controller, so a caller must expect either one or two groups.
        return handlePost("getHistogramBundle", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure activates a type of statistics stream known as a histogram on each controller of the array. A histogram is a set of observations of a single statistic, organized into categories based on user criteria, with observation counts per category identified.", response = StatStreamIdReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateHistogram")
    public Response handlePostForactivateHistogram(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            HistogramDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The reply is a StatStreamIdReturned, and the id it returns is the int that the
        // deactivate, reset and get histogram endpoints later take as their body.
        return handlePost("activateHistogram", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This returns up to two groups of discrete time series statistics, one per controller", response = DiscreteTimeSeriesBundleReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getDiscreteTimeSeriesBundle")
    public Response handlePostForgetDiscreteTimeSeriesBundle(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body is boxed and forwarded. It pairs with the id returned by
        // activateDiscreteTimeSeries.
        return handlePost("getDiscreteTimeSeriesBundle", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure resets the related discrete time series statistical streams on both controller, i.e., it sets the number of observations for the series back to zero.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetDiscreteTimeSeries")
    public Response handlePostForresetDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // This resets the observation count for the series identified by the int body on both
        // controllers.
        return handlePost("resetDiscreteTimeSeries", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure activates the collection of a set of statistics known as a \"discrete time series\" (discrete time) on each control of the array. A discrete time is a time-ordered sequence of observations of a single statistic, sampled at regular intervals.", response = StatStreamIdReturned.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateDiscreteTimeSeries")
    public Response handlePostForactivateDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            DiscreteTimeSeriesDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The reply is a StatStreamIdReturned, and its id is what the other discrete time series
        // endpoints accept.
        return handlePost("activateDiscreteTimeSeries", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(value = "This procedure deactivates the discrete time series statistical streams", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateDiscreteTimeSeries")
    public Response handlePostFordeactivateDiscreteTimeSeries(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            int payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The int body names the stream to stop. It is boxed like the other int payloads.
        return handlePost("deactivateDiscreteTimeSeries", controller, use422Error, req, Integer.valueOf(payload));
    }

    @POST
    @ApiOperation(value = "This procedure applies to a volume group for which successful migration of drives from the source array to the target array could not be completed due to hardware errors. It causes the identified volume group to move to a state called the \"forced\" state, from which it is still permissible to perform an import operation on the volume group.", response = ReturnCode.class)
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("forceVolumeGroup")
    public Response handlePostForforceVolumeGroup(
            @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        // The raw String body names the volume group. Per the description, the forced state still
        // allows a later import.
        return handlePost("forceVolumeGroup", controller, use422Error, req, payload);
    }

    // The body is bound as a raw String rather than a typed bean, so JAX-RS does no JSON mapping
    // here and the text is handed to handlePost unchanged. An empty body arrives as an empty
    // string, not null.
    @POST
    @ApiOperation(value="This procedure causes the identified volume group to be imported, which move it from either the \"exported\" state or the \"forced\" state to the \"complete\" state in which it is fully operable and available for use. Note that \"higher-level\" volumes (SnapshotVolume, MetadataVolume, VolumeCopy, and MirrorProxyVolume) - but not their underlying RAID volumes - are removed as part of the import.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("importVolumeGroup")
    public Response handlePostForimportVolumeGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                // setDevice runs before handlePost in every handler, so the device named by the
                // path is chosen before the operation is forwarded. Keep this order when adding
                // handlers.
                setDevice(arrayIdOrWwn);
                // If the controller query parameter is absent, JAX-RS binds null, because no
                // @DefaultValue is declared. The "auto" in @ApiParam only appears in the Swagger
                // docs. The same holds for verboseErrorResponse: being a primitive boolean, it
                // binds false when absent, not the documented true.
                return handlePost("importVolumeGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="The firmware prioritizes the properties of candidates for constructing the return list, subject to the volume group having a given property in the first place. The prioritization and ordering of the list is as follows:", response=devmgr.api.symbol.ExpansionCandidatesReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getVolumeGroupExpansionCandidates")
    public Response handlePostForgetVolumeGroupExpansionCandidates(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getVolumeGroupExpansionCandidates", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure places the identified volume group in an \"exported\" state so that its drives may be removed and installed into another array.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("exportVolumeGroup")
    public Response handlePostForexportVolumeGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("exportVolumeGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure returns a list of volume group import dependencies for the identified volume group. The reported information identifies the types of dependencies that exist for the volume group. It is necessary for this procedure to spin up the drives in the volume group so that their configuration databases can be read. An error is returned if the volume group is not in the exported or forced state.", response=devmgr.api.symbol.ImportDependenciesReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getImportDependencies")
    public Response handlePostForgetImportDependencies(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getImportDependencies", controller, use422Error, req, payload);
    }
    // The body type is VolumePropertiesUpdateDescriptor, so JAX-RS turns the JSON into that bean
    // before the call. Input that cannot be mapped is rejected by the provider and never reaches
    // handlePost.
    @POST
    @ApiOperation(value="This procedure is used for setting new values of certain volume properties. It supports setting some properties while leaving others unchanged.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setVolumeProperties")
    public Response handlePostForsetVolumeProperties(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.VolumePropertiesUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("setVolumeProperties", controller, use422Error, req, payload);
    }
    // The descriptor also carries the choice of whether to keep the volume group when its last
    // volume is deleted. That choice travels inside the payload, not as a query parameter.
    @POST
    @ApiOperation(value="This procedure deletes the volume referenced by the input argument. The procedure allows the caller to specify which behavior is desired for the case of deleting the last volume in the volume group - either delete or retain the volume group.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("deleteVolumeFromGroup")
    public Response handlePostFordeleteVolumeFromGroup(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.VolumeDeletionDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("deleteVolumeFromGroup", controller, use422Error, req, payload);
    }
    @POST
    @ApiOperation(value="This procedure indicates to the storage array firmware that the client does not want to proceed with a volume group import operation, and therefore the firmware may spin down the drives that were spun up by the get- ImportDependencies procedure.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelImport")
    public Response handlePostForcancelImport(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("cancelImport", controller, use422Error, req, payload);
    }
    // Debug data comes back one chunk per call. The DebugInfoExtent payload says which chunk is
    // wanted, so callers loop over repeated POSTs until all chunks are read.
    @POST
    @ApiOperation(value="This procedure replaces the deprecated stateCapture procedure. It returns a single \"chunk\" of debug information and must be used in a series of like calls in order to retrieve the complete set of debug information.", response=devmgr.api.symbol.DebugInfoReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getControllerDebugInformation")
    public Response handlePostForgetControllerDebugInformation(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.DebugInfoExtent payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getControllerDebugInformation", controller, use422Error, req, payload);
    }
    // This endpoint takes no request body. It calls the handlePost overload without a payload
    // argument, and any body a client sends is ignored.
    @POST
    @ApiOperation(value="This procedure caused the storage array to \"adopt\" all foreign drives that are eligible to be adopted. Adoption means accepting or incorporating elements of a foreign drive's configuration database into that of the recipient array. It must be possible for the storage array to match the adoption-candidate drives with ones that are currently being tracked as \"not present.\" In addition, several other technical criteria must be met in order for the adoption to succeed.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("adoptAllDrives")
    public Response handlePostForadoptAllDrives(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                // This uses the four-argument handlePost form, because adoptAllDrives has no input
                // argument to forward.
                return handlePost("adoptAllDrives", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="This procedure caused the storage array to \"adopt\" a foreign drive that is eligible to be adopted. Adoption means accepting or incorporating elements of a foreign drive's configuration database into that of the recipient array. It must be possible for the storage array to match the adoption-candidate drive with one that is currently being tracked as \"not present.\" In addition, several other technical criteria must be met in order for the adoption to succeed.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("adoptDrive")
    public Response handlePostForadoptDrive(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,String payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("adoptDrive", controller, use422Error, req, payload);
    }
    // Once this test starts, the array rejects most other procedures until it ends. Only the
    // results, cancel, bind and SA-data calls listed in the operation text get through. Other
    // endpoints in this class may therefore fail while a test is running.
    @POST
    @ApiOperation(value="This procedure initiates a drive channel fault isolation diagnostic test. It returns a status code immediately and the requested tests proceed asynchronously. Any SYMbol request, other than getChannelDiagnosticsResults, cancelChannelDiagnostics, bindToController, and getSAData that is received while the test is running is rejected immediately. Since some SYMbol procedures do not provide a return code, the method of indicating the request rejection is specialized and entails the following: The RPC header that is returned to the client will consist of an RPC response of type \"reply message.\" The reply will have a general status of \"accepted,\" indicating the request was accepted by the controller for processing. The specific \"accepted request status\" value will be 0x80000001, which is an indication that the request could not be processed due to a diagnostic activity.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("startChannelDiagnostics")
    public Response handlePostForstartChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.ChannelDiagnosticDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("startChannelDiagnostics", controller, use422Error, req, payload);
    }
    // A GET mapping on the same path as the POST below. JAX-RS tells them apart by HTTP method. It
    // has no @ApiOperation, so it does not appear in the Swagger listing, yet it still forwards
    // through handlePost with the same operation name.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("stopChannelDiagnostics")
    public Response handleGetForstopChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                // Even though the HTTP method is GET, the call goes through handlePost, so both
                // methods on this path run the same operation.
                return handlePost("stopChannelDiagnostics", controller, use422Error, req);
    }

    // This is the documented POST form of stopChannelDiagnostics. It behaves the same as the GET
    // mapping above, since both forward the same name with no payload.
    @POST
    @ApiOperation(value="This procedure cancels a running channel diagnostic test sequence that was initiated by the startChannelDiagnostics procedure. It is possible to retrieve the (partial) results of a canceled test by calling getChannelDiagnosticsResults.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("stopChannelDiagnostics")
    public Response handlePostForstopChannelDiagnostics(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("stopChannelDiagnostics", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="This procedure sets selected HostPort properties, as specified by the input argument. It is a replacement for the deprecated moveHostPort, renameHostPort.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setHostPortProperties")
    public Response handlePostForsetHostPortProperties(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.HostPortPropertiesUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("setHostPortProperties", controller, use422Error, req, payload);
    }
    // The GET twin of the getCtlLockDownInfo POST, without Swagger docs. Both end in the same
    // handlePost call, so a change to one should be mirrored in the other.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getCtlLockDownInfo")
    public Response handleGetForgetCtlLockDownInfo(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getCtlLockDownInfo", controller, use422Error, req);
    }
    @POST
    @ApiOperation(value="Returns a structure containing information about the controller if it is locked down.", response=devmgr.api.symbol.LockDownInfoReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getCtlLockDownInfo")
    public Response handlePostForgetCtlLockDownInfo(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getCtlLockDownInfo", controller, use422Error, req);
    }
    // Firmware arrives in segments, one FirmwareUpdateDescriptor per call. A segment with a size
    // of zero ends the sequence, and the controller then reboots. A reply may therefore be
    // followed by a period in which the device is unreachable, which shows as a 424.
    @POST
    @ApiOperation(value="To indicate the end of the iterative download sequence, call this procedure with a zero-length segment size. When the controller receives this end indicator, the controller writes the accumulated firmware image to stable storage (typically flash memory). The controller responds to this procedure call with the appropriate return code, delays for a short period, and then reboots to load and execute the new firmware.", response=devmgr.api.symbol.ReturnCode.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("loadControllerFirmwareOnLockdown")
    public Response handlePostForloadControllerFirmwareOnLockdown(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ,devmgr.api.symbol.FirmwareUpdateDescriptor payload
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("loadControllerFirmwareOnLockdown", controller, use422Error, req, payload);
    }
    // The GET twin of the getChannelDiagnosticsResults POST. It takes no body and forwards the
    // same operation name as the POST.
    @GET
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getChannelDiagnosticsResults")
    public Response handleGetForgetChannelDiagnosticsResults(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getChannelDiagnosticsResults", controller, use422Error, req);
    }
    // Results can be read while a channel test is running and after it is cancelled. This is one
    // of the few procedures the array accepts during the test.
    @POST
    @ApiOperation(value="This procedure reports the results of drive channel fault isolation diagnostic tests that were initiated by the startChannelDIagnostics procedure.", response=devmgr.api.symbol.ChannelDiagResultsReturned.class)
    @ApiResponses(value = { @com.wordnik.swagger.annotations.ApiResponse(code=404, message="StorageDevice not found"), @com.wordnik.swagger.annotations.ApiResponse(code=424, message="StorageDevice offline") })
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getChannelDiagnosticsResults")
    public Response handlePostForgetChannelDiagnosticsResults(@ApiParam(required=false, defaultValue="auto", value="Controller selection", allowableValues="auto,a,b") @QueryParam("controller") ControllerSelection controller
            ,@ApiParam(required=false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error
            ,@ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn
            ,@Context HttpServletRequest req
            ) throws Exception {
                setDevice(arrayIdOrWwn);
                return handlePost("getChannelDiagnosticsResults", controller, use422Error, req);
    }

/*
 * REST endpoint handlers for InfiniBand queries and lock-key operations on a
 * storage system. Each handler sets the target device and forwards the request.
 */
	/**
	 * The body is kept as a raw string and passed through without parsing. Per the annotation, the
	 * returned object graph data may not be current.
	 */
	@POST
	@Path("getControllerHostIoInterfaces")
	@ApiOperation(value = "NOTE: object graph data may not be the most recent.",
			response=ControllerHostIoInterfacesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetControllerHostIoInterfaces(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The target device is set from the path before forwarding, so the call goes to the system
		// named by system-id. Swapping these two lines would forward without that target set.
		setDevice(arrayIdOrWwn);

		// The procedure name passed here must match the symbol procedure exactly, since it, not
		// the Java method name, picks the call.
		return this.handlePost("getControllerHostIoInterfaces", controller, use422Error, req, payload);
	}

	/**
	 * GET twin of the POST route below. Both route to the same procedure through handlePost, so
	 * the HTTP verb does not change what is invoked.
	 */
	@GET
	@Path("getIbRdmaChannels")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbRdmaChannels(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before forwarding, as in every handler here.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbRdmaChannels", controller, use422Error, req);
	}

	@POST
	@Path("getIbRdmaChannels")
	@ApiOperation(value = "This procedure returns various items of information about InfiniBand RDMA channels that are presently active in the Infiniband I/O Unit (i.e., storage array).",
			response=IbRdmaChannelsReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbRdmaChannels(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before forwarding. The procedure name below matches the GET twin.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbRdmaChannels", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbStatistics POST route. It forwards through handlePost with no body,
	 * like the POST form.
	 */
	@GET
	@Path("getIbStatistics")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbStatistics", controller, use422Error, req);
	}

	@POST
	@Path("getIbStatistics")
	@ApiOperation(value = "This procedure returns the InfiniBand statistics, which consist of start-of-day-relative interface statistics, baseline-relative interface statistics, target channel adapter statistics, and RDMA channel statistics.",
			response=IbStatisticsReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbStatistics(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbStatistics", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbIocAttributes POST route. It forwards the same procedure name with no
	 * body.
	 */
	@GET
	@Path("getIbIocAttributes")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbIocAttributes(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbIocAttributes", controller, use422Error, req);
	}

	@POST
	@Path("getIbIocAttributes")
	@ApiOperation(value = "This procedure returns attribute information for each InfiniBand I/O controller that is part of the Infiniband I/O Unit. An InfiniBand I/O Controller is a logical entity defined in the InfiniBand Architecture. It does not correlate one-to-one with a storage array controller",
			response=IbIocAttributesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbIocAttributes(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbIocAttributes", controller, use422Error, req);
	}

	/**
	 * GET twin of the getIbPortPartitionTables POST route. It forwards the same procedure name
	 * with no body.
	 */
	@GET
	@Path("getIbPortPartitionTables")
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	public Response handleGetForgetIbPortPartitionTables(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbPortPartitionTables", controller, use422Error, req);
	}

	@POST
	@Path("getIbPortPartitionTables")
	@ApiOperation(value = "This procedure returns a group of InfiniBand port partition tables, one table for each InfiniBand port of the Infiniband I/O Unit (i.e., storage array).",
			response=IbPortPartitionTablesReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForgetIbPortPartitionTables(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("getIbPortPartitionTables", controller, use422Error, req);
	}

	/**
	 * Takes no body. Per the annotation, the baseline is a firmware snapshot applied to both
	 * controllers. The controller query parameter is still forwarded, even though the effect is
	 * array-wide.
	 */
	@POST
	@Path("setIbStatisticsBaseline")
	@ApiOperation(value = "This procedure, from the client's perspective, resets the InfiniBand baselined statistical counters to zero. It is a logical reset in the sense that the raw counts maintained in hardware and firmware are not actually reset; instead the firmware makes a snapshot of the current counter values and uses that to report deltas in counts when the statistics are fetched. The new baseline time is applied to both controllers, so that their counts are in sync with one another. If one controller resets without the other resetting, the counters become effectively out of sync and the client is made aware of this fact by the timestamp data reported along with the statistics.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsetIbStatisticsBaseline(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("setIbStatisticsBaseline", controller, use422Error, req);
	}

	/**
	 * Creates a host port from a typed HostPortCreateDescriptor body. Per the annotation, it
	 * replaces the createHostPort procedure.
	 */
	@POST
	@Path("createAHostPort")
	@ApiOperation(value = "This procedure creates a new host port having the attributes specified in the input argument. It is a replacement for the deprecated createHostPort procedure.",
			response=InstanceReturned.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcreateAHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, HostPortCreateDescriptor payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("createAHostPort", controller, use422Error, req, payload);
	}

	/**
	 * Takes the volume reference as a raw string body and forwards it without checking it.
	 */
	@POST
	@Path("disableVolumeProtectionInformation")
	@ApiOperation(value = "Disables protection information (PI) usage for the specified volume.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostFordisableVolumeProtectionInformation(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("disableVolumeProtectionInformation", controller, use422Error, req, payload);
	}

	/**
	 * Takes the volume group reference as a raw string body, and the conversion is forwarded
	 * unchecked.
	 */
	@POST
	@Path("secureVolumeGroup")
	@ApiOperation(value = "This procedure converts the specified volume group to a secure volume group.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsecureVolumeGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("secureVolumeGroup", controller, use422Error, req, payload);
	}

	/**
	 * First half of a two-step key change. The new key is created but not committed, and
	 * setLockKey commits it. The annotation requires at least one FDE capable drive on the array.
	 */
	@POST
	@Path("createLockKey")
	@ApiOperation(value = "This procedure creates a new lock key for the array, but does not commit the key to the drives. There must be at least one FDE capable drive present on the array.",
			response=WrappedLockKeyReturn.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcreateLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, KeyIDInfo payload) throws Exception{
		// The device must be set before the forward, and the KeyIDInfo body goes along with it.
		setDevice(arrayIdOrWwn);

		return this.handlePost("createLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Takes the port reference as a raw string body.
	 */
	@POST
	@Path("activateHostPort")
	@ApiOperation(value = "Activates an inactive host port.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForactivateHostPort(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("activateHostPort", controller, use422Error, req, payload);
	}

	/**
	 * Takes the initiator reference as a raw string body.
	 */
	@POST
	@Path("activateInitiator")
	@ApiOperation(value = "Activates inactive iSCSI initiator.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForactivateInitiator(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("activateInitiator", controller, use422Error, req, payload);
	}

	/**
	 * Commits the key produced by createLockKey. This handler takes no body, so the call relies on
	 * state the array keeps from the earlier createLockKey request. Issuing it without that step
	 * depends on how the array answers.
	 */
	@POST
	@Path("setLockKey")
	@ApiOperation(value = "This procedure is used in conjunction with the createLockKey procedure. This request may be issued to change the existing array lock key or to set an array lock key after a database adoption. The procedure commits the lock key generated by the createLockKey procedure to the drives and to the controllers.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForsetLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("setLockKey", controller, use422Error, req);
	}

	/**
	 * Imports a wrapped lock key, and the imported key replaces the array lock key. Unlike
	 * exportLockKey, the body is bound to a LockKeyBlob rather than taken as a raw string, so the
	 * JSON is mapped onto that type before forwarding.
	 */
	@POST
	@Path("importLockKey")
	@ApiOperation(value = "This procedure allows a security locked drive to be unlocked. An archived, wrapped and encrypted lock key is imported into the array. In response, the controller attempts to unlock all security-locked drives that have a matching lock key ID. The imported lock key and lock key id become the new array lock key and lock key ID.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForimportLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, LockKeyBlob payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("importLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Takes a raw string body, even though the operation is described as returning the array's
	 * wrapped key. Whatever the client sends is forwarded untouched.
	 */
	@POST
	@Path("exportLockKey")
	@ApiOperation(value = "This procedure returns the WrappedLockKeyReturn union for the array.The WrappedLockKeyReturn contains the WrappedLockKey structure for the array it was exported from.",
			response=WrappedLockKeyReturn.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForexportLockKey(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, String payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("exportLockKey", controller, use422Error, req, payload);
	}

	/**
	 * Per the annotation, resets each listed drive's lock key and disables its security. The
	 * DriveRefList body selects the drives, and it is forwarded as is.
	 */
	@POST
	@Path("reprovisionDrive")
	@ApiOperation(value = "This procedure resets each drive's lock key to a new, random value and disables each drive's security system.",
			response=ReturnCode.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForreprovisionDrive(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, DriveRefList payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("reprovisionDrive", controller, use422Error, req, payload);
	}

	/**
	 * Forwards one chunk of a raw data transfer, with the descriptor passed through unchanged. The
	 * annotation requires a prior startRawDataRetrieve call before the first chunk, and that call
	 * is not made here. Callers must issue it themselves through another endpoint.
	 */
	@POST
	@Path("continueRawDataRetrieve")
	@ApiOperation(value = "This procedure is called for each chunk of raw data to be transferred to the host. The first call must be preceded by a call to startRawDataRetrieve().",
			response=RawDataRetrieveResult.class)
	@Produces({MediaType.APPLICATION_JSON})
	@Consumes({MediaType.APPLICATION_JSON})
	@ApiResponses(value = {
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline")
	})
	public Response handlePostForcontinueRawDataRetrieve(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req, RawDataRetrieveContinueDesc payload) throws Exception{
		// The device must be set before the forward.
		setDevice(arrayIdOrWwn);

		return this.handlePost("continueRawDataRetrieve", controller, use422Error, req, payload);
	}

/*
 * REST resource that forwards storage-system symbol operations to the array. Each endpoint
 * selects the device and delegates to the shared handlePost handler.
 */
    @POST
    @ApiOperation(value = "This procedure cancels a raw data retrieve operation.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("cancelRawDataRetrieve")
    public Response handlePostForcancelRawDataRetrieve(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataTransferCancelDesc payload) throws Exception
    {
	// setDevice runs before handlePost so the delegated call targets the array named by the
	// system-id path segment, which may be an id or a WWN.
	setDevice(arrayIdOrWwn);
	// The procedure name passed here matches the @Path value, and the payload is the deserialized
	// JSON body. If either one is renamed, rename the other to match.
	return handlePost("cancelRawDataRetrieve", controller, use422Error, req, payload);
    }
    
    /**
     * The response model is VolumeListReturned rather than ReturnCode, so callers get a list back
     * instead of a bare status.
     */
    @POST
    @ApiOperation(value = "Places the set of volumes online.", response = VolumeListReturned.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setVolumeListOnline")
    public Response handlePostForsetVolumeListOnline(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	AbstractVolRefList payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("setVolumeListOnline", controller, use422Error, req, payload);
    }
    
    /**
     * This starts a retrieve whose transfer can be stopped through cancelRawDataRetrieve, which
     * takes a RawDataTransferCancelDesc body.
     */
    @POST
    @ApiOperation(value = "This procedure starts a raw data retrieval operation.", response = RawDataRetrieveStartResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startRawDataRetrieve")
    public Response handlePostForstartRawDataRetrieve(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRetrieveStartDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startRawDataRetrieve", controller, use422Error, req, payload);
    }
    
    /**
     * The LockKeyBlob body is handed to handlePost as received.
     */
    @POST
    @ApiOperation(value = "Used to validate the supplied key with one currently on the controller.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("validateLockKey")
    public Response handlePostForvalidateLockKey(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	LockKeyBlob payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("validateLockKey", controller, use422Error, req, payload);
    }
    
    /**
     * The "NoPassword" suffix belongs to the procedure name and is sent exactly as written.
     */
    @POST
    @ApiOperation(value = "This procedure saves a new value of the specified MgmtClientRecords.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("writeClientMgmtRecordsNoPassword")
    public Response handlePostForwriteClientMgmtRecordsNoPassword(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MgmtClientRecordWriteDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("writeClientMgmtRecordsNoPassword", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure sets the selected remote target properties as indicated by the input arguments.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setRemoteTargetProperties")
    public Response handlePostForsetRemoteTargetProperties(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	InitiatorTargetPropertiesUpdateDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("setRemoteTargetProperties", controller, use422Error, req, payload);
    }
    
    /**
     * cancelRawDataRestore and cancelRawDataRetrieve take the same RawDataTransferCancelDesc type.
     * They differ only in the procedure name passed to handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a raw data restore operation.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("cancelRawDataRestore")
    public Response handlePostForcancelRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataTransferCancelDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("cancelRawDataRestore", controller, use422Error, req, payload);
    }
    
    /**
     * A restore starts here and continues through continueRawDataRestore. Both return
     * RawDataRestoreResult.
     */
    @POST
    @ApiOperation(value = "starts a raw data restore operation.", response = RawDataRestoreResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startRawDataRestore")
    public Response handlePostForstartRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRestoreStartDesc payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startRawDataRestore", controller, use422Error, req, payload);
    }
    
    /**
     * Per the operation text, a first call that returns RETCODE_RAWDATA_TRANSFER_PREPARING is
     * retried. After RETCODE_OK, each later call raises the sequence number by one, so chunks 0,
     * 1, 2 go out as three calls. This method forwards each call as is and does no sequencing
     * itself.
     */
    @POST
    @ApiOperation(value = "This procedure is called once to restore each chunk of data, after first calling a startRawDataRestore to notify the controller that it needs to prepare for the restore. On the first call to this procedure, a return code of RETCODE_RAWDATA_TRANSFER_PREPARING indicates that the controller has not completed the preparation, and the first call should be retried. Upon successful completion of the first call (RETCODE_OK), subsequent calls should be made to transfer additional chunks of data, incrementing the sequence number by one for each call.", response = RawDataRestoreResult.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("continueRawDataRestore")
    public Response handlePostForcontinueRawDataRestore(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	RawDataRestoreContinueDesc payload) throws Exception
    {
	// Sequence numbers are carried in the payload. The method holds no per-transfer state between
	// calls.
	setDevice(arrayIdOrWwn);
	return handlePost("continueRawDataRestore", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure is used to initiate a snapshot rollback (to base) on one or more snapshots.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startSnapshotRollback")
    public Response handlePostForstartSnapshotRollback(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	SnapshotRefList payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("startSnapshotRollback", controller, use422Error, req, payload);
    }
    
    /**
     * GET and POST on this path both forward "getLongLivedOpsProgress" with no body. The GET
     * variant has no ApiOperation, so only the POST form carries the documented response model.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getLongLivedOpsProgress")
    public Response handleGetForgetLongLivedOpsProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// This uses the overload of handlePost that takes no payload, because the procedure takes no
	// input.
	return handlePost("getLongLivedOpsProgress", controller, use422Error, req);
    }
    
    /**
     * The POST variant has the same effect as the GET above, and callers may use either verb.
     */
    @POST
    @ApiOperation(value = "This procedure will report progress on each actively running long-lived operation.", response = LongLivedOpsProgressReturn.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getLongLivedOpsProgress")
    public Response handlePostForgetLongLivedOpsProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// No body parameter is declared, so any JSON a client sends with this POST is not passed on.
	return handlePost("getLongLivedOpsProgress", controller, use422Error, req);
    }
    
    /**
     * MelExtent bounds which MEL entries are fetched. Filtering by the alertable, needs-attention
     * and support-bundle flags happens on the array side, per the operation text.
     */
    @POST
    @ApiOperation(value = "Allows a client to fetch a set of entries that have the alertable, needs attention, or collect support bundle flag set from the array's MEL for analysis or display.", response = MelEntryList.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAlertableMelEntries")
    public Response handlePostForgetAlertableMelEntries(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MelExtent payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("getAlertableMelEntries", controller, use422Error, req, payload);
    }
    
    /**
     * The body is taken as a raw String rather than a symbol bean, so it reaches handlePost
     * without being mapped to a typed descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve state capture information from controller and expansion enclosures, including DCMs, if any. Send the command to both controllers if the tray is an RBOD.", response = ReturnCodeWithOpaqueData.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getEnclosureStateCaptureData")
    public Response handlePostForgetEnclosureStateCaptureData(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	String payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// According to the operation text, an RBOD tray needs this sent to both controllers. This
	// method sends it once, to whichever controller the "controller" parameter selects.
	return handlePost("getEnclosureStateCaptureData", controller, use422Error, req, payload);
    }
    
    /**
     * The descriptor says whether the factory defaults go to a controller or to an expansion
     * enclosure.
     */
    @POST
    @ApiOperation(value = "This procedure is used to download factory default information to a controller or expansion enclosure.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("loadFactoryDefaults")
    public Response handlePostForloadFactoryDefaults(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	FactoryDefaultsDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("loadFactoryDefaults", controller, use422Error, req, payload);
    }
    
    @POST
    @ApiOperation(value = "This procedure deletes a range of (i.e. one or more) specified MgmtClientRecords.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteClientMgmtRecordsNoPassword")
    public Response handlePostFordeleteClientMgmtRecordsNoPassword(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	MgmtClientRecordDeleteDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("deleteClientMgmtRecordsNoPassword", controller, use422Error, req, payload);
    }
    
    /**
     * As with getLongLivedOpsProgress, GET and POST both forward the same procedure with no body,
     * and only the POST form has ApiOperation metadata.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPSUFirmwareUpdateProgress")
    public Response handleGetForgetPSUFirmwareUpdateProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	// This is the no-payload handlePost overload, the same one the POST variant below uses.
	return handlePost("getPSUFirmwareUpdateProgress", controller, use422Error, req);
    }
    
    /**
     * This reports progress on an update started through updatePSUFirmware.
     */
    @POST
    @ApiOperation(value = "This procedure is used to check the progress of a power supply firmware update operation.", response = PSUFirmwareUpdateStatus.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getPSUFirmwareUpdateProgress")
    public Response handlePostForgetPSUFirmwareUpdateProgress(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("getPSUFirmwareUpdateProgress", controller, use422Error, req);
    }
    
    /**
     * A single descriptor can name several power supplies. Progress is then polled through
     * getPSUFirmwareUpdateProgress.
     */
    @POST
    @ApiOperation(value = "This procedure is used to update the firmware on one or more power supplies.", response = ReturnCode.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("updatePSUFirmware")
    public Response handlePostForupdatePSUFirmware(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	PSUFirmwareUpdateDescriptor payload) throws Exception
    {
	setDevice(arrayIdOrWwn);
	return handlePost("updatePSUFirmware", controller, use422Error, req, payload);
    }
    
    /**
     * Whether each channel can be tested depends on the HIC's PHY, so the returned results may not
     * cover every port.
     */
    @POST
    @ApiOperation(value = "This procedure will perform diagnostic tests on all channels of a given iSCSI HIC. These diagnostics are dependent on the PHY used on a particular HIC, so they may not be available on all ports of the controller.", response = IscsiCableDiagnosticsReturn.class)
    @ApiResponses(value =
    { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getIscsiCopperCableDiagnostics")
    public Response handlePostForgetIscsiCopperCableDiagnostics(
	@ApiParam(required = false, value = "Controller selection", allowableValues = "auto,a,b", defaultValue="auto") 
                @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") 
                @QueryParam("verboseErrorResponse") boolean use422Error,
	@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
	@Context HttpServletRequest req,
	IscsiCableDiagnosticsDescriptor payload) throws Exception
    {
	// The device is chosen before handlePost runs. Which controller is used is left to handlePost
	// and the "controller" parameter.
	setDevice(arrayIdOrWwn);
	return handlePost("getIscsiCopperCableDiagnostics", controller, use422Error, req, payload);
    }

/*
 * REST endpoints that tunnel SYMbol procedures to a storage system: schedule management,
 * snapshot rollback control, external KMS and lock keys, and cache and host card
 * diagnostics. Each endpoint selects the storage device and forwards the call to the
 * shared handler.
 */
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure will delete a list of schedules.", response = ReturnCode.class)
	@ApiResponses({
		// Every POST endpoint declares these same two error codes. If the shared handler's failure
		// mapping changes, update each copy.
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("deleteScheduleList")
	public Response handlePostFordeleteScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleRefList payload) throws Exception {
		// The device must be set before handlePost runs, because handlePost forwards to whichever
		// device is current; reversing these two lines would send the call without the target
		// chosen from the path.
		setDevice(arrayIdOrWwn);
		// The first argument is the SYMbol procedure name and must match the procedure exactly;
		// the path segment only happens to use the same spelling.
		return handlePost("deleteScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to modify a list of schedules.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("modifyScheduleList")
	public Response handlePostFormodifyScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleUpdateDescriptorList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The ScheduleUpdateDescriptorList body is forwarded whole. Partial application is decided
		// by the device, not here.
		return handlePost("modifyScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to create a list of schedules.", response = ReturnCodeWithRefList.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("createScheduleList")
	public Response handlePostForcreateScheduleList(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			ScheduleCreationDescriptorList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The declared response is ReturnCodeWithRefList rather than ReturnCode, since creation
		// returns references for the new schedules.
		return handlePost("createScheduleList", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to resume suspended snapshot rollback operations.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("resumeSnapshotRollback")
	public Response handlePostForresumeSnapshotRollback(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The body is bound as a raw String, not as a bean, and is forwarded as given.
		return handlePost("resumeSnapshotRollback", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure is used to cancel a snapshot rollback operation.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelSnapshotRollback")
	public Response handlePostForcancelSnapshotRollback(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("cancelSnapshotRollback", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Disables external KMS.", response = WrappedLockKeyReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("disableExternalKMS")
	public Response handlePostFordisableExternalKMS(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This takes a raw String body even though the declared response is WrappedLockKeyReturn.
		// The payload goes through without being parsed.
		return handlePost("disableExternalKMS", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Enables external KMS.", response = WrappedLockKeyReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("enableExternalKMS")
	public Response handlePostForenableExternalKMS(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			String payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// As with disableExternalKMS, the raw String body is forwarded unchanged.
		return handlePost("enableExternalKMS", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Passes an existing lock key for the array and unlocks the disks.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("installLockKey")
	public Response handlePostForinstallLockKey(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			WrappedLockKeyList payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The WrappedLockKeyList body goes to the device as deserialized. No key material is
		// checked or kept here.
		return handlePost("installLockKey", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Passes a new lock key for the array and commits the key to the disks.", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("installNewLockKey")
	public Response handlePostForinstallNewLockKey(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			NewLockKey payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The NewLockKey body is forwarded as deserialized.
		return handlePost("installNewLockKey", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getProductCapabilities")
	public Response handleGetForgetProductCapabilities(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// This GET variant forwards with the same call as the POST variant below it, so both verbs
		// reach the same procedure. Keep the procedure names in step if either changes.
		return handlePost("getProductCapabilities", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "This procedure retrieves a list of product capabilities supported by the array.", response = ProductCapabilityList.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getProductCapabilities")
	public Response handlePostForgetProductCapabilities(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// No request body is read here, so the four-argument handlePost form is used, unlike the
		// endpoints that pass a payload.
		return handlePost("getProductCapabilities", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheBackupDeviceDiagnosticStatus")
	public Response handleGetForgetCacheBackupDeviceDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET and POST handlers for this path are identical apart from the verb and Swagger
		// annotations. An edit to one should be mirrored in the other.
		return handlePost("getCacheBackupDeviceDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed cache backup device diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheBackupDeviceDiagnosticStatus")
	public Response handlePostForgetCacheBackupDeviceDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Status queries carry no descriptor. The test is identified only by the selected device
		// and controller.
		return handlePost("getCacheBackupDeviceDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Cancels a running cache backup device diagnostic test and returns the test status.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelCacheBackupDeviceDiagnostic")
	public Response handlePostForcancelCacheBackupDeviceDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Cancel takes no payload. The running test on the selected device and controller is
		// targeted, and the response type declared above is FruDiagReturn, not ReturnCode.
		return handlePost("cancelCacheBackupDeviceDiagnostic", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a host card diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startHostCardDiagnostic")
	public Response handlePostForstartHostCardDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// The FruDiagDescriptor body is passed through unchanged, so its contents are not checked
		// in this class.
		return handlePost("startHostCardDiagnostic", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getHostCardDiagnosticStatus")
	public Response handleGetForgetHostCardDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET form of the host card status query uses the same procedure name as the POST form
		// that follows.
		return handlePost("getHostCardDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed host card diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getHostCardDiagnosticStatus")
	public Response handlePostForgetHostCardDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// Both the GET and POST routes for getHostCardDiagnosticStatus end up here with no
		// payload.
		return handlePost("getHostCardDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a cache memory diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startCacheMemoryDiagnostic")
	public Response handlePostForstartCacheMemoryDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This uses the same descriptor type as the host card and cache backup device starts. Only
		// the procedure name tells them apart.
		return handlePost("startCacheMemoryDiagnostic", controller, use422Error, req, payload);
	}
	
	//---------------------------------------------------------------
	@GET
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheMemoryDiagnosticStatus")
	public Response handleGetForgetCacheMemoryDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		// The GET form of the cache memory status query forwards exactly like its POST
		// counterpart.
		return handlePost("getCacheMemoryDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Retrieves the status of a running, interrupted, or completed cache memory diagnostic test.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("getCacheMemoryDiagnosticStatus")
	public Response handlePostForgetCacheMemoryDiagnosticStatus(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("getCacheMemoryDiagnosticStatus", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Cancels a running cache memory diagnostic test and returns the test status.", response = FruDiagReturn.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("cancelCacheMemoryDiagnostic")
	public Response handlePostForcancelCacheMemoryDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		setDevice(arrayIdOrWwn);
		return handlePost("cancelCacheMemoryDiagnostic", controller, use422Error, req);
	}
	
	//---------------------------------------------------------------
	@POST
	@ApiOperation(value = "Starts a cache backup device diagnostic test on the controller", response = ReturnCode.class)
	@ApiResponses({
		@ApiResponse( code = 404, message = "StorageDevice not found"),
		@ApiResponse( code = 424, message = "StorageDevice offline")
	})
	@Produces({"application/json"})
	@Consumes({"application/json"})
	@Path("startCacheBackupDeviceDiagnostic")
	public Response handlePostForstartCacheBackupDeviceDiagnostic(
			@ApiParam(required = false, value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")
			@QueryParam("controller") ControllerSelection controller,	
			@ApiParam(required = false, defaultValue = "true")
			@QueryParam("verboseErrorResponse")
			boolean use422Error,
			@ApiParam(required = true)
			@PathParam("system-id")
			String arrayIdOrWwn,
			@Context HttpServletRequest req,	
			FruDiagDescriptor payload) throws Exception {
		setDevice(arrayIdOrWwn);
		// This is the last of the start, status and cancel triples. Each one selects the device
		// first and then forwards under its own procedure name.
		return handlePost("startCacheBackupDeviceDiagnostic", controller, use422Error, req, payload);
	}

/*
 * REST endpoint handlers for symbol operations on a storage system; each one
 * selects the device and forwards the call through the base tunnel.
 */
	@POST
	@ApiOperation(
			value = "Starts a base controller diagnostic test on the controller.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			// This pair of error responses is repeated on every operation, so an edit made here
			// should be made in the other handlers as well.
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startBaseControllerDiagnostic")
	public Response handlePostForstartBaseControllerDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FruDiagDescriptor payload) throws Exception {
		
		// This must run before handlePost, which forwards the call to whichever device is
		// currently set. Leaving it out or moving it later would send the call to another system
		// or to none. The value may be an array id or a WWN, as the parameter name shows.
		setDevice(arrayIdOrWwn);
		// The descriptor body is forwarded unchanged. The returned Response is built by the base
		// tunnel, and any failure there leaves this method as an exception through the throws
		// clause.
		return handlePost("startBaseControllerDiagnostic", controller, verboseErrorResponse, req, payload);
	}

	/**
	 * This operation takes no request body, so it uses the handlePost overload without a payload
	 * argument. Adding a body parameter here would also change which overload is called.
	 */
	@POST
	@ApiOperation(
			value = "Cancels a running host card diagnostic test and returns the test status",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			// The documented success type is FruDiagReturn, not ReturnCode, because a cancel also
			// reports the test status.
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelHostCardDiagnostic")
	public Response handlePostForcancelHostCardDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device must be set before forwarding, just as it is in the payload handlers.
		setDevice(arrayIdOrWwn);
		// This uses the overload without a payload, matching the fact that the method accepts no
		// body.
		return handlePost("cancelHostCardDiagnostic", controller, verboseErrorResponse, req);
	}

	/**
	 * This mirrors the host card cancel operation but targets the base controller procedure, and
	 * it likewise takes no body.
	 */
	@POST
	@ApiOperation(
			value = "Cancels a running base controller diagnostic test and returns the test status.",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelBaseControllerDiagnostic")
	public Response handlePostForcancelBaseControllerDiagnostic(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device is selected first so the cancel reaches the system named in the path.
		setDevice(arrayIdOrWwn);
		return handlePost("cancelBaseControllerDiagnostic", controller, verboseErrorResponse, req);
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getBaseControllerDiagnosticStatus")
	public Response handleGetForgetBaseControllerDiagnosticStatus(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The procedure name here must stay identical to the POST variant so that both methods
		// keep behaving the same way.
		setDevice(arrayIdOrWwn);
		return handlePost("getBaseControllerDiagnosticStatus", controller, verboseErrorResponse, req);
	}

	/** Get the latest status of a running, interrupted, or completed base
      * controller diagnostic test.
      */
	@POST
	@ApiOperation(
			value = "Retrieves the status of a running, interrupted, or completed base controller diagnostic test.",
			response = FruDiagReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getBaseControllerDiagnosticStatus")
	public Response handlePostForgetBaseControllerDiagnosticStatus(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req) throws Exception {
		
		// The device must be selected before the status request is forwarded. No body is sent, so
		// the payload-free overload is used.
		setDevice(arrayIdOrWwn);
		return handlePost("getBaseControllerDiagnosticStatus", controller, verboseErrorResponse, req);
	}

	/** Used to download some or all of new firmware image file to a controller
      * when the authentication password is unavailable.
      */
	@POST
	@ApiOperation(
			value = "Used to download some or all of a new firmware image file to a controller when the authentication password is unavailable.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("loadControllerFirmwareNoPassword")
	public Response handlePostForloadControllerFirmwareNoPassword(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			FirmwareUpdateDescriptor payload) throws Exception {
		
		// The firmware descriptor is passed through as received, and the call is sent to the
		// controller chosen by the controller query parameter. That parameter is documented as
		// "auto", "a" or "b", with "auto" as the default.
		setDevice(arrayIdOrWwn);
		return handlePost("loadControllerFirmwareNoPassword", controller, verboseErrorResponse, req, payload);
	}

	/** Used to rekey the array with a new lock key, using
	  * an external key management server.
	  */
	@POST
	@ApiOperation(
			value = "Used to re-key the array with a new lock key.",
			response = WrappedLockKeyReturn.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("externalKMSReKey")
	public Response handlePostForexternalKMSReKey(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// The body is bound as a raw String rather than a typed descriptor and is forwarded to
		// handlePost unparsed. The base tunnel receives exactly the text the client sent.
		setDevice(arrayIdOrWwn);
		return handlePost("externalKMSReKey", controller, verboseErrorResponse, req, payload);
	}

	/** Used to start an evaluation of a specified feature.  The duration
      * specified for the sub-model ID in the FBDT will be used.
      */
	@POST
	@ApiOperation(
			value = "Used to start an evaluation of a specified feature using the duration specified for the sub-model ID in the FBDT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("enableFeatureEvaluation")
	public Response handlePostForenableFeatureEvaluation(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			Capability payload) throws Exception {
		
		// A Capability body selects the feature to evaluate. Per the operation text, the
		// evaluation duration comes from the FBDT rather than from the request.
		setDevice(arrayIdOrWwn);
		return handlePost("enableFeatureEvaluation", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will initiate a rollback on a specified list of PiTs.
      * Note that this list could be a subset of a set of consistency group PiTs.
      */
	@POST
	@ApiOperation(
			value = "This procedure will initiate a rollback on a specified list of PiTs. Note that this list could be a subset of a set of consistency group PiTs.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startPITRollback")
	public Response handlePostForstartPITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITRefList payload) throws Exception {
		
		// The list of PiT refs may be a subset of a consistency group's PiTs, and it is forwarded
		// without any filtering here.
		setDevice(arrayIdOrWwn);
		return handlePost("startPITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will initiate a rollback on a specified PiT on all members of a
      * consistency group (all members that have the specified PiT may not necessarily be
      * all of them).
      */
	@POST
	@ApiOperation(
			value = "This procedure will initiate a rollback on a specified PiT on all members of a consistency group (all members that have the specified PiT may not necessarily be all of them).",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("startCGRollback")
	public Response handlePostForstartCGRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupRollbackStartDescriptor payload) throws Exception {
		
		// The rollback covers only those group members that have the specified PiT, which need not
		// be every member.
		setDevice(arrayIdOrWwn);
		return handlePost("startCGRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will remove a member from a PiT consistency group.
      */
	@POST
	@ApiOperation(
			value = "This procedure will remove a member from a PiT consistency group.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("removePITConsistencyGroupMember")
	public Response handlePostForremovePITConsistencyGroupMember(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupRemoveMemberDescriptor payload) throws Exception {
		
		// The device is set first so that the member removal applies to the consistency group on
		// the system named in the path.
		setDevice(arrayIdOrWwn);
		return handlePost("removePITConsistencyGroupMember", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will modify the attributes of a PiT consistency group.
      */
	@POST
	@ApiOperation(
			value = "This procedure will modify the attributes of a PiT consistency group.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("setPITConsistencyGroupParams")
	public Response handlePostForsetPITConsistencyGroupParams(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupParamsUpdateDescriptor payload) throws Exception {
		
		// The parameter update descriptor is forwarded as received, and the success result is a
		// plain ReturnCode.
		setDevice(arrayIdOrWwn);
		return handlePost("setPITConsistencyGroupParams", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will expand a concatenated volume by adding another member
      * RAID volume.
	  * Returns the ref for the new ConcatVolMember added. 
      */
	@POST
	@ApiOperation(
			value = "This procedure will expand a concatenated volume by adding another member RAID volume. Returns the ref for the new ConcatVolMember added.",
			response = ReturnCodeWithRef.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("expandConcatVolume")
	public Response handlePostForexpandConcatVolume(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ConcatVolumeExpansionDescriptor payload) throws Exception {
		
		// Unlike most handlers here, success yields a ReturnCodeWithRef, which carries the ref of
		// the newly added ConcatVolMember.
		setDevice(arrayIdOrWwn);
		return handlePost("expandConcatVolume", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will trim a concatenated volume by removing one or more
      * member RAID volumes.  Note this can only be done in cases where the
      * ConcatVolume is not being used (definition of "used" depends
      * on parent object usage).
      */
	@POST
	@ApiOperation(
			value = "This procedure will trim a concatenated volume by removing one or more member RAID volumes. Note this can only be done in cases where the ConcatVolume is not being used (definition of \"used\" depends on parent object usage).",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("trimConcatVolume")
	public Response handlePostFortrimConcatVolume(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			ConcatVolumeTrimDescriptor payload) throws Exception {
		
		// The trim only succeeds when the concatenated volume is not in use. Whether it counts as
		// in use depends on the parent object, and that check is left to the storage system rather
		// than made here.
		setDevice(arrayIdOrWwn);
		return handlePost("trimConcatVolume", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will resume a paused rollback on the specified PiT.
      */
	@POST
	@ApiOperation(
			value = "This procedure will resume a paused rollback on the specified PiT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("resumePITRollback")
	public Response handlePostForresumePITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// The raw String body identifies the PiT whose paused rollback should resume.
		setDevice(arrayIdOrWwn);
		return handlePost("resumePITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will cancel a rollback on the specified PiT.
      */
	@POST
	@ApiOperation(
			value = "This procedure will cancel a rollback on the specified PiT.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("cancelPITRollback")
	public Response handlePostForcancelPITRollback(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// As with resume, the target PiT is given as a raw String body and is forwarded unparsed.
		setDevice(arrayIdOrWwn);
		return handlePost("cancelPITRollback", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return repository utilization information for PiT Views.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return repository utilization information for PiT Views.",
			response = PITViewRepositoryUtilizationListReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getPITViewRepositoryUtilization")
	public Response handlePostForgetPITViewRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITViewRefList payload) throws Exception {
		
		// The PiT View ref list is forwarded as received, and the result is a utilization list for
		// those views.
		setDevice(arrayIdOrWwn);
		return handlePost("getPITViewRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return the amount of repository capacity necessary to
      * perform a rollback operation.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return the amount of repository capacity necessary to perform a rollback operation.",
			response = PITGroupRollbackUtilizationEstimateReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("estimatePITRollbackRepositoryUtilization")
	public Response handlePostForestimatePITRollbackRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			String payload) throws Exception {
		
		// A raw String body is forwarded here. The result is an estimate of the repository
		// capacity a rollback would need, and the rollback itself is not started.
		setDevice(arrayIdOrWwn);
		return handlePost("estimatePITRollbackRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will return repository utilization information for PiT groups.
      */
	@POST
	@ApiOperation(
			value = "This procedure will return repository utilization information for PiT groups.",
			response = PITGroupRepositoryUtilizationListReturned.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("getPITGroupRepositoryUtilization")
	public Response handlePostForgetPITGroupRepositoryUtilization(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITGroupRefList payload) throws Exception {
		
		// The PiT group ref list is forwarded as received, and the result is a utilization list
		// for those groups.
		setDevice(arrayIdOrWwn);
		return handlePost("getPITGroupRepositoryUtilization", controller, verboseErrorResponse, req, payload);
	}

	/** This procedure will delete the specified PITConsistencyGroupView.
      */
	@POST
	@ApiOperation(
			value = "This procedure will delete the specified PITConsistencyGroupView.",
			response = ReturnCode.class
			)
	@ApiResponses(
			{
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			}
			)
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@Path("deletePITConsistencyGroupView")
	public Response handlePostFordeletePITConsistencyGroupView(
			@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean verboseErrorResponse,
			@ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn,
			@Context HttpServletRequest req,
			PITConsistencyGroupViewDeletionDescriptor payload) throws Exception {
		
		// The deletion descriptor is forwarded as received, and success is reported as a plain
		// ReturnCode.
		setDevice(arrayIdOrWwn);
		return handlePost("deletePITConsistencyGroupView", controller, verboseErrorResponse, req, payload);
	}

/*
 * REST endpoints that tunnel SYMbol procedures to a storage system. Each
 * endpoint selects the device and forwards the request to the shared
 * handlePost logic.
 */
    @POST
    @ApiOperation(
        value = "This procedure will stop the specified PITConsistencyGroupView (and thus all of its associated member views).",
        response = ReturnCode.class
    )
    @ApiResponses({
        // 404 and 424 are the documented failures for an unknown or offline storage system;
        // procedure-level errors come back through handlePost, whose form depends on
        // verboseErrorResponse.
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("stopPITConsistencyGroupView")
    public Response handlePostForstopPITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewStopDescriptor payload

    ) throws Exception {

        // setDevice must run before handlePost: handlePost works on the device chosen here, so
        // swapping the two lines would forward to whatever device was set earlier. The same order
        // holds in every endpoint of this class.
        setDevice(arrayIdOrWwn);
        // The string passed to handlePost is the procedure name sent to the storage system and
        // must match the procedure exactly; it is kept equal to the @Path value, so renaming one
        // without the other sends a different procedure than the URL suggests.
        return handlePost("stopPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will convert a read-only view to a read-write view.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("convertReadOnlyPITViewToReadWrite")
    public Response handlePostForconvertReadOnlyPITViewToReadWrite(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITViewRWConversionDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("convertReadOnlyPITViewToReadWrite", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will create a View on the specified PiTs in a Consistency Group.",
        response = ReturnCodeWithRef.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("createPITConsistencyGroupView")
    public Response handlePostForcreatePITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewCreationDescriptor payload

    ) throws Exception {

        // The documented response here is ReturnCodeWithRef, unlike the plain ReturnCode of most
        // endpoints, so callers get the reference of the created view.
        setDevice(arrayIdOrWwn);
        return handlePost("createPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure forces the Disk Pool to a complete (optimal) state. This may be necessary if a drive is missing and the drive is not going to be replaced.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolToComplete")
    public Response handlePostForsetDiskPoolToComplete(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The payload for this procedure is a raw String body, not a descriptor bean, so it
        // reaches handlePost as the JSON text the client sent.
        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolToComplete", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Reconstruction and Background Operation priorities.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolPriority")
    public Response handlePostForsetDiskPoolPriority(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolPriorityUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolPriority", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Utilization Threshold values.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolThreshold")
    public Response handlePostForsetDiskPoolThreshold(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolThresholdUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolThreshold", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will set the Disk Pool Reserved Drive Count value.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("setDiskPoolReservedDriveCount")
    public Response handlePostForsetDiskPoolReservedDriveCount(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolReservedDriveCountUpdateDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolReservedDriveCount", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure initiates a long-running operation to expand the capacity of a Disk Pool by adding one or more drives to it.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("startDiskPoolExpansion")
    public Response handlePostForstartDiskPoolExpansion(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        DiskPoolExpansionDescriptor payload

    ) throws Exception {

        // This starts a long-running expansion; the response returns the procedure's ReturnCode
        // when it is accepted, not when the expansion finishes.
        setDevice(arrayIdOrWwn);
        return handlePost("startDiskPoolExpansion", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure returns a list of drive sets that are candidates for use in expanding the given Disk Pool.",
        response = ExpansionCandidatesReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDiskPoolExpansionCandidates")
    public Response handlePostForgetDiskPoolExpansionCandidates(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The payload here is a raw String body, forwarded to handlePost as sent, the same as
        // setDiskPoolToComplete.
        setDevice(arrayIdOrWwn);
        return handlePost("getDiskPoolExpansionCandidates", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to clear the flag indicating that a DPL core dump needs to be retrieved without offloading it. Otherwise, the available DPL core dump will remain in controller memory until overwritten by a new DPL core dump.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("clearDPLCoreDumpNeedsRetrieved")
    public Response handlePostForclearDPLCoreDumpNeedsRetrieved(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // This procedure takes no payload, so the four-argument form of handlePost is used.
        setDevice(arrayIdOrWwn);
        return handlePost("clearDPLCoreDumpNeedsRetrieved", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to request the information about a DPL core dump. The parameter is a DPL Core Dump Tag. The value of the tag is unique for each core dump and may be obtained from the DPLCoreDumpData structure in StorageArray.",
        response = DPLCoreDumpInfoReturn.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDPLCoreDumpInformation")
    public Response handlePostForgetDPLCoreDumpInformation(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        int payload

    ) throws Exception {

        // The payload is a primitive int core dump tag; an empty or non-numeric body cannot bind
        // to int, so such a request fails in the framework before this method runs.
        setDevice(arrayIdOrWwn);
        return handlePost("getDPLCoreDumpInformation", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure is used to manually trigger a DPL Core Dump.",
        response = DPLCoreDumpOnDemandReturn.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("triggerDPLCoreDumpOnDemand")
    public Response handlePostFortriggerDPLCoreDumpOnDemand(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // No payload is sent for an on-demand core dump; the shorter handlePost overload is used.
        setDevice(arrayIdOrWwn);
        return handlePost("triggerDPLCoreDumpOnDemand", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure will add a member to an Async Mirror Group on the primary array. This is step 1 of the add member process.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("addAsyncMirrorGroupPrimaryMember")
    public Response handlePostForaddAsyncMirrorGroupPrimaryMember(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        AsyncMirrorGroupAddPrimaryMemberDescriptor payload

    ) throws Exception {

        // Per the operation text this is only step 1 of adding a member to the mirror group; this
        // endpoint forwards that step alone and does not chain any later step.
        setDevice(arrayIdOrWwn);
        return handlePost("addAsyncMirrorGroupPrimaryMember", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure disables a feature.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("disableFeatureByRef")
    public Response handlePostFordisableFeatureByRef(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload

    ) throws Exception {

        // The feature reference arrives as a raw String body and is forwarded unchanged; nothing
        // here checks that it names an existing feature.
        setDevice(arrayIdOrWwn);
        return handlePost("disableFeatureByRef", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will restart a Consistency Group View (restart all of its associated member Views).",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("restartPITConsistencyGroupView")
    public Response handlePostForrestartPITConsistencyGroupView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITConsistencyGroupViewRestartDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("restartPITConsistencyGroupView", controller, use422Error, req, payload);
    }

    @POST
    @ApiOperation(
        value = "This procedure will restart a PiT View.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("restartPITView")
    public Response handlePostForrestartPITView(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        PITViewRestartDescriptor payload

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("restartPITView", controller, use422Error, req, payload);
    }

    /**
     * GET twin of the POST endpoint at the same path: JAX-RS picks the method by HTTP verb, so
     * both map to getEnclosureTemperatures. It carries no ApiOperation, so only the POST form
     * appears in the Swagger listing. It still calls handlePost with the procedure name, meaning a
     * GET is forwarded exactly like the POST and returns the same body.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getEnclosureTemperatures")
    public Response handleGetForgetEnclosureTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getEnclosureTemperatures", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure retrieves temperature data for each thermal sensor in each enclosure in the storage array.",
        response = TrayTemperatureReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getEnclosureTemperatures")
    public Response handlePostForgetEnclosureTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // Takes no body despite the JSON Consumes annotation; the procedure is forwarded with no
        // payload.
        setDevice(arrayIdOrWwn);
        return handlePost("getEnclosureTemperatures", controller, use422Error, req);
    }

    /**
     * GET twin of the POST getDriveTemperatures endpoint; same path, chosen by verb, and forwarded
     * through handlePost with no payload just like the POST form. It has no ApiOperation, so
     * Swagger documents only the POST variant.
     */
    @GET
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDriveTemperatures")
    public Response handleGetForgetDriveTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getDriveTemperatures", controller, use422Error, req);
    }

    @POST
    @ApiOperation(
        value = "This procedure retrieves temperature data for drives in the storage array.",
        response = DriveTemperatureReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces({"application/json"})
    @Consumes({"application/json"})
    @Path("getDriveTemperatures")
    public Response handlePostForgetDriveTemperatures(
        @ApiParam( required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam( required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam( required = true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req

    ) throws Exception {

        // Same as the GET form: no body is read and the procedure is forwarded with no payload.
        setDevice(arrayIdOrWwn);
        return handlePost("getDriveTemperatures", controller, use422Error, req);
    }

/*
 * REST endpoints for symbol operations such as drive temperature polling,
 * support data reservation, disk pools, flash cache and PiT groups. Each
 * endpoint selects the target device and forwards the request to the shared
 * handler.
 */
    @POST
    @ApiOperation(value = "This procedure set the interval in minutes between automatic polls of drive "
            + "temperatures. For interval > 0, automatic polling is enabled at the "
            + "specified interval. For interval == 0, automatic polling is disabled. "
            + "Each polling event will update the driveTemperature field in each "
            + "Drive structure in the ObjectBundle.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setDriveTemperaturePollingInterval")
    public Response handlePostForsetDriveTemperaturePollingInterval(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            int payload) throws Exception {
        // setDevice must run before handlePost so the forwarded call targets the storage system
        // named in the path, given either as an id or a WWN. Swapping the two lines would send the
        // request to whatever device was set previously.
        setDevice(arrayIdOrWwn);
        // The operation name string is passed to the shared handler and must match the symbol
        // procedure name exactly. It is kept identical to the @Path value, so renaming one without
        // the other breaks the mapping.
        return handlePost("setDriveTemperaturePollingInterval", controller, use422Error, req, payload);
    }
    
    //
    // reserveSupportData
    //
    @GET
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("reserveSupportData")
    public Response handleGetForreserveSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception {
        // This GET endpoint forwards to handlePost with the same operation name,
        // "reserveSupportData", as the POST endpoint below. Either verb therefore runs the same
        // lock-acquiring procedure, so a GET here can take the Customer Support Bundle lock. Keep
        // the two operation names identical, or the verbs will diverge.
        setDevice(arrayIdOrWwn);
        return handlePost("reserveSupportData", controller, use422Error, req);
    }

    /**
     * The POST form documents the reserveSupportData response as ReserveSupportDataReturned. It
     * carries the lock key on success, or a suggested retry wait in seconds when another client
     * holds the lock. No request body is read.
     */
    @POST
    @ApiOperation(value = "This procedure attempts to acquire the Customer Support Bundle lock. If the "
            + "lock is successfully acquired the procedure returns success and the lock "
            + "key. If another client owns the lock a failure indication is returned "
            + "along with an integer indicating the suggested number of seconds to wait "
            + "before retrying the reservation.", response = ReserveSupportDataReturned.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("reserveSupportData")
    public Response handlePostForreserveSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req) throws Exception {
        // The device is selected first, as in every endpoint, so the lock is requested on the
        // system named in the path.
        setDevice(arrayIdOrWwn);
        return handlePost("reserveSupportData", controller, use422Error, req);
    }

    /**
     * The integer body is the lock key returned by reserveSupportData. A key that does not match
     * the current lock, or a call made while no lock is active, returns an error rather than
     * releasing anything.
     */
    @POST
    @ApiOperation(value = "This procedure attempts to release a previously acquired Customer "
            + "Support Bundle (CSB) lock once the CSB retrieval is complete. If the "
            + "provided lock key matches the current value of the lock, the lock is "
            + "released and the procedure returns success. If the lock key does not match "
            + "the current value of the lock or if the lock is not active, the procedure "
            + "returns an error.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("releaseSupportData")
    public Response handlePostForreleaseSupportData(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            int payload) throws Exception {
        // The device must be set before releasing, because the lock key is only meaningful on the
        // system that issued it.
        setDevice(arrayIdOrWwn);
        return handlePost("releaseSupportData", controller, use422Error, req, payload);
    }
    
    
    //
    // createDiskPool
    //
    @POST
    @ApiOperation(value = "This procedure is used to create an empty disk pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createDiskPool")
    public Response handlePostForcreateDiskPool(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            DiskPoolCreationDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("createDiskPool", controller, use422Error, req, payload);
    }

    //
    // deleteDiskPool
    //
    @POST
    @ApiOperation(value = "This procedure is used to delete a disk pool and all volumes in that pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deleteDiskPool")
    public Response handlePostFordeleteDiskPool(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // A String payload here and in the other delete, disable, suspend and resume endpoints is
        // forwarded unchanged as the reference of the target object. This endpoint removes the
        // pool together with all of its volumes.
        setDevice(arrayIdOrWwn);
        return handlePost("deleteDiskPool", controller, use422Error, req, payload);
    }

    //
    // assignDiskPoolOwnership
    //
    @POST
    @ApiOperation(value = "This procedure is used to instruct the controller to transfer ownership of a disk pool and its associated volumes to another controller.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("assignDiskPoolOwnership")
    public Response handlePostForassignDiskPoolOwnership(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeGroupOwnershipUpdateDescriptor payload) throws Exception {
        // Ownership transfer moves the disk pool and its associated volumes to the other
        // controller. The controller query parameter only selects which controller receives this
        // request, not the new owner.
        setDevice(arrayIdOrWwn);
        return handlePost("assignDiskPoolOwnership", controller, use422Error, req, payload);
    }

    //
    // setDiskPoolUserLabel
    //
    @POST
    @ApiOperation(value = "This procedure is used to set the user assigned label for the disk pool.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setDiskPoolUserLabel")
    public Response handlePostForsetDiskPoolUserLabel(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeGroupLabelUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setDiskPoolUserLabel", controller, use422Error, req, payload);
    }

    
    //
    // createFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure creates a Volume Group and two RAID Volumes to be used "
            + "for flash cache. Uses the VolumeCandidate for the RAID Volume creation and "
            + "assigns labels as given. The capacity in the VolumeCandidate is split between "
            + "the two RAID Volumes. A High Level Volume is also created to reference the RAID "
            + "Volumes.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createFlashCache")
    public Response handlePostForcreateFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheCreationDescriptor payload) throws Exception {
        // Per the operation description, one request creates a volume group, two RAID volumes that
        // split the candidate's capacity, and a High Level Volume referencing them. For example, a
        // candidate of 200 GB yields two RAID volumes of 100 GB each.
        setDevice(arrayIdOrWwn);
        return handlePost("createFlashCache", controller, use422Error, req, payload);
    }

    //
    // deleteFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure deletes the High Level Volume, the RAID Volumes on the "
            + "SSD, and disables flash caching on any associated user volumes.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deleteFlashCache")
    public Response handlePostFordeleteFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Deleting the flash cache also turns off flash caching on every associated user volume,
        // so those volumes need not be disabled one by one first.
        setDevice(arrayIdOrWwn);
        return handlePost("deleteFlashCache", controller, use422Error, req, payload);
    }

    //
    // enableFlashCacheVolume
    //
    @POST
    @ApiOperation(value = "This procedure creates a flash cache proxy linked to the referenced "
            + "user RAID Volume and the flash cache High Level Volume. The flash "
            + "cache attribute on the RAID Volume will be turned on.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("enableFlashCacheVolume")
    public Response handlePostForenableFlashCacheVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            VolumeFlashCacheDescriptor payload) throws Exception {
        // Enabling links the user RAID volume to the flash cache High Level Volume through a
        // proxy, and turns on the volume's flash cache attribute.
        setDevice(arrayIdOrWwn);
        return handlePost("enableFlashCacheVolume", controller, use422Error, req, payload);
    }

    //
    // disableFlashCacheVolume
    //
    @POST
    @ApiOperation(value = "This procedure deletes the proxy and turns off flash cache volume attributes on the referenced user volume.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("disableFlashCacheVolume")
    public Response handlePostFordisableFlashCacheVolume(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Disabling removes that proxy and clears the flash cache attributes on the referenced
        // user volume.
        setDevice(arrayIdOrWwn);
        return handlePost("disableFlashCacheVolume", controller, use422Error, req, payload);
    }

    //
    // suspendFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure suspends caching on the specified flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("suspendFlashCache")
    public Response handlePostForsuspendFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("suspendFlashCache", controller, use422Error, req, payload);
    }

    //
    // addDrivesToFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure reconfigures the flash cache volume group to add "
            + "additional drives.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("addDrivesToFlashCache")
    public Response handlePostForaddDrivesToFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheReconfigureDrivesDescriptor payload) throws Exception {
        // Adding and removing drives share FlashCacheReconfigureDrivesDescriptor as the payload
        // type; only the operation name below decides which direction is applied.
        setDevice(arrayIdOrWwn);
        return handlePost("addDrivesToFlashCache", controller, use422Error, req, payload);
    }

    //
    // removeDrivesFromFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure reconfigures the flash cache volume group to remove "
            + "drives.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("removeDrivesFromFlashCache")
    public Response handlePostForremoveDrivesFromFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheReconfigureDrivesDescriptor payload) throws Exception {
        // The operation name, not the payload type, selects removal here, so it must stay
        // "removeDrivesFromFlashCache".
        setDevice(arrayIdOrWwn);
        return handlePost("removeDrivesFromFlashCache", controller, use422Error, req, payload);
    }

    //
    // resumeFlashCache
    //
    @POST
    @ApiOperation(value = "This procedure resumes a previously suspended flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("resumeFlashCache")
    public Response handlePostForresumeFlashCache(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            String payload) throws Exception {
        // Resume applies to a flash cache previously suspended through suspendFlashCache.
        setDevice(arrayIdOrWwn);
        return handlePost("resumeFlashCache", controller, use422Error, req, payload);
    }

    //
    // setFlashCacheParams
    //
    @POST
    @ApiOperation(value = "This procedure sets the parameters on a given flash cache.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("setFlashCacheParams")
    public Response handlePostForsetFlashCacheParams(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            FlashCacheParamsUpdateDescriptor payload) throws Exception {
        setDevice(arrayIdOrWwn);
        return handlePost("setFlashCacheParams", controller, use422Error, req, payload);
    }

    //
    // deletePITGroup
    //
    @POST
    @ApiOperation(value = "This procedure will delete a PiT Group.", response = ReturnCode.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("deletePITGroup")
    public Response handlePostFordeletePITGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupDeletionDescriptor payload) throws Exception {
        // Deletion takes a descriptor rather than a bare reference string, unlike the other delete
        // endpoints.
        setDevice(arrayIdOrWwn);
        return handlePost("deletePITGroup", controller, use422Error, req, payload);
    }

    //
    // createPITGroup
    //
    @POST
    @ApiOperation(value = "This procedure will create a new PiT Group.", response = ReturnCodeWithRef.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createPITGroup")
    public Response handlePostForcreatePITGroup(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupCreationDescriptor payload) throws Exception {
        // The response is documented as ReturnCodeWithRef, which carries the reference of the
        // newly created PiT group.
        setDevice(arrayIdOrWwn);
        return handlePost("createPITGroup", controller, use422Error, req, payload);
    }

    //
    // createPIT
    //
    @POST
    @ApiOperation(value = "This procedure will create a new PiT in one or more existing PiT Group(s). Max list size is 64 PiT Groups.", response = ReturnCodeWithRefList.class)
    @ApiResponses({@ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes({ "application/json" })
    @Path("createPIT")
    public Response handlePostForcreatePIT(@ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller, @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error, @ApiParam(required = true) @PathParam("system-id") String arrayIdOrWwn, @Context HttpServletRequest req,
            PITGroupRefList payload) throws Exception {
        // According to the operation description, the list may name at most 64 PiT groups. The
        // response is documented as ReturnCodeWithRefList, with one result per group.
        setDevice(arrayIdOrWwn);
        return handlePost("createPIT", controller, use422Error, req, payload);
    }

/*
 * REST endpoints that forward SYMbol operations to the storage device selected by its system id.
 */
  @POST
  @ApiOperation(value = "This procedure will update the changeable parameters of a PiT Group.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("setPITGroupParams")
  public Response handlePostForsetPITGroupParams(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITGroupParamsUpdateDescriptor payload) throws Exception {
    // The target device is selected from the path id before the operation is forwarded. Keep this
    // call ahead of handlePost in every handler so the operation is sent to the system named in
    // the URL.
    setDevice(arrayIdOrWwn);
    // The operation name is the exact same text as the @Path segment of this method. Keep the two
    // in step when renaming, because handlePost receives only this string to identify which
    // procedure to run.
    String operation = "setPITGroupParams";

    // The typed descriptor is passed through unchanged. JAX-RS has already bound the JSON body to
    // PITGroupParamsUpdateDescriptor, so malformed JSON fails before this method runs.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT in a consistency group (a PiT of all members in the group).",
                response = ReturnCodeWithRefList.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createCGPIT")
  public Response handlePostForcreateCGPIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // This procedure takes its argument as a raw String body rather than a typed descriptor. The
    // JSON text is forwarded as received, with no binding or shape check at this layer.
    setDevice(arrayIdOrWwn);
    String operation = "createCGPIT";

    // The response type documented for this handler is a ReturnCodeWithRefList, because one PiT is
    // created per member of the group.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete one or more PiTs.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePIT")
  public Response handlePostFordeletePIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITRefList payload) throws Exception {
    setDevice(arrayIdOrWwn);
    String operation = "deletePIT";

    // A PITRefList payload can name several PiTs. The whole list goes through in a single
    // forwarded call rather than one call per PiT.
    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT View.",
                response = ReturnCodeWithRef.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createPITView")
  public Response handlePostForcreatePITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewCreationDescriptor payload) throws Exception {
    // A single new view is created, so the documented response is a ReturnCodeWithRef carrying one
    // reference.
    setDevice(arrayIdOrWwn);
    String operation = "createPITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete a PiT in one or more members of a consistency group.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deleteCGPIT")
  public Response handlePostFordeleteCGPIT(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupPITDeletionDescriptor payload) throws Exception {
    // A consistency-group PiT deletion may cover several members, as described by the descriptor.
    // One forwarded call handles all of them.
    setDevice(arrayIdOrWwn);
    String operation = "deleteCGPIT";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will stop an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("stopPITView")
  public Response handlePostForstopPITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // The raw String payload is forwarded without parsing, the same way as createCGPIT.
    setDevice(arrayIdOrWwn);
    String operation = "stopPITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePITView")
  public Response handlePostFordeletePITView(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewDeletionDescriptor payload) throws Exception {
    // The descriptor identifies the view to delete. Stopping a view is a separate operation,
    // handled by stopPITView.
    setDevice(arrayIdOrWwn);
    String operation = "deletePITView";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will create a new PiT consistency group.",
                response = ReturnCodeWithRef.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("createPITConsistencyGroup")
  public Response handlePostForcreatePITConsistencyGroup(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupCreationDescriptor payload) throws Exception {
    // This creates only the group. Members are added afterwards through
    // addPITConsistencyGroupMember.
    setDevice(arrayIdOrWwn);
    String operation = "createPITConsistencyGroup";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will change the attributes of an existing PiT View.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("setPITViewParams")
  public Response handlePostForsetPITViewParams(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITViewParamsUpdateDescriptor payload) throws Exception {
    // The JSON body is bound to PITViewParamsUpdateDescriptor before this runs, and the descriptor
    // is forwarded as is.
    setDevice(arrayIdOrWwn);
    String operation = "setPITViewParams";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will add a new member to a PiT consistency group (create a new PiT group for the member volume to add and add that PiT group to the consistency group). Returns the ref of the new PiT group created and added to the PCG.",
                response = ReturnCodeWithRefList.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("addPITConsistencyGroupMember")
  public Response handlePostForaddPITConsistencyGroupMember(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupAddMemberDescriptorList payload) throws Exception {
    // A descriptor list allows adding several members in one call. The documented response is
    // therefore a ReturnCodeWithRefList of the new PiT groups.
    setDevice(arrayIdOrWwn);
    String operation = "addPITConsistencyGroupMember";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure will delete an existing PiT consistency group, all of the child PiT groups and their PiTs and associated ERVs. All associated views are stopped.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("deletePITConsistencyGroup")
  public Response handlePostFordeletePITConsistencyGroup(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 PITConsistencyGroupDeletionDescriptor payload) throws Exception {
    // Per the operation description, deleting the group also removes its child PiT groups and
    // their PiTs, and stops the associated views. This is a single forwarded call.
    setDevice(arrayIdOrWwn);
    String operation = "deletePITConsistencyGroup";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to recover a stopped or failed Async Mirror Group Member.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("recoverAsyncMirrorGroupMember")
  public Response handlePostForrecoverAsyncMirrorGroupMember(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // The body is again a raw String, so any identifier of the member to recover travels inside
    // that text unchecked here.
    setDevice(arrayIdOrWwn);
    String operation = "recoverAsyncMirrorGroupMember";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to download a NVSRAM image file to a controller when the duplex setting gets erroneously inserted into a Native SATA array. In such a situation, none of the native SATA drives will be recognized by the firmware since the IOC will be set to enable the STP (SATA) layer only if the setting is Simplex. The Recovery Action in such a scenario is to download new NVSRAM using this command and boot with it.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("loadControllerNVSRAMNoPassword")
  public Response handlePostForloadControllerNVSRAMNoPassword(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 FirmwareUpdateDescriptor payload) throws Exception {
    // The documentation for this handler states its purpose: loading NVSRAM so the controller can
    // be booted with the new image.
    setDevice(arrayIdOrWwn);
    String operation = "loadControllerNVSRAMNoPassword";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to retrieve flash cache statistics.",
                response = FlashCacheStatisticsReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getFlashCacheStatistics")
  public Response handlePostForgetFlashCacheStatistics(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 String payload) throws Exception {
    // This handler is a read, but it is still exposed as POST with a raw String body, so clients
    // must send a body even if it is empty.
    setDevice(arrayIdOrWwn);
    String operation = "getFlashCacheStatistics";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to initiate an Async Mirror Group link connectivity test.",
                response = AsyncMirrorGroupConnectivityTestResultsReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("testAsyncMirrorGroupConnectivity")
  public Response handlePostFortestAsyncMirrorGroupConnectivity(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 AsyncMirrorGroupConnectivityTestDescriptor payload) throws Exception {
    // Results come back as AsyncMirrorGroupConnectivityTestResultsReturned rather than a bare
    // ReturnCode. Whatever handlePost returns is passed straight back as the HTTP response.
    setDevice(arrayIdOrWwn);
    String operation = "testAsyncMirrorGroupConnectivity";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @POST
  @ApiOperation(value = "This procedure is used to cancel an Async Mirror Group role change operation.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelAsyncMirrorGroupRoleChange")
  public Response handlePostForcancelAsyncMirrorGroupRoleChange(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req,
      // Parameter list
                 AsyncMirrorGroupRoleChangeCancelDescriptor payload) throws Exception {
    // Cancelling applies to a role change that is already in progress. The descriptor is forwarded
    // unchanged.
    setDevice(arrayIdOrWwn);
    String operation = "cancelAsyncMirrorGroupRoleChange";

    return handlePost(operation, controller, use422Error, req, payload);
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelDatabaseRecoveryMode")
  public Response handleGetForcancelDatabaseRecoveryMode(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The device is selected before forwarding here too, even though this handler has no request
    // body.
    setDevice(arrayIdOrWwn);
    String operation = "cancelDatabaseRecoveryMode";

    // This uses the handlePost overload without a payload, since the procedure takes no arguments.
    return handlePost(operation, controller, use422Error, req);
  }

  @POST
  @ApiOperation(value = "This procedure is used to cancel stable store database recovery.",
                response = ReturnCode.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("cancelDatabaseRecoveryMode")
  public Response handlePostForcancelDatabaseRecoveryMode(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // This handler shares its operation name and path with the GET handler above. Only the HTTP
    // method differs, so changing one should be mirrored in the other.
    setDevice(arrayIdOrWwn);
    String operation = "cancelDatabaseRecoveryMode";

    // No payload is sent; this is the same call as the GET variant.
    return handlePost(operation, controller, use422Error, req);
  }

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getDatabaseMetadata")
  public Response handleGetForgetDatabaseMetadata(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The device is selected before the payload-less forward, matching the POST variant.
    setDevice(arrayIdOrWwn);
    String operation = "getDatabaseMetadata";

    return handlePost(operation, controller, use422Error, req);
  }

  @POST
  @ApiOperation(value = "This procedure is used to retrieve stable store database metadata.",
                response = DatabaseMetadataReturned.class)
  @ApiResponses(value =
  {
    @ApiResponse(code = 404, message = "StorageDevice not found"),
    @ApiResponse(code = 424, message = "StorageDevice offline"),
  }
              )
  @Produces(MediaType.APPLICATION_JSON)
  @Consumes(MediaType.APPLICATION_JSON)
  @Path("getDatabaseMetadata")
  public Response handlePostForgetDatabaseMetadata(
      // Query params
                 @ApiParam(value = "Controller selection", required = false, defaultValue = "auto", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
                 @ApiParam(value = "", required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
      // Path Params
                 @ApiParam(value = "", required = true) @PathParam("system-id") String arrayIdOrWwn,
                 @Context HttpServletRequest req) throws Exception {
    // The POST variant is the documented one and returns DatabaseMetadataReturned. It is otherwise
    // identical to the GET handler.
    setDevice(arrayIdOrWwn);
    String operation = "getDatabaseMetadata";

    return handlePost(operation, controller, use422Error, req);
  }

/*
 * REST endpoint handlers that select a storage device, then forward each request
 * to the symbol tunnel under a named operation.
 */
    /**
     * This handler forwards analyzeCopyOnWriteRepository with the body as a raw String. The
     * documented response type is CoWRepositoryAnalysisResultsReturned. Documented errors are 404
     * when the device is not found and 424 when it is offline.
     */
    @POST
    @ApiOperation(value = "This procedure will run an analysis on the metadata contained in a copy-on-write repository to identify possible causes for failure.",
        response = CoWRepositoryAnalysisResultsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("analyzeCopyOnWriteRepository")
    public Response handlePostForanalyzeCopyOnWriteRepository(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        // The device is set from the path segment before forwarding, so that handlePost sends the
        // operation to the array named in this URL. Every handler in this class keeps this order:
        // setDevice first, then handlePost.
        setDevice(arrayIdOrWwn);
        // The operation name passed on matches the @Path segment of this method. Renaming one
        // without the other would make the URL and the forwarded operation differ. The body is
        // taken as a raw String here, so it is forwarded without being bound to a descriptor type.
        return handlePost("analyzeCopyOnWriteRepository", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards convertSnapshotsToPITGroups. Its body is bound to
     * SnapshotConversionDescriptor, and ReturnCode is the documented result.
     */
    @POST
    @ApiOperation(value = "This procedure will convert all snapshots of a given base volume to PiT groups.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("convertSnapshotsToPITGroups")
    public Response handlePostForconvertSnapshotsToPITGroups(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SnapshotConversionDescriptor payload) throws Exception {

        // The device is set before the conversion is forwarded, so that it runs on the array in
        // the path.
        setDevice(arrayIdOrWwn);
        return handlePost("convertSnapshotsToPITGroups", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards getFlashCacheAnalytics with a raw String body. The documented result
     * is FlashCacheAnalyticsReturned.
     */
    @POST
    @ApiOperation(value = "This procedure retrieves analytics data from the last capture period. It returns the cache hits for various sizes of flash cache.",
        response = FlashCacheAnalyticsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getFlashCacheAnalytics")
    public Response handlePostForgetFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards stopFlashCacheAnalytics with a raw String body. ReturnCode is the
     * documented result.
     */
    @POST
    @ApiOperation(value = "This procedure stops the collection of analytics data for flash cache. It disables the collection of cache hits.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("stopFlashCacheAnalytics")
    public Response handlePostForstopFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("stopFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards startFlashCacheAnalytics with a raw String body. Per its description,
     * the operation resets the analytics counters before capture begins.
     */
    @POST
    @ApiOperation(value = "This procedure starts collecting analytics data for flash cache. It resets analytics counters and begins capturing cache data.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("startFlashCacheAnalytics")
    public Response handlePostForstartFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("startFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards createFlashCacheAnalytics with a FlashCacheAnalyticsCreationDescriptor
     * body. The description states that the flash cache it creates has zero size and no
     * repository.
     */
    @POST
    @ApiOperation(value = "This procedure creates a zero size FlashCache for performing analytics. It creates a flashcache with no repository to allow collection of projected cache hits during I/O.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createFlashCacheAnalytics")
    public Response handlePostForcreateFlashCacheAnalytics(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        FlashCacheAnalyticsCreationDescriptor payload) throws Exception {

        // The device is selected first, so that the analytics cache is created on the array in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("createFlashCacheAnalytics", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards getCumulativeStatisticsBundles. The CumulativeStatisticsListDescriptor
     * body describes which statistics are requested.
     */
    @POST
    @ApiOperation(value = "This procedure is used to request a list of bundles of statistical data. The argument describes the statistics being requested.",
        response = CumulativeStatisticsBundleListReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getCumulativeStatisticsBundles")
    public Response handlePostForgetCumulativeStatisticsBundles(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        CumulativeStatisticsListDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getCumulativeStatisticsBundles", controller, use422Error, req, payload);
    }

    /**
     * The GET form of getSystemAttributeDefaults takes no body. It forwards under the same
     * operation name as the POST form below, through handlePost, so both verbs reach the same
     * tunnel operation.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSystemAttributeDefaults")
    public Response handleGetForgetSystemAttributeDefaults(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        // The same ordering applies to the GET form: the device is selected before the call is
        // forwarded.
        setDevice(arrayIdOrWwn);
        // This uses the handlePost overload without a payload, matching the fact that no request
        // body is declared for this method.
        return handlePost("getSystemAttributeDefaults", controller, use422Error, req);
    }

    /**
     * This is the POST counterpart of the GET handler above and shares its path and operation
     * name. It also declares no body parameter, so it forwards through the same no-payload
     * overload.
     */
    @POST
    @ApiOperation(value = "This procedure returns the default values for system attributes.",
        response = SystemAttributeDefaultsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSystemAttributeDefaults")
    public Response handlePostForgetSystemAttributeDefaults(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getSystemAttributeDefaults", controller, use422Error, req);
    }

    /**
     * This handler forwards setThinVolumeProvisionedCapacityQuota with a
     * ThinVolumeCapacityQuotaUpdateDescriptor body. ReturnCode is the documented result.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's provisioned capacity quota. This is the maximum value to which a thin volume's repository can grow.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setThinVolumeProvisionedCapacityQuota")
    public Response handlePostForsetThinVolumeProvisionedCapacityQuota(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        ThinVolumeCapacityQuotaUpdateDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeProvisionedCapacityQuota", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards setSNMPCommunityParams. Its body is a list descriptor, so one request
     * can carry several community updates.
     */
    @POST
    @ApiOperation(value = "This procedure is used to modify an existing SNMP community.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSNMPCommunityParams")
    public Response handlePostForsetSNMPCommunityParams(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityParamsUpdateDescriptorList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setSNMPCommunityParams", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards setSNMPSystemVariables with a single
     * SNMPSystemVariablesUpdateDescriptor body.
     */
    @POST
    @ApiOperation(value = "This procedure is used to set values of user-settable SNMP system variables.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSNMPSystemVariables")
    public Response handlePostForsetSNMPSystemVariables(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPSystemVariablesUpdateDescriptor payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("setSNMPSystemVariables", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards removeSNMPCommunity. Its body is a list of community references.
     */
    @POST
    @ApiOperation(value = "This procedure is used to remove a previous configured SNMP community from the list of known community strings.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeSNMPCommunity")
    public Response handlePostForremoveSNMPCommunity(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityRefList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("removeSNMPCommunity", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards removeSNMPTrapDestination. Its body is a list of trap destination
     * references.
     */
    @POST
    @ApiOperation(value = "This procedure is used to remove a previously configured SNMP trap destination.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeSNMPTrapDestination")
    public Response handlePostForremoveSNMPTrapDestination(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPTrapDestinationRefList payload) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("removeSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards addSNMPCommunity with a list of add descriptors. The documented result
     * is ReturnCodeWithRefList rather than a plain ReturnCode.
     */
    @POST
    @ApiOperation(value = "This procedure is used to add a known SNMP community string. SNMP GET/SET requests are only allowed for known communities.",
        response = ReturnCodeWithRefList.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addSNMPCommunity")
    public Response handlePostForaddSNMPCommunity(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPCommunityAddDescriptorList payload) throws Exception {

        // The device is selected first, so that the communities are added on the array in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("addSNMPCommunity", controller, use422Error, req, payload);
    }

    /**
     * This handler forwards addSNMPTrapDestination with a list of add descriptors. The documented
     * result is ReturnCodeWithRefList.
     */
    @POST
    @ApiOperation(value = "This procedure is used to add an SNMP trap destination.",
        response = ReturnCodeWithRefList.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addSNMPTrapDestination")
    public Response handlePostForaddSNMPTrapDestination(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        SNMPTrapDestinationAddDescriptorList payload) throws Exception {

        // The device is selected first, so that the trap destinations are added on the array in
        // the path.
        setDevice(arrayIdOrWwn);
        return handlePost("addSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This handler takes a raw String body. Whatever JSON the client sends is forwarded as given
     * under setSAViewPassword, without typed binding in this layer.
     */
    @POST
    @ApiOperation(value = "This procedure is used to set the initial view array password or change an existing view array password.",
        response = ReturnCode.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("setSAViewPassword")
    public Response handlePostForsetSAViewPassword(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        String payload) throws Exception {

        // The device must be set before forwarding, so that the password change goes to the array
        // in the path.
        setDevice(arrayIdOrWwn);
        return handlePost("setSAViewPassword", controller, use422Error, req, payload);
    }

    /**
     * The GET form of getSAViewPasswordDigest takes no body. Like the POST form further down, it
     * forwards the same operation through handlePost without a payload.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSAViewPasswordDigest")
    public Response handleGetForgetSAViewPasswordDigest(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        // The device is selected first, so that the digest is read from the array named in the
        // path.
        setDevice(arrayIdOrWwn);
        return handlePost("getSAViewPasswordDigest", controller, use422Error, req);
    }

    /**
     * This is the POST counterpart of the digest GET handler. It declares no body, so both verbs
     * forward identically.
     */
    @POST
    @ApiOperation(value = "This procedure is used to retrieve the digest of the view array password and its associated salt value which are saved in the array by the setViewPassword procedure. If the view array password isn't set, the procedure returns a random salt value and the digest of the salt value message.",
        response = SAViewPasswordDigestReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getSAViewPasswordDigest")
    public Response handlePostForgetSAViewPasswordDigest(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req) throws Exception {

        setDevice(arrayIdOrWwn);
        return handlePost("getSAViewPasswordDigest", controller, use422Error, req);
    }

    /**
     * The operation description says this call must be issued to each controller independently.
     * For that, callers pass controller=a or controller=b rather than auto. Selection is passed
     * through unchanged to handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure returns information on the available connections between two arrays. This can be used prior to creation of an AsyncMirrorGroup to determine if there are wiring or other connection configuration issues between the two arrays. A call to this procedure acts like a ping test between the arrays and returns back information on the connections that succeed. This must be issued to each controller independently and should be called in fibre channel environments after activation of fibre channel remote mirroring.",
        response = ScsiRemoteConnectionsReturned.class
    )
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline")
    })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getRemoteConnections")
    public Response handlePostForgetRemoteConnections(
        @ApiParam(value = "Controller selection", allowableValues = "auto,a,b", defaultValue = "auto", required = false)
        @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true")
        @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required = true)
        @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
        InitiatorTargetInitialProperties payload) throws Exception {

        // The device is selected from the path before forwarding, as in every handler here.
        setDevice(arrayIdOrWwn);
        // The InitiatorTargetInitialProperties body is bound from JSON before this call and
        // forwarded as the typed payload.
        return handlePost("getRemoteConnections", controller, use422Error, req, payload);
    }

/*
 * REST endpoints of the symbol tunnel. Each endpoint selects the device
 * and forwards the request through the inherited tunnel methods.
 */
    /**
     * This procedure will reset (clear) synchronization time statistics for a list of mirror members.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will reset (clear) synchronization time statistics for a list of mirror members.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resetAsyncMirrorSyncStatistics")
    public Response handlePostForresetAsyncMirrorSyncStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorSyncStatisticsResetDescriptor payload
        )
        throws Exception
    {
         // The target device is not an argument to handlePost, so it has to be chosen here first.
         // If this call is dropped or moved below the next line, the request is forwarded using
         // whatever device was selected before.
         setDevice(arrayIdOrWwn);
         // The operation name is the same text as this method's @Path segment. If the path is
         // renamed, change this name too, or the URL and the forwarded procedure will no longer
         // match. The typed descriptor is passed on as received, and the controller choice and
         // error-format flag go through unchanged.
         return handlePost("resetAsyncMirrorSyncStatistics", controller, use422Error, req, payload);
    }

    /**
     * This procedure returns information on the connections established to a remote array for an existing AsyncMirrorGroup. This will return connection information for both controllers.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure returns information on the connections established to a remote array for an existing AsyncMirrorGroup. This will return connection information for both controllers.", response = ScsiRemoteConnectionsReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorGroupRemoteConnections")
    public Response handlePostForgetAsyncMirrorGroupRemoteConnections(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is selected before forwarding because handlePost takes no device argument.
         setDevice(arrayIdOrWwn);
         // The payload is declared as a plain String, so it is forwarded as raw request text and
         // never bound to a descriptor type here. Checking its shape is left to the forwarded
         // call.
         return handlePost("getAsyncMirrorGroupRemoteConnections", controller, use422Error, req, payload);
    }

    /**
     * This procedure will return synchronization time statistics for a list of mirror members.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return synchronization time statistics for a list of mirror members.", response = AsyncMirrorSyncStatisticsListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorSyncStatistics")
    public Response handlePostForgetAsyncMirrorSyncStatistics(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorSyncStatisticsRequestDescriptor payload
        )
        throws Exception
    {
         // The device must be chosen before handlePost, since the forwarded call is given no
         // device of its own.
         setDevice(arrayIdOrWwn);
         // This returns statistics, but it is still a POST because the member list travels in the
         // request body as a descriptor.
         return handlePost("getAsyncMirrorSyncStatistics", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to enable Autosupport.
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to enable Autosupport.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("enableASUP")
    public Response handlePostForenableASUP(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected first because handlePost has no device parameter.
         setDevice(arrayIdOrWwn);
         // This endpoint takes no body, so the overload without a payload is used. The method
         // still declares JSON under @Consumes.
         return handlePost("enableASUP", controller, use422Error, req);
    }

    /**
     * This procedure is used to disable Autosupport.
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to disable Autosupport.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("disableASUP")
    public Response handlePostFordisableASUP(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // As with the other endpoints, the device is selected before the call that depends on it.
         setDevice(arrayIdOrWwn);
         // No payload is declared here, so nothing from the request body is forwarded.
         return handlePost("disableASUP", controller, use422Error, req);
    }

    /**
     * This procedure attempts to revive the given disk pool.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure attempts to revive the given disk pool.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("forceDiskPoolToOptimal")
    public Response handlePostForforceDiskPoolToOptimal(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is chosen first because handlePost relies on the selection made here.
         setDevice(arrayIdOrWwn);
         // The disk pool reference arrives as an untyped String and is forwarded without parsing.
         return handlePost("forceDiskPoolToOptimal", controller, use422Error, req, payload);
    }

    /**
     * This procedure converts the specified disk pool to a secure volume group.
     * @param req http servlet request
     * @param payload request payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure converts the specified disk pool to a secure volume group.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("secureDiskPool")
    public Response handlePostForsecureDiskPool(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // Selecting the device has to come before forwarding, because the device is not passed to
         // handlePost.
         setDevice(arrayIdOrWwn);
         // The raw String payload is forwarded unchanged, the same way as in
         // forceDiskPoolToOptimal.
         return handlePost("secureDiskPool", controller, use422Error, req, payload);
    }

    /**
     * Resume an Async Mirror Group.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "Resume an Async Mirror Group.", response = AsyncMirrorGroupActionResult.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("resumeAsyncMirrorGroup")
    public Response handlePostForresumeAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                        AsyncMirrorGroupResumeDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the resume request is forwarded.
         setDevice(arrayIdOrWwn);
         // The documented response type differs from most endpoints here. It is
         // AsyncMirrorGroupActionResult rather than ReturnCode, so the forwarded call's result
         // shape differs as well.
         return handlePost("resumeAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will remove a member from an Async Mirror Group.
     * @param req http servlet request
     * @param payload descriptor payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will remove a member from an Async Mirror Group.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("removeAsyncMirrorGroupMember")
    public Response handlePostForremoveAsyncMirrorGroupMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupRemoveMemberDescriptor payload
        )
        throws Exception
    {
         // The device is selected before forwarding, since handlePost receives no device.
         setDevice(arrayIdOrWwn);
         // The remove-member descriptor is forwarded as the body of the request.
         return handlePost("removeAsyncMirrorGroupMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will enable mirroring over Fibre Channel (setup dedicated channel).
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will enable mirroring over Fibre Channel (setup dedicated channel).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("activateFibreChannelCheckPointBasedAsyncMirroring")
    public Response handlePostForactivateFibreChannelCheckPointBasedAsyncMirroring(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected first. There is no body for this operation.
         setDevice(arrayIdOrWwn);
         // The no-payload overload is used because this operation takes only the device and the
         // controller choice.
         return handlePost("activateFibreChannelCheckPointBasedAsyncMirroring", controller, use422Error, req);
    }

    /**
     * This procedure will disable mirroring over Fibre Channel (freeing up dedicated channel).
     * @param req http servlet request
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will disable mirroring over Fibre Channel (freeing up dedicated channel).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deactivateFibreChannelCheckPointBasedAsyncMirroring")
    public Response handlePostFordeactivateFibreChannelCheckPointBasedAsyncMirroring(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req
        )
        throws Exception
    {
         // The device is selected before the forwarded call that depends on it.
         setDevice(arrayIdOrWwn);
         // There is no payload, which matches the activate endpoint above.
         return handlePost("deactivateFibreChannelCheckPointBasedAsyncMirroring", controller, use422Error, req);
    }

    /**
     * This procedure will return repository utilization information for async mirror members.
     * @param req http servlet request
     * @param payload member reference list
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return repository utilization information for async mirror members.", response = AsyncMirrorRepositoryUtilizationListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorRepositoryUtilization")
    public Response handlePostForgetAsyncMirrorRepositoryUtilization(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                        AsyncMirrorGroupMemberRefList payload
        )
        throws Exception
    {
         // The device must be selected before handlePost is called.
         setDevice(arrayIdOrWwn);
         // The member reference list is forwarded as the body of the request.
         return handlePost("getAsyncMirrorRepositoryUtilization", controller, use422Error, req, payload);
    }

    /**
     * This procedure will return sync progress information for Async Mirror Groups and their associated members. Calls to this procedure are valid even when a sync is not running.
     * @param req http servlet request
     * @param payload Async Mirror Group reference list
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will return sync progress information for Async Mirror Groups and their associated members. Calls to this procedure are valid even when a sync is not running.", response = AsyncMirrorGroupSyncProgressListReturned.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("getAsyncMirrorGroupSyncProgress")
    public Response handlePostForgetAsyncMirrorGroupSyncProgress(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     AsyncMirrorGroupRefList payload
        )
        throws Exception
    {
         // The device is selected first, for the same reason as in every endpoint in this class.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this call is valid even when no sync is running.
         return handlePost("getAsyncMirrorGroupSyncProgress", controller, use422Error, req, payload);
    }

    /**
     * This procedure will create an Async Mirror Group (AMG).
     * @param req http servlet request
     * @param payload AMG creation descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will create an Async Mirror Group (AMG).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("createAsyncMirrorGroup")
    public Response handlePostForcreateAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupCreationDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the creation descriptor is forwarded.
         setDevice(arrayIdOrWwn);
         // The creation descriptor goes to the device selected on the line above.
         return handlePost("createAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will clear a recovery failure posted for a given Async Mirror Group member. Since some mirror member needs attention / recovery failure conditions are "sticky" the user has to acknowledge the condition before it is cleared.
     * @param req http servlet request
     * @param payload member fault indication clear descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will clear a recovery failure posted for a given Async Mirror Group member. Since some mirror member needs attention / recovery failure conditions are \"sticky\" the user has to acknowledge the condition before it is cleared.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearAsyncMirrorGroupMemberFaultIndication")
    public Response handlePostForclearAsyncMirrorGroupMemberFaultIndication(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupMemberFaultIndicationClearDescriptor payload
        )
        throws Exception
    {
         // The device is selected before forwarding the acknowledgement.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this forwards the acknowledgement of a sticky member
         // fault.
         return handlePost("clearAsyncMirrorGroupMemberFaultIndication", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to clean up a mirror "place holder."
     * @param req http servlet request
     * @param payload incomplete member payload
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure is used to clean up a mirror \"place holder.\"", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteAsyncMirrorGroupIncompleteMember")
    public Response handlePostFordeleteAsyncMirrorGroupIncompleteMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                     String payload
        )
        throws Exception
    {
         // The device is selected before the raw payload is forwarded.
         setDevice(arrayIdOrWwn);
         // The payload is an untyped String and is forwarded without interpretation.
         return handlePost("deleteAsyncMirrorGroupIncompleteMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will delete an Async Mirror Group (AMG).
     * @param req http servlet request
     * @param payload AMG deletion descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will delete an Async Mirror Group (AMG).", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("deleteAsyncMirrorGroup")
    public Response handlePostFordeleteAsyncMirrorGroup(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupDeletionDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the deletion descriptor is forwarded.
         setDevice(arrayIdOrWwn);
         // The deletion descriptor goes to the device selected on the line above.
         return handlePost("deleteAsyncMirrorGroup", controller, use422Error, req, payload);
    }

    /**
     * This procedure will add a member to an Async Mirror Group on the secondary array. This is step 2 of the add member process.
     * @param req http servlet request
     * @param payload add member descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will add a member to an Async Mirror Group on the secondary array. This is step 2 of the add member process.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("addAsyncMirrorGroupSecondaryMember")
    public Response handlePostForaddAsyncMirrorGroupSecondaryMember(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupAddSecondaryMemberDescriptor payload
        )
        throws Exception
    {
         // The device must be the secondary array, as described in the operation text. It is
         // selected here before forwarding.
         setDevice(arrayIdOrWwn);
         // Per the operation description, this is step 2 of adding a member.
         return handlePost("addAsyncMirrorGroupSecondaryMember", controller, use422Error, req, payload);
    }

    /**
     * This procedure will clear a recovery failure posted for a given Async Mirror Group (AMG). Since some AMG needs attention / recovery failure conditions are "sticky" the user has to acknowledge the condition before it is cleared.
     * @param req http servlet request
     * @param payload AMG fault indication clear descriptor
     * @return Response result
     */
    @POST
    @ApiOperation(value = "This procedure will clear a recovery failure posted for a given Async Mirror Group (AMG). Since some AMG needs attention / recovery failure conditions are \"sticky\" the user has to acknowledge the condition before it is cleared.", response = ReturnCode.class)
    @ApiResponses(value = {
        @ApiResponse(code=404, message="StorageDevice not found"),
        @ApiResponse(code=424, message="StorageDevice offline") })
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @Path("clearAsyncMirrorGroupFaultIndication")
    public Response handlePostForclearAsyncMirrorGroupFaultIndication(
        @ApiParam(required = false, defaultValue = "auto", value = "Controller selection", allowableValues = "auto,a,b") @QueryParam("controller") ControllerSelection controller,
        @ApiParam(required = false, defaultValue = "true") @QueryParam("verboseErrorResponse") boolean use422Error,
        @ApiParam(required=true) @PathParam("system-id") String arrayIdOrWwn,
        @Context HttpServletRequest req,
                    AsyncMirrorGroupFaultIndicationClearDescriptor payload
        )
        throws Exception
    {
         // The device is selected before the group-level fault clear is forwarded.
         setDevice(arrayIdOrWwn);
         // This is the group-level counterpart of clearAsyncMirrorGroupMemberFaultIndication. The
         // two take different descriptor types.
         return handlePost("clearAsyncMirrorGroupFaultIndication", controller, use422Error, req, payload);
    }

/*
 * REST endpoint handlers that forward symbol-style operations on a storage system to the
 * shared tunnel logic.
 */
    @POST
    @ApiOperation(value = "This procedure will change roles on an Async Mirror Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("changeAsyncMirrorGroupRole")
    public Response handlePostForchangeAsyncMirrorGroupRole(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupRoleChangeDescriptor body)
            throws Exception {
        // Every handler calls setDevice before handlePost. Keep that order if a handler is added
        // or rearranged.
        setDevice(arrayIdOrWwn);
        // The controller query value may be auto, a or b, per the ApiParam. It and use422Error are
        // passed through unchanged.
        return handlePost("changeAsyncMirrorGroupRole", controller, use422Error, req, body);
    }

    /**
     * The body here is a plain String, not a descriptor bean. Whatever text the client posts
     * reaches handlePost as is.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve a thin volume's repository expansion history.",
    response = ThinVolumeRepositoryExpansionHistoryListReturned.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getThinVolumeExpansionHistory")
    public Response handlePostForgetThinVolumeExpansionHistory(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The same path-to-device step runs before the query, so the expansion history comes from
        // the system named in the URL.
        setDevice(arrayIdOrWwn);
        return handlePost("getThinVolumeExpansionHistory", controller, use422Error, req, body);
    }

    /**
     * Reinitializing leaves the thin volume with no content. The endpoint does nothing to confirm
     * the request before forwarding it.
     */
    @POST
    @ApiOperation(value = "This procedure causes the referenced thin volume to be reinitialized to have no content.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("reinitializeThinVolume")
    public Response handlePostForreinitializeThinVolume(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeReinitializeDescriptor body)
            throws Exception {
        // setDevice runs first, so the reinitialize is sent to the system named by system-id.
        setDevice(arrayIdOrWwn);
        return handlePost("reinitializeThinVolume", controller, use422Error, req, body);
    }

    /**
     * The threshold update arrives as a ThinVolumeThresholdUpdateDescriptor, bound from the JSON
     * body.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's capacity threshold warning level.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setThinVolumeCapacityThreshold")
    public Response handlePostForsetThinVolumeCapacityThreshold(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeThresholdUpdateDescriptor body)
            throws Exception {
        // The device is selected before the update is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeCapacityThreshold", controller, use422Error, req, body);
    }

    /**
     * The policy update arrives as a ThinVolumeExpansionPolicyUpdateDescriptor, bound from the
     * JSON body.
     */
    @POST
    @ApiOperation(value = "This procedure will set a thin volume's repository volume expansion policy.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setThinVolumeExpansionPolicy")
    public Response handlePostForsetThinVolumeExpansionPolicy(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeExpansionPolicyUpdateDescriptor body)
            throws Exception {
        // The device is selected before the policy change is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setThinVolumeExpansionPolicy", controller, use422Error, req, body);
    }

    /**
     * Only the user-settable parameters carried in the descriptor are forwarded. Nothing else on
     * the view is touched here.
     */
    @POST
    @ApiOperation(value = "This procedure changes the user-settable parameters on a PITConsistencyGroupView.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setPITConsistencyGroupViewParams")
    public Response handlePostForsetPITConsistencyGroupViewParams(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, PITConsistencyGroupViewParamsUpdateDescriptor body)
            throws Exception {
        // The device is selected before the view parameters are forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setPITConsistencyGroupViewParams", controller, use422Error, req, body);
    }

    /**
     * Creation returns a ReturnCode, not a reference to the new volume.
     */
    @POST
    @ApiOperation(value = "This procedure creates a new Thin Provisioned Volume.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("createThinVolume")
    public Response handlePostForcreateThinVolume(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeCreationDescriptor body)
            throws Exception {
        // The device is selected before the creation request is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("createThinVolume", controller, use422Error, req, body);
    }

    /**
     * Only the virtual capacity grows. The repository volume's capacity is left as it was, so the
     * repository itself is unchanged by this call.
     */
    @POST
    @ApiOperation(value = "This procedure will expand a thin volume's virtual capacity. It does not affect the "
            + "repository volume's capacity.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("expandThinVolumeVirtualCapacity")
    public Response handlePostForexpandThinVolumeVirtualCapacity(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeExpansionDescriptor body)
            throws Exception {
        // The device is selected before the expansion is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("expandThinVolumeVirtualCapacity", controller, use422Error, req, body);
    }

    /**
     * The request takes a ThinVolumeRefList, so one call can name several thin volumes.
     */
    @POST
    @ApiOperation(value = "This procedure will retrieve a thin volume's Expandable Repository Volume "
            + "consumed capacity.",
    response = ThinVolumeConsumedCapacityReturned.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getThinVolumeConsumedCapacity")
    public Response handlePostForgetThinVolumeConsumedCapacity(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, ThinVolumeRefList body)
            throws Exception {
        // The device is selected before the capacity query is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("getThinVolumeConsumedCapacity", controller, use422Error, req, body);
    }

    /**
     * The consistency group is identified by a raw String body, not a descriptor.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a Pending PiT Creation for a PiT Consistency Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelPendingCGPITCreation")
    public Response handlePostForcancelPendingCGPITCreation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the cancel is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("cancelPendingCGPITCreation", controller, use422Error, req, body);
    }

    /**
     * Cancelling returns the pending creation state to "none" from either "waiting" or "failed".
     * The PiT group is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure cancels a Pending PiT Creation for a PiT Group. This returns "
            + "the pending PiT creation state back to \"none\" from either \"waiting\" or \"failed\".",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("cancelPendingPITCreation")
    public Response handlePostForcancelPendingPITCreation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the cancel is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("cancelPendingPITCreation", controller, use422Error, req, body);
    }

    /**
     * The PiT group to revive is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure revives a failed PiT Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("revivePITGroup")
    public Response handlePostForrevivePITGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the revive is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("revivePITGroup", controller, use422Error, req, body);
    }

    /**
     * The PiT view to revive is given as a raw String body.
     */
    @POST
    @ApiOperation(value = "This procedure revives a failed PiT View.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("revivePITView")
    public Response handlePostForrevivePITView(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the revive is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("revivePITView", controller, use422Error, req, body);
    }

    /**
     * The update arrives as an AsyncMirrorGroupParamsUpdateDescriptor and the handler returns a
     * ReturnCode. The suspend and synchronize handlers below return AsyncMirrorGroupActionResult
     * instead.
     */
    @POST
    @ApiOperation(value = "This procedure will change the parameters of an Async Mirror Group.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("setAsyncMirrorGroupParams")
    public Response handlePostForsetAsyncMirrorGroupParams(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupParamsUpdateDescriptor body)
            throws Exception {
        // The device is selected before the parameter change is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("setAsyncMirrorGroupParams", controller, use422Error, req, body);
    }

    /**
     * The response type is AsyncMirrorGroupActionResult, not ReturnCode.
     */
    @POST
    @ApiOperation(value = "This procedure will suspend an Async Mirror Group.",
    response = AsyncMirrorGroupActionResult.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("suspendAsyncMirrorGroup")
    public Response handlePostForsuspendAsyncMirrorGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupSuspendDescriptor body)
            throws Exception {
        // The device is selected before the suspend is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("suspendAsyncMirrorGroup", controller, use422Error, req, body);
    }

    /**
     * This starts a manual resynchronization. Like suspend, it declares
     * AsyncMirrorGroupActionResult as its response.
     */
    @POST
    @ApiOperation(value = "This procedure will start a manual resynchronization on an Async Mirror Group.",
    response = AsyncMirrorGroupActionResult.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("synchronizeAsyncMirrorGroup")
    public Response handlePostForsynchronizeAsyncMirrorGroup(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, AsyncMirrorGroupSynchronizeDescriptor body)
            throws Exception {
        // The device is selected before the resynchronization is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("synchronizeAsyncMirrorGroup", controller, use422Error, req, body);
    }

    /**
     * The disk pool is given as a raw String body. The result is a
     * DiskPoolMaxReservedDriveCountReturn.
     */
    @POST
    @ApiOperation(value = "This procedure will return the maximum Reserved Drive Count possible on a disk pool.",
    response = DiskPoolMaxReservedDriveCountReturn.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getDiskPoolMaxReservedDriveCount")
    public Response handlePostForgetDiskPoolMaxReservedDriveCount(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, String body)
            throws Exception {
        // The device is selected before the query is forwarded.
        setDevice(arrayIdOrWwn);
        return handlePost("getDiskPoolMaxReservedDriveCount", controller, use422Error, req, body);
    }

    /**
     * This is the only handler in the class with no body parameter. It uses the four-argument form
     * of handlePost.
     */
    @POST
    @ApiOperation(value = "This procedure is used to tell the controller that corrective action has been "
            + "taken to recover from a mis-wire condition. The controller will re-enable any "
            + "SAS Ports that were disabled when a mis-wire was detected.",
    response = ReturnCode.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("recoverFromMiswire")
    public Response handlePostForrecoverFromMiswire(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req)
            throws Exception {
        // The device is still selected first, even though the request carries no body.
        setDevice(arrayIdOrWwn);
        // No body argument is passed here, unlike every other handler in the class.
        return handlePost("recoverFromMiswire", controller, use422Error, req);
    }

    /**
     * The body is a primitive int holding the IOC Dump Tag. Each dump has its own tag, which is
     * read from the IOCDumpData structure in StorageArray.
     */
    @POST
    @ApiOperation(value = "This procedure is used to request information about an IOC Dump. The parameter is an "
            + "IOC Dump Tag. The value of the tag is unique for each dump and may be obtained from "
            + "the IOCDumpData structure in StorageArray.",
    response = IOCDumpInfoReturn.class)
    @ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    @Produces("application/json")
    @Consumes("application/json")
    @Path("getIOCDumpInformation")
    public Response handlePostForgetIOCDumpInformation(
            @ApiParam(required = false,value = "Controller selection", defaultValue = "auto", allowableValues = "auto,a,b")@QueryParam("controller") ControllerSelection controller,
            @ApiParam(required = false,  defaultValue = "true" ) @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true )@PathParam("system-id") String arrayIdOrWwn,
            @Context HttpServletRequest req, int body)
            throws Exception {
        // The device is selected before the dump query is forwarded.
        setDevice(arrayIdOrWwn);
        // The int tag is passed to handlePost as the body.
        return handlePost("getIOCDumpInformation", controller, use422Error, req, body);
    }

/*
 * REST endpoints that forward symbol requests (function state, Energy Star
 * data, drive evacuation and copy, disk pool reduction, SNMP trap settings,
 * AutoSupport, InfiniBand statistics and performance monitoring). Each endpoint
 * selects the device and hands the request to handlePost.
 */
    /**
     * This procedure is used to get the state of a function, enable or disable
     * the function, or revert the function back to its default value.
     * SYMbol Routine: setFunctionState
     * @return FunctionStateReturned JSON with returnCode & referenced values
     * @throws Exception
     */
 	@POST
    @ApiOperation(value="This procedure is used to get the state of a function, enable or disable the function, or revert the function back to its default value.", response = FunctionStateReturned.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setFunctionState")
    public Response handlePostForsetFunctionState(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
        	@Context HttpServletRequest req,
        	FunctionStateDescriptor payload) 
        throws Exception {
        // setDevice runs before handlePost on every endpoint, so the forwarded call goes to the
        // system named in the path; reversing the two lines would dispatch before that selection
        // is made.
        setDevice(arrayIdOrWwn);
        // The string "setFunctionState" must match the SYMbol routine name exactly. It is passed
        // separately from the @Path value, so renaming the path alone leaves the routine
        // unchanged.
        return handlePost("setFunctionState", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to request Energy Star data from all power
     * supplies.
     * SYMbol Routine: getEnergyStarData
     * @return EnergyStarDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnergyStarData")
    public Response handleGetForgetEnergyStarData(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // This GET variant takes no body and calls handlePost with four arguments, the same form
        // as the no-payload POST below.
        setDevice(arrayIdOrWwn);
        // The GET and POST variants of getEnergyStarData call the same routine with the same
        // arguments, so both verbs return the same result.
        return handlePost("getEnergyStarData", controller, use422Error, req);
    }

    /**
     * This procedure is used to request Energy Star data from all power
     * supplies.
     * SYMbol Routine: getEnergyStarData
     * @return EnergyStarDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to request Energy Star data from all power supplies.", response = EnergyStarDataReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnergyStarData")
    public Response handlePostForgetEnergyStarData(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The POST form of getEnergyStarData accepts no body parameter, even though it consumes
        // JSON, so any body sent is not forwarded.
        setDevice(arrayIdOrWwn);
        // This call must stay identical to the GET variant above, or the two verbs would drift
        // apart for one routine.
        return handlePost("getEnergyStarData", controller, use422Error, req);
    }

    /**
     * This command cancels an evacuation on the referenced drive.
     * SYMbol Routine: cancelEvacuation
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This command cancels an evacuation on the referenced drive.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("cancelEvacuation")
    public Response handlePostForcancelEvacuation(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload) 
        throws Exception {
        // This endpoint binds the body as a raw String, not a descriptor bean, so the JSON is
        // handed on without being mapped to a typed object here.
        setDevice(arrayIdOrWwn);
        // The raw String body goes to handlePost unchanged. An empty body reaches it as an empty
        // string, and nothing here rejects it.
        return handlePost("cancelEvacuation", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to power cycle an individual physical drive.
     * SYMbol Routine: powerCyclePhysicalDrive
     * @return PowerCyclePhysicalDriveDataReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to power cycle an individual physical drive.", response = PowerCyclePhysicalDriveDataReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("powerCyclePhysicalDrive")
    public Response handlePostForpowerCyclePhysicalDrive(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		PowerCyclePhysicalDriveDescriptor payload) 
        throws Exception {
        // When verboseErrorResponse is omitted, it binds to false, because the only default given
        // is on the @ApiParam documentation annotation.
        setDevice(arrayIdOrWwn);
        // The PowerCyclePhysicalDriveDescriptor is forwarded as bound by JAX-RS. A missing body
        // may reach handlePost as null.
        return handlePost("powerCyclePhysicalDrive", controller, use422Error, req, payload);
    }

    /**
     * This command will trigger an evacuation from an assigned volume group drive to 
     * an unassigned drive and replace the original drive in the volume group with the
     * new one.
     * SYMbol Routine: copyDriveThenReplace
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This command will trigger an evacuation from an assigned volume group drive to an unassigned drive and replace the original drive in the volume group with the new one.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("copyDriveThenReplace")
    public Response handlePostForcopyDriveThenReplace(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		CopyThenReplaceDescriptor payload) 
        throws Exception {
        // setDevice comes first, so the copy is triggered on the array named by system-id, not on
        // a previously selected one.
        setDevice(arrayIdOrWwn);
        // The CopyThenReplaceDescriptor goes to copyDriveThenReplace as is. Its drive references
        // are not checked here.
        return handlePost("copyDriveThenReplace", controller, use422Error, req, payload);
    }

    /**
     * This procedure triggers the copy of an assigned volume group drive to a standby hot spare.
     * Upon successful completion of the copy, the assigned drive is failed and the hot spare 
     * becomes an active drive in the volume group, sparing for the failed drive.
     * SYMbol Routine: copyDriveThenFail
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure triggers the copy of an assigned volume group drive to a standby hot spare. Upon successful completion of the copy, the assigned drive is failed and the hot spare becomes an active drive in the volume group, sparing for the failed drive.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("copyDriveThenFail")
    public Response handlePostForcopyDriveThenFail(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload)
        throws Exception {
        // copyDriveThenFail takes its body as a raw String, like cancelEvacuation and
        // getDiskPoolReductionDriveCount.
        setDevice(arrayIdOrWwn);
        // The raw String payload is forwarded untouched to copyDriveThenFail.
        return handlePost("copyDriveThenFail", controller, use422Error, req, payload);
    }

    /**
     * This procedure initiates a long-running operation to reduce the capacity of a 
     * Disk Pool by removing one or more drives from it.
     * SYMbol Routine: startDiskPoolReduction
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure initiates a long-running operation to reduce the capacity of a Disk Pool by removing one or more drives from it.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("startDiskPoolReduction")
    public Response handlePostForstartDiskPoolReduction(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		DiskPoolReductionDescriptor payload) 
        throws Exception {
        // The device is selected before the long-running reduction is started.
        setDevice(arrayIdOrWwn);
        // This call only starts the reduction, and the response is a ReturnCode. Progress must be
        // read through other routines.
        return handlePost("startDiskPoolReduction", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to modify an existing SNMP trap destination.
     * SYMbol Routine: setSNMPTrapDestinationParams
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to modify an existing SNMP trap destination.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setSNMPTrapDestinationParams")
    public Response handlePostForsetSNMPTrapDestinationParams(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		SNMPTrapDestinationParamsUpdateDescriptorList payload) 
        throws Exception {
        // The device is selected from system-id before the trap destination update is sent.
        setDevice(arrayIdOrWwn);
        // The whole SNMPTrapDestinationParamsUpdateDescriptorList is forwarded in a single call.
        // An empty list is passed on as is.
        return handlePost("setSNMPTrapDestinationParams", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to test SNMP trap destinations (generate test trap).
     * SYMbol Routine: testSNMPTrapDestination
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to test SNMP trap destinations (generate test trap).", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("testSNMPTrapDestination")
    public Response handlePostFortestSNMPTrapDestination(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		SNMPTrapDestinationTestDescriptorList payload) 
        throws Exception {
        // The device is selected before the test traps are generated.
        setDevice(arrayIdOrWwn);
        // Each destination in the SNMPTrapDestinationTestDescriptorList is sent within one routine
        // call.
        return handlePost("testSNMPTrapDestination", controller, use422Error, req, payload);
    }

    /**
     * This procedure calculates the maximum number of drives that can be removed from a disk pool.
     * SYMbol Routine: getDiskPoolReductionDriveCount
     * @return DiskPoolReductionDriveCountReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure calculates the maximum number of drives that can be removed from a disk pool.", response = DiskPoolReductionDriveCountReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getDiskPoolReductionDriveCount")
    public Response handlePostForgetDiskPoolReductionDriveCount(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		String payload) 
        throws Exception {
        // getDiskPoolReductionDriveCount is a query, but it is exposed only as POST with a raw
        // String body.
        setDevice(arrayIdOrWwn);
        // The String body is forwarded unchanged. The routine name string must match the path for
        // this endpoint.
        return handlePost("getDiskPoolReductionDriveCount", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to get the current Autosupport status values.
     * SYMbol Routine: getAsupStatus
     * @return AsupStatusReturned JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getAsupStatus")
    public Response handleGetForgetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The GET form of getAsupStatus sends no payload.
        setDevice(arrayIdOrWwn);
        // The GET and POST forms of getAsupStatus call the same routine with the same arguments.
        return handlePost("getAsupStatus", controller, use422Error, req);
    }

    /**
     * This procedure is used to get the current Autosupport status values.
     * SYMbol Routine: getAsupStatus
     * @return AsupStatusReturned JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to get the current Autosupport status values.", response = AsupStatusReturned.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getAsupStatus")
    public Response handlePostForgetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The POST form takes no body, matching the GET variant.
        setDevice(arrayIdOrWwn);
        // Keep this identical to the GET getAsupStatus call so both verbs stay equivalent.
        return handlePost("getAsupStatus", controller, use422Error, req);
    }

    /**
     * This procedure is used to recover a stopped or failed asynchronous mirror group 
     * member.
     * SYMbol Routine: recoverAsyncMirrorGroupMemberDeleteRecoveryPoint
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to recover a stopped or failed asynchronous mirror group member.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("recoverAsyncMirrorGroupMemberDeleteRecoveryPoint")
    public Response handlePostForrecoverAsyncMirrorGroupMemberDeleteRecoveryPoint(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		AsyncMirrorGroupRecoverDescriptor payload) 
        throws Exception {
        // The device is selected before the mirror group member is recovered.
        setDevice(arrayIdOrWwn);
        // The routine name here is the long form,
        // recoverAsyncMirrorGroupMemberDeleteRecoveryPoint, and it must be kept exactly as
        // written.
        return handlePost("recoverAsyncMirrorGroupMemberDeleteRecoveryPoint", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to manually trigger an IOC Dump on the specified channel.
     * SYMbol Routine: triggerIOCDumpOnDemand
     * @return IOCDumpOnDemandReturn JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to manually trigger an IOC Dump on the specified channel.", response = IOCDumpOnDemandReturn.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("triggerIOCDumpOnDemand")
    public Response handlePostFortriggerIOCDumpOnDemand(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		ChannelLocation payload) 
        throws Exception {
        // The device is selected before the dump is triggered on the channel given in the body.
        setDevice(arrayIdOrWwn);
        // The ChannelLocation body names the channel and is forwarded as bound.
        return handlePost("triggerIOCDumpOnDemand", controller, use422Error, req, payload);
    }

    /**
     * This procedure is used to set the current Autosupport status values.
     * SYMbol Routine: setAsupStatus
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure is used to set the current Autosupport status values.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
							@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("setAsupStatus")
    public Response handlePostForsetAsupStatus(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req,
    		AsupStatus payload)
        throws Exception {
        // The device is selected before the AutoSupport status is written.
        setDevice(arrayIdOrWwn);
        // The AsupStatus body is the full set of status values sent to setAsupStatus.
        return handlePost("setAsupStatus", controller, use422Error, req, payload);
    }

    /**
     * This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. 
     * It supersedes the deprecated getIbStatistics () routine.  
     * SYMbol Routine: getEnhancedIbStatistics
     * @return EnhancedIbStatisticsReturned JSON with returnCode & referenced values
     * @throws Exception
     */
	@GET
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnhancedIbStatistics")
    public Response handleGetForgetEnhancedIbStatistics(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // The GET form of getEnhancedIbStatistics forwards no payload.
        setDevice(arrayIdOrWwn);
        // The GET and POST forms call getEnhancedIbStatistics identically.
        return handlePost("getEnhancedIbStatistics", controller, use422Error, req);
    }

    /**
     * This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. 
     * It supersedes the deprecated getIbStatistics () routine.  
     * SYMbol Routine: getEnhancedIbStatistics
     * @return EnhancedIbStatisticsReturned JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the InfiniBand statistics, which consists of start-of-day-relative interface statistics and baseline-relative statistics. It supersedes the deprecated getIbStatistics () routine.", response = EnhancedIbStatisticsReturned.class)
	@ApiResponses(value = {	@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("getEnhancedIbStatistics")
    public Response handlePostForgetEnhancedIbStatistics(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req)
        throws Exception {
        // The POST variant takes no body, mirroring the GET form above.
        setDevice(arrayIdOrWwn);
        // Keep this in step with the GET call so both verbs return the same statistics.
        return handlePost("getEnhancedIbStatistics", controller, use422Error, req);
    }

    /**
     * This procedure returns the success of starting statistic data collection.
     * SYMbol Routine: startPerformanceMonitor
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the success of starting statistic data collection.", response = ReturnCode.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("startPerformanceMonitor")
    public Response handlePostForstartPerformanceMonitor(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // startPerformanceMonitor takes no body. Only the device and controller selection reach
        // the routine.
        setDevice(arrayIdOrWwn);
        // The response reports only whether collection started, as a ReturnCode.
        return handlePost("startPerformanceMonitor", controller, use422Error, req);
    }

    /**
     * This procedure returns the success of stopping statistic data collection.
     * SYMbol Routine: stopPerformanceMonitor
     * @return ReturnCode JSON with returnCode & referenced values
     * @throws Exception
     */
    @POST
    @ApiOperation(value="This procedure returns the success of stopping statistic data collection.", response = ReturnCode.class)
	@ApiResponses(value = {	@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    @Consumes({ "application/json" })
    @Path("stopPerformanceMonitor")
    public Response handlePostForstopPerformanceMonitor(
    		@ApiParam(required = false, defaultValue="auto", allowableValues = "auto,a,b", value = "Controller selection") @QueryParam("controller") ControllerSelection controller,
			@ApiParam(required = false, defaultValue="true") @QueryParam("verboseErrorResponse") boolean use422Error,
            @ApiParam(required = true) @PathParam("system-id" ) String arrayIdOrWwn,
    		@Context HttpServletRequest req) 
        throws Exception {
        // stopPerformanceMonitor also takes no body and acts on the device selected just before.
        setDevice(arrayIdOrWwn);
        // This pairs with startPerformanceMonitor, and the response is a ReturnCode.
        return handlePost("stopPerformanceMonitor", controller, use422Error, req);
    }
}
