package com.ni.eseries.aa.devicemgt.model.mel;

import devmgr.api.symbol.EventPriority;
import devmgr.api.symbol.MelEntry;
import devmgr.api.symbol.TraySlot;

import java.text.MessageFormat;
import java.text.Normalizer;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Translates the fields of a raw MEL event into readable strings, for EventDecoder. Every string comes from the
 * EventStrings bundle in the locale locked by EventDecoder.lockBundle; a code the bundle does not know falls back
 * to a plain text that shows the code.
 */
class EventUtil {

    private static final Logger log = Logger.getLogger("trace");

    /**
     * Same bundle as Resource; used here only to test whether a key exists, since Resource prints a message for
     * every missing key.
     */
    private static final String BUNDLE_NAME = "com/ni/eseries/aa/devicemgt/model/mel/EventStrings";

    /**
     * Component types of MelEntry.componentType. The bundle holds their names as EV_COMP_TYPE_<code>.
     */
    private static final int COMPONENT_UNKNOWN = 0;
    private static final int COMPONENT_DRIVE = 1;
    private static final int COMPONENT_CONTROLLER = 2;
    private static final int COMPONENT_TRAY = 3;
    private static final int COMPONENT_POWER_SUPPLY = 4;
    private static final int COMPONENT_FAN = 5;
    private static final int COMPONENT_BATTERY = 6;
    private static final int COMPONENT_ESM = 7;

    /**
     * The category of an event is the top four bits of its 16-bit event type, e.g. 0x2001 is category 2.
     */
    private static final int CATEGORY_SHIFT = 12;
    private static final int CATEGORY_MASK = 0xF;

    /**
     * Hidden constructor.
     */
    private EventUtil() {
    }

