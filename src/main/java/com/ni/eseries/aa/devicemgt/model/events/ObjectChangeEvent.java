package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Event of an object change
 */
@ApiModel(value = "Object change event", subTypes = { FolderEvent.class
        , MetadataChangeEvent.class, ObjectGraphChangeEvent.class,
        TagEvent.class })
public abstract class ObjectChangeEvent extends Event implements Serializable {

    // All three lists start out empty, but the setters accept null or a shared list without
    // copying it.
    private static final long serialVersionUID = 1L;
    
    /**
     * List of objects been added
     */
    @ApiModelProperty(required = true,
            value = "List of objects added.  Only certain objects that have rest endpoints will be represented in this list." +
            "      See Event ObjectTypes for types of objects that have events")
    private List<EventObjectIdentifier> addedObjects = new ArrayList<>();

    /**
     * List of objects that have been modified
     */
    @ApiModelProperty(required = true,
            value = "List of objects updated.  Only certain objects that have rest endpoints will be represented in this list." +
            "      See Event ObjectTypes for types of objects that have events")
    private List<EventObjectIdentifier> modifiedObjects = new ArrayList<>();

    /**
     * List of object that have been deleted
     */
    @ApiModelProperty(required = true,
            value = "List of objects deleted.  Only certain objects that have rest endpoints will be represented in this list." +
            "      See Event ObjectTypes for types of objects that have events")
    private List<EventObjectIdentifier> deletedObjects = new ArrayList<>();
    
    /**
     * Get newly added objects
     * 
     * @return list of objects
     */
    public List<EventObjectIdentifier> getAddedObjects() {
        return addedObjects;
    }

    /**
     * Set newly added objects
     * 
     * @param addedObjects list newly added objects
     */
    public void setAddedObjects(List<EventObjectIdentifier> addedObjects) {
        this.addedObjects = addedObjects;
    }
 
    /**
     * Get objects modified
     * @return list objects been modified
     */
    public List<EventObjectIdentifier> getModifiedObjects() {
        return modifiedObjects;
    }

    /**
     * Set modified objects
     * @param modifiedObjects
     */
    public void setModifiedObjects(List<EventObjectIdentifier> modifiedObjects) {
        this.modifiedObjects = modifiedObjects;
    }

    /**
     * Get deleted objects
     * @return list of deleted objects
     */
    public List<EventObjectIdentifier> getDeletedObjects() {
        return deletedObjects;
    }

    /**
     * Set deleted objects
     * @param deletedObjects list
     */
    public void setDeletedObjects(List<EventObjectIdentifier> deletedObjects) {
        this.deletedObjects = deletedObjects;
    }
    
    /**
     * Add a new added object
     * @param x new object been added
     */
    public void addAddedObject(EventObjectIdentifier x){
        // Only addAddedObject recreates its list when it is null. After setModifiedObjects(null)
        // or setDeletedObjects(null), the matching add method throws NullPointerException.
        if(this.addedObjects == null){
            this.addedObjects = new ArrayList<>();
        }
        this.addedObjects.add(x);
    }
    
    /**
     * Add a new modified object
     * @param x new modified object
     */
    public void addModifiedObject(EventObjectIdentifier x){
        // Duplicates are not checked; the same identifier can be added more than once.
        this.modifiedObjects.add(x);
    }
    
    /**
     * Add a new deleted object
     * @param x  deleted object
     */
    public void addDeletedObject(EventObjectIdentifier x){
        this.deletedObjects.add(x);
    }
}
