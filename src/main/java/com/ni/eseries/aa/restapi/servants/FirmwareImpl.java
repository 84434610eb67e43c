package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;

import javax.ws.rs.Path;

/**
 * Represents the firmware subtree that allows firmware files to be managed.<br><br>
 *
 *
 * Further sub resources of the firmware resource tree are:<br><br>
 * firmware/cfw-files<br>
 * firmware/compatibility-check<br>
 * firmware/upload<br>
 *
 */
@Api(value = "v2/firmware", description = "Manage firmware files.")
@Path("firmware/")
public class FirmwareImpl extends ArrayDataHandlers {

    /**
     * @return cfw-files subtree
     *
     * @throws SanModelException if a lower level error occurs
     */
    @Path("/cfw-files/")
    public ControllerFirmwareFilesImpl getFirmwareFilesResource() throws SanModelException {
        // A new sub-resource is created for every request.
        return new ControllerFirmwareFilesImpl();
    }

    /**
     * @return compatibility-check subtree
     */
    @Path("/compatibility-check/")
    public FirmwareCompatibilityImpl getCompatibilityResource() {
        // A new instance per request is fine because all compatibility-check state is static and
        // shared.
        return new FirmwareCompatibilityImpl();
    }

    /**
     * @return upload subtree
     */
    @Path("/upload/")
    public FirmwareUploadImpl getFirmwareFileUploadResource() {
        return new FirmwareUploadImpl();
    }

}
