/*
 * Exposes the controller firmware packages known to the FirmwareManagementService singleton as
 * REST metadata, either as a list of all packages or as one package looked up by filename. Both
 * paths turn each ControllerFirmwarePackage into its CFWPackageMetadata. A filename with no
 * matching package gives a null result, which the endpoint reports as objectNotFound.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.internal.ControllerFirmwarePackage;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CFWPackageMetadata;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Api(value = "")
public class ControllerFirmwareFilesImpl extends ArrayDataHandlers {
    /**
     * Fetched once at construction from the singleton; only the list path uses this field.
     */
    private FirmwareManagementService firmwareManagementService;

    public ControllerFirmwareFilesImpl() throws SanModelException {
        this.firmwareManagementService = FirmwareManagementService.getInstance();
    }

    public List<CFWPackageMetadata> getData() throws Exception {
        List<ControllerFirmwarePackage> packages =  firmwareManagementService.getControllerFirmwareFiles();
        // Sized to the package count; the metadata keeps the order the service returned, and an
        // empty package list yields an empty result.
        List<CFWPackageMetadata> ret = new ArrayList<>(packages.size());
        for (ControllerFirmwarePackage pkg : packages) {
            ret.add(pkg.getPackageMetadata());
        }
        return ret;
    }

    @GET
    @ApiOperation(value = "Get the list of firmware files", response = CFWPackageMetadata.class, responseContainer = "List")
    public Response getFirmwareFiles() throws Exception {
        List<CFWPackageMetadata> data = getData();
        if (data == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(data, Response.ok()).build();
    }

    public CFWPackageMetadata getData(String filename) throws Exception {
        CFWPackageMetadata ret = null;
        FirmwareManagementService firmwareManagementService = FirmwareManagementService.getInstance();
        // A null package means no file has that name, and ret then stays null.
        ControllerFirmwarePackage fwPackage =  firmwareManagementService.getCfwFile(filename);
        if (fwPackage != null) {
            ret = fwPackage.getPackageMetadata();
        }
        return ret;
    }

    @GET
    @ApiOperation(value = "Get a specific firmware file", response = CFWPackageMetadata.class)
    @Path("{filename}")
    public Response getFirmwareFileByPath(@PathParam("filename") String filename) throws Exception {
        // A null result from the lookup becomes objectNotFound before any response is built.
        CFWPackageMetadata data = getData(filename);
        if (data == null) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        return mkResponseAsStream(data, Response.ok()).build();
    }
}
