/*
 * Stores arbitrary client strings under keys in a store reached through
 * KeyValuePairManager.getInstance() on every call, so values set by one request are visible to
 * later requests on any instance of this class. Unlike the array handlers it needs no storage
 * device and returns beans directly for JSON serialization.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.KeyValuePairManager;
import com.ni.eseries.aa.devicemgt.KeyValuePairManagerMBean;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.restapi.beans.KeyValuePair;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path( "key-values" )
@Api( value = "v2/key-values", description = "A generic endpoint to allow client applications to store data" )
public class KeyValueImpl{
    
      @POST
      @Produces(MediaType.APPLICATION_JSON)
      @Path( "/{key}" )
      @ApiOperation( value = "sets a key value pair", response = KeyValuePair.class )
     
      public KeyValuePair set( 
            @PathParam( "key" )       String key, 
            @ApiParam( required = true, value = "The value for the key" )
            @QueryParam( "value" )    String value ){
          // The key comes from the path, but the value is a query parameter and may be absent, so
          // it is rejected with InvalidParameterException naming "value".
          if( value == null ){
              throw new InvalidParameterException( "value" );
          }
          KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
          mgr.setKeyValue( key, value );
          // The reply echoes a pair built from the inputs, not a re-read of the store.
          return new KeyValuePair( key, value );
      }
      @DELETE
      @Path("/{key}")
      @ApiOperation("Removes a key value pair.  If the key is not present, no action is taken and 200/ok is returned")
      public Response delete(@PathParam("key") String key) {
          KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
          // The outcome of remove is not inspected, so the reply is 200 whether or not the key was
          // stored.
          mgr.remove(key);
          return Response.ok().build();
      }
      
      @GET
      @Produces(MediaType.APPLICATION_JSON)
      @ApiOperation(value = "List the  key value pairs", response = KeyValuePair.class, responseContainer = "List" )
      public List<KeyValuePair> getValues() {
          KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
          List<KeyValuePair> ret = mgr.getAllKeyValues();
          return ret;
      }
      
      @GET
      @Produces(MediaType.APPLICATION_JSON)
      @Path( "/{key}" )
      @ApiOperation( value = "Get a key value pair", response = KeyValuePair.class )
      public KeyValuePair getValue( @PathParam( "key" ) String key ){
          KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
          // There is no not-found branch: whatever getKeyValue yields for the key is wrapped with
          // the requested key and returned.
          String n = mgr.getKeyValue( key );
          return new KeyValuePair( key, n );
      }
}
