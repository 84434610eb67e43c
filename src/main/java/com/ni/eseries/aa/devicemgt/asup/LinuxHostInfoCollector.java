package com.ni.eseries.aa.devicemgt.asup;

import java.io.File;
import java.io.IOException;
import java.lang.ProcessBuilder.Redirect;

/**
 * Class for collecting host machine information and appending it to a given file
 */
public class LinuxHostInfoCollector implements HostInfoCollector {
  private String tempPath;
        
  public LinuxHostInfoCollector() {
          String tempdir = System.getProperty("java.io.tmpdir" );
          // The separator is appended only when missing, so the path always ends in one.
          if (!tempdir.endsWith("/") && !tempdir.endsWith("\\"))
                  tempdir += File.separator;
          
          tempPath = tempdir;
  }
  
  /**
   * Method to collect host machine information and append it to the given file
   * @param hostfile
   * @throws IOException
   * @throws InterruptedException
   */
  public void collect(File hostfile) throws IOException, InterruptedException {
    // Commands run in sequence, each appending its output to the same file in this order; the exit
    // codes are ignored.
    runProcess(hostfile, "cat", "/proc/version");
    runProcess(hostfile, "netstat", "-an");
    runProcess(hostfile, "cat", "/proc/cpuinfo");
    runProcess(hostfile, "cat", "/proc/meminfo");
    runProcess(hostfile, "df", "-ah");
  }

  private int runProcess(File hostFile, String... commands) throws IOException, InterruptedException {
    ProcessBuilder pb = new ProcessBuilder(commands);
    pb.directory(new File(tempPath));
    // Stderr is merged into stdout, so error text lands in the host file next to normal output.
    pb.redirectErrorStream(true);     // "cat ex.log 1>&2" will redirect ex.log lines to stderr too
    pb.redirectOutput(Redirect.appendTo(hostFile));
    pb.redirectError(Redirect.appendTo(hostFile));
    Process p = pb.start();

    // Output is redirected to the file, so the process streams are empty
    assert p.getInputStream().read() == -1;
    assert p.getErrorStream().read() == -1;
    
    p.getInputStream().close();
    p.getErrorStream().close();
    // Blocks until the command exits; a hung command blocks collect indefinitely, with no timeout.
    int exit = p.waitFor();
    p.destroy();
    return exit;
  }
}
