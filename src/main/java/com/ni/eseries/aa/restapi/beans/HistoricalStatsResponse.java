/*
 * Bundles the analysed volume, controller and storage-system statistics of one historical query
 * behind private fields and accessors. None of the fields is initialised, so each getter returns
 * null until its setter runs, and callers null-check before iterating.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AnalysedControllerStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedStorageSystemStatistics;
import com.ni.eseries.aa.devicemgt.model.AnalysedVolumeStatistics;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * Historical statistics over a time range. Each list stays null unless that kind was asked for.
 */
@ApiModel(value = "Historical statistics of a storage system")
public class HistoricalStatsResponse {

    /**
     * The field is named volumes while the other two end in Stats; the accessor names follow the
     * fields, so renaming one means renaming its getter and setter too.
     */
    @ApiModelProperty(required = false, value = "The analysed statistics of the volumes")
    private List<AnalysedVolumeStatistics> volumes;

    @ApiModelProperty(required = false, value = "The analysed statistics of the controllers")
    private List<AnalysedControllerStatistics> controllerStats;

    @ApiModelProperty(required = false, value = "The analysed statistics of the storage systems")
    private List<AnalysedStorageSystemStatistics> systemStats;

    public List<AnalysedVolumeStatistics> getVolumes() {
        return volumes;
    }

    /**
     * Stores the caller's list by reference, with no copy or null check.
     */
    public void setVolumes(List<AnalysedVolumeStatistics> volumes) {
        this.volumes = volumes;
    }

    public List<AnalysedControllerStatistics> getControllerStats() {
        return controllerStats;
    }

    public void setControllerStats(List<AnalysedControllerStatistics> controllerStats) {
        this.controllerStats = controllerStats;
    }

    public List<AnalysedStorageSystemStatistics> getSystemStats() {
        return systemStats;
    }

    public void setSystemStats(List<AnalysedStorageSystemStatistics> systemStats) {
        this.systemStats = systemStats;
    }
}
