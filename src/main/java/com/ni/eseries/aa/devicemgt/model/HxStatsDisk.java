/*
 * Describes one physical drive by copying its identity, firmware, type, manufacture date and pool
 * reference from a Drive. It serializes those fields with a hand-written, versioned stream layout.
 * writeObject and readObject must handle the fields in the same order: version, five strings, the
 * type name, the date in milliseconds, then two more strings. Any field added later has to go into
 * both methods at the same position.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.Drive;
import devmgr.api.symbol.DriveType;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.Date;

@ApiModel(value = "", description = "")
public class HxStatsDisk implements Serializable {

    @ApiModelProperty(required = true, value = "")
    private static final long serialVersionUID = 1;  //not the same as serial number

    @ApiModelProperty(required = true, value = "")
    private String id;
    @ApiModelProperty(required = true, value = "")
    private String serialNumber;
    @ApiModelProperty(required = true, value = "")
    private String softwareVer;
    @ApiModelProperty(required = true, value = "")
    private String manufacturer;
    @ApiModelProperty(required = true, value = "")
    private String productID;
    @ApiModelProperty(required = true, value = "")
    private DriveType driveType;
    @ApiModelProperty(required = true, value = "")
    private Date manufacturerDate;
    @ApiModelProperty(required = true, value = "")
    private String fpgaVersion;
    @ApiModelProperty(required = true, value = "")
    private String poolId;

    /**
     * Leaves every field null, so the setters must fill all of them before the object can pass
     * through writeObject.
     */
    public HxStatsDisk() {
        super();
    }
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public String getSoftwareVer() {
        return softwareVer;
    }
    public void setSoftwareVer(String softwareVer) {
        this.softwareVer = softwareVer;
    }
    public String getManufacturer() {
        return manufacturer;
    }
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
    public String getProductID() {
        return productID;
    }
    public void setProductID(String productID) {
        this.productID = productID;
    }
    public DriveType getDriveType() {
        return driveType;
    }
    public void setDriveType(DriveType driveType) {
        this.driveType = driveType;
    }
    public Date getManufacturerDate() {
        return manufacturerDate;
    }
    public void setManufacturerDate(Date manufacturerDate) {
        this.manufacturerDate = manufacturerDate;
    }
    public String getFpgaVersion() {
        return fpgaVersion;
    }
    public void setFpgaVersion(String fpgaVersion) {
        this.fpgaVersion = fpgaVersion;
    }
    public String getPoolId() {
        return poolId;
    }
    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }
    public HxStatsDisk(Drive d) {
        super();
        this.id = d.getDriveRef();
        this.serialNumber = d.getSerialNumber();
        this.softwareVer = d.getSoftwareVersion();
        this.manufacturer = d.getManufacturer();
        this.productID = d.getProductID();
        driveType = d.getInterfaceType().getDriveType();
        // manufacturer date is given in seconds
        manufacturerDate = new Date( d.getManufacturerDate() * 1000L);
        fpgaVersion = d.getFpgaVersion();
        poolId = d.getCurrentVolumeGroupRef();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // Every field must be non-null here, because each is written directly through writeUTF,
        // name() or getTime().
        out.writeLong(serialVersionUID);
        out.writeUTF(id);
        out.writeUTF(serialNumber);
        out.writeUTF(softwareVer);
        out.writeUTF(manufacturer);
        out.writeUTF(productID);
        // The drive type is stored by its name and turned back into a value with DriveType.valueOf
        // in readObject.
        out.writeUTF(driveType.name());
        // The date is written as epoch milliseconds and rebuilt with new Date(long), so the round
        // trip keeps millisecond precision.
        out.writeLong(manufacturerDate.getTime());
        out.writeUTF(fpgaVersion);
        out.writeUTF(poolId);
    }

    private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException 
    {
        long tmpVer = in.readLong();
         // A different version number in the stream is rejected with an IOException before any
         // field is read.
         if (tmpVer != serialVersionUID)
             throw new IOException("Serial Version Mismatch");
         id = in.readUTF();
         serialNumber = in.readUTF();
         softwareVer = in.readUTF();
         manufacturer = in.readUTF();
         productID = in.readUTF();
         driveType = DriveType.valueOf(in.readUTF());
         manufacturerDate = new Date(in.readLong());
         fpgaVersion = in.readUTF();
         poolId = in.readUTF();
    }

    /**
     * With no stream data for this class, every field stays null.
     */
    private void readObjectNoData()
        throws ObjectStreamException
    {

    }


}
