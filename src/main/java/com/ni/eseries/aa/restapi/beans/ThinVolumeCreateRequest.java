package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ThinVolumeRepositoryExpansionPolicy;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Represents a REST API request to create a Thin Volume.
 * 
 * 
 */
@XmlRootElement
@ApiModel("Creates a Thin Volume.")
public class ThinVolumeCreateRequest {

    /**
     * The storage pool to allocate the Thin Volume from.
     */
    @ApiModelProperty(value = "The identifier of the storage pool from which the volume will be allocated.", required = true)
    public String poolId;

    /**
     * Name
     */
    @ApiModelProperty(value = "The user-label to assign to the new volume.", required = true)
    public String name;

    /**
     * Unit for the sizes
     */
    @ApiModelProperty(value = "Unit for \"size\"", required = true)
    public SizeUnit sizeUnit;

    /**
     * Initial virtual capacity (in sizeUnits) of the volume
     */
    @ApiModelProperty(value = "Initial virtual capacity of the volume in units (See sizeUnit).", required = true)
    public Long virtualSize;

    /**
     * Capacity (in sizeUnits) of the repository volume backing the thin volume
     */
    @XmlElement(required = true)
    @ApiModelProperty(value = "Number of units (See sizeUnit) to make the repository volume, which is the backing for the thin volume. "
            + "Must be between 4GB & 256GB. This value must align along a 4GB boundary. If it does not, it will be automatically adjusted to the next 4GB value.", required = true)
    public Long repositorySize;
    
    /**
     * Marked required in the API model, but neither constructor checks it; the short constructor
     * takes it as a parameter like the other sizes.
     */
    @ApiModelProperty(value = "Maximum size (in sizeUnits) to which the thin volume repository can grow.", required = true)
    public Long maximumRepositorySize;

    /**
     * Preferred controller
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Set the preferred owning controller. By default this field will alternate between available controllers", required = false)
    public String owningControllerId;
    
    /**
     * Only the documented default of 95 applies; this bean leaves the field null when it is not
     * supplied.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The repository utilization warning threshold (in percent). This " +
                        " parameter is only required for thin-provisioned volumes. Default: 95", required = false)
    public Integer growthAlertThreshold;
    
    @XmlElement(required = false, defaultValue = "false")
    @ApiModelProperty(value = "Create the default volume mapping. Defaults to false.", required = false)
    public Boolean createDefaultMapping;
    
    /**
     * The JAXB defaultValue only describes the schema; a request built in code with a null policy
     * stays null.
     */
    @XmlElement(required = false, defaultValue="automatic")
    @ApiModelProperty(value = "Thin Volume expansion policy.      " +  
            "If automatic, the thin volume will be expanded automatically when capacity is exceeded,      " + 
            "if manual, the volume must be expanded manually. Defaults to automatic." , required = false)
    public ThinVolumeRepositoryExpansionPolicy expansionPolicy;
    
    /**
     * Deprecated but still set by the long constructor, so existing callers keep compiling.
     */
    @XmlElement(required = false, defaultValue="true")
    @ApiModelProperty(value = "Enable/Disable automatic cache read-ahead", required = false)
    @Deprecated
    public Boolean cacheReadAhead;

    public ThinVolumeCreateRequest() {
        // Needed for JAXB
    }

    /**
     * @param poolId
     *            The storage pool to allocate the Thin Volume from.
     * @param name
     *            Name
     * @param sizeUnit
     *            Unit for the sizes
     * @param virtualSize
     *            Initial virtual capacity (in sizeUnits) of the volume
     * @param repositorySize
     *            Capacity (in sizeUnits) of the repository volume
     * @param maximumRepositorySize
     *            Maximum size (in sizeUnits) to which the repository can grow
     * @param expansionPolicy
     *            Set the expansion policy for the thin volume.             
     */
    public ThinVolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, Long virtualSize,
            Long repositorySize, Long maximumRepositorySize, ThinVolumeRepositoryExpansionPolicy expansionPolicy) {
        this.poolId = poolId;
        this.name = name;
        this.sizeUnit = sizeUnit;
        this.virtualSize = virtualSize;
        this.repositorySize = repositorySize;
        this.expansionPolicy = expansionPolicy;
        this.maximumRepositorySize = maximumRepositorySize;
    }
    
    /**
     * A primitive, so an absent value reads as false rather than null, unlike the boxed optional
     * fields.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "", required = false)
    public boolean dataAssuranceEnabled = false;

    /**
     * Full constructor; unlike the short one it also sets the optional controller, threshold,
     * mapping, read-ahead and data assurance fields.
     */
    public ThinVolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, Long virtualSize,
            Long repositorySize, Long maximumRepositorySize, 
            String owningControllerId,
            Integer growthAlertThreshold,
            Boolean createDefaultMapping,
            ThinVolumeRepositoryExpansionPolicy expansionPolicy,
            Boolean cacheReadAhead,
            boolean dataAssuranceEnabled) {
        this.poolId = poolId;
        this.name = name;
        this.sizeUnit = sizeUnit;
        this.virtualSize = virtualSize;
        this.repositorySize = repositorySize;
        this.maximumRepositorySize = maximumRepositorySize;
        this.owningControllerId = owningControllerId;
        this.growthAlertThreshold = growthAlertThreshold;
        this.createDefaultMapping = createDefaultMapping;
        this.expansionPolicy = expansionPolicy;
        this.cacheReadAhead = cacheReadAhead;
        this.dataAssuranceEnabled = dataAssuranceEnabled;
    }

}
