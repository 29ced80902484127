/*
 * BINARY and ASCII choices, with field initializers that set the TL1 text to the constant name and
 * fetch a localized label; toString shows the label, or the name when there is none.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ASCIISetupForm implements ITL1Enumeration {
  BINARY,ASCII;
  private final String  tl1Value=name();
  private final  String displayName=GlobalResources.getLocalString(this);
  
  public String toString() {
    if (displayName!=null)
      return displayName;
    return name();
  }

  public String getTl1value() {
    if (tl1Value!=null)
      return tl1Value;
    return name();
  }

}
