package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A stored key and its value, for both the key/value store and the counters. A counter's value is
 * given as its decimal text. Serializable, since the JMX view of the store returns these.
 */
@ApiModel(value = "A key and its value")
public class KeyValuePair implements Serializable
{
	@ApiModelProperty(required = true, value = "The key")
	private final String key;

	@ApiModelProperty(required = true, value = "The value; a counter's value as a decimal number")
	private final String value;

	public KeyValuePair(String key, String value)
	{
		this.key = key;
		this.value = value;
	}

	/**
	 * Stores a counter's value as its decimal text, so 42 becomes "42" and -7 becomes "-7", the
	 * same form the String constructor takes.
	 */
	public KeyValuePair(String key, int value)
	{
		this(key, Integer.toString(value));
	}

	public String getKey()
	{
		return key;
	}

	public String getValue()
	{
		return value;
	}
}
