/*
 * Collects the array's objects of five kinds into one MappableObject list, read from the device's
 * object graph on each call. getData gathers standard volumes, thin volumes, point-in-time views,
 * the access volume and legacy snapshots, in that order. getData(id) scans that list for an id or
 * WWN match, and the single-object endpoint turns a failed match into objectNotFound.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.model.LegacySnapshotEx;
import devmgr.api.model.MappableObject;
import devmgr.api.model.PitViewEx;
import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeEx;
import devmgr.api.symbol.ObjectBundle;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api( "" )
public class MappableObjectImpl extends ArrayDataHandlers{

    private StorageDevice device;

    public MappableObjectImpl( String arrayIdOrWwn ){
        device = getDeviceOrThrowException( arrayIdOrWwn );
    }

    public List<MappableObject> getData(){
        ObjectBundle bundle = device.getGraph();
        // A fresh list is built per call, so nothing is cached between requests and each lookup
        // sees the current graph.
        List<MappableObject> mappableObjects = new ArrayList<>();

        // Each source array may be null and is then skipped; the order of appending matters
        // because getData(id) returns the first match.
        VolumeEx[] volumes = (VolumeEx[]) bundle.getVolume();
        if( volumes != null ){
            for( VolumeEx v : volumes ){
                mappableObjects.add( (MappableObject)v );
            }
        }

        // Thin volumes, point-in-time views and legacy snapshots all come from the graph's
        // high-level volume bundle, cast to their extended model types.
        ThinVolumeEx[] thinVolumes = (ThinVolumeEx[]) bundle.getHighLevelVolBundle().getThinVolume();
        if( thinVolumes != null ){
            for( ThinVolumeEx v : thinVolumes ){
                mappableObjects.add( (MappableObject)v );
            }
        }

        PitViewEx[] views = (PitViewEx[]) bundle.getHighLevelVolBundle().getPitView();
        if( views != null ){
            for( PitViewEx view : views ){
                mappableObjects.add( (MappableObject)view );
            }
        }

        // The access volume is a single object rather than an array, so it adds at most one entry.
        AccessVolumeEx access = (AccessVolumeEx) bundle.getSa().getAccessVolume();
        if( access != null ){
            mappableObjects.add( access );
        }

        LegacySnapshotEx[] snapshots = (LegacySnapshotEx[]) bundle.getHighLevelVolBundle().getSnapshotVol();
        if( snapshots != null ){
            for( LegacySnapshotEx snap : snapshots ){
                mappableObjects.add( (MappableObject)snap );
            }
        }

        return mappableObjects;
    }

    public MappableObject getData( String id ){
        MappableObject ret = null;
        List<MappableObject> mappableObjects = getData();
        for( MappableObject mappableObject : mappableObjects ){
            // Either the id or the WWN may be passed as the path id; the loop stops at the first
            // hit, so with duplicate keys the kind added earlier in getData wins, for example a
            // volume before a legacy snapshot.
            if( mappableObject.getId().equals( id ) || mappableObject.getWwn().equals( id ) ){
                ret = mappableObject;
                break;
            }
        }
        return ret;
    }

    @GET
    @ApiOperation( value = "Get a list of all mappable objects",
    notes = "Provides a simplified way to discover the type of mappable object from an id/reference.",
    response = MappableObject.class,
    responseContainer = "List" )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    public Response getMappableObjects() throws Exception{
        List<MappableObject> mappableObjects = getData();
        return mkResponseAsStream( mappableObjects ).build();
    }

    @GET
    @ApiOperation( value = "Get a specific mappable object", response = MappableObject.class )
    @ApiResponses( value = {
    @ApiResponse( code = 404, message = "StorageDevice not found" ),
    @ApiResponse( code = 404, message = "Mappable object not found", response = CallResponse.class ),
    @ApiResponse( code = 424, message = "StorageDevice offline" )
    } )
    @Path( "{id}" )
    public Response getMappableObject( @PathParam( "id" ) String id ) throws Exception{
        MappableObject mappableObject = getData( id );
        // A null result from the scan becomes objectNotFound before anything is streamed.
        if( mappableObject == null ){
            SanModelException.mkAndThrowDevlibException( ExceptionTypes.objectNotFound, null );
        }

        return mkResponseAsStream( mappableObject ).build();
    }
}
