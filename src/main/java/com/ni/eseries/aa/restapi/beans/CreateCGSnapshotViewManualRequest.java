/*
 * Holds the body that creates consistency-group snapshot views by hand. It takes a view name, one
 * PIT sequence number, and a list of per-snapshot view requests. All three are required only in
 * the schema and are not checked here.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@ApiModel
@XmlRootElement
public class CreateCGSnapshotViewManualRequest {
	@XmlElement(required = true)
	@ApiModelProperty(value = "", required = true)
	public String name;


	/**
	 * Boxed Long; the docs require every listed snapshot to share this sequence number, but
	 * nothing here compares them.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(value = "The sequence number of the PITs to create Views for. All provided PITs/Snapshots must have a matching sequenceNumber", required = true)
	public Long pitSequenceNumber;

	@XmlElement(required = true)
	@ApiModelProperty(value = "A list of Snapshots to include in the view.", required = true)
	public List<CGSnapshotViewRequest> requests;
}
