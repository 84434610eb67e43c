/*
 * Holds storage-system-level statistics: the base metrics plus the system's id, WWN and name
 * strings. There is no writeObject or readObject, so these three strings go through default
 * serialization, while the base class's own methods handle the inherited metrics.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@ApiModel(value = "Volume statistics for storage system.")
public class AnalysedStorageSystemStatistics extends AnalysedStatistics implements Serializable {

    /**
     * The three identity strings are plain values with no checks, and any of them may be null.
     */
    @ApiModelProperty(required = true, value = "")
    private String storageSystemId;

    @ApiModelProperty(required = true, value = "")
    private String storageSystemWWN;

    @ApiModelProperty(required = true, value = "")
    private String storageSystemName;

    // ok that's not volume related stats
    public String getStorageSystemId() {
        return storageSystemId;
    }

    public void setStorageSystemId(String storageSystemId) {
        this.storageSystemId = storageSystemId;
    }

    public String getStorageSystemWWN() {
        return storageSystemWWN;
    }

    public void setStorageSystemWWN(String storageSystemWWN) {
        this.storageSystemWWN = storageSystemWWN;
    }

    public String getStorageSystemName() {
        return storageSystemName;
    }

    public void setStorageSystemName(String storageSystemName) {
        this.storageSystemName = storageSystemName;
    }

}
