/*
 * ACQUISITION, LOCKED, FREERUN and HOLDOVER have field initializers that set the TL1 text to the
 * constant name and look up a display label, which falls back to the name.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CESStatus implements ITL1Enumeration {
  ACQUISITION,
  LOCKED,
  FREERUN,
  HOLDOVER;
  
  private String tl1Value=name();
  private String displayName=GlobalResources.getLocalString(this);

  public String toString() {
    if(displayName != null) {
      return displayName;
    }
    else {
      return name();
    }
  }
  
  public String getTl1value() {
    if(tl1Value != null) {
      return tl1Value;
    }
    else {
      return name();
    }
  }
  
}
