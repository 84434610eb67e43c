package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

/**
 * A map could not be created or opened inside the database.
 */
public class MapCreationException extends MapDatabaseException {

    public MapCreationException(Throwable cause) {
        // The message is the cause's toString(), since no context is added here.
        super(cause);
    }
}
