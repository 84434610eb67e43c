package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.IOInterfaceType;
import devmgr.api.symbol.InterfaceSpeed;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Individual interface performance statistics.
 */
@XmlRootElement
@ApiModel ( value = "Individual interface performance statistics." )
public class InterfaceStats
{
    /**
     * The unique identifier for the interface being described
     */
    @ApiModelProperty ( required = true, value = "" )
    private String interfaceRef;

    /**
     * The type of the interface.
     */
    @ApiModelProperty ( required = true, value = "" )
    private IOInterfaceType interfaceType;

    /**
     * The speed of the interface.
     */
    @ApiModelProperty ( required = true, value = "" )
    private InterfaceSpeed currentInterfaceSpeed;
    /**
     * The maximum speed of the interface.
     */
    @ApiModelProperty ( required = true, value = "" )
    private InterfaceSpeed maxInterfaceSpeed;

    /**
     * The time at which this interface statistic was observed.
     */
    @ApiModelProperty ( required = true, value = "" )
    private Date observedTime;

    /**
     * The time at which the statistics were last reset.
     */
    @ApiModelProperty ( required = true, value = "" )
    private Date tmStamp;

    /**
     * The idle time of the interface.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double idleTime;
    
    /**
     * the number of bytes observed coming into the device in this interval.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double bytesIn;
    /**
     * the number of bytes observed going out of the device in this interval.
     */
    @ApiModelProperty ( required = true, value = "" )
    private double bytesOut;

    // The accessors for tmStamp are named getLastResetTime and setLastResetTime, since that field
    // holds the time of the last statistics reset.
    public String getInterfaceRef()
    {
        return interfaceRef;
    }

    public InterfaceSpeed getCurrentInterfaceSpeed() {
        return currentInterfaceSpeed;
    }

    public void setCurrentInterfaceSpeed( final InterfaceSpeed currentInterfaceSpeed ) {
        this.currentInterfaceSpeed = currentInterfaceSpeed;
    }

    public InterfaceSpeed getMaxInterfaceSpeed() {
        return maxInterfaceSpeed;
    }

    public void setMaxInterfaceSpeed( final InterfaceSpeed maxInterfaceSpeed ) {
        this.maxInterfaceSpeed = maxInterfaceSpeed;
    }

    public Date getObservedTime() {
        return observedTime;
    }

    public void setObservedTime( final Date observedTime ) {
        this.observedTime = observedTime;
    }

    public void setInterfaceRef( final String interfaceRef )
    {
        this.interfaceRef = interfaceRef;
    }

    public IOInterfaceType getInterfaceType()
    {
        return interfaceType;
    }

    public void setInterfaceType( final IOInterfaceType interfaceType )
    {
        this.interfaceType = interfaceType;
    }

    public double getIdleTime()
    {
        return idleTime;
    }

    public void setIdleTime( final double idleTime )
    {
        this.idleTime = idleTime;
    }

    public double getBytesIn()
    {
        return bytesIn;
    }

    public void setBytesIn( final double bytesIn )
    {
        this.bytesIn = bytesIn;
    }

    public double getBytesOut()
    {
        return bytesOut;
    }

    public void setBytesOut( final double bytesOut )
    {
        this.bytesOut = bytesOut;
    }

    // Returns the tmStamp field.
    public Date getLastResetTime()
    {
        return tmStamp;
    }

    public void setLastResetTime( final Date tmStamp )
    {
        this.tmStamp = tmStamp;
    }

}
