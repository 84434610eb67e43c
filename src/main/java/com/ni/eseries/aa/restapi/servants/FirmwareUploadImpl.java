/*
 * Handles firmware files on the server: one endpoint takes a multipart upload and another deletes
 * a stored file by name. The upload reads the request with the Commons FileUpload streaming API,
 * passes the stream of the part named by parameterName to
 * FirmwareManagementService.addFirmwareFileToDirectory, and reports the written file's name and
 * size. Each item's stream is valid only while that item is current, so the file must be read
 * during the loop, before the iterator advances. Both methods reduce client-supplied names with
 * baseName, so only a last path segment ever reaches the service.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.model.FileInfo;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.InvalidParameterException;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiImplicitParam;
import com.wordnik.swagger.annotations.ApiImplicitParams;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;

@Api(value = "")
public class FirmwareUploadImpl extends ArrayDataHandlers {

    /**
     * The multipart field that carries the firmware; the Swagger parameter and the
     * InvalidParameterException raised when no usable file arrives both use it.
     */
    private static final String parameterName = "firmwareFile";

    @POST
    @ApiOperation(value = "Upload a firmware file.", notes = "The firmware file will be uploaded to the server and will be available for firmware upgrade operations.  It is recommended to keep the file names the same as they were named by the company.  Some file types require this and will fail of renamed", response = FileInfo.class )
    @ApiResponses(value = { @ApiResponse(code = 422, message = "An unexpected error occurred saving the firmware file.", response = CallResponse.class) })
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces(MediaType.APPLICATION_JSON)
    @ApiImplicitParams({
        @ApiImplicitParam(dataType = "file", name = parameterName, paramType = "body")
    })
    public Response uploadFile(
            @ApiParam(value="Validate firmware file", defaultValue = "true") @QueryParam("validate") Boolean validate,
            @Context HttpServletRequest request, @Context UriInfo uriInfo) throws SanModelException, IOException,
            FileUploadException, JAXBException {
        FileInfo ret = null;
        
        // A missing query parameter arrives as null and is treated as true, which is the
        // documented default.
        validate = validate != null ? validate : true;

        FirmwareManagementService service = FirmwareManagementService.getInstance();
        Logger debugLog = service.getDebugLog();
        
        if (ServletFileUpload.isMultipartContent(request)) {
            ServletFileUpload upload = new ServletFileUpload();

            // Streaming iteration: parts are read from the request body in order rather than
            // buffered to disk first.
            FileItemIterator iterator = upload.getItemIterator(request);
            String fileName = null;
            File writtenFile = null;
            
            if (iterator != null) {
                while (iterator.hasNext()) {
                    FileItemStream item = iterator.next();
                    final String name = item.getFieldName();
                    // The stream is read only for the matched file part and for form fields when
                    // FINEST logging is on; an unread stream is skipped when the iterator
                    // advances.
                    InputStream stream = item.openStream();
                    if (item.isFormField()) {
                        if (debugLog.isLoggable(Level.FINEST)) {
                            debugLog.log(Level.FINEST, "Form field " + name + " with value "
                                    + Streams.asString(stream) + " detected.");
                        }
                    } else {

                        if (debugLog.isLoggable(Level.FINEST)) {
                            debugLog.log(Level.FINEST, "File field " + name + " with file name "
                                    + item.getName() + " detected.");
                        }

                        // Every part with this field name goes through this branch in turn, so
                        // values from a later matching part replace those from an earlier one.
                        if (parameterName.equals(name)) {
                            // A client path is cut to its last segment, e.g. "C:\\fw\\img.bin"
                            // becomes "img.bin" and ".." becomes "", and an empty result skips the
                            // write.
                            fileName = item.getName() != null ? baseName(item.getName()) : null;
                            if (fileName != null && fileName.length() > 0) {
                                writtenFile = service.addFirmwareFileToDirectory(fileName, validate, stream);
                            }
                        } else {
                            if (debugLog.isLoggable(Level.FINEST)) {
                                debugLog.log(Level.FINEST, "Skipping unknown field " + name + " with file name "
                                        + item.getName() + ".");
                            }
                        }
                    }
                }
            }

            // Fails when no part had the expected field name, or when its name was missing or
            // empty so nothing was written.
            if (fileName == null || writtenFile == null) {
                throw new InvalidParameterException(parameterName);
            }
            
            // The name and size come from the File the service returned, so the response shows
            // what was actually stored.
            ret = new FileInfo();
            ret.fileName = writtenFile.getName();
            ret.fileSize = writtenFile.length();
        }
        
        // When the request is not multipart, ret stays null and is passed to the response helper
        // as is.
        return mkResponseAsStream(ret).build();
    }

    @DELETE
    @ApiOperation(value = "Delete an uploaded firmware file", notes = "Delete an uploaded firmware file by providing the filename. If the file is locked the file will be scheduled for deletion on service shutdown.")
    @ApiResponses(value = {
            @ApiResponse(code = 204, message = "File deletion was successful."),
            @ApiResponse(code = 423, message = "The file is locked and could not be deleted, but an attempt will be made to delete it upon shutdown.") })
    @Path("{filename}")
    public Response deleteFirmwareFile(
            @PathParam("filename") String filename
    ) throws Exception {
        FirmwareManagementService firmwareManagementService = FirmwareManagementService.getInstance();
        // A name is looked up only if it is already its own base name, so "a/b.bin", "a\\b.bin"
        // and ".." all yield null and end in not-found.
        File firmwareFile = filename != null && filename.equals(baseName(filename))
                ? firmwareManagementService.getFile(filename) : null;
        
        // A null lookup, a missing file or a directory is reported as objectNotFound before any
        // delete is tried.
        if (firmwareFile == null || ! firmwareFile.exists() || firmwareFile.isDirectory ()) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
        }
        
        // False means the service could not delete the file now; this maps to 423, which the
        // annotations document as the file being locked and deleted at shutdown.
        boolean successful = firmwareManagementService.deleteFirmwareFile(firmwareFile);
        Response ret = null;
        
        if (successful) {
            ret = Response.noContent().build();
        } else {
            ret = Response.status(423).build();
        }
        
        return ret;
    }

    /**
     * Takes the text after the last '/' or '\\', whichever comes later, and returns the whole
     * string when neither occurs (idx -1). E.g. "dir/sub\\fw.bin" has '/' at 3 and '\\' at 7,
     * giving "fw.bin". A trailing separator gives "", and "." or ".." are mapped to "" so callers
     * treat them as empty.
     */
    private static String baseName(String name) {
        int idx = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = name.substring(idx + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

}
