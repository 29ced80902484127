/*
 * Four states of a remote diagnostics command as string enumeration constants, each storing its
 * own name as its string. valueOf resolves a string through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Represents status of the remote command (on STU-R) used in Diagnostics
 */
public class RemoteStatus extends StringEnumeration {

  public static final RemoteStatus START     = new RemoteStatus("START");
  public static final RemoteStatus OK        = new RemoteStatus("OK");
  public static final RemoteStatus FAILED    = new RemoteStatus("FAILED");
  public static final RemoteStatus IDLE      = new RemoteStatus("IDLE");

  private RemoteStatus(String value)
  {
    super(value);
  }

  public static RemoteStatus valueOf(String s) {
    return (RemoteStatus)getByValue(s, RemoteStatus.class);
  }
}
