package com.ni.eseries.aa.devicemgt.mapdb.exceptions;

/**
 * A map of the given name already exists in the database. Only declared in throws clauses so far.
 */
public class DuplicateNameException extends MapDatabaseException {
}
