/*
 * Indexes per-volume analysed statistics two ways: by volume id in one map, and grouped into lists
 * by controller id in another. addVolumeStats fills both maps together. Custom serialization
 * writes only the values of the volume-id map. Deserialization rebuilds both maps by passing each
 * value back through addVolumeStats, so the controller grouping is derived rather than stored.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ApiModel(value = "", description = "")
public class HxStats implements Serializable {
    @ApiModelProperty(required = true, value = "")
    static final long serialVersionUID = 1;
    @ApiModelProperty(required = true, value = "")
    private Map< String, AnalysedVolumeStatistics> mapOfVolumeIdToStats   = new HashMap< String, AnalysedVolumeStatistics>();
    @ApiModelProperty(required = true, value = "")
    private Map< String, List< AnalysedVolumeStatistics>> mapOfControllerIdToVolumes   = new HashMap< String, List< AnalysedVolumeStatistics>>();
    
    public Map<String, AnalysedVolumeStatistics> getMapOfVolumeIdToStats() {
        return mapOfVolumeIdToStats;
    }

    public void setMapOfVolumeIdToStats(
            Map<String, AnalysedVolumeStatistics> mapOfVolumeIdToStats) {
        this.mapOfVolumeIdToStats = mapOfVolumeIdToStats;
    }
    
    public Map<String, List<AnalysedVolumeStatistics>> getMapOfControllerIdToVolumes() {
        return mapOfControllerIdToVolumes;
    }
    
    /**
     * A repeated volume id replaces the entry in the volume map but is appended again to its
     * controller's list. A controller id not seen before gets a fresh list before the add.
     */
    public void addVolumeStats(AnalysedVolumeStatistics stats){
        mapOfVolumeIdToStats.put(stats.getVolumeId(), stats);
        List<AnalysedVolumeStatistics> controllerList;
        if(! mapOfControllerIdToVolumes.containsKey(stats.getControllerId())){
            controllerList = new ArrayList<AnalysedVolumeStatistics>();
            mapOfControllerIdToVolumes.put(stats.getControllerId(), controllerList);
        } else {
            controllerList = mapOfControllerIdToVolumes.get(stats.getControllerId());
        }
        controllerList.add(stats);
    }
    
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Stream layout is the version number, a count, then that many statistics objects;
        // readObject reads them back in exactly this order.
        out.writeLong(serialVersionUID);
        out.writeInt(mapOfVolumeIdToStats.size());
        for(AnalysedVolumeStatistics v : mapOfVolumeIdToStats.values()){
            out.writeObject(v);
        }
    }

    private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException 
    {
        // Both maps are assigned here because field initializers do not run when a Serializable
        // object is read from a stream.
        mapOfVolumeIdToStats = new HashMap< String, AnalysedVolumeStatistics>();
        mapOfControllerIdToVolumes   = new HashMap< String, List< AnalysedVolumeStatistics>>();
        long tmpVer = in.readLong();
         // A stream written with any other version number is rejected with an IOException before
         // anything else is read.
         if (tmpVer != serialVersionUID)
             throw new IOException("Serial Version Mismatch");
         int size = in.readInt();
         for(int i=0; i < size; i++) {
             AnalysedVolumeStatistics v = (AnalysedVolumeStatistics) in.readObject();
             // Passing each value through addVolumeStats restores the controller grouping that
             // writeObject does not store.
             addVolumeStats(v);
         }
    }

    /**
     * Called when the stream carries no data for this class; it starts from an empty volume map.
     */
    private void readObjectNoData()
        throws ObjectStreamException
    {
        mapOfVolumeIdToStats = new HashMap< String, AnalysedVolumeStatistics>();
    }


}
