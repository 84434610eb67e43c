/*
 * A request type with no fields, so any body bound to it carries no data.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel("")
public class UpdateConsistencyGroupSnapshotViewRequest {

}
