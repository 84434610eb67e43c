/*
 * Categories of API error codes; webservice is deprecated.
 */
package com.ni.eseries.aa.restapi.beans;

public enum ApiErrorCodeType
{
	symbol,
	@Deprecated
	webservice,
	systemerror,
	devicemgrerror
}
