// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Schedule implements Serializable {
    private ScheduleCalendar calendar;
    private long startDate;
    private Recurrence recurrence;
    private TimeZoneDescription timezone;

    public ScheduleCalendar getCalendar() {
        return calendar;
    }

    public void setCalendar(ScheduleCalendar calendar) {
        this.calendar = calendar;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public Recurrence getRecurrence() {
        return recurrence;
    }

    public void setRecurrence(Recurrence recurrence) {
        this.recurrence = recurrence;
    }

    public TimeZoneDescription getTimezone() {
        return timezone;
    }

    public void setTimezone(TimeZoneDescription timezone) {
        this.timezone = timezone;
    }
}
