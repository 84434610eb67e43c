/*
 * Resolves the missing hot-spare drive ref of a failure entry to the Drive with that ref in the
 * device's object graph. getObjectRef returns the raw ref, and the failure is typed as a drive.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.Drive;
import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.ObjectBundle;

import java.io.Serializable;

public class HotspareDriveMissingHandler extends BaseFailureHandler {
	
	public Serializable getData(StorageDevice sd, FailureTypeEntry ftEntry) {
		Drive ret = null;
		try {
			ObjectBundle ob = sd.getGraph();
			Drive[] drives = ob.getDrive();
			for (Drive d : drives) {
				// Only the first drive whose ref equals the entry's ref is taken. An unmatched or
				// null entry ref leaves the result null.
				if(d.getDriveRef().equals(ftEntry.getMissingHotSpareDriveRef())) {
					ret = d;
					break;
				}
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	public ObjectType getObjectType() { return ObjectType.drive; }
	
	public String getObjectRef(StorageDevice sd, FailureTypeEntry ftEntry) {
		return ftEntry.getMissingHotSpareDriveRef();
	}
	
}
