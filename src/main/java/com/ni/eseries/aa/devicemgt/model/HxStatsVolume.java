/*
 * Records a volume's id, label, pool id and current manager, taken either from a standard VolumeEx
 * or from a ThinVolumeEx. The isThin flag records which of those two constructors built the
 * object. Serialization uses a versioned, fixed-order layout: version, id, thin flag, label, pool
 * id and current manager. readObject reads them back in the same order.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.ThinVolumeEx;
import devmgr.api.model.VolumeEx;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

@ApiModel(value = "", description = "")
public class HxStatsVolume implements Serializable {

    @ApiModelProperty(required = true, value = "")
    private static final long serialVersionUID = 1;  //not the same as serial number

    @ApiModelProperty(required = true, value = "")
    private String id;
    @ApiModelProperty(required = true, value = "")
    private boolean isThin = false;
    @ApiModelProperty(required = true, value = "")
    private String label;
    @ApiModelProperty(required = true, value = "")
    private String poolId;
    @ApiModelProperty(required = true, value = "")
    private String currentManager;
    
    public HxStatsVolume(VolumeEx volume){
        this.id = volume.getId();
        this.label = volume.getLabel();
        // The pool id is the volume group reference reported by the source volume.
        this.poolId = volume.getVolumeGroupRef();
        this.currentManager = volume.getCurrentManager();
    }



    public HxStatsVolume(ThinVolumeEx tVolumme) {
        this.isThin = true;
        this.id = tVolumme.getId();
        this.label = tVolumme.getLabel();
        this.poolId = tVolumme.getVolumeGroupRef();
        this.currentManager = tVolumme.getCurrentManager();
    }



    /**
     * Leaves every string null, so the setters must fill them before writeObject passes each one
     * to writeUTF.
     */
    public HxStatsVolume() {
    }



    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public boolean isThin() {
        return isThin;
    }
    public void setThin(boolean isThin) {
        this.isThin = isThin;
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public String getPoolId() {
        return poolId;
    }
    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }
    public String getCurrentManager() {
        return currentManager;
    }
    public void setCurrentManager(String currentManager) {
        this.currentManager = currentManager;
    }



    /**
     * Layout: version, id, thin flag, label, pool id, current manager. Changing this order
     * requires the same change in readObject, and older streams then no longer read correctly.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeLong(serialVersionUID);
        out.writeUTF(id);
        out.writeBoolean(isThin);
        out.writeUTF(label);
        out.writeUTF(poolId);
        out.writeUTF(currentManager);
    }

    private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException 
    {
        long tmpVer = in.readLong();
         // A different version number is rejected with an IOException before any field is read.
         if (tmpVer != serialVersionUID)
             throw new IOException("Serial Version Mismatch");
         id = in.readUTF();
         isThin = in.readBoolean();
         label = in.readUTF();
         poolId = in.readUTF();
         currentManager = in.readUTF();
    }

    /**
     * With no stream data for this class, the strings stay null and isThin stays false.
     */
    private void readObjectNoData()
        throws ObjectStreamException
    {

    }


}
