package com.ni.eseries.aa.devicemgt.model.mel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BaseResource {

	//--------------------------------------------------------------------------
	// Public
	//--------------------------------------------------------------------------
	public static final Locale  NO_LOCALE = new Locale("", "", "");
    /**
     * Returned by getCharacter when a lookup yields an empty string.
     */
    public static final char    UNKNOWN_CHAR = '\0';
	
	//--------------------------------------------------------------------------
	// Like-named Subclass Support
	//--------------------------------------------------------------------------
	/**
	 * Resolves a path relative to the package of the given class into an
	 * absolute resource path. Each leading "../" removes one trailing
	 * package from the class's package.
	 */
	protected static String getImagePath(Class theClass, String relativeImagePath) {

		String			classPath;
		String			addedPath;
		String          finalImagePath = relativeImagePath;
		int				i, lastIndex = 0;
		int				findCount = 0;

        // An empty path is returned unchanged. A null path throws.
        if (finalImagePath.length() > 0) {

            // Strip the "../" from the relative file path
            addedPath = finalImagePath.replaceAll("\\.\\.\\/", "");

            // Get the package prefix from the class
            classPath = theClass.getPackage().getName();

            // Find the number of occurrences of "../" in the path
            while ((lastIndex = finalImagePath.indexOf("../", lastIndex)) != -1) {

                // Advancing by one means the next search starts inside the match just found.
                // "../../a.gif" therefore counts 2.
                lastIndex++;
                findCount++;

            }

            // For the number of occurrences, remove one trailing packacge
            // descriptor from the calling class's package path.
            // Example:
            //      classPath: com.example.test.pkg
            //      path: ../../image.gif
            //      final: com.example
            for (i = 0; i < findCount; i++) {

                lastIndex = classPath.lastIndexOf('.');
                // More "../" than package levels simply empties the path and resolves to the root,
                // e.g. "/image.gif".
                if (lastIndex == -1) {
                    classPath = "";
                } else {
                    classPath = classPath.substring(0, lastIndex);
                }

            }

            // Buld the package/image path
            finalImagePath = "";
            if (classPath.length() > 0) {
                // Example: classPath com.example and addedPath image.gif give
                // "/com/example/image.gif".
                finalImagePath += '/' + classPath.replace('.', '/');
            }
            finalImagePath += '/' + addedPath;
        }

        return(finalImagePath);

	}

	//--------------------------------------------------------------------------
	// Private
	//--------------------------------------------------------------------------
	private static Map<Thread, Locale> m_LocaleLockMap;
    /**
     * Only true while the map holds at least one thread. Readers check it first so they never
     * touch the map when it is null.
     */
    private static boolean m_IsForcingLocale; // Is this feature in use?
    
	protected static final String GLOBAL_RESOURCE_NAME = "devmgr/versioned/shared/SharedStrings";

	//--------------------------------------------------------------------------
	// Constructors
	//--------------------------------------------------------------------------
	protected BaseResource() {

		super();

	}

	//--------------------------------------------------------------------------
	// English
	//--------------------------------------------------------------------------
	public static void lockForEnglish() {
		lockForLocale(Locale.ENGLISH);
    }

	//--------------------------------------------------------------------------
	// Locale
	//--------------------------------------------------------------------------
	/**
     * Check to see if locale is supported.
     * Always reports the locale as supported.
	 */
    public static boolean isLocaleLanguageSupported() {

        return(true);

    }

	/**
	 * Lock the current thread to the given locale, unless it is the default locale.
	 */
	public static synchronized void lockForLocale(Locale locale) {
        // Compared by reference, not equals(). An equal but different Locale instance still gets
        // locked.
        if ( locale != Locale.getDefault()) {
			if (m_LocaleLockMap == null)
				m_LocaleLockMap = new HashMap<>();

			// Each thread keeps one entry, and a later call overwrites it. Every lock needs a
			// matching unlock from the same thread, or the map holds that Thread reference.
			m_LocaleLockMap.put(Thread.currentThread(), locale);
            m_IsForcingLocale = true;
        }
    }

	/**
	 * Release the locale lock of the current thread.
	 */
	public static synchronized void unlock() {

        if (m_IsForcingLocale) {
			if (m_LocaleLockMap.remove(Thread.currentThread()) != null) {
				if (m_LocaleLockMap.isEmpty()) {
                    m_IsForcingLocale = false;
					// Drops the map once the last thread unlocks, so the flag and the map go back
					// to their initial state together.
					m_LocaleLockMap = null;
				}
			}
		}

	}

	/**
	 * Are we forcing English?
	 */
	public static boolean isForcingEnglish() {

        return(isForcingLocale(Locale.ENGLISH));

	}

	/**
	 * Are we forcing any particular locale?
	 */
	public static synchronized boolean isForcingLocale() {

	    // Synchronized like lock and unlock, so the flag and the map are read together.
	    return ((m_IsForcingLocale) && (m_LocaleLockMap.containsKey(Thread.currentThread())));

	}

	/**
	 * Are we forcing this particular locale?
	 */
	public static synchronized boolean isForcingLocale(Locale locale) {

		// Reference comparison, so only the same Locale instance matches; isForcingEnglish relies
		// on Locale.ENGLISH being a shared constant.
		return ((m_IsForcingLocale) && (m_LocaleLockMap.get(Thread.currentThread()) == locale));

	}

	//--------------------------------------------------------------------------
	// Low Level String Retrieval
	//--------------------------------------------------------------------------
	protected static String getEnglishString(String keyString, String baseResourceName) {

		// Get it!
		return(getString(keyString, baseResourceName, Locale.ENGLISH, GLOBAL_RESOURCE_NAME, true));

	}

	/**
	 * Get the String value in the governed locale for the key from the given resource.
	 *
	 * NEVER fail to get a String, instead return an empty String.
	 *
	 */
	protected static String getString(String keyString, String baseResourceName) {

		return(getString(keyString, baseResourceName, getLocale(), GLOBAL_RESOURCE_NAME, true));

	}

	/**
	 * Get the String value in the governed locale for the key from the given resource.
	 *
	 * NEVER fail to get a String, instead return an empty String.
	 *
	 */
	protected static String getString(String keyString, String baseResourceName, boolean allowTracing) {

		return(getString(keyString, baseResourceName, getLocale(), GLOBAL_RESOURCE_NAME, allowTracing));

	}

	/**
	 * Get the governed locale.
	 *
	 */
	protected static synchronized Locale getLocale() {
		Locale		locale = null;

		if (m_IsForcingLocale) {

			locale = (Locale) m_LocaleLockMap.get(Thread.currentThread());
			// A thread that never locked uses the default locale while other threads are forcing
			// theirs.
			if (locale == null)
				locale = Locale.getDefault();

		} else {

			locale = Locale.getDefault();

		}

		return(locale);

	}

	/**
	 * Get the given locale String value for the key from the given resource.
	 *
	 */
	protected static String getString(String keyString, String baseResourceName, Locale locale, String globalResourceName,
	                                  boolean allowTracing) {

	    String outString = "";

		// globalResourceName and allowTracing are accepted but not used by this method. Every
		// failure yields an empty string, never an exception.
		if (baseResourceName == null) {
			System.out.println("BaseResource.getString - A null resource bundle name.");
			return(outString);
		}

		// Make sure we have the locale
		if (locale == null) {
			System.out.println("BaseResource.getString - A null locale.");
			return(outString);
		}

		try
		{

			ResourceBundle bundle = ResourceBundle.getBundle(baseResourceName, locale);
			// A missing key or bundle is printed to stdout and the empty outString is returned.
			outString = bundle.getString(keyString);
		}
		catch (MissingResourceException e)
		{
			System.out.println("Exception " + e.getLocalizedMessage());
		}
		catch (Exception e)
		{
			System.out.println("Exception " + e.getLocalizedMessage());		
		}			

		return(outString);

	}

	/**
	 * Get the global String value for the key.
	 *
	 */
	public static String getGlobalString(String keyString) {

		return(getString(keyString, GLOBAL_RESOURCE_NAME, getLocale(), null, true));

	}

	//--------------------------------------------------------------------------
	// Low Level Character Retrieval
	//--------------------------------------------------------------------------
	/**
	 * Low-level character getter.
	 *
	 * NEVER fail to get a Character, instead return a zero value Character.
	 *
	 */
	protected static char getCharacter(String keyString, String baseResourceName) {

		return(getCharacter(keyString, baseResourceName, GLOBAL_RESOURCE_NAME));

	}

	/**
	 * Low-level character getter.
	 *
	 * NEVER fail to get a Character,
	 * instead return a zero value Character.
	 *
	 */
	protected static char getCharacter(String keyString, String baseResourceName, String globalResourceName) {

		String outString = "";

	    outString = getString(keyString, baseResourceName, getLocale(), globalResourceName, true);
		// Only the first character is used. An empty or missing value gives UNKNOWN_CHAR.
		return(outString.length() > 0 ? outString.charAt(0) : UNKNOWN_CHAR);

	}

	/**
	 * Get the global Character value for the key.
	 *
	 */
	public static char getGlobalChar(String keyString) {

		return(getCharacter(keyString, GLOBAL_RESOURCE_NAME, null));

	}

}
