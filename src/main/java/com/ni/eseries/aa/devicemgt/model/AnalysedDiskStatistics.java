/*
 * Holds disk-level statistics: a disk id plus the base metrics. Setting read or write IOPS also
 * copies the value into the matching physical IOPS field. There is no custom writeObject, so
 * diskId uses default serialization, while the base class's own methods handle the inherited
 * metrics.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@ApiModel(value = "Disk statistics for storage system.")
public class AnalysedDiskStatistics extends AnalysedStatistics implements Serializable {

    @ApiModelProperty(required = true, value = "Id for the disk")
    private String diskId;

    @Override
    public void setWriteIOps(Double writeIOps) {
        // For example, setWriteIOps(12.5) leaves both writeIOps and writePhysicalIOps at 12.5.
        // Only a later setWritePhysicalIOps call can make them differ.
        super.setWriteIOps(writeIOps);
        setWritePhysicalIOps(writeIOps);
    }

    @Override
    public void setReadIOps(Double readIOps) {
        super.setReadIOps(readIOps);
        setReadPhysicalIOps(readIOps);
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public String toString() {
        // Physical IOPS and the average op sizes are not printed, so two instances can print alike
        // yet differ in those fields.
        return "AnalysedDiskStatistics{" +
                "diskId='" + diskId + '\'' +
                ", observedTime=" + observedTime +
                ", readIOps=" + readIOps +
                ", writeIOps=" + writeIOps +
                ", otherIOps=" + otherIOps +
                ", combinedIOps=" + combinedIOps +
                ", readThroughput=" + readThroughput +
                ", writeThroughput=" + writeThroughput +
                ", combinedThroughput=" + combinedThroughput +
                ", readResponseTime=" + readResponseTime +
                ", writeResponseTime=" + writeResponseTime +
                ", combinedResponseTime=" + combinedResponseTime +
                '}';
    }
}
