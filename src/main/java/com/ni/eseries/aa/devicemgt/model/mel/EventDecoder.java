package com.ni.eseries.aa.devicemgt.model.mel;

import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.MelEntry;
import devmgr.api.symbol.TraySlot;

import java.io.PrintWriter;
import java.util.Date;
import java.util.Locale;

/**
 * This class provides static utility methods to format a raw MEL Event into a readable version of the event.
 */
public class EventDecoder {
    /**
     * The MEL timestamp is in seconds; Date takes milliseconds, e.g. 1000 s becomes 1,000,000 ms.
     */
    private static final int MILLISECOND_MULTIPLIER = 1000;
    
    /**
     * Platform line separator, so output differs between Windows and Unix hosts.
     */
    static final String m_NewLine = System.getProperty("line.separator");

    /**
     * Lock the bundle with the given locale. This has to happen before any other calls can be made.
     *
     * @param locale The locale to be used for translation.
     */
    public static void lockBundle(Locale locale) {
        // Locks the calling thread only. unlockBundle must be called from the same thread,
        // otherwise the lock entry stays in BaseResource's map.
        Resource.lockForLocale(locale);
        EventUtil.init();
    }

    /**
     * Unlocks the bundle after any other calls are completed.
     */
    public static void unlockBundle() {
        Resource.unlock();
    }

    /**
     * Uses the events timestamp to create a Date object.
     *
     * @param event The events whose timestamp is to be used.
     * @return A new Date object representing the event's timestamp.
     */
    public static Date getDate(MelEntry event) {
        Date date = new Date();
        
        long timeStamp = 0;
        timeStamp = event.getTimeStamp();
        
        // A long multiply, so large second values do not overflow int.
        date.setTime(timeStamp * MILLISECOND_MULTIPLIER);
        
        return date;
    }

    /**
     * Gets the events priority.
     *
     * @param event The events whose priority is to be used.
     * @return The event's priority.
     */
    public static EventPriority getEventPriority(MelEntry event) {
        return EventUtil.getEventPriority(event);
    }
    
    /**
     * Uses the events component type to return it's translated value
     * 
     * @param event The events whose component type is to be used.
     * @return A String object representing the event's component type.
     */
    public static String getComponentType(MelEntry event) {
        return EventUtil.getComponentType(event);
    }

    /**
     * Uses the events ID to return it's translated value.
     *
     * @param event The events whose description is to be used.
     * @return A String object representing the event's description.
     */
    public static String getDescription(MelEntry event) {
        return EventUtil.getDescription(event);
    }

    /**
     * Uses the events plain ID and all the additional data to return the full text description for the event, with all the additional
     * data, as an event-specific descriptive message.
     *
     * @param event The events whose description is to be used.
     * @return A String object representing the event's description.
     */
    public static String getTotalDescription(MelEntry event) {
        return EventUtil.getTotalDescription(event);
    }

    /**
     * Uses the events ID, additional information and it's USASCII to return it's translated value.
     *
     * @param event The events whose description is to be used.
     * @return A String object representing the event's USASCII description.
     */
    public static String getUSASCIIDescription(MelEntry event) {
        return EventUtil.getUSASCIIDescription(event);
    }

    /**
     * Uses the events ASC and ASCQ to return it's translated value.
     *
     * @param event The events whose ASC/ASCQ is to be used.
     * @return A String object representing the event's ASC/ASCQ.
     */
    public static String getAscAscq(MelEntry event) {
        return EventUtil.getAscAscq(event);
    }

    /**
     * Uses the events component type and location to return it's translated value.
     *
     * @param event The events whose location is to be used.
     * @return A String object representing the event's location.
     */
    public static String getComponentLocation(MelEntry event) {
        return EventUtil.getComponentLocation(event);
    }

    /**
     * Decodes a TraySlot object and returns it's translated value.
     *
     * @param traySlot The TraySlot whose value is to be translated.
     * @return A String object representing the location portion of the TraySlot.
     */
    public static String decodeTraySlot(TraySlot traySlot) {
        return EventUtil.decodeTraySlot(traySlot);
    }

