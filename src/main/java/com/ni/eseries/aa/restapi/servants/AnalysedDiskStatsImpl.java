/*
 * Serves analysed disk statistics for one storage array over REST GET, either all of them or only
 * those named in a comma-separated list of disk ids. Each handler gets the StatsManager singleton,
 * turning an IllegalStateException into a statisticsServiceDisabled error through
 * SanModelException. It then reads the array's DiskStatSet by device id and streams the collected
 * entries as JSON with an OK status. The device is resolved once in the constructor and both
 * handlers share it.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.AnalysedDiskStatistics;
import com.ni.eseries.aa.devicemgt.model.DiskStatSet;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Implementation of the actual REST API.
 * 
 */
@Api(value = "")
public class AnalysedDiskStatsImpl extends ArrayDataHandlers
{
   private StorageDevice device;

   /**
    * Both handlers key their statistics lookup on this device's id, and any failure from the
    * inherited lookup is raised when the resource is created.
    */
   public AnalysedDiskStatsImpl(String arrayIdOrWWN)
   {
      device = getDeviceOrThrowException(arrayIdOrWWN, true);
   }
      
   @ApiOperation(value = "Get all analysed disk statistics", response = AnalysedDiskStatistics.class, responseContainer = "List", nickname = "getAnalysedDriveStatistics")
   @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline"), @ApiResponse(code = 422, message = "Statistics service is not running") })
   @GET
   @Produces(
   { MediaType.APPLICATION_JSON })
   public Response getData() throws Exception
   {
      StatsManager mgr = null;
      // IllegalStateException from getInstance is passed to SanModelException as a
      // statisticsServiceDisabled error with a "not started" message, so the client sees that
      // error type rather than the raw exception.
      try
      {
          mgr = StatsManager.getInstance();
      }
      catch (IllegalStateException e)
      {
          SanModelException.mkAndThrowDevlibException(ExceptionTypes.statisticsServiceDisabled, new Exception("Statistics service not started!"));
      }

      List<AnalysedDiskStatistics> stats = new ArrayList<AnalysedDiskStatistics>();
      
      DiskStatSet diskStats = mgr.getDiskStats(device.getId());
      // If no stat set exists for this device, the result is an empty list that is still sent with
      // an OK status.
      if(diskStats!=null){
    	  Collection<AnalysedDiskStatistics> x = diskStats.getAnalysedDiskStats().values();
    	  stats.addAll(x);
      }
      
      return mkResponseAsStream(stats, Response.ok()).build();
   }

   @ApiOperation(value = "Get a subset of analysed disk statistics", response = AnalysedDiskStatistics.class, responseContainer = "List", nickname = "getAnalysedDriveStatistics")
   @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline"), @ApiResponse(code = 422, message = "Statistics service is not running") })
   @GET
   @Produces(
   { MediaType.APPLICATION_JSON })
   @Path("{idlist}")
   public Response getData(@ApiParam(value = "A comma separated list of disk id's", allowMultiple=true) @PathParam("idlist") String idlist) throws Exception
   {
	    StatsManager mgr = null;
	   
	      try
	      {
	          mgr = StatsManager.getInstance();
	      }
	      catch (IllegalStateException e)
	      {
	          SanModelException.mkAndThrowDevlibException(ExceptionTypes.statisticsServiceDisabled, new Exception("Statistics service not started!"));
	      }
	      
	   List<AnalysedDiskStatistics> stats = new ArrayList<AnalysedDiskStatistics>();
	   // String.split drops trailing empty strings but keeps the inner ones, so "d1,,d2," yields
	   // d1, an empty string and d2. Spaces are not trimmed, so "d1, d2" looks up " d2" with the
	   // leading space.
	   String[] split = idlist.split(",");
	   for(String id : split)
	   {
          // The device's stat set is fetched again for each id; if it is null, that id adds
          // nothing.
          DiskStatSet diskStats = mgr.getDiskStats(device.getId());
          if(diskStats!=null){
        	  // An id with no entry is skipped, and a repeated id adds the same entry again, so
        	  // "d1,d1" returns two copies. The result follows the order of the ids in the
        	  // request.
        	  AnalysedDiskStatistics x = (AnalysedDiskStatistics) diskStats.getAnalysedDiskStats().get(id);
        	  if(x!=null) stats.add(x);
          }
	   }
	   return mkResponseAsStream(stats, Response.ok()).build();
   }
}
