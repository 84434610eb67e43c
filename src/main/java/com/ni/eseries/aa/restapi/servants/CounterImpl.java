/*
 * Provides REST endpoints over named integer counters held by the KeyValuePairManager singleton:
 * increment, decrement, set, read one, read all and remove. Each method fetches the singleton on
 * every call and the class keeps no state of its own, so counter storage and concurrency rules
 * belong to the manager.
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

@Path("counters")
@Api(value = "v2/counters", description = "A generic endpoint to allow client applications to store data")
public class CounterImpl {

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{key}/increment")
    @ApiOperation(value = "Increments the counter",
                  response = KeyValuePair.class)
    public KeyValuePair increment(@PathParam("key")
        String key)
    {
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        // Replies with the value the manager returns from the increment, paired with the key.
        int n = mgr.increment(key);
        return new KeyValuePair(key, n);
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{key}/decrement")
    @ApiOperation(value = "Decrements the counter",
                  response = KeyValuePair.class)
    public KeyValuePair decrement(@PathParam("key")
        String key)
    {
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        // Replies with the value the manager returns from the decrement, paired with the key.
        int n = mgr.decrement(key);
        return new KeyValuePair(key, n);
    }

    @DELETE
    @Path("/{key}")
    @ApiOperation(value = "Removes a counter pair.  If the key is not present, no action is taken and 200/ok is returned")
    public Response delete(@PathParam("key")
        String key)
    {
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        mgr.removeCounter(key);
        // The reply is 200 whether or not the key existed.
        return Response.ok().build();
    }

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{key}/setCounter")
    @ApiOperation(value = "sets the counter",
        response = KeyValuePair.class)
    public KeyValuePair set(@PathParam("key")
        String key,
                            @QueryParam("value") @ApiParam(value = "The value to set", required = true) Integer n)
    {
        // A missing value query parameter binds to null for an Integer, so it is rejected here
        // before being unboxed for setCounter.
        if (n == null) {
            throw new InvalidParameterException("value");
        }
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        mgr.setCounter(key, n);
        // Echoes the requested value rather than reading it back from the manager.
        return new KeyValuePair(key, n);
    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Gets the counters",
        response = KeyValuePair.class,
        responseContainer = "List")
    public List<KeyValuePair> getValues()
    {
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        // Returns the manager's list as is, one KeyValuePair per counter.
        List<KeyValuePair> ret = mgr.getAllCounters();
        return ret;

    }

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{key}")
    @ApiOperation(value = "Gets a counter",
        response = KeyValuePair.class)
    public KeyValuePair getValue(@PathParam("key")
        String key)
    {
        KeyValuePairManagerMBean mgr = KeyValuePairManager.getInstance();
        int n = mgr.getCounter(key);
        return new KeyValuePair(key, n);
    }
}
