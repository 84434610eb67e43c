/*
 * Returns the status events for one storage device from the shared EventQueue. Events are selected
 * by their sequence after lastKnown, and the queue may wait for a new one for up to the requested
 * time. The events are sorted into their natural order before they are written out.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.devicemgt.EventQueue;
import com.ni.eseries.aa.devicemgt.model.events.Event;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.Collections;
import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Api("")
public class EventImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public EventImpl(String arrayIdOrWWN) {
        device = getDeviceOrThrowException(arrayIdOrWWN, false);
    }

    @GET
    @ApiOperation(value = "Get the list of status Events for the StorageDevice", response = Event.class, responseContainer = "List")
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found")
    })
    public Response getEvents(
            @ApiParam(defaultValue = "-1") @DefaultValue("-1") @QueryParam("lastKnown") long lastKnown,
            @ApiParam(value = "Amount of time to wait for a new event", defaultValue = "30") @DefaultValue("30") @QueryParam("wait") int wait)
                    throws Exception {
        EventQueue x = EventQueue.getInstance();
        // When the query parameters are absent, @DefaultValue supplies -1 for lastKnown and 30 for
        // wait.
        List<Event> events = x.getEventsByLastSeq(device, lastKnown, wait);
        // The list returned by the queue is sorted in place using Event's own ordering.
        Collections.sort(events);
        return mkResponseAsStream(events, Response.ok()).build();
    }
}
