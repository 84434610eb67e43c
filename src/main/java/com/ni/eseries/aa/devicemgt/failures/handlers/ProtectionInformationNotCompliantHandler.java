/*
 * Has no members of its own, so BaseFailureHandler supplies all of its behaviour.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

public class ProtectionInformationNotCompliantHandler extends BaseFailureHandler {

}
