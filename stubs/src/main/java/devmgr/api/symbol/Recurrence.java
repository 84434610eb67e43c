// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class Recurrence implements Serializable {
    private RecurrenceType recurrenceType;
    private long recurrenceEndDate;

    public RecurrenceType getRecurrenceType() {
        return recurrenceType;
    }

    public void setRecurrenceType(RecurrenceType recurrenceType) {
        this.recurrenceType = recurrenceType;
    }

    public long getRecurrenceEndDate() {
        return recurrenceEndDate;
    }

    public void setRecurrenceEndDate(long recurrenceEndDate) {
        this.recurrenceEndDate = recurrenceEndDate;
    }
}
