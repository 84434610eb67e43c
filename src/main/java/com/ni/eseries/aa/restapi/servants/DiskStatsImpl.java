/*
 * Returns raw per-disk I/O statistics for one storage device. When usecache is true, the handlers
 * first try the cached set held by the StatsManager singleton. They fall back to a live query of
 * the device's statistics service when caching is off, no set is cached, or StatsManager throws
 * IllegalStateException. One GET returns every disk; the other returns a comma-separated subset.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StatsManager;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.SymbollStatisticsService;
import com.ni.eseries.aa.devicemgt.model.DiskIOStats;
import com.ni.eseries.aa.devicemgt.model.DiskStatSet;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

/**
 * Return the list of current statistics for selected disk IDs
 */
@Api("")
public class DiskStatsImpl extends ArrayDataHandlers {

    private StorageDevice device;

    public DiskStatsImpl(String arrayIdOrWwn) {
        // Unlike DiskImpl, this passes false as the second argument when it resolves the device.
        device = getDeviceOrThrowException(arrayIdOrWwn, false);
    }

    @GET
    @ApiOperation(value = "Get raw disk statistics", response = DiskIOStats.class, responseContainer = "List", nickname = "getRawDiskStatistics")
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 422, message = "Statistics service is not running")
    })
    public Response getData(
            @ApiParam(defaultValue = "true") @QueryParam("usecache") boolean usecache) throws Exception {

        List<DiskIOStats> stats = null;
        // JAX-RS sets a missing primitive boolean query parameter to false, so the "true" in
        // ApiParam is only documentation and the cache is used only when usecache=true is given.
        if (usecache) {
            try {
                StatsManager mgr = StatsManager.getInstance();
                DiskStatSet diskStats = mgr.getDiskStats(device.getId());
                if (diskStats != null) {
                    // The values are copied into a new list, detached from the cached map's value
                    // view.
                    stats = new ArrayList<>(diskStats.getDiskIoStats().values());
                }
            } catch (IllegalStateException e) {
                stats = null;
            }
        }
        if (stats == null) {
            SymbollStatisticsService service = device.getStatisticsService();
            stats = service.getAllDiskIOStats();
        }

        return mkResponseAsStream(stats, Response.ok()).build();
    }

    @ApiOperation(value = "Get a subset of the raw disk statistics", response = DiskIOStats.class, responseContainer = "List", nickname = "getRawDiskStatistics")
    @ApiResponses({
        @ApiResponse(code = 404, message = "StorageDevice not found"),
        @ApiResponse(code = 424, message = "StorageDevice offline"),
        @ApiResponse(code = 422, message = "Statistics service is not running")
    })
    @GET
    @Path("{idlist}")
    public Response getData(
            @ApiParam(value = "A comma separated list of disk id's", allowMultiple = true) @PathParam("idlist") String idlist,
            @ApiParam(defaultValue = "true") @QueryParam("usecache") boolean usecache) throws Exception {

        List<DiskIOStats> stats = null;
        String[] split = idlist.split(",");
        // The set removes duplicates, so "1,2,2" becomes {"1","2"}; parts are not trimmed, so "1,
        // 2" looks for " 2".
        Set<String> diskIds = new HashSet<>(Arrays.asList(split));

        try {
            /*
             * Get the cached stats
             */
            if (usecache) {
                StatsManager mgr = StatsManager.getInstance();
                DiskStatSet diskStats = mgr.getDiskStats(device.getId());
                if (diskStats != null) {
                    // Once a cached set exists the list is non-null even if no id matches, so an
                    // unmatched subset returns an empty list instead of falling back to the live
                    // query.
                    stats = new ArrayList<>();
                    Collection<DiskIOStats> values = diskStats.getDiskIoStats().values();
                    for (DiskIOStats x : values) {
                        if (diskIds.contains(x.getDiskId())) {
                            stats.add(x);
                        }
                    }
                }
            }
        } catch (IllegalStateException e) {
            stats = null;
        }
        /*
         * No cached stats available, ask the statistics service
         */
        if (stats == null) {
            SymbollStatisticsService service = device.getStatisticsService();
            // The live query receives the same deduplicated id set.
            stats = service.getDiskIOStats(diskIds);
        }
        return mkResponseAsStream(stats, Response.ok()).build();
    }
}
