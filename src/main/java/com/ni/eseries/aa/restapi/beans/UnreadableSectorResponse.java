/*
 * Collects unreadable drive sector entries in a list, next to a maxLimit value that the caller
 * sets. The list starts empty, so addUnreadableSectors can be called right after construction.
 */
package com.ni.eseries.aa.restapi.beans;

import com.ni.eseries.aa.devicemgt.model.UnreadableSectorEntryResult;
import com.wordnik.swagger.annotations.ApiModel;

import java.util.ArrayList;
import java.util.List;

@ApiModel("The list of unreadable drive sectors")
public class UnreadableSectorResponse {
	
	private int maxLimit;
	private List<UnreadableSectorEntryResult> database;
	
	public UnreadableSectorResponse() {
		database = new ArrayList<UnreadableSectorEntryResult>();
	}

	public int getMaxLimit() {
		return maxLimit;
	}

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}

	/**
	 * Returns the stored list itself, so any change the caller makes to it changes this response.
	 */
	public List<UnreadableSectorEntryResult> getDatabase() {
		return database;
	}
	
	/**
	 * Replaces the list reference without copying its entries. Passing null makes getDatabase
	 * return null, and addUnreadableSectors then throws NullPointerException.
	 */
	public void setUnreadableSectors(List<UnreadableSectorEntryResult> unreadableSectors){
		this.database = unreadableSectors;
	}

	public void addUnreadableSectors(UnreadableSectorEntryResult unreadableSector){
		this.database.add(unreadableSector);
	}
 
}
