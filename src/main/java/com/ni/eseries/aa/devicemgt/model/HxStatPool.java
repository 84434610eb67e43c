/*
 * Holds a serializable snapshot of a volume group's id, state, label and RAID level. The snapshot
 * is taken through the VolumeGroupEx constructor or set field by field. Java serialization uses
 * the custom writeObject and readObject pair, so the stream holds a version long and four UTF
 * strings in a fixed order. The two enums travel as their constant names.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.VolumeGroupEx;
import devmgr.api.symbol.RAIDLevel;
import devmgr.api.symbol.VolumeGroupState;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.io.Serializable;

@ApiModel(value = "")
public class HxStatPool implements Serializable{
	@ApiModelProperty(value = "", required = true )
	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "", required = true )
	private String id;

	@ApiModelProperty(value = "", required = true )
	private VolumeGroupState state;

	@ApiModelProperty(value = "", required = true )
	private String name;

	@ApiModelProperty(value = "", required = true )
	private RAIDLevel raid;

	/**
	 * The label is stored as name; the source is read once, so later changes to the volume group
	 * are not reflected here.
	 */
	public HxStatPool(VolumeGroupEx vg) {
		this.id = vg.getId();
		this.state = vg.getState();
		this.name = vg.getLabel();
		this.raid = vg.getRaidLevel();
	}

	public HxStatPool() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public VolumeGroupState getState() {
		return state;
	}

	public void setState(VolumeGroupState state) {
		this.state = state;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public RAIDLevel getRaid() {
		return raid;
	}

	public void setRaid(RAIDLevel raid) {
		this.raid = raid;
	}

	
	//Custom serialization: a version marker followed by the fields as strings.
	private void writeObject(ObjectOutputStream out) throws IOException {
		// All four fields must be non-null, since writeUTF(null) and name() on a null enum throw
		// NullPointerException; readObject reads the same four values in this exact order.
		out.writeLong(1);
		//id
		out.writeUTF(id);
		//state
		out.writeUTF(state.name());
		//name
		out.writeUTF(name);
		//raid
		out.writeUTF(raid.name());
	}

	/**
	 * When the stream has no data for this class, every field stays null.
	 */
	private void readObjectNoData() throws ObjectStreamException {

	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {

		//Check version
		long tmpVer = in.readLong();
		// Any marker other than 1 stops deserialization with an IOException before any field is
		// read.
		if(tmpVer != 1){
			
			throw new IOException("Serial Version Mismatch");
		}
			
		//id
		this.id = in.readUTF();
		//state
		this.state = VolumeGroupState.valueOf(in.readUTF());
		//name
		this.name = in.readUTF();
		//raid
		this.raid = RAIDLevel.valueOf(in.readUTF());
	}


	

}
