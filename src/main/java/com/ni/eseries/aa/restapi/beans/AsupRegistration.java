/*
 * Same shape as the registration request, under the name of a stored registration.
 */
package com.ni.eseries.aa.restapi.beans;

import java.io.Serializable;

public class AsupRegistration extends AsupRegistrationRequest implements Serializable
{
	
}
