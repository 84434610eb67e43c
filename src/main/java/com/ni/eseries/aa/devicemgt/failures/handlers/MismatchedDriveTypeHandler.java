/*
 * Exposes the entry's mixed-drive-types feature object as the failure data, labels it a
 * featureState object, and uses that feature's own ref as the object ref, without reading the
 * graph.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.model.ObjectType;
import devmgr.api.symbol.FailureTypeEntry;

import java.io.Serializable;

public class MismatchedDriveTypeHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    return failureTypeEntry.getMixeddrivetypesFeature();
  }

  @Override
  public ObjectType getObjectType() {
    return ObjectType.featureState;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // This dereferences the object getData returns, so it throws where getData would simply return
    // null.
    return failureTypeEntry.getMixeddrivetypesFeature().getFeatureRef();
  }
}
