/*
 * Accepts a multipart upload and streams a firmware bundle straight to the controller. Parts are
 * read in order with the streaming file-upload API, and form fields are logged and skipped. A part
 * named dlpfile or veosimage goes to handleCFWBundle, which reads the preamble and then exactly
 * headerLen header bytes, collects the header properties, and hands the preamble, the header and
 * the rest of the stream to a DlpFileStreamer. If no recognised part is present, including for a
 * non-multipart request, noFirmwareFileSpecified is thrown.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.FirmwareManagementService;
import com.ni.eseries.aa.devicemgt.embeddedcfw.CfwHelperUtils;
import com.ni.eseries.aa.devicemgt.embeddedcfw.PreambleData;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.dom0com.DlpFileStreamer;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiImplicitParam;
import com.wordnik.swagger.annotations.ApiImplicitParams;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

@Api(
        value = "v2/embedded-firmware",
        description = "Upload endpoint for firmware that is not staged but directly loaded to the controller.  This endpoint only applies when running embedded, not as a proxy")
@Path("embedded-firmware/")
public class EmbeddedFirmwareImpl extends ArrayDataHandlers {
    
    private static final String parameterName = "firmwareFile";
    /**
     * The part field names recognised by the switch below.
     */
    public static final String VEOSIMAGE = "veosimage";
    public static final String NVSRAMIMAGE = "nvsramimage";

    @POST
    @ApiOperation(value = "Upload a firmware file.", notes = "Upload endpoint for firmware that is not staged but directly loaded to the controller.  This endpoint only applies when running embedded, not as a proxy")
    @ApiResponses(value = {
        @ApiResponse(code = 422, message = "An unexpected error occurred saving the firmware file.", response = CallResponse.class)
    })
    @Consumes({ "multipart/form-data" })
    @Produces({ "application/json" })
    @ApiImplicitParams(value = { @ApiImplicitParam(dataType = "file", name = "dlpfile", paramType = "body") })
    public Response uploadFile(
                @Context HttpServletRequest request, 
                @Context UriInfo uriInfo,
                @ApiParam(value = "set to true to indicate not to stage") @QueryParam("nostage") boolean nostage
            ) throws SanModelException, IOException, FileUploadException, JAXBException {  
        FirmwareManagementService service = FirmwareManagementService.getInstance();
        boolean foundAFile = false;
        Logger debugLog = service.getDebugLog();

        if (ServletFileUpload.isMultipartContent(request)) {
            // The streaming API gives each part's stream only while that part is current, so each
            // bundle is fully handed on before the iterator advances.
            ServletFileUpload upload = new ServletFileUpload();
            FileItemIterator iterator = upload.getItemIterator(request);
            if (iterator != null) {
                while (iterator.hasNext()) {
                    FileItemStream item = iterator.next();
                    String name = item.getFieldName();
                    InputStream stream;

                    // For a form field only its name is logged; its value is never read.
                    if (item.isFormField()) {
                        if (debugLog.isLoggable(Level.FINEST)) {
                            debugLog.log(Level.FINEST, "Form field " + name + " with value detected.");
                        }
                        continue;
                    }

                    // Parts with any other name are ignored and do not count as a found file.
                    switch (name) {
                    case "dlpfile":
                    case VEOSIMAGE:
                        foundAFile = true;
                        stream = item.openStream();
                        // The query flag is inverted, so the bundle is staged unless nostage=true
                        // is given.
                        handleCFWBundle(stream, !nostage);
                        break;
                        
                    case NVSRAMIMAGE:
                        foundAFile = true;
                        //TODO - handle nvs
                        break;
                    }
                }
            }
        }
        // No recognised part means an error, even for a request that was not multipart at all.
        if (!foundAFile) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.noFirmwareFileSpecified, null);
        }
        return Response.ok().build();
     
    }

    private void handleCFWBundle(InputStream stream, boolean stage) throws SanModelException { 
        // The preamble is read from the front of the stream and yields the header length; a
        // negative length is rejected before any buffer is made.
        PreambleData preambleData = CfwHelperUtils.processPreamble(stream);
        int headerLen = preambleData.getHeaderLen();
        if (headerLen < 0) {
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.firmwareDowngradeError, null);
        }
        try {
            // Read header in chunks; the buffer only grows with the bytes actually received
            ByteArrayOutputStream header = new ByteArrayOutputStream(Math.min(headerLen, 8192));
            byte[] chunk = new byte[8192];
            int remaining = headerLen;
            while (remaining > 0) {
                int count = stream.read(chunk, 0, Math.min(chunk.length, remaining));
                // If the stream ends early the loop stops, leaving remaining above zero, which the
                // check below rejects.
                if (count < 0) {
                    break;
                }
                header.write(chunk, 0, count);
                remaining -= count;
            }
            if (remaining > 0) {
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.firmwareDowngradeError, null);
            }
            byte[] headerBits = header.toByteArray();
            CfwHelperUtils.collectHeaderProperties(headerBits);
            
            DlpFileStreamer streamer = new DlpFileStreamer("dom0-this");
            // The stream is now positioned past the header, so the preamble bytes already consumed
            // are passed back ahead of the header and the rest of the body.
            streamer.streamBits(preambleData.getCopyOfBytesRead(), headerBits, stream, stage);
        } catch (IOException e) {
            // Read failures are reported as the same firmware error type as a bad header.
            SanModelException.mkAndThrowDevlibException(ExceptionTypes.firmwareDowngradeError, e);
        }

    }


}
