/*
 * Empty request body with no fields, so any instance carries no data.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "")
public class CreateConsistencyGroupSnapshotRequest {
}
