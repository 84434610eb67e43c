// Stand-in for the SYMbol client library (devmgr.api): written from this project's callers, with only what they use.
package devmgr.api.model;

import devmgr.api.symbol.MelEntry;

public class MelEntryEx extends MelEntry implements Comparable<MelEntryEx> {
    private String description;
    private String location;

    /** Copies the event into a new MelEntryEx; description and location are left for the caller. */
    public static MelEntryEx fromMelEntry(MelEntry entry) {
        MelEntryEx ex = new MelEntryEx();
        ex.setSequenceNumber(entry.getSequenceNumber());
        ex.setEventType(entry.getEventType());
        ex.setTimeStamp(entry.getTimeStamp());
        ex.setPriority(entry.getPriority());
        ex.setRawData(entry.getRawData());
        ex.setComponentType(entry.getComponentType());
        ex.setComponentTray(entry.getComponentTray());
        ex.setComponentSlot(entry.getComponentSlot());
        ex.setAsc(entry.getAsc());
        ex.setAscq(entry.getAscq());
        ex.setSourceController(entry.getSourceController());
        return ex;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /** Natural order is by sequence number (oldest first). */
    @Override
    public int compareTo(MelEntryEx o) {
        return Long.compare(getSequenceNumber(), o.getSequenceNumber());
    }
}
