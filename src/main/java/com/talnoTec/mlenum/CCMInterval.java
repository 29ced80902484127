/*
 * Four interval choices whose TL1 values are lengths in seconds, while display uses a localized
 * label or the constant name; the default, MIN_1, sends "60".
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum CCMInterval implements ITL1Enumeration {
	/**
	 * Each TL1 value counts seconds, so MIN_10 is 10 × 60 = 600.
	 */
	SEC_1("1"),SEC_10("10"),MIN_1("60"),MIN_10("600");
	private  String tl1Value;
	private String displayName;	
	
	CCMInterval() {
	    this.tl1Value = name();
	    this.displayName = GlobalResources.getLocalString(this);
	  }
	  	
	  CCMInterval(String tl1Value) {
	    this.tl1Value = tl1Value;
	    this.displayName = GlobalResources.getLocalString(this);
	  }
	  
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
	 public static CCMInterval getDefaultValue() {
	     return MIN_1;
	   }
}
