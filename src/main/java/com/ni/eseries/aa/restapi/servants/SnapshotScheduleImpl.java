/*
 * Serves read-only REST queries for the snapshot schedules of one storage device, which is looked
 * up once when the object is built. getData reads the schedule instances from the device graph,
 * sorts the day and month arrays inside each calendar, and returns them; getData(id) scans that
 * same list for a matching schedule reference. Both GET handlers first require the device's copy
 * management service and then write their result as a JSON stream. The single lookup reports
 * objectNotFound when no reference matches.
 */
package com.ni.eseries.aa.restapi.servants;

import com.ni.eseries.aa.devicemgt.CopyManagementService;
import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.model.exceptions.ExceptionTypes;
import com.ni.eseries.aa.devicemgt.model.exceptions.SanModelException;
import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiResponse;
import com.wordnik.swagger.annotations.ApiResponses;

import devmgr.api.symbol.Schedule;
import devmgr.api.symbol.ScheduleCalendar;
import devmgr.api.symbol.ScheduleInstance;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Api("")
public class SnapshotScheduleImpl extends ArrayDataHandlers {

	private StorageDevice device;

	public SnapshotScheduleImpl(String arrayIdOrWwn) {
		super();
		// The device is resolved here once, and every handler in this class reuses it.
		this.device = getDeviceOrThrowException(arrayIdOrWwn);
	}

	public List<ScheduleInstance> getData() {
		ScheduleInstance[] schedules = device.getGraph().getSchedule();

		List<ScheduleInstance> ret;
		// A null array from the graph becomes an empty list, so the sorting loop and callers never
		// deal with null. The Arrays.asList wrapper is fixed-size, so callers cannot add to or
		// remove from the result.
		if (schedules != null)
			ret = Arrays.asList(schedules);
		else
			ret = Collections.emptyList();

		// Sort the sub-arrays of each schedule calendar before returning them.

		for (ScheduleInstance instance : ret) {
			Schedule s = instance.getSchedule();
			if (s != null) {
			ScheduleCalendar c = s.getCalendar();
			if (c != null) {
				// Only these three schedule methods carry arrays that get sorted; a calendar using
				// any other method is returned unchanged. For example, a weekly schedule whose
				// days come in as Friday, Monday is returned as Monday, Friday.
				switch (c.getScheduleMethod()) {

				case monthlyDay: {
					Arrays.sort(c.getMonthlyByDay().getMonthsOfYear());
					break;
				}
				case monthlyDate: {
					Arrays.sort(c.getMonthlyByDate().getDaysOfMonth());
					Arrays.sort(c.getMonthlyByDate().getMonthsOfYear());
					break;
				}
				case weekly: {
					Arrays.sort(c.getWeekly().getDaysOfWeek());
					break;
				}
				}
			}
			}
		}

		return ret;
	}

	public ScheduleInstance getData(String id) {
		ScheduleInstance result = null;
		for (ScheduleInstance schedule : getData()) {
			// The scan is linear and stops at the first matching reference; if nothing matches,
			// result stays null.
			if (schedule.getSchedRef().equals(id)) {
				result = schedule;
				break;
			}
		}

		return result;
	}

	@GET
	@ApiOperation(value = "Get all Snapshot Schedules", response = ScheduleInstance.class, responseContainer = "List")
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline") })
	@Produces({ MediaType.APPLICATION_JSON })
	public Response getSnapshotSchedules() throws Exception {

		CopyManagementService service = device.getCopyService();
		// The copy service must be present before schedules are read, and its absence is reported
		// as serviceNotFound.
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		List<ScheduleInstance> schedules = getData();

		return mkResponseAsStream(schedules).build();
	}

	@GET
	@ApiOperation(value = "Get a Snapshot Schedule", response = ScheduleInstance.class)
	@ApiResponses({ @ApiResponse(code = 404, message = "StorageDevice not found"),
			@ApiResponse(code = 424, message = "StorageDevice offline"),
			@ApiResponse(code = 404, message = "Snapshot Schedule not found") })
	@Produces({ MediaType.APPLICATION_JSON })
	@Path("{id}")
	public Response getSnapshotSchedule(@PathParam("id") String id) throws Exception {

		CopyManagementService service = device.getCopyService();
		if (service == null) {
			SanModelException.mkAndThrowDevlibException(ExceptionTypes.serviceNotFound, new Exception("Copy Service"));
		}

		ScheduleInstance schedule = getData(id);
		// A missing schedule is thrown as objectNotFound, which callers see instead of a null
		// body.
		if (schedule == null)
			throw SanModelException.mkDevlibException(ExceptionTypes.objectNotFound, null);

		return mkResponseAsStream(schedule).build();
	}
}
