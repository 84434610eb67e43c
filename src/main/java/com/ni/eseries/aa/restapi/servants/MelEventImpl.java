/*
 * Exposes a storage device's event log over REST, resolving the device from the array id or WWN
 * when the resource is built. A GET on "available" reports the oldest and newest sequence numbers.
 * A plain GET returns a window of entries, and it can work out a window ending at the newest
 * event. A DELETE can clear the local event cache, reset the log on the device, or both. Every
 * call goes through the device's EventLogService, and results are streamed back as the response
 * body.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.EventLogService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.MelEntryEx;
import devmgr.api.symbol.MelExtent;

import java.net.HttpURLConnection;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;

@Api(value = "")
public class MelEventImpl extends ArrayDataHandlers {

  /**
   * Resolved once in the constructor and reused by every request handled by this instance.
   */
  private StorageDevice device;

  public MelEventImpl(String arrayIdOrWwn) {
    this.device = getDeviceOrThrowException(arrayIdOrWwn, true);
  }

  @GET
  @ApiOperation(
      value = "Check the oldest and newest available events",
      response = MelExtent.class)
  @ApiResponses(
      value = {
        @ApiResponse(
            code = HttpURLConnection.HTTP_NOT_FOUND,
            message = "StorageDevice not found")
      })
  @Path("available")
  public Response getEventAvailability(
      @ApiParam(
              value = "Only retrieve events currently in the cache",
              defaultValue = "false")
          @QueryParam("cacheOnly")
          boolean cacheOnly)
      throws Exception {
    // The device may lack an event log service; a null service is reported as serviceNotFound
    // rather than surfacing later as a null dereference.
    EventLogService service = this.device.getEventLogService();
    if (service == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    }
    // With cacheOnly set, the extent reflects only events already held locally.
    MelExtent extent = service.getMelAvailability(cacheOnly);
    return mkResponseAsStream(extent, Response.ok()).build();
  }

  @GET
  @ApiOperation(
      value = "Retrieve MelEvents",
      response = MelEntryEx.class,
      responseContainer = "List")
  @ApiResponses(
      value = {
        @ApiResponse(
            code = HttpURLConnection.HTTP_NOT_FOUND,
            message = "StorageDevice not found")
      })
  public Response getData(
      @ApiParam(defaultValue = "-1") @QueryParam("startSequenceNumber")
          Integer startSequenceNumber,
      @ApiParam(value = "Maximum number to retrieve", defaultValue = "100") @QueryParam("count")
          Integer count,
      @ApiParam(value = "Only retrieve events currently in the cache", defaultValue = "false")
          @QueryParam("cacheOnly")
          boolean cacheOnly,
      @ApiParam(
              value = "Only retrieve events classified as critical",
              defaultValue = "false")
          @QueryParam("critical")
          boolean critical,
      @Context HttpServletRequest req)
      throws Exception {
    // Absent query parameters fall back to the documented defaults: a start of -1 and a count of
    // 100.
    long adjustedStartSequenceNumber = startSequenceNumber == null ? -1 : startSequenceNumber;
    int adjustedCount = count == null ? 100 : count;
    // Any negative start means "the newest events", so the start is derived from the current end
    // of the log.
    if (adjustedStartSequenceNumber < 0) {
      // They said to go the end of the log, so we have to know where it
      // ends. Let it fetch the beginning of the end segment.
      EventLogService service = this.device.getEventLogService();
      MelExtent extent = service.getMelAvailability(cacheOnly);
      // Backs up count - 1 from the last sequence number so the window ends on it; for example,
      // ending 250 with count 100 gives a start of 151.
      adjustedStartSequenceNumber = (extent.getEndingSeqNum() - (adjustedCount - 1));
      // A short log would push the start below zero (ending 50, count 100 gives -49), so it is
      // clamped to the first entry.
      if (adjustedStartSequenceNumber < 0) adjustedStartSequenceNumber = 0;
    }
    // The request locale is passed through, so the returned entries can be localized for the
    // caller.
    Collection<MelEntryEx> list =
        fetchMels(
            this.device,
            adjustedStartSequenceNumber,
            adjustedCount,
            critical,
            cacheOnly,
            req.getLocale());
    return mkResponseAsStream(list, Response.ok()).build();
  }

  @DELETE
  @ApiOperation(
      value = "Clear MelEvents",
      notes =
          "Gives the user the ability to clear the event cache and the EventLog directly on the StorageDevice.")
  @ApiResponses(
      value = {
        @ApiResponse(
            code = HttpURLConnection.HTTP_NO_CONTENT,
            message = "Successfully cleared"),
        @ApiResponse(
            code = HttpURLConnection.HTTP_NOT_FOUND,
            message = "StorageDevice not found"),
        @ApiResponse(
            code = 424,
            message = "StorageDevice offline")
      })
  public Response performDelete(
      @ApiParam(required = false, defaultValue = "false") @QueryParam("clearCache") boolean clearCache,
      @ApiParam(value = "Reset the EventLog on the StorageDevice", required = false, defaultValue = "true") @QueryParam("resetMel") boolean resetMel) throws Exception {

    // Same null-service guard as the availability query.
    EventLogService service = this.device.getEventLogService();
    if (service == null) {
      SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, null);
    }
    // The cache is cleared before the online check below, so a request with both flags on an
    // offline device still empties the cache before failing.
    if (clearCache) 
      service.clearEventsCache();
    if (resetMel) {
      // Resetting the log on the device requires a current object graph; otherwise the call
      // reports deviceOffline.
      if (!device.getStatus().isObjectGraphCurrent()) 
        SanModelException.mkAndThrowDevlibException(ExceptionTypes.deviceOffline,
            null);
      service.clearEventLog();
    }
    // Success has no body, matching the documented 204 response.
    return Response.noContent().build();
  }

  /**
   * Fetches entries starting at the given sequence number; the start is already adjusted and
   * non-negative when it comes from getData.
   */
  private Collection<MelEntryEx> fetchMels(
      StorageDevice device,
      long startSequenceNumber,
      Integer count,
      boolean critical,
      boolean cacheOnly,
      Locale locale)
      throws Exception {

    EventLogService service = device.getEventLogService();
    Collection<MelEntryEx> list =
        service.getMelEntries(startSequenceNumber, count, cacheOnly, critical, locale);
    return list;
  }
}
