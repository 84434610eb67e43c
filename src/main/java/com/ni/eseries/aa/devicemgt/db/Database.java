/*
 * Storage contract for named maps kept in one database, with explicit commit, size reporting and
 * close.
 */
package com.ni.eseries.aa.devicemgt.db;

import java.util.NavigableMap;
import java.util.concurrent.ConcurrentMap;

public interface Database {

    void close();
    long getSizeInBytes();
    ConcurrentMap getHashMap(String name);
    NavigableMap getNavigableMap(String name);
    boolean deleteMap(String name);
    void commit();
}
