/*
 * Describes one remote mirror relationship: the base and target volumes with the arrays holding
 * them, sync timing, priority, write mode, flags and three status values. Every accessor reads or
 * writes its own field directly, with no checks and no derived values, so callers must keep
 * related fields consistent themselves. getId satisfies Identifiable, and toString gives a
 * one-line summary.
 */
package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.model.Identifiable;
import devmgr.api.model.VolumeEx;
import devmgr.api.symbol.MirrorProxyStatus;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel
public class RemoteMirrorPair implements Identifiable {
	
	@ApiModelProperty(value="", required=true)	
	private VolumeEx base;

	@ApiModelProperty(value="", required=true)	
	private VolumeEx target;

	/**
	 * Array identifiers are plain strings; the setters call their parameter a name, and nothing
	 * here checks it against the volumes.
	 */
	@ApiModelProperty(value="", required=true)
	private String baseArray;
	
	@ApiModelProperty(value="", required=true)
	private String targetArray;

	@ApiModelProperty(value="", required=true)
	private String id;
	
	/**
	 * Dates are stored and returned as the same references, so changing a Date returned by a
	 * getter changes this pair.
	 */
	@ApiModelProperty(value="", required=true)
	private Date lastStartTime;
	
	@ApiModelProperty(value="", required=true)
	private Date lastCompleteTime;
	
	/**
	 * State, priority and writeMode are raw integer codes; no range is enforced here.
	 */
	@ApiModelProperty(value="", required=true)
	private int state;
	
	@ApiModelProperty(value="", required=true)	
	private int priority;
	
	/**
	 * writeMode, autoResync and featureActive have package access, so code in this package can set
	 * them without the setters.
	 */
	@ApiModelProperty(value="", required=true)
	int writeMode;
	
	@ApiModelProperty(value="", required=true)
	boolean autoResync;

	@ApiModelProperty(value="", required=true)
	boolean featureActive;
	
	/**
	 * The overall status is held apart from the per-side statuses; setting one never updates the
	 * others.
	 */
	@ApiModelProperty(value="", required=true)
	private MirrorProxyStatus status;

	@ApiModelProperty(value="", required=true)	
	private MirrorProxyStatus baseStatus;
	
	@ApiModelProperty(value="", required=true)	
	private MirrorProxyStatus targetStatus;
	
	@Override
	public String getId()
	{
		return this.id;
	}
	public void setId(String id)
	{
		this.id = id;
	}

	public Date getLastCompleteTime() {
		return lastCompleteTime;
	}
	public void setLastCompleteTime(Date lastCompleteTime) {
		this.lastCompleteTime = lastCompleteTime;
	}
	public Date getLastStartTime() {
		return lastStartTime;
	}
	public void setLastStartTime(Date lastStartTime) {
		this.lastStartTime = lastStartTime;
	}
	public VolumeEx getBase() {
		return base;
	}
	public void setBase(VolumeEx base) {
		this.base = base;
	}
	public VolumeEx getTarget() {
		return target;
	}
	public void setTarget(VolumeEx target) {
		this.target = target;
	}
	public void setState(int state) {
		this.state = state;
	}
	public int getState() {
		return state;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public int getPriority() {
		return priority;
	}
	public void setBaseArray(String baseArrayName) {
		this.baseArray = baseArrayName;
	}
	public String getBaseArray() {
		return baseArray;
	}
	public void setTargetArray(String targetArrayName) {
		this.targetArray = targetArrayName;
	}
	public String getTargetArray() {
		return targetArray;
	}
	public MirrorProxyStatus getStatus() {
		return this.status;
	}
	public void setStatus(MirrorProxyStatus status) {
		this.status = status;
	}
	public MirrorProxyStatus getBaseStatus() {
		return baseStatus;
	}
	public void setBaseStatus(MirrorProxyStatus status) {
		this.baseStatus = status;
	}
	public MirrorProxyStatus getTargetStatus() {
		return targetStatus;
	}
	public void setTargetStatus(MirrorProxyStatus status) {
		this.targetStatus = status;
	}
	public int getWriteMode() {
		return writeMode;
	}
	public void setWriteMode(int writeMode) {
		this.writeMode = writeMode;
	}
	public boolean isAutoResync() {
		return autoResync;
	}
	public void setAutoResync(boolean autoResync) {
		this.autoResync = autoResync;
	}
	public boolean isFeatureActive() {
		return featureActive;
	}
	public void setFeatureActive(boolean featureActive) {
		this.featureActive = featureActive;
	}
	
	/**
	 * Both base and target must be set, since each label is read; the status comes through
	 * getStatus, and the times, state and array fields are left out.
	 */
	@Override
	public String toString() {
		return "Base:" + base.getLabel() + "  Target:" + target.getLabel() + 
		  "  Priority:" + priority + "  WriteMode:" + writeMode + "  AutoResync:" + autoResync + 
		  "  Status:" + this.getStatus();
	}
}
