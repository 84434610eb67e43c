/*
 * A checked exception for the map database. Because it extends IOException, any code that already
 * handles IOException also handles it.
 */
package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

import java.io.IOException;

/**
 * Any kind of database exception.
 */
public class MapDatabaseException extends IOException {


    public MapDatabaseException(Throwable cause) {
        super(cause);
    }

    public MapDatabaseException() {
    }

    public MapDatabaseException(String message) {
        super(message);
    }

    public MapDatabaseException(String message, Throwable cause) {
        super(message, cause);
    }

}
