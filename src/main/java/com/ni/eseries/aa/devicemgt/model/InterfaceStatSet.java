/*
 * Groups two String-keyed maps for a storage system: raw interface I/O statistics and analysed
 * interface statistics. The no-argument constructor keeps the empty HashMaps from the field
 * initializers. The two-argument constructor and both setters store the caller's map references as
 * given, so later changes the caller makes to those maps show through here.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * All of the interface statistics for a storage system.
 */
@ApiModel ( value = "All of the interface statistics for a storage system." )
public class InterfaceStatSet implements Serializable
{

    public InterfaceStatSet() {

    }

    public InterfaceStatSet( final Map< String, InterfaceStats> interfaceIoStats,
                             final Map< String, AnalyzedInterfaceStats> analysedInterfaceStats )
    {
        super();
        // Null arguments are stored as null, replacing the empty default maps.
        this.interfaceIoStats = interfaceIoStats;
        this.analysedInterfaceStats = analysedInterfaceStats;
    }

    @ApiModelProperty ( required = true, value = "" )
    private Map< String, InterfaceStats> interfaceIoStats   = new HashMap< String, InterfaceStats>();

    @ApiModelProperty ( required = true, value = "" )
    private Map< String, AnalyzedInterfaceStats> analysedInterfaceStats   = new HashMap< String, AnalyzedInterfaceStats>();

    public Map< String, InterfaceStats> getInterfaceIoStats()
    {
        return interfaceIoStats;
    }

    public void setInterfaceIoStats( final Map< String, InterfaceStats> interfaceIoStats )
    {
        this.interfaceIoStats = interfaceIoStats;
    }

    public Map< String, AnalyzedInterfaceStats> getAnalysedInterfaceStats()
    {
        return analysedInterfaceStats;
    }

    public void setAnalysedInterfaceStats( final Map< String, AnalyzedInterfaceStats> analysedInterfaceStats )
    {
        this.analysedInterfaceStats = analysedInterfaceStats;
    }

}
