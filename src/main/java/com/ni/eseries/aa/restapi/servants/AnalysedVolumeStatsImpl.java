/*
 * Serves analysed volume statistics for one storage array over REST GET, either all of them or
 * only those named in a comma-separated list of volume ids. Each handler gets the StatsManager
 * singleton, turning an IllegalStateException into a statisticsServiceDisabled error through
 * SanModelException. It then reads the array's VolumeStatSet by device id and streams the
 * collected entries as JSON with an OK status. The device is resolved once in the constructor and
 * both handlers share it.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.AnalysedVolumeStatistics;
import com.ni.eseries.aa.devicemgt.model.VolumeIOStats;
import com.ni.eseries.aa.devicemgt.model.VolumeStatSet;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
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
public class AnalysedVolumeStatsImpl extends ArrayDataHandlers
{
	private StorageDevice device;

	/**
	 * Uses the single-argument form of the inherited lookup; any failure from it is raised when
	 * the resource is created, before either handler runs.
	 */
	public AnalysedVolumeStatsImpl(String arrayIdOrWwn){
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	@ApiOperation(value = "Get analysed volume statistics", response = AnalysedVolumeStatistics.class, responseContainer = "List", nickname = "getAnalysedVolumeStatistics")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline"), @ApiResponse(code = 422, message = "Statistics service is not running")})
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	@Path("{idlist}")
	public Response getData(@PathParam("idlist") String idlist) throws Exception
	{
		StatsManager mgr = null;
		// IllegalStateException from getInstance is passed to SanModelException as a
		// statisticsServiceDisabled error, so the client sees that error type rather than the raw
		// exception.
		try
		{
			mgr = StatsManager.getInstance();
		}
		catch (IllegalStateException e)
		{
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.statisticsServiceDisabled, new Exception("Statistics service not started!"));
		}

		List<AnalysedVolumeStatistics> stats = new ArrayList<AnalysedVolumeStatistics>();
		// Empty strings in the middle of the list are kept, trailing ones are dropped, and spaces
		// are not trimmed, so "v1, v2" looks up " v2".
		String[] split = idlist.split(",");

		// The stat set is read once before the loop; if it is null, every id is skipped and an
		// empty list is returned with an OK status.
		VolumeStatSet volStats = mgr.getVolumeStats(device.getId());
		for(String id : split)
		{
			if(volStats!=null){
				// An id with no entry is skipped, and a repeated id adds the same entry again. The
				// result follows the order of the ids in the request.
				AnalysedVolumeStatistics x = (AnalysedVolumeStatistics) volStats.getAnalysedVolumeStats().get(id);
				if(x!=null) stats.add(x);
			}
		}
		return mkResponseAsStream(stats, Response.ok()).build();
	}

	/**
	 * Returns every analysed volume statistic the manager holds for this device, not a subset,
	 * despite the operation text.
	 */
	@ApiOperation(value = "Get a subset of the analysed volume statistics", response = VolumeIOStats.class, responseContainer = "List", nickname = "getAnalysedVolumeStatistics")
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline"), @ApiResponse(code = 422, message = "Statistics service is not running")})
	@GET
	@Produces( { MediaType.APPLICATION_JSON })
	public Response getData() throws Exception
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

		List<AnalysedVolumeStatistics> stats = new ArrayList<AnalysedVolumeStatistics>();
		VolumeStatSet volStats = mgr.getVolumeStats(device.getId());
		// If no stat set exists for this device, the result is an empty list rather than an error.
		if(volStats!=null){
			Collection<AnalysedVolumeStatistics> x = volStats.getAnalysedVolumeStats().values();
			stats.addAll(x);
		}

		return mkResponseAsStream(stats, Response.ok()).build();
	}
}
