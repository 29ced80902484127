/*
 * Enumerates HS, SYNC, FACLPBK and EQPTLPBK as TL1 values, each sending its own name and showing
 * localized text from GlobalResources, or the name when that text is null.
 */
package com.talnoTec.mlenum;

import com.dalmetro.tl1.ITL1Enumeration;
import com.talnoTec.pcgui.GlobalResources;

public enum LineTestProgress implements ITL1Enumeration {
	HS,SYNC,FACLPBK,EQPTLPBK;
	
	private String tl1Value = name();
	private String displayName = GlobalResources.getLocalString(this);
	
	public String toString(){
		if(displayName != null)
			return displayName;
		else
			return name();
	}
	
	public String getTl1value() {
		if(tl1Value != null)
			return tl1Value;
		else
			return name();
	}
}
