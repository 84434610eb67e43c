package com.ni.eseries.aa.devicemgt.db;

/**
 * The version stamped in a database file differs from the one this code writes. MapDbFileDatabase
 * throws and catches it inside open(), where it leads to the file being deleted and recreated.
 * The name is spelled as MapDbFileDatabase writes it.
 */
public class DatatabaseVersionMismatch extends Exception {

    /**
     * The versions are only reported through the message; nothing reads them back.
     */
    public DatatabaseVersionMismatch(int expectedVersion, int foundVersion, String message) {
        // expectedVersion and foundVersion are dropped here. To see them in a log, the caller has
        // to put them in the message.
        super(message);
    }
}
