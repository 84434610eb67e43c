package com.ni.eseries.aa.devicemgt.mapdb;

import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseClosedException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseCommitException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseOpenException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseSettingsMismatch;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DuplicateNameException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.InvalidNameException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.MapCreationException;

import java.util.NoSuchElementException;

import org.mapdb.BTreeMap;
import org.mapdb.DB;
import org.mapdb.DBMaker;
import org.mapdb.Fun;
import org.mapdb.HTreeMap;

/**
 * A {@link MapDatabase} that wraps a MapDB {@link DB} object.
 * 
 */
public class DefaultMapDatabase implements MapDatabase
{
    /**
     * The wrapped MapDB {@link DB} database.
     */
    protected DB database;
    
    /**
     * Opens the database described by the specified maker.
     * 
     * @param maker
     *            the maker used to open the database
     * @throws DatabaseSettingsMismatch
     *             if the maker settings do not match the existing database
     * @throws DatabaseOpenException
     *             if the database cannot be opened for any other reason
     */
    public DefaultMapDatabase(DBMaker maker)
            throws DatabaseSettingsMismatch, DatabaseOpenException,
            IllegalArgumentException
    {
        super();
        try
        {
            this.database = maker.make();
        }
        catch (IllegalArgumentException e)
        {
            // MapDB reports a settings mismatch with an existing store as
            // IllegalArgumentException, so that case is given its own exception.
            throw new DatabaseSettingsMismatch(e);
        }
        catch (Throwable t)
        {
            // Every other failure, errors included, is wrapped as a general open failure; safeOpen
            // relies on this type to decide to delete and retry.
            throw new DatabaseOpenException("Unable to open the database!", t);
        }
    }

