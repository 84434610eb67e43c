// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class DailySchedule implements Serializable {
    private int dailyStartTime;
    private int timesPerDay;

    public int getDailyStartTime() {
        return dailyStartTime;
    }

    public void setDailyStartTime(int dailyStartTime) {
        this.dailyStartTime = dailyStartTime;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(int timesPerDay) {
        this.timesPerDay = timesPerDay;
    }
}
