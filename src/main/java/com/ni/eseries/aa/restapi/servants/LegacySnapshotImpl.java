/*
 * Exposes an array's legacy snapshot volumes over REST: listing, single lookup, creation, update,
 * deletion and repository usage. Reads come from the device's object graph through getData, and
 * create and update run it again after calling the device's copy management service, so their
 * responses reflect the graph after the change rather than the request. Create, update and delete
 * first look up the copy service and report serviceNotFound when the device has none. Update and
 * delete then look up the target snapshot and report objectNotFound when its id is absent.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.LegacySnapshotCreateRequest;
import com.ni.eseries.aa.restapi.beans.LegacySnapshotUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.symbol.RepositoryFullPolicy;
import devmgr.api.symbol.RepositoryUtilization;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

@Api( "" )
public class LegacySnapshotImpl extends ArrayDataHandlers{
    private StorageDevice device;

    /**
     * Binding the device in the constructor means each instance serves a single array.
     */
    public LegacySnapshotImpl( String arrayIdOrWwn ){
        device = getDeviceOrThrowException( arrayIdOrWwn );
    }

    public List<LegacySnapshotEx> getData(){
        // The graph's snapshot array is cast to the extended model type; a null array yields an
        // empty list so callers can iterate without checks.
        LegacySnapshotEx[] snaps = (LegacySnapshotEx[]) device.getGraph().getHighLevelVolBundle().getSnapshotVol();
        List<LegacySnapshotEx> ret;
        if( snaps != null ){
            // Arrays.asList wraps the array without copying, so this list is fixed-size and
            // callers must not add or remove elements.
            ret = Arrays.asList( snaps );
        } else{
            ret = new ArrayList<>();
        }
        return ret;
    }

    public LegacySnapshotEx getData( String id ){
        LegacySnapshotEx ret = null;
        List<LegacySnapshotEx> snapshots = getData();
        // The loop does not stop at a match, so if two snapshots share an id the last one in graph
        // order is returned; no match leaves null.
        for( LegacySnapshotEx vol : snapshots ){
            if( vol.getId().equals( id ) ){
                ret = vol;
            }
        }
        return ret;
    }

    @GET
    @ApiOperation( value = "Get Legacy Snapshots", response = LegacySnapshotEx.class, responseContainer = "List" )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    public Response getLegacySnapshots() throws SanModelException, IOException, JAXBException{
        List<LegacySnapshotEx> snaps = getData();
        return mkResponseAsStream( snaps ).build();
    }

    @GET
    @ApiOperation( value = "Get Legacy Snapshot", response = LegacySnapshotEx.class )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "{id}" )
    public Response getLegacySnapshot( @PathParam( "id" ) String id ) throws SanModelException, IOException,
            JAXBException{
        LegacySnapshotEx snap = getData( id );
        if( snap == null ){
            // Unknown ids are reported as objectNotFound before anything is streamed.
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        }
        return mkResponseAsStream( snap ).build();
    }

    @POST
    @ApiOperation( value = "Create Legacy Snapshot", response = LegacySnapshotEx.class )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" ),
    @ApiResponse( code = 201, message = "Snapshot Created" )
    } )
    public Response createLegacySnapshot( @Context UriInfo uriInfo, LegacySnapshotCreateRequest req ) throws Exception{
        validateParameter(req);
        CopyManagementService service = device.getCopyService();
        if( service == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.serviceNotFound, new Exception(
                    "Copy Service" ) );
        }
        // The service returns the new snapshot's id, which is used to find the snapshot in the
        // graph and is passed with the request URI info to build the response.
        String id = service.createSnapshot( req );
        LegacySnapshotEx snapshot = getData( id );
        return mkResponseAsStream( snapshot, uriInfo, id ).build();
    }

    @POST
    @ApiOperation( value = "Update a Legacy Snapshot", response = LegacySnapshotEx.class )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "{id}" )
    public Response updateLegacySnapshot(
            @PathParam( "id" ) String id, LegacySnapshotUpdateRequest req )
            throws Exception{
        validateParameter(req);
        CopyManagementService service = device.getCopyService();
        if( service == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.serviceNotFound, new Exception(
                    "Copy Service" ) );
        }
        LegacySnapshotEx data = getData( id );
        if( data == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        }
        // Fields left null in the request fall back to the snapshot's current values, so a request
        // naming only one of threshold and policy keeps the other; for example warningThreshold 80
        // with no fullPolicy updates with the existing policy and 80.
        int warningThreshold = req.warningThreshold != null ? req.warningThreshold : data.getFullWarnThreshold();
        RepositoryFullPolicy policy = req.fullPolicy != null ? req.fullPolicy : data.getRepFullPolicy();
        // A null recreateSnapshot counts as false.
        boolean recreate = req.recreateSnapshot != null ? req.recreateSnapshot : false;
        // Steps run in a fixed order: recreate, then threshold and policy, then rename, all on the
        // snapshot object read before any change.
        if( recreate ){
            service.recreateSnapshot( data );
        }
        // The threshold and policy call is made only when the request sets at least one of them,
        // so a rename-only request sends no policy update.
        if( req.warningThreshold != null || req.fullPolicy != null ){
            service.updateSnapshot( data, policy, warningThreshold );
        }
        if( req.newName != null ){
            service.renameSnapshot( data, req.newName );
        }
        // The snapshot is read again after the changes; if it can no longer be found by the same
        // id, updatedObjectNotFound is reported instead of objectNotFound.
        data = getData( id );
        if( data == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.updatedObjectNotFound, null );
        }
        return mkResponseAsStream( data ).build();
    }

    @DELETE
    @ApiOperation( value = "Delete a Legacy Snapshot" )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "{id}" )
    public Response deleteLegacySnapshot( @PathParam( "id" ) String id )
            throws Exception{
        CopyManagementService service = device.getCopyService();
        if( service == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.serviceNotFound, new Exception(
                    "Copy Service" ) );
        }
        LegacySnapshotEx data = getData( id );
        if( data == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        }
        service.deleteSnapshot( data );
        // A successful delete answers 204 with no body.
        return Response.noContent().build();
    }

    @GET
    @ApiOperation( value = "Retrieve the repository usage statistics for all Legacy Snapshots.",
    response = RepositoryUtilization.class,
    responseContainer = "List" )
    @ApiResponses( value = {
            @ApiResponse( code = 404, message = "StorageDevice not found" ),
            @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "repository-utilization" )
    public Response getRepositoryUtilization() throws Exception{
        CopyManagementService service = device.getCopyService();
        // All snapshots from the graph, possibly an empty list, are handed to the service in one
        // call and its list is streamed as is.
        List<LegacySnapshotEx> snapshots = getData();
        List<RepositoryUtilization> ret = service.getSnapshotRepositoryUtilization( snapshots );
        return mkResponseAsStream( ret ).build();
    }

    @GET
    @ApiOperation( value = "Retrieve the repository usage statistics for a single Legacy Snapshot.",
    response = RepositoryUtilization.class )
    @ApiResponses( value = {
            @ApiResponse( code = 404, message = "StorageDevice not found" ),
            @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "{id}/repository-utilization" )
    public Response getRepositoryUtilization( @PathParam( "id" ) String id ) throws Exception{
        CopyManagementService service = device.getCopyService();
        LegacySnapshotEx volume = getData( id );
        if( volume == null ){
            throw SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        } else{
            // The single snapshot is wrapped in a one-element list so the same bulk service call
            // can be reused; only the first entry of the result is used, and an empty result is
            // reported as objectNotFound.
            List<RepositoryUtilization> result = service.getSnapshotRepositoryUtilization( Collections
                    .<LegacySnapshotEx>singletonList( volume ) );
            if( result.isEmpty() ){
                throw SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
            } else{
                RepositoryUtilization ret = result.get( 0 );
                return mkResponseAsStream( ret ).build();
            }
        }
    }
}
