package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The body of an error reply: what failed, the code and the kind of code. Serializable, since
 * configuration results keep one per item.
 */
@XmlRootElement
@ApiModel(value = "Describes an error returned by a call")
public class CallResponse implements Serializable {

	/**
	 * Not localized, so it suits logs and matching. localizedMessage is for display.
	 */
	@ApiModelProperty(required=true, value = "The error message, not localized")
	public String errorMessage;

	@ApiModelProperty(required=true, value = "The error message in the language of the client")
	public String localizedMessage;

	/**
	 * A String because it holds either a SYMbol return code or a device manager error; codeType
	 * tells which.
	 */
	@ApiModelProperty(required=true, value = "The error code: a SYMbol return code or a device manager error")
	public String retcode;

	@ApiModelProperty(required=true, value = "The kind of error code")
	public ApiErrorCodeType codeType;

	/**
	 * Null unless the error is about the request: then it names the fields (or ids) at fault.
	 */
	@ApiModelProperty(required=false, value = "The invalid fields of the request, if known")
	public List<String> invalidFieldsIfKnown;

	/**
	 * No-arg constructor for unmarshalling.
	 */
	public CallResponse() {
	}

	/**
	 * Sets only the message; the other fields stay null.
	 */
	public CallResponse(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
