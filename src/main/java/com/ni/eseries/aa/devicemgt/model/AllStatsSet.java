/*
 * Bundles the disk, volume and interface stat sets with per-stage collection times and a label
 * into one serializable object that the API docs describe. The three-argument constructor replaces
 * the default stat sets. The no-argument constructor keeps fresh empty sets, an empty map, zero
 * times and a null label. Getters hand back the held references themselves, so a caller that
 * mutates a returned set or map changes this object. Setters store whatever they are given,
 * including null, with no checks.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** AllStatsSet - holds the different types of stat sets */
@ApiModel(value = "Complete statistics (disk, volume, interfaces) for storage system.")
public class AllStatsSet implements Serializable {

    @ApiModelProperty(required = true, value = "")
    private DiskStatSet diskStats = new DiskStatSet();

    @ApiModelProperty(required = true, value = "")
    private VolumeStatSet volumeStats = new VolumeStatSet();

    @ApiModelProperty(required = true, value = "")
    private InterfaceStatSet interfaceStats = new InterfaceStatSet();

    /**
     * The map starts as an empty HashMap, and the getter returns this same instance, so entries
     * can be added through it in place until a setter swaps in another map.
     */
    @ApiModelProperty(required = true, value = "")
    private Map<String, VolumeIOStats> lastHxVolumeIOStats = new HashMap<>();

    @ApiModelProperty(required = true, value = "")
    private long interfacesCollectTime;

    @ApiModelProperty(required = true, value = "")
    private long volumeCollectTime;

    @ApiModelProperty(required = true, value = "")
    private long diskCollectTime;

    /**
     * Stored on its own: nothing here sums the interface, volume and disk times into it, so
     * whoever fills this object must set it explicitly.
     */
    @ApiModelProperty(required = true, value = "")
    private long totalCollectTime;

    @ApiModelProperty(required = true, value = "")
    private String arrayLabel;

    /**
     * The arguments replace the default instances exactly as given, so a null argument leaves that
     * field null rather than empty. The map, times and label keep their initial values.
     */
    public AllStatsSet(DiskStatSet diskStats, VolumeStatSet volumeStats, InterfaceStatSet ifaceStats) {
        this.diskStats = diskStats;
        this.volumeStats = volumeStats;
        this.interfaceStats = ifaceStats;
    }

    /**
     * Relies only on the field initialisers: empty stat sets, an empty map, zero times and a null
     * label until setters fill them.
     */
    public AllStatsSet() {

    }

    public DiskStatSet getDiskStats() {
        return diskStats;
    }

    public void setDiskStats(DiskStatSet diskStats) {
        this.diskStats = diskStats;
    }

    public VolumeStatSet getVolumeStats() {
        return volumeStats;
    }

    public void setVolumeStats(VolumeStatSet volumeStats) {
        this.volumeStats = volumeStats;
    }

    public long getVolumeCollectTime() {
        return volumeCollectTime;
    }

    public void setVolumeCollectTime(long volumeCollectTime) {
        this.volumeCollectTime = volumeCollectTime;
    }

    public long getDiskCollectTime() {
        return diskCollectTime;
    }

    public void setDiskCollectTime(long diskCollectTime) {
        this.diskCollectTime = diskCollectTime;
    }

    public long getTotalCollectTime() {
        return totalCollectTime;
    }

    public void setTotalCollectTime(long totalCollectTime) {
        this.totalCollectTime = totalCollectTime;
    }

    public String getArrayLabel() {
        return arrayLabel;
    }

    public void setArrayLabel(String arrayLabel) {
        this.arrayLabel = arrayLabel;
    }

    public long getInterfacesCollectTime() {
        return interfacesCollectTime;
    }

    public void setInterfacesCollectTime(long interfacesCollectTime) {
        this.interfacesCollectTime = interfacesCollectTime;
    }

    public InterfaceStatSet getInterfaceStats() {
        return interfaceStats;
    }

    public void setInterfaceStats(InterfaceStatSet interfaceStats) {
        this.interfaceStats = interfaceStats;
    }

    public Map<String, VolumeIOStats> getLastHxVolumeIOStats() {
        return lastHxVolumeIOStats;
    }

    public void setLastHxVolumeIOStats(Map<String, VolumeIOStats> lastHxVolumeIOStats) {
        this.lastHxVolumeIOStats = lastHxVolumeIOStats;
    }
}
