/*
 * Health check of type objectGraphSyncCheck that carries two match flags, cfwMatch and
 * nvsramMatch.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel ( value = "", description = "")
public class ObjectGraphSyncCheck extends StorageDeviceHealthCheck implements Serializable
{
    public ObjectGraphSyncCheck() {
        // The check type is fixed here, so every instance passes objectGraphSyncCheck to its
        // superclass.
        super(HealthCheckType.objectGraphSyncCheck);
    }

    @ApiModelProperty ( required = true, value = "" )
    private boolean cfwMatch   = true;
    @ApiModelProperty ( required = true, value = "" )
    private boolean nvsramMatch   = true;

    public boolean isCfwMatch()
    {
        return cfwMatch;
    }

    public void setCfwMatch( final boolean cfwMatch )
    {
        this.cfwMatch = cfwMatch;
    }

    public boolean isNvsramMatch()
    {
        return nvsramMatch;
    }

    public void setNvsramMatch( final boolean nvsramMatch )
    {
        this.nvsramMatch = nvsramMatch;
    }

}
