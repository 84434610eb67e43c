/*
 * Adds a wipe-and-rebuild step to the MapDB builder. The builder's configured file path locates
 * the store file and its .p and .t companions. Those files are removed, and then make() builds a
 * fresh database. main runs this once for the file named by the dbmaker.file system property.
 */
package com.ni.eseries.aa.devicemgt.db;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Pattern;

import org.mapdb.DB;
import org.mapdb.DBMaker;

public class DBMakerExtension extends DBMaker<DBMakerExtension>{

    /**
     * Deletes the db file and its .p and .t files, then recreates the database.
     *
     */
    public DB deleteAndRecreate(){
        // The path is read from the builder's own properties, so a file database must already be
        // configured (as main does through _newFileDB) before this is called.
        String filePath = props.getProperty("file");

        File file = new File(filePath);
        String fileName = file.getName();
        String directoryName = file.getParent();
        // A bare file name has no parent, so the current directory is searched instead.
        File directory = new File(directoryName != null ? directoryName : ".");

        // matches() needs the whole name to fit. For "store" this accepts "store" (through the $
        // branch), "store.p" and "store.t", but not "store.bak". Quoting keeps any dots in the
        // name literal.
        final String regex = Pattern.quote(fileName)+"(\\.[pt]|$)";

        FilenameFilter filter = new FilenameFilter() {
            public boolean accept(File dir, String name) {
                if (name.matches(regex))
                {
                    return true;
                }
                return false;
            }

        };
        File[] contents = directory.listFiles(filter);
        if(contents != null) {
            for (File f : contents) {
                if (f.exists() && f.isFile()) {
                    // A file that cannot be removed now is scheduled for removal when the JVM
                    // exits.
                    if (!f.delete()){
                        f.deleteOnExit();
                    }
                }
            }
        }

        return make();
    }


    public static void main(String[] args){
        ((DBMakerExtension)new DBMakerExtension()._newFileDB(new File(System.getProperty("dbmaker.file", ""))))
                .deleteAndRecreate();
    }
}
