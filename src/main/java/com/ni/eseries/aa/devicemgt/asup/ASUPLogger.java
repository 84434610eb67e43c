/*
 * Writes ASUP task events to a dedicated "asup" logger and reads recent lines back from its
 * rotating files. getAsupLog creates the logger on first use, with files asup.log.0 to asup.log.9
 * in the working directory. Both log methods use asupLog directly, so getAsupLog must have run
 * first. Each line is written as date, time and message. getLogEntries reads the generations
 * newest first, and each file from its end.
 */
package com.ni.eseries.aa.devicemgt.asup;

import com.ni.eseries.aa.restapi.InitServlet;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.io.input.ReversedLinesFileReader;

public class ASUPLogger {
  /**
   * Stays null until initLogger runs through getAsupLog.
   */
  public static Logger asupLog;

  private static Logger debugLog = InitServlet.restApiLog;

  private static final String SEPARATOR = ", ";

  private static final String APPLICATION_ID = InitServlet.getServerUUID();

  static class AsupLogFormatter extends Formatter {
    private static final String SEP = ", ";

    private String nl = System.getProperty("line.separator", "\n");

    public AsupLogFormatter() {
    }

    /**
     * The time is taken when formatting, not from the record. "%tk" is an unpadded 0–23 hour,
     * giving lines such as "2024-01-05, 9:05:03.007, message".
     */
    public String format(final LogRecord logRecord) {
      Date date = new Date();
      Time time = new Time(date.getTime());
      SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
      String dateStr = dateFormatter.format(date);
      String timeStr = String.format("%tk:%tM:%tS.%tL", time, time, time, time);
      String message = logRecord.getMessage();
      return dateStr + SEP + timeStr + SEP
      + message + nl;
    }
  }

  private ASUPLogger() {
  }

  /**
   * Returns up to linesToFetch lines, newest first. Files are sorted by name, and generation 0 is
   * the newest file FileHandler writes, so asup.log.0 is read before asup.log.1. The regex keeps
   * single-digit generations and leaves out the ".lck" lock files. A linesToFetch of 0 returns an
   * empty string.
   */
  public static String getLogEntries(String dir, int linesToFetch) {
    final String nl = System.getProperty("line.separator", "\n");
    String logDirPath = dir;
    File logDir;
    logDir = new File(logDirPath);
    String[] logFiles = logDir.list(new FilenameFilter() {
      public boolean accept(File dir, String name) {
        return name.matches("asup.log.[0-9]");
      }
    });
    List<String> logFileList = new ArrayList<String>(Arrays.asList(logFiles));
    Collections.sort(logFileList);
    StringBuffer buffer = new StringBuffer();
    int linecount = 0;
    for (String logFileName : logFileList) {
      String sourceFilePath = logDirPath + File.separator + logFileName;
      File fin = new File(sourceFilePath);
      ReversedLinesFileReader reader = null;
      try {
        reader = new ReversedLinesFileReader(fin);
        String line;
        while ((line = reader.readLine()) != null && linecount < linesToFetch) {
          linecount++;
          buffer.append(line + nl);
        }
        reader.close();
        reader = null;
        // Moving to the next, older file happens only while the quota is still unfilled.
        if (linecount < linesToFetch) {
          continue;
        } else {
          break;
        }
      } catch (Exception e) {
        // A file that fails to read is logged, and the loop goes on to the next file with the
        // lines gathered so far.
        debugLog.log(Level.INFO, "Error reading asup log file. " + e.getMessage());
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e1) {
            debugLog.log(Level.INFO, "Error closing asup log file reader. " + e1.getMessage());
          }
        }
      }
    }
    return buffer.toString();
  }

  public static Logger getAsupLog() {
    if (asupLog == null) {
      initLogger(InitServlet.getWorkingDirectory());
    }
    return asupLog;
  }

  /**
   * Both overloads build the same comma-separated layout, for example "ASUP Task Type: Delivery,
   * Status: FAILED, Delivery Method: HTTPS, Schedule Type: DAILY, SystemID: <uuid>, Description:
   * ...". They differ only in the enum given as the schedule type.
   */
  public static void log(ASUPTaskType task, ASUPStatus status, ASUPMsgDeliveryType deliveryType, ASUPDispatchType dispatchType, String description) {
    String fullMessage =
      "ASUP Task Type: " + task.toString() + SEPARATOR + "Status: " + status.toString() + SEPARATOR + "Delivery Method: "
      + deliveryType.toString() + SEPARATOR + "Schedule Type: " + dispatchType.toString()
      + SEPARATOR + "SystemID: " + APPLICATION_ID + SEPARATOR + "Description: " + description;

    LogRecord rec = new LogRecord(Level.INFO, fullMessage);
    asupLog.log(rec);
  }

  public static void log(ASUPTaskType task, ASUPStatus status, ASUPMsgDeliveryType deliveryType, ASUPScheduleType schedType, String description) {
    String fullMessage =
      "ASUP Task Type: " + task.toString() + SEPARATOR + "Status: " + status.toString() + SEPARATOR + "Delivery Method: "
      + deliveryType.toString() + SEPARATOR + "Schedule Type: " + schedType.toString()
      + SEPARATOR + "SystemID: " + APPLICATION_ID + SEPARATOR + "Description: " + description;

    LogRecord rec = new LogRecord(Level.INFO, fullMessage);
    asupLog.log(rec);
  }

  private static void initLogger(String logDir) {
    try {
      String logName = "asup";
      // If FileHandler creation fails after this, asupLog stays non-null with no file handler, and
      // getAsupLog, which only checks for null, does not retry.
      asupLog = Logger.getLogger(logName);
      asupLog.setLevel(Level.INFO);
      // Turning off parent handlers keeps ASUP records out of the root logger's output.
      asupLog.setUseParentHandlers(false);
      File f = new File(logDir, logName);
      String pattern = f.getAbsolutePath() + ".log.%g";
      int limit = 5 * 1024 * 1024; // 5MB per log file, 10 files in all, 50MB maximum
      // Rotates through 10 files of 5 MB each and appends to existing files across restarts.
      FileHandler handler = new FileHandler(pattern, limit, 10, true);
      handler.setFormatter(new AsupLogFormatter());
      handler.setLevel(Level.ALL);
      asupLog.addHandler(handler);
    } catch (Exception e) {
      debugLog.log(Level.INFO, "Error intializing asup logger. " + e.getMessage());
    }
  }

}