    /**
     * @param database
     *            the raw MapDB {@link DB} object wrapped by this class to be
     *            created
     * @throws DatabaseClosedException
     *             if the database is closed
     */
    public DefaultMapDatabase(DB database) throws DatabaseClosedException
    {
        super();
        this.database = database;
        // A database handed in already closed is refused at construction.
        checkNotClosed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DB.HTreeMapMaker getMapMaker(String name)
    {
        return database.new HTreeMapMaker(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <K, V> HTreeMap<K, V> getMap(String name) throws InvalidNameException,
            MapCreationException
    {
        checkNotClosed();
        try
        {
            return this.database.getHashMap(name);
        }
        catch (NoSuchElementException e)
        {
            // A missing map name surfaces as NoSuchElementException when the maker used
            // strictDBGet.
            throw new InvalidNameException(name, e);
        }
        catch (Throwable t)
        {
            throw new MapCreationException(t);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commit() throws DatabaseClosedException,
            DatabaseCommitException, UnsupportedOperationException
    {
        checkNotClosed();
        // Read-only stores are refused before the commit is attempted.
        if (this.database.getEngine().isReadOnly())
        {
            throw new UnsupportedOperationException(
                    "This database is in read-only mode and cannot be written to.");
        }

        try
        {
            this.database.commit();
        }
        catch (Throwable t)
        {
            throw new DatabaseCommitException(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void rollback() throws DatabaseClosedException,
            DatabaseCommitException, UnsupportedOperationException
    {
        checkNotClosed();
        // Rollback is refused on read-only stores just as commit is.
        if (this.database.getEngine().isReadOnly())
        {
            throw new UnsupportedOperationException(
                    "This database is in read-only mode and cannot be written to.");
        }

        try
        {
            this.database.rollback();
        }
        catch (Throwable t)
        {
            throw new DatabaseCommitException(t);
        }
    }

    /**
     * Checks that the backing database is currently open and usable.
     * 
     * @throws DatabaseClosedException
     *             if the {@link #database} is closed.
     */
    private void checkNotClosed() throws DatabaseClosedException
    {
        if (this.database.isClosed())
        {
            throw new DatabaseClosedException("This database is closed.");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DB.BTreeMapMaker getTreeMapMaker(String name)
    {
        return this.database.new BTreeMapMaker(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <K, V> BTreeMap<K, V> makeOrGetMap(DB.BTreeMapMaker maker)
            throws DatabaseClosedException, MapCreationException
    {
        checkNotClosed();
        try
        {
            return maker.makeOrGet();
        }
        catch (IllegalAccessError e)
        {
            // MapDB signals use of a closed store with IllegalAccessError, which is mapped back to
            // the closed exception.
            throw new DatabaseClosedException("This database is closed.", e);
        }
        catch (Throwable t)
        {
            throw new MapCreationException(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <K, V> HTreeMap<K, V> makeOrGetMap(DB.HTreeMapMaker maker)
            throws DatabaseClosedException, MapCreationException
    {
        checkNotClosed();
        try
        {
            return maker.makeOrGet();
        }
        catch (IllegalAccessError e)
        {
            throw new DatabaseClosedException("This database is closed.", e);
        }
        catch (Throwable t)
        {
            throw new MapCreationException(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <K, V> BTreeMap<K, V> getTreeMap(String name)
            throws InvalidNameException, MapCreationException
    {
        checkNotClosed();
        try
        {
            return this.database.getTreeMap(name);
        }
        catch (NoSuchElementException e)
        {
            throw new InvalidNameException(name, e);
        }
        catch (Throwable t)
        {
            throw new MapCreationException(t);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DB getDatabase()
    {
        return this.database;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close()
    {
        this.database.close();
    }

    /**
     * Tests if a collection exists inside the current database based on the
     * specified name.
     * 
     * @param name
     *            name of the map to check for existence
     * @return true if a collection exists inside the database based on the
     *         specified name, false if a collection does not exist with this
     *         name
     * @throws DatabaseClosedException
     *             if the database is closed
     */
    public boolean exists(String name) throws DatabaseClosedException
    {
        checkNotClosed();
        return database.exists(name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isClosed()
    {
        return this.database.isClosed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isReadOnly()
    {
        return this.database.getEngine().isReadOnly();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void compact() throws DatabaseCommitException
    {
        // Pending changes are committed first so that compaction works on committed data; this
        // also fails on read-only or closed stores.
        commit();
        this.database.compact();

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delete(String name) throws DatabaseCommitException,
            DatabaseClosedException
    {
        checkNotClosed();
        try
        {
            this.database.delete(name);
        }
        catch (Throwable t)
        {
            throw new DatabaseCommitException(t);
        }
    }

    /**
     * Copies the source map into a new map built by the target maker, pumping
     * the source keys in descending order.
     * 
     * @param source
     *            the <tt>BTreeMap</tt> from which the returned map is
     *            constructed
     * @param target
     *            a <tt>BTreeMapMaker</tt> that is used to create the new
     *            <tt>BTreeMap</tt> that will be returned
     * @return the newly constructed <tt>BTreeMap</tt>
     * @throws DatabaseClosedException
     *             if the database is closed
     * @throws DuplicateNameException
     *             thrown if there is an attempt to construct a map in the same
     *             database with the same name as the original map
     * @throws DatabaseCommitException
     *             if the new data cannot be committed to the database
     * @throws MapCreationException
     *             if the new map cannot be created from the target
     */
    @Override
    public <K, V> BTreeMap<K, V> safeCopy(final BTreeMap<K, V> source,
            DB.BTreeMapMaker target) throws DatabaseClosedException,
            DuplicateNameException, DatabaseCommitException,
            MapCreationException
    {
        Fun.Function1<V, K> valueExtractor = new Fun.Function1<V, K>()
        {

            /**
             * {@inheritDoc}
             */
            @Override
            public V run(K key)
            {
                return source.get(key);
            }
        };
        checkNotClosed();
        try
        {
            // Keys are pumped in descending order because the pump builds the tree from the
            // highest key down; each value is looked up in the source per key.
            return target.pumpSource(source.keySet().descendingIterator(),
                    valueExtractor).make();
        }
        catch (IllegalAccessError e)
        {
            throw new DatabaseClosedException("This database is closed.", e);
        }
        catch (Throwable t)
        {
            throw new MapCreationException(t);
        }
    }
}
