package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

/**
 * The database could not be opened. DatabaseSettingsMismatch narrows it to a store whose settings
 * don't match the ones it was opened with.
 */
public class DatabaseOpenException extends MapDatabaseException {

    /**
     * No message and no cause. getMessage() returns null, so a log shows only the class name.
     */
    public DatabaseOpenException() {
    }

    public DatabaseOpenException(Throwable cause) {
        super(cause);
    }

    public DatabaseOpenException(String message) {
        super(message);
    }

    public DatabaseOpenException(String message, Throwable cause) {
        super(message, cause);
    }
}
