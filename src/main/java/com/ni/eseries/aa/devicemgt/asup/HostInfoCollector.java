package com.ni.eseries.aa.devicemgt.asup;

import java.io.File;
import java.io.IOException;

/**
 * Implementations append to the given file rather than overwriting it.
 */
public interface HostInfoCollector {
  /**
   * Collect various host related info
   */
  public void collect(File hostfile) throws IOException, InterruptedException;
}
