/*
 * Serves historical performance statistics for one storage device, grouped into storage-system,
 * volume and controller figures. The request handlers split comma-separated id and type lists and
 * fill in default time bounds. For each requested type they call a helper that fetches the
 * device's historical samples for that window and turns them into analysed records. The controller
 * and system helpers pass their groups of volume figures to calcAggregateVolumeStats, which sums
 * the rates and averages the times. Everything is returned in one HistoricalStatsResponse, in
 * which only the fields for the requested types are set.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.SymbollStatisticsService;
import com.ni.eseries.aa.devicemgt.db.DatabaseCreationException;
import com.ni.eseries.aa.devicemgt.model.AnalysedControllerStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedStorageSystemStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedVolumeStatistics;
import com.ni.eseries.aa.devicemgt.model.HxStats;
import com.ni.eseries.aa.devicemgt.model.StatsType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.HistoricalStatsResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Api("")
@SuppressWarnings("restriction")
public class HxStatsImpl extends ArrayDataHandlers {

	private StorageDevice device;

	public HxStatsImpl(String arrayIdOrWwn) {
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

    @GET
    @Path("supported-types")
    @ApiOperation(value = "Get the list supported statistics types", 
       response = String.class, 
       responseContainer = "Array")
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getData()   throws IOException, JAXBException {
		String[] data = getSupportedTypes();
		return mkResponseAsStream(data).build();
	}
	
	/**
	 * Listed in the order storageSystem, volume, controller. The same array answers the
	 * supported-types endpoint and is the default type list when a request names none.
	 */
	private String[] getSupportedTypes() {
		return new String[] {StatsType.storageSystem.name(), StatsType.volume.name(), StatsType.controller.name()};
	}
	
    @GET
    @ApiOperation(value = "Get historical performance statistics", 
       response = HistoricalStatsResponse.class)
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getHistoricalStatistics(
    		@ApiParam(value = "Statistics type", required = false) @QueryParam("type") String type, 
    		@ApiParam(value = "start time in milliseconds since the epoch", required = false) @QueryParam("start") Long start,
    		@ApiParam(value = "end time in milliseconds since the epoch", required = false) @QueryParam("end") Long end  
    		)   throws Exception {
    		// Passes a null id list, which the volume and controller helpers treat as every volume
    		// or controller present in each sample.
    		Response ret = getHistoricalStatistics(null, type, start, end);
    		return ret;
    	}
    
    @GET
    @Path("{idlist}")
    @ApiOperation(value = "Get selected historical performance statistics", 
       response = HistoricalStatsResponse.class)
	@ApiResponses(value = { 
    		@ApiResponse(code = 404, message = "StorageDevice not found"),
    		@ApiResponse(code = 424, message = "StorageDevice offline")
    	})
    public Response getHistoricalStatistics(
    		@PathParam("idlist") String idlist,
    		@ApiParam(value = "Statistics type", required = false) @QueryParam("type") String typeList, 
    		@ApiParam(value = "start time in milliseconds since the epoch", required = false) @QueryParam("start") Long start, 
    		@ApiParam(value = "end time in milliseconds since the epoch", required = false) @QueryParam("end") Long end 
    		)   throws Exception {
		HistoricalStatsResponse resp = new HistoricalStatsResponse();
		
		// For example, "1,2" becomes ["1","2"]. The same ids filter both volumes and controllers,
		// and the system statistics ignore them.
		String[] ids = (idlist != null) ? idlist.split(","): null; // if null, get all
		String[] types = (typeList != null) ?  typeList.split(","): getSupportedTypes();
		// Missing bounds widen the window: start defaults to the epoch (0 ms) and end to the
		// current time, so a request with neither bound covers all stored history.
		Date startDate = (start != null) ? new Date(start): new Date(0);
		Date endDate = (end != null) ? new Date(end): new Date();
		// set all types of stats
		for (String type : types) {
			// valueOf needs the exact constant name, such as volume or storageSystem, with
			// matching case.
			StatsType statType = StatsType.valueOf(type);
			if (statType == null) {
				SanModelException.mkAndThrowDevlibException(ExceptionTypes.invalidQueryParam, null, type);
			}
			// Each type fills its own response field. A type listed twice is computed twice, and
			// the second result replaces the first. Each helper queries the statistics service on
			// its own.
			switch (statType) {
			case volume: {
				List<AnalysedVolumeStatistics> volumeStats = getVolumeStats(ids, startDate, endDate);
				resp.setVolumes(volumeStats);
				break;
			}
			case controller: {
				List<AnalysedControllerStatistics> x = getControllerStats(ids, startDate, endDate);
				resp.setControllerStats(x);
				break;
				}
			case storageSystem: {
				List<AnalysedStorageSystemStatistics> x = getSystemStats(startDate, endDate);
				resp.setSystemStats(x);
				break;			
			}
			default:
				break;
			}
		}
		// now set the streaming output
		Response.ResponseBuilder responseBuilder = Response.ok();
		mkResponseAsStream(resp, responseBuilder);
		Response ret = responseBuilder.build();
		return ret;
	}

	/**
	 * Get volume statistics
	 * @param ids null means "all"
	 */
	private List<AnalysedVolumeStatistics>  getVolumeStats(String[] ids, Date start, Date end)   throws DatabaseCreationException {
		// Every sample in the window is walked, and the matching volume records from all samples
		// go into one flat list, so a volume appears once for each sample that holds it.
		SymbollStatisticsService service = device.getStatisticsService();
		Map<Long, HxStats> hxStats = service.getHxStats(start, end);
		List<AnalysedVolumeStatistics> ret  = new ArrayList<AnalysedVolumeStatistics>();
		for (HxStats x : hxStats.values()) {
			if (ids != null) {
				// only get volumes in list. This may not be efficient if the number of volumes is large but its ok for now. 
				for (String id : ids) {
					// An id that is absent from this sample is skipped rather than reported.
					AnalysedVolumeStatistics avs = x.getMapOfVolumeIdToStats().get(id);
					if (avs != null) {
						ret.add(avs);
					}
				}
			} else {
				ret.addAll(x.getMapOfVolumeIdToStats().values());
			}
		}
		return ret;
	}
	
	/**
	 * get controller stats
	 * @param ids null means "all"
	 */
	private List<AnalysedControllerStatistics>  getControllerStats(String[] ids, Date start, Date end)   throws DatabaseCreationException {
		SymbollStatisticsService service = device.getStatisticsService();
		Map<Long, HxStats> hxStats = service.getHxStats(start, end);
		List<AnalysedControllerStatistics> ret  = new ArrayList<AnalysedControllerStatistics>();
		Map<String, AnalysedControllerStatistics> tmp = new HashMap<String, AnalysedControllerStatistics>();
		for (HxStats x : hxStats.values()) {
			List<String> idsToUse;
			// With no ids, the controller set comes from each sample's own map, so it can differ
			// between samples. Explicit ids are used as given.
			if (ids == null) {
				idsToUse = new ArrayList<String>(x.getMapOfControllerIdToVolumes().keySet());
			} else {
				idsToUse = Arrays.asList(ids);
			}
			// get vols of controller and add the i/o volume using the volume stats
			for (String id : idsToUse) {
				// One record is made per controller per sample. An id with no volume list in this
				// sample still yields a record that carries only its controller id.
				AnalysedControllerStatistics cs = new AnalysedControllerStatistics();
				cs.setControllerId(id);
				List<? extends AnalysedStatistics> listOVols = x.getMapOfControllerIdToVolumes().get(id);
				if (listOVols != null) {
					calcAggregateVolumeStats(cs, listOVols);
				}
				ret.add(cs);	
			}
		}
		return ret;
	}

	/**
	 * Builds one record per sample, labelled with the device's id, WWN and array name, and
	 * aggregates every volume in that sample.
	 */
	private List<AnalysedStorageSystemStatistics>  getSystemStats(Date start, Date end)   throws DatabaseCreationException {
		SymbollStatisticsService service = device.getStatisticsService();
		Map<Long, HxStats> hxStats = service.getHxStats(start, end);
		List<AnalysedStorageSystemStatistics> ret  = new ArrayList<AnalysedStorageSystemStatistics>();
		for (HxStats x : hxStats.values()) {
			AnalysedStorageSystemStatistics as = new AnalysedStorageSystemStatistics();
			as.setStorageSystemId(device.getId());
			as.setStorageSystemWWN(device.getWWN());
			as.setStorageSystemName(device.getMetaData().getArrayName());
			Collection<AnalysedVolumeStatistics> values = x.getMapOfVolumeIdToStats().values();
			calcAggregateVolumeStats(as, values);
			ret.add(as);	
			}
		return ret;
	}

	/**
	 * Accumulates into cs, which each caller creates just before the call. Operation rates and
	 * throughputs are plain sums. Read and write response times and op sizes are averaged only
	 * over volumes whose response time is above zero. Combined response time is averaged over all
	 * volumes. Example: two volumes with read times 4 and 0 and combined times 2 and 4 give a read
	 * time of 4 (readCounts 1) and a combined time of 3 (6 / 2).
	 */
	private void calcAggregateVolumeStats(AnalysedStatistics cs, Collection<? extends AnalysedStatistics> listOVols) {
		int readCounts = 0;
		int writeCounts = 0; 
		for (AnalysedStatistics v : listOVols) {
			// Overwritten for each volume, so the record keeps the observed time of the last
			// volume iterated.
			cs.setObservedTime(v.getObservedTime());
			double d;
			d = cs.getReadPhysicalIOps() + v.getReadPhysicalIOps();
			cs.setReadPhysicalIOps(d);
			d = cs.getWritePhysicalIOps() + v.getWritePhysicalIOps();
			cs.setWritePhysicalIOps(d);
			d = cs.getCombinedIOps() + v.getCombinedIOps();
			cs.setCombinedIOps(d);
			d = cs.getOtherIOps() + v.getOtherIOps();
			cs.setOtherIOps(d);
			d = cs.getReadIOps() + v.getReadIOps();
			cs.setReadIOps(d);
			d = cs.getWriteIOps() + v.getWriteIOps();
			cs.setWriteIOps(d);
			d = cs.getReadThroughput() + v.getReadThroughput();
			cs.setReadThroughput(d);
			d = cs.getWriteThroughput() + v.getWriteThroughput();
			cs.setWriteThroughput(d);
			double readResponseTime = v.getReadResponseTime();
			// A zero or negative time counts as no reads for this volume, so its read op size is
			// also left out of the average.
			if (readResponseTime > 0) {
				d = cs.getReadResponseTime() + readResponseTime;
				cs.setReadResponseTime(d);
				d = cs.getAverageReadOpSize() + v.getAverageReadOpSize();
				cs.setAverageReadOpSize(d);
				readCounts++;
			}			
			double writeResponseTime = v.getWriteResponseTime();
			if (writeResponseTime > 0) {
				d = cs.getWriteResponseTime() + writeResponseTime;
				cs.setWriteResponseTime(d);
				d = cs.getAverageWriteOpSize() + v.getAverageWriteOpSize();
				cs.setAverageWriteOpSize(d);
				writeCounts++;
			}
			d = cs.getCombinedThroughput() + v.getCombinedThroughput();
			cs.setCombinedThroughput(d);
			d = cs.getCombinedResponseTime() + v.getCombinedResponseTime();
			cs.setCombinedResponseTime(d);
		}
		// The divisions run only after every sum is complete; dividing inside the loop would
		// average partial sums.
		if (readCounts != 0) {
			double d = cs.getReadResponseTime() / readCounts;
			cs.setReadResponseTime(d);
			d = cs.getAverageReadOpSize() / readCounts;
			cs.setAverageReadOpSize(d);
		} 
		if (writeCounts > 0) {
			double d = cs.getWriteResponseTime() / writeCounts;
			cs.setWriteResponseTime(d);
			d = cs.getAverageWriteOpSize() / writeCounts;
			cs.setAverageWriteOpSize(d);
		}
		// Divides by the full volume count, including volumes that were left out of the read and
		// write averages.
		double d = cs.getCombinedResponseTime() / listOVols.size();
		cs.setCombinedResponseTime(d);
	}
}