    /**
     * Checks that the event strings can be had in the locale locked for the calling thread. Called by
     * EventDecoder.lockBundle after the lock.
     */
    static void init() {
        try {
            ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, BaseResource.getLocale());
            log.log(Level.FINE, "MEL event strings loaded for locale \"{0}\"", bundle.getLocale());
        } catch (MissingResourceException e) {
            // Only logs and does not throw, so events can still be decoded without the bundle.
            log.log(Level.WARNING, "MEL event strings not found, event descriptions will be empty: " + e.getMessage());
        }
    }

    /**
     * @return the event's priority, or EventPriority.__UNDEFINED when the event has none.
     */
    static EventPriority getEventPriority(MelEntry event) {
        EventPriority priority = event.getPriority();
        // A null priority is mapped to __UNDEFINED so callers never get null.
        return priority != null ? priority : EventPriority.__UNDEFINED;
    }

    /**
     * @return the name of the event's component type, e.g. "Drive".
     */
    static String getComponentType(MelEntry event) {
        int type = event.getComponentType();
        return getString("EV_COMP_TYPE_" + type, "EV_COMP_TYPE_OTHER", String.valueOf(type));
    }

    /**
     * @return the text of the event's type, e.g. "Drive failed", or "Event 0x2001" for a type the bundle lacks.
     */
    static String getDescription(MelEntry event) {
        String code = getEventType(event);
        return getString("EV_DESC_" + code, "EV_DESC_OTHER", code);
    }

    /**
     * @return the description followed by the component, its location and, when the event has one, its sense code.
     */
    static String getTotalDescription(MelEntry event) {
        String description = getDescription(event);
        String component = getComponentType(event);
        String location = getComponentLocation(event);

        if (hasSenseCode(event)) {
            return getString("EV_TOTAL_DESCRIPTION_SENSE", null, description, component, location, getAscAscq(event));
        }
        return getString("EV_TOTAL_DESCRIPTION", null, description, component, location);
    }

    /**
     * @return the total description in US-ASCII only: accents are dropped, any other non-ASCII character becomes '?'.
     */
    static String getUSASCIIDescription(MelEntry event) {
        String decomposed = Normalizer.normalize(getTotalDescription(event), Normalizer.Form.NFD);
        StringBuilder ascii = new StringBuilder(decomposed.length());

        for (int i = 0; i < decomposed.length(); i++) {
            char c = decomposed.charAt(i);
            // After NFD, an accented letter is its base letter plus a combining mark, which is
            // dropped, so "é" becomes "e". A letter with no decomposition, such as "ß", becomes
            // "?". Each half of a surrogate pair gives its own "?".
            if (c < 0x80) {
                ascii.append(c);
            } else if (Character.getType(c) != Character.NON_SPACING_MARK) {
                ascii.append('?');
            }
        }
        return ascii.toString();
    }

    /**
     * @return the event's SCSI sense code as "0xASC/0xASCQ", e.g. "0x04/0x01", or "None" when both are zero.
     */
    static String getAscAscq(MelEntry event) {
        if (!hasSenseCode(event)) {
            return Resource.getString("EV_ASC_ASCQ_NONE");
        }
        // Masking with 0xFF prints the low eight bits unsigned, so a byte of -1 shows as 0xFF, not
        // 0xFFFFFFFF.
        return String.format("0x%02X/0x%02X", event.getAsc() & 0xFF, event.getAscq() & 0xFF);
    }

    /**
     * @return where the event's component is: "Tray 1, Slot 4" for a component in a tray slot, "Tray 1" for a tray,
     *         "None" for components without a place in a tray (volumes, the storage array, ...).
     */
    static String getComponentLocation(MelEntry event) {
        // Component codes not listed here, including COMPONENT_UNKNOWN, fall to "None".
        switch (event.getComponentType()) {
            case COMPONENT_DRIVE:
            case COMPONENT_CONTROLLER:
            case COMPONENT_POWER_SUPPLY:
            case COMPONENT_FAN:
            case COMPONENT_BATTERY:
            case COMPONENT_ESM:
                return decodeTraySlot(event.getComponentTray(), event.getComponentSlot());
            case COMPONENT_TRAY:
                // A negative tray means unset, and yields "Unknown" instead of a tray text.
                if (event.getComponentTray() < 0) {
                    return Resource.getString("EV_LOCATION_UNKNOWN");
                }
                return getString("EV_LOCATION_TRAY", null, decodeTray(event.getComponentTray()));
            case COMPONENT_UNKNOWN:
            default:
                return Resource.getString("EV_LOCATION_NONE");
        }
    }

    /**
     * A TraySlot is decoded without reading its fields (no caller needs more): its location is unknown.
     *
     * @return "Unknown".
     */
    static String decodeTraySlot(TraySlot traySlot) {
        return Resource.getString("EV_LOCATION_UNKNOWN");
    }

    /**
     * @return the tray number as a String, or "Unknown" for a negative (unset) tray.
     */
    static String decodeTray(int tray) {
        if (tray < 0) {
            return Resource.getString("EV_LOCATION_UNKNOWN");
        }
        return String.valueOf(tray);
    }

    /**
     * @return the event type as four (or more) upper-case hex digits, e.g. "2001".
     */
    static String getEventType(MelEntry event) {
        // Values above 0xFFFF print with more than four digits. A negative int prints as eight hex
        // digits in two's complement.
        return String.format("%04X", event.getEventType());
    }

    /**
     * @return the name of the event's category, taken from the top four bits of its type, e.g. "Failure".
     */
    static String getEventCategory(MelEntry event) {
        // Using >>> with the mask keeps exactly four bits even for a negative or wider type. For
        // example, 0x2001 gives 2.
        int category = (event.getEventType() >>> CATEGORY_SHIFT) & CATEGORY_MASK;
        return getString("EV_CATEGORY_" + category, "EV_CATEGORY_OTHER", String.valueOf(category));
    }

    /**
     * @return the controller that logged the event, e.g. "Controller in slot 1", or "Unknown" for a negative slot.
     */
    static String getEventSourceController(MelEntry event) {
        int slot = event.getSourceController();
        if (slot < 0) {
            return Resource.getString("EV_LOCATION_UNKNOWN");
        }
        return getString("EV_CONTROLLER_SLOT", null, String.valueOf(slot));
    }

    /**
     * Tray and slot of a component as "Tray 1, Slot 4", or "Unknown" when either is negative (unset).
     */
    private static String decodeTraySlot(int tray, int slot) {
        if (tray < 0 || slot < 0) {
            return Resource.getString("EV_LOCATION_UNKNOWN");
        }
        return getString("EV_LOCATION_TRAY_SLOT", null, decodeTray(tray), String.valueOf(slot));
    }

    private static boolean hasSenseCode(MelEntry event) {
        return (event.getAsc() & 0xFF) != 0 || (event.getAscq() & 0xFF) != 0;
    }

    /**
     * Looks the key up in the bundle, or the fallback key when the bundle lacks it (a null fallback means the key
     * is always there), and fills the pattern's {0}, {1}, ... with the arguments.
     */
    private static String getString(String key, String fallbackKey, Object... args) {
        // A null fallback skips the existence test. Otherwise a missing key selects the fallback
        // pattern, which gets the same arguments. For example, type 2001 without an EV_DESC_2001
        // entry formats EV_DESC_OTHER with "2001".
        String pattern = (fallbackKey == null || hasString(key)) ? Resource.getString(key)
                                                                 : Resource.getString(fallbackKey);
        // Without arguments the pattern is returned raw. With arguments, MessageFormat treats
        // single quotes as quoting, so one bundle text renders differently depending on whether
        // arguments are passed.
        return args.length == 0 ? pattern : MessageFormat.format(pattern, args);
    }

    private static boolean hasString(String key) {
        Locale locale = BaseResource.getLocale();
        try {
            // This must use the same bundle and locale as Resource, or the key test and the lookup
            // disagree. If the bundle is missing, every key counts as absent and fallbacks are
            // chosen.
            return ResourceBundle.getBundle(BUNDLE_NAME, locale).containsKey(key);
        } catch (MissingResourceException e) {
            return false;
        }
    }
}
