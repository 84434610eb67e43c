/*
 * Describes the iSCSI target after an update through private fields with plain getters and setters
 * for its IQN, alias, CHAP secret and authentication method. It holds no logic; the code building
 * it decides each value, including whether chapSecret is filled.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.AuthenticationMethod;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The iSCSI target after an update. The CHAP secret is only filled in when CHAP was just turned
 * on, since the storage system never gives it back.
 */
@XmlRootElement
@ApiModel(value = "The iSCSI Target.")
public class IscsiTargetResponse
{
    @ApiModelProperty(value = "The IQN of the target.", required = true)
    private String iqn;

    @ApiModelProperty(value = "The alias of the target.", required = true)
    private String alias;

    /**
     * Null and an empty string are distinct values here; the setter stores whatever it gets.
     */
    @ApiModelProperty(value = "The CHAP secret that was just set; empty otherwise.", required = true)
    private String chapSecret;

    /**
     * A single value, so when several methods are configured, any beyond the one set are not
     * reported.
     */
    @ApiModelProperty(value = "The first configured authentication method.", required = false)
    private AuthenticationMethod authMethod;

    public String getIqn()
    {
        return iqn;
    }

    public void setIqn(String iqn)
    {
        this.iqn = iqn;
    }

    public String getAlias()
    {
        return alias;
    }

    public void setAlias(String alias)
    {
        this.alias = alias;
    }

    public String getChapSecret()
    {
        return chapSecret;
    }

    public void setChapSecret(String chapSecret)
    {
        this.chapSecret = chapSecret;
    }

    public AuthenticationMethod getAuthMethod()
    {
        return authMethod;
    }

    public void setAuthMethod(AuthenticationMethod authMethod)
    {
        this.authMethod = authMethod;
    }
}
