package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicator for NE Revision in GetVer response
 */
public class RevType extends StringEnumeration {
  // Revisions are of two types:
  // PENDING - revision which will be used after SDU reset/power cycle
  // RUNNING - revision which is currently in use on SDU
  public static final RevType PENDING = new RevType("PENDING",
					"Pending for SW Upgrade Revision");
  public static final RevType RUNNING = new RevType("RUNNING",
					"Running SW Revision");
  /**
   * The description is kept beside the value; lookups match on the value only.
   */
  private RevType(String value, String desc)
  {
    super(value, desc);
  }

  /**
   * Matches "PENDING" or "RUNNING" as sent in a GetVer response.
   */
  public static RevType valueOf(String s) {
    return (RevType)getByValue(s, RevType.class);
  }
}
