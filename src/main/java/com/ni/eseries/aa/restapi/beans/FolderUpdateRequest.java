package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Request body for updating a folder. It carries the same fields as a create request, and the
 * update replaces them all: a missing parentId moves the folder under the root, missing rules or
 * ids leave it with none.
 */
@XmlRootElement
@ApiModel(value="Used to update a folder")
public class FolderUpdateRequest extends FolderCreateRequest
{

}
