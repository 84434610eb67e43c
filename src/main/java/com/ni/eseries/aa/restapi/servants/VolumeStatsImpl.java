/*
 * Serves volume I/O statistics for one storage device as JSON, either for every volume or for a
 * comma-separated id list given in the path. Both handlers first try the cached VolumeStatSet from
 * the StatsManager singleton when usecache is true. They fall back to a live query on the device's
 * statistics service when no cached list was produced or the manager throws IllegalStateException.
 * The chosen list is streamed out through the inherited mkResponseAsStream.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.SymbollStatisticsService;
import com.ni.eseries.aa.devicemgt.model.VolumeIOStats;
import com.ni.eseries.aa.devicemgt.model.VolumeStatSet;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Api(value="")
public class VolumeStatsImpl  extends ArrayDataHandlers {
	private StorageDevice device;
	public VolumeStatsImpl(final String arrayid) {
		// The device is resolved once, at construction, so both handlers in this instance work on
		// the same StorageDevice.
		this.device = getDeviceOrThrowException(arrayid);
	}

	@ApiOperation(value = "Get raw volume statistics", nickname="getRawVolumeStatistics", responseContainer="List", response=VolumeIOStats.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 422, message = "Statistics service is not running")
    })
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response getData(@ApiParam(defaultValue="true") @QueryParam("usecache") boolean usecache) throws Exception {
		// Null here means no cached answer was obtained, and the check below uses exactly that to
		// decide on the live query.
		List<VolumeIOStats> stats = null;
		if(usecache) {
			try {
				StatsManager statsMgr = StatsManager.getInstance(); 
				VolumeStatSet cachedStats = statsMgr.getVolumeStats(device.getId());
				// A null set from the manager leaves stats null, so the live query runs; an empty
				// set gives an empty list and the live query is skipped.
				if(cachedStats != null) {
					// The map's values are copied into a new list so the response is built from a
					// list rather than a live view of the cache.
					stats = new ArrayList<VolumeIOStats>(cachedStats.getVolumeIOStats().values());			
				}
			} catch(IllegalStateException e) {
				// The StatsManager has not been initialized.  Fall back to realtime queries
				stats = null;
			}
		}

		if(stats == null) {
			SymbollStatisticsService service = device.getStatisticsService();
			stats = service.getAllVolumeIOStats();
		}

		return mkResponseAsStream(stats, Response.ok()).build();		
	}


	@ApiOperation(value = "Get raw volume statistics", nickname="getRawVolumeStatistics", responseContainer="List", response=VolumeIOStats.class)
	@ApiResponses(value = { 
			@ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 422, message = "Statistics service is not running")
	})
	@GET
	@Path("{idlist}")
	@Produces(MediaType.APPLICATION_JSON)
	public Response getData(@ApiParam(value="A comma separated list of disk id's", allowMultiple=true) @PathParam("idlist") String idlist, 
			@ApiParam(defaultValue="true") @QueryParam("usecache") boolean usecache) throws Exception {

		List<VolumeIOStats> stats = null;
		SymbollStatisticsService service = null;
		service = device.getStatisticsService();
		// The split does no trimming, so an id list of "a, b" yields " b", which only matches a
		// volume id that has that leading space.
		String[] split = idlist.split(",");
		if(usecache) {
			try {				
				stats = new ArrayList<VolumeIOStats>();
				StatsManager mgr = StatsManager.getInstance();

				// A set gives a constant-time membership test per cached stat and collapses
				// repeats, so "a,a,b" returns volumes a and b once each.
				Set<String> idsToUse = new HashSet<String>(Arrays.asList(split));	
				VolumeStatSet cachedStats = mgr.getVolumeStats(device.getId());
				if(cachedStats != null) {
					ArrayList<VolumeIOStats> tmpList = new ArrayList<VolumeIOStats>(cachedStats.getVolumeIOStats().values());			
					stats = new ArrayList<VolumeIOStats>();
					for(VolumeIOStats stat : tmpList) {
						if(idsToUse.contains(stat.getVolumeId())) {
							stats.add(stat);
						}
					}
				}
			} catch(IllegalStateException e) {
				// The StatsManager has not been initialized.  Fall back to realtime queries
				stats = null;
			}
		}

		if(stats == null) {			
			// On the live path the ids go to the service exactly as split, repeats included.
			List<String> volIds = Arrays.asList(split); 
			stats = service.getVolumeIOStats(volIds);
		}

		return mkResponseAsStream(stats, Response.ok()).build();		
	}
}
