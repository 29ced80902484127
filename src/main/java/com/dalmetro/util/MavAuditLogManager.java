/*
 * Keeps one lazily created audit logger that, only when the INI audit-log property is true, writes
 * comma-separated rows to a text file in the user path. The file name comes from the key of the
 * first element on the tree. addToLog turns a MavAuditLogInstance into seven columns in the same
 * order as the header. writeRowToFile writes each row and also pushes it onto a queue of up to ten
 * recent rows. Once 200 rows are counted, clearFile rewrites the file as header plus those recent
 * rows and restarts the count from there, which keeps the file bounded.
 */
package com.dalmetro.util;

import com.dalmetro.commontoversion.IVersionNetworkElement;
import com.dalmetro.pcgui.GlobalResources;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class MavAuditLogManager {
private static MavAuditLogManager instnace;


/**
   * Last messages in log for file management mechanism.
   * Maximum close to LAST_MSG_QUEUE_SIZE
   */
  private java.util.Queue<String> lastMsgQueue = new LinkedList<String>();

  /** The row counter. */
  private int rowCounter = 0;

  /**
   * Capacity of lastMsgQueue, and so the number of rows carried over when the file is rewritten.
   */
  private static final int LAST_MSG_QUEUE_SIZE = 10;

  /**
   * Threshold that addToLog checks before each write; reaching it triggers clearFile.
   */
  private static final int MAX_ROWS_PER_FILE = 200;

/** The Constant for columns from properties file*/
  private static final String COULMN_PREFIX = "MavAuditLogManager.Column.";

  private static final String COULMN_DATE = "Date";

  private static final String COULMN_IP = "Ip";

  private static final String COULMN_TID = "Tid";

  private static final String COULMN_ACTION = "Action";
  private static final String COULMN_SOURCE = "Source";
  private static final String COULMN_PARENT = "Parent";
  private static final String COULMN_INFO = "Info";

  /** The separator to divide CSV fields. */
  private static final String SEPARATOR =",";

  /** The line separator from system. */
  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /** The file. */
  private  File file;

  /** Date format as MM-dd_HH-mm-ss. */
  private final SimpleDateFormat dateOperationFormat = new SimpleDateFormat("MM-dd_HH-mm-ss", Locale.US);

  /**
   * Set only by the constructor when the audit-log property is true. While false, addToLog returns
   * before touching the file.
   */
  private boolean isEnable = false;

  /**
   * Checks the instance twice, outside and inside the class lock, so concurrent first calls do not
   * build two managers.
   */
  public static MavAuditLogManager getInstnace() {
    if (instnace == null) {
      synchronized (MavAuditLogManager.class) {
        if (instnace == null) {
          instnace = new MavAuditLogManager();
        }
      }
    }
    return instnace;
  }

  /**
   * Boolean.TRUE.equals also rejects a null property value, so a missing property leaves logging
   * disabled.
   */
  private MavAuditLogManager() {
    PropertiesFileUtil propUtil =  MPropertiesCache.getProperties(MetaAssistFiles.INI);
    if (propUtil != null) {
      Boolean temp = propUtil.getBooleanProperty(MetaAssistIniProperties.AUDIT_LOG.getPropertyName());
      if(temp != null && Boolean.TRUE.equals(temp)){
        isEnable = true;
        initFile();
      }
    }
  }

  /**
   * Each value, including the last, is followed by a comma, and a null becomes an empty field. The
   * row is queued only after saveInFile returns normally. An empty or null list, or a
   * RuntimeException, returns false.
   */
  private boolean writeRowToFile(List<String> rowList, boolean append) {
    if (rowList != null && rowList.size() > 0) {
      try {
        StringBuilder stringBuilder = new StringBuilder();
        for (String value : rowList) {
          if (value != null) {
            stringBuilder.append(value);
          } else {
            stringBuilder.append("");
          }
          stringBuilder.append(SEPARATOR);
        }
        stringBuilder.append(LINE_SEPARATOR);
        String logStr = stringBuilder.toString();
        FileUtil.saveInFile(file, logStr, append);
        saveInLastLogQueue(logStr);
      } catch (RuntimeException e) {
        e.printStackTrace();
        return false;
      }
      return true;
    }
    return false;
  }

  public void addToLog(MavAuditLogInstance mavAuditLogInstance) {
    if(!isEnable){
      return;
    }
    if(mavAuditLogInstance != null) {
      List<String> logList = new ArrayList<String>();

      Date date = mavAuditLogInstance.getDate();
      String ip = mavAuditLogInstance.getIp();
      String tid = mavAuditLogInstance.getTid();
      MavAuditLogAction mavAuditLogAction = mavAuditLogInstance.getMavAuditLogAction();
      Class sourceClass = mavAuditLogInstance.getSourceClass();
      Class parentClass = mavAuditLogInstance.getParentClass();
      String info  = mavAuditLogInstance.getInfo();
      // This order must match writeHeader: date, ip, tid, action, source, info, then parent last.
      logList.add(getFormatDate(date));
      logList.add(ip);
      logList.add(tid);
      logList.add( mavAuditLogAction != null ? mavAuditLogAction.getActionName(): null);
      logList.add(sourceClass != null ? sourceClass.getSimpleName(): null);
      logList.add(info);
      logList.add(parentClass != null ? parentClass.getSimpleName():null);

      // On the 201st call the counter is 200. clearFile rewrites the header plus the last 10 rows
      // and sets the counter to 10, then this write makes it 11.
      if (rowCounter >= MAX_ROWS_PER_FILE) {
        clearFile();
      }
      writeRowToFile(logList, true);
      rowCounter++;

    }
  }

  private String getFileName(String ip){
    // MessageFormat puts ip wherever the localized pattern has its {0} placeholder, and ".txt" is
    // appended.
    String pattern = GlobalResources.getLocalString("MavAuditLogManager.FileName");
    String fileName = MessageFormat.format(pattern, ip);
    fileName= fileName+ ".txt";
    return fileName;
  }

  private String getFormatDate(Date date) {
    // The pattern has month, day and time but no year.
    return dateOperationFormat.format(date);
  }

  private void  writeHeader(){
    List<String> headerList = new ArrayList<String>();
    headerList.add(getTitle(COULMN_DATE));
    headerList.add(getTitle(COULMN_IP));
    headerList.add(getTitle(COULMN_TID));
    headerList.add(getTitle(COULMN_ACTION));
    headerList.add(getTitle(COULMN_SOURCE));
    headerList.add(getTitle(COULMN_INFO));
    headerList.add(getTitle(COULMN_PARENT));
    try {
      StringBuilder stringBuilder = new StringBuilder();
      for (String value : headerList) {
        if (value != null) {
          stringBuilder.append(value);
        } else {
          stringBuilder.append("");
        }
        stringBuilder.append(SEPARATOR);
      }
      stringBuilder.append(LINE_SEPARATOR);
      String logStr = stringBuilder.toString();
      // Writes with append false, so every call truncates the file to just the header.
      FileUtil.saveInFile(file, logStr, false);
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Gets the title.
   * @param header
   *            the header
   * @return the title
   */
  private String getTitle(String header) {
    return GlobalResources.getLocalString(COULMN_PREFIX + header);
  }

  /**
   * Clear file.
   */
  private void clearFile() {
    try {
      writeHeader();
      rowCounter = 0;
      // Queued strings already end with the line separator, so they are appended as they are. The
      // counter ends equal to the queue size.
      for (String log : lastMsgQueue) {
        FileUtil.saveInFile(file, log, true);
        rowCounter++;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  /**
   * Save in last log queue.
   * @param logStr
   *            the log str
   */
  private void saveInLastLogQueue(String logStr) {
    if (logStr != null) {
      // Evicts the oldest row before adding, so the queue never holds more than
      // LAST_MSG_QUEUE_SIZE entries.
      if (lastMsgQueue.size() >= LAST_MSG_QUEUE_SIZE) {
        lastMsgQueue.remove();
      }
      lastMsgQueue.add(logStr);
    }
  }


  /***
   * Init the file that will write log to
   */
  private void initFile() {
    // Only the first element's key names the file. With no elements the file stays unset and
    // nothing is created.
    IVersionNetworkElement[] allNes= GlobalResources.getAllElementsOnTree();
    if (allNes != null && allNes.length > 0) {
      IVersionNetworkElement firstNe = allNes[0];
      if (firstNe != null) {
        String fileName = getFileName(firstNe.getKey());
        file = new File(MetaAssistPath.getUserPath() + File.separator + fileName);
        try {
          file.createNewFile();
          writeHeader();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
