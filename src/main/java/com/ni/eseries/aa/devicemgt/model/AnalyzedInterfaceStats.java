/*
 * Carries one interface's traffic snapshot for a storage system: an interface reference, the time
 * it was observed, current and maximum link speed, and inbound and outbound totals and throughput
 * figures as doubles, exposed as JAXB- and Swagger-annotated bean properties with no logic beyond
 * get and set.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.InterfaceSpeed;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * XmlRootElement lets JAXB marshal an instance as its own XML root element, building it through
 * the implicit public no-argument constructor and reading the public getter and setter pairs.
 */
@XmlRootElement
@ApiModel(value = "Interface statistics for storage system.")
public class AnalyzedInterfaceStats {

    /**
     * required = true only marks the property in generated Swagger docs; nothing here enforces it,
     * so unset doubles read 0.0 and unset references read null.
     */
    @ApiModelProperty(value = "", required = true)
    private String interfaceRef;
    @ApiModelProperty(value = "", required = true)
    private Date observedTime;
    @ApiModelProperty(value = "", required = true)
    private InterfaceSpeed currentInterfaceSpeed;
    @ApiModelProperty(value = "", required = true)
    private InterfaceSpeed maxInterfaceSpeed;
    /**
     * The totals and throughput figures are independent fields; nothing here derives throughput
     * from the totals or from observedTime, so callers must set each one.
     */
    @ApiModelProperty(value = "", required = true)
    private double outTotalMB;
    @ApiModelProperty(value = "", required = true)
    private double inTotalMB;
    @ApiModelProperty(value = "", required = true)
    private double outThroughputMB;
    @ApiModelProperty(value = "", required = true)
    private double inThroughputMB;

    public String getInterfaceRef() {
        return interfaceRef;
    }

    public void setInterfaceRef(String interfaceRef) {
        this.interfaceRef = interfaceRef;
    }

    public Date getObservedTime() {
        return observedTime;
    }

    public void setObservedTime(Date observedTime) {
        this.observedTime = observedTime;
    }

    public InterfaceSpeed getCurrentInterfaceSpeed() {
        return currentInterfaceSpeed;
    }

    public void setCurrentInterfaceSpeed(InterfaceSpeed currentInterfaceSpeed) {
        this.currentInterfaceSpeed = currentInterfaceSpeed;
    }

    public InterfaceSpeed getMaxInterfaceSpeed() {
        return maxInterfaceSpeed;
    }

    public void setMaxInterfaceSpeed(InterfaceSpeed maxInterfaceSpeed) {
        this.maxInterfaceSpeed = maxInterfaceSpeed;
    }

    public double getOutTotalMB() {
        return outTotalMB;
    }

    public void setOutTotalMB(double outTotalMB) {
        this.outTotalMB = outTotalMB;
    }

    public double getInTotalMB() {
        return inTotalMB;
    }

    public void setInTotalMB(double inTotalMB) {
        this.inTotalMB = inTotalMB;
    }

    public double getOutThroughputMB() {
        return outThroughputMB;
    }

    public void setOutThroughputMB(double outThroughputMB) {
        this.outThroughputMB = outThroughputMB;
    }

    public double getInThroughputMB() {
        return inThroughputMB;
    }

    public void setInThroughputMB(double readThroughputMB) {
        this.inThroughputMB = readThroughputMB;
    }

}
