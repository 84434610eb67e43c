/*
 * Carries the body of a request to create a volume copy job: the source and target volume
 * identifiers plus optional priority, target write protection, online copy and repository
 * candidate settings. The class holds no logic; its public fields are filled by whatever binds the
 * request body, and the JAXB and Swagger annotations only describe the wire shape and the API
 * documentation.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.ConcatVolumeCandidate;
import devmgr.api.symbol.VolumeCopyPriority;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Creates a Volume Copy.")
public class VolumeCopyCreateRequest
{
   @ApiModelProperty(value = "The identifier of the source volume for the copy job.", required = true)
   public String sourceId;
   
   @ApiModelProperty(value = "The identifier of the target volume for the copy job.", required = true)
   public String targetId;

   /**
    * The default of priority2 lives only in the annotations and model text and nothing here
    * assigns it, so an object built in code keeps null until a caller or the binding layer sets a
    * value.
    */
   @ApiModelProperty(value = "The priority of the copy job (0 is the lowest priority, 4 is the highest priority). Defaults to priority 2.", required = false)
   @XmlElement(defaultValue = "priority2", required = false)
   public VolumeCopyPriority copyPriority;
   
   @ApiModelProperty(value = "Specifies whether to block write I/O to the target volume while the       copy job exists.", required = false)
   @XmlElement(defaultValue = "false", required = false)
   public Boolean targetWriteProtected;
   
   /**
    * Request bodies that still send this field still bind to it, but the model text marks the
    * value as ignored.
    */
   @ApiModelProperty(value = "Deprecated, this value is ignored.", required = false)
   @XmlElement(defaultValue = "true", required = false)
   @Deprecated
   public Boolean disableSnapshot;

   /**
    * The boxed Boolean lets an absent flag stay null, which is distinct from an explicit false.
    */
   @ApiModelProperty(value = "If true, a snapshot will be created of the source volume, and the copy initiated on it to prevent any loss of use of the source volume.", required = false)
   @XmlElement(defaultValue = "false", required = false)
   public Boolean onlineCopy;
   
   /**
    * The model text says this only matters when onlineCopy is true; if it is left null, candidate
    * selection is left to the receiver.
    */
   @ApiModelProperty(value = "Allows a repository candidate to be manually specified for use in the creation of the snapshot. By default, the best candidate will be selected if onlineCopy is specified as true", required = false)
   @XmlElement(required = false)
   public ConcatVolumeCandidate repositoryCandidate;
}
