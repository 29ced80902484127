/*
 * Five RSTP port roles as string enumeration constants, each storing its own name. valueOf
 * resolves a string such as "ROOT" through getByValue.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Port roles (RSTP)
 */
public class StpPortRole extends StringEnumeration {

  public static final StpPortRole	ALTERNATE			= new StpPortRole("ALTERNATE");
  public static final StpPortRole	BACKUP				= new StpPortRole("BACKUP");
  public static final StpPortRole 	DESIGNATED			= new StpPortRole("DESIGNATED");
  public static final StpPortRole 	DISABLED			= new StpPortRole("DISABLED");
  public static final StpPortRole 	ROOT				= new StpPortRole("ROOT");

  /**
   * Private, so the five roles are the only instances.
   */
  private StpPortRole(String val)
  {
    super(val);
  }

  public static StpPortRole valueOf(String s) {
    return (StpPortRole)getByValue(s, StpPortRole.class);
  }
}
