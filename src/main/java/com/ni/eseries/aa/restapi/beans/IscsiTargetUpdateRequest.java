package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Changes the alias and the CHAP authentication of the iSCSI target. All fields are optional.
 */
@XmlRootElement
@ApiModel(value = "Updates the iSCSI Target.")
public class IscsiTargetUpdateRequest
{
    /**
     * Null keeps the current alias.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The new alias of the target.", required = false)
    public String alias;

    /**
     * Null leaves CHAP as it is. Only true or false changes it.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "Turn CHAP authentication on (true) or off (false).", required = false)
    public Boolean enableChapAuthentication;

    /**
     * Only used when CHAP is turned on; without it a strong secret is generated and returned.
     */
    @XmlElement(required = false)
    @ApiModelProperty(value = "The CHAP secret. When CHAP is turned on without one, a secret is generated and returned.", required = false)
    public String chapSecret;
}
