/*
 * Site suffixes for the app version string: STU_C stores "-O" and STU_R stores "-R".
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * To indicate the SDU app version site
 */
public class Site extends StringEnumeration {

  public static final Site    STU_C	= new Site("-O");
  public static final Site    STU_R	= new Site("-R");

  private Site(String value)
  {
    super(value);
  }

  public static Site valueOf(String s) {
    return (Site)getByValue(s, Site.class);
  }
}
