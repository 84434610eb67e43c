/*
 * Resolves a dual-secondary mirror failure entry to graph objects, keyed by the entry's
 * dual-secondary mirror volume ref. getData returns the matching mirror proxy volume. getExtraData
 * finds that proxy again and returns the Volume named by its base volume ref. getObjectRef returns
 * the ref itself. Nothing matching, or any exception during the lookups, gives null.
 */
package com.ni.eseries.aa.devicemgt.failures.handlers;

import com.ni.eseries.aa.devicemgt.StorageDevice;
import com.ni.eseries.aa.devicemgt.failures.BaseFailureHandler;

import devmgr.api.symbol.FailureTypeEntry;
import devmgr.api.symbol.MirrorProxyVolume;
import devmgr.api.symbol.ObjectBundle;
import devmgr.api.symbol.Volume;

import java.io.Serializable;

public class MirrorDualSecondaryHandler extends BaseFailureHandler {
  @Override
  public Serializable getData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      final ObjectBundle graph = device.getGraph();
      ret = null;
      for (MirrorProxyVolume mpv : graph.getHighLevelVolBundle().getMirrorVol()) {
        // The proxy's own ref is the receiver of equals, so a proxy with a null ref throws, and
        // the catch then yields null.
        if (mpv.getMirrorProxyRef().equals(failureTypeEntry.getDualMirrorSecondary().getMirrorVolume())) {
          ret = mpv;
          break;
        }
      }
    } catch (Exception ex) {
      // Failures are swallowed and reported as "no data" rather than thrown.
      ret = null;
    }
    return ret;
  }

  @Override
  public Serializable getExtraData(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    Serializable ret;
    try {
      final ObjectBundle graph = device.getGraph();

      MirrorProxyVolume mirrorProxyVolume = null;
      // This loop does not break, so the last matching proxy is the one kept.
      for (MirrorProxyVolume mpv : graph.getHighLevelVolBundle().getMirrorVol()) {
        if (mpv.getMirrorProxyRef().equals(failureTypeEntry.getDualMirrorSecondary().getMirrorVolume())) {
          mirrorProxyVolume = mpv;
        }
      }

      ret = null;
      // Without a matched proxy there is no base volume ref to look for, so null is returned
      // directly.
      if (mirrorProxyVolume != null) {
        for (Volume volume : graph.getVolume()) {
          if (volume.getVolumeRef().equals(mirrorProxyVolume.getBaseVolume())) {
            ret = volume;
            break;
          }
        }
      }

    } catch (Exception ex) {
      ret = null;
    }
    return ret;
  }

  @Override
  public String getObjectRef(StorageDevice device, FailureTypeEntry failureTypeEntry) {
    // This call is unguarded, so a null dual-secondary part throws to the caller.
    return failureTypeEntry.getDualMirrorSecondary().getMirrorVolume();
  }
}
