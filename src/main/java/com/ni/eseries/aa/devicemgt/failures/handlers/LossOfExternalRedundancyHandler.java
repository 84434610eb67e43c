/*
 * Reports which controllers a redundancy-failure entry's drive channels sit on, with the channel
 * list itself as extra data. getData returns every controller when the channels span more than one
 * controller, otherwise the single shared one. It returns null on errors.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Controller;
import devmgr.api.symbol.DriveChannelSpecifier;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class LossOfExternalRedundancyHandler extends BaseFailureHandler {
	@Override
	public Serializable getData(StorageDevice device, FailureTypeEntry entry) {
		try {
			ObjectBundle bundle = device.getGraph();
			String ctrlRef = null;
			// For channels on A, A the loop ends with ctrlRef A, and the lookup below returns
			// controller A. For A, B it returns at the second channel.
			for (DriveChannelSpecifier chan : entry.getRedundancyFail().getDriveChannelList()) {
				// Channels on more than one controller: report all controllers
				if (ctrlRef != null && !ctrlRef.equals(chan.getController())) {
					return bundle.getController();
				}
				ctrlRef = chan.getController();
			}
			// An empty channel list leaves ctrlRef null, so nothing matches and the method returns
			// null.
			for (Controller ctrl : bundle.getController()) {
				if (ctrl.getControllerRef().equals(ctrlRef)) {
					return ctrl;
				}
			}
		} catch (Exception e) {
			return null;
		}
		return null;
	}

	@Override
	public Serializable getExtraData(StorageDevice device, FailureTypeEntry entry) {
		// The channel list is returned as it is held in the entry, with no lookup in the graph.
		return entry.getRedundancyFail().getDriveChannelList();
	}

	@Override
	public ObjectType getObjectType() {
		return ObjectType.controller;
	}
}
