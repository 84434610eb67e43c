/*
 * Holds a storage configuration snapshot as lists of drives, volumes and pools, plus a CRC32
 * checksum of the object's own serialized form. calcCRC serializes the whole object into memory
 * through the custom writeObject and checksums the bytes. The checksum therefore covers the
 * version, each list size and every element, in list order. readObject restores the stored
 * checksum exactly as read, without recomputing it.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

@ApiModel(value = "", description = "")
public class HxStatsConfig  implements Serializable {
    @ApiModelProperty(required = true, value = "")
    private static final long serialVersionUID = 1;
    
    @ApiModelProperty(required = true, value = "")
    private long crcValue;
    @ApiModelProperty(required = true, value = "")
    private List<HxStatsDisk> drives = new ArrayList<HxStatsDisk>();
    @ApiModelProperty(required = true, value = "")
    private List<HxStatsVolume> volumes = new ArrayList<HxStatsVolume>();
    @ApiModelProperty(required = true, value = "")
    private List<HxStatPool> pools = new ArrayList<HxStatPool>();

    /**
     * recalculates the crc for this configuration and returns the result.
     * @return the crc of the configuration
     */
    public long calcCRC(){
        try {
            CRC32 crc = new CRC32();
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            // The checksum field is serialized along with everything else, so it is zeroed first.
            // This keeps the result independent of any earlier value, and two calls on unchanged
            // lists return the same number.
            crcValue = 0;
            out.writeObject(this);
            out.flush();
            byte[] bytes = bout.toByteArray();
            crc.update(bytes);
            // CRC32.getValue returns an unsigned 32-bit value held in a long, so results range
            // from 0 to 4294967295 and never equal the -1 failure marker.
            crcValue = crc.getValue();
        } catch (IOException e) {
            // The assert only fires when assertions are enabled; otherwise the method carries on
            // and returns -1.
            assert (false);
            crcValue = -1;
        }
        return crcValue;
    }

    public void addDrive(HxStatsDisk d){
        drives.add(d);
    }
    
    public List<HxStatsDisk> getDrives(){
        return drives;
    }
    
    public void addVolume(HxStatsVolume v){
        volumes.add(v);
    }
    
    public List<HxStatsVolume> getVolumes(){
        return volumes;
    }
    
    public void addPool(HxStatPool p){
        pools.add(p);
    }
    
    public List<HxStatPool> getPools(){
        return pools;
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Order written: version, checksum, then for each of drives, volumes and pools a count
        // followed by its elements. readObject must read the same sequence, and calcCRC hashes
        // these bytes.
        out.writeLong(serialVersionUID);
        out.writeLong(crcValue);
        int n = drives.size();
        out.writeInt(n);
        for(HxStatsDisk x : drives){
            out.writeObject(x);
        }
        n = volumes.size();
        out.writeInt(n);
        for(HxStatsVolume x : volumes){
            out.writeObject(x);
        }
        n = pools.size();
        out.writeInt(n);
        for(HxStatPool x : pools){
            out.writeObject(x);
        }
    }

    private void readObject(ObjectInputStream in)
         throws IOException, ClassNotFoundException 
    {
        long tmpVer = in.readLong();
        if (tmpVer != serialVersionUID)
            throw new IOException("Serial Version Mismatch");
        crcValue = in.readLong();
        int n = in.readInt();
        // Each list is presized with the count just read from the stream. A count of 0 yields an
        // empty list and skips the loop.
        drives = new ArrayList<HxStatsDisk>(n);
        for(int i=0; i < n; i++){
            HxStatsDisk x = (HxStatsDisk) in.readObject();
            drives.add(x);
        }
        n = in.readInt();
        volumes = new ArrayList<HxStatsVolume>(n);
        for(int i=0; i < n; i++){
            HxStatsVolume x = (HxStatsVolume) in.readObject();
            volumes.add(x);
        }
        n = in.readInt();
        pools = new ArrayList<HxStatPool>(n);
        for(int i=0; i < n; i++){
            HxStatPool x = (HxStatPool) in.readObject();
            pools.add(x);
        }
    }

    private void readObjectNoData()
        throws ObjectStreamException
    {
        drives = new ArrayList<HxStatsDisk>();
        volumes = new ArrayList<HxStatsVolume>();
        pools = new ArrayList<HxStatPool>();
        // -1 marks a checksum that was never computed from any data.
        crcValue = -1;
    }


}
