// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ScheduleMonthlyByDate implements Serializable {
    private int[] daysOfMonth;
    private Month[] monthsOfYear;
    private DailySchedule dailySchedule;

    public int[] getDaysOfMonth() {
        return daysOfMonth;
    }

    public void setDaysOfMonth(int[] daysOfMonth) {
        this.daysOfMonth = daysOfMonth;
    }

    public Month[] getMonthsOfYear() {
        return monthsOfYear;
    }

    public void setMonthsOfYear(Month[] monthsOfYear) {
        this.monthsOfYear = monthsOfYear;
    }

    public DailySchedule getDailySchedule() {
        return dailySchedule;
    }

    public void setDailySchedule(DailySchedule dailySchedule) {
        this.dailySchedule = dailySchedule;
    }
}
