/*
 * Exposes a scratch directory under the servlet working directory over REST: list its entries,
 * download one file (optionally deleting it after a full transfer), upload multipart files and
 * delete a file. Every operation locates the directory through findScratchDir, which creates it on
 * first use. Download and delete pass the requested name through resolveInScratchDir, which
 * rejects any name whose canonical path lies outside the directory. Upload instead keeps only the
 * last name component. Results go out as JSON through the inherited mkResponseAsStream, or as a
 * streamed octet body for downloads.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.model.FileInfo;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.InitServlet;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiImplicitParam;
import com.wordnik.swagger.annotations.ApiImplicitParams;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.core.UriInfo;
import javax.xml.bind.JAXBException;

import org.apache.commons.fileupload.FileItemIterator;
import org.apache.commons.fileupload.FileItemStream;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.fileupload.util.Streams;

@Path("files")
@Api(value="v2/files")
public class ScratchFileImpl extends ArrayDataHandlers {
    /**
     * Shares the servlet's REST API logger, so transfer failures and auto-delete problems appear
     * in the same log as the rest of the API.
     */
    private static final Logger debugLog = InitServlet.restApiLog;

    @DELETE
    @Path("/{filename}")
    @ApiOperation(value="Deletes a generic file ")
    @ApiResponses(value={@ApiResponse(code=422, message="An unexpected error occurred removing the firmware file.", response=CallResponse.class)} )
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces({MediaType.APPLICATION_JSON})
    public Response deleteFileHandler(
            @ApiParam(value="Name of file to delete", required=true) @PathParam("filename") String name) throws SanModelException, FileNotFoundException {
        // deleteFile throws FileNotFoundException for a missing or out-of-directory name; its
        // boolean result is ignored, so the reply is 200 even when deletion was only scheduled for
        // JVM exit.
        this.deleteFile(name);
        Response ret = Response.ok().build();
        return ret;
    }

    @GET
    @ApiOperation(value="Retrieve a file from the scratch directory",
    response = FileInfo.class,
    responseContainer = "Array")
    @ApiResponses(value={@ApiResponse(code=422, message="An unexpected error occurred saving the firmware file.", response=CallResponse.class)} )
    public Response handleGet() throws SanModelException{

        File scratchDir = ScratchFileImpl.findScratchDir();
        // listFiles returns every entry, so subdirectories inside scratch are reported alongside
        // files.
        File[] files = scratchDir.listFiles();
        FileInfo[] data = new FileInfo[files.length];

        for(int i = 0; i < data.length; i++){
            // Each entry becomes a FileInfo of its byte length and bare name, in the order
            // listFiles returned them.
            data[i] = new FileInfo(files[i].length(), files[i].getName());
        }
        Response.ResponseBuilder ret = Response.ok();
        ret.entity(data);
        return ret.build();
    }

    @GET
    @Path("/{filename}")
    @Produces("application/octet-stream")
    @ApiOperation(value="Gets a file from the scratch directory ",
            notes="The response type of this method is a file stream.")
    @ApiResponses(value={@ApiResponse(code=404, message="File not found.")} )
    public Response handleGetFile(
            @ApiParam( required=true) @PathParam("filename") String filename,
            @ApiParam("Automatically remove the file after the retrieval completes") @QueryParam("auto-delete") boolean delete) throws SanModelException{
        File scratchDir = ScratchFileImpl.findScratchDir();
        // A name such as "../other" canonicalises outside the directory and resolves to null, so
        // it gets the same 404 as a file that does not exist.
        final File f = resolveInScratchDir(scratchDir, filename);

        if(f == null || !f.exists()){
            throw new WebApplicationException(404);
        }

        // The body is written only after this method returns, when JAX-RS serialises the response,
        // so f must be final and any I/O error surfaces during the transfer rather than as a
        // status code.
        StreamingOutput stream = new StreamingOutput() {
            @Override
            public void write(OutputStream out) throws IOException {
                boolean completed = false;
                try(FileInputStream in = new FileInputStream(f)) {
                     // A 2 MiB (2,097,152-byte) buffer is allocated for each download.
                     byte[] buf = new byte[1024*1024*2];
                     int n;
                     n = in.read(buf);
                     // read returns -1 at end of file, which ends the loop.
                     while(n > 0){
                        out.write(buf, 0, n);
                        n = in.read(buf);
                    }
                    // Set only after the last chunk is written, so the finally block can tell a
                    // full copy from a failed one.
                    completed = true;
                }catch(Exception e){
                    // transfer errors abort the response so the caller does not get a partial file as complete
                    debugLog.log(Level.WARNING, "Transfer of file " + f.getName() + " failed", e);
                    throw new IOException(e);
                }finally{
                    // Auto-delete only removes the file once the whole copy has completed.
                    if(delete && completed){
                        // By now the bytes have been sent, so a failed delete is only logged and
                        // the client still gets the file.
                        boolean deleted = f.delete();
                        if(!deleted){
                            debugLog.log(Level.INFO, "Unable to delete file: " + f.getName() + ", the file is locked!");
                        }
                    }
                }
            }};


            Response ret = Response.ok(stream, MediaType.APPLICATION_OCTET_STREAM).build();
            return ret;
    }

    @POST
    @ApiOperation(value="Upload a generic file for later reference in an API call.  If your multipart form has non-file data, it will be ignored and only the files handled",
    response = FileInfo.class,
    responseContainer = "Array")
    @ApiResponses(value={@ApiResponse(code=422, message="An unexpected error occurred saving the firmware file.", response=CallResponse.class)} )
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({MediaType.APPLICATION_JSON})
    @ApiImplicitParams({@ApiImplicitParam(dataType="file", name="file", paramType="body")})
    public Response uploadFile(@Context HttpServletRequest request, @Context UriInfo uriInfo) throws SanModelException, IOException, FileUploadException, JAXBException{
        List<FileInfo> ret = new ArrayList<FileInfo>();
        // A request that is not multipart skips all parsing and yields an empty JSON array.
        if(ServletFileUpload.isMultipartContent(request)) {
            ServletFileUpload upload = new ServletFileUpload();
            // The streaming iterator reads parts in request order and keeps nothing on disk, so
            // each part's stream must be consumed before hasNext moves on.
            FileItemIterator iterator = upload.getItemIterator(request);
            String fileName = null;
            File writtenFile = null;
            if(iterator != null) {
                while(iterator.hasNext()) {
                    FileItemStream item = iterator.next();
                    String name = item.getFieldName();
                    InputStream stream = item.openStream();
                    if (item.isFormField()) {
                        // The message string is built before the call, so the field's value is
                        // read fully even when FINEST logging is off, which also drains the part.
                        debugLog.log(Level.FINEST, "Form field " + name + " with value "
                                + Streams.asString(stream) + " detected.");
                    } else {
                        debugLog.log(Level.FINEST, "File field " + name + " with file name "
                                + item.getName() + " detected.");
                        fileName =item.getName();
                        // File inputs submitted with no file have an empty name and are skipped.
                        // Two parts with the same name both write the same path, the second
                        // overwriting the first, and both appear in the result.
                        if(fileName != null && fileName.length() > 0){
                            writtenFile = addFile(fileName, stream);
                            FileInfo fileInfo = new FileInfo(writtenFile.length(), writtenFile.getName());
                            ret.add(fileInfo);
                        }
                    }
                }
            }
        }
        // ret lists one FileInfo per saved part, possibly none.
        return this.mkResponseAsStream(ret).build();
    }

    /**
     * Copies the stream into scratch under the last component of filename, e.g. "a/b/c.txt" is
     * saved as "c.txt". An existing file of that name is truncated and replaced. The input stream
     * is read to its end but not closed here; the caller owns it.
     */
    public File addFile(String filename, InputStream uploadedInputStream) throws IOException, SanModelException{
        File scractDir = ScratchFileImpl.findScratchDir();
        // keep only the last name component so the file stays inside the scratch directory
        File uploadedFileLocation = new File(scractDir, new File(filename).getName());
        // save it
        try(OutputStream out = new FileOutputStream(uploadedFileLocation);) {
            int read = 0;
            // Copies in 64 KiB (65,536-byte) chunks until read returns -1.
            byte[] bytes = new byte[0x10000];
            while ((read = uploadedInputStream.read(bytes)) != -1) {
                out.write(bytes, 0, read);
            }

            out.flush();
        }
        return uploadedFileLocation;
    }

    /**
     * Returns the file for name only if its canonical path lies strictly inside the scratch
     * directory, otherwise null. The separator is appended to the base so that a sibling directory
     * such as "scratch2" does not pass a plain prefix test against "scratch". A name of "."
     * resolves to the directory itself, which lacks the trailing separator and is rejected. An
     * IOException while canonicalising is also treated as a rejection.
     */
    private static File resolveInScratchDir(File scratchDir, String name) {
        if(name == null){
            return null;
        }
        try{
            File f = new File(scratchDir, name);
            String base = scratchDir.getCanonicalPath() + File.separator;
            if(!f.getCanonicalPath().startsWith(base)){
                return null;
            }
            return f;
        }catch(IOException e){
            return null;
        }
    }

    /**
     * Synchronized so that two first requests cannot both try to create the directory. The path is
     * recomputed on every call, so a directory removed at run time is recreated on the next
     * request. mkdir creates only the last level: if the working directory itself is missing,
     * creation fails and scratchDirAccess is raised.
     */
    public static synchronized File findScratchDir() throws SanModelException {
        String workingDirectory = InitServlet.getWorkingDirectory();
        File scractDir = new File(workingDirectory, "scratch");
        if(!scractDir.exists()){
            boolean b = scractDir.mkdir();
            if(!b){
                SanModelException.mkAndThrowDevlibException(ExceptionTypes.scratchDirAccess, null);
            }
        }
        return scractDir;
    }

    /**
     * Returns true when the file was removed at once. If the delete fails, the file is scheduled
     * for removal at JVM exit and false is returned. A null name, a name outside the directory or
     * a missing file all raise FileNotFoundException.
     */
    public boolean deleteFile(String name)  throws FileNotFoundException, SanModelException{
        File scratchDir = ScratchFileImpl.findScratchDir();
        File file = resolveInScratchDir(scratchDir, name);
        try{
            if(file == null || !file.exists()){
                throw new FileNotFoundException();
            }
            boolean deleted = file.delete();
            if(!deleted){
                file.deleteOnExit();
            }
            return deleted;
        }finally{
        }
    }
}
