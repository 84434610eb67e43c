package com.ni.eseries.aa.devicemgt.model.mel;

/**
 * Resource access for the MEL event strings.
 *
 */
final class Resource extends BaseResource {

    //--------------------------------------------------------------------------
    // Private Attributes
    //--------------------------------------------------------------------------

    private static final String BUNDLE_NAME = "com/ni/eseries/aa/devicemgt/model/mel/EventStrings";

    //--------------------------------------------------------------------------
    // Private Constructors
    //--------------------------------------------------------------------------

    /**
     * Hidden constructor.
     */
    private Resource() {
    }

    //--------------------------------------------------------------------------
    // Public Static Methods
    //--------------------------------------------------------------------------

    /**
     * Get a string.
     *
     * @param keyString The key used to retrieve the string.
     * @return the translated string.
     */
    public static String getString(String keyString) {
        // Calls the inherited two-argument getString with the MEL bundle and the calling thread's
        // locked or default locale. A missing key returns an empty string rather than throwing.
        return getString(keyString, BUNDLE_NAME);
    }

}
