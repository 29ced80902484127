/*
 * Three vectoring modes whose TL1 text is the constant name with its underscores kept, so
 * G993_2_ANNEXY is sent as "G993_2_ANNEXY"; toString prefers the GlobalResources label and falls
 * back to that name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum DMTActVectorMode implements ITL1Enumeration {
  G993_2,
  G993_2_ANNEXY,
  G993_5;

  private final String tl1Value;
  private final String displayName;

  private DMTActVectorMode() {
    tl1Value = this.name();
    displayName = GlobalResources.getLocalString(this);
  }

  public String toString() {
    if (displayName != null) {
      return displayName;
    }
    return this.name();
  }

  public String getTl1value() {
    if (tl1Value != null) {
      return tl1Value;
    }
    return this.name();
  }
}
