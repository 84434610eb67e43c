/*
 * Serves support-data collection requests, backed by real collection services when they are
 * registered and by a simulated job otherwise. beginRetrieval assigns a request id from a counter
 * shared by all instances. For drive data, trace buffers and support bundles, it hands the work to
 * the matching service. In every other case it caches a result and runs a background task. That
 * task advances progress over a fixed number of seconds, then writes a zero-filled file into the
 * scratch directory. retrieveStatus looks up an id in the support-bundle service, then the
 * diagnostic service, then the local cache, and returns the response or rethrows the recorded
 * error.
 */
package com.ni.eseries.aa.restapi.servants;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.AsyncResponse;
import com.ni.eseries.aa.devicemgt.model.Progress;
import com.ni.eseries.aa.devicemgt.model.SupportDataCollectionResult;
import com.ni.eseries.aa.devicemgt.model.SupportFileType;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.ni.eseries.aa.restapi.beans.InitialAsyncResponse;
import com.ni.eseries.aa.restapi.beans.SizeUnit;
import com.ni.eseries.aa.restapi.beans.SupportDataRequest;
import com.ni.eseries.aa.restapi.beans.SupportDataResponse;
import com.ni.eseries.aa.servicemanager.Service;
import com.ni.eseries.aa.servicemanager.ServiceManagerImp;
import com.ni.eseries.aa.servicemanager.serviceInterfaces.CSBCollectionService;
import com.ni.eseries.aa.servicemanager.serviceInterfaces.DiagDataCollectionService;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import javax.ws.rs.GET;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

public class MockSupportDataRetrievalImpl extends ArrayDataHandlers implements SupportDataImpl{
  private StorageDevice device;
  /**
   * Static, so ids are unique across all resource instances in the JVM; the first id is 0.
   */
  private static final AtomicLong idGenerator = new AtomicLong(0);
  /**
   * Simulated results are kept for 60 minutes after their last access, with at most 15000 entries;
   * soft values let the garbage collector reclaim them under memory pressure.
   */
  private static Cache<Long, SupportDataCollectionResult> cache = CacheBuilder.newBuilder()
    .expireAfterAccess(60, TimeUnit.MINUTES)
    .maximumSize(15000)
    .softValues()
    .initialCapacity(0)
    .recordStats()
    .build();

  public MockSupportDataRetrievalImpl(String arrayIdOrWwn) {
    this.device = getDeviceOrThrowException(arrayIdOrWwn);
  }

  /**
   * @see com.ni.eseries.aa.restapi.servants.SupportDataImpl#beginRetrieval(com.ni.eseries.aa.restapi.beans.SupportDataRequest)
   */
  @Override
  public Response beginRetrieval(final SupportDataRequest request) throws Exception {
    validateParameter(request);

    //Locate service that can process the request
    final long id = idGenerator.getAndIncrement();
    AsyncResponse response = new InitialAsyncResponse();
    response.setRequestId(id);

    // We progress differently based on the request type. this processing
    // can be controlled by the request progress status.
    // tracebuffers: 45 secs
    // drive data: 45 secs
    // core dump: 250 secs
    // support bundle: 45 secs
    int delay;
    // These stay null unless the matching service is registered; both being null selects the
    // simulated path below.
    CSBCollectionService csbSvc = null;
    DiagDataCollectionService diagSvc = null;
    switch (request.getType()) {
		// Drive data and trace buffers share the diagnostic collection service.
		case driveData:
		case traceBuffers: {
			diagSvc = (DiagDataCollectionService) ServiceManagerImp.getInstance().
					getService(Service.ServiceType.diagDataCollectionService);
			if (diagSvc != null) {
				response = initiateDiagCollection(id, request.getFilename(), request);
			}
			delay = 45;
			break;
		}
		case coreDump: {
			delay = 250;
			break;
		}
		case supportBundle: {
			csbSvc = (CSBCollectionService) ServiceManagerImp.getInstance().
					getService(Service.ServiceType.csbCollectionService);
			if (csbSvc != null) {
				response = initiateDiagCollection(id, request.getFilename(), request);
			}
			delay = 45;
			break;
		}
		// Types without a listed case simulate a 5-second collection.
		default: {
			delay = 5;
			break;
		}
	}
    // Core dumps and any request whose service is missing take this path.
    if (csbSvc == null && diagSvc == null)
    {
      final SupportDataCollectionResult result = new SupportDataCollectionResult(id);
      // The result is cached before the task starts, so status polls can find the id immediately.
      result.getResponse().setType(request.getType());
      cache.put(id, result);

      device.getThreadPool().submit(new Runnable() {
        @Override
        public void run() {
          try {
            SupportDataResponse response = result.getResponse();
            Progress progress = response.getProgress();

            SizeUnit unit = SizeUnit.mb;

            long units;
            // Support bundles and core dumps keep the mb unit, while the other types use 512 units
            // of kb.
            switch(request.getType()) {
              case coreDump:
              {
                units = 1024;
                break;
              }
              case supportBundle:
              {
                units = 32;
                break;
              }
              default:
              {
                units = 512;
                unit = SizeUnit.kb;
                break;
              }
            }
            // The target size is 2 raised to the unit's multiplier, times the unit count.
            long sizeInBytes = Math.round(Math.pow(2, unit.getMultuple()) * units);
            // One tick per second; for example, with a delay of 45 at i = 9, progress is
            // round(9/45*100) = 20%. The last tick shows 98%, and completion is signaled
            // separately below.
            for (int i = 0;i < delay;i++) {
              TimeUnit.SECONDS.sleep(1);
              progress.setPercentage((int) Math.round((((double) i) / delay) * 100));
              response.setSizeInBytes(Math.round((((double) i) / delay) * sizeInBytes));
            }

            Path filename = createFile(request.getFilename());

            //Create a file 8Mb at a time
            long currentSize = 0;
            // Writes in 8 MiB chunks. A target smaller than one chunk shrinks the buffer to the
            // exact size, so a zero target writes nothing.
            byte[] buf = new byte[8 * 1024 * 1024];
            Arrays.fill(buf, (byte) 0);
            try (OutputStream fo = Files.newOutputStream(filename, StandardOpenOption.CREATE)) {
              long remaining = (sizeInBytes - currentSize);
              if (remaining < buf.length) {
                buf = new byte[(int) remaining];
                Arrays.fill(buf, (byte) 0);
              }

              while (currentSize < sizeInBytes) {
                fo.write(buf, 0, buf.length);
                currentSize += buf.length;
              }
            }
            // Reports the real size on disk once the file is written.
            response.setSizeInBytes(Files.size(filename));

            progress.setComplete(true);
            response.setFilename(filename.getFileName().toString());
          } catch (Throwable t) {
            // Any failure still marks the job complete, and the error is stored for retrieveStatus
            // to rethrow.
            result.getResponse().getProgress().setComplete(true);
            result.setError(t);
          }
        }
      });
    }

    return mkResponseAsStream(response).build();
  }

