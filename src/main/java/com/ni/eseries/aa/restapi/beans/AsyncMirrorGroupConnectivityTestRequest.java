/*
 * Carries the body of a request to run a connectivity test between the local and remote async
 * mirror groups as a JAXB- and Swagger-annotated bean, with one getter and setter per field and no
 * check on any argument.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.AsyncMirrorGroupConnectivityTestType;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@ApiModel(value = "Request that a connectivity test be performed between the local and remote Amg's.")
public class AsyncMirrorGroupConnectivityTestRequest {

  /**
   * Initialized in its declaration, so a bean built by the implicit no-argument constructor holds
   * basicConnectivityTest until setRequestedTestType runs, and passing null to that setter clears
   * it.
   */
  @XmlElement(required = false, defaultValue = "basicConnectivityTest")
  @ApiModelProperty(value = "Type of test to perform.", required = false)
  private AsyncMirrorGroupConnectivityTestType requestedTestType = AsyncMirrorGroupConnectivityTestType.basicConnectivityTest;

  /**
   * Boxed, so null stands for a count the body left out, and no range is enforced here.
   */
  @XmlElement(required = false)
  @ApiModelProperty(value = "Number of test iterations to run.", required = false)
  private Integer testIterations;

  /**
   * Stored as given, so -1, null and any other value pass through unchanged.
   */
  @XmlElement(required = false)
  @ApiModelProperty(value = "Timeout in seconds. For no timeout, this value should be set to -1.", required = false)
  private Integer timeout;

  public AsyncMirrorGroupConnectivityTestType getRequestedTestType() {
    return requestedTestType;
  }
  public void setRequestedTestType(AsyncMirrorGroupConnectivityTestType x) {
    requestedTestType = x;
  }
  public Integer getTestIterations() {
    return testIterations;
  }
  public void setTestIterations(Integer x) {
    testIterations = x;
  }
  public Integer getTimeout() {
    return timeout;
  }
  public void setTimeout(Integer x) {
    timeout = x;
  }
}
