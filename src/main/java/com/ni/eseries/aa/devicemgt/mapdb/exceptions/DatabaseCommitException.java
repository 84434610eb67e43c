/*
 * Unchecked exception for a failed database commit, so callers need not declare or catch it.
 */
package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

public class DatabaseCommitException extends RuntimeException {

    public DatabaseCommitException() {
    }

    public DatabaseCommitException(String message) {
        super(message);
    }

    public DatabaseCommitException(String message, Throwable cause) {
        super(message, cause);
    }

    public DatabaseCommitException(Throwable cause) {
        super(cause);
    }
}