  /**
   * Resolves a name inside the scratch directory. Names that normalize to the directory itself or
   * to anything outside it, such as "../x", are rejected.
   */
  private Path createFile(String fileName) throws SanModelException, IOException {
    Path saveDirectory = ScratchFileImpl.findScratchDir().toPath();
    Path filename = saveDirectory.resolve(fileName);
    Path baseDirectory = saveDirectory.toAbsolutePath().normalize();
    Path resolved = filename.toAbsolutePath().normalize();
    if (resolved.equals(baseDirectory) || !resolved.startsWith(baseDirectory)) {
      throw new IOException("Invalid filename: " + fileName);
    }
    if (Files.exists(filename)) {
      // An existing file is not overwritten; a new temp file is created, using the name as its
      // prefix.
      filename = Files.createTempFile(saveDirectory, fileName, "");
    }
    return filename;
  }


  @Override
  @GET
  @javax.ws.rs.Path("{requestId}")
  public Response retrieveStatus(@PathParam("requestId") Long requestId) throws Throwable {
    SupportDataCollectionResult result = null;

    Service csbService = ServiceManagerImp.getInstance().getService(Service.ServiceType.csbCollectionService);
    Service diagService = ServiceManagerImp.getInstance().getService(Service.ServiceType.diagDataCollectionService);
    // Service jobs take precedence over the local cache when both know the id.
    if (csbService != null && csbService.jobExists(requestId))
      result = csbService.getStatus(requestId);
    else if (diagService != null && diagService.jobExists(requestId))
      result = diagService.getStatus(requestId);
    else
      result = cache.getIfPresent(requestId);
    if (result == null) {
      // No service job and no cached result for this id.
      throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);
    }
    // A failed collection is reported by rethrowing its error.
    if (!result.isSuccessful()) {
      throw result.getError();
    }
    return mkResponseAsStream(result.getResponse()).build();
  }

  /**
   * Chooses the support-bundle service for support bundles and the diagnostic service for
   * everything else, then starts a collection into a file checked by createFile.
   */
  private AsyncResponse initiateDiagCollection(long id, String filename,
		SupportDataRequest request) throws Exception {
	Service svc = null;
	String serviceType;
	if (request.getType() == SupportFileType.supportBundle) {
		svc = ServiceManagerImp.getInstance().getService(Service.ServiceType.csbCollectionService);
		serviceType = "Support bundle collection service";
	} else {
		svc = ServiceManagerImp.getInstance().getService(Service.ServiceType.diagDataCollectionService);
		serviceType = "Diagnostic data collection service";
	}
    if (svc == null) {
      throw SanModelException.mkDevlibException(ExceptionTypes.serviceNotFound, null,
          serviceType);
    }
    AsyncResponse resp = svc.initiateCollection(device.getWWN(), request, id,
        createFile(request.getFilename()));
    return resp;
  }
}
