package com.ni.eseries.aa.devicemgt.mapdb;

import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseOpenException;

import java.io.IOException;

import org.mapdb.DBMaker;

public interface MapDbFactory {

	/**
	 * Opens a database that is tuned for performance rather than
	 * reliability.
	 * 
	 * @return the opened database
	 */
	public abstract MapDatabase getFastDb() throws DatabaseOpenException;
	
	/**
	 * Opens a database tuned for reliability rather than performance.
	 */
	public abstract MapDatabase getSafeDb() throws DatabaseOpenException;

	/**
	 * Creates a default {@link DBMaker} to use when creating a new database,
	 * with {@link DBMaker#strictDBGet()} enabled.
	 * 
	 * @return the maker, which may be used to make a {@link MapDatabase}
	 */
	public abstract DBMaker getDbMaker();

	/**
	 * Deletes all files related to the database
	 * 
	 * @return true if it was a success
	 */
	public abstract boolean delete() throws IOException;

	/**
	 * Opens a database from the specified maker. If the database cannot be
	 * opened, its files are deleted and opening is tried once more.
	 * 
	 * @param maker
	 *            the maker used to open the database
	 * @return the opened database
	 */
	MapDatabase safeOpen(DBMaker maker)
			throws IOException;

}
