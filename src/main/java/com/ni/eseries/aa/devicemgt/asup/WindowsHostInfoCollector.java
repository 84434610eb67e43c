package com.ni.eseries.aa.devicemgt.asup;

import java.io.File;
import java.io.IOException;

/**
 * Implements Windows specifics for the collection of host information to be added to the ASUP data that will be 
 * eventually send to support.
 * 
 *
 */
public class WindowsHostInfoCollector implements HostInfoCollector {

    private String tempPath;

    public WindowsHostInfoCollector() {
        // The temp directory is the working directory for every command, with a trailing separator
        // appended if absent.
        String tempdir = System.getProperty("java.io.tmpdir");
        if (!tempdir.endsWith("/") && !tempdir.endsWith("\\")) {
            tempdir += File.separator;
        }
        this.tempPath = tempdir;
    }

    /** 
    * @see com.ni.eseries.aa.devicemgt.asup.HostInfoCollector#collect(java.io.File)
    */
    @Override
    public void collect(File hostFile) throws IOException, InterruptedException {
        runProcess(hostFile, "systeminfo");
        runProcess(hostFile, "netstat", "-ano");
        String cmdTarget = "server";
        // This probe discards its output; a nonzero exit means the host has no server service, so
        // the workstation configuration is captured instead.
        int exit = runProcess("net", "config", cmdTarget);
        if (exit != 0) {
            cmdTarget = "workstation";
        }
        runProcess(hostFile, "net", "config", cmdTarget);
        runProcess(hostFile, "net", "start");
    }

    private int runProcess(File hostFile, String... commands) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder((commands));
        pb = pb.directory(new File(tempPath));
        pb.redirectErrorStream(true);
        // Output and error both append to hostFile, so each command adds to what earlier ones
        // wrote rather than overwriting it.
        pb.redirectOutput(ProcessBuilder.Redirect.appendTo(hostFile));
        pb.redirectError(ProcessBuilder.Redirect.appendTo(hostFile));
        Process p = pb.start();
        // With output redirected, the process streams are empty; these asserts only run when
        // assertions are enabled.
        assert p.getInputStream().read() == -1;
        assert p.getErrorStream().read() == -1;
        p.getInputStream().close();
        p.getErrorStream().close();
        int exit = p.waitFor();
        p.destroy();
        return exit;
    }

    private int runProcess(String... commands) throws IOException, InterruptedException {
        ProcessBuilder pb = new ProcessBuilder((commands));
        pb = pb.directory(new File(tempPath));
        // Output is not redirected here; error output is merged into it and drained before waitFor
        // so the pipe buffer cannot fill.
        pb.redirectErrorStream(true);
        Process p = pb.start();
        while (p.getInputStream().read() != -1) {
            // output is discarded
        }
        assert p.getErrorStream().read() == -1;
        p.getInputStream().close();
        p.getErrorStream().close();
        int exit = p.waitFor();
        p.destroy();
        return exit;
    }
}
