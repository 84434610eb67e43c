// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.symbol;

import java.io.Serializable;

public class MelEntryList implements Serializable {
    private MelEntry[] events;

    public MelEntry[] getEvents() {
        return events;
    }

    public void setEvents(MelEntry[] events) {
        this.events = events;
    }
}
