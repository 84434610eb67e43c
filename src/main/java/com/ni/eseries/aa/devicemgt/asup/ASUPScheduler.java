/*
 * Singleton keeping a single cron4j task that dispatches an ASUP bundle on a cron pattern. init
 * reads ASUPConfig.xml from the array-data directory (default user.home). When it is enabled with
 * schedule type 0–2, init builds and registers a pattern and saves the config back. Without the
 * file, it schedules from an empty AsupResponse and saves a default HTTPS config. buildSchedule
 * keeps an already running minute and hour. init must run before the task fires, since the task
 * logs through schedDebugLog.
 */
package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.ScheduleManager;
import com.ni.eseries.aa.devicemgt.AsupService;
import com.ni.eseries.aa.devicemgt.XmlDataHandler;
import com.ni.eseries.aa.restapi.beans.AsupResponse;

import it.sauronsoftware.cron4j.Scheduler;
import it.sauronsoftware.cron4j.SchedulingPattern;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ASUPScheduler {

    /**
     * Id of the one registered task; null until the first setSchedule.
     */
    private String scheduleId;
    private static Logger schedDebugLog;
    
    private ASUPScheduler() {
    }

    public static synchronized void init(Properties props, Logger debugLog) {
	debugLog.info("Init AsupScheduler");
	schedDebugLog = debugLog;
	String PROP_ARRAYDATA_DIRNAME = "devicemgt.arraydata.dir";
	String ASUP_CONFIG_FILE = "ASUPConfig.xml";
	XmlDataHandler handler = new XmlDataHandler();
	AsupResponse asupInfo = new AsupResponse();
	String userHome = System.getProperty("user.home", ".");
	String defDir = props.getProperty(PROP_ARRAYDATA_DIRNAME, userHome);
	File asupFile = new File(defDir, ASUP_CONFIG_FILE);

	if (asupFile.exists()) {
	    debugLog.info("AsupConfig file " + asupFile.getAbsolutePath());
	    asupInfo = handler.getAsupData(asupFile);
	    // Only daily (0), weekly (1) and monthly (2) are scheduled. The config is saved back only
	    // after setSchedule succeeds.
	    if (asupInfo.isEnabled() && (asupInfo.getScheduleType() == 0
		    || asupInfo.getScheduleType() == 1 || asupInfo.getScheduleType() == 2)) {
		String schedule = getInstance().buildSchedule(asupInfo);
		debugLog.info("Asup schedule - " + schedule);
		try {
		    if (schedule != null) {
			getInstance().setSchedule(schedule);
			handler.saveAsupData(asupFile, asupInfo);
		    }
		} catch (Exception e) {
		    debugLog.log(Level.INFO, "Failed to start asup schedule - " + schedule);
		}
	    }
	} else {
	    debugLog.info("Creating default asup schedule");
	    AsupResponse config = new AsupResponse();
	    config.setDeliveryType(ASUPMsgDeliveryType.HTTPS.getValue()); // Always use https
	    try {
		String schedule = getInstance().buildSchedule(asupInfo);
		getInstance().setSchedule(schedule);
		handler.saveAsupData(asupFile, config);
		debugLog.log(Level.INFO, "Started default asup schedule");
	    } catch (Exception e) {
		debugLog.log(Level.SEVERE, "Failed to start default asup schedule");
	    }

	}
    }

    /**
     * The nested holder class creates the instance on first use, through class initialization.
     */
    public static ASUPScheduler getInstance() {
	return ASUPSchedulerImpl.scheduler;
    }

    private static class ASUPSchedulerImpl {

	public static ASUPScheduler scheduler = new ASUPScheduler();
    }

    private Runnable scheduleTask = new Runnable() {
	@Override
	public void run() {
	    // Config is read on every run, so changed settings apply at the next firing without
	    // rescheduling.
	    AsupService service = AsupService.getInstance();
	    AsupResponse info = service.getAsupInfo();

	    try {
		service.dispatchBundle(info, info.getScheduleType());
	    } catch (Exception e) {
		schedDebugLog.log(Level.SEVERE, "Scheduled asup dispatch failed. " + e.getMessage());
	    }

	}
    };

    /**
     * Set asup scheduler pattern.
     * 
     * @param schedule
     *            pattern
     * @throws Exception
     *             if the pattern is invalid
     */
    public void setSchedule(final String schedule) throws Exception {
	// An invalid pattern is rejected before reaching the scheduler. When ScheduleManager has no
	// scheduler, the call does nothing.
	if (!SchedulingPattern.validate(schedule)) {
	    throw new Exception("Invalid scheduling pattern");
	}
	Scheduler sched;
	sched = ScheduleManager.getInstance().getScheduler();
	if (sched != null) {
	    // Rescheduling the existing id keeps a single task instead of adding another.
	    if (scheduleId != null && sched.getTask(scheduleId) != null) {
		sched.reschedule(scheduleId, schedule);
	    } else {
		scheduleId = sched.schedule(schedule, scheduleTask);
	    }
	}
    }

    /**
     * Compare current schedule pattern with new target asup pattern. If there are no
     * differences return null. else return the new pattern that is different from
     * current schedule in day of month through day of week.
     *
     * @param asupInfo
     * @return new target schedule pattern different from current schedule
     */
    public String diffAsupSchedule(AsupResponse asupInfo) {
	// Minute and hour (fields 0–1) are not compared, since buildSchedule copies them from the
	// current pattern. For example, with current "30 14 * * 1", weekdays [1] give null and
	// weekdays [1,3] return "30 14 * * 1,3".
	String newSchedule = buildSchedule(asupInfo);
	String current = getSchedule();
	if (current == null || newSchedule == null) {
	    return newSchedule;
	}
	String[] newTokens = newSchedule.trim().split(" ");
	String[] currentTokens = current.trim().split(" ");
	// A pattern with fewer than five fields counts as different.
	if (newTokens.length < 5 || currentTokens.length < 5) {
	    return newSchedule;
	}
	for (int i = 2; i < 5; i++) {
	    if (!newTokens[i].equals(currentTokens[i])) {
		return newSchedule;
	    }
	}
	return null;
    }

    /**
     * Return a scheduling pattern based on supplied information in asupInfo
     * 
     * @param asupInfo
     * @return scheduling pattern based on schedule type and date
     */
    public String buildSchedule(AsupResponse asupInfo) {
	if (asupInfo.getScheduleType() == ASUPScheduleType.NONE.getValue()
		|| asupInfo.getScheduleType() == ASUPScheduleType.UNKNOWN.getValue()) {
	    return null;
	}

	// offset schedule lead time by 5 min
	Calendar date = Calendar.getInstance();
	// The new time is five minutes ahead, so at 23:58 the pattern starts "3 0"; this only applies
	// when no schedule is running.
	date.add(Calendar.MINUTE, 5);

	// keep the minute & hour of an existing schedule
	String newSchedule = date.get(Calendar.MINUTE) + " " + date.get(Calendar.HOUR_OF_DAY);
	String currentSchedule = getSchedule();
	if (currentSchedule != null) {
	    String currentTokens[] = currentSchedule.trim().split(" ");
	    if (currentTokens.length > 1) {
		// same schedule
		newSchedule = currentTokens[0] + " " + currentTokens[1];
	    }
	}

	// Daily
	if (asupInfo.getScheduleType() == 0) {
	    return newSchedule + " * * *";
	} else if (asupInfo.getScheduleType() == 1) {
	    // Sorts the list getWeekdays returns, so the days come out ascending.
	    Collections.sort(asupInfo.getWeekdays());
	    // Weekly
	    String daysOfWeek = String.valueOf(date.get(Calendar.DAY_OF_WEEK) - 1);
	    boolean first = true;
	    String delimit;
	    for (Integer i : asupInfo.getWeekdays()) {
		delimit = first ? "" : ",";
		daysOfWeek = first ? "" : daysOfWeek;
		daysOfWeek += delimit + i;
		first = false;
	    }
	    return newSchedule + " * * " + daysOfWeek;
	} else if (asupInfo.getScheduleType() == 2) {
	    // Monthly
	    Collections.sort(asupInfo.getScheduledDays());
	    Collections.sort(asupInfo.getMonths());
	    String daysOfMonth = "*";
	    String months = "*";
	    String delimit;
	    boolean first = true;
	    for (Integer i : asupInfo.getScheduledDays()) {
		delimit = first ? "" : ",";
		daysOfMonth = first ? "" : daysOfMonth;
		// Values of 32 or more become "L", last day of month, so days [1,15,32] give "1,15,L".
		// Empty day or month lists leave "*".
		if (i >= 32) {
		    // last day of month
		    daysOfMonth += delimit + "L";
		} else {
		    daysOfMonth += delimit + i;
		}
		first = false;
	    }
	    first = true;
	    for (Integer month : asupInfo.getMonths()) {
		delimit = first ? "" : ",";
		months = first ? "" : months;
		months += delimit + month;
		first = false;
	    }
	    // For example, "30 14 1,15,L 1,6 *".
	    return newSchedule + " " + daysOfMonth + " " + months + " *";
	} else {
	    // any other schedule type: weekly on the current day
	    return newSchedule + " * * " + date.get(Calendar.DAY_OF_WEEK);
	}

    }

    /**
     * Returns null when there is no scheduler or the task is no longer registered.
     */
    private SchedulingPattern getSchedulePattern() {
	SchedulingPattern pattern = null;
	Scheduler sched;
	sched = ScheduleManager.getInstance().getScheduler();
	if (sched != null && sched.getTask(scheduleId) != null) {
	    pattern = sched.getSchedulingPattern(scheduleId);
	}
	return pattern;
    }

    public String getSchedule() {
	String ret = null;
	SchedulingPattern pattern;
	pattern = getSchedulePattern();
	if (pattern != null) {
	    ret = pattern.toString();
	}
	return ret;
    }

    /**
     * scheduleId is kept after descheduling. A later setSchedule finds no task under it and
     * schedules a new one.
     */
    public void stop() {
	Scheduler sched;
	sched = ScheduleManager.getInstance().getScheduler();
	if (sched != null && sched.getTask(scheduleId) != null) {
	    sched.deschedule(scheduleId);
	}
    }

}
