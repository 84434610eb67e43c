package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

/**
 * An operation was attempted on a database that has already been closed.
 * Unchecked, like DatabaseCommitException: getMap, getTreeMap and compact reach the closed check
 * without declaring it, so it can't be a (checked) MapDatabaseException.
 */
public class DatabaseClosedException extends RuntimeException {

    public DatabaseClosedException(String message) {
        super(message);
    }

    /**
     * Wraps the failure that showed the store was closed, so its stack trace stays attached.
     */
    public DatabaseClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
