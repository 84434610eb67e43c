package com.ni.eseries.aa.devicemgt.db;

/**
 * Checked, so every caller that opens or recreates a database has to decide what a store that
 * can't be created means for it.
 */
public class DatabaseCreationException extends Exception {

    public DatabaseCreationException(String message) {
        super(message);
    }

    public DatabaseCreationException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message becomes the cause's toString(), so wrapping without added context still leaves a
     * readable message.
     */
    public DatabaseCreationException(Throwable cause) {
        super(cause);
    }
}
