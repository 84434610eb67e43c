/*
 * Serves the access volume of one storage array as a REST GET resource. The array is resolved once
 * in the constructor through the inherited lookup, and the handler reads the access volume from
 * that device's object graph and streams it back.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.AccessVolumeEx;
import devmgr.api.symbol.ObjectBundle;

import javax.ws.rs.GET;
import javax.ws.rs.core.Response;

@Api(value = "")
public class AccessVolumeImpl extends ArrayDataHandlers{

	private StorageDevice device;

	/**
	 * Any failure from the inherited device lookup surfaces here, when the resource object is
	 * created and before getAccessVolume runs.
	 */
	public AccessVolumeImpl(String arrayIdOrWwn){
		device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	@GET
	@ApiOperation(value = "Get the access volume", response = AccessVolumeEx.class)
	@ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"), @ApiResponse(code = 424, message = "StorageDevice offline") })
	public Response getAccessVolume() throws Exception{

		ObjectBundle graph = device.getGraph();
		// Going through Object makes the compiler accept the cast whatever the declared return
		// type is. The cast is then checked only at run time, where an object that is not an
		// AccessVolumeEx throws ClassCastException.
		AccessVolumeEx accessVolume = (AccessVolumeEx) (Object) graph.getSa().getAccessVolume();

		return mkResponseAsStream(accessVolume).build();
	}

}
