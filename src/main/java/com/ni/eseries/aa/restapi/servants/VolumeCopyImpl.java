/*
 * Exposes the volume copy pairs of one storage array as REST resources for listing, looking up one
 * pair, creating, deleting and updating. The constructor fixes the device once, and every method
 * works against that device. Reads take pairs from the device's object graph. Create, delete and
 * update go through the device's copy management service, and each of those three first reports
 * serviceNotFound when the service is absent. Update checks existence through the service but
 * returns the pair re-read from the graph.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.base.Optional;
import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.CallResponse;
import com.ni.eseries.aa.restapi.beans.VolumeCopyCreateRequest;
import com.ni.eseries.aa.restapi.beans.VolumeCopyUpdateRequest;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.model.VolumeCopyPair;
import devmgr.api.symbol.ObjectBundle;

import java.util.Arrays;
import java.util.List;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

@Api(value = "")
public class VolumeCopyImpl extends ArrayDataHandlers
   {
      /**
       * Assigned only in the constructor and shared by every handler; no method checks it for null
       * again.
       */
      private StorageDevice device;

      public VolumeCopyImpl(String arrayIdOrWwn)
         {
            this.device = getDeviceOrThrowException(arrayIdOrWwn);
         }

      /**
       * Reads the graph on every call, so each request sees the pairs present at that moment;
       * Arrays.asList returns a fixed-size list backed by the array, so callers must not add or
       * remove elements.
       */
      public List<VolumeCopyPair> getData()
         {
            final ObjectBundle graph = device.getGraph();
            VolumeCopyPair[] ret = (VolumeCopyPair[]) graph.getHighLevelVolBundle().getVolumeCopy();
            return Arrays.asList(ret);
         }

      /**
       * Return a list of all volume copies on the storage system.
       */
      @GET
      @ApiOperation(value = "Get the list of volume copy pairs",
                    response = VolumeCopyPair.class,
                    responseContainer = "List")
      @ApiResponses(value =
         {@ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline")})
      public Response getVolumeCopies() throws Exception
         {
            // Serializes the whole current list; an array with no pairs gives an empty list rather
            // than an error.
            return mkResponseAsStream(getData()).build();
         }

      /**
       * Return one volume copy with the specified id.
       */
      @GET
      @Path("{vcId}")
      @ApiOperation(value = "Get a volume copy pair",
                    response = VolumeCopyPair.class)
      @ApiResponses(value =
         {@ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline"),
          @ApiResponse(code = 404, message = "VolumeCopy not found", response = CallResponse.class)})
      public VolumeCopyPair getVolumeCopies(@PathParam("vcId") String id) throws Exception
         {
            VolumeCopyPair pair= getData(id);
            // A null from getData(id) means no pair matched by either WWN or id, so the caller
            // gets an objectNotFound error instead of a null body.
            if (pair==null)
               {
                  SanModelException.mkAndThrowDevlibException(ExceptionTypes.objectNotFound, null);
               }
            return pair;
         }

      /**
       * Linear scan where the first match wins, comparing the argument against each pair's world
       * wide name and then its id; if pair A's WWN equals "X" and a later pair B has id "X",
       * looking up "X" returns A. Returns null when nothing matches, including when the array has
       * no copies.
       */
      public VolumeCopyPair getData(String id)
         {
            VolumeCopyPair ret = null;
            List<VolumeCopyPair> data = getData();
            for (VolumeCopyPair v : data)
               {
                  if (v.getWorldWideName().equals(id) ||
                      v.getId().equals(id))
                     {
                        ret = v;
                        break;
                     }
               }
            return ret;
         }

      /**
       * Establish a new volume copy pair.
       *
       * @param request source and target volume of the new pair.
       */
      @POST
      @ApiOperation(value = "Create a new volume copy pair",
                    notes = "Establish a new volume copy pair by providing a source and a target volume. The target volume must be of greater or equal size to the source.",
                    response = VolumeCopyPair.class)
      @ApiResponses(value =
         {@ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline"),
          @ApiResponse(code = 422, message = "Created pair not found", response = CallResponse.class)})
      public Response addObject(VolumeCopyCreateRequest request) throws Exception
         {
            // Validation runs before the copy service is fetched, so a malformed request fails
            // without reaching the device.
            validateParameter(request);
            CopyManagementService service = device.getCopyService();
            if (service == null)
               {
                  SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
               }
            // The response carries the pair exactly as the service returns it, without re-reading
            // the graph as the update path does.
            VolumeCopyPair result = service.createVolumeCopy(request);
            return mkResponseAsStream(result).build();
         }

      /**
       * Remove a volume copy relationship.
       *
       * @param id : ID of the volume copy relationship.
       */
      @DELETE
      @ApiOperation(value = "Remove a volume copy pair",
                    notes = "Online volume copies, or copies based on " +
                        "snapshots, require multiple operations to delete all " +
                        "repository volumes (if enabled). If there is a " +
                        "service interruption, it is possible that all " +
                        "repository volumes will not be deleted." +
                        "These repository volumes can be retrieved using " +
                        "the volumes resource, and will be marked with a " +
                        "volumeUse of 'freeRepositoryVolume'. ")
      @Path("{vcId}")
      @ApiResponses(value =
         {@ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline"),
          @ApiResponse(code = 404, message = "VolumeCopy not found")})
      public void deleteObject(
              @PathParam("vcId") String id,
          @ApiParam(defaultValue = "false")
          @QueryParam("retainRepositories")
          boolean retainRepositories
      ) throws Exception
         {
            // No existence check is made here, so how an unknown id is handled depends on
            // removeVolumeCopy; when the retainRepositories query parameter is missing, JAX-RS
            // binds the primitive boolean as false.
            CopyManagementService service = device.getCopyService();
            if (service == null)
               {
                  SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
               }
            service.removeVolumeCopy(id, retainRepositories);
         }

      @POST
      @Path("{vcId}")
      @ApiOperation(value = "Update parameters of a volume copy pair")
      @ApiResponses(value =
         {@ApiResponse(code = 404, message = "StorageDevice not found"),
          @ApiResponse(code = 424, message = "StorageDevice offline"),
          @ApiResponse(code = 404, message = "VolumeCopy not found", response = CallResponse.class)})
      public VolumeCopyPair updateObject(
              @PathParam("vcId") String id,
              VolumeCopyUpdateRequest request) throws Exception
         {
            // As in creation, the request is validated before the service lookup.
            validateParameter(request);

            CopyManagementService service = device.getCopyService();
            if (service == null)
               {
                  SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
               }

            // Existence is checked through the service rather than the graph scan used by the GET
            // handlers, so a missing pair is reported as invalidReference instead of
            // objectNotFound.
            Optional<VolumeCopyPair> optional_copy = service.getVolumeCopy(id);
            if (!optional_copy.isPresent())
               {
                  // The explicit throw guarantees that control stops here, so get() below is only
                  // reached when the pair is present; the pair's type name and the requested id go
                  // into the error.
                  throw SanModelException.mkAndThrowDevlibException(
                          ExceptionTypes.invalidReference,
                          null,
                          VolumeCopyPair.class.getSimpleName(),
                          id);
               }

            VolumeCopyPair copy = optional_copy.get();
            service.updateVolCopyParams(copy, request);
            // Returns the pair as found in the graph after the update, matched by the same
            // WWN-or-id rule as the GET handlers, so the response reflects the device state rather
            // than the request.
            return getData(id);
         }
   }
