/*
 * Enumerates three controller choices, auto, a and b, with no fields or logic.
 */
package com.ni.eseries.aa.restapi.beans;

public enum ControllerSelection {
	auto,a,b
}
