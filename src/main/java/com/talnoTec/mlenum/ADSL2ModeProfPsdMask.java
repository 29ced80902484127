/*
 * Lists nine mask choices for TL1, each holding the text it sends and a localized label that is
 * looked up once when the constant is built. toString and getTl1value fall back to the constant
 * name when either value is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum ADSL2ModeProfPsdMask implements ITL1Enumeration {
	ADLU32EU32,ADLU36EU36,ADLU40EU40,ADLU44EU44,ADLU48EU48,ADLU52EU52,ADLU56EU56,ADLU60EU60,ADLU64EU64;
	  
	  /**
	   * Every constant here uses this constructor, so each TL1 value equals its constant name, for
	   * example ADLU32EU32.
	   */
	  ADSL2ModeProfPsdMask() {
		    this.tl1Value = name();
		    this.displayName = GlobalResources.getLocalString(this);
		  }
		  	
	  ADSL2ModeProfPsdMask(String tl1Value) {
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
		  
	 private  String tl1Value;
	 private String displayName;  
	 
	 public String getTl1value() {
		    if(tl1Value != null) {
		      return tl1Value;
		    }
		    else {
		      return name();
		    }
		  }
	 /**
	  * The first constant is returned as the default.
	  */
	 public static ADSL2ModeProfPsdMask getDefaultValue() {
	     return ADLU32EU32;
	   }
}
