/*
 * Holds the stored description of a storage array (identity, addresses, credentials, firmware
 * details and flags) as a Serializable, Swagger-documented bean. A ReentrantReadWriteLock guards
 * the URL list, the tag map and the password: their getters read under the read lock, and their
 * mutators change them under the write lock, while the other fields use plain unsynchronized
 * accessors. Identity for equals and hashCode is the id alone. The copy constructor builds a new
 * instance from another, taking the source's collections through its locked getters.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

@ApiModel(value = "")
public class ArrayMetaData implements Serializable {

    @ApiModelProperty(value = "", required = true)
    private long timestamp;
    @ApiModelProperty(value = "", required = true)
    private String id;
    @ApiModelProperty(value = "", required = true)
    private String parentFolderId;
    /**
     * addUrl keeps this list free of duplicates; setUrls replaces it wholesale without that check.
     */
    @ApiModelProperty(value = "", required = true)
    private List<String> urls = new ArrayList<String>();
    /**
     * Maps string keys to value lists; the getter and setter copy the outer map only, so the value
     * lists themselves are shared with the caller.
     */
    @ApiModelProperty(value = "", required = true)
    private Map<String, List<String>> metaTags = new HashMap<String, List<String>>();
    @ApiModelProperty(value = "", required = true)
    private String userId;
    /**
     * Starts as "" and the accessors keep it non-null for callers: setPasswd(null) stores "" and
     * getPasswd maps a null field to "".
     */
    @ApiModelProperty(value = "", required = true)
    private String passwd = "";
    @ApiModelProperty(value = "", required = true)
    private String arrayWwn;
    @ApiModelProperty(value = "", required = true)
    private String arrayName;
    @ApiModelProperty(value = "", required = true)
    private String firmware;
    @ApiModelProperty(value = "", required = true)
    private String nvsram;
    @ApiModelProperty(value = "", required = true)
    private String model;
    @ApiModelProperty(value = "", required = true)
    private boolean traceEnabled = false;
    @Deprecated
    @ApiModelProperty(value = "", required = true)
    private boolean saveAutoConfigEnabled;
    @ApiModelProperty(value = "", required = true)
    private boolean validatePasswordOnAdd = false;
    @ApiModelProperty(value = "", required = true)
    private boolean validateUrlsOnAdd = false;
    @ApiModelProperty(value = "", required = true)
    private boolean needsAttention = false;
    @ApiModelProperty(value = "", required = true)
    private boolean forceAdd = false;

    /**
     * Transient, so Java serialization skips it, and field initializers do not run for a
     * deserialized instance; readObject rebuilds it, otherwise every locked method would throw
     * NullPointerException on a deserialized object.
     */
    private transient ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * defaultReadObject must run first to restore the serialized fields; the fresh lock is then
     * installed before any caller can use the object.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        lock = new ReentrantReadWriteLock();
    }

    @ApiModelProperty(value = "Serial number for the chassis", required = false)
    private String serialNumber;

    @Deprecated
    public boolean isSaveAutoConfigEnabled() {
        return saveAutoConfigEnabled;
    }

    @Deprecated
    public void setSaveAutoConfigEnabled(boolean saveAutoConfigEnabled) {
        this.saveAutoConfigEnabled = saveAutoConfigEnabled;
    }

    public void setValidatePasswordOnAdd(boolean validate) {
        this.validatePasswordOnAdd = validate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isValidatePasswordOnAdd() {
        return this.validatePasswordOnAdd;
    }

    public boolean isValidateUrlsOnAdd() {
        return validateUrlsOnAdd;
    }

    public void setValidateUrlsOnAdd(boolean validateUrlOnAdd) {
        this.validateUrlsOnAdd = validateUrlOnAdd;
    }

    public void setId(String s) {
        this.id = s;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    /**
     * Returns a new HashMap snapshot taken under the read lock, so callers can add or remove keys
     * in the result without touching this object's map.
     */
    public Map<String, List<String>> getMetaTags() {
        Map<String, List<String>> ret = null;
        lock.readLock().lock();
        try {
            ret = new HashMap<String, List<String>>(metaTags);
        } finally {
            lock.readLock().unlock();
        }
        return ret;
    }

    /**
     * Copies the given map under the write lock; a null argument makes the HashMap constructor
     * throw NullPointerException, the finally block still releases the lock, and the old map stays
     * in place.
     */
    public void setMetaTags(Map<String, List<String>> metaTags) {
        lock.writeLock().lock();
        try {
            this.metaTags = new HashMap<String, List<String>>(metaTags);
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Returns a copy taken under the read lock, so iterating the result cannot clash with
     * concurrent addUrl or removeUrl calls.
     */
    public List<String> getUrls() {
        List<String> ret = null;
        lock.readLock().lock();
        try {
            ret = new ArrayList<String>(urls);
        } finally {
            lock.readLock().unlock();
        }

        return ret;
    }

    public void setUrls(List<String> urls) {
        lock.writeLock().lock();
        try {
            this.urls = urls;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String uid) {
        this.userId = uid;
    }

    public String getPasswd() {
        String ret = "";
        lock.readLock().lock();
        try {
            ret = (passwd == null) ? "" : passwd;
        } finally {
            lock.readLock().unlock();
        }

        return ret;
    }

    public void setPasswd(String passwd) {
        lock.writeLock().lock();
        String s = (passwd == null) ? "" : passwd;
        try {
            this.passwd = s;
        } finally {
            lock.writeLock().unlock();
        }

    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getNvsram() {
        return nvsram;
    }

    public void setNvsram(String nvsram) {
        this.nvsram = nvsram;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    /**
     * Adds s only if no equal entry exists, so a list built only through addUrl holds each value
     * once; null is accepted and likewise added at most once.
     */
    public void addUrl(String s) {
        lock.writeLock().lock();
        try {
            if (!urls.contains(s)) {
                urls.add(s);
            }
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * Holds the write lock across the whole loop so readers never see a partly added batch; each
     * nested addUrl(String) takes the same write lock again, which works because the lock is
     * reentrant for its holding thread. Adding ["a", "b", "a"] to ["b"] yields ["b", "a"].
     */
    public void addUrl(Collection<String> list) {
        lock.writeLock().lock();
        try {
            for (String s : list) {
                addUrl(s);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Removes the first equal entry if present; absent values are ignored.
     */
    public void removeUrl(String s) {
        lock.writeLock().lock();
        try {
            if (urls.contains(s)) {
                urls.remove(s);
            }
        } finally {
            lock.writeLock().unlock();
        }

    }

    /**
     * Same reentrant pattern as the batch addUrl: one write lock spans all removals, and each
     * nested removeUrl reacquires it.
     */
    public void removeUrl(Collection<String> list) {
        lock.writeLock().lock();
        try {
            for (String s : list) {
                removeUrl(s);
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    public String getArrayWwn() {
        return arrayWwn;
    }

    public void setArrayWwn(String arrayWwn) {
        this.arrayWwn = arrayWwn;
    }

    public String getArrayName() {
        return arrayName;
    }

    public void setArrayName(String arrayName) {
        this.arrayName = arrayName;
    }

    public boolean isNeedsAttention() {
        return needsAttention;
    }

    public void setNeedsAttention(boolean needsAttention) {
        this.needsAttention = needsAttention;
    }

    public boolean isForceAdd() {
        return forceAdd;
    }

    public void setForceAdd(boolean forceAdd) {
        this.forceAdd = forceAdd;
    }

    public boolean isTraceEnabled() {
        return traceEnabled;
    }

    public void setTraceEnabled(boolean traceEnabled) {
        this.traceEnabled = traceEnabled;
    }

  /**
   * Copies id, parentFolderId, passwd, metaTags, urls, arrayWwn, arrayName, saveAutoConfigEnabled,
   * validatePasswordOnAdd, traceEnabled and timestamp; userId, firmware, nvsram, model,
   * serialNumber, validateUrlsOnAdd, needsAttention and forceAdd keep their defaults. Collections
   * come through the source's getters, which take the source's read lock and return new
   * containers, so the two instances never share the outer list or map.
   */
  public ArrayMetaData(ArrayMetaData clone) {
        lock.writeLock().lock();
        try {
            this.id = clone.id;
            this.parentFolderId = clone.parentFolderId;
            this.passwd = clone.passwd;
            this.metaTags = clone.getMetaTags();
            this.urls = clone.getUrls();
            this.arrayWwn = clone.arrayWwn;
            this.arrayName = clone.arrayName;
            this.saveAutoConfigEnabled = clone.saveAutoConfigEnabled;
            this.validatePasswordOnAdd = clone.validatePasswordOnAdd;
            this.traceEnabled = clone.traceEnabled;
            this.timestamp = clone.timestamp;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Field initializers leave urls and metaTags empty, passwd as "" and the initialized flags
     * false.
     */
    public ArrayMetaData() {
    }

    /**
     * Compares only id: two instances with the same id but different URLs or names are equal, and
     * two with null ids are equal too; the getClass check keeps a subclass instance unequal to a
     * plain ArrayMetaData.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ArrayMetaData other = (ArrayMetaData) obj;
        if ((this.id == null) ? (other.id != null) : !this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Uses only id, matching equals: the result is 17 * 7 + id.hashCode(), so a null id gives 119
     * and the id "x" gives 119 + 120 = 239.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 17 * hash + (this.id != null ? this.id.hashCode() : 0);
        return hash;
    }
}
