// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class ScheduleMonthlyByDay implements Serializable {
    private Month[] monthsOfYear;

    public Month[] getMonthsOfYear() {
        return monthsOfYear;
    }

    public void setMonthsOfYear(Month[] monthsOfYear) {
        this.monthsOfYear = monthsOfYear;
    }
}
