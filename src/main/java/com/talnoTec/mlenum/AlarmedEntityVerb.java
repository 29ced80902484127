/*
 * Six verbs, each built with a word such as "Delete" that is stored as its TL1 value, while the
 * display label is looked up separately for each constant.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum AlarmedEntityVerb implements ITL1Enumeration {
  DLT("Delete"),
  ENT("Enter"),
  RMV("Remove"),
  RTRV("Retreive"),
  RST("Restore"),
  ED("Edit");
  
  AlarmedEntityVerb() {
    this.tl1Value=name();
    this.displayName=GlobalResources.getLocalString(this);
  }
  /**
   * Every constant uses this constructor, so getTl1value returns the word in parentheses: DLT
   * gives "Delete", not "DLT".
   */
  AlarmedEntityVerb(String tl1Value) {
    this.tl1Value = tl1Value;
    this.displayName=GlobalResources.getLocalString(this);
  }
  private String tl1Value;

  private String displayName;
  public String toString() {
    if (displayName != null) {
      return displayName;
    } else {
      return name();
    }
  }

  public String getTl1value() {
    if (tl1Value != null) {
      return tl1Value;
    } else {
      return name();
    }
  }
}
