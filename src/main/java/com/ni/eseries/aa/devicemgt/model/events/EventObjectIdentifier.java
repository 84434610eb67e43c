package com.ni.eseries.aa.devicemgt.model.events;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.ObjectType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Identifies an object by type and key, with an optional friendlier id and the names of changed
 * fields.
 */
@XmlRootElement
@ApiModel(value = "This class identifies an object in the system.  It is an Object Type and an Object Key.  The get is usually the " +
        "fields named \"id\" or xxxRef in the object.  The type field indicates the type of object")
public class EventObjectIdentifier implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Type of object
     */
    @ApiModelProperty(required = true,
                      value = "")
    public ObjectType type;
    /**
     * Key associated to the that uniquely identifies an object in the system. See xxxRef for
     * field names that when get corresponds to the key.
     */
    @ApiModelProperty(required = true,
                      value = "")
    public String id;
    /**
     * if needed An alternative unique id that human operators can use to identify the object.
     */
    @ApiModelProperty(required = true,
                      value = "")
    public String userFriendlyId;

    /**
     * this is used to track if the object was changed. For events it is used for MODIFIED.
     */
    @ApiModelProperty(required = true,
                      value = "")
    public List<String> modifiedFields;

    /**
     * default
     */
    public EventObjectIdentifier() {

    }

    /**
     * create ObjectIdentifier
     * 
     * @param type
     *            to indicate the type of object
     * @param id
     *            key of the object
     */
    public EventObjectIdentifier(ObjectType type, String id) {
        // This constructor fills userFriendlyId with "n/a" rather than null and starts with an
        // empty, mutable modifiedFields list.
        this.type = type;
        this.id = id;
        this.userFriendlyId = "n/a";
        this.modifiedFields = new ArrayList<>();
    }

    /**
     * create ObjectIdentifier
     * 
     * @param userFriendlyId
     *            the userFriendlyId
     * @param type
     *            to indicate the type of object
     * @param id
     *            key of the object
     * @param modifiedFields
     *            list of the modifiedFields
     */
    public EventObjectIdentifier(String userFriendlyId, ObjectType type, String id,
            List<String> modifiedFields) {
        this.userFriendlyId = userFriendlyId;
        this.type = type;
        this.id = id;
        // The caller's list is kept as given, not copied. It may be null, and later changes to it
        // show through this object.
        this.modifiedFields = modifiedFields;
    }

    /**
     * create ObjectIdentifier
     * 
     * @param userFriendlyId
     *            the userFriendlyId
     * @param type
     *            to indicate the type of object
     * @param id
     *            key of the object
     */
    public EventObjectIdentifier(String userFriendlyId, ObjectType type, String id) {
        this.userFriendlyId = userFriendlyId;
        this.type = type;
        this.id = id;
        // Like the two-argument constructor, this starts with an empty modifiedFields list. The
        // no-argument constructor leaves every field null.
        this.modifiedFields = new ArrayList<>();
    }

}
