/*
 * Long-poll endpoint for global status events. A client passes the sequence number of the last
 * event it has seen, starting with the default -1, plus a wait time in seconds. It gets back the
 * events the shared EventQueue returns for that point, sorted into their natural Event order.
 */
package com.ni.eseries.aa.restapi.servants;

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
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Api(value = "v2/events", description = "Track the status of added StorageSystems.")
@Path("events")
public class GlobalEventImpl extends ArrayDataHandlers {
    
	@GET
    @ApiOperation(value = "Get all global status events", response = Event.class, responseContainer = "List")
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    public Response getEvents(@ApiParam(value = "The sequence number of the last event you have received", defaultValue = "-1") @DefaultValue("-1") @QueryParam("lastKnown") long lastKnown, @ApiParam(value = "seconds to wait for a new event", defaultValue = "30") @DefaultValue("30") @QueryParam("wait") int wait) throws Exception {

        // Process-wide singleton queue shared by all requests.
        EventQueue x = EventQueue.getInstance();

        // Asks for events after lastKnown, passing wait, which the API documents as the seconds to
        // wait for a new event.
        List<Event> events = x.getEventsByLastSeq(lastKnown, wait);

        // Sort  the events so they are in proper order
        Collections.sort(events); 

        // Collections.sort has already reordered this list in place.
        return mkResponseAsStream(events, Response.ok()).build();
    }
}
