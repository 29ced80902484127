/*
 * Eight ContType code constants wrapped as StringEnumeration instances, with a private constructor
 * that limits the set to these fields.
 */
package com.dalmetro.mlenum;

public class ContType extends StringEnumeration {
  public static final ContType AIRCOND = new ContType("AIRCOND");
  public static final ContType ENGINE = new ContType("ENGINE");
  public static final ContType FAN = new ContType("FAN");
  public static final ContType GEN = new ContType("GEN");
  public static final ContType HEAT = new ContType("HEAT");
  public static final ContType LIGHT = new ContType("LIGHT");
  public static final ContType MISC = new ContType("MISC");
  public static final ContType SPKLR = new ContType("SPKLR");

  private ContType(String code) {
    super(code);
  }

  /**
   * Resolves a code string such as "FAN" through the shared StringEnumeration lookup for this
   * class and casts the result to ContType.
   */
  public static ContType valueOf(String value) {
    return (ContType) StringEnumeration.getByValue(value, ContType.class);
  }
}
