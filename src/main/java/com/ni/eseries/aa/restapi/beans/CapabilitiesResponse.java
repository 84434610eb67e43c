/*
 * Carries a storage system's capability data in a response: the feature bundle, capability and
 * product-capability lists, feature states and feature parameters. Each field is filled by its
 * setter and read back by its getter, with no checks or defaults. Lists are stored and returned by
 * reference, so a caller that changes a returned list changes this response.
 */
package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import devmgr.api.symbol.Capability;
import devmgr.api.symbol.FeatureBundle;
import devmgr.api.symbol.FeatureParams;
import devmgr.api.symbol.FeatureState;
import devmgr.api.symbol.ProductCapability;

import java.util.List;

@ApiModel(value = "Information on StorageSystem capabilities, features, and limits.")
public class CapabilitiesResponse {

	/**
	 * Marked required only in the API model documentation; every field here stays null until its
	 * setter is called, and nothing enforces the flag.
	 */
	@ApiModelProperty(value="", required=true)
	private FeatureBundle featureBundle;
	@ApiModelProperty(value="", required=true)
	private List<Capability> capabilities;
	@ApiModelProperty(value="", required=true)
	private List<ProductCapability> productCapabilities;
	@ApiModelProperty(value="", required=true)
	private List<FeatureState> featureStates;
	@ApiModelProperty(value="", required=true)
	private FeatureParams featureParameters;
	/**
	 * The property is exposed as featureParameters, while its value type is FeatureParams.
	 */
	public FeatureParams getFeatureParameters() {
		return featureParameters;
	}

	public void setFeatureParameters(FeatureParams featureParameters) {
		this.featureParameters = featureParameters;
	}

	public List<FeatureState> getFeatureStates() {
		return featureStates;
	}

	public void setFeatureStates(List<FeatureState> featureStates) {
		this.featureStates = featureStates;
	}

	public FeatureBundle getFeatureBundle() {
		return featureBundle;
	}

	public void setFeatureBundle(FeatureBundle featureBundle) {
		this.featureBundle = featureBundle;
	}

	public List<Capability> getCapabilities() {
		return capabilities;
	}

	public void setCapabilities(List<Capability> capabilities) {
		this.capabilities = capabilities;
	}

	public List<ProductCapability> getProductCapabilities() {
		return productCapabilities;
	}

	public void setProductCapabilities(List<ProductCapability> productCapabilities) {
		this.productCapabilities = productCapabilities;
	}
}
