/*
 * A more specific kind of DatabaseOpenException, so any handler catching DatabaseOpenException
 * also catches this settings mismatch.
 */
package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

public class DatabaseSettingsMismatch extends DatabaseOpenException {


    public DatabaseSettingsMismatch() {
    }

    public DatabaseSettingsMismatch(Throwable cause) {
        super(cause);
    }

    public DatabaseSettingsMismatch(String message) {
        super(message);
    }

    public DatabaseSettingsMismatch(String message, Throwable cause) {
        super(message, cause);
    }
}
