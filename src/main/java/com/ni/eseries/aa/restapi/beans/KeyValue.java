package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A meta tag of a storage system: a key with one value or a list of values. A non-empty value
 * wins over the list.
 */
@XmlRootElement
@ApiModel(value = "A meta tag: a key with a value or a list of values")
public class KeyValue implements Serializable
{
	/**
	 * Required. A tag without a key can't be matched.
	 */
	@XmlElement(required = true)
	@ApiModelProperty(required = true, value = "The key")
	public String key;

	@XmlElement(required = false)
	@ApiModelProperty(required = false, value = "A single value")
	public String value;

	/**
	 * Setting both value and valueList is allowed, but the list is then ignored.
	 */
	@XmlElement(required = false)
	@ApiModelProperty(required = false, value = "A list of values; used when no single value is given")
	public List<String> valueList;

	/**
	 * JAXB needs a no-argument constructor. Keeping this one explicit means adding another
	 * constructor won't remove it.
	 */
	public KeyValue()
	{
	}
}
