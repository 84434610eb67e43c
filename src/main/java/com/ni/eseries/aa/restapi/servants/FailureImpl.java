/*
 * Lists the recovery failures reported by one storage device. The constructor resolves the device
 * once, through getDeviceOrThrowException. getFailures then takes a client from that device's
 * connection pool, calls "getRecoveryFailureList", and turns each entry into a FailureData using a
 * type handler from a manager shared across all instances.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.connection.FTClient;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;
import com.ni.eseries.aa.devicemgt.failures.FailureTypeHandlersManager;
import com.ni.eseries.aa.restapi.beans.FailureData;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.FailureTypeList;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.UriInfo;

@Api(value="")
public class FailureImpl extends ArrayDataHandlers {
    /**
     * A single static manager serves every request and every device.
     */
    private static final FailureTypeHandlersManager typeMgr = new FailureTypeHandlersManager();

    private StorageDevice device;
    HttpServletRequest req;
    UriInfo uriInfo;

    /**
     * @param arrayIdOrWwn the unique id or WWN of the target storage array
     * @param req injected info about the request (used in the process of generating child resource instances)
     * @param uriInfo injected info about the request (used in the process of generating child resource instances)
     */
    public FailureImpl(String arrayIdOrWwn, HttpServletRequest req, UriInfo uriInfo) {
        // The device is resolved at construction, so an unknown id fails before getFailures runs.
        this.device = getDeviceOrThrowException(arrayIdOrWwn, false);
        this.req = req;
        this.uriInfo = uriInfo;
    }

    @GET
    @ApiOperation(value = "Get list of failures", notes = "",
            response = FailureData.class, responseContainer = "List", nickname = "getFailures")
    @ApiResponses(value = { @ApiResponse(code = 404, message = "StorageDevice not found"),
            @ApiResponse(code = 424, message = "StorageDevice offline") })
    @Produces({ "application/json" })
    public List<FailureData> getFailures(@QueryParam("details") String detailsParam) throws Exception {
        List<FailureData> ret = new ArrayList<>();

        // Only "true", in any letter case, turns details on; a missing parameter or "yes" gives
        // false.
        boolean showDetails = Boolean.parseBoolean(detailsParam);

        FTClient ftClient = device.getConPool().getFTClient();
        // The call is made with a null argument, and its result is cast to FailureTypeList.
        FailureTypeList list = (FailureTypeList)ftClient.call("getRecoveryFailureList", null);
        for (FailureTypeEntry failure : list.getFailureList()) {
            // The handler is chosen by each entry's failure type. It always supplies the object
            // reference and the object type.
            BaseFailureHandler typeHandler = typeMgr.getTypeHandler(failure.getRecFailureType());

            FailureData data = new FailureData();
            data.setFailureType(failure.getRecFailureType());
            data.setObjectRef(typeHandler.getObjectRef(device, failure));
            data.setObjectType(typeHandler.getObjectType());

            // Details cost two more handler lookups against the device for each entry, so they run
            // only when requested.
            if (showDetails) {
                data.setObjectData(typeHandler.getData(device, failure));
                data.setExtraData(typeHandler.getExtraData(device, failure));
            }
            ret.add(data);
        }

        return ret;
    }
}
