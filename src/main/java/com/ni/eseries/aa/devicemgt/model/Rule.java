package com.ni.eseries.aa.devicemgt.model;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * The Rule class describes the match rule to discriminate one device from others.
 */
@XmlRootElement
@ApiModel("Object containing a Key/Value pair along with a Type to be used to  store data for a storage system.")

public class Rule implements Serializable {

	/**
	 * These constants are static, so they are not instance fields of a serialized Rule.
	 */
	@ApiModelProperty(value="", required=true)
	public static final String RULE_METADATA = "metadata";
	
	@ApiModelProperty(value="", required=true)
	public static final String RULE_ATTRIBUTE = "attribute";
	
	/**
	 * A value that some matching code may read as matching anything; Rule itself does not treat it
	 * specially.
	 */
	@ApiModelProperty(value="", required=true)
	public static final String WILDCARD_VALUE = "*";
	
	@ApiModelProperty(value="", required=true)
	public static final String STATUS_ID = "status";
	
	@ApiModelProperty(value="", required=true)
	public static final String FWVERSION_ID = "fwVersion";
	
	@ApiModelProperty(value="", required=true)
	public static final String MODEL_ID = "model";
	
	// the rule type.
	@ApiModelProperty(value="", required=true)
	private String ruleType; 
	
	// The key of the rule.
	@ApiModelProperty(value="", required=true)
	private String key;
	   
	// the value of the rule.
	@ApiModelProperty(value="", required=true)
	private String value;
	
	public Rule() {
		
	}
	
	/**
	 * Copies all three strings by reference; a null argument throws NullPointerException.
	 */
	public Rule(Rule ruleToCopy) {
		this.key = ruleToCopy.key;
		this.value = ruleToCopy.value;
		this.ruleType = ruleToCopy.ruleType;
	}

	/**
	 * Constructor of the Rule class.
	 *
	 * @param ruleType Type to use for this rule
	 * @param key Key for this rule
	 * @param value Value for this rule
	 */
	public Rule(String ruleType, String key, String value) {
		this.ruleType = ruleType;
		this.key = key;
		this.value = value;
	}

	/**
	 * Return the rule type.
	 *
	 * @return rule type as a string.
	 */
	public String getRuleType() {
		return ruleType;
	}
	
	public void setRuleType(String ruleType) {
		this.ruleType = ruleType;
	}

	/**
	 * Return the value of the rule.
	 *
	 * @return value of the rule as a string.
	 */
	public String getValue() {
		return value;
	}
	
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Return the key of the rule.
	 *
	 * @return key of the rule as a string.
	 */
	public String getKey() {
		return key;
	}
	
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Uses the same three fields as equals, so equal rules hash equal; null fields count as zero.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + ((ruleType == null) ? 0 : ruleType.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return "Rule Type:" + getRuleType() + "  Key:" + getKey() + "  Value:" + getValue();
	}

	/**
	 * Unlike Pair, the getClass check means a subclass never equals a plain Rule.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (getClass() != obj.getClass()) return false;
		Rule other = (Rule) obj;
		if (key == null) {
			if (other.key != null) return false;
		} else if (!key.equals(other.key)) return false;
		if (ruleType == null) {
			if (other.ruleType != null) return false;
		} else if (!ruleType.equals(other.ruleType)) return false;
		if (value == null) {
			if (other.value != null) return false;
		} else if (!value.equals(other.value)) return false;
		return true;
	}
}
