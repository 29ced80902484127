/*
 * Two ContState codes, OPER and RLS, as StringEnumeration constants; valueOf resolves a code
 * string through StringEnumeration.getByValue for this class.
 */
package com.dalmetro.mlenum;

public class ContState extends StringEnumeration {
  public static final ContState OPER = new ContState("OPER");
  public static final ContState RLS = new ContState("RLS");

  private ContState(String code) {
    super(code);
  }

  public static ContState valueOf(String value) {
    return (ContState) StringEnumeration.getByValue(value, ContState.class);
  }
}
