package com.ni.eseries.aa.devicemgt.mapdb;

import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseClosedException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseCommitException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DuplicateNameException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.InvalidNameException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.MapCreationException;

import org.mapdb.BTreeMap;
import org.mapdb.DB;
import org.mapdb.HTreeMap;

/**
 * Wraps a MapDB store; the named maps are created or opened through it, and changes are made
 * permanent by commit.
 */
public interface MapDatabase {

	/**
	 * Gives access to the underlying MapDB object for operations this interface does not cover.
	 */
	public abstract DB getDatabase();

	/**
	 * Commits the pending changes to the database.
	 * 
	 * @throws DatabaseClosedException
	 *            if the database is closed
	 * @throws DatabaseCommitException
	 *            if the changes cannot be committed
	 */
	public abstract void commit() throws DatabaseClosedException,
			DatabaseCommitException;

	/**
	 * Reverts the state of the database to the last committed change.
	 * All changes after the last commit operation are discarded. 
	 */
	public abstract void rollback() throws DatabaseClosedException,
			DatabaseCommitException;

	public abstract boolean isClosed();

	/**
	 * Creates a new map maker object for this database, which can be used to
	 * construct a new {@link HTreeMap}.
	 * 
	 * @param name
	 *            the name of the map
	 * @return the new map maker
	 */
	public abstract DB.HTreeMapMaker getMapMaker(String name);

	/**
	 * Gets the hash map with the specified name.
	 * 
	 * @param name
	 *            the name of the map
	 * @return the map with the specified name
	 * @throws MapCreationException
	 *            if the map cannot be obtained
	 * @throws InvalidNameException
	 *            if no map with the specified name can be found
	 */
	public abstract <K, V> HTreeMap<K, V> getMap(String name)
			throws MapCreationException, InvalidNameException;

	/**
	 * Gets the tree map with the specified name; InvalidNameException is thrown if it does not
	 * exist.
	 */
	public abstract <K, V> BTreeMap<K, V> getTreeMap(String name)
			throws MapCreationException, InvalidNameException;

	/**
	 * Creates the hash map described by the maker, or opens it if it already exists.
	 */
	public abstract <K, V> HTreeMap<K, V> makeOrGetMap(DB.HTreeMapMaker maker)
			throws DatabaseClosedException, MapCreationException;

	public abstract <K, V> BTreeMap<K, V> makeOrGetMap(DB.BTreeMapMaker maker)
			throws DatabaseClosedException, MapCreationException;

	public abstract DB.BTreeMapMaker getTreeMapMaker(String name);

	public abstract boolean isReadOnly();

	/**
	 * Commits pending changes and then compacts the store to reclaim space.
	 */
	public abstract void compact() throws DatabaseCommitException;

	public abstract void delete(String name) throws DatabaseClosedException,
			DatabaseCommitException;

	/**
	 * Close the handle to the MapDb
	 */
	public abstract void close() throws DatabaseCommitException;

	/**
	 * Copies a tree map into a new map built by the target maker within the same database.
	 */
	public abstract <K, V> BTreeMap<K, V> safeCopy(BTreeMap<K, V> source,
			DB.BTreeMapMaker target) throws DatabaseClosedException,
			DuplicateNameException, DatabaseCommitException,
			MapCreationException;
	
}
