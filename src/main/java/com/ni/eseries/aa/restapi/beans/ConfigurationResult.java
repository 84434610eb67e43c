package com.ni.eseries.aa.restapi.beans;

import com.wordnik.swagger.annotations.ApiModel;
import com.wordnik.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Progress and results of a bulk configuration run driven by a csv file, one item per storage
 * system done so far.
 */
@XmlRootElement
@ApiModel("Holds the progress and results of a bulk configuration operation")
public class ConfigurationResult implements Cloneable {

	/**
	 * Also true after a cancel, so numberDone can then be below totalSystems.
	 */
	@ApiModelProperty(value = "True once the operation has finished or was cancelled")
	public boolean operationDone;

	@ApiModelProperty(value = "When the operation finished; null while it runs")
	public Date endDate;

	/**
	 * numberDone counts up to this value and matches the size of currentResults.
	 */
	@ApiModelProperty(value = "The number of storage systems to configure")
	public int totalSystems;

	@ApiModelProperty(value = "The number of storage systems configured so far")
	public int numberDone;

	@ApiModelProperty(value = "The result for each storage system configured so far")
	public List<ConfigurationResultItem> currentResults;

	/**
	 * A snapshot for a reader: the list is copied, so items the run adds later don't show in it.
	 * The items themselves are shared; they aren't changed once added.
	 */
	@Override
	public ConfigurationResult clone() {
		ConfigurationResult copy;
		try {
			// A shallow copy: endDate and the list reference are shared until the list is replaced
			// below.
			copy = (ConfigurationResult) super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			throw new AssertionError(e);
		}
		// A null list stays null in the copy.
		if (currentResults != null) {
			copy.currentResults = new ArrayList<ConfigurationResultItem>(currentResults);
		}
		return copy;
	}
}
