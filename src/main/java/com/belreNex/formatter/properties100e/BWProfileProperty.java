/*
 * Declares the BWProfileProperty constants. The profile identifier is at command block 2 and
 * response block 0, both at index 0. Four Integer settings and a String description are each found
 * by name in command block 6 and response block 1.
 */
package com.belreNex.formatter.properties100e;

import com.dalmetro.formatter.TL1Position;
import com.belreNex.formatter.Property;

public class BWProfileProperty extends Property {
  private BWProfileProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass) {
    super(cmd, resp, objectClass);
  }

  private BWProfileProperty(TL1Position cmd, TL1Position resp, Class<?> objectClass, boolean isString) {
    super(cmd, resp, objectClass, isString);
  }

  /**
   * BWPROFILE is a plain string, not a Property, so it has no positions and no value type.
   */
  public static final String BWPROFILE = "BWPROFILE";

  public static final BWProfileProperty PROFILE_ID = new BWProfileProperty(
      new TL1Position(2, 0),new TL1Position(0, 0), String.class);

  public static final BWProfileProperty CIR = new BWProfileProperty(
      new TL1Position(6, "CIR"), new TL1Position(1, "CIR"), Integer.class);

  public static final BWProfileProperty CBS = new BWProfileProperty(
      new TL1Position(6,"CBS" ), new TL1Position(1, "CBS"), Integer.class);

  public static final BWProfileProperty EIR = new BWProfileProperty(
      new TL1Position(6, "EIR"), new TL1Position(1,"EIR" ), Integer.class);

  public static final BWProfileProperty EBS = new BWProfileProperty(
      new TL1Position(6, "EBS"), new TL1Position(1,"EBS" ), Integer.class);

  /**
   * DESCRIPTION is the only constant in this class built with the four-argument constructor, which
   * passes true for isString.
   */
  public  static final BWProfileProperty DESCRIPTION = new BWProfileProperty(new TL1Position(6, "DESCR"),
          new TL1Position(1, "DESCR"),String.class, true);

}
