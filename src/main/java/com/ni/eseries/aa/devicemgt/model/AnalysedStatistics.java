/*
 * Shared base for analysed statistic records, holding an observation time plus read, write, other
 * and combined IOPS, throughput, response times, physical IOPS and average op sizes, all starting
 * at zero. Combined figures are stored as given and never derived from the read and write values.
 * setObservedTime keeps observedTimeInMS in step with the Date. Serialization is hand-written:
 * writeValues and readValues walk the fields in one fixed order with no count or tag. Subclasses
 * in this package call both from their own writeObject and readObject, so the two lists must
 * always change together.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement()
@ApiModel(value = "")
public abstract class AnalysedStatistics implements Serializable {

    /**
     * Defaults to construction time, but observedTimeInMS stays 0 until setObservedTime or
     * readValues runs, so on a fresh object the two can disagree.
     */
    @ApiModelProperty(required = true, value = "")
    protected Date observedTime = new Date();

    @ApiModelProperty(required = true, value = "")
    protected long observedTimeInMS;

    /**
     * These are boxed Doubles, so setters accept null. writeValues unboxes each one and throws
     * NullPointerException if any is null when the object is serialized.
     */
    @ApiModelProperty(required = true, value = "read_iops double NOT NULL")
    protected Double readIOps = 0d;

    @ApiModelProperty(required = true, value = "write_iops double NOT NULL")
    protected Double writeIOps = 0d;

    @ApiModelProperty(required = true, value = "other_iops double NOT NULL")
    protected Double otherIOps = 0d;

    @ApiModelProperty(required = true, value = "combined_iops double NOT NULL")
    protected Double combinedIOps = 0d;

    @ApiModelProperty(required = true, value = "read_throughput double NOT NULL")
    protected Double readThroughput = 0d;

    @ApiModelProperty(required = true, value = "write_throughput double NOT NULL")
    protected Double writeThroughput = 0d;

    @ApiModelProperty(required = true, value = "combined_throughput double NOT NULL")
    protected Double combinedThroughput = 0d;

    @ApiModelProperty(required = true, value = "read_response_time double NOT NULL")
    protected Double readResponseTime = 0d;

    @ApiModelProperty(required = true, value = "write_response_time double NOT NULL")
    protected Double writeResponseTime = 0d;

    @ApiModelProperty(required = true, value = "combined_response_time double NOT NULL")
    protected Double combinedResponseTime = 0d;

    @ApiModelProperty(required = true, value = "read_physical_iops double NOT NULL")
    protected Double readPhysicalIOps = 0d;

    @ApiModelProperty(required = true, value = "write_physical_iops double NOT NULL")
    protected Double writePhysicalIOps = 0d;

    /**
     * Private rather than protected, so subclasses reach the op sizes only through the accessors.
     */
    @ApiModelProperty(required = true, value = "")
    private Double averageReadOpSize = 0d;

    @ApiModelProperty(required = true, value = "")
    private Double averageWriteOpSize = 0d;

    public Double getReadIOps() {
        return readIOps;
    }

    public void setReadIOps(Double readIOps) {
        this.readIOps = readIOps;
    }

    public Double getWriteIOps() {
        return writeIOps;
    }

    public void setWriteIOps(Double writeIOps) {
        this.writeIOps = writeIOps;
    }

    public Double getOtherIOps() {
        return otherIOps;
    }

    public void setOtherIOps(Double otherIOps) {
        this.otherIOps = otherIOps;
    }

    public Double getCombinedIOps() {
        return combinedIOps;
    }

    /**
     * Nothing here adds read, write and other values together; the caller supplies the combined
     * figure.
     */
    public void setCombinedIOps(Double combinedIOps) {
        this.combinedIOps = combinedIOps;
    }

    public Double getReadThroughput() {
        return readThroughput;
    }

    public void setReadThroughput(Double readThroughput) {
        this.readThroughput = readThroughput;
    }

    public Double getWriteThroughput() {
        return writeThroughput;
    }

    public void setWriteThroughput(Double writeThroughput) {
        this.writeThroughput = writeThroughput;
    }

    public Double getCombinedThroughput() {
        return combinedThroughput;
    }

    public void setCombinedThroughput(Double combinedThroughput) {
        this.combinedThroughput = combinedThroughput;
    }

    public Date getObservedTime() {
        return observedTime;
    }

    /**
     * Caches the millisecond value as well. A null Date throws NullPointerException at getTime
     * after observedTime has already been set to null.
     */
    public void setObservedTime(Date observedTime) {
        this.observedTime = observedTime;
        this.observedTimeInMS = observedTime.getTime();

    }

    public Double getReadResponseTime() {
        return readResponseTime;
    }

    public void setReadResponseTime(Double readResponseTime) {
        this.readResponseTime = readResponseTime;
    }

    public Double getWriteResponseTime() {
        return writeResponseTime;
    }

    public void setWriteResponseTime(Double writeResponseTime) {
        this.writeResponseTime = writeResponseTime;
    }

    public Double getCombinedResponseTime() {
        return combinedResponseTime;
    }

    public void setCombinedResponseTime(Double combinedResponseTime) {
        this.combinedResponseTime = combinedResponseTime;
    }

    public Double getReadPhysicalIOps() {
        return readPhysicalIOps;
    }

    public void setReadPhysicalIOps(Double readPhysicalIOps) {
        this.readPhysicalIOps = readPhysicalIOps;
    }

    public Double getWritePhysicalIOps() {
        return writePhysicalIOps;
    }

    public void setWritePhysicalIOps(Double writePhysicalIOps) {
        this.writePhysicalIOps = writePhysicalIOps;
    }

    /**
     * There is no setter; the value changes only through setObservedTime or readValues.
     */
    public long getObservedTimeInMS() {
        return observedTimeInMS;
    }

    /**
     * Takes a primitive and autoboxes it, so null cannot be stored here, unlike through
     * setAverageWriteOpSize.
     */
    public void setAverageReadOpSize(double averageReadOpSize) {
        this.averageReadOpSize = averageReadOpSize;
    }

    public double getAverageReadOpSize() {
        return averageReadOpSize;
    }

    public Double getAverageWriteOpSize() {
        return averageWriteOpSize;
    }

    public void setAverageWriteOpSize(Double averageWriteOpSize) {
        this.averageWriteOpSize = averageWriteOpSize;
    }

    // custom serialization; subclasses reuse writeValues/readValues for the shared fields
    private void writeObject(ObjectOutputStream out)
            throws IOException {
        // Serialization calls this for the AnalysedStatistics part of every subclass too.
        // Subclasses that also call writeValues therefore carry these values in both parts of the
        // stream.
        writeValues(out);
    }

    /**
     * Package-private so that same-package subclasses can reuse it. The layout is the time in
     * epoch milliseconds followed by fourteen doubles: 8 plus 14 × 8, or 120 bytes of values.
     */
    void writeValues(ObjectOutputStream out)
            throws IOException {
        // Only the millisecond value is written. observedTimeInMS is not written and is recomputed
        // from it on read.
        out.writeLong(observedTime.getTime());
        out.writeDouble(readIOps);
        out.writeDouble(writeIOps);
        out.writeDouble(otherIOps);
        out.writeDouble(combinedIOps);
        out.writeDouble(readThroughput);
        out.writeDouble(writeThroughput);
        out.writeDouble(combinedThroughput);
        out.writeDouble(readResponseTime);
        out.writeDouble(writeResponseTime);
        out.writeDouble(combinedResponseTime);
        out.writeDouble(readPhysicalIOps);
        out.writeDouble(writePhysicalIOps);
        out.writeDouble(averageReadOpSize);
        out.writeDouble(averageWriteOpSize);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        readValues(in);
    }

    /**
     * Must read exactly what writeValues wrote, in the same order; a shifted or missing field
     * misaligns every later value and whatever the subclass reads next.
     */
    void readValues(ObjectInputStream in)
            throws IOException {
        long observedTimeMs = in.readLong();
        observedTime = new Date(observedTimeMs);
        // Derived from the rebuilt Date, so after a read the two time fields always agree.
        observedTimeInMS = observedTime.getTime();
        readIOps = in.readDouble();
        writeIOps = in.readDouble();
        otherIOps = in.readDouble();
        combinedIOps = in.readDouble();
        readThroughput = in.readDouble();
        writeThroughput = in.readDouble();
        combinedThroughput = in.readDouble();
        readResponseTime = in.readDouble();
        writeResponseTime = in.readDouble();
        combinedResponseTime = in.readDouble();
        readPhysicalIOps = in.readDouble();
        writePhysicalIOps = in.readDouble();
        averageReadOpSize = in.readDouble();
        averageWriteOpSize = in.readDouble();
    }

    /**
     * Field initialisers of a Serializable class do not run during deserialization, so if this
     * runs, the Date and Double fields stay null.
     */
    private void readObjectNoData()
            throws ObjectStreamException {

    }

}
