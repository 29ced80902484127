package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.AIDPrefix;
import com.dalmetro.mlenum.AIDType;

/**
 * One shared system AID, COM. It is built with AIDType.COM, and its prefix is set to AIDPrefix.COM
 * once the class is initialized.
 */
public class SysAid extends Aid{

  public static final SysAid COM = new SysAid();

  static {
    COM.setPrefix(AIDPrefix.COM);
  }

  private SysAid()
  {
    super(AIDType.COM);
  }
}
