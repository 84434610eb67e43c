package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A representation of multiple key-value pairs.
 */
@ApiModel ( value = "A representation of multiple key-value pairs." )
public class MetadataTag
{
    @ApiModelProperty ( required = true, value = "" )
    private String id;
    
    /** The unique key in the key-value pair */
    @ApiModelProperty ( required = true, value = "" )
    private String key;

    /** One or more values that are associated with the key in a key-value pair */
    @ApiModelProperty ( required = true, value = "" )
    private List< String> values;

    /**
     * True if the key in a key-value pair can be removed, false if the management interface does not provide removal
     * logic for other applications.
     */
    @ApiModelProperty ( required = true, value = "" )
    private boolean deletable;

    /** True when a user can associate an asset with this key */
    @ApiModelProperty ( required = true, value = "" )
    private boolean userAssignable;

    public String getId() {
        return id;
    }

    public void setId( final String id ) {
        this.id = id;
    }

    /**
     * Copy Constructor
     * 
     */
    public MetadataTag( final MetadataTag copy ) {
        this.id = copy.getId();
        this.key = copy.getKey();
        this.values = new ArrayList<String>( copy.getValues() );
        this.deletable = copy.isDeletable();
        this.userAssignable = copy.isUserAssignable();
    }

    /**
     * Constructor
     * 
     * @param id - The identifier of the tag
     * @param key - The unique key in the key-value pair
     * @param values - One or more values that are associated with the key in a key-value pair
     */
    public MetadataTag( final String id, final String key, final List< String> values ) {
        this.key = key;
        this.values = values;
        this.deletable = true;
        this.userAssignable = true;
        this.id = id;
    }

    /**
     * Default Constructor
     */
    public MetadataTag() {
    }
    
    public String getKey()
    {
        return key;
    }

    public void setKey( final String key )
    {
        this.key = key;
    }

    public List< String> getValues()
    {
        return values;
    }

    public void setValues( final List< String> values )
    {
        this.values = values;
    }

    public boolean isDeletable()
    {
        return deletable;
    }

    public void setDeletable( final boolean deleteable )
    {
        this.deletable = deleteable;
    }

    public boolean isUserAssignable()
    {
        return userAssignable;
    }

    public void setUserAssignable( final boolean userAssignable )
    {
        this.userAssignable = userAssignable;
    }

}
