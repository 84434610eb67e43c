package com.ni.eseries.aa.devicemgt.mapdb;

import com.google.common.base.Preconditions;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseOpenException;
import com.ni.eseries.aa.devicemgt.mapdb.exceptions.DatabaseSettingsMismatch;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.mapdb.DBMaker;

/**
 * A file based implementation of {@link MapDbFactory}.
 * 
 */
public class MapDbFileFactory implements MapDbFactory
{
    /**
     * The path to the database on the system.
     */
    private File pathToDatabase;

    /**
     * Constructor for a MapDbFileFactory.
     * 
     * @param path
     *            the path to the database on the system
     */
    public MapDbFileFactory(File path)
    {
        // A bare file name has no parent; delete() lists the parent directory, so a path with a
        // parent is required.
        Preconditions
                .checkArgument(path.getParentFile() != null,
                        "An absolute path to the database file must be provided!");
        this.pathToDatabase = path;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MapDatabase getFastDb() throws DatabaseOpenException,
            DatabaseSettingsMismatch
    {

        // Transactions and file sync are disabled, so writes since the last commit may be lost on
        // a crash.
        DBMaker maker = DBMaker.newFileDB(this.pathToDatabase)
                .asyncWriteEnable().mmapFileEnableIfSupported()
                .transactionDisable().commitFileSyncDisable()
                .closeOnJvmShutdown();

        return new DefaultMapDatabase(maker);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean delete() throws IOException
    {

        boolean success = true;

        // matches the database file and its ".p" and ".t" companion files
        final String regex = Pattern.quote(pathToDatabase.getName())
                + "(\\.[pt]|$)";
        FilenameFilter filter = new FilenameFilter()
        {

            @Override
            public boolean accept(File dir, String name)
            {
                if (name.matches(regex))
                    return true;
                return false;
            }
        };

        File parent = pathToDatabase.getParentFile() == null ? this.pathToDatabase
                : this.pathToDatabase.getParentFile();

        if (parent != null)
        {
            File[] contents = parent.listFiles(filter);
            if (contents != null)
            {
                for (File f : contents)
                {
                    if (f.exists() && f.isFile())
                    {
                        // Files.delete throws IOException if a file cannot be removed, so success
                        // is never returned as false.
                        Files.delete(f.toPath());
                    }
                }
            }
        }

        return success;
    }

    /**
     * Creates a Safe Db, a version of the database that is tuned for
     * reliability over performance. Checksumming of nodes is enabled, it
     * supports asynchronous write, it is mapped to a memory-mapped file if the
     * OS supports it, compression is enabled, and it is closed on JVM
     * shutdown.
     * 
     * @return a new instance of a DB object.
     */
    @Override
    public MapDatabase getSafeDb() throws DatabaseOpenException,
            DatabaseSettingsMismatch
    {

        DBMaker maker = DBMaker.newFileDB(this.pathToDatabase)
                .checksumEnable().asyncWriteEnable()
                .mmapFileEnableIfSupported().compressionEnable()
                .closeOnJvmShutdown();

        return new DefaultMapDatabase(maker);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DBMaker getDbMaker()
    {
        return DBMaker.newFileDB(this.pathToDatabase).strictDBGet();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public MapDatabase safeOpen(DBMaker dbMaker) throws DatabaseSettingsMismatch,
            DatabaseOpenException, IOException
    {
        try
        {
            return new DefaultMapDatabase(dbMaker);
        }
        catch (IllegalArgumentException | UnsupportedOperationException e)
        {
            // Settings errors are not retried, because deleting the files would destroy a store
            // that is only configured differently.
            throw new DatabaseSettingsMismatch(e);
        }
        catch (DatabaseOpenException e)
        {
            // Any other open failure is treated as corruption: the files are deleted and one more
            // attempt is made, whose failure reaches the caller.
            delete();
            return new DefaultMapDatabase(dbMaker);
        }
    }

}
