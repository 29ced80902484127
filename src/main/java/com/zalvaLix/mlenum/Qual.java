/*
 * Seven calibration states as string enumeration constants. Each is built with a short code and a
 * readable description, and valueOf passes a string with this class to getByValue to find the
 * matching constant.
 */
package com.zalvaLix.mlenum;

import com.dalmetro.mlenum.StringEnumeration;

/**
 * Indicates Qual TBD
 */
public class Qual extends StringEnumeration {

  public static final Qual NONE         = new Qual("NONE", "No calibration done");
  public static final Qual EXEC         = new Qual("EXEC", "Executing calibration");
  public static final Qual FLTLOWRATE   = new Qual("FLTLOWRATE", "Calibration failed - low SNR");
  public static final Qual FLTNOSYNC    = new Qual("FLTNOSYNC", "No synchronization");
  public static final Qual FLTEXCT      = new Qual("FLTEXCT", "Excessive Crass Talk");
  public static final Qual OK           = new Qual("OK", "Calibration succeeded");
  public static final Qual ADD          = new Qual("ADD", "Add modem on calibration");

  /**
   * Private, so the seven constants above are the only instances that can exist.
   */
  private Qual(String value, String desc)
  {
    super(value, desc);
  }

  public static Qual valueOf(String s) {
    return (Qual)getByValue(s, Qual.class);
  }
}
