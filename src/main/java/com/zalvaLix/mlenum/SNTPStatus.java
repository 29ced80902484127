/*
 * Four SNTP synchronization states as string enumeration constants, with valueOf resolving a
 * string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * SNTP status
 */
public class SNTPStatus extends StringEnumeration {

  public static final SNTPStatus     SYNCED = new SNTPStatus("SYNCED");
  public static final SNTPStatus     NOTSYNCED = new SNTPStatus("NOTSYNCED");
  public static final SNTPStatus     ALERT     = new SNTPStatus("ALERT");
  /**
   * The stored string is "N/A" with a slash, so it differs from the constant name NA.
   */
  public static final SNTPStatus     NA     = new SNTPStatus("N/A");

  private SNTPStatus(String value)
  {
    super(value);
  }

  public static SNTPStatus valueOf(String s) {
    return (SNTPStatus)getByValue(s, SNTPStatus.class);
  }
}
