package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

/**
 * No map of the given name exists in the database.
 */
public class InvalidNameException extends MapDatabaseException {

    public InvalidNameException(String name, Throwable cause) {
        // The name is quoted so that an empty or space-padded name stays visible in the message.
        super("No map named '" + name + "' exists.", cause);
    }
}
