/*
 * Serves the FlashCache of one storage device. The device is resolved in the constructor, and each
 * GET reads the device's object graph, returning its first FlashCache or an objectNotFound error
 * when none is defined.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.FlashCacheEx;
import devmgr.api.symbol.FlashCache;

import javax.ws.rs.GET;
import javax.ws.rs.core.Response;

@Api(value = "")
public class FlashCacheImpl extends ArrayDataHandlers {
	private StorageDevice device;

	public FlashCacheImpl(String arrayIdOrWwn) {
		// Resolved once per instance, so every request on this object reads the same device's
		// graph.
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	public Optional<FlashCache> tryGetFlashCache() {
		Optional<FlashCache> ret = Optional.absent();
		FlashCache[] flashCaches = device.getGraph().getFlashCacheBundle().getFlashCache();

		int index = 0;
		int count = flashCaches.length;

		// The loop body runs at most once: it returns the first array element, or absent when the
		// array is empty; a null first element also gives absent through fromNullable.
		while (index < count) {
			FlashCache cache = flashCaches[index];
			ret = Optional.fromNullable(cache);
			break;
		}

		return ret;
	}

    @GET
    @ApiOperation(value = "Retrieve the FlashCache, if it exists", response = FlashCacheEx.class, nickname = "getFlashCache")
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 404, message = "No FlashCache has been defined", response=CallResponse.class),
            @ApiResponse(code = 424, message = "StorageDevice offline")})
    public Response getFlashCache()  throws Exception {
    	Optional<FlashCache> ret = tryGetFlashCache();
    	if (ret.isPresent()) {
    		return mkResponseAsStream(ret.get()).build();
    	} else {
			// No FlashCache in the graph is reported as objectNotFound, the documented 404.
			throw SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound,
					null);
		}
    }
}
