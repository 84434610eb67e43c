/*
 * Holds controller-level statistics: the shared base metrics plus a controller id, with its own
 * Java serialization format. For this class's part of the stream, writeObject writes version 1,
 * then the base values through writeValues, then the id. readObject must consume the same items in
 * the same order and rejects any other version. toString prints the id with the main metrics,
 * leaving out the average op sizes.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@ApiModel(value = "Volume statistics for storage system.")
public class AnalysedControllerStatistics extends AnalysedStatistics implements Serializable {

    @ApiModelProperty(required = true, value = "")
    static final long serialVersionUID = 1L;

    @ApiModelProperty(required = true, value = "")
    private String controllerId;

    @Override
    public String toString() {
        return "AnalysedControllerStatistics [controllerId=" + controllerId + ","
                + ", observedTime=" + observedTime
                + ", readIOps=" + readIOps + ", readPhysicalIOps=" + readPhysicalIOps
                + ", writeIOps=" + writeIOps + ", writePhysicalIOps=" + writePhysicalIOps
                + ", otherIOps=" + otherIOps
                + ", combinedIOps=" + combinedIOps + ", readThroughput=" + readThroughput
                + ", writeThroughput=" + writeThroughput + ", combinedThroughput=" + combinedThroughput
                + ", readResponseTime=" + readResponseTime + ", writeResponseTime=" + writeResponseTime
                + ", combinedResponseTime=" + combinedResponseTime + "]";
    }

    // custom serialization: format version, base values, then controller id
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        // readObject accepts only the value 1, so any change here has to be mirrored in the check
        // there.
        out.writeLong(1L);
        super.writeValues(out);
        // writeUTF throws NullPointerException on null, so controllerId must be set before an
        // instance is serialized.
        out.writeUTF(controllerId);
    }

    private void readObject(ObjectInputStream in) throws IOException,
            ClassNotFoundException {
        long tmpVer = in.readLong();
        if (tmpVer != 1) {
            throw new IOException("Serial Version Mismatch");
        }
        super.readValues(in);
        controllerId = in.readUTF();
    }

    /**
     * Runs when the stream has no data for this class, leaving controllerId null.
     */
    private void readObjectNoData()
            throws ObjectStreamException {

    }

    public void setControllerId(String controllerId) {
        this.controllerId = controllerId;
    }

    public String getControllerId() {
        return controllerId;
    }

}
