/*
 * Extends the SCSI remote connection model with the remote host's IP address, held as text, and
 * its iSCSI port number.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

@ApiModel ( value = "", description = "")
public class IscsiRemoteConnection extends ScsiRemoteConnection {
    public IscsiRemoteConnection() {
        super();
    }

    @ApiModelProperty ( required = true, value = "" )
    private String remoteIp;
    @ApiModelProperty ( required = true, value = "" )
    private int remoteIscsiPort;

    public String getRemoteIp() {
        return remoteIp;
    }

    public void setRemoteIp(String remoteIp) {
        this.remoteIp = remoteIp;
    }

    public int getRemoteIscsiPort() {
        return remoteIscsiPort;
    }

    public void setRemoteIscsiPort(int remoteIscsiPort) {
        this.remoteIscsiPort = remoteIscsiPort;
    }



}
