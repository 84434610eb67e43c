/*
 * Carries the body of a request to create a volume: the pool to allocate from, the label, the size
 * as a count of sizeUnit units, the segment size, a data assurance flag and an optional owning
 * controller. Besides the no-arg constructor used for binding, it offers a field copy constructor
 * and two convenience constructors for building requests in code.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Creates a Volume.")
public class VolumeCreateRequest
{
   @ApiModelProperty(value = "The identifier of the storage pool from which the volume will be allocated.", required = true)
   public String poolId;
   
   @ApiModelProperty(value = "The user-label to assign to the new volume.", required = true)
   public String name;
   
   /**
    * size is read together with sizeUnit, so a size of 10 means ten units of whatever sizeUnit
    * names.
    */
   @ApiModelProperty(value = "Unit for \"size\"", required = true)
   public SizeUnit sizeUnit;
   
   @ApiModelProperty(value = "Number of units (See sizeUnit) to make the volume.", required = true)
   public Long size;
   
   /**
    * The model text marks this field as required, but the XML annotation makes it optional with a
    * declared default of 128; nothing here assigns that default, so the field stays null unless it
    * is set.
    */
   @ApiModelProperty(value = "The segment size of the volume.", required = true)
   @XmlElement(defaultValue = "128", required = false)
   public Integer segSize;
   
   @ApiModelProperty(value = "", required = false)
   @XmlElement(defaultValue = "false", required = false)
   public Boolean dataAssuranceEnabled;
   
   @ApiModelProperty(value = "Set the preferred owning controller. By default this field will alternate between available controllers", required = false)
   @XmlElement(required = false)
   public String owningControllerId;
   
   public VolumeCreateRequest(){}
   
   /**
    * Copies the pool, name, segment size, size, unit and data assurance flag from other. The
    * copied values are immutable types, so sharing them is harmless, but other must be non-null.
    */
   public VolumeCreateRequest(VolumeCreateRequest other)
   {
	   this.dataAssuranceEnabled = other.dataAssuranceEnabled;
	   this.name=other.name;
	   this.poolId=other.poolId;
	   this.segSize=other.segSize;
	   this.size=other.size;
	   this.sizeUnit=other.sizeUnit;
   }
   
   /**
    * The primitive sizeInUnits is autoboxed into size, so it is never null here;
    * dataAssuranceEnabled and owningControllerId stay null.
    */
   public VolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, long sizeInUnits, Integer segSize){
	   this.poolId=poolId;
	   this.name=name;
	   this.sizeUnit=sizeUnit;
	   this.size=sizeInUnits;
	   this.segSize=segSize;
   }
   
   /**
    * Works the same as the five-argument form but also sets the data assurance flag from
    * daEnabled.
    */
   public VolumeCreateRequest(String poolId, String name, SizeUnit sizeUnit, long sizeInUnits, Integer segSize, boolean daEnabled){
	   this.poolId=poolId;
	   this.name=name;
	   this.sizeUnit=sizeUnit;
	   this.size=sizeInUnits;
	   this.segSize=segSize;
	   this.dataAssuranceEnabled=daEnabled;
   }
   
}
