// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import devmgr.api.runtime.XdrUnion;

import java.io.Serializable;

@XdrUnion({"daily=daily", "weekly=weekly", "monthlyDate=monthlyByDate", "monthlyDay=monthlyByDay"})
public class ScheduleCalendar implements Serializable {
    private ScheduleMethod scheduleMethod;
    private ScheduleDaily daily;
    private ScheduleWeekly weekly;
    private ScheduleMonthlyByDate monthlyByDate;
    private ScheduleMonthlyByDay monthlyByDay;

    public ScheduleMethod getScheduleMethod() {
        return scheduleMethod;
    }

    public void setScheduleMethod(ScheduleMethod scheduleMethod) {
        this.scheduleMethod = scheduleMethod;
    }

    public ScheduleWeekly getWeekly() {
        return weekly;
    }

    public void setWeekly(ScheduleWeekly weekly) {
        this.weekly = weekly;
    }

    public ScheduleMonthlyByDate getMonthlyByDate() {
        return monthlyByDate;
    }

    public void setMonthlyByDate(ScheduleMonthlyByDate monthlyByDate) {
        this.monthlyByDate = monthlyByDate;
    }

    public ScheduleMonthlyByDay getMonthlyByDay() {
        return monthlyByDay;
    }

    public void setMonthlyByDay(ScheduleMonthlyByDay monthlyByDay) {
        this.monthlyByDay = monthlyByDay;
    }

    public ScheduleDaily getDaily() {
        return daily;
    }

    public void setDaily(ScheduleDaily daily) {
        this.daily = daily;
    }
}
