/*
 * Groups analyzed statistics by IO interface type, with one public list each for Fibre Channel,
 * SAS, InfiniBand and iSCSI.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.AnalyzedInterfaceStats;
import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "API response object that includes statistics data for different IO interfaces (FC, SAS, IB, iSCSI).")
public class AnalyzedInterfaceStatisticsResponse implements Serializable
{
    /**
     * Every list starts as an empty ArrayList, so a system without a given interface type
     * serializes an empty list instead of null, and callers can add to it without checking.
     */
    @ApiModelProperty(value = "Fibre Channel statistics", required = true)
    public List<AnalyzedInterfaceStats> fc = new ArrayList<AnalyzedInterfaceStats>();
    @ApiModelProperty(value = "SAS statistics", required = true)
    public List<AnalyzedInterfaceStats> sas = new ArrayList<AnalyzedInterfaceStats>();
    @ApiModelProperty(value = "InfiniBand statistics", required = true)
    public List<AnalyzedInterfaceStats> ib = new ArrayList<AnalyzedInterfaceStats>();
    @ApiModelProperty(value = "iSCSI statistics", required = true)
    public List<AnalyzedInterfaceStats> iscsi = new ArrayList<AnalyzedInterfaceStats>();
}
