/*
 * Result of validating a configuration file: fileFound tells whether the file was located, and
 * items holds the parsed row entries.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(description="The respoinse from a validate configuration file request")
public class ValidateConfiurationFileResponse implements Serializable {
	public boolean fileFound;
	/**
	 * Starts as an empty list, so callers can add entries without creating the list first.
	 */
	public List<ValidateConfiurationFileResponseItem> items = new ArrayList<ValidateConfiurationFileResponseItem>();

}
