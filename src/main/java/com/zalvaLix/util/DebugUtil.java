package com.zalvaLix.util;

import javax.swing.SwingUtilities;

public class DebugUtil {
  /*
   * Where to print the debug information
   */

  public static final int FILE = 1;

  public static final int CONSOLE = 2;

  public static final int NONE = 0; //Don't print in production

  /*
   * the level of the data to print - higher number => more information
   */

  public static final int LOW = 1; // Only the most important information

  public static final int MEDIUM = 2; // Important information

  public static final int HIGH = 3; // Information that appear many times

  public static final int VERY_HIGH = 5 ; //Super information
  // Don't create instance
  private DebugUtil() {
  }

  public static void println(Object o) {
    com.dalmetro.util.DebugUtil.println(o);
  }

  public static void println(Object o, int informationLevel) {
    com.dalmetro.util.DebugUtil.println(o,informationLevel);
  }

  public static void println(Object o, String filePath, int informationLevel) {
    com.dalmetro.util.DebugUtil.println(o,filePath,informationLevel);
  }

  public static void printTrace() {
    com.dalmetro.util.DebugUtil.printTrace();
  }

  public static void printStackTrace(Throwable t, int level) {
    com.dalmetro.util.DebugUtil.printStackTrace(t,level);
  }

  public static void setLogLevel(int level) {
    com.dalmetro.util.DebugUtil.setLogLevel(level);
  }

  public static int getLevel() {
    return com.dalmetro.util.DebugUtil.getLevel();
  }

  public static void setPrintTarget(int printTarget) {
    com.dalmetro.util.DebugUtil.setPrintTarget(printTarget);
  }

  public static int valueOfLevel(String level) {
    return com.dalmetro.util.DebugUtil.valueOfLevel(level);
  }

  /**
   * Demo only: the exception is thrown later on the event thread, so this catch never receives it.
   */
  public static void main(String[] args) throws Exception{
    try {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          throw new RuntimeException("DEMO");
        }
      });
    }
    catch (Exception e) {
      printStackTrace(e,DebugUtil.LOW);
    }

  }

}