    /**
     * Decodes a tray number and returns it's String value.
     *
     * @param tray The tray whose value is to be translated.
     * @return A String object representing the tray number's String value.
     */
    public static String decodeTray(int tray) {
        return EventUtil.decodeTray(tray);
    }

    /**
     * Gets the events sequence number.
     *
     * @param event The events whose sequence number is to be used.
     * @return A String object representing the event's sequence number.
     */
    public static String getSequenceNumber(MelEntry event) {
        return Long.toString(event.getSequenceNumber());
    }

    /**
     * Gets the events type and returns it's translated value.
     *
     * @param event The events whose type is to be translated.
     * @return A String object representing the event's type.
     */
    public static String getEventType(MelEntry event) {
        return EventUtil.getEventType(event);
    }

    /**
     * Uses the events ID to get it's category and translates that value.
     *
     * @param event The events whose category is to be translated.
     * @return A String object representing the event's category.
     */
    public static String getEventCategory(MelEntry event) {
        return EventUtil.getEventCategory(event);
    }

    /**
     * Gets the events source controller and converts it to a String.
     *
     * @param event The events whose source controller is to be used.
     * @return A String object representing the source controller.
     */
    public static String getEventSourceController(MelEntry event) {
        return EventUtil.getEventSourceController(event);
    }

    /**
     * Translates an event into a formatted String and prints it using the given PrintWriter. Information about the event such as
     * priority, category, time and date are included (if applicable) to the generated String.
     *
     * @param event The events that is to be translated.
     * @param ps Outputs the translated event.
     */
    public static void print(MelEntry event, PrintWriter ps) {
        Date           date = getDate(event);

        // print and toString put the headers in different orders: date then sequence number here,
        // the reverse in toString.
        ps.print(Resource.getString("EV_DETAIL_HEADER_DATE_TIME"));
        ps.print(date);
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_SEQ_NUM"));
        ps.print(getSequenceNumber(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_EVENT_TYPE"));
        ps.print(getEventType(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_CATEGORY"));
        ps.print(getEventCategory(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_PRIORITY"));
        // The EventPriority object is printed through its toString, not through a translated
        // string.
        ps.print(getEventPriority(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_DESCRIPTION"));
        ps.print(getDescription(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_ASC_ASCQ"));
        ps.print(getAscAscq(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_COMP_TYPE"));
        ps.print(getComponentType(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_COMP_LOCATION"));
        ps.print(getComponentLocation(event));
        ps.print(m_NewLine + Resource.getString("EV_DETAIL_HEADER_CONTROLLER"));
        ps.print(getEventSourceController(event));
        ps.print(m_NewLine + m_NewLine + Resource.getString("EV_DETAIL_HEADER_RAW_DATA") + m_NewLine);
        // Raw data is printed after its header here. toString ends at the header and leaves the
        // raw data out.
        ps.println(event.getRawData());

        // Print a blank line between entries
        ps.println();
        // Two println calls leave a blank line between consecutive events.
        ps.println();
    }

    /**
     * Converts an event into a formatted String and returns the String.
     *
     * @param event The events that will be translated into a String.
     * @return A String object representing the formatted event.
     */
    public static String toString(MelEntry event) {
        // Each += builds a new String. With about twenty pieces per event this stays small, but
        // the approach scales poorly if this is used in a loop.
        String         str = "";
        Date           date = getDate(event);

        str += Resource.getString("EV_DETAIL_HEADER_SEQ_NUM");
        str += getSequenceNumber(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_DATE_TIME");
        str += date;
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_EVENT_TYPE");
        str += getEventType(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_CATEGORY");
        str += getEventCategory(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_PRIORITY");
        str += getEventPriority(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_DESCRIPTION");
        str += getDescription(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_ASC_ASCQ");
        str += getAscAscq(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_COMP_TYPE");
        str += getComponentType(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_COMP_LOCATION");
        str += getComponentLocation(event);
        str += m_NewLine + Resource.getString("EV_DETAIL_HEADER_CONTROLLER");
        str += getEventSourceController(event);
        str += m_NewLine + m_NewLine + Resource.getString("EV_DETAIL_HEADER_RAW_DATA") + m_NewLine;

        return str;
    }
}
