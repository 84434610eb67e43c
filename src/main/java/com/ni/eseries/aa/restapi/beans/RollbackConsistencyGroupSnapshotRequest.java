/*
 * Empty request body with no fields; it marshals as a bare root element.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class RollbackConsistencyGroupSnapshotRequest {
}
