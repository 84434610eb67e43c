/*
 * Keeps one process-wide cron4j Scheduler behind a synchronized singleton. init builds it once and
 * starts it, getInstance throws until then, and deinit stops it and clears the instance so a later
 * init starts a fresh one.
 */
package com.ni.eseries.aa;

import it.sauronsoftware.cron4j.Scheduler;

import java.util.Properties;
import java.util.logging.Logger;

public class ScheduleManager {
    private static ScheduleManager instance;

    final private Logger debug;

    final Scheduler scheduler = new Scheduler();

    private ScheduleManager(final Properties props, final Logger debug) {
        this.debug = debug;
        // Daemon mode means the scheduler thread cannot keep the JVM running on its own.
        scheduler.setDaemon(true);
        scheduler.start();
    }

    public static synchronized ScheduleManager getInstance() {
        if (instance == null)
            throw new IllegalStateException("Must Call Init First");
        return instance;
    }

    public static synchronized void init(final Properties props, final Logger debug) {
        // A repeated init is ignored, so the properties and logger from later calls are dropped.
        if (instance != null)
            return;
        instance = new ScheduleManager(props, debug);
    }

    private void stop() {
        scheduler.stop();
    }

    public static synchronized void deinit() {
        if (instance != null)
            instance.stop();
        instance = null;
    }

    public Scheduler getScheduler() {
        return scheduler;
    }

}
