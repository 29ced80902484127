/*
 * Single shared COM aid, given the COM prefix as soon as the class initializes.
 */
package com.dalmetro.mlenum;

public class SysAid extends CAid
{
  public static final SysAid COM = new SysAid();

  static {
    COM.setPrefix(AIDPrefix.COM);
  }

  private SysAid() {
    super(AIDType.COM);
  }
}
